/*
 * Type constants shared by both data channels, and a mapping from a data type to the package that
 * handles it.
 */
package com.normezo.watch.transdata.transport;

import android.text.TextUtils;

/**
 *
 * 2个数据通道 公用字段
 *
 */
public class DataTransHelper {
    public static final String TYPE_FIRST_BEAT = "FIRSTBEAT";
    public static final String TYPE_HEALTH = "HEALTH";
    public static final String TRIGGER_BROADCAST_ACTION = "com.normezo.watch.trans_new_channel_prepare";
    public static final String TYPE_SPORT = "SPORT";
    public  static final String TYPE_TRIGGER ="TRIGGER";

    public static String translationPackage(String type) {
        String pack = "";
        // SPORT and FIRSTBEAT map to the sport package, HEALTH to the health package; any other
        // type, including null, gives an empty string.
        if (TextUtils.equals(type,TYPE_SPORT) || TextUtils.equals(type,TYPE_FIRST_BEAT)) {
            pack = "com.normezo.watch.newsport";
        }
        if (TextUtils.equals(type,TYPE_HEALTH)) {
            pack = "com.normezo.watch.health";
        }
        return pack;
    }
}
