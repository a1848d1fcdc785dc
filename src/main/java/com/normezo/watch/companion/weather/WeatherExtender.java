package com.normezo.watch.companion.weather;

/**
 * The names of the weather sent to the watch on the companion module.
 */
public class WeatherExtender {
    /** The action of a weather update. */
    public static final String ACCEPT_WEATHER_RESULT = "com.normezo.watch.companion.weather.ACCEPT_WEATHER_RESULT";
    /** The key of its data: the summary JSON as UTF-8 bytes. */
    public static final String WEATHER_INFO = "WeatherInfo";
}
