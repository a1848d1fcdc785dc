package com.normezo.watch.notification.stream;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.normezo.watch.util.Config;
import com.normezo.watch.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 *
 *  This class provides access to the stream manager service and manages additions/removals of items.
 * To access the StreamItemManager stream item service, first create an instance of this
 * class, then connect it by calling connect().
 *
 * All access to the service is mediated by internal Binders.
 */
public class StreamItemManager {
    public final static String TAG = "StreamItemManager";
    private final static boolean DBG = true;
    public static final boolean DEBUG = Config.isDebug();

    private static final String ACTION_SERVICE = "com.normezo.watch.notification.stream.StreamItemManagerService";

    public static final int CAUSE_SERVICE_DISCONNECTED = 1;
    public static final int CAUSE_NETWORK_LOST = 2;

    private static final int CONNECT_STATE_DISCONNECTED = 0;
    private static final int CONNECT_STATE_CONNECTING = 1;
    private static final int CONNECT_STATE_CONNECTED = 2;
    private static final int CONNECT_STATE_SUSPENDED = 3;

    /**
     * Listener to be notified when the underlying connection to the service has been
     * established (or lost).
     */
    public static class ConnectionCallbacks {
        /**
         * Called when the client is connected to the service.
         *
         * @param connectionHints A bundle of service-supplied information, or
         * null if none was provided.
         */
        public void onConnected(Bundle connectionHints) {}

        /**
         * Called when the client is temporarily in a disconnected state.
         *
         * @param cause The reason for the disconnection.
         * {@link StreamItemManager#CAUSE_SERVICE_DISCONNECTED} if the service
         * process crashed, or {@link StreamItemManager#CAUSE_NETWORK_LOST} if there
         * was a network error.
         */
        public void onConnectionSuspended(int cause) {}

        /**
         * Called when the client was unable to connect to the service.
         *
         * @param result Contains the error that prevented the client from
         * connecting.
         */
        public void onConnectionFailed(ConnectionResult result) {}
    }

    /**
     * Listener to be notified when an item result is available.
     */
    public interface OnMutationResultCallback {
        /**
         * Called with the mutation result.
         *
         * @param result A MutationResult object which contains information about the
         * status of the operation.
         */
        void onMutationResult(MutationResult result);
    }

    /**
     *
     * Listener to be notified when stream changed.
     */
    public static abstract class OnStreamItemUpdatedListener {
        /**
         * When an stream has been loaded, this callback will be called.
         */
        public abstract void onStreamLoaded(List<StreamItem> items);

        /**
         * Callbacks to notify that a StreamItem has been successfully added.
         */
        public abstract void onStreamItemAdded(StreamItem item);

        /**
         * Callbacks to notify that a StreamItem has been successfully updated.
         */
        public abstract void onStreamItemUpdated(StreamItem item);

        /**
         * Callbacks to notify that a StreamItem has been successfully removed.
         */
        public abstract void onStreamItemRemoved(StreamItem item);

        /**
         * Callbacks to notify that a StreamItem content has been successfully updated.
         */
        public void onStreamItemContentUpdated(StreamItemId id, Bundle content){}

        /**
         * Callbacks to notify that updating a notification's content failed.
         *
         * @param packageName package of the notification
         * @param notificationId id of the notification
         */
        public void onStreamItemContentUpdateFailed(String packageName, int notificationId){}
    }

    /**
     * Used to send connected/disconnected events from the service to the client.
     */
    private static class ServiceCallbacks extends IStreamItemManagerServiceCallbacks.Stub {
        /**
         * The weak reference lets the manager be collected even while the remote side still holds
         * this Binder stub. Once it is gone, incoming events are dropped.
         */
        private WeakReference<StreamItemManager> mStreamItemManager;

        public ServiceCallbacks(StreamItemManager handler) {
            mStreamItemManager = new WeakReference<StreamItemManager>(handler);
        }

        /**
         * Called when a client is connected.
         */
        @Override
        public void onConnected(Bundle connectionHints) throws RemoteException {
            StreamItemManager streamItemManager = mStreamItemManager.get();
            if (streamItemManager != null) {
                streamItemManager.onServiceConnected(this, connectionHints);
            }
        }

