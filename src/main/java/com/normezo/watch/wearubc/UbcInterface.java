/*
 * Records analytics events (plain counts, values, joined property lists, durations, and start or
 * end times) by turning each public record call into a MsgParams that holds the event id, app id,
 * app version and a string map. The call posts the MsgParams to a Handler on a chosen Looper. On
 * that looper, recordEvent turns it into JSON, Base64-encodes it and passes the text to
 * UbcDataManager.putEvent. initialize must run first: it fills the static context, data manager,
 * looper, handler, app id and version that every record method reads, and checkHandler throws
 * IllegalStateException until the handler exists. Callers on any thread only build the map and
 * send a message, so JSON building and storing happen one at a time on the looper thread.
 */
package com.normezo.watch.wearubc;

import android.app.Activity;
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

/**
 * @Description Watch 现支持事件统计、时长统计和属性统计
 */
public class UbcInterface {
    /**
     * Keys of each event's params map. Every record method except recordEventStart also puts
     * EVENT_COUNT_KEY with the value "1".
     */
    public static final String EVENT_COUNT_KEY = "event_count";
    public static final String EVENT_PROPERTY_KEY = "event_property";
    public static final String EVENT_VALUE_KEY = "event_value";
    public static final String EVENT_DURATION_KEY = "event_duration";
    public static final String EVENT_START_KEY = "event_start";
    public static final String EVENT_END_KEY = "envent_end";


    /**
     * Sample event ids. They are not final, so any code can reassign them.
     */
    public static String EVENT_TEST1_ID1_LAUGH = "xx0001";
    public static String EVENT_TEST1_ID2_CRY = "xx0002";
    public static String EVENT_TEST1_ID3_YEAL = "xx0003";

    /**
     * Created in initialize. recordEvent uses it on the looper thread.
     */
    private static UbcDataManager sUbcDataManager;

    /**
     * Stays null until initialize, and checkHandler treats null as "not initialized".
     */
    private static Handler sHandler;

    private static String TAG = "UbcInterface";

    private static final String PROPERTY_SEPARATOR = "|";

    private static final String RECORD_COUNT_EVENT_VALUE = "1";

    private static final String TEST_TAG = "UBC_TEST_TAG";
    /**
     * A constant true, so every record method that has the TEST_TAG log writes the prefixed event
     * id each time it is called.
     */
    private static final boolean TEST_LOG = true;

    private static Context sContext;

    /**
     * Values of Message.what that UbcHandler switches on.
     */
    private static final int MSG_RECORD_EVENT = 1;
    private static final int MSG_RELEASE = 2;

    /**
     * Copied from GlobalConfig.DEBUG when the class is initialized and never read from there
     * again.
     */
    private static boolean DEBUG = GlobalConfig.DEBUG;

    private static Looper sLooper;

    private static String sAppVer = null;
    private static String sAppId = null;

    // JSON item key signature
    private static final  String JSON_EVENT_KEY = "eid";
    /**
     * Keys of the JSON object built by paramsToJson.
     */
    private static final String JSON_VERSION_KEY = "ver";
    private static final String JSON_TIMESTAMP_KEY = "stmp";
    private static final String JSON_PARAMS_KEY = "pms";

    /**
     * Runs on sLooper. A MSG_RECORD_EVENT message carries a MsgParams in msg.obj and goes to
     * recordEvent; unknown codes are logged and dropped.
     */
    private static class UbcHandler extends Handler {

