/*
 * Receives broadcasts and, only when crash reporting is switched on, wraps each intent in a
 * DropboxTask that runs on a work thread, keeping the receiver's callback short. MONITOR_TAGS is
 * the whitelist that DropboxTask checks before it passes a DropBox entry on to SystemMonitor.
 */
package com.normezo.watch.crashmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

import com.normezo.watch.transport.httpsupport.GlobalDefine;

import java.util.HashSet;

/**
 * DropBox 消息接收广播的入口.
 * 默认关闭
 */
public class DropboxListener extends BroadcastReceiver {
    /**
     * 特殊处理action
     */
    public static final String ACTION_UPLOAD_CRASH = "com.normezo.watch.crashmonitor.UPLOAD_CRASH";

    /**
     * 监听的白名单
     */
    static final HashSet<String> MONITOR_TAGS = new HashSet<>();

    static {
        // Only app crash tags from the system and data sides are kept. Other tags, such as anr,
        // wtf or native_crash, are rejected in DropboxTask.
        MONITOR_TAGS.add("system_app_crash");
        MONITOR_TAGS.add("data_app_crash");
    }

    private TaskManager mTaskManagerForCrashData;


    /**
     * 默认不启用功能
     */
    private static final boolean REPORT_CRASH = false;

    /**
     *
     * 接收 Dropbox 的消息来做 crash log 收集
     * 消息包含:
     * tag : crash tag
     * time: 崩溃时间戳
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        SolidLogger.withContext(context);
        if (GlobalDefine.DEBUG_CRASH_MONITOR) {
            Log.i("WH-CRASH", "=======收到dropbox 消息=====>");
        }
        SolidLogger.getInstance().with("WH-CRASH", "=======收到dropbox 消息 =====>");
        // REPORT_CRASH is a compile-time false, so as written every broadcast only logs and
        // returns. A task is queued only when the flag is true and a task manager is present.
        if (REPORT_CRASH) {
            DropboxTask task = new DropboxTask(this,
                    Task.RunningStatus.WORK_THREAD,
                    intent,
                    context);
            if (mTaskManagerForCrashData != null) {
                mTaskManagerForCrashData.next(task).execute();
            }
        } else {
            if (GlobalDefine.DEBUG_CRASH_MONITOR) {
                Log.i("WH-CRASH", "=======CRASH 当前no care=====>");
            }
            SolidLogger.getInstance().with("WH-CRASH", "=======CRASH 当前no care=====>");
        }
    }
}
