package com.normezo.watch.companion.cloud.api;

import android.content.Context;
import android.text.TextUtils;

import com.normezo.watch.companion.cloud.Cloud;
import com.normezo.watch.companion.cloud.CloudClient;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.Response;

/**
 * The user's settings on the cloud.
 */
public class UserSettingsAPI {

    /** Uploads the settings as one JSON object; false without a signed-in user or on failure. */
    public static boolean postUserSettings(Context context, Map<String, String> data) {
        String uid = Cloud.getUID();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        try {
            // The map goes up as one flat object of strings, e.g. {"unit":"km"}.
            Response response = CloudClient.doRequest(context, CloudClient.newPost(Cloud.urlUserSettingsAPI(uid),
                    new JSONObject(data).toString(), CloudClient.CONTENT_TYPE_JSON));
            // Any status outside 2xx counts as failure; the body is not read.
            return response.isSuccessful();
        } catch (java.io.IOException e) {
            // Network errors become false and are never thrown.
            return false;
        }
    }
}
