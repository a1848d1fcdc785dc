package com.normezo.watch.ancsclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.normezo.watch.ble.trasnfer.BLEDataTransfor;
import com.normezo.watch.ble.trasnfer.BlePhone;
import com.normezo.watch.companion.mediac.MediaInfo;
import com.normezo.watch.notification.NotificationHandler;
import com.normezo.watch.notification.NotificationPoster;
import com.normezo.watch.notification.stream.StreamItem;
import com.normezo.watch.notification.stream.StreamItemManager;
import com.normezo.watch.notification.stream.StreamItemManagerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The test plays the iPhone: a GATT server with ANCS and AMS, driven through Robolectric's shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AncsConsumerTest {

    private final List<String> received = new ArrayList<>();
    private final List<MediaInfo> tracks = new ArrayList<>();
    private AncsConsumer consumer;
    private BluetoothGatt gatt;
    private ShadowBluetoothGatt iphone;
    private BluetoothGattService ancs;
    private BluetoothGattService ams;

    private Context context;

    @Before
    public void connect() throws Exception {
        BlePhone.reset();
        context = RuntimeEnvironment.getApplication();
        // The watch's notification stream, as the wear-services app holds it.
        StreamItemManagerService stream = Robolectric.buildService(StreamItemManagerService.class).create().get();
        // Binding by this component name hands out this service's binder, so the watch's stream is
        // the instance built above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context.getPackageName(), StreamItemManagerService.class.getName()),
                stream.onBind(new Intent("com.normezo.watch.notification.stream.StreamItemManagerService")));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // The wear-services app's link holds the consumer and the receiver of the watch's broadcasts.
        BLEDataTransfor.getInstance(context).start();
        // The consumer comes from the link, so the link has to be started first.
        consumer = BLEDataTransfor.s().getAncsConSumer();
        consumer.setAncsCallback(new AncsCallback() {
            @Override
            public void onRecvNotifyAttrib(int uid, String title, String subTitle, String message, String size, String date) {
                received.add(uid + "|" + title + "|" + message);
            }

            @Override
            public boolean onRecvNotifyCharacter(int eventID, int eventFlags, int categoryID, int categoryCount, int nUID) {
                return true;
            }

            @Override
            public void onConnectionStateChange(String address, int nNewState) {
            }

            @Override
            public void onServiceChanged() {
            }
        });
        consumer.setAmsCallBack(tracks::add);
        // Work posted by the link's start runs here, before connecting.
        shadowOf(Looper.getMainLooper()).idle();
        // A return of 0 from connectDevice is taken as success.
        assertEquals(0, consumer.connectDevice(device));
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        iphone = shadowOf(gatt);
        // The services are added before notifyConnection, so service discovery after the
        // connection finds them.
        ancs = service(AncsStateMachine.ANCS_SERVICE, AncsStateMachine.NOTIFICATION_SOURCE,
                AncsStateMachine.CONTROL_POINT, AncsStateMachine.DATA_SOURCE);
        ams = service(AMSUUID.AMS_SERVICE, AMSUUID.AMS_REMOTE_COMMAND, AMSUUID.AMS_ENTITY_UPDATE,
                AMSUUID.AMS_ENTITY_ATTRIBUTE);
        iphone.notifyConnection(device.getAddress());
        // The subscriptions come after the connection, because they need the discovered
        // characteristics.
        consumer.subScribeAncsService();
        consumer.amsStartSubscributeTask();
    }

    @After
    public void stop() {
        BLEDataTransfor.s().stop();
        // Draining the looper lets the stop's posted work finish. The stream is then unbound, so
        // the next test binds again.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationPoster.getManager(context).disconnectStreamItemManagerService();
    }

    private BluetoothGattService service(UUID uuid, UUID... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID c : characteristics) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(c,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            // Every characteristic gets a client configuration descriptor, because the
            // subscriptions write to it.
            characteristic.addDescriptor(new BluetoothGattDescriptor(AncsGattClient.CLIENT_CHARACTERISTIC_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
            iphone.allowCharacteristicNotification(characteristic);
        }
        iphone.addDiscoverableService(service);
        return service;
    }

    private void notifyFromIphone(BluetoothGattService service, UUID characteristic, byte[] value) {
        BluetoothGattCharacteristic c = gatt.getService(service.getUuid()).getCharacteristic(characteristic);
        c.setValue(value);
        // Calling the GATT callback directly acts as the iPhone sending a notification.
        iphone.getGattCallback().onCharacteristicChanged(gatt, c);
    }

    /**
     * An attribute is its id byte, a 2-byte little-endian length, then the UTF-8 bytes. For
     * example, "Anna" becomes id, 4, 0, A, n, n, a.
     */
    private static void attribute(ByteArrayOutputStream out, int id, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.write(id);
        out.write(bytes.length);
        out.write(bytes.length >> 8);
        out.write(bytes, 0, bytes.length);
    }

    /** The iPhone announces notification 0x0102 and sends its attributes when the watch asks. */
    private void announce() {
        // Notification source: added, flags 0, category 4, count 1, uid 0x0102.
        notifyFromIphone(ancs, AncsStateMachine.NOTIFICATION_SOURCE, new byte[]{0, 0, 4, 1, 2, 1, 0, 0});
        // The watch answers the announcement by writing an attribute request to the control point.
        byte[] request = iphone.getLatestWrittenBytes();
        assertEquals(AncsStateMachine.COMMAND_GET_NOTIFICATION_ATTRIBUTES, request[0]);
        // Bytes 1 to 4 of the request repeat the uid that was announced.
        assertArrayEquals(new byte[]{2, 1, 0, 0}, new byte[]{request[1], request[2], request[3], request[4]});

        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        // The reply starts with command ID 0 and the same little-endian uid.
        reply.write(0);
        reply.write(new byte[]{2, 1, 0, 0}, 0, 4);
        attribute(reply, AncsStateMachine.ATTR_APP_IDENTIFIER, "com.apple.MobileSMS");
        attribute(reply, AncsStateMachine.ATTR_TITLE, "Anna");
        attribute(reply, AncsStateMachine.ATTR_SUBTITLE, "");
        attribute(reply, AncsStateMachine.ATTR_MESSAGE, "See you at six");
        attribute(reply, AncsStateMachine.ATTR_MESSAGE_SIZE, "14");
        attribute(reply, AncsStateMachine.ATTR_DATE, "20261214T101500");
        byte[] bytes = reply.toByteArray();
        // The reply comes in two packets; it is handed on once whole.
        int half = bytes.length / 2;
        notifyFromIphone(ancs, AncsStateMachine.DATA_SOURCE, java.util.Arrays.copyOfRange(bytes, 0, half));
        // No callback has fired after the first half, so the watch must buffer until the reply is
        // whole.
        assertEquals(0, received.size());
        notifyFromIphone(ancs, AncsStateMachine.DATA_SOURCE, java.util.Arrays.copyOfRange(bytes, half, bytes.length));
        // Any handing-on that was posted runs here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The items of the watch's notification stream. */
    private List<StreamItem> stream() {
        final List<StreamItem> stream = new ArrayList<>();
        // The one-slot array lets the callback reach the manager while it is still being built.
        final StreamItemManager[] reader = new StreamItemManager[1];
        reader[0] = new StreamItemManager(context, new StreamItemManager.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle hints) {
                reader[0].addOnStreamItemUpdatedListener(new StreamItemManager.OnStreamItemUpdatedListener() {
                    @Override
                    public void onStreamLoaded(List<StreamItem> items) {
                        stream.addAll(items);
                    }

                    @Override
                    public void onStreamItemAdded(StreamItem item) {
                    }

                    @Override
                    public void onStreamItemUpdated(StreamItem item) {
                    }

                    @Override
                    public void onStreamItemRemoved(StreamItem item) {
                    }
                }, null);
            }
        });
        reader[0].connect();
        // The stream only fills during this idle, through onStreamLoaded. If no connection
        // happens, the list stays empty.
        shadowOf(Looper.getMainLooper()).idle();
        return stream;
    }

    @Test
    public void announcedNotificationIsFetchedAndHandedOn() {
        announce();
        // uid 258 is 0x0102, read from the bytes 2, 1, 0, 0 in little-endian order.
        assertEquals("258|Anna|See you at six", received.get(0));
        List<StreamItem> stream = stream();
        assertEquals(1, stream.size());
        // The stream keeps the message in its JSON form.
        String shown = stream.get(0).getNotification().title + "|" + stream.get(0).getNotification().text;
        assertTrue(shown, shown.startsWith("Anna|") && shown.contains("\"data\":\"See you at six\""));
    }

    @Test
    public void deleteFromWatchReachesIphone() {
        announce();
        // The watch deletes the notification through the handler that its stream item carries.
        stream().get(0).getNotification().handler().handle(context, null, NotificationHandler.PENDING_INTENT_DELETE);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected write is the command, then uid 258 in little-endian, then action ID 1.
        assertArrayEquals(new byte[]{AncsStateMachine.COMMAND_PERFORM_NOTIFICATION_ACTION, 2, 1, 0, 0, 1},
                iphone.getLatestWrittenBytes());
    }

    @Test
    public void musicControlAndTrackInfo() {
        consumer.handlePauseVoice();
        // Pause is a single remote-command byte written to AMS.
        assertArrayEquals(new byte[]{AMSUUID.RemoteCommandIDPause}, iphone.getLatestWrittenBytes());

        byte[] title = "Blue".getBytes(StandardCharsets.UTF_8);
        // An entity update is the entity, the attribute, a flags byte left at 0, and then the
        // value.
        byte[] update = new byte[3 + title.length];
        update[0] = AMSUUID.EntityIDTrack;
        update[1] = AMSUUID.TrackAttributeIDTitle;
        System.arraycopy(title, 0, update, 3, title.length);
        notifyFromIphone(ams, AMSUUID.AMS_ENTITY_UPDATE, update);
        // The last track is read because an update may add more than one entry.
        assertEquals("Blue", tracks.get(tracks.size() - 1).title);
    }

    @Test
    public void emptyPlayerValuesFromAnIphoneWithoutPlayerAreIgnored() {
        // The trailing 0 is the flags byte, so both updates carry an empty value.
        notifyFromIphone(ams, AMSUUID.AMS_ENTITY_UPDATE,
                new byte[]{AMSUUID.EntityIDPlayer, AMSUUID.PlayerAttributeIDPlaybackInfo, 0});
        notifyFromIphone(ams, AMSUUID.AMS_ENTITY_UPDATE,
                new byte[]{AMSUUID.EntityIDPlayer, AMSUUID.PlayerAttributeIDVolume, 0});
        assertEquals(0, tracks.size());
    }
}
