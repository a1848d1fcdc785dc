/*
 * Android service that exposes IHmLocationService to bound clients and forwards every call to one
 * LocationManagerProxy created in onCreate. Each bind gets its own BinderService stub, but all
 * stubs share that proxy, so registrations are tracked across clients by package name.
 */
package com.normezo.watch.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public class LocationService extends Service
{
    private static final String LOCATIN_PROVIDER_PHOEN_OF_SOGOU = "phone_sogou";
    private static final String LOCATION_PROVIDER_WATCH_GPS = "watch_gps";
    private static final String TAG = "LocationService";
    private LocationProxy mLocationProxy;
    private ArrayList<LocationProxy> mLocationProxyList = new ArrayList();

    /**
     * A new stub per bind; all of them forward to the same mLocationProxy.
     */
    public IBinder onBind(Intent intent)
    {
        return new BinderService();
    }

    public void onCreate()
    {
        super.onCreate();
        Log.d("LocationService", "onCreate");
        this.mLocationProxy = new LocationManagerProxy(this);
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.d("LocationService", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Stub implementation whose methods run on binder threads for remote callers; each logs and
     * forwards its arguments unchanged to mLocationProxy.
     */
    private class BinderService extends IHmLocationService.Stub
    {
        private BinderService()
        {
        }

        public HmLocation getLastLocation()
                throws RemoteException
        {
            return LocationService.this.mLocationProxy.getLastLocation();
        }

        public void removeUpdates(String packageName)
                throws RemoteException
        {
            Log.d("LocationService", new StringBuilder().append("removeUpdates:").append(packageName).toString());
            LocationService.this.mLocationProxy.removeUpdates(packageName);
        }

        public void requestLocationUpdate(HmLocationRequest request, IHmLocationListener listener, String packageName)
                throws RemoteException
        {
            Log.d("LocationService", new StringBuilder().append("requestLocationUpdate pacakgeName:").append(packageName).toString());
            LocationService.this.mLocationProxy.requestLocationUpdate(request, listener, packageName);
        }
    }
}
