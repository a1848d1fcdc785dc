/*
 * Carries one Update record inside an Action. The DataBundle constructor reads the base fields and
 * then the record's fields, and toWatchData writes them back under the same keys, so each undoes
 * the other. The bundle key names match the JSON keys that Update.fromIOSJSON reads. syncState is
 * not carried.
 */
package com.normezo.assistant.dataexchange.actions;

import com.normezo.assistant.bean.Update;
import com.normezo.assistant.dataexchange.Action;
import com.normezo.assistant.dataexchange.Actions;
import com.normezo.watch.transport.DataBundle;

public class UpdateAction extends Action {

    public static final String KEY_SYNC_ID = "SyncId";
    public static final String KEY_TYPE = "Type";
    public static final String KEY_TYPE_KEY = "TypeKey";
    public static final String KEY_START_TIME = "StartTime";
    public static final String KEY_END_TIME = "EndTime";
    public static final String KEY_DATA = "Data";
    public static final String KEY_DATA1 = "Data1";

    public Update update = new Update();

    public UpdateAction() {
    }

    public UpdateAction(DataBundle extras) {
        super(extras);
        update.syncId = extras.getString(KEY_SYNC_ID);
        // A missing type comes back as -1, unlike Update.fromIOSJSON, where a missing "Type" reads
        // as 0.
        update.type = extras.getInt(KEY_TYPE,-1);
        update.typeKey = extras.getString(KEY_TYPE_KEY);
        update.startTime = extras.getLong(KEY_START_TIME);
        update.endTime = extras.getLong(KEY_END_TIME);
        update.data = extras.getString(KEY_DATA);
        update.data1 = extras.getString(KEY_DATA1);
    }

    /**
     * Replaces the whole record, so later update(int, String) calls change the object passed in
     * here.
     */
    public UpdateAction update(Update update) {
        this.update = update;
        return this;
    }

    /**
     * Sets only the id and type on the current record; all other fields keep their values.
     */
    public UpdateAction update(int type,String syncId) {
        this.update.syncId = syncId;
        this.update.type = type;
        return this;
    }

    @Override
    protected String target() {
        return Actions.UPDATE;
    }

    @Override
    public String toString() {
        return "<" + super.toString() +
                ", "+ update +
                ">";
    }

    @Override
    public DataBundle toWatchData() {
        DataBundle data = super.toWatchData();
        data.putString(KEY_SYNC_ID,update.syncId);
        data.putInt(KEY_TYPE,update.type);
        data.putString(KEY_TYPE_KEY,update.typeKey);
        data.putLong(KEY_START_TIME,update.startTime);
        data.putLong(KEY_END_TIME,update.endTime);
        data.putString(KEY_DATA,update.data);
        data.putString(KEY_DATA1,update.data1);
        return data;
    }
}
