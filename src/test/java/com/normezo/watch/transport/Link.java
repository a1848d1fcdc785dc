package com.normezo.watch.transport;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The system's part for the transport tests: one DataTransportService per device, linked over the
 * in-process data channel, and the binding of a device's Transporters to its own service.
 */
public final class Link {
    public static final String BOND_TYPE = "com.normezo.watch.key.DEVICE_BOND_TYPE";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts one end of the link (a DataTransportService, of the given class copy). */
    public static IBinder start(Class<? extends Service> serviceClass) {
        Settings.System.putInt(app().getContentResolver(), BOND_TYPE, 1);
        Service service = Robolectric.buildService(serviceClass).create().get();
        return service.onBind(new Intent());
    }

    /** Transporters that connect from now on bind to this end. */
    public static void bindTransportersTo(IBinder end) {
        Intent bind = new Intent("com.normezo.watch.transport.DataTransportService").setPackage(app().getPackageName());
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app(), DataTransportService.class), end);
    }

    /** Runs the main looper until the condition holds, while the worker threads do their part. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
