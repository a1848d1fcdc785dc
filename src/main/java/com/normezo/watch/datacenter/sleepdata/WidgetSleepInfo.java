/*
 * Carries one night's sleep summary for a widget across a Parcel. It holds an index range, counts,
 * REM and non-REM minutes, a set of quality scores, a resting heart rate, a turn-over count and
 * two lists of StageSleep stages. In the shown code its state is set only by readFromParcel, and
 * toString dumps every field.
 */
package com.normezo.watch.datacenter.sleepdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WidgetSleepInfo implements Parcelable {


    /**
     * Defaults to 0 and is overwritten by readFromParcel. In the Parcel it comes after awakeNum,
     * not first, so field order here does not match the Parcel layout.
     */
    private int nosleepReason=0;

    private int startIndex;
    private int stopIndex;

    /**
     * 睡眠次数
     */
    private int sleepCount;

    private int minutesOfRem;
    private int minutesOfNonRem;
    private int awakeCount;
    private int awakeNum;


    /**
     *  是否睡眠
     */
    private boolean hasSleep = false;

    /**
     *   以下为睡眠质量分析统计
     */
    private double sleepDurationScore;
    private double sleepStartScore;
    private double deepSleepRatioScore;
    private double awakeDurationScore;
    private double awakeNumScore;
    private double remRatioScore;
    private double questionaireScore;
    private double sleepQualityIndex;


    /**
     *  单独拿出静息心率
     */
    private int restHeartRate;
    private int turnOverTimes;


    /**
     * Both lists start empty, so writeList never writes a null list. readFromParcel replaces them
     * with new lists built from the Parcel.
     */
    private ArrayList<StageSleep> stageSleeps = new ArrayList<StageSleep>();

    private ArrayList<StageSleep> stageSleepAll = new ArrayList<StageSleep>();



    /**
     * Used only through CREATOR; there is no other way to build an instance in the shown code.
     */
    protected WidgetSleepInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must mirror writeToParcel exactly: eight ints, one byte, eight doubles, two ints, then two
     * lists. A field added to one method but not the other, or out of place, shifts every later
     * read.
     */
    private void readFromParcel(Parcel in) {
        startIndex = in.readInt();
        stopIndex = in.readInt();
        sleepCount = in.readInt();
        minutesOfRem = in.readInt();
        minutesOfNonRem = in.readInt();
        awakeCount = in.readInt();
        awakeNum = in.readInt();
        nosleepReason = in.readInt();
        // Any nonzero byte counts as true; writeToParcel writes only 1 or 0.
        hasSleep = in.readByte()!=0;
        sleepDurationScore = in.readDouble();
        sleepStartScore = in.readDouble();
        deepSleepRatioScore = in.readDouble();
        awakeDurationScore = in.readDouble();
        awakeNumScore = in.readDouble();
        remRatioScore = in.readDouble();
        questionaireScore = in.readDouble();
        sleepQualityIndex = in.readDouble();
        restHeartRate = in.readInt();
        turnOverTimes = in.readInt();
        // The class loader must be able to load StageSleep so each element can be rebuilt through
        // its CREATOR. The raw ArrayList is assigned unchecked.
        stageSleeps = in.readArrayList(WidgetSleepInfo.class.getClassLoader());
        stageSleepAll = in.readArrayList(WidgetSleepInfo.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "WidgetSleepInfo{" +
                "startIndex=" + startIndex +
                ", stopIndex=" + stopIndex +
                ", sleepCount=" + sleepCount +
                ", minutesOfRem=" + minutesOfRem +
                ", minutesOfNonRem=" + minutesOfNonRem +
                ", awakeCount=" + awakeCount +
                ", awakeNum=" + awakeNum +
                ", nosleepReason=" + nosleepReason +
                ", hasSleep=" + hasSleep +
                ", sleepDurationScore=" + sleepDurationScore +
                ", sleepStartScore=" + sleepStartScore +
                ", deepSleepRatioScore=" + deepSleepRatioScore +
                ", awakeDurationScore=" + awakeDurationScore +
                ", awakeNumScore=" + awakeNumScore +
                ", remRatioScore=" + remRatioScore +
                ", questionaireScore=" + questionaireScore +
                ", sleepQualityIndex=" + sleepQualityIndex +
                ", restHeartRate=" + restHeartRate +
                ", turnOverTimes=" + turnOverTimes +
                ", stageSleeps=" + stageSleeps +
                ", stageSleepAll=" + stageSleepAll +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startIndex);
        dest.writeInt(stopIndex);
        dest.writeInt(sleepCount);
        dest.writeInt(minutesOfRem);
        dest.writeInt(minutesOfNonRem);
        dest.writeInt(awakeCount);
        dest.writeInt(awakeNum);
        dest.writeInt(nosleepReason);
        dest.writeByte((byte)(hasSleep ? 1:0));
        dest.writeDouble(sleepDurationScore);
        dest.writeDouble(sleepStartScore);
        dest.writeDouble(deepSleepRatioScore);
        dest.writeDouble(awakeDurationScore);
        dest.writeDouble(awakeNumScore);
        dest.writeDouble(remRatioScore);
        dest.writeDouble(questionaireScore);
        dest.writeDouble(sleepQualityIndex);
        dest.writeInt(restHeartRate);
        dest.writeInt(turnOverTimes);
        // writeList stores each StageSleep's class name followed by its own fields, which
        // readArrayList needs in order to rebuild it.
        dest.writeList(stageSleeps);
        dest.writeList(stageSleepAll);
    }

    /**
     * The Parcelable contract needs this static field; newArray supports typed arrays such as
     * those built from a Parcel.
     */
    public static final Creator<WidgetSleepInfo> CREATOR = new Creator<WidgetSleepInfo>() {
        @Override
        public WidgetSleepInfo createFromParcel(Parcel in) {
            return new WidgetSleepInfo(in);
        }

        @Override
        public WidgetSleepInfo[] newArray(int size) {
            return new WidgetSleepInfo[size];
        }
    };
}
