package com.normezo.watch.companion.sport;

import android.content.Context;

import com.normezo.watch.companion.R;
import com.normezo.watch.util.NotificationBuilder;

/**
 * Notifications about sport data.
 */
public class SportNotificationUtil {

    public static final int NOTIFICATION_ID = 4371;

    /** Tells the user that new sport records came from the watch. */
    public static void onSportSyncSuccess(Context context) {
        // The channel is created before every notify, so it exists even on first use.
        NotificationBuilder.createChannel(context, "sport", "sport", false, false);
        // The fixed id makes a newer sync replace the earlier notification instead of stacking.
        NotificationBuilder.notify(context, NOTIFICATION_ID, NotificationBuilder.buildNotification(context, "sport",
                context.getString(R.string.sport_synced_title), context.getString(R.string.sport_synced_text), R.drawable.ic_find_phone).build());
    }
}
