package com.normezo.watch.companion.jsbridge;

import android.content.Context;

import com.normezo.midong.webview.JsBridgeDelegate;
import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the app's web pages: "getDevice" gives the current watch's model and ROM.
 */
public class JsBridgeCallback implements JsBridgeDelegate.Callback {

    private final Context context;

    public JsBridgeCallback(Context context) {
        this.context = context;
    }

    @Override
    public String onCall(String method, String params) {
        // An unknown method, no current device or a JSON failure all answer with a JSON object
        // string, "{}" when nothing was put, and never with null.
        JSONObject result = new JSONObject();
        try {
            if ("getDevice".equals(method)) {
                Device device = DeviceManager.getManager(context).getCurrentDevice();
                if (device != null) {
                    result.put("model", device.info().getNormezoModel());
                    result.put("rom", device.info().buildNumber());
                }
            }
        } catch (JSONException ignore) {
        }
        return result.toString();
    }
}
