package com.normezo.watch.companion;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportService;
import com.normezo.watch.transport.ITransportDataListener;
import com.normezo.watch.transport.ITransportDataService;
import com.normezo.watch.transport.TransportDataItem;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The two ends of the link in a test: the phone app's Transporters bind to one
 * DataTransportService, and the watch side talks to a second one, paired with it over the
 * in-process data channel. The pair is made once per test JVM, and each test's application
 * gets the binding to the phone end.
 */
public final class WatchSide {
    /**
     * Both ends bind with this action. The start announcement is this action with ".Start"
     * appended.
     */
    private static final String ACTION = "com.normezo.watch.transport.DataTransportService";
    /**
     * These are static so the service pair is built once per JVM. Later tests reuse these binders
     * with a new Application, and watch-end listeners registered by earlier tests stay registered.
     */
    private static IBinder phoneBinder;
    private static ITransportDataService watchService;
    private static DataTransportService watchEndService;

    public final ITransportDataService watch;
    private final java.util.Map<String, List<TransportDataItem>> heard = new java.util.HashMap<>();

    /** The modules given are listened to before the app's transporters connect. */
    public WatchSide(Application app, String... modules) throws Exception {
        // Binds made before the transport service was up get Robolectric's null binder; they
        // bind again when the service announces its start below.
        ShadowLooper.idleMainLooper();
        Settings.System.putInt(app.getContentResolver(), "com.normezo.watch.key.DEVICE_BOND_TYPE", 1);
        Intent bind = new Intent(ACTION);
        if (phoneBinder == null) {
            // Two instances of the same service: the first is the phone end, the second the watch
            // end.
            DataTransportService phone = Robolectric.buildService(DataTransportService.class).create().get();
            DataTransportService watchEnd = Robolectric.buildService(DataTransportService.class).create().get();
            phoneBinder = phone.onBind(bind);
            watchService = ITransportDataService.Stub.asInterface(watchEnd.onBind(bind));
            watchEndService = watchEnd;
        }
        watch = watchService;
        // Registered before the start broadcast, so nothing the phone sends on connect is missed.
        for (String module : modules) {
            heard.put(module, listen(module));
        }
        ComponentName component = new ComponentName(app, DataTransportService.class);
        // Transporter binds by action and package, or by component once the service is found.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setPackage(app.getPackageName()), component, phoneBinder);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(component), component, phoneBinder);
        // The service's start announcement: every Transporter that is not bound binds again.
        app.sendBroadcast(new Intent(ACTION + ".Start"));
        // Lets the rebinds triggered by the broadcast finish before the constructor returns.
        ShadowLooper.idleMainLooper();
    }

    /**
     * A watch app in this process: it is its own application, so it gets Transporters of its own,
     * and they bind to the watch end of the link.
     */
    public Context watchApp(final Application app) {
        return new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                // Returns the wrapper, so code holding the application context still binds through
                // the override below.
                return this;
            }

            @Override
            public boolean bindService(Intent service, final ServiceConnection conn, int flags) {
                // Other binds go to the real application. The transport bind is answered on a
                // later main-loop pass, not inside bindService, so callers must idle.
                if (!ACTION.equals(service.getAction())) {
                    return super.bindService(service, conn, flags);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        conn.onServiceConnected(new ComponentName(app, DataTransportService.class), watch.asBinder());
                    }
                });
                return true;
            }
        };
    }

    /** The watch drops the data channel and comes back, as when it walks out of reach and back. */
    public void reconnect() {
        // Reads the private field mTransactor; a rename of that field breaks this method.
        com.solvodor.iwds.datatransactor.DataTransactor transactor = ReflectionHelpers.getField(watchEndService, "mTransactor");
        transactor.stop();
        // Idling between stop and start lets the drop be seen before the link comes back.
        ShadowLooper.idleMainLooper();
        transactor.start();
        ShadowLooper.idleMainLooper();
    }

    /** Collects what the phone sends on the module from now on. */
    public List<TransportDataItem> listen(String module) throws Exception {
        // A module already listened to returns its existing list. No second listener is
        // registered, so items are never counted twice.
        if (heard.containsKey(module)) {
            return heard.get(module);
        }
        final List<TransportDataItem> items = new ArrayList<>();
        watch.registerDataListener(module, new ITransportDataListener.Stub() {
            @Override
            public void onDataReceived(TransportDataItem item) {
                items.add(item);
            }
        });
        // Lets the registration finish before callers send.
        ShadowLooper.idleMainLooper();
        return items;
    }

    public void send(String module, String action, DataBundle data) throws Exception {
        TransportDataItem item = new TransportDataItem(module);
        item.addAction(action);
        // Null data is sent as an empty bundle.
        item.setData(data != null ? data : new DataBundle());
        watch.sendData(item);
        ShadowLooper.idleMainLooper();
    }
}
