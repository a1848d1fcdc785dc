package com.normezo.watch.ancsclient;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

/**
 * The ANCS and AMS client of one iPhone: it connects, finds the two services, subscribes to the
 * notification and data sources, fetches the attributes of each new notification and hands them
 * on, and writes the watch's actions and music commands back.
 */
public class AncsStateMachine {

    static final UUID ANCS_SERVICE = UUID.fromString("7905f431-b5ce-4e99-a40f-4b1e122d00d0");
    static final UUID NOTIFICATION_SOURCE = UUID.fromString("9fbf120d-6301-42d9-8c58-25e699a21dbd");
    static final UUID CONTROL_POINT = UUID.fromString("69d1d8f3-45e1-49a8-9821-9bbdfdaad9d9");
    static final UUID DATA_SOURCE = UUID.fromString("22eac6e9-24d6-4bb5-be44-b36ace7c7bfb");

    static final int EVENT_ID_ADDED = 0;
    static final byte COMMAND_GET_NOTIFICATION_ATTRIBUTES = 0;
    /**
     * Command and attribute ids are single bytes, as sent on the control point.
     */
    static final byte COMMAND_PERFORM_NOTIFICATION_ACTION = 2;
    static final byte ATTR_APP_IDENTIFIER = 0;
    static final byte ATTR_TITLE = 1;
    static final byte ATTR_SUBTITLE = 2;
    static final byte ATTR_MESSAGE = 3;
    static final byte ATTR_MESSAGE_SIZE = 4;
    static final byte ATTR_DATE = 5;
    /**
     * Sent as two little-endian bytes: 256 gives 0x00 0x01.
     */
    private static final int MAX_ATTRIBUTE_LENGTH = 256;
    private static final byte ACTION_NEGATIVE = 1;

    /**
     * Static, so shared by every instance. Both may be null, and every use checks for that.
     */
    private static AncsCallback sCallback;
    private static AncsSender sSender;

    private final Context mContext;
    private final boolean mIosBleDevice;
    private AncsGattClient mClient;
    private boolean mNotificationEnable;
    private boolean mServicesReady;
    /**
     * These remember a subscribe asked for before discovery, so onServicesDiscovered can carry it
     * out once the services are known.
     */
    private boolean mSubscribeWhenReady;
    private boolean mAmsWhenReady;
    /**
     * Holds a data source reply across packets until it is complete.
     */
    private final ByteArrayOutputStream mDataSource = new ByteArrayOutputStream();

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            AncsLog.d("Connection " + status + " -> " + newState);
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                notifyState(gatt, AncsCallback.STATE_CONNECTED);
                // Services must be discovered before any characteristic can be looked up.
                gatt.discoverServices();
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // Not ready again, so no write is queued for a dropped connection.
                mServicesReady = false;
                notifyState(gatt, AncsCallback.STATE_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Ready only when ANCS is present. Without it the AMS lookups fail too, because
            // service checks this flag.
            mServicesReady = gatt.getService(ANCS_SERVICE) != null;
            AncsLog.d("Services discovered, ANCS : " + mServicesReady);
            if (sCallback != null) {
                sCallback.onServiceChanged();
            }
            // Replays the subscriptions asked for earlier, including after a reconnect.
            if (mSubscribeWhenReady) {
                subscribeAncsService();
            }
            if (mAmsWhenReady) {
                amsStartSubscributeTask();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            UUID uuid = characteristic.getUuid();
            if (NOTIFICATION_SOURCE.equals(uuid)) {
                onNotificationSource(characteristic.getValue());
            } else if (DATA_SOURCE.equals(uuid)) {
                onDataSource(characteristic.getValue());
            }
        }
    };

    public AncsStateMachine(Context context, boolean bIosBleDevice) {
        mContext = context;
        mIosBleDevice = bIosBleDevice;
    }

    public static void setAncsCallback(AncsCallback callback) {
        sCallback = callback;
    }

    public static void setAncsSender(AncsSender sender) {
        sSender = sender;
    }

    /** 0 when the connection has started, -1 when it could not. */
    public int connectDevice(BluetoothDevice device) {
        if (device == null) {
            return -1;
        }
        // Reset before connecting, so nothing is written through the services of an earlier
        // connection.
        mServicesReady = false;
        mClient = AncsGattClient.connect(mContext, device, mIosBleDevice, mGattCallback);
        if (mClient == null) {
            return -1;
        }
        if (sCallback != null) {
            sCallback.onConnectionStateChange(device.getAddress(), AncsCallback.STATE_CONNECTING);
        }
        return 0;
    }

    public void setAncsNotificationEnable(boolean enable) {
        mNotificationEnable = enable;
    }

    public void subscribeAncsService() {
        mSubscribeWhenReady = true;
        setAncsNotifications(true);
    }

