package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Box;
import com.normezo.watch.util.Log;

/**
 * Receives the health data the watch pushes on the module com.normezo.watch.health (action
 * com.normezo.watch.health.Data, key "data") and keeps the newest in the box "Watch-Health".
 */
public class SyncWatchHealthHelper {

    public static final String MODULE = "com.normezo.watch.health";
    public static final String ACTION_DATA = "com.normezo.watch.health.Data";

    /**
     * One helper per app, so init adds a single listener even if called again.
     */
    private static final SyncWatchHealthHelper instance = new SyncWatchHealthHelper();

    private Transporter transporter;

    public static SyncWatchHealthHelper getHelper() {
        return instance;
    }

    /**
     * Only the first call sets things up; synchronized so two threads cannot add two listeners.
     */
    public synchronized void init(final Context context) {
        if (transporter != null) {
            return;
        }
        transporter = Transporter.get(context, MODULE);
        // The listener is added before connecting, so data pushed right after the connect is
        // heard.
        transporter.addDataListener(new Transporter.DataListener() {
            @Override
            public void onDataReceived(TransportDataItem item) {
                if (!ACTION_DATA.equals(item.getAction())) {
                    return;
                }
                DataBundle data = item.getData();
                Log.d("SyncWatchHealth", "Data from watch : " + data.getString("data"));
                // Each push overwrites "data", so only the newest payload is kept.
                Box.getBox(context, "Watch-Health").put("data", data.getString("data"));
            }
        });
        transporter.connectTransportService();
    }
}
