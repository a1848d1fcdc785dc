/*
 * Maps module name strings to small integer data type codes and back through two static tables,
 * and also holds the intent action strings and extra keys that the modules exchange. The tables
 * are filled once in the static initializer when the class is first loaded and are only read after
 * that, so getSupportDataType and getSupportModuleName need no setup call. A caller turning an
 * incoming code into a name uses getSupportModuleName, and one tagging outgoing data uses
 * getSupportDataType. A miss gives -1 or null, which callers must check.
 */
package com.normezo.watch.ble.parse;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Registry of module names and their one-byte-range data type codes, kept as two lookup tables
 * that are not exact inverses of each other.
 */
public final class BLESupportModuleName {

    /**
     * Registered against code 1 in both directions. The lookup compares whole strings, so any
     * difference in a passed name, even in one character, yields -1.
     */
    public static final String BLT_TRANS_CHANNEL_MODULE_NAME = "com.normezo.watch.http-support.manager";
    /**
     * Has no code of its own: it is registered only from name to code, under 2, so a lookup by
     * code never returns it.
     */
    public static final String WEARUBC_MODULE_NAME = "com.normezo.watch.wearubc";
    /**
     * Also registered only from name to code under 2, so getSupportModuleName(2) gives the direct8
     * name below rather than this one.
     */
    public static final String DATASEND_IOS_DIRECT_MODULE_NAME = "com.normezo.watch.datasend_ios_direct";
    public static final String DATASEND_IOS_DIRECT8_MODULE_NAME = "com.normezo.watch.datasend_ios_direct8";
    public static final String HMICE_MODULE_NAME = "com.normezo.watch.hmice";
    public static final String MODULE_NAME_USERDATA_TRANS = "com.normezo.watch.companion.syncdata";
    public static final String MODULE_NAME_WIFI_FTP = "com.normezo.wififtp";
    public static final String MODULE_NAME_URL_DOWNLOAD = "com.normezo.watch.url.download";

    public static final String MODULE_NAME_SMARTHOME = "com.normezo.smarthome";
    public static final String MODULE_NAME_EXCHANGE = "com.normezo.assistant";
    public static final String MODULE_NAME_ALEXA = "com.normezo.watch.alexavoice";
    public static final String MODULE_NAME_HMSETTINGS = "com.normezo.watch.settings";

    /**
     * Code 4 maps here in both directions. The "companion.transport" actions below share this
     * prefix but are in neither table, so getSupportDataType on any of them returns -1.
     */
    public static final String MOUDLE_COMPANION = "com.normezo.watch.companion";

    /**
     * Holds the same string as ACTION_SYNC_XIMALAYA_SOUND_LIST, so the two constants compare
     * equal; code 5 resolves to it.
     */
    public static final String MOUDLE_SYNC_XIMALAYA_SOUND = "com.normezo.watch.ximalaya.ACTION_SYNC_SOUND";

    /**
     * Codes 1 to 12 are what the two tables use. A new code must also be put in the static block,
     * in each direction that should resolve, or the lookups miss it.
     */
    public static final int DATA_TYPE_BLT_TRANS_CHANNEL = 1;
    public static final int DATA_TYPE_DATASEND_IOS_DIRECT = 2;
    public static final int DATA_TYPE_HMICE = 3;
    public static final int DATA_TYPE_COMPANION = 4;
    public static final int DATA_TYPE_SYNC_XIMALAYA_SOUND = 5;
    public static final int DATA_TYPE_WIFI_FTP = 6;
    public static final int DATA_TYPE_USERDATA_TRANS = 7;
    public static final int DATA_TYPE_SMARTHOME = 8;
    public static final int DATA_TYPE_EXCHANGE = 9;
    public static final int DATA_TYPE_ALEXA = 10;
    public static final int DATA_TYPE_HMSETTINGS = 11;
    public static final int DATA_TYPE_URL_DOWNLOAD = 12;

    /**
     * Stands apart from the small sequential codes 1 to 12 and has no entry in either lookup
     * table.
     */
    public static final int DATA_TYPE_ANCS_CALLBACK = 128;

