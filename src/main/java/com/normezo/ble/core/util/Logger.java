/*
 * Wraps android.util.Log and prefixes every tag, so tag "Scan" is logged as "HmCoreBT_Scan". The
 * constant DEBUG switches debug output off, while warnings, errors and verbose lines always go
 * out.
 */
package com.normezo.ble.core.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "HmCoreBT";
    private static final boolean DEBUG = true;

    public static void D(String tag, String msg) {
        if (DEBUG) {
            Log.d(TAG + "_" + tag, msg);
        }
    }

    public static void W(String tag, String msg) {
        if (true) {
            Log.w(TAG + "_" + tag, msg);
        }
    }

    public static void E(String tag, String msg) {
        if (true) {
            Log.e(TAG + "_" + tag, msg);
        }
    }

    public static void V(String tag, String msg) {
        if (true) {
            Log.v(TAG + "_" + tag, msg);
        }
    }
}
