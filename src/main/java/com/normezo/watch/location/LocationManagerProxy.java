/*
 * Serves location to registered clients from two sources, the platform LocationManager and a
 * remote component reached through a ComponentLinkerProxy command channel, and prefers the
 * platform. Client calls register or remove one IHmLocationListener per package name; the first
 * registration starts platform updates and the command channel, and removing the last client stops
 * both. Platform fixes, remote data bundles and link-state callbacks are all posted to mHandler,
 * whose thread also receives the LocationListener callbacks, so source switching and delivery to
 * clients happen on one thread. While platform fixes keep arriving within 15 seconds of each
 * other, remote fixes are dropped and the remote source is stopped; after a 15-second gap it is
 * started again.
 */
package com.normezo.watch.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.normezo.watch.componentlinker.proxy.ComponentLinkerProxy;
import com.normezo.watch.componentlinker.proxy.LinkerStateCallback;
import com.normezo.watch.componentlinker.proxy.ServerDataReceiver;
import com.normezo.watch.componentlinker.proxy.impl.CmdDataTransporterImpl;
import com.normezo.watch.transport.DataBundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocationManagerProxy extends LocationProxy
        implements LinkerStateCallback, ServerDataReceiver
{
    /**
     * The 15 s gap after the last platform fix before it counts as lost and the remote source is
     * restarted.
     */
    private static final long GPS_UNAVAILABLE_DURATION = 15000L;
    /**
     * Message codes for mHandler; callers below post the numeric values, so each number must stay
     * paired with the case it selects.
     */
    private static final int MSG_CLOSE_CMD_TRANS = 7;
    private static final int MSG_GPS_AVAILABLE_TIMEOUT = 0;
    private static final int MSG_INIT_CMD_TRANS = 8;
    private static final int MSG_LINK_DISCONNECT = 6;
    private static final int MSG_LINK_ESTABLISHED = 5;
    private static final int MSG_START_SG_LOCATION = 1;
    private static final int MSG_STOP_SG_LOCATION = 2;
    private static final int MSG_UPDATE_REMOTE_LOCATION = 4;
    private static final int MSG_UPDATE_SG_LOCATION = 3;
    private static final String TAG = "LocationManagerProxy";
    /**
     * True between a link-established and a link-disconnect callback; read and written only on
     * mHandler's thread.
     */
    private boolean mChannelAvialable = false;
    private ComponentLinkerProxy mCmdProxy;
    private Context mContext;
    /**
     * Death recipients keyed by package name, one per registered client, kept so unlinkToDeath can
     * detach the same object linkToDeath attached.
     */
    private ConcurrentHashMap<String, DeathHandler> mDeathHandlerList = new ConcurrentHashMap();
    private Handler mHandler;
    /**
     * True from a platform fix until the 15 s timeout or any removeUpdates call; while true,
     * remote fixes are dropped.
     */
    private boolean mIsGpsLocationAvailable = false;
    /**
     * Registered clients keyed by package name; its size decides when platform updates and the
     * command channel start (first entry) and stop (empty).
     */
    private ConcurrentHashMap<String, IHmLocationListener> mLocationLisenters = new ConcurrentHashMap();
    private LocationListener mLocationListener;
    private LocationManager mLocationManager;

    public LocationManagerProxy(Context context)
    {
        // The Handler binds to the looper of the thread that constructs this object;
        // requestLocationUpdate passes that same looper to LocationManager, so platform callbacks
        // and these messages run on one thread.
        this.mHandler=new Handler(){
            public void handleMessage(Message message)
            {
                switch (message.what){
                    // With no platform fix for 15 s, mark it lost and restart the remote source;
                    // the empty message leaves arg1 at 0, which becomes the bundle's
                    // loc_update_interval.
                    case MSG_GPS_AVAILABLE_TIMEOUT:
                    Log.w("LocationManagerProxy", "more than 15s no GPS data update, mark gps as unavailable.");
                    LocationManagerProxy.this.mIsGpsLocationAvailable = false;
                    sendEmptyMessage(1);
                    return;
                    case MSG_START_SG_LOCATION:
                    // arg1 carries the interval from the first client's request, cast to int in
                    // requestLocationUpdate.
                    DataBundle dataBundle = new DataBundle();
                    dataBundle.putInt("loc_update_interval", message.arg1);
                    LocationManagerProxy.this.startSgLocation(dataBundle);
                    return;
                    case MSG_STOP_SG_LOCATION:
                    LocationManagerProxy.this.stopSgLocation();
                    return;
                    case MSG_UPDATE_SG_LOCATION:
                    LocationManagerProxy.this.processAndSendLocation((Location)message.obj);
                    return;
                    case MSG_UPDATE_REMOTE_LOCATION:
                    LocationManagerProxy.this.updateRemoteLocation((HmLocation)message.obj);
                    return;
                    // A repeated link-established while already marked up does nothing; otherwise
                    // the remote source is started only if no platform fix is current.
                    case MSG_LINK_ESTABLISHED:
                    if (LocationManagerProxy.this.mChannelAvialable){
                        break;
                    }
                    LocationManagerProxy.this.mChannelAvialable = true;
                    // only fall back to the phone location when GPS has no fix
                    if (!LocationManagerProxy.this.mIsGpsLocationAvailable){
                        Log.d("LocationManagerProxy", "onLinkEstablished send start location update command" );
                        LocationManagerProxy.this.startSgLocation();
                    }else if (LocationManagerProxy.this.mIsGpsLocationAvailable){
                        Log.d("LocationManagerProxy", "GPS is available not start sgLocation");
                    }
                    return;
                    case MSG_LINK_DISCONNECT:
                    if (LocationManagerProxy.this.mChannelAvialable){
                        LocationManagerProxy.this.mChannelAvialable = false;
                        return;
                    }
                    break;
                    case MSG_CLOSE_CMD_TRANS:
                    LocationManagerProxy.this.closeCmdTrans();
                    return;
                    case MSG_INIT_CMD_TRANS:
                    LocationManagerProxy.this.initCmdTrans();
                    return;
                    default:
                    Log.w("LocationManagerProxy", "unknown msg:" + message.what);
                    break;
                }
            }
        };
        // Runs on mHandler's looper. The first fix after a lost period stops the remote source,
        // and every fix re-arms the timeout by removing the pending one first, so it fires only
        // after 15 s with no fix at all.
        this.mLocationListener = new LocationListener(){
            public void onLocationChanged(Location location)
            {
                Log.d("LocationManagerProxy", "onLocationChanged " + location);
                if (!LocationManagerProxy.this.mIsGpsLocationAvailable){
                    Log.d("LocationManagerProxy", "has gps data, stop sgLocation");
                    LocationManagerProxy.this.mHandler.sendEmptyMessage(2);
                }
                LocationManagerProxy.this.mIsGpsLocationAvailable = true;
                LocationManagerProxy.this.mHandler.removeMessages(0);
                LocationManagerProxy.this.mHandler.sendEmptyMessageDelayed(0, 15000L);
                HmLocation hmLocation = new HmLocation(location);
                // Platform fixes are tagged type 4 before going to clients; remote fixes are not
                // re-tagged here and carry their type in the extras set by onBundleReceive.
                hmLocation.setType((byte)4);
                LocationManagerProxy.this.mHandler.sendMessage(LocationManagerProxy.this.mHandler.obtainMessage(4, hmLocation));
              }

            public void onProviderDisabled(String provider)
            {
                Log.d("LocationManagerProxy", "onProviderDisabled provider:" + provider);
            }

            public void onProviderEnabled(String provider)
            {
                Log.d("LocationManagerProxy", "onProviderEnabled provider:" + provider);
            }

            public void onStatusChanged(String provider, int status, Bundle extras)
            {
                Log.d("LocationManagerProxy", "onStatusChanged provider:" + provider + " status:" + status);
            }
        };
        this.mContext = context;
        // Platform location service, used for starting and removing updates and for the last fix.
        this.mLocationManager = ((LocationManager)context.getSystemService("location"));
    }

    private void closeCmdTrans()
    {
        if (null != this.mCmdProxy)
            this.mCmdProxy.closeProxy();
    }

    /**
     * True if packageName already has a listener; requestLocationUpdate uses this to ignore repeat
     * registrations.
     */
    private boolean hasClient(String packageName)
    {
        boolean bool;
        if (this.mLocationLisenters == null)
            bool = false;
        else
            bool = this.mLocationLisenters.containsKey(packageName);
        return bool;
    }

    private boolean hasLocationUser()
    {
        boolean hasUser;
        if (this.mLocationLisenters.size() > 0)
            hasUser = true;
        else
            hasUser = false;
        return hasUser;
    }

    private void initCmdTrans()
    {
        // Opens the command channel to the named component, passing this object, which implements
        // LinkerStateCallback and ServerDataReceiver, in both trailing arguments; it runs on
        // mHandler via message 8, ahead of the start message queued after it.
        CmdDataTransporterImpl transporter = new CmdDataTransporterImpl(this.mContext, "com.normezo.watch.companion.sogoulocation.SogouLocCmp", this, this);
        this.mCmdProxy = new ComponentLinkerProxy(this.mContext, transporter, null, null);
    }

    /**
     * Registers a DeathHandler on the client's listener binder, so a client process that dies is
     * removed as if it had called removeUpdates; it must run after the listener is put into
     * mLocationLisenters, because it looks the listener up there.
     */
    private void linkToDeath(String packageName)
    {
        Log.d("LocationManagerProxy", "linkToDeath of package:" + packageName);
        if (this.mLocationLisenters == null)
            Log.w("LocationManagerProxy", "error when linkToDeath, null remote client list!!!");
        IHmLocationListener listener = this.mLocationLisenters.get(packageName);
        if (null == listener)
        {
            Log.w("LocationManagerProxy", "client has not register yet!");
            return;
        }
        DeathHandler deathHandler = new DeathHandler(packageName);
        this.mDeathHandlerList.put(packageName, deathHandler);
        try
        {
            listener.asBinder().linkToDeath(deathHandler, 0);
            Log.d("LocationManagerProxy", "linkToDeath of package:" + packageName + " done");
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Remote fixes pass through here on mHandler's thread; they are dropped while a platform fix
     * is current, otherwise wrapped and queued as message 4 for all clients.
     */
    private void processAndSendLocation(Location location)
    {
        if (this.mIsGpsLocationAvailable)
        {
            Log.w("LocationManagerProxy", "GPS location available, drop sgLocation");
            return;
        }
        HmLocation hmLocation = new HmLocation(location);
        this.mHandler.sendMessage(this.mHandler.obtainMessage(4, hmLocation));
    }

    /**
     * Copies eight numeric fields from the bundle; each missing key yields 0, so a bundle without
     * latitude gives latitude 0.0.
     */
    private void setUpLocationFeild(Location location, DataBundle dataBundle)
    {
        if ((location == null) || (dataBundle == null))
            Log.w("LocationManagerProxy", "setUpLocationFeild NULL location object !!");
        location.setAccuracy(dataBundle.getFloat("accuracy", 0.0F));
        location.setAltitude(dataBundle.getDouble("altitude", 0.0D));
        location.setBearing(dataBundle.getFloat("bearing", 0.0F));
        location.setLatitude(dataBundle.getDouble("latitude", 0.0D));
        location.setLongitude(dataBundle.getDouble("longitude", 0.0D));
        location.setElapsedRealtimeNanos(dataBundle.getLong("elapsedRealtimeNanos", 0L));
        location.setSpeed(dataBundle.getFloat("speed", 0.0F));
        location.setTime(dataBundle.getLong("time", 0L));
    }

    /**
     * Sends the bare start command with no interval, as used when the link comes up; does nothing
     * until initCmdTrans has created mCmdProxy.
     */
    private void startSgLocation()
    {
        Log.d("LocationManagerProxy", "startSgLocation");
        if (this.mCmdProxy != null)
        {
            try
            {
                this.mCmdProxy.sendCommand("start_location_update");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the command name under key_cmd to the caller's bundle, which already holds
     * loc_update_interval, and sends it; skipped while mCmdProxy is null.
     */
    private void startSgLocation(DataBundle dataBundle)
    {
        Log.d("LocationManagerProxy", "startSgLocation with params");
        if (dataBundle == null)
            Log.w("LocationManagerProxy", "try to start with null params");
        if (this.mCmdProxy != null)
        {
            try
            {
                dataBundle.putString("key_cmd", "start_location_update");
                this.mCmdProxy.sendCommand(dataBundle);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the remote source to stop; any exception from sendCommand is caught and printed.
     */
    private void stopSgLocation()
    {
        Log.d("LocationManagerProxy", "stopSgLocation");
        try
        {
            this.mCmdProxy.sendCommand("stop_location_update");
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the client's death recipient and forgets it; must run before the listener leaves
     * mLocationLisenters, since the binder is taken from there.
     */
    private void unlinkToDeath(String packageName)
    {
        Log.d("LocationManagerProxy", "unlinkToDeath of package:" + packageName);
        if (this.mLocationLisenters == null)
        {
            Log.w("LocationManagerProxy", "error when unlinkToDeath, null remote client list!!!");
            return;
        }
        IHmLocationListener listener = this.mLocationLisenters.get(packageName);
        if (null == listener)
        {
            Log.w("LocationManagerProxy", "client has not register yet~~~~");
            return;
        }
        DeathHandler deathHandler = this.mDeathHandlerList.get(packageName);
        if (deathHandler == null)
            Log.w("LocationManagerProxy", "client  deathHandler has not register yet!");
        else
        {
            listener.asBinder().unlinkToDeath(deathHandler, 0);
            Log.d("LocationManagerProxy", "unlinkToDeath of package:" + packageName + " done");
            this.mDeathHandlerList.remove(packageName);
        }
    }

    /**
     * Delivers one location to every registered client; a RemoteException from one client is
     * caught so the others still receive it, and the ConcurrentHashMap iterator tolerates
     * registrations changing during the loop.
     */
    private void updateRemoteLocation(HmLocation location)
    {
        if (location == null)
            Log.w("LocationManagerProxy", "try to send null location to client");
        else
        {
            for (Map.Entry<String, IHmLocationListener> entry : this.mLocationLisenters.entrySet())
            try
            {
                (entry.getValue()).onLocationChanged(location);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the platform has no last fix, otherwise that fix wrapped in a new
     * HmLocation.
     */
    public HmLocation getLastLocation(){
        Location lastLocation = this.mLocationManager.getLastLocation();
        if (null == lastLocation)
            return null;
        return new HmLocation(lastLocation);
    }

    /**
     * Reports only whether platform fixes are current, not whether the remote source is
     * delivering.
     */
    public boolean isLocationAvailable()
    {
        return this.mIsGpsLocationAvailable;
    }

    /**
     * Receives a location bundle from the remote component, builds a Location with an empty
     * provider, copies the numeric fields, and adds place and metadata fields as extras; it is
     * queued as message 3 so the platform check happens on mHandler's thread.
     */
    public void onBundleReceive(DataBundle dataBundle)
    {
        Log.d("LocationManagerProxy", "onBundleReceive new:" + dataBundle);
        Location location = new Location("");
        setUpLocationFeild(location, dataBundle);
        Bundle extras = new Bundle();
        // Missing text fields become the string "null", and missing numbers become 0.
        extras.putString("address", dataBundle.getString("address", "null"));
        extras.putString("city", dataBundle.getString("city", "null"));
        extras.putString("country", dataBundle.getString("country", "null"));
        extras.putString("province", dataBundle.getString("province", "null"));
        extras.putByte("confidence", dataBundle.getByte("confidence", (byte)0));
        extras.putLong("createTime", dataBundle.getLong("createTime", 0L));
        extras.putByte("type", dataBundle.getByte("type", (byte)0));
        if (location != null)
        {
            location.setExtras(extras);
            this.mHandler.sendMessage(this.mHandler.obtainMessage(3, location));
        }
        else
        {
            Log.w("LocationManagerProxy", "receive null data bundle");
        }
    }

    public void onCmdReceive(String command)
    {
        Log.d("LocationManagerProxy", "onCmdReceive " + command);
    }

    /**
     * Raw bytes are only logged by length; a null array logs 0.
     */
    public void onDataReceive(byte[] data)
    {
        StringBuilder builder = new StringBuilder().append("onDataReceive length:");
        int length;
        if (data == null)
            length = 0;
        else
            length = data.length;
        Log.d("LocationManagerProxy", builder.append(length).toString());
    }

    /**
     * Link callbacks only post messages, so mChannelAvialable changes only on mHandler's thread.
     */
    public void onLinkDisconnect()
    {
        Log.w("LocationManagerProxy", "onLinkDisconnect");
        this.mHandler.sendEmptyMessage(6);
    }

    public void onLinkEstablished()
    {
        Log.d("LocationManagerProxy", "onLinkEstablished");
        this.mHandler.sendEmptyMessage(5);
    }

    /**
     * Unlinks first because unlinkToDeath finds the listener in mLocationLisenters. When the last
     * client goes, platform updates stop, the stop command (2) is queued before the close (7) so
     * it is sent while the channel is still open, and any pending timeout is cancelled.
     */
    public void removeUpdates(String packageName)
    {
        unlinkToDeath(packageName);
        this.mLocationLisenters.remove(packageName);
        if (this.mLocationLisenters.size() == 0){
            Log.d("LocationManagerProxy", "mLocationManager.removeUpdates stop gps and sgLocation");
            this.mLocationManager.removeUpdates(this.mLocationListener);
            this.mHandler.sendEmptyMessage(2);
            this.mHandler.sendEmptyMessage(7);
            this.mHandler.removeMessages(0);
        }
        // Reset whenever any client is removed, even if others remain; the next platform fix sets
        // it again.
        this.mIsGpsLocationAvailable = false;
    }
    /**
     * Repeat calls for a registered package return early, even with a new request or listener.
     */
    public void requestLocationUpdate(HmLocationRequest request, IHmLocationListener listener, String packageName)
    {
        if (hasClient(packageName)){
            Log.d("LocationManagerProxy", "requestLocationUpdate already register this client:" + packageName);
            return;
        }
        if (listener == null)
            throw new IllegalArgumentException("location listener should not be null");
            // the first client starts GPS updates and the phone-side location link
            if (this.mLocationLisenters.size() < 1)
            {
                Log.d("LocationManagerProxy", "requestLocationUpdates :" + request);
                this.mLocationManager.requestLocationUpdates(request.getLocationProvider(), request.getUpdateInterval(), request.getMeters(), this.mLocationListener, this.mHandler.getLooper());
                // Message 8 is queued before message 1, so mCmdProxy exists when the start command
                // is handled; an interval of 5000 becomes arg1 5000 and then loc_update_interval
                // 5000.
                this.mHandler.sendEmptyMessage(8);
                this.mHandler.sendMessage(this.mHandler.obtainMessage(1, (int)request.getUpdateInterval(), 0));
            }else{
                Log.d("LocationManagerProxy", "mLocationLisenters size is :" + this.mLocationLisenters.size());
                }
            // Stored before linkToDeath, which looks the listener up by package name.
            this.mLocationLisenters.put(packageName, listener);
            linkToDeath(packageName);
    }

    /**
     * Death recipient for one client's listener binder; binderDied removes that client through the
     * normal removeUpdates path, which also stops all location sources if it was the last client.
     */
    private class DeathHandler
            implements IBinder.DeathRecipient
    {
        private String mPackageName;

        public DeathHandler(String packageName)
        {
            this.mPackageName = packageName;
        }

        public void binderDied()
        {
            Log.d("LocationManagerProxy", "removeUpdates of client:" + this.mPackageName + " from binderDied");
            LocationManagerProxy.this.removeUpdates(this.mPackageName);
        }

        public String getPackageName()
        {
            return this.mPackageName;
        }
    }
}
