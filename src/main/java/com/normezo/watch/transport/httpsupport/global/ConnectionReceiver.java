package com.normezo.watch.transport.httpsupport.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import clc.utils.debug.slog.SolidLogger;

import com.normezo.watch.transport.httpsupport.cacher.DataCacher;

/**
 * Starts the http-support sync when the watch-phone channel comes up (BltTransporter's
 * WATCH_CONNED_4_COMPANION), when the collect alarm fires and when the host asks for a sync: every
 * cached request and response of this side is passed on (GlobalDataSyncKicker, for the watch or the
 * phone role). When a device is being unbound, its cached items are dropped.
 */
public class ConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        SolidLogger.getInstance().with("WH-BLT", "ConnectionReceiver : " + action);
        // The unbind action only clears this side's cache and returns, so no sync is started for a
        // device that is going away.
        if ("com.normezo.watch.companion.action.UnbindDeviceStart".equals(action)) {
            DataCacher.getInstance(context).deleteAll();
            return;
        }
        // Every other action, including unknown ones, starts a sync of all cached items.
        GlobalDataSyncKicker.getInstance().kick(context, GlobalDataSyncKicker.KICK_CODE_OF_ALL);
    }
}
