/*
 * Stand-in for com.activeandroid.ActiveAndroid (ActiveAndroid is not on Maven Central): opens the
 * app's SQLite database, in which each Model class gets its table on first use.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    private static SQLiteOpenHelper sHelper;
    private static boolean sLogging;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context, boolean loggingEnabled) {
        sLogging = loggingEnabled;
        if (sHelper == null) {
            // The name and version are fixed here; ActiveAndroid reads them from manifest
            // meta-data.
            sHelper = new SQLiteOpenHelper(context, "Application.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        Model.forgetTables();
    }

    static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return sHelper.getWritableDatabase();
    }

    static boolean isLogging() {
        return sLogging;
    }
}
