package com.normezo.watch.companion.ble.lostwarning;

import android.content.Context;

import com.normezo.watch.companion.R;
import com.normezo.watch.companion.event.DisconnectedEvent;
import com.normezo.watch.util.NotificationBuilder;
import com.normezo.watch.util.RxBus;

/**
 * Warns when the watch is lost: when the bound watch disconnects and the warning is switched on
 * (prefs "ble_lost_warning"), a notification says so.
 */
public class BleLostWarningManager {

    public static final int NOTIFICATION_ID = 4370;

    private static boolean initialized;

    public static synchronized void init(final Context context) {
        // A second call would add a second subscriber, and each DisconnectedEvent would notify
        // twice.
        if (initialized) {
            return;
        }
        initialized = true;
        RxBus.get().toObservable().ofType(DisconnectedEvent.class).subscribe(event -> {
            // Read at every event, so switching the warning counts at once; off by default.
            if (context.getSharedPreferences("ble_lost_warning", Context.MODE_PRIVATE).getBoolean("enabled", false)) {
                NotificationBuilder.createChannel(context, "lostWarning", "lostWarning");
                NotificationBuilder.notify(context, NOTIFICATION_ID, NotificationBuilder.buildNotification(context, "lostWarning",
                        context.getString(R.string.not_connected), event.address, R.drawable.ic_find_phone).build());
            }
        });
    }
}
