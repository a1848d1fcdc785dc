package com.normezo.watch.ble.parse;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.normezo.assistant.bean.Update;
import com.normezo.assistant.dataexchange.Action;
import com.normezo.assistant.dataexchange.actions.EventAction;
import com.normezo.assistant.dataexchange.actions.UpdateAction;
import com.normezo.watch.ble.SampleGattAttributes;
import com.normezo.watch.ble.dbOp;
import com.normezo.watch.ble.filesystem.FileSystemManager;
import com.normezo.watch.ble.listener.BLEProtocalDataListener;
import com.normezo.watch.ble.listener.BLETransforListener;
import com.normezo.watch.ble.model.BLEFileDescModel;
import com.normezo.watch.ble.model.BlackListItem;
import com.normezo.watch.ble.model.BlackListItemDao;
import com.normezo.watch.ble.model.WatchConfigItem;
import com.normezo.watch.ble.protocaltools.BLEComm11;
import com.normezo.watch.ble.protocaltools.BLEComm12;
import com.normezo.watch.ble.protocaltools.BLEComm12Poll;
import com.normezo.watch.ble.trasnfer.BLEDataTransfor;
import com.normezo.watch.ble.utils.BLEDBUtils;
import com.normezo.watch.ble.utils.CompanionVersionUtils;
import com.normezo.watch.calendar.Event;
import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.notification.data.StatusBarNotificationData;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.utils.FileUtils;
import com.normezo.watch.utils.GsonUtils;
import com.normezo.watch.utils.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLECommunicates {
    private static final String ACTION_START_CLASSICS_PAIR = "start_phone_pair";
    private BLEDataTransfor mBLEDataTransfor;
    /**
     * 头部信息超时未收到, 请求重传
     */
    public static final int BIGDATA_HANDLER_HEAD_OVER_TIME = 100;
    public static final String CMD_ADD_WIFI_EAP = "add_wifi_eap";
    public static final String CMD_APP_RECEIVER = "android.intent.action.APPReceiver";
    public static final String CMD_ASK_NOTI_ICON = "askpic";
    public static final String CMD_BACKUP_NOTIFY = "rom_backup_notify";
    public static final String CMD_BACKUP_RESULT = "rom_backup_result";
    public static final String CMD_BLACKLIST_TO_PHONE = "bl_to_phone";
    public static final String CMD_BLACKLIST_TO_PHONE2 = "bl_to_phone2";
    public static final String CMD_BLACKLIST_TO_WATCH = "bl_to_watch";
    public static final String CMD_BLACKLIST_TO_WATCH2 = "bl_to_watch2";
    public static final String CMD_BLACKLIST_TO_WATCH_ALL = "bl_to_watch_all";
    public static final String CMD_CONFIG_TO_PHONE = "cf2p";
    public static final String CMD_CONFIG_TO_PHONE2 = "cf2p2";
    public static final String CMD_CONFIG_TO_WATCH = "cf2w";
    public static final String CMD_CONFIG_TO_WATCH2 = "cf2w2";
    public static final String CMD_CONNECTED = "cmd_connected";
    public static final String CMD_CURRENTTIME_AND_ZONE = "time_and_zone";
    public static final String CMD_EVENT_ANCS = "set_event_ancs";
    public static final String CMD_EVENT_DELETE_ANCS = "delete_event_ancs";
    public static final String CMD_EVENT_ON_ANCS_DELETE = "ancs_deleted";
    public static final String CMD_FIND_PHONE = "cmd_findphone";
    public static final String CMD_FIND_WATCH = "cmd_findwatch";
    public static final String CMD_GATES_WARNED = "gates_warned";
    public static final String CMD_GET_ALL_ALARMCLOCKS = "get_alarmclocks";
    public static final String CMD_GET_ALL_ALARMCLOCKS_RESPONSE = "get_alarmclocks_response";
    public static final String CMD_INPUT_CANCEL = "input_cancel";
    public static final String CMD_INPUT_REQUEST = "input_request";
    public static final String CMD_INPUT_SEND = "input_send";
    public static final String CMD_LOGOUT = "logout";
    public static final String CMD_NFC_ACCESS_CARD = "nfc_access_card";
    public static final String CMD_NFC_ACCESS_CARD_CLOSE = "nfc_access_openReader0";
    public static final String CMD_NFC_CONFIRMLOCK = "nfc_password_to_unlock";
    public static final String CMD_NFC_DELETE_CARDS = "nfc_delete_cards";
    public static final String CMD_NFC_EXISTENCELOCK = "nfc_query_passwordSetting";
    public static final String CMD_NOTI_TEST = "cmd_notitest";
    public static final String CMD_PIN_INFO = "pin_info";
    public static final String CMD_QUERY_PHONE_PAIRED_CLASSICS = "query_phone_paired";
    public static final String CMD_QUERY_TOKEN = "token";
    public static final String CMD_RECOVER_DATA = "recover";
    public static final String CMD_REQ_CANCEL_URL = "cancel_url_request";
    public static final String CMD_REQ_URL = "request_url";
    public static final String CMD_RESPONSE_PHONE_PAIRED_CLASSICS = "response_phone_paired";
    public static final String CMD_SCHEDULE_CHANGED = "schedule_changed";
    public static final String CMD_SCHEDULE_CREATE = "schedule_create";
    public static final String CMD_SCHEDULE_DELETE = "schedule_delete";
    public static final String CMD_SCHEDULE_TO_PHONE = "schedule_to_phone";
    public static final String CMD_SET_ALARMCLOCK = "set_alarmclock";
    public static final String CMD_SET_ALARMCLOCK_RESPONSE = "add_alarmclocks_response";
    public static final String CMD_SET_ASSISTANT_CONFIG = "set_smartModulesFeatureToggles";
    public static final String CMD_SET_REMINDER = "set_event_reminder";
    public static final String CMD_START_PAIR_CLASSICS = "start_phone_pair";
    public static final String CMD_SYNC_BUS_APPLET = "buscard_to_watch";
    public static final String CMD_SYNC_END = "synE";
    public static final String CMD_SYNC_QR = "sync_qr";
    public static final String CMD_SYNC_START = "synS";
    public static final String CMD_UNBIND = "cmd_unbind";
    public static final String CMD_UNIT_CHANGED = "measurement";
    public static final String CMD_UNKNOW = "cmd_unknow";
    public static final String CMD_USERINFO_TO_WATCH = "userinfo_to_watch";
    public static final String CMD_USERINFO_TO_WATCH2 = "userinfo_to_watch2";
    public static final String CMD_WALL_QUERY = "wall_query";
    public static final String CMD_WALL_QUERY_ALL = "wall_query_all";
    public static final String CMD_WALL_SET = "wall_set";
    public static final String CMD_WATCHWALL_QUERY = "watchwall_query";
    public static final String CMD_WEATHER_CONFIG_TO_WATCH = "wctw";
    public static final String CMD_WEATHER_TO_WATCH = "weather_to_watch";
    public static final String CMD_WEATHER_TO_WATCH2 = "weather_to_watch2";
    public static final String CMD_WIFI_ADD_CANCEL = "wifi_add_cancel";
    public static final String CMD_WIFI_ADD_ITEM = "wifi_add_item";
    public static final String CMD_WIFI_ITEM_NOTIFY = "wifi_item_notify";
    public static final String CMD_WIFI_PASS = "wifi_pass";
    public static final String CMD_health_Info = "health_Info";
    public static final String CMD_health_Info_query = "health_Info_query";
    public static final String CMD_health_config = "health_config";
    public static final String CMD_health_config_query = "health_config_query";
    public static final String CMD_rom_upgrade = "rom_upgrade";
    public static final String CMD_rom_upgrade_auto = "rom_upgrade_auto";
    public static final String CMD_rom_upgrade_notify = "rom_upgrade_notify";
    public static final String CMD_sport_Info = "sport_Info";
    public static final String CMD_sport_Info_query = "sport_Info_query";
    public static final String CMD_sport_config = "sport_config";
    public static final String CMD_sport_config_query = "sport_config_query";
    public static final String CMD_sport_intervalrun_config = "intervalrun_config";
    public static final String CMD_sport_reserve_heartrate_config = "heartRate_config";
    public static final String CMD_sportconfig_to_watch = "sportconfig_to_watch";
    public static final String CMD_sportconfig_to_watch_3 = "sportconfig_to_watch_3";
    public static final String CMD_sys_config = "sys_config";
    public static final String CMD_sys_config_query = "sys_config_query";
    public static final String CMD_wifi_disconnect = "wifi_disconnect";
    public static final String CMD_wifi_input_cancel = "wifi_input_cancel";
    private static final boolean DEBUG = true;
    private static final boolean DEBUG_BIG_DATA = false;
    private final static String EMPTY_CHAR = "";
    private static final String EXCHANGE_SYNC = "com.normezo.assistant.exchange.Sync";
    private static final String EXTRA_INDEX = "android.intent.extra.alarm.INDEX";
    private static final String EXTRA_SEND_CONNECTED_IN_SCANNER = "1";
    private static final String KEY_PHONE_PAIRED_CLASSICS = "com.normezo.watch.btcall.iphone_pair_state";
    private static final String KEY_REMINDER_TYPE = "ReminderType";
    private static final String KEY_UID = "UID";
    private static final String KEY_USER_COUNTRY = "UserCountry";
    private static final String KEY_USER_OVERSEA = "UserIsOversea";
    private static final String KEY_WORLD_CUP = "World Cup";
    private static final String MODEL_NAME_BT_CALL = "com.normezo.watch.btcall";
    private static final String MODULE_DATA_EXCHANGE = "com.normezo.assistant";
    private static final int MSG_CMD_SYNC_BUS_APPLET = 273;
    private static final int MSG_EVENT_ANCS = 277;
    private static final int MSG_FIND_PHONE = 279;
    private static final int MSG_FIND_WATCH = 280;
    private static final int MSG_GET_ALL_ALARMCLOCKS = 274;
    private static final int MSG_NEW_SPORT_CONFIG_TO_WATCH = 258;
    private static final int MSG_NEW_SPORT_INTERVALRUN_CONFIG_TO_WATCH = 259;
    private static final int MSG_NEW_SPORT_RESERVE_HEARTRATE_CONFIG_TO_WATCH = 264;
    private static final int MSG_NFC_ACCESS_CARD = 275;
    private static final int MSG_NFC_DELETE_CARDS = 278;
    private static final int MSG_PIN_INFO = 263;
    private static final int MSG_QUERY_PHONE_PAIRED_CLASSICS = 265;
    private static final int MSG_SCHEDULE_CMD = 276;
    private static final int MSG_SET_ALARMCLOCK = 261;
    private static final int MSG_SET_REMINDER = 262;
    private static final int MSG_START_PAIR_CLASSICS = 272;
    private static final int MSG_SYNC_QR_TO_WATCH = 260;
    private static final int MSG_USERINFO_TO_WATCH = 257;
    public static int NOTIFY_MTU = 0;
    private static final String NUL_CHAR = "\u0000";
    public static byte PK_CHAR1 = (byte) 0;
    public static byte PK_CHAR2 = (byte) 0;
    public static byte SEP_CHAR1 = (byte) 0;
    public static byte SEP_CHAR2 = (byte) 0;
    private static final String TAG = "ble_BLECommunicates";
    public static final String TAG_BIG_DATA = "ble_BLECommunicates  big_data ";
    private static final String TAG_TIME = "ble_BLECommunicates   synctime";
    private static final String TAG_VOICE = "voice-time-tag";
    private static final String TARGET_REMINDER = "com.normezo.assistant.Reminder";
    private static final int TIMEOUT_CMD_SYNC = 600000;
    public static final String TRANSPORTER_ACTION_SPORT_ORDER = "com.normezo.watch.sport.sport_order_action";
    private static final String TRANSPORTER_KEY_SPORT_ORDER = "ret";
    private static final String TRANSPORTER_KEY_SPORT_SORT_VERSION = "v";
    private static final String TRANSPORTER_KEY_SPORT_TYPE = "sport_type";
    public static final String TRANSPORTER_SPORT_CONFIG_MODULE_NAME = "com.normezo.watch.sport";

    private static final int TYPE_PAIRED_CLASSICS_NONE = 0;

    private static final String UID = "uid";
    private static final String USERINFO_GENDER = "gender";
    private static final String USERINFO_HEIGHT = "height";
    private static final String USERINFO_MONTH = "month";
    private static final String USERINFO_WEIGHT = "weight";
    private static final String USERINFO_YEAR = "year";
    private static final int WAKE_LOCK_IMPORTANT_CMD_TIMEOUT = 2000;

    public static byte[] mRecv;
    public static byte[] mRecv8;
    public static byte[] mSend;
    public static byte[] mSend8;
    private static HashMap<String, String> CMDS_MAP = new HashMap(48);
    private Context mCon;
    private PowerManager.WakeLock mWakeLock;
    public int mSendEnd;
    public int mSendEnd8;
    public int mSendStart;
    public int mSendStart8;
    public int mRecvStart = -1;
    public int mRecvEnd = -1;
    public int mRecvStart8 = -1;
    public int mRecvEnd8 = -1;
    public boolean mWaiting2 = false;
    public boolean mWaiting8 = false;

    public Handler bigDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BIGDATA_HANDLER_HEAD_OVER_TIME /*100*/:
                    returnIosFileHeadStatusCode(3, 0);
                    return;
                default:
                    return;
            }
        }
    };
    private BLETransforListener bleListener;
    /**
     * Comm12数据按SyncNum分别保存和处理
     */
    private BLEComm12Poll bleComm12Poll;

    private HandlerThread mBleDataHandlerThread;
    private BleDataHandler mBleDataHandler;

    private BLEProtocalDataListener bleProtocalDataListener;
    private ContentObserver mClassicsPairedObserver;


    private ByteArrayOutputStream currentBatchBytes = new ByteArrayOutputStream();
    //判断是否为最后一批次数据，如果是，校验整个文件的MD5
    private boolean isLastBatchData = false;
    public long mLastSynEndTime = 0;
    public long mLastSynStartTime = 0;

    static {
        SEP_CHAR1 = (byte) 110;
        SEP_CHAR2 = (byte)109;
        PK_CHAR2 = (byte)125;
        PK_CHAR1 = (byte)126;
        mRecv = new byte[2048];
        mSend = new byte[2048];
        mRecv8 = new byte[2048];
        mSend8 = new byte[2048];
        CMDS_MAP.put(CMD_CONFIG_TO_PHONE, "CMD_CONFIG_TO_PHONE");
        CMDS_MAP.put(CMD_CONFIG_TO_PHONE2, "CMD_CONFIG_TO_PHONE2");
        CMDS_MAP.put(CMD_CONFIG_TO_WATCH, "CMD_CONFIG_TO_WATCH");
        CMDS_MAP.put(CMD_CONFIG_TO_WATCH2, "CMD_CONFIG_TO_WATCH2");
        CMDS_MAP.put(CMD_BLACKLIST_TO_PHONE, "CMD_BLACKLIST_TO_PHONE");
        CMDS_MAP.put(CMD_BLACKLIST_TO_PHONE2, "CMD_BLACKLIST_TO_PHONE2");
        CMDS_MAP.put(CMD_BLACKLIST_TO_WATCH, "CMD_BLACKLIST_TO_WATCH");
        CMDS_MAP.put(CMD_BLACKLIST_TO_WATCH2, "CMD_BLACKLIST_TO_WATCH2");
        CMDS_MAP.put(CMD_BLACKLIST_TO_WATCH_ALL, "CMD_BLACKLIST_TO_WATCH_ALL");
        CMDS_MAP.put("synS", "CMD_SYNC_START");
        CMDS_MAP.put("synE", "CMD_SYNC_END");
        CMDS_MAP.put(CMD_NOTI_TEST, "CMD_NOTI_TEST");
        CMDS_MAP.put(CMD_CONNECTED, "CMD_CONNECTED");
        CMDS_MAP.put(CMD_UNBIND, "CMD_UNBIND");
        CMDS_MAP.put(CMD_WALL_QUERY, "CMD_WALL_QUERY");
        CMDS_MAP.put(CMD_WALL_SET, "CMD_WALL_SET");
        CMDS_MAP.put(CMD_WATCHWALL_QUERY, "CMD_WATCHWALL_QUERY");
        CMDS_MAP.put(CMD_WALL_QUERY_ALL, "CMD_WALL_QUERY_ALL");
        CMDS_MAP.put(CMD_USERINFO_TO_WATCH, "CMD_USERINFO_TO_WATCH");
        CMDS_MAP.put(CMD_USERINFO_TO_WATCH2, "CMD_USERINFO_TO_WATCH2");
        CMDS_MAP.put("weather_to_watch", "CMD_WEATHER_TO_WATCH");
        CMDS_MAP.put(CMD_WEATHER_TO_WATCH2, "CMD_WEATHER_TO_WATCH2");
        CMDS_MAP.put(CMD_WIFI_PASS, "CMD_WIFI_PASS");
        CMDS_MAP.put(CMD_rom_upgrade, "CMD_rom_upgrade");
        CMDS_MAP.put(CMD_rom_upgrade_notify, "CMD_rom_upgrade_notify");
        CMDS_MAP.put(CMD_rom_upgrade_auto, "CMD_rom_upgrade_auto");
        CMDS_MAP.put(CMD_wifi_input_cancel, "CMD_wifi_input_cancel");
        CMDS_MAP.put(CMD_wifi_disconnect, "CMD_wifi_disconnect");
        CMDS_MAP.put(CMD_sportconfig_to_watch, "CMD_sportconfig_to_watch");
        CMDS_MAP.put(CMD_sport_config, "CMD_sport_config");
        CMDS_MAP.put(CMD_health_config, "CMD_health_config");
        CMDS_MAP.put(CMD_sys_config, "CMD_sys_config");
        CMDS_MAP.put(CMD_sport_Info, "CMD_sport_Info");
        CMDS_MAP.put(CMD_health_Info, "CMD_health_Info");
        CMDS_MAP.put(CMD_sport_config_query, "CMD_sport_config_query");
        CMDS_MAP.put(CMD_health_config_query, "CMD_health_config_query");
        CMDS_MAP.put(CMD_sys_config_query, "CMD_sys_config_query");
        CMDS_MAP.put(CMD_sport_Info_query, "CMD_sport_Info_query");
        CMDS_MAP.put(CMD_health_Info_query, "CMD_health_Info_query");
        CMDS_MAP.put("token", "CMD_QUERY_TOKEN");
        CMDS_MAP.put("recover", "CMD_RECOVER_DATA");
        CMDS_MAP.put("rom_backup_notify", "CMD_BACKUP_NOTIFY");
        CMDS_MAP.put("android.intent.action.APPReceiver", "CMD_APP_RECEIVER");
        CMDS_MAP.put("logout", "CMD_LOGOUT");
        CMDS_MAP.put(CMD_CURRENTTIME_AND_ZONE, "CMD_CURRENTTIME_AND_ZONE");
        CMDS_MAP.put(CMD_FIND_PHONE, "CMD_FIND_PHONE");
        CMDS_MAP.put(CMD_FIND_WATCH, "CMD_FIND_WATCH");
        CMDS_MAP.put(CMD_WIFI_ADD_ITEM, "CMD_WIFI_ADD_ITEM");
        CMDS_MAP.put(CMD_WIFI_ITEM_NOTIFY, "CMD_WIFI_ITEM_NOTIFY");
        CMDS_MAP.put(CMD_WIFI_ADD_CANCEL, "CMD_WIFI_ADD_CANCEL");
        CMDS_MAP.put(CMD_ADD_WIFI_EAP, "CMD_ADD_WIFI_EAP");
        CMDS_MAP.put(CMD_INPUT_REQUEST, "CMD_INPUT_REQUEST");
        CMDS_MAP.put(CMD_INPUT_SEND, "CMD_INPUT_SEND");
        CMDS_MAP.put("input_cancel", "CMD_INPUT_CANCEL");
        CMDS_MAP.put(CMD_UNIT_CHANGED, "CMD_UNIT_CHANGED");
        CMDS_MAP.put(CMD_sportconfig_to_watch_3, "CMD_sportconfig_to_watch_3");
        CMDS_MAP.put(CMD_sport_intervalrun_config, "CMD_sport_intervalrun_config");
        CMDS_MAP.put(CMD_SYNC_QR, "CMD_SYNC_QR");
        CMDS_MAP.put(CMD_SET_ALARMCLOCK, "CMD_SET_ALARMCLOCK");
        CMDS_MAP.put(CMD_SET_REMINDER, "CMD_SET_REMINDER");
        CMDS_MAP.put(CMD_PIN_INFO, "CMD_PIN_INFO");
        CMDS_MAP.put(CMD_sport_reserve_heartrate_config, "CMD_sport_reserve_heartrate_config");
        CMDS_MAP.put(CMD_QUERY_PHONE_PAIRED_CLASSICS, "CMD_QUERY_PHONE_PAIRED_CLASSICS");
        CMDS_MAP.put(CMD_START_PAIR_CLASSICS, "CMD_START_PAIR_CLASSICS");
        CMDS_MAP.put(CMD_SYNC_BUS_APPLET, "CMD_SYNC_BUS_APPLET");
        CMDS_MAP.put(CMD_GET_ALL_ALARMCLOCKS, "CMD_GET_ALL_ALARMCLOCKS");
        CMDS_MAP.put(CMD_NFC_ACCESS_CARD, "CMD_NFC_ACCESS_CARD");
        CMDS_MAP.put(CMD_NFC_ACCESS_CARD_CLOSE, "CMD_NFC_ACCESS_CARD_CLOSE");
        CMDS_MAP.put(CMD_SCHEDULE_TO_PHONE, "CMD_SCHEDULE_TO_PHONE");
        CMDS_MAP.put(CMD_SCHEDULE_CREATE, "CMD_SCHEDULE_CREATE");
        CMDS_MAP.put(CMD_SCHEDULE_DELETE, "CMD_SCHEDULE_DELETE");
        CMDS_MAP.put(CMD_EVENT_ANCS, "CMD_EVENT_ANCS");
        CMDS_MAP.put(CMD_EVENT_DELETE_ANCS, "CMD_EVENT_DELETE_ANCS");
        CMDS_MAP.put(CMD_SET_ASSISTANT_CONFIG, "CMD_SET_ASSISTANT_CONFIG");
        CMDS_MAP.put(CMD_NFC_EXISTENCELOCK, "CMD_NFC_EXISTENCELOCK");
        CMDS_MAP.put(CMD_NFC_CONFIRMLOCK, "CMD_NFC_CONFIRMLOCK");
        CMDS_MAP.put(CMD_NFC_DELETE_CARDS, "CMD_NFC_DELETE_CARDS");
        CMDS_MAP.put(CMD_REQ_URL, "CMD_REQ_URL");
        CMDS_MAP.put(CMD_REQ_CANCEL_URL, "CMD_REQ_CANCEL_URL");

        NOTIFY_MTU = 19;
    }

    public BLECommunicates(Context context, BLEDataTransfor bleDataTransfor) {
        bleComm12Poll = new BLEComm12Poll();
        bleProtocalDataListener = new BLEProtocalDataListener() {
            @Override
            public void receiveTransforStatus(int syncNum, int itype, String filePath, LinkedHashMap<String, String> headers) {
                Log.i(TAG, " receiver comm12 data finih , need to return to watch : ");
                bleComm12Poll.deleteDataByKey(syncNum);
                Log.i(TAG, " comm12 filePath: " + filePath);
                byte[] data = FileUtils.decompress(filePath);
                if (data == null) {
                    return;
                }
                switch (itype) {
                    case 1: {
                        TransportDataItem item = GsonUtils.jsonToTransportDataItem(itype,
                                new String(data, Charset.forName("UTF-8")));
                        if (item != null) {
                            sendTransforDataItem(item, bleListener);
                        }
                        break;
                    }
                    case 2: {
                        ArrayList<byte[]> cmds = DecodeDic(data, 0, data.length);
                        docmd(cmds, bleListener);
                        break;
                    }
                    case 3:
                        if (data.length > 1) {
                            Log.d(TAG_VOICE, "  receive hmice byte[] length :" + data.length);
                            if (data[0] == 1) {
                                String hmiceData = new String(data, 1, data.length - 1);
                                TransportDataItem item = obtainHmiceData(itype, hmiceData);
                                sendTransforDataItem(item, bleListener);
                            }
                        }
                        break;
                    case 5:
                        try {
                            String config = new String(data, Charset.forName("UTF-8"));
                            Log.d(TAG, "  receive ximalaya synced config: " + config);
                            JSONArray trackUrlArray = new JSONObject(config).optJSONArray("track_url_key");
                            if (trackUrlArray == null) {
                                break;
                            }
                            ArrayList<String> trackUrls = new ArrayList<>();
                            int count = trackUrlArray.length();
                            Log.d(TAG, "      ximalaya track url count = " + count);
                            for (int i = 0; i < count; i++) {
                                String trackUrl = trackUrlArray.optString(i);
                                if (trackUrl != null) {
                                    trackUrls.add(trackUrl);
                                }
                            }
                            if (trackUrls.size() <= 0) {
                                break;
                            }
                            TransportDataItem item = new TransportDataItem("com.normezo.watch.ximalaya.ACTION_SYNC_SOUND");
                            item.addAction("com.normezo.watch.ximalaya.ACTION_SYNC_SOUND");
                            DataBundle bundle = new DataBundle();
                            bundle.putStringArrayList("track_url_key", trackUrls);
                            item.setData(bundle);
                            Log.d(TAG, "      send track utl list to ximalaya.");
                            sendTransforDataItem(item, bleListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        try {
                            TransportDataItem item = new TransportDataItem("com.normezo.wififtp");
                            String command = new String(data, Charset.forName("UTF-8"));
                            Log.d(TAG, "  receive wififtp command.");
                            JSONObject json = new JSONObject(command);
                            String action = json.optString("action");
                            item.addAction(action);
                            DataBundle bundle = new DataBundle();
                            if ("enable_ap".equals(action)) {
                                String ssid = json.optString("key_ssid");
                                if (ssid != null) {
                                    bundle.putString("key_ssid", ssid);
                                }
                                String pswd = json.optString("key_pswd");
                                if (pswd != null) {
                                    bundle.putString("key_pswd", pswd);
                                }
                                bundle.putInt("key_keymgmt", json.optInt("key_keymgmt"));
                            }
                            item.setData(bundle);
                            Log.d(TAG, "      send wififtp command.");
                            sendTransforDataItem(item, bleListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 97:
                        try {
                            TransportDataItem item = new TransportDataItem("com.normezo.watch.companion.syncdata");
                            item.addAction("com.normezo.watch.phone_user_data");
                            DataBundle bundle = new DataBundle();
                            bundle.putSerializable("headers", headers);
                            bundle.putByteArray("data", data);
                            item.setData(bundle);
                            Log.d(TAG, "      receive com.normezo.watch.phone_user_data command.");
                            sendTransforDataItem(item, bleListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 98:
                        try {
                            TransportDataItem item = new TransportDataItem("com.normezo.watch.companion.syncdata");
                            item.addAction("com.normezo.watch.phone_data_result");
                            DataBundle bundle = new DataBundle();
                            bundle.putSerializable("headers", headers);
                            bundle.putByteArray("data", data);
                            item.setData(bundle);
                            Log.d(TAG, "      receive com.normezo.watch.phone_data_result command.");
                            sendTransforDataItem(item, bleListener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mCon = context;
        mBLEDataTransfor = bleDataTransfor;
        init();
    }

    private void acquireWakeLock() {
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire(2000L);
        } else {
            mWakeLock.release();
            mWakeLock.acquire(2000L);
        }
    }

    /**
     * 检查每个batch数据MD5 再文件传输过程中，需要对每批次数据进行MD5校验，如果正确，把该批次的数据写入到文件中
     *
     * @param batchPackBytesStream 当前一批次的数据集
     */
    private boolean checkBatchDataMD5(ByteArrayOutputStream batchPackBytesStream, byte[] data) {
        boolean md5IsOk = false;
        try {
            String batchPackMD5 = FileUtils.getMd5ByBytes(batchPackBytesStream.toByteArray());
            ByteArrayOutputStream md5StreamCheck = new ByteArrayOutputStream();
            md5StreamCheck.write(data, 4, 8);
            String batchPackCheckMD5 = new String(md5StreamCheck.toByteArray(), "UTF-8");
            Log.i(TAG_BIG_DATA, "checkBatchDataMD5: clientMd5:" + batchPackCheckMD5 + ",batchMd5:" + batchPackMD5 + ",batchBytesLength:" + batchPackBytesStream.toByteArray().length);
            if (batchPackCheckMD5 == null || !batchPackCheckMD5.equalsIgnoreCase(batchPackMD5)) {
                return md5IsOk;
            }
            md5IsOk = true;
            return true;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return md5IsOk;
    }

    /**
     * 检查整个文件MD5 在每批次数据写入文件之后，如果是最后一批，那么对整个文件进行校验
     *
     * @return
     */
    private boolean checkFileDataMD5() {
        File file = new File("/sdcard/.ble/tmp/files/receive/" + FileSystemManager.getFileDescInstance().getMd5());
        Log.i(TAG_BIG_DATA, "filePathLength: " + file.length());
        String fileMd5 = FileUtils.getFileMD5(file);
        String compenionMd5 = FileSystemManager.getFileDescInstance().getMd5();
        Log.i(TAG_BIG_DATA, "checkFileDataMD5: localFileMd5:" + fileMd5 + ", remoteFileMds:" + compenionMd5);
        if (compenionMd5 == null || !compenionMd5.equalsIgnoreCase(fileMd5)) {
            return false;
        }
        return true;
    }

    /**
     * 检查头部标签信息是否完整
     */
    private void checkFileHeadIsComplete() {
        boolean isFileDescHeadComplete = FileSystemManager.isFileDescHeadComplete();
        Log.i(TAG_BIG_DATA, "checkFileHeadIsComplete: " + isFileDescHeadComplete);
        if (isFileDescHeadComplete) {
            bigDataHandler.removeMessages(BIGDATA_HANDLER_HEAD_OVER_TIME);
            //判断当前文件的状态
            int state_code = FileSystemManager.getLocalFileStatus(mCon, FileSystemManager.getFileDescInstance());
            int currentBatchNum = FileSystemManager.getLocalFileBatchNum(FileSystemManager.getFileDescInstance());
            returnIosFileHeadStatusCode(state_code, currentBatchNum);
        } else {
            bigDataHandler.removeMessages(BIGDATA_HANDLER_HEAD_OVER_TIME);
            bigDataHandler.sendEmptyMessageDelayed(BIGDATA_HANDLER_HEAD_OVER_TIME, 5000);
        }
    }

    /**
     * 文件校验md5失败后，需要检查已传输的文件长度与实际需要传输的文件长度是否相等了 此时有可能会出现手表端保存此文件失败或者错误的问题 如果相等，那么就要考虑清空下这个本地保存的文件了
     *
     * @return
     */
    private boolean checkFileLengthisEqual() {
        File file = new File("/sdcard/.ble/tmp/files/receive/" + FileSystemManager.getFileDescInstance().getMd5());
        long localFileLength = file.length();
        long remoteFileLength = FileSystemManager.getFileDescInstance().getFileLength();

        if (localFileLength == remoteFileLength) {
            return true;
        }
        return false;
    }

    private static String getReminderDuration(long dtStart, long dtEnd) {
        long duration = (dtEnd - dtStart) / 1000;
        return "P" + duration + "S";
    }

    private void handleEventAncs(ArrayList<byte[]> cmds) {
        Log.d("ble_trans_exchange", "handleEventAncs:");

        if (cmds == null || cmds.size() < 1) {
            return;
        }

        String[] values = parseStringArray(cmds);
        if (values != null) {
            String cmd = values[0];
            Log.d("ble_trans_exchange", "  " + cmd);

            int code = -1;
            switch (cmd) {
                case CMD_EVENT_ANCS:
                    code = 0;
                    break;
                case CMD_SET_ASSISTANT_CONFIG:
                    code = 1;
                    break;
                case CMD_EVENT_DELETE_ANCS:
                    code = 2;
                    break;
                default:
                    break;
            }
            switch (code) {
                case 0://add
                    String jsonArray = values[1];
                    Log.d("ble_trans_exchange", "  add: " + jsonArray);
                    ArrayList<Update> updates = Update.fromIOSJSON(jsonArray);
                    if (updates != null) {
                        for (int i = 0; i < updates.size(); i++) {
                            Update update = updates.get(i);
                            Log.d("ble_trans_exchange", "  update: " + update);

                            Action action = new UpdateAction().update(update).add();
                            action.timestamp = System.currentTimeMillis();
                            sendSimpleMessage(MODULE_DATA_EXCHANGE, EXCHANGE_SYNC, action.toWatchData(), bleListener);
                        }
                    }
                    break;
                case 1://set assistant config
                    String config = values[1];
                    Log.d("ble_trans_exchange", "  assistant_config: " + config);
                    WatchSettings.put(mCon.getContentResolver(), "normezo.watch.assistant.config", config);
                    break;
                case 2://del
                    Update update = Update.fromJSON(values[1]);
                    Log.d("ble_trans_exchange", "  del: " + update);
                    if (update != null) {
                        sendSimpleMessage(MODULE_DATA_EXCHANGE, EXCHANGE_SYNC,
                                new UpdateAction().update(update).delete().toWatchData(), bleListener);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void handleGetAllAlarmClocks() {
        Log.d(TAG, "  handleGetAllAlarmClocks()");
        DataBundle bundle = new DataBundle();
        bundle.putString("Target", "com.normezo.assistant.Alarm");
        bundle.putString("Action", "Query");
        bundle.putLong("Timestamp", System.currentTimeMillis());
        bundle.putLong("id", -1);
        sendSimpleMessage(MODULE_DATA_EXCHANGE, EXCHANGE_SYNC, bundle, bleListener);
    }

    private void handleNewSportConfig(ArrayList<byte[]> cmds) {
        Log.d(TAG, "handleNewSportConfig:");
        if (cmds == null || cmds.size() < 2) {
            return;
        }
        String[] values = parseStringArray(cmds);
        if (values == null) {
            return;
        }

        String config = values[1];
        Log.d(TAG, "          config : " + config);

        try {
            JSONObject json = new JSONObject(config);
            int sportType = json.getInt(TRANSPORTER_KEY_SPORT_TYPE);
            JSONArray ret = json.getJSONArray(TRANSPORTER_KEY_SPORT_ORDER);
            int version = json.optInt(TRANSPORTER_KEY_SPORT_SORT_VERSION, 0);
            int len = ret.length();
            if (len <= 0) {
                return;
            }
            byte[] retArr = new byte[len];
            for (int i = 0; i < len; i++) {
                retArr[i] = (byte) ret.getInt(i);
            }
            sendNewSportConfig(sportType, retArr, version);
        } catch (Exception e) {
        }
    }

    private void handleNewSportIntervalRunConfig(ArrayList<byte[]> cmds) {
        Log.d(TAG, "handle IntervalRun Config:");
        if (cmds == null || cmds.size() < 2) {
            return;
        }
        String[] values = parseStringArray(cmds);
        if (values == null) {
            return;
        }
        String config = values[1];
        Log.d(TAG, "          config : " + config);

        JSONObject obj = new JSONObject();
        try {
            obj.put("normezo.watch.sport.intervalrun", config);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DataBundle dataBundle = new DataBundle();
        dataBundle.putString("UserSettings", obj.toString());
        sendSimpleMessage("com.normezo.watch.companion", "com.normezo.watch.companion.transport.SyncUserSettings", dataBundle, bleListener);
    }

    private void handleNewSportReserveHeartrateConfig(ArrayList<byte[]> cmds) {
        Log.d(TAG, "handle ReserveHeartrate Config:");
        if (cmds == null || cmds.size() < 2) {
            return;
        }
        String[] values = parseStringArray(cmds);
        if (values == null) {
            return;
        }
        String rhConfig = values[1];
        Log.d(TAG, "          config : " + rhConfig);

        JSONObject obj = new JSONObject();
        try {
            obj.put("normezo.watch.sport.heartrate", rhConfig);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DataBundle dataBundle = new DataBundle();
        dataBundle.putString("UserSettings", obj.toString());
        sendSimpleMessage("com.normezo.watch.companion", "com.normezo.watch.companion.transport.SyncUserSettings", dataBundle, bleListener);
    }

    private void handleNfcDeleteCards(ArrayList<byte[]> cmds) {
        Log.d(TAG, "handleNfcDeleteCards:");

        if (cmds == null || cmds.size() < 2) {
            return;
        }

        String[] values = parseStringArray(cmds);
        if (values != null) {
            String jsonArray = values[1];
            Log.d(TAG, "  " + jsonArray);
            try {
                JSONArray json = new JSONArray(jsonArray);
                for (int i = 0; i < json.length(); i++) {
                    JSONObject obj = json.optJSONObject(i);
                    if (obj != null) {
                        String aid = obj.optString("id");
                        int type = obj.optInt("type", -1);

                        DataBundle dataBundle = new DataBundle();
                        dataBundle.putString("aid", aid);
                        dataBundle.putInt("type", type);
                        sendSimpleMessage("com.normezo.watch.companion", "com.normezo.watch.companion.transport.DeleteCard", dataBundle, bleListener);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handlePinInfo(ArrayList<byte[]> cmds) {
        Log.d(TAG, "handlePinInfo:");
        if (cmds == null || cmds.size() < 2) {
            return;
        }
        String[] values = parseStringArray(cmds);
        if (values == null) {
            return;
        }
        String pinInfo = values[1];
        Log.d(TAG, "  PinInfo:" + pinInfo);
        Settings.System.putString(mCon.getContentResolver(), "com.normezo.assistant.PinInfo", pinInfo);
    }

    private void handleRequestNfcAccessCard(String cmd) {
        Log.d(TAG, "handleRequestNfcAccessCard: " + cmd);

        String module = null;
        if (CMD_NFC_ACCESS_CARD.equalsIgnoreCase(cmd)) {
            module = "com.normezo.watch.companion.transport.door.query";
        } else if (CMD_NFC_ACCESS_CARD_CLOSE.equalsIgnoreCase(cmd)) {
            module = "com.normezo.watch.companion.transport.door.close";
        }
        if (module != null) {
            DataBundle dataBundle = new DataBundle();
            sendSimpleMessage("com.normezo.watch.companion", module, dataBundle, bleListener);
        }
    }

    private void handleSchduleEvent(ArrayList<byte[]> cmds) {
        Log.d("ble_trans_exchange", "handleSchduleEvent:");

        if (cmds == null || cmds.size() < 1) {
            return;
        }

        String[] values = parseStringArray(cmds);
        if (values != null) {
            String cmd = values[0];
            Log.d("ble_trans_exchange", "  " + cmd);
            final int CMD_SCHEDULE_TO_PHONE_1 = 0;
            final int CMD_SCHEDULE_CREATE_1 = 1;
            final int CMD_SCHEDULE_DELETE_1 = 2;

            int code = -1;
            switch (cmd) {
                case CMD_SCHEDULE_TO_PHONE:
                    code = CMD_SCHEDULE_TO_PHONE_1;
                    break;
                case CMD_SCHEDULE_CREATE:
                    code = CMD_SCHEDULE_CREATE_1;
                    break;
                case CMD_SCHEDULE_DELETE:
                    code = CMD_SCHEDULE_DELETE_1;
                    break;
                default:
                    break;
            }
            switch (code) {
                case CMD_SCHEDULE_TO_PHONE_1:
                    Action act = new EventAction().where("deleted=?", "0");
                    act.timestamp = System.currentTimeMillis();
                    sendSimpleMessage(MODULE_DATA_EXCHANGE, EXCHANGE_SYNC, act.query().toWatchData(), bleListener);
                    break;
                case CMD_SCHEDULE_CREATE_1:
                    String jsonStr = values[1];
                    Log.d("ble_trans_exchange", "  add: " + jsonStr);
                    Event event = Event.fromIOSJSON(jsonStr);
                    Log.d("ble_trans_exchange", "  event: " + event);

                    Action action = new EventAction().event(event).add();
                    action.timestamp = System.currentTimeMillis();
                    sendSimpleMessage(MODULE_DATA_EXCHANGE, EXCHANGE_SYNC, action.toWatchData(), bleListener);
                    break;
                case CMD_SCHEDULE_DELETE_1:
                    String eventJson = values[1];
                    Log.d("ble_trans_exchange", "  remove: " + eventJson);

                    String eventId = null;
                    JSONObject json = null;
                    try {
                        json = new JSONObject(eventJson);
                        eventId = json.optString("id");
                    } catch (JSONException e) {
                    }
                    if (eventId != null) {
                        action = new EventAction().event(eventId).delete();
                        action.timestamp = System.currentTimeMillis();
                        sendSimpleMessage(MODULE_DATA_EXCHANGE, EXCHANGE_SYNC, action.toWatchData(), bleListener);
                    }
                    break;
            }
        }
    }

    private void handleSetAlarmClock(ArrayList<byte[]> cmds) {
        int id;
        int hour;
        Log.d(TAG, "handleSetAlarmClock:");

        if (cmds == null || cmds.size() < 2) {
            return;
        }

        String[] values = parseStringArray(cmds);
        if (values != null) {
            String info = values[1];
            Log.d(TAG, "  AlarmClockInfo : " + info);
            DataBundle dataBundle = new DataBundle();
            dataBundle.putString("Target", "com.normezo.assistant.Alarm");
            dataBundle.putLong("Timestamp", System.currentTimeMillis());
            try {
                JSONObject obj = new JSONObject(info);
                id = obj.optInt("id", -1);
                boolean enabled = obj.optBoolean("enabled", true);
                hour = obj.optInt("hour", -1);
                int minutes = obj.optInt("minutes", -1);
                String label = obj.optString("label");
                int days = obj.optInt("days", 0);

                String action = obj.optString("Action");
                dataBundle.putString("Action", action);
                int code = -1;
                switch (action) {
                    case "Update":
                        code = 1;
                        break;
                    case "Add":
                        code = 0;
                        break;
                    case "Delete":
                        code = 2;
                        break;
                    default:
                        break;
                }

                int alarmId = id;
                switch (code) {
                    case 0:
                        // 新增闹钟不带id，其余字段与更新相同
                        alarmId = -1;
                    case 1:
                        dataBundle.putInt("hour", hour);
                        dataBundle.putInt("minutes", minutes);
                        dataBundle.putString("label", label);
                        dataBundle.putLong("id", alarmId);
                        dataBundle.putBoolean("enabled", enabled);
                        dataBundle.putInt("days", days);
                        break;
                    case 2:
                        dataBundle.putLong("id", id);
                        break;
                    default:
                        break;
                }
                sendSimpleMessage(MODULE_DATA_EXCHANGE, EXCHANGE_SYNC, dataBundle, bleListener);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    private void handleSetEventReminder(ArrayList<byte[]> cmds) {
        Log.d(TAG, "handleSetEventReminder:");

        if (cmds == null || cmds.size() < 2) {
            return;
        }

        String[] values = parseStringArray(cmds);
        if (values != null) {
            String info = values[1];
            Log.d(TAG, "  EventReminderInfo : " + info);
            try {
                JSONObject obj = new JSONObject(info);
                DataBundle dataBundle = new DataBundle();
                dataBundle.putString("Target", TARGET_REMINDER);
                int id = obj.optInt("id", -1);
                dataBundle.putInt("Id", id);
                dataBundle.putLong("Timestamp", System.currentTimeMillis());
                String action = obj.optString("action");
                switch (action) {
                    case "add":
                        dataBundle.putString("Action", "Add");
                        break;
                    case "delete":
                        dataBundle.putString("Action", "Delete");
                        break;
                }

                String domain = obj.optString("domain");
                if (domain != null && !TextUtils.isEmpty(domain) &&
                        KEY_WORLD_CUP.equalsIgnoreCase(domain)) {
                    Log.i(TAG, "worldcup domain :" + domain);
                    dataBundle.putInt(KEY_REMINDER_TYPE, 2);
                } else {
                    Log.i(TAG, "worldcup domain is empty:" + domain);
                }

                String title = obj.optString("title");
                dataBundle.putString("Title", title);

                String content = obj.optString("content");
                dataBundle.putString("Description", content);

                long dtStart = obj.optLong("begintime") * 1000;
                dataBundle.putLong("DTStart", dtStart);
                long dtEnd = obj.optLong("endtime") * 1000;
                if (dtEnd <= dtStart) {
                    dtEnd = dtStart + 3600000;
                }
                dataBundle.putLong("DTEnd", dtEnd);
                boolean hasAlarm = obj.optBoolean("enabled", false);
                dataBundle.putBoolean("HasAlarm", hasAlarm);
                dataBundle.putLong("ReminderMinutes", 0);
                int rrule = obj.optInt("repeat");
                if (rrule != 0) {
                    dataBundle.putBoolean("IsRepeat", true);
                    String rruleStr = parseRecurrenceRuleString(rrule);
                    dataBundle.putString("RRule", rruleStr);
                    Log.d(TAG, "  RRLUE:" + rruleStr);
                    String duration = getReminderDuration(dtStart, dtEnd);
                    dataBundle.putString("Duration", duration);
                } else {
                    dataBundle.putBoolean("IsRepeat", false);
                }
                Log.d(TAG, "  send to MyWatch.");
                sendSimpleMessage(MODULE_DATA_EXCHANGE, EXCHANGE_SYNC, dataBundle, bleListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleStartClassicsPaired(ArrayList<byte[]> cmds) {
        Log.d(TAG, "handleStartClassicsPaired:");

        if (cmds == null || cmds.size() < 2) {
            return;
        }

        String[] values = parseStringArray(cmds);
        if (values != null) {
            String deviceName = values[1];
            Log.d(TAG, "          deviceName : " + deviceName);

            DataBundle dataBundle = new DataBundle();
            dataBundle.putString("deviceName", deviceName);
            sendSimpleMessage(MODEL_NAME_BT_CALL, ACTION_START_CLASSICS_PAIR, dataBundle, bleListener);
        }
    }

    private void handleSyncBusApplet(ArrayList<byte[]> cmds) {
        Log.d(TAG, "handleStartClassicsPaired:");

        if (cmds == null || cmds.size() < 2) {
            return;
        }

        String[] values = parseStringArray(cmds);
        if (values != null) {
            String busApplet = values[1];
            Log.d(TAG, "          busCards : " + busApplet);

            DataBundle dataBundle = new DataBundle();
            dataBundle.putString("buscard_info", busApplet);
            sendSimpleMessage("com.normezo.watch.companion", "com.normezo.watch.companion.transport.SyncBusCard", dataBundle, bleListener);
        }
    }

    private void handleSyncQRCode(ArrayList<byte[]> cmds) {
        Log.d(TAG, "handleSyncQRCode:");

        if (cmds == null || cmds.size() < 2) {
            return;
        }

        String[] values = parseStringArray(cmds);
        if (values != null) {
            String qr = values[1];
            Log.d(TAG, "          QRCode : " + qr);

            DataBundle dataBundle = new DataBundle();
            dataBundle.putString("qr_code", qr);
            sendSimpleMessage("com.normezo.watch.companion", "com.normezo.watch.companion.transport.SyncQR", dataBundle, bleListener);
        }
    }

    private void handleUserInfo(ArrayList<byte[]> cmds) {
        Log.d(TAG, "handleUserInfo:");

        if (cmds == null || cmds.size() < 7) {
            return;
        }

        String[] values = parseStringArray(cmds);
        if (values == null) {
            return;
        }

        ContentValues data = new ContentValues();
        try {
            if (values.length > 1) {
                data.put("gender", Integer.parseInt(values[1]));
                Log.d(TAG, "        gender : " + values[1]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if (values.length > 3) {
                data.put("year", Integer.parseInt(values[3]));
                Log.d(TAG, "          year : " + values[3]);
            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }

        try {
            if (values.length > 4) {
                data.put("month", Integer.parseInt(values[4]));
                Log.d(TAG, "         month : " + values[4]);
            }
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }

        try {
            if (values.length > 5) {
                data.put("height", Float.parseFloat(values[5]));
                Log.d(TAG, "        height : " + values[5]);
            }
        } catch (NumberFormatException e3) {
            e3.printStackTrace();
        }

        try {
            if (values.length > 6) {
                float weight = Float.parseFloat(values[6]) / 10.0f;
                data.put("weight", weight);
                Log.d(TAG, "        weight : " + weight);
            }
        } catch (NumberFormatException e4) {
            e4.printStackTrace();
        }

        try {
            if (values.length > 7) {
                data.put("uid", values[7]);
                Log.d(TAG, "           uid : " + values[7]);
            }
        } catch (Exception e41) {
            e41.printStackTrace();
        }

        DataBundle dataBundle;
        try {
            mCon.getContentResolver().update(Uri.parse("content://com.normezo.watch.setup.usersettings"), data, null, null);
        } catch (Exception se2) {
            se2.printStackTrace();
        }

        try {
            dataBundle = new DataBundle();
            if (values.length > 7) {
                String uid = values[7];
                if (uid == null) {
                    uid = "";
                }
                dataBundle.putString(KEY_UID, uid);
                if (values.length > 8) {
                    boolean oversea;
                    if (Integer.parseInt(values[8]) == 1) {
                        oversea = true;
                    } else {
                        oversea = false;
                    }
                    dataBundle.putBoolean(KEY_USER_OVERSEA, oversea);
                    Log.d(TAG, "       oversea : " + values[8]);
                    sendSimpleMessage("com.normezo.watch.companion", "com.normezo.watch.companion.transport.SyncUID", dataBundle, bleListener);
                }
                if (values.length > 9) {
                    String currentCountry = values[9];
                    Log.i(TAG, " userCoontry:" + currentCountry);
                    Settings.Global.putString(mCon.getContentResolver(), KEY_USER_COUNTRY, currentCountry);
                }
            }
        } catch (Exception e23) {
            e23.printStackTrace();
        }
    }

    private void headlePackHead_01(byte[] data) {
        byte fileTitleLength = data[2];
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            bytestream.write(data, 3, fileTitleLength);
            String fileTitle = new String(bytestream.toByteArray(), "UTF-8");
            FileSystemManager.getFileDescInstance().setSyncNum(data[0]);
            FileSystemManager.getFileDescInstance().setTitle(fileTitle);

            Log.i(TAG_BIG_DATA, " headlePackHead_01 fileTitle:" + fileTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void headlePackHead_02(byte[] data) {
        byte pathLength = data[2];
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            bytestream.write(data, 3, pathLength);
            String filePath = new String(bytestream.toByteArray(), "UTF-8");
            initFileDir(filePath);
            FileSystemManager.getFileDescInstance().setSyncNum(data[0]);
            FileSystemManager.getFileDescInstance().setFilePath(filePath);
            Log.i(TAG_BIG_DATA, " headlePackHead_02 filePath:" + filePath);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void headlePackHead_03(byte[] data) {
        int fileLength = Utils.byteArrayToInt(new byte[]{data[2], data[3], data[4], data[5]});
        FileSystemManager.getFileDescInstance().setSyncNum(data[0]);
        FileSystemManager.getFileDescInstance().setFileLength(fileLength);
        try {
            byte everyBatchPackNum = data[6];
            FileSystemManager.getFileDescInstance().setEveryBatchPackSize(everyBatchPackNum);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            bytestream.write(data, 7, 8);
            String md5 = new String(bytestream.toByteArray(), "UTF-8");
            FileSystemManager.getFileDescInstance().setMd5(md5);
            int everyPackUsedDataLength = data.length == 15 ? 16 : Utils.byteArrayToInt(new byte[]{data[15]});
            FileSystemManager.getFileDescInstance().setEveryPackUsedDataLength(everyPackUsedDataLength);
            Log.i(TAG_BIG_DATA, "headlePackHead_03: fileLength:" + fileLength + ",everyBatchPackNum:" + everyBatchPackNum + ",md5:" + md5 + ",everyPackUserdDataLength:" + everyPackUsedDataLength);
            checkFileHeadIsComplete();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void initBleDataHandler() {
        mBleDataHandlerThread = new HandlerThread("BleDataHandlerThread");
        mBleDataHandlerThread.start();
        mBleDataHandler = new BleDataHandler(mBleDataHandlerThread.getLooper());
    }

    private void initFileDir(String filePath) {
        File file = new File(filePath);
        file.mkdirs();
    }

    private void intClassicsPairedTypeObserver() {
        mClassicsPairedObserver = new ContentObserver(mBleDataHandler) {
            public void onChange(boolean selfChange) {
                updatePhoneClassicsPairedType();
            }
        };
        mCon.getContentResolver().registerContentObserver(Settings.System.getUriFor(KEY_PHONE_PAIRED_CLASSICS), true, mClassicsPairedObserver);
    }

    public static String lookupcmd(String cmdKey) {
        Log.d(TAG, "lookupcmd: " + cmdKey);
        String value = (String) CMDS_MAP.get(cmdKey);
        if (value == null) {
            return CMD_UNKNOW;
        }
        return value;
    }

    private TransportDataItem obtainHmiceData(int itype, String data) {
        TransportDataItem item = new TransportDataItem(BLESupportModuleName.getSupportModuleName(itype));
        DataBundle bundle = new DataBundle();
        bundle.putString("data", data);
        item.setData(bundle);
        return item;
    }

    private void onWriteData2(byte[] data, int itype) {
        Log.v(TAG, "onWriteData");
        BluetoothGattCharacteristic blecha = null;

        switch (itype) {
            case 2:
                blecha = BLEDataTransfor.mBluetoothGattCharacteristic_to_phone2;
                break;
            case 8:
                blecha = BLEDataTransfor.mBluetoothGattCharacteristic_to_phone8;
                break;
            default:
                break;
        }
        try {
            BluetoothDevice dev = BLEDataTransfor.mBluetoothDevice_phone;
            if (dev == null) {
                dev = BLEDataTransfor.mBluetoothDevice_newlywrite;
            }
            if (BLEDataTransfor.sGattServer != null && blecha != null && dev != null) {
                blecha.setValue(data);
                BLEDataTransfor.sGattServer.notifyCharacteristicChanged(dev, blecha, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String parseRecurrenceRuleString(int rrule) {
        StringBuffer sb = new StringBuffer();
        sb.append("FREQ=WEEKLY;");
        sb.append("BYDAY=");
        if ((rrule & 64) != 0) {
            sb.append("SU,");
        }
        if ((rrule & 1) != 0) {
            sb.append("MO,");
        }
        if ((rrule & 2) != 0) {
            sb.append("TU,");
        }
        if ((rrule & 4) != 0) {
            sb.append("WE,");
        }
        if ((rrule & 8) != 0) {
            sb.append("TH,");
        }
        if ((rrule & 16) != 0) {
            sb.append("FR,");
        }
        if ((rrule & 32) != 0) {
            sb.append("SA,");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    private static ArrayList<Integer> parseRepeatDays(int rrule) {
        ArrayList<Integer> repeatDays = new ArrayList();
        if ((rrule & 64) != 0) {
            repeatDays.add(Integer.valueOf(1));
        }
        if ((rrule & 1) != 0) {
            repeatDays.add(Integer.valueOf(2));
        }
        if ((rrule & 2) != 0) {
            repeatDays.add(Integer.valueOf(3));
        }
        if ((rrule & 4) != 0) {
            repeatDays.add(Integer.valueOf(4));
        }
        if ((rrule & 8) != 0) {
            repeatDays.add(Integer.valueOf(5));
        }
        if ((rrule & 16) != 0) {
            repeatDays.add(Integer.valueOf(6));
        }
        if ((rrule & 32) != 0) {
            repeatDays.add(Integer.valueOf(7));
        }
        return repeatDays;
    }

    private static final String[] parseStringArray(ArrayList<byte[]> cmds) {
        String[] values = null;
        try {
            values = new String[cmds.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = new String(cmds.get(i), "UTF-8").replace(NUL_CHAR, EMPTY_CHAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            values = null;
        }
        return values;
    }

    private long printFileLength() {
        File file = new File("/sdcard/.ble/tmp/files/receive/" + FileSystemManager.getFileDescInstance().getMd5());
        return file.length();
    }

    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    /**
     * 返回每个批次的校验数据结果
     *
     * @param check_md5_status boolean - true ，校验成功。 false ： 如果这批次MD5校验失败，则需要ios那边再重传一次
     * @param batchNum         pack 第几个批次传输
     */
    private void returnIosBatchDataStatusCode(boolean check_md5_status, int batchNum) {
        Log.i(TAG_BIG_DATA, "returnIosBatchDataStatusCode: ");
        byte[] bytes = Utils.intToByteArray(batchNum, 2);
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        try {
            //SYNC NUM
            bytestream.write(FileSystemManager.getFileDescInstance().getSyncNum());
            //命令Code
            bytestream.write(0x41);
            //0x01 success 0x00 failed
            if (check_md5_status) {
                bytestream.write(0x01);
            } else {
                bytestream.write(0x00);
            }
            bytestream.write(bytes);
            bytestream.close();

            byte[] writedata = bytestream.toByteArray();
            sendComm10ToIosData(bytestream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 所有批次传输完成之后的校验完成之后发给IOS FILE的MD5情况 如果校验失败了，IOS需要重新传一次之前的文件
     *
     * @param check_md5_status true:本地保存的md5和文件信息的md5一直，文件传输完成。 false:文件传输失败，只好重传一次
     */
    private void returnIosFileDataStatusCode(boolean check_md5_status) {
        Log.i(TAG_BIG_DATA, "returnIosFileDataStatusCode: " + check_md5_status);
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        try {
            //SYNC NUM
            bytestream.write(FileSystemManager.getFileDescInstance().getSyncNum());
            //命令Code
            bytestream.write(0x42);

            if (check_md5_status) {
                //0x01 success
                bytestream.write(0x01);
            } else {
                //0x00 failed
                bytestream.write(0x00);
            }
            bytestream.close();
            sendComm10ToIosData(bytestream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 告知IOS端文件头的接收状态
     *
     * @param file_exist_status 0 文件可以发送 1 文件已存在，不需要发送 2 文件传输中断，需要从指定批次继续发送 3 头部信息超时未收到，请求重传
     * @param currentBatchNum   需要从第几个批次开始发送
     */
    private void returnIosFileHeadStatusCode(int file_exist_status, int currentBatchNum) {
        byte[] batchNumArr = Utils.intToByteArray(currentBatchNum, 2);
        BLEFileDescModel instance = FileSystemManager.getFileDescInstance();
        switch (file_exist_status) {
            //文件不存在，可以接收
            case 0:
                Log.i(TAG_BIG_DATA, "returnIosFileHeadStatusCode: file can send ,currnentBatchNum:" + currentBatchNum);
                byte[] writedata = {instance.getSyncNum(), 0x40, 0x00, batchNumArr[0], batchNumArr[1]};
                sendComm10ToIosData(writedata);
                break;
            //文件已存在，不需要发送
            case 1:
                Log.i(TAG_BIG_DATA, "returnIosFileHeadStatusCode: file is exit , you not need send ");
                byte[] writedata1 = {instance.getSyncNum(), 0x40, 0x01, batchNumArr[0], batchNumArr[1]};
                sendComm10ToIosData(writedata1);
                break;
            //文件传输中断，需要告诉IOS
            case 2:
                Log.i(TAG_BIG_DATA, "returnIosFileHeadStatusCode: file is halt , you  need send from batch :" + currentBatchNum);
                byte[] writedata2 = {instance.getSyncNum(), 0x40, 0x02, batchNumArr[0], batchNumArr[1]};
                sendComm10ToIosData(writedata2);
                break;
            //Head header未收到
            case 3:
                Log.i(TAG_BIG_DATA, "returnIosFileHeadStatusCode: HEAD data not receive, timeout. request retry.");
                byte[] writedata3 = {instance.getSyncNum(), 0x40, 0x03, batchNumArr[0], batchNumArr[1]};
                FileSystemManager.resetFileDescModel();
                sendComm10ToIosData(writedata3);
                break;
        }
    }

    /**
     * 向ios发送数据
     *
     * @param bytes
     */
    private void sendComm10ToIosData(byte[] bytes) {
        Log.i(TAG_BIG_DATA, " sendToIosData :" + Utils.printBytesData(bytes));
        BluetoothDevice dev = BLEDataTransfor.mBluetoothDevice_comm10;
        if (dev == null) {
            dev = BLEDataTransfor.mBluetoothDevice_newlywrite;
        }
        if (BLEDataTransfor.sGattServer != null && dev != null) {
            BLEDataTransfor.s().Cha10_sendData(dev, bytes);
        }
    }

    private void sendNewSportConfig(int type, byte[] ret, int version) {
        Log.d(TAG, "          sendNewSportConfig.");
        DataBundle dataBundle = new DataBundle();
        dataBundle.putInt(TRANSPORTER_KEY_SPORT_TYPE, type);
        dataBundle.putByteArray(TRANSPORTER_KEY_SPORT_ORDER, ret);
        dataBundle.putInt(TRANSPORTER_KEY_SPORT_SORT_VERSION, version);
        sendSimpleMessage("com.normezo.watch.sport", TRANSPORTER_ACTION_SPORT_ORDER, dataBundle, bleListener);
    }

    private void updatePhoneClassicsPairedType() {
        int pairedType = Settings.System.getInt(mCon.getContentResolver(), KEY_PHONE_PAIRED_CLASSICS, 0);
        try {
            ArrayList<byte[]> cmds = new ArrayList();
            cmds.add(CMD_RESPONSE_PHONE_PAIRED_CLASSICS.getBytes("UTF-8"));
            cmds.add(String.valueOf(pairedType).getBytes("UTF-8"));
            onWriteData(EncodeDic(cmds), 2);
            Log.d(TAG, "send CMD_RESPONSE_PHONE_PAIRED_CLASSICS. " + pairedType);
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * 所有batch的数据写入一个文件当中
     *
     * @param batchBytesStream
     * @param batchNum
     */
    private void writeBatchDataToFile(ByteArrayOutputStream batchBytesStream, int batchNum) {
        Log.i(TAG_BIG_DATA, "writeBatchDataToFile: currentBatchNum: " + batchNum);
        FileSystemManager.writeBatchBytesToFile(batchBytesStream.toByteArray(), batchNum);
        Log.i(TAG_BIG_DATA, " ###### file currentLength:######" + printFileLength());
    }

    /**
     * 写入这个bacth中的这个包中的文件结尾数据
     *
     * @param batchPackBytesStream
     * @param data
     */
    private void writeFileEndToBatch(ByteArrayOutputStream batchPackBytesStream, byte[] data) {
        //数据的长度
        int pack_used_data_length = Utils.byteArrayToInt(new byte[]{data[4]});
        //Body的内容
        batchPackBytesStream.write(data, 5, pack_used_data_length);
    }

    /**
     * 写入这个bacth中的这个包中的数据
     *
     * @param batchPackBytesStream
     * @param data
     */
    private void writePackDataToBatch(ByteArrayOutputStream batchPackBytesStream, byte[] data) {
        //Body里的所有数据
        batchPackBytesStream.write(data, 4, FileSystemManager.getFileDescInstance().getEveryPackUsedDataLength());
    }

    public void BlackListSyn(boolean blsyncall) {
        List<BlackListItem> lst;
        if (blsyncall) {
            try {
                lst = dbOp.getInstance(this.mCon).getDaoSession().getBlackListItemDao().loadAll();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            try {
                lst = dbOp.getInstance(this.mCon).getDaoSession().getBlackListItemDao().queryBuilder().where(BlackListItemDao.Properties.Synced.eq("0"), new WhereCondition[0]).build().forCurrentThread().list();
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }

        try {
            int size = lst.size();
            if (size == 0) return;

            ArrayList<byte[]> cmds = new ArrayList();
            cmds.add(0, CMD_BLACKLIST_TO_PHONE.getBytes("UTF-8"));
            cmds.add(1, ("" + lst.size()).getBytes("UTF-8"));
            for (int i = 0; i < size; i++) {
                BlackListItem item = (BlackListItem) lst.get(i);
                cmds.add(item.getPackageName().getBytes("UTF-8"));
                cmds.add(item.getTitle().getBytes("UTF-8"));
                cmds.add(item.getIntercept().getBytes("UTF-8"));
            }
            Log.i(TAG, "BlackListSyn:  sync to phone, count: " + lst.size());
            byte[] data = EncodeDic(cmds);
            if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_DATASEND_IOS_DIRECT_USE_COMM11)) {
                onWriteData(data, 11);
            } else {
                onWriteData(data, 2);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    public void ConfigSyn() {
        try {
            List<WatchConfigItem> lst = dbOp.getInstance(this.mCon).getConfigs();
            int size = lst.size();
            if (size == 0) return;

            ArrayList<byte[]> cmds = new ArrayList();
            cmds.add(0, CMD_CONFIG_TO_PHONE.getBytes("UTF-8"));
            cmds.add(1, ("" +lst.size()).getBytes("UTF-8"));
            for (int i = 0; i < size; i++) {
                WatchConfigItem item = (WatchConfigItem) lst.get(i);
                cmds.add(item.getName().getBytes("UTF-8"));
                cmds.add(item.getValue().getBytes("UTF-8"));
            }
            Log.i(TAG, "ConfigSyn:  sync to phone, count: " + lst.size());
            byte[] data = EncodeDic(cmds);
            if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_DATASEND_IOS_DIRECT_USE_COMM11)) {
                onWriteData(data, 11);
            } else {
                onWriteData(data, 2);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

	public ArrayList<byte[]> DecodeDic(byte[] input) {
		int beginIndex;
		ArrayList<byte[]> ret = new ArrayList();
		byte[] packet = DecodePkData(input);
		int packetLen = packet.length;
		byte checksum = packet[0];
		for (int i = 1; i < packetLen - 1; i++) {
			checksum = (byte) (packet[i] ^ checksum);
		}
		if (checksum != packet[packetLen - 1]) {
			return ret;
		}
		int len = packetLen - 1;
		beginIndex = -1;
		for (int i = 0; i < len; i++) {
			if (packet[i] == SEP_CHAR1) {
				// 跳过空字段
				if (i > beginIndex + 1) {
					ret.add(DecodeFieldData(packet, beginIndex + 1, i
							- beginIndex - 1));
				}
				beginIndex = i;
			} else if (i == len - 1 && i > beginIndex) {
					ret.add(DecodeFieldData(packet, beginIndex + 1, i
							- beginIndex));
			}
		}

		return ret;
	}

	public ArrayList<byte[]> DecodeDic(byte[] packet, int pkStart, int pkLength) {
		ArrayList<byte[]> ret = new ArrayList();
		packet = DecodePkData(packet, pkStart, pkLength);

		int packetLen = packet.length;
		byte checksum = packet[0];
		for (int i = 1; i < packetLen - 1; i++) {
			checksum = (byte) (packet[i] ^ checksum);
		}
		if (checksum != packet[packetLen - 1]) {
			return ret;
		}

		int beginIndex = -1;
		int len = packetLen - 1;
		for (int i = 0; i < len; i++) {
			if (packet[i] == SEP_CHAR1) {
				// 跳过空字段
				if (i > beginIndex + 1) {
					ret.add(DecodeFieldData(packet, beginIndex + 1, i
							- beginIndex - 1));
				}
				beginIndex = i;
			} else if (i == len - 1 && i > beginIndex) {
					ret.add(DecodeFieldData(packet, beginIndex + 1, i
							- beginIndex));
			}
		}
		return ret;
	}

	public byte[] DecodeFieldData(byte[] input) {
		return DecodeFieldData(input, 0, input.length);
	}

	public byte[] DecodeFieldData(byte[] input, int pkStart, int pkLength) {
		byte[] result = {SEP_CHAR1};
		byte[] result2 = {SEP_CHAR2};
		int inputLen = pkStart + pkLength;
		ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
		for (int i = pkStart; i < inputLen; i++) {
			if (input[i] != SEP_CHAR2 || i >= inputLen - 1) {
				dataStream.write(input[i]);
			} else if (input[i + 1] == (byte) 2) {
				dataStream.write(result[0]);
				i++;
			} else if (input[i + 1] == (byte) 1) {
				dataStream.write(result2[0]);
				i++;
			} else {
				dataStream.write(input[i]);
			}
		}

		return dataStream.toByteArray();
	}

	public byte[] DecodePkData(byte[] input) {
		return DecodePkData(input, 0, input.length);
	}

	public byte[] DecodePkData(byte[] input, int pkStart, int pkLength) {
		ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
		byte[] result = {PK_CHAR1};
		byte[] result2 = {PK_CHAR2};
		dataStream.reset();
		int inputLen = pkStart + pkLength;
		for (int i = pkStart; i < inputLen; i++) {
			if (input[i] != PK_CHAR2 || i >= inputLen - 1) {
				dataStream.write(input[i]);
			} else if (input[i + 1] == (byte) 2) {
				dataStream.write(result, 0, result.length);
				i++;
			} else if (input[i + 1] == (byte) 1) {
				dataStream.write(result2, 0, result2.length);
				i++;
			} else {
				dataStream.write(input[i]);
			}
		}
		
		return dataStream.toByteArray();
	}

	public byte[] EncodeDic(ArrayList<byte[]> input) {
		byte[] sperator = {SEP_CHAR1};
		byte[] markChar = {PK_CHAR1};
		ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
		byte[] result = null;
		int len = input.size();

		for (int i = 0; i < len; i++) {
			byte[] fieldData = EncodeFieldData(input.get(i));
			if (i > 0) {
				dataStream.write(sperator, 0, sperator.length);
			}
			dataStream.write(fieldData, 0, fieldData.length);
		}

		dataStream.write(0);

		result = dataStream.toByteArray();
		dataStream.reset();
		byte checksum = result[0];
		for (int i = 1; i < result.length - 1; i++) {
			checksum = (byte) (checksum ^ result[i]);
		}
		int test = result.length - 1;
		result[test] = checksum;

		result = EncodePkData(result);
		dataStream.write(markChar, 0, markChar.length);
		dataStream.write(result, 0, result.length);
		dataStream.write(markChar, 0, markChar.length);
		return dataStream.toByteArray();
	}

	public byte[] EncodeFieldData(byte[] input) {
		byte[] result = {SEP_CHAR2, (byte) 2};
		byte[] result2 = {SEP_CHAR2, (byte) 1};
		int len = input.length;
		ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

		for (int i = 0; i < len; i++) {
			if (input[i] == SEP_CHAR1) {
				dataStream.write(result, 0, result.length);
			} else if (input[i] == SEP_CHAR2) {
				dataStream.write(result2, 0, result2.length);
			} else {
				dataStream.write(input[i]);
			}
		}

		return dataStream.toByteArray();
	}

	public byte[] EncodePkData(byte[] input) {
		byte[] result = {PK_CHAR2, (byte) 2};
		byte[] result2 = {PK_CHAR2, (byte) 1};
		int i;
		int len = input.length;
		ByteArrayOutputStream dataStream = new ByteArrayOutputStream();

		for (i = 0; i < len; i++) {
			if (input[i] == PK_CHAR1) {
				dataStream.write(result, 0, result.length);
			} else if (input[i] == PK_CHAR2) {
				dataStream.write(result2, 0, result2.length);
			} else {
				dataStream.write(input[i]);
			}
		}

		return dataStream.toByteArray();
	}

	public void docmd(ArrayList<byte[]> cmds, BLETransforListener ble_listener) {

		if (cmds.size() == 0) {
			return;
		}
		String cmd = "";
		boolean b = false;
		try {
			cmd = new String(cmds.get(0), "UTF-8");

		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
			b = true;
		}
		if (!b) {
			Log.d(TAG, "docmd: " + lookupcmd(cmd));
			if (cmd.equalsIgnoreCase(CMD_CONNECTED)) {
				if (cmds.size() >= 3) {
					try {
						String version = new String(cmds.get(2),
								"UTF-8");
						BLEDataTransfor.markBondStatus(3,
								"Receive CMD_CONNECTED Version " + version);
						CompanionVersionUtils.setVersion(mCon, version);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					CompanionVersionUtils.setVersion(mCon, "0.0.0");
				}
				if (cmds.size() >= 2) {
					try {
						String InScanner = new String(cmds.get(1),
								"UTF-8");
						boolean sendConnectedInScanner = EXTRA_SEND_CONNECTED_IN_SCANNER
								.equals(InScanner);
						BLEDataTransfor.markBondStatus(3,
								"Receive CMD_CONNECTED InScanner "
										+ sendConnectedInScanner);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

				BLEDataTransfor.s().setLoginStatus(true);

				BLEDataTransfor.s().mSimulatorHandler.sendEmptyMessageDelayed(
						106, 2100);

				BLEDataTransfor.s().sendConnectecd();
				return;
			}
			if (BLEDataTransfor.mCtrlConnected) {
				if (cmd.equalsIgnoreCase(CMD_NOTI_TEST)) {
					ios2mywatch(cmds, ble_listener);

				} else if (CMD_LOGOUT.equals(cmd)) {
					try {
						ArrayList<byte[]> cmdsback = new ArrayList();
						cmdsback.add(0, CMD_LOGOUT.getBytes("UTF-8"));
						onWriteData(EncodeDic(cmdsback), 2);
						Log.d(TAG, "send back CMD_LOGOUT");
					} catch (UnsupportedEncodingException e) {
					}
					BLEDataTransfor.s().setLoginStatus(false);

				} else if (CMD_QUERY_TOKEN.equals(cmd)) {
					if (cmds.size() >= 2) {
						try {
							String token = new String(cmds.get(1),
									"UTF-8");
							if (token == null) {
								return;
							}
							Log.d(TAG, "send token to companion.");
							DataBundle data = new DataBundle();
							data.putString(CMD_QUERY_TOKEN, token);
							sendSimpleMessage("com.normezo.watch.companion",
									"com.normezo.watch.companion.token", data,
									ble_listener);
						} catch (UnsupportedEncodingException e2) {
							e2.printStackTrace();
						}
					}
				} else if (cmd.equalsIgnoreCase(CMD_USERINFO_TO_WATCH)) {
					mBleDataHandler.obtainMessage(MSG_USERINFO_TO_WATCH, cmds)
							.sendToTarget();

				} else if (cmd.equalsIgnoreCase("synS")) {
					long time_now = System.currentTimeMillis();
					if (time_now >= this.mLastSynStartTime + 10000) {
						Log.i(TAG,
								"--------*****   BLE  to   watch  for  sync start  *****----------");
						Intent confirmIntent = new Intent(
								"com.normezo.action.confirm_pair");
						mCon.sendBroadcast(confirmIntent);
						BLEDataTransfor.s().mSimulatorHandler.removeMessages(8);
						BLEDataTransfor.s().mSimulatorHandler
								.sendEmptyMessage(7);
						Log.i(TAG,
								"Paring. start sync. send MSG_PAIRING_FINISH timeout 5min.");
						BLEDataTransfor.s().mSimulatorHandler
								.sendEmptyMessageDelayed(8, 600000);
					}
					mLastSynStartTime = time_now;

				} else if (cmd.equalsIgnoreCase("synE")) {
					long time_now2 = System.currentTimeMillis();
					if (time_now2 >= this.mLastSynEndTime + 10000) {
						Log.i(TAG,
								"--------*****   BLE  to   watch  for  sync end  *****----------");
						BLEDataTransfor.s().mSimulatorHandler.removeMessages(7);
						BLEDataTransfor.s().mSimulatorHandler
								.sendEmptyMessage(8);
					}
					mLastSynEndTime = time_now2;

				} else if (cmd.equalsIgnoreCase(CMD_WEATHER_CONFIG_TO_WATCH)) {

					if (cmds != null) {
			            String WeatherSetting = ""; 
			            try {
			            	for(int i = 1; i < cmds.size(); i++){
			            		String stringConfig = new String(cmds.get(i), "UTF-8");
			            		WeatherSetting += stringConfig;
			            	}
			        
			        Log.i(TAG, " WeatherConfigInfo settingInfo:" + WeatherSetting);
			        Settings.System.putString(mCon.getContentResolver(),"WeatherConfigInfo", WeatherSetting);
			        Intent intent = new Intent("com.normezo.watch.action.WEATHER_UNIT_UPDATE");
					mCon.sendBroadcast(intent);
			            } catch (UnsupportedEncodingException e) {
			                e.printStackTrace();
			            }
			        }

				}else if (cmd.equalsIgnoreCase(CMD_WEATHER_TO_WATCH)) {

					if (cmds.size() >= 2) {
						try {
							String data = new String(cmds.get(1),
									"UTF-8");
							Log.i(TAG,
									"--------*****   BLE  to  watch  for  weather  *****--------data:"
											+ data.toString());
							Settings.System.putString(
									mCon.getContentResolver(), "WeatherInfo",
									data);
							Intent confirmIntent = new Intent(
									"com.normezo.watch.action.WEATHER_UPDATE");
							mCon.sendBroadcast(confirmIntent);
						} catch (UnsupportedEncodingException e3) {
							e3.printStackTrace();
						}
					}
				} else if (cmd.equalsIgnoreCase(CMD_WIFI_PASS)
						|| cmd.equalsIgnoreCase(CMD_rom_upgrade)
						|| cmd.equalsIgnoreCase(CMD_rom_upgrade_notify)
						|| cmd.equalsIgnoreCase(CMD_rom_upgrade_auto)
						|| cmd.equalsIgnoreCase(CMD_wifi_input_cancel)
						|| cmd.equalsIgnoreCase(CMD_wifi_disconnect)
						|| cmd.equalsIgnoreCase(CMD_sportconfig_to_watch)
						|| cmd.equalsIgnoreCase(CMD_health_config)
						|| cmd.equalsIgnoreCase(CMD_sport_config)
						|| cmd.equalsIgnoreCase(CMD_health_Info)
						|| cmd.equalsIgnoreCase(CMD_sport_Info)
						|| cmd.equalsIgnoreCase(CMD_sys_config)
						|| cmd.equalsIgnoreCase(CMD_health_config_query)
						|| cmd.equalsIgnoreCase(CMD_sport_config_query)
						|| cmd.equalsIgnoreCase(CMD_health_Info_query)
						|| cmd.equalsIgnoreCase(CMD_sport_Info_query)
						|| cmd.equalsIgnoreCase(CMD_sys_config_query)
						|| cmd.equalsIgnoreCase(CMD_WIFI_ADD_ITEM)
						|| cmd.equalsIgnoreCase(CMD_WIFI_ITEM_NOTIFY)
						|| cmd.equalsIgnoreCase(CMD_WIFI_ADD_CANCEL)
						|| cmd.equalsIgnoreCase(CMD_INPUT_REQUEST)
						|| cmd.equalsIgnoreCase(CMD_INPUT_SEND)
						|| cmd.equalsIgnoreCase(CMD_INPUT_CANCEL)
						|| cmd.equalsIgnoreCase(CMD_ADD_WIFI_EAP)) {
					ios2mywatch(cmds, ble_listener);
				} else if (cmd.equalsIgnoreCase(CMD_UNBIND)) {
					mBLEDataTransfor.stopByUnbind();
					mCon.sendBroadcast(new Intent("com.normezo.watch.action.normezo_unbind"));
					ios2mywatch(cmds, ble_listener);
				} else if (cmd.equalsIgnoreCase(CMD_WALL_QUERY)) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.WallReceiver");
					Bundle bd = new Bundle();
					bd.putString("cmd", "query");
					intent.putExtra("bd", bd);
					mCon.sendBroadcast(intent);
				} else if (cmd.equalsIgnoreCase(CMD_WALL_SET)) {
					if (cmds.size() >= 3) {
						String pkname = null;
						String servname = null;
						boolean decodeFailed = false;
						try {
							pkname = new String(cmds.get(1), "UTF-8");
							servname = new String(cmds.get(2), "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							decodeFailed = true;
						}
						if (!decodeFailed) {
							Intent intent2 = new Intent();
							intent2.setAction("android.intent.action.WallReceiver");
							Bundle bd2 = new Bundle();
							bd2.putString("cmd", "set");
							bd2.putString("packagename", pkname);
							bd2.putString("servicename", servname);
							intent2.putExtra("bd", bd2);
							mCon.sendBroadcast(intent2);
						}
					}
				} else if (cmd.equalsIgnoreCase(CMD_WATCHWALL_QUERY)) {
					dbOp.getInstance(mCon).setConfigSynced(
							"face_pkname", false);
					dbOp.getInstance(mCon).setConfigSynced(
							"face_servname", false);
					ConfigSyn();
				} else if (cmd.equalsIgnoreCase(CMD_WALL_QUERY_ALL)) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.WallReceiver");
					Bundle bd = new Bundle();
					bd.putString("cmd", "query_all");
					intent.putExtra("bd", bd);
					mCon.sendBroadcast(intent);
				} else if (cmd.equalsIgnoreCase(CMD_BLACKLIST_TO_WATCH)) {
					try {
						if (cmds.size() < 2) {
							return;
						}
						int count = Integer.parseInt(new String(
								cmds.get(1), "UTF-8"));
						if (cmds.size() != (count * 2) + 2) {
							return;
						}
						int size = cmds.size();
						BlackListItemDao bldao = dbOp.getInstance(mCon)
								.getDaoSession().getBlackListItemDao();
						ArrayList<BlackListItem> lstNeedInsert = new ArrayList();
						ArrayList<BlackListItem> lstNeedUpdate = new ArrayList();

						for (int i = 2; i < size; i += 2) {
							String pkName = new String(cmds.get(i),
									"UTF-8");
							String intercept = new String(cmds.get(i+1),
									"UTF-8");
						
							BlackListItem item = (BlackListItem) bldao
									.queryBuilder().where(
											BlackListItemDao.Properties.PackageName
													.eq(pkName),
											new WhereCondition[0]).build()
									.forCurrentThread().unique();
							if (item != null) {
								item.setIntercept(intercept);
								item.setSynced("1");
								lstNeedUpdate.add(item);

								Log.d("ble-dao", "  update blacklist item. "
										+ item);
							} else {
								item = new BlackListItem(pkName, "", intercept,
										"1");
								lstNeedInsert.add(item);
								Log.d("ble-dao", "  add blacklist item. " + item);
							}
						}
						if (lstNeedUpdate.size() > 0) {
							bldao.updateInTx(lstNeedUpdate);
						}
						if (lstNeedInsert.size() > 0) {

							bldao.insertOrReplaceInTx(lstNeedInsert);
						}
						ArrayList<byte[]> cmds2 = new ArrayList();
						cmds2.add(0, CMD_BLACKLIST_TO_WATCH2.getBytes("UTF-8"));
						cmds2.add(1, ("" + count).getBytes("UTF-8"));
						int index2 = 2;
						int i2 = 2;
						while (i2 < size) {
							cmds2.add(index2, new String(cmds.get(i2),
									"UTF-8").getBytes("UTF-8"));
							i2 += 2;
							index2++;
						}
						byte[] data2 = EncodeDic(cmds2);
						if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_DATASEND_IOS_DIRECT_USE_COMM11)) {
							onWriteData(data2, 11);
						} else {
							onWriteData(data2, 2);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return;
					}
				} else if (cmd.equalsIgnoreCase(CMD_BLACKLIST_TO_WATCH_ALL)) {
					try {
						if (cmds.size() < 2) {
							return;
						}
						int count = Integer.parseInt(new String(
								cmds.get(1), "UTF-8"));
						if (cmds.size() != (count * 3) + 2) {
							return;
						}
						int size = cmds.size();
						BlackListItemDao bldao = dbOp.getInstance(mCon)
								.getDaoSession().getBlackListItemDao();
						ArrayList<BlackListItem> lstItems = new ArrayList();
						for (int i = 2; i < size; i += 3) {
							String pkName = new String(cmds.get(i),
									"UTF-8");
							String title = new String(cmds.get(i + 1),
									"UTF-8");
							String intercept = new String(
									cmds.get(i + 2), "UTF-8");
							if (pkName != null) {
								BlackListItem item = new BlackListItem();
								item.setPackageName(pkName);
								item.setTitle(title);
								item.setIntercept(intercept);
								lstItems.add(item);
							}
						}
						if (lstItems.size() > 0) {
							bldao.insertOrReplaceInTx(lstItems);
						}
						ArrayList<byte[]> cmds2 = new ArrayList();
						cmds2.add(0, CMD_BLACKLIST_TO_WATCH2.getBytes("UTF-8"));
						cmds2.add(1, ("" + count).getBytes("UTF-8"));
						int index2 = 2;
						int i2 = 2;
						while (i2 < size) {
							cmds2.add(index2, new String(cmds.get(i2),
									"UTF-8").getBytes("UTF-8"));
							i2 += 3;
							index2++;
						}
						byte[] data2 = EncodeDic(cmds2);
						if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_DATASEND_IOS_DIRECT_USE_COMM11)) {
							onWriteData(data2, 11);
						} else {
							onWriteData(data2, 8);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return;
					}
				} else if (cmd.equalsIgnoreCase(CMD_BLACKLIST_TO_PHONE2)) {
					try {
						if (cmds.size() < 2) {
							return;
						}
						int count = Integer.parseInt(new String(
								cmds.get(1), "UTF-8"));
						if (cmds.size() != count + 2) {
							return;
						}
						int size = cmds.size();
						BlackListItemDao bldao = dbOp.getInstance(mCon)
								.getDaoSession().getBlackListItemDao();
						ArrayList<BlackListItem> lst = new ArrayList();
						for (int i = 2; i < size; i++) {
							String pkName = new String(cmds.get(i),
									"UTF-8");
							BlackListItem item = (BlackListItem) bldao
									.queryBuilder()
									.where(BlackListItemDao.Properties.PackageName
											.eq(pkName),
											new WhereCondition[0]).build()
									.forCurrentThread().unique();
							if (item != null) {
								item.setSynced("1");
								lst.add(item);
							}
						}
						if (lst.size() <= 0)
							return;
						else {
							bldao.updateInTx(lst);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return;
					}
				} else if (cmd.equalsIgnoreCase(CMD_CONFIG_TO_WATCH)) {
					try {
						if (cmds.size() < 2) {
							return;
						}
						int count = Integer.parseInt(new String(
								cmds.get(1), "UTF-8"));
						int size = cmds.size();
						if (size < 3 || size % 2 != 0) {
							return;
						}
						for (int i = 2; i < size; i += 2) {
							try {
								String pkName = new String(cmds.get(i),
										"UTF-8");
								String bin = new String(
										cmds.get(i + 1), "UTF-8");
								Log.d(TAG, "pkname:" + pkName);
								Log.d(TAG, "bin:" + bin);
								if (pkName.equalsIgnoreCase("log_status")) {
									// log_status 只保存到配置中
								} else if (pkName
										.equalsIgnoreCase("json_str")) {
									Log.d(TAG,
											"springboard_widget_data got.");
									Settings.System
											.putString(
													mCon.getContentResolver(),
													"springboard_widget_order_in",
													bin);
									continue;
								} else if (pkName
										.equals("disable_music_control")) {
									String disable_music_control = "1"
											.equals(bin) ? "false" : "true";
									String old_disable_music_control = WatchSettings
											.get(mCon.getContentResolver(),
													"normezo.watch.music_controller.enable");
									if (!disable_music_control
											.equals(old_disable_music_control)) {
										WatchSettings.put(
												mCon.getContentResolver(),
												"normezo.watch.music_controller.enable",
												disable_music_control);
									}
									Intent i2 = new Intent(
											"com.normezo.watch.action.music_control_off");
									mCon.sendBroadcast(i2);
								} else if (pkName
										.equals("ios_notification_grouping")) {
									String notification_grouping = "1"
											.equals(bin) ? "true" : "false";
									String old_notification_grouping = WatchSettings
											.get(mCon.getContentResolver(),
													"normezo.watch.notification_grouping.enable");
									if (!notification_grouping
											.equals(old_notification_grouping)) {
										WatchSettings
												.put(mCon
														.getContentResolver(),
														"normezo.watch.notification_grouping.enable",
														notification_grouping);
									}
								}
								dbOp.getInstance(mCon).setConfigV(pkName, bin,
										"1");
							} catch (UnsupportedEncodingException e2) {
								e2.printStackTrace();
								return;
							}
						}
						dbOp.getInstance(mCon).saveWatchConfig();

						ArrayList<byte[]> cmds2 = new ArrayList();
						cmds2.add(0, CMD_CONFIG_TO_WATCH2.getBytes("UTF-8"));
						cmds2.add(1, ("" + count).getBytes("UTF-8"));
						int index2 = 2;
						int i2 = 2;
						while (i2 < size) {
							cmds2.add(index2, new String(cmds.get(i2),
									"UTF-8").getBytes("UTF-8"));
							i2 += 2;
							index2++;
						}
						byte[] data2 = EncodeDic(cmds2);
						if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_DATASEND_IOS_DIRECT_USE_COMM11)) {
							onWriteData(data2, 11);
						} else {
							onWriteData(data2, 2);
						}
						BLEDataTransfor.s().updateNeedSubscribe();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return;
					}
				} else if (cmd.equalsIgnoreCase(CMD_CONFIG_TO_PHONE2)) {
					try {
						if (cmds.size() < 2) {
							return;
						}
						int count = Integer.parseInt(new String(
								cmds.get(1), "UTF-8"));
						if (cmds.size() != count + 2) {
							return;
						}
						int size = cmds.size();
						for (int i = 2; i < size; i++) {
							String fieldName = new String(cmds.get(i),
									"UTF-8");
							dbOp.getInstance(mCon).setConfigSynced(fieldName,
									true);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return;
					}
				} else if (cmd.equalsIgnoreCase(CMD_BACKUP_NOTIFY)) {
					Intent data = new Intent(
							"com.normezo.watch.companion.action.DataSyncRequestApps");
					data.putExtra("DataSyncFlow", 2);
					mCon.sendBroadcast(data);
					BLEDBUtils.setRecoverDataStatus(mCon, true);
				} else if (cmd.equalsIgnoreCase(CMD_RECOVER_DATA)) {
					Intent data = new Intent(
							"com.normezo.watch.companion.action.DataSyncRequestApps");
					data.putExtra("DataSyncFlow", 1);
					mCon.sendBroadcast(data);
				} else if (cmd.equalsIgnoreCase(CMD_CURRENTTIME_AND_ZONE)) {
					Log.d(TAG_TIME, "setTime...");
					String timeZoneId = null;
					try {
						if (cmds.size() != 3) {
							return;
						}
						timeZoneId = new String(cmds.get(1), "UTF-8");
						Log.d(TAG_TIME, "setTime target timeZoneId is "
								+ timeZoneId);
						long target_time = Utils
								.bytesToLong(cmds.get(2));
						Log.d(TAG_TIME, "setTime target time is "
								+ target_time);

						if (timeZoneId != null
								&& timeZoneId.equals(TimeZone.getDefault().getID())
								&& Math.abs(target_time
										- System.currentTimeMillis()) < 3000) {
							Log.d(TAG_TIME,
									"current time is accuracy, ignore set time.");
							return;
						}
						if (target_time > 0 && timeZoneId != null) {
							DataBundle data = new DataBundle();
							data.putLong("SystemTime", target_time);
							data.putString("SystemTimeZone", timeZoneId);
							sendSimpleMessage("com.normezo.watch.companion",
									"com.normezo.watch.companion.transport.SyncTime",
									data, bleListener);
							acquireWakeLock();
							Log.d(TAG_TIME,
									"parse time done. post to setup.");
						}
					} catch (Exception e3) {
						e3.printStackTrace();
					}
				} else if (CMD_UNIT_CHANGED.equalsIgnoreCase(cmd)) {
					mBleDataHandler.sendEmptyMessage(MSG_GET_ALL_ALARMCLOCKS);
					if (cmds.size() >= 4) {

						try {
							int measurement = Integer.valueOf(new String(
									cmds.get(1), "UTF-8"));
							Log.d(TAG, "KEY_MEASUREMENT = " + measurement);
							if (measurement >= 0) {
								Settings.Secure.putInt(
										mCon.getContentResolver(),
										"measurement",
										measurement);
							}
						} catch (Exception e) {
						}
						try {
							int weight_unit = Integer.valueOf(new String(
									cmds.get(2), "UTF-8"));
							Log.d(TAG, "KEY_WEIGHT_UNIT = " + weight_unit);
							if (weight_unit >= 0) {
								Settings.Secure.putInt(
										mCon.getContentResolver(),
										"weight_unit",
										weight_unit);
							}
						} catch (Exception e) {
						}
						try {
							int height_unit = Integer.valueOf(new String(
									cmds.get(3), "UTF-8"));
							Log.d(TAG, "KEY_HEIGHT_UNIT = " + height_unit);
							if (height_unit >= 0) {
								Settings.Secure.putInt(
										mCon.getContentResolver(),
										"height_unit",
										height_unit);
							}
						} catch (Exception e2) {
						}
					} else {
						Log.d(TAG, "CMD_UNIT_CHANGED cmd size invalid: "
								+ cmds.size());
					}
				} else if (CMD_sportconfig_to_watch_3
						.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(
							MSG_NEW_SPORT_CONFIG_TO_WATCH, cmds)
							.sendToTarget();
					
				} else if (CMD_sport_intervalrun_config
						.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(
							MSG_NEW_SPORT_INTERVALRUN_CONFIG_TO_WATCH,
							cmds).sendToTarget();
				} else if (CMD_SYNC_QR.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(MSG_SYNC_QR_TO_WATCH, cmds)
							.sendToTarget();
				} else if (CMD_SET_ALARMCLOCK.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(MSG_SET_ALARMCLOCK, cmds)
							.sendToTarget();
				} else if (CMD_GET_ALL_ALARMCLOCKS.equalsIgnoreCase(cmd)) {
					mBleDataHandler.sendEmptyMessage(MSG_GET_ALL_ALARMCLOCKS);
				} else if (CMD_SET_REMINDER.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(MSG_SET_REMINDER, cmds)
							.sendToTarget();
				} else if (CMD_PIN_INFO.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(MSG_PIN_INFO, cmds)
							.sendToTarget();
				} else if (CMD_sport_reserve_heartrate_config
						.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(
							MSG_NEW_SPORT_RESERVE_HEARTRATE_CONFIG_TO_WATCH,
							cmds).sendToTarget();
				} else if (CMD_QUERY_PHONE_PAIRED_CLASSICS
						.equalsIgnoreCase(cmd)) {
					mBleDataHandler
							.sendEmptyMessage(MSG_QUERY_PHONE_PAIRED_CLASSICS);
				} else if (CMD_START_PAIR_CLASSICS.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(MSG_START_PAIR_CLASSICS,
							cmds).sendToTarget();
				} else if (CMD_SYNC_BUS_APPLET.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(MSG_CMD_SYNC_BUS_APPLET,
							cmds).sendToTarget();
				} else if (CMD_NFC_ACCESS_CARD.equalsIgnoreCase(cmd)
						|| CMD_NFC_ACCESS_CARD_CLOSE.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(MSG_NFC_ACCESS_CARD, cmd)
							.sendToTarget();
				} else if (CMD_SCHEDULE_TO_PHONE.equals(cmd)
						|| CMD_SCHEDULE_CREATE.equals(cmd)
						|| CMD_SCHEDULE_DELETE.equals(cmd)) {
					mBleDataHandler.obtainMessage(MSG_SCHEDULE_CMD, cmds)
							.sendToTarget();
				} else if (CMD_EVENT_ANCS.equals(cmd)
						|| CMD_SET_ASSISTANT_CONFIG.equals(cmd)
						|| CMD_EVENT_DELETE_ANCS.equals(cmd)) {
					mBleDataHandler.obtainMessage(MSG_EVENT_ANCS, cmds)
							.sendToTarget();
				} else if (CMD_NFC_EXISTENCELOCK.equals(cmd)) {
					sendSimpleMessage("com.normezo.watch.companion",
							"com.normezo.watch.companion.bankcard.EXISTENCELOCK",
							null, bleListener);
				} else if (CMD_NFC_CONFIRMLOCK.equals(cmd)) {
					sendSimpleMessage("com.normezo.watch.companion",
							"com.normezo.watch.companion.bankcard.CONFIRMLOCK",
							null, bleListener);
				} else if (CMD_NFC_DELETE_CARDS.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(MSG_NFC_DELETE_CARDS, cmds)
							.sendToTarget();
				} else if (CMD_FIND_PHONE.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(MSG_FIND_PHONE, cmds)
							.sendToTarget();
				} else if (CMD_FIND_WATCH.equalsIgnoreCase(cmd)) {
					mBleDataHandler.obtainMessage(MSG_FIND_WATCH, cmds)
							.sendToTarget();
				} else {
					int len1 = cmds.size();
					Intent intent = new Intent();
					intent.setAction(cmd);
					int index = 0;
					Bundle bd = new Bundle();
					for (int i = 0; i < len1; ++i) {
						bd.putByteArray("byte" + index, cmds.get(i));
						++index;
					}
					intent.putExtra("bd", bd);
					mCon.sendBroadcast(intent);
				}
			} else {

				Log.d("ble_BLECommunicates",
						" CtrlConnected is false, ignore cmd: "
								+ lookupcmd(cmd));
			}
		}
	}

	public void getVersion() {
		BufferedReader br;
		String line;
		String[] tokens;
		String[] InformationStr = new String[] { "null", "null", "null", "null" };
		try {
			br = new BufferedReader(new FileReader("/proc/version"), 8192);
			line = br.readLine();
			br.close();
			tokens = line.split("\\s+");
			InformationStr[0] = tokens[2];
		} catch (IOException e) {
		}
		InformationStr[1] = Build.VERSION.RELEASE;
		InformationStr[2] = Build.MODEL;
		InformationStr[3] = Build.DISPLAY;

		dbOp.getInstance(mCon).setConfigV("rom_version", InformationStr[3],
				"0");
		dbOp.getInstance(mCon).setConfigV("firmware_version",
				InformationStr[1], "0");
		dbOp.getInstance(mCon).setConfigV("model_version", InformationStr[2],
				"0");
	}

	public void init() {
		mRecv[0] = PK_CHAR1;
		mRecvStart = 0;
		mRecvEnd = 1;
		mRecv8[0] = PK_CHAR1;
		mRecvStart8 = 0;
		mRecvEnd8 = 1;
		initBleDataHandler();
		mWakeLock = ((PowerManager) mCon.getSystemService("power"))
				.newWakeLock(6, "BLECommunicates");
		intClassicsPairedTypeObserver();
	}

	public void ios2mywatch(ArrayList<byte[]> cmds, BLETransforListener lisnter) {
		try {
			if (DEBUG) {
				StringBuffer logBuff;
				ArrayList<String> strings = new ArrayList();
				int size = cmds.size();
				for (int i = 0; i < size; i++) {
					String tmp = new String(cmds.get(i), "UTF-8")
							.replace(NUL_CHAR, EMPTY_CHAR);
					strings.add(tmp);
				}
				logBuff = new StringBuffer();
				logBuff.append("ios2mywatch: [ ");
				logBuff.append("  cmd : ").append((String) strings.get(0));
				logBuff.append(",\n");
				for (int i = 1; i < strings.size(); i++) {
					logBuff.append("               ");
					logBuff.append("args").append(i).append(" : ").append(
							(String) strings.get(i));
					if(i == strings.size()-1) {
						logBuff.append("  ]");
					} else {
						logBuff.append(",\n");
					} 
				}
				Log.i(TAG, logBuff.toString());
			}
			int len = cmds.size();
			ArrayList<String> strings = new ArrayList<String>();
			for (int i = 0; i < len; ++i) {
				String tmp = new String(cmds.get(i),"UTF-8");
				tmp = tmp.replace(NUL_CHAR, EMPTY_CHAR);
				strings.add(tmp);
			}
			Intent intent = new Intent("com.normezo.watch.datasend_ios_mywatch");
			intent.putStringArrayListExtra("cmds", strings);
			mCon.sendOrderedBroadcast(intent, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public synchronized void onWriteData(byte[] writedata, int itype) {
		Log.d(TAG, "onWriteData data length " + writedata.length);

		int i;

		switch (itype) {
		case 2:
			Log.d(TAG, "  send by Comm2.");
			if (mSend.length - mSendEnd >= writedata.length) {
				for (i = 0; i < writedata.length; i++) {
					mSend[mSendEnd++] = writedata[i];
				}

			} else {
				if (mSendStart > 0) {
					for (i = mSendStart; i < mSendEnd; i++) {
						mSend[i - mSendStart] = mSend[i];
					}
					mSendEnd -= mSendStart;
					mSendStart = 0;
				}
				if (mSend.length - mSendEnd >= writedata.length) {
					for (i = 0; i < writedata.length; i++) {
						mSend[mSendEnd++] = writedata[i];
					}
				}
			}
			if (! mWaiting2 && mSendEnd > mSendStart) {
				sendData(itype);
			}
			break;
		case 8:
			Log.d(TAG, "  send by Comm8.");
			if (mSend8.length - mSendEnd8 >= writedata.length) {
				for (i = 0; i < writedata.length; i++) {
					mSend8[mSendEnd8++] = writedata[i];
				}

			} else {
				if (mSendStart8 > 0) {
					for (i = mSendStart8; i < mSendEnd8; i++) {
						mSend8[i - mSendStart8] = mSend8[i];
					}
					mSendEnd8 -= mSendStart8;
					mSendStart8 = 0;
				}
				if (mSend8.length - mSendEnd8 >= writedata.length) {
					for (i = 0; i < writedata.length; i++) {
						mSend8[mSendEnd8++] = writedata[i];
					}
				}
			}
			if (! mWaiting8 && mSendEnd8 > mSendStart8) {
				sendData(itype);
			}
			break;
		case 11:
			Log.d(TAG, "  send by Comm11.");

			BLEComm11 comm11 = mBLEDataTransfor.getComm11();
			if (comm11 != null) {
				if (writedata != null && writedata.length > 2) {
					byte[] data = new byte[writedata.length - 2];
					System.arraycopy(writedata, 1, data, 0, writedata.length - 2);
					comm11.sendData(data, 2, null);
				}
			}
			break;
		}
	}

	public void processing(byte[] bytes, int itype, BLETransforListener listener) {
		synchronized (this) {
			Log.i(TAG, "processing:  itype:" + itype);
			switch (itype) {
			case 2:
				int inputlen = bytes.length;
				for (int i = 0; i < inputlen; ++i) {
					if (bytes[i] == PK_CHAR1) {
						if (mRecvEnd > mRecvStart + 1) {
							docmd(DecodeDic(mRecv, mRecvStart + 1, mRecvEnd
									- mRecvStart - 1), listener);
						}
						mRecvStart = 0;
						mRecvEnd = 1;
					} else {
						if (mRecvEnd == -1) {
							continue;
						}
						if (mRecvEnd >= mRecv.length - 1) {
							Log.d(TAG, "overflow");
							mRecvStart = 0;
							mRecvEnd = -1;
						} else {
							mRecv[mRecvEnd++] = bytes[i];
						}
					}

				}
				break;
			case 8:
				inputlen = bytes.length;
				Log.d(TAG, "processing : start8: " + mRecvStart8
						+ ", receEnd8:" + mRecvEnd8);
				for (int i = 0; i < inputlen; ++i) {
					if (bytes[i] == PK_CHAR1) {
						if (mRecvEnd8 > mRecvStart8 + 1) {
							Log.d(TAG,
									"processing :package finish  start8: "
											+ mRecvStart8 + ", receEnd8:"
											+ mRecvEnd8);
							docmd(DecodeDic(mRecv8, mRecvStart8 + 1, mRecvEnd8
									- mRecvStart8 - 1), listener);
						}
						mRecvStart8 = 0;
						mRecvEnd8 = 1;
					} else {
						if (mRecvEnd8 == -1) {
							continue;
						}
						if (mRecvEnd8 >= mRecv8.length - 1) {
							Log.d(TAG, "overflow");
							mRecvStart8 = 0;
							mRecvEnd8 = -1;
						} else {
							mRecv8[mRecvEnd8++] = bytes[i];
						}
					}
				}
				break;
			}
		}

	}

	/**
	 * 处理大数据文件的传输
	 * 
	 * @param rxBytes
	 */
	public void processing_BIG_Data(byte[] rxBytes, BLETransforListener bleListener) {
		synchronized (this) {
			int inputlen = rxBytes.length;
			if (inputlen == 0) return;
			switch (rxBytes[1]) {
			case 1:
				terminalBigDataTransfor();
				Log.i(TAG_BIG_DATA, "processing_BIG_Data , Package: head_01 ");
				// 文件标签
				headlePackHead_01(rxBytes);
				currentBatchBytes.reset();
				break;
			case 2:
				Log.i(TAG_BIG_DATA, "processing_BIG_Data , Package: head_02 ");
				// 文件路径
				headlePackHead_02(rxBytes);
				currentBatchBytes.reset();
				break;
			case 3:
				// 文件大小
				Log.i(TAG_BIG_DATA, "processing_BIG_Data , Package: head_03 ");
				headlePackHead_03(rxBytes);
				currentBatchBytes.reset();
				break;
			case 4:
				writePackDataToBatch(currentBatchBytes, rxBytes);
				break;
			case 5:
				Log.i(TAG_BIG_DATA, "processing_BIG_Data , this file transfor is over,  ");
                writeFileEndToBatch(currentBatchBytes, rxBytes);
                Log.i(TAG, "processing_BIG_Data: last batchBytesSize:" + currentBatchBytes.size());
                isLastBatchData = true;
                break;
            case 6:
                Log.i(TAG_BIG_DATA, "processing_BIG_Data , this batch is over ");
                int currentBatchNum = Utils.byteArrayToInt(new byte[]{rxBytes[2], rxBytes[3]});
                boolean check_md5 = checkBatchDataMD5(currentBatchBytes, rxBytes);
                if (check_md5) {
                    //校验这个批次的数据没问题之后就写入文件
                    writeBatchDataToFile(currentBatchBytes, currentBatchNum);
                } else {
                    isLastBatchData = false;
                }
                //0x01 success 0x00 failed
                returnIosBatchDataStatusCode(check_md5, currentBatchNum);
                if (!isLastBatchData || !check_md5) {
                    // 如果不是最后一批传输完成的数据包，else if 如果最后一批传输的数据包，MD5校验
                    currentBatchBytes.reset();
                    break;
                }
                boolean check_file_md5 = checkFileDataMD5();
                if (check_file_md5) {
                    //如果全部校验完成，拷贝这个文件到目标目录下面
                    FileSystemManager.copyFileFromTempToTarget(mCon, FileSystemManager.getFileDescInstance().getMd5(), FileSystemManager.getFilePathWithTitle());
                    //发送广播，通知文件接收完成
                    Intent intent = new Intent("com.normezo.intent.action.FILE_ARRIVED");
                    intent.putExtra("com.normezo.intent.extra.FILE_ARRIVED_PATH", FileSystemManager.getFilePathWithTitle());
                    mCon.sendBroadcast(intent);
                } else {
                    // 如果整个的MD5校验失败，有可能文件在传输的过程中发生了一些问题，这个时候需要检查当前文件的长度
                    // 与当前的值相比
                    if (checkFileLengthisEqual()) {

                        Log.i(TAG_BIG_DATA, "  checkFile md5 is noEqual , length is Equal, localFile need to delete  ");
                        //如果相等，这个文件已经保存到目录，这个时候需要删除本地的文件了
                        FileSystemManager.deleteLocalFile();
                    }
                }
                // result: success ,failed
                returnIosFileDataStatusCode(check_file_md5);
                //清除本地的文件cache
                FileUtils.clearCacheFile("/sdcard/.ble/tmp/files/receive/");
                //清除当前文件记录
                terminalBigDataTransfor();
                currentBatchBytes.reset();
                break;
            }
		}
	}

	/**
	 * Comm12协议传输的大数据
	 * 
	 * @param bytes
	 */
	public void processing_Bytes(byte[] bytes, BLETransforListener bleListener) {
		byte syncNum = bytes[0];
		Log.d(TAG_BIG_DATA, "processing_Bytes syncNum " + syncNum);
		switch (bytes[1]) {
		case 1:
			int totalNum = Utils.byteArrayToInt(new byte[] { bytes[2],
					bytes[3] });
			bleComm12Poll.addData(syncNum, new BLEComm12(mCon, totalNum + "",
					bleProtocalDataListener));
			break;
		}
		this.bleListener = bleListener;
		bleComm12Poll.getDataByKey(syncNum).processing_HttpPassThrough(bytes);
	}

	public void readInternalStorage() {

		DecimalFormat df = new DecimalFormat(
				"0.00");/* 格式化小数 ，不足的补0 */
		StatFs stat = new StatFs("/data");
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();

		long availableBlocks = stat.getAvailableBlocks();

		float avaliByte = availableBlocks * blockSize;/* 单位byte */
		float avaliRomSize = (float) avaliByte / 1024 / 1024 / 1024;/* 单位G */

		float totalByte = totalBlocks * blockSize;/* 单位byte */
		float totalRomSize = (float) totalByte / 1024 / 1024 / 1024;/* 单位G */

		String avaliString = df.format(avaliRomSize);
		String romsize = df.format(totalRomSize);

		dbOp.getInstance(mCon).setConfigV("vol_size", avaliString + "G", "0");
		dbOp.getInstance(mCon).setConfigV("total_size", romsize + "G", "0");
	}

	public void requestNotificationIcon(String packageName) {

		if (packageName != null && !"".equals(packageName)
				&& !new File("/sdcard/.ble/icon/" + packageName + ".png")
						.exists()) {
			Log.i(TAG, packageName + "'s icon not found, requestNotificationIcon.");
			ArrayList<byte[]> cmds = new ArrayList();
			try {

				cmds.add(0, CMD_ASK_NOTI_ICON.getBytes("UTF-8"));
				cmds.add(1, packageName.getBytes("UTF-8"));
				onWriteData(EncodeDic(cmds), 2);
			} catch (Exception e) {
				return;
			}
		}
	}

	synchronized void sendData(int itype) {

		switch (itype) {
		case 2:
			if (mSendStart < mSendEnd) {
				int len = mSendEnd - mSendStart;

				if (len > NOTIFY_MTU) {
					len = NOTIFY_MTU;
				}

				ByteArrayOutputStream bs = new ByteArrayOutputStream();

				Log.v(TAG, "send data start:" + mSendStart + " len:" + len);
				bs.write(SampleGattAttributes.idcmd);
				bs.write(mSend, mSendStart, len);
				onWriteData2(bs.toByteArray(), itype);
				mSendStart += len;

				if (mSendStart < mSendEnd) {
					new WaitTask(itype).execute("wait");
				}
			}
			break;
		case 8:
			if (mSendStart8 < mSendEnd8) {
				int len = mSendEnd8 - mSendStart8;

				if (len > NOTIFY_MTU) {
					len = NOTIFY_MTU;
				}

				ByteArrayOutputStream bs = new ByteArrayOutputStream();

				Log.v(TAG, "send data start:" + mSendStart8 + " len:" + len);
				bs.write(SampleGattAttributes.idcmd);
				bs.write(mSend8, mSendStart8, len);
				onWriteData2(bs.toByteArray(), itype);
				mSendStart8 += len;

				if (mSendStart8 < mSendEnd8) {
					new WaitTask(itype).execute("wait");
				}
			}
			break;
		}
	}

	public void sendData(ArrayList<byte[]> DataList) {
		if (DEBUG) {
			if (DataList != null && DataList.size() > 0) {
				try {
					byte[] data = DataList.get(0);
					String str = new String(data, "UTF-8");
					Log.i(TAG, "  sendData: " + str);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		byte[] data = EncodeDic(DataList);
		if (CompanionVersionUtils.supportFeature(CompanionVersionUtils.FEATURE_DATASEND_IOS_DIRECT_USE_COMM11)) {
			onWriteData(data, 11);
		} else {
			onWriteData(data, 8);
		}
	}

	public void sendNoticationMessage(String action, String packageName,
			byte[] IOSImageData, String Title, String Text, long timeStamp,
			BLETransforListener listener) {
		TransportDataItem dataitem = new TransportDataItem(
				"com.normezo.action.notification");

		dataitem.addAction(action);
		DataBundle data = new DataBundle();
		data.putParcelable("data", StatusBarNotificationData.fromIOS(
				packageName, IOSImageData, Title, Text, timeStamp));

		dataitem.setData(data);
		if (listener != null) {
			listener.recevierBLEData(dataitem);
		}
	}

	public void sendSimpleMessage(String action, DataBundle data,
			BLETransforListener listener) {
		sendSimpleMessage("", action, data, listener);
	}

	public void sendSimpleMessage(String moduleName, String action,
			DataBundle data, BLETransforListener listener) {
		if (listener != null) {
			listener.recevierBLEData(BLEDataParser.transforToDataItem(
					moduleName, action, data));
		} else if (BLEDataTransfor.DEBUG) {
			Log.i(TAG,
					"------sendSimpleMessage--fail because: bleDataParser is null Or callBack is  null  -");
		}
	}

	public void sendTransforDataItem(TransportDataItem dataItem,
			BLETransforListener listener) {
		listener.recevierBLEData(dataItem);
	}

	/**
	 * 设置监听器 需要处理完成的数据 通知 到BLEDataTransfor 再由BLEDataTransfor回到客户端处理数据
	 * 
	 * @param ble_listener
	 */
	public void setBLEListener(BLETransforListener ble_listener) {

		this.bleListener = ble_listener;
	}

	public void setbluetoothmac() {
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		String address = bluetoothAdapter.getAddress();
		dbOp.getInstance(mCon).setConfigV("serviceid", address, "0");
		dbOp.getInstance(mCon).setConfigV("mac_address", address, "0");
		String cpuId = Utils.retrieveCpuID(mCon);
		dbOp.getInstance(mCon).setConfigV("cpu_id", cpuId, "0");

		String androidDeviceId = Utils.getAndroidDeviceId(mCon);
		dbOp.getInstance(mCon)
				.setConfigV("androidDeviceId", androidDeviceId, "0");

		String sn = Utils.getRetrieveSN(mCon);
		dbOp.getInstance(mCon).setConfigV("SN", sn, "0");

		String cplc = Utils.retrieveCPLC(mCon);
		if (cplc != null) {
			dbOp.getInstance(mCon).setConfigV("cplc", cplc, "0");
		}
	}

	public void terminalBigDataTransfor() {
		Log.i(TAG_BIG_DATA, "terminalBigDataTransfor: ");
		currentBatchBytes.reset();
		isLastBatchData = false;
		FileSystemManager.resetFileDescModel();
	}

	private class BleDataHandler extends Handler {
		public BleDataHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			int size;
			switch (msg.what) {
			case MSG_USERINFO_TO_WATCH /*257*/:
				if (msg.obj instanceof ArrayList) {
					handleUserInfo((ArrayList) msg.obj);
				}
				break;
			case MSG_NEW_SPORT_CONFIG_TO_WATCH /*258*/:
				if (msg.obj instanceof ArrayList) {
					handleNewSportConfig((ArrayList) msg.obj);
				}
				break;
			case MSG_NEW_SPORT_INTERVALRUN_CONFIG_TO_WATCH /*259*/:
				if (msg.obj instanceof ArrayList) {
					handleNewSportIntervalRunConfig((ArrayList) msg.obj);
				}
				break;
			case MSG_SYNC_QR_TO_WATCH /*260*/:
				if (msg.obj instanceof ArrayList) {
					handleSyncQRCode((ArrayList) msg.obj);
				}
				break;
			case MSG_SET_ALARMCLOCK /*261*/:
				if (msg.obj instanceof ArrayList) {
					handleSetAlarmClock((ArrayList) msg.obj);
				}
				break;
			case MSG_SET_REMINDER /*262*/:
				if (msg.obj instanceof ArrayList) {
					handleSetEventReminder((ArrayList) msg.obj);
				}
				break;
			case MSG_PIN_INFO /*263*/:
				if (msg.obj instanceof ArrayList) {
					handlePinInfo((ArrayList) msg.obj);
				}
				break;
			case MSG_NEW_SPORT_RESERVE_HEARTRATE_CONFIG_TO_WATCH /*264*/:
				if (msg.obj instanceof ArrayList) {
					handleNewSportReserveHeartrateConfig((ArrayList) msg.obj);
				}
				break;
			case MSG_QUERY_PHONE_PAIRED_CLASSICS /*265*/:
				mCon.sendBroadcast(new Intent("com.normezo.watch.btcall.start_app"));
				updatePhoneClassicsPairedType();
				break;
			case MSG_START_PAIR_CLASSICS /*272*/:
				if (msg.obj instanceof ArrayList) {
					handleStartClassicsPaired((ArrayList) msg.obj);
				}
				break;
			case MSG_CMD_SYNC_BUS_APPLET /*273*/:
				if (msg.obj instanceof ArrayList) {
					handleSyncBusApplet((ArrayList) msg.obj);
				}
				break;
			case MSG_GET_ALL_ALARMCLOCKS /*274*/:
				handleGetAllAlarmClocks();
				break;
			case MSG_NFC_ACCESS_CARD /*275*/:
				handleRequestNfcAccessCard((String) msg.obj);
				break;
			case MSG_SCHEDULE_CMD /*276*/:
				if (msg.obj instanceof ArrayList) {
					handleSchduleEvent((ArrayList) msg.obj);
				}
				break;
			case MSG_EVENT_ANCS /*277*/:
				if (msg.obj instanceof ArrayList) {
					handleEventAncs((ArrayList) msg.obj);
				}
				break;
			case MSG_NFC_DELETE_CARDS /*278*/:
				if (msg.obj instanceof ArrayList) {
					handleNfcDeleteCards((ArrayList) msg.obj);
				}
				break;
			case MSG_FIND_PHONE /*279*/:
				if(msg.obj != null) {
					ArrayList<byte[]> datalist = (ArrayList) msg.obj;
					size = datalist.size();
					if (size>=2) {
						char event_code = (char)datalist.get(1)[0];
						Log.d(TAG, "MSG_FIND_PHONE event_code[0] = "
									+ event_code);
						if (event_code == '1') {
							Log.d(TAG, "MSG_FIND_PHONE event_code = "
										+ event_code + ", user click ok on the phone");
							DataBundle dataBundle = new DataBundle();
							sendSimpleMessage(
										"com.normezo.watch.settings",
										"com.normezo.watch.settings.I_AM_HERE",
										dataBundle, bleListener);
						} else {
							Log.d(TAG, "MSG_FIND_PHONE event_code = "
										+ event_code + ", is not '1', phone accept success ");
						}
					} else {
						Log.d(TAG, "MSG_FIND_PHONE cmds size error " + size);
					}
				}
				break;
			case MSG_FIND_WATCH /*280*/:
				BLEDataTransfor.s().findWatchResponse(new byte[]{'0'});
				DataBundle dataBundle = new DataBundle();
				sendSimpleMessage("com.normezo.watch.companion",
							"com.normezo.watch.findwatch", dataBundle,
							BLECommunicates.this.bleListener);
				break;
			default:
			}
		}
	}

	public class WaitTask extends AsyncTask<String, Void, Integer> {
		public int mType;

		public WaitTask(int iType) {
			super();
			mType = iType;
		}

		protected Integer doInBackground(String... params) {
			try {
				switch (mType) {
				case 2:
					Thread.sleep(20);
					break;
				case 8:
					Thread.sleep(500);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			synchronized (BLECommunicates.this) {
			switch (mType) {
			case 2:
				mWaiting2 = false;
				if (mSendEnd > mSendStart) {
					sendData(mType);
				}
				break;
			case 8:
				mWaiting8 = false;
				if (mSendEnd8 > mSendStart8) {
					sendData(mType);
				}
				break;
			}
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();

			switch (mType) {
			case 2:
				mWaiting2 = true;
				break;
			case 8:
				mWaiting8 = true;
				break;
			}
		}
	}
}
