/*
 * Holds shared constants: storage paths, intent action and extra strings, UUID strings, package
 * names, bond-type and notification codes, and screen layout values. Most are static final, but
 * the UUID strings and the screen, paging and animation values are plain static fields, so any
 * code can reassign them and every later reader sees the change.
 */
package com.normezo.watch.utils;

public class Constants {

    /**
     * Absolute directory paths ending in a slash, so a file name can be appended directly; both
     * are hidden dot-directories under /sdcard.
     */
    public static final String PATH_NOTI_ICONS = "/sdcard/.ble/icon/";

    public static final String PATH_APGS = "/sdcard/.agps/";
    /**
     * 配对成功
     */
    public static final String EXTRA_PAIRING_FINISHED = "pairingFinish";
    /**
     * 配对失败
     */
    public static final String EXTRA_PARING_FAILED = "pairingFailed";

    public static final  String  EXTRA_RESTORE_BACKUP="pairingRestoreBackupStart" ;
    /**
     * 蓝牙已经安全连接
     */
    public static final String EXTRA_DEVICE_CONNECTION_STATUS = "com.normezo.watch.extra.DEVICE_CONNECTION_STATUS";
    public static final String ACTION_DEVICE_CONNECTION_CHANGED_IOS = "com.normezo.watch.action.DEVICE_CONNECTION_CHANGED_IOS";

    /**
     * 日志log的状态
     */
    public static final String LOG_STATUS = "com.normezo.watch.extra.log_status";

    /**
     * 手机连接的类型 ，ancs类型或者rfcomm类型
     */
    public static final String CONN_TYPE = "com.normezo.watch.extra.conn.type";

    public static final String CONN_ANCS = "com.normezo.watch.extra.conn.ancs";

    public static final String CONN_BLE_CTRL = "com.normezo.watch.extra.conn.ctrl";

    public static final  String ACTION_PAIRING="com.normezo.watch.companion.action.PAIRING";

    public static final String HM_ACTION_BLUETOOTH_CONFIRM_PAIR = "com.normezo.action.confirm_pair";

    public static final String LAUNCHER_DESTRORY_ACTION = "com.solvodor.ondestroy";

    // Category IDs
    public static final int CategoryIDIncomingCall = 0x01;
    public static final int CategoryIDMissedCall = 0x02;
    // Event IDs
    public static final int EventIDNotificationAdded = 0x0;
    /**
     * The event codes run 0 to 2, while the category codes above start at 1; 0x1 and 0x2 occur in
     * both groups, so a value must be compared against the group it came from.
     */
    public static final int EventIDNotificationModified = 0x1;
    public static final int EventIDNotificationRemoved = 0x2;


    /**
     * No value is defined for 1 between these two modes.
     */
    public static final int MODE_SILENT = 0;
    public static final int MODE_NORMAL = 2;

    /**
     * Kept as strings, not UUID objects; REMOTE_MUSIC_UUID uses uppercase hex and the other two
     * lowercase, so compare them case-insensitively or parse them with UUID.fromString, which
     * accepts both.
     */
    public static String TIMEADDITIONAL_UUID = "5ad8fcb6-46c7-3c03-62f6-3a1c414d9a93";
    public static String REMOTE_MUSIC_UUID = "B0569AA5-53BE-F627-F7E9-2F3012920595";
    public static String NOTIFICATION_PROXY_UUID = "9207c288-dd9f-8fdd-0b88-3ea582bbbeb2";
    /**
     * 启动天气服务
     */
    public static final String WEATHER_PACKAGE_NAME = "com.solvodor.weather";
    /**
     * 启动音乐服务
     */
    public static final String MUSIC_PACKAGE_NAME = "com.solvodor.music";
    /**
     * 启动短息
     */
    public static final String SMS_PACKAGE_NAME = "com.solvodor.sms";
    /**
     * 启动闹钟服务
     */
    public static final String ALARM_CLOCK_PACKAGE_NAME = "com.solvodor.alarmclock";

    /**
     * 启动日历服务
     */
    public static final String CALENDAR_PACKAGE_NAME = "com.solvodor.calendar";
    /**
     * 启动计算器服务
     */
    public static final String CALCULATOR_PACKAGE_NAME = "com.solvodor.calculator";

    /**
     * 启动手机管家服务
     */
    public static final String MOBILE_CENTER_PACKAGE_NAME = "com.solvodor.mobilecenter";

