package com.normezo.watch.ancsclient;

import android.content.Context;

import com.normezo.watch.notification.NotificationPoster;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Hands each notification fetched from the iPhone on to the watch's notification stream.
 */
public class AncsSender {

    private final Context mContext;

    /** Connects the poster to the stream at once: it drops what comes before it is connected. */
    public AncsSender(Context context) {
        mContext = context;
        NotificationPoster.getManager(context);
    }

    /**
     * @param uid  the notification's UID as the iPhone sent it (4 bytes, little endian)
     * @param date the ANCS date attribute, yyyyMMdd'T'HHmmSS; the time of arrival when absent
     */
    public void send(String appId, byte[] uid, String title, String message, String date) {
        // The time of arrival stands when the date is absent or does not parse.
        long when = System.currentTimeMillis();
        if (date != null && !date.isEmpty()) {
            try {
                // A new formatter on each call, since SimpleDateFormat is not thread-safe. The
                // date is read in the phone's default time zone.
                when = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).parse(date).getTime();
            } catch (ParseException e) {
                AncsLog.w("Bad date " + date);
            }
        }
        NotificationPoster.getManager(mContext).addNotification(appId, uid, title, message, when);
    }
}
