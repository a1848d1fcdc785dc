/*
 * Keeps one process-wide instance that owns a StreamItemManager connection and posts notifications
 * mirrored from an iOS device into it as stream items. getManager creates the instance on first
 * use, and on every call makes sure the manager exists and is connecting. addNotification drops
 * items while the manager is not connected. disconnectStreamItemManagerService tears down the
 * connection and clears the field, so the next getManager builds a new manager.
 */
package com.normezo.watch.notification;

import android.content.Context;
import android.os.Bundle;

import com.normezo.watch.notification.data.StatusBarNotificationData;
import com.normezo.watch.notification.stream.ConnectionResult;
import com.normezo.watch.notification.stream.MutationResult;
import com.normezo.watch.notification.stream.StreamItem;
import com.normezo.watch.notification.stream.StreamItemId;
import com.normezo.watch.notification.stream.StreamItemManager;
import com.normezo.watch.util.Config;
import com.normezo.watch.util.Log;

import java.util.Arrays;
import java.util.List;

public class NotificationPoster {

    private static final String TAG = "Noti-Manager";

    /**
     * Created by the first getManager call and never reset, so one instance serves the whole
     * process.
     */
    private static NotificationPoster sManager;

    public static final boolean DEBUG = Config.isDebug();

    private StreamItemManager mStreamItemManager;

    private NotificationPoster() {
    }

    /**
     * Connecting on every call restores the connection after a disconnect. The context passed when
     * the manager is created, or re-created after a disconnect, is the one it keeps.
     */
    public static NotificationPoster getManager(Context context) {
        if (sManager == null) {
            sManager = new NotificationPoster();
        }
        sManager.connectStreamItemManagerService(context);
        return sManager;
    }

    /**
     * Must not be called after disconnectStreamItemManagerService until getManager runs again,
     * because the manager field is null in between. The iOS fields become
     * StatusBarNotificationData via fromIOS, and the mutation result is only logged.
     */
    public void addNotification(final String pkg, final byte[] uid, final String title, final String body, final long when) {
        if (DEBUG) {
            Log.d(TAG, "Add Notification : " + pkg + "," + Arrays.toString(uid) + ", " + when +
                    ", Is StreamItemManagerConnected : " + mStreamItemManager.isConnected());
        }
        // An item posted before the connection is up is dropped, not queued.
        if (!mStreamItemManager.isConnected()) {
            return;
        }
        mStreamItemManager.addStreamItem(new StreamItem(StatusBarNotificationData.fromIOS(pkg, uid, title, body, when)),
                new StreamItemManager.OnMutationResultCallback() {
                    @Override
                    public void onMutationResult(MutationResult result) {
                        if (DEBUG) {
                            Log.d(TAG, "StreamItemManager onMutationResult(result=" + result + ")");
                        }
                    }
                });
    }

    public void connectStreamItemManagerService(Context context) {
        Log.d(TAG, "Connect StreamItemManagerService!!");
        if (mStreamItemManager == null) {
            // The callbacks only log, except onConnected, which registers an update listener whose
            // methods are all empty.
            mStreamItemManager = new StreamItemManager(context, new StreamItemManager.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle connectionHint) {
                    super.onConnected(connectionHint);
                    Log.i(TAG, "StreamItemManager onConnected().");
                    mStreamItemManager.addOnStreamItemUpdatedListener(new StreamItemManager.OnStreamItemUpdatedListener() {
                        @Override
                        public void onStreamItemAdded(StreamItem streamItem) {
                        }

                        @Override
                        public void onStreamItemRemoved(StreamItem removedItem) {
                        }

                        @Override
                        public void onStreamItemUpdated(StreamItem streamItem) {
                        }

                        @Override
                        public void onStreamItemContentUpdated(StreamItemId streamItemId, Bundle bundle) {
                        }

                        @Override
                        public void onStreamItemContentUpdateFailed(String key, int resultCode) {
                        }

                        @Override
                        public void onStreamLoaded(List<StreamItem> streamItems) {
                        }
                    }, null);

                }

                @Override
                public void onConnectionSuspended(int cause) {
                    super.onConnectionSuspended(cause);
                    if (DEBUG) {
                        Log.i(TAG, "StreamItemManager onConnectionSuspended(cause=" + cause + " )");
                    }
                }

                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    super.onConnectionFailed(connectionResult);
                    if (DEBUG) {
                        Log.i(TAG, "StreamItemManager onConnectionFailed(connectionResult=" + connectionResult + ").");
                    }
                }
            });
        }
        // connect is requested only when not already connected, so repeated getManager calls do
        // not stack connection attempts.
        if (!mStreamItemManager.isConnected()) {
            mStreamItemManager.connect();
        }
    }

    public void disconnectStreamItemManagerService() {
        Log.d(TAG, "Disconnect StreamItemManagerService!!");

        if (mStreamItemManager.isConnected()) {
            mStreamItemManager.disconnect();
        }
        // Clearing the field makes the next connectStreamItemManagerService build a fresh manager
        // with new callbacks.
        mStreamItemManager = null;
    }

}
