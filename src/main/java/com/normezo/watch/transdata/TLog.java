/*
 * Info-level logging helpers that put fixed tags on messages; data messages also carry a session
 * id in brackets.
 */
package com.normezo.watch.transdata;

import com.normezo.watch.util.Log;

public class TLog {
    private static final String DATA_TAG = "_DATA";
    private static final boolean LOG_EST = true;
    private static final String P_TAG = "_PRO";
    private static final String S_TAG = "sessionId:";
    private static final String TAG = "TRANS_SERVICE";

    public static void pro(String msg) {
        Log.i("TRANS_SERVICE_PRO", msg);
    }

    public static void data(String sessionId, String msg) {
        // For example, session "7" and message "ok" log as "[sessionId:7]ok".
        Log.i("TRANS_SERVICE_DATA", "[sessionId:" + sessionId + "]" + msg);
    }
}
