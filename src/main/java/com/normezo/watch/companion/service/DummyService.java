package com.normezo.watch.companion.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Started every 15 minutes by an alarm, so the app's process is brought back if the system ended
 * it; it does nothing else and stops at once.
 */
public class DummyService extends Service {

    public static void startSchedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent, so calling startSchedule() again replaces
        // the alarm rather than adding a second one.
        PendingIntent operation = PendingIntent.getService(context, 0, new Intent(context, DummyService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // ELAPSED_REALTIME does not wake the device. The first run is 15 minutes from now, and
        // inexact repeats let the system batch it.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, operation);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only this start is stopped, so a start that arrived in the meantime is not cut short.
        stopSelf(startId);
        // The service is not restarted if killed; the next alarm brings it back.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
