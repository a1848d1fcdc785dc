/*
 * Turns a user gesture on a mirrored notification (open, dismiss, block, tap an action, send a
 * reply) into one of two things: a message to the paired device, or a PendingIntent fired on this
 * device. The nested Phone class then carries out those messages on the side that holds the real
 * notification. The prepare* factories choose by the local flag. Remote handlers pack a
 * NotificationKeyData, plus the action index, reply key and text, into a DataBundle sent on route
 * "open", "del", "block" or "act"; local handlers keep the Notification or Notification.Action and
 * send its intents directly. Phone looks up the live StatusBarNotification for the received key
 * through the listener service, then fires its content, action or reply intent, or cancels it. A
 * failed "block" send is recorded in a comma-separated pending block list kept in a system
 * setting, while the iOS handler sends broadcasts carrying a package and uid instead.
 */
package com.normezo.watch.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.normezo.watch.ancsclient.AncsStateMachine;
import com.normezo.watch.notification.data.NotificationData;
import com.normezo.watch.notification.data.NotificationKeyData;
import com.normezo.watch.notification.data.RemoteInputData;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Config;
import com.normezo.watch.util.Log;

import java.util.List;

public final class NotificationHandler {

    public static final String TAG = "Noti-Handler";

    /**
     * Codes passed as the Object argument of the notification handlers to choose the target: 0
     * opens via the content intent, 1 deletes, 2 blocks the app.
     */
    public static final int PENDING_INTENT_CONTENT = 0;

    public static final int PENDING_INTENT_DELETE = 1;

    public static final int BLOCK_APP = 2;

    private NotificationHandler() {

    }

    public static final boolean DEBUG = Config.isDebug();

    /**
     * The two-argument forms act on a default target. The Object forms take an Integer code from
     * above for notification handlers, or the reply text as a String for action handlers. Remote
     * implementations send through the Transporter; local ones ignore it and forward to
     * handleLocal.
     */
    public interface Handler {
        public void handle(Context context, Transporter transporter);
        public void handle(Context context, Transporter transporter, Object params);
        public void handleLocal(Context context);
        public void handleLocal(Context context, Object params);
    }

    /**
     * The handler keeps pkg and the raw uid bytes and never uses the Transporter it is given.
     */
    public static Handler prepareIOSHandler(String pkg, byte[] uid) {
        return new NotificationHandler.DefaultIOSNotificationHandler(pkg, uid);
    }

    /**
     * When local is false only the key is used and data is ignored. When local is true only
     * data.originalNotification is used, and a null data gives a handler whose calls do nothing
     * beyond debug logging.
     */
    public static Handler prepareHandler(NotificationKeyData key, NotificationData data, boolean local) {
        if (!local) {
            return newNotificationHandler(key);
        }

        return newLocalNotificationHandler(data == null ? null : data.originalNotification);
    }

    /**
     * On the remote path i and wearable travel with the key, and the Phone side uses them to index
     * either the notification's actions or its wearable extension actions. On the local path only
     * action.originalAction is kept, with no reply key.
     */
    public static Handler prepareActionHandler(NotificationKeyData key, NotificationData.ActionData action, int i, boolean wearable, boolean local) {
        if (!local) {
            return newActionHandler(key, i, null, wearable);
        }
        return newLocalActionHandler(action == null ? null : action.originalAction, null);
    }

    /**
     * Same split as prepareActionHandler, but carries remoteInput.resultKey, the key under which
     * the reply text is stored in the result bundle. Callers then pass the reply text as the
     * Object argument of handle.
     */
    public static Handler prepareRemoteInputHandler(NotificationKeyData key, NotificationData.ActionData action, int i, RemoteInputData remoteInput, boolean wearable, boolean local) {
        if (!local) {
            return newActionHandler(key, i, remoteInput == null ? null : remoteInput.resultKey, wearable);
        }
        return newLocalActionHandler(
                action == null ? null : action.originalAction,
                remoteInput == null ? null : remoteInput.resultKey);
    }

