/*
 * Holds the shared constants for the HTTP transport client: an internal handshake action code, the
 * string keys for internal extras, a service-ready action string, a "-us" suffix, and the SEND and
 * QUERY method codes in the nested Methods class.
 */
package com.normezo.watch.transport.httpsupport.client;

public class Constants {
    /**
     * 内部使用的命令关键字
     */
    public static final int INNER_ACTION_HANDSHAKE = 2147483628;

    /**
     * 内部数据传递使用的key
     */
    public static final String INNER_KEY_SCHEDULE = "@@@inner-key[![[--][schedule]";
    public static final String INNER_KEY_PKG = "@@@inner-key[![[--][pkg]";
    /**
     * Each of the other inner keys begins with this exact prefix, so a check against the prefix
     * matches all of them.
     */
    public static final String INNER_DATA_KEY_PREFIX = "@@@inner-key[![[--]";
    public static final String INNER_DATA_KEY_DATA = "@@@inner-key[![[--][data]";
    public static final String INNER_DATA_KEY_UUID = "@@@inner-key[![[--][uuid]";

    /**
     * 数据传输服务是否可用
     */
    public static final String ON_WEAR_SERVICE_AVALIBLE = "com.normezo.watch.httpsupport.EXCHANGEE_READY_TO ACCEPT";
    public static final String STR_MATCH_US = "-us";

    /**
     * 客户端向服务器发送的命令
     */
    public static final class Methods {
        /**
         * 发送命令
         */
        public static final int SEND = -100;
        /**
         * 查询命令
         */
        public static final int QUERY = -101;
    }
}
