package com.normezo.watch.companion.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.normezo.watch.companion.event.AppEnterBackgroundEvent;
import com.normezo.watch.companion.event.AppEnterForegroundEvent;
import com.normezo.watch.util.RxBus;

/**
 * Counts the app's started activities and posts AppEnterForegroundEvent when the first starts and
 * AppEnterBackgroundEvent when the last stops.
 */
public class AppEnterForegroundCallBack implements Application.ActivityLifecycleCallbacks {

    /**
     * The number of started but not yet stopped activities.
     */
    private int started;

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the move from 0 to 1 counts as entering the foreground.
        if (started++ == 0) {
            RxBus.get().post(new AppEnterForegroundEvent());
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count never goes below 0, so a stop with no matching start is ignored.
        if (started > 0 && --started == 0) {
            RxBus.get().post(new AppEnterBackgroundEvent());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
