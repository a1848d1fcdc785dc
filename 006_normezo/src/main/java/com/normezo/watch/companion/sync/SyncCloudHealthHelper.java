package com.normezo.watch.companion.sync;

import android.content.Context;
import android.text.TextUtils;

import com.normezo.watch.companion.cloud.Cloud;
import com.normezo.watch.companion.cloud.CloudClient;
import com.normezo.watch.util.Log;

import okhttp3.Response;

/**
 * Fetches the user's health data from the cloud. It needs a signed-in user; the answer is kept in the box "SyncCloudHealthHelper".
 */
public class SyncCloudHealthHelper extends BaseSyncHelper {

    public static SyncCloudHealthHelper getHelper(Context context) {
        return (SyncCloudHealthHelper) getInstance(context, null, SyncCloudHealthHelper.class);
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
            response = CloudClient.doRequest(mContext, CloudClient.newGet(Cloud.urlHealthData(uid, 0)));
        } catch (java.io.IOException e) {
            Log.w(tag(), "Request failed", e);
            return false;
        }
        if (!response.isSuccessful()) {
            return false;
        }
        com.normezo.watch.util.Box.getBox(mContext, "SyncCloudHealthHelper").put("Data", CloudClient.responseBodyString(response, false));
        return true;
    }
}
