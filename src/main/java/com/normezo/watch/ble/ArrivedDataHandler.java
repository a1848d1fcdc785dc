/*
 * Turns a request string into a broadcast with the ACTION_SPORT_NOTIFICATION action, tagged with a
 * WAKEUP_SOURCE extra that tells receivers whether it reports a reached step goal or a long
 * sitting alert.
 */
package com.normezo.watch.ble;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ArrivedDataHandler {



    public static final String NOTI_REQUEST_REACH_DAILY_GOAL = "com.normezo.notification.test.reachgoal";
    public static final String NOTI_REQUEST_SIT_TOO_LONG = "com.normezo.notification.test.sittoolong";
    public static final String NOTI_REQUEST_LOW_BATTERY = "com.normezo.notification.test.lowbattery";

    public static final String VALUE_KEY_WAKEUP_SOURCE = "WAKEUP_SOURCE";
    public static final String WAKEUP_SOURCE_STEP_REACH_GOAL = "sensorhub.achieve.daily.step.target";
    public static final String WAKEUP_SOURCE_SIT = "sensorhub.long.sitting.alert";
    public static final String ACTION_SPORT_NOTIFICATION = "com.normezo.watch.action.SENSOR_WAKEUP";

    public static final String ACHIEVE_DAILY_STEP_TARGET_VALUE = "8000";

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void handle(Context context, String what) {
        // Matching is exact and case-sensitive, and a string that matches no case sends nothing. A
        // null string throws NullPointerException, because a switch on a String dereferences it.
        switch (what) {
            case NOTI_REQUEST_REACH_DAILY_GOAL:
                Intent intStep = new Intent(ACTION_SPORT_NOTIFICATION);
                intStep.putExtra(VALUE_KEY_WAKEUP_SOURCE, WAKEUP_SOURCE_STEP_REACH_GOAL);
                // The target goes out as the String "8000", not as an int, so a receiver must read
                // it with getStringExtra.
                intStep.putExtra("ACHIEVE_DAILY_STEP_TARGET", ACHIEVE_DAILY_STEP_TARGET_VALUE);
                context.sendBroadcast(intStep);
                break;
            case NOTI_REQUEST_SIT_TOO_LONG:
                Intent intSit = new Intent(ACTION_SPORT_NOTIFICATION);
                intSit.putExtra(VALUE_KEY_WAKEUP_SOURCE, WAKEUP_SOURCE_SIT);
                context.sendBroadcast(intSit);
                break;
            case NOTI_REQUEST_LOW_BATTERY:
                break;
        }

    }
}
