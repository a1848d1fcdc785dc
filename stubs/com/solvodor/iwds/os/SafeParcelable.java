package com.solvodor.iwds.os;

/**
 * Stand-in for the iwds framework's SafeParcelable: an object that writes itself into a
 * SafeParcel and is read back by its CREATOR.
 */
public interface SafeParcelable {
    int describeContents();

    void writeToParcel(SafeParcel parcel, int flags);

    interface Creator<T> {
        T createFromParcel(SafeParcel parcel);

        T[] newArray(int size);
    }
}
