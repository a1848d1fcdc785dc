package com.normezo.watch.companion.unlock;

import android.content.Context;

import com.normezo.watch.util.Log;

/**
 * The MIUI ROM's unlock-with-watch setting: init() reads whether the ROM offers it and keeps that
 * in the prefs "unlock" (available), which the unlock sync reports to the watch.
 */
public class MiuiAPI {

    private static MiuiAPI instance;

    private final Context context;

    /**
     * Holds the application context from getInstance, so the singleton keeps no activity alive.
     */
    private MiuiAPI(Context context) {
        this.context = context;
    }

    public static synchronized MiuiAPI getInstance(Context context) {
        if (instance == null) {
            instance = new MiuiAPI(context.getApplicationContext());
        }
        return instance;
    }

    public void init() {
        // The ROM offers the feature when some activity resolves this action.
        boolean available = context.getPackageManager().resolveActivity(
                new android.content.Intent("miui.intent.action.UNLOCK_WITH_WATCH"), 0) != null;
        context.getSharedPreferences("unlock", Context.MODE_PRIVATE).edit().putBoolean("available", available).apply();
        Log.d("MiuiAPI", "Unlock available : " + available);
    }
}
