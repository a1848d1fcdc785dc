/*
 * Holds constants for the package format: the highest supported description version and the
 * mapping from item tag names to numeric item types.
 */
package com.normezo.watch.watchface.loader;

import java.util.HashMap;

public final class WfzConstants {

    /**
     * Maps item tag names to type codes 0 to 7. parseItemType returns -1 for any other name,
     * including null.
     */
    private static final HashMap<String, Integer> sItemTypeMap = new HashMap<String, Integer>(5);

    static {
        sItemTypeMap.put("background", 0);
        sItemTypeMap.put("graduation", 1);
        sItemTypeMap.put("timehand", 2);
        sItemTypeMap.put("datawidget", 3);
        sItemTypeMap.put("timedigital", 4);
        sItemTypeMap.put("statusbar", 5);
        sItemTypeMap.put("support26w", 6);
        sItemTypeMap.put("lowpower", 7);
    }

    /**
     * "1.5" against "1.6" gives a negative result from the second part, and "1.10" against "1.6"
     * is positive because "10" is longer. "1.6.1" against "1.6" matches on the shared parts, so
     * the extra part makes it larger.
     */
    private static int compareVersion(String first, String second) throws Exception {
        if (first != null && second != null) {
            String[] firstParts = first.split("\\.");
            String[] secondParts = second.split("\\.");
            int index = 0;

            // longer numeric part wins, then lexical order of equally long parts
            int result = 0;
            for(int min = Math.min(firstParts.length, secondParts.length); index < min && (result = firstParts[index].length() - secondParts[index].length()) == 0; ++index) {
                if((result = firstParts[index].compareTo(secondParts[index])) != 0) {
                    break;
                }
            }

            return result != 0?result:firstParts.length - secondParts.length;
        } else {
            throw new Exception("compareVersion error:illegal params.");
        }
    }

    /**
     * Accepts versions up to 1.6, so "1.5.2" passes while "1.10" and "1.6.1" fail. A null version
     * makes compareVersion throw, which yields false.
     */
    public static boolean isSupportVersion(String version) {
        boolean result = false;
        try {
            int compare = compareVersion(version, "1.6");
            if(compare <= 0){
                result = true;
            }
        } catch (Exception e) {
            //ignore
        }

        return result;
    }

    public static final int parseItemType(String item){
        int itemType = -1;
        Integer value = sItemTypeMap.get(item);
        if(value != null){
            itemType = value;
        }

        return itemType;
    }
}
