/*
 * Checks that a high-speed request made on the voice sender before its channel is up still reaches
 * the bound connection-priority service once the channel becomes available, carrying that
 * channel's device. Robolectric replaces the bound service with a stub that records each device it
 * is asked about.
 */
package com.normezo.watch.ble.protocaltools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.os.Looper;

import com.normezo.advertise.IConnectionPriorityService;
import com.normezo.advertise.IDataSendListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The voice channel with the connection-priority service of com.normezo.ble.core bound. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLECommVoiceSendTest {

    @Test
    public void highSpeedAskedBeforeTheChannelIsUpReachesTheServiceWithTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        List<BluetoothDevice> asked = new ArrayList<>();
        // Any bind to this component gets the stub, which records every device passed to the
        // high-speed request and ignores releases.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.normezo.ble.core", "S"),
                new IConnectionPriorityService.Stub() {
                    public void releaseConnectionPriority(BluetoothDevice device) {
                    }

                    public void requestConnectionPriorityHighSpeed(BluetoothDevice device, IDataSendListener l) {
                        asked.add(device);
                    }
                });
        BLECommVoiceSend voice = new BLECommVoiceSend(app, 3);
        // Idles the main looper and then every other looper, so the asynchronous bind and any
        // posted work finish before the request is made.
        ShadowLooper.idleMainLooper();
        for (Looper l : ShadowLooper.getAllLoopers()) {
            shadowOf(l).idle();
        }
        // At this point no device is known yet; the assertion below expects the request to be held
        // and sent once onChannelAvailable supplies one.
        voice.requestHighSpeed();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
        voice.onChannelAvailable(true, device);
        // Exactly one high-speed call with this device passes; a missing or repeated call fails
        // the list comparison.
        assertEquals(Arrays.asList(device), asked);
        voice.destroy();
    }
}
