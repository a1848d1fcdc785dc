/*
 * Collects crash text from DropBox into a static JSON buffer shaped {"chain":[{"node":text},...]}.
 * When the chain grows past LIMIT_FOR_BUFFER_MSG, or an upload is forced, the whole buffer becomes
 * one DataItem aimed at HM_HOST_CRASH and the buffer is reset. Each DataItem is saved to
 * DataCacher on the sTaskManager queue. Cached uploads are started through HttpTransportManager
 * only when a connection setting is on and more than one cached item is found. inject and
 * forceUpload hold the class lock, and JSON_LOCK guards creating and appending to BUFF_DATA.
 */
package com.normezo.watch.crashmonitor;

import android.content.Context;
import android.os.DropBoxManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.GlobalDefine;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.control.service.HttpTransportManager;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.transport.httpsupport.model.DataUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统的错误监测
 */
public class SystemMonitor {

    /**
     * This value is passed to Entry.getText, so at most this many characters of each crash entry
     * are buffered.
     */
    public static final int MAX_LEN_LIMIT_SINGLE_MSG_TO_POST = 1000;


    public static final String MONITOR_ACTION = "crash_pump";

    /**
     * 待上传的 crash 信息缓存
     */
    private static JSONObject BUFF_DATA;

    private static String JSON_KEY_CRASH_ARRAY = "chain";
    private static String JSON_KEY_CRASH_NODE = "node";

    private final static Object JSON_LOCK = new Object();

    public static final String HM_HOST_CRASH = Config.getUrlDropBoxCrash();
    /**
     * chunckMsgBuffer packs the buffer only once it holds more than this many crashes, which is on
     * the fourth one.
     */
    private static final int LIMIT_FOR_BUFFER_MSG = 3;

    /**
     * 通过反射获取 SystemProperties
     */
    private static WeakReference<Class> sClassType = null;

    /**
     * Both reflection handles are weak, so ensureMethod looks them up again whenever either has
     * been cleared.
     */
    private static WeakReference<Method> sGetMethod;

