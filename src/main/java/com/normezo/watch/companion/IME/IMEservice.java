package com.normezo.watch.companion.IME;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;

/**
 * Text input for the watch from the phone: when the watch asks for text (module
 * com.normezo.watch.ime, action REQUEST_INPUT), the phone's clipboard text is sent back as
 * INPUT_RESULT.
 */
public class IMEservice extends Service {

    public static final String MODULE = "com.normezo.watch.ime";
    public static final String ACTION_REQUEST_INPUT = "com.normezo.watch.ime.REQUEST_INPUT";
    public static final String ACTION_INPUT_RESULT = "com.normezo.watch.ime.INPUT_RESULT";

    private Transporter transporter;

    private final Transporter.DataListener listener = new Transporter.DataListener() {
        @Override
        public void onDataReceived(TransportDataItem item) {
            // Other actions on this module are ignored.
            if (!ACTION_REQUEST_INPUT.equals(item.getAction())) {
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // A missing clipboard or an empty clip still gets an answer, with empty text, so the
            // watch is never left waiting on this side.
            ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
            DataBundle bundle = new DataBundle();
            // Only the first item is sent. coerceToText also turns a URI or intent item into text.
            bundle.putString("text", clip != null && clip.getItemCount() > 0
                    ? String.valueOf(clip.getItemAt(0).coerceToText(IMEservice.this)) : "");
            transporter.send(ACTION_INPUT_RESULT, bundle);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        transporter = Transporter.get(this, MODULE);
        transporter.addDataListener(listener);
        transporter.connectTransportService();
    }

    @Override
    public void onDestroy() {
        // Removed so a destroyed service no longer answers requests.
        transporter.removeDataListener(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not offered.
        return null;
    }
}
