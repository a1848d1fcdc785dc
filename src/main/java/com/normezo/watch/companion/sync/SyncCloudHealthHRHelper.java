package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.watch.companion.cloud.Cloud;

/**
 * Fetches the user's heart-rate data from the cloud. It needs a signed-in user; the answer is kept in the box "SyncCloudHealthHRHelper" (BaseSyncHelper.fetchToBox).
 */
public class SyncCloudHealthHRHelper extends BaseSyncHelper {

    /**
     * No Transporter is passed; this helper talks only to the cloud.
     */
    public static SyncCloudHealthHRHelper getHelper(Context context) {
        return (SyncCloudHealthHRHelper) getInstance(context, null, SyncCloudHealthHRHelper.class);
    }

    @Override
    protected boolean onStart() {
        // A null uid fails the sync at once, before any request is built.
        String uid = signedInUid();
        // This uses the same health-data URL as SyncCloudHealthHelper, with 1 where that one
        // passes 0.
        return uid != null && fetchToBox(Cloud.urlHealthData(uid, 1));
    }
}
