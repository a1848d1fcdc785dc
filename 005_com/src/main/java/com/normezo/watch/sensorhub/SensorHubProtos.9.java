package com.normezo.watch.sensorhub;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The nested SportConfig message holds the sport configuration fields and serializes them
 * in field-number order.
 */
public interface SensorHubProtos {

    /**
     * Field presence lives in three int masks rather than in the values, so a field set to 0,
     * false or 0.0f is still written when its bit is set, and a nonzero value is skipped when its
     * bit is clear. bitField0_ covers fields 1 to 32, bitField1_ covers fields 33 to 43 and 45 to
     * 65, and bitField2_ covers fields 66 to 84. Field 44 has no bit.
     */
    final class SportConfig extends ExtendableMessageNano<SportConfig> {
        private int bitField0_;
        private int bitField1_;
        private int bitField2_;
        private boolean mASConfirmTimeout_;
        private boolean mAutoSportStartEnabled_;
        private boolean mAutoSportStopEnabled_;
        private boolean mClearIndoorRun_;
        private boolean mClearWristOnState_;
        private int mHRRSection1_;
        private int mHRRSection2_;
        private int mHRRSection3_;
        private int mHRRSection4_;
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
        /**
         * The only public field and the only repeated one. Presence here is decided by the array
         * itself: null and empty both mean nothing is written.
         */
        public int[] mStepModel;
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

        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            // In bitField0_, field n uses bit n-1. For example, field 7 tests 64, which is 1 << 6.
            if ((bitField0_ & 1) != 0) {
                nano.writeUInt32(1, mTodayStepGoal_);
            }
            if ((bitField0_ & 2) != 0) {
                nano.writeBool(2, mIsTodayStepGoalAlertEnabled_);
            }
            if ((bitField0_ & 4) != 0) {
                nano.writeUInt32(3, mSedentaryMin_);
            }
            if ((bitField0_ & 8) != 0) {
                nano.writeBool(4, mIsSedentaryMinAlertEnabled_);
            }
            if ((bitField0_ & 16) != 0) {
                nano.writeFloat(5, mSportLapMeter_);
            }
            if ((bitField0_ & 32) != 0) {
                nano.writeBool(6, mIsSportLapMeterAlertEnabled_);
            }
            if ((bitField0_ & 64) != 0) {
                nano.writeUInt32(7, mSportSafeHeartRate_);
            }
            if ((bitField0_ & 128) != 0) {
                nano.writeBool(8, mIsSafeHeartRateAlertEnabled_);
            }
            if ((bitField0_ & 256) != 0) {
                nano.writeBool(9, mIsSportAutoPauseEnabled_);
            }
            if ((bitField0_ & 512) != 0) {
                nano.writeFloat(10, mSportTargetTimer_);
            }
            if ((bitField0_ & 1024) != 0) {
                nano.writeBool(11, mIsSportTargetTimerAlertEnabled_);
            }
            if ((bitField0_ & 2048) != 0) {
                nano.writeFloat(12, mSportTargetDistance_);
            }
            if ((bitField0_ & 4096) != 0) {
                nano.writeBool(13, mIsSportTargetDistanceAlertEnabled_);
            }
            if ((bitField0_ & 8192) != 0) {
                nano.writeFloat(14, mSportTargetPace_);
            }
            if ((bitField0_ & 16384) != 0) {
                nano.writeBool(15, mIsSportTargetPaceAlertEnabled_);
            }
            if ((bitField0_ & 32768) != 0) {
                nano.writeUInt32(16, mMedalTodayStepGoal1_);
            }
            if ((bitField0_ & 65536) != 0) {
                nano.writeBool(17, mIsMedalTodayStepGoal1AlertEnabled_);
            }
            if ((bitField0_ & 131072) != 0) {
                nano.writeUInt32(18, mMedalTodayStepGoal2_);
            }
            if ((bitField0_ & 262144) != 0) {
                nano.writeBool(19, mIsMedalTodayStepGoal2AlertEnabled_);
            }
            if ((bitField0_ & 524288) != 0) {
                nano.writeUInt32(20, mMedalTodayStepGoal3_);
            }
            if ((bitField0_ & 1048576) != 0) {
                nano.writeBool(21, mIsMedalTodayStepGoal3AlertEnabled_);
            }
            if ((bitField0_ & 2097152) != 0) {
                nano.writeUInt32(22, mMedalTotalStepGoal1_);
            }
            if ((bitField0_ & 4194304) != 0) {
                nano.writeBool(23, mIsMedalTotalStepGoal1AlertEnabled_);
            }
            if ((bitField0_ & 8388608) != 0) {
                nano.writeUInt32(24, mMedalTotalStepGoal2_);
            }
            if ((bitField0_ & 16777216) != 0) {
                nano.writeBool(25, mIsMedalTotalStepGoal2AlertEnabled_);
            }
            if ((bitField0_ & 33554432) != 0) {
                nano.writeUInt32(26, mMedalTotalStepGoal3_);
            }
            if ((bitField0_ & 67108864) != 0) {
                nano.writeBool(27, mIsMedalTotalStepGoal3AlertEnabled_);
            }
            if ((bitField0_ & 134217728) != 0) {
                nano.writeUInt32(28, mMedalTotalStepGoal4_);
            }
            if ((bitField0_ & 268435456) != 0) {
                nano.writeBool(29, mIsMedalTotalStepGoal4AlertEnabled_);
            }
            if ((bitField0_ & 536870912) != 0) {
                nano.writeUInt32(30, mUserAge_);
            }
            if ((bitField0_ & 1073741824) != 0) {
                nano.writeFloat(31, mUserHeightMeter_);
            }
            // Integer.MIN_VALUE is 1 << 31, the top bit of the first mask. A literal like
            // 2147483648 would not compile as an int, which is why this form is used.
            if ((bitField0_ & Integer.MIN_VALUE) != 0) {
                nano.writeFloat(32, mUserWeightKg_);
            }
            // In bitField1_, fields 33 to 43 use bit n-33. For example, field 43 tests 1024, which
            // is 1 << 10.
            if ((bitField1_ & 1) != 0) {
                nano.writeFloat(33, mUserStepMeter_);
            }
            if ((bitField1_ & 2) != 0) {
                nano.writeFloat(34, mUserBasicCalories_);
            }
            if ((bitField1_ & 4) != 0) {
                // Uses int32 rather than uint32, so a negative mUserSex_ is encoded sign-extended
                // as a ten-byte varint, the standard protobuf rule for negative int32 values.
                nano.writeInt32(35, mUserSex_);
            }
            if ((bitField1_ & 8) != 0) {
                nano.writeBool(36, mUserIsWearOnLeft_);
            }
            if ((bitField1_ & 16) != 0) {
                nano.writeUInt32(37, mUserBodyFatRate_);
            }
            if ((bitField1_ & 32) != 0) {
                nano.writeUInt32(38, mUserExerciseRate_);
            }
            if ((bitField1_ & 64) != 0) {
                nano.writeBool(39, mUserIsVeganism_);
            }
            if ((bitField1_ & 128) != 0) {
                // Uses int32 like field 35, so negative skin values also take ten bytes on the
                // wire.
                nano.writeInt32(40, mUserSkin_);
            }
            if ((bitField1_ & 256) != 0) {
                nano.writeBool(41, mUserIsLeftHander_);
            }
            if ((bitField1_ & 512) != 0) {
                nano.writeBool(42, mIsAlldayAutoHeartRateEnabled_);
            }
            if ((bitField1_ & 1024) != 0) {
                nano.writeFloat(43, mSportCorrectDistance_);
            }
            // The repeated field is written unpacked: each element gets its own tag 44 followed by
            // its varint. An element order change is visible to readers, and duplicates are kept
            // as they are. The length check only short-circuits an empty array; the loop alone
            // would already write nothing for it.
            if (mStepModel != null && mStepModel.length > 0) {
                for (int i = 0; i < mStepModel.length; i++) {
                    nano.writeInt32(44, mStepModel[i]);
                }
            }
            // From here on, bitField1_ positions are one lower than the field number minus 33,
            // because field 44 took no bit. Field 45 tests 2048, which is 1 << 11. Field 65 tests
            // the top bit, 1 << 31.
            if ((bitField1_ & 2048) != 0) {
                nano.writeBool(45, mIsFlipEnabled_);
            }
            if ((bitField1_ & 4096) != 0) {
                nano.writeBool(46, mIsWearDetectEnabled_);
            }
            if ((bitField1_ & 8192) != 0) {
                nano.writeFloat(47, mSportTargetCalories_);
            }
            if ((bitField1_ & 16384) != 0) {
                nano.writeBool(48, mIsSportTargetCaloriesAlertEnabled_);
            }
            if ((bitField1_ & 32768) != 0) {
                nano.writeFloat(49, mSportHrZoneLower_);
            }
            if ((bitField1_ & 65536) != 0) {
                nano.writeFloat(50, mSportHrZoneUpper_);
            }
            if ((bitField1_ & 131072) != 0) {
                nano.writeBool(51, mIsSportHrZoneAlertEnabled_);
            }
            if ((bitField1_ & 262144) != 0) {
                nano.writeFloat(52, mSportKiloMeter_);
            }
            if ((bitField1_ & 524288) != 0) {
                nano.writeBool(53, mIsSporKiloMeterAlertEnabled_);
            }
            if ((bitField1_ & 1048576) != 0) {
                nano.writeUInt32(54, mSwimPoolLen_);
            }
            if ((bitField1_ & 2097152) != 0) {
                nano.writeUInt32(55, mSportTargetTrainingEffect_);
            }
            if ((bitField1_ & 4194304) != 0) {
                nano.writeBool(56, mIsMeasureHrInCrossCountryRun_);
            }
            if ((bitField1_ & 8388608) != 0) {
                nano.writeBool(57, mIsUseThaWorkoutSet_);
            }
            if ((bitField1_ & 16777216) != 0) {
                nano.writeBool(58, mIs3DDistanceEnabled_);
            }
            if ((bitField1_ & 33554432) != 0) {
                nano.writeFloat(59, mSportAutoPauseSpeedTh_);
            }
            if ((bitField1_ & 67108864) != 0) {
                nano.writeFloat(60, mSportFastTargetPace_);
            }
            if ((bitField1_ & 134217728) != 0) {
                nano.writeBool(61, mIsSportFastTargetPaceAlertEnabled_);
            }
            if ((bitField1_ & 268435456) != 0) {
                nano.writeUInt32(62, mMaxHeartRate_);
            }
            if ((bitField1_ & 536870912) != 0) {
                nano.writeUInt32(63, mRestHeartRate_);
            }
            if ((bitField1_ & 1073741824) != 0) {
                nano.writeUInt32(64, mHRRSection1_);
            }
            // The top bit of bitField1_. This makes field 65 the last field that fits in the
            // second mask, which is why field 66 starts bitField2_.
            if ((bitField1_ & Integer.MIN_VALUE) != 0) {
                nano.writeUInt32(65, mHRRSection2_);
            }
            // In bitField2_, field n uses bit n-66. For example, field 84 tests 262144, which is 1
            // << 18, so bits 19 to 31 are free for further fields.
            if ((bitField2_ & 1) != 0) {
                nano.writeUInt32(66, mHRRSection3_);
            }
            if ((bitField2_ & 2) != 0) {
                nano.writeUInt32(67, mHRRSection4_);
            }
            if ((bitField2_ & 4) != 0) {
                nano.writeUInt32(68, mHRRSection5_);
            }
            if ((bitField2_ & 8) != 0) {
                // Written under the name as it stands. Renaming the Java field does not change the
                // wire format, which depends only on field number 69 and the bool type.
                nano.writeBool(69, mManuallySectionRecordt_);
            }
            if ((bitField2_ & 16) != 0) {
                // A float field, so it is always encoded as four fixed bytes when present,
                // whatever its value.
                nano.writeFloat(70, mRabitSpeed_);
            }
            if ((bitField2_ & 32) != 0) {
                nano.writeUInt32(71, mSREveryXXCount_);
            }
            if ((bitField2_ & 64) != 0) {
                nano.writeBool(72, mIsSREveryXXCountAlertEnabled_);
            }
            if ((bitField2_ & 128) != 0) {
                nano.writeUInt32(73, mSREveryXXTimer_);
            }
            if ((bitField2_ & 256) != 0) {
                nano.writeBool(74, mIsSREveryXXTimerAlertEnabled_);
            }
            if ((bitField2_ & 512) != 0) {
                nano.writeUInt32(75, mSRGroupNum_);
            }
            if ((bitField2_ & 1024) != 0) {
                nano.writeUInt32(76, mSRTargetCount_);
            }
            if ((bitField2_ & 2048) != 0) {
                nano.writeBool(77, mIsSRTargetCountAlertEnabled_);
            }
            if ((bitField2_ & 4096) != 0) {
                nano.writeBool(78, mClearWristOnState_);
            }
            if ((bitField2_ & 8192) != 0) {
                nano.writeBool(79, mASConfirmTimeout_);
            }
            if ((bitField2_ & 16384) != 0) {
                nano.writeBool(80, mNotDetectStarToday_);
            }
            if ((bitField2_ & 32768) != 0) {
                nano.writeBool(81, mNotDetectStopToday_);
            }
            if ((bitField2_ & 65536) != 0) {
                nano.writeBool(82, mAutoSportStartEnabled_);
            }
            if ((bitField2_ & 131072) != 0) {
                nano.writeBool(83, mAutoSportStopEnabled_);
            }
            if ((bitField2_ & 262144) != 0) {
                nano.writeBool(84, mClearIndoorRun_);
            }
            // Runs last so that extension and unknown-field data held by the superclass follows
            // every known field. Dropping this call would silently lose that data on
            // re-serialization.
            super.writeTo(nano);
        }
    }
}