    /**
     * Data type to module name; several codes may share one name, so this is not a one-to-one map.
     */
    private static final SparseArray<String> DATA_TYPE_TO_MODULE_NAME;
    /**
     * Module name to data type; several names may share one code, so a round trip through both
     * tables can return a different name.
     */
    private static final HashMap<String, Integer> MODULE_NAME_TO_DATA_TYPE;

    /**
     * Both strings start with the MODULE_NAME_EXCHANGE text but are separate keys, so
     * getSupportDataType on either returns -1, not 9.
     */
    public static final String EXCHANGE_FEEDBACK = "com.normezo.assistant.exchange.Feedback";
    public static final String EXCHANGE_SYNC = "com.normezo.assistant.exchange.Sync";

    /**
     * Held as bytes so they compare with a raw byte value without a cast.
     */
    public static final byte HMICE_TYPE_STRING_DATA = 1;//字符型数据
    public static final byte HMICE_TYPE_VOICE_DATA = 2;//二进制型语音数据

    /**
     * KEY_HMICE, KEY_ALEXA and KEY_URL_DOWNLOAD are all the string "data". In one key-value
     * container they therefore address the same entry.
     */
    public static final String KEY_HMICE = "data";
    public static final String ACTION_HMICE_START = "action.hmice.start";
    public static final String ACTION_HMICE_CMD = "action.hmice.cmd";
    public static final String ACTION_HMICE_VOICE = "action.hmice.voice";
    public static final String ACTION_HMICE_END = "action.hmice.end";

    /**
     * The action key is the bare word "action", not a fully qualified string like the actions
     * elsewhere in this class.
     */
    public static final String ACTION_ALEXA = "action";
    public static final String KEY_ALEXA = "data";

    /**
     * These actions share the "watch.url" prefix, but none equals MODULE_NAME_URL_DOWNLOAD, so
     * only that name resolves to code 12.
     */
    public static final String ACTION_URL_DOWNLOAD = "com.normezo.watch.url.request.action";
    public static final String ACTION_URL_DOWNLOAD_CMD = "com.normezo.watch.url.cmd.action";
    public static final String ACTION_URL_DOWNLOAD_CANCEL = "com.normezo.watch.url.cancel.action";
    public static final String ACTION_REQUEST_DATA_EXCHANGE_SPEED = "com.normezo.watch.url.data.exchange.speed.action";//控制数据传输速度的Action

    public static final String KEY_URL_DOWNLOAD = "data";
    public static final String KEY_URL_DOWNLOAD_CMD = "com.normezo.watch.url.cmd";
    public static final String KEY_URL_DOWNLOAD_URLMD5 = "com.normezo.watch.url.md5";
    public static final String KEY_URL_DOWNLOAD_SEGMENT_IND = "com.normezo.watch.url.segment.index";
    public static final String KEY_URL_DOWNLOAD_URLMD5_SEGMENT_TYPE = "com.normezo.watch.url.segment.type";

    /**
     * The response action is the request action plus ".response", so a startsWith test against the
     * request string also matches the response.
     */
    public static final String ACTION_FIND_WATCH = "com.normezo.watch.findwatch";
    public static final String ACTION_FIND_WATCH_RES = "com.normezo.watch.findwatch.response";
    public static final String ACTION_FIND_PHONE = "com.normezo.watch.settings.SHOW_ME_WHERE_ARE_YOU";
    public static final String ACTION_ALREADY_FOUND_PHONE = "com.normezo.watch.settings.I_AM_HERE";
    public static final String ACTION_SYNC_USER_SETTINGS = "com.normezo.watch.companion.transport.SyncUserSettings";
    public static final String ACTION_SYNC_USER_SETTINGS_FINISH = "com.normezo.watch.companion.transport.SyncUserSettingsFinish";
    public static final String ACTION_SYNC_XIMALAYA_SOUND_LIST = "com.normezo.watch.ximalaya.ACTION_SYNC_SOUND";

