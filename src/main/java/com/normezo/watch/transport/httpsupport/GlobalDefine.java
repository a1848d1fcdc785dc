package com.normezo.watch.transport.httpsupport;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class GlobalDefine {
    public static final String TAG_PREFIX = "WH-";
    public static final String TAG_HTTP = TAG_PREFIX + "HTTP"; 
    public static final String TAG_SRV = TAG_PREFIX+"SRV";//serverTag
    public static final String TAG_CLIENT = TAG_PREFIX + "APP";
    public static final String TAG_COMPANION = TAG_PREFIX + "ASSIST";
    public static final String TAG_CRASH = TAG_PREFIX + "CRASH";
    public static final String TAG_SERIAL_MODE = TAG_PREFIX + "SERIAL_MODE";
    public static final String TAG_LD = TAG_PREFIX + "LD";
    public static final String TAG_BLT = TAG_PREFIX + "BLT";
    
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms.
     */
    public static final long INTERNAL_ALARM_FOR_WEAR_SERVICE = 2 * 60 * 60 * 1000;//2hour interval;
    /**
     * 8 * 3600 * 1000 = 28,800,000 ms.
     */
    public static final long INTERNAL_ALARM_FOR_WEAR_ASSIST = 8*3600 * 1000;//8hour interval;
    
  
    public static final String VER_OF_REPORT_LIST_PROTOCOL = "1";
    /**
     * The report list version is parsed from the protocol string, so the two start out equal; the
     * field is not final and may drift.
     */
    public static int CURR_REPORT_LIST_VER = Integer.valueOf(VER_OF_REPORT_LIST_PROTOCOL);
    
    /**
     * Set true only when the build reports its device name as exactly "watch".
     */
    public static final boolean IS_WATCH = TextUtils.equals( Build.DEVICE, "watch");
    
    public static final String KEY_OF_VER_FOR_REPORT_LIST_PROTOCOL = "ver";
    private static boolean IS_SUPPORT_NEW_SYNC = false; 
    
    /**
     * Debug output is turned on only by a marker file in external storage, checked once at class
     * load.
     */
    public static final boolean DEBUG = new File(Environment.getExternalStorageDirectory()+"/springchannel.ini").exists();
    //make each part take effect seperately
    public static final boolean DEBUG_CLIENT = DEBUG & true;
    public static final boolean DEBUG_SERVER = DEBUG & true;
    public static final boolean DEBUG_COMPANION = DEBUG & true;
    public static final boolean DEBUG_CRASH_MONITOR = DEBUG & true;
    public static final boolean DEBUG_SERIAL_MODE = DEBUG & true;
    public static final boolean DEBUG_LD = DEBUG & true;
    public static final boolean DEBUG_BLT = DEBUG & true;
    public static final boolean DEBUG_SRV = DEBUG & true;
    public static final boolean DEBUG_HTTP = DEBUG & true;
    
    public static final boolean SPRING_LOG_ENALBE = true;

    static {
        // New sync support is turned on at class load; a later saveSyncSupport call can still
        // change it.
        saveSyncSupport(true);
    }

    public static void saveSyncSupport (boolean isSupport) {
        IS_SUPPORT_NEW_SYNC = isSupport;
    }
    
    public static boolean supportNewSync () {
        return IS_SUPPORT_NEW_SYNC;
    }
    
    private static boolean sIsOverSea = false;
    public static boolean isOverSea(){
      return sIsOverSea ;
    }
    
    public static void setIsOversea(boolean isOversea) {
        sIsOverSea = isOversea;
    }
}
