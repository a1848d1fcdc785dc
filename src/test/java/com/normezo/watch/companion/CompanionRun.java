package com.normezo.watch.companion;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.normezo.watch.companion.config.Config;
import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.companion.initial.InitialState;
import com.normezo.watch.companion.service.AppInitService;
import com.normezo.watch.companion.sogoulocation.SogouLocCmp;
import com.normezo.watch.companion.weather.WeatherServer;
import com.normezo.watch.companion.weather.WeatherService;
import com.normezo.watch.location.HmLocation;
import com.normezo.watch.location.HmLocationClient;
import com.normezo.watch.location.HmLocationRequest;
import com.normezo.watch.location.LocationService;
import com.normezo.watch.transport.TransportDataItem;
import com.solvodor.iwds.DeviceDescriptor;
import com.solvodor.iwds.uniconnect.link.Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the phone companion app under Robolectric: CompanionApplication is created and starts what
 * it starts. The run then does the system's part: it brings up the transport service (with a watch
 * side paired to it), creates the services the app started, lets a watch connect over the IWDS
 * link, asks the phone where it is, and gives the phone a location whose weather comes from a
 * weather server on 127.0.0.1; last, a watch location client without a fix gets the phone's
 * location. It prints what each step set up.
 * Run with: mvn -B test -Dtest=CompanionRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = CompanionApplication.class)
public class CompanionRun {

