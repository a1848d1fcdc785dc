package com.normezo.watch.ancsclient;

import android.util.Log;

/**
 * Both levels go to the tag ancs_log and are dropped while Enable(false) is in force.
 */
public class AncsLog {

    private static final String TAG = "ancs_log";
    /**
     * This is one process-wide switch, shared by every caller, and it is not synchronized.
     */
    private static boolean sEnable = true;

    public static void Enable(boolean enable) {
        sEnable = enable;
    }

    public static void d(String msg) {
        if (sEnable) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (sEnable) {
            Log.w(TAG, msg);
        }
    }
}
