package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.watch.companion.cloud.Cloud;

/**
 * Fetches the user's training-effect data from the cloud. It needs a signed-in user; the answer is kept in the box "SyncCloudFirstbeatHelper" (BaseSyncHelper.fetchToBox).
 */
public class SyncCloudFirstbeatHelper extends BaseSyncHelper {

    /**
     * getInstance is given no Transporter, because this helper only reads from the cloud.
     */
    public static SyncCloudFirstbeatHelper getHelper(Context context) {
        return (SyncCloudFirstbeatHelper) getInstance(context, null, SyncCloudFirstbeatHelper.class);
    }

    @Override
    protected boolean onStart() {
        // Nobody signed in means false with no request made; the && skips fetchToBox.
        String uid = signedInUid();
        return uid != null && fetchToBox(Cloud.urlFirstbeatConfig(uid));
    }
}