    /**
     * Open, transmit and close each extend ACTION_UNIONPAY, and the two responses extend those in
     * turn. A startsWith test on a shorter action therefore also matches every longer one built on
     * it.
     */
    public static final String ACTION_UNIONPAY = "com.normezo.watch.companion.transport.unionpay";
    public static final String ACTION_UNIONPAY_OPEN = "com.normezo.watch.companion.transport.unionpay.open";
    public static final String ACTION_UNIONPAY_TRANSMIT = "com.normezo.watch.companion.transport.unionpay.transmit";
    public static final String ACTION_UNIONPAY_CLOSE = "com.normezo.watch.companion.transport.unionpay.close";
    public static final String ACTION_UNIONPAY_OPEN_RESPONSE = "com.normezo.watch.companion.transport.unionpay.open.response";
    public static final String ACTION_UNIONPAY_TRANSMIT_RESPONSE = "com.normezo.watch.companion.transport.unionpay.transmit.response";
    public static final String ACTION_UPDATE_NFC_CONFIG_RES = "com.normezo.watch.companion.update_nfc_config_result";
    public static final String ACTION_DOOR_RESPONSE = "com.normezo.watch.companion.transport.door.response";
    public static final String ACTION_NFC_RF_FIELD = "com.normezo.watch.companion.transport.rf.field";
    public static final String ACTION_OMA_RESPONSE = "com.normezo.watch.companion.transport.oma.rpdu";

    public static final String ACTION_SMARTHOME_INFO = "com.normezo.watch.action.SMARTHOME_INFO";

    public static final String ACTION_DELETE_CARD = "com.normezo.watch.companion.transport.DeleteCard";

    /**
     * Each response action is its request action with ".RESPONSE" appended.
     */
    public static final String ACTION_REQUEST_BANK_CONFIRM = "com.normezo.watch.companion.bankcard.CONFIRMLOCK";
    public static final String ACTION_REQUEST_BANK_CONFIRM_RESPONSE = "com.normezo.watch.companion.bankcard.CONFIRMLOCK.RESPONSE";
    public static final String ACTION_REQUEST_BANK_EXISTENCE = "com.normezo.watch.companion.bankcard.EXISTENCELOCK";
    public static final String ACTION_REQUEST_BANK_EXISTENCE_RESPONSE = "com.normezo.watch.companion.bankcard.EXISTENCELOCK.RESPONSE";
    public static final String ACTION_LOCKSCREEN_CONFIRM_KEY = "lockscreen_confirm";
    public static final String ACTION_LOCKSCREEN_EXISTENCE_KEY = "lockscreen_existence";

    public static final String ACTION_ON_AP_STATE_CHANGED = "on_ap_state_changed";
    public static final String KEY_STATE_NEW_INT = "key_new_state";
    public static final String KEY_STATE_OLD_INT = "key_old_state";
    public static final String ACTION_ON_AP_ENABLE_RESULT = "on_ap_enable_result";
    public static final String KEY_RESULT_CODE_INT = "key_result_code";
    public static final String KEY_RESULT_DATA_STRING = "key_result_data";
    public static final String ACTION_FTP_ON_SERVER_STATE_CHANGED = "ftp_on_state_changed";
    public static final String ACTION_ENABLE_AP = "enable_ap";
    public static final String KEY_SSID_STRING = "key_ssid";
    public static final String KEY_PSWD_STRING = "key_pswd";
    public static final String KEY_KEYMGMT_INT = "key_keymgmt";
    public static final String TRACK_URL_KEY = "track_url_key";

    /**
     * Keys compare case-sensitively, and these two start with capitals, unlike the lower-case keys
     * above.
     */
    public static final String KEY_KEYS = "Keys";
    public static final String KEY_USER_SETTINGS = "UserSettings";

    static {
        // Both tables are created before any put. The block runs once per class load, so each
        // final field is assigned exactly once.
        DATA_TYPE_TO_MODULE_NAME = new SparseArray<String>();
        MODULE_NAME_TO_DATA_TYPE = new HashMap<String, Integer>();

        // With this pair in place, getSupportModuleName(1) fed into getSupportDataType gives 1
        // again. The same round trip holds for every code from 1 to 12 except 5, 7 and 9.
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_BLT_TRANS_CHANNEL, BLT_TRANS_CHANNEL_MODULE_NAME);
        MODULE_NAME_TO_DATA_TYPE.put(BLT_TRANS_CHANNEL_MODULE_NAME, DATA_TYPE_BLT_TRANS_CHANNEL);

