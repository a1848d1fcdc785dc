/*
 * Robolectric tests with CompanionApplication as the running application. They check what it does
 * at start-up and how it reacts to a simulated watch built with WatchSide, which can reconnect,
 * listen for items sent to a package and send items to it. The tests cover the sync requests sent
 * after a reconnect, binding a watch whose descriptor fills a saved Device and restarts
 * DataTransportService, and data from the watch being kept. They also check that UpdatesManager
 * stores a re-saved Update once. startedServices drains the shadow's started-service queue, so the
 * order of its calls decides which starts a test sees.
 */
package com.normezo.watch.companion;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.normezo.assistant.bean.Update;
import com.normezo.assistant.model.UpdatesManager;
import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.companion.device.DeviceUtil;
import com.normezo.watch.companion.initial.InitialState;
import com.normezo.watch.companion.service.AppInitService;
import com.normezo.watch.transport.DataTransportService;
import com.normezo.watch.transport.TransportDataItem;
import com.solvodor.iwds.DeviceDescriptor;
import com.solvodor.iwds.uniconnect.link.Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CompanionApplication.class)
public class CompanionApplicationTest {

    /**
     * Reduces items to their action strings, so contains checks read simply and failure messages
     * list every action.
     */
    private static List<String> actions(List<TransportDataItem> items) {
        List<String> actions = new ArrayList<>();
        for (TransportDataItem item : items) {
            actions.add(item.getAction());
        }
        return actions;
    }

