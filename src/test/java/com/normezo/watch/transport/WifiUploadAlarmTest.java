package com.normezo.watch.transport;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiUploadAlarmTest {

    @Test
    public void clockChangeSetsTheUploadAlarmAndItsTickAnnouncesTheUploadUnlessInFlight() {
        Application app = Link.app();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        ShadowLooper.idleMainLooper();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        assertTrue(at.get(Calendar.HOUR_OF_DAY) == 11 || at.get(Calendar.HOUR_OF_DAY) == 22);
        assertTrue(at.get(Calendar.MINUTE) < 30);

        Intent tick = new Intent(app, WifiUploadAlarmBroadCastReceiver.class);
        new WifiUploadAlarmBroadCastReceiver().onReceive(app, tick);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        new WifiUploadAlarmBroadCastReceiver().onReceive(app, tick);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        int announced = 0;
        for (Intent intent : sent) {
            if ("com.normezo.watch.wifiuploaddata.AUTOMATIC".equals(intent.getAction())) {
                announced++;
            }
        }
        assertEquals(1, announced);
        assertTrue(alarms.getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis());
    }
}
