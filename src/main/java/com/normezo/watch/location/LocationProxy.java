/*
 * Abstract location backend that LocationService hands client calls to: last fix, availability,
 * and per-package update registration.
 */
package com.normezo.watch.location;

public abstract class LocationProxy
{
    public abstract HmLocation getLastLocation();

    public abstract boolean isLocationAvailable();

    public abstract void removeUpdates(String packageName);

    public abstract void requestLocationUpdate(HmLocationRequest request, IHmLocationListener listener, String packageName);
}
