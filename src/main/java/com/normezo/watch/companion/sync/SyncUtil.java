package com.normezo.watch.companion.sync;

import android.content.Context;
import android.text.TextUtils;

import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.companion.initial.InitialState;
import com.normezo.watch.companion.usersettings.UserSettingsManager;
import com.normezo.watch.companion.watchface.WatchFaceManager;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Box;
import com.normezo.watch.util.Log;

import org.json.JSONObject;

import java.util.Map;
import java.util.TimeZone;

/**
 * The phone's state that is pushed to the watch on the companion module: time, user info, units,
 * unlock status, settings, widget order and the user's watch face.
 */
public class SyncUtil {

    private static final String TAG = "SyncUtil";

    public static final String ACTION_SYNC_SYSTEM_TIME = "com.normezo.watch.companion.transport.SyncSystemTime";
    public static final String ACTION_SYNC_USER_INFO = "com.normezo.watch.companion.transport.SyncUserInfo";
    public static final String ACTION_SYNC_UNIT = "com.normezo.watch.companion.transport.SyncUnit";
    public static final String ACTION_SYNC_UNLOCK_STATUS = "com.normezo.watch.companion.transport.SyncUnlockStatus";
    public static final String ACTION_SYNC_USER_SETTINGS = "com.normezo.watch.companion.transport.SyncUserSettings";
    public static final String ACTION_SYNC_WIDGET_SORT = "com.normezo.watch.companion.transport.SyncWidgetSort";
    public static final String ACTION_SET_WATCH_FACE = "com.normezo.watch.companion.transport.SetWatchFace";

    public static void syncSystemTimeToWatch(Transporter transporter) {
        syncSystemTimeToWatch(transporter, null);
    }

    /** The phone's time and time zone; the callback gets the send result. */
    public static void syncSystemTimeToWatch(Transporter transporter, Transporter.DataSendResultCallback callback) {
        DataBundle bundle = new DataBundle();
        // The time is in epoch milliseconds and the zone an ID such as "Europe/Berlin", so the
        // watch can apply both.
        bundle.putLong("time", System.currentTimeMillis());
        bundle.putString("timezone", TimeZone.getDefault().getID());
        transporter.send(ACTION_SYNC_SYSTEM_TIME, bundle, callback);
    }

    public static void syncUserInfoToWatch(Context context, Transporter transporter) {
        String userInfo = Box.getUserInfo();
        // Null or empty user info sends nothing.
        if (TextUtils.isEmpty(userInfo)) {
            Log.d(TAG, "No user info to sync!!");
            return;
        }
        DataBundle bundle = new DataBundle();
        bundle.putString("UserInfo", userInfo);
        transporter.send(ACTION_SYNC_USER_INFO, bundle);
    }

    /** Imperial units in the US, Liberia and Myanmar, metric elsewhere. */
    public static void syncUnitToWatch(Context context, Transporter transporter) {
        // Only the first locale of the configuration is read; getLocales needs API 24.
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        boolean imperial = "US".equals(country) || "LR".equals(country) || "MM".equals(country);
        DataBundle bundle = new DataBundle();
        // 1 means imperial and 0 metric; for example, country "GB" gives 0.
        bundle.putInt("unit", imperial ? 1 : 0);
        transporter.send(ACTION_SYNC_UNIT, bundle);
    }

    public static void syncUnlockStatusToWatch(Context context, Transporter transporter) {
        DataBundle bundle = new DataBundle();
        // The watch gets false when the "enabled" flag has never been written.
        bundle.putBoolean("unlock", context.getSharedPreferences("unlock", Context.MODE_PRIVATE).getBoolean("enabled", false));
        transporter.send(ACTION_SYNC_UNLOCK_STATUS, bundle);
    }

    public static void syncConfigToWatch(Context context, Transporter transporter) {
        Map<String, String> settings = UserSettingsManager.getManager(context).getAll();
        // No stored settings means nothing is sent rather than an empty object.
        if (settings.isEmpty()) {
            return;
        }
        DataBundle bundle = new DataBundle();
        // Every value is sent as a string; getAll has already turned them into text.
        bundle.putString("UserSettings", new JSONObject(settings).toString());
        transporter.send(ACTION_SYNC_USER_SETTINGS, bundle);
    }

    /**
     * The caller chooses the action; the bundle goes on the companion module's transporter, not on
     * one passed in.
     */
    public static void syncConfirmedPbToWatch(Context context, String action, String personalBests) {
        if (TextUtils.isEmpty(personalBests)) {
            return;
        }
        DataBundle bundle = new DataBundle();
        bundle.putString("data", personalBests);
        Transporter.get(context, "com.normezo.watch.companion").send(action, bundle);
    }

    public static void syncWidgetSortToWatch(Context context, Transporter transporter) {
        String sort = context.getSharedPreferences("widget_sort", Context.MODE_PRIVATE).getString("sort", null);
        if (TextUtils.isEmpty(sort)) {
            return;
        }
        DataBundle bundle = new DataBundle();
        bundle.putString("sort", sort);
        transporter.send(ACTION_SYNC_WIDGET_SORT, bundle);
    }

    /** Sets the face the user chose for the current watch on it, once. */
    public static void syncUserSavedSelectedWatchFace(Context context) {
        // Without a current watch nothing is sent and the flag stays clear, so a later call can
        // still send.
        Device device = DeviceManager.getManager(context).getCurrentDevice();
        if (device == null || InitialState.isUserSavedWatchFaceSyncedToWatch()) {
            return;
        }
        // The selection is looked up by the watch's CPU id, the same key WatchFaceManager stores
        // it under.
        String[] selected = WatchFaceManager.getManager().getSelectedWatchFace(context, device.getCpuId());
        if (selected == null) {
            return;
        }
        DataBundle bundle = new DataBundle();
        bundle.putString("packagename", selected[0]);
        bundle.putString("servicename", selected[1]);
        Transporter.get(context, "com.normezo.watch.companion").send(ACTION_SET_WATCH_FACE, bundle);
        // The flag is set as soon as the send is issued, and it is one flag for all devices, so
        // later calls return early.
        InitialState.setUserSavedWatchFaceSyncedToWatch(true);
    }

    /** Waits up to the given seconds for the link to the current watch. */
    public static boolean waitCurrentDeviceChannelAvailable(Context context, int seconds) {
        DeviceManager manager = DeviceManager.getManager(context);
        // The link is polled every 100 ms; for example, 3 seconds gives 30 checks.
        for (int i = 0; i < seconds * 10; i++) {
            if (manager.isChannelAvailable("UnknownDID")) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the final sleep; if seconds is 0 or less, this is the only check.
        return manager.isChannelAvailable("UnknownDID");
    }
}