    public void unSubscribeAncsService() {
        mSubscribeWhenReady = false;
        setAncsNotifications(false);
    }

    private void setAncsNotifications(boolean enable) {
        // Nothing is written before discovery. A pending subscribe is carried out by
        // onServicesDiscovered.
        BluetoothGattService ancs = service(ANCS_SERVICE);
        if (ancs == null) {
            return;
        }
        // The data source first, so no attribute reply is lost once notifications start.
        mClient.setNotification(ancs.getCharacteristic(DATA_SOURCE), enable);
        mClient.setNotification(ancs.getCharacteristic(NOTIFICATION_SOURCE), enable);
    }

    public void amsStartSubscributeTask() {
        mAmsWhenReady = true;
        BluetoothGattCharacteristic update = characteristic(AMSUUID.AMS_SERVICE, AMSUUID.AMS_ENTITY_UPDATE);
        if (update == null) {
            return;
        }
        // Queued in this order: the subscription first, then the player entity with its
        // attributes, then the track entity with its attributes.
        mClient.setNotification(update, true);
        mClient.write(update, new byte[]{AMSUUID.EntityIDPlayer, AMSUUID.PlayerAttributeIDName,
                AMSUUID.PlayerAttributeIDPlaybackInfo, AMSUUID.PlayerAttributeIDVolume});
        mClient.write(update, new byte[]{AMSUUID.EntityIDTrack, AMSUUID.TrackAttributeIDArtist,
                AMSUUID.TrackAttributeIDAlbum, AMSUUID.TrackAttributeIDTitle, AMSUUID.TrackAttributeIDDuration});
    }

    public void amsUnSubscibuteTask() {
        mAmsWhenReady = false;
        BluetoothGattCharacteristic update = characteristic(AMSUUID.AMS_SERVICE, AMSUUID.AMS_ENTITY_UPDATE);
        if (update != null) {
            mClient.setNotification(update, false);
        }
    }

    public void writeDataToEntityUpdate(byte[] data) {
        writeTo(AMSUUID.AMS_ENTITY_UPDATE, data);
    }

    public void writeDataToEntityAttribute(byte[] data) {
        writeTo(AMSUUID.AMS_ENTITY_ATTRIBUTE, data);
    }

    public void writeDataToRemoteCommand(byte[] data) {
        writeTo(AMSUUID.AMS_REMOTE_COMMAND, data);
    }

    private void writeTo(UUID uuid, byte[] data) {
        BluetoothGattCharacteristic target = characteristic(AMSUUID.AMS_SERVICE, uuid);
        if (target == null) {
            AncsLog.w("No AMS characteristic " + uuid);
            return;
        }
        mClient.write(target, data);
    }

    /** Performs an ANCS action (0 positive, 1 negative) on the notification with this UID. */
    public void AncsPerform(int command, int id) {
        // Little endian, the order uidAt reads: id 513 gives 01 02 00 00.
        performAction(new byte[]{(byte) id, (byte) (id >> 8), (byte) (id >> 16), (byte) (id >> 24)}, (byte) command);
    }

    /** Removes the notification whose 4-byte UID is given from the iPhone. */
    public void deleteNotificationAtIos(byte[] uid) {
        performAction(uid, ACTION_NEGATIVE);
    }

    private void performAction(byte[] uid, byte action) {
        BluetoothGattCharacteristic controlPoint = characteristic(ANCS_SERVICE, CONTROL_POINT);
        // The UID must be exactly 4 bytes; anything else is logged and dropped.
        if (controlPoint == null || uid == null || uid.length != 4) {
            AncsLog.w("Can't perform action " + action + " on " + Arrays.toString(uid));
            return;
        }
        // Command 2, the UID, then the action id: 6 bytes.
        mClient.write(controlPoint, new byte[]{COMMAND_PERFORM_NOTIFICATION_ACTION,
                uid[0], uid[1], uid[2], uid[3], action});
    }

    public void destroy() {
        mServicesReady = false;
        if (mClient != null) {
            // Closes the one static connection, whichever instance made it.
            AncsGattClient.destroy();
            mClient = null;
        }
    }

