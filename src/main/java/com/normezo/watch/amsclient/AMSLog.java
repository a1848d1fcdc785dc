/*
 * Logs under one fixed tag behind a process-wide on/off switch. It also strips a three-byte header
 * from received byte arrays.
 */
package com.normezo.watch.amsclient;

import android.util.Log;

public class AMSLog {

    private static final String TAG = "ams_log";
    /**
     * Static and shared by every caller, so Enable(false) silences d, w, v and e everywhere;
     * printContext ignores it.
     */
    private static boolean sEnable = true;

    public static void Enable(boolean enable) {
        sEnable = enable;
    }

    public static void d(String msg) {
        if (sEnable) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (sEnable) {
            Log.w(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (sEnable) {
            Log.v(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (sEnable) {
            Log.e(TAG, msg);
        }
    }

    /**
     * Arrays shorter than 3 bytes give null, and exactly 3 bytes give "". For example, {1, 2, 3,
     * 'a', 'b'} gives "ab", decoded with the platform default charset.
     */
    public static String getContent(byte[] value){
        if(value.length<3){
            return null;
        }
        int pos = 3;
        byte[] context = new byte[value.length - 3];
        System.arraycopy(value, pos, context, 0, value.length - 3);
        return new String(context);
    }

    public static byte[] getContextBytes(byte[] value){
        if(value.length<3){
            return null;
        }
        int pos = 3;
        byte[] context = new byte[value.length - 3];
        System.arraycopy(value, pos, context, 0, value.length - 3);
        return context;
    }

    /**
     * Appends signed decimal values with no separator, so {1, -2, 3} prints as "1-23".
     */
    public static String printBytes(byte[] value){
        StringBuilder sb = new StringBuilder();
        for(int i=0;i<value.length;i++){
            sb.append(value[i]);
        }
        return sb.toString();
    }

    public static String printContext(byte[] value){
        if(value.length<3){
            return null;
        }
        int pos = 3;
        byte[] context = new byte[value.length - 3];
        System.arraycopy(value, pos, context, 0, value.length - 3);
        Log.i(TAG," printContent:"+new String(context));
        return new String(context);
    }
}
