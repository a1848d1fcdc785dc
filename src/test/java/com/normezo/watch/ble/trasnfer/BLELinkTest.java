/*
 * Drives the BLE link end to end under Robolectric, with a shadow GATT server on the host side and
 * BlePhone writing commands and recording what comes back. Before each test the phone's static
 * state is reset and two services are made unbindable. The link is then started directly, through
 * the bluetooth-state receiver or through the transport service. The phone connects and logs in,
 * sends commands and is pumped so queued work runs. Assertions then check settings, broadcasts,
 * database rows, items reported to the listener and the frames the phone recorded. tearDown stops
 * the static link singleton so no link survives into the next test.
 */
package com.normezo.watch.ble.trasnfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.provider.Settings;

import com.normezo.watch.ble.SampleGattAttributes;
import com.normezo.watch.ble.dbOp;
import com.normezo.watch.ble.listener.BLETransforListener;
import com.normezo.watch.ble.model.BlackListItem;
import com.normezo.watch.ble.model.BlackListItemDao;
import com.normezo.watch.ble.protocaltools.BLECommVoiceSend;
import com.normezo.watch.ble.startReceiver;
import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.companion.settings.WatchSettingsProvider;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.ITransportDataService;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.transdata.ZipUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * The BLE link to the phone, with Robolectric's GATT server as the host and {@link BlePhone} as
 * the phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = BlePhone.RecordingGattServer.class)
public class BLELinkTest {
    private Application app;
    private ContentResolver cr;
    private BlePhone phone;
    /**
     * Items reported through the listener, in arrival order; the list is synchronized, and item()
     * scans a copy of it.
     */
    private final List<TransportDataItem> items = Collections.synchronizedList(new ArrayList<TransportDataItem>());

    /**
     * Only received items are recorded; channel availability and send results are ignored.
     */
    private final BLETransforListener listener = new BLETransforListener() {
        @Override
        public void onChannelAvailable(boolean available) {
        }

        @Override
        public void onSendResult(DataTransportResult result) {
        }

        @Override
        public void recevierBLEData(TransportDataItem item) {
            items.add(item);
        }
    };

    @Before
    public void setUp() throws Exception {
        // reset is static, so without it recorded frames and notifications would carry over from
        // an earlier test.
        BlePhone.reset();
        app = RuntimeEnvironment.getApplication();
        cr = app.getContentResolver();
        phone = new BlePhone();
        // The connection-priority service of com.normezo.ble.core is not installed here.
        shadowOf(app).declareActionUnbindable("com.normezo.ble.core.peripheral.interval.ConnectionPriorityService");
        // The notification stream that the link's AncsSender connects to is not part of these tests.
        shadowOf(app).declareActionUnbindable("com.normezo.watch.notification.stream.StreamItemManagerService");
    }

    @After
    public void tearDown() {
        // s() is null when a test never created the link, so there is nothing to stop.
        if (BLEDataTransfor.s() != null) {
            BLEDataTransfor.s().stop();
        }
    }

    /**
     * The listener is attached after start and before the phone connects and logs in with the
     * given version.
     */
    private void startLinkAndLogin(String version) {
        BLEDataTransfor link = BLEDataTransfor.getInstance(app);
        link.start();
        link.setBLEListener(listener);
        phone.connect();
        phone.login(version);
    }

