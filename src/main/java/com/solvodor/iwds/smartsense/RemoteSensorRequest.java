/*
 * Carries a sensor request with a type, a rate and an optional Sensor across an Android Parcel.
 * writeToParcel writes the two ints, then a 1/0 presence marker and then the Sensor. CREATOR reads
 * them back in the same order, so both sides must change together.
 */
package com.solvodor.iwds.smartsense;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteSensorRequest implements Parcelable {
	public int type;
	public int sensorRate;
	public Sensor sensor;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(type);
		out.writeInt(sensorRate);
		
		// The marker lets a null sensor round-trip: with 0, nothing more is written and the reader
		// leaves sensor null.
		if (sensor != null) {
			out.writeInt(1);
			out.writeParcelable(sensor, flags);
		} else {
			out.writeInt(0);
		}
	}
	
    public static final Parcelable.Creator<RemoteSensorRequest> CREATOR 
    		= new Parcelable.Creator<RemoteSensorRequest>() {

		@Override
		public RemoteSensorRequest createFromParcel(Parcel source) {
			RemoteSensorRequest rr = new RemoteSensorRequest();
			rr.type = source.readInt();
			rr.sensorRate = source.readInt();
			
			// Any nonzero marker means a Sensor follows. Sensor's class loader is passed so the
			// parcelable can be resolved.
			if (source.readInt() != 0) // -- has sensor
				rr.sensor = (Sensor) source.readParcelable(
						Sensor.class.getClassLoader());

			return rr;
		}

		@Override
		public RemoteSensorRequest[] newArray(int size) {
			return new RemoteSensorRequest[size];
		}
	};
	
}
