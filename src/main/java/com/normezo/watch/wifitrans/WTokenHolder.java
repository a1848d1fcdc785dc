/*
 * Keeps one process-wide copy of the access token, uid and provider, loaded from the private
 * "common" shared preferences. getHolder creates the instance lazily under the class lock.
 * updateTokenHolder queues a worker-thread task that calls update. Until that task runs, the
 * getters return null, and they read the fields without locking.
 */
package com.normezo.watch.wifitrans;

import android.content.Context;
import android.content.SharedPreferences;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;
import clc.utils.taskmanager.TaskOperation;

/**
 * @Description Token相关信息
 */
public class WTokenHolder {

    private String accessToken;
    private String uid;

    private String provider;

    private static WTokenHolder sInstance = null;


    private static TaskManager sTaskManager = new TaskManager();

    public static WTokenHolder getHolder() {
        synchronized (WTokenHolder.class) {
            if (sInstance == null) {
                sInstance = new WTokenHolder();
            }
            return sInstance;
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getProvider() {
        return provider;
    }

    public String getUid() {
        return uid;
    }


    public void update(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("common", Context.MODE_PRIVATE);
        // Missing keys give "", so after update the getters return empty strings, not null.
        accessToken = sharedPreferences.getString("t", "");
        provider = sharedPreferences.getString("p", "");
        uid = sharedPreferences.getString("u", "");
    }

    public void updateTokenHolder(final Context context) {
        // The task updates the singleton from getHolder, not necessarily this instance, and it
        // runs on a worker thread through the shared TaskManager.
        Task task = new Task(Task.RunningStatus.WORK_THREAD) {
            @Override
            public TaskOperation onExecute(TaskOperation last) {
                WTokenHolder.getHolder().update(context);
                return null;
            }
        };
        sTaskManager.next(task).execute();
    }

}
