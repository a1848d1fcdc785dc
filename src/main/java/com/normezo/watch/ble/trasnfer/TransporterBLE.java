/*
 * Gives each named module a Transporter that talks to a separately bound BLE transport service
 * through AIDL interfaces. get returns one instance per module from a weakly held static hub, and
 * once per process registers a broadcast receiver that asks every live instance to connect when
 * the service announces its start. connectTransportService binds the service, then registers this
 * instance's binder stubs so that send results, channel changes and received data come back and
 * are passed on to the listeners the module added. send wraps an action and a bundle in a
 * TransportDataItem and later matches its result to a callback by the item's create time.
 */
package com.normezo.watch.ble.trasnfer;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.util.LongSparseArray;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.ITransportCallbackListener;
import com.normezo.watch.transport.ITransportChannelListener;
import com.normezo.watch.transport.ITransportDataListener;
import com.normezo.watch.transport.ITransportDataService;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Config;
import com.normezo.watch.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Instances are made only through get, so each module name maps to at most one live instance at a
 * time. All connection state is per instance, while the receiver and the hub are shared by every
 * instance.
 */
public class TransporterBLE extends Transporter {

    /**
     * Action used to resolve the service intent in connectTransportService; the start broadcast
     * listened for in get is this string followed by ".Start".
     */
    private static final String ACTION_TRANSPORT_SERVICE = "com.normezo.watch.transport.BLETransportService";

    public static final boolean DEBUG = Config.isDebug();

    private static final String TAG = "Transporter-BLE";

    /**
     * Created and registered on the application context by the first get call, then reused for the
     * life of the process.
     */
    private static TransportServiceStartReceiver mTransportServiceReceiver;

    /**
     * Maps module name to its instance. Weak references let an instance nobody else holds be
     * collected; get then makes a fresh one, and the start receiver skips cleared entries.
     */
    private static Map<String, WeakReference<Transporter>> sTransporterHub = new ArrayMap<>();

    private String mModuleName;

    /**
     * Log tag made by appending the module name with no separator, so a module named "health" logs
     * as "Transporter-BLEhealth".
     */
    private String mModuleTag;

    private Context mContext;

    private ITransportDataService mTransportService;

    private Intent mTransportServiceIntent;

    /**
     * Kept so that disconnectTransportService unbinds the same connection object that bindService
     * was given; a new one is made on each bind.
     */
    private ServiceConnection mTransportServiceConnection;

    /**
     * Set before bindService is called and cleared when the bind returns false, when the service
     * connects or disconnects, or in disconnectTransportService; it stops a second bind from
     * starting while one is pending.
     */
    private boolean mIsTransportServiceConnecting;

    private boolean mIsTransportServiceConnected;

    private List<ChannelListener> mChannelListeners = new ArrayList<>();

    private List<DataListener> mDataReceiveListeners = new ArrayList<>();

    /**
     * Pending send callbacks, keyed by the create time of the item they were sent with; guarded by
     * synchronizing on the array itself.
     */
    private LongSparseArray<DataSendResultCallback> mDataSendResultCallbacks = new LongSparseArray<>();

    private List<ServiceConnectionListener> mServiceConnectionListeners = new ArrayList<>();

    private TransporterBLE(Context context, String moduleName) {
        this.mContext = context;
        this.mModuleName = moduleName;
        this.mModuleTag = TAG + moduleName;
    }

    /**
     * If the hub has no entry for the module, or its referent has been collected, a new instance
     * is created and stored, replacing the stale reference. The receiver check runs on every call
     * but registers only once.
     */
    public static Transporter get(@NonNull Context context, @NonNull String module) {

        WeakReference<Transporter> tempReference = sTransporterHub.get(module);

        Transporter transporter = tempReference != null ? tempReference.get() : null;

        if (transporter == null) {
            transporter = new TransporterBLE(context, module);
            sTransporterHub.put(module, new WeakReference<>(transporter));
        }

        if (mTransportServiceReceiver == null) {
            mTransportServiceReceiver = new TransportServiceStartReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.normezo.watch.transport.BLETransportService.Start");
            context.getApplicationContext().registerReceiver(mTransportServiceReceiver, intentFilter);
        }

        return transporter;
    }

