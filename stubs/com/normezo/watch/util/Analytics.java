/*
 * Stand-in for the analytics SDK facade com.normezo.watch.util.Analytics (a vendor analytics
 * service that cannot be had here): each event or exception is written to the log under the tag
 * "Analytics" instead of being uploaded.
 */
package com.normezo.watch.util;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

public final class Analytics {
    public static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void event(Context context, String eventId) {
        android.util.Log.i(TAG, "event " + eventId);
    }

    public static void event(Context context, String eventId, String label) {
        android.util.Log.i(TAG, "event " + eventId + " " + label);
    }

    public static void event(Context context, String eventId, Map<String, String> params) {
        android.util.Log.i(TAG, "event " + eventId + " " + new TreeMap<>(params));
    }

    public static void exception(Context context, Throwable error) {
        exception(error);
    }

    public static void exception(Throwable error) {
        android.util.Log.w(TAG, "exception " + error);
    }

    public static void startSession(Context context) {
        android.util.Log.i(TAG, "session start " + context.getClass().getSimpleName());
    }

    public static void endSession(Context context) {
        android.util.Log.i(TAG, "session end " + context.getClass().getSimpleName());
    }
}
