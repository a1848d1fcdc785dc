package com.normezo.watch.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.normezo.watch.common.PhoneLink;
import com.normezo.watch.companion.R;
import com.normezo.watch.componentlinker.service.impl.ComponentLinkerCmdServer;
import com.normezo.watch.transport.TransportDataItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationServiceTest {
    private Application app;
    private LocationManager locationManager;
    private PhoneLink phone;
    private int relayed;
    /**
     * Action on which relay() hands each sent item to the phone's side.
     */
    private static final String LINKER = "com.normezo.watch.componentlinker.action";

    @Before
    public void bindService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        locationManager = app.getSystemService(LocationManager.class);
        // Watch and phone share this LocationManager: the watch follows the network provider
        // (HmLocationRequest prefers it), so the phone's fixes are given on GPS.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        // Called only through the wrapping binder below, never directly.
        final IBinder local = service.onBind(new Intent());
        // The clients are other apps: their calls reach the service as parcels.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
        // Binding to this component returns the wrapper, so HmLocationClient reaches the service
        // as another app would.
        ComponentName cn = new ComponentName("com.normezo.watch.wearservices", LocationService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(cn), cn, remote);
        // relay() reads what is sent on this link from phone.sent.
        phone = PhoneLink.install(app);
        // The phone's end: its component server, with the components that the companion lists.
        ComponentLinkerCmdServer.instantiate(app, app.getResources().getStringArray(R.array.companion_pkgs));
    }

    @After
    public void releasePhone() {
        // Paired with instantiate in setUp, once per test.
        ComponentLinkerCmdServer.release();
    }

    private HmLocationClient connect() {
        // An array so the anonymous callback can set it.
        final boolean[] connected = new boolean[1];
        HmLocationClient client = new HmLocationClient(app, new HmLocationClient.ConnectionCallbacks() {
            @Override public void onConnected() { connected[0] = true; }
            @Override public void onDisConnected() {}
            @Override public void onConnectedFailed() {}
        });
        client.connect();
        // Binding finishes on the main looper; this idle must bring onConnected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0]);
        return client;
    }

    private static Location fix(String provider, double lat, double lon) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(1000L);
        return location;
    }

    @Test
    public void lastLocationComesFromTheLocationManager() {
        // Only a fused last-known fix is set, so the client's last location must come from it.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.FUSED_PROVIDER, fix(LocationManager.FUSED_PROVIDER, 31.23, 121.47));

        HmLocation location = connect().getLastLocation();

        assertEquals(31.23, location.getLatitude(), 1e-9);
        assertEquals(121.47, location.getLongitude(), 1e-9);
    }

    private List<HmLocation> requestUpdates(HmLocationClient client) {
        final List<HmLocation> updates = new ArrayList<>();
        client.requestUpdateLocation(new HmLocationRequest(app), new HmLocationClient.LocationListener() {
            @Override
            public void onLocationChanged(HmLocation hmLocation) {
                updates.add(hmLocation);
            }
        });
        // Lets the request reach the service before the caller relays.
        shadowOf(Looper.getMainLooper()).idle();
        return updates;
    }

    /** Both ends share the one link here: each item sent on it reaches the phone's server and the watch's proxy. */
    private void relay() throws RemoteException {
        // A delivery can send more items, so the size is read again each turn until nothing is
        // new; relayed keeps its place across calls, so each item is passed on once.
        shadowOf(Looper.getMainLooper()).idle();
        while (relayed < phone.sent.size()) {
            TransportDataItem item = phone.sent.get(relayed++);
            // Delivered as though it came from the phone, on the linker action.
            phone.fromPhone(LINKER, item.getAction(), item.getData());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withoutAFixTheWatchForwardsThePhoneLocation() throws Exception {
        List<HmLocation> updates = requestUpdates(connect());
        // Carries the watch's request for the phone's location to the phone's side.
        relay();

        // A GPS fix is the phone's (see setUp); with no watch fix it is the only update.
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 39.9, 116.4));
        relay();

        assertEquals(1, updates.size());
        assertEquals(39.9, updates.get(0).getLatitude(), 1e-9);
        assertEquals(116.4, updates.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void aWatchFixIsForwardedAndStopsThePhoneLocation() throws Exception {
        List<HmLocation> updates = requestUpdates(connect());
        relay();
        // The watch's own provider, the network one enabled in setUp.
        String provider = new HmLocationRequest(app).getLocationProvider();

        shadowOf(locationManager).simulateLocation(fix(provider, 22.54, 114.06));
        relay();

        assertEquals(1, updates.size());
        assertEquals(22.54, updates.get(0).getLatitude(), 1e-9);
        assertEquals(HmLocation.TYPE_GPS, updates.get(0).getType());
        // The watch's own updates come from another provider; the phone's have stopped.
        assertEquals("[]", shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).toString());
    }

    @Test
    public void aWatchFixLostForFifteenSecondsBringsBackThePhoneLocation() throws Exception {
        List<HmLocation> updates = requestUpdates(connect());
        relay();
        shadowOf(locationManager).simulateLocation(fix(new HmLocationRequest(app).getLocationProvider(), 22.54, 114.06));
        relay();

        // Fifteen seconds without a new watch fix brings the phone's location back, so the later
        // GPS fix becomes the second update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        relay();
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 39.9, 116.4));
        relay();

        assertEquals(2, updates.size());
        assertEquals(39.9, updates.get(1).getLatitude(), 1e-9);
    }
}
