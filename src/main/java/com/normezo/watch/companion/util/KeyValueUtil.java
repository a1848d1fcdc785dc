package com.normezo.watch.companion.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a flat JSON object into key-value strings.
 */
public class KeyValueUtil {

    /** Each member of the JSON object as text; empty or bad JSON gives an empty map. */
    public static Map<String, String> toKeyValues(String json) {
        // Insertion order follows the order of keys() in the JSON object.
        Map<String, String> values = new LinkedHashMap<>();
        if (TextUtils.isEmpty(json)) {
            return values;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives numbers and booleans as text, and nested objects or arrays as
                // their JSON text.
                values.put(key, object.optString(key));
            }
        } catch (JSONException ignore) {
        }
        return values;
    }
}
