/*
 * greenDAO data access object for WatchConfigItem rows in WATCH_CONFIG_ITEM. The entity has no
 * key: the key type is Void and every key method returns null or false. Uniqueness of the name is
 * held only by a unique index created with the table. Name is nullable while value and synced are
 * NOT NULL, so bindValues binds the name only when present and readEntity null-checks only column
 * 0.
 */
package com.normezo.watch.ble.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WatchConfigItemDao extends AbstractDao<WatchConfigItem, Void> {
    public WatchConfigItemDao(DaoConfig config) {
        super(config);
    }

    public static final String TABLENAME = "WATCH_CONFIG_ITEM";

    public WatchConfigItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The index reuses the same IF NOT EXISTS prefix, so repeated calls with ifNotExists succeed
     * for both statements. The unique index rejects a second row with the same name, though SQLite
     * treats NULL names as distinct.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_CONFIG_ITEM\" (" + //
                "\"_name\" TEXT," + // 0: Name
                "\"_value\" TEXT NOT NULL ," + // 1: Value
                "\"_bsyn\" TEXT NOT NULL );"); // 2: Synced

        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_WATCH_CONFIG_ITEM__name ON " + "\"WATCH_CONFIG_ITEM\"" + " (\"_name\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_CONFIG_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchConfigItem entity) {
        // Clearing first makes a null name bind as SQL NULL rather than a leftover value.
        stmt.clearBindings();

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(1, Name);
        }
        // Bound unconditionally, and bindString throws on null. Value has no field default, so it
        // must be set before an insert.
        stmt.bindString(2, entity.getValue());
        stmt.bindString(3, entity.getSynced());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchConfigItem entity) {
        stmt.clearBindings();

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(1, Name);
        }
        stmt.bindString(2, entity.getValue());
        stmt.bindString(3, entity.getSynced());
    }

    /**
     * There is no key column, so this returns null whatever the cursor holds.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public WatchConfigItem readEntity(Cursor cursor, int offset) {
        // Reads columns offset+0 to offset+2 in table order.
        WatchConfigItem entity = new WatchConfigItem( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Name
                cursor.getString(offset + 1), // Value
                cursor.getString(offset + 2) // Synced
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WatchConfigItem entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.getString(offset + 1));
        entity.setSynced(cursor.getString(offset + 2));
    }

    /**
     * The rowId is discarded because there is no key property to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(WatchConfigItem entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(WatchConfigItem entity) {
        return null;
    }

    /**
     * Reports every entity as keyless, consistent with the Void key type.
     */
    @Override
    public boolean hasKey(WatchConfigItem entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity WatchConfigItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Name is not a primary key; ordinals 0 to 2 match the cursor offsets.
         */
        public final static Property Name = new Property(0, String.class, "Name", false, "_name");
        public final static Property Value = new Property(1, String.class, "Value", false, "_value");
        public final static Property Synced = new Property(2, String.class, "Synced", false, "_bsyn");
    }

}