    private void onNotificationSource(byte[] value) {
        // A notification source packet is 8 bytes: event id, three bytes passed on to the callback
        // as they are, then the UID.
        if (value == null || value.length < 8) {
            return;
        }
        int eventId = value[0] & 0xff;
        int uid = uidAt(value, 4);
        // With no callback, every added notification is fetched. A callback that returns false
        // stops the fetch.
        boolean fetch = sCallback == null
                || sCallback.onRecvNotifyCharacter(eventId, value[1] & 0xff, value[2] & 0xff, value[3] & 0xff, uid);
        AncsLog.d("Notification source : event " + eventId + ", uid " + uid + ", fetch " + fetch);
        // Only added notifications are fetched, and only while enabled.
        if (eventId != EVENT_ID_ADDED || !mNotificationEnable || !fetch) {
            return;
        }
        BluetoothGattCharacteristic controlPoint = characteristic(ANCS_SERVICE, CONTROL_POINT);
        if (controlPoint == null) {
            return;
        }
        byte max0 = (byte) MAX_ATTRIBUTE_LENGTH, max1 = (byte) (MAX_ATTRIBUTE_LENGTH >> 8);
        // Command 0, the UID, then each attribute id. Title, subtitle and message also carry the
        // 2-byte max length, the others none, for 17 bytes in all.
        mClient.write(controlPoint, new byte[]{COMMAND_GET_NOTIFICATION_ATTRIBUTES,
                value[4], value[5], value[6], value[7],
                ATTR_APP_IDENTIFIER,
                ATTR_TITLE, max0, max1,
                ATTR_SUBTITLE, max0, max1,
                ATTR_MESSAGE, max0, max1,
                ATTR_MESSAGE_SIZE,
                ATTR_DATE});
    }

    /**
     * Collects a Get Notification Attributes reply, which may come in several packets, and hands it
     * on once its six attributes are all in.
     */
    private void onDataSource(byte[] value) {
        if (value == null) {
            return;
        }
        // Each packet is appended to what came before, and the reply is parsed again from its
        // first byte every time.
        mDataSource.write(value, 0, value.length);
        byte[] reply = mDataSource.toByteArray();
        // Data that does not start with command 0 is dropped, and with it any part of a reply
        // collected so far.
        if (reply.length == 0 || reply[0] != COMMAND_GET_NOTIFICATION_ATTRIBUTES) {
            mDataSource.reset();
            return;
        }
        // Six slots, indexed by attribute id 0 to 5. Attributes missing from the reply stay null.
        String[] attributes = new String[ATTR_DATE + 1];
        // Byte 0 is the command and bytes 1 to 4 are the UID, so the attributes begin at 5.
        int pos = 5;
        for (int i = 0; i < attributes.length; i++) {
            // The reply is incomplete: keep the bytes and wait for the next packet.
            if (pos + 3 > reply.length) {
                return;
            }
            int id = reply[pos];
            // Each attribute is an id, a 2-byte little-endian length and the value; e.g. length
            // bytes 2C 01 give 300.
            int length = (reply[pos + 1] & 0xff) | (reply[pos + 2] & 0xff) << 8;
            if (pos + 3 + length > reply.length) {
                return;
            }
            // An unknown id is skipped but still counts toward the six.
            if (id >= 0 && id < attributes.length) {
                attributes[id] = new String(reply, pos + 3, length, StandardCharsets.UTF_8);
            }
            pos += 3 + length;
        }
        // Anything after the sixth attribute is dropped with the buffer.
        mDataSource.reset();
        // The raw UID bytes go to the sender, and the decoded int goes to the callback.
        byte[] uid = Arrays.copyOfRange(reply, 1, 5);
        AncsLog.d("Notification " + uidAt(reply, 1) + " from " + attributes[ATTR_APP_IDENTIFIER]);
        if (sCallback != null) {
            sCallback.onRecvNotifyAttrib(uidAt(reply, 1), attributes[ATTR_TITLE], attributes[ATTR_SUBTITLE],
                    attributes[ATTR_MESSAGE], attributes[ATTR_MESSAGE_SIZE], attributes[ATTR_DATE]);
        }
        if (sSender != null) {
            sSender.send(attributes[ATTR_APP_IDENTIFIER], uid, attributes[ATTR_TITLE],
                    attributes[ATTR_MESSAGE], attributes[ATTR_DATE]);
        }
    }

    private void notifyState(BluetoothGatt gatt, int state) {
        if (sCallback != null) {
            sCallback.onConnectionStateChange(gatt.getDevice().getAddress(), state);
        }
    }

    private BluetoothGattService service(UUID uuid) {
        if (mClient == null || !mServicesReady) {
            return null;
        }
        return mClient.getGatt().getService(uuid);
    }

    private BluetoothGattCharacteristic characteristic(UUID serviceUuid, UUID uuid) {
        BluetoothGattService service = service(serviceUuid);
        return service != null ? service.getCharacteristic(uuid) : null;
    }

    public static int uidAt(byte[] value, int offset) {
        // Reads 4 bytes little endian from offset: 01 02 00 00 gives 513. value must hold at least
        // offset + 4 bytes.
        return (value[offset] & 0xff) | (value[offset + 1] & 0xff) << 8
                | (value[offset + 2] & 0xff) << 16 | (value[offset + 3] & 0xff) << 24;
    }
}
