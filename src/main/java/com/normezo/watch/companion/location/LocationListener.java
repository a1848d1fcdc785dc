package com.normezo.watch.companion.location;

import android.location.Location;

/**
 * Hears of the phone's location and of location providers turning on or off.
 */
public interface LocationListener {
    void onProviderEnable(String provider);

    void onProviderDisable(String provider);

    /**
     * Always called on the main thread. The location is null when no enabled provider knows one.
     */
    void onLocationUpdate(Location location);
}