        // Code 2 resolves to the "direct8" name only, while three different names resolve to code
        // 2; the put order decides nothing here because each name appears once.
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_DATASEND_IOS_DIRECT, DATASEND_IOS_DIRECT8_MODULE_NAME);
        MODULE_NAME_TO_DATA_TYPE.put(DATASEND_IOS_DIRECT8_MODULE_NAME, DATA_TYPE_DATASEND_IOS_DIRECT);
        MODULE_NAME_TO_DATA_TYPE.put(DATASEND_IOS_DIRECT_MODULE_NAME, DATA_TYPE_DATASEND_IOS_DIRECT);
        MODULE_NAME_TO_DATA_TYPE.put(WEARUBC_MODULE_NAME, DATA_TYPE_DATASEND_IOS_DIRECT);

        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_HMICE, HMICE_MODULE_NAME);
        MODULE_NAME_TO_DATA_TYPE.put(HMICE_MODULE_NAME, DATA_TYPE_HMICE);

        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_COMPANION, MOUDLE_COMPANION);
        MODULE_NAME_TO_DATA_TYPE.put(MOUDLE_COMPANION, DATA_TYPE_COMPANION);

        // Only the code-to-name direction is registered, so getSupportDataType on this name
        // returns -1.
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_SYNC_XIMALAYA_SOUND, MOUDLE_SYNC_XIMALAYA_SOUND);

        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_WIFI_FTP, MODULE_NAME_WIFI_FTP);
        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_WIFI_FTP, DATA_TYPE_WIFI_FTP);

        // The name maps to 7, but code 7 itself is never put in the other table; the reverse
        // direction uses the two UserDataSync codes 0x61 and 0x62 instead, so
        // getSupportModuleName(7) returns null.
        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_USERDATA_TRANS, DATA_TYPE_USERDATA_TRANS);
        // SparseArray.put replaces any earlier value for the same key. These two codes must
        // therefore differ from every code put above, or they would overwrite that entry's name.
        DATA_TYPE_TO_MODULE_NAME.put(UserDataSync.DATA_TYPE_IN_REQUEST_DATA, MODULE_NAME_USERDATA_TRANS);
        DATA_TYPE_TO_MODULE_NAME.put(UserDataSync.DATA_TYPE_IN_RESPONSE, MODULE_NAME_USERDATA_TRANS);

        // The order of the two puts in a pair does not matter, because neither table reads the
        // other.
        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_SMARTHOME, DATA_TYPE_SMARTHOME);
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_SMARTHOME, MODULE_NAME_SMARTHOME);

        // Only name-to-code is registered, so getSupportModuleName(9) returns null.
        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_EXCHANGE, DATA_TYPE_EXCHANGE);

        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_ALEXA, DATA_TYPE_ALEXA);
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_ALEXA, MODULE_NAME_ALEXA);

        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_HMSETTINGS, DATA_TYPE_HMSETTINGS);
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_HMSETTINGS, MODULE_NAME_HMSETTINGS);

        // Last registration. Because the tables are private and only this block writes them, their
        // contents are fixed from here on.
        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_URL_DOWNLOAD, DATA_TYPE_URL_DOWNLOAD);
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_URL_DOWNLOAD, MODULE_NAME_URL_DOWNLOAD);
    }

    /**
     * Returns -1 for an unknown or null name, since HashMap accepts a null key and simply finds
     * nothing.
     */
    public static final int getSupportDataType(String moudleName) {
        // HashMap.get returns null for a missing key rather than throwing. The check below relies
        // on this, because unboxing a null Integer would throw NullPointerException.
        Integer dataType = MODULE_NAME_TO_DATA_TYPE.get(moudleName);
        if (dataType != null) {
            // Unboxes the stored Integer. For example, WEARUBC_MODULE_NAME gives 2 here, the same
            // code as both datasend names.
            return dataType;
        }
        return -1;
    }

    /**
     * Returns null for any code not registered, including 7, 9 and 128.
     */
    public static final String getSupportModuleName(int dataType) {
        // The second argument is what SparseArray returns for an absent key. For example, 5 yields
        // the ximalaya name, while 7 yields null.
        String moudleName = DATA_TYPE_TO_MODULE_NAME.get(dataType, null);
        if (moudleName != null) {
            return moudleName;
        }
        // A miss comes back as null, not as an empty string, so callers must test for null before
        // using the name.
        return null;
    }
}
