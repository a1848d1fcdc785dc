package com.normezo.watch.sensorhub;
import com.google.protobuf.nano.ExtendableMessageNano;

// Holds the SportConfig message, with its private fields and the methods that reset each field
// to its default and clear its presence bit.
public interface SensorHubProtos {

    /**
     * Each field's "has" state is one bit spread over bitField0_, bitField1_ and bitField2_. A
     * clear method resets the value to its default and ANDs the owning word with the complement of
     * that bit, so a field's bit must stay the same in every method that touches it.
     */
    final class SportConfig extends ExtendableMessageNano<SportConfig> {
        /**
         * Presence bits for the first group of fields. The last one, bit 31, belongs to
         * mUserWeightKg_.
         */
        private int bitField0_;
        private int bitField1_;
        private int bitField2_;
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

        public SportConfig clearMIsSafeHeartRateAlertEnabled() {
            this.mIsSafeHeartRateAlertEnabled_ = false;
            // -129 is ~128, so this clears bit 7 of bitField0_ and leaves every other presence bit
            // as it was.
            this.bitField0_ &= -129;
            return this;
        }

        public SportConfig clearMIsSedentaryMinAlertEnabled() {
            this.mIsSedentaryMinAlertEnabled_ = false;
            this.bitField0_ &= -9;
            return this;
        }

        public SportConfig clearMIsSporKiloMeterAlertEnabled() {
            this.mIsSporKiloMeterAlertEnabled_ = false;
            // -524289 is ~(1 << 19), which clears bit 19 of bitField1_, not of bitField0_.
            this.bitField1_ &= -524289;
            return this;
        }

        public SportConfig clearMIsSportAutoPauseEnabled() {
            this.mIsSportAutoPauseEnabled_ = false;
            this.bitField0_ &= -257;
            return this;
        }

        public SportConfig clearMIsSportFastTargetPaceAlertEnabled() {
            this.mIsSportFastTargetPaceAlertEnabled_ = false;
            // -134217729 is ~(1 << 27). Bit 27 of bitField1_ is the flag paired with the
            // mSportFastTargetPace_ bit 26 cleared further down.
            this.bitField1_ &= -134217729;
            return this;
        }

        public SportConfig clearMIsSportHrZoneAlertEnabled() {
            this.mIsSportHrZoneAlertEnabled_ = false;
            this.bitField1_ &= -131073;
            return this;
        }

        public SportConfig clearMIsSportLapMeterAlertEnabled() {
            this.mIsSportLapMeterAlertEnabled_ = false;
            this.bitField0_ &= -33;
            return this;
        }

        public SportConfig clearMIsSportTargetCaloriesAlertEnabled() {
            this.mIsSportTargetCaloriesAlertEnabled_ = false;
            this.bitField1_ &= -16385;
            return this;
        }

        public SportConfig clearMIsSportTargetDistanceAlertEnabled() {
            this.mIsSportTargetDistanceAlertEnabled_ = false;
            this.bitField0_ &= -4097;
            return this;
        }

        public SportConfig clearMIsSportTargetPaceAlertEnabled() {
            this.mIsSportTargetPaceAlertEnabled_ = false;
            this.bitField0_ &= -16385;
            return this;
        }

        public SportConfig clearMIsSportTargetTimerAlertEnabled() {
            this.mIsSportTargetTimerAlertEnabled_ = false;
            this.bitField0_ &= -1025;
            return this;
        }

        public SportConfig clearMIsTodayStepGoalAlertEnabled() {
            this.mIsTodayStepGoalAlertEnabled_ = false;
            this.bitField0_ &= -3;
            return this;
        }

        public SportConfig clearMIsUseThaWorkoutSet() {
            this.mIsUseThaWorkoutSet_ = false;
            this.bitField1_ &= -8388609;
            return this;
        }

        public SportConfig clearMIsWearDetectEnabled() {
            this.mIsWearDetectEnabled_ = false;
            this.bitField1_ &= -4097;
            return this;
        }

        public SportConfig clearMManuallySectionRecordt() {
            this.mManuallySectionRecordt_ = false;
            // bitField2_ holds the third group. -9 is ~8, which clears bit 3.
            this.bitField2_ &= -9;
            return this;
        }

        public SportConfig clearMMaxHeartRate() {
            this.mMaxHeartRate_ = 0;
            // -268435457 is ~(1 << 28), which clears bit 28 of bitField1_.
            this.bitField1_ &= -268435457;
            return this;
        }

