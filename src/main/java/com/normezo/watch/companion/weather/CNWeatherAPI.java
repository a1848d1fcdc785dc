package com.normezo.watch.companion.weather;

import android.location.Location;

import com.normezo.watch.companion.weather.bean.WeatherCity;

/**
 * Checks and converts the phone's location for the weather service.
 */
public class CNWeatherAPI {

    public static final int LOCATION_VALID = 0;
    public static final int LOCATION_NONE = 1;
    public static final int LOCATION_OUT_OF_RANGE = 2;

    /** 0 for a usable fix; 1 for none; 2 for coordinates outside the earth's or at exactly 0,0. */
    public static int isValidLocation(Location location) {
        if (location == null) {
            return LOCATION_NONE;
        }
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // Bounds are inclusive, so 90,180 passes while 90.1,0 fails. A fix at exactly 0,0 is also
        // rejected.
        if (lat < -90 || lat > 90 || lon < -180 || lon > 180 || (lat == 0 && lon == 0)) {
            return LOCATION_OUT_OF_RANGE;
        }
        return LOCATION_VALID;
    }

    /** The not yet resolved city at the location; null for an unusable fix. */
    public static WeatherCity transform(Location location) {
        if (isValidLocation(location) != LOCATION_VALID) {
            return null;
        }
        // Only the coordinates are set here; name and key stay null until the city search fills
        // them.
        return new WeatherCity(location.getLatitude(), location.getLongitude());
    }
}
