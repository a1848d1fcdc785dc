package com.normezo.watch.ble.trasnfer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.normezo.watch.ancsclient.AncsCallback;
import com.normezo.watch.ancsclient.AncsConsumer;
import com.normezo.watch.ancsclient.AncsSender;
import com.normezo.watch.ble.SampleGattAttributes;
import com.normezo.watch.ble.dbOp;
import com.normezo.watch.ble.listener.BLETransforListener;
import com.normezo.watch.ble.parse.BLECommunicates;
import com.normezo.watch.ble.parse.BLEDataParser;
import com.normezo.watch.ble.parse.BLESupportModuleName;
import com.normezo.watch.ble.profile.BLEProfileConstant;
import com.normezo.watch.ble.protocaltools.BLEComm11;
import com.normezo.watch.ble.protocaltools.BLEComm13;
import com.normezo.watch.ble.protocaltools.BLEComm51;
import com.normezo.watch.ble.protocaltools.BLECommAPDU;
import com.normezo.watch.ble.protocaltools.BLECommUnionpay;
import com.normezo.watch.ble.protocaltools.BLECommVoiceReceive;
import com.normezo.watch.ble.protocaltools.BLECommVoiceSend;
import com.normezo.watch.ble.protocaltools.BleURLDownload;
import com.normezo.watch.ble.receiver.BLEMessageReceiver;
import com.normezo.watch.ble.utils.BLEDBUtils;
import com.normezo.watch.ble.utils.CompanionVersionUtils;
import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.utils.Constants;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

/**
 * The GATT server of the BLE link to the phone: it opens the normezo service with the
 * characteristics of {@link SampleGattAttributes}, hands what the phone writes to the comm objects
 * and BLECommunicates, and sends their packets back as notifications.
 */
public class BLEDataTransfor {
    private static final String TAG = "ble_BLEDataTransfor";
    public static boolean DEBUG = true;

    private static final int MSG_CANCEL_STATUS_RESET = 3;
    private static final int MSG_PAIRING_START = 7;
    private static final int MSG_PAIRING_FINISH = 8;
    private static final int MSG_RECOVER_DATA = 9;
    private static final int MSG_AFTER_CONNECTED = 106;

    private static BLEDataTransfor sInstance;
    private static boolean sActive = false;

    public static BluetoothGattServer sGattServer;
    public static boolean mCtrlConnected = false;

    /**
     * Each device field holds the last device that wrote to that characteristic, and replies on
     * that channel go to it. All of them are cleared on disconnect, stop and unbind.
     */
    public static BluetoothDevice mBluetoothDevice_newlywrite;
    public static BluetoothDevice mBluetoothDevice_phone;
    public static BluetoothDevice mBluetoothDevice_comm10;
    public static BluetoothDevice mBluetoothDevice_comm11;
    public static BluetoothDevice mBluetoothDevice_comm12;
    public static BluetoothDevice mBluetoothDevice_comm13;
    public static BluetoothDevice mBluetoothDevice_comm51;
    public static BluetoothDevice mBluetoothDevice_commAPDU;
    public static BluetoothDevice mBluetoothDevice_commVoiceSend;
    public static BluetoothDevice mBluetoothDevice_commVoiceReceive;
    public static BluetoothDevice mBluetoothDevice_commAlexaSend;
    public static BluetoothDevice mBluetoothDevice_commAlexaReceive;
    public static BluetoothDevice mBluetoothDevice_URLReceive;

    public static BluetoothGattCharacteristic mBluetoothGattCharacteristic_to_phone2;
    public static BluetoothGattCharacteristic mBluetoothGattCharacteristic_to_phone8;

    public Context mContex;
    public BLECommunicates bleCommunicates;
    public Handler mSimulatorHandler;

    private final BLEDataParser mBLEDataParser;
    private BLETransforListener mBLEListener;
    private BLEMessageReceiver mBLEMessageReceiver;
    private AncsConsumer mAncsConsumer;
    private BLEComm11 mComm11;
    private BLEComm13 mComm13;
    private BLEComm51 mComm51;
    private BLECommAPDU mCommAPDU;
    private BLECommUnionpay mCommUnionpay;
    private BLECommVoiceSend mCommVoiceSend;
    private BLECommVoiceSend mCommAlexaSend;
    private BLECommVoiceReceive mCommVoiceReceive;
    private BLECommVoiceReceive mCommAlexaReceive;
    private BleURLDownload mURLDownload;
    private final HashMap<UUID, BluetoothGattCharacteristic> mCharacteristics = new HashMap<>();
    private boolean mPairing = false;
    /**
     * -1 means no level has been sent yet.
     */
    private int mBatteryLevel = -1;

