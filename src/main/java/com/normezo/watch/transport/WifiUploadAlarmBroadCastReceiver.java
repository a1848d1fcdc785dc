/*
 * Receives both the scheduled upload alarm and the system clock-change broadcasts. A timezone,
 * date or time change cancels the pending alarm and sets a new one with ALARM_TIME_CHANGE. Any
 * other intent is treated as the alarm firing. Unless airplane mode is on, it sends the automatic
 * upload broadcast, and in either case it schedules the next alarm with ALARM_TIME_NEXT, so each
 * firing chains to the next one.
 */
package com.normezo.watch.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

/**
 * Wifi 上传数据闹钟广播
 */
public class WifiUploadAlarmBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //时间变化 重新设置闹钟
        if(TextUtils.equals(Intent.ACTION_TIMEZONE_CHANGED,intent.getAction())
                || TextUtils.equals(Intent.ACTION_DATE_CHANGED,intent.getAction())
                || TextUtils.equals(Intent.ACTION_TIME_CHANGED,intent.getAction())){

            WifiUploadAutomaticAlarm.cancelAlarm(context);
            WifiUploadAutomaticAlarm.settingAlarmClock(context, WifiUploadAutomaticAlarm.ALARM_TIME_CHANGE);
            Log.i("wifi_automatic_receive", "time changed");
            return ;
        }
        //开启飞行模式 不发送广播
        else{
            // If the setting is absent, the default of 0 counts as airplane mode being off.
            boolean isFlightMode = (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1);
            if(!isFlightMode){
                // The extra is read only for logging, and it falls back to 0 when the intent
                // carries no alarm_time.
                long alarmTime = intent.getLongExtra("alarm_time",0);
                Log.i("wifi_automatic_receive", "alarm_time from intent :"+alarmTime);
                Intent automaticAlarmIntent = new Intent("com.normezo.watch.wifiuploaddata.AUTOMATIC");
                context.sendBroadcast(automaticAlarmIntent);
            }
            else{
                Log.i("wifi_automatic_receive", "maybe switched on the air plane mode...");
            }
            // Rescheduling runs whether or not the broadcast was sent, so airplane mode skips one
            // upload but keeps the schedule going.
            WifiUploadAutomaticAlarm.settingAlarmClock(context, WifiUploadAutomaticAlarm.ALARM_TIME_NEXT);
            // This logs a second alarmTime call with its own random offset, so it can differ from
            // the time just scheduled.
            Log.i("wifi_automatic_receive", "next time:" + WifiUploadAutomaticAlarm.alarmTime(WifiUploadAutomaticAlarm.ALARM_TIME_NEXT));
            return ;
        }
    }
}
