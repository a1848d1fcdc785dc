/*
 * Stand-in for com.solvodor.iwds.uniconnect.link.Link of the vendor IWDS SDK (not served anywhere):
 * a link from this side's descriptor to one bonded address, inside one process. Two links connect
 * (state 1) when each is bonded to the other's local address; the ConnectionHelpers of both sides
 * then hear of it with the remote descriptor, and again when either side unbonds.
 */
package com.solvodor.iwds.uniconnect.link;

import android.os.Handler;
import android.os.Looper;

import com.solvodor.iwds.DeviceDescriptor;
import com.solvodor.iwds.app.ConnectionHelper;

import java.util.ArrayList;
import java.util.List;

public class Link {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;

    private static final List<Link> sLinks = new ArrayList<>();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final Adapter mAdapter;
    private final DeviceDescriptor mLocal;
    private String mBondedAddress;
    private Link mPeer;

    Link(Adapter adapter, DeviceDescriptor local) {
        mAdapter = adapter;
        mLocal = local;
    }

    public DeviceDescriptor getLocalDescriptor() {
        return mLocal;
    }

    public DeviceDescriptor getRemoteDescriptor() {
        Link peer = mPeer;
        return peer != null ? peer.mLocal : null;
    }

    public String getBondedAddress() {
        return mBondedAddress;
    }

    public boolean isBonded() {
        return mBondedAddress != null;
    }

    public int getState() {
        return mPeer != null ? STATE_CONNECTED : STATE_DISCONNECTED;
    }

    public boolean bondAddress(String address) {
        if (address == null || mLocal == null) {
            return false;
        }
        Link peer = null;
        synchronized (sLinks) {
            mBondedAddress = address;
            if (!sLinks.contains(this)) {
                sLinks.add(this);
            }
            for (Link other : sLinks) {
                if (other != this && other.mPeer == null && address.equalsIgnoreCase(other.mLocal.devAddress)
                        && mLocal.devAddress.equalsIgnoreCase(other.mBondedAddress)) {
                    peer = other;
                    break;
                }
            }
            if (peer != null) {
                mPeer = peer;
                peer.mPeer = this;
            }
        }
        mAdapter.storeBond(address, true);
        if (peer != null) {
            notifyState(this, peer, true);
        }
        return true;
    }

    public void unbond() {
        if (mBondedAddress != null) {
            mAdapter.storeBond(mBondedAddress, false);
        }
        close();
        mBondedAddress = null;
    }

    void close() {
        Link peer;
        synchronized (sLinks) {
            sLinks.remove(this);
            peer = mPeer;
            mPeer = null;
            if (peer != null) {
                peer.mPeer = null;
            }
        }
        if (peer != null) {
            notifyState(this, peer, false);
        }
    }

    private static void notifyState(final Link a, final Link b, final boolean connected) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectionHelper.dispatch(a.mLocal, b.mLocal, connected);
                ConnectionHelper.dispatch(b.mLocal, a.mLocal, connected);
            }
        });
    }

    static List<DeviceDescriptor> advertised() {
        List<DeviceDescriptor> list = new ArrayList<>();
        synchronized (sLinks) {
            for (Link link : sLinks) {
                list.add(link.mLocal);
            }
        }
        return list;
    }

    public static List<Link> connectedLinks() {
        List<Link> list = new ArrayList<>();
        synchronized (sLinks) {
            for (Link link : sLinks) {
                if (link.mPeer != null) {
                    list.add(link);
                }
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return "Link[" + (mLocal != null ? mLocal.devAddress : null) + " -> " + mBondedAddress + ", state " + getState() + "]";
    }
}
