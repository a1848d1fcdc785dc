/*
 * Keeps a running byte count per channel key in a private SharedPreferences file, adding the
 * combined length of the byte arrays given to the upload or download method on a TaskManager
 * worker thread. While the handler exists, each append pushes back a main-looper print 2300 ms
 * later, so a burst of appends yields one log pass over all channels, which also reports each
 * total to the listener with append 0. A daily alarm for 23:59:59 repeating every 24 hours sends
 * CLEAR_ACTION; its receiver reports every total with append -2, wipes the file and re-arms the
 * alarm. release unregisters the receiver, wipes the counters and drops the handler.
 */
package com.normezo.watch.transport.httpsupport.transporter.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.AlarmDriver;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实现流量统计
 */
public class TrafficStasis {

    public static final String TAG = "Traffic";


    /**
     * 清除流量数据的广播
     */
    public static final String CLEAR_ACTION = "clear_traffic_data";
    /**
     * Holds one long per channel key; every count here is read from and written to this file.
     */
    private static final String PREF_FILE = "traffic_stat.xml";

    /**
     * Copy of the file's entries loaded at construction and cleared on release; the append and log
     * methods read the file itself rather than this map.
     */
    private ConcurrentHashMap<String, Long> cacheMap;
    private Context mContext;
    private TaskManager taskManager = new TaskManager("task-of-traffic-print");

    private BroadcastReceiver mTimingReset;

    private static TrafficStasis sInstance;
    /**
     * Static, set by the constructor and set to null by release; the append methods check it
     * before posting, so after release no print is scheduled.
     */
    private static Handler mHandler;
    private OnTrafficListener onTrafficListener;


    public interface OnTrafficListener {

        void onTrafficExtract(String channel, long current, long append);
    }

    /**
     * The class lock ensures only one instance is built; the context from the first call is kept
     * and contexts passed later are ignored.
     */
    public static TrafficStasis getInstance(Context mContext) {
        synchronized (TrafficStasis.class) {
            if (sInstance == null) {
                sInstance = new TrafficStasis(mContext);
            }
            return sInstance;
        }
    }

    private TrafficStasis(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        initAll();
        initTiming(mContext);
    }

    private void initAll() {
        if (cacheMap == null) {
            cacheMap = new ConcurrentHashMap<String, Long>();
        } else {
            cacheMap.clear();
        }
        SharedPreferences sp = mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        // The cast holds because only putLong writes to this file here.
        Map<String, Long> savedMap = (Map<String, Long>) sp.getAll();
        Set<String> needToWriteCacheK = savedMap.keySet();
        for (String key : needToWriteCacheK) {
            cacheMap.put(key, savedMap.get(key));
        }
    }

