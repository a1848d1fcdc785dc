package com.normezo.watch.companion.device.config;

import android.content.Context;

import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The features each watch reports in the "config" object of its extra info, e.g.
 * {"LvMi":true,"Alarm":true}. save() keeps it in the Device (DeviceManager stores it with the
 * device), load() reads it into memory; support() answers from memory.
 */
public class FeatureConfigManager {

    private static final String TAG = "FeatureConfig";
    private static final FeatureConfigManager instance = new FeatureConfigManager();

    /**
     * Maps address to parsed config. A null value means loaded with no config or an unreadable
     * one, so support() does not load it again.
     */
    private final Map<String, JSONObject> loaded = new HashMap<>();

    public static FeatureConfigManager getManager() {
        return instance;
    }

    /** Sets the device's config; null clears it. */
    public void save(Device device, JSONObject config) {
        if (device == null) {
            return;
        }
        // The loaded map is not touched here; support() answers from the old config until load()
        // runs again.
        device.setFeatureConfig(config == null ? null : config.toString());
        Log.d(TAG, "Save : " + device.address() + ", " + config);
    }

    /** Loads the device's config; a device without one supports no feature. */
    public void load(Device device) {
        if (device == null) {
            return;
        }
        String json = device.getFeatureConfig();
        JSONObject config = null;
        if (json != null) {
            try {
                config = new JSONObject(json);
            } catch (JSONException e) {
                // Bad JSON counts as no config.
                Log.w(TAG, "Bad config : " + json);
            }
        }
        synchronized (loaded) {
            loaded.put(device.address(), config);
        }
    }

    public boolean support(Device device, String feature) {
        if (device == null) {
            return false;
        }
        JSONObject config;
        synchronized (loaded) {
            // containsKey, not get, so a null entry still counts as loaded. load() takes this same
            // lock again, which Java allows.
            if (!loaded.containsKey(device.address())) {
                load(device);
            }
            config = loaded.get(device.address());
        }
        // A missing feature reads as unsupported.
        return config != null && config.optBoolean(feature, false);
    }

    public boolean support(Context context, String feature) {
        return support(DeviceManager.getManager(context).getCurrentDevice(), feature);
    }
}
