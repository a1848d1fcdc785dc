package com.normezo.watch.companion.components.bluetoothproxyserver.utils;

import com.normezo.watch.util.Log;

/**
 * The proxy's log, at the usual levels.
 */
public class ProxyLog {
    /**
     * Each level passes straight to the app's Log with the same tag and message.
     */
    public static void V(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void D(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void I(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void W(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
