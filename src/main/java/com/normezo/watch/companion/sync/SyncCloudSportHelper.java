package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.watch.companion.cloud.Cloud;

/**
 * Fetches the user's sport history from the cloud. It needs a signed-in user; the answer is kept in the box "SyncCloudSportHelper" (BaseSyncHelper.fetchToBox).
 */
public class SyncCloudSportHelper extends BaseSyncHelper {

    /**
     * No Transporter is passed; this helper talks only to the cloud.
     */
    public static SyncCloudSportHelper getHelper(Context context) {
        return (SyncCloudSportHelper) getInstance(context, null, SyncCloudSportHelper.class);
    }

    @Override
    protected boolean onStart() {
        // The uid only gates the fetch; the URL below is built without it.
        String uid = signedInUid();
        return uid != null && fetchToBox(Cloud.urlSportHistory());
    }
}
