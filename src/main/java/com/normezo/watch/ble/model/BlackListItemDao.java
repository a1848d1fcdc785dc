/*
 * greenDAO data access object mapping BlackListItem to the BLACK_LIST_ITEM table, keyed by package
 * name as a text primary key. The static methods create and drop the table. The bindValues
 * overloads copy an entity into statement parameters 1 to 4, and readKey and readEntity read the
 * same four columns back from a cursor offset. Column order must stay in step across createTable,
 * bindValues, readEntity and the Properties ordinals.
 */
package com.normezo.watch.ble.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BlackListItemDao extends AbstractDao<BlackListItem, String> {
    public BlackListItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * Matches the quoted table name in the SQL and the entity's nameInDb.
     */
    public static final String TABLENAME = "BLACK_LIST_ITEM";

    public BlackListItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists set, calling this on an existing table does not fail. Title, intercept and
     * synced are NOT NULL, and the package name is a NOT NULL primary key.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_LIST_ITEM\" (" + //
                "\"_packagename\" TEXT PRIMARY KEY NOT NULL ," + // 0: PackageName
                "\"_title\" TEXT NOT NULL ," + // 1: Title
                "\"_bInBlacklist\" TEXT NOT NULL ," + // 2: Intercept
                "\"_bsyn\" TEXT NOT NULL );"); // 3: Synced
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_LIST_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlackListItem entity) {
        // Clearing first drops values left from a previous entity, so a null package name leaves
        // parameter 1 as SQL NULL, which the NOT NULL key rejects, instead of reusing an old key.
        stmt.clearBindings();

        String PackageName = entity.getPackageName();
        if (PackageName != null) {
            stmt.bindString(1, PackageName);
        }
        // These three are bound unconditionally, and bindString throws on null. The entity's field
        // defaults ("", "0", "1") keep them non-null unless a setter stores null.
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getIntercept());
        stmt.bindString(4, entity.getSynced());
    }

    /**
     * Same binding for greenDAO's database abstraction, with the same null rules.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BlackListItem entity) {
        stmt.clearBindings();

        String PackageName = entity.getPackageName();
        if (PackageName != null) {
            stmt.bindString(1, PackageName);
        }
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getIntercept());
        stmt.bindString(4, entity.getSynced());
    }

    /**
     * The key is the first column at the given offset, and a database NULL stays null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Reads columns offset+0 to offset+3 in table order. Only the package name is null-checked,
     * because the other columns are NOT NULL.
     */
    @Override
    public BlackListItem readEntity(Cursor cursor, int offset) {
        BlackListItem entity = new BlackListItem( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // PackageName
                cursor.getString(offset + 1), // Title
                cursor.getString(offset + 2), // Intercept
                cursor.getString(offset + 3) // Synced
        );
        return entity;
    }

    /**
     * Refills an existing instance in place, using the same column order as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, BlackListItem entity, int offset) {
        entity.setPackageName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setIntercept(cursor.getString(offset + 2));
        entity.setSynced(cursor.getString(offset + 3));
    }

    /**
     * The text primary key is the natural key, so the SQLite rowId is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(BlackListItem entity, long rowId) {
        return entity.getPackageName();
    }

    @Override
    public String getKey(BlackListItem entity) {
        if (entity != null) {
            return entity.getPackageName();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as keyed exactly when its package name is set.
     */
    @Override
    public boolean hasKey(BlackListItem entity) {
        return entity.getPackageName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity BlackListItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 match the cursor offsets; only the package name is flagged as primary
         * key.
         */
        public final static Property PackageName = new Property(0, String.class, "PackageName", true, "_packagename");
        public final static Property Title = new Property(1, String.class, "Title", false, "_title");
        public final static Property Intercept = new Property(2, String.class, "Intercept", false, "_bInBlacklist");
        public final static Property Synced = new Property(3, String.class, "Synced", false, "_bsyn");
    }

}
