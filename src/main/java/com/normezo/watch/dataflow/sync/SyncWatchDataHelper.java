package com.normezo.watch.dataflow.sync;

import android.content.Context;

import com.normezo.watch.dataflow.sync.bean.DataType;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The newer channel of sport and health data: each kind is asked of the watch on the module
 * com.normezo.watch.dataflow, and sync() waits up to a minute for the send's result.
 */
public class SyncWatchDataHelper {

    public static final String MODULE = "com.normezo.watch.dataflow";
    public static final String ACTION_SYNC_START = "com.normezo.watch.dataflow.SyncStart";
    public static final String ACTION_SYNC_DATA = "com.normezo.watch.dataflow.SyncData";

    /**
     * Created eagerly, but send and sync do nothing until init has run.
     */
    private static final SyncWatchDataHelper instance = new SyncWatchDataHelper();

    private Transporter transporter;

    public static SyncWatchDataHelper getHelper() {
        return instance;
    }

    public synchronized void init(Context context) {
        // Only the first init connects; later calls are ignored, even with another context.
        if (transporter == null) {
            transporter = Transporter.get(context, MODULE);
            transporter.connectTransportService();
        }
    }

    public void requestSyncDataStart() {
        if (transporter != null) {
            transporter.send(ACTION_SYNC_START);
        }
    }

    public boolean sync(DataType type) {
        if (transporter == null) {
            return false;
        }
        // An array cell lets the callback write the result. The latch's countDown and await make
        // that write visible to this thread.
        final boolean[] success = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        DataBundle bundle = new DataBundle();
        // The enum name goes to the watch, so renaming a constant changes the request.
        bundle.putString("type", type.name());
        transporter.send(ACTION_SYNC_DATA, bundle, new Transporter.DataSendResultCallback() {
            @Override
            public void onResultBack(DataTransportResult result) {
                success[0] = result.getResultCode() == DataTransportResult.RESULT_OK;
                done.countDown();
            }
        });
        try {
            // Blocks the calling thread up to 60 seconds. On timeout or interrupt the result stays
            // false unless the callback has already run.
            done.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller.
            Thread.currentThread().interrupt();
        }
        Log.d("SyncWatchData", "Sync " + type + " : " + success[0]);
        return success[0];
    }
}
