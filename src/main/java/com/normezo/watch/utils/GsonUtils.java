/*
 * Converts between the compact JSON text carried over BLE and TransportDataItem objects. Incoming
 * text is parsed by Gson into a BLEDataItem, whose module, action and data fields are unpacked.
 * Its data field is expanded into a DataBundle by HttpTransforDataUtils.getDataBundleByJson.
 * Outgoing items take the reverse path: bundle keys are shortened through
 * HttpTransforDataUtils.getSimpleKeyByKey before the same shared Gson instance serializes the
 * result.
 */
package com.normezo.watch.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.normezo.watch.ble.model.BLEDataItem;
import com.normezo.watch.ble.parse.BLESupportModuleName;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    private static final String TAG = "ble_lib " + GsonUtils.class.getName();

    private static Gson gson = new Gson();

    /**
     * Only String, Boolean and Double values are copied into the bundle; a value of any other
     * type, or null, is not stored.
     */
    public static void addDataBundle(DataBundle dataBundle, String key, Object value) {
        if (value instanceof String) {
            dataBundle.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            dataBundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            dataBundle.putDouble(key, (Double) value);
        }
    }

    private static final boolean isNotEmpty(String str) {

        if (str != null && !"".equals(str)) {
            return true;
        }

        return false;
    }

    /**
     * Returns null when the text is not valid JSON, when Gson yields no object, or when neither
     * the numeric data type nor the item's own module field gives a module name.
     */
    public static TransportDataItem jsonToTransportDataItem(int dataType, String jString) {

        BLEDataItem temp = null;
        try {
            temp = gson.fromJson(jString, BLEDataItem.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
        if (temp == null) {
            return null;
        }

        // A known dataType takes precedence; the module name carried inside the JSON is used only
        // when this lookup gives null or an empty string.
        String supportModuleName = BLESupportModuleName.getSupportModuleName(dataType);

        String moduleName = supportModuleName;
        if ((moduleName == null) || "".equals(moduleName)) {
            Log.i(TAG, "jsonToTransportDataItem: the dataType: " + dataType + " not support, try to get custom ModuleName");

            moduleName = temp.getM();
            if ((moduleName == null) || "".equals(moduleName)) {
                Log.i(TAG, "jsonToTransportDataItem: no custom ModuleName found, return null.");
                return null;
            }
        }

        TransportDataItem transportDataItem = new TransportDataItem(moduleName);

        String action = temp.getA();
        if (isNotEmpty(action)) {
            Log.i(TAG, "jsonToTransportDataItem: Action found: " + action);
            transportDataItem.addAction(action);
        } else {
            Log.i(TAG, "jsonToTransportDataItem: no Action found.");
        }

        String dataJsonObject = temp.getD();
        Log.i(TAG, "jsonToTransportDataItem: ");
        // A missing data field yields an empty bundle rather than null, so setData always receives
        // a bundle.
        DataBundle dataBundle = HttpTransforDataUtils.getDataBundleByJson(dataJsonObject);
        transportDataItem.setData(dataBundle);

        return transportDataItem;
    }

    public static void printDataBundle(DataBundle dataBundle) {
        Set<String> dataSet = dataBundle.keySet();
        for (String key : dataSet) {
            Object value = dataBundle.get(key);
        }
    }

    public static String transportDataItemToString(TransportDataItem transportDataItem) {


        String action = transportDataItem.getAction();
        String moduleName = transportDataItem.getModuleName();
        DataBundle data = transportDataItem.getData();

        BLEDataItem temp = new BLEDataItem();
        // A known module is written as a numeric type and any other module by name, which mirrors
        // the two lookups in jsonToTransportDataItem.
        int supportDataType = BLESupportModuleName.getSupportDataType(moduleName);
        if (supportDataType > 0) {
            temp.setT(supportDataType);
        } else {
            temp.setM(moduleName);
        }

        temp.setA(action);

        JSONObject childObj = new JSONObject();
        Set<String> keys = data.keySet();
        for (String key : keys) {
            Object value = data.get(key);

            // Keys with no short form are left out of the output: key_flags becomes F, while
            // key_header has no mapping and is dropped.
            String simpleKeyByKey = HttpTransforDataUtils.getSimpleKeyByKey(key);
            if (simpleKeyByKey != null) {
                try {
                    childObj.put(simpleKeyByKey, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        temp.setD(childObj.toString());

        String jString = gson.toJson(temp);

        return jString;
    }
}
