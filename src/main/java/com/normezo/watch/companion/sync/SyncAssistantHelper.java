package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.assistant.dataexchange.WatchExchange;

/**
 * Syncs the assistant's data (events, alarms, updates, pins) with the watch.
 */
public class SyncAssistantHelper extends BaseSyncHelper {

    public static SyncAssistantHelper get(Context context) {
        // No transporter is passed, so one set earlier by another caller is kept.
        return (SyncAssistantHelper) getInstance(context, null, SyncAssistantHelper.class);
    }

    @Override
    protected boolean onStart() {
        // The result is WatchExchange's own. An exception goes through onError().
        return WatchExchange.syncAll();
    }
}
