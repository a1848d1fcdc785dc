/*
 * Pairs an Action with its outcome: a status code and an optional result string. Status 0 means
 * unfinished and 1 means success. Any other value is a failure, either the generic -1 or a code
 * such as FAIL_NO_CONNECT. toWatchData appends the status and result to the action's own bundle,
 * so a reply travels with the request fields.
 */
package com.normezo.assistant.dataexchange;

import android.support.annotation.NonNull;

import com.normezo.watch.transport.DataBundle;

public class ActionResult {
    private static final int STATUS_UNFINISHED = 0;
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAIL = -1;

    public static final int FAIL_NO_CONNECT = -11;
    public static final int FAIL_UNFINISHED = -12;

    private static final String KEY_STATUS_CODE = "StatusCode";
    public Action action;
    public int statusCode = STATUS_UNFINISHED;
    public String resultData;

    private static final String KEY_DATA = "Data";

    /**
     * Rebuilds a reply; the action is passed in separately and is not read from the bundle.
     */
    public ActionResult(DataBundle dataBundle,Action action) {
        this.action = action;
        statusCode = dataBundle.getInt(KEY_STATUS_CODE);
        resultData = dataBundle.getString(KEY_DATA);
    }

    public ActionResult(@NonNull Action action) {
        this.action = action;
    }

    /**
     * True for success and for every failure code; fail(0) would leave it false.
     */
    public boolean isFinish() {
        return statusCode != STATUS_UNFINISHED;
    }

    public boolean isSuccess() {
        return statusCode == STATUS_SUCCESS;
    }

    public ActionResult success() {
        return success(true);
    }

    public ActionResult success(boolean success) {
        return success(success,STATUS_FAIL);
    }

    /**
     * The single place where the code is set; every success and fail call ends up here.
     */
    private ActionResult success(boolean success,int failCode) {
        this.statusCode = success ? STATUS_SUCCESS : failCode;
        return this;
    }

    public ActionResult fail() {
        return success(false);
    }

    public ActionResult fail(int errCode) {
        return success(false,errCode);
    }

    public String toStringShort(){
        return "<" +
                "Success : " + isSuccess() +
                ", StatusCode : " + statusCode +
                ", ResultData : " + resultData +
                ">";
    }

    @Override
    public String toString() {
        return "<" + action.toStringShort() +
                ", Success : " + isSuccess() +
                ", StatusCode : " + statusCode +
                ", ResultData : " + resultData +
                ">";
    }

    public DataBundle toWatchData(){
        DataBundle dataBundle = action.toWatchData();
        dataBundle.putInt(KEY_STATUS_CODE,statusCode);
        // The "Data" key may already hold an action field, since UpdateAction writes one there,
        // and this put replaces it.
        dataBundle.putString(KEY_DATA,resultData);
        return dataBundle;
    }
}
