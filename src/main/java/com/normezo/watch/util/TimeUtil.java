package com.normezo.watch.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting.
 */
public class TimeUtil {

    public static String formatDateTime(long time) {
        return formatDateTime(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateTime(long time, String pattern) {
        // Formats in the device's time zone and locale. A new formatter is made per call, since
        // SimpleDateFormat must not be shared across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
