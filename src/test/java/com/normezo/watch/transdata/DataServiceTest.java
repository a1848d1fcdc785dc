package com.normezo.watch.transdata;

import android.app.Application;
import android.os.IBinder;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportService;
import com.normezo.watch.transport.ITransportDataListener;
import com.normezo.watch.transport.ITransportDataService;
import com.normezo.watch.transport.Link;
import com.normezo.watch.transport.TransportDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
// The module's Transporter is one per process, and other apps' tests keep theirs, so this test keeps
// to a Robolectric sandbox of the transport tests (the package named holds no classes).
@Config(application = Application.class, instrumentedPackages = "com.normezo.watch.transport.sandbox")
public class DataServiceTest {

    /**
     * Module name shared by the phone's listener and the items it sends, so replies reach that
     * listener.
     */
    private static final String MODULE = "com.normezo.watch.companion.syncdata";

    @Test
    public void phonesUserDataRequestWaitsForTheClientAndIsAnswered() throws Exception {
        // Two transport services: the first is the watch's end, the second the phone's.
        // Transporters in this process are bound to the watch's.
        IBinder watch = Link.start(DataTransportService.class);
        ITransportDataService phone = ITransportDataService.Stub.asInterface(Link.start(DataTransportService.class));
        Link.bindTransportersTo(watch);
        final List<TransportDataItem> answers = new ArrayList<>();
        phone.registerDataListener(MODULE, new ITransportDataListener.Stub() {
            @Override
            public void onDataReceived(TransportDataItem item) {
                answers.add(item);
            }
        });
        DataService service = Robolectric.buildService(DataService.class).create().get();
        // The broker is used through its own binder; no intent is needed for this service.
        IDataServiceAidl broker = IDataServiceAidl.Stub.asInterface(service.onBind(null));

        // The phone asks before the health app has registered.
        TransportDataItem request = new TransportDataItem(MODULE);
        request.addAction("com.normezo.watch.phone_user_data");
        DataBundle bundle = new DataBundle();
        // The JSON dataType selects the data. The answer must echo the sessionId header, here
        // "42".
        bundle.putByteArray("data", "{\"dataType\":\"HEALTH\"}".getBytes(StandardCharsets.UTF_8));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("sessionId", "42");
        bundle.putSerializable("headers", headers);
        request.setData(bundle);
        phone.sendData(request);
        ShadowLooper.idleMainLooper();
        Thread.sleep(300); // the broker's worker finds no client and keeps the request

        // Registering the client is what lets the kept request be answered.
        broker.registerListener("com.normezo.watch.health", new IDataListener.Stub() {
            @Override
            public DataTrans getData(String pkg, String dataType, String sessionKey) {
                return new DataTrans("steps".getBytes(StandardCharsets.UTF_8), dataType, 0);
            }

            @Override
            public void onDataResult(String pkg, String dataType, String sessionId) {
            }
        });

        // The answer comes on other threads, so Link.await polls until it is there.
        Link.await(() -> !answers.isEmpty());
        TransportDataItem answer = answers.get(0);
        assertEquals("com.normezo.watch.user_data", answer.getAction());
        HashMap<?, ?> answerHeaders = (HashMap<?, ?>) answer.getData().getSerializable("headers");
        assertEquals("42", answerHeaders.get("sessionId"));
        // The answer's data is gzipped. It is compared after unGZip.
        assertArrayEquals("steps".getBytes(StandardCharsets.UTF_8),
                ZipUtil.unGZip(answer.getData().getByteArray("data")));
    }

    /**
     * A phone result whose data holds no result object still reaches the client, with resultInfo
     * null.
     */
    @Test
    public void phonesResultWithoutAResultObjectReachesTheClient() throws Exception {
        IBinder watch = Link.start(DataTransportService.class);
        ITransportDataService phone = ITransportDataService.Stub.asInterface(Link.start(DataTransportService.class));
        Link.bindTransportersTo(watch);
        DataService service = Robolectric.buildService(DataService.class).create().get();
        IDataServiceAidl broker = IDataServiceAidl.Stub.asInterface(service.onBind(null));
        final List<String> results = new ArrayList<>();
        broker.registerListener("com.normezo.watch.health", new IDataListener.Stub() {
            @Override
            public DataTrans getData(String pkg, String dataType, String sessionKey) {
                return null;
            }

            @Override
            public void onDataResult(String sessionId, String dataType, String resultInfo) {
                results.add(sessionId + " " + dataType + " " + resultInfo);
            }
        });
        // Idling lets the registration take effect before the phone sends.
        ShadowLooper.idleMainLooper();

        TransportDataItem result = new TransportDataItem(MODULE);
        result.addAction("com.normezo.watch.phone_data_result");
        DataBundle bundle = new DataBundle();
        bundle.putByteArray("data", "{\"dataType\":\"HEALTH\"}".getBytes(StandardCharsets.UTF_8));
        HashMap<String, String> headers = new HashMap<>();
        headers.put("sessionId", "43");
        bundle.putSerializable("headers", headers);
        result.setData(bundle);
        phone.sendData(result);

        Link.await(() -> !results.isEmpty());
        // Expected: the session from the headers (43), the type from the JSON (HEALTH), and a null
        // result.
        assertEquals("43 HEALTH null", results.get(0));
    }
}
