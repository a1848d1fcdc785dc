/*
 * Lets a nano protobuf message travel through an Android Parcel: the shared CREATOR hands every
 * unparcel to ParcelingUtil, which rebuilds the concrete message class named in the parcel.
 */
package com.google.protobuf.nano.android;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.MessageNano;

public abstract class ParcelableMessageNano extends MessageNano implements Parcelable {
  public static final Parcelable.Creator<ParcelableMessageNano> CREATOR =
      new Parcelable.Creator<ParcelableMessageNano>() {
        public ParcelableMessageNano createFromParcel(Parcel in) {
          return ParcelingUtil.createFromParcel(in);
        }

        public ParcelableMessageNano[] newArray(int size) {
          return new ParcelableMessageNano[size];
        }
  };
}
