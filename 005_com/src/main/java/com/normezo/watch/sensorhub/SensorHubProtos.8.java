package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.ExtendableMessageNano;

public interface SensorHubProtos {

    /**
     * Nano protobuf message holding one sports-hub configuration. Each setter stores its value and
     * sets a dedicated "has" bit in one of three int words, so a field can be told apart as
     * explicitly set even when the value equals the type default (false, 0, 0.0f). Setters return
     * this, so calls can be chained.
     */
    public final static class SportConfig extends ExtendableMessageNano<SportConfig> {
        /**
         * Presence bits, word 0. Bit positions used by the setters run from 1 (setMTodayStepGoal)
         * through 31 (setMUserWeightKg), so this word has no free bit left; a new field must go in
         * word 1 or 2.
         */
        private int bitField0_;
        /**
         * Presence bits, word 1. Setters use masks from 1 up to 536870912 (bit 29), leaving some
         * lower positions between them unassigned.
         */
        private int bitField1_;
        /**
         * Presence bits, word 2. Setters use masks from 8 up to 32768 (bit 15).
         */
        private int bitField2_;
        /**
         * Bits are never cleared by these setters: once a field is set, its has-bit stays on even
         * if the value is later set back to the default.
         */
        private boolean mIsMedalTodayStepGoal2AlertEnabled_;
        private boolean mIsMedalTodayStepGoal3AlertEnabled_;
        private boolean mIsMedalTotalStepGoal1AlertEnabled_;
        private boolean mIsMedalTotalStepGoal2AlertEnabled_;
        private boolean mIsMedalTotalStepGoal3AlertEnabled_;
        private boolean mIsMedalTotalStepGoal4AlertEnabled_;
        private boolean mIsSREveryXXCountAlertEnabled_;
        private boolean mIsSREveryXXTimerAlertEnabled_;
        private boolean mIsSRTargetCountAlertEnabled_;
        private boolean mIsSafeHeartRateAlertEnabled_;
        private boolean mIsSedentaryMinAlertEnabled_;
        private boolean mIsSporKiloMeterAlertEnabled_;
        private boolean mIsSportAutoPauseEnabled_;
        private boolean mIsSportFastTargetPaceAlertEnabled_;
        private boolean mIsSportHrZoneAlertEnabled_;
        private boolean mIsSportLapMeterAlertEnabled_;
        private boolean mIsSportTargetCaloriesAlertEnabled_;
        private boolean mIsSportTargetDistanceAlertEnabled_;
        private boolean mIsSportTargetPaceAlertEnabled_;
        private boolean mIsSportTargetTimerAlertEnabled_;
        private boolean mIsTodayStepGoalAlertEnabled_;
        private boolean mIsUseThaWorkoutSet_;
        private boolean mIsWearDetectEnabled_;
        private boolean mManuallySectionRecordt_;
        private int mMaxHeartRate_;
        private int mMedalTodayStepGoal1_;
        private int mMedalTodayStepGoal2_;
        private int mMedalTodayStepGoal3_;
        private int mMedalTotalStepGoal1_;
        private int mMedalTotalStepGoal2_;
        private int mMedalTotalStepGoal3_;
        private int mMedalTotalStepGoal4_;
        private boolean mNotDetectStarToday_;
        private boolean mNotDetectStopToday_;
        private float mRabitSpeed_;
        private int mRestHeartRate_;
        private int mSREveryXXCount_;
        private int mSREveryXXTimer_;
        private int mSRGroupNum_;
        private int mSRTargetCount_;
        private int mSedentaryMin_;
        private float mSportAutoPauseSpeedTh_;
        private float mSportCorrectDistance_;
        private float mSportFastTargetPace_;
        private float mSportHrZoneLower_;
        private float mSportHrZoneUpper_;
        private float mSportKiloMeter_;
        private float mSportLapMeter_;
        private int mSportSafeHeartRate_;
        private float mSportTargetCalories_;
        private float mSportTargetDistance_;
        private float mSportTargetPace_;
        private float mSportTargetTimer_;
        private int mSportTargetTrainingEffect_;
        private int mSwimPoolLen_;
        private int mTodayStepGoal_;
        private int mUserAge_;
        private float mUserBasicCalories_;
        private int mUserBodyFatRate_;
        private int mUserExerciseRate_;
        private float mUserHeightMeter_;
        private boolean mUserIsLeftHander_;
        private boolean mUserIsVeganism_;
        private boolean mUserIsWearOnLeft_;
        private int mUserSex_;
        private int mUserSkin_;
        private float mUserStepMeter_;
        private float mUserWeightKg_;

