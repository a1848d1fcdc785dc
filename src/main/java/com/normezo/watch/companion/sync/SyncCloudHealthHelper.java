package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.watch.companion.cloud.Cloud;

/**
 * Fetches the user's health data from the cloud. It needs a signed-in user; the answer is kept in the box "SyncCloudHealthHelper" (BaseSyncHelper.fetchToBox).
 */
public class SyncCloudHealthHelper extends BaseSyncHelper {

    /**
     * No Transporter is passed; this helper talks only to the cloud.
     */
    public static SyncCloudHealthHelper getHelper(Context context) {
        return (SyncCloudHealthHelper) getInstance(context, null, SyncCloudHealthHelper.class);
    }

    @Override
    protected boolean onStart() {
        // A null uid fails the sync at once, before any request is built.
        String uid = signedInUid();
        // This uses the same health-data URL as SyncCloudHealthHRHelper, with 0 where that one
        // passes 1.
        return uid != null && fetchToBox(Cloud.urlHealthData(uid, 0));
    }
}
