/*
 * Stand-in for com.activeandroid.Model (ActiveAndroid is not on Maven Central): a row of the table
 * named by @Table, with one column per @Column field (text, integer, real or blob) and the row id
 * in "Id". save() inserts or updates, delete() removes, all() reads every row.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class Model {
    private static final Set<String> sCreated = new HashSet<>();

    private Long mId;

    static synchronized void forgetTables() {
        sCreated.clear();
    }

    private static String tableOf(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String columnName(Field field) {
        String name = field.getAnnotation(Column.class).name();
        return name.isEmpty() ? field.getName() : name;
    }

    private static String sqlType(Class<?> type) {
        if (type == byte[].class) {
            return "BLOB";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    private static synchronized SQLiteDatabase database(Class<?> type) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        String table = tableOf(type);
        // ActiveAndroid creates every model's table when the database is created; here each table
        // is made on the first call for its class.
        if (sCreated.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                // The index, notNull and unique settings of Column are ignored here; ActiveAndroid
                // adds them to the table definition.
                sql.append(", ").append(columnName(field)).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    public final Long save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                String name = columnName(field);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof byte[]) {
                    values.put(name, (byte[]) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Number && !(value instanceof Float || value instanceof Double)) {
                    values.put(name, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (mId == null) {
            mId = db.insert(tableOf(getClass()), null, values);
        } else {
            db.update(tableOf(getClass()), values, "Id=?", new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            database(getClass()).delete(tableOf(getClass()), "Id=?", new String[]{String.valueOf(mId)});
            mId = null;
        }
    }

    /** Every row of the model's table, in the order saved. */
    public static <T extends Model> List<T> all(Class<T> type) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = database(type).query(tableOf(type), null, null, null, null, null, "Id");
        try {
            List<Field> fields = columns(type);
            while (cursor.moveToNext()) {
                T row = type.newInstance();
                ((Model) row).mId = cursor.getLong(cursor.getColumnIndex("Id"));
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> t = field.getType();
                    if (t == String.class) {
                        field.set(row, cursor.getString(index));
                    } else if (t == byte[].class) {
                        field.set(row, cursor.getBlob(index));
                    } else if (t == boolean.class || t == Boolean.class) {
                        field.set(row, cursor.getLong(index) != 0);
                    } else if (t == int.class || t == Integer.class) {
                        field.set(row, cursor.getInt(index));
                    } else if (t == long.class || t == Long.class) {
                        field.set(row, cursor.getLong(index));
                    } else if (t == float.class || t == Float.class) {
                        field.set(row, cursor.getFloat(index));
                    } else if (t == double.class || t == Double.class) {
                        field.set(row, cursor.getDouble(index));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + mId;
    }
}