    /**
     * Registered with the service for all send results, not per module; a result reaches a
     * callback only if its create time is still in this instance's pending map.
     */
    private ITransportCallbackListener mServiceDataSendResultListener = new ITransportCallbackListener.Stub() {

        @Override
        public void onResultBack(DataTransportResult result) throws RemoteException {
            if (DEBUG) {
                Log.d(mModuleTag, "OnResult : " + result.getDataItem() + "," + result.toString());
            }

            long itemCreateTime = result.getDataItem().getCreateTime();

            // Pending callbacks are keyed by the item's create time. A result whose time has no
            // entry is dropped, and each callback fires at most once because it is removed when it
            // is taken.
            DataSendResultCallback callback;
            synchronized (mDataSendResultCallbacks) {
                callback = mDataSendResultCallbacks.get(itemCreateTime);
                mDataSendResultCallbacks.remove(itemCreateTime);
            }

            if (callback != null) {
                callback.onResultBack(result);
            }
        }
    };

    /**
     * Passes each received item to every data listener in the order they were added; the action is
     * read only for logging.
     */
    private ITransportDataListener mServiceDataReceiveListener = new ITransportDataListener.Stub() {
        @Override
        public void onDataReceived(TransportDataItem item) throws RemoteException {

            String itemAction = item.getAction();

            if (DEBUG) {
                Log.d(mModuleTag, "OnDataReceived Action : " + itemAction);
            }

            if (mDataReceiveListeners.size() > 0) {
                for (DataListener listener : mDataReceiveListeners) {
                    listener.onDataReceived(item);
                }
            }
        }
    };

    /**
     * Passes each channel availability change to every channel listener in the order they were
     * added.
     */
    private ITransportChannelListener mServiceChannelListener = new ITransportChannelListener.Stub() {
        @Override
        public void onChannelChanged(boolean available) {
            if (DEBUG) {
                Log.d(mModuleTag, "OnChannelChanged Available : " + available);
            }

            if (mChannelListeners.size() > 0) {
                for (ChannelListener channelListener : mChannelListeners) {
                    channelListener.onChannelChanged(available);
                }
            }
        }
    };

