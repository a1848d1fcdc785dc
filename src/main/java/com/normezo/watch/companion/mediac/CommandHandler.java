package com.normezo.watch.companion.mediac;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;

/**
 * Media control from the watch (module com.normezo.watch.mediac): play/pause, next and previous
 * become media key presses on the phone.
 */
public class CommandHandler {

    public static final String MODULE = "com.normezo.watch.mediac";

    private static CommandHandler instance;

    private final AudioManager audioManager;

    private CommandHandler(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Listening starts in the constructor, so commands arrive only after getInstance() has
        // been called once.
        Transporter transporter = Transporter.get(context, MODULE);
        transporter.addDataListener(new Transporter.DataListener() {
            @Override
            public void onDataReceived(TransportDataItem item) {
                handle(item.getAction());
            }
        });
        transporter.connectTransportService();
    }

    public static synchronized CommandHandler getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton holds on to no Activity.
            instance = new CommandHandler(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * An unknown action, or a null one, is ignored.
     */
    private void handle(String command) {
        int key;
        if ("play_pause".equals(command)) {
            key = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        } else if ("next".equals(command)) {
            key = KeyEvent.KEYCODE_MEDIA_NEXT;
        } else if ("previous".equals(command)) {
            key = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        } else {
            return;
        }
        // A down event and then an up event make one complete key press.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }
}
