/*
 * Defines two daily alarms at 11:00 and 22:00, each with up to thirty minutes of random delay,
 * sharing one listener that broadcasts the Wi-Fi upload trigger action unless airplane mode is on.
 * Unlike the data alarm, it does not create the transporter. The getters expose the name and list
 * for registration with the alarm manager.
 */
package com.normezo.watch.transport.httpsupport.autotrigger;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.normezo.watch.transport.httpsupport.autotrigger.baseautoalarm.AutoAlarmQueue;

import java.util.ArrayList;
import java.util.List;

public class WifiTransAutomaticAlarm {

    public static final String TRIGGER_ACTION="com.normezo.watch.wifiuploaddata.AUTOMATIC";

    private Context context;
    public static String name="auto_wifi_upload_alert";
    private AutoAlarmQueue.AutoAlarmAlertListener listener;

    private List<AutoAlarmQueue.AutoAlarm> autoAlarmList;

    public WifiTransAutomaticAlarm(Context context) {
        this.context=context;
        init();
    }

    private void init() {
        listener = new AutoAlarmQueue.AutoAlarmAlertListener() {
            @Override
            public boolean autoAlarmAlert(AutoAlarmQueue.AutoAlarm alarm) {
                Log.i(name,"autoAlarmAlert:"+TRIGGER_ACTION);
                boolean airPlane = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0)==1;
                if(!airPlane) {
                    context.sendBroadcast(new Intent(TRIGGER_ACTION));
                    Log.i(name,"send:"+TRIGGER_ACTION);
                }else {
                    Log.i(name,"maybe switched on the air plane mode...");
                }
                // True keeps the daily cycle going: the next alarm is set even when airplane mode
                // suppressed this broadcast.
                return true;
            }
        };

        /*
        * 早上11点，晚上10点
        * 30分钟jitter
        *  */
        autoAlarmList = new ArrayList<>();
        // With a jitter of 30, the 11:00 alarm fires between 11:00 and 11:29, since the added
        // minutes are a random whole number below the jitter.
        autoAlarmList.add(new AutoAlarmQueue.AutoAlarm(2000,11,0,30,listener));
        autoAlarmList.add(new AutoAlarmQueue.AutoAlarm(2001,22,0,30,listener));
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
