/*
 * Handles one broadcast intent as a task. A dropbox-entry-added broadcast whose tag is in the
 * listener's monitored set is passed with its timestamp to SystemMonitor.inject, and an
 * unmonitored tag is only logged. An upload-crash action triggers SystemMonitor.forceUpload.
 */
package com.normezo.watch.crashmonitor;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import clc.utils.debug.slog.SolidLogger;
import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.Task$RunningStatus;
import clc.utils.taskmanager.TaskOperation;

import com.normezo.watch.transport.httpsupport.GlobalDefine;

class DropboxListener$1 extends Task {
    final DropboxListener listener;
    final Intent intent;
    final Context context;

    /**
     * The intent and context are captured here so onExecute can read them when the task later
     * runs.
     */
    DropboxListener$1(DropboxListener listener, Task$RunningStatus status, Intent intent, Context context) {
        super(status);
        this.listener = listener;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public TaskOperation onExecute(TaskOperation lastOperation) {
        String action = this.intent.getAction();
        if (TextUtils.equals(action, "android.intent.action.DROPBOX_ENTRY_ADDED")) {
            String tag = this.intent.getStringExtra("tag");
            // Tags outside MONITOR_TAGS go to the system log only when the debug flag is set, but
            // always to SolidLogger.
            if (!DropboxListener.MONITOR_TAGS.contains(tag)) {
                if (GlobalDefine.DEBUG_CRASH_MONITOR) {
                    Log.i("WH-CRASH", "=======tag \u9519\u8bef=====> " + tag);
                }
                SolidLogger.getInstance().with("WH-CRASH", "=======tag \u9519\u8bef =====>" + tag);
            } else {
                // A missing time extra defaults to 0, which is still passed to inject.
                long time = this.intent.getLongExtra("time", 0);
                SystemMonitor.inject(this.context, tag, time);
            }
        } else if (TextUtils.equals(action, "com.normezo.watch.crashmonitor.UPLOAD_CRASH")) {
            SystemMonitor.forceUpload(this.context);
        }
        // Returns null on every path, including actions that match neither branch and are simply
        // ignored.
        return null;
    }
}
