/*
 * Classifies the running device by reading the model system property and comparing it, ignoring
 * case, against fixed arrays of model codes. Each public check reads the property again through
 * the private helper and returns true on the first matching code, or false when none match.
 */
package com.normezo.watch.extendsapi;

import android.content.Context;
import android.os.SystemProperties;

public class ModelUtil {

    private static final String[] everestModels = { "A1609", "A1619", "A1602", "A1612", "A1801", "A1811" };

    private static final String[] everestModels_real = { "A1609", "A1619" };

    private static final String[] huangheModels_2 = { "A1602", "A1612" };

    private static final String[] qogirModels = { "A1801", "A1811" };

    /*
     * Get system properties
     */
    private static String getSystemProperty(Context context, String key) throws IllegalArgumentException {
        String ret;
        // The empty default means an unset property matches none of the listed codes, so each
        // check returns false.
        ret = SystemProperties.get(key, "");
        return ret;
    }

    public static boolean isModelHuanghe(Context context) {

        String curModel = getSystemProperty(context, "ro.build.normezo.model");
        for (String model : huangheModels_2) {
            if (model.equalsIgnoreCase(curModel)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isModelQogir() {
        // The helper never reads its context argument, so passing null here is enough.
        String curModel = getSystemProperty(null, "ro.build.normezo.model");
        for (String model : qogirModels) {
            if (model.equalsIgnoreCase(curModel)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRealModelEverest(Context context) {
        String curModel = getSystemProperty(context, "ro.build.normezo.model");
        for (String model : everestModels_real) {
            if (model.equalsIgnoreCase(curModel)) {
                return true;
            }
        }
        return false;
    }

}
