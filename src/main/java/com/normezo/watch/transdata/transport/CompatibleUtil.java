/*
 * Decides whether data transfer uses the new channel by reading system settings: the bond type
 * picks the iOS or Android check, and each check compares a stored setting with a fixed value.
 */
package com.normezo.watch.transdata.transport;

import android.content.Context;
import android.provider.Settings;

/**
 * 用于数据传送区分使用旧通道 还是 新通道
 */
public class CompatibleUtil {
    private static final String ANDROID_KEY_APP_VERSION_CODE= "AppVersionCode";
    private static final int ANDROID_SUPPORT_VERSION_CODE = 31300;

    private static final String KEY_DEVICE_BOND_TYPE="com.normezo.watch.key.DEVICE_BOND_TYPE";
    private static final int VALUE_DEVICE_BOND_TYPE_NONE=0;
    private static final int VALUE_DEVICE_BOND_TYPE_IOS_BLE=2;

    private static final String KEY_FEATURE_SUPPORT_NEW_DATA_SYNC_IOS = "feature_support_new_datasync_ios";

    private static final int FEATURE_NOT_SUPPORT=0;
    private static final int FEATURE_SUPPORT=1;

    public static boolean isBondType_iOS(Context context) {
        // A missing setting defaults to 0, so only a stored value of 2 counts as an iOS bond.
        return (Settings.System.getInt(context.getContentResolver(),
                KEY_DEVICE_BOND_TYPE,VALUE_DEVICE_BOND_TYPE_NONE) == VALUE_DEVICE_BOND_TYPE_IOS_BLE);
    }

    /**
     *
     * 支持，并且使用的是 Android/iOS 新通道；
     * 使用旧通道的话，返回 false
     *
     */
    public static boolean isNewChannel(Context context){
        boolean isUseIosNew = false;
        // For an iOS bond the result comes from the secure feature flag; otherwise it comes from
        // the stored Android version code.
        if (isBondType_iOS(context)) {
            isUseIosNew = isSupportIos(context);
        }

        boolean isUseAndroidNew = false;
        if (!isBondType_iOS(context)) {
            isUseAndroidNew = isSupportAndroid(context);
        }
        return isUseIosNew||isUseAndroidNew;
    }

    public static boolean isSupportAndroid(Context context){
        // For example, a stored 31300 or higher gives true, while 31299 or an unset value (read as
        // 0) gives false.
        return Settings.Global.getInt(context.getContentResolver(),
                ANDROID_KEY_APP_VERSION_CODE,0)>=ANDROID_SUPPORT_VERSION_CODE;
    }

    public static boolean isSupportIos(Context context){
          // Only a value of exactly 1 counts; an unset value reads as 0.
          return Settings.Secure.getInt(context.getContentResolver(),
                  KEY_FEATURE_SUPPORT_NEW_DATA_SYNC_IOS,FEATURE_NOT_SUPPORT)==FEATURE_SUPPORT;
    }

}
