/*
 * Gives watch-face code one shared, lazily created object for reading health and sport values.
 * Heart rate can be read statically from the newest row of a content provider, or through a
 * sensor-hub manager that the instance creates on first use and then reuses for floor count, heart
 * rate and calories. Distances come from secure-settings strings parsed as doubles, and 0.0 is
 * returned when a value is missing or cannot be parsed.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import com.normezo.watch.sensor.HmSensorHubConfigManager;

public class SingletonWrapper {
    /**
     * Marked volatile so a thread that skips the lock in getInstance still sees a fully
     * constructed instance.
     */
    private static volatile SingletonWrapper INSTANCE = null;
    public static final Uri CONTENT_HEART_URI = Uri.parse("content://com.normezo.watch.health.heartdata");
    private final Context mContext;
    private HmSensorHubConfigManager mSensorHubConfigManager;

    /**
     * Uses double-checked locking: the outer check avoids the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each building one. Only the first
     * caller's context is ever used.
     */
    public static SingletonWrapper getInstance(Context context) {
        if(INSTANCE == null) {
            synchronized(SingletonWrapper.class) {
                if(INSTANCE == null) {
                    INSTANCE = new SingletonWrapper(context);
                }
            }
        }

        return INSTANCE;
    }

    /**
     * The sort order carries "LIMIT 1", so at most the newest row by utc_time is read. Its
     * heart_rate is returned only if it is in 0..299, so a stored 312 gives 0. Any exception
     * during the query or read also gives 0.
     */
    public static int getLastHeartRato(Context context) {
        int res = 0;

        try {
            Cursor cursor = context.getContentResolver().query(CONTENT_HEART_URI, null, null, null, "utc_time DESC LIMIT 1");
            if(cursor != null) {
                while(cursor.moveToNext()) {
                    int heartRate = cursor.getInt(cursor.getColumnIndex("heart_rate"));
                    if(heartRate < 300 && heartRate >= 0) {
                        res = heartRate;
                        break;
                    }
                }
            }

            cursor.close();
        } catch (Exception e) {
            return 0;
        }

        return res;
    }

    /**
     * The range is inclusive: 0 and 15 give true, while -1 and 16 give false.
     */
    public static final boolean isSupportDataType(int paramInt) {
        return (paramInt >= 0) && (paramInt <= 15);
    }

    /**
     * Shares one manager with getHeartRato and getSportCalories, and whichever of them runs first
     * creates it.
     */
    public int getFloorCount() {
        if (mSensorHubConfigManager == null) {
            mSensorHubConfigManager = new HmSensorHubConfigManager(mContext);
        }
        return mSensorHubConfigManager.getFloorCount();
    }

    public int getHeartRato() {
        if (mSensorHubConfigManager == null) {
            mSensorHubConfigManager = new HmSensorHubConfigManager(mContext);
        }
        return mSensorHubConfigManager.getHeartRate();
    }

    public float getSportCalories() {
        if (mSensorHubConfigManager == null) {
            mSensorHubConfigManager = new HmSensorHubConfigManager(mContext);
        }
        return mSensorHubConfigManager.getSportCalories();
    }

    /**
     * A setting of "3.5" returns 3.5. An absent setting or text such as "abc" returns 0.0.
     */
    public double getTodayDistance() {
        double res = 0.0D;
        String value = Settings.Secure.getString(this.mContext.getContentResolver(), "sport_today_distance");
        if(value != null) {
            try {
                res = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                res = 0.0D;
            }
        }

        return res;
    }

    public double getTotalDistance() {
        double res = 0.0D;
        String value = Settings.Secure.getString(this.mContext.getContentResolver(), "sport_total_distance");
        if(value != null) {
            try {
                res = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                res = 0.0D;
            }
        }

        return res;
    }

    private SingletonWrapper(Context context) {
        mSensorHubConfigManager = null;
        // Keeping the application context means the singleton never holds on to the shorter-lived
        // context the caller passed in.
        mContext = context.getApplicationContext();
    }
}
