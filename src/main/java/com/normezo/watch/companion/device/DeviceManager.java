/*
 * Keeps the list of paired watches in memory, persisted as Gson JSON under the key Devices in the
 * Device-Manager box, and tracks which one is current. A single instance is created lazily and
 * loads the stored list. Every change through save or remove rewrites the stored JSON with the
 * whole re-sorted list. Lookups go by address, CPU id, model or data-source name. Most list access
 * synchronizes on the devices list, while the current device and the channel map are plain fields.
 */
package com.normezo.watch.companion.device;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normezo.watch.util.Box;
import com.normezo.watch.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceManager
{
  private static DeviceManager instance;
  private Context context;
  private Device currentDevice;
  private final List<Device> devices;
  /**
   * Availability per transport channel; channels never reported read as unavailable.
   */
  private Map<String, Boolean> transportManagerChannelMap;
  
  private DeviceManager(Context context)
  {
    this.context = context;
    this.devices = new ArrayList<Device>();
    this.transportManagerChannelMap = new HashMap<String, Boolean>();
  }
  
  /**
   * Restores the stored list, sorts it and marks every device disconnected. Each active device in
   * turn becomes current, so with several the last one in sorted order wins. If none is active,
   * the first device is activated, which also persists it.
   */
  private void loadDevices()
  {
    String json = Box.getBox(this.context, "Device-Manager").getString("Devices");
    Log.json("Device-Manager", "Load Devices : ", json);
    synchronized (this.devices)
    {
      if (!TextUtils.isEmpty(json))
      {
        ArrayList<Device> loaded = new Gson().fromJson(json, new TypeToken<ArrayList<Device>>() {}.getType());
        this.devices.addAll(loaded);
        Log.d("Device-Manager", "Load Devices : " + this.devices.size() + ", " + this.devices);
        if (this.devices.size() > 0)
        {
          Collections.sort(this.devices, new DeviceComparator());
          for (Device device : this.devices)
          {
            device.setConnected(false);
            if (device.isActive()) {
              setCurrentDevice(device);
            }
          }
          if (this.currentDevice == null) {
            active(this.devices.get(0));
          }
        }
      }
    }
  }
  
  private void setCurrentDevice(Device device)
  {
    Log.d("Device-Manager", "Update CurrentDevice : " + device + ", Prev : " + this.currentDevice);
    this.currentDevice = device;
  }
  
  /**
   * The first call creates the instance from the application context and loads stored devices;
   * later calls return it and ignore their argument.
   */
  public static DeviceManager getManager(Context context)
  {
    if (instance == null)
    {
      instance = new DeviceManager(context.getApplicationContext());
      instance.loadDevices();
    }
    return instance;
  }
  
  /**
   * The active flag is persisted only if the device is already listed, because save without
   * addIfNotExist skips unknown devices; it becomes current either way.
   */
  public void active(@NonNull Device device)
  {
    device.setActive(true);
    save(device);
    setCurrentDevice(device);
  }
  
  public void channelChanged(String channel, boolean available)
  {
    this.transportManagerChannelMap.put(channel, Boolean.valueOf(available));
  }
  
  public void clear()
  {
    Log.d("Device-Manager", "Clear All Devices!!");
    synchronized (this.devices)
    {
      setCurrentDevice(null);
      this.devices.clear();
      Box.getBox(this.context, "Device-Manager").clear();
      return;
    }
  }
  
  /**
   * Unknown addresses are ignored; a known device is marked connected and persisted.
   */
  public void connected(String address)
  {
    Device device = find(address);
    if (device != null) {
      connectDevice(device);
    }
  }
  
  private void connectDevice(@NonNull Device device)
  {
    device.setConnected(true);
    save(device);
  }
  
  public void disconnected(String address)
  {
    Device device = find(address);
    if (device != null) {
      disconnectDevice(device);
    }
  }
  
  private void disconnectDevice(@NonNull Device device)
  {
    device.setConnected(false);
    save(device);
  }
  
  public Device find(String address)
  {
    Device found = null;
    synchronized (this.devices)
    {
      Iterator<Device> iterator = this.devices.iterator();
      while (iterator.hasNext())
      {
        Device device = iterator.next();
        if (device.address().equals(address))
        {
          found = device;
          break;
        }
      }
    }
    Log.d("Device-Manager", "Find Device : " + address + ", " + found);
    return found;
  }
  
  public Device findByDeviceId(String deviceId)
  {
    if (TextUtils.isEmpty(deviceId))
    {
      Log.w("Device-Manager", "Find Device by DID : " + deviceId + ", Ignore!!");
      return null;
    }
    Device found = null;
    synchronized (this.devices)
    {
      Iterator<Device> iterator = this.devices.iterator();
      while (iterator.hasNext())
      {
        Device device = iterator.next();
        // The placeholder id UnknownDID matches the first device in list order, which after
        // sorting is an active device if any is active.
        if (deviceId.equals("UnknownDID") || deviceId.equals(device.getCpuId()))
        {
          found = device;
          break;
        }
      }
    }
    Log.d("Device-Manager", "Find Device by DID : " + deviceId + ", " + found);
    return found;
  }
  
  public Device findByModel(String model)
  {
    if (TextUtils.isEmpty(model))
    {
      Log.w("Device-Manager", "Find Device by Model : " + model + ", Ignore!!");
      return null;
    }
    Device found = null;
    synchronized (this.devices)
    {
      Iterator<Device> iterator = this.devices.iterator();
      while (iterator.hasNext())
      {
        Device device = iterator.next();
        if (model.equals(device.info().getNormezoModel()))
        {
          found = device;
          break;
        }
      }
    }
    Log.d("Device-Manager", "Find Device by model : " + model + ", " + found);
    return found;
  }
  
  /**
   * Maps each known data-source host to a model check and returns the first device of that model;
   * an unknown source returns null.
   */
  public Device findDeviceByDataSource(String dataSource)
  {
    Iterator<Device> iterator = this.devices.iterator();
    while (iterator.hasNext())
    {
      Device device = iterator.next();
      if ("run.watch.normezo.com".equalsIgnoreCase(dataSource))
      {
        if (DeviceUtil.isModelHuanghe(device)) {
          return device;
        }
      }
      else if ("run.watch.everest.normezo.com".equalsIgnoreCase(dataSource))
      {
        if (DeviceUtil.isModelEverest(device)) {
          return device;
        }
      }
      else if ("run.watch.everests.normezo.com".equalsIgnoreCase(dataSource))
      {
        if (DeviceUtil.isModelEverestS(device)) {
          return device;
        }
      }
      else if (("run.watch.qogir.normezo.com".equalsIgnoreCase(dataSource)) && (DeviceUtil.isModelQogir(device))) {
        return device;
      }
    }
    return null;
  }
  
  /**
   * Returns a new list, so callers can iterate it without holding the lock, though the Device
   * objects themselves are shared.
   */
  public List<Device> getAll()
  {
    ArrayList<Device> all;
    synchronized (this.devices)
    {
      all = new ArrayList<Device>(this.devices);
    }
    Log.d("Device-Manager", "All Devices : " + all.size() + ", " + all);
    return all;
  }
  
  public int getAllCount()
  {
    int count;
    synchronized (this.devices)
    {
      count = this.devices.size();
    }
    Log.d("Device-Manager", "All Devices : " + this.devices.size());
    return count;
  }
  
  public Device getCurrentDevice()
  {
    return this.currentDevice;
  }
  
  public boolean hasBoundDevice()
  {
    Log.d("Device-Manager", "Has Bound Device : " + (this.currentDevice != null));
    return this.currentDevice != null;
  }
  
  /**
   * Clears the current device only when its address matches, so inactivating another device keeps
   * the current one.
   */
  public void inactive(@NonNull Device device)
  {
    device.setActive(false);
    save(device);
    Device current = this.currentDevice;
    if ((current != null) && (current.address().equals(device.address()))) {
      setCurrentDevice(null);
    }
  }
  
  public boolean isBindedEverest()
  {
    synchronized (this.devices)
    {
      int j = this.devices.size();
      int i = 0;
      while (i < j)
      {
        if (DeviceUtil.isModelEverest((Device)this.devices.get(i))) {
          return true;
        }
        i += 1;
      }
      return false;
    }
  }
  
  public boolean isBoundDeviceConnected()
  {
    Device current = this.currentDevice;
    boolean hasBound = current != null;
    boolean connected = hasBound && this.currentDevice.isConnected();
    Log.d("Device-Manager", "Has Bound Device : " + hasBound + ", Is Connected : " + connected);
    return connected;
  }
  
  /**
   * True once three or more devices are stored.
   */
  public boolean isBoundDeviceExceed()
  {
    return getAllCount() >= 3;
  }
  
  public boolean isChannelAvailable(String channel)
  {
    Boolean state = this.transportManagerChannelMap.get(channel);
    boolean available = (state != null) && (state.booleanValue());
    Log.d("Device-Manager", "IsChannelAvailable : " + channel + ", Available : " + available);
    return available;
  }
  
  /**
   * Removes by address, not by instance, then re-sorts and rewrites the stored JSON even when
   * nothing matched.
   */
  public void remove(Device device)
  {
    synchronized (this.devices)
    {
      Device existing = find(device.address());
      if (existing != null) {
        this.devices.remove(existing);
      }
      Collections.sort(this.devices, new DeviceComparator());
      Box box = Box.getBox(this.context, "Device-Manager");
      String json = new Gson().toJson(this.devices);
      Log.json("Device-Manager", "Save Devices : " + this.devices.size() + ", " + this.devices, json);
      box.put("Devices", json);
    }
    Device current = this.currentDevice;
    if ((current != null) && (current.address().equals(device.address()))) {
      setCurrentDevice(null);
    }
  }
  
  public void save(Device device)
  {
    save(device, false);
  }
  
  /**
   * An existing device with the same address is replaced by the given object, then the list is
   * re-sorted and written out in full. If nothing matches and addIfNotExist is false, nothing
   * changes. Example: saving a device that was just made active moves it ahead of connected and
   * idle ones in the stored order.
   */
  public void save(Device device, boolean addIfNotExist)
  {
    Log.d("Device-Manager", "Save Device : " + device + ", AddIfNotExist : " + addIfNotExist);
    synchronized (this.devices)
    {
      Device existing = find(device.address());
      if ((existing != null) || (addIfNotExist))
      {
        if (existing != null) {
          this.devices.remove(existing);
        }
        this.devices.add(device);
        Collections.sort(this.devices, new DeviceComparator());
        Box box = Box.getBox(this.context, "Device-Manager");
        String json = new Gson().toJson(this.devices);
        Log.json("Device-Manager", "Save Devices : " + this.devices.size() + ", " + this.devices, json);
        box.put("Devices", json);
      }
      return;
    }
  }
  
  // Active devices first, then connected ones, then the rest.
  private static class DeviceComparator
    implements Comparator<Device>
  {
    @Override
    public int compare(Device first, Device second)
    {
      // Ranks are 1 for active, 2 for connected and 3 otherwise. For an active and a connected
      // device 1 - 2 = -1, so the active one sorts first. Equal ranks return 0, and
      // Collections.sort keeps such devices in their existing relative order.
      int firstRank = first.isActive() ? 1 : (first.isConnected() ? 2 : 3);
      int secondRank = second.isActive() ? 1 : (second.isConnected() ? 2 : 3);
      return firstRank - secondRank;
    }
  }
}
