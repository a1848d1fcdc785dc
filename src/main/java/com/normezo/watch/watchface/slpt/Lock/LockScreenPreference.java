package com.normezo.watch.watchface.slpt.Lock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values SlptLockScreenService last gave the low-power clock (step target, heart rate, today's
 * and the total sport distance), kept in the app's preferences so that they outlive the process.
 */
public class LockScreenPreference {
    private static final String NAME = "slpt_lock_screen";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * This is 0 until a target has been set.
     */
    public static int getTargetStept(Context context) {
        return get(context).getInt("target_step", 0);
    }

    /**
     * apply() writes to disk in the background; a read through this class in the same process sees
     * the new value at once.
     */
    public static void setTargetStept(Context context, int step) {
        get(context).edit().putInt("target_step", step).apply();
    }

    public static void setCurrentHeartrate(Context context, int heartrate) {
        get(context).edit().putInt("current_heartrate", heartrate).apply();
    }

    /**
     * Both distances read 0 before their first set.
     */
    public static float getTodaySportDistance(Context context) {
        return get(context).getFloat("today_sport_distance", 0f);
    }

    public static void setTodaySportDistance(Context context, float distance) {
        get(context).edit().putFloat("today_sport_distance", distance).apply();
    }

    public static float getTotalSportDistance(Context context) {
        return get(context).getFloat("total_sport_distance", 0f);
    }

    public static void setTotalSportDistance(Context context, float distance) {
        get(context).edit().putFloat("total_sport_distance", distance).apply();
    }
}
