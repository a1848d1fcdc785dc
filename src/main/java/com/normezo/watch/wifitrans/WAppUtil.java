/*
 * Static helpers that read the locale from a context's resource configuration, the package version
 * code, and a channel name. Each helper catches any exception, prints its stack trace and returns
 * a fixed default instead of throwing.
 */
package com.normezo.watch.wifitrans;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * @Description 相关信息获取
 */
public class WAppUtil {

    private static final String TAG = "Util-App";

    public static final String DEFAULT_CHANNEL = "inner";

    /**
     * True only when the language is exactly "en". If the configuration can't be read, the "zh"
     * fallback makes this false.
     */
    public static boolean isEn(Context context){
        return getLocaleLanguage(context).equals("en");
    }

    /**
     * Falls back to the JVM default locale.
     */
    public static Locale getLocale(Context context){
        Locale locale = Locale.getDefault();
        try {
            locale = context.getResources().getConfiguration().locale;
        }catch (Exception e){
            e.printStackTrace();
        }
        return locale;
    }

    public static String getLocaleLanguage(Context context) {
        String language = "zh";
        try {
            language = context.getResources().getConfiguration().locale.getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return language;
    }

    public static String getLocaleCountry(Context context){
        String country = "CN";
        try {
            country = context.getResources().getConfiguration().locale.getCountry();
        }catch (Exception e){
            e.printStackTrace();
        }
        return country;
    }

    /**
     * Logs only when the configuration locale differs from the JVM default, and it logs the
     * default. For example, a config of "en_US" and a default of "zh_CN" log "App Locale : zh_CN".
     */
    public static String getLocaleStr(Context context){
        String localeStr = "zh_CN";
        try{
            localeStr = context.getResources().getConfiguration().locale.toString();
            String defaultLocaleStr = Locale.getDefault().toString();
            if (!localeStr.equals(defaultLocaleStr)){
                Log.d(TAG, "App Locale : " + defaultLocaleStr);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return localeStr;
    }

    /**
     * Returns 0 when the package info lookup throws.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * channel starts as null, so this always returns DEFAULT_CHANNEL, "inner".
     */
    public static String getMetaDataChannel(Context context){
        String channel = null;

        if (TextUtils.isEmpty(channel)){
            channel = DEFAULT_CHANNEL;
        }
        return channel;
    }

}
