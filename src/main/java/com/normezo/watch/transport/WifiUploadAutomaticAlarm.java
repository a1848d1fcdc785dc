/*
 * Computes the next upload time at 11:00 or 22:00 local time plus a random offset, and schedules
 * it as an exact RTC_WAKEUP alarm aimed at WifiUploadAlarmBroadCastReceiver. cancelAlarm and
 * settingAlarmClock build matching PendingIntents (request code 0, same receiver, no extras
 * compared), so a cancel reaches the alarm that was set. The type argument decides whether the
 * current half-hour window may still be used.
 */
package com.normezo.watch.transport;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

/**
 * Wifi 自动上传闹钟
 */
public class WifiUploadAutomaticAlarm {

    /**
     * Hours of the day, 0 to 23, for the two daily upload slots.
     */
    private static final int TIME_ONE = 11;

    private static final int TIME_TWO = 22;

    /**
     * Upper bound, exclusive, on the random minutes added to a slot.
     */
    private static final int TIME_JITTER = 30;

    /**
     * NEXT never reuses the current slot, so an alarm that has just fired moves on to the
     * following slot.
     */
    public static final int ALARM_TIME_NEXT = 52;

    public static final int ALARM_TIME_CHANGE = 51;

    public static long alarmTime(int alarmTimeType){
        Calendar calendar = Calendar.getInstance();
        //时间偏移
        int jitter = TIME_JITTER;
        //当前时间
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        //设置闹钟时间
        if(currentHour <TIME_ONE){
            calendar.set(Calendar.HOUR_OF_DAY, TIME_ONE);
            calendar.set(Calendar.MINUTE, 0);
        }else if(currentHour == TIME_ONE){
            // Example: a clock change at 11:10 gives jitter 20 and keeps minute 10, so the alarm
            // lands between 11:10 and 11:29.
            if(currentMinute <TIME_JITTER && alarmTimeType!=ALARM_TIME_NEXT){
                jitter = TIME_JITTER - currentMinute;
                calendar.set(Calendar.HOUR_OF_DAY, TIME_ONE);
            }else{
                // Example: 11:40, or any time in hour 11 with NEXT, moves to 22:00.
                calendar.set(Calendar.HOUR_OF_DAY, TIME_TWO);
                calendar.set(Calendar.MINUTE, 0);
            }
        }else if(currentHour >TIME_ONE && currentHour <TIME_TWO){
            calendar.set(Calendar.HOUR_OF_DAY, TIME_TWO);
            calendar.set(Calendar.MINUTE, 0);
        }else if(currentHour == TIME_TWO){
            if(currentMinute <TIME_JITTER && alarmTimeType!=ALARM_TIME_NEXT){
                jitter = TIME_JITTER - currentMinute;
                calendar.set(Calendar.HOUR_OF_DAY,TIME_TWO);
            }else{
                // The lenient Calendar rolls day overflow into the next month or year.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)+1);
                calendar.set(Calendar.HOUR_OF_DAY,TIME_ONE);
                calendar.set(Calendar.MINUTE,0);
            }
        }else if(currentHour > TIME_TWO ){
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH)+1);
            calendar.set(Calendar.HOUR_OF_DAY, TIME_ONE);
            calendar.set(Calendar.MINUTE, 0);
        }
        // Math.random is below 1, so the offset runs from 0 to jitter minus 1; jitter is at least
        // 1 here.
        int random = (int)(Math.random() * jitter);
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + random);
        // Seconds and milliseconds are never reset, so the current ones carry into the result.
        return calendar.getTimeInMillis();
    }

    public static void cancelAlarm(Context context){
        Intent intent = new Intent(context, WifiUploadAlarmBroadCastReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    public static void settingAlarmClock(Context context, int alarmTimeType) {
        // A null context returns without scheduling anything.
        if(context == null)
            return;
        long alarmTime = alarmTime(alarmTimeType);
        Log.i("wifi_automatic_receive", "settingAlarmClock"+alarmTime);
        Intent intent = new Intent(context, WifiUploadAlarmBroadCastReceiver.class);
        intent.putExtra("alarm_time", alarmTime);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.setExact(AlarmManager.RTC_WAKEUP, alarmTime, pi);
    }
}