        public UbcHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (DEBUG)
                Log.d(TAG, " handle message:" + msg);
            switch (msg.what) {
                case MSG_RECORD_EVENT: {
                    // Every sender in this class posts a MsgParams with this code, so the cast
                    // holds.
                    recordEvent((MsgParams) msg.obj);
                    break;
                }

                case MSG_RELEASE: {
                    releaseDelayed();
                    break;
                }
                default: {
                    Log.w(TAG, "Unknow message :" + msg);
                    break;
                }
            }

        }
    }

    /**
     * Each record method calls this before it reads sAppId and sAppVer or posts a message.
     */
    private static void checkHandler() {
        if (sHandler == null)
            throw new IllegalStateException("Must call initialize first!");
    }

    /**
     * 必须先调用这个方法初始化之后才能使用UBC统计，建议在主界面onCreate方法或Application的onCreate方法中调用
     *
     * @param context
     * @param appId    activateID,每个App唯一
     * @param appVer   当前App的版本号
     */
    public static synchronized void initialize(final Context context,
                                               final String appId, final String appVer) {
        // Passes a null looper, so the main looper is used.
        initialize(context, appId, appVer, null);
    }

    /**
     * 必须先调用这个方法初始化之后才能使用UBC统计，建议在主界面onCreate方法或Application的onCreate方法中调用
     *
     * @param context
     * @param appId   activateID,每个App唯一
     * @param appVer  当前App的版本号
     * @param l  指定要运行的thread的looper
     */
    public static synchronized void initialize(Context context,
            String appId, String appVer, Looper l) {
        // Arguments are checked before any static field changes, so a rejected call leaves earlier
        // state as it was.
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }

        if (appId == null) {
            throw new IllegalArgumentException("must have appId");
        }

        if (appVer == null) {
            throw new IllegalArgumentException("must have appVer");
        }

        // A second call returns early only when all five fields are set, and its new arguments,
        // even a different appId, are ignored.
        if (sLooper != null && sContext != null && sHandler != null
                && sAppId != null && sAppVer != null) {
            Log.d(TAG, "already initialized~~");
            return;
        } else {

            // The context lives in a static field for the life of the process, so the application
            // context is kept instead of an Activity. The given context is kept only when
            // getApplicationContext returns null.
            sContext = context.getApplicationContext();

            if (sContext == null)
                sContext = context;

            sUbcDataManager = new UbcDataManager(sContext);

            if (l != null) {
                sLooper = l;
            } else {
                // Without a looper argument, storing runs on the main thread.
                sLooper = Looper.getMainLooper();
            }

            if (sLooper == null)
                throw new IllegalStateException(
                        "no looper prepared in this thread");

            // Once this is set, checkHandler passes and record calls are accepted.
            sHandler = new UbcHandler(sLooper);

            // An appId that is already set is kept, and only a warning is logged.
            if (sAppId == null) {
                sAppId = appId;
            } else {
                Log.w(TAG, "try to overwrite appid :" + sAppId
                        + " to:" + sAppId);
            }

            if (sAppVer == null) {
                sAppVer = appVer;
            } else {
                Log.w(TAG, "try to overwrite appVersion: "
                        + sAppVer + " to:" + sAppVer);
            }
        }

    }

    public static void initialize(Context context, String appId, String appVer, boolean isDebug) {
        synchronized (UbcInterface.class) {

        }
    }

    public static void release() {

    }

    /**
     * 设置页面被打开
     *
     * @param activity
     * @param pageName 页面名称
     */
    public static void recordPageStart(Activity activity, String pageName) {

    }

    /**
     * 设置页面关闭
     */
    public static void recordPageEnd() {

    }

    /**
     * 统计事件
     * 每一次事件触发时调用，会把这个调用记录到统计事件发生的次数中
     *
     * @param eventId 是网页后台设定的事件ID
     */
    public static void recordCountEvent(String eventId) {
        // A count event with no value and no extra params.
        recordCountEvent(eventId, null, null);
    }

    /**
     * 统计事件
     * 每一次事件触发时调用，会把这个调用记录到统计事件发生的次数中
     *
     * @param eventId 是网页后台设定的事件ID
     * @param value
     */
    public static void recordCountEvent(String eventId, String value) {
        recordCountEvent(eventId, value, null);
    }

    /**
     * 统计事件
     * 每一次事件触发时调用，会把这个调用记录到统计事件发生的次数中
     *
     * @param eventId 是网页后台设定的事件ID
     * @param param   为事件属性列表
     */
    public static void recordCountEvent(String eventId, String value, Map<String, String> param) {

        if (TEST_LOG) {
            Log.d(TEST_TAG, "recordCountEvent eventId:" + UbcDataManager.WATCH_EVENT_PREFIX + sAppId + eventId);
        }

        checkHandler();

        // A caller's map is used as is, so the keys added below end up in the caller's own map.
        Map<String, String> valueMap = param;
        if (param == null) {
            valueMap = new HashMap<String, String>();
        }
        // The value is added only when it is non-null, but the count key is always set to "1".
        if (value != null)
            valueMap.put(EVENT_VALUE_KEY, value);

        valueMap.put(EVENT_COUNT_KEY, RECORD_COUNT_EVENT_VALUE);

        MsgParams msgParams = new MsgParams(eventId, sAppVer, sAppId,
                valueMap);
        // Queues the message and returns at once; JSON building and storing happen later on the
        // looper thread.
        sHandler.obtainMessage(MSG_RECORD_EVENT, msgParams).sendToTarget();

    }

    /**
     * 设置事件属性 <br>
     * 每一次事件触发时调用，会把这个事件的属性记录
     *
     * @param eventId
     * @param value
     */
    public static void recordValueEvent(String eventId, String value) {
        recordValueEvent(eventId, value, null);
    }

    /**
     * 设置事件属性 <br>
     * 每一次事件触发时调用，会把这个事件的属性记录
     *
     * @param eventId
     * @param value   事件属性
     * @param params  附加参数
     */
    public static void recordValueEvent(String eventId, String value, Map<String, String> params) {
        if (TEST_LOG) {
            Log.d(TEST_TAG, "recordValueEvent eventId:" + UbcDataManager.WATCH_EVENT_PREFIX
                    + sAppId + eventId + " value:" + value);
        }

        checkHandler();

        // Only logs. The event is still sent and then carries just the count key.
        if (value == null && params == null) {
            Log.e(TAG, "value and params should not both null");
        }

        Map<String, String> data = params;
        if (params == null) {
            data = new HashMap<String, String>();
        }

        if (value != null)
            data.put(EVENT_VALUE_KEY, value);

        data.put(EVENT_COUNT_KEY, RECORD_COUNT_EVENT_VALUE);

        MsgParams msgParams = new MsgParams(eventId, sAppVer, sAppId, data);

        sHandler.obtainMessage(MSG_RECORD_EVENT, msgParams).sendToTarget();
    }

    /**
     * 设置事件属性 <br>
     * 每一次事件触发时调用，会把这个事件的属性记录
     *
     * @param eventId        ，网页后台填写，本地定义的详细的eventId,自定义event id
     * @param properyValues, 通知事件相关的附加变量, 如通知类型。通知来源。。。
     */
    public static void recordPropertyEvent(String eventId, String... properyValues) {

        // Only logs, and execution goes on.
        if (properyValues == null || properyValues.length == 0) {
            Log.e(TAG, "properties is null of event:" + eventId);
        }

        if (TEST_LOG) {
            Log.d(TEST_TAG, "recordPropertyEvent eventId:" + UbcDataManager.WATCH_EVENT_PREFIX + sAppId + eventId);

            for (String s : properyValues) {
                Log.d(TEST_TAG, "properties:" + s);
            }
        }

        checkHandler();

        Map<String, String> params = new HashMap<String, String>();
        String propertyValues = "";

        // Joins the values with "|": ("a", "b", "c") gives "a|b|c", a single "x" gives "x", and an
        // empty array gives "".
        for (int i = 0; i < properyValues.length; i++) {
            propertyValues += properyValues[i];
            if (i != properyValues.length - 1)
                propertyValues += PROPERTY_SEPARATOR;
        }

        if (DEBUG) {
            Log.d(TAG, "propertyValues:" + propertyValues);
        }

        // A property event carries the joined string and the count, but no EVENT_VALUE_KEY.
        params.put(EVENT_PROPERTY_KEY, propertyValues);
        params.put(EVENT_COUNT_KEY, RECORD_COUNT_EVENT_VALUE);

        MsgParams msgParams = new MsgParams(eventId, sAppVer, sAppId, params);

        sHandler.obtainMessage(MSG_RECORD_EVENT, msgParams).sendToTarget();

    }

    /*
    * 统计事件持续时长
    *
    * milliseconds 收集的毫秒级时间
    * eventId 网页后台填写，本地定义的详细的eventId,自定义event id
    */

    public static void recordEventDuration(String eventId, int milliseconds) {
        recordEventDuration(eventId, milliseconds, null);
    }

    /**
     * The duration is stored as a decimal string, so 1500 ms becomes "1500", plus count "1".
     */
    public static void recordEventDuration(String eventId, int milliseconds, Map<String, String> params) {

        if (TEST_LOG) {
            Log.d(TEST_TAG, "recordEventDuration eventId:" + UbcDataManager.WATCH_EVENT_PREFIX
                    + sAppId + eventId + " duration(ms):" + milliseconds);
        }

        checkHandler();

        Map<String, String> data = params;
        if (params == null) {
            data = new HashMap<String, String>();
        }

        data.put(EVENT_DURATION_KEY, Integer.toString(milliseconds));
        data.put(EVENT_COUNT_KEY, RECORD_COUNT_EVENT_VALUE);

        MsgParams msgParams = new MsgParams(eventId, sAppVer, sAppId, data);

        sHandler.obtainMessage(MSG_RECORD_EVENT, msgParams).sendToTarget();
    }

    /**
     * eventId 是网页后台设定的事件ID
     */
    public static void recordEventStart(String eventId) {
        recordEventStart(eventId, null);
    }

    /**
     * 预定义事件起始时间
     * eventId 是网页后台设定的事件ID
     */
    public static void recordEventStart(String eventId, Map<String, String> params) {
        checkHandler();

        Map<String, String> data = params;
        if (params == null) {
            data = new HashMap<String, String>();
        }

        // The time is the wall-clock time of this call, not of handling. Unlike the other record
        // methods, no count key is added here.
        data.put(EVENT_START_KEY, Long.toString(System.currentTimeMillis()));

        sHandler.obtainMessage(MSG_RECORD_EVENT, new MsgParams(eventId, sAppVer, sAppId, data)).sendToTarget();

    }

    /**
     * 预定义事件结束时间
     *
     * @param eventId 是网页后台设定的事件ID
     */
    public static void recordEventEnd(String eventId) {
        recordEventEnd(eventId, null);
    }

    public static void recordEventEnd(String eventId, Map<String, String> params) {
        checkHandler();

        Map<String, String> data = params;
        if (params == null) {
            data = new HashMap<String, String>();
        }

        data.put(EVENT_COUNT_KEY, RECORD_COUNT_EVENT_VALUE);
        // Stores the end time and a count of "1". This call is stored as its own event, and
        // nothing in this class pairs it with a start call.
        data.put(EVENT_END_KEY, Long.toString(System.currentTimeMillis()));

        MsgParams msgParams = new MsgParams(eventId, sAppVer, sAppId, data);

        sHandler.obtainMessage(MSG_RECORD_EVENT, msgParams).sendToTarget();
    }

    /**
     * Carries one event from the calling thread to the handler through msg.obj.
     */
    public static class MsgParams {

        String mAppId;

        String mAppVer;

        String mEventId;

        String mCategery;

        Map<String, String> mParams;

        /**
         * Leaves the app id and version null.
         */
        public MsgParams(String eventId, Map<String, String> params) {
            this(eventId, null, null, params);
        }

        public MsgParams(String eventId, String appVer, String appId, Map<String, String> params) {
            this(eventId, appVer, appId, params, null);
        }

        public MsgParams(String eventId, String appVer, String appId, Map<String, String> params,
                         String category) {
            mEventId = eventId;
            mParams = params;
            mCategery = null;
            mAppVer = appVer;
            mAppId = appId;
        }
    }


    /**
     * Builds {"eid": WATCH_EVENT_PREFIX + appId + eventId, "ver": appVer, "stmp": current millis,
     * "pms": {params}}. Because this runs on the handler thread, "stmp" is the handling time, not
     * the time of the record call.
     */
    private static JSONObject paramsToJson(MsgParams msgParams) {

        if (msgParams == null)
            Log.e(TAG, "msgParams is null");

        JSONObject object = new JSONObject();
        try {
            object.put(JSON_EVENT_KEY, UbcDataManager.WATCH_EVENT_PREFIX + msgParams.mAppId + msgParams.mEventId);
            object.put(JSON_VERSION_KEY, msgParams.mAppVer);
            object.put(JSON_TIMESTAMP_KEY, System.currentTimeMillis());
            JSONObject paramsObject = null;
            if (msgParams.mParams != null)
                paramsObject = new JSONObject(msgParams.mParams);
            if (paramsObject == null)
                paramsObject = null;
            // JSONObject.put with a null value removes the key, so an event with no params map has
            // no "pms" field.
            object.put(JSON_PARAMS_KEY, paramsObject);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when a JSONException is thrown while building.
        return null;
    }

    /**
     * Runs on the looper thread for each MSG_RECORD_EVENT.
     */
    private static void recordEvent(MsgParams params) {
        if (params == null) {
            Log.w(TAG, "null msg params");
            return;
        }

        JSONObject object = paramsToJson(params);
        if (DEBUG)
            Log.d(TAG, "Json put in database:" + object);

        // Base64.DEFAULT inserts line breaks in long output and ends with a newline, so the stored
        // text spans several lines.
        String encode = Base64.encodeToString(object.toString().getBytes(), Base64.DEFAULT);

        sUbcDataManager.putEvent(encode);
    }


    private static void recordDurationEvent(String eventName, long duration) {
    }

    private static void releaseDelayed() {

    }
}