    /**
     * Returns the first recorded item with this action, or null; iterating a copy keeps a
     * concurrent add from breaking the loop.
     */
    private TransportDataItem item(String action) {
        for (TransportDataItem i : new ArrayList<>(items)) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void bluetoothOnStartsTheLinkWithItsGattServiceAndOffStopsIt() {
        // Presets "iInit" in the "bleconnect" preferences before the receiver runs; the test then
        // expects a started service from the ON broadcast.
        app.getSharedPreferences("bleconnect", 0).edit().putString("iInit", "1").commit();
        startReceiver receiver = new startReceiver();
        receiver.onReceive(app, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // The receiver's start intent is fed to a real service controller, whose start command
        // brings the link up.
        Intent start = shadowOf(app).getNextStartedService();
        ServiceController<BLETransportService> service =
                Robolectric.buildService(BLETransportService.class, start).create().startCommand(0, 1);

        assertTrue(BLEDataTransfor.isActive());
        BluetoothGattServer server = BLEDataTransfor.sGattServer;
        BluetoothGattService gatt = server.getService(UUID.fromString(SampleGattAttributes.UUID_NORMEZO_SERVICE));
        // The service must have exactly 16 characteristics; four of them are checked by UUID, with
        // the UUID as the failure message.
        assertEquals(16, gatt.getCharacteristics().size());
        for (String uuid : new String[]{SampleGattAttributes.UUID_NORMEZO_COMM2, SampleGattAttributes.UUID_NORMEZO_COMM11,
                SampleGattAttributes.UUID_NORMEZO_COMM_APDU_SEND, SampleGattAttributes.UUID_NORMEZO_URL_DATA_RECEIVE}) {
            assertNotNull(uuid, gatt.getCharacteristic(UUID.fromString(uuid)));
        }

        receiver.onReceive(app, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // The OFF broadcast starts the service again, and the same controller runs it with start
        // id 2; this must stop the link and close the GATT server.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertFalse(BLEDataTransfor.isActive());
        assertTrue(shadowOf(server).isClosed());
    }

    @Test
    public void phoneCommandsBecomeSettingsBroadcastsAndItemsOnceLoggedIn() {
        BLEDataTransfor link = BLEDataTransfor.getInstance(app);
        link.start();
        link.setBLEListener(listener);
        phone.connect();
        phone.sendCmd("weather_to_watch", "{\"temp\":21}");
        // Before login the same command leaves the setting unset.
        assertNull(Settings.System.getString(cr, "WeatherInfo"));

        phone.login("2.0.0");
        // Login sets the control-connected setting to 1, and the first frame back on comm2 is just
        // "cmd_connected".
        assertEquals(1, Settings.System.getInt(cr, "com.normezo.watch.extra.conn.ctrl", 0));
        assertEquals(Arrays.asList("cmd_connected"), phone.comm2Frames.get(0));

        phone.sendCmd("weather_to_watch", "{\"temp\":21}");
        assertEquals("{\"temp\":21}", Settings.System.getString(cr, "WeatherInfo"));
        assertEquals("com.normezo.watch.action.WEATHER_UPDATE",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // The time command has three fields: its name, a zone id and the time as an 8-byte
        // big-endian long from ByteBuffer. The resulting item carries them as SystemTime and
        // SystemTimeZone.
        long time = 1700000000000L;
        ArrayList<byte[]> timeCmd = new ArrayList<>();
        timeCmd.add("time_and_zone".getBytes());
        timeCmd.add("Asia/Tokyo".getBytes());
        timeCmd.add(ByteBuffer.allocate(8).putLong(time).array());
        phone.sendCmd(timeCmd);
        TransportDataItem sync = item("com.normezo.watch.companion.transport.SyncTime");
        assertEquals("com.normezo.watch.companion", sync.getModuleName());
        assertEquals(time, sync.getData().getLong("SystemTime"));
        assertEquals("Asia/Tokyo", sync.getData().getString("SystemTimeZone"));

        // Find-watch both produces an item and is answered on comm11 with "0" as the second field.
        phone.sendCmd("cmd_findwatch");
        phone.pump(30);
        assertNotNull(item("com.normezo.watch.findwatch"));
        assertEquals(Arrays.asList("cmd_findwatch", "0"), phone.comm11Frame(0));

        phone.sendCmd("nfc_delete_cards", "[{\"id\":\"A000\",\"type\":1}]");
        phone.pump(2);
        assertEquals("A000", item("com.normezo.watch.companion.transport.DeleteCard").getData().getString("aid"));

        // Logout echoes a single "logout" frame on comm2 and clears mCtrlConnected.
        phone.sendCmd("logout", "x");
        assertEquals(Arrays.asList("logout"), phone.comm2Frames.get(phone.comm2Frames.size() - 1));
        assertFalse(BLEDataTransfor.mCtrlConnected);
    }

    @Test
    public void moduleItemGoesOutOnComm11InCheckedBatchesAndALostBatchIsSentAgain() throws Exception {
        // Here the link is started by the service itself, through a set-status intent with value
        // 1, with bond type 2 preset in settings.
        Settings.System.putInt(cr, "com.normezo.watch.key.DEVICE_BOND_TYPE", 2);
        ServiceController<BLETransportService> service = Robolectric.buildService(BLETransportService.class,
                new Intent("action.normezo.ble.set_status").putExtra("key_ble_set_status", 1)).create().startCommand(0, 1);
        phone.connect();
        phone.login("2.0.0");

        // The fixed seed gives the same hex string of about 3000 chars on every run. That is
        // enough for the gzipped payload to span more than two 512-byte batches, as asserted
        // below.
        StringBuilder data = new StringBuilder();
        Random random = new Random(7);
        while (data.length() < 3000) {
            data.append(Integer.toHexString(random.nextInt()));
        }
        TransportDataItem item = new TransportDataItem("com.normezo.watch.http-support.manager");
        item.addAction("upload");
        DataBundle bundle = new DataBundle();
        bundle.putString("key_data", data.toString());
        bundle.putString("key_id", "k1");
        item.setData(bundle);
        // Has the phone lose a packet during the transfer, so one batch must be sent again.
        phone.losePacket = 40;
        // Sends through the service's binder interface, as a client bound to it would.
        ITransportDataService.Stub.asInterface(service.get().onBind(null)).sendData(item);
        int sent = -1;
        // Polls for up to 1000 pumps for a comm11 payload whose first byte is 0x1f, the first byte
        // of the gzip header.
        for (int i = 0; i < 1000 && sent < 0; i++) {
            phone.pump(1);
            for (int p = 0; p < phone.comm11Payloads.size(); p++) {
                if (phone.comm11Payloads.get(p)[0] == (byte) 0x1f) {
                    sent = p;
                }
            }
        }

        byte[] payload = phone.comm11Payloads.get(sent);
        JSONObject json = new JSONObject(new String(ZipUtil.unGZip(payload), "UTF-8"));
        assertEquals(1, json.getInt("t"));
        assertEquals("upload", json.getString("a"));
        assertEquals(data.toString(), new JSONObject(json.getString("d")).getString("D"));
        // The batch count is the length rounded up to 512; for example, 1300 bytes gives (1300 +
        // 511) / 512 = 3. The phone must record one check more than that, the extra one coming
        // from the lost batch.
        int batches = (payload.length + 511) / 512;
        assertTrue(batches > 2);
        assertEquals(batches + 1, (int) phone.comm11Checks.get(sent));
    }

    @Test
    public void watchBroadcastsAreAnsweredOverTheLink() {
        startLinkAndLogin("2.0.0");
        // A direct-send broadcast with byte0 and byte1 extras goes out as a comm11 frame holding
        // those two fields.
        app.sendBroadcast(new Intent("com.normezo.watch.datasend_ios_direct")
                .putExtra("byte0", "wall_query2".getBytes()).putExtra("byte1", "1".getBytes()));
        phone.pump(30);
        assertEquals(Arrays.asList("wall_query2", "1"), phone.comm11Frame(0));

        // Marking the phone's device as bonded over LE and broadcasting the bond change must set
        // bond type 2 and notify the single byte 51.
        BluetoothDevice bonded = phone.device;
        shadowOf(bonded).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(bonded).setType(BluetoothDevice.DEVICE_TYPE_LE);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, bonded));
        phone.pump(2);
        assertEquals(2, Settings.System.getInt(cr, "com.normezo.watch.key.DEVICE_BOND_TYPE", 0));
        assertTrue(Arrays.equals(new byte[]{51}, phone.otherNotifications.get(phone.otherNotifications.size() - 1)));
    }

    @Test
    public void aFrameFillingItsLastBatchExactlyStillEndsTheTransfer() {
        startLinkAndLogin("2.0.0");
        // With 1011 pad chars the encoded frame comes to 1026 bytes; any other length misses the
        // exact-batch edge this test is about.
        char[] pad = new char[1011];
        Arrays.fill(pad, '1');
        ArrayList<byte[]> fields = new ArrayList<>(Arrays.asList("wall_query2".getBytes(), new String(pad).getBytes()));
        // The frame, without its two marker bytes, is exactly two batches of 512 bytes.
        assertEquals(1026, BLEDataTransfor.s().bleCommunicates.EncodeDic(fields).length);
        app.sendBroadcast(new Intent("com.normezo.watch.datasend_ios_direct")
                .putExtra("byte0", fields.get(0)).putExtra("byte1", fields.get(1)));
        // The frame must arrive whole, so the link has to finish the transfer even though no
        // partial batch follows the second full one.
        phone.pump(300);
        assertEquals(Arrays.asList("wall_query2", new String(pad)), phone.comm11Frame(0));
    }

    @Test
    public void blacklistFromThePhoneIsStoredAndWatchBlocksAreSyncedBack() {
        startLinkAndLogin("2.0.0");
        // The count 2 is followed by package, name and flag triples. Both rows must be stored, and
        // the phone gets back bl_to_watch2 with the count and both package names.
        phone.sendCmd("bl_to_watch_all", "2", "com.a", "A", "0", "com.b", "B", "0");
        phone.pump(30);
        BlackListItemDao dao = dbOp.getInstance(app).getDaoSession().getBlackListItemDao();
        assertEquals(2, dao.loadAll().size());
        assertEquals(Arrays.asList("bl_to_watch2", "2", "com.a", "com.b"), phone.comm11Frame(0));

        // A block broadcast for com.b sets its stored intercept to "1" and sends bl_to_phone with
        // that row's fields.
        app.sendBroadcast(new Intent("action_normezo_ios_ancs_block").putExtra("pkgname", "com.b"));
        phone.pump(30);
        BlackListItem b = dao.load("com.b");
        assertEquals("1", b.getIntercept());
        assertEquals(Arrays.asList("bl_to_phone", "1", "com.b", "B", "1"), phone.comm11Frame(1));
    }

    @Test
    public void musicControlSwitchFromThePhoneIsStoredAsItsEnableSetting() {
        // Registers the settings provider under its authority so WatchSettings reads and writes go
        // to it.
        Robolectric.setupContentProvider(WatchSettingsProvider.class, "com.normezo.watch.companion.settings");
        startLinkAndLogin("2.0.0");
        // The value is inverted: disable "1" stores enable "false", and "0" stores "true".
        phone.sendCmd("cf2w", "1", "disable_music_control", "1");
        phone.pump(30);
        assertEquals("false", WatchSettings.get(cr, "normezo.watch.music_controller.enable"));
        phone.sendCmd("cf2w", "1", "disable_music_control", "0");
        phone.pump(30);
        assertEquals("true", WatchSettings.get(cr, "normezo.watch.music_controller.enable"));
    }

    @Test
    public void aVoiceTaskQueuedRightAfterAnotherKeepsOnePackagePerInterval() {
        startLinkAndLogin("2.0.0");
        // Cleared so the count below includes only the voice packages.
        phone.otherNotifications.clear();
        BLECommVoiceSend voice = BLEDataTransfor.s().getCommVoiceSend();
        // a is queued, the phone is pumped once, then b is queued right behind it.
        voice.sendData((byte) 1, new byte[10], "a", false, null);
        phone.pump(1);
        voice.sendData((byte) 1, new byte[300], "b", false, null);
        phone.pump(6);
        // By 140 ms: a's only package, then b's first two, 50 ms apart.
        assertEquals(3, phone.otherNotifications.size());
    }

    @Test
    public void aVoiceReplyForAnotherSessionLeavesTheCommandItsTimeout() {
        startLinkAndLogin("2.0.0");
        List<Integer> events = new ArrayList<>();
        // The callback records every event code for this command.
        BLEDataTransfor.s().getCommVoiceSend().sendData((byte) 0, "hi".getBytes(), "c", false, (e, o) -> events.add(e));
        phone.pump(1);
        // The third byte of the last notification is taken as the command's session.
        byte session = phone.otherNotifications.get(phone.otherNotifications.size() - 1)[2];
        // The reply names session + 1, a different session. It must be ignored, leaving only the
        // timeout event -1.
        phone.write(SampleGattAttributes.UUID_NORMEZO_COMM_VOICE_SEND, new byte[]{2, (byte) (session + 1), 0, 0, 0});
        phone.pump(160);
        assertEquals(Arrays.asList(-1), events);
    }

    @Test
    public void bleTransporterTellsItsConnectionListenersOfTheServiceComingAndGoing() {
        // Gives the app's package a signature before the transporter binds.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("01")};
        ComponentName name = new ComponentName(app, BLETransportService.class);
        // Binding to BLETransportService yields the binder of a real created service.
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                Robolectric.buildService(BLETransportService.class).create().get().onBind(null));
        List<String> events = new ArrayList<>();
        Transporter transporter = TransporterBLE.get(app, "m");
        transporter.addServiceConnectionListener(new Transporter.ServiceConnectionListener() {
            public void onServiceConnected(Bundle hint) { events.add("connected"); }
            public void onServiceConnectionFailed(Transporter.ConnectionResult r) { events.add("failed"); }
            public void onServiceDisconnected(Transporter.ConnectionResult r) { events.add("disconnected " + r.getErrorCode()); }
        });
        transporter.connectTransportService();
        phone.pump(1);
        // Simulates the service going away; the listener must report the disconnect with error
        // code 4, after the earlier connected event.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceDisconnected(name);
        assertEquals(Arrays.asList("connected", "disconnected 4"), events);
    }
}
