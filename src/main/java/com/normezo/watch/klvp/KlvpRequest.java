/*
 * Holds one request for the sensor hub and carries it across processes as a Parcelable.
 * writeToParcel and readFromParcel must keep the same field order: pairId and target travel as
 * ints and are cut back to shorts on read, and configValue is preceded by its length, with -1
 * standing for null. The static response code is not parceled.
 */
package com.normezo.watch.klvp;

import android.os.Parcel;
import android.os.Parcelable;

public class KlvpRequest implements Parcelable {
	public short pairId;
	public byte msgRemain;
	public byte cmd;
	public static final byte response = 0;
	public short target;
	private final static String TAG = "hm_KlvpRequest";

	public final static char DIRECTION_TAG = 'a';
	public static final short MAX_VALUES = 1000;
	public byte[] configValue;

	public static final Parcelable.Creator<KlvpRequest> CREATOR = new Parcelable.Creator<KlvpRequest>() {

		@Override
		public KlvpRequest createFromParcel(Parcel source) {
			return new KlvpRequest(source);
		}

		@Override
		public KlvpRequest[] newArray(int size) {
			return new KlvpRequest[size];
		}
	};

	public KlvpRequest(Parcel source) {
		readFromParcel(source);
	}

	public KlvpRequest() {
	}

	private void readFromParcel(Parcel source) {
		pairId = (short) source.readInt();
		msgRemain = source.readByte();
		cmd = source.readByte();
		target = (short) source.readInt();
		// A negative length restores a null payload; otherwise the array is sized from it so
		// readByteArray gets a matching length, e.g. 2 for {5, 6}.
		int len = source.readInt();
		if (len < 0) {
			configValue = null;
		} else {
			configValue = new byte[len];
			source.readByteArray(configValue);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match readFromParcel; the shorts are widened to int here.
		dest.writeInt(pairId);
		dest.writeByte(msgRemain);
		dest.writeByte(cmd);
		dest.writeInt(target);
		if (configValue == null) {
			dest.writeInt(-1);
		} else {
			int len = configValue.length;
			dest.writeInt(len);
			dest.writeByteArray(configValue);
		}
	}

	@Override
	public String toString() {
		String string = "{ pairId = " + pairId + " msgRemain = " + msgRemain + " cmd = " + cmd + " responseCode = "
				+ response + " target = " + target;
		if (configValue != null) {
			string += " configValue (protobuf data) =";
			// Each payload byte is printed as a signed decimal.
			for (int i = 0; i < configValue.length; i++) {
				string += " byte[" + i + "] = " + configValue[i];
			}
			string += " }";
		} else {
			string += " configValue (protobuf data) = null }";
		}
		return string;
	}
}