    private static Handler newNotificationHandler(NotificationKeyData key) {
        return new NotificationHandler.DefaultNotificationHandler(key);
    }

    private static Handler newLocalNotificationHandler(Notification notification) {
        return new NotificationHandler.DefaultLocalNotificationHandler(notification);
    }

    private static Handler newActionHandler(NotificationKeyData key, int i, String remoteInputKey, boolean wearable) {
        return new NotificationHandler.DefaultActionHandler(key, i, remoteInputKey, wearable);
    }

    private static Handler newLocalActionHandler(Notification.Action action, String remoteInputKey) {
        return new NotificationHandler.DefaultLocalActionHandler(action, remoteInputKey);
    }


    /**
     * Appends pkg and a trailing comma to the list held in a system setting, so an empty list plus
     * "a.b" becomes "a.b,". A package already found in the string is not added again, only logged.
     */
    private static void addToPendingBlockList(Context context, String pkg) {
        String list = Settings.System.getString(context.getContentResolver(), "com.normezo.watch.notification.PendingBlockList");
        // A setting that was never written reads as null and is treated as an empty list.
        if (list == null) {
            list = "";
        }
        if (!list.contains(pkg)) {
            list += pkg + ",";
            if (DEBUG) {
                Log.d(TAG, "Save PendingBlockList : " + pkg);
            }
            Settings.System.putString(context.getContentResolver(), "com.normezo.watch.notification.PendingBlockList", list);
        } else {
            if (DEBUG) {
                Log.w(TAG, "PendingBlockList Already Contains : " + pkg);
            }
        }
    }

    /**
     * Base for every handler: each method only logs in debug builds. Subclasses call super first
     * to keep the trace and override just the forms they need, so any form left alone is a no-op.
     */
    private static class DefaultHandler implements Handler {

        @Override
        public void handle(Context context, Transporter transporter) {
            if (DEBUG) {
                Log.d(TAG, "Handle!!");
            }
        }

        @Override
        public void handle(Context context, Transporter transporter, Object o) {
            if (DEBUG) {
                Log.d(TAG, "Handle : " + o);
            }
        }

        @Override
        public void handleLocal(Context context) {
            if (DEBUG) {
                Log.d(TAG, "Handle Local!!");
            }
        }

        @Override
        public void handleLocal(Context context, Object o) {
            if (DEBUG) {
                Log.d(TAG, "Handle Local : " + o);
            }
        }

    }

    /**
     * Handles notifications mirrored from an iOS device: instead of the transport, it sends a
     * broadcast named by an action string for whatever component listens for it.
     */
    private static class DefaultIOSNotificationHandler extends DefaultHandler {

        private String pkg;

        private byte[] uid;

        public DefaultIOSNotificationHandler(String pkg, byte[] uid) {
            this.pkg = pkg;
            this.uid = uid;
        }

        @Override
        public void handle(Context context, Transporter transporter) {
            super.handle(context, transporter);
        }

        /**
         * o must be an Integer code. BLOCK_APP selects the block action and PENDING_INTENT_DELETE
         * the delete action. The intent carries the package and the uid that
         * AncsStateMachine.uidAt reads from offset 0 of the stored bytes.
         */
        @Override
        public void handle(final Context context, Transporter transporter, Object o) {
            super.handle(context, transporter, o);
            String tmp = null;
            switch ((Integer) o) {
                // block, switch off notifications.
                case BLOCK_APP:
                    tmp = "action_normezo_ios_ancs_block";
                    break;
                case PENDING_INTENT_DELETE:
                    tmp = "action_normezo_ios_ancs_del_to_phone";
                    break;
                default:
                    break;
            }
            Intent intent = new Intent(tmp);
            intent.putExtra("pkgname", pkg);
            intent.putExtra("uid", AncsStateMachine.uidAt(uid, 0));
            context.sendBroadcast(intent);
            if (DEBUG) {
            }
        }

    }

