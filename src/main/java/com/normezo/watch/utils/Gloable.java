/*
 * DEBUG is true when log tag UI_LIB allows VERBOSE; it is read once, at class load.
 */
package com.normezo.watch.utils;

import android.util.Log;

public class Gloable {
    public static final boolean DEBUG = Log.isLoggable("UI_LIB", Log.VERBOSE);
}