    /**
     * Internal fan-out point: the binding code calls this one listener, and it forwards each event
     * to every connection listener the module added.
     */
    private ServiceConnectionListener mServiceServiceConnectionListener = new ServiceConnectionListener() {
        @Override
        public void onServiceConnected(Bundle bundle) {
            if (DEBUG) {
                Log.d(mModuleTag, "Transport Service Connected : " + bundle);
            }

            if (mServiceConnectionListeners.size() > 0) {
                for (ServiceConnectionListener connectionListener : mServiceConnectionListeners) {
                    connectionListener.onServiceConnected(bundle);
                }
            }
        }

        @Override
        public void onServiceConnectionFailed(ConnectionResult result) {
            if (DEBUG) {
                Log.w(mModuleTag, "Transport Service Connect Failed : " + result);
            }

            if (mServiceConnectionListeners.size() > 0) {
                for (ServiceConnectionListener connectionListener : mServiceConnectionListeners) {
                    connectionListener.onServiceConnectionFailed(result);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ConnectionResult result) {
            if (DEBUG) {
                Log.d(mModuleTag, "Transport Service Disconnected : " + result);
            }

            if (mServiceConnectionListeners.size() > 0) {
                for (ServiceConnectionListener connectionListener : mServiceConnectionListeners) {
                    connectionListener.onServiceDisconnected(result);
                }
            }
        }
    };

    /**
     * When the service broadcasts that it has started, every instance still in the hub tries to
     * connect; instances already connected or connecting return early inside
     * connectTransportService.
     */
    private static class TransportServiceStartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DEBUG) {
                Log.d(TAG, "On TransportService Start Received!!");
            }
            for (WeakReference<Transporter> transporterRef : sTransporterHub.values()) {
                if (transporterRef != null) {
                    Transporter transporter = transporterRef.get();
                    if (transporter != null) {
                        transporter.connectTransportService();
                    }
                }
            }
        }
    }

    @Override
    public void addChannelListener(ChannelListener listener) {
        mChannelListeners.add(listener);
    }

    @Override
    public void removeChannelListener(ChannelListener listener) {
        mChannelListeners.remove(listener);
    }

    @Override
    public void addDataListener(DataListener listener) {
        mDataReceiveListeners.add(listener);
    }

    @Override
    public void removeDataListener(DataListener listener) {
        mDataReceiveListeners.remove(listener);
    }

    @Override
    public void addServiceConnectionListener(ServiceConnectionListener listener) {
        mServiceConnectionListeners.add(listener);
    }

    @Override
    public void removeServiceConnectionListener(ServiceConnectionListener listener) {
        mServiceConnectionListeners.remove(listener);
    }

    @Override
    public void send(@NonNull String action, DataBundle dataBundle, DataSendResultCallback callback) {

        TransportDataItem dataItem = new TransportDataItem(mModuleName);

        dataItem.addAction(action);

        if (dataBundle == null) {
            dataBundle = new DataBundle();
        }

        dataItem.setData(dataBundle);

        boolean connected = isTransportServiceConnected();

        if (DEBUG) {
            Log.d(mModuleTag, "Send : " + connected);
        }

        if (connected) {
            if (DEBUG) {
                Log.d(mModuleTag, "Send : " + dataItem);
            }

            // No callback means no entry in the pending map, and the result for this item is
            // dropped on arrival.
            if (callback != null) {
                // The key is the item's create time, so a later send with the same create time
                // replaces the earlier pending callback. The callback is registered before
                // sendData is called.
                synchronized (mDataSendResultCallbacks) {
                    mDataSendResultCallbacks.put(dataItem.getCreateTime(), callback);
                }
            }

            try {
                mTransportService.sendData(dataItem);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if (callback != null) {
            callback.onResultBack(new DataTransportResult(dataItem, 4));
        }
    }

    @Override
    public void connectTransportService() {
        if (DEBUG) {
            Log.d(mModuleTag, "Connect TransportService, Now Is Connected : " + isTransportServiceConnected() + ", Is Connecting : " + mIsTransportServiceConnecting);
        }

        if (!isTransportServiceConnected() && !mIsTransportServiceConnecting) {
            if (mTransportServiceIntent == null) {

                mTransportServiceIntent = createIntentFromAction(mContext, ACTION_TRANSPORT_SERVICE);

                if (mTransportServiceIntent == null) {
                    Log.e(mModuleTag, "BLETransportService Not Found!!");
                    return;
                }
            }

            // Set before binding so a call made while bindService is pending returns early.
            mIsTransportServiceConnecting = true;

            boolean success = mContext.bindService(mTransportServiceIntent,
                    mTransportServiceConnection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                            mTransportService = ITransportDataService.Stub.asInterface(iBinder);

                            mIsTransportServiceConnecting = false;
                            mIsTransportServiceConnected = true;

                            try {
                                mTransportService.registersendCallbackListener(mServiceDataSendResultListener);
                                mTransportService.registerChannelListener(mModuleName, mServiceChannelListener);
                                mTransportService.registerDataListener(mModuleName, mServiceDataReceiveListener);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            mServiceServiceConnectionListener.onServiceConnected(null);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName componentName) {

                            try {
                                mTransportService.unregistersendCallbackListener(mServiceDataSendResultListener);
                                mTransportService.unregisterChannelListener(mModuleName);
                                mTransportService.unregisterDataListener(mModuleName);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }

                            mContext.unbindService(this);

                            mTransportService = null;
                            mIsTransportServiceConnecting = false;
                            mIsTransportServiceConnected = false;
                            mServiceServiceConnectionListener.onServiceDisconnected(new ConnectionResult(DataTransportResult.RESULT_FAILED_TRANSPORT_SERVICE_UNCONNECTED));

                            Log.w(mModuleTag, "Re-Connect To TransportService!!");
                            connectTransportService();
                        }
                    }, Context.BIND_AUTO_CREATE);
            // A failed bind clears the pending state so a later call can try again, and listeners
            // get a failure result instead of a disconnect.
            if (!success) {
                mIsTransportServiceConnecting = false;
                mTransportServiceConnection = null;
                mServiceServiceConnectionListener.onServiceConnectionFailed(new ConnectionResult(DataTransportResult.RESULT_FAILED_TRANSPORT_SERVICE_UNCONNECTED));
            }
            if (DEBUG) {
                Log.d(mModuleTag, "Connect TransportService : " + (success ? "Success" : "Failed"));
            }
        }
    }

    @Override
    public void disconnectTransportService() {
        if (DEBUG) {
            Log.d(mModuleTag, "Connect TransportService, Now Is Connected : " + isTransportServiceConnected() + ", Is Connecting : " + mIsTransportServiceConnecting);
        }

        // Only the send-result listener is unregistered here. The channel and data listeners stay
        // as they were, while the binding is released and the connected flag cleared.
        if (isTransportServiceConnected()) {
            mIsTransportServiceConnecting = false;
            try {
                // A RemoteException here is printed and the unbind below still runs.
                mTransportService.unregistersendCallbackListener(mServiceDataSendResultListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mContext.unbindService(mTransportServiceConnection);
            mTransportServiceConnection = null;
            mTransportService = null;
            mIsTransportServiceConnected = false;
        }
    }

    @Override
    public boolean isAvailable() {
        return isTransportServiceConnected();
    }

    @Override
    public boolean isTransportServiceConnected() {
        if (DEBUG) {
            Log.d(mModuleTag, "TransportService Now Is Connected : " + mIsTransportServiceConnected);
        }
        return mIsTransportServiceConnected;
    }
}
