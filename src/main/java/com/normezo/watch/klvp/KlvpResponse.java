package com.normezo.watch.klvp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A sensor hub answer to a KlvpRequest, matched to it by pairId. responseValues holds the
 * protobuf bytes of the target (e.g. SportStatistics for target 2).
 */
public class KlvpResponse implements Parcelable {
	public short pairId;
	public byte cmd;
	public short target;
	public byte[] responseValues;

	public static final Parcelable.Creator<KlvpResponse> CREATOR = new Parcelable.Creator<KlvpResponse>() {

		@Override
		public KlvpResponse createFromParcel(Parcel source) {
			return new KlvpResponse(source);
		}

		@Override
		public KlvpResponse[] newArray(int size) {
			return new KlvpResponse[size];
		}
	};

	public KlvpResponse() {
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them. Changing one side alone
	 * misreads every later field.
	 */
	public KlvpResponse(Parcel source) {
		pairId = (short) source.readInt();
		cmd = source.readByte();
		target = (short) source.readInt();
		responseValues = source.createByteArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The shorts travel as ints and are cast back when read, so their values round-trip
		// unchanged.
		dest.writeInt(pairId);
		dest.writeByte(cmd);
		dest.writeInt(target);
		dest.writeByteArray(responseValues);
	}
}
