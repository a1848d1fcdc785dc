/*
 * Sets up a Bluetooth-backed IWDS connection and relays device connect and disconnect events to a
 * Connectable. init fixes the order of the steps. It stores the application context, creates the
 * IwdsApplication, runs the subclass IWDS setup, fetches the Bluetooth data-channel adapter and
 * builds the link, then starts a ConnectionHelper. Subclasses supply the device descriptor, the
 * IWDS initialization, the link start and the log tag.
 */
package com.normezo.watch.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.normezo.watch.util.Config;
import com.normezo.watch.util.Log;
import com.solvodor.iwds.DeviceDescriptor;
import com.solvodor.iwds.IwdsApplication;
import com.solvodor.iwds.app.ConnectionHelper;
import com.solvodor.iwds.uniconnect.ConnectionServiceManager;
import com.solvodor.iwds.uniconnect.link.Adapter;
import com.solvodor.iwds.uniconnect.link.AdapterManager;

public abstract class BaseConnection {

    /**
     * Read once from Config when the class loads.
     */
    public static final boolean DEBUG = Config.isDebug();

    protected Adapter mAdapter;

    protected AdapterManager mAdapterManager;

    protected Context mAppContext;

    protected Connectable mConnectable;

    protected ConnectionHelper mConnectionHelper;

    protected DeviceDescriptor mDescriptor;

    protected IwdsApplication mIwds;

    /**
     * The constructor is package-private, so only classes in this package can subclass this one.
     */
    BaseConnection(@NonNull Connectable connectable) {
        mConnectable = connectable;
    }

    protected abstract DeviceDescriptor createDeviceDescriptor(Adapter adapter);

    /**
     * Device connect and disconnect events are relayed to mConnectable, while service connect and
     * disconnect events are only logged.
     */
    private ConnectionHelper createConnectionHelper(Context context) {
        return new ConnectionHelper(context) {
            @Override
            public void onConnectedDevice(DeviceDescriptor descriptor) {
                Log.d(tag(), "OnConnectedDevice : " + descriptor);

                mConnectable.onConnectedDevice(descriptor);
            }

            @Override
            public void onDisconnectedDevice(DeviceDescriptor descriptor) {
                Log.w(tag(), "OnDisconnectedDevice : " + descriptor);

                mConnectable.onDisconnectedDevice(descriptor);
            }

            @Override
            public void onServiceConnected(ConnectionServiceManager mgr) {
                Log.d(tag(), "OnServiceConnected, Manager : " + mgr);
            }

            @Override
            public void onServiceDisconnected(boolean unexpected) {
                Log.w(tag(), "OnServiceDisconnected, Unexpected : " + unexpected);
            }
        };
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void init(Context context) {
        Log.i(tag(), "Init!!");

        // Keeping the application context means a shorter-lived caller context, such as an
        // Activity, is not retained by the helper or by later receiver registrations.
        mAppContext = context.getApplicationContext();
        mIwds = new IwdsApplication();

        // The order matters: initBTLink reads the mAdapter set by initBTAdapter, and the helper
        // starts only after the link setup has been requested.
        initIWDS();
        initBTAdapter();
        initBTLink();

        mConnectionHelper = createConnectionHelper(mAppContext);
        mConnectionHelper.start();
    }

    protected void initBTAdapter() {
        mAdapterManager = AdapterManager.getInstance(mAppContext);
        mAdapter = mAdapterManager.getAdapter(Adapter.TAG_ANDROID_BT_DATA_CHANNEL);

        Log.i(tag(), "Init BT Adapter : " + mAdapter);
    }

    protected void initBTLink() {
        String address = mAdapter.getLocalAddress();
        Log.i(tag(), "Init BT Link : " + address);

        // With an empty local address no descriptor is built and mDescriptor stays null.
        // linkStartServerOrBond still runs, so subclasses have to handle a null descriptor.
        if (!TextUtils.isEmpty(address)) {
            mDescriptor = createDeviceDescriptor(mAdapter);
            mConnectable.onCreateDeviceDescription(mDescriptor);

            Log.d(tag(), "OnCreateDeviceDescription : " + mDescriptor);
        }

        linkStartServerOrBond();
    }

    protected abstract void initIWDS();

    /**
     * Returns true only when a default adapter exists and reports itself enabled. A missing
     * adapter, a disabled one or a SecurityException from isEnabled all count as off.
     */
    protected boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        if (adapter != null) {
            try {
                boolean on = adapter.isEnabled();

                if (on) {
                    Log.d(tag(), "Bluetooth State : ON!!");
                    return true;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        Log.w(tag(), "Bluetooth State : OFF!!");
        return false;
    }

    protected abstract void linkStartServerOrBond();

    protected abstract String tag();

    /**
     * Reads the global airplane-mode setting with a default of 0. Only the value 1 counts as on,
     * and any exception yields false.
     */
    public static boolean isAirplaneModeON(Context context) {

        int isAirplaneModeOn = 0;

        try {
            isAirplaneModeOn = Settings.Global.getInt(
                    context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (isAirplaneModeOn == 1)
            return true;

        return false;
    }
}
