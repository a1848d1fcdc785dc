package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.Transporter;

/**
 * Sends custom watch-face backgrounds to the watch, on the module com.normezo.watch.watchface.bg.
 */
public class SyncWatchFaceBgHelper {

    public static final String MODULE = "com.normezo.watch.watchface.bg";
    public static final String ACTION_BACKGROUND = "com.normezo.watch.watchface.bg.ACTION_BACKGROUND";

    private static final SyncWatchFaceBgHelper instance = new SyncWatchFaceBgHelper();

    private Transporter transporter;

    public static SyncWatchFaceBgHelper getHelper() {
        return instance;
    }

    public synchronized void startFileTransporter(Context context) {
        if (transporter == null) {
            transporter = Transporter.get(context, MODULE);
            transporter.connectTransportService();
        }
    }

    /** Sends one background picture (JPEG or PNG bytes) for the face of the package. */
    public void sendBackground(Context context, String packageName, byte[] picture, Transporter.DataSendResultCallback callback) {
        startFileTransporter(context);
        DataBundle bundle = new DataBundle();
        bundle.putString("packagename", packageName);
        bundle.putByteArray("picture", picture);
        transporter.send(ACTION_BACKGROUND, bundle, callback);
    }
}
