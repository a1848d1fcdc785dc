package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.watch.companion.cloud.Cloud;

/**
 * Fetches the user's personal bests from the cloud. It needs a signed-in user; the answer is kept in the box "SyncCloudPBHelper" (BaseSyncHelper.fetchToBox).
 */
public class SyncCloudPBHelper extends BaseSyncHelper {

    /**
     * No Transporter is passed; this helper talks only to the cloud.
     */
    public static SyncCloudPBHelper getHelper(Context context) {
        return (SyncCloudPBHelper) getInstance(context, null, SyncCloudPBHelper.class);
    }

    @Override
    protected boolean onStart() {
        // A null uid fails the sync at once, before any request is built.
        String uid = signedInUid();
        return uid != null && fetchToBox(Cloud.urlPersonalBest(uid));
    }
}
