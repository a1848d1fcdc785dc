/*
 * Phone-side connection that keeps a list of IWDS links, one bonded per remote address. Link setup
 * waits until Bluetooth is on, then bonds every address in the adapter's saved storage.
 * Afterwards, bind, unbind and unbindAll add and remove links, and isConnected looks a link up by
 * address. The list is guarded by synchronizing on itself.
 */
package com.normezo.watch.connect;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.normezo.watch.util.Log;
import com.solvodor.iwds.DeviceDescriptor;
import com.solvodor.iwds.uniconnect.link.Adapter;
import com.solvodor.iwds.uniconnect.link.Link;
import com.solvodor.iwds.uniconnect.link.RemoteDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneConnection extends BaseConnection {

    /**
     * Guarded by its own monitor in every method that reads or changes it.
     */
    private final List<Link> links;
    /**
     * One-shot receiver: on the first STATE_ON it runs the base link setup and unregisters itself.
     * Any other state leaves it registered.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(tag(), "Receive BT State Changed!!");

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);

                if (state == BluetoothAdapter.STATE_ON) {
                    Log.d(tag(), "Receive BT State Changed : ON!!");

                    // The explicit super call runs the base version, which skips the override's
                    // Bluetooth check and so cannot register this receiver a second time.
                    PhoneConnection.super.initBTLink();
                    mAppContext.unregisterReceiver(this);
                }
            }
        }
    };

    public PhoneConnection(Connectable connectable) {
        super(connectable);

        links = new ArrayList<>();
    }

    /**
     * Matches the address case-insensitively. If several links share an address, the last one in
     * the list is returned, and an empty or null address returns null without taking the lock.
     */
    private Link findLink(String address) {
        if (TextUtils.isEmpty(address)) {
            return null;
        }

        Link link = null;

        synchronized (links) {
            for (Link l : links) {
                String bonded = l.getBondedAddress();

                if (address.equalsIgnoreCase(bonded)) {
                    link = l;
                }
            }
        }

        Log.d(tag(), "Found Link : " + address + ", " + link);
        return link;
    }

    /**
     * Creates one link per saved address; a link whose bondAddress fails is discarded rather than
     * kept. The lock is held across createLink and bondAddress.
     */
    private void bindSavedAddresses() {
        ArrayList<String> saved = getBondedAddresses();
        Log.i(tag(), "Bind Saved Addresses : " + saved);

        if (saved != null) {
            synchronized (links) {
                for (String address : saved) {
                    Link link = mAdapter.createLink(mDescriptor);
                    boolean success = link.bondAddress(address);

                    if (success) {
                        links.add(link);
                    }

                    Log.d(tag(), "Bond <" + address + ">, Success : " + success);
                }
            }
        }
    }

    /**
     * Returns false until a descriptor exists. An address already in storage returns true without
     * creating a link, and that check uses contains, which is case-sensitive, unlike findLink.
     */
    public boolean bind(String address) {
        if (mDescriptor == null) {
            return false;
        }

        ArrayList<String> saved = getBondedAddresses();
        if (saved != null && saved.contains(address)) {
            return true;
        }

        Link link = mAdapter.createLink(mDescriptor);
        boolean success = link.bondAddress(address);

        if (success) {
            synchronized (links) {
                links.add(link);
            }

            return true;
        }

        return false;
    }

    @Override
    protected DeviceDescriptor createDeviceDescriptor(Adapter adapter) {
        // The two trailing values are the same ones that initIWDS passes to mIwds.initialize.
        return new DeviceDescriptor(adapter.getLocalAddress(), adapter.getLinkTag(),
                2, 1);
    }

    public ArrayList<String> getBondedAddresses() {
        if (mAdapter == null) {
            return null;
        }

        // Null before init has set mAdapter, which is why callers check for null.
        return mAdapter.getBondedAddressStorage();
    }


    @Override
    protected void initBTLink() {
        if (isBluetoothOn()) {
            super.initBTLink();
        } else {
            // Wait until Bluetooth is turned on before setting up the link
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            mAppContext.registerReceiver(bluetoothStateReceiver, filter);
        }
    }

    @Override
    protected void initIWDS() {
        Log.i(tag(), "Init IWDS : 2, DEVICE_CLASS_MOBILE");

        mIwds.initialize(mAppContext, 2, 1);
    }

    public boolean isConnected(String address) {
        Link link = findLink(address);
        boolean connected = false;

        // Only link state 1 counts as connected; any other state, or no matching link, gives
        // false.
        if (link != null && link.getState() == 1) {
            connected = true;
        }

        Log.d(tag(), "IsConnected : " + address + ", " + connected);
        return connected;
    }

    @Override
    protected void linkStartServerOrBond() {
        // createLink needs the descriptor, so without one no saved address is bonded.
        if (mDescriptor != null) {
            bindSavedAddresses();
        }
    }

    /**
     * Every discovery callback only logs, so found devices are neither stored nor bonded.
     */
    public void startDiscovery() {
        mAdapter.startDiscovery(new Adapter.DeviceDiscoveryCallbacks() {
            @Override
            public void onDeviceFound(RemoteDevice device) {
                Log.d("Connection-Phone", "OnDeviceFound : " + device);
            }

            @Override
            public void onDiscoveryFinished() {
                Log.d("Connection-Phone", "OnDiscoveryFinished!!");
            }

            @Override
            public void onDiscoveryStarted() {
                Log.d("Connection-Phone", "OnDiscoveryStarted!!");
            }
        });
    }

    public void unbind(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }

        Link link = null;

        synchronized (links) {
            for (Link l : links) {
                String bonded = l.getBondedAddress();

                // Only bonded links match, and the last match in the list wins.
                if (address.equalsIgnoreCase(bonded) && l.isBonded()) {
                    link = l;
                }
            }
        }

        Log.d(tag(), "Unbind : " + address + ", " + link);

        if (link != null) {
            // The link is unbonded before the adapter destroys it, and it leaves the list only
            // afterwards.
            link.unbond();
            mAdapter.destroyLink(link);

            synchronized (links) {
                links.remove(link);
            }
        }
    }

    /**
     * Copies the bonded links and clears the whole list under the lock, so unbonded links leave
     * the list without destroyLink. The copied links are unbonded and destroyed after the lock is
     * released.
     */
    public void unbindAll() {
        List<Link> temp = new ArrayList<>();

        synchronized (links) {
            for (Link link : links) {
                if (link.isBonded()) {
                    temp.add(link);
                }
            }

            links.clear();
        }

        Log.d(tag(), "Unbind All : " + Arrays.toString(temp.toArray()));

        for (Link link : temp) {
            link.unbond();
            mAdapter.destroyLink(link);
        }
    }

    @Override
    protected String tag() {
        return "Connection-Phone";
    }
}
