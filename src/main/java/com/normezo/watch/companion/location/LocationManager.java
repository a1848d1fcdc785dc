package com.normezo.watch.companion.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.normezo.watch.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's location for the companion: requestLocation() hands the newest last-known fix of
 * the enabled providers to the listeners at once, and asks the providers for a fresh one.
 */
public class LocationManager {

    private static final String TAG = "Location";
    private static final String[] PROVIDERS = {
            android.location.LocationManager.NETWORK_PROVIDER,
            android.location.LocationManager.GPS_PROVIDER,
            android.location.LocationManager.PASSIVE_PROVIDER};

    private static LocationManager instance;

    private final android.location.LocationManager system;
    /**
     * Every listener callback is posted to the main thread, whichever thread requestLocation() is
     * called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LocationListener> listeners = new ArrayList<>();

    private final android.location.LocationListener systemListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            dispatch(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            // A copy is iterated so that a listener may add or remove listeners while being told.
            for (LocationListener listener : copy()) {
                listener.onProviderEnable(provider);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (LocationListener listener : copy()) {
                listener.onProviderDisable(provider);
            }
        }
    };

    private LocationManager(Context context) {
        system = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationManager getManager(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton holds on to no Activity.
            instance = new LocationManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addLocationListener(LocationListener listener) {
        synchronized (listeners) {
            // A listener added twice is still told only once.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeLocationListener(LocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private List<LocationListener> copy() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    private void dispatch(final Location location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LocationListener listener : copy()) {
                    listener.onLocationUpdate(location);
                }
            }
        });
    }

    /**
     * Follows the phone's location from now on: every fix any app gets (the passive provider, at
     * most every 15 minutes or 500 m) reaches the listeners, starting with the newest known one.
     */
    public void listenLocationChanges() {
        try {
            // When the passive provider is off, nothing is followed and the listeners get only
            // requestLocation()'s fix.
            if (system.isProviderEnabled(android.location.LocationManager.PASSIVE_PROVIDER)) {
                system.requestLocationUpdates(android.location.LocationManager.PASSIVE_PROVIDER,
                        15 * 60 * 1000L, 500f, systemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Log.w(TAG, "No location permission!!", e);
        }
        requestLocation();
    }

    public void requestLocation() {
        Location best = null;
        try {
            for (String provider : PROVIDERS) {
                if (!system.isProviderEnabled(provider)) {
                    continue;
                }
                Location last = system.getLastKnownLocation(provider);
                // The newest fix by time wins. With equal times, the earlier provider in PROVIDERS
                // order is kept.
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
                // The passive provider makes no fix of its own, so no single update is asked of
                // it.
                if (!android.location.LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    system.requestSingleUpdate(provider, systemListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // A SecurityException ends the loop, but the best fix found so far is still
            // dispatched.
            Log.w(TAG, "No location permission!!", e);
        }
        Log.d(TAG, "Last known : " + best);
        // This is dispatched even when null, so every call ends with exactly one onLocationUpdate.
        dispatch(best);
    }
}
