package com.normezo.watch.companion.weather;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.normezo.watch.companion.WatchSide;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherServiceTest {

    @Test
    public void weatherOfThePhonesLocationIsPushedToTheWatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WatchSide watch = new WatchSide(app);
        List<TransportDataItem> toWatch = watch.listen("com.normezo.watch.companion");
        // The app keeps the companion module's transporter connected; the service sends on it.
        Transporter companion = Transporter.get(app, "com.normezo.watch.companion");
        // Connected before the service starts, so the result has a transporter to go out on.
        companion.connectTransportService();
        // Created before the service runs, since creating it points the weather host at this
        // server.
        WeatherServer weather = new WeatherServer();
        try {
            LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            // The last known network fix is placed at 31.2,121.5, the only latitude the test
            // server's city search answers.
            shadowOf(system).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            Location here = new Location(LocationManager.NETWORK_PROVIDER);
            here.setLatitude(31.2);
            here.setLongitude(121.5);
            here.setTime(System.currentTimeMillis());
            shadowOf(system).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

            Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
            long deadline = System.currentTimeMillis() + 10000;
            while (toWatch.isEmpty() && System.currentTimeMillis() < deadline) {
                // Each pass runs main-looper work due within the next 200 ms. The loop polls for
                // up to 10 s until the first item reaches the watch.
                ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }

            assertTrue(companion.isTransportServiceConnected());
            assertEquals(1, toWatch.size());
            assertEquals(WeatherExtender.ACCEPT_WEATHER_RESULT, toWatch.get(0).getAction());
            JSONObject summary = new JSONObject(new String(toWatch.get(0).getData().getByteArray(WeatherExtender.WEATHER_INFO), StandardCharsets.UTF_8));
            assertEquals("23", summary.getString("temp"));
            // The server's "℃" unit is sent as "1", and its weather code 0 as weatherCodeFrom 0.
            assertEquals("1", summary.getString("tempUnit"));
            assertEquals(0, summary.getInt("weatherCodeFrom"));
            assertEquals("Harbor Town", summary.getString("city"));
            // Both forecast days from the server are passed on.
            assertEquals(2, summary.getJSONArray("forecast").length());
        } finally {
            // Always shut down, so the host setting and the port are freed even when an assert
            // fails.
            weather.shutdown();
        }
    }
}
