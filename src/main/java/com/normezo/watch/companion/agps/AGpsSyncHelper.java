package com.normezo.watch.companion.agps;

import android.content.Context;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;

/**
 * Sends the satellite (AGPS) data files to the watch, on the module com.normezo.watch.agps.
 */
public class AGpsSyncHelper {

    public static final String MODULE = "com.normezo.watch.agps";
    public static final String ACTION_AGPS_DATA = "com.normezo.watch.agps.ACTION_AGPS_DATA";

    private static final AGpsSyncHelper instance = new AGpsSyncHelper();

    private Transporter transporter;

    public static AGpsSyncHelper getHelper() {
        return instance;
    }

    public synchronized void startFileTransporter(Context context) {
        // Synchronized so that concurrent first calls create and connect only one transporter.
        if (transporter == null) {
            transporter = Transporter.get(context, MODULE);
            transporter.connectTransportService();
        }
    }

    /** The outcome of one AGPS sync. */
    public static class SyncResult {
        public final boolean success;

        SyncResult(boolean success) {
            this.success = success;
        }
    }

    /**
     * Fetches the AGPS file from the cloud and sends it, waiting up to the given seconds for the
     * send's result; force is passed on to the watch.
     */
    public SyncResult syncAGpsToWatch(Context context, int timeoutSeconds, boolean force) {
        // The array lets the callback hand its result out, and the latch lets this thread wait for
        // it.
        final boolean[] ok = new boolean[1];
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        try {
            // This is a blocking network call and the wait below also blocks, so this must run off
            // the main thread.
            okhttp3.Response response = com.normezo.watch.companion.cloud.CloudClient.doRequest(context,
                    com.normezo.watch.companion.cloud.CloudClient.newGet(com.normezo.watch.companion.cloud.Cloud.urlAGPSDataAPI(com.normezo.watch.companion.cloud.Cloud.FILE_TYPE_AGPS_ZIP)));
            if (!response.isSuccessful() || response.body() == null) {
                return new SyncResult(false);
            }
            // The whole body is read into memory before sending.
            sendFile(context, com.normezo.watch.companion.cloud.Cloud.FILE_TYPE_AGPS_ZIP, response.body().bytes(), new Transporter.DataSendResultCallback() {
                @Override
                public void onResultBack(com.normezo.watch.transport.DataTransportResult result) {
                    ok[0] = result.getResultCode() == com.normezo.watch.transport.DataTransportResult.RESULT_OK;
                    done.countDown();
                }
            });
            // The await result is not checked. On a timeout ok[0] is still false and a failure is
            // returned; a later callback changes nothing returned.
            done.await(timeoutSeconds, java.util.concurrent.TimeUnit.SECONDS);
        } catch (java.io.IOException e) {
            return new SyncResult(false);
        } catch (InterruptedException e) {
            // Restores the interrupt flag. The result is then whatever the callback had set,
            // normally false.
            Thread.currentThread().interrupt();
        }
        return new SyncResult(ok[0]);
    }

    /** Sends one file's bytes, named by its type (AGPSZIP or EPHZIP). */
    public void sendFile(Context context, String type, byte[] data, Transporter.DataSendResultCallback callback) {
        startFileTransporter(context);
        DataBundle bundle = new DataBundle();
        bundle.putString("type", type);
        bundle.putByteArray("data", data);
        // data must not be null, because its length is read here.
        Log.d("AGps-Sync", "Send " + type + " : " + data.length + " bytes");
        transporter.send(ACTION_AGPS_DATA, bundle, callback);
    }
}
