/*
 * Carries one Update record and an optional array of sync ids, and converts them to and from a
 * DataBundle. The bundle constructor reads the same keys that toWatchData writes, so a sent action
 * rebuilt from its bundle keeps its fields. The chainable update methods fill the fields before
 * the action is sent.
 */
package com.normezo.assistant.dataexchange.actions;

import com.normezo.assistant.bean.Update;
import com.normezo.assistant.dataexchange.Action;
import com.normezo.watch.transport.DataBundle;

public class UpdateAction extends Action {
	
    public static final String KEY_TYPE = "Type";
    public static final String KEY_TYPE_KEY = "TypeKey";
    public static final String KEY_SYNC_ID = "SyncId";
    public static final String KEY_START_TIME = "StartTime";
    public static final String KEY_END_TIME = "EndTime";
    public static final String KEY_DATA = "Data";
    public static final String KEY_DATA1 = "Data1";
    

    /**
     * update(Update) stores the caller's object without a copy, so a later update(int, String)
     * changes that same object.
     */
    public Update update;

    /**
     * Stored under the literal key "SyncIds", which has no constant. The constructor and
     * toWatchData must keep that text the same.
     */
    public String[] syncIds;

    public UpdateAction(){
        super();
        update = new Update();
    }

    public UpdateAction(DataBundle bundle){
        super(bundle);

        update = new Update();
        update.syncId = bundle.getString(KEY_SYNC_ID);
        // Passes -1 as the fallback, so a bundle with no type gives type -1.
        update.type = bundle.getInt(KEY_TYPE, -1);
        update.typeKey = bundle.getString(KEY_TYPE_KEY);
        update.startTime = bundle.getLong(KEY_START_TIME);
        update.endTime = bundle.getLong(KEY_END_TIME);
        update.data = bundle.getString(KEY_DATA);
        update.data1 = bundle.getString(KEY_DATA1);
        syncIds = bundle.getStringArray("SyncIds");
    }

	@Override
	protected String target() {
		return "com.normezo.assistant.Update";
	}

	@Override
    public String toString() {
        return "<" + super.toString() + ", " + update + ">";
    }

	@Override
    public DataBundle toWatchData() {
        // Builds on the base action's bundle, so its entries are sent together with the update
        // fields.
        DataBundle data = super.toWatchData();
        data.putString(KEY_SYNC_ID, update.syncId);
        data.putInt(KEY_TYPE, update.type);
        data.putString(KEY_TYPE_KEY, update.typeKey);
        data.putLong(KEY_START_TIME, update.startTime);
        data.putLong(KEY_END_TIME, update.endTime);
        data.putString(KEY_DATA, update.data);
        data.putString(KEY_DATA1, update.data1);
        data.putStringArray("SyncIds", syncIds);
        return data;
    }

    public UpdateAction update(Update update){
        this.update = update;
        return this;
    }

    public UpdateAction update(int type, String syncId) {
        update.syncId = syncId;
        update.type = type;
        return this;
    }

    public UpdateAction update(String[] syncIds) {
        this.syncIds = syncIds;
        return this;
    }
}
