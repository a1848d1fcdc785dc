/*
 * Fills token-related values into URL templates whose slots are seat names wrapped in fixed
 * markers.
 */
package com.normezo.watch.wifitrans;

import android.text.TextUtils;

public class WURLCompleter {

    public static class URLSeat {
        private static final String PREFIX = "[=>..^$^S]";
        private static final String SUFFIX = "[E*$*..<=]";

        /**
         * WRAP("TK") gives PREFIX + "TK" + SUFFIX, and that full string is what
         * fillWithTokenRelated looks for.
         */
        private static String WRAP(String seat){
            return PREFIX + seat + SUFFIX;
        }

        public static final String PROVIDER = WRAP("PRD");
        public static final String TOKEN = WRAP("TK");
        public static final String USER_ID = WRAP("UID");

    }

    /**
     * An empty template or seat returns the template unchanged. A null value becomes "", which
     * removes the seat. String.replace matches literally, not as a regex, and replaces every
     * occurrence.
     */
    public static String fillWithTokenRelated(String urlTemplate, String seat, String toFill){
        if (TextUtils.isEmpty(urlTemplate) || TextUtils.isEmpty(seat)){
            return urlTemplate;
        }

        if (toFill == null){
            toFill = "";
        }

        String completedUrl = urlTemplate.replace(seat, toFill);
        return completedUrl;
    }
}