    /**
     * Creates the buffer with an empty chain when it is null. Callers must run this before reading
     * BUFF_DATA, because chunckMsgBuffer sets it back to null after packing.
     */
    private static void buildProto() {
        synchronized (JSON_LOCK) {
            if (BUFF_DATA == null) {
                BUFF_DATA = new JSONObject();
                try {
                    BUFF_DATA.put(JSON_KEY_CRASH_ARRAY, new JSONArray());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 创建一个 DataItem 做存储
     *
     * @return null 表示缓存没有到预期
     */
    private static DataItem chunckMsgBuffer(Context context, JSONArray stringArray, boolean flush) {
        DataItem item = null;
        // Worked case: after three crashes the length is 3 and no item is made. The fourth crash
        // makes the length 4, which is more than 3, so all four are packed. With flush set, even
        // an empty chain is packed.
        if ((stringArray != null && stringArray.length() > LIMIT_FOR_BUFFER_MSG) ||
                flush) {
            item = new DataItem();
            item.addFlags(DataItem.FLAG_ONE_SHOT);
            item.addFlags(DataItem.FLAG_COMPRESS);
            item.addFlags(DataItem.FLAG_AUTO_FILL_HEADER);
            item.addFlags(DataItem.FLAG_DATA_TRANSFORMABLE);
            item.setOwner(context.getPackageName());
            item.setUrl(HM_HOST_CRASH);
            item.setState(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST);
            item.setAction(MONITOR_ACTION);
            /**
             * 这里的目的是获得当前手表的系列号
             */
            JSONObject frame = new JSONObject();
            // Reflection failures are caught, so the frame may hold only the empty details key,
            // and the item is still built.
            try {
                ensureMethod();
                frame.put(Config.KEY_DETAIL, "");
                // Reads the ro.sn.serial_numbers system property through
                // SystemProperties.get(String) and stores it under the mobile device id key.
                frame.put(Config.KEY_MOBILE_ID, sGetMethod.get().invoke(null, "ro.sn.serial_numbers"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.addExtraPair("extra_slot_frame", frame.toString());
            item.addExtraPair("extra_slot_point", Config.KEY_DETAIL);

            // The whole buffer, including the chain, becomes the POST body. The buffer is then
            // dropped so the next inject starts a fresh chain.
            item.setData(new String(BUFF_DATA.toString()));
            item.setMethod("post");
            item.setIdentifier(DataUtils.generateId());
            BUFF_DATA = null;
        }
        return item;
    }

    private static void ensureMethod() {
        try {
            // The class and method are looked up only when a reference is unset or its target has
            // been collected.
            if (sClassType == null || sGetMethod == null || sClassType.get() == null || sGetMethod.get() == null) {
                sClassType = new WeakReference<>(Class.forName("android.os.SystemProperties"));
                sGetMethod = new WeakReference<>(sClassType.get().getDeclaredMethod("get", String.class));
                if (!sGetMethod.get().isAccessible()) {
                    sGetMethod.get().setAccessible(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Packs whatever is buffered, even an empty chain, into one item and queues it. buildProto
     * runs first so that BUFF_DATA is non-null inside chunckMsgBuffer.
     */
    public static void forceUpload(Context context) {
        synchronized (SystemMonitor.class) {
            if (GlobalDefine.DEBUG_CRASH_MONITOR) {
                Log.i("WH-CRASH", "=======强制上传crash log =====>");
            }
            SolidLogger.getInstance().with("WH-CRASH", "=======强制上传crash log =====>");
            buildProto();
            performOncePreUpload(context, chunckMsgBuffer(context, null, true));
        }
    }


    /**
     * 注入一个错误项,
     * 超过 LIMIT_FOR_BUFFER_MSG, 插入一个DataItem,并创建上传tasklet
     */
    public static void inject(Context context, String tag, long timeStamp) {
        synchronized (SystemMonitor.class) {
            if (context == null || TextUtils.isEmpty(tag)) {
                return;
            }
            if (GlobalDefine.DEBUG_CRASH_MONITOR) {
                Log.i("WH-CRASH", "====注入 crash =====>");
            }
            if (GlobalDefine.DEBUG_CRASH_MONITOR) {
                SolidLogger.getInstance().with("WH-CRASH", "====注入 错误 =====>");
            }
            DropBoxManager dropbox = (DropBoxManager) context.getSystemService(Context.DROPBOX_SERVICE);
            // getNextEntry returns the first entry strictly after the given time, so subtracting 1
            // ms keeps the entry stamped exactly at timeStamp. For example, time 5000 searches
            // after 4999.
            long dropboxStamp = timeStamp - 1;
            DropBoxManager.Entry entry = dropbox.getNextEntry(tag, dropboxStamp);
            if (entry != null) {
                // An entry with no text is skipped without touching the buffer.
                String message = entry.getText(MAX_LEN_LIMIT_SINGLE_MSG_TO_POST);
                if (TextUtils.isEmpty(message)) {
                    if (GlobalDefine.DEBUG_CRASH_MONITOR) {
                        Log.i("WH-CRASH", "====message 是空的长度 忽略这次注入=====>");
                    }
                    SolidLogger.getInstance().with("WH-CRASH", "====message 是空的长度 忽略这次注入=====>");
                    return;
                }
                buildProto();

                synchronized (JSON_LOCK) {
                    JSONArray buffer = BUFF_DATA.optJSONArray(JSON_KEY_CRASH_ARRAY);
                    if (buffer != null) {
                        JSONObject node = new JSONObject();
                        try {
                            node.put(JSON_KEY_CRASH_NODE, message);
                            buffer.put(node);
                        } catch (JSONException e) {
                        }
                        // A failed put is ignored, and the buffer is still checked for packing.
                        performOncePreUpload(context, chunckMsgBuffer(context, buffer, false));
                    }
                }
            }
        }
    }


    private static TaskManager sTaskManager = new TaskManager("hm-sys-crash-monitor");


    /**
     * 一个item缓存的task
     */
    private static void performOncePreUpload(final Context context, final DataItem item) {
        // A null item means the buffer has not reached the limit, so nothing is queued.
        if (item == null) {
            return;
        }
        Task task = new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation operation) {
                // The item is saved to the cache before the connection check, so it stays cached
                // when the watch is offline.
                item.setState(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST);
                DataCacher.getInstance(context).save(item);
                if (GlobalDefine.DEBUG_CRASH_MONITOR) {
                    Log.i("WH-CRASH", "====[生成一个item]=====>" + item.getIdentifier());
                }
                SolidLogger.getInstance().with("WH-CRASH", "====[生成一个item]=====>" + item.getIdentifier());
                boolean isPhoneOnline = false;
                // A value above zero in either setting counts as connected. Both settings default
                // to 0 when they are unset.
                if (Settings.System.getInt(context.getContentResolver(), "com.normezo.watch.extra.DEVICE_CONNECTION_STATUS", 0) > 0) {
                    isPhoneOnline = true;
                } else if (Settings.System.getInt(context.getContentResolver(), "com.normezo.watch.extra.conn.ctrl", 0) > 0) {
                    isPhoneOnline = true;
                }

                if (!isPhoneOnline) {
                    if (GlobalDefine.DEBUG_CRASH_MONITOR) {
                        Log.i("WH-CRASH", "====[不触发上传缓存]===== 因为'手表未连接'");
                    }
                    SolidLogger.getInstance().with("WH-CRASH", "====[不触发上传缓存]===== 因为'手表未连接'");
                    return null;
                }

                List items = DataCacher.getInstance(context).query(1);
                if (items != null) {
                    if (GlobalDefine.DEBUG_CRASH_MONITOR) {
                        Log.i("WH-CRASH", "====[目前缓存的总个数]===== " + items.size());
                    }
                    SolidLogger.getInstance().with("WH-CRASH", "====[目前缓存的总个数]===== " + items.size());
                    // Processing of cached requests starts only when the query returns more than
                    // one item.
                    if (items.size() > 1) {
                        if (GlobalDefine.DEBUG_CRASH_MONITOR) {
                            Log.i("WH-CRASH", "====[触发上传缓存]=====");
                        }
                        SolidLogger.getInstance().with("WH-CRASH", "====[触发上传缓存]=====");
                        HttpTransportManager.getInstance(context).tryProcessCachedRequestWhilePhoneAvalible(context);
                    }
                }
                return null;
            }
        };
        sTaskManager.next(task).execute();
    }
}
