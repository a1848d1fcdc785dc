/*
 * Mirrors sport distances, the daily step target and the latest heart rate into an
 * SlptClockClient, the channel through which these values reach the low-power clock display.
 * onCreate binds the client, registers five content observers and arms an alarm for the next
 * midnight. On connection, the callback seeds the static cache fields and pushes them. Later, the
 * observers refresh the cache and push only values that changed. The static mHandler and cache
 * fields are shared with the static ClearSportReceiver. At midnight it sends a message that
 * re-arms the alarm and pushes today's distance as zero, so onCreate must have run first.
 */
package com.normezo.watch.watchface.slpt.Lock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Has no binder, so the service can only be started, not bound. The static fields hold the last
 * value pushed, or about to be pushed, to the clock client, and later pushes compare against them.
 */
public class SlptLockScreenService extends Service {
    private SlptClockClient mSlptClockClient;
    /**
     * Static so that ClearSportReceiver, which the system creates without a service reference, can
     * reach the running service's handler; it stays null until onCreate.
     */
    private static Handler mHandler;
    public static final Uri STEP_URI = Uri.parse("content://com.normezo.watch.companion.settings");

    public static final Uri TOTAL_DISTANCE_URI = Uri.parse("content://settings/secure/" + "sport_total_distance");
    public static final Uri TODAY_DISTANCE_URI = Uri.parse("content://settings/secure/" + "sport_today_distance");
    public static final Uri MEASUREMENT_UNIT = Uri.parse("content://settings/secure/measurement");
    private static int currentTargetStep;
    private static float currentTodayDistance;
    private static float currentTotalDistance;

    /**
     * These observers are built while the service object is constructed, but they only receive
     * changes after onCreate registers them, when mHandler already exists.
     */
    private ContentObserver mstepOberver = new stepObserver(new Handler());
    private ContentObserver mtodayDistanceOberver = new todayDistanceObserver(new Handler());
    private ContentObserver mtotalDistanceOberver = new totalDistanceObserver(new Handler());

    public static final Uri CONTENT_HEART_URI = Uri.parse("content://com.normezo.watch.health.heartdata");
    private static int currentHeartRate;
    private ContentObserver mlastHeartrateOberver = new lastHeartrateObserver(new Handler()) ;

    /**
     * The application context is kept statically and shared by the callback, the observers and the
     * alarm code.
     */
    private static Context mContext;
    private ContentObserver mmeasurementObserver = new measurementObserver(new Handler());
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceConnected() {
            try {
                currentTargetStep = LockScreenPreference.getTargetStept(mContext);
                currentTotalDistance = Settings.Secure.getFloat(mContext.getContentResolver(),
                        "sport_total_distance");
                currentTodayDistance = Settings.Secure.getFloat(mContext.getContentResolver(),
                        "sport_today_distance");

                currentHeartRate = getHeartRato(mContext);
                Log.i("HmSlptLockScreen", "request todayDistance = " + currentTodayDistance + " currentTotalDistance = " + currentTotalDistance);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                currentTodayDistance = 0.0f;
                currentTotalDistance = 0.0f;
                currentHeartRate = 0;
                Log.i("HmSlptLockScreen", "request sport value error get preference todayDistance = " + currentTodayDistance + " currentTotalDistance = " + currentTotalDistance);
            }
            int measurement = Util.getMeasurement(mContext);
            // A target of 0 means none is stored; getTargetStep then loads it from the health
            // config or defaults it to 8000.
            if (currentTargetStep == 0) {
                SlptLockScreenService.this.getTargetStep(mContext);
            }
            // With the sport face value at 1, the cache is still refreshed but nothing is pushed
            // to the clock.
            if (Util.getSportfaceValue() ==1)
                return;
            mSlptClockClient.setTargetSportStep(currentTargetStep);
            // Distances are cached in raw setting units and converted for display with the current
            // measurement unit on every push.
            mSlptClockClient.setTodayDistance(Util.getDistance(measurement, currentTodayDistance));
            mSlptClockClient.setTotalDistance(Util.getDistance(measurement, currentTotalDistance));
            mSlptClockClient.setLastHeartrate(currentHeartRate);
        }

