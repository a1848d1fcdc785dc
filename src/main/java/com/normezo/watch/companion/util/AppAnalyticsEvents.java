package com.normezo.watch.companion.util;

/**
 * The analytics event ids of the app.
 */
public class AppAnalyticsEvents {

    /** The event of an assistant update of the given type. */
    public static String getEventIdByTypeId(int type) {
        return "Assistant_Update_" + type;
    }
}