    /**
     * Remote handler for the notification itself: it sends only the key, and the side holding the
     * notification looks the notification up by it.
     */
    private static class DefaultNotificationHandler extends DefaultHandler {

        NotificationKeyData key;

        public DefaultNotificationHandler(NotificationKeyData key) {
            this.key = key;
        }

        /**
         * The two-argument form means open, so it reuses the code path with
         * PENDING_INTENT_CONTENT.
         */
        @Override
        public void handle(Context context, Transporter transporter) {
            super.handle(context, transporter);
            handle(context, transporter, PENDING_INTENT_CONTENT);
        }

        @Override
        public void handle(final Context context, Transporter transporter, Object o) {
            super.handle(context, transporter, o);
            if (key != null) {
                String router = null;
                // Maps the code to a route name; for example 1 gives "del". Any other code leaves
                // router null and nothing is sent.
                switch ((Integer) (o)) {
                    case PENDING_INTENT_CONTENT:
                        router = "open";
                        break;
                    case PENDING_INTENT_DELETE:
                        router = "del";
                        break;
                    case BLOCK_APP:
                        router = "block";
                        break;
                }
                if (router == null) {
                    return;
                }
                DataBundle dataBundle = new DataBundle();
                dataBundle.putParcelable("notiKey", key);

                // A copy is needed because router is assigned in the switch and so cannot be
                // captured by the anonymous callback.
                final String finalAction = router;
                transporter.send(router, dataBundle, new Transporter.DataSendResultCallback() {
                    @Override
                    public void onResultBack(DataTransportResult dataTransportResult) {
                        int resultCode = dataTransportResult.getResultCode();
                        // Only a failed block is remembered, by putting key.pkg on the pending
                        // block list; a failed open or delete is dropped.
                        if (resultCode != DataTransportResult.RESULT_OK && "block".equals(finalAction)) {
                            addToPendingBlockList(context, key.pkg);
                        }
                    }
                });
            }
        }

    }

    /**
     * Local variant: fires the notification's own PendingIntents on this device and ignores the
     * transporter.
     */
    private static class DefaultLocalNotificationHandler extends DefaultHandler {

        Notification notification;

        public DefaultLocalNotificationHandler(Notification notification) {
            this.notification = notification;
        }

        @Override
        public void handle(Context context, Transporter transporter) {
            handleLocal(context);
        }

        @Override
        public void handle(Context context, Transporter transporter, Object o) {
            handleLocal(context, o);
        }

        @Override
        public void handleLocal(Context context) {
            super.handleLocal(context);
            // Routes the no-argument form through the code path as an open.
            handleLocal(context, PENDING_INTENT_CONTENT);
        }