        /**
         * Called when the connection to the service has failed.
         */
        @Override
        public void onConnectionFailed(ConnectionResult result) throws RemoteException {
            StreamItemManager streamItemManager = mStreamItemManager.get();
            if (streamItemManager != null) {
                streamItemManager.onConnectionFailed(this, result);
            }
        }

        /**
         * Called when a StreamItem has been newly added.
         */
        @Override
        public void onStreamItemAdded(StreamItem item) throws RemoteException {
            if (DEBUG) {
                Log.d(TAG, "onStreamItemAdded(item=" + item + ")");
            }
            StreamItemManager streamItemManager = mStreamItemManager.get();
            if (streamItemManager != null) {
                streamItemManager.onStreamItemAdded(this, item);
            }
        }

        /**
         * Called when updating a notification's content has failed.
         */
        @Override
        public void onStreamItemContentUpdateFailed(String packageName, int notificationId){
            if (DEBUG) {
                Log.d(TAG, "onStreamItemContentUpdateFailed(notificationId=" + notificationId + ")");
            }
            StreamItemManager streamItemManager = mStreamItemManager.get();
            if (streamItemManager != null) {
                streamItemManager.onStreamItemContentUpdateFailed(packageName, notificationId);
            }

        }

        /**
         * Called when a StreamItemManager has been newly updated.
         */
        @Override
        public void onStreamItemContentUpdated(String packageName, int notificationId, Bundle content, String tag) throws RemoteException {
            // The separate package, id and tag arguments from the service are combined into one
            // StreamItemId for the listeners.
            StreamItemId id = new StreamItemId(tag, notificationId, packageName);

            if (DEBUG) {
                Log.d(TAG, "onStreamItemContentUpdated(notification id =" + id + ")");
            }
            StreamItemManager streamItemManager = mStreamItemManager.get();
            if (streamItemManager != null) {
                streamItemManager.onStreamItemContentUpdated(this, id, content);
            }

        }

        /**
         * Called with the result for a call in StreamItemManager.addOrReplace.
         */
        @Override
        public void onStreamItemMutationResult(MutationResult result) throws RemoteException {
            StreamItemManager streamItemManager = mStreamItemManager.get();
            if (streamItemManager != null) {
                streamItemManager.onStreamItemMutationResult(this, result);
            }
        }

        /**
         * Called when a StreamItem has been deleted.
         */
        @Override
        public void onStreamItemRemoved(StreamItem item) throws RemoteException {
            if (DEBUG) {
                Log.d(TAG, "onStreamItemRemoved(itemId=" + item + ")");
            }
            StreamItemManager streamItemManager = mStreamItemManager.get();
            if (streamItemManager != null) {
                streamItemManager.onStreamItemRemoved(this, item);
            }
        }

        /**
         * Called when a StreamItem has been newly updated.
         */
        @Override
        public void onStreamItemUpdated(StreamItem item) throws RemoteException {
            if (DEBUG) {
                Log.d(TAG, "onStreamItemUpdated(item=" + item + ")");
            }
            StreamItemManager streamItemManager = mStreamItemManager.get();
            if (streamItemManager != null) {
                streamItemManager.onStreamItemUpdated(this, item);
            }
        }

        /**
         * Called when the items have been loaded from the service.
         */
        @Override
        public void onStreamItemsLoaded(List<StreamItem> items) throws RemoteException {
            StreamItemManager streamItemManager = mStreamItemManager.get();
            if (streamItemManager != null) {
                streamItemManager.onStreamItemsLoaded(this, items);
            }
        }

    }

    /**
     * A pending add or remove, keyed by item id until its result arrives or the send fails.
     */
    private class StreamItemMutationRec {
        public StreamItemId itemId;
        public OnMutationResultCallback resultCallback;

        public StreamItemMutationRec(StreamItemId itemId, OnMutationResultCallback resultCallback) {
            this.itemId = itemId;
            this.resultCallback = resultCallback;
        }
    }

