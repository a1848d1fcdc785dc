/*
 * Plain, non-extendable counterpart whose CREATOR rebuilds any subclass through ParcelingUtil.
 */
package com.google.protobuf.nano.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.MessageNano;

/**
 * {@link Parcelable} subclass of {@link MessageNano}.
 */
public abstract class ParcelableMessageNano extends MessageNano implements Parcelable {

    /**
     * Like the extendable version, yields null or a partly filled message rather than throwing
     * when rebuilding fails.
     */
    public static final Creator<ParcelableMessageNano> CREATOR
            = new Creator<ParcelableMessageNano>() {
        @Override
        public ParcelableMessageNano createFromParcel(Parcel in) {
            return ParcelingUtil.<ParcelableMessageNano> createFromParcel(in);
        }

        @Override
        public ParcelableMessageNano[] newArray(int size) {
            return new ParcelableMessageNano[size];
        }
    };
}
