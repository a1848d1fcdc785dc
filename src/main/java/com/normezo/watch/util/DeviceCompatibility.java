package com.normezo.watch.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

/**
 * Checks of the phone's Android version and ROM.
 */
public class DeviceCompatibility {

    public static boolean isO() {
        // Android 8.0 (API 26) is where notification channels begin.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Dark status-bar icons on a light action bar. */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // Only the light-status-bar bit is changed; the other visibility flags already set are
            // kept.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static class MIUI {
        /** MIUI ROMs name their version in ro.miui.ui.version.name. */
        public static boolean isMIUI(Context context) {
            return !TextUtils.isEmpty(SystemProps.get("ro.miui.ui.version.name"));
        }
    }

    private static class SystemProps {
        static String get(String key) {
            try {
                // SystemProperties is a hidden platform class, so it is reached by reflection. Any
                // failure returns null, which isMIUI reads as not MIUI.
                Class<?> c = Class.forName("android.os.SystemProperties");
                return (String) c.getMethod("get", String.class).invoke(null, key);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
