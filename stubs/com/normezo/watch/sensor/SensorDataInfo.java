// Stand-in for com.normezo.watch.sensor.SensorDataInfo, the current sensor values that the
// system's sensor hub service returns. Only the members its callers use.
package com.normezo.watch.sensor;

public class SensorDataInfo {
    public int mHeartRate;
    public int mQuality;
    public int mFloorCount;
    public int mU4Step;
    public float mSportCalories;

    public int getHeartRate() {
        return mHeartRate;
    }

    public int getFloorCount() {
        return mFloorCount;
    }

    public float getSportCalories() {
        return mSportCalories;
    }
}
