/*
 * Decides whether a named sync may run now, by handing each request to the throttle registered
 * under the request's name in a static map. Only the system-time throttle is registered. Every
 * public method throws IllegalArgumentException for an unknown name, and it locks that throttle
 * object so calls for the same name run one at a time. init must run before clearSavedStates,
 * because box is null until then.
 */
package com.normezo.watch.companion.sync.throttle;

import android.content.Context;

import com.normezo.watch.companion.sync.throttle.bean.SyncTag;
import com.normezo.watch.util.Box;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;


public class SyncThrottler {

    static Box box;

    public static final String FROM_TIME_CHANGED = "TimeChanged";
    public static final String FROM_TRANS_CHANNEL_AVAILABLE = "TransChannelAvailable";
    public static final String TAG = "Sync-Throttler";
    public static final String SYNC_SYSTEM_TIME = "SyncSystemTime";

    private final static Map<String, SyncThrottle> throttles = new HashMap<>();

    static {
        // Any name other than SYNC_SYSTEM_TIME makes every lookup below throw.
        throttles.put(SYNC_SYSTEM_TIME, new SyncSystemTimeThrottle(10 * 1000, 20));
    }

    public static void clearSavedStates() {
        box.clear();
    }

    public static void init(Context context) {
        box = Box.getBox(context, TAG);
    }

    public static boolean isThrough(final SyncTag syncTag) {
        String name = syncTag.getName();
        if (throttles.get(name) == null) {
            throw new IllegalArgumentException(TAG + ", UnknownName : " + name);
        }

        synchronized (throttles.get(name)) {
            final SyncThrottle throttle = throttles.get(name);
            boolean isThrough;

            try {
                isThrough = throttle.isThrough(syncTag);
            } catch (Exception e) {
                isThrough = false;
                Log.e(TAG, "IsThrough Error!!", e);
            }

            Log.d(TAG, syncTag + ", IsThrough : " + isThrough);

            return isThrough;
        }
    }

    public static void updateSyncTag(final SyncTag syncTag) {
        String name = syncTag.getName();
        if (throttles.get(name) == null) {
            throw new IllegalArgumentException(TAG + ", UnknownName : " + name);
        }

        synchronized (throttles.get(name)) {
            Log.d(TAG, syncTag + ", Update SyncTag!!");
            final SyncThrottle throttle = throttles.get(name);

            try {
                throttle.updateSyncTag(syncTag);
            } catch (Exception e) {
                Log.e(TAG, "UpdateSyncTag Error!!", e);
            }
        }
    }

    public static void updateSyncTime(String name, long time) {
        if (throttles.get(name) == null) {
            throw new IllegalArgumentException(TAG + ", UnknownName : " + name);
        }

        synchronized (throttles.get(name)) {
            Log.d(TAG, name + ", Update SyncTime : " + TimeUtil.formatDateTime(time));

            final SyncThrottle throttle = throttles.get(name);
            try {
                throttle.updateSyncTime(time);
            } catch (Exception e) {
                Log.e(TAG, "Update SyncTime Error!!", e);
            }
        }
    }

    /**
     * Wraps the three values in a SyncTag and checks it like the overload above.
     */
    public static boolean isThrough(final String name, long timestamp, String see) {
        return isThrough(new SyncTag(name, timestamp, see));
    }
}
