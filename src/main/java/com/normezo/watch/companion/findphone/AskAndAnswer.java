/*
 * Answers a find-phone request from the watch. A listener on the settings transport channel
 * receives items, and for the show-me-where action posts four messages to a main-thread handler.
 * Those messages start the ringtone at maximum music volume, start repeating vibration, reply
 * I_AM_HERE, and show a dialog or a notification, chosen by foreground state tracked from the
 * event bus. A stop task posted one minute later, or stopAudio, ends the sound and vibration and
 * restores the saved volume. Nearly all state is static, so an instance must be constructed before
 * any static method runs, because they all read its context.
 */
package com.normezo.watch.companion.findphone;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.NotificationManagerCompat;

import com.normezo.watch.companion.R;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.companion.device.DeviceUtil;
import com.normezo.watch.companion.event.AppEnterBackgroundEvent;
import com.normezo.watch.companion.event.AppEnterForegroundEvent;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Analytics;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.NotificationBuilder;
import com.normezo.watch.util.RxBus;

public class AskAndAnswer {
    /**
     * Static and overwritten by each constructor call; every static method reads it, so they throw
     * NullPointerException if no instance exists yet.
     */
    private static Context context;

    public static final int MSG_PHONE_RESPONSE = 0;
    public static final int MSG_PHONE_HANDLE_NOTIFY_AUDIO = 1;
    public static final int MSG_PHONE_HANDLE_NOTIFY_VIBRATE = 2;

    /**
     * All ringing work runs on the main looper in the order the messages were sent.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PHONE_RESPONSE:
                    sendIAmHere();
                    break;
                case MSG_PHONE_HANDLE_NOTIFY_AUDIO:
                    startRingtone();
                    break;
                case MSG_PHONE_HANDLE_NOTIFY_VIBRATE:
                    vibrate2();
                    break;
                // Code 3 is the last message handleFindPhoneRequest posts, so the dialog or
                // notification follows the reply.
                case 3:
                    showFindPhoneNotification();
                    break;
            }
        }
    };

    /**
     * Instance field handed to the transporter; it forwards each item to the static handler.
     */
    private Transporter.DataListener dataListener = item -> handleFindPhoneRequest(item);

    public static final int FLAG_FIND_PHONE = 0x00010000;

    /**
     * Changed only by onAppEvent; it stays false until the first foreground event arrives.
     */
    private static boolean isForeground;

