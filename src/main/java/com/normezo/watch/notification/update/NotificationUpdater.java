/*
 * Lets an app push new content for its notifications, keyed by notification id, to a remote update
 * service that it reaches by binding to a service for a fixed action. NotificationUpdater tracks
 * the connection with two flags. While it is not connected it queues content in a map, starts a
 * connection on demand, and resends the queue once the nested manager reports it is connected.
 * NotificationUpdaterManager does a two-step handshake: bindService yields a binder, then a remote
 * connect call registers a callback stub, and only the service's onConnected reply moves it to the
 * connected state. Events arriving on binder threads are posted to the manager's Handler, and
 * failure reports from the service reach the per-id callbacks registered through
 * updateNotificationWithFaildCallback.
 */
package com.normezo.watch.notification.update;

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
import android.util.Log;
import android.util.SparseArray;

import com.normezo.watch.notification.stream.ConnectionResult;
import com.normezo.watch.notification.stream.INotificationUpdater;
import com.normezo.watch.notification.stream.INotificationUpdaterCallbacks;
import com.normezo.watch.notification.stream.StreamItemManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * Notification updater used to update notification content.
 */
public class NotificationUpdater {
    private static final String TAG = "NotificationUpdater";
    /**
     * Gates only the verbose debug logs; warnings and errors are logged either way.
     */
    private static final boolean DEBUG = true;
    private Context mContext;
    private NotificationUpdaterManager mUpdateContentManager;
    /**
     * These two flags mirror the manager's progress, and at most one is true at a time:
     * initConnection sets mConnecting only when not connected, onConnected swaps it for
     * mIsConnected, and every close path clears both.
     */
    private boolean mIsConnected = false;
    private boolean mConnecting = false;
    /**
     * Set when finishNotificationUpdate arrives mid-handshake; onConnected checks it after
     * flushing the queue, so a close requested while connecting still lets queued content go out
     * first.
     */
    private boolean mDisConnectFailed = false;
    private Callback mConnectionCallbacks = new Callback();
    /**
     * Content waiting for a connection, one Bundle per id, so a second update for the same id
     * replaces the first. Every access synchronizes on the map itself.
     */
    private HashMap<Integer,Bundle> mMayMissNotificationsContent = new HashMap<Integer,Bundle>();
    /**
     * Details of the latest failure the service reported; every updateNotificationContent call
     * resets them to -1 and null.
     */
    private int mFailedNotificationId = -1;
    private String mFailedNotificationPackageName = null;
    /**
     * One failure callback per notification id. A later put for the same id replaces the earlier
     * callback, and entries stay after firing, so a callback runs for each failure of its id.
     */
    private SparseArray<UpdateNotificationFaildCallback> mFailedCallback = new SparseArray<UpdateNotificationFaildCallback>();
    /**
     * Registered with the manager in onConnected and run on the manager's Handler thread for each
     * reported failure; an id with no registered callback is only recorded in the fields above.
     */
    private NotificationUpdaterManager.OnContentUpdatedListener mListener = new NotificationUpdaterManager.OnContentUpdatedListener(){

        @Override
        public void onStreamItemContentUpdateFailed(String packageName, int id) {
            if (DEBUG) Log.w(TAG, "notification update failed of id:"+id+" packageName:"+packageName);
            mFailedNotificationId = id;
            mFailedNotificationPackageName = packageName;
            if(mFailedCallback != null){
                UpdateNotificationFaildCallback failCallback = mFailedCallback.get(id);
                if(failCallback != null)
                    failCallback.onUpdateNotificationFaild(mFailedNotificationId);
            }
        }

    };

    /**
     * Receives the manager's lifecycle events, which the manager delivers from its Handler thread.
     */
    private class Callback extends NotificationUpdaterManager.ConnectionCallbacks{

        public Callback() {
            super();
        }

