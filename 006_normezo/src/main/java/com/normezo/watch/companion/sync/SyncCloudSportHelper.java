package com.normezo.watch.companion.sync;

import android.content.Context;
import android.text.TextUtils;

import com.normezo.watch.companion.cloud.Cloud;
import com.normezo.watch.companion.cloud.CloudClient;
import com.normezo.watch.util.Log;

import okhttp3.Response;

/**
 * Fetches the user's sport history from the cloud. It needs a signed-in user; the answer is kept in the box "SyncCloudSportHelper".
 */
public class SyncCloudSportHelper extends BaseSyncHelper {

    public static SyncCloudSportHelper getHelper(Context context) {
        return (SyncCloudSportHelper) getInstance(context, null, SyncCloudSportHelper.class);
    }

    @Override
    protected boolean onStart() {
        String uid = Cloud.getUID();
        if (TextUtils.isEmpty(uid)) {
            Log.d(tag(), "No user signed in, skip!!");
            return false;
        }
        Response response;
        try {
            response = CloudClient.doRequest(mContext, CloudClient.newGet(Cloud.urlSportHistory()));
        } catch (java.io.IOException e) {
            Log.w(tag(), "Request failed", e);
            return false;
        }
        if (!response.isSuccessful()) {
            return false;
        }
        com.normezo.watch.util.Box.getBox(mContext, "SyncCloudSportHelper").put("Data", CloudClient.responseBodyString(response, false));
        return true;
    }
}
