package com.normezo.watch.companion.device.feasupp;

import com.normezo.watch.companion.device.Device;

/**
 * Which ROM features a watch model supports.
 */
public interface IFeatureSupp {
    /**
     * Each check takes the device it asks about, so one instance can answer for several watches.
     */
    boolean isRomSupportHRR(Device device);

    boolean isRomSupportLoadBg(Device device);

    boolean isRomSupportAutoUpdate(Device device);

    boolean isRomSupportShowQR(Device device);

    boolean isRomSupportWorldCup(Device device);

    boolean isRomSupportWatchFaceStore(Device device);

    boolean isRomSupportFTP(Device device);

    boolean isRomSupportLapPace(Device device);

    boolean isRomSupportMiotToken(Device device);

    boolean isRomSupportMiAI(Device device);

    boolean isRomSupportWalkingStep(Device device);

    boolean isRomSupportIntervalRun(Device device);

    boolean isRomSupportHideSportItem(Device device);

    boolean isRomSupportUnlock(Device device);

    boolean isRomSupportOutRidingCEL(Device device);

    boolean isRomSupportNewSportHealthChannel(Device device);

    boolean isRomSupportStepGoalSet(Device device);

    boolean isRomWidgetSupportHidden(Device device);

    boolean isSupportNewLap(Device device);

    boolean isRomWOS2(Device device);
}
