/*
 * Fills a URL by replacing every occurrence of a placeholder string with a token value; URLSeat
 * supplies placeholders made by wrapping a short code in fixed start and end markers, so they are
 * unlikely to clash with real URL text.
 */
package com.normezo.watch.transport.httpsupport.transporter.http;

import android.text.TextUtils;

/**
 * 完成一个URL
 */
public class URLCompleter {

    public static String fillWithTokenRelated(String url, String tokenProritery, String tokenKey) {
        // An empty URL or placeholder returns the URL unchanged; a null token removes the
        // placeholder. replace is literal, so the brackets are not treated as a pattern.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(tokenProritery)) {
            return url;
        }
        return url.replace(tokenProritery, tokenKey == null ? "" : tokenKey);
    }


    public static class URLSeat {

        private static final String PREFIX = "[=>..^$^S]";
        private static final String SUFFIX = "[E*$*..<=]";

        private static String WRAP(String raw) {
            return PREFIX + raw + SUFFIX;
        }

        public static final String USER_ID = WRAP("UID");

        public static final String PROVIDER = WRAP("PRD");

        public static final String TOKEN = WRAP("TK");

    }
}
