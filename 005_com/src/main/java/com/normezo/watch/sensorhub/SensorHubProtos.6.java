package com.normezo.watch.sensorhub;
import com.google.protobuf.nano.ExtendableMessageNano;

public interface SensorHubProtos {

    /**
     * Nano protobuf message holding sport, alert and user settings. Each optional field's presence
     * is tracked by one bit in bitField0_, bitField1_ or bitField2_, apart from its value, so a
     * field reads as present only when its bit is set, whatever the value holds.
     */
    final class SportConfig extends ExtendableMessageNano<SportConfig> {
        /**
         * Presence bits for the first group of fields. For example, bit 1 marks mTodayStepGoal and
         * bit 2 marks mIsTodayStepGoalAlertEnabled. The masks run up to 0x20000000 (bit 29), for
         * mUserAge.
         */
        private int bitField0_;
        /**
         * Presence bits for the second group. Masks such as 0x80000000 (bit 31) fill the sign bit,
         * which is why the has checks compare against zero rather than testing for a positive
         * result.
         */
        private int bitField1_;
        /**
         * Presence bits for the third group, from bit 0 (mHRRSection3) up to 262144 (bit 18,
         * mClearIndoorRun).
         */
        private int bitField2_;
        /**
         * The has check for this field reads bit 4 of bitField2_. The getter returns the stored
         * value whether or not that bit is set.
         */
        private int mHRRSection5_;
        private boolean mIs3DDistanceEnabled_;
        private boolean mIsAlldayAutoHeartRateEnabled_;
        private boolean mIsFlipEnabled_;
        private boolean mIsMeasureHrInCrossCountryRun_;
        private boolean mIsMedalTodayStepGoal1AlertEnabled_;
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

