/*
 * Builds the crash upload URL from a fixed server root and holds the two JSON keys used in the
 * upload frame.
 */
package com.normezo.watch.crashmonitor;

import com.normezo.watch.transport.httpsupport.transporter.http.URLCompleter;

/**
 * 配置属性类
 */
public class Config {
    public static final String KEY_DETAIL = "details";
    public static final String KEY_MOBILE_ID = "mobileDeviceId";

    private static final String DEFAULT_BASE_SERVER = "https://crash-server.example";

    /**
     * 服务器根路径
     */
    public static String getBaseServer() {
        String baseServer = DEFAULT_BASE_SERVER;
        if (!baseServer.endsWith("/")) {
            baseServer = baseServer + "/";
        }
        return baseServer;
    }


    /**
     * 数据上传的路径
     */
    public static String getUrlDropBoxCrash() {
        // SystemMonitor.HM_HOST_CRASH reads this string once, when that class is initialised.
        return getBaseServer() + "users/"
                + URLCompleter.URLSeat.USER_ID
                + "/mobileAppActivities?activityType=CRASH_INFO";
    }
}
