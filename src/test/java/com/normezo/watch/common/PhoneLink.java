package com.normezo.watch.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.ITransportCallbackListener;
import com.normezo.watch.transport.ITransportChannelListener;
import com.normezo.watch.transport.ITransportDataListener;
import com.normezo.watch.transport.ITransportDataService;
import com.normezo.watch.transport.TransportDataItem;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the transport service with the phone behind it: keeps what the watch sends,
 * answers each send with resultCode, and delivers items from the phone to a module's listener.
 */
public class PhoneLink extends ITransportDataService.Stub {
    public final List<TransportDataItem> sent = new ArrayList<>();
    /**
     * Read when the posted reply runs, not at send time. Changing it before the main looper idles
     * changes replies that are still pending.
     */
    public int resultCode = DataTransportResult.RESULT_OK;
    private ITransportCallbackListener mResults;
    private final Map<String, ITransportDataListener> mListeners = new HashMap<>();
    private final Map<String, ITransportChannelListener> mChannels = new HashMap<>();

    /** Makes this the transport service that the app's binds reach. */
    public static PhoneLink install(Application app) throws ClassNotFoundException {
        return serve(app);
    }

    /** Makes this the transport service that later binds of the app reach. */
    public static PhoneLink serve(Application app) {
        PhoneLink phone = new PhoneLink();
        // The intent as Transporter makes it: the resolved component, or else the own package.
        Intent intent = new Intent("com.normezo.watch.transport.DataTransportService");
        // The intent is built as Transporter builds it, so the intent registered here matches the
        // one the app binds with.
        List<ResolveInfo> infos = app.getPackageManager().queryIntentServices(intent, 0);
        ComponentName cn = new ComponentName(app.getPackageName(), "com.normezo.watch.transport.DataTransportService");
        if (!infos.isEmpty()) {
            cn = new ComponentName(infos.get(0).serviceInfo.packageName, infos.get(0).serviceInfo.name);
            intent.setComponent(cn);
        } else {
            intent.setPackage(app.getPackageName());
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, cn, phone);
        return phone;
    }

    public void fromPhone(String module, String action, DataBundle data) throws RemoteException {
        TransportDataItem item = new TransportDataItem(module);
        item.addAction(action);
        item.setData(data);
        // The module must have registered a data listener first, or this throws a
        // NullPointerException.
        mListeners.get(module).onDataReceived(item);
    }

    public void channel(String module, boolean available) throws RemoteException {
        // The module must have registered a channel listener first.
        mChannels.get(module).onChannelChanged(available);
    }

    @Override public void registerChannelListener(String module, ITransportChannelListener l) { mChannels.put(module, l); }
    @Override public void registerComponentName(ComponentName cn, String module) {}
    @Override public void registerDataListener(String module, ITransportDataListener l) { mListeners.put(module, l); }
    @Override public void registersendCallbackListener(ITransportCallbackListener l) { mResults = l; }
    @Override public void sendDataTo(String node, TransportDataItem item) { sendData(item); }
    @Override public void unregisterChannelListener(String module) { mChannels.remove(module); }
    @Override public void unregisterDataListener(String module) { mListeners.remove(module); }
    @Override public void unregistersendCallbackListener(ITransportCallbackListener l) {}

    /** Each send is answered later on the main thread, as a reply from the phone would be. */
    @Override
    public void sendData(final TransportDataItem item) {
        sent.add(item);
        // The listener is taken at send time. One registered later does not get results for
        // earlier sends.
        final ITransportCallbackListener results = mResults;
        if (results != null) {
            // Posted to the main looper, so a result arrives only when the test idles it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        results.onResultBack(new DataTransportResult(item, resultCode));
                    } catch (RemoteException e) {
                        // Runnable.run cannot throw RemoteException, so it is rethrown unchecked.
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
    }
}
