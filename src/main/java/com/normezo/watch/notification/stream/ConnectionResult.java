package com.normezo.watch.notification.stream;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable reason why a stream service connection failed: an error code and an optional
 * PendingIntent that can resolve it. Written and read in the order code, resolution.
 */
public class ConnectionResult implements Parcelable {

    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {

        @Override
        public ConnectionResult createFromParcel(Parcel in) {
            // The OrNull reader accepts the marker written for a null resolution, so mResolution
            // may be null after unparceling.
            return new ConnectionResult(in.readInt(), PendingIntent.readPendingIntentOrNullFromParcel(in));
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };

    private final int mErrorCode;

    private final PendingIntent mResolution;

    /**
     * resolution may be null and is stored as given.
     */
    public ConnectionResult(int errorCode, PendingIntent resolution) {
        mErrorCode = errorCode;
        mResolution = resolution;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mErrorCode);
        PendingIntent.writePendingIntentOrNullToParcel(mResolution, dest);
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + mErrorCode + ", resolution=" + mResolution + "}";
    }
}
