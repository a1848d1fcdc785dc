/*
 * Runs a sticky foreground Android service that carries data items between client modules and one
 * bonded device, over either a DataTransactor link or a BLE transfer. The DEVICE_BOND_TYPE system
 * setting picks the outgoing route. An observer keeps mDeviceBondType current, and
 * sendDataInternal reads it for each item. Clients register through the binder for incoming data
 * (keyed by module name), channel-availability changes and send results. Events from both
 * transports are posted to one Handler, and that thread is the only one that reads or changes the
 * listener tables, so they need no locking.
 */
package com.normezo.watch.transport;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.normezo.watch.ble.listener.BLETransforListener;
import com.normezo.watch.ble.trasnfer.BLEDataTransfor;
import com.solvodor.iwds.DeviceDescriptor;
import com.solvodor.iwds.datatransactor.DataTransactor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataTransportService extends Service {

    private static final String ACTION_SERVICE_START = "com.normezo.watch.transport.DataTransportService.Start";// 服务启动广播
    private static final String TAG = "Trans-Service";
    private static final String TRANSACTOR_UUID = "5a177e43-82e6-d483-b7e3-d7072047e3cc";

    /**
     * Created in onCreate on the service's main thread. Every binder call and transport event is
     * posted here, so the three listener collections below are only touched on this thread.
     */
    private Handler mHandler;
    /**
     * Last availability reported by either transport; a newly registered channel listener is told
     * this value at once.
     */
    private boolean mChannelAvailable = false;
    private ContentObserver mDeviceBondTypeObserver;
    /**
     * Refreshed from Settings.System by the bond-type observer. Any value other than 1 or 2 makes
     * sendDataInternal drop the item.
     */
    private int mDeviceBondType = 0;//0: none, 1: DataTransactor, 2: BLE
    /**
     * Module name to the listeners for that module; one module can hold several listeners,
     * including the same one twice.
     */
    private final Map<String, List<ITransportDataListener>> mDataListeners = new ArrayMap<>();
    private final Map<String, List<ITransportChannelListener>> mChannelListeners = new ArrayMap<>();
    /**
     * Shared by both transports: a send result from DataTransactor or BLE goes to every callback
     * here, whatever module sent the item.
     */
    private final List<ITransportCallbackListener> mDataSendResultCallbacks = new ArrayList<>();

    //BLE ------------------------------------------
    private BLEDataTransfor bleDataTransfor;

    /**
     * Stops BLE first so its listener is detached before the reference is dropped.
     */
    private void destroyBleDataTransfor() {
        Log.d(TAG, "destroyDataTransfor.");
        stopBleDataTransfor();
        bleDataTransfor = null;
    }

    /**
     * Must run after updateBondType, because it reads mDeviceBondType. BLE starts only if the bond
     * type is not DataTransactor (1) and Bluetooth is on at this moment. Later bond-type changes
     * only update the field; they neither start nor stop BLE.
     */
    private void initBleDataTransfor(Context context) {
        Log.d(TAG, "initBleDataTransfor.");
        bleDataTransfor = BLEDataTransfor.getInstance(context);
        if (mDeviceBondType != 1 && BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_ON) {
            startBleDataTransfor();
        }
    }

    /**
     * The intent is null when the system restarts the sticky service, and a missing extra reads as
     * -1; both fall through with no change. Unlike initBleDataTransfor, this path starts BLE
     * regardless of bond type or adapter state.
     */
    private void onBleStartCommand(Intent intent) {
        if (intent != null && "action.normezo.ble.set_status".equals(intent.getAction())) {
            switch (intent.getIntExtra("key_ble_set_status", -1)) {
                case 0:
                    Log.d(TAG, "onBleStartCommand stopBleDataTransfor.");
                    stopBleDataTransfor();
                    return;
                case 1:
                    Log.d(TAG, "onBleStartCommand startBleDataTransfor.");
                    startBleDataTransfor();
                    return;
                default:
                    return;
            }
        }
    }
    /**
     * Stores the state on the calling thread, then notifies every module's listeners on the
     * handler thread.
     */
    private void onChannelAvailableInternal(final boolean isAvailable) {
        mChannelAvailable = isAvailable;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "OnChannelAvailable : " + isAvailable);
                for (List<ITransportChannelListener> listeners : mChannelListeners.values()) {
                    try {
                        for (Iterator<ITransportChannelListener> iterator = listeners
                                .iterator(); iterator.hasNext();) {
                            ITransportChannelListener listener = iterator.next();
                            try {
                                listener.onChannelChanged(isAvailable);
                            } catch (DeadObjectException e) {
                                e.printStackTrace();
                                // A DeadObjectException means the listener's process is gone, so
                                // it is dropped through the iterator, which avoids a
                                // ConcurrentModificationException.
                                iterator.remove();
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "OnChannelChangedErr", e);
                    }
                }
            }
        });
    }

    /**
     * Bridges BLE events into the same dispatch paths that DataTransactor uses, so clients cannot
     * tell which transport delivered an item.
     */
    private BLETransforListener mBLETransforListener = new BLETransforListener() {

        @Override
        public void recevierBLEData(TransportDataItem data) {
            Log.d(TAG, "mBLETransforListener recevierBLEData.");
            onDataArrivedInternal(data);
        }

        @Override
        public void onChannelAvailable(boolean available) {
            onChannelAvailableInternal(available);
        }

        @Override
        public void onSendResult(final DataTransportResult result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "BLE Send Result : " + result.getDataItem() + "," + result);
                    for (Iterator<ITransportCallbackListener> iterator = mDataSendResultCallbacks
                            .iterator(); iterator.hasNext();) {
                        ITransportCallbackListener callback = iterator.next();
                        try {
                            callback.onResultBack(result);
                        }catch(Exception e){
                            e.printStackTrace();
                            Log.e(TAG, "OnSendResultException", e);

                            // Every failure is logged, but only a dead remote is removed; a
                            // callback that throws anything else stays registered.
                            if (e instanceof DeadObjectException) {
                                iterator.remove();
                            }
                        }
                    }
                }
            });
        }

    };


    /**
     * Receives Object because DataTransactor hands over untyped items; if the cast fails, the
     * outer catch logs it and the item is dropped.
     */
    private void onDataArrivedInternal(final Object object) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TransportDataItem dataItem = (TransportDataItem) object;
                    String target = dataItem.getModuleName();
                    List<ITransportDataListener> listeners = mDataListeners.get(target);
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "OnDataArrived : " + dataItem + ", Listeners : " + listeners);
                        Log.d(TAG, dataItem.getData()+"");
                    }
                    // An item for a module with no registered listener is discarded, not queued.
                    if (listeners == null || listeners.size() <= 0) {
                        return;
                    }

                    for (Iterator<ITransportDataListener> iterator = listeners
                            .iterator(); iterator.hasNext();) {
                        ITransportDataListener listener = iterator.next();
                        Log.d(TAG, "OnDataArrived Listener : " + listener);
                        try {
                            listener.onDataReceived(dataItem);
                        } catch (DeadObjectException e) {
                            e.printStackTrace();
                            iterator.remove();
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "OnDataArrivedErr", e);
                }
            }
        });
    }

    /**
     * Every client shares the same binder instance.
     */
    public IBinder onBind(Intent intent) {
        return mTransportBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "DataTransportService onCreate!!");
        mHandler = new Handler();
        // Order matters: the bond type is read before BLE decides whether to start, and the
        // handler exists before the observer and the transactor can post to it.
        updateBondType();
        registerDeviceBondTypeObserver();
        mTransactor = new DataTransactor(this, mTransactorCallback, TRANSACTOR_UUID);
        mTransactor.start();
        initBleDataTransfor(this);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "DataTransportService onDestroy");
        // Drops queued dispatches and registrations so nothing runs against the transports being
        // stopped below.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        stopForeground(true);
        mTransactor.stop();
        destroyBleDataTransfor();
        unregisterDeviceBondTypeObserver();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "DataTransportService onStartCommand flags = " + flags + " startId = " + startId + " intent: " + intent);
        // Called on every start request; the notification id stays the same, so repeated calls
        // keep a single notification.
        startForegroundWithNotification();
        sendBroadcast(new Intent(ACTION_SERVICE_START));
        // Lets a start intent with the BLE set-status action switch the BLE transfer on or off.
        onBleStartCommand(intent);
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, which onBleStartCommand tolerates.
        return START_STICKY;
    }

    private void registerDeviceBondTypeObserver() {
        // Passing mHandler makes onChange run on the handler thread, the same thread that reads
        // mDeviceBondType in sendDataInternal.
        mDeviceBondTypeObserver = new ContentObserver(mHandler) {
            @Override
            public void onChange(boolean selfChange) {
                updateBondType();
                Log.d(TAG, "KEY_DEVICE_BOND_TYPE changed to " + mDeviceBondType);
            }
        };

        final ContentResolver contentResolver = getContentResolver();
        // The second argument (notifyForDescendants = true) also reports changes to URIs below
        // this setting's URI.
        contentResolver.registerContentObserver(
                Settings.System.getUriFor("com.normezo.watch.key.DEVICE_BOND_TYPE"), true,
                mDeviceBondTypeObserver);
    }

    private void startBleDataTransfor() {
        Log.d(TAG, "startBleDataTransfor.");
        bleDataTransfor.start();
        // Attaching the listener routes BLE data, channel and send-result events into this
        // service.
        bleDataTransfor.setBLEListener(mBLETransforListener);
    }

    private void startForegroundWithNotification() {
        // The notification is ongoing with no content text.
        startForeground(8888, buildNotification(this, true, null));
    }

    /**
     * The notification that keeps the transport in the foreground, here and in the phone app's
     * AppInitService.
     */
    public static Notification buildNotification(Context context, boolean ongoing, String contentText) {
        return new NotificationCompat.Builder(context)
                .setContentTitle("Normezo Transport Service")
                .setContentText(contentText)
                .setSmallIcon(17301594)
                .setWhen(System.currentTimeMillis())
                .setOngoing(ongoing)
                .build();
    }

    private void stopBleDataTransfor() {
        Log.d(TAG, "stopBleDataTransfor.");
        bleDataTransfor.stop();
        // Detaching here means BLE events that arrive after stopping no longer reach the listener
        // tables.
        bleDataTransfor.setBLEListener(null);
    }

    private void unregisterDeviceBondTypeObserver() {
        final ContentResolver contentResolver = getContentResolver();
        contentResolver.unregisterContentObserver(mDeviceBondTypeObserver);
    }
    /**
     * Returns 0 (no bond) if the setting has never been written.
     */
    private void updateBondType() {
        mDeviceBondType = Settings.System.getInt(getContentResolver(),
                "com.normezo.watch.key.DEVICE_BOND_TYPE", 0);
    }

    /**
     * Calls arrive on binder threads. Each method only posts its work to mHandler, so
     * registrations and sends are applied in arrival order on one thread.
     */
    private IBinder mTransportBinder = new ITransportDataService.Stub() {

        // Accepts the name and package and does nothing with them.
        @Override
        public void registerComponentName(ComponentName name, String pack) {

        }

        @Override
        public void registerDataListener(final String module, final ITransportDataListener listener) throws RemoteException {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Register DataListener, Module : " + module + ", " + listener);
                    List<ITransportDataListener> list = mDataListeners.get(module);
                    if (list == null) {
                        list = new ArrayList<ITransportDataListener>();
                        mDataListeners.put(module, list);
                    }
                    // No duplicate check: registering the same listener twice delivers each item
                    // to it twice.
                    list.add(listener);
                }
            });
        }

        @Override
        public void unregisterDataListener(final String module) throws RemoteException {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mDataListeners.containsKey(module)) {
                        Log.d(TAG, "Unregister DataListener, Module : " + module + " isn't exist");
                        return;
                    }
                    // Removes every listener of the module, not just one, since the call names no
                    // listener.
                    mDataListeners.remove(module);
                    Log.d(TAG, "Unregister DataListener, Module : " + module);
                }
            });
        }

        @Override
        public void registerChannelListener(final String module, final ITransportChannelListener listener) throws RemoteException {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Register ChannelListener, Module : " + module + ", " + listener);
                    // Tells the new listener the current state at once. Any exception, including a
                    // null listener, is ignored so that registration still proceeds.
                    try {
                        listener.onChannelChanged(mChannelAvailable);
                    } catch (Exception e) {
                    }

                    if (listener != null) {
                        List<ITransportChannelListener> list = mChannelListeners.get(module);
                        if (list == null) {
                            list = new ArrayList<ITransportChannelListener>();
                            mChannelListeners.put(module, list);
                        }
                        list.add(listener);
                    }
                }
            });
        }

        @Override
        public void unregisterChannelListener(final String module)
                throws RemoteException {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mChannelListeners.containsKey(module)) {
                        Log.d(TAG, "Unregister ChannelListener, Module : " + module + " isn't " + "exist");
                        return;
                    }
                    // Like data listeners, all channel listeners of the module are removed
                    // together.
                    mChannelListeners.remove(module);
                    Log.d(TAG, "Unregister ChannelListener, Module : " + module);
                }
            });
        }

        @Override
        public void registersendCallbackListener(final ITransportCallbackListener callback) throws RemoteException {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Register SendResultCallback : " + callback);
                    mDataSendResultCallbacks.add(callback);
                }
            });
        }

        @Override
        public void unregistersendCallbackListener(final ITransportCallbackListener callback) throws RemoteException {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (Iterator<ITransportCallbackListener> iterator = mDataSendResultCallbacks
                            .iterator(); iterator.hasNext();) {
                        ITransportCallbackListener registered = iterator.next();
                        // Callbacks match by identity or by the same underlying binder, since two
                        // proxies for one remote callback can be different objects.
                        if (registered == callback || (registered != null && callback != null
                                && registered.asBinder() == callback.asBinder())) {
                            Log.d(TAG, "Unregister SendResultCallback : " + callback);
                            iterator.remove();
                            // Only the first match is removed; a callback registered twice needs
                            // two unregister calls.
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void sendData(final TransportDataItem dataItem) {
            // Posting puts sends in order with bond-type updates, so each item uses the bond type
            // current when it is processed.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendDataInternal(dataItem);

                }
            });
        }

        @Override
        public void sendDataTo(String node, TransportDataItem dataItem) {
            // One device is linked at a time, so the item takes the same way as sendData.
            sendData(dataItem);
        }
    };

    private DataTransactor mTransactor;

    /**
     * DataTransactor events join the same availability and arrival paths as BLE, so dispatch code
     * is shared.
     */
    private DataTransactor.DataTransactorCallback mTransactorCallback = new DataTransactor.DataTransactorCallback() {

        @Override
        public void onChannelAvailable(boolean available) {
            onChannelAvailableInternal(available);
        }

        @Override
        public void onDataArrived(Object object) {
            onDataArrivedInternal(object);
        }

        @Override
        public void onLinkConnected(DeviceDescriptor descriptor, boolean connected) {
            Log.i(TAG, "OnLinkConnected : " + connected);
        }

        @Override
        public void onRecvFileProgress(int progress) {

        }

        @Override
        public void onSendFileProgress(int progress) {

        }

        @Override
        public void onSendResult(final DataTransactor.DataTransactResult transactResult) {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Wraps the transactor's result code and transferred object into the
                    // parcelable type that callbacks expect; the object is cast to
                    // TransportDataItem.
                    DataTransportResult result = new DataTransportResult((TransportDataItem) transactResult.getTransferedObject(), transactResult.getResultCode());
                    Log.d(TAG, "OnSendResult : " + result);
                    for (Iterator<ITransportCallbackListener> iterator = mDataSendResultCallbacks
                            .iterator(); iterator.hasNext();) {
                        ITransportCallbackListener callback = iterator.next();
                        try {
                            callback.onResultBack(result);
                        }catch (Exception e){
                            Log.e(TAG, "OnSendResultErr", e);

                            if (e instanceof DeadObjectException) {
                                iterator.remove();
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * Routes by mDeviceBondType: 1 goes to DataTransactor and 2 to BLE. 0 and any other value send
     * nothing, and no result callback is raised for them. A send exception is only logged, so
     * callers learn of that failure only if the transport reports a result itself.
     */
    public void sendDataInternal(final TransportDataItem dataItem) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "SendData : " + dataItem);
        }
        switch (mDeviceBondType) {
            case 0:
                Log.d(TAG, "SendData : Fail! no device bond. " + dataItem);
                break;
            case 1:
                try {
                    mTransactor.send(dataItem);
                }catch(Exception e){
                    e.printStackTrace();
                    Log.e(TAG, "SendDataException", e);
                }
                break;
            case 2:
                try {
                    bleDataTransfor.sendData(dataItem);
                }catch(Exception e){
                    e.printStackTrace();
                    Log.e(TAG, "SendDataException", e);
                }
                break;
        }
    }
}
