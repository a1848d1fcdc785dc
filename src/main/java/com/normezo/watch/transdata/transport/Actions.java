/*
 * Shared constant strings: intent action names for sync triggers and for user data sent, received
 * and acknowledged, plus extra keys for data and headers.
 */
package com.normezo.watch.transdata.transport;

public class Actions {
    public static final String ACTION_TRIGGER = "com.normezo.watch.companion.RequestSyncData";
    public static final String ACTION_USER_RECEIVE_DATA = "com.normezo.watch.phone_user_data";
    public static final String ACTION_USER_RECEIVE_DATA_RESULT = "com.normezo.watch.phone_data_result";
    public static final String ACTION_USER_SEND_DATA = "com.normezo.watch.user_data";
    public static final String KEY_DATA = "data";
    public static final String KEY_HEADERS = "headers";

    public Actions() {
    }
}
