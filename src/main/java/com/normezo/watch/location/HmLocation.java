/*
 * Carries an Android Location plus seven extra fields (address, city, country, province,
 * confidence, creation time and source type) across process boundaries. A copy of a plain Location
 * fills these fields from the copied extras Bundle. Parcelling writes the base Location first and
 * then the extra fields. CREATOR rebuilds the base through Location.CREATOR and then reads the
 * extras in that same order. That order must stay identical in writeOtherToParcel and
 * readOtherFromParcel, or every field after the first mismatch is read from the wrong bytes.
 */
package com.normezo.watch.location;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class HmLocation extends Location implements Parcelable{

    private static final String TAG = "HmLocation";

    public static final byte TYPE_GPS = 4;
    public static final byte TYPE_NET = 5;
    private String mAddress = "";
    private String mCity = "";
    private String mCountry = "";
    private String mProvince = "";
    private byte mConfidence = 0;
    private long mCreateTime = 0L;
    /**
     * Starts as TYPE_NET, but initExtra replaces it with 0 when the source has an extras Bundle
     * without a "type" key; TYPE_NET survives only when there are no extras at all.
     */
    private byte mType = TYPE_NET;

    public static final Creator<HmLocation> CREATOR = new Creator<HmLocation>() {
        @Override
        public HmLocation createFromParcel(Parcel parcel) {
            // The copy constructor runs initExtra first, then readOtherFromParcel overwrites all
            // seven fields from the bytes that follow the base Location, so parcel values win over
            // anything found in the extras Bundle.
            HmLocation hmLocation = new HmLocation(Location.CREATOR.createFromParcel(parcel));
            readOtherFromParcel(parcel, hmLocation);
            return hmLocation;
        }

        @Override
        public HmLocation[] newArray(int size) {
            return new HmLocation[size];
        }
    };

    public HmLocation(Location location) {
        super(location);
        initExtra(location);
    }
    public HmLocation(String provider) {
        super(provider);
    }


    /**
     * Reads getExtras() of this object, which super(location) filled from the source; srcLocation
     * itself is used only for the null check. Any missing key falls back to "" for strings or 0
     * for numbers, and when the Bundle is absent every field keeps its initializer.
     */
    private void initExtra(Location srcLocation) {


        if (srcLocation == null) {
            Log.w(TAG, "initExtra null location!");
            return;
        }
        Bundle bundle = getExtras();
        if (bundle == null) {
            Log.w(TAG, "location extra is null");
            return;
        }

        Log.d(TAG, "initExtra :" + bundle);
        try {
            mAddress = bundle.getString("address", "");
            mCity = bundle.getString("city", "");
            mCountry = bundle.getString("country", "");
            mProvince = bundle.getString("province", "");
            mConfidence = bundle.getByte("confidence", (byte)0);
            mCreateTime = bundle.getLong("createTime", 0);
            mType = bundle.getByte("type", (byte)0);

        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads in exactly the order writeOtherToParcel writes: four strings, a byte, a long, a byte.
     * A string written as null comes back as null, so the getters can return null after a round
     * trip even though the fields start as "".
     */
    private static void readOtherFromParcel(Parcel parcel, HmLocation hmLocation) {
        hmLocation.setAddress(parcel.readString());
        hmLocation.setCity(parcel.readString());
        hmLocation.setCountry(parcel.readString());
        hmLocation.setProvince(parcel.readString());
        hmLocation.setConfidence(parcel.readByte());
        hmLocation.setCreateTime(parcel.readLong());
        hmLocation.setType(parcel.readByte());
    }

    private void writeOtherToParcel(Parcel parcel, int flags) {
        parcel.writeString(mAddress);
        parcel.writeString(mCity);
        parcel.writeString(mCountry);
        parcel.writeString(mProvince);
        parcel.writeByte(mConfidence);
        parcel.writeLong(mCreateTime);
        parcel.writeByte(mType);
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public byte getConfidence() {
        return mConfidence;
    }

    public String getCountry() {
        return mCountry;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public String getProvince() {
        return mProvince;
    }

    public byte getType() {
        return mType;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setConfidence(byte confidence) {
        this.mConfidence = confidence;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    public void setType(byte type) {
        this.mType = type;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base Location must be written first because CREATOR reads it with Location.CREATOR
        // before reading the extra fields.
        super.writeToParcel(parcel, flags);
        writeOtherToParcel(parcel, flags);
    }
}
