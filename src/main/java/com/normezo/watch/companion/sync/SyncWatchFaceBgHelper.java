package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.watch.transport.Transporter;

/**
 * Sends custom watch-face backgrounds to the watch, on the module com.normezo.watch.watchface.bg.
 */
public class SyncWatchFaceBgHelper {

    public static final String MODULE = "com.normezo.watch.watchface.bg";

    /**
     * One helper for the app; the transporter is created on the first startFileTransporter call.
     */
    private static final SyncWatchFaceBgHelper instance = new SyncWatchFaceBgHelper();

    private Transporter transporter;

    public static SyncWatchFaceBgHelper getHelper() {
        return instance;
    }

    /**
     * Only the first call connects; later calls ignore their context.
     */
    public synchronized void startFileTransporter(Context context) {
        if (transporter == null) {
            transporter = Transporter.get(context, MODULE);
            transporter.connectTransportService();
        }
    }
}