        public SportConfig setMIsMedalTodayStepGoal2AlertEnabled(boolean enabled) {
            this.mIsMedalTodayStepGoal2AlertEnabled_ = enabled;
            // 262144 is 1 << 18 in bitField0_. Each mask must be unique within its word; reusing
            // one would make two fields share a single presence flag.
            this.bitField0_ |= 262144;
            return this;
        }

        public SportConfig setMIsMedalTodayStepGoal3AlertEnabled(boolean enabled) {
            this.mIsMedalTodayStepGoal3AlertEnabled_ = enabled;
            // 1 << 20. The medal step-goal values and their alert flags alternate through bits 15
            // to 28 of word 0 (goal on the even bit, flag on the odd one) for the today-goal 2 and
            // 3 and total-goal groups.
            this.bitField0_ |= 1048576;
            return this;
        }

        public SportConfig setMIsMedalTotalStepGoal1AlertEnabled(boolean enabled) {
            this.mIsMedalTotalStepGoal1AlertEnabled_ = enabled;
            // 1 << 22.
            this.bitField0_ |= 4194304;
            return this;
        }

        public SportConfig setMIsMedalTotalStepGoal2AlertEnabled(boolean enabled) {
            this.mIsMedalTotalStepGoal2AlertEnabled_ = enabled;
            // 1 << 24.
            this.bitField0_ |= 16777216;
            return this;
        }

        public SportConfig setMIsMedalTotalStepGoal3AlertEnabled(boolean enabled) {
            this.mIsMedalTotalStepGoal3AlertEnabled_ = enabled;
            // 1 << 26.
            this.bitField0_ |= 67108864;
            return this;
        }

        public SportConfig setMIsMedalTotalStepGoal4AlertEnabled(boolean enabled) {
            this.mIsMedalTotalStepGoal4AlertEnabled_ = enabled;
            // 1 << 28.
            this.bitField0_ |= 268435456;
            return this;
        }

        public SportConfig setMIsSREveryXXCountAlertEnabled(boolean enabled) {
            this.mIsSREveryXXCountAlertEnabled_ = enabled;
            // 1 << 6 in bitField2_, which sits next to its count value at 1 << 5.
            this.bitField2_ |= 64;
            return this;
        }

        public SportConfig setMIsSREveryXXTimerAlertEnabled(boolean enabled) {
            this.mIsSREveryXXTimerAlertEnabled_ = enabled;
            // 1 << 8 in bitField2_, which sits next to its timer value at 1 << 7.
            this.bitField2_ |= 256;
            return this;
        }

        public SportConfig setMIsSRTargetCountAlertEnabled(boolean enabled) {
            this.mIsSRTargetCountAlertEnabled_ = enabled;
            // 1 << 11 in bitField2_, following the target count at 1 << 10.
            this.bitField2_ |= 2048;
            return this;
        }

        public SportConfig setMIsSafeHeartRateAlertEnabled(boolean enabled) {
            this.mIsSafeHeartRateAlertEnabled_ = enabled;
            this.bitField0_ |= 128;
            return this;
        }

        public SportConfig setMIsSedentaryMinAlertEnabled(boolean enabled) {
            this.mIsSedentaryMinAlertEnabled_ = enabled;
            // 1 << 3, directly after the sedentary minutes value at 1 << 2.
            this.bitField0_ |= 8;
            return this;
        }

        public SportConfig setMIsSporKiloMeterAlertEnabled(boolean enabled) {
            this.mIsSporKiloMeterAlertEnabled_ = enabled;
            // 1 << 19 in bitField1_, directly after the kilometre value at 1 << 18.
            this.bitField1_ |= 524288;
            return this;
        }

        public SportConfig setMIsSportAutoPauseEnabled(boolean enabled) {
            this.mIsSportAutoPauseEnabled_ = enabled;
            this.bitField0_ |= 256;
            return this;
        }

        public SportConfig setMIsSportFastTargetPaceAlertEnabled(boolean enabled) {
            this.mIsSportFastTargetPaceAlertEnabled_ = enabled;
            // 1 << 27 in bitField1_, directly after the fast target pace at 1 << 26.
            this.bitField1_ |= 134217728;
            return this;
        }

        public SportConfig setMIsSportHrZoneAlertEnabled(boolean enabled) {
            this.mIsSportHrZoneAlertEnabled_ = enabled;
            // 1 << 17 in bitField1_, following the zone bounds at bits 15 and 16.
            this.bitField1_ |= 131072;
            return this;
        }

        public SportConfig setMIsSportLapMeterAlertEnabled(boolean enabled) {
            this.mIsSportLapMeterAlertEnabled_ = enabled;
            this.bitField0_ |= 32;
            return this;
        }

