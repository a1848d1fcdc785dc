package com.normezo.watch.companion.agreement.util;

import android.content.Context;

/**
 * The user's answers to the app's agreements, in the prefs "agreement".
 */
public class AgreementUtil {

    /** Whether the user joined the experience programme (usage analytics); no by default. */
    public static boolean isExperienceAgree(Context context) {
        // An answer never given reads as false, the same as a refusal.
        return context.getSharedPreferences("agreement", Context.MODE_PRIVATE).getBoolean("experience", false);
    }
}
