package com.normezo.watch.companion.weather;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Makes the weather summary the watch keeps (the keys its faces read: tempUnit, temp,
 * weatherCodeFrom, with the city and forecast), and holds the weather notification switches.
 */
public class WeatherWatchExtender {

    public static final String ACTION_UPDATE_WATCH_WEATHER = "com.normezo.watch.companion.weather.UPDATE_WATCH_WEATHER";

    private static final String PREFS = "weather_settings";

    public static void prepareData(WeatherResult result, DataSendCallback callback) {
        // A result without a temperature is reported as a failure, not sent.
        if (result == null || result.temp == null) {
            callback.onDataSendFail("No weather");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("tempUnit", result.tempUnit);
            json.put("temp", result.temp);
            json.put("weatherCodeFrom", result.weatherCode);
            // put with null drops the key, so a city without a name sends no city field.
            json.put("city", result.city != null ? result.city.name : null);
            if (result.forecast != null) {
                json.put("forecast", result.forecast);
            }
            json.put("time", result.time);
            // The watch receives the JSON text as UTF-8 bytes.
            callback.onDataSendSuccess(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            callback.onDataSendFail(e.toString());
        }
    }

    public static boolean isDailyNotificationEnabled(Context context) {
        // Both switches are off until something stores them in weather_settings.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("daily_notification", false);
    }

    public static boolean isWarningNotificationEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("warning_notification", false);
    }
}
