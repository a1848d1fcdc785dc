package com.solvodor.iwds.utils;

import android.util.Log;

/**
 * Stops the program where a condition that must never hold does.
 */
public class IwdsAssert {

    public static void dieIf(String tag, boolean condition, String message) {
        if (condition) {
            // The message is logged before the throw, so it reaches the log even if the error is
            // caught.
            Log.e(tag, message);
            throw new AssertionError(tag + ": " + message);
        }
    }
}