    private BLEDataTransfor(Context context) {
        // The singleton outlives its callers, so it keeps the application context whenever one is
        // available.
        mContex = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CompanionVersionUtils.init(mContex);
        // Messages are handled on the main thread, whatever thread posts them.
        mSimulatorHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CANCEL_STATUS_RESET:
                        Cha9_setCancelStatus("0");
                        break;
                    case MSG_PAIRING_START:
                        setPairing(true);
                        break;
                    case MSG_PAIRING_FINISH:
                        setPairing(false);
                        break;
                    case MSG_RECOVER_DATA:
                        sendRecoverData();
                        break;
                    case MSG_AFTER_CONNECTED:
                        bleCommunicates.ConfigSyn();
                        bleCommunicates.BlackListSyn(false);
                        updateNeedSubscribe();
                        break;
                }
            }
        };
        bleCommunicates = new BLECommunicates(mContex, this);
        mBLEDataParser = new BLEDataParser(this);
    }

    public static synchronized BLEDataTransfor getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BLEDataTransfor(context);
        }
        return sInstance;
    }

    public static BLEDataTransfor s() {
        return sInstance;
    }

    public static boolean isActive() {
        return sActive;
    }

    /**
     * Logs how far binding has got (1 connected, 3 login, 4 bonding, 5 bonded).
     */
    public static void markBondStatus(int status, String msg) {
        // This only logs. 0 marks a disconnect here, besides the stages listed above.
        Log.d(TAG, "markBondStatus " + status + " " + msg);
    }

    public static void removeSendTaskByMd5(String md5) {
        // These static helpers return quietly when no instance exists yet or the comm objects are
        // already cleared.
        BLEDataTransfor t = sInstance;
        if (t == null) {
            return;
        }
        if (t.mComm11 != null) {
            t.mComm11.removeTask(md5);
        }
        if (t.mComm13 != null) {
            t.mComm13.removeTask(md5);
        }
    }

    public static boolean containsKeyId(String keyId) {
        BLEDataTransfor t = sInstance;
        if (t == null) {
            return false;
        }
        return (t.mComm11 != null && t.mComm11.containsKeyId(keyId))
                || (t.mComm13 != null && t.mComm13.containsKeyId(keyId));
    }

    public synchronized void start() {
        if (sActive) {
            return;
        }
        Log.d(TAG, "start");
        BluetoothManager manager = (BluetoothManager) mContex.getSystemService(Context.BLUETOOTH_SERVICE);
        sGattServer = manager.openGattServer(mContex, mGattServerCallback);
        if (sGattServer == null) {
            Log.e(TAG, "openGattServer failed.");
            return;
        }
        // The service must be added before the lookups below, because getCharacteristic reads the
        // map that createService() fills.
        sGattServer.addService(createService());
        mBluetoothGattCharacteristic_to_phone2 = getCharacteristic(SampleGattAttributes.UUID_NORMEZO_COMM2);
        mBluetoothGattCharacteristic_to_phone8 = getCharacteristic(SampleGattAttributes.UUID_NORMEZO_COMM8);

        mComm11 = new BLEComm11(mContex);
        mComm13 = new BLEComm13(mContex);
        mComm51 = new BLEComm51(mContex);
        mCommAPDU = new BLECommAPDU(mContex);
        mCommUnionpay = new BLECommUnionpay(mContex);
        mCommVoiceSend = new BLECommVoiceSend(mContex, BLESupportModuleName.DATA_TYPE_HMICE);
        mCommAlexaSend = new BLECommVoiceSend(mContex, BLESupportModuleName.DATA_TYPE_ALEXA);
        mCommVoiceReceive = new BLECommVoiceReceive(mContex, BLESupportModuleName.DATA_TYPE_HMICE);
        mCommAlexaReceive = new BLECommVoiceReceive(mContex, BLESupportModuleName.DATA_TYPE_ALEXA);
        mURLDownload = new BleURLDownload(mContex);
        mCommAPDU.setAPDUDataListener(mAPDUDataListener);
        mCommUnionpay.setAPDUDataListener(mUnionpayDataListener);
        mCommVoiceReceive.setVoiceDataReceiveListener(new VoiceListener(BLESupportModuleName.HMICE_MODULE_NAME));
        mCommAlexaReceive.setVoiceDataReceiveListener(new VoiceListener(BLESupportModuleName.MODULE_NAME_ALEXA));
        mURLDownload.setURLDataListener(mURLDataListener);

        mAncsConsumer = new AncsConsumer(mContex);
        // DEBUG is handed on to the ANCS consumer.
        mAncsConsumer.setAncsSettings(new AncsSender(mContex), null, DEBUG);
        mAncsConsumer.setAncsCallback(mAncsCallback);
        mAncsConsumer.start(true);

        mBLEMessageReceiver = new BLEMessageReceiver(this, mContex);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction("com.normezo.watch.action.music_control_off");
        filter.addAction("com.huamni.watch.jinliang.text");
        filter.addAction("com.normezo.watch.datasend");
        filter.addAction("com.normezo.watch.datasend_ios_direct");
        filter.addAction("com.normezo.watch.datasend_ios_direct8");
        filter.addAction("action_normezo_ios_ancs_block");
        filter.addAction("action_normezo_ios_ancs_del_to_phone");
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BLEProfileConstant.ACTION_NORMEZO_FILE_ARRIVED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(BLEProfileConstant.BROAD_CAST_ACTION_SYNC_SUCCESS);
        filter.addAction(BLEProfileConstant.BROAD_CAST_ACTION_SYNC_FAILED);
        filter.addAction("com.normezo.watch.ble.PING_APP");
        mContex.registerReceiver(mBLEMessageReceiver, filter);

        bleCommunicates.getVersion();
        bleCommunicates.setbluetoothmac();
        bleCommunicates.readInternalStorage();
        dbOp.getInstance(mContex).saveWatchConfig();
        // sActive is set only at the end, so a failed openGattServer leaves the object inactive
        // and start() can be called again.
        sActive = true;
    }

    public synchronized void stop() {
        if (!sActive) {
            return;
        }
        Log.d(TAG, "stop");
        // sActive is cleared first so that a nested or repeated stop() returns early.
        sActive = false;
        // Logging out happens while the comm objects still exist, so each of them hears
        // onChannelAvailable(false) before it is destroyed.
        setLoginStatus(false);
        // This drops pending delayed work, such as the recover-data report or the cancel-status
        // reset, so none of it runs after the server is closed.
        mSimulatorHandler.removeCallbacksAndMessages(null);
        if (mBLEMessageReceiver != null) {
            mContex.unregisterReceiver(mBLEMessageReceiver);
            mBLEMessageReceiver = null;
        }
        if (mAncsConsumer != null) {
            mAncsConsumer.stop();
            mAncsConsumer = null;
        }
        mComm11.destroy();
        mComm13.destroy();
        mComm51.destroy();
        mCommAPDU.destroy();
        mCommUnionpay.destroy();
        mCommVoiceSend.destroy();
        mCommAlexaSend.destroy();
        mCommVoiceReceive.destroy();
        mCommAlexaReceive.destroy();
        mComm11 = null;
        mComm13 = null;
        mComm51 = null;
        mCommAPDU = null;
        mCommUnionpay = null;
        mCommVoiceSend = null;
        mCommAlexaSend = null;
        mCommVoiceReceive = null;
        mCommAlexaReceive = null;
        mURLDownload = null;
        bleCommunicates.terminalBigDataTransfor();
        // The server is closed only after the comm objects are gone. From here on, notify() sees a
        // null server and sends nothing.
        sGattServer.close();
        sGattServer = null;
        mCharacteristics.clear();
        mBluetoothGattCharacteristic_to_phone2 = null;
        mBluetoothGattCharacteristic_to_phone8 = null;
        clearDevices();
    }

    private BluetoothGattService createService() {
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString(SampleGattAttributes.UUID_NORMEZO_SERVICE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        String[] uuids = {
                SampleGattAttributes.UUID_NORMEZO_COMM2, SampleGattAttributes.UUID_NORMEZO_COMM8,
                SampleGattAttributes.UUID_NORMEZO_COMM9, SampleGattAttributes.UUID_NORMEZO_COMM10,
                SampleGattAttributes.UUID_NORMEZO_COMM11, SampleGattAttributes.UUID_NORMEZO_COMM12,
                SampleGattAttributes.UUID_NORMEZO_COMM13, SampleGattAttributes.UUID_NORMEZO_COMM20,
                SampleGattAttributes.UUID_NORMEZO_COMM51,
                SampleGattAttributes.UUID_NORMEZO_COMM_APDU_RECEIVE,
                SampleGattAttributes.UUID_NORMEZO_COMM_APDU_SEND,
                SampleGattAttributes.UUID_NORMEZO_COMM_VOICE_SEND,
                SampleGattAttributes.UUID_NORMEZO_COMM_VOICE_RECEIVE,
                SampleGattAttributes.UUID_NORMEZO_COMM_ALEXA_SEND,
                SampleGattAttributes.UUID_NORMEZO_COMM_ALEXA_RECEIVE,
                SampleGattAttributes.UUID_NORMEZO_URL_DATA_RECEIVE};
        // The map is rebuilt on every start(), since stop() clears it together with the server.
        mCharacteristics.clear();
        for (String uuid : uuids) {
            // Every characteristic gets the same properties and permissions: read, write with and
            // without response, and notify.
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                            | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            // Each characteristic carries one descriptor with the UUID_Descriptor UUID, which the
            // phone writes to subscribe.
            c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(SampleGattAttributes.UUID_Descriptor),
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(c);
            mCharacteristics.put(c.getUuid(), c);
        }
        // comm9 is readable at once, holding the stored bond status followed by the cancel status
        // as one string.
        getCharacteristic(SampleGattAttributes.UUID_NORMEZO_COMM9).setValue(
                BLEDBUtils.Cha9_getBondStatus(mContex) + BLEDBUtils.Cha9_getCancelStatus(mContex));
        return service;
    }

    private BluetoothGattCharacteristic getCharacteristic(String uuid) {
        return mCharacteristics.get(UUID.fromString(uuid));
    }

    private static void clearDevices() {
        mBluetoothDevice_newlywrite = null;
        mBluetoothDevice_phone = null;
        mBluetoothDevice_comm10 = null;
        mBluetoothDevice_comm11 = null;
        mBluetoothDevice_comm12 = null;
        mBluetoothDevice_comm13 = null;
        mBluetoothDevice_comm51 = null;
        mBluetoothDevice_commAPDU = null;
        mBluetoothDevice_commVoiceSend = null;
        mBluetoothDevice_commVoiceReceive = null;
        mBluetoothDevice_commAlexaSend = null;
        mBluetoothDevice_commAlexaReceive = null;
        mBluetoothDevice_URLReceive = null;
    }

    private final BluetoothGattServerCallback mGattServerCallback = new BluetoothGattServerCallback() {
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
            Log.d(TAG, "onConnectionStateChange " + device + " newState " + newState);
            // A connect only hands the device to ANCS. Login to the comm channels waits for the
            // phone's cmd_connected.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                markBondStatus(1, "GATT connected " + device);
                if (mAncsConsumer != null) {
                    mAncsConsumer.connectDevice(device);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                markBondStatus(0, "GATT disconnected " + device);
                // A disconnect logs out and forgets every remembered device, so the phone has to
                // write and log in again after reconnecting.
                setLoginStatus(false);
                clearDevices();
            }
        }

        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset,
                                                BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value == null) {
                value = new byte[0];
            } else if (offset > 0) {
                // Long reads arrive in pieces, each with a growing offset. For a 30-byte value at
                // offset 22, the last 8 bytes are returned. An offset at or past the end returns
                // an empty array instead of throwing.
                value = offset < value.length ? Arrays.copyOfRange(value, offset, value.length) : new byte[0];
            }
            sGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
        }

        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId,
                                                 BluetoothGattCharacteristic characteristic, boolean preparedWrite,
                                                 boolean responseNeeded, int offset, byte[] value) {
            if (responseNeeded && sGattServer != null) {
                // The response echoes the written bytes and is sent before the empty check, so the
                // phone sees success even for writes that are then ignored.
                sGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            }
            if (value == null || value.length == 0) {
                return;
            }
            // Only non-empty writes update the last writer. Replies that have no channel device
            // fall back to this one.
            mBluetoothDevice_newlywrite = device;
            onCharacteristicWrite(device, characteristic.getUuid().toString(), value);
        }

        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor,
                                             boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            if (responseNeeded && sGattServer != null) {
                // Descriptor writes, including notification subscriptions, are only acknowledged
                // and never stored. notify() sends without checking whether the phone subscribed.
                sGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);
            }
        }

        @Override
        public void onMtuChanged(BluetoothDevice device, int mtu) {
            Log.d(TAG, "onMtuChanged " + mtu);
            // The comm objects are created together in start() and cleared together in stop(), so
            // mComm11 being non-null stands for all of them.
            if (mComm11 != null) {
                mComm11.onMtuChanged(mtu);
                mComm13.onMtuChanged(mtu);
                mComm51.onMtuChanged(mtu);
                mCommAPDU.onMtuChanged(mtu);
                mCommUnionpay.onMtuChanged(mtu);
                mCommVoiceSend.onMtuChanged(mtu);
                mCommAlexaSend.onMtuChanged(mtu);
                mCommVoiceReceive.onMtuChanged(mtu);
                mCommAlexaReceive.onMtuChanged(mtu);
                mURLDownload.setMTU(mtu);
            }
        }
    };

    /**
     * Routes a write of the phone to the part that reads that characteristic. On comm2 and comm8
     * every write starts with the id byte (SampleGattAttributes.idcmd), as the watch's own
     * notifications there do.
     */
    private void onCharacteristicWrite(BluetoothDevice device, String uuid, byte[] value) {
        // mComm11 is null before start() and after stop(), so writes arriving then are dropped.
        if (mComm11 == null) {
            return;
        }
        if (SampleGattAttributes.UUID_NORMEZO_COMM2.equals(uuid)) {
            mBluetoothDevice_phone = device;
            // The caller drops empty writes, so value holds at least the id byte. Stripping it can
            // still leave an empty payload, for example when a 1-byte write becomes 0 bytes.
            bleCommunicates.processing(Arrays.copyOfRange(value, 1, value.length), 2, mBLEListener);
        } else if (SampleGattAttributes.UUID_NORMEZO_COMM8.equals(uuid)) {
            mBluetoothDevice_phone = device;
            bleCommunicates.processing(Arrays.copyOfRange(value, 1, value.length), 8, mBLEListener);
        } else if (SampleGattAttributes.UUID_NORMEZO_COMM10.equals(uuid)) {
            // Each branch remembers the writing device for its channel before passing on the
            // bytes, so replies go to the device that wrote last.
            mBluetoothDevice_comm10 = device;
            bleCommunicates.processing_BIG_Data(value, mBLEListener);
        } else if (SampleGattAttributes.UUID_NORMEZO_COMM11.equals(uuid)) {
            mBluetoothDevice_comm11 = device;
            mComm11.onDataReceive(value);
        } else if (SampleGattAttributes.UUID_NORMEZO_COMM12.equals(uuid)) {
            mBluetoothDevice_comm12 = device;
            bleCommunicates.processing_Bytes(value, mBLEListener);
        } else if (SampleGattAttributes.UUID_NORMEZO_COMM13.equals(uuid)) {
            mBluetoothDevice_comm13 = device;
            mComm13.onDataReceive(value);
        } else if (SampleGattAttributes.UUID_NORMEZO_COMM51.equals(uuid)) {
            mBluetoothDevice_comm51 = device;
            mComm51.onDataReceive(value);
        } else if (SampleGattAttributes.UUID_NORMEZO_COMM_APDU_RECEIVE.equals(uuid)) {
            mBluetoothDevice_commAPDU = device;
            // UnionPay packages are typed 0x10..0x19, plain APDU packages 0..8.
            if ((value[0] & 0xF0) == 0x10) {
                mCommUnionpay.onPackageReceive(value);
            } else {
                mCommAPDU.onPackageReceive(value);
            }
        } else if (SampleGattAttributes.UUID_NORMEZO_COMM_VOICE_SEND.equals(uuid)) {
            mBluetoothDevice_commVoiceSend = device;
            mCommVoiceSend.onPackageReceive(value);
        } else if (SampleGattAttributes.UUID_NORMEZO_COMM_VOICE_RECEIVE.equals(uuid)) {
            mBluetoothDevice_commVoiceReceive = device;
            mCommVoiceReceive.onPackageReceive(value);
        } else if (SampleGattAttributes.UUID_NORMEZO_COMM_ALEXA_SEND.equals(uuid)) {
            mBluetoothDevice_commAlexaSend = device;
            mCommAlexaSend.onPackageReceive(value);
        } else if (SampleGattAttributes.UUID_NORMEZO_COMM_ALEXA_RECEIVE.equals(uuid)) {
            mBluetoothDevice_commAlexaReceive = device;
            mCommAlexaReceive.onPackageReceive(value);
        } else if (SampleGattAttributes.UUID_NORMEZO_URL_DATA_RECEIVE.equals(uuid)) {
            mBluetoothDevice_URLReceive = device;
            mURLDownload.onDataReceived(value);
        } else {
            // Writes to characteristics without a handler, such as comm9, comm20 or APDU send, are
            // only logged.
            Log.d(TAG, "write to " + SampleGattAttributes.lookup(uuid, uuid) + " ignored.");
        }
    }

    private void notify(String uuid, BluetoothDevice device, byte[] data) {
        BluetoothGattCharacteristic c = getCharacteristic(uuid);
        BluetoothGattServer server = sGattServer;
        // Sends before start(), after stop(), or with no known device are dropped without notice.
        if (server == null || c == null || device == null) {
            return;
        }
        // The value is stored on the shared characteristic, so a read request afterwards returns
        // the last data sent on that channel.
        c.setValue(data);
        // The false flag sends a notification rather than an indication, so no confirmation from
        // the phone is awaited.
        server.notifyCharacteristicChanged(device, c, false);
    }

    public void Cha9_sendData(BluetoothDevice device, byte[] data) {
        notify(SampleGattAttributes.UUID_NORMEZO_COMM9, device, data);
    }

    public void Cha10_sendData(BluetoothDevice device, byte[] data) {
        notify(SampleGattAttributes.UUID_NORMEZO_COMM10, device, data);
    }

    public void Cha11_sendData(BluetoothDevice device, byte[] data) {
        notify(SampleGattAttributes.UUID_NORMEZO_COMM11, device, data);
    }

    public void Cha12_sendData(BluetoothDevice device, byte[] data) {
        notify(SampleGattAttributes.UUID_NORMEZO_COMM12, device, data);
    }

    public void Cha13_sendData(BluetoothDevice device, byte[] data) {
        notify(SampleGattAttributes.UUID_NORMEZO_COMM13, device, data);
    }

    public void Cha51_sendData(BluetoothDevice device, byte[] data) {
        notify(SampleGattAttributes.UUID_NORMEZO_COMM51, device, data);
    }

    public void ChaAPDU_sendData(BluetoothDevice device, byte[] data) {
        notify(SampleGattAttributes.UUID_NORMEZO_COMM_APDU_SEND, device, data);
    }

    public void ChaURLDownload_sendData(BluetoothDevice device, byte[] data) {
        notify(SampleGattAttributes.UUID_NORMEZO_URL_DATA_RECEIVE, device, data);
    }

    public void ChaVoiceSend_sendData(BluetoothDevice device, byte[] data) {
        notify(SampleGattAttributes.UUID_NORMEZO_COMM_VOICE_SEND, device, data);
    }

    public void ChaVoiceSend_sendData_Alexa(BluetoothDevice device, byte[] data) {
        notify(SampleGattAttributes.UUID_NORMEZO_COMM_ALEXA_SEND, device, data);
    }

    public void ChaVoiceReceive_sendData(BluetoothDevice device, byte[] data) {
        notify(SampleGattAttributes.UUID_NORMEZO_COMM_VOICE_RECEIVE, device, data);
    }

    public void ChaVoiceReceive_sendData_Alexa(BluetoothDevice device, byte[] data) {
        notify(SampleGattAttributes.UUID_NORMEZO_COMM_ALEXA_RECEIVE, device, data);
    }

    public void Cha9_setBondStatus() {
        BLEDBUtils.Cha9_setBondStatus(mContex);
        updateCha9Value();
    }

    public void Cha9_setCancelStatus(String status) {
        BLEDBUtils.Cha9_setCancelStatus(mContex, status);
        updateCha9Value();
    }

    private void updateCha9Value() {
        // The characteristic is null while the server is not running. The status is still stored
        // and is picked up by createService() on the next start().
        BluetoothGattCharacteristic c = getCharacteristic(SampleGattAttributes.UUID_NORMEZO_COMM9);
        if (c != null) {
            c.setValue(BLEDBUtils.Cha9_getBondStatus(mContex) + BLEDBUtils.Cha9_getCancelStatus(mContex));
        }
    }

    /**
     * The phone has logged in (cmd_connected) or the link is gone: the comm channels open or
     * close, and the watch modules hear of it.
     */
    public void setLoginStatus(boolean login) {
        // The comm objects are told the state on every call, even a repeated one. The setting, the
        // broadcast and the listener fire only when the state really changes.
        boolean changed = mCtrlConnected != login;
        mCtrlConnected = login;
        // The device that wrote to comm2 or comm8 is preferred. Otherwise the last device that
        // wrote anything is used. Either may be null.
        BluetoothDevice device = mBluetoothDevice_phone != null ? mBluetoothDevice_phone : mBluetoothDevice_newlywrite;
        if (mComm11 != null) {
            mComm11.checkSupportVersion();
            mComm13.checkSupportVersion();
            mComm11.onChannelAvailable(login, device);
            mComm13.onChannelAvailable(login);
            mComm51.onChannelAvailable(login);
            mCommAPDU.onChannelAvailable(login);
            mCommUnionpay.onChannelAvailable(login);
            mCommVoiceSend.onChannelAvailable(login, device);
            mCommAlexaSend.onChannelAvailable(login, device);
            mCommVoiceReceive.onChannelAvailable(login);
            mCommAlexaReceive.onChannelAvailable(login);
            mURLDownload.onChannelAvailable(login);
        }
        if (!changed) {
            return;
        }
        Settings.System.putInt(mContex.getContentResolver(), Constants.CONN_BLE_CTRL, login ? 1 : 0);
        Intent intent = new Intent(Constants.ACTION_DEVICE_CONNECTION_CHANGED_IOS);
        intent.putExtra(Constants.CONN_BLE_CTRL, login);
        mContex.sendBroadcast(intent);
        if (mBLEListener != null) {
            mBLEListener.onChannelAvailable(login);
        }
    }

    /**
     * Bonding to a new phone starts (true) or its first sync has ended (false).
     */
    public void setPairing(boolean pairing) {
        if (mPairing == pairing) {
            return;
        }
        mPairing = pairing;
        Intent intent = new Intent(Constants.ACTION_PAIRING);
        // The extra is the inverse of pairing: ending a pairing broadcasts finished = true.
        intent.putExtra(Constants.EXTRA_PAIRING_FINISHED, !pairing);
        mContex.sendBroadcast(intent);
    }

    /** Answers the phone's cmd_connected. */
    public void sendConnectecd() {
        sendCmd(BLECommunicates.CMD_CONNECTED);
    }

    public void sendData(TransportDataItem item) {
        mBLEDataParser.dispathMessageReceived(item);
    }

    public void setBLEListener(BLETransforListener listener) {
        mBLEListener = listener;
        bleCommunicates.setBLEListener(listener);
        mBLEDataParser.setBLEListener(listener);
    }

    /** The phone unbound the watch: log out, drop the bond and the link. */
    public void stopByUnbind() {
        // The device is captured first because clearDevices() below nulls both candidates.
        BluetoothDevice device = mBluetoothDevice_phone != null ? mBluetoothDevice_phone : mBluetoothDevice_newlywrite;
        setLoginStatus(false);
        Settings.System.putInt(mContex.getContentResolver(), Constants.KEY_DEVICE_BOND_TYPE,
                Constants.VALUE_DEVICE_BOND_TYPE_NONE);
        if (sGattServer != null && device != null) {
            // This drops the GATT link itself, which onConnectionStateChange then reports as a
            // disconnect.
            sGattServer.cancelConnection(device);
        }
        clearDevices();
    }

    /** Subscribes ANCS, and AMS when music control is on, after the phone's config arrived. */
    public void updateNeedSubscribe() {
        if (mAncsConsumer == null) {
            return;
        }
        mAncsConsumer.subScribeAncsService();
        // Any value other than "true", ignoring case, unsubscribes AMS. That includes a missing
        // setting, because equalsIgnoreCase(null) is false.
        if ("true".equalsIgnoreCase(WatchSettings.get(mContex.getContentResolver(),
                "normezo.watch.music_controller.enable"))) {
            mAncsConsumer.amsStartSubscributeTask();
        } else {
            mAncsConsumer.amsUnSubscibuteTask();
        }
    }

    public void startAMSSubScibuteSerivce() {
        if (mAncsConsumer != null) {
            mAncsConsumer.amsStartSubscributeTask();
        }
    }

    public void AncsPerform(int notificationUid, int command) {
        if (mAncsConsumer != null) {
            // The consumer takes the command first and the notification uid second, the reverse of
            // this method's parameters.
            mAncsConsumer.AncsPerform(command, notificationUid);
        }
    }

    public void setVolumUp() {
        if (mAncsConsumer != null) {
            mAncsConsumer.handleIncreaseVoice();
        }
    }

    public void setVolumnDown() {
        if (mAncsConsumer != null) {
            mAncsConsumer.handleReduceVoice();
        }
    }

    /** Asks the phone to ring. */
    public void findPhone() {
        sendCmd(BLECommunicates.CMD_FIND_PHONE);
    }

    /** Tells the phone the watch got its find request ('0') or was found ('1'). */
    public void findWatchResponse(byte[] response) {
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();
        // The list is the command followed by the raw response bytes.
        cmds.add(BLECommunicates.CMD_FIND_WATCH.getBytes());
        cmds.add(response);
        bleCommunicates.sendData(cmds);
    }

    public void pingAPP() {
        pingAPP(false);
    }

    /** Wakes the phone app, when it is logged in or when asked to anyway. */
    public void pingAPP(boolean force) {
        // force sends the ping even when the phone is not logged in.
        if (mCtrlConnected || force) {
            sendCmd("ping_app");
        }
    }

    /** A DataSyncAppOK / DataSyncAppFail of the sport or health app. */
    public void handleSyncData(Context context, Intent intent, boolean success) {
        String pkg = intent.getStringExtra(BLEProfileConstant.KEY_DATA_SYNC_APP_PKG_NAME);
        int status = success ? BLEProfileConstant.SYNC_STATUS_SUCCESS : BLEProfileConstant.SYNC_STATUS_FAIL;
        // Results from any other package are ignored.
        if (BLEProfileConstant.PACKAGE_NAME_SPORT.equals(pkg)) {
            BLEDBUtils.setSportDataSyncStatus(context, status);
        } else if (BLEProfileConstant.PACKAGE_NAME_HEALTH.equals(pkg)) {
            BLEDBUtils.setHealthyDataSyncStatus(context, status);
        }
    }

    public void sendRecoverDataDelay() {
        // Removing the pending message first means repeated calls within 2 seconds collapse into
        // one report, sent 2 seconds after the last call.
        mSimulatorHandler.removeMessages(MSG_RECOVER_DATA);
        mSimulatorHandler.sendEmptyMessageDelayed(MSG_RECOVER_DATA, 2000);
    }

    /** Reports the backup result (sport, health) to the phone once both apps have answered. */
    private void sendRecoverData() {
        // The report goes out only when the stored statuses say it is due. Otherwise the call does
        // nothing.
        if (!BLEDBUtils.checkSyncDataIsNeedSend(mContex)) {
            return;
        }
        String[] status = BLEDBUtils.getSyncDataBytesArray(mContex);
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();
        cmds.add(BLECommunicates.CMD_BACKUP_RESULT.getBytes());
        // status[0] is the sport result and status[1] the health result, each sent as its own
        // element after the command.
        cmds.add(status[0].getBytes());
        cmds.add(status[1].getBytes());
        bleCommunicates.sendData(cmds);
        BLEDBUtils.setRecoverDataStatus(mContex, false);
        // Both results go back to NO_RESULT so the next report again waits for both apps.
        BLEDBUtils.setSportDataSyncStatus(mContex, BLEProfileConstant.SYNC_STATUS_NO_RESULT);
        BLEDBUtils.setHealthyDataSyncStatus(mContex, BLEProfileConstant.SYNC_STATUS_NO_RESULT);
    }

    /** Battery level (on comm20) when it changed. */
    public void sendBatteryInfoToIos(Intent battery, int reason) {
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0 || scale <= 0) {
            return;
        }
        // This scales the reading to a percentage: level 45 with scale 50 gives 90. Integer
        // division rounds down.
        level = level * 100 / scale;
        // mBatteryLevel starts at -1 and a valid level is never negative, so the first reading is
        // always sent. After that, only a changed percentage is sent.
        if (level == mBatteryLevel) {
            return;
        }
        mBatteryLevel = level;
        sendComm20(new byte[]{BLEProfileConstant.TYPE_BATTERY_LEVEL, (byte) level});
    }

    /** Charging state (on comm20) after the charger was plugged in or out. */
    public void syncBatterInfoToIos(Context context, int reason) {
        // Registering a null receiver returns the current sticky battery intent without
        // subscribing to it. A null result is treated as unplugged.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 when running on battery, and any nonzero plug type counts as
        // connected.
        int plugged = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) : 0;
        sendComm20(new byte[]{BLEProfileConstant.TYPE_CHARGING_STATUS, plugged != 0
                ? BLEProfileConstant.TYPE_CHARGING_STATUS_CONNECTED
                : BLEProfileConstant.TYPE_CHARGING_STATUS_DISCONNECTED});
    }

    private void sendComm20(byte[] data) {
        // Battery and charging updates are sent only while the phone is logged in. Otherwise they
        // are silently dropped.
        if (!mCtrlConnected) {
            return;
        }
        BluetoothDevice device = mBluetoothDevice_phone != null ? mBluetoothDevice_phone : mBluetoothDevice_newlywrite;
        notify(SampleGattAttributes.UUID_NORMEZO_COMM20, device, data);
    }

    private void sendCmd(String cmd) {
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();
        try {
            // Every Java platform must support UTF-8, so the catch branch is not expected to run.
            cmds.add(cmd.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return;
        }
        // Commands are encoded with EncodeDic and always go out on channel 2.
        bleCommunicates.onWriteData(bleCommunicates.EncodeDic(cmds), 2);
    }

    public AncsConsumer getAncsConSumer() {
        return mAncsConsumer;
    }

    public BLEComm11 getComm11() {
        return mComm11;
    }

    public BLEComm13 getComm13() {
        return mComm13;
    }

    public BLECommAPDU getCommAPDU() {
        return mCommAPDU;
    }

    public BLECommUnionpay getCommUnionpay() {
        return mCommUnionpay;
    }

    public BLECommVoiceSend getCommVoiceSend() {
        return mCommVoiceSend;
    }

    public BLECommVoiceSend getCommAlexaSend() {
        return mCommAlexaSend;
    }

    /** Keeps the ANCS link state in the setting that the sync policy reads. */
    private final AncsCallback mAncsCallback = new AncsCallback() {
        @Override
        public void onRecvNotifyAttrib(int notificationUID, String strTitle, String strSubTitle, String strMessage,
                                       String strMsgSize, String strDateTime) {
        }

        @Override
        public boolean onRecvNotifyCharacter(int eventID, int eventFlags, int categoryID, int categoryCount, int nUID) {
            // Every event is accepted. Only the connection state below is acted on.
            return true;
        }

        @Override
        public void onConnectionStateChange(String address, int nNewState) {
            // Any state other than STATE_CONNECTED is stored as 0.
            Settings.System.putInt(mContex.getContentResolver(), Constants.CONN_ANCS,
                    nNewState == AncsCallback.STATE_CONNECTED ? 1 : 0);
        }

        @Override
        public void onServiceChanged() {
        }
    };

    private void deliver(String module, String action, DataBundle bundle) {
        // Data is dropped when no listener has been set.
        if (mBLEListener != null) {
            mBLEListener.recevierBLEData(BLEDataParser.transforToDataItem(module, action, bundle));
        }
    }

    /** An APDU from the phone app for the secure element; the answer comes back as oma.rpdu. */
    private final BLECommAPDU.APDUDataListener mAPDUDataListener = new BLECommAPDU.APDUDataListener() {
        @Override
        public void onApduDataReceive(byte type, byte[] data) {
            // Only PACKAGE_APDU packages are forwarded. Other package types are ignored here.
            if (type != BLECommAPDU.PackageType.PACKAGE_APDU) {
                return;
            }
            DataBundle bundle = new DataBundle();
            bundle.putByteArray("oma_command", data);
            deliver(BLESupportModuleName.MOUDLE_COMPANION, "com.normezo.watch.companion.transport.oma.apdu", bundle);
        }
    };

    /** UnionPay open / transmit / close from the phone app; the answers come back as *.response. */
    private final BLECommAPDU.APDUDataListener mUnionpayDataListener = new BLECommAPDU.APDUDataListener() {
        @Override
        public void onApduDataReceive(byte type, byte[] data) {
            String action;
            // Only 0x10, 0x14 and 0x16 are forwarded. Other types in the 0x10 range reach this
            // channel and are dropped.
            switch (type) {
                case 0x10:
                    action = BLESupportModuleName.ACTION_UNIONPAY_OPEN;
                    break;
                case 0x14:
                    action = BLESupportModuleName.ACTION_UNIONPAY_CLOSE;
                    break;
                case 0x16:
                    action = BLESupportModuleName.ACTION_UNIONPAY_TRANSMIT;
                    break;
                default:
                    return;
            }
            DataBundle bundle = new DataBundle();
            bundle.putByteArray("data", data);
            deliver(BLESupportModuleName.MOUDLE_COMPANION, action, bundle);
        }
    };

    /** Text (type 0) or voice (type 1) from the phone for the voice assistant of that channel. */
    private class VoiceListener implements BLECommVoiceReceive.VoiceDataReceiveListener {
        private final String mModule;

        VoiceListener(String module) {
            mModule = module;
        }

        @Override
        public void onDataReceive(byte type, byte[] data) {
            DataBundle bundle = new DataBundle();
            // Text is decoded with the platform default charset, which is UTF-8 on Android. Both
            // forms use the same key, and no action is set.
            if (type == 0) {
                bundle.putString(BLESupportModuleName.KEY_HMICE, new String(data));
            } else {
                bundle.putByteArray(BLESupportModuleName.KEY_HMICE, data);
            }
            deliver(mModule, null, bundle);
        }
    }

    private final BleURLDownload.URLDataListener mURLDataListener = new BleURLDownload.URLDataListener() {
        @Override
        public void onCMDReceiveFromIOS(byte[] cmd) {
            DataBundle bundle = new DataBundle();
            bundle.putByteArray(BLESupportModuleName.KEY_URL_DOWNLOAD_CMD, cmd);
            deliver(BLESupportModuleName.MODULE_NAME_URL_DOWNLOAD, BLESupportModuleName.ACTION_URL_DOWNLOAD_CMD, bundle);
        }

        @Override
        public void onDataReceiveFromIOS(byte[] data, byte[] urlMD5, int segmentType, int segmentInd) {
            DataBundle bundle = new DataBundle();
            bundle.putByteArray(BLESupportModuleName.KEY_URL_DOWNLOAD, data);
            bundle.putByteArray(BLESupportModuleName.KEY_URL_DOWNLOAD_URLMD5, urlMD5);
            bundle.putInt(BLESupportModuleName.KEY_URL_DOWNLOAD_URLMD5_SEGMENT_TYPE, segmentType);
            bundle.putInt(BLESupportModuleName.KEY_URL_DOWNLOAD_SEGMENT_IND, segmentInd);
            deliver(BLESupportModuleName.MODULE_NAME_URL_DOWNLOAD, BLESupportModuleName.ACTION_URL_DOWNLOAD, bundle);
        }
    };
}
