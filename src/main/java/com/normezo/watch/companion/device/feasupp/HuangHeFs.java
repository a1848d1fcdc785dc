package com.normezo.watch.companion.device.feasupp;

import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.config.FeatureConfigManager;

/**
 * The features of the HuangHe models (A1602, A1612) and the others without their own rules. Each feature is supported when the watch lists it in its feature config.
 */
public class HuangHeFs implements IFeatureSupp {

    /**
     * Every check goes through FeatureConfigManager, so a null device or one without a config
     * supports nothing.
     */
    private static boolean has(Device device, String feature) {
        return FeatureConfigManager.getManager().support(device, feature);
    }

    @Override
    public boolean isRomSupportHRR(Device device) {
        // Keys must match the names in the watch's config exactly, since JSON keys are
        // case-sensitive.
        return has(device, "HRR");
    }

    @Override
    public boolean isRomSupportLoadBg(Device device) {
        return has(device, "LoadBg");
    }

    @Override
    public boolean isRomSupportAutoUpdate(Device device) {
        return has(device, "AutoUpdate");
    }

    @Override
    public boolean isRomSupportShowQR(Device device) {
        return has(device, "ShowQR");
    }

    @Override
    public boolean isRomSupportWorldCup(Device device) {
        return has(device, "WorldCup");
    }

    @Override
    public boolean isRomSupportWatchFaceStore(Device device) {
        return has(device, "WatchFaceStore");
    }

    @Override
    public boolean isRomSupportFTP(Device device) {
        return has(device, "FTP");
    }

    @Override
    public boolean isRomSupportLapPace(Device device) {
        return has(device, "LapPace");
    }

    @Override
    public boolean isRomSupportMiotToken(Device device) {
        return has(device, "MiotToken");
    }

    @Override
    public boolean isRomSupportMiAI(Device device) {
        return has(device, "MiAI");
    }

    @Override
    public boolean isRomSupportWalkingStep(Device device) {
        return has(device, "WalkingStep");
    }

    @Override
    public boolean isRomSupportIntervalRun(Device device) {
        return has(device, "IntervalRun");
    }

    @Override
    public boolean isRomSupportHideSportItem(Device device) {
        return has(device, "HideSportItem");
    }

    @Override
    public boolean isRomSupportUnlock(Device device) {
        return has(device, "Unlock");
    }

    @Override
    public boolean isRomSupportOutRidingCEL(Device device) {
        return has(device, "OutRidingCEL");
    }

    @Override
    public boolean isRomSupportNewSportHealthChannel(Device device) {
        return has(device, "NewSportHealthChannel");
    }

    @Override
    public boolean isRomSupportStepGoalSet(Device device) {
        return has(device, "StepGoalSet");
    }

    @Override
    public boolean isRomWidgetSupportHidden(Device device) {
        // The key is WidgetHidden, not the method's wording.
        return has(device, "WidgetHidden");
    }

    @Override
    public boolean isSupportNewLap(Device device) {
        return has(device, "NewLap");
    }

    @Override
    public boolean isRomWOS2(Device device) {
        return has(device, "WOS2");
    }
}
