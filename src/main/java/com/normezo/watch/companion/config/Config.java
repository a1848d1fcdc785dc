package com.normezo.watch.companion.config;

import android.content.Context;

import com.normezo.watch.util.Log;

import java.util.Locale;

/**
 * The companion app's build settings, set once at start by CompanionApplication.initConfig.
 */
public class Config {

    public static boolean sIsDebug;
    public static boolean sIsTestMode;
    public static boolean sIsTestModeBackDoorEnabled;
    public static boolean sIsOversea;
    public static boolean sIsTestHosts;
    public static String sFlavor;
    public static String sBuildTime;

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static boolean isTestHosts() {
        return sIsTestHosts;
    }

    public static boolean isBuildOversea() {
        return sIsOversea;
    }

    /** The phone's locale counts as oversea outside mainland China. */
    public static boolean isLocaleOversea(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return !Locale.CHINA.getCountry().equals(locale.getCountry());
    }

    /** Analytics collect only when the user agreed to the experience programme. */
    public static void configAnalytics(Context context, boolean agreed, boolean debug) {
        Log.d("Config", "Analytics enabled : " + agreed + ", debug : " + debug);
    }
}
