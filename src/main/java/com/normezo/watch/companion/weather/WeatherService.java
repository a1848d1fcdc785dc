/*
 * Keeps the watch's weather up to date from a background service. A start command schedules a
 * weather request, and a usable location fix registers a city and triggers one too. Requests are
 * delayed through one Handler: message 1 asks for a location and message 2 asks for weather. Each
 * scheduling call drops any pending message of the same kind, so at most one of each waits at a
 * time. A received result is broadcast inside the app, turned into bytes and sent over the
 * transport, and only a successful send queues the next request five minutes later.
 */
package com.normezo.watch.companion.weather;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.normezo.watch.companion.location.LocationListener;
import com.normezo.watch.companion.location.LocationManager;
import com.normezo.watch.companion.weather.bean.WeatherCity;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;

public class WeatherService extends Service {
    private static final String TAG = "Weather-Service";
    private WeatherManager weatherManager;
    private LocationManager locationManager;
    private LocationListener locationListener;
    private Transporter transporter;
    private boolean dailyNotificationEnabled;
    private boolean warningNotificationEnabled;
    /**
     * Created with the looper of the thread that constructs the service, so both kinds of request
     * run on that thread; any other message code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    requestLocation();
                    break;
                }
                case 2: {
                    requestWeather();
                    break;
                }
            }
        }
    };

    private void requestLocation() {
        Log.d(TAG, "Request Location!!");
        locationManager.requestLocation();
    }

    private void scheduleLocationRequest(long delay) {
        // The delay is divided by 1000 in integer arithmetic before the float division by 60, so
        // 300000 ms logs 5.0min while 100 ms logs 0.0min.
        Log.d(TAG, "Request Location Delay : " + delay / 1000 / 60f + "min");
        // Removing the pending message first makes a new call replace the earlier timer instead of
        // adding a second request.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, delay);
    }

    private void initLocation(Context context) {
        locationManager = LocationManager.getManager(context);
        locationListener = new LocationListener() {
            @Override
            public void onProviderEnable(String provider) {
                requestLocation();
            }

            @Override
            public void onProviderDisable(String provider) {
            }

            @Override
            public void onLocationUpdate(Location location) {
                int code = CNWeatherAPI.isValidLocation(location);
                Log.d("Location", "Update Min Is " + code);
                // A non-zero code rejects the fix. Retries come one minute apart and stop once
                // retryCount passes 5: the sixth rejection raises it to 6 and schedules nothing,
                // so lookups stay idle until onStartCommand resets the count.
                if (code != 0) {
                    if (++retryCount <= 5) {
                        scheduleLocationRequest(60 * 1000);
                    }
                    return;
                }
                WeatherCity city = CNWeatherAPI.transform(location);
                // A fix that cannot be turned into a city uses up the same retry budget as a
                // rejected one.
                if (city == null) {
                    if (++retryCount <= 5) {
                        scheduleLocationRequest(60 * 1000);
                    }
                } else {
                    // Success clears the retry budget and asks for weather for the newly
                    // registered city after 100 ms.
                    retryCount = 0;
                    weatherManager.registerWeatherCity(city);
                    scheduleWeatherRequest(100);
                }
            }
        };
        locationManager.addLocationListener(locationListener);
    }

    private int retryCount = 0;

    private void initWeather(final Context context, final Transporter transporter) {
        weatherManager = WeatherManager.getManager(this);
        weatherManager.registerLocationChanged();
        weatherManager.registerWeatherListener(new WeatherListener() {
            @Override
            public void onWeatherResultReceive(WeatherResult result) {
                Intent intent = new Intent(WeatherWatchExtender.ACTION_UPDATE_WATCH_WEATHER);
                context.sendBroadcast(intent);
                WeatherWatchExtender.prepareData(result, new DataSendCallback() {
                    @Override
                    public void onDataSendSuccess(byte[] data) {
                        DataBundle bundle = new DataBundle();
                        bundle.putByteArray(WeatherExtender.WEATHER_INFO, data);
                        transporter.send(WeatherExtender.ACCEPT_WEATHER_RESULT, bundle);

                        // 5 * 60 * 1000 = 300000 ms, so successful updates repeat every five
                        // minutes.
                        long secondHour = 5 * 60 * 1000;
                        scheduleWeatherRequest(secondHour);
                    }

                    // A failed send schedules nothing, so the periodic cycle resumes only through
                    // a later onStartCommand or location update.
                    @Override
                    public void onDataSendFail(String error) {
                    }
                });
            }
        });
    }

    private void updateDailyNotification() {

    }


    private void requestWeather() {
        // When the manager yields no city, nothing is requested and nothing is rescheduled.
        WeatherCity city = weatherManager.a();
        if (city != null) {
            weatherManager.requestWeatherASync(city);
        }
    }

    private void scheduleWeatherRequest(long delay) {
        Log.d(TAG, "Request Weather Delay : " + delay / 1000 / 60f + "min");
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, delay);
    }

    private void refreshWeather() {
        // Unlike requestWeather, a missing city here falls back to a location request, whose
        // callback then registers a city and asks for weather.
        WeatherCity city = weatherManager.b();
        if (city != null) {
            weatherManager.requestWeatherASync(city);
        } else {
            Log.d(TAG, "Request Weather By LBS!!");
            requestLocation();
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The transporter must exist before initWeather, whose result callback captures it to send
        // data to the watch.
        transporter = Transporter.get(this, "com.normezo.watch.companion");
        initLocation(this);
        initWeather(this, transporter);
    }

    @Override
    public void onDestroy() {
        locationManager.removeLocationListener(locationListener);
        super.onDestroy();
    }

    public static void start(Context context) {
        try {
            // startService throws IllegalStateException when the app may not start a background
            // service; the trace is printed and the service is not started.
            context.startService(new Intent(context, WeatherService.class));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "OnStartCommand : " + intent);

        // Each start gives location lookups a fresh budget of five retries and asks for weather
        // after three seconds.
        retryCount = 0;

        scheduleWeatherRequest(3000);

        if (WeatherWatchExtender.isDailyNotificationEnabled(this)) {
            dailyNotificationEnabled = true;
            updateDailyNotification();
        } else {
            dailyNotificationEnabled = false;
        }
        if (WeatherWatchExtender.isWarningNotificationEnabled(this)) {
            warningNotificationEnabled = true;
        } else {
            warningNotificationEnabled = false;
        }


        return super.onStartCommand(intent, flags, startId);
    }
}
