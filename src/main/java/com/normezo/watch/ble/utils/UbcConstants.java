/*
 * Shared string constants; EVENT_CONNECTED joins APPID and "12" at compile time, giving "0012".
 */
package com.normezo.watch.ble.utils;

public class UbcConstants {
    public static final String APPID = "00";
    public static final String EVENT_CONNECTED = APPID + "12";
    // 0 - disconnected , 1- connected
    public static final String CONNECTED="1";
    public static final String DISCONNECTED="0";

}
