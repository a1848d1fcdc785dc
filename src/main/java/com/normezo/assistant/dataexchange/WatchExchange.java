package com.normezo.assistant.dataexchange;

import android.content.Context;

import com.normezo.watch.util.Log;

import java.util.Map;

/**
 * The app's entry to the assistant exchange: starts ExchangeCenter, registers the Sync of each
 * target, and syncs them all to the watch.
 */
public class WatchExchange {

    public static void init(Context context, ExchangeCenter.OnActionResult listener) {
        ExchangeCenter.init(context, listener);
    }

    public static void addSync(String target, ExchangeCenter.Sync sync) {
        ExchangeCenter.addSync(target, sync);
    }

    /** Sends every target's changes; true when all of them went through. */
    public static boolean syncAll() {
        Context context = ExchangeCenter.context();
        // Nothing can be synced before ExchangeCenter.init.
        if (context == null) {
            return false;
        }
        boolean success = true;
        // Iterates a copy, so a Sync added during the loop waits for the next call.
        for (Map.Entry<String, ExchangeCenter.Sync> entry : ExchangeCenter.syncs().entrySet()) {
            boolean ok = entry.getValue().syncToWatch(context);
            Log.d("WatchExchange", "Sync " + entry.getKey() + " : " + ok);
            // A failing target does not stop the remaining ones.
            success &= ok;
        }
        return success;
    }
}