        public SportConfig clearMMedalTodayStepGoal1() {
            // The default here is 8000, not zero. Clearing restores that default instead of
            // zeroing, and the other medal goals below work the same way.
            this.mMedalTodayStepGoal1_ = 8000;
            // -32769 is ~(1 << 15), which clears bit 15 of bitField0_.
            this.bitField0_ &= -32769;
            return this;
        }

        public SportConfig clearMMedalTodayStepGoal2() {
            // Default 20000. The per-day medal defaults rise from goal 1 to goal 3.
            this.mMedalTodayStepGoal2_ = 20000;
            this.bitField0_ &= -131073;
            return this;
        }

        public SportConfig clearMMedalTodayStepGoal3() {
            // Default 50000, the highest of the three per-day medal defaults.
            this.mMedalTodayStepGoal3_ = 50000;
            this.bitField0_ &= -524289;
            return this;
        }

        public SportConfig clearMMedalTotalStepGoal1() {
            // The total-step medal defaults rise 50000, 300000, 1000000, 5000000. All of them fit
            // in an int, whose limit is about 2.1e9.
            this.mMedalTotalStepGoal1_ = 50000;
            this.bitField0_ &= -2097153;
            return this;
        }

        public SportConfig clearMMedalTotalStepGoal2() {
            this.mMedalTotalStepGoal2_ = 300000;
            this.bitField0_ &= -8388609;
            return this;
        }

        public SportConfig clearMMedalTotalStepGoal3() {
            this.mMedalTotalStepGoal3_ = 1000000;
            this.bitField0_ &= -33554433;
            return this;
        }

        public SportConfig clearMMedalTotalStepGoal4() {
            this.mMedalTotalStepGoal4_ = 5000000;
            // -134217729 is ~(1 << 27) on bitField0_, while the method above uses the same mask on
            // bitField1_. The mask alone does not identify the field without its word.
            this.bitField0_ &= -134217729;
            return this;
        }

        public SportConfig clearMNotDetectStarToday() {
            this.mNotDetectStarToday_ = false;
            // -16385 is ~(1 << 14), which clears bit 14 of bitField2_.
            this.bitField2_ &= -16385;
            return this;
        }

        public SportConfig clearMNotDetectStopToday() {
            this.mNotDetectStopToday_ = false;
            // -32769 is ~(1 << 15), the bit next to the one for mNotDetectStarToday_.
            this.bitField2_ &= -32769;
            return this;
        }

        public SportConfig clearMRabitSpeed() {
            // Float fields reset to 0.0f, so a cleared value reads the same as an explicit zero.
            // Only the cleared bit tells the two apart.
            this.mRabitSpeed_ = 0.0f;
            this.bitField2_ &= -17;
            return this;
        }

        public SportConfig clearMRestHeartRate() {
            this.mRestHeartRate_ = 0;
            // -536870913 is ~(1 << 29), which clears bit 29 of bitField1_.
            this.bitField1_ &= -536870913;
            return this;
        }

        public SportConfig clearMSREveryXXCount() {
            this.mSREveryXXCount_ = 0;
            this.bitField2_ &= -33;
            return this;
        }

        public SportConfig clearMSREveryXXTimer() {
            this.mSREveryXXTimer_ = 0;
            this.bitField2_ &= -129;
            return this;
        }

        public SportConfig clearMSRGroupNum() {
            this.mSRGroupNum_ = 0;
            this.bitField2_ &= -513;
            return this;
        }

        public SportConfig clearMSRTargetCount() {
            this.mSRTargetCount_ = 0;
            this.bitField2_ &= -1025;
            return this;
        }

