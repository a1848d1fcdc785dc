/*
 * Gives each module a messaging endpoint backed by a bound transport service. `get` goes through
 * `ServiceTransporter.obtain`, which keeps one weakly held instance per module name in a static
 * map and registers one start-broadcast receiver per application context.
 * `connectTransportService` binds to a same-signature service resolved by action, or to the own
 * package's service. When connected, the instance registers its result, channel and data binder
 * listeners under its module name and tells connection listeners. `send` keys each callback by the
 * item's creation time so that `onResultBack` can match the result and remove the callback. A
 * service disconnect clears the state and rebinds at once, while `disconnectTransportService`
 * unregisters and unbinds.
 */
package com.normezo.watch.transport;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.LongSparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messaging API of one module: items sent here go through DataTransportService to the other
 * side's listeners of the same module. {@link #get} hands out one live instance per module.
 */
public abstract class Transporter {

    /**
     * Called once per item the service delivers for this module, in the order listeners were
     * added, through the binder data listener of `ServiceTransporter`.
     */
    public interface DataListener {
        void onDataReceived(TransportDataItem item);
    }

    /**
     * Receives every channel change the service reports for this module; the last value is also
     * cached for `isAvailable`.
     */
    public interface ChannelListener {
        void onChannelChanged(boolean available);
    }

    public interface DataSendResultCallback {
        void onResultBack(DataTransportResult result);
    }

    /**
     * `onServiceConnected` is called with a null hint, `onServiceConnectionFailed` when
     * `bindService` refuses, and `onServiceDisconnected` when the bound service goes away.
     */
    public interface ServiceConnectionListener {
        void onServiceConnected(Bundle connectionHint);

        void onServiceConnectionFailed(ConnectionResult result);

        void onServiceDisconnected(ConnectionResult result);
    }

    /** Why a connection to the transport service failed or ended. */
    public static class ConnectionResult {
        private final int mErrorCode;

        public ConnectionResult(int errorCode) {
            mErrorCode = errorCode;
        }

        public int getErrorCode() {
            return mErrorCode;
        }

        @Override
        public String toString() {
            return "ConnectionResult{" + mErrorCode + "}";
        }
    }

    protected Transporter() {
    }

    /**
     * Returns the cached instance for the module if it is still referenced and was made with the
     * same application context; otherwise a new one replaces the map entry.
     */
    public static Transporter get(Context context, String module) {
        return ServiceTransporter.obtain(context, module);
    }

    public void send(String action) {
        send(action, null, null);
    }

    public void send(String action, DataBundle dataBundle) {
        send(action, dataBundle, null);
    }

    /**
     * A null bundle is sent as an empty `DataBundle`, and the callback may be called before this
     * returns when the service is not bound or the call fails.
     */
    public abstract void send(String action, DataBundle dataBundle, DataSendResultCallback callback);

    public abstract void addDataListener(DataListener listener);

    public abstract void removeDataListener(DataListener listener);

    public abstract void addChannelListener(ChannelListener listener);

    public abstract void removeChannelListener(ChannelListener listener);

    public abstract void addServiceConnectionListener(ServiceConnectionListener listener);

    public abstract void removeServiceConnectionListener(ServiceConnectionListener listener);

    public abstract void connectTransportService();

    public abstract void disconnectTransportService();

    public abstract boolean isTransportServiceConnected();

    public abstract boolean isAvailable();

    // Resolves the first service matching the action into an explicit intent, or null if none.
    protected static Intent createIntentFromAction(Context context, String locationServiceName) {
        Intent locationServiceIntent = new Intent(locationServiceName);
        // Only services are queried, with no flags, so every service that declares this action in
        // a manifest can be returned.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(locationServiceIntent, 0);

        if (resolveInfos == null || resolveInfos.size() == 0) {
            return null;
        }

        String pkgName = null;
        String serviceName = null;

        // Only the first resolved service signed like this app is used, even when several match
        // the action.
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (context.getPackageManager().checkSignatures(context.getPackageName(),
                    resolveInfo.serviceInfo.packageName) != PackageManager.SIGNATURE_MATCH) {
                continue;
            }
            pkgName = resolveInfo.serviceInfo.packageName;
            serviceName = resolveInfo.serviceInfo.name;
            break;
        }

        if (pkgName == null || serviceName == null) {
            return null;
        }

