package com.normezo.watch.companion.usersettings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's settings from the watch, kept in the prefs "user_settings" with a mark of which ones
 * reached the cloud (in "user_settings_synced").
 */
public class UserSettingsManager {

    private static UserSettingsManager instance;

    private final SharedPreferences values;
    private final SharedPreferences synced;

    private UserSettingsManager(Context context) {
        values = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        synced = context.getSharedPreferences("user_settings_synced", Context.MODE_PRIVATE);
    }

    public static synchronized UserSettingsManager getManager(Context context) {
        if (instance == null) {
            instance = new UserSettingsManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Stores the settings as not yet synced. */
    public synchronized void addAll(Map<String, String> data) {
        // Values and their synced marks are written together, so a stored value always has a mark.
        SharedPreferences.Editor v = values.edit();
        SharedPreferences.Editor s = synced.edit();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            v.putString(entry.getKey(), entry.getValue());
            // Each write clears the mark, even when the value is unchanged.
            s.putBoolean(entry.getKey(), false);
        }
        v.apply();
        s.apply();
    }

    /**
     * Only the keys are read; the values passed in are ignored.
     */
    public synchronized void updateToSynced(Map<String, String> data) {
        SharedPreferences.Editor s = synced.edit();
        for (String key : data.keySet()) {
            s.putBoolean(key, true);
        }
        s.apply();
    }

    public synchronized Map<String, String> getAll() {
        // A new map each call; changing it does not touch the prefs.
        Map<String, String> all = new HashMap<>();
        for (Map.Entry<String, ?> entry : values.getAll().entrySet()) {
            // String.valueOf gives "null" for a null value and text for a non-string one.
            all.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return all;
    }
}
