/*
 * Bound Android service that lets client modules send data items over a BLE link and receive the
 * items addressed to them, keyed by module name. Each binder call is posted to a Handler created
 * in onCreate, so the listener maps and the callback list are changed and read on that one thread,
 * in the order the calls were posted. Outgoing items pass through sendDataInternal, which hands
 * them to the BLE transfer singleton only while the bond type read from system settings is 2.
 * Incoming BLE items come back through mBLETransforListener and go to the data listener registered
 * under the item's module name. The BLE transfer is started and given that listener by a start
 * command with status 1, and is stopped by status 0 or when the service is destroyed.
 */
package com.normezo.watch.ble.trasnfer;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.ArrayMap;
import android.util.Log;

import com.normezo.watch.ble.listener.BLETransforListener;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.ITransportCallbackListener;
import com.normezo.watch.transport.ITransportChannelListener;
import com.normezo.watch.transport.ITransportDataListener;
import com.normezo.watch.transport.ITransportDataService;
import com.normezo.watch.transport.TransportDataItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BLETransportService extends Service {
    private static final String TAG = "Trans-Service";
    private static final String ACTION_SERVICE_START = "com.normezo.watch.transport.BLETransportService.Start";
    /**
     * Created in onCreate and set to null in onDestroy, after its pending work is cleared.
     */
    private Handler mHandler;
    /**
     * One listener per module name; registering the same name again replaces the earlier listener.
     */
    private Map<String, ITransportDataListener> mDataListeners = new ArrayMap<>();

    private Map<String, ITransportChannelListener> mChannelListeners = new ArrayMap<>();

    private ContentObserver mDeviceBondTypeObserver;
    /**
     * Mirrors the system setting, refreshed by the observer; 0 is logged as no bond, and 2 is the
     * only value that lets data go out.
     */
    private int mDeviceBondType = 0;
    /**
     * A plain list, so the same callback registered twice is held twice.
     */
    private List<ITransportCallbackListener> mDataSendResultCallbacks = new ArrayList<ITransportCallbackListener>();
    /**
     * Each method only posts its work and returns at once, so the caller never waits for the map
     * or list update to happen.
     */
    private IBinder mTransportBinder = new ITransportDataService.Stub() {

        @Override
        public void registerDataListener(final String moduleName,
                final ITransportDataListener listener) throws RemoteException {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Log.d(TAG, "Register DataListener, Module : " + moduleName + ", " + listener);
                    mDataListeners.put(moduleName, listener);
                }
            });

        }

        @Override
        public void unregisterDataListener(final String moduleName)
                throws RemoteException {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Unregistering an unknown module is only logged, not treated as an error.
                    if (!mDataListeners.containsKey(moduleName)) {
                        Log.d(TAG, "Unregister DataListener, Module : " + moduleName
                                + " isn't exist");
                        return;
                    }
                    mDataListeners.remove(moduleName);
                    Log.d(TAG, "Unregister DataListener, Module : " + moduleName);
                }
            });

        }

        @Override
        public void sendData(final TransportDataItem dataItem) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    sendDataInternal(dataItem);
                }
            });
        }

        @Override
        public void sendDataTo(String target, TransportDataItem dataItem) {
            // The BLE link has one peer, the phone.
            sendData(dataItem);
        }

        // Component names are not recorded; the call does nothing.
        @Override
        public void registerComponentName(ComponentName componentName, String moduleName) {
        }

        @Override
        public void registerChannelListener(final String moduleName,
                                            final ITransportChannelListener channelListener) throws RemoteException {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Log.d(TAG, "Register ChannelListener, Module : " + moduleName + ", " + channelListener);
                    mChannelListeners.put(moduleName, channelListener);
                }
            });

        }

        @Override
        public void unregisterChannelListener(final String moduleName) throws RemoteException {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (!mChannelListeners.containsKey(moduleName)) {
                        Log.d(TAG, "Unregister ChannelListener, Module : " + moduleName + " isn't exist");
                        return;
                    }
                    mChannelListeners.remove(moduleName);
                    Log.d(TAG, "Unregister ChannelListener, Module : " + moduleName);
                }
            });
        }

        @Override
        public void registersendCallbackListener(final ITransportCallbackListener callbackListener)
                throws RemoteException {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Log.d(TAG, "Register SendResultCallback : " + callbackListener);
                    mDataSendResultCallbacks.add(callbackListener);
                }
            });
        }

        @Override
        public void unregistersendCallbackListener(final ITransportCallbackListener callbackListener)
                throws RemoteException {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    for (ITransportCallbackListener registered : mDataSendResultCallbacks) {
                        // Matching falls back to comparing binders because a remote caller may
                        // pass a different proxy object for the same callback on each call.
                        if (registered == callbackListener || (registered != null && callbackListener != null
                                && registered.asBinder() == callbackListener.asBinder())) {
                            Log.d(TAG, "Unregister SendResultCallback : " + callbackListener);
                            // Returning right after the remove stops the for-each loop from
                            // stepping on after the list changed, and it means only the first
                            // match is removed.
                            mDataSendResultCallbacks.remove(registered);
                            return;
                        }
                    }
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mTransportBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "BLETransportService onCreate!!");
        // A Handler made with no looper uses the current thread's looper, which for onCreate is
        // the main thread; it must exist before the observer below, which runs on it.
        mHandler = new Handler();
        // Reads the setting once up front, because the observer only reports later changes.
        updateBondType();
        registerDeviceBondTypeObserver();
        // Only fetches the singleton; the BLE link is not started and has no listener until a
        // start command with status 1 arrives.
        initBleDataTransfor(this);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "DataTransportService onDestroy");
        // Drops posted binder work and data deliveries that have not run yet, so none of them runs
        // after teardown.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        stopForeground(true);
        destroyBleDataTransfor();
        unregisterDeviceBondTypeObserver();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "DataTransportService onStartCommand flags = " + flags + " startId = "
                + startId + " intent: " + intent);
        // START_STICKY lets the system restart the service with a null intent, which
        // onBleStartCommand ignores.
        startForegroundWithNotification();
        sendBroadcast(new Intent(ACTION_SERVICE_START));
        onBleStartCommand(intent);
        return START_STICKY;
    }

    private void updateBondType() {
        // Falls back to 0 when the setting has never been written.
        mDeviceBondType = Settings.System.getInt(getContentResolver(),
                "com.normezo.watch.key.DEVICE_BOND_TYPE", 0);
    }

    private void registerDeviceBondTypeObserver() {
        // Changes are delivered on mHandler, so mDeviceBondType is updated on the same thread that
        // sendDataInternal reads it from.
        mDeviceBondTypeObserver = new ContentObserver(mHandler) {

            @Override
            public void onChange(boolean selfChange) {
                updateBondType();
                Log.d(TAG, "KEY_DEVICE_BOND_TYPE changed to "
                        + mDeviceBondType);
            }
        };
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor("com.normezo.watch.key.DEVICE_BOND_TYPE"), true,
                mDeviceBondTypeObserver);
    }

    private void unregisterDeviceBondTypeObserver() {
        getContentResolver().unregisterContentObserver(mDeviceBondTypeObserver);
    }

    private void startForegroundWithNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("Wearable Transport Service").setSmallIcon(17301594)
                .setWhen(System.currentTimeMillis()).setOngoing(true);
        startForeground(8888, builder.build());
    }

    private void onBleStartCommand(final Intent ret) {
        if (ret == null) {
            return;
        }
        final String action = ret.getAction();
        // Start commands with any other action only bring the service to the foreground.
        if (!"action.normezo.ble.set_status".equals(action)) {
            return;
        }
        // A missing extra yields -1, which matches neither case, so nothing changes.
        switch (ret.getIntExtra("key_ble_set_status", -1)) {
            case 0: {
                Log.d(TAG, "onBleStartCommand stopBleDataTransfor.");
                stopBleDataTransfor();
            }
            break;
            case 1: {
                Log.d(TAG, "onBleStartCommand startBleDataTransfor.");
                startBleDataTransfor();
            }
            break;
        }
    }

    public void sendDataInternal(TransportDataItem dataItem) {
        Log.d(TAG, "SendData : " + dataItem);
        // For example, with bond type 2 the item goes to the BLE layer; with 0 a failure is
        // logged; with any other value the item is dropped without a log entry.
        switch (mDeviceBondType) {
            case 2:
                try {
                    bleDataTransfor.sendData(dataItem);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "SendDataException", e);
                }
                break;

            case 0:
                Log.d(TAG, "SendData : Fail! no device bond. " + dataItem);
                break;

            default:
                break;
        }
    }

    private void onDataArrivedInternal(final Object object) {
        // Delivery is posted to the same handler as the registrations, so it sees the listener map
        // as of the time it runs.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                String moduleName = null;
                try {
                    // A non-item object throws ClassCastException here and an unregistered module
                    // leaves listener null; both end in the catch and are only logged.
                    TransportDataItem dataItem = (TransportDataItem) object;
                    moduleName = dataItem.getModuleName();
                    ITransportDataListener listener = mDataListeners.get(moduleName);
                    Log.d(TAG, "OnData Arrived : " + dataItem + ", To : " + moduleName + ", " + listener);
                    listener.onDataReceived(dataItem);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "OnDataArrivedException", e);
                    // A dead listener means its process is gone, so its entry is dropped; if the
                    // cast failed, moduleName is still null and nothing is removed.
                    if (e instanceof DeadObjectException) {
                        mDataListeners.remove(moduleName);
                    }
                }
            }
        });
    }

    /**
     * Only received data is acted on; channel availability and send results from the BLE layer are
     * not forwarded to the registered channel or send-result listeners.
     */
    private BLETransforListener mBLETransforListener = new BLETransforListener() {
        @Override
        public void onChannelAvailable(boolean available) {
        }

        @Override
        public void onSendResult(DataTransportResult result) {
        }

        @Override
        public void recevierBLEData(TransportDataItem stringItem) {
            Log.d(TAG, "mBLETransforListener recevierBLEData.");
            onDataArrivedInternal(stringItem);
        }
    };

    private void initBleDataTransfor(Context context) {
        Log.d(TAG, "initBleDataTransfor.");
        bleDataTransfor = BLEDataTransfor.getInstance(context);
    }

    private void startBleDataTransfor() {
        Log.d(TAG, "startBleDataTransfor.");
        // The link is started before the listener is attached.
        bleDataTransfor.start();
        bleDataTransfor.setBLEListener(mBLETransforListener);
    }

    private void stopBleDataTransfor() {
        Log.d(TAG, "stopBleDataTransfor.");
        bleDataTransfor.stop();
        // Clearing the listener stops later BLE data from being posted to this service.
        bleDataTransfor.setBLEListener(null);
    }

    private void destroyBleDataTransfor() {
        Log.d(TAG, "destroyDataTransfor.");
        // Stops the link first so the listener is detached before the reference is cleared; only
        // onCreate obtains the singleton again.
        stopBleDataTransfor();
        bleDataTransfor = null;
    }

    /**
     * Set in onCreate and cleared in onDestroy; the start, stop and send paths all go through it.
     */
    private BLEDataTransfor bleDataTransfor;
}