        /**
         * Getters return the raw field value and never consult the presence bits. An unset field
         * therefore reads as its default (0, 0.0f or false), so call the matching has method first
         * when unset and zero must be told apart.
         */
        public int getMHRRSection5() { return mHRRSection5_; }
        public boolean getMIs3DDistanceEnabled() { return mIs3DDistanceEnabled_; }
        public boolean getMIsAlldayAutoHeartRateEnabled() { return mIsAlldayAutoHeartRateEnabled_; }
        public boolean getMIsFlipEnabled() { return mIsFlipEnabled_; }
        public boolean getMIsMeasureHrInCrossCountryRun() { return mIsMeasureHrInCrossCountryRun_; }
        public boolean getMIsMedalTodayStepGoal1AlertEnabled() { return mIsMedalTodayStepGoal1AlertEnabled_; }
        public boolean getMIsMedalTodayStepGoal2AlertEnabled() { return mIsMedalTodayStepGoal2AlertEnabled_; }
        public boolean getMIsMedalTodayStepGoal3AlertEnabled() { return mIsMedalTodayStepGoal3AlertEnabled_; }
        public boolean getMIsMedalTotalStepGoal1AlertEnabled() { return mIsMedalTotalStepGoal1AlertEnabled_; }
        public boolean getMIsMedalTotalStepGoal2AlertEnabled() { return mIsMedalTotalStepGoal2AlertEnabled_; }
        public boolean getMIsMedalTotalStepGoal3AlertEnabled() { return mIsMedalTotalStepGoal3AlertEnabled_; }
        public boolean getMIsMedalTotalStepGoal4AlertEnabled() { return mIsMedalTotalStepGoal4AlertEnabled_; }
        public boolean getMIsSREveryXXCountAlertEnabled() { return mIsSREveryXXCountAlertEnabled_; }
        public boolean getMIsSREveryXXTimerAlertEnabled() { return mIsSREveryXXTimerAlertEnabled_; }
        public boolean getMIsSRTargetCountAlertEnabled() { return mIsSRTargetCountAlertEnabled_; }
        public boolean getMIsSafeHeartRateAlertEnabled() { return mIsSafeHeartRateAlertEnabled_; }
        public boolean getMIsSedentaryMinAlertEnabled() { return mIsSedentaryMinAlertEnabled_; }
        public boolean getMIsSporKiloMeterAlertEnabled() { return mIsSporKiloMeterAlertEnabled_; }
        public boolean getMIsSportAutoPauseEnabled() { return mIsSportAutoPauseEnabled_; }
        public boolean getMIsSportFastTargetPaceAlertEnabled() { return mIsSportFastTargetPaceAlertEnabled_; }
        public boolean getMIsSportHrZoneAlertEnabled() { return mIsSportHrZoneAlertEnabled_; }
        public boolean getMIsSportLapMeterAlertEnabled() { return mIsSportLapMeterAlertEnabled_; }
        public boolean getMIsSportTargetCaloriesAlertEnabled() { return mIsSportTargetCaloriesAlertEnabled_; }
        public boolean getMIsSportTargetDistanceAlertEnabled() { return mIsSportTargetDistanceAlertEnabled_; }
        public boolean getMIsSportTargetPaceAlertEnabled() { return mIsSportTargetPaceAlertEnabled_; }
        public boolean getMIsSportTargetTimerAlertEnabled() { return mIsSportTargetTimerAlertEnabled_; }
        public boolean getMIsTodayStepGoalAlertEnabled() { return mIsTodayStepGoalAlertEnabled_; }
        public boolean getMIsUseThaWorkoutSet() { return mIsUseThaWorkoutSet_; }
        public boolean getMIsWearDetectEnabled() { return mIsWearDetectEnabled_; }
        public boolean getMManuallySectionRecordt() { return mManuallySectionRecordt_; }
        public int getMMaxHeartRate() { return mMaxHeartRate_; }
        public int getMMedalTodayStepGoal1() { return mMedalTodayStepGoal1_; }
        public int getMMedalTodayStepGoal2() { return mMedalTodayStepGoal2_; }
        public int getMMedalTodayStepGoal3() { return mMedalTodayStepGoal3_; }
        public int getMMedalTotalStepGoal1() { return mMedalTotalStepGoal1_; }
        public int getMMedalTotalStepGoal2() { return mMedalTotalStepGoal2_; }
        public int getMMedalTotalStepGoal3() { return mMedalTotalStepGoal3_; }
        public int getMMedalTotalStepGoal4() { return mMedalTotalStepGoal4_; }
        public boolean getMNotDetectStarToday() { return mNotDetectStarToday_; }
        public boolean getMNotDetectStopToday() { return mNotDetectStopToday_; }
        public float getMRabitSpeed() { return mRabitSpeed_; }
        public int getMRestHeartRate() { return mRestHeartRate_; }
        public int getMSREveryXXCount() { return mSREveryXXCount_; }
        public int getMSREveryXXTimer() { return mSREveryXXTimer_; }
        public int getMSRGroupNum() { return mSRGroupNum_; }
        public int getMSRTargetCount() { return mSRTargetCount_; }
        public int getMSedentaryMin() { return mSedentaryMin_; }
        public float getMSportAutoPauseSpeedTh() { return mSportAutoPauseSpeedTh_; }
        public float getMSportCorrectDistance() { return mSportCorrectDistance_; }
        public float getMSportFastTargetPace() { return mSportFastTargetPace_; }
        public float getMSportHrZoneLower() { return mSportHrZoneLower_; }
        public float getMSportHrZoneUpper() { return mSportHrZoneUpper_; }
        public float getMSportKiloMeter() { return mSportKiloMeter_; }
        public float getMSportLapMeter() { return mSportLapMeter_; }
        public int getMSportSafeHeartRate() { return mSportSafeHeartRate_; }
        public float getMSportTargetCalories() { return mSportTargetCalories_; }
        public float getMSportTargetDistance() { return mSportTargetDistance_; }
        public float getMSportTargetPace() { return mSportTargetPace_; }
        public float getMSportTargetTimer() { return mSportTargetTimer_; }
        public int getMSportTargetTrainingEffect() { return mSportTargetTrainingEffect_; }
        public int getMSwimPoolLen() { return mSwimPoolLen_; }
        public int getMTodayStepGoal() { return mTodayStepGoal_; }
        public int getMUserAge() { return mUserAge_; }
        public float getMUserBasicCalories() { return mUserBasicCalories_; }
        public int getMUserBodyFatRate() { return mUserBodyFatRate_; }
        public int getMUserExerciseRate() { return mUserExerciseRate_; }
        public float getMUserHeightMeter() { return mUserHeightMeter_; }
        public boolean getMUserIsLeftHander() { return mUserIsLeftHander_; }
        public boolean getMUserIsVeganism() { return mUserIsVeganism_; }
        public boolean getMUserIsWearOnLeft() { return mUserIsWearOnLeft_; }
        public int getMUserSex() { return mUserSex_; }
        public int getMUserSkin() { return mUserSkin_; }
        public float getMUserStepMeter() { return mUserStepMeter_; }
        public float getMUserWeightKg() { return mUserWeightKg_; }

