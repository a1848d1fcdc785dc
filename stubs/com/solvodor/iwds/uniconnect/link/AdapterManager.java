/*
 * Stand-in for com.solvodor.iwds.uniconnect.link.AdapterManager of the vendor IWDS SDK (not served
 * anywhere): hands out this side's adapter per link tag, with the phone's Bluetooth address as its
 * local address.
 */
package com.solvodor.iwds.uniconnect.link;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdapterManager {
    private static AdapterManager sInstance;

    private final Context mContext;
    private final Map<String, Adapter> mAdapters = new HashMap<>();

    private AdapterManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AdapterManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdapterManager(context);
        }
        return sInstance;
    }

    public synchronized Adapter getAdapter(String linkTag) {
        Adapter adapter = mAdapters.get(linkTag);
        if (adapter == null) {
            BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
            String address = null;
            try {
                address = bt != null ? bt.getAddress() : null;
            } catch (SecurityException ignore) {
            }
            adapter = new Adapter(mContext, linkTag, address);
            mAdapters.put(linkTag, adapter);
        }
        return adapter;
    }
}
