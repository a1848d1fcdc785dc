/*
 * Holds the constants and lookup tables for a user-data sync exchange: action strings, header key
 * strings and numeric type codes, plus static maps that translate between them. The static
 * initializer fills five maps once, when the class loads, and the getters only read them. For
 * unknown input, the action, header-type and format lookups return -1, the header-key lookup
 * returns null, and the user-data lookup returns the "other" code.
 */
package com.normezo.watch.ble.parse;

import java.util.HashMap;

public final class UserDataSync {
    public static final String TAG = "ble-new-userdata-sync";

    public static final boolean DEBUG = true;

    public static final boolean DEBUG_1 = true;

    public static final String ACTION_IN_USER_RECEIVE_DATA = "com.normezo.watch.phone_user_data";
    public static final String ACTION_IN_USER_RECEIVE_DATA_RESULT = "com.normezo.watch.phone_data_result";

    public static final String KEY_HEADERS_Serializable_HashMap = "headers";
    public static final String KEY_DATA_ByteArray = "data";

    public static final int DATA_TYPE_IN_REQUEST_DATA = 0x61;
    public static final int DATA_TYPE_IN_RESPONSE = 0x62;

    public static final String KEY_IN_HEADER_DATA_TYPE_String = "dataType";
    public static final String VALUE_USERDATA_DATA_TYPE_SPORT = "SPORT";
    public static final String VALUE_USERDATA_DATA_TYPE_HEALTH = "HEALTH";
    public static final String VALUE_USERDATA_DATA_TYPE_FIRSTBEAT = "FIRSTBEAT";
    public static final String VALUE_USERDATA_DATA_TYPE_VO2MAX = "VO2MAX";

    public static final int ACTION_TYPE_OUT_TRIGGER = 0x10;
    public static final int ACTION_TYPE_OUT_USER_SEND_DATA = 0x11;

    public static final int DATA_TYPE_OUT_USERDATA_TRIGGER = 0x40;
    public static final int DATA_TYPE_OUT_USER_SEND_DATA_SPORT = 0x41;
    public static final int DATA_TYPE_OUT_USER_SEND_DATA_HEALTH = 0x42;
    public static final int DATA_TYPE_OUT_USER_SEND_DATA_FIRSTBEAT = 0x43;
    public static final int DATA_TYPE_OUT_USER_SEND_DATA_OTHER = 0x4F;

    public static final String ACTION_OUT_TRIGGER = "com.normezo.watch.companion.RequestSyncData";
    public static final String ACTION_OUT_USER_SEND_DATA = "com.normezo.watch.user_data";

    public static final String KEY_IN_HEADER_DATA_SUB_TYPE_String = "subType";

    public static final String KEY_IN_HEADER_SESSIONID_String = "sessionId";

    public static final String KEY_IN_HEADER_TRACKID_String = "trackId";

    /**
     * Numeric codes for the header keys. The digit in each name is not the code: trackId, named
     * HEADER_3, has code 1, and sessionId, named HEADER_2, has code 3.
     */
    public static final int TYPE_HEADER_1_DATA_SUB_TYPE_Short = 2;
    public static final int TYPE_HEADER_2_SESSIONID_Long = 3;
    public static final int TYPE_HEADER_3_TRACKID_Long = 1;

    /**
     * This map is created at its declaration, while the others are created in the static block.
     * Static field initializers run before the static block, so the map already exists when the
     * block adds its entries.
     */
    private static HashMap<String, Integer> sActionTypeMap = new HashMap<String, Integer>();
    private static HashMap<String, Integer> sUserDataTypeMap;
    private static HashMap<String, Integer> sHeaderTypeMap;
    private static HashMap<Integer, String> sHeaderKeyMap;
    private static HashMap<Integer, Integer> sFormatTypeMap;

