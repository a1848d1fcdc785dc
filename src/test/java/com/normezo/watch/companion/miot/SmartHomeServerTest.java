package com.normezo.watch.companion.miot;

import android.app.Application;
import android.content.Context;

import com.normezo.watch.companion.CompanionApplication;
import com.normezo.watch.companion.WatchSide;
import com.normezo.watch.companion.cloud.Cloud;
import com.normezo.watch.transport.DataBundle;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = CompanionApplication.class)
public class SmartHomeServerTest {

    @Test
    public void watchInfoGetsItsTokenFromTheCloudAndKeepsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WatchSide watch = new WatchSide(app);
        MockWebServer cloud = new MockWebServer();
        // Only the token path gets an answer; every other path gets 404.
        cloud.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/miot/getVoiceCtrlToken")
                        ? new MockResponse().setBody("{\"token\":\"tok-1\",\"expire\":\"3600\",\"sessionId\":\"ses-1\"}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        cloud.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Set before updateHosts runs, and cleared in finally so later tests do not see it.
        System.setProperty("companion.host.watch", "http://127.0.0.1:" + cloud.getPort());
        try {
            Cloud.get().updateHosts(false, false);
            SmartHomeServer.init(app);
            DataBundle info = new DataBundle();
            info.putString("mac", "AA:BB:CC:DD:EE:03");
            info.putString("uid", "u-9");
            info.putString("did", "d-9");

            watch.send("com.normezo.smarthome", "com.normezo.watch.action.SMARTHOME_INFO", info);

            RecordedRequest request = cloud.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull(request);
            // %3A is replaced, so the check holds whether the colons in the MAC arrive encoded or
            // not.
            assertEquals("/miot/getVoiceCtrlToken?macAddress=AA:BB:CC:DD:EE:03", request.getPath().replace("%3A", ":"));
            long deadline = System.currentTimeMillis() + 5000;
            // The token is stored later than the request is made. This waits up to 5 s, polling
            // every 20 ms, until the preferences contain it.
            while (!app.getSharedPreferences("miot_infos", Context.MODE_PRIVATE).getString("AA:BB:CC:DD:EE:03", "").contains("tok-1")
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals("tok-1", SmartHomeServer.get().getMiotToken("AA:BB:CC:DD:EE:03"));
            assertEquals("ses-1", SmartHomeServer.get().getMiotSessionId("AA:BB:CC:DD:EE:03"));
            // The uid comes from the watch's bundle; the token and session id come from the cloud
            // answer.
            assertEquals("u-9", SmartHomeServer.get().getMiotUid("AA:BB:CC:DD:EE:03"));
            assertTrue(app.getSharedPreferences("miot_infos", Context.MODE_PRIVATE).getString("AA:BB:CC:DD:EE:03", "").contains("tok-1"));
        } finally {
            // Pooled connections are evicted before shutdown, so no kept-alive connection to this
            // server outlives it.
            Cloud.get().getClient().connectionPool().evictAll();
            cloud.shutdown();
            System.clearProperty("companion.host.watch");
        }
    }
}
