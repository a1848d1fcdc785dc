/*
 * Defines four daily alarms at 7:00, 13:00, 21:45 and 23:00, each with up to five minutes of
 * random delay, all sharing one listener. When an alarm fires, the listener broadcasts
 * TRIGGER_ACTION unless airplane mode is on, and asks for the next alarm to be scheduled either
 * way. Construction also creates the transporter singleton, whose receiver listens for that
 * action. The getters expose the name and list for registration with the alarm manager.
 */
package com.normezo.watch.transport.httpsupport.autotrigger;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.normezo.watch.transport.httpsupport.autotrigger.baseautoalarm.AutoAlarmQueue;

import java.util.ArrayList;
import java.util.List;

public class TransportDataAutomaticAlarm {

    public static final String TRIGGER_ACTION="com.normezo.watch.http_support.TRANS_AUTOMATIC";


    private Context context;
    public static String name="automatic_trans_alert";
    private AutoAlarmQueue.AutoAlarmAlertListener listener;

    private List<AutoAlarmQueue.AutoAlarm> autoAlarmList;

    public TransportDataAutomaticAlarm(Context context) {
        this.context=context;
        init();
    }

    private void init() {
        AutoTransTriggerTransporter.getInstance(context);
        listener = new AutoAlarmQueue.AutoAlarmAlertListener() {
            @Override
            public boolean autoAlarmAlert(AutoAlarmQueue.AutoAlarm alarm) {
                Log.i(name,"autoAlarmAlert:"+TRIGGER_ACTION);
                // A missing airplane setting reads as 0, so it counts as off.
                boolean airPlane = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0)==1;
                if(!airPlane) {
                    context.sendBroadcast(new Intent(TRIGGER_ACTION));
                    Log.i(name,"send:"+TRIGGER_ACTION);
                }else {
                    Log.i(name,"maybe switched on the air plane mode...");
                }
                // Returning true makes the queue schedule the next alarm even when the broadcast
                // was skipped.
                return true;
            }
        };

        /*
        * 早上7点
        * 下午13点
        * 晚上21点45
        * 晚上23点
        * 5分钟jitter
        *  */
        autoAlarmList = new ArrayList<>();
        // Ids 1000 to 1003 are matched against the id carried by the fired alarm intent, so they
        // must be distinct within this list.
        autoAlarmList.add(new AutoAlarmQueue.AutoAlarm(1000,7,0,5,listener));
        autoAlarmList.add(new AutoAlarmQueue.AutoAlarm(1001,13,0,5,listener));
        autoAlarmList.add(new AutoAlarmQueue.AutoAlarm(1002,21,45,5,listener));
        autoAlarmList.add(new AutoAlarmQueue.AutoAlarm(1003,23,00,5,listener));
    }



    public String getName() {
        return name;
    }

    public List<AutoAlarmQueue.AutoAlarm> getAutoAlarmList() {
        return autoAlarmList;
    }

    public AutoAlarmQueue.AutoAlarmAlertListener getListener() {
        return listener;
    }
}
