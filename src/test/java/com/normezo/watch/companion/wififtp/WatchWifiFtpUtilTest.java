package com.normezo.watch.companion.wififtp;

import android.app.Application;

import com.normezo.watch.companion.WatchSide;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatchWifiFtpUtilTest {

    @Test
    public void watchAccessPointIsSwitchedOnAndItsStatesReachTheListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WatchSide watch = new WatchSide(app);
        List<TransportDataItem> toWatch = watch.listen("com.normezo.wififtp");
        WatchWifiFtpUtil.init(app);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Sets the password before the access point is switched on; the enable request below
        // carries it, 8 characters long.
        WatchWifiFtpUtil.updatePassWord();
        final List<Integer> states = new ArrayList<>();
        WatchWifiFtpUtil.get().setWatchAPStateListener(states::add);
        // FTP states are offset by 100 so both listeners can share one list and their calls stay
        // apart.
        WatchWifiFtpUtil.get().setWatchFTPListener(state -> states.add(100 + state));

        WatchWifiFtpUtil.get().enableWifiAP(WatchWifiFtpUtil.SSID, WatchWifiFtpUtil.KEY_MGMT, WatchWifiFtpUtil.PSWD);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        TransportDataItem enable = toWatch.get(toWatch.size() - 1);
        assertEquals("enable_ap", enable.getAction());
        assertEquals(WatchWifiFtpUtil.SSID, enable.getData().getString("key_ssid"));
        assertEquals(8, enable.getData().getString("key_pswd").length());
        // Key management is sent as the number 4.
        assertEquals(4, enable.getData().getInt("key_keymgmt"));

        // The watch's raw codes map to the listener's own numbering.
        DataBundle state = new DataBundle();
        state.putInt("wifi_ap_state", WatchWifiFtpUtil.WIFI_AP_STATE_ENABLED);
        state.putInt("ftp_state", WatchWifiFtpUtil.FTP_STATE_ENABLE);
        // One "state" item carries both codes and gives two calls, the access point first, then
        // FTP. They are checked without idling the looper.
        watch.send("com.normezo.wififtp", "state", state);
        assertEquals(2, states.size());
        assertEquals(WatchWifiFtpUtil.WatchAPStateListener.WIFI_AP_STATE_ENABLED, (int) states.get(0));
        assertEquals(100 + WatchWifiFtpUtil.WatchFTPListener.FTP_STATE_ENABLE, (int) states.get(1));
    }
}
