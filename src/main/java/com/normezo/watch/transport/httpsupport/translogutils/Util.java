/*
 * Holds shared constants for the transport code: a file-based debug switch, log tags, and the
 * action strings that DataParser compares with equals.
 */
package com.normezo.watch.transport.httpsupport.translogutils;

import android.os.Environment;

import java.io.File;

public class Util {
    /**
     * Evaluated once when the class loads, by checking whether springchannel.ini exists in the
     * external storage root. Creating or deleting the file afterwards has no effect until the
     * process restarts.
     */
    public static final boolean DEBUG = new File(Environment.getExternalStorageDirectory() + "/springchannel.ini").exists();
    /**
     * A bitwise AND with true leaves DEBUG unchanged, so DEBUG_SERVER always equals DEBUG.
     */
    public static final boolean DEBUG_SERVER = DEBUG & true;
    public static final boolean SPRING_LOG_ENALBE = true;
    public static final String TRANS_TAG = "LOG_TRANS";
    public static final String TRANS_TAG_N = "LOG_TRANS_NEW";
    public static final String TRANS_TAG_SPORT = "_SPORT";
    public static final String TRANS_TAG_HEALTH = "_HEALTH";
    public static final String TRANS_TAG_TEST = "_TEST";
    /**
     * Groups the three suffix tags in the order sport, health, test.
     */
    public static final String[] TRANS_TAGS = new String[] { TRANS_TAG_SPORT, TRANS_TAG_HEALTH, TRANS_TAG_TEST };

    /**
     * Matched with String.equals, so an action must equal one of these strings exactly, including
     * case, to be routed.
     */
    public static final String ACTION_HEALTH = "com.normezo.watch.health.upload_history";
    public static final String ACTION_HEALTH_RATE = "com.normezo.watch.health.upload_heartrate";
    public static final String ACTION_SPORT_DOWNLOAD_SUMMARY = "com.normezo.watch.sport.download_summary";
    public static final String ACTION_SPORT_DOWNLOAD_DETAIL = "com.normezo.watch.sport.download_detail";
    public static final String ACTION_SPORT_UPLOAD_SUMMARY = "com.normezo.watch.sport.upload_summary";
    public static final String ACTION_SPORT_UPLOAD_DETAIL = "com.normezo.watch.sport.upload_detail";
    public static final String ACTION_XXX = "com.normezo.watch.xxx";
    public static final String ACTION_DELETE_SUMMARY = "com.normezo.watch.sport.delete_summary";
    public static final String ACTION_DOWNLOAD_STATISTIC = "com.normezo.watch.sport.download_statistic";

    public Util() {
        super();
    }
}
