package com.normezo.watch.wifitrans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.wifitrans.control.WifiGlobalConstants;
import com.normezo.watch.wifitrans.control.client.AbstractWifiTransClient;
import com.normezo.watch.wifitrans.control.server.WifiTransServer;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiTransServerTest {

    /** A client app's side: it uploads through the server and waits for each answer. */
    static class UploadClient extends AbstractWifiTransClient {
        UploadClient(Application app) {
            super(app);
        }

        @Override
        protected int requestCount() {
            return 1;
        }

        @Override
        protected int onStartWifiTrans() {
            return 0;
        }
    }

    private final MockWebServer cloud = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes any free port on the loopback address.
        cloud.start(InetAddress.getByName("127.0.0.1"), 0);
        app = RuntimeEnvironment.getApplication();
        WifiTransServer server = Robolectric.buildService(WifiTransServer.class).create().get();
        // The client binds by this action and package. Registering the server's binder lets
        // connect() reach it in this process.
        Intent intent = new Intent(WifiGlobalConstants.FLOWER_ACTION).setPackage(WifiGlobalConstants.FLOWER_PKG);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(WifiGlobalConstants.FLOWER_PKG, WifiTransServer.class.getName()), server.onBind(intent));
    }

    @After
    public void tearDown() throws Exception {
        cloud.shutdown();
    }

    @Test
    public void clientRequestIsRunOverHttpAndAnswered() throws Exception {
        cloud.enqueue(new MockResponse().setResponseCode(200).setBody("{\"uploaded\":3}"));
        final UploadClient client = new UploadClient(app);
        // Idling delivers the service connection before a request is made.
        client.connect();
        shadowOf(Looper.getMainLooper()).idle();

        final DataItem upload = new DataItem("http://127.0.0.1:" + cloud.getPort() + "/sport/upload",
                "upload", "com.normezo.watch.sport", DataItem.HTTP_METHOD_POST, "{\"steps\":42}");
        upload.addFlags(DataItem.FLAG_DECODE_BE_SEND);
        final AtomicReference<DataItem> answer = new AtomicReference<>();
        // request() blocks until the answer comes back. Run on the main thread, it would keep the
        // looper from delivering that answer, so the test thread idles the looper while the caller
        // waits.
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                answer.set(client.request(upload));
            }
        });
        caller.start();
        // The wait is capped at 10 s, so a request that never returns fails on the assertions
        // instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (caller.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Blocks until the server's request reaches the mock cloud.
        RecordedRequest request = cloud.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/sport/upload", request.getPath());
        assertEquals("{\"steps\":42}", request.getBody().readUtf8());
        assertEquals(200, answer.get().getCode());
        // The answer's data comes back compressed, and decompress gives back the cloud's JSON
        // body.
        assertEquals("{\"uploaded\":3}", new String(answer.get().decompress(answer.get().getData()), "UTF-8"));
    }
}