        @Override
        public void onConnected(Bundle connectionHints) {
            super.onConnected(connectionHints);
            // The manager sets its state to connected just before calling this, so the check
            // normally passes. The listener is added before the queue is flushed so that failures
            // for the flushed content can be reported.
            if(mUpdateContentManager.isConnected()){
                try {
                    mUpdateContentManager.addUpdatedListener(mListener,null);
                    if(DEBUG) Log.d(TAG,"addOnStreamItemUpdatedListener :"+mListener);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (DEBUG) Log.d(TAG, "onConnected and addOnStreamItemUpdated listener");
                // The flags must change before the flush: updateNotificationContent sends only
                // when mIsConnected is true, and otherwise it would queue the content again and
                // start another connection.
                mConnecting = false;
                mIsConnected = true;
                handleMayMissNotificationUpdate();
                // Deferred close: the queue has just been sent above, and then the binding is
                // dropped at once.
                if(mDisConnectFailed){
                    mDisConnectFailed = false;
                    Log.w(TAG, "disconnect from onConnected due to mDisConnectFailed");
                    mUpdateContentManager.disconnect();
                    mIsConnected = false;
                }
            }
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            super.onConnectionFailed(result);
            Log.w(TAG, "onConnectionFailed");
            mIsConnected = false;
            mConnecting = false;
            // Each queued id that has a callback gets a failure report. The entries stay in the
            // map, so if a later call starts a connection that succeeds, they are sent then.
            for(int id:mMayMissNotificationsContent.keySet()){
                UpdateNotificationFaildCallback failCallback = mFailedCallback.get(id);
                if(failCallback != null)
                    failCallback.onUpdateNotificationFaild(id);
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            super.onConnectionSuspended(cause);
            Log.w(TAG, "onConnectionSuspended");
            // Only the flags are cleared, and the queue is kept. The next
            // updateNotificationContent call sees both flags false and builds a fresh manager
            // through initConnection.
            mIsConnected = false;
            mConnecting = false;
        }
    }

    /**
     * Sends each queued entry through updateNotificationContent. It runs from onConnected after
     * mIsConnected is set, so every call takes the connected branch and removes its own entry.
     */
    private void handleMayMissNotificationUpdate(){
        if(DEBUG)
            Log.d(TAG,"handleMayMissNotificationUpdate");
        // updateNotificationContent locks the same map again on this thread, which Java monitors
        // allow because they are reentrant.
        synchronized (mMayMissNotificationsContent){
            // iterate over a copy: updateNotificationContent removes entries from the map
            for(int id:new ArrayList<Integer>(mMayMissNotificationsContent.keySet())){
                updateNotificationContent(id,mMayMissNotificationsContent.get(id));
            }
            mMayMissNotificationsContent.clear();
        }
    }

    /**
     * Three cases. If connected, it disconnects now. If connecting, it only sets
     * mDisConnectFailed, and onConnected then flushes the queue and disconnects. If neither, it
     * does nothing.
     */
    public void finishNotificationUpdate(){
        if (DEBUG) Log.d(TAG, "finishNotificationUpdate");
        if(mIsConnected){
            mUpdateContentManager.disconnect();
            mIsConnected = false;
            mConnecting = false;
        }else if(mConnecting){
            mDisConnectFailed = true;
            Log.w(TAG,mContext.getPackageName()+" want to disconnect StreamItemManagerService before connected!");
            return;
        }

    }

    /**
     * A fresh instance always has mConnecting false, so constructing one always starts a
     * connection. The application context is kept for binding and for package-name lookups.
     */
    public NotificationUpdater(Context context) {
        if(context == null)
            throw new IllegalArgumentException("context can't be null.");
        mContext = context.getApplicationContext();
        if(DEBUG) Log.d(TAG,"NotificationUpdater constructor mConnecting:"+mConnecting);
        if(!mConnecting)
            initConnection();
    }

    /**
     * A new manager is built every time because the manager's connect() throws unless its state is
     * disconnected, and a failed or suspended manager is never reused here.
     */
    private void initConnection(){
        if(mContext == null)
            throw new IllegalArgumentException("context can't be null.");
        mUpdateContentManager = new NotificationUpdaterManager(mContext,mConnectionCallbacks);
        mUpdateContentManager.connect();
        if(DEBUG) Log.d(TAG,"mStreamItemManager.connect() ");
        // Set after connect() returns. A failed bind is reported through a posted Runnable, so the
        // failure callback runs after this line and its clearing of mConnecting is not
        // overwritten.
        mConnecting = true;
    }

    /**
     * When connected, it sends the content and drops any queued copy for the id. Otherwise it
     * queues the content and starts a connection if none is in progress. Example: id 7 updated
     * twice before the connection is ready leaves only the second Bundle queued, and that one is
     * sent once on connect.
     */
    public void updateNotificationContent(int id, Bundle content){
        if(DEBUG)
            Log.d(TAG,"updateNotificationContent Notification id:"+id+" content:"+content+" mIsConnected:"+mIsConnected+" mConnecting:"+mConnecting);
        if(mIsConnected){
            mUpdateContentManager.updateNotification(id,content);
            synchronized (mMayMissNotificationsContent){
                mMayMissNotificationsContent.remove(id);
            }

        }else{
            synchronized (mMayMissNotificationsContent){
                mMayMissNotificationsContent.put(id,content);
            }
            if(!mConnecting){
                initConnection();
            }
        }
        // Cleared on both branches, so the fields only hold a failure reported after the most
        // recent update call.
        mFailedNotificationId = -1;
        mFailedNotificationPackageName = null;
    }

    /**
     *
     * @param id The id of notification you want to update.
     * @param content Update notification content bundle.
     * @param failedCallback A callback will be called when the notification update failed.
     * @see UpdateNotificationFaildCallback
     */
    public void updateNotificationWithFaildCallback(int id,Bundle content,UpdateNotificationFaildCallback failedCallback){
        // The callback is stored before sending, so a failure reported for this send, or a failed
        // connection while the content is queued, finds it.
        mFailedCallback.put(id,failedCallback);
        if(DEBUG) Log.d(TAG,"updateNotificationWithFaildCallback " +
                "failed callback size:"+mFailedCallback.size()+
                " new callback updated of notification id:"+id);
        updateNotificationContent(id,content);
    }

    public static interface UpdateNotificationFaildCallback{

        /**
         * Runs on the manager's Handler thread, either for a failure the service reports or for
         * each queued id when the connection fails.
         */
        public void onUpdateNotificationFaild(int id);

    }

    /**
     * Owns the binding and the handshake state: connect() moves the state from disconnected to
     * connecting, the service's onConnected moves it to connected, a lost binder moves it to
     * suspended, and forceCloseConnection moves it back to disconnected.
     */
    private static class NotificationUpdaterManager{

        private static final String ACTION_SERVICE =
                "com.normezo.watch.notification.stream.UpdateService";

        /**
         * Receives, on the manager's Handler thread, the package name and id of each update the
         * service reports as failed.
         */
        private static abstract class OnContentUpdatedListener{
            public abstract void onStreamItemContentUpdateFailed(String packageName,int id);
        }

        /**
         * Callback for {@link NotificationUpdaterManager}'s connection lifecycle events.
         */
        public static class ConnectionCallbacks{

            /**
             * No-op defaults, so a subclass overrides only the events it needs.
             */
            public void onConnected(Bundle connectionHints) {

            }

            public void onConnectionFailed(ConnectionResult result) {

            }

            public void onConnectionSuspended(int cause) {

            }
        }

        /**
         * Service connection state: not connected (initial state or after a call to
         * {@link #disconnect()}).
         */
        private static final int CONNECT_STATE_DISCONNECTED = 0;

        /**
         * Service connection state: connected w/ pending service connection {@link #mServiceBinder}.
         * After {@link #connect()} is called, the connection may start out here.
         */
        private static final int CONNECT_STATE_CONNECTING = 1;

        /**
         * Service connection state: connected with service connection established.
         */
        private static final int CONNECT_STATE_CONNECTED = 2;

        /**
         * Service connection state: suspended, waiting to disconnect. This is set regardless of
         * current connection state (connected or connecting)
         */
        private static final int CONNECT_STATE_SUSPENDED = 3;

        /**
         * Indicates a temporary loss of the service connection.
         */
        public static final int CAUSE_SERVICE_DISCONNECTED = 1;

        /**
         * Indicates a permanent loss of the service connection.
         */
        public static final int CAUSE_NETWORK_LOST = 2;

        /**
         * Written by connect, the binding callbacks, the posted handshake results and
         * forceCloseConnection; read by isConnected and by the add and remove listener methods.
         */
        private int mConnectionState = CONNECT_STATE_DISCONNECTED;
        /**
         * Becomes true only when the remote subscribe call succeeds, so the service's callbacks
         * are subscribed at most once per successful call.
         */
        private boolean mSubscribedToStreamItemUpdate = false;

        private Context mContext;
        /**
         * Set in onServiceConnected and cleared together with mServiceCallbacks, so
         * mServiceCallbacks is non-null only while this binder is non-null; disconnect relies on
         * that.
         */
        private INotificationUpdater mServiceBinder;
        private ConnectionCallbacks mConnectionCallbacks;
        /**
         * Its identity lets UpdaterServiceConnection.isCurrent ignore events from an earlier
         * binding.
         */
        private UpdaterServiceConnection mServiceConnection;
        /**
         * A new stub is made per binding; isCurrent(UpdateServiceCallback) compares against it to
         * drop replies that reach an old stub.
         */
        private UpdateServiceCallback mServiceCallbacks;
        /**
         * The no-argument Handler uses the calling thread's Looper, so that thread needs one, and
         * every posted handshake result and failure report runs there.
         */
        private Handler mHandler = new Handler();
        /**
         * Changed by the add and remove listener methods and iterated in the posted failure
         * Runnable.
         */
        private final List<OnContentUpdatedListener> mListeners;

        /**
         * Handler to receive callbacks from {@link #mServiceBinder}.
         */
        private class UpdateServiceCallback extends  INotificationUpdaterCallbacks.Stub {
            /**
             * A weak reference, so the stub held by the remote side does not keep the manager
             * reachable; once the manager is collected, callbacks are dropped.
             */
            private WeakReference<NotificationUpdaterManager> mUpdaterManager;
            public UpdateServiceCallback(NotificationUpdaterManager updaterManager) {
                mUpdaterManager            = new WeakReference<NotificationUpdaterManager>(updaterManager);
            }

            @Override
            public void onConnected(Bundle connectionHints) throws RemoteException {
                // Stub methods run on binder threads; each one only forwards to the manager, which
                // posts the real work to its Handler.
                final NotificationUpdaterManager updaterManager = mUpdaterManager.get();
                if (updaterManager != null) {
                    updaterManager.onConnected(this, connectionHints);
                }
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) throws RemoteException {
                final NotificationUpdaterManager updaterManager = mUpdaterManager.get();
                if (updaterManager != null) {
                    updaterManager.onConnectionFailed(this, result);
                }
            }

            @Override
            public void onStreamItemContentUpdateFailed(String tag, int id)
                throws RemoteException{
                final NotificationUpdaterManager updaterManager = mUpdaterManager.get();
                if (updaterManager != null) {
                    updaterManager.onStreamItemContentUpdateFailed(tag,id);
                }
            }
        }

        /**
         *  Auxiliary class for handling callbacks from Binding to service.
         */
        private class UpdaterServiceConnection implements ServiceConnection {
            private boolean isCurrent() {
                // Compares by identity with the manager's current connection, which connect
                // replaces and forceCloseConnection nulls.
                return mServiceConnection == this;
            }

            /**
             * First handshake step: wrap the binder, watch it for death, create a fresh callback
             * stub, and ask the service to connect this package with that stub.
             */
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (DEBUG)Log.d(TAG, "StreamItemManagerServiceConnection.onServiceConnected(name=" + name +
                        " binder=" + service);

                if(!isCurrent()) {
                    Log.w(TAG, "Not current service connection in onServiceConnected(). ignore it.");
                    return;
                }

                mServiceBinder = INotificationUpdater.Stub.asInterface(service);
                try {
                    service.linkToDeath(new BinderDeathRecipient(), 0);
                } catch (RemoteException e1) {
                    // linkToDeath throws when the binder is already dead, so the binding is
                    // treated as lost and reported as a suspension.
                    mServiceBinder = null;
                    mServiceCallbacks = null;
                    mConnectionState = CONNECT_STATE_DISCONNECTED;
                    mConnectionCallbacks.onConnectionSuspended(CAUSE_SERVICE_DISCONNECTED);
                    Log.d(TAG, "binding service has died");
                    return;
                }
                mServiceCallbacks = new UpdateServiceCallback(NotificationUpdaterManager.this);
                // The state stays connecting; only the service's onConnected reply, checked
                // against this stub, makes it connected.
                mConnectionState = CONNECT_STATE_CONNECTING;
                try {
                    if(DEBUG)
                        Log.d(TAG,"binding to service...");
                    mServiceBinder.connect(
                            mContext.getPackageName(),
                            mServiceCallbacks
                    );
                } catch (RemoteException e) {
                    // Only logged, so the state remains connecting with no callback fired.
                    Log.w(TAG, "RemoteException when connecting to stream manager service.");
                    return;
                }
            }

            /**
             * The binder and stub are dropped and the state becomes suspended, while the
             * ServiceConnection stays in place.
             */
            public void onServiceDisconnected(ComponentName name) {
                if (DEBUG) Log.d(TAG, "onServiceDisconnected(componentName=" + name + " )");

                if (!isCurrent()) {
                    Log.w(TAG, "Not current service connection in onServiceDisconnected. ignore it.");
                    return;
                }
                mServiceBinder = null;
                mServiceCallbacks = null;
                mConnectionState = CONNECT_STATE_SUSPENDED;
                mConnectionCallbacks.onConnectionSuspended(CAUSE_SERVICE_DISCONNECTED);
            }
        }

        /**
         * Handles the service process dying. It clears the same fields as onServiceDisconnected
         * but reports CAUSE_NETWORK_LOST; the outer Callback treats both causes alike.
         */
        private class BinderDeathRecipient implements IBinder.DeathRecipient {
            public void binderDied() {
                if(DEBUG) Log.d(TAG, "binderDied");
                mServiceBinder = null;
                mServiceCallbacks = null;
                mConnectionState = CONNECT_STATE_SUSPENDED;
                mConnectionCallbacks.onConnectionSuspended(CAUSE_NETWORK_LOST);
            }
        }

        /**
         * Used only to build log and exception messages; an unknown value is shown with its
         * number.
         */
        private static String getStateString(int clientState) {
            switch (clientState) {
                case CONNECT_STATE_DISCONNECTED:
                    return "CONNECT_STATE_DISCONNECTED";
                case CONNECT_STATE_CONNECTING:
                    return "CONNECT_STATE_CONNECTING";
                case CONNECT_STATE_CONNECTED:
                    return "CONNECT_STATE_CONNECTED";
                case CONNECT_STATE_SUSPENDED:
                    return "CONNECT_STATE_SUSPENDED";
                default:
                    return "UNKNOWN State:" + clientState;
            }
        }

        /**
         * Makes the action explicit by taking the first service that resolves it. Example: if two
         * services match, only the first listed one is used. It returns null when none match.
         */
        private Intent createIntentFromAction( Context context,final String action) {
            Intent explicitIntent = new Intent(action);
            List< ResolveInfo > intentResolveInfo =
                    context.getPackageManager().queryIntentServices(explicitIntent, 0);

            String uniquePackage = null;
            String uniqueClassName = null;
            if (intentResolveInfo == null || intentResolveInfo.size() == 0) {
                return null;
            }
            for (ResolveInfo resolveInfo: intentResolveInfo) {
                uniquePackage = resolveInfo.serviceInfo.packageName;
                uniqueClassName = resolveInfo.serviceInfo.name;
                break;
            }
            if (uniquePackage == null || uniqueClassName == null) {
                return null;
            }
            ComponentName component = new ComponentName( uniquePackage, uniqueClassName );
            Intent intent = new Intent(explicitIntent);
            intent.setComponent( component );
            return intent;
        }

        /**
         * Identity check against the current stub; replies to a stub from an earlier binding fail
         * it and are ignored.
         */
        private boolean isCurrent(UpdateServiceCallback callbacks){
            return mServiceCallbacks == callbacks;
        }

        /**
         * Only stores its collaborators; nothing binds until connect() is called.
         */
        private NotificationUpdaterManager(
                Context context,
                ConnectionCallbacks connectionCallbacks) {
            mListeners = new ArrayList<OnContentUpdatedListener>();
            mContext = context;
            mConnectionCallbacks = connectionCallbacks;
        }

        public boolean isConnected() {
            return mConnectionState == CONNECT_STATE_CONNECTED;
        }

        public void connect(){

            // connect() may run only from the disconnected state. A new manager starts there, and
            // forceCloseConnection returns a manager there.
            if (mConnectionState != CONNECT_STATE_DISCONNECTED) {
                throw new IllegalStateException(
                        "calling connect() while not disconnected. "
                                + "mConnectionState="
                                + getStateString(mConnectionState));
            }

            if (mConnectionState == CONNECT_STATE_CONNECTING ||
                    mConnectionState == CONNECT_STATE_CONNECTED) {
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

            // Set before binding, so events from the new connection pass the state checks.
            mConnectionState = CONNECT_STATE_CONNECTING;

            final Intent serviceIntent = createIntentFromAction(mContext, ACTION_SERVICE);
            final UpdaterServiceConnection thisConnection = new UpdaterServiceConnection();
            mServiceConnection = thisConnection;

            boolean isConnecting = false;
            try {
                isConnecting =  mContext.bindService(serviceIntent,
                        mServiceConnection,
                        Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                Log.e(TAG, "Failed binding to StreamItemManagerService.", e);
            }

            // The failure is posted rather than reported inline, so it runs after connect()
            // returns. The thisConnection check ignores it if disconnect or another connect
            // replaced the connection in the meantime.
            if (!isConnecting) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (thisConnection == mServiceConnection) {
                            forceCloseConnection();
                            mConnectionCallbacks.onConnectionFailed(
                                    new ConnectionResult(1, null));
                        }
                    }
                });
            }
            if (DEBUG)Log.d(TAG, "connect to StreamItemManagerService.");
        }

