package com.normezo.watch.companion.notification;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

import com.normezo.watch.util.Log;

/**
 * Notification helpers.
 */
public class NotificationUtil {

    /** The app's notification listener, which passes the phone's notifications to the watch. */
    public static class NLS {

        /** After 5 s, asks the system to rebind the app's listener if the user allowed it. */
        public static void delayRefreshNLS(final Context context) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
                    // contains() on the whole string is only a quick filter; each entry is matched
                    // by its package below.
                    if (enabled == null || !enabled.contains(context.getPackageName())) {
                        Log.d("NLS", "Notification listener not allowed!!");
                        return;
                    }
                    // The setting is a ':'-separated list of flattened component names.
                    for (String flat : enabled.split(":")) {
                        // Unparseable entries give null and are skipped.
                        ComponentName component = ComponentName.unflattenFromString(flat);
                        if (component != null && context.getPackageName().equals(component.getPackageName())) {
                            // Every allowed listener component of this app is rebound, not just
                            // the first.
                            NotificationListenerService.requestRebind(component);
                        }
                    }
                }
            }, 5000);
        }
    }
}