        /**
         * Presence checks. Each tests a single distinct bit in one of the three bitfields. Any new
         * field must take a bit that no other check already uses, otherwise two fields would
         * report presence together.
         */
        public boolean hasMASConfirmTimeout() { return (bitField2_ & 8192) != 0; }
        public boolean hasMAutoSportStartEnabled() { return (bitField2_ & 65536) != 0; }
        public boolean hasMAutoSportStopEnabled() { return (bitField2_ & 131072) != 0; }
        public boolean hasMClearIndoorRun() { return (bitField2_ & 262144) != 0; }
        public boolean hasMClearWristOnState() { return (bitField2_ & 4096) != 0; }
        /**
         * Sections 1 and 2 occupy the top two bits of bitField1_, and sections 3 to 5 continue at
         * bits 0 to 2 of bitField2_. The presence bits for this one field set therefore span two
         * words.
         */
        public boolean hasMHRRSection1() { return (bitField1_ & 0x40000000) != 0; }
        /**
         * 0x80000000 is the sign bit of an int. The expression (x & 0x80000000) evaluates to a
         * negative number when set, so the check must stay "!= 0" and must not be written as ">
         * 0".
         */
        public boolean hasMHRRSection2() { return (bitField1_ & 0x80000000) != 0; }
        public boolean hasMHRRSection3() { return (bitField2_ & 1) != 0; }
        public boolean hasMHRRSection4() { return (bitField2_ & 2) != 0; }
        public boolean hasMHRRSection5() { return (bitField2_ & 4) != 0; }
        public boolean hasMIs3DDistanceEnabled() { return (bitField1_ & 16777216) != 0; }
        public boolean hasMIsAlldayAutoHeartRateEnabled() { return (bitField1_ & 512) != 0; }
        public boolean hasMIsFlipEnabled() { return (bitField1_ & 2048) != 0; }
        public boolean hasMIsMeasureHrInCrossCountryRun() { return (bitField1_ & 4194304) != 0; }
        /**
         * Within bitField0_, each medal goal value and its alert flag sit on adjacent bits. For
         * example, goal 1 uses 32768 for the value and 65536 for the alert. The alert bit is
         * always the next bit above its value bit.
         */
        public boolean hasMIsMedalTodayStepGoal1AlertEnabled() { return (bitField0_ & 65536) != 0; }
        public boolean hasMIsMedalTodayStepGoal2AlertEnabled() { return (bitField0_ & 262144) != 0; }
        public boolean hasMIsMedalTodayStepGoal3AlertEnabled() { return (bitField0_ & 1048576) != 0; }
        public boolean hasMIsMedalTotalStepGoal1AlertEnabled() { return (bitField0_ & 4194304) != 0; }
        public boolean hasMIsMedalTotalStepGoal2AlertEnabled() { return (bitField0_ & 16777216) != 0; }
        public boolean hasMIsMedalTotalStepGoal3AlertEnabled() { return (bitField0_ & 67108864) != 0; }
        public boolean hasMIsMedalTotalStepGoal4AlertEnabled() { return (bitField0_ & 268435456) != 0; }
        public boolean hasMIsSREveryXXCountAlertEnabled() { return (bitField2_ & 64) != 0; }
        public boolean hasMIsSREveryXXTimerAlertEnabled() { return (bitField2_ & 256) != 0; }
        public boolean hasMIsSRTargetCountAlertEnabled() { return (bitField2_ & 2048) != 0; }
        public boolean hasMIsSafeHeartRateAlertEnabled() { return (bitField0_ & 128) != 0; }
        public boolean hasMIsSedentaryMinAlertEnabled() { return (bitField0_ & 8) != 0; }
        public boolean hasMIsSporKiloMeterAlertEnabled() { return (bitField1_ & 524288) != 0; }
        public boolean hasMIsSportAutoPauseEnabled() { return (bitField0_ & 256) != 0; }
        public boolean hasMIsSportFastTargetPaceAlertEnabled() { return (bitField1_ & 134217728) != 0; }
        public boolean hasMIsSportHrZoneAlertEnabled() { return (bitField1_ & 131072) != 0; }
        public boolean hasMIsSportLapMeterAlertEnabled() { return (bitField0_ & 32) != 0; }
        public boolean hasMIsSportTargetCaloriesAlertEnabled() { return (bitField1_ & 16384) != 0; }
        public boolean hasMIsSportTargetDistanceAlertEnabled() { return (bitField0_ & 4096) != 0; }
        public boolean hasMIsSportTargetPaceAlertEnabled() { return (bitField0_ & 16384) != 0; }
        public boolean hasMIsSportTargetTimerAlertEnabled() { return (bitField0_ & 1024) != 0; }
        /**
         * Bits 1 and 2 (masks 1 and 2) pair the step goal value with its alert flag. Bits 4 and 8
         * do the same for sedentary minutes and their alert, and bits 16 and 32 do the same for
         * the lap meter and its alert.
         */
        public boolean hasMIsTodayStepGoalAlertEnabled() { return (bitField0_ & 2) != 0; }
        public boolean hasMIsUseThaWorkoutSet() { return (bitField1_ & 8388608) != 0; }
        public boolean hasMIsWearDetectEnabled() { return (bitField1_ & 4096) != 0; }
        /**
         * The presence bit for mManuallySectionRecordt is 8 in bitField2_. Do not confuse it with
         * bit 8 of bitField0_, which marks the sedentary alert flag.
         */
        public boolean hasMManuallySectionRecordt() { return (bitField2_ & 8) != 0; }
        public boolean hasMMaxHeartRate() { return (bitField1_ & 0x10000000) != 0; }
        public boolean hasMMedalTodayStepGoal1() { return (bitField0_ & 32768) != 0; }
        public boolean hasMMedalTodayStepGoal2() { return (bitField0_ & 131072) != 0; }
        public boolean hasMMedalTodayStepGoal3() { return (bitField0_ & 524288) != 0; }
        public boolean hasMMedalTotalStepGoal1() { return (bitField0_ & 2097152) != 0; }
        public boolean hasMMedalTotalStepGoal2() { return (bitField0_ & 8388608) != 0; }
        public boolean hasMMedalTotalStepGoal3() { return (bitField0_ & 33554432) != 0; }
        public boolean hasMMedalTotalStepGoal4() { return (bitField0_ & 134217728) != 0; }
        /**
         * mNotDetectStarToday and mNotDetectStopToday use adjacent bits 16384 and 32768 in
         * bitField2_.
         */
        public boolean hasMNotDetectStarToday() { return (bitField2_ & 16384) != 0; }
        public boolean hasMNotDetectStopToday() { return (bitField2_ & 32768) != 0; }
        /**
         * mRabitSpeed is a float whose presence bit is 16 in bitField2_. A set bit with a stored
         * value of 0.0f still counts as present.
         */
        public boolean hasMRabitSpeed() { return (bitField2_ & 16) != 0; }
        public boolean hasMRestHeartRate() { return (bitField1_ & 0x20000000) != 0; }
        public boolean hasMSREveryXXCount() { return (bitField2_ & 32) != 0; }
        public boolean hasMSREveryXXTimer() { return (bitField2_ & 128) != 0; }
        public boolean hasMSRGroupNum() { return (bitField2_ & 512) != 0; }
        public boolean hasMSRTargetCount() { return (bitField2_ & 1024) != 0; }
        public boolean hasMSedentaryMin() { return (bitField0_ & 4) != 0; }
        /**
         * mSportAutoPauseSpeedTh uses bit 33554432 of bitField1_, while its enable flag
         * mIsSportAutoPauseEnabled uses bit 256 of bitField0_. The threshold and its switch are
         * tracked in different words.
         */
        public boolean hasMSportAutoPauseSpeedTh() { return (bitField1_ & 33554432) != 0; }
        public boolean hasMSportCorrectDistance() { return (bitField1_ & 1024) != 0; }
        public boolean hasMSportFastTargetPace() { return (bitField1_ & 67108864) != 0; }
        /**
         * The lower and upper heart-rate zone bounds use bits 32768 and 65536, and their alert
         * flag uses 131072, all in bitField1_.
         */
        public boolean hasMSportHrZoneLower() { return (bitField1_ & 32768) != 0; }
        public boolean hasMSportHrZoneUpper() { return (bitField1_ & 65536) != 0; }
        public boolean hasMSportKiloMeter() { return (bitField1_ & 262144) != 0; }
        public boolean hasMSportLapMeter() { return (bitField0_ & 16) != 0; }
        public boolean hasMSportSafeHeartRate() { return (bitField0_ & 64) != 0; }
        public boolean hasMSportTargetCalories() { return (bitField1_ & 8192) != 0; }
        public boolean hasMSportTargetDistance() { return (bitField0_ & 2048) != 0; }
        public boolean hasMSportTargetPace() { return (bitField0_ & 8192) != 0; }
        public boolean hasMSportTargetTimer() { return (bitField0_ & 512) != 0; }
        public boolean hasMSportTargetTrainingEffect() { return (bitField1_ & 2097152) != 0; }
        public boolean hasMSwimPoolLen() { return (bitField1_ & 1048576) != 0; }
        public boolean hasMTodayStepGoal() { return (bitField0_ & 1) != 0; }
        /**
         * mUserAge is the highest bit used in bitField0_ (0x20000000). Bits 30 and 31 of
         * bitField0_ are not referenced by any check here.
         */
        public boolean hasMUserAge() { return (bitField0_ & 0x20000000) != 0; }
        public boolean hasMUserBasicCalories() { return (bitField1_ & 2) != 0; }
        public boolean hasMUserBodyFatRate() { return (bitField1_ & 16) != 0; }
        public boolean hasMUserExerciseRate() { return (bitField1_ & 32) != 0; }
    }
}
