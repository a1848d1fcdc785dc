/*
 * Holds one synced record and parses it from JSON. The String form of fromIOSJSON parses an array
 * and hands each element to the JSONObject form, and fromJSON does the same for a single object.
 * No method here reads the COLUMN_ names or TYPE_ codes; they are constants for other code.
 */
package com.normezo.assistant.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Update {
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_TYPE_KEY = "type_key";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_END_TIME = "end_time";
    public static final String COLUMN_SYNC_ID = "sync_id";
    public static final String COLUMN_SYNC_STATE = "sync_state";
    public static final String COLUMN_DATA = "data";
    public static final String COLUMN_DATA1 = "data1";
    public static final int TYPE_ALARM = 1;
    public static final int TYPE_EVENT = 2;
    public static final int TYPE_MESSAGE = 3;
    public static final int TYPE_NOTE = 4;
    public static final int TYPE_FLIGHT = 5;
    public static final int TYPE_EXPRESS = 6;
    public static final int TYPE_MSG_CINEMA_TICKET = 301;
    public static final int TYPE_MSG_TRAIN = 303;
    public static final int TYPE_MSG_VERIFY_CODE = 304;
    public static final int TYPE_MSG_DIDI = 302;

    public int type;
    public String typeKey;
    public long startTime;
    public long endTime;
    public String data;
    public String data1;
    public String syncId;
    /**
     * No parser here sets this, so it stays 0 after parsing.
     */
    public int syncState;

    /**
     * Returns null, never an empty list, in three cases: null input, text that is not a JSON
     * array, and an array with no elements. An element that is not an object throws inside the
     * loop, so the whole call returns null and drops the items already parsed.
     */
    public static ArrayList<Update> fromIOSJSON(String jsonStr) {
        if (jsonStr != null) {
            ArrayList<Update> updateArrayList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Update update = fromIOSJSON(jsonArray.getJSONObject(i));
                    if (update != null){
                        updateArrayList.add(update);
                    }
                }
                if (updateArrayList.size() > 0){
                    return updateArrayList;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static Update fromJSON(String jsonStr) {
        try {
            // Null comes back only when the text is not a JSON object; missing keys get the
            // defaults set below.
            return fromIOSJSON(new JSONObject(jsonStr));
        }catch(JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every key is optional. Under org.json's opt methods a missing number reads as 0 and a
     * missing string as "", so {"Type":3} gives type 3 with empty strings and zero times.
     */
    public static Update fromIOSJSON(JSONObject json) {
        if (json != null) {
            Update update = new Update();
            update.type = json.optInt("Type");
            update.typeKey = json.optString("TypeKey");
            update.startTime = json.optLong("StartTime");
            update.endTime = json.optLong("EndTime");
            update.data = json.optString("Data");
            update.data1 = json.optString("Data1");
            update.syncId = json.optString("SyncId");
            return update;
        }
        return null;
    }

    @Override
    public String toString() {
        return "Update{" +
                "type=" + type +
                ", typeKey='" + typeKey + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", data='" + data + '\'' +
                ", data1='" + data1 + '\'' +
                ", syncId='" + syncId + '\'' +
                ", syncState=" + syncState +
                '}';
    }
}
