/*
 * Manages the phone's Bluetooth links to watches through the IWDS link adapter. It keeps a list of
 * Link objects, each bonded to one remote address and built from the inherited mAdapter and
 * mDescriptor. When links start, a link is rebuilt for every address in the adapter's
 * bonded-address storage. If Bluetooth is off, that work waits for a broadcast saying Bluetooth
 * has turned on. bind adds links, while unbind and unbindAll unbond them and destroy them. Every
 * read or change of the list happens while holding the list's own lock.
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
   * Shared between callers and the Bluetooth broadcast receiver, so access is synchronized on the
   * list itself.
   */
  private final List<Link> links = new ArrayList<Link>();

  public PhoneConnection(Connectable c) {
    super(c);
  }

  /**
   * Matches the address without regard to case; a null or empty address returns null, and if
   * several links match, the last one in the list is returned.
   */
  private Link findLink(String addr) {
    if (TextUtils.isEmpty(addr)) {
      return null;
    }
    Link found = null;
    synchronized (links) {
      for (Link link : links) {
        if (addr.equalsIgnoreCase(link.getBondedAddress())) {
          found = link;
        }
      }
    }
    Log.d(tag(), "Found Link : " + addr + ", " + found);
    return found;
  }

  /**
   * Creates one link per stored address and keeps only the links whose bond succeeded; a null
   * storage list leaves the list unchanged.
   */
  private void bindSavedAddresses() {
    List<String> addresses = getBondedAddresses();
    Log.i(tag(), "Bind Saved Addresses : " + addresses);
    if (addresses == null) {
      return;
    }
    synchronized (links) {
      for (String addr : addresses) {
        Link link = mAdapter.createLink(mDescriptor);
        boolean bondSuccess = link.bondAddress(addr);
        if (bondSuccess) {
          links.add(link);
        }
        Log.d(tag(), "Bond <" + addr + ">, Success : " + bondSuccess);
      }
    }
  }

  /**
   * Returns false before the descriptor exists. It returns true without creating a link when the
   * address is already stored; List.contains is case-sensitive, so "aa:bb" does not match a stored
   * "AA:BB" and a new link is made.
   */
  public boolean bind(String addr) {
    if (mDescriptor == null) {
      return false;
    }

    // Check is already bonded.
    List<String> ctos = getBondedAddresses();
    if (ctos != null && ctos.contains(addr)) {
      return true;
    }

    Link link = mAdapter.createLink(mDescriptor);
    boolean success = link.bondAddress(addr);
    if (success) {
      synchronized (links) {
        links.add(link);
      }
    }
    return success;
  }

  @Override protected DeviceDescriptor createDeviceDescriptor(Adapter adapter) {
    // The 2 and 1 here are the same values passed to mIwds.initialize in initIWDS.
    return new DeviceDescriptor(adapter.getLocalAddress(), adapter.getLinkTag(), 2, 1);
  }

  /**
   * Returns null while the adapter has not been set, and bindSavedAddresses and bind treat that as
   * having no saved addresses.
   */
  public ArrayList<String> getBondedAddresses() {
    if (mAdapter == null) {
      return null;
    }
    return mAdapter.getBondedAddressStorage();
  }

  @Override protected void initBTLink() {
    // When Bluetooth is off, link setup waits for btStateReceiver to see it turn on.
    if (isBluetoothOn()) {
      super.initBTLink();
    } else {
      IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
      mAppContext.registerReceiver(btStateReceiver, filter);
    }
  }

  @Override protected void initIWDS() {
    Log.i(tag(), "Init IWDS : 2, DEVICE_CLASS_MOBILE");
    mIwds.initialize(mAppContext, 2, 1);
  }

  /**
   * Acts only on STATE_ON, so other state changes leave it registered. It calls the base
   * initBTLink directly to skip the Bluetooth check in the override, rebinds the saved addresses,
   * and then unregisters itself so later changes do not run setup again.
   */
  private final BroadcastReceiver btStateReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();

      Log.d(tag(), "Receive BT State Changed!!");

      if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

        if (state == BluetoothAdapter.STATE_ON) {
          Log.d(tag(), "Receive BT State Changed : ON!!");
          PhoneConnection.super.initBTLink();
          bindSavedAddresses();

          mAppContext.unregisterReceiver(this);
        }
      }
    }
  };

  public boolean isConnected(String addr) {
    Link link = findLink(addr);
    // True only when a link exists for the address and its state equals 1.
    boolean connected = link != null && link.getState() == 1;
    Log.d(tag(), "IsConnected : " + addr + ", " + connected);
    return connected;
  }

  /**
   * Saved addresses are rebound only once the descriptor exists, because createLink needs it.
   */
  @Override protected void linkStartServerOrBond() {
    if (mDescriptor != null) {
      bindSavedAddresses();
    }
  }

  public void startDiscovery() {
    // The discovery callbacks only log; found devices are not added to the link list.
    mAdapter.startDiscovery(new Adapter.DeviceDiscoveryCallbacks() {
      @Override public void onDeviceFound(RemoteDevice remoteDevice) {
        Log.d("Connection-Phone", "OnDeviceFound : " + remoteDevice);
      }

      @Override public void onDiscoveryFinished() {
        Log.d("Connection-Phone", "OnDiscoveryFinished!!");
      }

      @Override public void onDiscoveryStarted() {
        Log.d("Connection-Phone", "OnDiscoveryStarted!!");
      }
    });
  }

  @Override protected String tag() {
    return "Connection-Phone";
  }

  /**
   * Only a link that is still bonded is chosen, the last match if there are several; it is
   * unbonded and destroyed outside the lock, then removed from the list.
   */
  public void unbind(final String addr) {
    if (TextUtils.isEmpty(addr)) {
      return;
    }

    Link link = null;
    synchronized (links) {
      for (Link l : links) {
        if (addr.equalsIgnoreCase(l.getBondedAddress()) && l.isBonded()) {
          link = l;
        }
      }
    }
    Log.d(tag(), "Unbind : " + addr + ", " + link);
    if (link != null) {
      link.unbond();
      mAdapter.destroyLink(link);
      synchronized (links) {
        links.remove(link);
      }
    }
  }

  /**
   * The list is emptied under the lock, but only bonded links are unbonded and destroyed
   * afterwards, outside the lock; links that are not bonded are just dropped from the list.
   */
  public void unbindAll() {
    List<Link> disconnected = new ArrayList<Link>();
    synchronized (links) {
      for (Link link : links) {
        if (link.isBonded()) {
          disconnected.add(link);
        }
      }
      links.clear();
    }

    Log.d(tag(), "Unbind All : " + Arrays.toString(disconnected.toArray()));

    for (Link link : disconnected) {
      link.unbond();
      mAdapter.destroyLink(link);
    }
  }
}
