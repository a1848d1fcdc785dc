package com.normezo.assistant.dataexchange;

import android.content.Context;

import com.normezo.assistant.bean.Update;
import com.normezo.assistant.dataexchange.actions.UpdateAction;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The phone's end of the assistant data exchange with the watch, on the module
 * com.normezo.assistant. An action sent with EXCHANGE_SYNC is answered by the other side with
 * EXCHANGE_FEEDBACK carrying the action and its result. Actions from the watch go to the Sync
 * registered for their target, whose result is sent back.
 */
public class ExchangeCenter {

    private static final String TAG = "ExchangeCenter";
    public static final String MODULE = "com.normezo.assistant";
    private static final long FEEDBACK_TIMEOUT_SECONDS = 10;

    /** Told of each result the watch sends back. */
    public interface OnActionResult {
        void onActionResult(Action action, ActionResult result);
    }

    /** The phone's data of one target: answers the watch's actions and sends its changes. */
    public interface Sync {
        ActionResult onSync(Context context, Action action);

        boolean syncToWatch(Context context);
    }

    private static Context sContext;
    private static Transporter sTransporter;
    private static OnActionResult sListener;
    /**
     * Guarded by its own lock. sPending and sWaits are both guarded by sPending's lock and always
     * change together.
     */
    private static final Map<String, Sync> sSyncs = new HashMap<>();
    private static final Map<String, ActionResult[]> sPending = new HashMap<>();
    private static final Map<String, CountDownLatch> sWaits = new HashMap<>();

    private static final Transporter.DataListener DATA_LISTENER = new Transporter.DataListener() {
        @Override
        public void onDataReceived(TransportDataItem item) {
            DataBundle data = item.getData();
            if (data == null) {
                return;
            }
            if (Actions.EXCHANGE_FEEDBACK.equals(item.getAction())) {
                // The feedback's data holds both the answered action and its result.
                onFeedback(new ActionResult(data, new Action(data)));
            } else if (Actions.EXCHANGE_SYNC.equals(item.getAction())) {
                onSyncFromWatch(new Action(data), data);
            }
        }
    };

    public static synchronized void init(Context context, OnActionResult listener) {
        // Keeps the application context when there is one, so the static field does not hold an
        // activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sListener = listener;
        // The transporter is set up once. Later calls only replace the context and the listener.
        if (sTransporter == null) {
            sTransporter = Transporter.get(sContext, MODULE);
            sTransporter.addDataListener(DATA_LISTENER);
            sTransporter.connectTransportService();
        }
    }

    public static void addSync(String target, Sync sync) {
        synchronized (sSyncs) {
            sSyncs.put(target, sync);
        }
    }

    static Map<String, Sync> syncs() {
        synchronized (sSyncs) {
            // A copy, so callers sync each target without holding the lock.
            return new HashMap<>(sSyncs);
        }
    }

    static Context context() {
        return sContext;
    }

    private static String key(Action action) {
        // Feedback is matched by target, action and timestamp. Two sends with the same three share
        // one slot, and the later one replaces the earlier one's wait.
        return action.target + "/" + action.action + "/" + action.timestamp;
    }

    private static void onFeedback(ActionResult result) {
        Log.d(TAG, "Feedback : " + result);
        String key = key(result.action);
        synchronized (sPending) {
            ActionResult[] slot = sPending.get(key);
            // Feedback with no waiter still reaches the listener. This includes feedback that came
            // after a timeout.
            if (slot != null) {
                slot[0] = result;
                sWaits.get(key).countDown();
            }
        }
        OnActionResult listener = sListener;
        if (listener != null) {
            listener.onActionResult(result.action, result);
        }
    }

    private static void onSyncFromWatch(Action action, DataBundle data) {
        Sync sync;
        synchronized (sSyncs) {
            sync = sSyncs.get(action.target);
        }
        // A target with no Sync is answered with a failed result.
        ActionResult result = sync != null ? sync.onSync(sContext, action) : new ActionResult(action).fail();
        Log.d(TAG, "Sync from watch : " + action + " -> " + result);
        sTransporter.send(Actions.EXCHANGE_FEEDBACK, result.toWatchData());
    }

    /**
     * Sends the action and waits for the watch's feedback: FAIL_NO_CONNECT when the watch cannot
     * be reached, FAIL_UNFINISHED when no feedback came in time.
     */
    public static ActionResult send(Action action) {
        ActionResult result = new ActionResult(action);
        if (sTransporter == null || !sTransporter.isAvailable()) {
            return result.fail(ActionResult.FAIL_NO_CONNECT);
        }
        // A timestamp of 0 counts as unset. Filling it in keeps this send's key apart from others.
        if (action.timestamp == 0) {
            action.timestamp = System.currentTimeMillis();
        }
        String key = key(action);
        ActionResult[] slot = new ActionResult[1];
        CountDownLatch done = new CountDownLatch(1);
        // Registered before sending, so feedback that arrives before the await is not lost.
        synchronized (sPending) {
            sPending.put(key, slot);
            sWaits.put(key, done);
        }
        sTransporter.send(Actions.EXCHANGE_SYNC, action.toWatchData());
        try {
            // Blocks the caller for up to ten seconds.
            done.await(FEEDBACK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag and returns whatever arrived, or FAIL_UNFINISHED.
            Thread.currentThread().interrupt();
        }
        synchronized (sPending) {
            // Removed whether or not feedback came, so late feedback finds no slot.
            sPending.remove(key);
            sWaits.remove(key);
        }
        return slot[0] != null ? slot[0] : result.fail(ActionResult.FAIL_UNFINISHED);
    }

    /** Adds the update on the watch, with the message it shows as data1. */
    public static ActionResult addUpdate(Update update, String message) {
        UpdateAction action = new UpdateAction();
        // Writes into the caller's update object.
        update.data1 = message;
        action.update = update;
        action.add();
        return send(action);
    }
}
