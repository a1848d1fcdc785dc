package com.normezo.watch.companion.notification;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The notification block list: the packages whose notifications are not passed to the watch,
 * kept in the prefs "notification_block_list".
 */
public class NotificationManager {

    private static NotificationManager instance;

    private final SharedPreferences prefs;

    private NotificationManager(Context context) {
        prefs = context.getSharedPreferences("notification_block_list", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call builds the instance, and later contexts are ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new NotificationManager(context.getApplicationContext());
        }
    }

    public static synchronized NotificationManager getManager(Context context) {
        init(context);
        return instance;
    }

    /**
     * Synchronized so that two concurrent adds cannot both read the old set and lose one package.
     */
    public synchronized void addApp(NotificationApp app) {
        Set<String> apps = getBlockedPackages();
        apps.add(app.packageName);
        prefs.edit().putStringSet("packages", apps).apply();
    }

    public synchronized Set<String> getBlockedPackages() {
        // A copy is returned: the set from getStringSet must not be changed, and callers may edit
        // this one.
        return new LinkedHashSet<>(prefs.getStringSet("packages", new LinkedHashSet<String>()));
    }
}
