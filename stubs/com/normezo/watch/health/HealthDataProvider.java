// Stand-in for the health app's content providers (package com.normezo.watch.health, not in this
// repository) that the watch faces read: content://com.normezo.watch.health.heartdata (one row per
// heart-rate reading: utc_time, time_zone, heart_rate) and content://com.normezo.watch.health/daily_motion
// (one row per day: date, data blob, summary, timezone, synced). Rows live in an in-memory SQLite
// database; a run fills them through insert.
package com.normezo.watch.health;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class HealthDataProvider extends ContentProvider {
    public static final String AUTHORITY_HEART = "com.normezo.watch.health.heartdata";
    public static final String AUTHORITY_HEALTH = "com.normezo.watch.health";

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE heartdata (utc_time INTEGER, time_zone INTEGER, heart_rate INTEGER)");
                db.execSQL("CREATE TABLE daily_motion (date INTEGER, data BLOB, summary TEXT, timezone TEXT, synced INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        if (AUTHORITY_HEART.equals(uri.getAuthority())) {
            return "heartdata";
        }
        if ("daily_motion".equals(uri.getLastPathSegment())) {
            return "daily_motion";
        }
        throw new IllegalArgumentException("unknown uri " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The callers put "LIMIT n" into the sort order, as the real provider allows.
        String order = sortOrder;
        String limit = null;
        if (order != null) {
            int at = order.toUpperCase().indexOf("LIMIT");
            if (at >= 0) {
                limit = order.substring(at + 5).trim();
                order = order.substring(0, at).trim();
            }
        }
        Cursor c = mHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null,
                order == null || order.isEmpty() ? null : order, limit);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int n = mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int n = mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
