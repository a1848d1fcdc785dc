package com.normezo.watch.companion.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Client of the companion's settings provider: one value string per key.
 */
public class WatchSettings {

    private static final String AUTHORITY = "com.normezo.watch.companion.settings";

    /** The provider's table: a key column and a value column. */
    public static class SettingsEntry {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);
        static final String COLUMN_KEY = "key";
        static final String COLUMN_VALUE = "value";
    }

    /** The value stored under the key, or null when there is none or no provider answers. */
    public static String get(ContentResolver resolver, String key) {
        // Only the value column is requested, so it is column 0 below.
        Cursor cursor = resolver.query(SettingsEntry.CONTENT_URI, new String[]{SettingsEntry.COLUMN_VALUE},
                SettingsEntry.COLUMN_KEY + "=?", new String[]{key}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null. With several rows, only the first counts.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The cursor is closed even when reading it throws.
            cursor.close();
        }
    }

    /** Stores the value under the key; the provider replaces an older value. */
    public static void put(ContentResolver resolver, String key, String value) {
        ContentValues values = new ContentValues();
        values.put(SettingsEntry.COLUMN_KEY, key);
        values.put(SettingsEntry.COLUMN_VALUE, value);
        // The insert's result is not checked, so a put that stores nothing goes unnoticed.
        resolver.insert(SettingsEntry.CONTENT_URI, values);
    }
}
