/*
 * Holds the constants shared by the Bluetooth transport and its modules: data type numbers, module
 * names, intent actions and extra keys. It also looks up module names and data type numbers in
 * both directions. A static block fills two private tables once, when the class loads, and after
 * that the two public lookups only read them. The tables do not mirror each other: several names
 * can map to one type, some entries exist in one direction only, and some constants are in neither
 * table. So going through both lookups does not always give back the starting value.
 */
package com.normezo.watch.ble.parse;

import android.util.SparseArray;

import java.util.HashMap;

/**
 *首先，我们定义一个模块的名字，一般为包名。然后做两件事：
 * 1、将模块名和模块的Data Type关联起来；
 * 2、将Data Type值和模块关联起来；
 */

public final class BLESupportModuleName {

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
     * Registered in neither table, so getSupportModuleName(128) returns null and no name resolves
     * to 128.
     */
    public static final int DATA_TYPE_ANCS_CALLBACK = 128;


    /**
     * The lookups compare this exact text, not the constant's name, so getSupportDataType matches
     * a name only when every character is equal.
     */
    public static final String BLT_TRANS_CHANNEL_MODULE_NAME = "com.normezo.watch.http-support.manager";
    public static final String DATASEND_IOS_DIRECT_MODULE_NAME = "com.normezo.watch.datasend_ios_direct";
    public static final String DATASEND_IOS_DIRECT8_MODULE_NAME = "com.normezo.watch.datasend_ios_direct8";
    public static final String WEARUBC_MODULE_NAME = "com.normezo.watch.wearubc";
    public static final String HMICE_MODULE_NAME = "com.normezo.watch.hmice";
    public static final String MOUDLE_COMPANION = "com.normezo.watch.companion";
    /**
     * Has the same text as ACTION_SYNC_XIMALAYA_SOUND_LIST, so either constant works as the
     * argument to a lookup.
     */
    public static final String MOUDLE_SYNC_XIMALAYA_SOUND = "com.normezo.watch.ximalaya.ACTION_SYNC_SOUND";

    //Wifi Transport
    public static final String MODULE_NAME_WIFI_FTP = "com.normezo.wififtp";
    public static final String MODULE_NAME_USERDATA_TRANS = "com.normezo.watch.companion.syncdata";
    public static final String MODULE_NAME_SMARTHOME = "com.normezo.smarthome";
    public static final String MODULE_NAME_EXCHANGE = "com.normezo.assistant";
    public static final String MODULE_NAME_ALEXA = "com.normezo.watch.alexavoice";
    public static final String MODULE_NAME_HMSETTINGS = "com.normezo.watch.settings";
    public static final String MODULE_NAME_URL_DOWNLOAD = "com.normezo.watch.url.download";

