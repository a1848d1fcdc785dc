/*
 * Registers itself as a data listener on a named transport channel as soon as it is constructed.
 * For each item received, it pulls a string list from the item's bundle and passes it in an
 * explicit service intent. Items that are null, or that carry no bundle or no list, are logged and
 * dropped. release undoes the registration and disconnects.
 */
package com.normezo.watch.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;

import java.util.ArrayList;

/**
 * Listens on the "com.normezo.watch.ximalaya.ACTION_SYNC_SOUND" transport channel and forwards each
 * received track URL list to the com.normezo.watch.ximalayasound service.
 */
public class TrackListReceiver implements Transporter.DataListener {

    private static final String TAG = "SoundListReceiver";
    private Transporter mTransporter;
    private Context mContext;

    public TrackListReceiver(Context context) {
        Log.d(TAG, "SoundListReceiver");
        // If Transporter.get returns null, nothing is registered, no data ever arrives, and
        // release does nothing.
        mTransporter = Transporter.get(context, "com.normezo.watch.ximalaya.ACTION_SYNC_SOUND");
        mContext = context;
        if (mTransporter != null) {
            mTransporter.connectTransportService();
            mTransporter.addDataListener(this);
            Log.d(TAG, "SoundListReceiver constructed");
        }
    }

    @Override
    public void onDataReceived(TransportDataItem item) {
        if (item == null) {
            Log.e(TAG, "receive null data item");
            return;
        }
        DataBundle bundle = item.getData();
        ArrayList<String> list = null;
        if (bundle != null) {
            list = bundle.getStringArrayList("track_url_key");
        } else {
            Log.d(TAG, "NULL data bundle");
            return;
        }

        if (list != null) {
            Intent intent = new Intent("com.normezo.watch.ximalayasound.sound_list");
            intent.setPackage("com.normezo.watch.ximalayasound");
            intent.putStringArrayListExtra("track_url_key", list);
            // A failure to start the service is only printed, so the listener stays registered and
            // the log line below still runs.
            try {
                mContext.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, " receive sound list from WearCompanion " + list.toString());
        } else {
            Log.w(TAG, " receive null list from WearCompanion ");
        }


    }

    /**
     * Call when finished with the receiver so the transporter no longer holds it as a listener.
     */
    public void release() {
        if (mTransporter != null) {
            mTransporter.removeDataListener(this);
            mTransporter.disconnectTransportService();
        }
    }
}
