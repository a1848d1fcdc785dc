package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.passport.entity.Token;
import com.normezo.watch.companion.cloud.Cloud;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.Rx;

/**
 * Gives the watch the signed-in user's access token and id, so it can reach the cloud itself.
 */
public class SyncTokenHelper {

    public static final String ACTION_SYNC_TOKEN = "com.normezo.watch.companion.transport.SyncToken";

    /** Nothing is sent while nobody is signed in. The token is read off the main thread. */
    public static void syncTokenToWatch(Context context, final Transporter transporter, final boolean force) {
        // Runs on an IO thread, so this method returns before anything is sent.
        Rx.ioDirect(new Runnable() {
            @Override
            public void run() {
                Token token = Cloud.getToken();
                String uid = Cloud.getUID();
                // Both the token and the uid are needed; if either is missing nothing is sent.
                if (token == null || uid == null) {
                    Log.d("SyncHelper-Token", "No user signed in, nothing to sync!!");
                    return;
                }
                DataBundle bundle = new DataBundle();
                bundle.putString("token", token.getAccessToken());
                bundle.putString("uid", uid);
                // force is passed on unchanged for the watch to act on.
                bundle.putBoolean("force", force);
                transporter.send(ACTION_SYNC_TOKEN, bundle);
            }
        });
    }
}
