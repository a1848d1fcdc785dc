/*
 * Translates between DataBundle entries keyed by long key_* names and a compact JSON object that
 * uses one-letter keys. When writing, the static dataKey table gives the short name for each long
 * key. When reading, getDataBundleByJson looks up the same letters and stores each value with a
 * fixed type.
 */
package com.normezo.watch.utils;

import com.normezo.watch.transport.DataBundle;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpTransforDataUtils {
    private static final String TAG = "ble_tag " + HttpTransforDataUtils.class.getName();

    public static final String KEY_EXTRA_HEADER = "key_header";
    public static final String KEY_CODE = "key_code";

    private static final String KEY_EXTRA = "key_extra";
    private static final String KEY_OWNER = "key_owner";
    private static final String KEY_ACTION = "key_action";
    private static final String KEY_URL = "key_url";
    private static final String KEY_IDENTIFIER = "key_id";
    private static final String KEY_DATA = "key_data";
    private static final String KEY_FLAGS = "key_flags";
    private static final String KEY_TIMEOUT = "key_timeout";
    private static final String KEY_STATE = "key_state";
    private static final String KEY_METHOD = "key_method";

    /**
     * Maps each long bundle key to its one-letter JSON key. KEY_EXTRA_HEADER has no entry, so it
     * never gets a short form.
     */
    private static HashMap<String, String> dataKey = new HashMap<String, String>();

    static {

        dataKey.put(KEY_OWNER, "O");
        dataKey.put(KEY_ACTION, "A");
        dataKey.put(KEY_URL, "U");
        dataKey.put(KEY_IDENTIFIER, "I");
        dataKey.put(KEY_DATA, "D");
        dataKey.put(KEY_FLAGS, "F");
        dataKey.put(KEY_TIMEOUT, "T");
        dataKey.put(KEY_CODE, "C");
        dataKey.put(KEY_STATE, "S");
        dataKey.put(KEY_METHOD, "M");

        dataKey.put(KEY_EXTRA, "E");

    }

    /**
     * Always returns a bundle. Null input gives an empty one, and so does text that is not a JSON
     * object, because the parse fails before any put. Absent fields still get entries with default
     * values, an empty string or zero: for {"F":3} the bundle holds key_flags 3, key_timeout 0 and
     * an empty key_owner.
     */
    public static DataBundle getDataBundleByJson(String jsonString) {
        DataBundle dataBundle = new DataBundle();
        if (jsonString != null) {
            JSONObject json = null;
            try {
                json = new JSONObject(jsonString);

                dataBundle.putString(KEY_OWNER, json.optString("O"));
                dataBundle.putString(KEY_ACTION, json.optString("A"));
                dataBundle.putString(KEY_URL, json.optString("U"));
                dataBundle.putString(KEY_IDENTIFIER, json.optString("I"));
                dataBundle.putString(KEY_DATA, json.optString("D"));

                // Flags, code and state are read as int and timeout as long; a non-numeric value
                // in any of these becomes 0.
                dataBundle.putInt(KEY_FLAGS, json.optInt("F"));

                dataBundle.putLong(KEY_TIMEOUT, json.optLong("T"));
                dataBundle.putInt(KEY_CODE, json.optInt("C"));
                dataBundle.putInt(KEY_STATE, json.optInt("S"));

                String mMethod = json.optString("M");
                dataBundle.putString(KEY_METHOD, mMethod);

                String dExtra = json.optString("E");
                dataBundle.putString(KEY_EXTRA, dExtra);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return dataBundle;
    }


    public static String getSimpleKeyByKey(String key) {
        if (key != null) {
            return dataKey.get(key);
        }
        return null;
    }
}
