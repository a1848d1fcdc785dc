/*
 * Stand-in for com.solvodor.iwds.uniconnect.link.Adapter of the vendor IWDS SDK (not served
 * anywhere): one side's end of the data channel, inside one process. It makes links, keeps the
 * bonded addresses in SharedPreferences, and discovery finds the other sides' links of the process.
 */
package com.solvodor.iwds.uniconnect.link;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.solvodor.iwds.DeviceDescriptor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class Adapter {
    public static final String TAG_ANDROID_BT_DATA_CHANNEL = "android_bt_data_channel";

    public interface DeviceDiscoveryCallbacks {
        void onDeviceFound(RemoteDevice device);

        void onDiscoveryFinished();

        void onDiscoveryStarted();
    }

    private final String mLinkTag;
    private final String mLocalAddress;
    private final SharedPreferences mStorage;

    public Adapter(Context context, String linkTag, String localAddress) {
        mLinkTag = linkTag;
        mLocalAddress = localAddress;
        mStorage = context.getSharedPreferences("iwds_bonded_" + localAddress, Context.MODE_PRIVATE);
    }

    public String getLocalAddress() {
        return mLocalAddress;
    }

    public String getLinkTag() {
        return mLinkTag;
    }

    public ArrayList<String> getBondedAddressStorage() {
        return new ArrayList<>(mStorage.getStringSet("addresses", new LinkedHashSet<String>()));
    }

    void storeBond(String address, boolean bonded) {
        Set<String> set = new LinkedHashSet<>(mStorage.getStringSet("addresses", new LinkedHashSet<String>()));
        if (bonded) {
            set.add(address);
        } else {
            set.remove(address);
        }
        mStorage.edit().putStringSet("addresses", set).apply();
    }

    public Link createLink(DeviceDescriptor descriptor) {
        return new Link(this, descriptor);
    }

    public void destroyLink(Link link) {
        link.close();
    }

    public void startDiscovery(final DeviceDiscoveryCallbacks callbacks) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onDiscoveryStarted();
                for (DeviceDescriptor other : Link.advertised()) {
                    if (!other.devAddress.equalsIgnoreCase(String.valueOf(mLocalAddress))) {
                        callbacks.onDeviceFound(new RemoteDevice(other.devAddress, other.model));
                    }
                }
                callbacks.onDiscoveryFinished();
            }
        });
    }
}
