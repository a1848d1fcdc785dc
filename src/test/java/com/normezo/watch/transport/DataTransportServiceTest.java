/*
 * Exercises DataTransportService end to end by starting two instances, a watch side and a phone
 * side. Transporters are bound to the watch, and a data listener is registered on the phone.
 * linkWatchAndPhone builds this link and waits until the transporter is available. The tests then
 * check delivery, gating on the bond setting, unregistering a listener, service resolution when
 * another package matches the action, and HmApiClient connect and disconnect.
 */
package com.normezo.watch.transport;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataTransportServiceTest {

    /**
     * Filled by the phone-side listener. JUnit creates a new test instance for each test, so this
     * list and results start empty every time.
     */
    private final List<TransportDataItem> arrived = new ArrayList<>();
    private final List<DataTransportResult> results = new ArrayList<>();

    private Transporter linkWatchAndPhone(String module) throws Exception {
        return linkWatchAndPhone(module, null);
    }

    private Transporter linkWatchAndPhone(String module, IBinder phoneStarted) throws Exception {
        IBinder watch = Link.start(DataTransportService.class);
        // Passing in an already started phone lets a test register listeners on it before the link
        // is made.
        IBinder phone = phoneStarted != null ? phoneStarted : Link.start(DataTransportService.class);
        Link.bindTransportersTo(watch);
        ITransportDataService.Stub.asInterface(phone).registerDataListener(module, new ITransportDataListener.Stub() {
            @Override
            public void onDataReceived(TransportDataItem item) {
                arrived.add(item);
            }
        });
        Transporter transporter = Transporter.get(Link.app(), module);
        transporter.connectTransportService();
        // Blocks until the connection is up, so callers can send right away.
        Link.await(transporter::isAvailable);
        return transporter;
    }

    @Test
    public void itemSentThroughTransporterArrivesAtTheOtherSidesListener() throws Exception {
        Transporter transporter = linkWatchAndPhone("test.module.send");
        DataBundle bundle = new DataBundle();
        bundle.putString("key", "value");

        transporter.send("hello", bundle, results::add);

        // Waits for both the delivered item and the send callback, since they can arrive in either
        // order.
        Link.await(() -> !arrived.isEmpty() && !results.isEmpty());
        assertEquals("hello", arrived.get(0).getAction());
        assertEquals("value", arrived.get(0).getData().getString("key"));
        assertEquals(DataTransportResult.RESULT_OK, results.get(0).getResultCode());
    }

    @Test
    public void itemsGoNowhereWithoutABondAndOverTheLinkOnceTheBondIsSet() throws Exception {
        Transporter transporter = linkWatchAndPhone("test.module.bond");
        // With bond type 0 nothing is delivered. The looper idle lets the change be seen before
        // the send.
        Settings.System.putInt(Link.app().getContentResolver(), Link.BOND_TYPE, 0);
        ShadowLooper.idleMainLooper();

        transporter.send("dropped", new DataBundle(), results::add);
        ShadowLooper.idleMainLooper();
        // Neither the listener nor the result callback fires for the dropped item.
        assertTrue(arrived.isEmpty() && results.isEmpty());

        Settings.System.putInt(Link.app().getContentResolver(), Link.BOND_TYPE, 1);
        ShadowLooper.idleMainLooper();
        transporter.send("sent", new DataBundle(), results::add);
        Link.await(() -> !arrived.isEmpty());
        assertEquals("sent", arrived.get(0).getAction());
    }

    @Test
    public void aModulesUnregisteredListenerGetsNoMoreItems() throws Exception {
        List<TransportDataItem> unregistered = new ArrayList<>();
        IBinder phone = Link.start(DataTransportService.class);
        ITransportDataService.Stub.asInterface(phone).registerDataListener("test.module.unregister", new ITransportDataListener.Stub() {
            @Override
            public void onDataReceived(TransportDataItem item) {
                unregistered.add(item);
            }
        });
        // The listener is removed before linkWatchAndPhone registers a new one for the same module
        // on this same phone binder.
        ITransportDataService.Stub.asInterface(phone).unregisterDataListener("test.module.unregister");
        Transporter transporter = linkWatchAndPhone("test.module.unregister", phone);

        transporter.send("hello", new DataBundle(), results::add);

        // Waiting on the new listener shows the item was delivered. An empty unregistered list
        // then means the removed listener got nothing.
        Link.await(() -> !arrived.isEmpty());
        assertTrue(unregistered.isEmpty());
    }

    @Test
    public void anotherAppsServiceWithTheActionIsNotBound() throws Exception {
        ResolveInfo other = new ResolveInfo();
        other.serviceInfo = new ServiceInfo();
        other.serviceInfo.packageName = "com.example.other";
        other.serviceInfo.name = "com.example.other.TransportService";
        // A second package now resolves for the same action, so the transporter must still reach
        // the right service to become available.
        shadowOf(Link.app().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.normezo.watch.transport.DataTransportService"), other);

        assertTrue(linkWatchAndPhone("test.module.other").isAvailable());
    }

    @Test
    public void aClientWithoutCallbacksOutlivesAFailedConnectAndItsDisconnect() {
        // The client is built with no callbacks; connect and disconnect must run without throwing
        // and leave it disconnected.
        HmApiClient client = new HmApiClient.Builder(Link.app()).build();

        client.connect();
        ShadowLooper.idleMainLooper();
        client.disconnect();
        ShadowLooper.idleMainLooper();

        assertFalse(client.isConnected());
    }
}
