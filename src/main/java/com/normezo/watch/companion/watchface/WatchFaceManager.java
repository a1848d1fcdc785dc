package com.normezo.watch.companion.watchface;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.normezo.watch.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The watch faces each watch has installed, kept in the WatchFaces table, and the face selected on
 * each watch (by device id, in the prefs "watchface_selected").
 */
public class WatchFaceManager {

    private static final String TAG = "WatchFace-Manager";
    private static final WatchFaceManager instance = new WatchFaceManager();

    /**
     * Holds {deviceId, package, service} for one device only; another device's lookup replaces it.
     */
    private String[] cachedSelected;

    public static WatchFaceManager getManager() {
        return instance;
    }

    /**
     * All three must match; TextUtils.equals treats two nulls as equal.
     */
    private static boolean matches(WatchFace face, String packageName, String serviceName, String deviceId) {
        return TextUtils.equals(face.packageName, packageName) && TextUtils.equals(face.serviceName, serviceName)
                && TextUtils.equals(face.deviceId, deviceId);
    }

    public synchronized List<WatchFace> getAll(String deviceId) {
        List<WatchFace> faces = new ArrayList<>();
        // Every row is read and filtered in memory, so this costs time in proportion to all stored
        // faces.
        for (WatchFace face : WatchFace.all(WatchFace.class)) {
            if (TextUtils.equals(face.deviceId, deviceId)) {
                faces.add(face);
            }
        }
        return faces;
    }

    public synchronized WatchFace get(String packageName, String serviceName, String deviceId) {
        for (WatchFace face : WatchFace.all(WatchFace.class)) {
            if (matches(face, packageName, serviceName, deviceId)) {
                return face;
            }
        }
        return null;
    }

    /**
     * Not synchronized itself, but get is.
     */
    public boolean has(String packageName, String serviceName, String deviceId) {
        return get(packageName, serviceName, deviceId) != null;
    }

    /**
     * Adds the face, or replaces the stored one of the same package, service and device. Returns
     * whether anything changed.
     */
    public synchronized boolean add(WatchFace watchFace) {
        WatchFace old = get(watchFace.packageName, watchFace.serviceName, watchFace.deviceId);
        if (old != null) {
            // Nothing is written when label, SLPT flag, download time and thumbnail are the same
            // as stored.
            if (TextUtils.equals(old.label, watchFace.label) && old.hasSlpt == watchFace.hasSlpt
                    && old.downloadTime == watchFace.downloadTime && Arrays.equals(old.previewThumb, watchFace.previewThumb)) {
                return false;
            }
            // A changed face replaces the old row, so there is never more than one per package,
            // service and device.
            old.delete();
        }
        watchFace.save();
        Log.d(TAG, "Add : " + watchFace);
        return true;
    }

    public synchronized void delete(WatchFace watchFace) {
        if (watchFace != null) {
            watchFace.delete();
        }
    }

    public synchronized void wipeAll() {
        for (WatchFace face : WatchFace.all(WatchFace.class)) {
            face.delete();
        }
    }

    public synchronized void updateLabel(String packageName, String serviceName, String label, String deviceId) {
        WatchFace face = get(packageName, serviceName, deviceId);
        if (face != null) {
            face.label = label;
            face.save();
        }
    }

    public synchronized void updateSlpt(String packageName, String serviceName, boolean hasSlpt, String deviceId) {
        WatchFace face = get(packageName, serviceName, deviceId);
        if (face != null) {
            face.hasSlpt = hasSlpt;
            face.save();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("watchface_selected", Context.MODE_PRIVATE);
    }

    public synchronized void setSelectedWatchFace(Context context, String packageName, String serviceName, String deviceId) {
        // Stored as "package/service" under the device id; the cache is set too, so the next read
        // skips the prefs.
        prefs(context).edit().putString(deviceId, packageName + "/" + serviceName).apply();
        cachedSelected = new String[]{deviceId, packageName, serviceName};
        Log.d(TAG, "Selected : " + packageName + "/" + serviceName + ", " + deviceId);
    }

    /** The selected face of the device as {package, service}, or null when none is known. */
    public synchronized String[] getSelectedWatchFace(Context context, String deviceId) {
        if (cachedSelected != null && TextUtils.equals(cachedSelected[0], deviceId)) {
            // A new array each time, so callers cannot change the cache.
            return new String[]{cachedSelected[1], cachedSelected[2]};
        }
        String value = prefs(context).getString(deviceId, null);
        if (value == null) {
            return null;
        }
        // The limit 2 splits only at the first '/'; a value with no '/' gives a null service.
        String[] parts = value.split("/", 2);
        cachedSelected = new String[]{deviceId, parts[0], parts.length > 1 ? parts[1] : null};
        return new String[]{cachedSelected[1], cachedSelected[2]};
    }

    public synchronized void clearCachedSelectedWatchFace() {
        // Forces the next getSelectedWatchFace to read the prefs again.
        cachedSelected = null;
    }
}
