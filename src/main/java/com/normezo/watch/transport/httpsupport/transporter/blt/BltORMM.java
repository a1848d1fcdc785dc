/*
 * Keeps one SQLite table of DataItem identifiers through a process-wide SQLiteOpenHelper
 * singleton. mark writes or refreshes a row for an item, markLook reports whether one exists, and
 * markDown or release delete it. Items flagged FLAG_DATA_SYNC_FLOW never reach the table through
 * mark, markDown or markLook, which answer false, false and true for them. Every write goes
 * through save, which upserts rows inside one transaction.
 */
package com.normezo.watch.transport.httpsupport.transporter.blt;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.model.DataItem;

import java.util.ArrayList;
import java.util.List;

public class BltORMM extends SQLiteOpenHelper {

    /**
     * Volatile so that an instance published inside getInstance is seen fully constructed by other
     * threads.
     */
    private static volatile BltORMM INSTANCE;
    private static final String DATABASE_NAME = "orm.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "orm";
    static final String ID = "_id";
    static final String IDENTIFIER = "identifier";
    static final String STATE = "state";
    static final String TIME_STAMP = "stamp";

    private BltORMM(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The first caller's context creates the helper; later calls ignore their context and return
     * the same instance.
     */
    public static BltORMM getInstance(final Context context) {
        synchronized (BltORMM.class) {
            if (INSTANCE == null) {
                synchronized (DataCacher.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new BltORMM(context);
                    }
                }
            }
            return INSTANCE;
        }
    }

    /**
     * Matches rows by identifier. A null cursor counts as absent, and the cursor is closed once
     * its count is read.
     */
    private boolean has(final ORM orm) {
        final SQLiteDatabase db = getWritableDatabase();
        final Cursor cursor = db.query(TABLE_NAME, null, "identifier = ?", new String[] { orm.identity }, null,
                null, null);
        if (cursor == null) {
            return false;
        }
        boolean has = cursor.getCount() > 0;
        cursor.close();
        return has;
    }

    /**
     * Queries sqlite_master for the table name, letting onCreate skip CREATE TABLE when the table
     * already exists.
     */
    private boolean isTableExists(SQLiteDatabase db, String tableName) {
        boolean isTableExists = false;
        synchronized (this) {
            Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName
                    + "'", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    isTableExists = true;
                }
                cursor.close();
            }
        }
        return isTableExists;
    }

    /**
     * True only when at least one row with the identifier was deleted, so a missing row yields
     * false.
     */
    private boolean remove(final ORM orm) {
        final SQLiteDatabase db = getWritableDatabase();
        if (db.delete(TABLE_NAME, "identifier = ?", new String[] { orm.identity }) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores STATE_OUT with an elapsedRealtime stamp, which counts milliseconds since boot, so
     * stamps from before and after a reboot cannot be compared.
     */
    public boolean mark(DataItem dataItem) {
        if (dataItem.hasFlag(DataItem.FLAG_DATA_SYNC_FLOW)) {
            return false;
        }
        ORM orm = new ORM();
        orm.identity = dataItem.getIdentifier();
        orm.stamp = SystemClock.elapsedRealtime();
        orm.state = ORM.STATE_OUT;
        return saveSingle(orm);

    }

    public boolean markDown(DataItem dataItem) {
        if (dataItem.hasFlag(DataItem.FLAG_DATA_SYNC_FLOW)) {
            return false;
        }
        ORM orm = new ORM();
        orm.identity = dataItem.getIdentifier();
        return remove(orm);
    }

    /**
     * Sync-flow items are reported as present without querying, whereas mark and markDown return
     * false for them.
     */
    public boolean markLook(final DataItem item) {
        if (item.hasFlag(DataItem.FLAG_DATA_SYNC_FLOW)) {
            return true;
        }
        ORM orm = new ORM();
        orm.identity = item.getIdentifier();
        return has(orm);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        if (!isTableExists(db, TABLE_NAME)) {
            // Rows are later found and replaced by the identifier column, not by _id.
            db.execSQL("CREATE TABLE " + TABLE_NAME + "(" + ID
                            + " LONG PRIMARY KEY," + IDENTIFIER + " text,"
                            + STATE + " INTEGER, "
                            + TIME_STAMP + " LONG)"
            );
            db.setVersion(DATABASE_VERSION);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

    }

    /**
     * Unlike markDown, this deletes the row even for sync-flow items; the stamp set here is not
     * used by remove.
     */
    public boolean release(final DataItem item) {
        item.getIdentifier();
        ORM orm = new ORM();
        orm.stamp = SystemClock.elapsedRealtime();
        orm.identity = item.getIdentifier();
        return remove(orm);
    }

    /**
     * For each ORM, updates rows whose identifier matches and inserts a new row when none was
     * updated, all in one transaction. If insertOrThrow throws, the exception leaves before
     * setTransactionSuccessful, so endTransaction rolls back the whole batch. The returned flag
     * reflects only the last ORM, and an empty list returns false.
     */
    public boolean save(final List<ORM> orms) {
        boolean success = false;
        final SQLiteDatabase database = getWritableDatabase();
        database.beginTransaction();
        try {
            for (final ORM orm : orms) {
                ContentValues values = new ContentValues();
                values.put(IDENTIFIER, orm.identity);
                values.put(STATE, orm.state);
                values.put(TIME_STAMP, orm.stamp);
                success = database.update(TABLE_NAME, values, "identifier=?",
                        new String[]{String.valueOf(orm.identity)} ) > 0;
                if (!success) {
                    success = database.insertOrThrow(TABLE_NAME, null, values) >= 0;
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return success;
    }

    /**
     * Wraps one ORM in a list so that it shares save's upsert and transaction handling.
     */
    public boolean saveSingle(final ORM orm) {
        final List<ORM> orms = new ArrayList<BltORMM.ORM>();
        orms.add(orm);
        return save(orms);
    }

    /**
     * Row model: identity maps to the identifier column, stamp to stamp and state to state. mark
     * writes STATE_OUT, which is 0.
     */
    public static class ORM {
        public static int STATE_OUT = 0;
        public String identity;
        public Long stamp;
        public int state;

    }

}