    /**
     * These action and extra-key strings are separate from the module names; none of them is put
     * into the lookup tables in the static block.
     */
    public static final String ACTION_REQUEST_DATA_EXCHANGE_SPEED = "com.normezo.watch.url.data.exchange.speed.action";//控制数据传输速度的Action
    public static final String ACTION_ENABLE_AP = "enable_ap";
    public static final String ACTION_FIND_PHONE = "com.normezo.watch.settings.SHOW_ME_WHERE_ARE_YOU";
    public static final String ACTION_ALREADY_FOUND_PHONE = "com.normezo.watch.settings.I_AM_HERE";
    public static final String ACTION_NFC_RF_FIELD = "com.normezo.watch.companion.transport.rf.field";
    public static final String ACTION_OMA_RESPONSE = "com.normezo.watch.companion.transport.oma.rpdu";
    public static final String ACTION_DOOR_RESPONSE = "com.normezo.watch.companion.transport.door.response";
    public static final String ACTION_ON_AP_STATE_CHANGED = "on_ap_state_changed";
    public static final String ACTION_ON_AP_ENABLE_RESULT = "on_ap_enable_result";
    public static final String ACTION_FTP_ON_SERVER_STATE_CHANGED = "ftp_on_state_changed";
    public static final String KEY_STATE_NEW_INT = "key_new_state";
    public static final String KEY_STATE_OLD_INT = "key_old_state";
    public static final String KEY_RESULT_CODE_INT = "key_result_code";
    public static final String KEY_RESULT_DATA_STRING = "key_result_data";
    public static final String KEY_SSID_STRING = "key_ssid";
    public static final String KEY_PSWD_STRING = "key_pswd";
    public static final String ACTION_FIND_WATCH = "com.normezo.watch.findwatch";
    public static final String ACTION_FIND_WATCH_RES = "com.normezo.watch.findwatch.response";
    public static final String ACTION_LOCKSCREEN_CONFIRM_KEY = "lockscreen_confirm";//用于锁屏界面一键确认，解锁。
    public static final String ACTION_LOCKSCREEN_EXISTENCE_KEY = "lockscreen_existence";
    public static final String ACTION_SYNC_USER_SETTINGS = "com.normezo.watch.companion.transport.SyncUserSettings";
    public static final String ACTION_SYNC_USER_SETTINGS_FINISH = "com.normezo.watch.companion.transport.SyncUserSettingsFinish";
    public static final String ACTION_SYNC_XIMALAYA_SOUND_LIST = "com.normezo.watch.ximalaya.ACTION_SYNC_SOUND";
    public static final String ACTION_UNIONPAY = "com.normezo.watch.companion.transport.unionpay";
    public static final String ACTION_UNIONPAY_OPEN = "com.normezo.watch.companion.transport.unionpay.open";
    public static final String ACTION_UNIONPAY_OPEN_RESPONSE = "com.normezo.watch.companion.transport.unionpay.open.response";
    public static final String ACTION_UNIONPAY_TRANSMIT = "com.normezo.watch.companion.transport.unionpay.transmit";
    public static final String ACTION_UNIONPAY_TRANSMIT_RESPONSE = "com.normezo.watch.companion.transport.unionpay.transmit.response";
    public static final String ACTION_UNIONPAY_CLOSE = "com.normezo.watch.companion.transport.unionpay.close";
    public static final String ACTION_UPDATE_NFC_CONFIG_RES = "com.normezo.watch.companion.update_nfc_config_result";
    public static final String ACTION_REQUEST_BANK_EXISTENCE = "com.normezo.watch.companion.bankcard.EXISTENCELOCK";
    public static final String ACTION_REQUEST_BANK_EXISTENCE_RESPONSE = "com.normezo.watch.companion.bankcard.EXISTENCELOCK.RESPONSE";
    public static final String ACTION_REQUEST_BANK_CONFIRM = "com.normezo.watch.companion.bankcard.CONFIRMLOCK";
    public static final String ACTION_REQUEST_BANK_CONFIRM_RESPONSE = "com.normezo.watch.companion.bankcard.CONFIRMLOCK.RESPONSE";
    public static final String ACTION_HMICE_START = "action.hmice.start";
    public static final String ACTION_HMICE_VOICE = "action.hmice.voice";
    public static final String ACTION_HMICE_CMD = "action.hmice.cmd";
    public static final String ACTION_HMICE_END = "action.hmice.end";
    public static final String ACTION_SMARTHOME_INFO = "com.normezo.watch.action.SMARTHOME_INFO";
    public static final String ACTION_ALEXA = "action";
    public static final String ACTION_DELETE_CARD = "com.normezo.watch.companion.transport.DeleteCard";



    //监测url
    public static final String TRACK_URL_KEY = "track_url_key";


    //hmice types
    public static final byte HMICE_TYPE_STRING_DATA = 1;
    public static final byte HMICE_TYPE_VOICE_DATA = 2;

    /**
     * KEY_ALEXA, KEY_HMICE and KEY_URL_DOWNLOAD share the text "data", so putting two of them into
     * the same extras bundle overwrites the first value.
     */
    public static final String KEY_ALEXA = "data";
    public static final String KEY_HMICE = "data";
    public static final String KEY_USER_SETTINGS = "UserSettings";
    public static final String KEY_KEYS = "Keys";
    public static final String KEY_URL_DOWNLOAD_CMD = "com.normezo.watch.url.cmd";
    public static final String ACTION_URL_DOWNLOAD_CMD = "com.normezo.watch.url.cmd.action";
    public static final String KEY_URL_DOWNLOAD_URLMD5 = "com.normezo.watch.url.md5";
    public static final String KEY_URL_DOWNLOAD_SEGMENT_IND = "com.normezo.watch.url.segment.index";
    public static final String KEY_URL_DOWNLOAD_URLMD5_SEGMENT_TYPE = "com.normezo.watch.url.segment.type";

    public static final String ACTION_URL_DOWNLOAD = "com.normezo.watch.url.request.action";
    public static final String KEY_URL_DOWNLOAD = "data";
    public static final String ACTION_URL_DOWNLOAD_CANCEL = "com.normezo.watch.url.cancel.action";

    public static final String KEY_KEYMGMT_INT = "key_keymgmt";


    /**
     * Maps data type to module name. Because SparseArray keys by primitive int, lookups need no
     * boxing. It is filled only in the static block below.
     */
    private static final SparseArray<String> DATA_TYPE_TO_MODULE_NAME = new SparseArray<String>();
    /**
     * Maps module name to data type. Several names can map to the same type, as type 2 shows in
     * the static block.
     */
    private static final HashMap<String, Integer> MODULE_NAME_TO_DATA_TYPE = new HashMap<String, Integer>();
    
