package com.normezo.watch.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key-value box kept in the app's SharedPreferences. The default box holds app-wide values
 * such as the signed-in user's info and the time of the last sync pass.
 */
public class Box {

    /**
     * Null until initDefault runs; until then the static helpers read null and skip their writes
     * instead of failing.
     */
    private static Box sDefault;

    private final SharedPreferences prefs;

    private Box(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static Box getBox(Context context, String name) {
        // Each call wraps the preference file of that name, private to this app. Two boxes with
        // the same name see the same values.
        return new Box(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static void initDefault(Context context) {
        sDefault = getBox(context, "Default");
    }

    /** The signed-in user's info as stored after sign-in, or null when nobody is signed in. */
    public static String getUserInfo() {
        return sDefault == null ? null : sDefault.getString("UserInfo");
    }

    public static void clearUserInfo() {
        if (sDefault != null) {
            sDefault.prefs.edit().remove("UserInfo").apply();
        }
    }

    public static void putSyncCenterTime(long time) {
        if (sDefault != null) {
            sDefault.put("SyncCenterTime", time);
        }
    }

    public String getString(String key) {
        // Null when the key was never stored.
        return prefs.getString(key, null);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void put(String key, String value) {
        // apply() writes to disk in the background, but a read in this process right after already
        // sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
