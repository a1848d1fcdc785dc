package com.normezo.watch.watchface.slpt.Lock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.companion.settings.WatchSettingsProvider;
import com.normezo.watch.health.HealthDataProvider;
import com.normezo.watch.watchface.SlptClocksTest;
import com.solvodor.iwds.slpt.SlptDisplayBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SlptLockScreenServiceTest {

    @Test
    public void passesStepTargetHeartRateAndTheMidnightResetToTheSlpt() throws PendingIntent.CanceledException {
        Application app = RuntimeEnvironment.getApplication();
        // Both providers are registered before the service is created, so its queries and
        // observers find them.
        Robolectric.setupContentProvider(WatchSettingsProvider.class, "com.normezo.watch.companion.settings");
        Robolectric.setupContentProvider(HealthDataProvider.class, HealthDataProvider.AUTHORITY_HEART);
        Settings.Secure.putFloat(app.getContentResolver(), "sport_today_distance", 3.5f);
        Settings.Secure.putFloat(app.getContentResolver(), "sport_total_distance", 42f);
        // Clears settings left in the back end by an earlier test before the clock service is
        // connected.
        SlptDisplayBackend.reset();
        SlptClocksTest.connectSlptClockService();

        // The service pushes its values on creation. Idling the main looper runs the work it
        // posted.
        Robolectric.buildService(SlptLockScreenService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        // No health config yet: the default target.
        assertEquals(8000, SlptDisplayBackend.getSetting("targetSportStep"));
        assertEquals(3.5f, SlptDisplayBackend.getSetting("todayDistance"));
        assertEquals(42f, SlptDisplayBackend.getSetting("totalDistance"));

        // Both changes arrive while the service is running, so it has to observe them and push
        // them again, not just read them once at creation.
        WatchSettings.put(app.getContentResolver(), "normezo.watch.health.config", "{\"step_target\":12000}");
        ContentValues heartRate = new ContentValues();
        heartRate.put("utc_time", System.currentTimeMillis());
        heartRate.put("heart_rate", 72);
        app.getContentResolver().insert(Uri.parse("content://" + HealthDataProvider.AUTHORITY_HEART), heartRate);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12000, SlptDisplayBackend.getSetting("targetSportStep"));
        assertEquals(72, SlptDisplayBackend.getSetting("lastHeartrate"));

        // The alarm at the next midnight zeroes today's distance and keeps the total.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The next local midnight. Milliseconds are left as they are, so the comparison below is
        // done in whole seconds.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        assertEquals(midnight.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);
        // Sending the alarm's PendingIntent runs the reset as the alarm manager would at midnight.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, SlptDisplayBackend.getSetting("todayDistance"));
        assertEquals(42f, SlptDisplayBackend.getSetting("totalDistance"));
    }
}