    /**
     * A registered listener together with the handler its callbacks are posted to.
     */
    private class StreamItemChangedListenerRec {
        public OnStreamItemUpdatedListener listener;
        public Handler handler;

        public StreamItemChangedListenerRec(OnStreamItemUpdatedListener listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
        }
    }

    private final Context mContext;
    private int mConnectionState = CONNECT_STATE_DISCONNECTED;
    private StreamItemManagerServiceConnection mServiceConnection;
    private IStreamItemManagerService mServiceBinder;
    private IStreamItemManagerServiceCallbacks mServiceCallbacks;
    private final ConnectionCallbacks mConnectionCallbacks;
    private Handler mHandler=new Handler();
    private boolean mSubscribedToStreamItemUpdate = false;

    private final ArrayMap<OnStreamItemUpdatedListener, StreamItemChangedListenerRec> mListeners =
            new ArrayMap<OnStreamItemUpdatedListener, StreamItemChangedListenerRec>();
    private final ArrayMap<StreamItemId, StreamItemMutationRec> mStreamItemMutationCallbackMap = new ArrayMap<>();


    /**
     * Use this constructor to create an StreamItemManager.
     */
    public StreamItemManager(@NonNull Context context, @NonNull ConnectionCallbacks connectionCallbacks) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null.");
        }
        if (connectionCallbacks == null) {
            throw new IllegalArgumentException("connectionCallbacks can't be null.");
        }
        mContext = context;
        mConnectionCallbacks = connectionCallbacks;
    }

    /**
     * This turns the implicit action into an explicit component, because bindService needs an
     * explicit intent. If no match is found it returns null.
     */
    private Intent createIntentFromAction(Context context, String action) {
        Intent implicitIntent = new Intent(action);
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if ((resolveInfo == null) || (0 == resolveInfo.size())) {
            return null;
        }
        String packageName = null;
        String className = null;
        // Only the first matching service is used. When several packages declare the action, the
        // match order decides which one is bound.
        for (ResolveInfo info : resolveInfo) {
            packageName = info.serviceInfo.packageName;
            className = info.serviceInfo.name;
            break;
        }
        if (packageName == null || className == null) {
            return null;
        }
        ComponentName component = new ComponentName(packageName, className);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * This resets every piece of connection state and drops all listeners and pending mutation
     * callbacks without notifying them. After this, connect() is allowed again.
     */
    private void forceCloseConnection() {
        if (mServiceConnection != null) {
            mContext.unbindService(mServiceConnection);
        }
        mConnectionState = CONNECT_STATE_DISCONNECTED;
        mServiceConnection = null;
        mServiceBinder = null;
        mServiceCallbacks = null;
        mSubscribedToStreamItemUpdate = false;
        mListeners.clear();
        mStreamItemMutationCallbackMap.clear();
    }

    private static String getStateString(int connectState) {
        switch (connectState) {
            case CONNECT_STATE_DISCONNECTED:
                return "CONNECT_STATE_DISCONNECTED";
            case CONNECT_STATE_CONNECTING:
                return "CONNECT_STATE_CONNECTING";
            case CONNECT_STATE_CONNECTED:
                return "CONNECT_STATE_CONNECTED";
            case CONNECT_STATE_SUSPENDED:
                return "CONNECT_STATE_SUSPENDED";
        }
        return "UNKNOWN State:" + connectState;
    }

    /**
     * Every service callback carries the ServiceCallbacks instance it came from. A reconnect or
     * disconnect replaces or nulls mServiceCallbacks, so events from an older binding no longer
     * match and are dropped.
     */
    private boolean isCurrent(IStreamItemManagerServiceCallbacks caller) {
        if (mServiceCallbacks != caller) {
            // mServiceCallbacks is changed (reconnected, or disconnected)
            return false;
        }
        return true;
    }

    private void onConnectionFailed(final ServiceCallbacks serviceCallbacks, final ConnectionResult connectionResult) {
        // Binder callbacks arrive on binder threads. All state changes are posted to mHandler, so
        // they happen on the thread that created this manager.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Log.e(TAG, "Failed to connect to stream manager service.");
                }
                if (!isCurrent(serviceCallbacks)) {
                    if (DEBUG) {
                        Log.w(TAG, "Not the same callback onConnectionFailed(). Ignore it.");
                    }
                    return;
                }
                // A failure is acted on only while CONNECTING. Once the client is CONNECTED or
                // SUSPENDED, a late failure report is ignored.
                if (mConnectionState == CONNECT_STATE_CONNECTING) {
                    forceCloseConnection();
                    mConnectionCallbacks.onConnectionFailed(connectionResult);
                } else {
                    if (DEBUG) {
                        Log.w(TAG, "onConnect from service while mState=" + getStateString(mConnectionState) + "... ignoring");
                    }
                }
            }
        });
    }

    private void onServiceConnected(final ServiceCallbacks serviceCallbacks, final Bundle connectionHints) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCurrent(serviceCallbacks)) {
                    // already reconnected.
                    if (DEBUG) {
                        Log.w(TAG, "Not the same callback onServiceConnected(). Ignore it.");
                    }
                    return;
                }
                // This guards against a duplicate or late onConnected, for example one that
                // arrives after disconnect() reset the state.
                if (mConnectionState != CONNECT_STATE_CONNECTING) {
                    if (DEBUG) {
                        Log.w(TAG, "onConnect from service while mState=" + getStateString(mConnectionState) + "... ignoring");
                    }
                    return;
                }
                mConnectionState = CONNECT_STATE_CONNECTED;

                // we're connected, the service called us back
                if (DEBUG) {
                    Log.d(TAG, "ServiceCallbacks.onServiceConnected()");
                }
                mConnectionCallbacks.onConnected(connectionHints);

                // save subscribe when the service is up
                if (!mSubscribedToStreamItemUpdate) {
                    subcribeToItemUpdates();
                }
            }
        });
    }

    private void onStreamItemAdded(final ServiceCallbacks caller, final StreamItem item) {
        // Run the callback in handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Log.d(TAG, "onStreamItemAdded. mListeners size = " + mListeners.size());
                }
                // Unlike the loaded and mutation-result paths, these item events are not filtered
                // by isCurrent(), so an event from an older binding still reaches the current
                // listeners. The listener map is read inside the posted runnable, so only
                // listeners registered when it runs are notified.
                for (final OnStreamItemUpdatedListener listener : mListeners.keySet()) {
                    StreamItemChangedListenerRec listenerRecord = mListeners.get(listener);
                    // The handler is never null for entries added through
                    // addOnStreamItemUpdatedListener. The direct-call branch only runs for records
                    // created some other way.
                    if (listenerRecord.handler != null)
                        listenerRecord.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStreamItemAdded(item);
                            }
                        });
                    else
                        listener.onStreamItemAdded(item);
                }
            }
        });
    }

    private void onStreamItemContentUpdateFailed(final String packageName, final int notificationId) {
        // Run the callback in handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Log.d(TAG, "onStreamItemContentUpdateFailed. mListeners size = " + mListeners.size());
                    Log.d(TAG, "packageName:" + packageName + " id:" + notificationId);
                }
                for (final OnStreamItemUpdatedListener listener : mListeners.keySet()) {
                    StreamItemChangedListenerRec listenerRecord = mListeners.get(listener);
                    if (listenerRecord.handler != null)
                        listenerRecord.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStreamItemContentUpdateFailed(packageName, notificationId);
                            }
                        });
                    else
                        listener.onStreamItemContentUpdateFailed(packageName, notificationId);
                }
            }
        });
    }

    private void onStreamItemContentUpdated(final ServiceCallbacks caller, final StreamItemId streamId, final Bundle content) {
        // Run the callback in handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Log.d(TAG, "onStreamItemContentUpdated. mListeners size = " + mListeners.size());
                }
                for (final OnStreamItemUpdatedListener listener : mListeners.keySet()) {
                    StreamItemChangedListenerRec listenerRecord = mListeners.get(listener);
                    if (listenerRecord.handler != null)
                        listenerRecord.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStreamItemContentUpdated(streamId, content);
                            }
                        });
                    else
                        listener.onStreamItemContentUpdated(streamId, content);
                }
            }
        });
    }

    private void onStreamItemMutationResult(final ServiceCallbacks caller, final MutationResult result) {
        // Run the callback in handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Log.d(TAG, "onStreamItemMutationResult(result=" + result + ").");
                }
                if (!isCurrent(caller)) {
                    if (DEBUG) {
                        Log.w(TAG, "Not the same callback onStreamItemMutationResult(). Ignore it.");
                    }
                    return;
                }
                // Results are matched by item id only. A second add or remove for the same id
                // overwrites the earlier callback, so only the latest caller is told.
                final StreamItemMutationRec rec = mStreamItemMutationCallbackMap.get(result.getItemId());
                if (rec != null) {
                    sendMutationCallback(rec.itemId, rec.resultCallback, result);
                } else {
                    if (DEBUG) {
                        Log.w(TAG, "Can't find any mutation callback to match result:" + result);
                    }
                }
            }
        });
    }

    private void onStreamItemRemoved(final ServiceCallbacks caller, final StreamItem item) {
        // Run the callback in handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Log.d(TAG, "onStreamItemRemoved. mListeners size = " + mListeners.size());
                }
                for (final OnStreamItemUpdatedListener listener : mListeners.keySet()) {
                    StreamItemChangedListenerRec listenerRecord = mListeners.get(listener);
                    if (listenerRecord.handler != null)
                        listenerRecord.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStreamItemRemoved(item);
                            }
                        });
                    else
                        listener.onStreamItemRemoved(item);
                }
            }
        });
    }

    private void onStreamItemUpdated(final ServiceCallbacks caller, final StreamItem item) {
        // Run the callback in handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Log.d(TAG, "onStreamItemUpdated. mListeners size = " + mListeners.size());
                }
                for (final OnStreamItemUpdatedListener listener : mListeners.keySet()) {
                    StreamItemChangedListenerRec listenerRecord = mListeners.get(listener);
                    if (listenerRecord.handler != null)
                        listenerRecord.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStreamItemUpdated(item);
                            }
                        });
                    else
                        listener.onStreamItemUpdated(item);
                }
            }
        });
    }

    private void onStreamItemsLoaded(final ServiceCallbacks caller, final List<StreamItem> items) {
        // Run the callback in handler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Log.d(TAG, "onStreamItemsLoaded.");
                }
                // The loaded list is delivered only for the current binding. A list from an older
                // binding would describe a stale stream.
                if (!isCurrent(caller)) {
                    if (DEBUG) {
                        Log.w(TAG, "Not the same callback onStreamItemsLoaded(). Ignore it.");
                    }
                    return;
                }
                for (final OnStreamItemUpdatedListener listener : mListeners.keySet()) {
                    StreamItemChangedListenerRec listenerRecord = mListeners.get(listener);
                    if (listenerRecord.handler != null)
                        listenerRecord.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onStreamLoaded(items);
                            }
                        });
                    else
                        listener.onStreamLoaded(items);
                }
            }
        });
    }

    /**
     * The entry is removed before the callback runs. If it starts a new mutation for the same id,
     * that new entry stays pending and its result is delivered.
     */
    private void sendMutationCallback(
            StreamItemId itemId, OnMutationResultCallback callback, MutationResult mutationResult) {
        mStreamItemMutationCallbackMap.remove(itemId);
        callback.onMutationResult(mutationResult);
    }

    /**
     * The flag is set only after the remote call succeeds. If it fails, the next connect or
     * listener add tries to subscribe again.
     */
    private void subcribeToItemUpdates() {
        try {
            mServiceBinder.subscribe(mServiceCallbacks);
            mSubscribedToStreamItemUpdate = true;
        } catch (RemoteException e) {
            Log.e(TAG, "Can't subscribe to stream item changes.");
        }
    }

    /**
     * This assumes mServiceBinder is non-null. It is only called while connected, from
     * removeOnStreamItemUpdatedListener.
     */
    private void unsubcribeToItemUpdates() {
        try {
            mServiceBinder.unsubscribe(mServiceCallbacks);
            mSubscribedToStreamItemUpdate = false;
        } catch (RemoteException e) {
            Log.e(TAG, "Can't unsubscribe to stream item changes.");
        }
    }

    /**
     * Adds a listener to the client.
     * @param listener the listener to register
     * @param handler handler the listener is called on, or null for a new one on the current thread
     */
    public void addOnStreamItemUpdatedListener(@NonNull OnStreamItemUpdatedListener listener,
                                               @Nullable Handler handler) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be null.");
        }
        if (!isConnected()) {
            throw new IllegalStateException("addOnStreamItemUpdatedListener() is called"
                    + " when not connected to the service (connectionState="
                    + getStateString(mConnectionState) + ")");
        }
        if (mListeners.containsKey(listener)) {
            throw new IllegalArgumentException("listener already registered.");
        }

        // When no handler is given, one is made for the calling thread. That thread must have a
        // Looper, or new Handler() throws.
        Handler internalHandler = handler;
        if (handler == null) {
            internalHandler = new Handler();
        }
        mListeners.put(listener, new StreamItemChangedListenerRec(listener, internalHandler));

        // Subscription is lazy. It happens on the first listener if the connect step did not
        // manage it.
        if (!mSubscribedToStreamItemUpdate)
            subcribeToItemUpdates();
    }

    /**
     * Adds a stream item to the service.
     */
    public void addStreamItem(@NonNull StreamItem item, @NonNull OnMutationResultCallback callback) {
        if (item == null) {
            throw new IllegalArgumentException("item can not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback can not be null.");
        }
        if (!isConnected()) {
            throw new IllegalStateException("addStreamItem() is called"
                    + " when not connected to the service (connectionState="
                    + getStateString(mConnectionState) + ")");
        }
        // A duplicate id only logs a warning, and only in debug builds. The new callback then
        // replaces the pending one.
        if (mStreamItemMutationCallbackMap.containsKey(item.getId()) && DEBUG) {
            Log.w(TAG,
                    "A mutation callback already exists for stream item:" + item.getId()
                            + " Don't call addStreamItem() multiple times.");
        }
        mStreamItemMutationCallbackMap.put(item.getId(), new StreamItemMutationRec(item.getId(), callback));
        try {
            mServiceBinder.addOrReplaceStreamItem(item, mServiceCallbacks);
        } catch (RemoteException e) {
            Log.w(TAG, "Can't add stream item to the service.");
            // A failed remote call is reported through the same callback, with a synthesized
            // result. The entry is also removed from the pending map, so the caller always hears
            // back once.
            sendMutationCallback(item.getId(), callback,
                    new MutationResult(item.getId(), MutationResult.ERROR_UNKNOWN, MutationResult.ADD, "can't add stream item."));
        }
    }

    /**
     * Connects to the service.
     *
     * If the connection results in an error, {@code ConnectionCallbacks.onConnectionFailed()}
     * will be called on the registered ConnectionCallbacks. If the client is
     * disconnected from the service after a connection was successfully established, an
     * {@code ConnectionCallbacks.onConnectionSuspended} will be issued first.
     * @see #disconnect()
     * @throws IllegalStateException if not disconnected from the stream item manager service
     */
    public void connect() {
        // Only DISCONNECTED (0) passes, so calling connect() twice, or while suspended, throws
        // instead of silently rebinding. Because of this check, the CONNECTING/CONNECTED early
        // return below is never reached.
        if (mConnectionState != CONNECT_STATE_DISCONNECTED) {
            throw new IllegalStateException("calling connect() while not disconnected. "
                    + "mConnectionState=" + getStateString(mConnectionState));
        }
        if (mConnectionState == CONNECT_STATE_CONNECTING || mConnectionState == CONNECT_STATE_CONNECTED) {
            // its already connected or in the middle of connection.
            return;
        }
        if (mServiceConnection != null) {
            throw new RuntimeException("mServiceConnection should be null. Instead it is "
                    + mServiceConnection);
        }
        if (mServiceBinder != null) {
            throw new RuntimeException("mServiceBinder should be null. Instead it is "
                    + mServiceBinder);
        }
        if (mServiceCallbacks != null) {
            throw new RuntimeException("mServiceCallbacks should be null. Instead it is "
                    + mServiceCallbacks);
        }
        mConnectionState = CONNECT_STATE_CONNECTING;

        Intent serviceIntent = createIntentFromAction(mContext, ACTION_SERVICE);

        final StreamItemManagerServiceConnection thisConnection = new StreamItemManagerServiceConnection();
        mServiceConnection = thisConnection;
        boolean result = false;
        try {
            // A null intent, because no service was found, or a thrown error both end up as a
            // false result. That path reports failure asynchronously.
            result = mContext.bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Failed binding to StreamItemManagerService.", e);
        }
        // The failure is posted rather than reported inline, so onConnectionFailed never runs
        // re-entrantly inside connect().
        if (!result) {
            // Give a chance to reconnect after the post.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A later connect() may have installed a new connection before this posted
                    // failure runs. Only the connection that failed may be torn down; closing a
                    // newer one would drop a connection still in progress.
                    if (thisConnection != mServiceConnection) {
                        // because we are in the message thread, this serviceConnection caller
                        // already in the message queue in front of this message. the old service
                        // connection calling back and set mState to STATE_CONNECTING state.
                        // In this case we want to keep the STATE_CONNECTING state.
                        return;
                    }
                    forceCloseConnection();
                    // The result code 1 is passed with no resolution.
                    mConnectionCallbacks.onConnectionFailed(new ConnectionResult(1, null));
                }
            });
        }
        if (DEBUG) {
            Log.d(TAG, "connect to StreamItemManagerService.");
        }
    }

    /**
     * Close the connection cleanly.
     */
    public void disconnect() {
        // The service is told only if there are live callbacks, meaning the service had bound. In
        // every case local state is then reset through forceCloseConnection.
        if (mServiceCallbacks != null) {
            try {
                // notify Service we're disconnecting from client.
                mServiceBinder.disconnect(mServiceCallbacks);
            } catch (RemoteException e) {
                // nothing we care.
                Log.w(TAG, "RemoteException during connect.");
            }
        }
        forceCloseConnection();

        if (DEBUG) {
            Log.d(TAG, "disconnect...");
        }
    }

    /**
     * Retrieves whether the service is currently connected.
     *
     * @return True if the client is connected to the service, false otherwise.
     */
    public boolean isConnected() {
        if (mConnectionState == CONNECT_STATE_CONNECTED) {
            return true;
        }
        return false;
    }

    /**
     * Removes a listener from the client.
     *
     * @param listener The OnStreamItemUpdatedListener to be removed.
     * @throws IllegalStateException If called while not connected.
     */
    public void removeOnStreamItemUpdatedListener(@NonNull OnStreamItemUpdatedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener can not be null.");
        }
        if (!isConnected()) {
            throw new IllegalStateException("removeOnStreamItemUpdatedListener() is called"
                    + " when not connected to the service (connectionState="
                    + getStateString(mConnectionState) + ")");
        }
        if (!mListeners.containsKey(listener)) {
            throw new IllegalArgumentException("listener wasn't registered.");
        }
        mListeners.remove(listener);

        // The client unsubscribes only when the last listener leaves, which matches the lazy
        // subscribe in addOnStreamItemUpdatedListener.
        if (mSubscribedToStreamItemUpdate && mListeners.isEmpty()) {
            unsubcribeToItemUpdates();
        }
    }

    /**
     * Removes a stream item.
     * @param item stream item which should be removed.
     */
    public void removeStreamItem(@NonNull StreamItem item, @NonNull OnMutationResultCallback callback) {
        // Unlike addStreamItem, a null item throws NullPointerException here rather than
        // IllegalArgumentException.
        if (item.getId() == null) {
            throw new IllegalArgumentException("item can not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback can not be null.");
        }
        if (!isConnected()) {
            throw new IllegalStateException("removeStreamItem() is called"
                    + " when not connected to the service (connectionState="
                    + getStateString(mConnectionState) + ")");
        }
        if (mStreamItemMutationCallbackMap.containsKey(item.getId()) && DEBUG) {
            Log.w(TAG, "A mutation callback already exists for stream item:"
                    + item.getId()
                    + " Don't call removeStreamItem() multiple times!!");
        }
        mStreamItemMutationCallbackMap.put(item.getId(), new StreamItemMutationRec(item.getId(), callback));
        try {
            // The removal request sends a copy of the item built with the flag set to true, not
            // the caller's item.
            StreamItem deleteStreamItem  = new StreamItem(item, true);
            mServiceBinder.removeStreamItem(deleteStreamItem, mServiceCallbacks);
        } catch (RemoteException e) {
            Log.w(TAG, "Can't add stream item to the service.");
            sendMutationCallback(item.getId(), callback,
                    new MutationResult(item.getId(), MutationResult.ERROR_UNKNOWN, MutationResult.REMOVE, "can't remove stream item."));
        }
    }

    /**
     * This is the same as updateNotificationWithTag with no tag.
     */
    public void updateNotification(int id, Bundle content){
        updateNotificationWithTag(null, id, content);
    }


    /**
     * Like updateNotificationWithTag, this is not checked against the connection state. A remote
     * failure is only printed.
     */
    public void updateNotificationContentFailed(String packageName, int id){
        if(DEBUG)
            Log.d(TAG, "updateNotificationContentFailed package:" + packageName + " notificationId:" + id);
        try {
            mServiceBinder.updateNotificationFailed(packageName, id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Update notification content
     * @param content
     */
    public void updateNotificationWithTag(String tag,  int id, Bundle content){
        try {
            mServiceBinder.updateNotification(tag, id, content , mContext.getPackageName());
            if(DEBUG)
                Log.d(TAG, "the StreamItemManager:" + this);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private class StreamItemManagerServiceConnection implements ServiceConnection {
        private boolean isCurrent() {
            return (mServiceConnection == this);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (DEBUG) {
                Log.d(TAG, "StreamItemManagerServiceConnection.onServiceConnected(name=" + name + " binder=" + service);
            }
            if (!isCurrent()) {
                if (DEBUG) {
                    Log.w(TAG, "Not current service connection in onServiceConnected(). ignore it.");
                }
                return;
            }
            // A fresh ServiceCallbacks is created on each bind. This makes isCurrent() reject
            // events still queued from the previous binding.
            mServiceBinder = IStreamItemManagerService.Stub.asInterface(service);
            mServiceCallbacks = new ServiceCallbacks(StreamItemManager.this);
            // The state stays CONNECTING until the service answers through
            // ServiceCallbacks.onConnected. Only that callback moves the client to CONNECTED, so
            // binding alone does not count as connected.
            mConnectionState = CONNECT_STATE_CONNECTING;

            // connect to the stream manager service.
            try {
                if (DEBUG) {
                    Log.d(TAG, "binding to service...");
                }
                mServiceBinder.connect(mContext.getPackageName(), mServiceCallbacks);
                // The next step in the connection process is waiting for the
                // onConnected call from the remote service to our callbacks.
            } catch (RemoteException e) {
                Log.w(TAG, "RemoteException when connecting to stream manager service.");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the client is currently connected to the service, but due to some errors,
            // the client's connection to the service has been closed.

            if (DEBUG) {
                Log.d(TAG, "onServiceDisconnected(componentName=" + name + " )");
            }
            if (!isCurrent()) {
                if (DEBUG) {
                    Log.w(TAG, "Not current service connection in onServiceDisconnected. ignore it.");
                }
                return;
            }
            // The binder and callbacks are cleared, but mServiceConnection stays bound. connect()
            // therefore throws while SUSPENDED. The caller has to call disconnect() before it can
            // connect again.
            mServiceBinder = null;
            mServiceCallbacks = null;
            mSubscribedToStreamItemUpdate = false;
            mConnectionState = CONNECT_STATE_SUSPENDED;

            mConnectionCallbacks.onConnectionSuspended(CAUSE_SERVICE_DISCONNECTED);
        }
    }
}
