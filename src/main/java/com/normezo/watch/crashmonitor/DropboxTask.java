/*
 * Handles one broadcast by its action. A DropBox entry-added broadcast with a whitelisted tag is
 * passed to SystemMonitor.inject with the entry's tag and time. ACTION_UPLOAD_CRASH calls
 * SystemMonitor.forceUpload. Any other action does nothing, and every path returns null.
 */
package com.normezo.watch.crashmonitor;

import android.content.Context;
import android.content.Intent;
import android.os.DropBoxManager;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.GlobalDefine;

/**
 * 线程控制,串行处理,这样防止阻塞消息循环
 */
class DropboxTask extends Task {
    final DropboxListener listener;
    final Context context;

    final Intent intent;

    DropboxTask(DropboxListener listener, RunningStatus runningStatus, Intent intent, Context context) {
        super(runningStatus);
        this.listener = listener;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public TaskOperation onExecute(TaskOperation operation) {

        final String action = intent.getAction();
        // TextUtils.equals accepts a null action, which matches neither branch and falls through
        // to the final return.
        if (TextUtils.equals(action, DropBoxManager.ACTION_DROPBOX_ENTRY_ADDED)) {
            final String tag = intent.getStringExtra(DropBoxManager.EXTRA_TAG);
            /**
             * sm->dropbox的 tag
             * system_app_crash app 应用的
             * system_app_wtf 疑问异常
             * system_app_anr 无响应异常
             * system_app_native_crash native错误
             *
             * data_app_anr 后台应用无响应异常(不收集)
             * data_app_crash  后台应用异常
             * data_app_wtf  后台应用wtf
             * data_app_notresponding 后台应用无响应(不收集)
             * data_app_native_crash 后台应用native_crash(不收集)
             *
             * kernel_message 系统的错误消息
             * data_app_strictmode 应用严例模式
             */
            if (!DropboxListener.MONITOR_TAGS.contains(tag)) {
                // A missing tag extra gives null, which the whitelist does not contain, so that
                // broadcast is also rejected here.
                if (GlobalDefine.DEBUG_CRASH_MONITOR) {
                    Log.i("WH-CRASH", "=======tag 错误=====> " + tag);
                }
                SolidLogger.getInstance().with("WH-CRASH", "=======tag 错误 =====>" + tag);
                return null;
            }
            /**
             * 发生时间 自从1970-01-01经历的一毫秒数.
             * 既unix时间戳的一毫秒版本
             */
            final long time = intent.getLongExtra(DropBoxManager.EXTRA_TIME, 0);
            // The time extra defaults to 0 when absent. inject then asks DropBox for the first
            // entry of this tag after time minus one, which for 0 is the earliest entry kept under
            // that tag.
            SystemMonitor.inject(context, tag, time);
        } else if (TextUtils.equals(action, DropboxListener.ACTION_UPLOAD_CRASH)) {
            SystemMonitor.forceUpload(context);
            return null;
        }
        return null;
    }
}
