/*
 * Carries a command request (pair id, remaining-message count, command, target and an optional
 * byte payload) across a Parcel. writeToParcel and readFromParcel must handle the fields in the
 * same order, and CREATOR rebuilds instances through the Parcel constructor.
 */
package com.normezo.watch.klvp;

import android.os.Parcel;
import android.os.Parcelable;

public class KlvpRequest implements Parcelable {
    public short pairId;
    public byte msgRemain;
    public byte cmd;
    public short target;


    public byte[] configValue;

    public KlvpRequest(Parcel in) {
        readFromParcel(in);
    }

    public KlvpRequest() {
    }

    private void readFromParcel(Parcel in) {

        // The two shorts travel as ints and are cast back to short here.
        pairId = (short)in.readInt();
        msgRemain=in.readByte();
        cmd=in.readByte();
        target = (short)in.readInt();

        // A length of -1 restores a null payload; otherwise the array is sized first, because
        // readByteArray fills an array whose length matches the written data.
        int length = in.readInt();
        if (length < 0) {
            configValue = null;
        } else {
            configValue = new byte[length];
            in.readByteArray(configValue);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString(){
        // responseCode is printed as a constant 0, since the request has no such field.
        String info = "{ " + "pairId = "+pairId+" msgRemain = "+msgRemain+" cmd = "+cmd+" responseCode = "+0 +" target = "+target;
        if (configValue != null) {
            info += " configValue (protobuf data) =";
            for(int i = 0; i<configValue.length; i++){
                info += " byte["+i+"] = "+ configValue[i];
            }
            info +=" }";
        }else{
            info += " configValue (protobuf data) = null" +" }";
        }
        return info;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(pairId);
        dest.writeByte(msgRemain);
        dest.writeByte(cmd);

        dest.writeInt(target);
        if (configValue == null) {
            // Writing -1 lets the reader tell null apart from an empty array, which is written as
            // length 0.
            dest.writeInt(-1);
        } else {
            dest.writeInt(configValue.length);
            dest.writeByteArray(configValue);
        }

    }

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

}
