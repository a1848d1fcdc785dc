package com.normezo.watch.companion.weather;

import com.normezo.watch.companion.cloud.Cloud;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

/**
 * A weather service on 127.0.0.1 for tests and runs: one city, "Harbor Town" (key c42), near
 * 31.2,121.5, at 23 °C and sunny (code 0), with a two-day forecast. The app is pointed at it
 * through the companion.host.weather setting.
 */
public final class WeatherServer {
    public final MockWebServer server = new MockWebServer();

    public WeatherServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/city/search")) {
                    // Each response closes its connection, so no pooled socket outlives the
                    // server. Only a search with latitude=31.2 finds the city; any other gets an
                    // empty list.
                    return new MockResponse().addHeader("Connection", "close").setBody(path.contains("latitude=31.2") ? "[{\"name\":\"Harbor Town\",\"key\":\"c42\"}]" : "[]");
                }
                if (path.startsWith("/weather/current") && path.contains("cityKey=c42")) {
                    return new MockResponse().addHeader("Connection", "close").setBody("{\"temperature\":{\"value\":\"23\",\"unit\":\"℃\"},\"weather\":0}");
                }
                if (path.startsWith("/weather/forecast") && path.contains("cityKey=c42")) {
                    return new MockResponse().addHeader("Connection", "close").setBody("{\"days\":[{\"high\":25,\"low\":17,\"weather\":1},{\"high\":22,\"low\":15,\"weather\":7}]}");
                }
                // Any other path, or a city key other than c42, gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 takes a free port, so the host setting can only be written after the server
        // starts.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("companion.host.weather", "http://127.0.0.1:" + server.getPort());
        // Cloud updates its hosts after the setting changes, so requests go to this server.
        Cloud.get().updateHosts(false, false);
    }

    public void shutdown() throws Exception {
        // Pooled connections are dropped before shutdown so later requests cannot reuse a socket
        // to the closed server.
        Cloud.get().getClient().connectionPool().evictAll();
        server.shutdown();
        // Cleared last, so the setting does not carry into other tests.
        System.clearProperty("companion.host.weather");
    }
}
