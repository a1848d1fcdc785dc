package com.normezo.watch.transport.httpsupport;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.normezo.watch.transport.DataTransportService;
import com.normezo.watch.transport.Link;
import com.normezo.watch.transport.httpsupport.cacher.DataCacher;
import com.normezo.watch.transport.httpsupport.client.TransportManager;
import com.normezo.watch.transport.httpsupport.control.assist.WearHttpCompanion;
import com.normezo.watch.transport.httpsupport.model.DataItem;
import com.normezo.watch.transport.httpsupport.transporter.server.DuplexDataExchangeService;
import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A watch app's requests through the watch's HTTP proxy, the link and the phone to a local
 * server. The phone runs on its own copy of the classes (PhoneClassLoader).
 */
@RunWith(RobolectricTestRunner.class)
// A Robolectric sandbox of its own (the package named holds no classes; naming it only keeps the
// sandbox apart), so that GlobalDefine is read here, with this test's device: the watch.
@Config(application = Application.class, instrumentedPackages = "com.normezo.watch.transport.sandbox.httpproxy")
public class HttpProxyTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> served = new CopyOnWriteArrayList<>();
    private final List<DataItem> answers = new CopyOnWriteArrayList<>();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void appRequestsReachTheServerThroughThePhoneAndTheAnswersReturn() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                served.add(request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
                return new MockResponse().setBody("answer to " + request.getPath());
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = "http://127.0.0.1:" + server.getPort();
        Application app = Link.app();
        ShadowBuild.setDevice("watch");
        assertTrue(GlobalDefine.IS_WATCH);
        Settings.System.putInt(app.getContentResolver(), "com.normezo.watch.extra.DEVICE_CONNECTION_STATUS", 1);

        // The watch: its end of the link, the proxy service, and an app that uses the proxy.
        Link.bindTransportersTo(Link.start(DataTransportService.class));
        DuplexDataExchangeService proxy = Robolectric.buildService(DuplexDataExchangeService.class).create().get();
        Intent proxyIntent = new Intent().setClassName("com.normezo.watch.wearservices", DuplexDataExchangeService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(proxyIntent, proxyIntent.getComponent(), proxy.onBind(proxyIntent));
        TransportManager client = new TransportManager(app);
        client.setOnDataArrivalListener(answers::add);

        // Asked while no phone is linked: the request stays in the watch's cache.
        client.sendAsync(new DataItem(base + "/get", "test.get", app.getPackageName(), DataItem.HTTP_METHOD_GET));
        Link.await(() -> DataCacher.getInstance(app).query(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST) != null);
        Thread.sleep(200);
        Link.await(() -> true);
        assertTrue(served.isEmpty());

        // The phone comes up: its end of the link and its HTTP side.
        ShadowBuild.setDevice("phone");
        ClassLoader phone = new PhoneClassLoader(getClass().getClassLoader());
        @SuppressWarnings("unchecked")
        Class<? extends Service> phoneLink = (Class<? extends Service>) phone.loadClass(DataTransportService.class.getName());
        Link.bindTransportersTo(Link.start(phoneLink));
        phone.loadClass(WearHttpCompanion.class.getName()).getMethod("init", Context.class).invoke(null, app);

        Link.await(() -> answer("test.get") != null);
        assertEquals("GET /get ", served.get(0));
        assertEquals("answer to /get", unpacked(answer("test.get")));
        assertNull(DataCacher.getInstance(app).query(DataItem.STATE_WAITING_IN_WEARSERVICE_2_ASSIST));

        DataItem post = new DataItem(base + "/post", "test.post", app.getPackageName(), DataItem.HTTP_METHOD_POST, "{\"steps\":1}");
        post.addFlags(DataItem.FLAG_DECODE_BE_SEND);
        client.sendAsync(post);
        Link.await(() -> answer("test.post") != null);
        assertTrue(served.contains("POST /post {\"steps\":1}"));
        assertEquals("answer to /post", unpacked(answer("test.post")));
    }

    private DataItem answer(String action) {
        for (DataItem item : answers) {
            if (action.equals(item.getAction())) {
                return item;
            }
        }
        return null;
    }

    private static String unpacked(DataItem item) {
        return new String(item.decompress(item.getData()));
    }
}
