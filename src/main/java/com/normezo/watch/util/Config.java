package com.normezo.watch.util;

import android.os.Build;

/**
 * Build-wide switches.
 */
public class Config {

    /** Debug output is on in debuggable (non-user) builds. */
    public static boolean isDebug() {
        return !"user".equals(Build.TYPE);
    }
}
