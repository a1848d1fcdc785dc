package com.normezo.watch.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemProperties;

import com.normezo.watch.wearubc.UbcInterface;
import com.normezo.watchface.SlptClockService;
import com.solvodor.iwds.slpt.SlptDisplayBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonServiceTest {
    private static final String SPORT_VIEW_ENABLE_ACTION = "com.normezo.watchface.SlptWatchService.enable.sportView";

    private Application app;
    private WifiManager wifi;
    private BluetoothAdapter bluetooth;

    @Before
    public void startService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SlptDisplayBackend.reset();
        // UbcInterface keeps its set-up in statics; another test's application may have set it.
        ReflectionHelpers.setStaticField(UbcInterface.class, "sHandler", null);
        SlptClockService slpt = Robolectric.buildService(SlptClockService.class).create().get();
        Intent slptIntent = new Intent("com.normezo.watchface.SlptClockService").setPackage("com.normezo.watch.wearservices");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(slptIntent,
                new ComponentName("com.normezo.watch.wearservices", SlptClockService.class.getName()), slpt.onBind(slptIntent));
        PhoneLink.install(app);
        wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        Robolectric.buildService(CommonService.class).create().startCommand(0, 1);
    }

    private void battery(int level, int plugged) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean lowPower() {
        return SystemProperties.getBoolean("sys.state.powerlow", false);
    }

    @Test
    public void lowBatteryEntersLowPowerAndChargingLeavesIt() {
        battery(6, 0);
        assertFalse(lowPower());

        battery(5, 0);
        assertTrue(lowPower());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertTrue(SlptDisplayBackend.isLowBattery());

        battery(5, BatteryManager.BATTERY_PLUGGED_USB);
        assertFalse(lowPower());
        assertTrue(bluetooth.isEnabled());
        assertFalse(SlptDisplayBackend.isLowBattery());
    }

    @Test
    public void aRunningSportKeepsNormalPower() {
        battery(80, 0);
        app.sendBroadcast(new Intent(SPORT_VIEW_ENABLE_ACTION));
        battery(3, 0);
        assertFalse(lowPower());
        assertTrue(bluetooth.isEnabled());
    }
}
