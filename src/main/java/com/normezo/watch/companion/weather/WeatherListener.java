package com.normezo.watch.companion.weather;

/**
 * Hears of each weather result.
 */
public interface WeatherListener {
    /**
     * WeatherManager calls this on the main thread, and only with a non-null result.
     */
    void onWeatherResultReceive(WeatherResult result);
}