    public static final String EXCHANGE_SYNC = "com.normezo.assistant.exchange.Sync";
    public static final String EXCHANGE_FEEDBACK = "com.normezo.assistant.exchange.Feedback";
    
    static {
        // A pair of puts registers a module in both directions, and a single put makes a one-way
        // entry. A second put with the same key would replace the first value.
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_BLT_TRANS_CHANNEL, BLT_TRANS_CHANNEL_MODULE_NAME);
        MODULE_NAME_TO_DATA_TYPE.put(BLT_TRANS_CHANNEL_MODULE_NAME, DATA_TYPE_BLT_TRANS_CHANNEL);

        // A type can store only one name, so getSupportModuleName(2) gives the ios_direct8 name.
        // The ios_direct and wearubc names resolve to 2 only in the name-to-type direction.
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_DATASEND_IOS_DIRECT, DATASEND_IOS_DIRECT8_MODULE_NAME);
        MODULE_NAME_TO_DATA_TYPE.put(DATASEND_IOS_DIRECT8_MODULE_NAME, DATA_TYPE_DATASEND_IOS_DIRECT);
        MODULE_NAME_TO_DATA_TYPE.put(DATASEND_IOS_DIRECT_MODULE_NAME, DATA_TYPE_DATASEND_IOS_DIRECT);
        MODULE_NAME_TO_DATA_TYPE.put(WEARUBC_MODULE_NAME, DATA_TYPE_DATASEND_IOS_DIRECT);

        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_HMICE, HMICE_MODULE_NAME);
        MODULE_NAME_TO_DATA_TYPE.put(HMICE_MODULE_NAME, DATA_TYPE_HMICE);

        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_COMPANION, MOUDLE_COMPANION);
        MODULE_NAME_TO_DATA_TYPE.put(MOUDLE_COMPANION, DATA_TYPE_COMPANION);

        // One-way entry: no name is registered back to 5, so getSupportDataType on this name
        // returns -1.
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_SYNC_XIMALAYA_SOUND, MOUDLE_SYNC_XIMALAYA_SOUND);

        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_WIFI_FTP,DATA_TYPE_WIFI_FTP);//WIFI传输模块
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_WIFI_FTP,MODULE_NAME_WIFI_FTP);

        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_USERDATA_TRANS, DATA_TYPE_USERDATA_TRANS);
        // Types 97 and 98 both resolve to the user-data name. getSupportDataType on that name
        // returns 7, yet getSupportModuleName(7) returns null because 7 is never a key in this
        // table.
        DATA_TYPE_TO_MODULE_NAME.put(97, MODULE_NAME_USERDATA_TRANS);
        DATA_TYPE_TO_MODULE_NAME.put(98, MODULE_NAME_USERDATA_TRANS);

        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_SMARTHOME, DATA_TYPE_SMARTHOME);
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_SMARTHOME, MODULE_NAME_SMARTHOME);

        // One-way entry: getSupportModuleName(9) returns null.
        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_EXCHANGE, DATA_TYPE_EXCHANGE);
        
        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_ALEXA, DATA_TYPE_ALEXA);
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_ALEXA, MODULE_NAME_ALEXA);

        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_HMSETTINGS, DATA_TYPE_HMSETTINGS);
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_HMSETTINGS, MODULE_NAME_HMSETTINGS);

        MODULE_NAME_TO_DATA_TYPE.put(MODULE_NAME_URL_DOWNLOAD, DATA_TYPE_URL_DOWNLOAD);
        DATA_TYPE_TO_MODULE_NAME.put(DATA_TYPE_URL_DOWNLOAD, MODULE_NAME_URL_DOWNLOAD);
    }

    /**
     * Returns the registered type, or -1 when the name is absent. HashMap allows a null key, so a
     * null name also gives -1. Unboxing happens only after the null check, so a missing entry does
     * not throw. For example, the wearubc name gives 2.
     */
    public static final int getSupportDataType(final String moduleName) {
        Integer ret = MODULE_NAME_TO_DATA_TYPE.get(moduleName) ;
        if (ret != null) {
            return ret;
        } else {
            return -1;
        }

    }

    /**
     * The two-argument SparseArray.get returns the given fallback, null, for keys not in the
     * table, such as 7, 9 or 128. Callers must handle a null result.
     */
    public static final String getSupportModuleName(final int dataType) {
        String ret = null;
        ret = DATA_TYPE_TO_MODULE_NAME.get(dataType, null);
        if (ret != null) {
            return ret;
        } else {
            return null;
        }
    }
}
