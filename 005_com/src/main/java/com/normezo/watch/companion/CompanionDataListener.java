/*
 * Routes data items that arrive over the watch transport to the companion application by matching
 * the item's action string. Each known action calls one method on the application, passing the
 * application itself as the context and, for most actions, the item's data bundle. Actions that
 * match none of the strings are ignored. The wallet image request is the one case that is posted
 * to the main thread before it reaches the application.
 */
package com.normezo.watch.companion;

import android.content.Context;

import com.normezo.watch.companion.sync.SyncTokenHelper;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.Rx;

class CompanionDataListener implements Transporter.DataListener {

    /**
     * Every handler is reached through this application, which also serves as the context for each
     * call.
     */
    final CompanionApplication app;

    CompanionDataListener(final CompanionApplication app) {
        this.app = app;
    }

    private void dispatchBundle(final Context context, final DataBundle bundle) {
        app.onRequestSyncCardImage(context, bundle);
    }

    @Override
    public void onDataReceived(TransportDataItem item) {
        CompanionApplication context = app;
        String action = item.getAction();
        DataBundle data = item.getData();

        if ("com.normezo.watch.companion.transport.SyncUserSettings".equals(action)) {
            app.syncUserSettingsToCloud(context, data);
        } else if ("com.normezo.watch.companion.token".equals(action)) {
            Log.d("CompanionApp", "receive token query request!");
            // The data bundle is not used here; the token goes back over the application's main
            // transporter.
            SyncTokenHelper.syncTokenToWatch(context, app.mainTransporter, true);
        } else if ("com.normezo.watch.companion.transport.SyncNotificationPendingBlockList".equals(action)) {
            app.syncNotificationBlockList(context, data);
        } else if ("watch.companion.action.DeviceReset".equals(action)) {
            // The item carries no device id on this path, so the fixed value "UnknownDID" is
            // passed.
            app.onWatchReset(context, "UnknownDID");
        } else if ("com.normezo.watch.companion.transport.SyncWatchFace".equals(action)) {
            app.unpackArrivedData(context, data);
        } else if ("com.normezo.watch.companion.RequestSyncData".equals(action)) {
            app.onRequestSyncData(context, data);
        } else if ("com.normezo.watch.wallet.request_union_pay_image".equals(action)) {
            // The handler runs later on the main thread, using the context and bundle captured
            // when the item arrived.
            Rx.mainThread(() -> dispatchBundle(context, data));
        }
    }

}
