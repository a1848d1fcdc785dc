/*
 * Debug flag, set once at class load if the tag "ble_refactor_log" allows verbose logging.
 */
package com.normezo.watch.ble.utils;

import android.util.Log;

public class BLERefactorCommit {
    public static boolean DEBUG = Log.isLoggable("ble_refactor_log", 2);
}