        @Override
        public void handleLocal(Context context, Object o) {
            super.handleLocal(context, o);
            if (notification != null) {
                PendingIntent intent = null;
                // Only content (0) and delete (1) have an intent here; BLOCK_APP and other codes
                // fire nothing.
                switch ((Integer) (o)) {
                    case PENDING_INTENT_CONTENT:
                        intent = notification.contentIntent;
                        break;
                    case PENDING_INTENT_DELETE:
                        intent = notification.deleteIntent;
                        break;
                }

                if (intent != null) {
                    // A PendingIntent cancelled by its owner throws CanceledException, which is
                    // printed and otherwise ignored.
                    try {
                        intent.send(context, 0, null);
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Remote action handler. Both forms send notiKey, notiActionIndex and notiActionWearable on
     * route "act", and differ in notiActionReply. The Phone-side action receiver reads that flag
     * to choose between firing the action and delivering reply text.
     */
    private static class DefaultActionHandler extends DefaultHandler {

        int actionIndex;

        boolean isWearable;

        String remoteInputKey;

        NotificationKeyData key;

        public DefaultActionHandler(NotificationKeyData key, int actionIndex, String remoteInputKey, boolean wearable) {
            this.key = key;
            this.actionIndex = actionIndex;
            this.remoteInputKey = remoteInputKey;
            this.isWearable = wearable;
        }

        @Override
        public void handle(Context context, Transporter transporter) {
            super.handle(context, transporter);
            if (key == null) {
                return;
            }
            DataBundle dataBundle = new DataBundle();

            dataBundle.putParcelable("notiKey", key);
            dataBundle.putInt("notiActionIndex", actionIndex);
            dataBundle.putBoolean("notiActionWearable", isWearable);
            // With false, the receiver sends the action's intent bare, with no fill-in intent, and
            // ignores the reply fields.
            dataBundle.putBoolean("notiActionReply", false);

            transporter.send("act", dataBundle, new Transporter.DataSendResultCallback() {
                @Override
                public void onResultBack(DataTransportResult dataTransportResult) {
                    if (DEBUG) {
                    }
                }
            });
        }

        @Override
        public void handle(Context context, Transporter transporter, Object o) {
            super.handle(context, transporter, o);
            if (key == null) {
                return;
            }
            DataBundle dataBundle = new DataBundle();
            dataBundle.putParcelable("notiKey", key);
            dataBundle.putInt("notiActionIndex", actionIndex);
            dataBundle.putBoolean("notiActionReply", true);
            dataBundle.putString("notiActionRemoteInputKey", remoteInputKey);
            dataBundle.putBoolean("notiActionWearable", isWearable);
            // o must be the reply text; it travels with remoteInputKey so the receiver can place
            // it under that key in the RemoteInput result.
            dataBundle.putString("notiActionRemoteInputResult", (String) o);
            transporter.send("act", dataBundle, new Transporter.DataSendResultCallback() {
                @Override
                public void onResultBack(DataTransportResult dataTransportResult) {
                    if (DEBUG) {
                    }
                }
            });
        }
    }

    /**
     * Local action handler: fires the Action's PendingIntent on this device, and the reply form
     * wraps the text as a RemoteInput result first.
     */
    private static class DefaultLocalActionHandler extends DefaultHandler {

        Notification.Action action;

        String remoteInputKey;

        public DefaultLocalActionHandler(Notification.Action action, String remoteInputKey) {
            this.action = action;
            this.remoteInputKey = remoteInputKey;
        }

        @Override
        public void handle(Context context, Transporter transporter) {
            // Both handle forms skip the transporter and act locally.
            handleLocal(context);
        }

        @Override
        public void handle(Context context, Transporter transporter, Object o) {
            handleLocal(context, o);
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        @Override
        public void handleLocal(Context context) {
            super.handleLocal(context);
            if (action == null) {
                return;
            }
            try {
                action.actionIntent.send(context, 0, null);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

        /**
         * The reply is sent only when the action, the reply key and the action's RemoteInputs all
         * exist; otherwise nothing is fired. For example, key "reply" and text "ok" give a result
         * bundle {reply: "ok"}, which RemoteInput.addResultsToIntent attaches to the fill-in
         * intent that is merged into the action's PendingIntent on send.
         */
        @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
        @Override
        public void handleLocal(Context context, Object o) {
            super.handleLocal(context, o);
            if (action != null && remoteInputKey != null) {
                RemoteInput[] remoteInputs = action.getRemoteInputs();
                if (remoteInputs != null) {
                    String input = (String) o;
                    Bundle result = new Bundle();
                    result.putString(remoteInputKey, input);
                    Intent fillIn = new Intent();
                    RemoteInput.addResultsToIntent(remoteInputs, fillIn, result);
                    try {
                        action.actionIntent.send(context, 0, fillIn);
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Runs where the NotificationListenerService holds the real notifications. Each entry reads
     * notiKey from the received DataBundle and returns at once if it is missing.
     */
    public static final class Phone {

        public static void onNotificationOpenReceived(NotificationListenerService service, DataBundle dataBundle) {
            NotificationKeyData key = (NotificationKeyData) dataBundle.getParcelable("notiKey");
            Log.d(TAG, "Receive Key : " + key);
            if (key == null) {
                return;
            }
            // A null result means the notification is no longer active, or cannot be looked up on
            // this SDK level, so nothing happens.
            StatusBarNotification sbn = find(service, key);
            if (sbn != null) {
                Notification notification = sbn.getNotification();
                // Without a content intent, the app's launch activity is started instead; any
                // exception from that is printed and ignored.
                if (notification.contentIntent != null) {
                    try {
                        notification.contentIntent.send(service, 0, null);
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        service.startActivity(service.getPackageManager().getLaunchIntentForPackage(key.pkg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.KITKAT)
        public static void onNotificationActionReceived(NotificationListenerService service, DataBundle dataBundle) {
            // Below KitKat the call returns at once; find would return null there anyway, since it
            // only queries from KitKat up.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return;
            }
            NotificationKeyData key = (NotificationKeyData) dataBundle.getParcelable("notiKey");
            Log.d(TAG, "Receive Key : " + key);
            if (key == null) {
                return;
            }
            // Missing values read as false, 0 or null, so a plain tap message sent without reply
            // fields resolves to action 0 with no reply.
            boolean reply = dataBundle.getBoolean("notiActionReply");
            boolean wearable = dataBundle.getBoolean("notiActionWearable");
            int index = dataBundle.getInt("notiActionIndex");
            String remoteInputKey = dataBundle.getString("notiActionRemoteInputKey");
            String remoteInputResult = dataBundle.getString("notiActionRemoteInputResult");
            Log.d(TAG, "Receive Action Has Reply : " + reply);
            Log.d(TAG, "Receive Wearable : " + wearable);
            Log.d(TAG, "Receive Action Index : " + index);
            Log.d(TAG, "Receive Action RemoteInput ResultKey : " + remoteInputKey);
            Log.d(TAG, "Receive Action RemoteInput Result : " + remoteInputResult);
            StatusBarNotification sbn = find(service, key);
            if (sbn != null) {
                PendingIntent actionIntent = null;
                // Non-wearable: index picks from Notification.actions, and an index past the end
                // leaves actionIntent null. A reply is delivered only from KitKat Watch up and
                // only when that action has RemoteInputs.
                if (!wearable) {
                    Notification.Action[] actions = sbn.getNotification().actions;
                    if (actions != null && actions.length > 0) {
                        if (index < actions.length) {
                            actionIntent = actions[index].actionIntent;
                            if (reply && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH
                                    && actions[index].getRemoteInputs() != null) {
                                onNotificationActionReplyReceived(service, actionIntent, actions[index].getRemoteInputs(), remoteInputKey, remoteInputResult);
                            }
                        }
                    }
                } else {
                    // Wearable: actions come from the "actions" list inside the wearable
                    // extensions bundle of the notification extras. From KitKat Watch up they are
                    // read as Notification.Action objects.
                    List<Parcelable> l = null;
                    Bundle wearableBundle = sbn.getNotification().extras.getParcelable("android.wearable.EXTENSIONS");
                    if (wearableBundle != null) {
                        l = wearableBundle.getParcelableArrayList("actions");
                    }
                    if (l != null && l.size() > 0) {
                        if (index < l.size()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                                Notification.Action action = (Notification.Action) l.get(index);
                                actionIntent = action.actionIntent;
                                if (reply) {
                                    onNotificationActionReplyReceived(service, action.actionIntent, action.getRemoteInputs(), remoteInputKey, remoteInputResult);
                                }
                            } else {
                                // On 4.4 the wearable actions are stored as plain bundles.
                                Log.d(TAG, "Wearable extras for 4.4!!");
                                Bundle action = (Bundle) l.get(index);
                                actionIntent = action.getParcelable("actionIntent");
                                if (reply) {
                                    // Collects the resultKey of each remoteInputs bundle so the
                                    // String[] overload can keep only reply values under those
                                    // keys.
                                    Parcelable[] rir = action.getParcelableArray("remoteInputs");
                                    if (rir != null && rir.length > 0) {
                                        String[] filterKeys = new String[rir.length];
                                        for (int i = 0; i < rir.length; ++i) {
                                            Bundle r = (Bundle) rir[i];
                                            filterKeys[i] = r.getString("resultKey");
                                        }
                                        if (reply) {
                                            onNotificationActionReplyReceived(service, actionIntent, filterKeys, remoteInputKey, remoteInputResult);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Plain taps fire here. A reply has already been sent with its fill-in intent
                // above, so the bare intent is skipped even if no reply could be built.
                if (actionIntent != null && !reply) {
                    try {
                        actionIntent.send(service, 0, null);
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Builds the result bundle {resultKey: resultContent} and lets
         * RemoteInput.addResultsToIntent attach it to a fill-in intent, which is merged into the
         * action's PendingIntent on send.
         */
        @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
        private static void onNotificationActionReplyReceived(
                Context context, PendingIntent intent,
                RemoteInput[] remoteInputs,
                String resultKey,
                String resultContent) {
            Bundle result = new Bundle();
            result.putString(resultKey, resultContent);

            Intent fillIn = new Intent();
            RemoteInput.addResultsToIntent(remoteInputs, fillIn, result);
            try {
                intent.send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

        /**
         * KitKat path without RemoteInput objects: builds by hand a ClipData intent labelled
         * "android.remoteinput.results", whose extra "android.remoteinput.resultsData" holds the
         * results bundle. Only CharSequence values under keys in filterKeys survive. For example,
         * resultKey "reply" with filterKeys ["reply"] keeps the text, while ["other"] or a null
         * resultContent leaves the results empty.
         */
        private static void onNotificationActionReplyReceived(Context context, PendingIntent intent,
                                                              String[] filterKeys,
                                                              String resultKey,
                                                              String resultContent) {
            Intent fillIn = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(resultKey, resultContent);
            Bundle results = new Bundle();
            for (String key : filterKeys) {
                Object value = bundle.get(key);
                if (value instanceof CharSequence) {
                    results.putCharSequence(key, (CharSequence) value);
                }
            }
            Intent clipIntent = new Intent();
            clipIntent.putExtra("android.remoteinput.resultsData", results);
            ClipData clip = ClipData.newIntent("android.remoteinput.results", clipIntent);
            fillIn.setClipData(clip);
            try {
                intent.send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

        /**
         * Cancels without a lookup. From Lollipop with a non-empty key string it uses the
         * single-key cancel; otherwise it cancels by package, tag and id. A SecurityException from
         * the service is printed and ignored.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public static void onNotificationDeleteReceived(NotificationListenerService service, DataBundle dataBundle) {
            NotificationKeyData key = (NotificationKeyData) dataBundle.getParcelable("notiKey");
            Log.d(TAG, "Receive Key : " + key);
            if (key == null) {
                return;
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                        !TextUtils.isEmpty(key.key)) {
                    // cancel notification with key.
                    service.cancelNotification(key.key);
                    return;
                }
                service.cancelNotification(key.pkg, key.tag, key.id);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        public static final String TAG = "Noti-Handler-Phone";


        /**
         * From Lollipop with a key string, it asks the service for that key alone and takes the
         * first result. Otherwise, from KitKat, it scans all active notifications for the first
         * with the same package and id, without comparing tags. Below KitKat it returns null.
         */
        private static StatusBarNotification find(NotificationListenerService service, NotificationKeyData key) {
            StatusBarNotification sbn = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                    !TextUtils.isEmpty(key.key)) {
                StatusBarNotification[] sbns = service.getActiveNotifications(new String[]{key.key});
                if (sbns != null && sbns.length > 0) {
                    sbn = sbns[0];
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatusBarNotification[] sbns = service.getActiveNotifications();
                if (sbns != null && sbns.length > 0) {
                    for (StatusBarNotification item : sbns) {
                        if (item.getPackageName().equals(key.pkg) && item.getId() == key.id) {
                            sbn = item;
                            break;
                        }
                    }
                }
            }
            Log.d(TAG, "Find StatusNoti : " + sbn);
            return sbn;
        }
    }
}
