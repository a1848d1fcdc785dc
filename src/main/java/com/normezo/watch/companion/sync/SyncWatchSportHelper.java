package com.normezo.watch.companion.sync;

import android.content.Context;

import com.normezo.watch.dataflow.event.SportHistoryUpdatedEvent;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Box;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.RxBus;

/**
 * Receives the sport data the watch pushes on the module com.normezo.watch.sport (action
 * com.normezo.watch.sport.Data, key "data") keeps the newest in the box "Watch-Sport" and posts SportHistoryUpdatedEvent.
 */
public class SyncWatchSportHelper {

    public static final String MODULE = "com.normezo.watch.sport";
    public static final String ACTION_DATA = "com.normezo.watch.sport.Data";

    /**
     * One helper per app, so init adds a single listener even if called again.
     */
    private static final SyncWatchSportHelper instance = new SyncWatchSportHelper();

    private Transporter transporter;

    public static SyncWatchSportHelper getHelper() {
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
                Log.d("SyncWatchSport", "Data from watch : " + data.getString("data"));
                // Each push overwrites "data"; the box is written before the event is posted, so
                // subscribers read the new value.
                Box.getBox(context, "Watch-Sport").put("data", data.getString("data"));
                RxBus.get().post(new SportHistoryUpdatedEvent(true));
            }
        });
        transporter.connectTransportService();
    }
}