    static {
        sActionTypeMap.put(ACTION_OUT_TRIGGER, ACTION_TYPE_OUT_TRIGGER);
        sActionTypeMap.put(ACTION_OUT_USER_SEND_DATA, ACTION_TYPE_OUT_USER_SEND_DATA);

        sUserDataTypeMap = new HashMap<String, Integer>();
        sUserDataTypeMap.put(VALUE_USERDATA_DATA_TYPE_SPORT, DATA_TYPE_OUT_USER_SEND_DATA_SPORT);
        sUserDataTypeMap.put(VALUE_USERDATA_DATA_TYPE_HEALTH, DATA_TYPE_OUT_USER_SEND_DATA_HEALTH);
        sUserDataTypeMap.put(VALUE_USERDATA_DATA_TYPE_FIRSTBEAT,
                DATA_TYPE_OUT_USER_SEND_DATA_FIRSTBEAT);
        // VO2MAX shares code 0x4F with the fallback that getUserDataType returns, so the result
        // alone cannot tell VO2MAX apart from an unrecognised type.
        sUserDataTypeMap.put(VALUE_USERDATA_DATA_TYPE_VO2MAX, DATA_TYPE_OUT_USER_SEND_DATA_OTHER);

        sHeaderTypeMap = new HashMap<String, Integer>();
        sHeaderTypeMap.put(KEY_IN_HEADER_DATA_SUB_TYPE_String, TYPE_HEADER_1_DATA_SUB_TYPE_Short);
        sHeaderTypeMap.put(KEY_IN_HEADER_SESSIONID_String, TYPE_HEADER_2_SESSIONID_Long);
        sHeaderTypeMap.put(KEY_IN_HEADER_TRACKID_String, TYPE_HEADER_3_TRACKID_Long);

        // This map is the inverse of sHeaderTypeMap, so a new header key must be added to both
        // maps, and to sFormatTypeMap, to round-trip.
        sHeaderKeyMap = new HashMap<Integer, String>();
        sHeaderKeyMap.put(TYPE_HEADER_1_DATA_SUB_TYPE_Short, KEY_IN_HEADER_DATA_SUB_TYPE_String);
        sHeaderKeyMap.put(TYPE_HEADER_2_SESSIONID_Long, KEY_IN_HEADER_SESSIONID_String);
        sHeaderKeyMap.put(TYPE_HEADER_3_TRACKID_Long, KEY_IN_HEADER_TRACKID_String);

        // Byte length of each header value
        sFormatTypeMap = new HashMap<Integer, Integer>();
        // The subType value takes 2 bytes, the width of a short. The sessionId and trackId values
        // take 8 bytes each, the width of a long.
        sFormatTypeMap.put(TYPE_HEADER_1_DATA_SUB_TYPE_Short, 2);
        sFormatTypeMap.put(TYPE_HEADER_2_SESSIONID_Long, 8);
        sFormatTypeMap.put(TYPE_HEADER_3_TRACKID_Long, 8);
    }

    /**
     * The private constructor prevents instances, so every member is used statically.
     */
    private UserDataSync() {
    }

    /**
     * For example, ACTION_OUT_TRIGGER gives 0x10. An unknown action, or null, finds no entry and
     * gives -1.
     */
    public static int getActionType(String action) {
        Integer type = sActionTypeMap.get(action);
        if (type != null) {
            return type;
        }
        return -1;
    }

    /**
     * Any string without an entry, including null, falls back to 0x4F.
     */
    public static int getUserDataType(String userDataType) {
        Integer type = sUserDataTypeMap.get(userDataType);
        if (type != null) {
            return type;
        }
        return DATA_TYPE_OUT_USER_SEND_DATA_OTHER;
    }

    public static int getHeaderType(String userKey) {
        Integer type = sHeaderTypeMap.get(userKey);
        if (type != null) {
            return type;
        }
        return -1;
    }

    /**
     * The int is boxed for the lookup. An unknown code gives null rather than -1, so callers must
     * null-check the result.
     */
    public static String getHeaderKey(int userType) {
        return sHeaderKeyMap.get(userType);
    }

    /**
     * Chained with getHeaderType, "sessionId" gives code 3 and then width 8. An unknown key gives
     * -1, which again gives -1 here.
     */
    public static int getFormatType(int userType) {
        Integer type = sFormatTypeMap.get(userType);
        if (type != null) {
            return type;
        }
        return -1;
    }
}
