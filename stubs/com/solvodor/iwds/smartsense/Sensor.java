package com.solvodor.iwds.smartsense;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the iwds smart-sense Sensor, which a RemoteSensorRequest carries across a Parcel.
 * It holds a sensor type.
 */
public class Sensor implements Parcelable {
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type);
    }

    public static final Parcelable.Creator<Sensor> CREATOR = new Parcelable.Creator<Sensor>() {
        @Override
        public Sensor createFromParcel(Parcel in) {
            Sensor sensor = new Sensor();
            sensor.type = in.readInt();
            return sensor;
        }

        @Override
        public Sensor[] newArray(int size) {
            return new Sensor[size];
        }
    };
}
