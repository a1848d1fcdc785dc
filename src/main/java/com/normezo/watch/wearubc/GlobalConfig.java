package com.normezo.watch.wearubc;

import android.util.Log;

/**
 * DEBUG is computed once when the class loads, from whether tag "UbcDebug" is loggable at DEBUG
 * level; other flags are constants.
 */
public class GlobalConfig {
	private final static String TAG = "UbcDebug";	
    public final static boolean DEBUG = Log.isLoggable(TAG, Log.DEBUG);
    public final static boolean HAS_CHANGE_PROVIDER_TO_SERVICE = false;
    public final static boolean TEST_LOG = true;
    public final static boolean ENABLE_BASE64_ENCODE = true;
    public final static boolean DISABLE_BASE64_ENCODE_FOR_BACK = true;
}
