package com.normezo.watch.companion.components.bluetoothproxyserver;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpProxyServerTest {

    @Test
    public void watchRequestOverRfcommReachesTheInternetAndTheAnswerComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Device watch = new Device("AA:BB:CC:DD:EE:01", System.currentTimeMillis());
        // Saved and made active before the proxy starts. The device that connects below uses the
        // same address.
        DeviceManager.getManager(app).save(watch, true);
        DeviceManager.getManager(app).active(watch);
        MockWebServer web = new MockWebServer();
        web.enqueue(new MockResponse().setBody("hello watch"));
        web.start();
        try {
            HttpProxyServer proxy = new HttpProxyServer(app);
            proxy.init();
            // The private listenSocket field must be open once init has returned.
            BluetoothServerSocket listen = ReflectionHelpers.getField(proxy, "listenSocket");
            assertNotNull(listen);
            BluetoothSocket socket = shadowOf(listen).deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01"));
            String url = web.url("/news?id=1").toString();
            // The request line carries an absolute URL, as sent to a proxy, encoded as ISO-8859-1.
            // Proxy-Connection: keep-alive goes in, and the upstream request must carry
            // Connection: close.
            shadowOf(socket).getInputStreamFeeder().write(("GET " + url + " HTTP/1.1\r\nHost: x\r\nProxy-Connection: keep-alive\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));

            // Waits at most 10 s and returns null if nothing arrived.
            RecordedRequest request = web.takeRequest(10, TimeUnit.SECONDS);
            assertNotNull(request);
            // The proxy forwards only the path and query, not the absolute URL.
            assertEquals("GET /news?id=1 HTTP/1.1", request.getRequestLine());
            assertEquals("close", request.getHeader("Connection"));
            String answer = readUntil(shadowOf(socket).getOutputStreamSink(), "hello watch");
            assertTrue(answer, answer.startsWith("HTTP/1.1 200"));
            proxy.release();
        } finally {
            web.shutdown();
        }
    }

    /**
     * Reads one byte at a time until the text appears, the stream ends or 10 s pass. The deadline
     * is checked only between reads, so a read that blocks is not cut short.
     */
    private static String readUntil(InputStream in, String end) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long deadline = System.currentTimeMillis() + 10000;
        // ISO-8859-1 maps every byte to one character, so partial input always decodes.
        while (!out.toString("ISO-8859-1").contains(end) && System.currentTimeMillis() < deadline) {
            int b = in.read();
            if (b == -1) {
                break;
            }
            out.write(b);
        }
        return out.toString("ISO-8859-1");
    }
}
