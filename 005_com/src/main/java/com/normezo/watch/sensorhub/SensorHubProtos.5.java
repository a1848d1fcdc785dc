package com.normezo.watch.sensorhub;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

/**
 * Nested message types used to carry sensor hub data in protobuf nano wire format.
 */
public interface SensorHubProtos {

    /**
     * Sport and user configuration message. Each scalar field is written only when its presence
     * bit is set in bitField0_, bitField1_ or bitField2_. The mStepModel array is the exception:
     * it has no presence bit and is written whenever it is non-empty.
     */
    public static final class SportConfig extends
            ExtendableMessageNano<SportConfig> {

        /**
         * Presence bits for fields 1 to 32, in order. Bit 0x00000001 is field 1 and bit 0x80000000
         * is field 32.
         */
        private int bitField0_;
        /**
         * Presence bits for fields 33 to 43, then 45 to 65. Field 44 (mStepModel) has no bit, so
         * bit 0x00000800 belongs to field 45 rather than field 44.
         */
        private int bitField1_;
        /**
         * Presence bits for fields 66 to 84. Bit 0x00000001 is field 66, and bits above 0x00040000
         * are not read here.
         */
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
         * Repeated int32 field 44. It is written unpacked, one tag per element. Null and a
         * zero-length array both add nothing to the size.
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
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, mTodayStepGoal_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, mIsTodayStepGoalAlertEnabled_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, mSedentaryMin_);
            }
            if ((bitField0_ & 0x00000008) != 0) {

                size += CodedOutputByteBufferNano.computeBoolSize(4, mIsSedentaryMinAlertEnabled_);
            }
            if ((bitField0_ & 0x00000010) != 0) {

                size += CodedOutputByteBufferNano.computeFloatSize(5, mSportLapMeter_);
            }
            if ((bitField0_ & 0x00000020) != 0) {

                size += CodedOutputByteBufferNano.computeBoolSize(6, mIsSportLapMeterAlertEnabled_);
            }
            if ((bitField0_ & 0x00000040) != 0) {

                size += CodedOutputByteBufferNano.computeUInt32Size(7, mSportSafeHeartRate_);
            }
            if ((bitField0_ & 0x00000080) != 0) {

                size += CodedOutputByteBufferNano.computeBoolSize(8, mIsSafeHeartRateAlertEnabled_);
            }
            if ((bitField0_ & 0x00000100) != 0) {

                size += CodedOutputByteBufferNano.computeBoolSize(9, mIsSportAutoPauseEnabled_);
            }
            if ((bitField0_ & 0x00000200) != 0) {

                size += CodedOutputByteBufferNano.computeFloatSize(10, mSportTargetTimer_);
            }
            if ((bitField0_ & 0x00000400) != 0) {

                size += CodedOutputByteBufferNano.computeBoolSize(11, mIsSportTargetTimerAlertEnabled_);
            }
            if ((bitField0_ & 0x00000800) != 0) {

                size += CodedOutputByteBufferNano.computeFloatSize(12, mSportTargetDistance_);
            }
            if ((bitField0_ & 0x00001000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, mIsSportTargetDistanceAlertEnabled_);
            }
            if ((bitField0_ & 0x00002000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(14, mSportTargetPace_);
            }
            if ((bitField0_ & 0x00004000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(15, mIsSportTargetPaceAlertEnabled_);
            }
            if ((bitField0_ & 0x00008000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(16, mMedalTodayStepGoal1_);
            }
            if ((bitField0_ & 0x00010000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(17, mIsMedalTodayStepGoal1AlertEnabled_);
            }
            if ((bitField0_ & 0x00020000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(18, mMedalTodayStepGoal2_);
            }
            if ((bitField0_ & 0x00040000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(19, mIsMedalTodayStepGoal2AlertEnabled_);
            }
            if ((bitField0_ & 0x00080000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(20, mMedalTodayStepGoal3_);
            }
            if ((bitField0_ & 0x00100000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(21, mIsMedalTodayStepGoal3AlertEnabled_);
            }
            if ((bitField0_ & 0x00200000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(22, mMedalTotalStepGoal1_);
            }
            if ((bitField0_ & 0x00400000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(23, mIsMedalTotalStepGoal1AlertEnabled_);
            }
            if ((bitField0_ & 0x00800000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(24, mMedalTotalStepGoal2_);
            }
            if ((bitField0_ & 0x01000000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(25, mIsMedalTotalStepGoal2AlertEnabled_);
            }
            if ((bitField0_ & 0x02000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(26, mMedalTotalStepGoal3_);
            }
            if ((bitField0_ & 0x04000000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(27, mIsMedalTotalStepGoal3AlertEnabled_);
            }
            if ((bitField0_ & 0x08000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(28, mMedalTotalStepGoal4_);
            }
            if ((bitField0_ & 0x10000000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(29, mIsMedalTotalStepGoal4AlertEnabled_);
            }
            if ((bitField0_ & 0x20000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(30, mUserAge_);
            }
            if ((bitField0_ & 0x40000000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(31, mUserHeightMeter_);
            }
            // The test is != 0 rather than > 0 because this mask is the int sign bit. A > 0 test
            // would never see field 32.
            if ((bitField0_ & 0x80000000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(32, mUserWeightKg_);
            }
            if ((bitField1_ & 0x00000001) != 0) {
                // Float fields always cost a fixed 4-byte payload plus the tag, whatever their
                // value, including 0.0f and NaN.
                size += CodedOutputByteBufferNano.computeFloatSize(33, mUserStepMeter_);
            }
            if ((bitField1_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(34, mUserBasicCalories_);
            }
            if ((bitField1_ & 0x00000004) != 0) {
                // Written as signed int32, unlike the uint32 fields around it. A negative value
                // encodes as a 10-byte varint, and 0 encodes as 1 byte.
                size += CodedOutputByteBufferNano.computeInt32Size(35, mUserSex_);
            }
            if ((bitField1_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(36, mUserIsWearOnLeft_);
            }
            if ((bitField1_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(37, mUserBodyFatRate_);
            }
            if ((bitField1_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(38, mUserExerciseRate_);
            }
            if ((bitField1_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(39, mUserIsVeganism_);
            }
            if ((bitField1_ & 0x00000080) != 0) {
                // Signed int32 like mUserSex_, so a negative value costs 10 bytes of payload.
                size += CodedOutputByteBufferNano.computeInt32Size(40, mUserSkin_);
            }
            if ((bitField1_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(41, mUserIsLeftHander_);
            }
            if ((bitField1_ & 0x00000200) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(42, mIsAlldayAutoHeartRateEnabled_);
            }
            if ((bitField1_ & 0x00000400) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(43, mSportCorrectDistance_);
            }
            // Field 44 has no presence bit, so only the array contents decide whether it appears.
            if (mStepModel != null && mStepModel.length > 0) {
                int dataSize = 0;
                for (int element : mStepModel) {
                    // Each element is sized as a signed int32 varint. For example, 5 takes 1 byte,
                    // 300 takes 2 bytes, and any negative value takes 10 bytes.
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                // 2 bytes needed per element for the tag
                size += dataSize + 2 * mStepModel.length;
            }
            // Field 45 uses bit 0x00000800 of bitField1_, the bit after field 43's 0x00000400.
            // Field 44 sits between them with no bit.
            if ((bitField1_ & 0x00000800) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(45, mIsFlipEnabled_);
            }
            if ((bitField1_ & 0x00001000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(46, mIsWearDetectEnabled_);
            }
            if ((bitField1_ & 0x00002000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(47, mSportTargetCalories_);
            }
            if ((bitField1_ & 0x00004000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(48, mIsSportTargetCaloriesAlertEnabled_);
            }
            if ((bitField1_ & 0x00008000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(49, mSportHrZoneLower_);
            }
            if ((bitField1_ & 0x00010000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(50, mSportHrZoneUpper_);
            }
            if ((bitField1_ & 0x00020000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(51, mIsSportHrZoneAlertEnabled_);
            }
            if ((bitField1_ & 0x00040000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(52, mSportKiloMeter_);
            }
            if ((bitField1_ & 0x00080000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(53, mIsSporKiloMeterAlertEnabled_);
            }
            if ((bitField1_ & 0x00100000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(54, mSwimPoolLen_);
            }
            if ((bitField1_ & 0x00200000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(55, mSportTargetTrainingEffect_);
            }
            if ((bitField1_ & 0x00400000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(56, mIsMeasureHrInCrossCountryRun_);
            }
            if ((bitField1_ & 0x00800000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(57, mIsUseThaWorkoutSet_);
            }
            if ((bitField1_ & 0x01000000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(58, mIs3DDistanceEnabled_);
            }
            if ((bitField1_ & 0x02000000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(59, mSportAutoPauseSpeedTh_);
            }
            if ((bitField1_ & 0x04000000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(60, mSportFastTargetPace_);
            }
            if ((bitField1_ & 0x08000000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(61, mIsSportFastTargetPaceAlertEnabled_);
            }
            if ((bitField1_ & 0x10000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(62, mMaxHeartRate_);
            }
            if ((bitField1_ & 0x20000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(63, mRestHeartRate_);
            }
            if ((bitField1_ & 0x40000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(64, mHRRSection1_);
            }
            if ((bitField1_ & 0x80000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(65, mHRRSection2_);
            }
            // bitField2_ starts at field 66, so bit 0x00000001 here follows field 65 at bit
            // 0x80000000 of bitField1_.
            if ((bitField2_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(66, mHRRSection3_);
            }
            if ((bitField2_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(67, mHRRSection4_);
            }
            if ((bitField2_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(68, mHRRSection5_);
            }
            if ((bitField2_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(69, mManuallySectionRecordt_);
            }
            if ((bitField2_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(70, mRabitSpeed_);
            }
            if ((bitField2_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(71, mSREveryXXCount_);
            }
            if ((bitField2_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(72, mIsSREveryXXCountAlertEnabled_);
            }
            if ((bitField2_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(73, mSREveryXXTimer_);
            }
            if ((bitField2_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(74, mIsSREveryXXTimerAlertEnabled_);
            }
            if ((bitField2_ & 0x00000200) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(75, mSRGroupNum_);
            }
            if ((bitField2_ & 0x00000400) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(76, mSRTargetCount_);
            }
            if ((bitField2_ & 0x00000800) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(77, mIsSRTargetCountAlertEnabled_);
            }
            if ((bitField2_ & 0x00001000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(78, mClearWristOnState_);
            }
            if ((bitField2_ & 0x00002000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(79, mASConfirmTimeout_);
            }
            if ((bitField2_ & 0x00004000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(80, mNotDetectStarToday_);
            }
            if ((bitField2_ & 0x00008000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(81, mNotDetectStopToday_);
            }
            if ((bitField2_ & 0x00010000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(82, mAutoSportStartEnabled_);
            }
            if ((bitField2_ & 0x00020000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(83, mAutoSportStopEnabled_);
            }
            if ((bitField2_ & 0x00040000) != 0) {
                // Field 84 is the highest field counted. A new field would take bit 0x00080000 of
                // bitField2_ and needs matching logic wherever this message is written and read.
                size += CodedOutputByteBufferNano.computeBoolSize(84, mClearIndoorRun_);
            }
            return size;
        }

            /**
             * Returns the stored value whether or not its presence bit is set. A false result does
             * not tell apart an unset field from one explicitly set to false. The same holds for
             * every getter below.
             */
            public boolean getMASConfirmTimeout() {
                return mASConfirmTimeout_;
            }

            public boolean getMAutoSportStartEnabled() {
                return mAutoSportStartEnabled_;
            }

            public boolean getMAutoSportStopEnabled() {
                return mAutoSportStopEnabled_;
            }

            public boolean getMClearIndoorRun() {
                return mClearIndoorRun_;
            }

            public boolean getMClearWristOnState() {
                return mClearWristOnState_;
            }

            /**
             * Stored in an int and sized as uint32 (field 64). A negative int is still counted, as
             * the unsigned 32-bit varint of its bit pattern.
             */
            public int getMHRRSection1() {
                return mHRRSection1_;
            }

            public int getMHRRSection2() {
                return mHRRSection2_;
            }

            public int getMHRRSection3() {
                return mHRRSection3_;
            }

            /**
             * Field 67, presence bit 0x00000002 of bitField2_. As with the other getters, the
             * value is returned even when that bit is clear.
             */
            public int getMHRRSection4() {
                return mHRRSection4_;
            }
        }
    }
