package com.normezo.watch.transport.httpsupport;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class AlarmDriver {

    /**
     * Schedules a one-shot alarm to go off after the given interval.
     *
     * @param context Used to locate and schedule the alarm
     * @param intervalMs The interval of the alarm, in milliseconds
     */
    public static PendingIntent startAlarmDriver(Context context, long intervalMs) {
        // A negative interval schedules nothing and returns null; zero fires almost immediately.
        if (context == null || intervalMs < 0) {
            return null;
        }
        // The returned PendingIntent must be kept by the caller, since cancelAlarmDriver needs it
        // to stop this alarm.
        Intent intent = new Intent("com.normezo.watch.httpsupport.COLLECT_DATA");
        intent.putExtra("itvl", intervalMs);
        return inject(context, AlarmManager.RTC, intervalMs, intent, 0);
    }

    public static PendingIntent inject(Context context, int type, long intervalTime
            , Intent intent, int requestCode) {
        if (context == null) return null;
        Log.i("HmAlarm"
                , ".setCustomRepeatAlarm : " + " intervalTime : " + intervalTime + " Intent : " + intent);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        // Only whole seconds are added, so any part of the interval below 1000 ms is dropped; 1500
        // ms fires about 1 s later.
        currentCalendar.add(Calendar.SECOND, (int) (intervalTime / 1000));

        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same action and request
        // code, so a new call supersedes the previous alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, 
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager.RTC uses wall-clock time and does not wake the device, so the trigger may
        // be delivered late while the device sleeps.
        alarmMgr.set(type, currentCalendar.getTimeInMillis(), pendingIntent);
        return pendingIntent;
    }

    public static void inject(Context context, int type, int hourOfDay, int minute,
            int second, long intervalTime, Intent intent, int requestCode) {
        if (context == null) return;
        // The hour, minute and second are concatenated with no separator, so 1, 23 and 4 log as
        // "1234".
        Log.i("HmAlarm", "setCustomRepeatAlarm : time "
                + ": " + hourOfDay + minute + second + " intervalTime : " + intervalTime
                + " Intent : " + intent);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());

        Calendar alarmCalendar = Calendar.getInstance();
        alarmCalendar.setTimeInMillis(System.currentTimeMillis());
        alarmCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        alarmCalendar.set(Calendar.MINUTE, minute);
        alarmCalendar.set(Calendar.SECOND, second);

        // Push the first trigger past the current time in steps of the interval
        while (alarmCalendar.getTimeInMillis() < currentCalendar.getTimeInMillis()) {
            Log.i("HmAlarm", "alarmCalendar.before(currentCalendar)");
            alarmCalendar.add(Calendar.SECOND, (int) (intervalTime / 1000));
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmMgr.setRepeating(type, alarmCalendar.getTimeInMillis(), intervalTime,
                pendingIntent);
    }

    /**
     * Cancel the watch's alarm.
     *
     * @param context Used to Cancel the alarm
     */
    public static void cancelAlarmDriver(Context context, PendingIntent pendingIntent) {
        if (context == null || pendingIntent == null) return;
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pendingIntent);
    }

}