        /**
         * Requests the {@link StreamItemManagerService} to disconnect and unbinds it.
         * @see #connect()
         */
        public void disconnect() {
            // The remote disconnect is sent only once the stub exists, that is, after
            // onServiceConnected ran. Unbinding happens in every case.
            if(mServiceCallbacks != null){
                try {
                    mServiceBinder.disconnect(mServiceCallbacks);
                } catch (RemoteException e) {
                    Log.w(TAG, "RemoteException during connect.");
                }
            }
            forceCloseConnection();
            if (DEBUG)Log.d(TAG, "disconnect...");
        }

        public void updateNotification(int id,Bundle content) {
            updateNotificationWithTag(null,id,content);
        }

        /**
         * Sends the tag, id, content and this app's package name to the service. A RemoteException
         * is only printed and triggers no failure callback; the outer class calls this only while
         * connected.
         */
        public void updateNotificationWithTag(String tag,int id,Bundle content) {
            try {
                mServiceBinder.updateNotification(tag, id, content, mContext.getPackageName());
                if(DEBUG)
                    Log.d(TAG,"the StreamItemManager:"+this);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Unbinds if a binding exists and resets every connection field, restoring the
         * preconditions connect() checks.
         */
        private void forceCloseConnection(){
            if(mServiceConnection!=null){
                mContext.unbindService(mServiceConnection);
            }

            mConnectionState = CONNECT_STATE_DISCONNECTED;
            mServiceConnection = null;
            mServiceBinder = null;
            mServiceCallbacks = null;
        }

        /**
         * You can use this method to add  {@link OnContentUpdatedListener} to
         * listen for failed notification content updates.
         *
         * @param listener The listener to add
         * @param handler Not used to run the listener; may be null
         */
        public void addUpdatedListener(@NonNull OnContentUpdatedListener listener,
                                       @Nullable Handler handler){
            // The listener must be non-null and new, and the manager must be connected, because
            // subscribing needs the binder and stub.
            if(listener==null) {
                throw new IllegalArgumentException("listener can not be null.");
            }
            if(!isConnected()){
                throw new IllegalStateException(
                        "addOnStreamItemUpdatedListener() is called when not connected to the service"
                                + " (connectionState=" + getStateString(mConnectionState) + ")");
            }
            if(mListeners.contains(listener)){
                throw new IllegalArgumentException("listener already registered.");
            }

            if(handler == null){
                handler = new Handler();
            }

            mListeners.add(listener);
            // Only the first successful subscription calls the service; later listeners share it.
            if(!mSubscribedToStreamItemUpdate) {
                subcribeToItemUpdates();
            }
        }

        /**
         * remove the {@link OnContentUpdatedListener} which was
         * added from {@link #addUpdatedListener(OnContentUpdatedListener, Handler)}
         * by the current client.
         *
         * @param listener The listener to remove.
         */
        public void removeUpdatedListener(@NonNull StreamItemManager.OnStreamItemUpdatedListener listener) {
            // When the last listener is removed while subscribed, the service's callbacks are
            // unsubscribed.
            if(listener == null) {
                throw new IllegalArgumentException("listener can not be null.");
            }
            if(!isConnected()){
                throw new IllegalStateException(
                        "removeOnStreamItemUpdatedListener() is called when not connected to the service"
                                + " (connectionState=" + getStateString(mConnectionState) + ")");
            }
            if(!mListeners.contains(listener)){
                throw new IllegalArgumentException("listener wasn't registered.");
            }

            mListeners.remove(listener);
            if(mSubscribedToStreamItemUpdate && mListeners.isEmpty()){
                unsubcribeToItemUpdates();
            }
        }

        /**
         * Called by the service callbacks once connected to the update service.
         */
        public void onConnected(final UpdateServiceCallback serviceCallbacks, final Bundle connectionHints) {
            // Posted so the state change and outer callback run on the Handler thread, not on the
            // binder thread that delivered the reply.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(!isCurrent(serviceCallbacks)) {
                        Log.w(TAG, "Not the same callback onServiceConnected(). Ignore it.");
                        return;
                    }
                    // Accepts the reply only while connecting, so a late reply after a close or a
                    // suspension cannot mark the manager connected.
                    if (mConnectionState != CONNECT_STATE_CONNECTING) {
                        Log.w(TAG, "onConnect from service while mState="
                                + getStateString(mConnectionState) + "... ignoring");
                        return;
                    }
                    mConnectionState = CONNECT_STATE_CONNECTED;
                    if(DEBUG) Log.d(TAG, "ServiceCallbacks.onServiceConnected()");
                    mConnectionCallbacks.onConnected(connectionHints);
                }
            });
        }

        /**
         * Same checks as onConnected. On a valid failure the binding is released before the outer
         * callback runs, so the outer code can start over with a new manager.
         */
        public void onConnectionFailed(final UpdateServiceCallback updateServiceCallbacks,final ConnectionResult result){
            mHandler.post(new Runnable(){
                @Override
                public void run(){
                    Log.e(TAG,"Failed to connect to stream manager service.");
                    if(!isCurrent(updateServiceCallbacks)) {
                        Log.w(TAG, "Not the same callback onConnectionFailed(). Ignore it.");
                        return;
                    }
                    if (mConnectionState != CONNECT_STATE_CONNECTING) {
                        Log.w(TAG, "onConnect from service while mState="
                                + getStateString(mConnectionState) + "... ignoring");
                        return;
                    }
                    forceCloseConnection();
                    mConnectionCallbacks.onConnectionFailed(result);
                }
            });
        }

        /**
         * Subscribes the service callbacks for update failures and sets
         * {@link #mSubscribedToStreamItemUpdate} true on success.
         */
        private void subcribeToItemUpdates(){
            //Subscribe to StreamItemManagerService
            try {
                // The flag is set only after the remote call returns, so a failed subscribe is
                // retried by the next addUpdatedListener.
                mServiceBinder.subscribe(mServiceCallbacks);
                mSubscribedToStreamItemUpdate = true;
            } catch (RemoteException e) {
                Log.e(TAG, "Can't subscribe to stream item changes.");
            }
        }

        /**
         * Unsubscribes the service callbacks and sets
         * {@link #mSubscribedToStreamItemUpdate} false on success.
         */
        private void unsubcribeToItemUpdates(){
            //unsubscribe
            try {
                // The flag is cleared only when the remote call succeeds.
                mServiceBinder.unsubscribe(mServiceCallbacks);
                mSubscribedToStreamItemUpdate = false;
            } catch (RemoteException e) {
                Log.e(TAG,"Can't unsubscribe to stream item changes.");
            }
        }

        /**
         * Posted to the Handler, then passed to every registered listener in turn on that thread.
         */
        public void onStreamItemContentUpdateFailed(final String packageName,final int id){
            mHandler.post(new Runnable(){
                @Override
                public void run(){
                    if(DEBUG)
                        Log.d(TAG, "onStreamItemContentUpdateFailed. mListeners size = "+ mListeners.size());
                    Log.d(TAG,"packageName:"+packageName+" id:"+id);
                    for(OnContentUpdatedListener listener:mListeners){
                        listener.onStreamItemContentUpdateFailed(packageName,id);
                    }
                }
            });
        }

    }
}
