package com.normezo.watch.companion.sync;

import android.app.Application;

import com.normezo.watch.companion.CompanionApplication;
import com.normezo.watch.companion.WatchSide;
import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.dataflow.sync.SyncWatchDataHelper;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = CompanionApplication.class)
public class SyncCenterTest {

    @Test
    public void watchRequestForHealthSyncAsksTheWatchForItsHealthData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WatchSide watch = new WatchSide(app, "com.normezo.watch.dataflow");
        watch.reconnect();
        Device device = new Device("AA:BB:CC:DD:EE:05", System.currentTimeMillis());
        // The watch under test is saved as a connected, active device with NewSportHealthChannel
        // turned on in its feature config.
        device.setFeatureConfig("{\"NewSportHealthChannel\":true}");
        device.setConnected(true);
        DeviceManager.getManager(app).save(device, true);
        DeviceManager.getManager(app).active(device);
        SyncWatchDataHelper.getHelper().init(app);
        ShadowLooper.idleMainLooper();
        // The list keeps growing as items reach the module, so its size before the request marks
        // where the answer starts.
        List<TransportDataItem> asked = watch.listen("com.normezo.watch.dataflow");
        int before = asked.size();

        DataBundle request = new DataBundle();
        request.putStringArray("TargetPackages", new String[]{"com.normezo.watch.health"});
        watch.send("com.normezo.watch.companion.syncdata", "com.normezo.watch.companion.RequestSyncData", request);
        long deadline = System.currentTimeMillis() + 10000;
        // The answer arrives later, so poll for up to 10 s, idling the main looper each time so
        // posted work runs.
        while (asked.size() < before + 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(asked.size() >= before + 2);
        // Order matters: the sync start must come before the data request.
        assertEquals(SyncWatchDataHelper.ACTION_SYNC_START, asked.get(before).getAction());
        assertEquals(SyncWatchDataHelper.ACTION_SYNC_DATA, asked.get(before + 1).getAction());
        // The health package named in TargetPackages is asked for as type HEALTH.
        assertEquals("HEALTH", asked.get(before + 1).getData().getString("type"));
    }
}
