package com.normezo.watch.companion.wifi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The add-network screen's handler on the main thread: message 1 carries a chosen encryption type
 * in arg1. It keeps the activity weakly, so a late message after the screen closed is dropped.
 */
public class WifiHandler extends Handler {

    public static final int MSG_SET_ENCODE_TYPE = 1;

    private final WeakReference<AddWifiActivity> activity;

    public WifiHandler(AddWifiActivity activity) {
        // Bound to the main looper, whatever thread creates it.
        super(Looper.getMainLooper());
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AddWifiActivity target = activity.get();
        // Dropped when the activity is finishing as well as when it has been collected.
        if (target == null || target.isFinishing()) {
            return;
        }
        // Other message codes are ignored.
        if (msg.what == MSG_SET_ENCODE_TYPE) {
            target.setEncodeType(msg.arg1);
        }
    }
}
