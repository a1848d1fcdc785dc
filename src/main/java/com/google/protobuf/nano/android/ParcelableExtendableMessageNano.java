/*
 * Lets extendable nano protobuf messages be sent in a Parcel. The shared CREATOR rebuilds any
 * subclass by handing the parcel to ParcelingUtil. ParcelingUtil reads a class name and the
 * serialized bytes.
 */
package com.google.protobuf.nano.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.ExtendableMessageNano;

public abstract class ParcelableExtendableMessageNano<M extends ExtendableMessageNano<M>>
        extends ExtendableMessageNano<M> implements Parcelable {

    /**
     * Any unreadable parcel yields null, or a partly filled message, instead of an exception.
     */
    public static final Creator<ParcelableExtendableMessageNano<?>> CREATOR
            = new Creator<ParcelableExtendableMessageNano<?>>() {
        @Override
        public ParcelableExtendableMessageNano<?> createFromParcel(Parcel in) {
            return ParcelingUtil.<ParcelableExtendableMessageNano<?>> createFromParcel(in);
        }

        @Override
        public ParcelableExtendableMessageNano<?>[] newArray(int size) {
            return new ParcelableExtendableMessageNano<?>[size];
        }
    };
}
