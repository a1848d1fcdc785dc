package com.normezo.watch.companion.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normezo.watch.companion.CompanionApplication;
import com.normezo.watch.companion.sync.throttle.SyncThrottler;
import com.normezo.watch.companion.sync.throttle.bean.SyncTag;

/**
 * When the phone's time or time zone is changed, the time is synced to the watch.
 */
public class TimeChangeReceiver extends BroadcastReceiver {

    public TimeChangeReceiver(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The tag records when and why this sync was asked for.
        SyncTag tag = new SyncTag(SyncThrottler.SYNC_SYSTEM_TIME, System.currentTimeMillis(), SyncThrottler.FROM_TIME_CHANGED);
        // The intent's action is not checked, so every broadcast this receiver gets triggers the
        // same sync.
        CompanionApplication.get().syncSystemTimeWithRetry(tag);
    }
}
