package com.normezo.watch.ancsclient;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The one GATT connection to the iPhone. Its writes go out one at a time, each after the previous
 * one is confirmed, and every GATT event reaches the state machine and the custom callbacks.
 */
public class AncsGattClient {

    /**
     * The standard Client Characteristic Configuration descriptor, written to turn notifications
     * on or off.
     */
    static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Static, so callbacks added before any connection also get the events of later ones.
     */
    private static final List<BluetoothGattCallback> sCustomCallbacks = new ArrayList<>();
    private static AncsGattClient sClient;

    private final BluetoothGattCallback mOwner;
    private BluetoothGatt mGatt;
    /**
     * True from the start of a write until its onCharacteristicWrite or onDescriptorWrite, or
     * until it fails to start.
     */
    private boolean mBusy;

    /** A GATT write that reports whether it went out; a write that did not is not waited for. */
    private interface Write {
        boolean start();
    }

    private final List<Write> mWrites = new ArrayList<>();

    private final BluetoothGattCallback mDispatcher = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A disconnect drops the pending writes and the wait, because no confirmation will
            // come; otherwise later writes would never start.
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                synchronized (AncsGattClient.this) {
                    mWrites.clear();
                    mBusy = false;
                }
            }
            // The owner hears each event before the custom callbacks do.
            mOwner.onConnectionStateChange(gatt, status, newState);
            for (BluetoothGattCallback callback : customCallbacks()) {
                callback.onConnectionStateChange(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mOwner.onServicesDiscovered(gatt, status);
            for (BluetoothGattCallback callback : customCallbacks()) {
                callback.onServicesDiscovered(gatt, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mOwner.onCharacteristicChanged(gatt, characteristic);
            for (BluetoothGattCallback callback : customCallbacks()) {
                callback.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            mOwner.onCharacteristicWrite(gatt, characteristic, status);
            for (BluetoothGattCallback callback : customCallbacks()) {
                callback.onCharacteristicWrite(gatt, characteristic, status);
            }
            // This runs only after the callbacks. A write they enqueue waits behind mBusy and
            // starts here, in order.
            writeDone();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            mOwner.onDescriptorWrite(gatt, descriptor, status);
            for (BluetoothGattCallback callback : customCallbacks()) {
                callback.onDescriptorWrite(gatt, descriptor, status);
            }
            writeDone();
        }
    };

    private AncsGattClient(BluetoothGattCallback owner) {
        mOwner = owner;
    }

    /** Connects to the device, closing an earlier connection; null when the connection can't start. */
    static synchronized AncsGattClient connect(Context context, BluetoothDevice device, boolean le,
                                               BluetoothGattCallback owner) {
        // Only one connection exists at a time. The previous one is closed even when this one
        // fails, which leaves none.
        destroy();
        AncsGattClient client = new AncsGattClient(owner);
        // le forces the LE transport; otherwise the system picks the transport.
        client.mGatt = le ? device.connectGatt(context, false, client.mDispatcher, BluetoothDevice.TRANSPORT_LE)
                : device.connectGatt(context, false, client.mDispatcher);
        if (client.mGatt == null) {
            return null;
        }
        sClient = client;
        return client;
    }

    public static synchronized void destroy() {
        if (sClient != null) {
            sClient.mGatt.disconnect();
            sClient.mGatt.close();
            sClient = null;
        }
    }

    public static void addCustomCallback(BluetoothGattCallback callback) {
        synchronized (sCustomCallbacks) {
            sCustomCallbacks.add(callback);
        }
    }

    private static List<BluetoothGattCallback> customCallbacks() {
        synchronized (sCustomCallbacks) {
            // A copy, so dispatch runs outside the lock and a callback may add another callback
            // without breaking the loop.
            return new ArrayList<>(sCustomCallbacks);
        }
    }

    BluetoothGatt getGatt() {
        return mGatt;
    }

    /** Turns the characteristic's notifications on or off, here and in its configuration descriptor. */
    void setNotification(final BluetoothGattCharacteristic characteristic, final boolean enable) {
        enqueue(new Write() {
            @Override
            public boolean start() {
                BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                // The local flag is set first. Without a configuration descriptor the write is
                // skipped and not waited for.
                if (!mGatt.setCharacteristicNotification(characteristic, enable) || config == null) {
                    return false;
                }
                config.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                return mGatt.writeDescriptor(config);
            }
        });
    }

    void write(final BluetoothGattCharacteristic characteristic, final byte[] value) {
        enqueue(new Write() {
            @Override
            public boolean start() {
                characteristic.setValue(value);
                return mGatt.writeCharacteristic(characteristic);
            }
        });
    }

    private void enqueue(Write write) {
        synchronized (this) {
            mWrites.add(write);
        }
        startNext();
    }

    private void writeDone() {
        synchronized (this) {
            mBusy = false;
        }
        startNext();
    }

    private void startNext() {
        while (true) {
            Write write;
            synchronized (this) {
                if (mBusy || mWrites.isEmpty()) {
                    return;
                }
                // Taken and marked busy under the lock, but started outside it, so GATT callbacks
                // on another thread can take the lock meanwhile.
                write = mWrites.remove(0);
                mBusy = true;
            }
            // A write that did not start frees the queue at once, and the loop tries the next one.
            // A started write ends the loop, since mBusy stays set.
            if (!write.start()) {
                AncsLog.w("GATT write did not start");
                synchronized (this) {
                    mBusy = false;
                }
            }
        }
    }
}