    /**
     * Pulls every recorded service start off the shadow application and keeps only those aimed at
     * the given class. Starts of other classes are dropped, so each call also empties the queue.
     */
    private static List<Intent> startedServices(Application app, Class<?> type) {
        List<Intent> list = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                list.add(next);
            }
        }
        return list;
    }

    @Test
    public void startStartsAppInitAndTheChannelBringsTimeAndSettingsSyncs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting the application alone must have started AppInitService exactly once.
        assertEquals(1, startedServices(app, AppInitService.class).size());

        WatchSide watch = new WatchSide(app, "com.normezo.watch.companion");
        // After a reconnect the companion must send the time sync, block-list request and settings
        // request on its channel; on failure the message lists everything that was sent.
        watch.reconnect();

        List<String> sent = actions(watch.listen("com.normezo.watch.companion"));
        assertTrue(sent.toString(), sent.contains("com.normezo.watch.companion.transport.SyncSystemTime"));
        assertTrue(sent.toString(), sent.contains("com.normezo.watch.companion.transport.RequestNotificationPendingBlockList"));
        assertTrue(sent.toString(), sent.contains("com.normezo.watch.companion.transport.RequestUserSettings"));
    }

    @Test
    public void connectingWatchIsFilledFromItsExtraInfoAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new WatchSide(app);
        // Gives the local Bluetooth adapter a state and an address, which the watch link below
        // bonds to.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("11:22:33:44:55:66");
        CompanionApplication.get().mConnection.init(app);
        Adapter watchAdapter = new Adapter(app, Adapter.TAG_ANDROID_BT_DATA_CHANNEL, "AA:BB:CC:DD:EE:02");
        DeviceDescriptor descriptor = new DeviceDescriptor("AA:BB:CC:DD:EE:02", watchAdapter.getLinkTag(), 1, 1);
        descriptor.model = "Watch X";
        descriptor.displayID = "2.1.0";
        // The JSON fields cpuId, v, hmModel and config feed the cpu id, version, model and Alarm
        // feature support asserted below.
        descriptor.extraInfo = "{\"cpuId\":\"CPU-7\",\"v\":3,\"hmModel\":\"A1609\",\"config\":{\"Alarm\":true}}";
        watchAdapter.createLink(descriptor).bondAddress("11:22:33:44:55:66");
        // Called only to empty the queue, so the last DataTransportService start found later is
        // the one caused by the binding.
        startedServices(app, DataTransportService.class);

        // sDevice is set only for the bind and cleared straight after, so this static value does
        // not carry over into other tests.
        InitialState.BindingState.sDevice = "AA:BB:CC:DD:EE:02";
        CompanionApplication.get().mConnection.bind("AA:BB:CC:DD:EE:02");
        // Runs the binding work that was posted to the main looper.
        ShadowLooper.idleMainLooper();
        InitialState.BindingState.sDevice = null;

        Device device = DeviceManager.getManager(app).find("AA:BB:CC:DD:EE:02");
        assertEquals("CPU-7", device.getCpuId());
        assertEquals("A1609", device.info().getNormezoModel());
        assertEquals(3, device.info().getVersion());
        assertEquals("Watch X", device.info().modelNumber());
        assertEquals("2.1.0", device.info().buildNumber());
        assertTrue(device.isConnected());
        assertTrue(DeviceUtil.isModelEverest(device));
        assertTrue(com.normezo.watch.companion.device.config.FeatureConfigManager.getManager().support(device, "Alarm"));
        // The last DataTransportService start must ask for a foreground, connected state with the
        // connected text.
        List<Intent> transport = startedServices(app, DataTransportService.class);
        Intent start = transport.get(transport.size() - 1);
        assertTrue(start.getBooleanExtra("IsDeviceConnected", false));
        assertTrue(start.getBooleanExtra("IsForeground", false));
        assertEquals(app.getString(R.string.connected), start.getStringExtra("ContentText"));
        assertEquals("5a177e43-82e6-d483-b7e3-d7072047e3cc", start.getStringExtra("UUID"));
    }

    @Test
    public void watchFacesAndStorageSentByTheWatchAreKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WatchSide watch = new WatchSide(app);
        // A device with a known cpu id is saved and made active, so faces that arrive are stored
        // under CPU-4 and storage figures go to the current device.
        Device device = new Device("AA:BB:CC:DD:EE:04", System.currentTimeMillis());
        device.setCpuId("CPU-4");
        DeviceManager.getManager(app).save(device, true);
        DeviceManager.getManager(app).active(device);

        android.os.Bundle faces = new android.os.Bundle();
        faces.putString("cmd", "query_reply");
        // The reply lists ncount faces, and each face's keys carry that face's index as a suffix,
        // here 0.
        faces.putInt("ncount", 1);
        faces.putString("packagename0", "com.example.face");
        faces.putString("servicename0", "com.example.face.Service");
        faces.putString("title0", "Blue");
        faces.putByteArray("icon_bytes0", new byte[]{1, 2, 3});
        com.normezo.watch.transport.DataBundle data = new com.normezo.watch.transport.DataBundle();
        data.putString("url", "android.intent.action.WallReceiver");
        data.putParcelable("bd", faces);
        // Both bundles travel as ArrivedData items; the url entry picks the handler and bd carries
        // the payload.
        watch.send("com.normezo.watch.companion", "com.normezo.watch.companion.transport.ArrivedData", data);

        android.os.Bundle storage = new android.os.Bundle();
        storage.putLong("avaliable", 100L);
        storage.putLong("total", 4000L);
        data = new com.normezo.watch.transport.DataBundle();
        data.putString("url", "com.normezo.watch.storage");
        data.putParcelable("bd", storage);
        watch.send("com.normezo.watch.companion", "com.normezo.watch.companion.transport.ArrivedData", data);

        com.normezo.watch.companion.watchface.WatchFace face = com.normezo.watch.companion.watchface.WatchFaceManager.getManager()
                .get("com.example.face", "com.example.face.Service", "CPU-4");
        assertEquals("Blue", face.label);
        assertEquals(100L, DeviceManager.getManager(app).getCurrentDevice().info().getStorageAvailable());
        assertEquals(4000L, DeviceManager.getManager(app).getCurrentDevice().info().getStorageTotal());
    }

    @Test
    public void pinWithoutIdMarkedSyncedReplacesItsStoredCopy() {
        Update pin = new Update();
        pin.type = Update.TYPE_NOTE;
        pin.syncState = 1;
        UpdatesManager.getManager().save(pin);
        pin.syncState = 2;
        // Saving the same Update again with syncState 2 must replace the stored copy instead of
        // adding one, leaving one entry with state 2.
        UpdatesManager.getManager().save(pin);

        List<Update> all = UpdatesManager.getManager().getAll();
        assertEquals(1, all.size());
        assertEquals(2, all.get(0).syncState);
    }
}
