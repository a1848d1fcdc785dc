package com.normezo.watch.connect;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the extra info that this phone sends to the watch in its device descriptor.
 */
public class ConnectionUtil {

    /**
     * A JSON object with one entry per hardware field named in the array (brand, manufacturer,
     * model, device, sdk, release); unknown names are left out.
     */
    public static String getPhoneExtraInfo(String[] hardwareInfo) {
        JSONObject json = new JSONObject();
        // A null array gives {}. Entries must be non-null, because a switch on a null String
        // throws NullPointerException.
        if (hardwareInfo != null) {
            for (String name : hardwareInfo) {
                String value = valueOf(name);
                if (value != null) {
                    try {
                        json.put(name, value);
                    } catch (JSONException ignore) {
                    }
                }
            }
        }
        return json.toString();
    }

    private static String valueOf(String name) {
        switch (name) {
            case "brand":
                return Build.BRAND;
            case "manufacturer":
                return Build.MANUFACTURER;
            case "model":
                return Build.MODEL;
            case "device":
                return Build.DEVICE;
            case "sdk":
                // The API level as decimal text, for example "28".
                return String.valueOf(Build.VERSION.SDK_INT);
            case "release":
                return Build.VERSION.RELEASE;
            default:
                return null;
        }
    }
}
