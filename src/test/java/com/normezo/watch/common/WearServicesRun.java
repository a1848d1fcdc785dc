package com.normezo.watch.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemProperties;

import com.normezo.watch.location.HmLocationClient;
import com.normezo.watch.notification.data.StatusBarNotificationData;
import com.normezo.watch.notification.stream.MutationResult;
import com.normezo.watch.notification.stream.StreamItem;
import com.normezo.watch.notification.stream.StreamItemManager;
import com.normezo.watch.notification.stream.StreamItemManagerService;
import com.normezo.watch.location.LocationService;
import com.normezo.watch.wearubc.BootBroadcastReceiver;
import com.normezo.watch.wearubc.UbcDataManager;
import com.normezo.watch.wearubc.UbcInterface;
import com.normezo.watch.wearubc.UbcService;
import com.normezo.watchface.SlptClockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Starts the wear-services app under Robolectric: WearServicesApplication is created and starts
 * what it starts. The run then does the system's part: it creates each started service of this
 * app, binds the services the app's clients bind, delivers BOOT_COMPLETED, starts CommonService
 * and sends it a battery broadcast, and prints what each did. The phone behind the transport
 * service is a stand-in (PhoneLink) that keeps what the watch sends.
 * Run with: mvn -B test -Dtest=WearServicesRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WearServicesApplication.class)
public class WearServicesRun {

