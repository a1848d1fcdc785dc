/*
 * Integer codes 1 to 18, each distinct, whose names cover media control, track data requests and
 * link-loss monitor switches.
 */
package com.normezo.watch.amsclient;

public class AMSConstant {
    public static final int START_SUBCRIBUTE_AMS_SERVICE=1;
    public static final int VOLUMN_UP=2;
    public static final int VOLUMN_DOWN=3;
    public static final int STATUS_PLAY_MUSIC=4;
    public static final int STATUS_PAUSE_MUSIC=5;
    public static final int STATUS_TOGGLE_PLAY_PAUSE=6;
    public static final int TRACK_NEXT=7;
    public static final int TRACK_PRE=8;
    public static final int Music_INFO=9;
    public static final int TestEntity_Attribute=10;
    public static final int READ_TRACK_DATA=11;

    public static final int BLE_MONITOR_LOST_OPEN=12;
    public static final int BLE_MONITOR_LOST_CLOSE=13;
    public static final int TEST_BLE_LOST_FAR_AWAY_NOTIFICATION =14;
    public static final int TEST_BLE_LOST_DISCONNECT_NOTIFICATION_REMIND =15;
    public static final int BLE_AMS_READ_PLAY_STATUS=16;
    public static final int BLE_AMS_START_SUBSCRIBYTE=17;
    public static final int BLE_AMS_END_UN_SUBSCRIBYTE=18;
}
