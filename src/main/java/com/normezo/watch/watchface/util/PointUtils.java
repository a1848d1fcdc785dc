/*
 * Reads the app's own package info and reports its version code as text.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PointUtils {
    public static final String TAG = PointUtils.class.getName();

    /**
     * Returns the app's version code as a string, or "NULL" if it can't be read.
     */
    public static String getApplicationVersion(Context context) {
        String versionName;
        // Returns "NULL" when there is no application context or when the package lookup fails.
        if (null == context.getApplicationContext()) {
            versionName = "NULL";
        } else {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();

            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 16384);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "NULL";
            }

            // Despite the variable's name, this holds the version code, so a versionCode of 42
            // becomes "42".
            versionName = String.valueOf(packageInfo.versionCode);
        }

        return versionName;
    }
}
