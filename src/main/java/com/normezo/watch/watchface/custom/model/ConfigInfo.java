/*
 * Parcelable pair of a config type and a position. writeToParcel writes configType and then
 * position, and the Parcel constructor reads them in that order, so both must change together.
 */
package com.normezo.watch.watchface.custom.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigInfo implements Parcelable {
	
	public int configType;
	public int position;
    public ConfigInfo(int configType) {
		super();
		this.configType = configType;
		// The one-argument constructor sets the position to 0.
		this.position = 0;
	}

    public ConfigInfo(int configType, int position) {
        super();
        this.configType = configType;
        this.position = position;
    }

	protected ConfigInfo(Parcel in) {
		configType = in.readInt();
        position = in.readInt();
	}

	public static final Creator<ConfigInfo> CREATOR = new Creator<ConfigInfo>() {
		@Override
		public ConfigInfo createFromParcel(Parcel in) {
			return new ConfigInfo(in);
		}

		@Override
		public ConfigInfo[] newArray(int size) {
			return new ConfigInfo[size];
		}
	};

	public int getConfigType() {
		return configType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(configType);
		dest.writeInt(position);
	}
}
