package com.normezo.watch.companion.weather;

import com.normezo.watch.companion.weather.bean.WeatherCity;

import org.json.JSONArray;

/**
 * The weather of a city as the weather service gave it: the temperature now with its unit
 * ("1" Celsius, "0" Fahrenheit), the weather code, and the forecast days if any.
 */
public class WeatherResult {
    public final WeatherCity city;
    /**
     * Kept as the service's text, not parsed as a number.
     */
    public final String temp;
    public final String tempUnit;
    public final int weatherCode;
    /**
     * Null when the forecast request failed or had no days array.
     */
    public final JSONArray forecast;
    /**
     * Milliseconds since the epoch at the moment the result was built.
     */
    public final long time;

    public WeatherResult(WeatherCity city, String temp, String tempUnit, int weatherCode, JSONArray forecast, long time) {
        this.city = city;
        this.temp = temp;
        this.tempUnit = tempUnit;
        this.weatherCode = weatherCode;
        this.forecast = forecast;
        this.time = time;
    }

    @Override
    public String toString() {
        return "WeatherResult{" + city + ", " + temp + "/" + tempUnit + ", code " + weatherCode + "}";
    }
}
