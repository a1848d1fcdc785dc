package com.normezo.watch.extendsapi;

import android.content.Context;
import android.os.SystemProperties;

public class ModelUtil {
    /**
     * Model codes are compared case-insensitively against ro.build.normezo.model.
     */
    private static final String[] everestModels = {"A1609", "A1619", "A1602", "A1612"};
    private static final String[] everestModels_real = {"A1609", "A1619"}; //consist with ro.build.normezo.model
    private static final String[] huangheModels_2 = {"A1602", "A1612"}; //consist with ro.build.normezo.model

    /**
     * Gets the value of the given system property, or an empty string if it is not set.
     */
    private static String getSystemProperty(Context context, String key) throws IllegalArgumentException {
        // An unset property yields an empty string, which matches no model, so both checks return
        // false.
        return SystemProperties.get(key, "");
    }



    /**
     * True only when the model property equals one of the huangheModels_2 codes.
     */
    public static boolean isModelHuanghe(Context context) {
        String value = getSystemProperty(context,"ro.build.normezo.model");
        boolean isEverestModel = false;
        for (String item : huangheModels_2) {
            if (item.equalsIgnoreCase(value)) {
                isEverestModel = true;
                break;
            }
        }
        return isEverestModel;
    }

    /**
     * Checks only the everestModels_real subset, not everestModels.
     */
    public static boolean isRealModelEverest(Context context) {
        String value = getSystemProperty(context,"ro.build.normezo.model");
        boolean isEverestModel = false;
        for (String item : everestModels_real) {
            if (item.equalsIgnoreCase(value)) {
                isEverestModel = true;
                break;
            }
        }
        return isEverestModel;
    }

}
