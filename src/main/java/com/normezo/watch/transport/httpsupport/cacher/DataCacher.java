/*
 * Stores DataItem records in a single SQLite table through an SQLiteOpenHelper that the process
 * shares as one instance. Building that instance reads every concurrent row and rewrites it with
 * the in-memory processing flag cleared. Because this first read opens the database, onCreate or
 * the step-by-step onUpgrade runs before anything else. Writers upsert by identifier, delete rows,
 * or move rows between states by owner. Readers map rows back into DataItem objects and filter on
 * the serial bit of the stored flags, and most public methods lock on the instance so calls
 * through it are serialised.
 */
package com.normezo.watch.transport.httpsupport.cacher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.model.DataItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DataCacher extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "springchannel.db";
    private static final int DATABASE_VERSION_1 = 1;
    private static final int DATABASE_VERSION_2 = 2;
    private static final int DATABASE_VERSION_3 = 3;
    /**
     * Assigned to version 3 in the static block and passed to SQLiteOpenHelper. A stored version
     * below it makes the helper call onUpgrade on first open.
     */
    private static final int DATABASE_VERSION;
    private static final String TABLE_DATAITEM = "dataitems";
    /**
     * Volatile so the double-checked read in getInstance sees a fully built helper; cleanUp resets
     * it to null.
     */
    private static volatile DataCacher INSTANCE;
    /**
     * Mode values read by accept: 0 keeps every row, 1 drops rows whose flags carry the 0x4000
     * bit, and 2 keeps only those rows. Any other value behaves like 0.
     */
    public static final int QUERY_MODE_ALL_ITEM = 0;

    public static final int QUERY_MODE_ONLY_CONCURRENT_ITEM = 1;
    public static final int QUERY_MODE_ONLY_SERIAL_ITEM = 2;

    static {
        DATABASE_VERSION = DATABASE_VERSION_3;
    }


    /**
     * Drops the shared reference only. The next getInstance call constructs a new helper, which
     * runs clearProcessingFlag again.
     */
    public static void cleanUp() {
        INSTANCE = null;
    }

    /**
     * Column names used in ContentValues and where clauses. They must match the literal names in
     * the CREATE TABLE statement in onCreate, which spells them out again instead of using these
     * constants.
     */
    final static String ID = "targetWho";
    final static String IDENTIFIER = "identifier";
    final static String ACTION = "action";
    final static String OWNER = "owner";
    final static String URL = "url";
    final static String METHOD = "method";
    final static String FLAGS = "flags";
    final static String CODE = "code";
    final static String STATE = "state";
    final static String DATA = "data";
    final static String EXTRA = "extra";
    /**
     * Runs a full read and rewrite before returning, so the database is opened, created or
     * upgraded inside the first getInstance call.
     */
    private DataCacher(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        clearProcessingFlag();
    }


    private void clearProcessingFlag() {
        // queryAll without a mode uses the concurrent-only mode, so rows whose flags carry the
        // 0x4000 bit are not read and keep their stored flags.
        List<DataItem> cachedList = this.queryAll();
        if (cachedList != null && !cachedList.isEmpty()) {
            for (DataItem dataItem : cachedList) {
                // 2048 is the "processing" flag
                dataItem.clearFlags(DataItem.FLAG_CACHE_PROCESS_IN_MEMORY);
            }
            // Writes the changed flags back in one transaction. Items that save skips keep the
            // flags value already stored in their row.
            this.save(cachedList);
        }
    }

    /**
     * The method lock and the inner check under the class lock together ensure only one helper is
     * built. The Context is used only on the call that creates it, and later contexts are ignored.
     */
    public static synchronized DataCacher getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DataCacher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DataCacher(context);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table check lets onCreate run against a file that already holds the table without
        // failing on CREATE TABLE.
        if (!isTableExists(db, TABLE_DATAITEM)) {
            db.execSQL("CREATE TABLE " + TABLE_DATAITEM + "(" +
                    "targetWho" + " INTEGER PRIMARY KEY," +
                    "identifier" + " text," +
                    "action" + " text," +
                    "owner" + " text," +
                    "url" + " text," +
                    "method" + " text," +
                    "flags" + " integer," +
                    "code" + " integer," +
                    "state" + " integer," +
                    "data" + " text," +
                    "extra" + " text" + ")");
            // A freshly created table already has every column, including extra and code, so the
            // version is set straight to 3 and no upgrade step applies.
            db.setVersion(DATABASE_VERSION_3);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeDB(db, oldVersion, newVersion);
    }

    /**
     * Applies one step per call and then recurses. From version 1 to 3 it adds extra, sets version
     * 2, and recurses with 2. That call adds code, sets version 3, and stops because 3 is not
     * below 3.
     */
    void upgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case DATABASE_VERSION_1:
                // A failing ALTER, such as one for a column that already exists, is printed and
                // skipped so the chain still advances.
                try {
                    db.execSQL("ALTER TABLE dataitems ADD COLUMN extra TEXT;");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            case DATABASE_VERSION_2:
                // Same handling as the version 1 step: an error is printed and the version still
                // moves forward.
                try {
                    db.execSQL("ALTER TABLE dataitems ADD COLUMN code INTEGER DEFAULT 0;");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            // Any other old version makes no schema change but still counts as one step.
            default:
                break;
        }
        // upgrade one version at a time until the target is reached
        db.setVersion(oldVersion + 1);
        if (oldVersion + 1 < newVersion) {
            upgradeDB(db, oldVersion + 1, newVersion);
        }
    }


    private boolean isTableExists(SQLiteDatabase db, String tableName) {
        synchronized (this) {
            boolean isExist = false;
            Cursor cursor = null;
            // sqlite_master lists the tables of the database file, so any returned row means the
            // table exists.
            String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'";

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    isExist = true;

                }
                cursor.close();
            }
            return isExist;
        }
    }

    /**
     * Upserts each item by updating on identifier first and inserting only when no row matched.
     * The return value reflects only the last item handled, and is false for an empty list or one
     * where every item was skipped.
     */
    private boolean save(List<DataItem> itemList) {
        boolean result = false;
        synchronized (this) {
            SQLiteDatabase db = getWritableDatabase();
            // Everything runs in one transaction. If insertOrThrow throws,
            // setTransactionSuccessful is not reached, and endTransaction rolls back the whole
            // batch before the exception propagates.
            db.beginTransaction();
            try {
                for (DataItem item : itemList) {
                    // items flagged 8192 are never persisted
                    if (item.hasFlag(DataItem.FLAG_DATA_SYNC_FLOW)) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put(IDENTIFIER, item.getIdentifier());
                    values.put(ACTION, item.getAction());
                    values.put(OWNER, item.getOwner());
                    values.put(URL, item.getUrl());
                    values.put(METHOD, item.getMethod());
                    values.put(FLAGS, item.getFlags());
                    values.put(STATE, item.getState());
                    values.put(DATA, item.getData());
                    // The extra data is stored as its toString form; the queries read it back as
                    // text through setExtraData.
                    values.put(EXTRA, item.getExtraData().toString());
                    values.put(CODE, item.getCode());
                    // The update touches every row with this identifier, and the insert happens
                    // only when that count is zero.
                    result = db.update(TABLE_DATAITEM, values, IDENTIFIER + "=?", new String[]{String.valueOf(item.getIdentifier())}) > 0;
                    if (!result) {
                        result = db.insertOrThrow(TABLE_DATAITEM, null, values) >= 0;
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return result;
        }
    }

    public boolean save(DataItem item) {
        synchronized (this) {
            // Items carrying either sync flag are reported as saved without touching the database.
            // The list version filters only FLAG_DATA_SYNC_FLOW.
            if (item.hasFlag(DataItem.FLAG_DATA_SYNC_FLOW) || item.hasFlag(DataItem.FLAG_DATA_SYNC_REALTIME)) {
                return true;
            }
            // The list save locks the same instance again, which the reentrant monitor allows.
            return save(Arrays.asList(item));
        }
    }

    /**
     * The column name is formatted into the SQL, while the value and identifier are bound. execSQL
     * errors are printed and swallowed, so callers get no failure signal.
     */
    private void updateFlagsInDB(SQLiteDatabase db, DataItem item, String field, int value) {
        String sql = String.format(Locale.US, "update %s set %s = ? where %s = ?",
                TABLE_DATAITEM, field, IDENTIFIER);
        try {
            db.execSQL(sql, new Object[]{value, String.valueOf(item.getIdentifier())});
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Adds the bits to the in-memory item first, then writes the item's whole merged flags value
     * into its row. A null item or a missing row leaves the database unchanged.
     */
    public void addFlagsToItemSync(DataItem dataItem, int v) {
        if (dataItem != null) {
            SQLiteDatabase wrd = getWritableDatabase();
            if (wrd != null) {
                dataItem.addFlags(v);
                updateFlagsInDB(wrd, dataItem, FLAGS, dataItem.getFlags());
            }
        }
    }

    public boolean delete(String identifier) {
        boolean result = false;
        synchronized (this) {
            SQLiteDatabase db = getWritableDatabase();
            // String.valueOf turns a null identifier into the text null, so only a row stored with
            // that text would match.
            result = db.delete(TABLE_DATAITEM, IDENTIFIER + "= ?", new String[]{String.valueOf(identifier)}) > 0;
            return result;
        }
    }

    public boolean deleteByState(int state) {
        boolean result = false;
        synchronized (this) {
            SQLiteDatabase db = getWritableDatabase();
            // The state is written as a quoted literal. The integer affinity of the state column
            // converts it back to a number for the comparison, so state 3 matches rows stored with
            // 3.
            result = db.delete(TABLE_DATAITEM, STATE + "= '" + state + "'", null) > 0;
            return result;
        }
    }

    public void deleteAll() {
        synchronized (this) {
            SQLiteDatabase db = getWritableDatabase();
            // The where clause 1 is true for every row, so the whole table is emptied.
            db.delete(TABLE_DATAITEM, "1", null);
        }
    }

    /**
     * Deletes the rows of one owner whose state is any of the given states and returns the number
     * removed. With no states it returns 0 without opening the database.
     */
    public int deleteByOwnerWithState(String owner, int... states) {
        int result = 0;
        synchronized (this) {
            if (states == null || states.length == 0) {
                return 0;
            }
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                StringBuilder sb = new StringBuilder();
                sb.append(OWNER).append("= ?").append(" and ");
                sb.append(STATE).append(" in ");
                sb.append("(");
                // For states 1 and 3 the clause becomes owner= ? and state in ( '1' , '3' ), with
                // a comma between entries but none after the last.
                for (int i = 0; i < states.length; i++) {
                    sb.append(" '").append(states[i]).append("' ");
                    if (i != states.length - 1) {
                        sb.append(",");
                    }
                }
                sb.append(")");
                Log.i("wifi_trans", sb.toString());

                result = db.delete(TABLE_DATAITEM, sb.toString(), new String[]{String.valueOf(owner)});

                db.setTransactionSuccessful();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
        return result;
    }


    /**
     * Moves every row of the owner from currentState to toState and returns the count changed.
     * Rows in other states are left alone.
     */
    public int updateByOwnerToState(String uuid, int currentState, int toState) {
        synchronized (this) {
            int result = 0;
            ContentValues values = new ContentValues();
            values.put(STATE, toState);
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                Log.i("wifi_trans", "update STATE for " + uuid + " , to : " + toState);
                result = db.update(TABLE_DATAITEM, values, "owner = ? and state = ?", new String[]{uuid, String.valueOf(currentState)});
                db.setTransactionSuccessful();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
            return result;
        }
    }

    /**
     * Like updateByOwnerToState but across all owners: every row in currentState moves to toState.
     */
    public int uploadToState(int currentState, int toState) {
        synchronized (this) {
            int result = 0;
            ContentValues values = new ContentValues();
            values.put(STATE, toState);
            SQLiteDatabase db = getWritableDatabase();
            try {
                db.beginTransaction();
                Log.i("wifi_trans", "uploadToState:update STATE for " + currentState + " , to : " + toState);
                result = db.update(TABLE_DATAITEM, values, "state = ?", new String[]{String.valueOf(currentState)});
                db.setTransactionSuccessful();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
            return result;
        }
    }


    /**
     * Defaults to concurrent mode, so an item whose flags carry the serial bit reads as null here.
     */
    public DataItem query(String identifier) {
        synchronized (this) {
            return query(identifier, QUERY_MODE_ONLY_CONCURRENT_ITEM);
        }
    }

    /**
     * Returns null when no row matches, when accept rejects the first matching row, or when
     * reading any column throws. Only the first matching row is read.
     */
    public DataItem query(String identifier, int mode) {
        DataItem item = null;
        Cursor cursor = null;
        synchronized (this) {
            SQLiteDatabase db = getReadableDatabase();
            String sql = String.format(Locale.US, "select * from %s where %s=?", TABLE_DATAITEM, IDENTIFIER);
            cursor = db.rawQuery(sql, new String[]{String.valueOf(identifier)});
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Flags and identifier are read first so accept can reject the row before
                        // a DataItem is built.
                        int flag = cursor.getInt(cursor.getColumnIndex(FLAGS));
                        String id = cursor.getString(cursor.getColumnIndex(IDENTIFIER));
                        if (!accept(mode, flag, id)) {
                            // Returning from inside the try still runs the finally block, which
                            // closes the cursor.
                            return null;
                        }
                        item = new DataItem();
                        item.setIdentifier(cursor.getString(cursor.getColumnIndex(IDENTIFIER)));
                        item.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                        item.setOwner(cursor.getString(cursor.getColumnIndex(OWNER)));
                        item.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
                        item.setMethod(cursor.getString(cursor.getColumnIndex(METHOD)));
                        item.setFlags(cursor.getInt(cursor.getColumnIndex(FLAGS)));
                        item.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                        item.setData(cursor.getString(cursor.getColumnIndex(DATA)));
                        item.setExtraData(cursor.getString(cursor.getColumnIndex(EXTRA)));
                        item.setCode(cursor.getInt(cursor.getColumnIndex(CODE)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                item = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return item;
        }
    }


    // flag 0x4000 marks an item as serial; all others are concurrent
    private boolean accept(int mode, int inDBFlag, String identifier) {
        // Only modes 1 and 2 filter. With flags 0x4001 the bit test is non-zero, so mode 2 keeps
        // the row while mode 1 drops it and logs the identifier.
        boolean accept = true;
        if (mode == QUERY_MODE_ONLY_SERIAL_ITEM) {
            if ((inDBFlag & 0x4000) == 0) {
                if (GlobalDefine.DEBUG_SERIAL_MODE) {
                    Log.i("WH-SERIAL_MODE", "Ignore concurrent item ==>" + identifier);
                }
                // The SolidLogger record is written whenever a row is rejected, while the Log.i
                // line depends on the debug switch.
                SolidLogger.getInstance().with("WH-SERIAL_MODE", "Ignore concurrent item ==>" + identifier);
                accept = false;
            }
        } else if (mode == QUERY_MODE_ONLY_CONCURRENT_ITEM) {
            if ((inDBFlag & 0x4000) != 0) {
                if (GlobalDefine.DEBUG_SERIAL_MODE) {
                    Log.i("WH-SERIAL_MODE", "Ignore serial item ==>" + identifier);
                }
                SolidLogger.getInstance().with("WH-SERIAL_MODE", "Ignore serial item ==>" + identifier);
                accept = false;
            }
        }
        return accept;
    }

    /**
     * Defaults to concurrent mode, like the single-item query.
     */
    public List<DataItem> query(int state) {
        synchronized (this) {
            return query(state, QUERY_MODE_ONLY_CONCURRENT_ITEM);
        }
    }

    /**
     * Returns every accepted row in the given state. When no row is accepted it returns null
     * rather than an empty list, so callers must check for null.
     */
    public List<DataItem> query(int state, int mode) {
        List<DataItem> items = null;
        Cursor cursor = null;
        synchronized (this) {
            SQLiteDatabase db = getReadableDatabase();
            // The state is an int formatted with %d, so it goes into the SQL as a plain number.
            String sql = String.format(Locale.US, "select * from %s where %s=%d", TABLE_DATAITEM, STATE, state);
            cursor = db.rawQuery(sql, null);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            DataItem item = null;
                            try {
                                int flag = cursor.getInt(cursor.getColumnIndex(FLAGS));
                                String id = cursor.getString(cursor.getColumnIndex(IDENTIFIER));
                                if (!accept(mode, flag, id)) {
                                    // In a do-while loop, continue jumps to the moveToNext
                                    // condition, so a rejected row is skipped and the cursor still
                                    // advances.
                                    continue;
                                }
                                item = new DataItem();
                                item.setIdentifier(id);
                                item.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                                item.setOwner(cursor.getString(cursor.getColumnIndex(OWNER)));
                                item.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
                                item.setMethod(cursor.getString(cursor.getColumnIndex(METHOD)));
                                item.setFlags(flag);
                                item.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                                item.setData(cursor.getString(cursor.getColumnIndex(DATA)));
                                item.setExtraData(cursor.getString(cursor.getColumnIndex(EXTRA)));
                                item.setCode(cursor.getInt(cursor.getColumnIndex(CODE)));
                                if (items == null) {
                                    items = new ArrayList<DataItem>();
                                }
                                items.add(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SolidLogger.getInstance().with("WH-SERIAL_MODE", "Illegal state CURSOR！");
                                continue;
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                // A failure outside the per-row handler, such as in moveToFirst, discards
                // everything and returns null.
                e.printStackTrace();
                items = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return items;
        }
    }

    /**
     * Concurrent-only by default; clearProcessingFlag reads through this overload.
     */
    public List<DataItem> queryAll() {
        synchronized (this) {
            return queryAll(QUERY_MODE_ONLY_CONCURRENT_ITEM);
        }
    }

    /**
     * Same row mapping and filtering as query(int, int), but over the whole table. Returns null
     * when no row is accepted.
     */
    public List<DataItem> queryAll(int mode) {
        List<DataItem> items = null;
        Cursor cursor = null;
        synchronized (this) {
            SQLiteDatabase db = getReadableDatabase();
            String sql = String.format(Locale.US, "select * from %s", TABLE_DATAITEM);
            cursor = db.rawQuery(sql, null);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            DataItem item = null;
                            try {
                                int flag = cursor.getInt(cursor.getColumnIndex(FLAGS));
                                String id = cursor.getString(cursor.getColumnIndex(IDENTIFIER));
                                if (!accept(mode, flag, id)) {
                                    continue;
                                }
                                item = new DataItem();
                                item.setIdentifier(cursor.getString(cursor.getColumnIndex(IDENTIFIER)));
                                item.setAction(cursor.getString(cursor.getColumnIndex(ACTION)));
                                item.setOwner(cursor.getString(cursor.getColumnIndex(OWNER)));
                                item.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
                                item.setMethod(cursor.getString(cursor.getColumnIndex(METHOD)));
                                item.setFlags(cursor.getInt(cursor.getColumnIndex(FLAGS)));
                                item.setState(cursor.getInt(cursor.getColumnIndex(STATE)));
                                item.setData(cursor.getString(cursor.getColumnIndex(DATA)));
                                item.setExtraData(cursor.getString(cursor.getColumnIndex(EXTRA)));
                                item.setCode(cursor.getInt(cursor.getColumnIndex(CODE)));
                                if (items == null) {
                                    items = new ArrayList<DataItem>();
                                }
                                items.add(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SolidLogger.getInstance().with("WH-SERIAL_MODE", "Illegal state CURSOR 2！");
                                continue;
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                items = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return items;
        }
    }

    /**
     * Selects rows whose owner is the fixed value _holy_board, then keeps those whose extra data
     * holds a target value equal to targetWho. The argument is used only in that Java check, not
     * in the SQL.
     */
    public List<DataItem> queryAllHolyBaby(String targetWho) {
        synchronized (this) {
            List<DataItem> items = null;
            Cursor cursor = null;
            SQLiteDatabase db = getReadableDatabase();
            String sql = String.format(Locale.US, "select * from %s where %s='%s'", TABLE_DATAITEM, OWNER, "_holy_board");
            cursor = db.rawQuery(sql, null);
            try {
                // The list is created before reading, so this method returns an empty list when
                // nothing matches and null only after an outer failure.
                items = new ArrayList<DataItem>();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            DataItem item = null;
                            try {
                                String id = cursor.getString(cursor.getColumnIndex(IDENTIFIER));
                                item = new DataItem();
                                // Extra data is parsed first because the target check needs it.
                                // TextUtils.equals also treats two null values as equal.
                                item.setExtraData(cursor.getString(cursor.getColumnIndex(EXTRA)));
                                if (!TextUtils.equals(item.getExtraValByKey("target"), targetWho)) {
                                    Log.i("WH-SERIAL_MODE", "\u5ffd\u7565 : " + item.getExtraValByKey("target") + " FOR: " + targetWho);
                                    continue;
                                }
                                // Only identifier, owner, data and extra are filled in; the other
                                // fields keep whatever a new DataItem starts with.
                                item.setIdentifier(id);
                                item.setOwner(cursor.getString(cursor.getColumnIndex(OWNER)));
                                item.setData(cursor.getString(cursor.getColumnIndex(DATA)));
                                items.add(item);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SolidLogger.getInstance().with("WH-SERIAL_MODE", "Illegal state CURSOR！");
                                continue;
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                items = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return items;
        }
    }


}