    private void initTiming(Context context) {

        // 定时清除数据
        // 把每天23:59:59当成一个标示点 24小时重复一次
        // 1天 等于 86400秒 也就是 86400 000 ms
        AlarmDriver.inject(context, 0, 23, 59, 59, 24 * 60 * 60 * 1000, new Intent(CLEAR_ACTION), 0);

        // On a repeat call the existing receiver is unregistered before the register call below,
        // so it is not registered twice; the exception thrown when it was never registered is
        // swallowed.
        if (mTimingReset != null) {
            try {
                context.unregisterReceiver(mTimingReset);
            } catch (Exception e) {
                // 未注册时忽略
            }
        } else {
            mTimingReset = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Totals are reported before resetAll wipes them, so the listener sees the
                    // last values of the day; append -2 marks this end-of-day report.
                    if (null != onTrafficListener) {
                        SolidLogger.getInstance().with2(TAG, "=======ClEAR--FOR--TIMING---======");
                        SharedPreferences sp = mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
                        Set<String> needPrintK = sp.getAll().keySet();
                        for (String key : needPrintK) {
                            onTrafficListener.onTrafficExtract(key, sp.getLong(key, -1), -2);
                        }
                    }
                    resetAll();
                    // Arms the alarm again with the received intent so the reset keeps recurring.
                    AlarmDriver.inject(context, 0, 23, 59, 59, 24 * 60 * 60 * 1000, intent, 0);
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(CLEAR_ACTION);
        context.registerReceiver(mTimingReset, filter);
    }

    /**
     * 统计下载流量信息
     */
    public synchronized void appendChannelDownload(final String key, byte[]... bytes) {

        // Null arrays and null elements add nothing; arrays of 100 and 24 bytes give a sum of 124.
        long sum = 0;
        try {
            if (null != bytes) {
                for (byte[] aByte : bytes) {
                    if (null != aByte) {
                        sum += aByte.length;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long finalSum = sum;
        // Runs on the worker thread; key and finalSum are captured because the lambda-like inner
        // class needs effectively final values.
        Task task = new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation taskOperation) {
                SharedPreferences sp = mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
                // -1 marks a key not yet stored, so the first write stores the sum alone; with
                // 1000 stored and 124 added the new value is 1124.
                long origin = sp.getLong(key, -1);
                if (origin == -1) {
                    sp.edit().putLong(key, finalSum).commit();
                } else {
                    sp.edit().putLong(key, origin + finalSum).commit();
                }
                SolidLogger.getInstance().with2(TAG, "<<< download Channel ["+key+"] will increase from : " + format(origin) + " to : " +
                        format(origin + finalSum) + " by: " +
                        format(finalSum));
                return null;
            }
        };
        // Queued on the single task manager, which serialises these writes with the print task.
        taskManager.next(task).execute();
        //打印
        if (null != mHandler) {
            // Removing the pending print before posting again means appends less than 2300 ms
            // apart keep delaying one print until they stop.
            mHandler.removeCallbacks(taskToPrint);
            mHandler.postDelayed(taskToPrint, 2300);
        }
    }

    /**
     * 统计上传流量数据
     */
    public synchronized void appendChannelUpload(final String key, byte[]... bytes) {

        // Same flow as the download method, except the hand-off to the task manager is wrapped so
        // a failure there is only printed.
        final long sum;
        long tempSum = 0;
        try {
            if (null != bytes) {
                for (byte[] aByte : bytes) {
                    if (null != aByte) {
                        tempSum += aByte.length;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sum = tempSum;


        Task task = new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation taskOperation) {

                SharedPreferences sp = mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
                long origin = sp.getLong(key, -1);
                if (origin == -1) {
                    sp.edit().putLong(key, sum).commit();
                } else {
                    sp.edit().putLong(key, origin + sum).commit();
                }
                SolidLogger.getInstance().with2(TAG, ">>> upload Channel ["+key+"] will increase from : " + format(origin) + " to : " +
                        format(origin + sum) + " by: " + format(sum));
                return null;
            }
        };
        try {
            taskManager.next(task).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //打印
        if (null != mHandler) {
            mHandler.removeCallbacks(taskToPrint);
            mHandler.postDelayed(taskToPrint, 2300);
        }
    }

    /**
     * One shared task instance, queued again for every print.
     */
    private Task task = new Task(Task.RunningStatus.WORK_THREAD) {
        @Override
        public TaskOperation onExecute(TaskOperation taskOperation) {
            logAllChannels();
            return null;
        }
    };

    /**
     * Posted on the main looper, it only hands the print task to the worker so the file is read
     * off the main thread.
     */
    private Runnable taskToPrint = new Runnable() {
        @Override
        public void run() {
            taskManager.next(task).execute();
        }
    };

    /**
     * 打印所有通道流量信息
     */
    public synchronized void logAllChannels() {
        SharedPreferences sp = mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        Map<String, Long> savedMap = (Map<String, Long>) sp.getAll();
        SolidLogger.getInstance().with2(TAG, "--- print all now --- " + "start\n");
        Set<String> needPrintK = savedMap.keySet();
        for (String key : needPrintK) {
            SolidLogger.getInstance().with2(TAG, "--- [" + key + "] ------------" + " now at : \t" + format(sp.getLong(key, -1)));
            if (null != onTrafficListener) {
                // append 0 marks a routine report, as opposed to the -2 end-of-day report.
                onTrafficListener.onTrafficExtract(key, sp.getLong(key, -1), 0);
            }
        }
        SolidLogger.getInstance().with2(TAG, "--- print all now --- " + "end\n");
    }


    /**
     * 格式化大小 - 格式化为KB
     *
     * @param size pure byte size
     * @return The pure format string
     */
    public static String format(long size) {
        // 512 bytes gives 0.5, which "#.00" renders as ".50", so the leading "0" is added to give
        // "0.50 KB"; 2048 bytes gives "2.00 KB".
        DecimalFormat df = new DecimalFormat("#.00");
        float num = (float) size / 1024F;
        return (num < 1.0F ? "0" : "") + df.format(num) + " KB";
    }

    /**
     * 打印出某一个分类的流量统计
     */
    public synchronized void logChannelCurrStatistic(String key) {
        SharedPreferences sp = mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        // A key with no stored value is shown as format(-1).
        SolidLogger.getInstance().with2(TAG, "-- Channel [" + key + "] ------------" + " now at : \t" + format(sp.getLong(key, -1)));
    }

    /**
     * 释放
     */
    public synchronized void release() {
        if (mTimingReset != null) {
            try {
                mContext.unregisterReceiver(mTimingReset);
            } catch (Exception e) {
                // 未注册时忽略
            }
            mTimingReset = null;
        }
        // Wipes all stored counters as well as stopping the timed reset.
        resetAll();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (cacheMap != null) {
            cacheMap.clear();
        }
    }

    public synchronized void resetAll() {
        // commit writes synchronously, so callers see an empty file once this returns.
        mContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public void setTrafficListener(OnTrafficListener onTrafficListener){
        this.onTrafficListener = onTrafficListener;
    }
}
