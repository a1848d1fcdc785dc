/*
 * Parcelable description of a location request: provider name, minimum distance, minimum interval
 * and quality. The Context constructor picks an enabled provider and applies defaults through the
 * chained setters. The Parcel constructor restores the fields in the order writeToParcel emits
 * them. Instances are sent to the service by HmLocationClient.requestUpdateLocation.
 */
package com.normezo.watch.location;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.List;

/**
 * 为HmLocationClient指定定位行为服务
 * 主要定义了定位提供者类型(Network/GPS)...同时定位的频率限制时间设置...
 */
public class HmLocationRequest implements Parcelable {

    private static final String TAG = "HmLocationRequest";
    private static final long DEFAULT_UPDATE_INTERVAL = 0;
    private static final float DEFAULT_SMALLEST_DISPLACEMENT = 0;

    /**
     * Null when the Context constructor found no enabled network or GPS provider.
     */
    private String mLocationProvider;
    private float mMeters;
    private long mUpdateInterval;
    private int mQuality;

    /**
     * Queries only enabled providers and prefers network over GPS. For example, with both enabled
     * the provider is "network"; with only GPS enabled it is "gps". The defaults that follow are 0
     * metres, 0 ms and Criteria.NO_REQUIREMENT.
     */
    public HmLocationRequest(Context context) {
        String provider = null;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context
                .LOCATION_SERVICE);

        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;

            Log.d(TAG, "use network location provider");
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
            Log.d(TAG, "use gps location provider");

        } else {
            Log.w(TAG, "No location provider available !");
            // This early return skips the defaults, leaving provider null and meters, interval and
            // quality at their field defaults of zero.
            return;
        }
        mLocationProvider = provider;
        setSmallestDisplacement(DEFAULT_SMALLEST_DISPLACEMENT)
                .setInterval(DEFAULT_UPDATE_INTERVAL).setQuality(Criteria.NO_REQUIREMENT);


    }

    public static final Creator<HmLocationRequest> CREATOR = new Creator<HmLocationRequest>() {
        public HmLocationRequest createFromParcel(Parcel in) {
            return new HmLocationRequest(in);
        }

        public HmLocationRequest[] newArray(int size) {
            return new HmLocationRequest[size];
        }
    };

    protected HmLocationRequest(Parcel in) {

        readFromParcel(in);
    }

    /**
     * Must read provider, interval, meters, quality, mirroring writeToParcel; a mismatch would
     * read the wrong bytes into each later field.
     */
    private void readFromParcel(Parcel in) {
        mLocationProvider = in.readString();
        mUpdateInterval = in.readLong();
        mMeters = in.readFloat();
        mQuality = in.readInt();


    }

    @Override
    public int describeContents() {
        return 0;
    }



    public String getLocationProvider() {
        return mLocationProvider;
    }

    public float getMeters() {
        return mMeters;
    }

    public int getQuality() {
        return mQuality;
    }

    public long getUpdateInterval() {
        return mUpdateInterval;
    }

    /**
     * 设置最小时间间隔
     */
    public HmLocationRequest setInterval(long interval) {
        this.mUpdateInterval = interval;
        return this;
    }

    /**
     * 设置定位质量
     */
    public HmLocationRequest setQuality(int quality) {
        this.mQuality = quality;
        return this;
    }

    /**
     * 设置最小距离限制(单位米)
     */
    public HmLocationRequest setSmallestDisplacement(float meters) {
        this.mMeters = meters;
        return this;
    }

    @Override
    public String toString() {
        return "HmLocationRequest{" +
                "mLocationProvider='" + mLocationProvider + '\'' +
                ", mMeters=" + mMeters +
                ", mUpdateInterval=" + mUpdateInterval +
                ", mQuality=" + mQuality +
                '}';
    }

    /**
     * The field order here is the wire format that readFromParcel depends on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mLocationProvider);
        parcel.writeLong(mUpdateInterval);
        parcel.writeFloat(mMeters);
        parcel.writeInt(mQuality);


    }


}
