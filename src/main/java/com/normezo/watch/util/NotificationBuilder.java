package com.normezo.watch.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification channels and builders of the companion app.
 */
public class NotificationBuilder {

    public static void createChannel(Context context, String id, String name) {
        createChannel(context, id, name, true, true);
    }

    public static void createChannel(Context context, String id, String name, boolean sound, boolean vibrate) {
        // Channels exist only from Android 8.0. Below that this method does nothing.
        if (!DeviceCompatibility.isO()) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(id, name,
                sound ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_LOW);
        if (!sound) {
            channel.setSound(null, null);
        }
        channel.enableVibration(vibrate);
        // Creating a channel with an existing id does not change its importance or sound
        // afterwards. Only the name is updated.
        manager(context).createNotificationChannel(channel);
    }

    public static Notification.Builder buildNotification(Context context, String channelId, String title, String text, int smallIcon) {
        Notification.Builder builder = DeviceCompatibility.isO()
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        return builder.setContentTitle(title).setContentText(text).setSmallIcon(smallIcon).setAutoCancel(true);
    }

    public static void notify(Context context, int id, Notification notification) {
        // Notifying again with the same id replaces the one already shown.
        manager(context).notify(id, notification);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
