/*
 * One sleep stage, given as start, stop and mode values. It can pass through a Parcel and be
 * sorted by start.
 */
package com.normezo.watch.datacenter.sleepdata;

import android.os.Parcel;
import android.os.Parcelable;

public class StageSleep implements Parcelable,Comparable<StageSleep> {

    public int start;

    public int stop;

    public int mode;

    public StageSleep() {

    }

    public StageSleep( Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are written as start, stop, mode; readFromParcel must read them in this same
        // order.
        parcel.writeInt(start);
        parcel.writeInt(stop);
        parcel.writeInt(mode);
    }

    private void readFromParcel(Parcel parcel) {
        start = parcel.readInt();
        stop = parcel.readInt();
        mode = parcel.readInt();
    }

    /**
     * Parcel readers find this static field to rebuild instances, for example the list elements
     * inside WidgetSleepInfo.
     */
    public static final Creator<StageSleep> CREATOR = new Creator<StageSleep>() {

        @Override
        public StageSleep createFromParcel(Parcel parcel) {


            return new StageSleep(parcel);
        }

        @Override
        public StageSleep[] newArray(int i) {
            return new StageSleep[i];
        }
    };

    @Override
    public String toString() {
        return "start:" + start +",stop:"+ stop + ",mode:"+ mode;
    }

    @Override
    public int compareTo(StageSleep stageSleep) {
        return start - stageSleep.start;
    }
}
