/*
 * Keeps an in-memory set of notification stream items, one per StreamItemId, and sends every add,
 * replace and removal to the clients bound to the service. Binding with UPDATE_ACTION hands out an
 * updater interface; any other bind gets the single ServiceBinder built in onCreate. A client must
 * call connect first so that a record keyed by its callback binder exists, since add, remove and
 * subscribe requests from unknown callbacks are dropped. Most requests are posted to mHandler, so
 * changes to the maps run one at a time on the handler's thread. Death recipients linked at
 * connect time remove a client's record when its process dies.
 */
package com.normezo.watch.notification.stream;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.normezo.watch.util.Config;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class StreamItemManagerService extends Service {
    public static final String TAG = "StreamItemService";
    /**
     * Read once when the class loads; it only decides whether the warnings about calls from
     * unconnected callbacks are logged.
     */
    public static final boolean DEBUG = Config.isDebug();
    private final static boolean DBG = true;

    /**
     * Holds the latest item for each id, so adding an item whose id already exists replaces the
     * stored one. Only the runnables posted to mHandler read or change this map.
     */
    private final ArrayMap<StreamItemId, StreamItem> mStreamItemsMap = new ArrayMap<>();
    /**
     * Keyed by the callback's binder rather than the callback object, so later calls that pass the
     * same callback find the record through asBinder().
     */
    private final ArrayMap<IBinder, ConnectionRecord> mConnections = new ArrayMap<>();
    /**
     * Records for updater clients; updateNotificationFailed finds one by comparing its pkg field
     * with the failure's id string.
     */
    private final ArrayMap<IBinder, UpdateConnectionRecord> mUpdateConnections = new ArrayMap<>();

    private ServiceBinder mBinder;
    /**
     * Replaced by a fresh stub on every bind that carries UPDATE_ACTION.
     */
    private ServiceUpdateBinder mUpdateBinder;
    private final static String UPDATE_ACTION = "com.normezo.watch.notification.stream.UpdateService";
    /**
     * A Handler built without a looper uses the looper of the thread that constructs the service,
     * so all posted work runs in order on that thread.
     */
    private final Handler mHandler = new Handler();


    /**
     * Besides these entries, isAuthorizedPackage also accepts this app's own package name.
     */
    private static final ArrayList<String> CLIENT_WHITELIST =
            new ArrayList<String>();

    static {
        CLIENT_WHITELIST.add("com.solvodor.iwds.device");
        CLIENT_WHITELIST.add("com.normezo.watch.launcher");
    }

    /**
     * Static, so additions affect every instance in the process; no duplicate check is made, which
     * does not change the contains() test that reads the list.
     */
    public static void addToWhiteList(String packageName) {
        CLIENT_WHITELIST.add(packageName);
    }

    /**
     * Two conditions must both hold: the name is listed or is this app's own package, and the
     * system lists it among the packages of the calling uid. For example, a caller with a uid
     * whose only package is some other app, claiming "com.normezo.watch.launcher", gets false. A
     * null name, or a uid with no packages, also gives false.
     */
    private boolean isAuthorizedPackage(String pkgName, int uid) {
        if (pkgName == null || !CLIENT_WHITELIST.contains(pkgName) && !pkgName.equals(getPackageName())) {
            return false;
        }
        String[] packages = getPackageManager().getPackagesForUid(uid);
        if (packages == null) {
            return false;
        }
        for (String p : packages) {
            if (pkgName.equals(p)) {
                return true;
            }
        }
        return false;
    }

    public StreamItemManagerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // A null intent or any other action falls through to the shared ServiceBinder.
            if (UPDATE_ACTION.equals(action)) {
                Log.d(TAG, "onBind return binder is ServiceUpdateBinder");
                mUpdateBinder = new ServiceUpdateBinder();
                return mUpdateBinder;
            }
        }
        Log.d(TAG, "onBind return binder is ServiceBinder");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Built once here, so every ordinary bind returns the same stub instance.
        mBinder = new ServiceBinder();
    }

    /**
     * addOrReplaceStreamItem and removeStreamItem notify every record, whatever its hasSubscribed
     * value; the flag is set by subscribe and cleared by unsubscribe.
     */
    private class ConnectionRecord {
        boolean hasSubscribed;
        IStreamItemManagerServiceCallbacks callbacks;
        String pkg;
    }

    /**
     * Here hasSubscribed decides whether updateNotificationFailed passes a failure on to the
     * client.
     */
    private class UpdateConnectionRecord {
        boolean hasSubscribed;
        INotificationUpdaterCallbacks callbacks;
        String pkg;
    }

    private class ServiceBinder extends IStreamItemManagerService.Stub {

        @Override
        public void connect(final String packageName, final IStreamItemManagerServiceCallbacks serviceCallbacks) throws RemoteException {
            // The calling uid is read here, during the incoming binder call, because inside the
            // posted runnable Binder.getCallingUid() would no longer give the client's uid.
            int uid = Binder.getCallingUid();
            // The check runs before anything is posted, so a rejected caller gets no record and no
            // onConnected call.
            if (!isAuthorizedPackage(packageName, uid)) {
                throw new IllegalArgumentException("Package/uid mismatch: uid="
                        + uid + " package=" + packageName);
            }

            mHandler.post(new Runnable() {
                public void run() {
                    final IBinder b = serviceCallbacks.asBinder();
                    // Removing any old record first means reconnecting with the same callback
                    // starts again with hasSubscribed false.
                    mConnections.remove(b);
                    final ConnectionRecord r = new ConnectionRecord();
                    r.pkg = packageName;
                    r.callbacks = serviceCallbacks;
                    r.hasSubscribed = false;

                    try {
                        // The record is stored before onConnected is called, so if onConnected or
                        // linkToDeath throws RemoteException (linkToDeath does so when the binder
                        // is already dead) the catch can remove it again.
                        mConnections.put(b, r);
                        serviceCallbacks.onConnected(new Bundle());
                        IBinder.DeathRecipient deathRecipient = new callbackDiedHandler(b);
                        b.linkToDeath(deathRecipient, 0);
                    } catch (RemoteException e) {
                        com.normezo.watch.util.Log.w(TAG, "Calling onConnect() failed. Dropping client. " + "pkg=" + packageName);
                        mConnections.remove(b);
                    }
                }
            });
        }

        @Override
        public void addOrReplaceStreamItem(final StreamItem item, final IStreamItemManagerServiceCallbacks serviceCallbacks) throws RemoteException {
            mHandler.post(new Runnable() {
                public void run() {
                    IBinder b = serviceCallbacks.asBinder();
                    // Requests from a callback that never connected, or that has since
                    // disconnected, are ignored without a mutation result.
                    ConnectionRecord r = mConnections.get(b);
                    if (r == null) {
                        if (DEBUG)
                            com.normezo.watch.util.Log.w(TAG, "addOrReplaceStreamItem for callback that isn't connected.");
                        return;
                    }

                    // This runs before item.getId() is read, so whatever it changes on the item is
                    // what gets stored and sent to clients.
                    NewNotificationUtils.amendChatStreamItem(item);
                    StreamItem oldItem = mStreamItemsMap.get(item.getId());
                    if (oldItem != null) {
                        //Ｗe need deal with same id and make the stream item same,
                        //so we get notification PackageId for iOS and PKG name for Android
                        String pkgName = item.getStatusBarNotification().isIOS ? item.getStatusBarNotification().iOSPkg : item.getStatusBarNotification().pkg;
                        // Android items are merged when checkChatNotification accepts the package;
                        // iOS items are merged when the id's getIOSSupportCombin flag is set. In
                        // both cases updateChatMsg sees the old item before the new one replaces
                        // it.
                        if (!item.getStatusBarNotification().isIOS) {
                            if (NewNotificationUtils.checkChatNotification(pkgName)) {
                                 /*This is a chat notification, so we need deal it on
                                 different way，we need update the len of the msg, its msg id  */
                                NewNotificationUtils.updateChatMsg(item, oldItem);
                            }
                        } else {
                            if (item.getId().getIOSSupportCombin()) {
                        /*This is a chat notification, so we need deal it on
                          different way，we need update the len of the msg, its msg id  */
                                NewNotificationUtils.updateChatMsg(item, oldItem);
                            }
                        }
                        mStreamItemsMap.put(item.getId(), item);
                        try {
                            // Every connected client is told, subscribed or not. A RemoteException
                            // from one client ends the loop, so the clients after it and the
                            // caller's mutation result are skipped, while the map already holds
                            // the new item.
                            Set<Map.Entry<IBinder, ConnectionRecord>> entries = mConnections.entrySet();
                            for (Map.Entry<IBinder, ConnectionRecord> entry : entries)
                                entry.getValue().callbacks.onStreamItemUpdated(item);
                            serviceCallbacks.onStreamItemMutationResult(new MutationResult(item.getId(), MutationResult.STATUS_OK,
                                    MutationResult.UPDATE, ""));
                        } catch (RemoteException e) {
                            com.normezo.watch.util.Log.w(TAG, "Can't call client callback onStreamItemUpdated(). Probably binder died?", e, new Object[0]);
                        }
                    } else {
                        // First item with this id: it is stored and sent to clients as an add
                        // rather than an update.
                        mStreamItemsMap.put(item.getId(), item);
                        try {
                            Set<Map.Entry<IBinder, ConnectionRecord>> entries = mConnections.entrySet();
                            for (Map.Entry<IBinder, ConnectionRecord> entry : entries)
                                entry.getValue().callbacks.onStreamItemAdded(item);
                            serviceCallbacks.onStreamItemMutationResult(new MutationResult(item.getId(), MutationResult.STATUS_OK,
                                    MutationResult.ADD, ""));
                        } catch (RemoteException e) {
                            com.normezo.watch.util.Log.w(TAG, "Can't call client callback onStreamItemAdded(). " + "Probably binder died?", e, new Object[0]);
                        }
                    }
                }
            });
        }

        @Override
        public void removeStreamItem(final StreamItem item, final IStreamItemManagerServiceCallbacks serviceCallbacks) throws RemoteException {
            mHandler.post(new Runnable() {
                public void run() {
                    IBinder b = serviceCallbacks.asBinder();
                    ConnectionRecord r = mConnections.get(b);
                    if (r == null) {
                        if (DEBUG) {
                            com.normezo.watch.util.Log.w(TAG, "removeStreamItem for callback that isn't connected.");
                        }
                        return;
                    }

                    if (null != item) {
                        // The lookup uses the id of the item passed in. When nothing is stored
                        // under that id, the call only logs it, and neither clients nor the caller
                        // are told anything.
                        StreamItem oldItem = mStreamItemsMap.remove(item.getId());
                        if (oldItem == null) {
                            com.normezo.watch.util.Log.d(TAG, item + " has been removed");
                            return;
                        }
                        try {
                            // Clients get a new item built from the stored copy, not the one the
                            // caller passed in.
                            final StreamItem output = new StreamItem(oldItem, true);
                            Set<Map.Entry<IBinder, ConnectionRecord>> entries = mConnections.entrySet();
                            for (Map.Entry<IBinder, ConnectionRecord> entry : entries)
                                entry.getValue().callbacks.onStreamItemRemoved(output);
                            serviceCallbacks.onStreamItemMutationResult(new MutationResult(item.getId(), MutationResult.STATUS_OK,
                                    MutationResult.UPDATE, ""));
                        } catch (RemoteException e) {
                            com.normezo.watch.util.Log.w(TAG, "Can't call client callback onStreamItemRemoved(). " + "Probably binder died?", e, new Object[0]);
                        }
                    } else if (DEBUG) {
                        com.normezo.watch.util.Log.w(TAG, "The stream item to be removed doesn't exist. itemId=" + item);
                    }
                }
            });
        }

        @Override
        public void disconnect(final IStreamItemManagerServiceCallbacks serviceCallbacks) throws RemoteException {
            mHandler.post(new Runnable() {
                public void run() {
                    IBinder b = serviceCallbacks.asBinder();
                    // The death recipient linked in connect stays linked; if the client dies
                    // later, its remove finds nothing to remove.
                    ConnectionRecord r = mConnections.remove(b);
                    if (r == null) {
                        return;
                    } else if (DEBUG) {
                        com.normezo.watch.util.Log.d(TAG, "Removed ConnectionRecord : " + r);
                    }
                }
            });
        }

        @Override
        public void subscribe(final IStreamItemManagerServiceCallbacks serviceCallbacks)
                throws RemoteException {
            mHandler.post(new Runnable() {
                public void run() {
                    // Get the ConnectionRecord of the client.
                    IBinder b = serviceCallbacks.asBinder();
                    ConnectionRecord r = mConnections.get(b);
                    if (r == null) {
                        if (DEBUG) {
                            com.normezo.watch.util.Log.w(TAG, "subscribe for callback that isn't connected.");
                        }
                        return;
                    }

                    // Mark the client as it has been subscribed.
                    r.hasSubscribed = true;

                    // Send all previous added stream items to client.
                    try {
                        // Copying values into a new list gives a snapshot, and each subscribe call
                        // sends the whole current set again, even to a client that has already
                        // subscribed.
                        serviceCallbacks.onStreamItemsLoaded(new ArrayList<StreamItem>(mStreamItemsMap.values()));
                    } catch (RemoteException e) {
                        com.normezo.watch.util.Log.w(TAG, "Can't invoke client callback onStreamItemsLoaded(). Probably binder died?");
                    }
                }
            });
        }

        @Override
        public void unsubscribe(final IStreamItemManagerServiceCallbacks serviceCallbacks) throws RemoteException {
            mHandler.post(new Runnable() {
                public void run() {
                    // Get the ConnectionRecord of the client.
                    IBinder b = serviceCallbacks.asBinder();
                    ConnectionRecord r = mConnections.get(b);
                    if (r == null) {
                        if (DEBUG) {
                            com.normezo.watch.util.Log.w(TAG, "unsubscribe for callback that isn't subscribed.");
                        }
                        return;
                    }

                    // Mark client as unsubscribed.
                    r.hasSubscribed = false;
                }
            });
        }

        @Override
        public void updateNotification(String pkg, int notifyId, Bundle b, String eventUid) throws RemoteException {

        }

        @Override
        public void updateNotificationFailed(String uid, int position) throws RemoteException {
            // A null or empty id matches no record, so the loop is skipped.
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            Set<Map.Entry<IBinder, UpdateConnectionRecord>> entries = mUpdateConnections.entrySet();
            for (Map.Entry<IBinder, UpdateConnectionRecord> entry : entries) {
                try {
                    UpdateConnectionRecord r = entry.getValue();
                    if (uid.equals(r.pkg) && r.hasSubscribed) {
                        r.callbacks.onStreamItemContentUpdateFailed(uid, position);
                        break;
                    } else if (uid.equals(r.pkg)) {
                        break;
                    }
                } catch (RemoteException e) {
                    com.normezo.watch.util.Log.w(TAG, "Can't call client callback onStreamItemRemoved(). " + "Probably binder died?", e, new Object[0]);
                }
            }
        }
    }

    private class ServiceUpdateBinder extends INotificationUpdater.Stub {

        @Override
        public void connect(final String packName, final INotificationUpdaterCallbacks serviceCallbacks) throws RemoteException {
            mHandler.post(new Runnable() {
                public void run() {
                    final IBinder b = serviceCallbacks.asBinder();
                    // Reconnecting with the same callback replaces its old record and starts again
                    // with hasSubscribed false.
                    mUpdateConnections.remove(b);
                    final UpdateConnectionRecord ur = new UpdateConnectionRecord();
                    ur.pkg = packName;
                    ur.callbacks = serviceCallbacks;
                    ur.hasSubscribed = false;
                    try {
                        // Stored before onConnected so that a RemoteException from onConnected or
                        // linkToDeath leads the catch to remove it.
                        mUpdateConnections.put(b, ur);
                        serviceCallbacks.onConnected(new Bundle());
                        IBinder.DeathRecipient deathRecipient = new UpdateContentDiedHandler(b);
                        b.linkToDeath(deathRecipient, 0);
                    } catch (RemoteException e) {
                        com.normezo.watch.util.Log.w(TAG, "Calling onConnect() failed. Dropping client. " + "pkg=" + packName);
                        mUpdateConnections.remove(b);
                    }
                }
            });
        }

        @Override
        public void disconnect(final INotificationUpdaterCallbacks serviceCallbacks) throws RemoteException {
            mHandler.post(new Runnable() {
                public void run() {
                    IBinder b = serviceCallbacks.asBinder();
                    UpdateConnectionRecord r = mUpdateConnections.remove(b);
                    if (r == null) {
                        return;
                    } else if (DEBUG) {
                        com.normezo.watch.util.Log.d(TAG, "Removed mUpdateConnections : " + r);
                    }
                }
            });
        }

        @Override
        public void subscribe(final INotificationUpdaterCallbacks serviceCallbacks) throws RemoteException {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IBinder b = serviceCallbacks.asBinder();
                    UpdateConnectionRecord r = mUpdateConnections.get(b);
                    if (r == null) {
                        if (DEBUG) {
                            com.normezo.watch.util.Log.w(TAG, "subscribe for callback that isn't connected.");
                        }
                        return;
                    }
                    // Mark the client as it has been subscribed.
                    r.hasSubscribed = true;
                }
            });
        }

        @Override
        public void unsubscribe(final INotificationUpdaterCallbacks serviceCallbacks) throws RemoteException {
            mHandler.post(new Runnable() {
                public void run() {
                    // Get the UpdateConnectionRecord of the client.
                    IBinder b = serviceCallbacks.asBinder();
                    UpdateConnectionRecord r = mUpdateConnections.get(b);
                    if (r == null) {
                        if (DEBUG) {
                            com.normezo.watch.util.Log.w(TAG, "unsubscribe for callback that isn't subscribed.");
                        }
                        return;
                    }
                    // Mark client as unsubscribed.
                    r.hasSubscribed = false;
                }
            });
        }

        @Override
        public void updateNotification(String packageName, int notificationId, Bundle ex, String eventUid) throws RemoteException {
            Set<Map.Entry<IBinder, ConnectionRecord>> entries = mConnections.entrySet();
            for (Map.Entry<IBinder, ConnectionRecord> entry : entries)
                entry.getValue().callbacks.onStreamItemContentUpdated(packageName, notificationId, ex, eventUid);
        }
    }

    /**
     * Linked in ServiceUpdateBinder.connect; it holds the client's binder so it can remove that
     * client's record when its process dies.
     */
    private class UpdateContentDiedHandler implements IBinder.DeathRecipient {
        private IBinder mClient;

        public UpdateContentDiedHandler(IBinder client) {
            mClient = client;
        }

        @Override
        public void binderDied() {
            if (mConnections != null) {
                mUpdateConnections.remove(mClient);
                com.normezo.watch.util.Log.e(TAG, "client died, remove the connection record");
            }
        }
    }

    /**
     * Linked in ServiceBinder.connect; it holds the client's binder so that the client's
     * ConnectionRecord can be removed when its process dies.
     */
    private class callbackDiedHandler implements IBinder.DeathRecipient {
        private IBinder mClient;

        public callbackDiedHandler(IBinder client) {
            mClient = client;
        }

        @Override
        public void binderDied() {
            if (mConnections != null) {
                mConnections.remove(mClient);
                com.normezo.watch.util.Log.e(TAG, "client died, remove the connection record");
            }
        }
    }
}