        @Override
        public void onServiceDisconnected() {

        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("HmSlptLockScreen", "onCreate!");
        mContext = getApplicationContext();
        mSlptClockClient = new SlptClockClient();
        mHandler = new updateSportHandler();
        try {
            mSlptClockClient.bindService(this, "HmSlptLockScreen",callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("HmSlptLockScreen", "can't bind service something error");
        }
        getContentResolver().registerContentObserver(STEP_URI, true,mstepOberver);
        getContentResolver().registerContentObserver(TOTAL_DISTANCE_URI, true,mtotalDistanceOberver);
        getContentResolver().registerContentObserver(TODAY_DISTANCE_URI, true,mtodayDistanceOberver);
        getContentResolver().registerContentObserver(CONTENT_HEART_URI, true,mlastHeartrateOberver);
        getContentResolver().registerContentObserver(MEASUREMENT_UNIT, true,mmeasurementObserver);
        createNewAlarm(mContext);
    }

    @Override
    public void onDestroy() {
        Log.d("HmSlptLockScreen", "onDestroy!");
        try {
            mSlptClockClient.unbindService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getContentResolver().unregisterContentObserver(mstepOberver);
        getContentResolver().unregisterContentObserver(mtotalDistanceOberver);
        getContentResolver().unregisterContentObserver(mtodayDistanceOberver);
        getContentResolver().unregisterContentObserver(mlastHeartrateOberver);
        getContentResolver().unregisterContentObserver(mmeasurementObserver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("HmSlptLockScreen", "onStartCommand!");
        // START_STICKY asks the system to recreate the service after it is killed, which re-runs
        // onCreate and re-arms the midnight alarm.
        return START_STICKY;
    }

    public void setHeartrate(int heartrate) {
        // Stores and pushes the cached currentHeartRate; lastHeartrateObserver updates that field
        // before calling here.
        LockScreenPreference.setCurrentHeartrate(mContext,currentHeartRate);
        if (mSlptClockClient.serviceIsConnected()){
            mSlptClockClient.setLastHeartrate(currentHeartRate);
            Log.d("HmSlptLockScreen", "update currentHeartRate=" + currentHeartRate);
        } else {
            Log.i("HmSlptLockScreen", "setHeartrate service disconnected , rebind service again");
            try{
                // If the binding was already in progress, bindService may throw; this is caught
                // and only logged, since the connection callback will push fresh values anyway.
                mSlptClockClient.bindService(this, "HmSlptLockScreen",callback);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("HmSlptLockScreen", "already bind servic!!!");

            }
        }
    }

    /**
     * dist and totaldist are raw distances. statusChange forces both to be re-sent even when equal
     * to the cache. For example, with dist 1.5, currentTodayDistance 1.5 and statusChange false,
     * today's distance is not pushed.
     */
    public void setSportValue(float dist, float totaldist, boolean statusChange) {

        // These preference copies are written from the cache before it is updated below, so they
        // hold the previously pushed values.
        LockScreenPreference.setTotalSportDistance(mContext,currentTotalDistance);
        LockScreenPreference.setTodaySportDistance(mContext,currentTodayDistance);
        int measurement = Util.getMeasurement(mContext);
        if (mSlptClockClient.serviceIsConnected()) {
            mSlptClockClient.setTargetSportStep(currentTargetStep);
            if (dist != currentTodayDistance || statusChange) {
                mSlptClockClient.setTodayDistance(Util.getDistance(measurement, dist));
                currentTodayDistance = dist;
                Log.i("HmSlptLockScreen", "update currentTodayDistance=" + currentTodayDistance);
            }
            if (totaldist != currentTotalDistance || statusChange) {
                mSlptClockClient.setTotalDistance(Util.getDistance(measurement, totaldist));
                currentTotalDistance = totaldist;
                Log.i("HmSlptLockScreen", "update currentTotalDistance=" + currentTotalDistance);
            }
        }else {
            Log.i("HmSlptLockScreen", "service disconnected , rebind service again");
            try{
                mSlptClockClient.bindService(this, "HmSlptLockScreen",callback);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("HmSlptLockScreen", "already bind servic!!!");

            }
        }
    }

    /**
     * Both observers and the unit observer come here. Both settings are always read, so either
     * distance change refreshes both.
     */
    private void getDistanceValue(boolean statusChange) {
        try {
            float totaldist = Settings.Secure.getFloat(mContext.getContentResolver(),
                    "sport_total_distance");
            float todaydist = Settings.Secure.getFloat(mContext.getContentResolver(),
                    "sport_today_distance");
            Log.i("HmSlptLockScreen", "get Distance value todayDistance = " + todaydist + " currentTotalDistance = " + totaldist);
            setSportValue(todaydist, totaldist, statusChange);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // On a missing setting, only the cache is restored from preferences; nothing is pushed
            // to the clock.
            currentTodayDistance = LockScreenPreference.getTodaySportDistance(mContext);
            currentTotalDistance = LockScreenPreference.getTotalSportDistance(mContext);
            Log.i("HmSlptLockScreen", "request sport value error get preference todayDistance = " + currentTodayDistance + " currentTotalDistance = " + currentTotalDistance);
        }
    }

    /**
     * Returns 0 when there is no row, the query fails, or the newest heart rate falls outside
     * 0..299. For example, a stored 300 yields 0.
     */
    public static int getHeartRato(Context context) {
        int result = 0;
        Cursor cursor = null;
        try {
            // The row limit is appended to the sort clause, so whether only the newest row comes
            // back depends on the provider accepting that clause.
            cursor = context.getContentResolver().query(CONTENT_HEART_URI, null, null,null, "utc_time" + " DESC" + " LIMIT 1");
            if (cursor != null) {
                // take the first row with a plausible heart rate
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex("heart_rate");
                    int heartRate = cursor.getInt(index);
                    if (heartRate < 300 && heartRate >= 0) {
                        result = heartRate;
                        break;
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void getTargetStep(Context context) {
        try {
            String userconfig = WatchSettings.get(context.getContentResolver(), "normezo.watch.health.config");
            // With no health config at all, 8000 is pushed and stored without checking the
            // connection.
            if (userconfig == null) {
                currentTargetStep = 8000;
                Log.i("HmSlptLockScreen", "init current step " + currentTargetStep);
                mSlptClockClient.setTargetSportStep(currentTargetStep);
                LockScreenPreference.setTargetStept(context,currentTargetStep);
                return;
            }
            // A config that is not valid JSON throws here; the catch below leaves the cached
            // target unchanged.
            JSONObject jsonObject = new JSONObject(userconfig);
            // When the config lacks "step_target", the fallback is the same 8000 as with no config.
            int target_step = jsonObject.optInt("step_target", 8000);
            Log.i("HmSlptLockScreen", "get current target step " + currentTargetStep);
            // The new target is adopted only while connected. Otherwise the cache keeps the old
            // value, so a later change notification or reconnection compares against it again.
            if (mSlptClockClient.serviceIsConnected() && target_step != currentTargetStep) {
                currentTargetStep = target_step;
                Log.i("HmSlptLockScreen", "set current target step " + currentTargetStep);
                mSlptClockClient.setTargetSportStep(currentTargetStep);
                LockScreenPreference.setTargetStept(context,currentTargetStep);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final class stepObserver extends ContentObserver {
        public stepObserver(Handler handler) {
            super(handler);
        }
        private Runnable stepUpdate = new Runnable() {
            @Override
            public void run() {
                SlptLockScreenService.this.getTargetStep(mContext);
            }
        };

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.i("HmSlptLockScreen", "provider data has changed");
            // Removing the pending runnable before posting merges a burst of notifications into
            // one refresh.
            mHandler.removeCallbacks(stepUpdate);
            mHandler.post(stepUpdate);
        }
    }

    private final class todayDistanceObserver extends ContentObserver {
        private Runnable DistanceUpdate = new Runnable() {
            @Override
            public void run() {
                // Passes false, so only a distance that differs from the cache is pushed.
                SlptLockScreenService.this.getDistanceValue(false);
            }
        };

        public todayDistanceObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.d("HmSlptLockScreen", "today distance data has changed");
            mHandler.removeCallbacks(DistanceUpdate);
            mHandler.post(DistanceUpdate);
        }
    }

    private final class totalDistanceObserver extends ContentObserver {
        private Runnable DistanceUpdate = new Runnable() {
            @Override
            public void run() {
                // Same refresh as the today observer, since getDistanceValue reads both settings
                // together.
                SlptLockScreenService.this.getDistanceValue(false);
            }
        };

        public totalDistanceObserver(Handler handler) {
            super(handler);
        }

        public void onChange(boolean selfChange, Uri uri) {
            Log.d("HmSlptLockScreen", "total distance data has changed");
            mHandler.removeCallbacks(DistanceUpdate);
            mHandler.post(DistanceUpdate);
        }

    }

    private final class lastHeartrateObserver extends ContentObserver {

        public lastHeartrateObserver(Handler handler) {
            super(handler);
        }

        /**
         * Unlike the distance observers, this queries the provider directly in onChange instead of
         * posting to mHandler.
         */
        public void onChange(boolean selfChange, Uri uri) {
            Log.d("HmSlptLockScreen", "total distance data has changed");
            int heartrate = getHeartRato(mContext);
            // Skips the push when the newest reading equals the cache, for example 72 followed by
            // 72.
            if (currentHeartRate != heartrate) {
                currentHeartRate = heartrate;
                setHeartrate(currentHeartRate);
            }
        }

    }

    private final class measurementObserver extends ContentObserver {


        public measurementObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            Log.d("HmSlptLockScreen", "measure unit change to " + Util.getMeasurement(mContext));
            // Passes true because the raw distances are unchanged, yet both must be re-sent
            // converted into the new unit.
            getDistanceValue(true);
        }
    }

    /**
     * Every message is treated as the midnight reset, whatever its content.
     */
    private class updateSportHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Re-arms first, so the next midnight is scheduled even if the push below cannot reach
            // a disconnected client.
            createNewAlarm(mContext);
            // Today's distance becomes 0 while the total is kept. statusChange true forces both to
            // be sent.
            setSportValue(0, currentTotalDistance, true);
        }
    }

    private static void createNewAlarm(Context context) {
        AlarmManager alarmmanager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ClearSportReceiver.class);
        // Request code 0 with the same explicit intent yields the same PendingIntent each time, so
        // each set replaces the previously armed alarm instead of adding one.
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Moves to the next day and then zeroes the clock time. For example, 15:30:20 on day 100
        // becomes 00:00:00 on day 101. The lenient Calendar rolls day 366 of a 365-day year into
        // January 1.
        calendar.set(java.util.Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        final SimpleDateFormat format = new
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // RTC_WAKEUP fires at wall-clock time and wakes the device. Milliseconds are not cleared,
        // so the alarm lands within a second after midnight.
        alarmmanager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingintent);
        Log.d("HmSlptLockScreen", "send to start update broadcase next time  :" + format.format(calendar.getTime()));
    }


    /**
     * Static so the system can instantiate it from an intent; it relies on the running service's
     * static handler.
     */
    public static class ClearSportReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("HmSlptLockScreen", "clear today distance to zero");
            // If the service has not been created since the process started, the reset is dropped
            // and no new alarm is armed here.
            if (mHandler == null) {
                Log.i("HmSlptLockScreen", "clear handler is null");
                return;
            }
            // An empty message is enough, because updateSportHandler ignores message contents.
            Message msg = mHandler.obtainMessage();
            msg.sendToTarget();
        }
    }
}
