/*
 * Creates the SQLite schema for stored event records and key/value settings. ubc_info rows hold a
 * _data text payload, an _app text field and integer sync state and priority columns, while
 * ubc_settings holds key and value text pairs. onCreate runs only when the database file is first
 * created, and onUpgrade does nothing, so raising the version leaves the existing tables
 * unchanged.
 */
package com.normezo.watch.wearubc;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "HmDBOpenHelper";
    private static final boolean DEBUG = true;
    /**
     * Passing a null factory makes SQLite use its default cursor.
     */
    public DBOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DBOpenHelper(Context context, String name, CursorFactory factory,
            int version) {
        super(context, name, factory, version);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
		if(DEBUG)Log.d(TAG, "CREATE TABLE ubc_info");
        db.execSQL("create table ubc_info (" +
                "_id" + " INTEGER PRIMARY KEY autoincrement, " + 
                "_data" + " TEXT," + 
                "_app" + " TEXT," + 
                "_sync_state" + " INTEGER," + 
                "_sync_prior" + " INTEGER" +
                ");");
        if(DEBUG)Log.d(TAG, "CREATE TABLE ubc_settings");
        db.execSQL("create table ubc_settings (" + 
                "_id" + " INTEGER PRIMARY KEY autoincrement, " + 
                "_key" + " TEXT," + 
                "_value" + " TEXT" + 
                ");");  
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {    
    }
}
