package com.normezo.watch.util;

import java.util.Arrays;
import java.util.Collection;

/**
 * Small helpers for arrays and collections used by the data-exchange actions and the companion.
 */
public class ArraysUtil {

    /**
     * Joins the items with the separator, each one wrapped in prefix and suffix (null means none).
     * A null or empty array gives null.
     */
    public static String join(Object[] items, String prefix, String suffix, String separator) {
        if (items == null || items.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            // The separator goes only between items, never before the first: ["a","b"] with prefix
            // and suffix "'" and separator "," gives "'a','b'".
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            if (prefix != null) {
                sb.append(prefix);
            }
            // A null item is written as "null".
            sb.append(items[i]);
            if (suffix != null) {
                sb.append(suffix);
            }
        }
        return sb.toString();
    }

    /**
     * A null array gives the string "null", not null.
     */
    public static String toString(Object[] items) {
        return Arrays.toString(items);
    }

    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }
}
