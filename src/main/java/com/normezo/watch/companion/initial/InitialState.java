package com.normezo.watch.companion.initial;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.normezo.watch.util.Box;

/**
 * The app's start-up state: whether a user is signed in, whether a watch is being bound, and
 * whether the user's saved watch face has reached the watch.
 */
public class InitialState {

    public static final String ACTION_LOGIN = "com.normezo.watch.companion.action.LOGIN";

    /**
     * volatile, so a flag set on one thread is seen at once on others; there is no other locking.
     */
    private static volatile boolean sUserSavedWatchFaceSyncedToWatch;

    /** Signing in is needed while no user info is stored. */
    public static boolean isNeedLogin() {
        return TextUtils.isEmpty(Box.getUserInfo());
    }

    public static boolean isUserSavedWatchFaceSyncedToWatch() {
        return sUserSavedWatchFaceSyncedToWatch;
    }

    public static void setUserSavedWatchFaceSyncedToWatch(boolean synced) {
        sUserSavedWatchFaceSyncedToWatch = synced;
    }

    /** Opens the sign-in screen. */
    public static void toLoginEntrance(Context context) {
        Intent intent = new Intent(ACTION_LOGIN);
        // Limited to this app's package, so only its own sign-in screen answers the action.
        intent.setPackage(context.getPackageName());
        // NEW_TASK lets a non-activity context start it; CLEAR_TASK drops the screens behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** The watch being bound right now: its address, or null when no binding runs. */
    public static class BindingState {
        /**
         * Non-null only while a binding runs; BindUtil.unbindUnfinishedDevice() clears it.
         */
        public static volatile String sDevice;

        public static boolean isBinding() {
            return sDevice != null;
        }
    }
}
