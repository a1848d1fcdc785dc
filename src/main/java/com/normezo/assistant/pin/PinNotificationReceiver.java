package com.normezo.assistant.pin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.normezo.assistant.bean.Update;
import com.normezo.assistant.updates.UpdatesObservable;

/**
 * Receives the pins that apps send (action com.normezo.assistant.action.PIN, extras type, title,
 * content, start, end, id) and passes each on as an assistant update.
 */
public class PinNotificationReceiver extends BroadcastReceiver {

    public static final String ACTION_PIN = "com.normezo.assistant.action.PIN";

    public static void register(Context context) {
        // Registered on the application context, so it lives with the process, not with the
        // caller.
        context.getApplicationContext().registerReceiver(new PinNotificationReceiver(), new IntentFilter(ACTION_PIN));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Update update = new Update();
        // Absent extras default to a note that starts now and has end time 0.
        update.type = intent.getIntExtra("type", Update.TYPE_NOTE);
        update.typeKey = intent.getStringExtra("title");
        update.data = intent.getStringExtra("content");
        update.startTime = intent.getLongExtra("start", System.currentTimeMillis());
        update.endTime = intent.getLongExtra("end", 0L);
        // A pin without id gets a null sync id, which UpdatesManager.save never replaces.
        update.syncId = intent.getStringExtra("id");
        update.syncState = 1;
        UpdatesObservable.post(update);
    }
}
