package com.normezo.watch.companion.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.normezo.watch.companion.cloud.Cloud;
import com.normezo.watch.companion.cloud.CloudClient;
import com.normezo.watch.companion.location.LocationManager;
import com.normezo.watch.companion.weather.bean.WeatherCity;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.Rx;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Gets the weather of a city from the weather service. A city known only by its location is first
 * resolved with the city search; then the current weather and the forecast are fetched, the
 * result is saved and handed to the listeners on the main thread. The last city is stored in the
 * prefs "weather".
 */
public class WeatherManager {

    private static final String TAG = "Weather-Manager";
    private static WeatherManager instance;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Results are posted through this handler, so listeners run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by its own monitor rather than by this, so registering a listener does not wait on a
     * city lookup.
     */
    private final List<WeatherListener> listeners = new ArrayList<>();
    private WeatherCity locatedCity;
    private boolean locationRegistered;

    private WeatherManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
    }

    public static synchronized WeatherManager getManager(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton holds no activity.
            instance = new WeatherManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Follows the phone's location, so a new city is found when the phone moves. */
    public synchronized void registerLocationChanged() {
        // Repeated calls start location listening only once per manager.
        if (locationRegistered) {
            return;
        }
        locationRegistered = true;
        LocationManager.getManager(context).listenLocationChanges();
    }

    public void registerWeatherListener(WeatherListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /** The city found from the phone's location in this run, or null. */
    public synchronized WeatherCity a() {
        return locatedCity;
    }

    /** The stored city: the located one, or the last one saved, or null. */
    public synchronized WeatherCity b() {
        if (locatedCity != null) {
            return locatedCity;
        }
        // Falls back to the city written by saveCity. A corrupt or incomplete entry gives null
        // rather than an exception.
        String json = prefs.getString("city", null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            WeatherCity city = new WeatherCity(o.getDouble("latitude"), o.getDouble("longitude"));
            // saveCity's put with a null value drops the key, so a missing name or key reads back
            // as null here.
            city.name = o.optString("name", null);
            city.key = o.optString("key", null);
            return city;
        } catch (JSONException e) {
            return null;
        }
    }

    public synchronized void registerWeatherCity(WeatherCity city) {
        locatedCity = city;
        saveCity(city);
    }

    /**
     * Callers hold the manager's lock. A JSONException, for example from a NaN coordinate, skips
     * the save silently.
     */
    private void saveCity(WeatherCity city) {
        try {
            JSONObject o = new JSONObject();
            o.put("latitude", city.latitude);
            o.put("longitude", city.longitude);
            o.put("name", city.name);
            o.put("key", city.key);
            prefs.edit().putString("city", o.toString()).apply();
        } catch (JSONException ignore) {
        }
    }

    /** Drops the saved weather; the saved alerts stay. */
    public void cleanSavedWeatherInfoExceptAlert() {
        // Removes only the entry that requestWeather writes under "weather"; the saved "city"
        // entry stays.
        prefs.edit().remove("weather").apply();
    }

    public void requestWeatherASync(final WeatherCity city) {
        // The lookup and fetch run inside Rx.ioDirect. A null result from any failure notifies no
        // listener.
        Rx.ioDirect(new Runnable() {
            @Override
            public void run() {
                final WeatherResult result = requestWeather(city);
                if (result == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Copy under the lock and call outside it, so a listener can register
                        // another one without a ConcurrentModificationException.
                        List<WeatherListener> copy;
                        synchronized (listeners) {
                            copy = new ArrayList<>(listeners);
                        }
                        for (WeatherListener listener : copy) {
                            listener.onWeatherResultReceive(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Null on an I/O error or a non-successful status. A malformed body throws JSONException to
     * the caller.
     */
    private JSONObject getJson(String url, Map<String, String> query) throws JSONException {
        Response response;
        try {
            response = CloudClient.doRequest(context, CloudClient.OkHttp.newGet(url, query));
        } catch (java.io.IOException e) {
            Log.w(TAG, "Request failed : " + url, e);
            return null;
        }
        if (!response.isSuccessful()) {
            Log.w(TAG, "Request failed : " + url + ", " + response.code());
            return null;
        }
        String body = CloudClient.responseBodyString(response, false).trim();
        // A top-level array is wrapped so callers always get an object. For example, [{"key":"1"}]
        // becomes {"list":[{"key":"1"}]}.
        return new JSONObject(body.startsWith("[") ? "{\"list\":" + body + "}" : body);
    }

    /**
     * Takes the name and key of the first city-search match and saves them; an already resolved
     * city makes no request. False when the search fails, finds nothing, or the first match has no
     * key.
     */
    private boolean resolve(WeatherCity city) throws JSONException {
        if (city.isResolved()) {
            return true;
        }
        Map<String, String> query = new HashMap<>();
        query.put("latitude", String.valueOf(city.latitude));
        query.put("longitude", String.valueOf(city.longitude));
        JSONObject json = getJson(Cloud.urlWeatherCity(), query);
        JSONArray list = json != null ? json.optJSONArray("list") : null;
        if (list == null || list.length() == 0) {
            return false;
        }
        JSONObject first = list.getJSONObject(0);
        city.name = first.optString("name", null);
        city.key = first.optString("key", null);
        // saveCity expects the manager's lock, which registerWeatherCity also holds.
        synchronized (this) {
            saveCity(city);
        }
        return city.isResolved();
    }

    /**
     * Blocks, and returns null on any failure. The current weather is required; a failed forecast
     * only leaves forecast null.
     */
    WeatherResult requestWeather(WeatherCity city) {
        try {
            if (!resolve(city)) {
                Log.w(TAG, "City not found : " + city);
                return null;
            }
            Map<String, String> query = new HashMap<>();
            query.put("cityKey", city.key);
            JSONObject current = getJson(Cloud.urlWeatherRealtime(), query);
            if (current == null) {
                return null;
            }
            JSONObject temperature = current.getJSONObject("temperature");
            // The unit defaults to ℃ when absent. Only a unit containing the letter F maps to "0";
            // anything else maps to "1".
            String unit = temperature.optString("unit", "℃");
            JSONObject forecast = getJson(Cloud.urlWeatherForecast(), query);
            // weatherCode is -1 when the answer has no weather field.
            WeatherResult result = new WeatherResult(city, temperature.getString("value"),
                    unit.contains("F") ? "0" : "1", current.optInt("weather", -1),
                    forecast != null ? forecast.optJSONArray("days") : null, System.currentTimeMillis());
            // Only the current-weather JSON is stored; the forecast is not.
            prefs.edit().putString("weather", current.toString()).apply();
            Log.d(TAG, "Weather : " + result);
            return result;
        } catch (JSONException e) {
            Log.w(TAG, "Bad weather answer", e);
            return null;
        }
    }
}