    /**
     * Runs only main-looper tasks that are due now, without advancing the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's part for a bound service: its binder goes to whoever binds intent. */
    private static void bindable(Application app, Intent intent, Class<? extends Service> cls) {
        // The service is created and bound once, and the same binder is handed to every bind of
        // this intent.
        Service service = Robolectric.buildService(cls, intent).create().get();
        IBinder binder = service.onBind(intent);
        // An intent without a component is matched by the app's own package and the service class.
        ComponentName cn = intent.getComponent() != null ? intent.getComponent()
                : new ComponentName(app.getPackageName(), cls.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, cn, binder);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // The application binds the transport while it is created, before any service is set up
        // for it. That bind fails here, and the run goes on.
        try {
            idle();
        } catch (NullPointerException e) {
            // Robolectric answers a bind with a null binder while no service is set up for it.
            System.out.println("transport bound before the transport service was up: " + e.getMessage());
        }
        // The transport service comes up and announces it; the app's transporters bind again.
        PhoneLink phone = PhoneLink.serve(app);
        app.sendBroadcast(new Intent("com.normezo.watch.transport.DataTransportService.Start"));
        idle();
        System.out.println("uuid:device-source: " + WearServicesApplication.getUuidAndDeviceSource());
        File root = Environment.getExternalStorageDirectory();
        System.out.println("external storage: " + Environment.getExternalStorageState() + " at " + root);
        System.out.println("folders: WatchFace " + new File(root, "WatchFace").isDirectory()
                + ", gpxdata " + new File(root, "gpxdata").isDirectory());

        Intent slpt = new Intent("com.normezo.watchface.SlptClockService").setPackage("com.normezo.watch.wearservices");
        // Registered before the started services are created, so any of them that binds the SLPT
        // reaches it.
        bindable(app, slpt, SlptClockService.class);

        // The services the application started.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName cn = started.getComponent();
            if (cn == null) {
                System.out.println("started " + started.getAction() + ": "
                        + ("com.normezo.watch.transport.DataTransportService".equals(started.getAction())
                        ? "the phone link stands in for it" : "a service of another app"));
                continue;
            }
            // Any failure is caught, so one service that cannot start is printed as FAILED and the
            // rest still run.
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(cn.getClassName());
                Robolectric.buildService(cls, started).create().startCommand(0, 1);
                idle();
                System.out.println("started " + cls.getSimpleName());
            } catch (Throwable t) {
                System.out.println("started " + cn.getClassName() + ": FAILED " + t);
            }
        }

        // Boot: the usage-data service, then the services the system keeps running.
        Intent ubc = new Intent(UbcDataManager.ACTION_UBC_SERVICE)
                .setComponent(new ComponentName(app.getPackageName(), UbcService.class.getName()));
        // Bound before the boot receiver runs, so UbcService's clients reach it.
        bindable(app, ubc, UbcService.class);
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Taken as the receiver's first started service. If the receiver starts none, the run
        // fails on the next lines.
        Intent ubcStart = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UbcService.class, ubcStart).create().startCommand(0, 1);
        System.out.println("BOOT_COMPLETED: started " + ubcStart.getComponent().getShortClassName());

        // The system's display settings, which CommonService passes on to the SLPT.
        android.provider.Settings.System.putInt(app.getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // Automatic brightness mode and level 128 are set before CommonService starts, so it reads
        // them on creation.
        android.provider.Settings.System.putInt(app.getContentResolver(),
                android.provider.Settings.System.SCREEN_BRIGHTNESS, 128);
        // The sensor hub, a device, which CommonService configures.
        com.normezo.watch.sensor.SensorHubStart.register();
        // The sensor hub is registered first, because CommonService configures it while starting.
        Robolectric.buildService(CommonService.class).create().startCommand(0, 1);
        idle();
        System.out.println("CommonService: sys.slpt.lan=" + SystemProperties.get("sys.slpt.lan"));
        // At 4% and unplugged, the broadcast is below the 5% low-power threshold.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 4).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        idle();
        System.out.println("CommonService: battery 4% -> sys.state.powerlow="
                + SystemProperties.get("sys.state.powerlow"));

        bindable(app, new Intent("com.normezo.watch.notification.stream.StreamItemManagerService")
                .setComponent(new ComponentName(app.getPackageName(), StreamItemManagerService.class.getName())),
                StreamItemManagerService.class);
        // A one-element array lets the callback reach the manager, which is assigned only after
        // the callback is built.
        final StreamItemManager[] stream = new StreamItemManager[1];
        stream[0] = new StreamItemManager(app, new StreamItemManager.ConnectionCallbacks() {
            @Override
            public void onConnected(android.os.Bundle hints) {
                System.out.println("StreamItemManagerService: client connected");
                stream[0].addStreamItem(new StreamItem(StatusBarNotificationData.fromIOS("com.apple.MobileSMS",
                        new byte[]{1}, "Anna", "See you at six", System.currentTimeMillis())),
                        new StreamItemManager.OnMutationResultCallback() {
                            @Override
                            public void onMutationResult(MutationResult result) {
                                System.out.println("StreamItemManagerService: item added, result " + result.getCode());
                            }
                        });
            }
        });
        stream[0].connect();
        idle();
        ComponentName location = new ComponentName("com.normezo.watch.wearservices", LocationService.class.getName());
        // Registered before the client connects, so its bind of this component reaches the
        // service.
        bindable(app, new Intent().setComponent(location), LocationService.class);
        // The system's part: the GPS has a fix.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.FUSED_PROVIDER);
        // The fix is set before the client connects, so getLastLocation has a location to return.
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(app.getSystemService(android.location.LocationManager.class))
                .setLastKnownLocation(android.location.LocationManager.FUSED_PROVIDER, fix);
        HmLocationClient locationClient = new HmLocationClient(app, new HmLocationClient.ConnectionCallbacks() {
            @Override public void onConnected() { System.out.println("LocationService: client connected"); }
            @Override public void onDisConnected() {}
            @Override public void onConnectedFailed() { System.out.println("LocationService: client not connected"); }
        });
        locationClient.connect();
        idle();
        System.out.println("LocationService: last location " + locationClient.getLastLocation());

        // Usage data: the battery event above plus one count event, synced once the phone is connected.
        UbcInterface.recordCountEvent("0001");
        idle();
        // Moves the clock 30 seconds, so delayed usage-data work is run before the sync.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        // The connection status is set before the sync trigger, so the sync finds the phone
        // connected.
        android.provider.Settings.System.putInt(app.getContentResolver(),
                "com.normezo.watch.extra.DEVICE_CONNECTION_STATUS", 1);
        app.sendBroadcast(new Intent("com.normezo.watch.wearubc.triggerSync"));
        idle();
        System.out.println("sent to the phone: " + phone.sent.size() + " item(s)");
        for (com.normezo.watch.transport.TransportDataItem item : phone.sent) {
            System.out.println("  " + item.getModuleName() + " / " + item.getAction());
        }
    }
}
