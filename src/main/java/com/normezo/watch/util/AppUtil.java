package com.normezo.watch.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The running app's version, read from its package info.
 */
public class AppUtil {

    /**
     * Null when the package manager does not know this app's package name; the getters turn that
     * into 0 or "".
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionNameAndCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Example: versionName "1.2" with versionCode 12 gives "1.2(12)".
        return info == null ? "" : info.versionName + "(" + info.versionCode + ")";
    }
}