        public SportConfig clearMSedentaryMin() {
            this.mSedentaryMin_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        public SportConfig clearMSportAutoPauseSpeedTh() {
            this.mSportAutoPauseSpeedTh_ = 0.0f;
            // -33554433 is ~(1 << 25), which clears bit 25 of bitField1_.
            this.bitField1_ &= -33554433;
            return this;
        }

        public SportConfig clearMSportCorrectDistance() {
            this.mSportCorrectDistance_ = 0.0f;
            this.bitField1_ &= -1025;
            return this;
        }

        public SportConfig clearMSportFastTargetPace() {
            this.mSportFastTargetPace_ = 0.0f;
            // -67108865 is ~(1 << 26), which clears bit 26 of bitField1_.
            this.bitField1_ &= -67108865;
            return this;
        }

        public SportConfig clearMSportHrZoneLower() {
            this.mSportHrZoneLower_ = 0.0f;
            this.bitField1_ &= -32769;
            return this;
        }

        public SportConfig clearMSportHrZoneUpper() {
            this.mSportHrZoneUpper_ = 0.0f;
            this.bitField1_ &= -65537;
            return this;
        }

        public SportConfig clearMSportKiloMeter() {
            this.mSportKiloMeter_ = 0.0f;
            this.bitField1_ &= -262145;
            return this;
        }

        public SportConfig clearMSportLapMeter() {
            this.mSportLapMeter_ = 0.0f;
            this.bitField0_ &= -17;
            return this;
        }

        public SportConfig clearMSportSafeHeartRate() {
            this.mSportSafeHeartRate_ = 0;
            this.bitField0_ &= -65;
            return this;
        }

        public SportConfig clearMSportTargetCalories() {
            this.mSportTargetCalories_ = 0.0f;
            this.bitField1_ &= -8193;
            return this;
        }

        public SportConfig clearMSportTargetDistance() {
            this.mSportTargetDistance_ = 0.0f;
            this.bitField0_ &= -2049;
            return this;
        }

        public SportConfig clearMSportTargetPace() {
            this.mSportTargetPace_ = 0.0f;
            this.bitField0_ &= -8193;
            return this;
        }

        public SportConfig clearMSportTargetTimer() {
            this.mSportTargetTimer_ = 0.0f;
            this.bitField0_ &= -513;
            return this;
        }

        public SportConfig clearMSportTargetTrainingEffect() {
            this.mSportTargetTrainingEffect_ = 0;
            this.bitField1_ &= -2097153;
            return this;
        }

        public SportConfig clearMSwimPoolLen() {
            this.mSwimPoolLen_ = 0;
            this.bitField1_ &= -1048577;
            return this;
        }

        public SportConfig clearMTodayStepGoal() {
            this.mTodayStepGoal_ = 0;
            // -2 is ~1, so this clears bit 0 of bitField0_. The whole mask is the complement of
            // that one bit.
            this.bitField0_ &= -2;
            return this;
        }

        public SportConfig clearMUserAge() {
            this.mUserAge_ = 0;
            // -536870913 is ~(1 << 29) on bitField0_, next to the height bit 30 and the weight bit
            // 31.
            this.bitField0_ &= -536870913;
            return this;
        }

        public SportConfig clearMUserBasicCalories() {
            this.mUserBasicCalories_ = 0.0f;
            this.bitField1_ &= -3;
            return this;
        }

        public SportConfig clearMUserBodyFatRate() {
            this.mUserBodyFatRate_ = 0;
            this.bitField1_ &= -17;
            return this;
        }

        public SportConfig clearMUserExerciseRate() {
            this.mUserExerciseRate_ = 0;
            this.bitField1_ &= -33;
            return this;
        }

        public SportConfig clearMUserHeightMeter() {
            this.mUserHeightMeter_ = 0.0f;
            // -1073741825 is ~(1 << 30), which clears bit 30 of bitField0_.
            this.bitField0_ &= -1073741825;
            return this;
        }

        public SportConfig clearMUserIsLeftHander() {
            this.mUserIsLeftHander_ = false;
            this.bitField1_ &= -257;
            return this;
        }

        public SportConfig clearMUserIsVeganism() {
            this.mUserIsVeganism_ = false;
            this.bitField1_ &= -65;
            return this;
        }

        public SportConfig clearMUserIsWearOnLeft() {
            this.mUserIsWearOnLeft_ = false;
            this.bitField1_ &= -9;
            return this;
        }

        public SportConfig clearMUserSex() {
            // mUserSex_ resets to 0 like the other ints. Any meaning of 0 is up to the code that
            // reads the field.
            this.mUserSex_ = 0;
            this.bitField1_ &= -5;
            return this;
        }

        public SportConfig clearMUserSkin() {
            this.mUserSkin_ = 0;
            this.bitField1_ &= -129;
            return this;
        }

        public SportConfig clearMUserStepMeter() {
            this.mUserStepMeter_ = 0.0f;
            // -2 is ~1, which clears bit 0 of bitField1_, a different word from the one in
            // clearMTodayStepGoal.
            this.bitField1_ &= -2;
            return this;
        }

        public SportConfig clearMUserWeightKg() {
            this.mUserWeightKg_ = 0.0f;
            // Integer.MAX_VALUE is ~(1 << 31), which clears only the sign bit. That is the form
            // -2147483649 would take, since that value does not fit in an int.
            this.bitField0_ &= Integer.MAX_VALUE;
            return this;
        }
    }
}
