/*
 * Keeps one process-wide handle on the blacklist_v5.db database and an in-memory cache of watch
 * configuration name/value pairs. Construction opens the database through the generated DAO
 * classes, moves rows from an older blacklist_v4.db if one exists, and then loads every config row
 * into the nested WatchConfig map. After that, config reads and writes touch only the map until
 * saveWatchConfig writes it back in one transaction. getConfigs reports the entries whose synced
 * flag is "0", and other callers reach the blacklist table directly through getDaoSession.
 */
package com.normezo.watch.ble;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.normezo.watch.ble.model.BlackListItem;
import com.normezo.watch.ble.model.DaoMaster;
import com.normezo.watch.ble.model.DaoSession;
import com.normezo.watch.ble.model.WatchConfigItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class dbOp {

    public static final String TAG_DAO = "ble-dao";
    private static dbOp sInstance;
    Context mContext;
    private DaoSession daoSession;
    WatchConfig mWatchConfig;

    /**
     * The order matters: migrateDatabase needs the session that initDao creates, and load must run
     * after the migration so that rows copied from the old file are in the cache.
     */
    private dbOp(Context context) {
        mContext = context;
        initDao();
        migrateDatabase();
        load();
    }

    /**
     * Creation is guarded by the class lock, so concurrent first calls build only one instance.
     * The context from the first call is kept, and contexts passed later are ignored.
     */
    public static dbOp getInstance(Context context) {
        synchronized (dbOp.class) {
            if (sInstance == null) {
                sInstance = new dbOp(context);
            }
            return sInstance;
        }
    }


    private void initDao() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, "blacklist_v5.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();

    }

    /**
     * init to load all item from db
     */
    private void load() {
        mWatchConfig = new WatchConfig(this);
        mWatchConfig.load();
    }

    // Copies the contents of the old blacklist_v4.db into the current database and deletes it.
    private void migrateDatabase() {
        // Only a database that is already listed gets opened, because openOrCreateDatabase would
        // otherwise create an empty blacklist_v4.db.
        String databaseList[] = mContext.databaseList();
        SQLiteDatabase db = null;
        for (int i = 0; i < databaseList.length; i++) {
            if ("blacklist_v4.db".equals(databaseList[i])) {
                db = mContext.openOrCreateDatabase("blacklist_v4.db", Context.MODE_PRIVATE, null);
                break;
            }
        }
        if (db != null) {
            try {
                Cursor cursor = db.rawQuery("select * from watchconfig", null);
                if (cursor != null) {
                    int mNameIndex = cursor.getColumnIndex("_name");
                    int mValueIndex = cursor.getColumnIndex("_value");
                    int mSyncedIndex = cursor.getColumnIndex("_bsyn");
                    ArrayList<WatchConfigItem> items = new ArrayList<>();
                    // A row with a null name, value or synced column is skipped rather than copied
                    // with missing values; the blacklist loop below does the same for its four
                    // columns.
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(mNameIndex);
                        if (name == null)
                            continue;
                        String value = cursor.getString(mValueIndex);
                        if (value == null)
                            continue;
                        String bsyn = cursor.getString(mSyncedIndex);
                        if (bsyn == null)
                            continue;
                        items.add(new WatchConfigItem(name, value, bsyn));
                    }
                    cursor.close();
                    // insertOrReplace lets a v4 row overwrite any row with the same key that is
                    // already in blacklist_v5.db.
                    if (items.size() > 0)
                        daoSession.getWatchConfigItemDao().insertOrReplaceInTx(items);
                }
                cursor = db.rawQuery("select * from blacklist", null);
                if (cursor != null) {
                    int mPackageNameIndex = cursor.getColumnIndex("_packagename");
                    int mTitleIndex = cursor.getColumnIndex("_title");
                    int mBIB = cursor.getColumnIndex("_bInBlacklist");
                    int mSyncedIndex = cursor.getColumnIndex("_bsyn");
                    ArrayList<BlackListItem> items = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(mPackageNameIndex);
                        if (name == null)
                            continue;
                        String value = cursor.getString(mTitleIndex);
                        if (value == null)
                            continue;
                        String bIB = cursor.getString(mBIB);
                        if (bIB == null)
                            continue;
                        String bsyn = cursor.getString(mSyncedIndex);
                        if (bsyn == null)
                            continue;
                        items.add(new BlackListItem(name, value, bIB, bsyn));
                    }
                    cursor.close();
                    if (items.size() > 0)
                        daoSession.getBlackListItemDao().insertOrReplaceInTx(items);
                }
            } finally {
                db.close();
            }
            // Deletion happens only after both copies finish. If a query throws, the finally block
            // closes the file, the exception leaves the constructor, and the old file stays, so
            // the copy is tried again the next time an instance is built.
            mContext.deleteDatabase("blacklist_v4.db");
            // Dumps both tables to the debug log and leaves the data unchanged.
            List<BlackListItem> backList = daoSession.getBlackListItemDao().loadAll();
            Log.d(TAG_DAO, "blacklist:");
            for (BlackListItem item : backList) {
                Log.d(TAG_DAO, "  " + item);
            }
            List<WatchConfigItem> watchConfigs = daoSession.getWatchConfigItemDao().loadAll();
            Log.d(TAG_DAO, "watchconfig:");
            for (WatchConfigItem item : watchConfigs) {
                Log.d(TAG_DAO, "  " + item);
            }
        }
    }

    /**
     * Returns "" for an unknown name, so an absent key cannot be told apart from an empty stored
     * value.
     */
    public String getConfigV(String name) {
        return mWatchConfig.getConfigV(name);
    }

    public ArrayList<WatchConfigItem> getConfigs() {
        synchronized (this) {
            return mWatchConfig.getConfigs();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void saveWatchConfig() {
        synchronized (this) {
            mWatchConfig.save();
        }
    }

    public void setConfigSynced(String name, boolean bSynced) {
        synchronized (this) {
            mWatchConfig.setConfigSynced(name, bSynced);
        }
    }

    /**
     * @param name
     * @param value
     * @param bSyn
     * @return num items pair changed or added <br>note : return always 1 now
     */
    public int setConfigV(String name, String value, String bSyn) {
        // Returns 1 even when WatchConfig drops the write because name or value is null.
        synchronized (this) {
            mWatchConfig.setConfigV(name, value, bSyn);
        }
        return 1;
    }

    private static class WatchConfig {
        private static final boolean DEBUG = true;

        private static final String TAG = "WatchConfig";
        private static final String NO_SYNCED = "0";
        private static final String SYNCED = "1";

        /**
         * Keyed by item name, and holds the same WatchConfigItem objects that save writes back.
         */
        private HashMap<String, WatchConfigItem> configs;
        /**
         * Starts as true, load clears it, and every setter sets it again.
         */
        private boolean isDirty = true;
        private dbOp op;

        public WatchConfig(dbOp op) {
            configs = new HashMap<>();
            this.op = op;
        }

        /**
         * only get item without synced
         *
         * @return
         */
        private ArrayList<WatchConfigItem> getConfigs() {
            Log.d(TAG, "getConfigs()");
            ArrayList<WatchConfigItem> items = new ArrayList<>();
            // The shallow clone lets the loop iterate a snapshot of the map. The returned items
            // are still the cached objects themselves, so changing one changes the cache. Example:
            // a with synced "0" and b with "1" gives [a], and an item whose synced value is null
            // or anything other than "0" is left out.
            HashMap<String, WatchConfigItem> configsClone = (HashMap<String, WatchConfigItem>) configs.clone();
            Collection<WatchConfigItem> collections = configsClone.values();
            for (WatchConfigItem item : collections) {
                if (NO_SYNCED.equals(item.getSynced())) {
                    items.add(item);
                }
            }
            return items;
        }

        private void load() {
            Log.d(TAG, "load()");
            List<WatchConfigItem> list = op.getDaoSession().getWatchConfigItemDao().loadAll();
            if (list != null) {
                for (WatchConfigItem item : list) {
                    // Rows that share a name overwrite each other, and the last row read wins.
                    configs.put(item.getName(), item);
                }
            }
            Log.d(TAG, "load done. size " + configs.size());
            isDirty = false;
        }

        private void save() {
            if (isDirty) {
                Log.d(TAG, "save()");
                // Writes every cached item, not only the changed ones. isDirty is not cleared
                // here, so after the first change each later call writes all entries again.
                op.getDaoSession().getWatchConfigItemDao().insertOrReplaceInTx(configs.values());
            }
        }

        public String getConfigV(String name) {
            Log.d(TAG, "getConfigV() " + name);
            String value = "";
            WatchConfigItem item = configs.get(name);
            if (item != null) {
                value = item.getValue();
            }
            return value;
        }

        /**
         * true stores "1" and false stores "0". An unknown name changes nothing but still marks
         * the cache dirty.
         */
        public void setConfigSynced(String name, boolean bSynced) {

            Log.d(TAG, "setConfigV " + name + " bsyn = " + bSynced);
            WatchConfigItem item = configs.get(name);
            if (item != null) {
                item.setSynced(bSynced ? SYNCED : NO_SYNCED);
            }
            isDirty = true;
        }

        /**
         * bSyn is stored as given, including null. A null or any value other than "0" keeps the
         * entry out of getConfigs.
         */
        public void setConfigV(String name, String value, String bSyn) {
            Log.d(TAG, "setConfigV " + name + " value = " + value + " bsyn = " + bSyn);
            if (name == null || value == null) {
                Log.d(TAG, "IllegalArgument, key or value can not be null.");
                return;
            }

            // An existing entry is updated in place, so items returned earlier by getConfigs see
            // the new value.
            WatchConfigItem item = configs.get(name);
            if (item == null) {
                item = new WatchConfigItem(name, value, bSyn);
                configs.put(name, item);
            } else {
                item.setValue(value);
                item.setSynced(bSyn);
            }
            isDirty = true;
        }
    }
}
