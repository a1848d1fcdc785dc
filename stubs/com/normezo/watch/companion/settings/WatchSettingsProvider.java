// Stand-in for the companion app's settings provider (content://com.normezo.watch.companion.settings,
// not in this repository) that WatchSettings reads and writes: one value per key, kept in memory.
// An insert replaces the older value of its key and notifies the observers of the authority.
package com.normezo.watch.companion.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class WatchSettingsProvider extends ContentProvider {
    private final Map<String, String> mValues = new LinkedHashMap<String, String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{"key", "value"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map.Entry<String, String> e : mValues.entrySet()) {
            if (selection != null && (selectionArgs == null || selectionArgs.length < 1
                    || !selectionArgs[0].equals(e.getKey()))) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = "key".equals(columns[i]) ? e.getKey() : "value".equals(columns[i]) ? e.getValue() : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        synchronized (this) {
            mValues.put(values.getAsString("key"), values.getAsString("value"));
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, values.getAsString("key"));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n;
        synchronized (this) {
            n = mValues.remove(selectionArgs[0]) != null ? 1 : 0;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return insert(uri, values) != null ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
