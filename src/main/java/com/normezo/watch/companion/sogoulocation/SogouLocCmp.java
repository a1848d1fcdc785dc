package com.normezo.watch.companion.sogoulocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.normezo.watch.componentlinker.service.BaseComponent;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.util.Log;

/**
 * The phone's location for a watch without a GPS fix: on the watch's "start_location_update" it
 * follows the phone's enabled network and GPS providers and sends each fix back to the watch's
 * LocationManagerProxy, until "stop_location_update".
 */
public class SogouLocCmp extends BaseComponent {
    private static final String TAG = "SogouLocCmp";
    // handleCmd gets the command alone, without the "loc_update_interval" that the watch puts beside it.
    private static final long UPDATE_INTERVAL = 1000L;
    private static final String[] PROVIDERS = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};

    private final LocationManager mLocationManager;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each fix goes to the watch as its own bundle, and the key names are the ones the
            // watch's proxy reads.
            DataBundle dataBundle = new DataBundle();
            dataBundle.putDouble("latitude", location.getLatitude());
            dataBundle.putDouble("longitude", location.getLongitude());
            dataBundle.putFloat("accuracy", location.getAccuracy());
            dataBundle.putDouble("altitude", location.getAltitude());
            dataBundle.putFloat("bearing", location.getBearing());
            dataBundle.putFloat("speed", location.getSpeed());
            dataBundle.putLong("time", location.getTime());
            // This is measured on the phone's clock since boot, not the watch's.
            dataBundle.putLong("elapsedRealtimeNanos", location.getElapsedRealtimeNanos());
            sendBundleData(dataBundle);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public SogouLocCmp(String componentName, Context context) {
        super(componentName, context);
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void handleCmd(String cmd) {
        // The base class sees every command before it is handled here.
        super.handleCmd(cmd);
        if ("start_location_update".equals(cmd)) {
            try {
                for (String provider : PROVIDERS) {
                    // A provider that is off now is skipped and not picked up if it is turned on
                    // later.
                    if (mLocationManager.isProviderEnabled(provider)) {
                        // A repeated start reuses the same listener, so the system updates the
                        // request instead of adding a second one.
                        mLocationManager.requestLocationUpdates(provider, UPDATE_INTERVAL, 0f,
                                mLocationListener, Looper.getMainLooper());
                    }
                }
            } catch (SecurityException e) {
                // The loop ends here, but a provider registered before the exception keeps sending
                // until the stop command.
                Log.w(TAG, "No location permission!!", e);
            }
        } else if ("stop_location_update".equals(cmd)) {
            // Both providers stop at once. Nothing happens when no updates were requested.
            mLocationManager.removeUpdates(mLocationListener);
        }
    }
}