    /**
     * Null when idle; startRingtone creates it, and the stop task releases it and clears it again.
     */
    private static MediaPlayer mediaPlayer = null;
    // Music volume from before the ringing started, or -1 when nothing is to be restored
    private static int savedVolume = -1;
    // Stops the ringtone and the vibration
    private static Runnable stopAudioTask = new Runnable() {
        @Override
        public void run() {
            // stop can throw IllegalStateException if the player was never prepared, for example
            // after startRingtone failed; the catch lets the vibration cancel and the volume
            // restore still run.
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (final IllegalStateException ignore) {
                }
                mediaPlayer = null;
            }
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
            // Setting -1 afterwards makes a second run leave the volume alone.
            if (savedVolume >= 0) {
                ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                        .setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                savedVolume = -1;
            }
        }
    };


    public AskAndAnswer(Context context) {

        // Writes the static field, so a second instance changes the context used by all the static
        // code.
        this.context = context;
        // Each instance adds another bus subscription and another data listener; this class never
        // removes them.
        subscribeEvents();
        registerDataListener();
    }

    /**
     * Used by the completion listener; any exception is swallowed so the callback itself never
     * throws.
     */
    private static void stopAndRestoreVolume(AudioManager audioManager, int volume, MediaPlayer mediaPlayer) {
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            mediaPlayer.stop();
            mediaPlayer.release();
        } catch (final Exception ignore) {
        }
    }

    /**
     * Any other action is ignored; for this one the stop task runs 1 * 60 * 1000 = 60000 ms after
     * posting.
     */
    private static void handleFindPhoneRequest(TransportDataItem item) {
        if (handler == null) {
            return;
        }
        if ("com.normezo.watch.settings.SHOW_ME_WHERE_ARE_YOU".equals(item.getAction())) {
            handler.sendEmptyMessage(MSG_PHONE_HANDLE_NOTIFY_AUDIO);
            handler.sendEmptyMessage(MSG_PHONE_HANDLE_NOTIFY_VIBRATE);
            handler.sendEmptyMessage(MSG_PHONE_RESPONSE);
            handler.sendEmptyMessage(3);
            handler.postDelayed(stopAudioTask, 1 * 60 * 1000);
        }
    }

    private static void onAppEvent(Object event) {
        if (event instanceof AppEnterForegroundEvent) {
            isForeground = true;
        } else if (event instanceof AppEnterBackgroundEvent) {
            isForeground = false;
        }
    }

    /**
     * After this, find-phone requests are ignored and stopAudio() no longer posts the stop task.
     */
    public static void cleanUp() {
        // Messages and stop tasks already queued on the handler still run, because only the field
        // is cleared.
        handler = null;
    }

    private void registerDataListener() {
        // If get returns null, no listener is added and no request ever arrives.
        Transporter transporter = Transporter.get(context, "com.normezo.watch.settings");
        if (transporter != null) {
            transporter.connectTransportService();
            transporter.addDataListener(dataListener);
        }
    }

    private void subscribeEvents() {
        // Every bus event reaches onAppEvent, which ignores all but the two app events.
        RxBus.get().toObservable().subscribe(o -> onAppEvent(o));
    }

    /**
     * A reused player is stopped and reset to the idle state so setDataSource may be called again.
     */
    private static void startRingtone() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (final IllegalStateException ignore) {
            }
        }
        try {
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The music volume is raised to its maximum; it is put back by the completion
            // listener or the stop task.
            final int oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Only the first ringing saves the volume. Example: volume 5 and maximum 15; the first
            // request saves 5 and sets 15, and a second request reads 15 but savedVolume stays 5.
            if (savedVolume < 0) {
                savedVolume = oldVolume;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                    0);
            mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            // With looping on, the completion callback does not fire, so the stop task restores
            // the old volume when it ends the ringing.
            mediaPlayer.setLooping(true);
            // prepare is synchronous, so the main thread waits while the ringtone loads.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The listener restores oldVolume from this call, not savedVolume.
            mediaPlayer.setOnCompletionListener((mp) -> {
                stopAndRestoreVolume(audioManager, oldVolume, mp);
            });
        } catch (final Exception e) {
            Log.e("FindPhone", "Ring Error!!", e);
        } catch (final OutOfMemoryError error) {
            Analytics.exception(context, error);
        }
    }

    private static void sendIAmHere() {
        DataBundle dataBundle = new DataBundle();
        // The bundle is empty; the action alone is the reply.
        Transporter.get(context, "com.normezo.watch.settings").send("com.normezo.watch.settings.I_AM_HERE", dataBundle);
    }

    private static void vibrate2() {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern waits 1000 ms and vibrates 1000 ms; repeat index 0 loops it until the stop
        // task cancels it.
        v.vibrate(new long[]{1000,1000}, 0);
    }

    private static void showFindPhoneNotification() {
        String deviceName = DeviceUtil.getDeviceName(context, DeviceManager.getManager(context).getCurrentDevice());
        // In the foreground an activity is started directly; otherwise a notification opens it
        // when tapped.
        if (isForeground) {
            Intent dialogIntent = new Intent("com.normezo.watch.findphone.showdialog");
            dialogIntent.addFlags(335577088);
            context.startActivity(dialogIntent);
        } else {
            Intent notifyIntent = new Intent("com.normezo.watch.findphone.notify");
            notifyIntent.addFlags(335577088);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
            // The channel id and name are both "findPhone", the same id passed to
            // buildNotification.
            NotificationBuilder.createChannel(context, "findPhone", "findPhone");
            // title, text with the device name, small icon
            Notification notification = NotificationBuilder.buildNotification(context, "findPhone", context.getString(R.string.find_phone_title), context.getString(R.string.find_phone_text, new Object[]{deviceName}), R.drawable.ic_find_phone).setContentIntent(pendingIntent).build();
            notification.flags |= 65536;
            // 4369 is the same id that stopAudio cancels.
            NotificationBuilder.notify(context, 4369, notification);
        }

    }

    /**
     * Always cancels the notification; the stop task is posted only while the player is playing
     * and the handler is still set.
     */
    public static void stopAudio() {
        NotificationManagerCompat.from(context).cancel(4369);
        boolean mediaPlayerStatus = false;

        try {
            // isPlaying can throw IllegalStateException on a player in an error state; then
            // mediaPlayerStatus stays false.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayerStatus = true;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (mediaPlayerStatus && handler != null) {
            // Removing first drops the pending one-minute task, so it does not run a second time
            // later.
            handler.removeCallbacks(stopAudioTask);
            handler.post(stopAudioTask);
        }

    }
}