        public SportConfig setMIsSportTargetCaloriesAlertEnabled(boolean enabled) {
            this.mIsSportTargetCaloriesAlertEnabled_ = enabled;
            // 1 << 14 in bitField1_, directly after the target calories at 1 << 13.
            this.bitField1_ |= 16384;
            return this;
        }

        public SportConfig setMIsSportTargetDistanceAlertEnabled(boolean enabled) {
            this.mIsSportTargetDistanceAlertEnabled_ = enabled;
            this.bitField0_ |= 4096;
            return this;
        }

        public SportConfig setMIsSportTargetPaceAlertEnabled(boolean enabled) {
            this.mIsSportTargetPaceAlertEnabled_ = enabled;
            this.bitField0_ |= 16384;
            return this;
        }

        public SportConfig setMIsSportTargetTimerAlertEnabled(boolean enabled) {
            this.mIsSportTargetTimerAlertEnabled_ = enabled;
            this.bitField0_ |= 1024;
            return this;
        }

        public SportConfig setMIsTodayStepGoalAlertEnabled(boolean enabled) {
            this.mIsTodayStepGoalAlertEnabled_ = enabled;
            this.bitField0_ |= 2;
            return this;
        }

        public SportConfig setMIsUseThaWorkoutSet(boolean enabled) {
            this.mIsUseThaWorkoutSet_ = enabled;
            this.bitField1_ |= 8388608;
            return this;
        }

        public SportConfig setMIsWearDetectEnabled(boolean enabled) {
            this.mIsWearDetectEnabled_ = enabled;
            this.bitField1_ |= 4096;
            return this;
        }

        public SportConfig setMManuallySectionRecordt(boolean enabled) {
            this.mManuallySectionRecordt_ = enabled;
            this.bitField2_ |= 8;
            return this;
        }

        public SportConfig setMMaxHeartRate(int value) {
            this.mMaxHeartRate_ = value;
            // 1 << 28 in bitField1_. The rest heart rate uses the next bit, 1 << 29.
            this.bitField1_ |= 268435456;
            return this;
        }

        public SportConfig setMMedalTodayStepGoal1(int value) {
            this.mMedalTodayStepGoal1_ = value;
            // 1 << 15. Goal 1 of the today group has no alert-enable setter in this class.
            this.bitField0_ |= 32768;
            return this;
        }

        public SportConfig setMMedalTodayStepGoal2(int value) {
            this.mMedalTodayStepGoal2_ = value;
            this.bitField0_ |= 131072;
            return this;
        }

        public SportConfig setMMedalTodayStepGoal3(int value) {
            this.mMedalTodayStepGoal3_ = value;
            this.bitField0_ |= 524288;
            return this;
        }

        public SportConfig setMMedalTotalStepGoal1(int value) {
            this.mMedalTotalStepGoal1_ = value;
            this.bitField0_ |= 2097152;
            return this;
        }

        public SportConfig setMMedalTotalStepGoal2(int value) {
            this.mMedalTotalStepGoal2_ = value;
            this.bitField0_ |= 8388608;
            return this;
        }

        public SportConfig setMMedalTotalStepGoal3(int value) {
            this.mMedalTotalStepGoal3_ = value;
            this.bitField0_ |= 33554432;
            return this;
        }

        public SportConfig setMMedalTotalStepGoal4(int value) {
            this.mMedalTotalStepGoal4_ = value;
            this.bitField0_ |= 134217728;
            return this;
        }

        public SportConfig setMNotDetectStarToday(boolean enabled) {
            this.mNotDetectStarToday_ = enabled;
            this.bitField2_ |= 16384;
            return this;
        }

        public SportConfig setMNotDetectStopToday(boolean enabled) {
            this.mNotDetectStopToday_ = enabled;
            this.bitField2_ |= 32768;
            return this;
        }

        public SportConfig setMRabitSpeed(float value) {
            this.mRabitSpeed_ = value;
            this.bitField2_ |= 16;
            return this;
        }

        public SportConfig setMRestHeartRate(int value) {
            this.mRestHeartRate_ = value;
            this.bitField1_ |= 536870912;
            return this;
        }

        public SportConfig setMSREveryXXCount(int value) {
            this.mSREveryXXCount_ = value;
            this.bitField2_ |= 32;
            return this;
        }

        public SportConfig setMSREveryXXTimer(int value) {
            this.mSREveryXXTimer_ = value;
            this.bitField2_ |= 128;
            return this;
        }

        public SportConfig setMSRGroupNum(int value) {
            this.mSRGroupNum_ = value;
            this.bitField2_ |= 512;
            return this;
        }