    public static final String SOUNDERCORDER_PACKAGE_NAME = "com.solvodor.soundrecorder";
    public static final String REMOTE_CAMERA_PACKAGE_NAME = "com.solvodor.remotecamera";
    public static final String COUNT_DOWN_PACKAGE_NAME = "com.solvodor.countdown";
    public static final String HEALTH_PACKAGE_NAME = "com.solvodor.health";
    public static final String UPTIME_PACKAGE_NAME = "com.solvodor.uptimer";
    public static final String SETTINGS_PACKAGE_NAME = "com.solvodor.settings";
    public static final String NOTIFICATION_PACKAGE_NAME = "com.solvodor.notification";
    /**
     * FILE_MANAGER_PACKAGE_NAME alone uses the "com.android.solvodor" prefix rather than
     * "com.solvodor".
     */
    public static final String FILE_MANAGER_PACKAGE_NAME = "com.android.solvodor.filemanager";

    /**
     * Key whose values are the three VALUE_DEVICE_BOND_TYPE_ codes below, with 0 as NONE.
     */
    public static final String KEY_DEVICE_BOND_TYPE = "com.normezo.watch.key.DEVICE_BOND_TYPE";
    public static final int VALUE_DEVICE_BOND_TYPE_NONE = 0;
    public static final int VALUE_DEVICE_BOND_TYPE_ANDROID = 1;
    public static final int VALUE_DEVICE_BOND_TYPE_IOS_BLE = 2;
    /**
     * 删除未知标志的通知
     */
    public static final String CLEAR_IPHONE_NOTIFICATIONS = "Clear Iphone Notifications";

    /**
     * These clear labels are plain text with spaces, not dotted action names, so any comparison
     * must match them exactly, case and spaces included.
     */
    public static final String CLEAR_BY_ID = "Clear By Id";

    public static final String CLEAR_BY_PACKAGENAME = "Clear By PackageName";

    public static final String ACTION_CHANNEL_IOS_AVAILABLE = "com.solvodor.channel.avaiable.ios";

    /**
     * APP_PAGE_SIZE and APP_SIZE hold the same 4 as int and float; the float gives fractional
     * division, e.g. 10 / APP_SIZE is 2.5 while 10 / APP_PAGE_SIZE is 2.
     */
    public static int SCREEN_WIDTH = 320;
    public static int SCREEN_HEIGHT = 320;
    public static int APP_PAGE_SIZE = 4;
    public static float APP_SIZE = 4.0f;
    public static final String PLAY_IN_CLOCK_ANIM = "com.solvodor.action.PLAY_IN_CLOCK_ANIM";

    public static final String ACTION_NOTIFICATION_UPDATE_STATUSBAR = "com.solvodor.launcher.notification.NOTIFICATION_UPDATE";
    /**
     * 每帧画面播放的时间
     */
    public static int ANIMATION_DURATION_TIME = 600;

    /**
     * 手机闹钟广播
     */
    public static final String ALARM_CLOCK_ACTION = "com.solvodor.getclock.data";
    /**
     * 音乐命令发送广播
     */
    public static final String COM_MUSIC_SEND_ACTION = "com.music.send.command";
    /**
     * 音乐信息广播
     */
    public static final String SET_MUSIC_INFO = "com.solvodor.music.info";
    public static final String COM_APP_DBOVER_ACTION = "com.solvodor.app.db.over";
    /**
     * Some actions use short prefixes such as "com.time." or "com.restart." rather than
     * "com.solvodor.", so a receiver's filter must use the exact string.
     */
    public static final String RESTART_TIME_ADDITIONAL_ACTION = "com.restart.time.additional.action";
    public static final String COM_TIME_ADDITIONAL_ACTION = "com.time.additional.action";
    public static final String RESTART_MUSIC_SERVICE_ACTION = "com.restart.music.service.action";
    public static final String COM_SOLVODOR_MUSIC_ACTION = "com.solvodor.music.changed";

    public static final String TIME_ZONE_OVER_ACTION = "com.solvodor.timezone.over";

    public static final String UPDATE_TIME_ZONE = "com.solvodor.action.UPDATE_TIME_ZONE";

    /**
     * 电话、短信提示主题切换广播
     */
    public static final String THEME_CHANGE_ACTION = "com.solvodor.theme.change";

    public static final String TAG_EXCHANGE = "ble_trans_exchange";
    public static final int FRESH_INTERVAL_TIME = 1000;// 表盘刷新延时时间
}
