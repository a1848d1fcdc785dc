/*
 * Base request exchanged with the watch. It holds a target naming the kind of record, a verb (Add,
 * Delete, Query, Update), a timestamp, an optional column projection and a where bundle of
 * column-to-value filters. Builders return this so calls chain. toWatchData flattens the fields
 * into a DataBundle, the DataBundle constructor reads them back, and subclasses override target()
 * and extend both directions with their own keys.
 */
package com.normezo.assistant.dataexchange;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.util.ArraysUtil;
import com.normezo.watch.util.Log;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public class Action {
    public static final String KEY_TARGET = "Target";
    public static final String ADD = "Add";
    public static final String DELETE = "Delete";
    public static final String QUERY = "Query";
    public static final String UPDATE = "Update";
    public static final String KEY_ACTION = "Action";
    public static final String KEY_TIMESTAMP = "Timestamp";
    private static final String KEY_PROJECTION = "Projection";
    private static final String KEY_WHERE = "Where";
    /**
     * Set from target() while the object is built, which runs the subclass override; those
     * overrides return constants, so they need no subclass state. The DataBundle constructor then
     * overwrites this with the received value.
     */
    @NonNull
    public String target = target();

    @NonNull
    public String action = "";

    public long timestamp;

    public String[] projection;

    public DataBundle where = new DataBundle();

    public Action() {
    }

    /**
     * A missing target or action falls back to "", keeping both non-null.
     */
    public Action(DataBundle extras) {
        target = extras.getString(KEY_TARGET,"");
        action = extras.getString(KEY_ACTION,"");
        timestamp = extras.getLong(KEY_TIMESTAMP);
        projection = extras.getStringArray(KEY_PROJECTION);
        where = extras.getBundle(KEY_WHERE);
    }

    public Action add() {
        this.action = ADD;
        return this;
    }

    public Action delete() {
        this.action = DELETE;
        return this;
    }

    /**
     * Empty in the base class; the subclasses here return their Actions constant.
     */
    protected String target() {
        return "";
    }

    public String toStringShort() {
        return "<" +
                target +
                ", " + action +
                ", Timestamp : " + timestamp +
                ">";
    }

    @Override
    public String toString() {
        return "<" +
                "target: " + "'" + target + '\'' +
                ", action: " + "'" + action + '\'' +
                ", timestamp: " + timestamp +
                ", projection: " + Arrays.toString(projection) +
                ", where: " + where +
                '>';
    }

    public DataBundle toWatchData(){
        DataBundle data = new DataBundle();
        data.putString(KEY_TARGET,target);
        data.putString(KEY_ACTION,action);
        data.putLong(KEY_TIMESTAMP,timestamp);
        data.putStringArray(KEY_PROJECTION,projection);
        data.putBundle(KEY_WHERE,where);
        return data;
    }

    /**
     * Adds one column filter; selectionAndArgs later reads each one back as a string.
     */
    public Action where(String column, String value) {
        where.putString(column, value);
        return this;
    }

    @NonNull
    public Pair<String, String[]> selectionAndArgs() {
        String selection = null;
        String[] selectionArgs = null;
        if (where != null) {
            Set<String> keys = where.keySet();
            int n = keys.size();
            if (n > 0) {
                String[] keyArray = new String[n];
                String[] valueArray = new String[n];
                Iterator<String> iterator = keys.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    keyArray[index] = key;
                    valueArray[index] = where.getString(key);
                    index++;
                }
                selection = ArraysUtil.join(keyArray,null,null," AND ");
                selectionArgs = valueArray;
            }
        }
        // The tag comes from target(), the class's own constant, not from the target field.
        Log.d(target() , "Where, Selection: "
                    + selection
                    + ", SelectionArgs: "
                    + ArraysUtil.toString(selectionArgs));
        return new Pair<>(selection,selectionArgs);
    }

    public Action projection(String[] projection) {
        this.projection = projection;
        return this;
    }

    public Action query() {
        this.action = QUERY;
        return this;
    }

    public Action update() {
        this.action = UPDATE;
        return this;
    }
}