        public SportConfig setMSRTargetCount(int value) {
            this.mSRTargetCount_ = value;
            this.bitField2_ |= 1024;
            return this;
        }

        public SportConfig setMSedentaryMin(int value) {
            this.mSedentaryMin_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public SportConfig setMSportAutoPauseSpeedTh(float value) {
            this.mSportAutoPauseSpeedTh_ = value;
            this.bitField1_ |= 33554432;
            return this;
        }

        public SportConfig setMSportCorrectDistance(float value) {
            this.mSportCorrectDistance_ = value;
            this.bitField1_ |= 1024;
            return this;
        }

        public SportConfig setMSportFastTargetPace(float value) {
            this.mSportFastTargetPace_ = value;
            this.bitField1_ |= 67108864;
            return this;
        }

        public SportConfig setMSportHrZoneLower(float value) {
            this.mSportHrZoneLower_ = value;
            this.bitField1_ |= 32768;
            return this;
        }

        public SportConfig setMSportHrZoneUpper(float value) {
            this.mSportHrZoneUpper_ = value;
            this.bitField1_ |= 65536;
            return this;
        }

        public SportConfig setMSportKiloMeter(float value) {
            this.mSportKiloMeter_ = value;
            this.bitField1_ |= 262144;
            return this;
        }

        public SportConfig setMSportLapMeter(float value) {
            this.mSportLapMeter_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public SportConfig setMSportSafeHeartRate(int value) {
            this.mSportSafeHeartRate_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public SportConfig setMSportTargetCalories(float value) {
            this.mSportTargetCalories_ = value;
            this.bitField1_ |= 8192;
            return this;
        }

        public SportConfig setMSportTargetDistance(float value) {
            this.mSportTargetDistance_ = value;
            this.bitField0_ |= 2048;
            return this;
        }

        public SportConfig setMSportTargetPace(float value) {
            this.mSportTargetPace_ = value;
            this.bitField0_ |= 8192;
            return this;
        }

        public SportConfig setMSportTargetTimer(float value) {
            this.mSportTargetTimer_ = value;
            this.bitField0_ |= 512;
            return this;
        }

        public SportConfig setMSportTargetTrainingEffect(int value) {
            this.mSportTargetTrainingEffect_ = value;
            this.bitField1_ |= 2097152;
            return this;
        }

        public SportConfig setMSwimPoolLen(int value) {
            this.mSwimPoolLen_ = value;
            this.bitField1_ |= 1048576;
            return this;
        }

        public SportConfig setMTodayStepGoal(int value) {
            this.mTodayStepGoal_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public SportConfig setMUserAge(int value) {
            this.mUserAge_ = value;
            this.bitField0_ |= 536870912;
            return this;
        }

        public SportConfig setMUserBasicCalories(float value) {
            this.mUserBasicCalories_ = value;
            this.bitField1_ |= 2;
            return this;
        }

        public SportConfig setMUserBodyFatRate(int value) {
            this.mUserBodyFatRate_ = value;
            this.bitField1_ |= 16;
            return this;
        }

        public SportConfig setMUserExerciseRate(int value) {
            this.mUserExerciseRate_ = value;
            this.bitField1_ |= 32;
            return this;
        }

        public SportConfig setMUserHeightMeter(float value) {
            this.mUserHeightMeter_ = value;
            this.bitField0_ |= 1073741824;
            return this;
        }

        public SportConfig setMUserIsLeftHander(boolean enabled) {
            this.mUserIsLeftHander_ = enabled;
            this.bitField1_ |= 256;
            return this;
        }

        public SportConfig setMUserIsVeganism(boolean enabled) {
            this.mUserIsVeganism_ = enabled;
            this.bitField1_ |= 64;
            return this;
        }

        public SportConfig setMUserIsWearOnLeft(boolean enabled) {
            this.mUserIsWearOnLeft_ = enabled;
            this.bitField1_ |= 8;
            return this;
        }

        public SportConfig setMUserSex(int value) {
            this.mUserSex_ = value;
            this.bitField1_ |= 4;
            return this;
        }

        public SportConfig setMUserSkin(int value) {
            this.mUserSkin_ = value;
            this.bitField1_ |= 128;
            return this;
        }

        public SportConfig setMUserStepMeter(float value) {
            this.mUserStepMeter_ = value;
            this.bitField1_ |= 1;
            return this;
        }

        public SportConfig setMUserWeightKg(float value) {
            this.mUserWeightKg_ = value;
            // -2147483648 is Integer.MIN_VALUE, the sign bit 1 << 31. It is written as a negative
            // literal because that bit does not fit a positive int. This is the last free bit of
            // bitField0_.
            this.bitField0_ |= -2147483648;
            return this;
        }
    }

}