    /**
     * Runs main-looper tasks due within the next 600 ms of fake clock time, so posted and
     * short-delayed messages fire. Each step calls it after acting, so the app's reaction shows
     * before the next print.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Config: debug " + Config.isDebug() + ", oversea " + Config.isBuildOversea()
                + ", test hosts " + Config.isTestHosts() + ", flavor " + Config.sFlavor);
        // Lets the work queued by the application's onCreate run before the started-service queue
        // is read.
        idle();
        Intent appInit = null;
        // startedServices also empties Robolectric's queue of started services, so each later call
        // prints only what was started after the one before.
        for (Intent started : startedServices(app)) {
            if (started.getComponent() != null && AppInitService.class.getName().equals(started.getComponent().getClassName())) {
                // The intent is kept as the app sent it, so AppInitService later runs with the
                // app's own extras.
                appInit = started;
            }
        }

        // The settings and companion modules are listened to before the app's transporters bind,
        // so items the phone sends right on connect are caught.
        WatchSide watch = new WatchSide(app, "com.normezo.watch.settings", "com.normezo.watch.companion");
        idle();
        System.out.println("Transport up; the phone sent on the companion module:");
        // This returns the list registered in the WatchSide constructor, so it already holds what
        // arrived during binding.
        for (TransportDataItem item : watch.listen("com.normezo.watch.companion")) {
            System.out.println("  " + item.getAction() + " " + item.getData());
        }
        // These are the same lists as the constructor's. They keep filling, and the later steps
        // read them.
        List<TransportDataItem> settings = watch.listen("com.normezo.watch.settings");
        List<TransportDataItem> companion = watch.listen("com.normezo.watch.companion");

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The watch link bonds to this same address further down; the two must match.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("11:22:33:44:55:66");
        Robolectric.buildService(AppInitService.class, appInit).create().startCommand(0, 1);
        // The IWDS adapter is polled in real time, up to 20 × 100 ms = 2 s, with the looper idled
        // each round. If it is still null, the print below throws NullPointerException.
        for (int i = 0; i < 20 && CompanionApplication.get().mConnection.getAdapter() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        System.out.println("AppInitService ran; IWDS adapter: " + CompanionApplication.get().mConnection.getAdapter().getLocalAddress());
        // Drains and prints what AppInitService started.
        startedServices(app);

        // A watch connects over the IWDS link while it is being bound.
        String watchAddress = "AA:BB:CC:DD:EE:FF";
        Adapter watchAdapter = new Adapter(app, Adapter.TAG_ANDROID_BT_DATA_CHANNEL, watchAddress);
        DeviceDescriptor watchDescriptor = new DeviceDescriptor(watchAddress, watchAdapter.getLinkTag(), 1, 1);
        watchDescriptor.model = "Sports Watch 2";
        watchDescriptor.displayID = "2.1.0";
        // The "LvMi": true entry in config is what the feature print below reports for this
        // device.
        watchDescriptor.extraInfo = "{\"cpuId\":\"CPU-0042\",\"v\":3,\"hmModel\":\"A1609\",\"config\":{\"LvMi\":true}}";
        // Bonds to the phone adapter address set above.
        watchAdapter.createLink(watchDescriptor).bondAddress("11:22:33:44:55:66");
        InitialState.BindingState.sDevice = watchAddress;
        // The binding state already names this watch when bind is called.
        CompanionApplication.get().mConnection.bind(watchAddress);
        idle();
        Device device = DeviceManager.getManager(app).find(watchAddress);
        System.out.println("Watch connected: " + device);
        System.out.println("  feature LvMi: " + com.normezo.watch.companion.device.DeviceUtil.isSupportLvMi(device));
        startedServices(app);

        // The same request AskAndAnswerTest checks. The reply lands in the settings list.
        watch.send("com.normezo.watch.settings", "com.normezo.watch.settings.SHOW_ME_WHERE_ARE_YOU", null);
        idle();
        // Only the first reply's action is printed.
        System.out.println("Find phone, the phone answers: " + (settings.isEmpty() ? "nothing" : settings.get(0).getAction()));

        // The server is shut down in finally, even when a step in between throws.
        WeatherServer weather = new WeatherServer();
        try {
            LocationManager system = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            // The provider is enabled and given a fix before WeatherService is created, so both
            // are in place when it starts.
            shadowOf(system).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            Location here = new Location(LocationManager.NETWORK_PROVIDER);
            here.setLatitude(31.2);
            here.setLongitude(121.5);
            here.setTime(System.currentTimeMillis());
            shadowOf(system).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
            Robolectric.buildService(WeatherService.class).create().startCommand(0, 1);
            // Waits up to 50 × 50 ms = 2.5 s of real time for the push, idling the looper each
            // round.
            for (int i = 0; i < 50 && findWeather(companion) == null; i++) {
                Thread.sleep(50);
                idle();
            }
            TransportDataItem pushed = findWeather(companion);
            // WeatherInfo holds the weather result as UTF-8 bytes.
            System.out.println("Weather pushed to the watch: " + (pushed == null ? "nothing"
                    : new String(pushed.getData().getByteArray("WeatherInfo"), "UTF-8")));
        } finally {
            weather.shutdown();
        }
        System.out.println("All sent to the watch on the companion module:");
        for (TransportDataItem item : companion) {
            System.out.println("  " + item.getAction());
        }

        // A watch app asks the wear-services LocationService for updates while the watch has no
        // fix. Watch and phone share this LocationManager: the watch follows the network provider,
        // and the phone's fix is given on GPS.
        Context watchApp = watch.watchApp(app);
        // Built by hand and attached to the watch-app context, so the Transporters it makes go
        // through watchApp's bindService to the watch end, not the phone end.
        LocationService locationService = new LocationService();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, locationService, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, watchApp));
        locationService.onCreate();
        ComponentName location = new ComponentName("com.normezo.watch.wearservices", LocationService.class.getName());
        // Its package differs from the app's, so a bind by this component gets the service's
        // binder only through this mapping.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(location), location, locationService.onBind(null));
        HmLocationClient client = new HmLocationClient(watchApp, new HmLocationClient.ConnectionCallbacks() {
            @Override public void onConnected() {}
            @Override public void onDisConnected() {}
            @Override public void onConnectedFailed() {}
        });
        client.connect();
        // Lets the posted onServiceConnected run before updates are requested.
        idle();
        final List<HmLocation> received = new java.util.ArrayList<>();
        client.requestUpdateLocation(new HmLocationRequest(watchApp), new HmLocationClient.LocationListener() {
            @Override
            public void onLocationChanged(HmLocation hmLocation) {
                received.add(hmLocation);
            }
        });
        idle();
        LocationManager phoneLocation = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The first print shows which providers the phone follows while the watch client is
        // asking.
        System.out.println("Watch without a fix asks the phone; SogouLocCmp follows the phone's " + followedBySogouLocCmp(phoneLocation));
        Location phoneFix = new Location(LocationManager.GPS_PROVIDER);
        phoneFix.setLatitude(39.9042);
        phoneFix.setLongitude(116.4074);
        phoneFix.setAccuracy(25f);
        phoneFix.setTime(System.currentTimeMillis());
        // Delivers the fix to every GPS listener, the phone component's among them. received
        // collects what reaches the watch client.
        shadowOf(phoneLocation).simulateLocation(phoneFix);
        idle();
        System.out.println("Watch location client received: " + received);
        client.removeUpdates();
        idle();
        // The second print, after removeUpdates, shows which providers the phone still follows.
        System.out.println("Watch client removed its updates; SogouLocCmp follows the phone's " + followedBySogouLocCmp(phoneLocation));
    }

    /** Prints and returns the services started or bound since the last call. */
    private static List<Intent> startedServices(Application app) {
        List<Intent> list = new java.util.ArrayList<>();
        Intent next;
        // Each call pops one intent and returns null once the queue is empty. Extras are printed
        // only when present.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            list.add(next);
            System.out.println("  service started or bound: " + (next.getComponent() != null
                    ? next.getComponent().getShortClassName() : next.getAction()) + (next.getExtras() != null ? " " + next.getExtras() : ""));
        }
        return list;
    }

    /** The providers whose updates the phone's location component gets. */
    private static List<String> followedBySogouLocCmp(LocationManager system) {
        List<String> providers = new java.util.ArrayList<>();
        for (String provider : system.getAllProviders()) {
            for (android.location.LocationListener listener : shadowOf(system).getLocationUpdateListeners(provider)) {
                // Counts only listener classes declared inside SogouLocCmp. A provider appears
                // once per matching listener, so a repeated name means several registrations.
                if (listener.getClass().getEnclosingClass() == SogouLocCmp.class) {
                    providers.add(provider);
                }
            }
        }
        return providers;
    }

    /**
     * Returns the first weather result, or null. The list keeps filling while the loop above polls
     * it.
     */
    private static TransportDataItem findWeather(List<TransportDataItem> items) {
        for (TransportDataItem item : items) {
            if ("com.normezo.watch.companion.weather.ACCEPT_WEATHER_RESULT".equals(item.getAction())) {
                return item;
            }
        }
        return null;
    }
}
