/*
 * Stand-in for com.solvodor.iwds.app.ConnectionHelper of the vendor IWDS SDK (not served
 * anywhere). Once started it hears of the links of this side's adapter (the one AdapterManager
 * gives for the data channel): onConnectedDevice/onDisconnectedDevice with the remote side's
 * descriptor. Callbacks run on the main looper.
 */
package com.solvodor.iwds.app;

import android.content.Context;

import com.solvodor.iwds.DeviceDescriptor;
import com.solvodor.iwds.uniconnect.ConnectionServiceManager;
import com.solvodor.iwds.uniconnect.link.Adapter;
import com.solvodor.iwds.uniconnect.link.AdapterManager;
import com.solvodor.iwds.uniconnect.link.Link;

import java.util.ArrayList;
import java.util.List;

public abstract class ConnectionHelper {
    private static final List<ConnectionHelper> sStarted = new ArrayList<>();

    private final Context mContext;
    private String mLocalAddress;

    public ConnectionHelper(Context context) {
        mContext = context;
    }

    public abstract void onConnectedDevice(DeviceDescriptor descriptor);

    public abstract void onDisconnectedDevice(DeviceDescriptor descriptor);

    public abstract void onServiceConnected(ConnectionServiceManager manager);

    public abstract void onServiceDisconnected(boolean unexpected);

    public void start() {
        Adapter adapter = AdapterManager.getInstance(mContext).getAdapter(Adapter.TAG_ANDROID_BT_DATA_CHANNEL);
        mLocalAddress = adapter.getLocalAddress();
        synchronized (sStarted) {
            sStarted.add(this);
        }
        onServiceConnected(new ConnectionServiceManager());
        // Links that came up before this helper started are reported at once.
        for (Link link : Link.connectedLinks()) {
            if (link.getLocalDescriptor().devAddress.equalsIgnoreCase(String.valueOf(mLocalAddress))) {
                onConnectedDevice(link.getRemoteDescriptor());
            }
        }
    }

    /** Called by Link when one of this process's links connects or disconnects. */
    public static void dispatch(DeviceDescriptor local, DeviceDescriptor remote, boolean connected) {
        List<ConnectionHelper> helpers;
        synchronized (sStarted) {
            helpers = new ArrayList<>(sStarted);
        }
        for (ConnectionHelper helper : helpers) {
            if (local.devAddress.equalsIgnoreCase(String.valueOf(helper.mLocalAddress))) {
                if (connected) {
                    helper.onConnectedDevice(remote);
                } else {
                    helper.onDisconnectedDevice(remote);
                }
            }
        }
    }
}
