package com.normezo.watch.companion.agps;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.normezo.watch.companion.cloud.Cloud;
import com.normezo.watch.companion.cloud.CloudClient;
import com.normezo.watch.util.Log;

import java.io.IOException;

import okhttp3.Response;

/**
 * Fetches the satellite (AGPS) data from the cloud and passes it to the watch.
 */
public class AGpsSyncService extends IntentService {

    private static final String TAG = "AGps-Sync";

    public AGpsSyncService() {
        super("AGpsSync");
    }

    public static void scheduleSync(Context context, String reason) {
        Log.d(TAG, "Schedule sync : " + reason);
        try {
            // startService throws IllegalStateException when the app may not start background
            // services. The sync is then dropped and only logged.
            context.startService(new Intent(context, AGpsSyncService.class).putExtra("reason", reason));
        } catch (IllegalStateException e) {
            Log.w(TAG, "Schedule sync failed", e);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // IntentService runs this on its worker thread, one intent at a time, so the blocking
            // request is allowed.
            Response response = CloudClient.doRequest(this, CloudClient.newGet(Cloud.urlAGPSDataAPI(Cloud.FILE_TYPE_AGPS_ZIP)));
            if (!response.isSuccessful() || response.body() == null) {
                Log.w(TAG, "No AGPS data : " + response.code());
                return;
            }
            // No callback, so the result of the send is not awaited.
            AGpsSyncHelper.getHelper().sendFile(this, Cloud.FILE_TYPE_AGPS_ZIP, response.body().bytes(), null);
        } catch (IOException e) {
            Log.w(TAG, "AGPS data read failed", e);
        }
    }
}
