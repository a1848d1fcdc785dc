/*
 * Static logging helpers that always hand each message, under a fixed tag, to SolidLogger. When
 * Util.DEBUG_SERVER is true they also write it to Android Logcat at debug, error or info level.
 * The ii variant differs from i only in using TRANS_TAG_N instead of TRANS_TAG.
 */
package com.normezo.watch.transport.httpsupport.translogutils;

import android.util.Log;

import clc.utils.debug.slog.SolidLogger;

public class TransLogs {
    public TransLogs() {
        super();
    }

    public static void d(String message) {
        if (Util.DEBUG_SERVER) {
            Log.d(Util.TRANS_TAG, message);
        }
        // This call runs whatever DEBUG_SERVER is, so turning the switch off silences only Logcat.
        SolidLogger.getInstance().with(Util.TRANS_TAG, message);
    }

    public static void e(String message) {
        if (Util.DEBUG_SERVER) {
            Log.e(Util.TRANS_TAG, message);
        }
        SolidLogger.getInstance().with(Util.TRANS_TAG, message);
    }

    public static void i(String message) {
        if (Util.DEBUG_SERVER) {
            Log.i(Util.TRANS_TAG, message);
        }
        SolidLogger.getInstance().with(Util.TRANS_TAG, message);
    }

    public static void ii(String message) {
        if (Util.DEBUG_SERVER) {
            Log.i(Util.TRANS_TAG_N, message);
        }
        SolidLogger.getInstance().with(Util.TRANS_TAG_N, message);
    }
}
