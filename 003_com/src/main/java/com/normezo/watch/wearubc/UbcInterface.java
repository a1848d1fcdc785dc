/*
 * Static entry point for recording events. initialize stores the app id and version, a Handler on
 * the given or main looper and a UbcDataManager; recordPropertyEvent turns its arguments into a
 * parameter map and posts it to that handler. On the handler, recordEvent builds JSON with eid,
 * ver, stmp and pms, Base64-encodes its text and passes it to UbcDataManager.putEvent, which posts
 * again to the manager's own handler. Recording before initialize throws IllegalStateException
 * from checkHandler. The static state is shared by the whole process and set under the class lock.
 */
package com.normezo.watch.wearubc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UbcInterface {

    private static boolean DEBUG = GlobalConfig.DEBUG;
    private static Handler sHandler;
    private static Context sContext;
    private static Looper sLooper;
    private static String sAppVer = null;
    private static String sAppId = null;
    private static UbcDataManager sUbcDataManager;
    private static String TAG = "UbcInterface";

    public static String EVENT_TEST1_ID1_LAUGH = "xx0001";
    public static String EVENT_TEST1_ID2_CRY = "xx0002";
    public static String EVENT_TEST1_ID3_YEAL = "xx0003";

    private final static int MSG_RECORDDATA = 1;
    private final static int MSG_RELEASE = 2;

    private static void checkHandler() {
        if (sHandler == null) {
            throw new IllegalStateException("Must call initialize first!");
        }
    }

    public static void initialize(Context context, String appId, String appVer)
    {
        synchronized(UbcInterface.class) {
            // Passes a null looper, so the handler runs on the main looper; the nested lock on the
            // same class is re-entrant.
            initialize(context, appId, appVer, null);
        }
    }

    public static void initialize(Context context, String appId, String appVer, Looper messageLooper) {

        synchronized(UbcInterface.class) {
            if (context == null) {
                throw new IllegalArgumentException("context should not be null");
            } else if (appId == null) {
                throw new IllegalArgumentException("must have appId");
            } else if (appVer == null) {
                throw new IllegalArgumentException("must have appVer");
            } if (sLooper != null && sContext != null && sHandler != null && sAppId != null && sAppVer != null) {
                Log.d(TAG, "already initialized~~");
                return ;
            } else {

                // Keeping the application context keeps the passed component out of a static
                // field; the passed context is used only if getApplicationContext returns null.
                sContext = context.getApplicationContext();
                if (sContext == null) {
                    sContext = context;
                }

                // Built on the calling thread, so the manager's handler uses that thread's looper
                // or the main looper, which may differ from sLooper below.
                sUbcDataManager = new UbcDataManager(sContext);

                if (messageLooper != null) {
                    sLooper = messageLooper;
                } else {
                    sLooper = Looper.getMainLooper();
                }
                if (sLooper == null) {
                    throw new IllegalStateException("no looper prepared in this thread");
                }
                sHandler = new UbcHandler(sLooper);

                // An id or version already set is kept, and the new value only triggers a warning
                // log.
                if (sAppId == null) {
                    sAppId = appId;
                } else {
                    Log.w(TAG, "try to overwrite appid :" + sAppId + " to:" + sAppId);
                }
                if (sAppVer == null) {
                    sAppVer = appVer;
                } else {
                    Log.w(TAG, "try to overwrite appVersion: " + sAppVer + " to:" + sAppVer);
                }

            }
        }
    }

    /**
     * Carries one event from the recording thread to UbcHandler; the package-private fields are
     * read by paramsToJson.
     */
    public static class MsgParams {
        String mEventId;
        String mAppVer;
        String mAppId;
        Map<String, String> mParams;

        
        public MsgParams(String eventId, String appVer, String appId, Map<String, String> params) {
            this(eventId, appVer, appId, params, null);
        }

        // category param will not use in this file
        public MsgParams(String eventId, String appVer, String appId, Map<String, String> params, String category) {
            mEventId = eventId;
            mParams = params;
            mCategery = null;
            mAppVer = appVer;
            mAppId = appId;
        }

        String mCategery;
    }

    private static class UbcHandler extends Handler {

        public UbcHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            if (DEBUG) Log.d(TAG, " handle message:" + msg);
            switch(msg.what) {
            case MSG_RECORDDATA:
                // Runs recordEvent on sLooper, so JSON building and encoding happen off the
                // caller's thread.
                UbcInterface.recordEvent((MsgParams)msg.obj);
                break;
            case MSG_RELEASE:
                releaseDelayed();
                break;
            default:
                Log.w(TAG, "Unknow message :" + msg);
            }
        }
    }

    private static void recordEvent(MsgParams msgParams) {
        if (msgParams == null) {
            Log.w(TAG, "null msg params");
            return;
        }
        JSONObject json = paramsToJson(msgParams);
        if (DEBUG) Log.d(TAG, "Json put in database:" + json);

        // getBytes uses the platform default charset; Base64.DEFAULT wraps output into
        // 76-character lines ending in a newline, which UbcDataManager's Base64.decode accepts.
        String jsonEvent = Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT);
        sUbcDataManager.putEvent(jsonEvent);
    }

    private static void releaseDelayed() {
    }

    /**
     * Record with properties
     */
    public static void recordPropertyEvent(String eventId, String...properties) {
        // An empty array is only logged; the event is still posted with event_property set to the
        // empty string.
        if (properties == null || properties.length == 0) {
            Log.e(TAG, "properties is null of event:" + eventId);
        }

        Log.d("UBC_TEST_TAG", "recordPropertyEvent eventId:" + UbcDataManager.WATCH_EVENT_PREFIX + sAppId + eventId);
        for (String property : properties) {
            Log.d("UBC_TEST_TAG", "properties:" + property);
        }


        checkHandler();

        Map<String, String> params = new HashMap<String,String>();
        String propertyValues = "";
        // Joins with "|": ("a","b","c") becomes "a|b|c" and ("a") stays "a"; a "|" inside a
        // property is not escaped, so it reads as a separator.
        for (int i = 0; i < properties.length; i++) {
            propertyValues += properties[i];
            if (i != properties.length - 1) {
                propertyValues += "|";
            }
        }

        if (DEBUG) Log.d(TAG, "propertyValues:" + propertyValues);
        params.put("event_property", propertyValues);
        // Each call records a single occurrence; counts are not merged here.
        params.put("event_count", "1");

        // sAppVer and sAppId are captured when the event is posted, not when the handler runs.
        MsgParams msgParams = new MsgParams(eventId, sAppVer, sAppId, params);
        sHandler.obtainMessage(MSG_RECORDDATA, msgParams).sendToTarget();
    }

    private static JSONObject paramsToJson(MsgParams msgParams) {
        if (msgParams == null) {
            Log.e(TAG, "msgParams is null");
        }
        JSONObject result = new JSONObject();
        try {
            // With prefix "watch", appId "app" and eventId "xx0001", eid is "watchappxx0001".
            result.put("eid", UbcDataManager.WATCH_EVENT_PREFIX +
                msgParams.mAppId + msgParams.mEventId);
            result.put("ver", msgParams.mAppVer);
            // The timestamp is taken when the handler builds the JSON, so it trails the
            // recordPropertyEvent call by the queue delay.
            result.put("stmp", System.currentTimeMillis());
            JSONObject params = null;
            if (msgParams.mParams != null) {
                params = new JSONObject(msgParams.mParams);
            }
            // With a null map, params stays null, and org.json removes a key put with a null
            // value, so pms is then left out.
            result.put("pms", params);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }



}