        ComponentName componentName = new ComponentName(pkgName, serviceName);
        // Copying the implicit intent keeps its action, so the explicit intent still carries the
        // action the service checks.
        Intent intent = new Intent(locationServiceIntent);
        intent.setComponent(componentName);
        return intent;
    }

    /** The Transporter of a module, bound to DataTransportService. */
    private static final class ServiceTransporter extends Transporter {

        static final String ACTION_TRANSPORT_SERVICE = "com.normezo.watch.transport.DataTransportService";

        /**
         * Module name to weak instance, so an instance nobody holds can be collected; a cleared
         * reference stays in the map until `obtain` replaces it for that module.
         */
        private static final Map<String, WeakReference<ServiceTransporter>> sHub = new HashMap<>();

        /**
         * Compared by identity, so the start receiver is registered once per application context
         * and again if `obtain` ever sees another one.
         */
        private static Context sStartReceiverContext;

        private final Context mContext;
        private final String mModule;
        private ITransportDataService mService;
        /**
         * True between a `bindService` that returned true and the next connect or disconnect
         * callback, so repeated connect calls do not bind twice.
         */
        private boolean mConnecting;
        private boolean mChannelAvailable;
        private final List<DataListener> mDataListeners = new ArrayList<>();
        private final List<ChannelListener> mChannelListeners = new ArrayList<>();
        private final List<ServiceConnectionListener> mConnectionListeners = new ArrayList<>();
        /**
         * Callbacks keyed by the sent item's creation time, which is the only value used to pair a
         * returned result with its sender; guarded by its own monitor.
         */
        private final LongSparseArray<DataSendResultCallback> mCallbacks = new LongSparseArray<>();

        private final ITransportCallbackListener mResultListener = new ITransportCallbackListener.Stub() {
            @Override
            public void onResultBack(DataTransportResult result) {
                // The callback is taken out under the lock and run outside it, so it fires at most
                // once and may call `send` without deadlocking on `mCallbacks`.
                long key = result.getDataItem().getCreateTime();
                DataSendResultCallback callback;
                synchronized (mCallbacks) {
                    callback = mCallbacks.get(key);
                    if (callback != null) {
                        mCallbacks.remove(key);
                    }
                }
                if (callback != null) {
                    callback.onResultBack(result);
                }
            }
        };

        private final ITransportDataListener mDataListener = new ITransportDataListener.Stub() {
            @Override
            public void onDataReceived(TransportDataItem item) {
                // Iterating a copy lets a listener add or remove listeners during dispatch without
                // a `ConcurrentModificationException`.
                for (DataListener listener : new ArrayList<>(mDataListeners)) {
                    listener.onDataReceived(item);
                }
            }
        };

        private final ITransportChannelListener mChannelListener = new ITransportChannelListener.Stub() {
            @Override
            public void onChannelChanged(boolean available) {
                // Stored before notifying, so a listener that calls `isAvailable` already sees the
                // new value.
                mChannelAvailable = available;
                for (ChannelListener listener : new ArrayList<>(mChannelListeners)) {
                    listener.onChannelChanged(available);
                }
            }
        };

        private final ServiceConnection mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Cleared even when the binder is null, so a later `connectTransportService` is
                // not blocked; with a null binder the instance stays unconnected and nobody is
                // told.
                mConnecting = false;
                if (binder == null) {
                    return;
                }
                mService = ITransportDataService.Stub.asInterface(binder);
                try {
                    // The result listener is registered without a module, but channel and data
                    // listeners are per module; a `RemoteException` here is only printed, and the
                    // listeners below still hear of a connection.
                    mService.registersendCallbackListener(mResultListener);
                    mService.registerChannelListener(mModule, mChannelListener);
                    mService.registerDataListener(mModule, mDataListener);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                for (ServiceConnectionListener listener : new ArrayList<>(mConnectionListeners)) {
                    listener.onServiceConnected(null);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // All three fields are reset before listeners run, so
                // `isTransportServiceConnected` and `isAvailable` already return false inside
                // their callbacks.
                mService = null;
                mConnecting = false;
                mChannelAvailable = false;
                for (ServiceConnectionListener listener : new ArrayList<>(mConnectionListeners)) {
                    listener.onServiceDisconnected(new ConnectionResult(DataTransportResult.RESULT_FAILED_TRANSPORT_SERVICE_UNCONNECTED));
                }
                // Reconnects at once; this passes the guard in `connectTransportService` because
                // `mService` is null and `mConnecting` is false.
                connectTransportService();
            }
        };

        private ServiceTransporter(Context context, String module) {
            mContext = context;
            mModule = module;
        }

        /** One live instance per module of an application. */
        static synchronized Transporter obtain(Context context, String module) {
            WeakReference<ServiceTransporter> ref = sHub.get(module);
            ServiceTransporter transporter = ref != null ? ref.get() : null;
            // The application context is preferred so the cached instance and the receiver are
            // tied to the application rather than to the caller's component.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (transporter == null || transporter.mContext != app) {
                transporter = new ServiceTransporter(app, module);
                sHub.put(module, new WeakReference<>(transporter));
            }
            if (sStartReceiverContext != app) {
                // When the service announces its start, every live transporter binds again.
                sStartReceiverContext = app;
                app.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        // A copy of the values is walked, so entries added by `obtain` during the
                        // loop cannot disturb it; cleared references are skipped.
                        for (WeakReference<ServiceTransporter> r : new ArrayList<>(sHub.values())) {
                            ServiceTransporter t = r.get();
                            if (t != null) {
                                t.connectTransportService();
                            }
                        }
                    }
                }, new IntentFilter(ACTION_TRANSPORT_SERVICE + ".Start"));
            }
            return transporter;
        }

        @Override
        public void send(String action, DataBundle dataBundle, DataSendResultCallback callback) {
            TransportDataItem item = new TransportDataItem(mModule);
            item.addAction(action);
            item.setData(dataBundle != null ? dataBundle : new DataBundle());
            // With no bound service nothing is queued: the item is dropped and the callback gets
            // the unconnected result synchronously.
            if (mService == null) {
                if (callback != null) {
                    callback.onResultBack(new DataTransportResult(item,
                            DataTransportResult.RESULT_FAILED_TRANSPORT_SERVICE_UNCONNECTED));
                }
                return;
            }
            if (callback != null) {
                synchronized (mCallbacks) {
                    // Stored before `sendData`, so a result that comes back before `sendData`
                    // returns still finds its callback.
                    mCallbacks.put(item.getCreateTime(), callback);
                }
            }
            try {
                mService.sendData(item);
            } catch (RemoteException e) {
                // On a `RemoteException` the entry is removed, so a late result cannot fire the
                // callback a second time after the crash result below.
                synchronized (mCallbacks) {
                    mCallbacks.remove(item.getCreateTime());
                }
                if (callback != null) {
                    callback.onResultBack(new DataTransportResult(item, DataTransportResult.RESULT_FAILED_IWDS_CRASH));
                }
            }
        }

        @Override
        public void addDataListener(DataListener listener) {
            mDataListeners.add(listener);
        }

        @Override
        public void removeDataListener(DataListener listener) {
            mDataListeners.remove(listener);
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
        public void addServiceConnectionListener(ServiceConnectionListener listener) {
            mConnectionListeners.add(listener);
        }

        @Override
        public void removeServiceConnectionListener(ServiceConnectionListener listener) {
            mConnectionListeners.remove(listener);
        }

        @Override
        public void connectTransportService() {
            // Does nothing while bound or while a bind is pending.
            if (mService != null || mConnecting) {
                return;
            }
            Intent intent = createIntentFromAction(mContext, ACTION_TRANSPORT_SERVICE);
            if (intent == null) {
                // No service signed like this app: the own package's.
                intent = new Intent(ACTION_TRANSPORT_SERVICE).setPackage(mContext.getPackageName());
            }
            // `bindService` returning false means no connection will follow, so the failure
            // listeners are told at once and `mConnecting` stays false for a later retry.
            mConnecting = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            if (!mConnecting) {
                for (ServiceConnectionListener listener : new ArrayList<>(mConnectionListeners)) {
                    listener.onServiceConnectionFailed(new ConnectionResult(DataTransportResult.RESULT_FAILED_TRANSPORT_SERVICE_UNCONNECTED));
                }
            }
        }

        @Override
        public void disconnectTransportService() {
            // With no bound service there is nothing to unregister; only the pending flag is
            // cleared.
            if (mService == null) {
                mConnecting = false;
                return;
            }
            try {
                mService.unregistersendCallbackListener(mResultListener);
                mService.unregisterChannelListener(mModule);
                mService.unregisterDataListener(mModule);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // Unbinding comes after unregistering, so the service is asked to drop this module's
            // listeners while the binder is still usable.
            mContext.unbindService(mConnection);
            mService = null;
            mChannelAvailable = false;
        }

        @Override
        public boolean isTransportServiceConnected() {
            return mService != null;
        }

        @Override
        public boolean isAvailable() {
            // True only while bound and after the service last reported the channel as available;
            // both values reset on disconnect.
            return mService != null && mChannelAvailable;
        }
    }
}
