package com.normezo.watch.companion.weather.bean;

/**
 * A city of the weather service: where it is, and its name and key once the service resolved it.
 */
public class WeatherCity {
    public double latitude;
    public double longitude;
    /**
     * These fields are public and mutable; resolve writes name and key into the same object.
     */
    public String name;
    public String key;

    public WeatherCity(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Only the key counts, so a city with a name but no key still needs the city search.
     */
    public boolean isResolved() {
        return key != null;
    }

    @Override
    public String toString() {
        return "WeatherCity{" + name + ", " + key + ", " + latitude + "," + longitude + "}";
    }
}
