package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface SensorHubProtos {

    /**
     * Presence bits in bitField0_ are speed 1, pace 2, cadence 4, heart rate 8, altitude 16,
     * vertical speed 32 and duration 64. A field is serialized only when its bit is set, so
     * setting a value to 0 is still sent while a cleared field is omitted.
     */
    public static final class SportAvgInfo extends ExtendableMessageNano<SportAvgInfo> {
        /**
         * Shared zero-length array, built lazily under the library lock. The volatile field makes
         * the double-checked null test see a fully built array.
         */
        private static volatile SportAvgInfo[] _emptyArray;
        private int bitField0_;
        private float mAltitude_;
        private float mCadence_;
        private int mDuration_;
        private int mHeartRate_;
        private float mPace_;
        private float mSpeed_;
        private float mVerticalSpeed_;

        public SportAvgInfo() {
            clear();
        }

        public static SportAvgInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SportAvgInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A fresh instance is used, so nothing carries over from earlier parses. Fields absent
         * from the input keep their clear() defaults.
         */
        public static SportAvgInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SportAvgInfo().mergeFrom(input);
        }

        /**
         * Malformed bytes raise InvalidProtocolBufferNanoException rather than returning a partly
         * filled message.
         */
        public static SportAvgInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (SportAvgInfo) MessageNano.mergeFrom(new SportAvgInfo(), data);
        }

        /**
         * Resets values and presence bits together, so a reused instance reports no fields set and
         * holds no unknown fields.
         */
        public SportAvgInfo clear() {
            this.bitField0_ = 0;
            this.mSpeed_ = 0.0f;
            this.mPace_ = 0.0f;
            this.mCadence_ = 0.0f;
            this.mHeartRate_ = 0;
            this.mAltitude_ = 0.0f;
            this.mVerticalSpeed_ = 0.0f;
            this.mDuration_ = 0;
            this.unknownFieldData = null;
            // -1 marks the cached size as stale so it is recomputed before the next write.
            this.cachedSize = -1;
            return this;
        }

        public SportAvgInfo clearMAltitude() {
            this.mAltitude_ = 0.0f;
            // -17 is ~16 and clears only altitude's presence bit. Each clear mask must be the
            // complement of the bit used by that field's has/set methods.
            this.bitField0_ &= -17;
            return this;
        }

        public SportAvgInfo clearMCadence() {
            this.mCadence_ = 0.0f;
            this.bitField0_ &= -5;
            return this;
        }

        public SportAvgInfo clearMDuration() {
            this.mDuration_ = 0;
            this.bitField0_ &= -65;
            return this;
        }

        public SportAvgInfo clearMHeartRate() {
            this.mHeartRate_ = 0;
            this.bitField0_ &= -9;
            return this;
        }

        public SportAvgInfo clearMPace() {
            this.mPace_ = 0.0f;
            this.bitField0_ &= -3;
            return this;
        }

        public SportAvgInfo clearMSpeed() {
            this.mSpeed_ = 0.0f;
            this.bitField0_ &= -2;
            return this;
        }

        public SportAvgInfo clearMVerticalSpeed() {
            this.mVerticalSpeed_ = 0.0f;
            this.bitField0_ &= -33;
            return this;
        }

        /**
         * The result must match writeTo byte for byte, since the base class caches it for
         * length-prefixed output. Each float costs 5 bytes for fields 1 to 15: a 1-byte tag plus 4
         * data bytes.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.mSpeed_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.mPace_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.mCadence_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.mHeartRate_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, this.mAltitude_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(6, this.mVerticalSpeed_);
            }
            if ((this.bitField0_ & 64) != 0) {
                // The early return gives the same total as adding to size and falling through.
                return size + CodedOutputByteBufferNano.computeUInt32Size(7, this.mDuration_);
            }
            return size;
        }

        public float getMAltitude() {
            return this.mAltitude_;
        }

        public float getMCadence() {
            return this.mCadence_;
        }

        public int getMDuration() {
            return this.mDuration_;
        }

        public int getMHeartRate() {
            return this.mHeartRate_;
        }

        public float getMPace() {
            return this.mPace_;
        }

        public float getMSpeed() {
            return this.mSpeed_;
        }

        public float getMVerticalSpeed() {
            return this.mVerticalSpeed_;
        }

        public boolean hasMAltitude() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasMCadence() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasMDuration() {
            return (this.bitField0_ & 64) != 0;
        }

        public boolean hasMHeartRate() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasMPace() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasMSpeed() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasMVerticalSpeed() {
            return (this.bitField0_ & 32) != 0;
        }

        /**
         * Each tag packs the field number and wire type as (field << 3) | type. Floats use type 5
         * (fixed 4 bytes) and uint32 uses type 0 (varint): 13 = 1 << 3 | 5 for field 1, 32 = 4 <<
         * 3 | 0 for field 4, 56 = 7 << 3 | 0 for field 7. Changing a field's type changes its tag
         * here and in writeTo together.
         */
        public SportAvgInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted, so this is the only normal exit besides
                    // an unknown-field stop.
                    case 0:
                        return this;
                    case 13:
                        this.mSpeed_ = input.readFloat();
                        this.bitField0_ |= 1;
                        continue;
                    case 21:
                        this.mPace_ = input.readFloat();
                        this.bitField0_ |= 2;
                        continue;
                    case 29:
                        this.mCadence_ = input.readFloat();
                        this.bitField0_ |= 4;
                        continue;
                    case 32:
                        // uint32 values are held in a signed int, so anything above 2147483647
                        // reads back as negative.
                        this.mHeartRate_ = input.readUInt32();
                        this.bitField0_ |= 8;
                        continue;
                    case 45:
                        this.mAltitude_ = input.readFloat();
                        this.bitField0_ |= 16;
                        continue;
                    case 53:
                        this.mVerticalSpeed_ = input.readFloat();
                        this.bitField0_ |= 32;
                        continue;
                    case 56:
                        this.mDuration_ = input.readUInt32();
                        this.bitField0_ |= 64;
                        continue;
                    default:
                        // An unrecognised tag is kept in unknownFieldData so it is written back
                        // out on serialization. A false result ends parsing and returns what has
                        // been read so far.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        // Leaving the switch goes back around the loop to read the next tag, the
                        // same as the continue statements above.
                        break;
                }
            }
        }

        public SportAvgInfo setMAltitude(float value) {
            this.mAltitude_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public SportAvgInfo setMCadence(float value) {
            this.mCadence_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public SportAvgInfo setMDuration(int value) {
            this.mDuration_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public SportAvgInfo setMHeartRate(int value) {
            this.mHeartRate_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public SportAvgInfo setMPace(float value) {
            this.mPace_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public SportAvgInfo setMSpeed(float value) {
            this.mSpeed_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public SportAvgInfo setMVerticalSpeed(float value) {
            this.mVerticalSpeed_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        /**
         * Fields are written in ascending field number, and unknown fields go last through super.
         * Presence bits here must match the checks in computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeFloat(1, this.mSpeed_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeFloat(2, this.mPace_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeFloat(3, this.mCadence_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt32(4, this.mHeartRate_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeFloat(5, this.mAltitude_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeFloat(6, this.mVerticalSpeed_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeUInt32(7, this.mDuration_);
            }
            super.writeTo(output);
        }
    }

    /**
     * More than 32 optional fields need presence bits, so they spread over bitField0_, bitField1_
     * and bitField2_. A field's bit belongs to exactly one of the three words, and its clear
     * method must mask that same word.
     */
    public static final class SportConfig extends ExtendableMessageNano<SportConfig> {
        private static volatile SportConfig[] _emptyArray;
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
         * This repeated field has no presence bit; an empty array stands for absent. It is public,
         * so callers can replace it directly.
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

        public SportConfig() {
            clear();
        }

        public static SportConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SportConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SportConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SportConfig().mergeFrom(input);
        }

        public static SportConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (SportConfig) MessageNano.mergeFrom(new SportConfig(), data);
        }

        /**
         * All three presence words are zeroed first, then each value is set back to its default.
         * Only the medal goals have nonzero defaults.
         */
        public SportConfig clear() {
            this.bitField0_ = 0;
            this.bitField1_ = 0;
            this.bitField2_ = 0;
            this.mTodayStepGoal_ = 0;
            this.mIsTodayStepGoalAlertEnabled_ = false;
            this.mSedentaryMin_ = 0;
            this.mIsSedentaryMinAlertEnabled_ = false;
            this.mSportLapMeter_ = 0.0f;
            this.mIsSportLapMeterAlertEnabled_ = false;
            this.mSportSafeHeartRate_ = 0;
            this.mIsSafeHeartRateAlertEnabled_ = false;
            this.mIsSportAutoPauseEnabled_ = false;
            this.mSportTargetTimer_ = 0.0f;
            this.mIsSportTargetTimerAlertEnabled_ = false;
            this.mSportTargetDistance_ = 0.0f;
            this.mIsSportTargetDistanceAlertEnabled_ = false;
            this.mSportTargetPace_ = 0.0f;
            this.mIsSportTargetPaceAlertEnabled_ = false;
            // The medal step goals and their alert flags default to nonzero values and true,
            // unlike every other field. A cleared or never-sent medal field therefore still reads
            // as enabled with these thresholds.
            this.mMedalTodayStepGoal1_ = 8000;
            this.mIsMedalTodayStepGoal1AlertEnabled_ = true;
            this.mMedalTodayStepGoal2_ = 20000;
            this.mIsMedalTodayStepGoal2AlertEnabled_ = true;
            this.mMedalTodayStepGoal3_ = 50000;
            this.mIsMedalTodayStepGoal3AlertEnabled_ = true;
            this.mMedalTotalStepGoal1_ = 50000;
            this.mIsMedalTotalStepGoal1AlertEnabled_ = true;
            this.mMedalTotalStepGoal2_ = 300000;
            this.mIsMedalTotalStepGoal2AlertEnabled_ = true;
            this.mMedalTotalStepGoal3_ = 1000000;
            this.mIsMedalTotalStepGoal3AlertEnabled_ = true;
            this.mMedalTotalStepGoal4_ = 5000000;
            this.mIsMedalTotalStepGoal4AlertEnabled_ = true;
            this.mUserAge_ = 0;
            this.mUserHeightMeter_ = 0.0f;
            this.mUserWeightKg_ = 0.0f;
            this.mUserStepMeter_ = 0.0f;
            this.mUserBasicCalories_ = 0.0f;
            this.mUserSex_ = 0;
            this.mUserIsWearOnLeft_ = false;
            this.mUserBodyFatRate_ = 0;
            this.mUserExerciseRate_ = 0;
            this.mUserIsVeganism_ = false;
            this.mUserSkin_ = 0;
            this.mUserIsLeftHander_ = false;
            this.mIsAlldayAutoHeartRateEnabled_ = false;
            this.mSportCorrectDistance_ = 0.0f;
            // Resets to the library's shared empty int array instead of allocating one, so the
            // array must not be written into in place.
            this.mStepModel = WireFormatNano.EMPTY_INT_ARRAY;
            this.mIsFlipEnabled_ = false;
            this.mIsWearDetectEnabled_ = false;
            this.mSportTargetCalories_ = 0.0f;
            this.mIsSportTargetCaloriesAlertEnabled_ = false;
            this.mSportHrZoneLower_ = 0.0f;
            this.mSportHrZoneUpper_ = 0.0f;
            this.mIsSportHrZoneAlertEnabled_ = false;
            this.mSportKiloMeter_ = 0.0f;
            this.mIsSporKiloMeterAlertEnabled_ = false;
            this.mSwimPoolLen_ = 0;
            this.mSportTargetTrainingEffect_ = 0;
            this.mIsMeasureHrInCrossCountryRun_ = false;
            this.mIsUseThaWorkoutSet_ = false;
            this.mIs3DDistanceEnabled_ = false;
            this.mSportAutoPauseSpeedTh_ = 0.0f;
            this.mSportFastTargetPace_ = 0.0f;
            this.mIsSportFastTargetPaceAlertEnabled_ = false;
            this.mMaxHeartRate_ = 0;
            this.mRestHeartRate_ = 0;
            this.mHRRSection1_ = 0;
            this.mHRRSection2_ = 0;
            this.mHRRSection3_ = 0;
            this.mHRRSection4_ = 0;
            this.mHRRSection5_ = 0;
            this.mManuallySectionRecordt_ = false;
            this.mRabitSpeed_ = 0.0f;
            this.mSREveryXXCount_ = 0;
            this.mIsSREveryXXCountAlertEnabled_ = false;
            this.mSREveryXXTimer_ = 0;
            this.mIsSREveryXXTimerAlertEnabled_ = false;
            this.mSRGroupNum_ = 0;
            this.mSRTargetCount_ = 0;
            this.mIsSRTargetCountAlertEnabled_ = false;
            this.mClearWristOnState_ = false;
            this.mASConfirmTimeout_ = false;
            this.mNotDetectStarToday_ = false;
            this.mNotDetectStopToday_ = false;
            this.mAutoSportStartEnabled_ = false;
            this.mAutoSportStopEnabled_ = false;
            this.mClearIndoorRun_ = false;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public SportConfig clearMASConfirmTimeout() {
            this.mASConfirmTimeout_ = false;
            // -8193 is ~(1 << 13) in bitField2_, one bit above the wrist-on state flag's 1 << 12.
            this.bitField2_ &= -8193;
            return this;
        }

        public SportConfig clearMAutoSportStartEnabled() {
            this.mAutoSportStartEnabled_ = false;
            // -65537 is ~(1 << 16) in bitField2_. The auto start, auto stop and indoor run flags
            // use bits 16, 17 and 18 next to each other.
            this.bitField2_ &= -65537;
            return this;
        }

        public SportConfig clearMAutoSportStopEnabled() {
            this.mAutoSportStopEnabled_ = false;
            this.bitField2_ &= -131073;
            return this;
        }

        public SportConfig clearMClearIndoorRun() {
            this.mClearIndoorRun_ = false;
            this.bitField2_ &= -262145;
            return this;
        }

        public SportConfig clearMClearWristOnState() {
            this.mClearWristOnState_ = false;
            this.bitField2_ &= -4097;
            return this;
        }

        public SportConfig clearMHRRSection1() {
            this.mHRRSection1_ = 0;
            // -1073741825 is ~(1 << 30), the presence bit for HRRSection1 in bitField1_.
            this.bitField1_ &= -1073741825;
            return this;
        }

        public SportConfig clearMHRRSection2() {
            this.mHRRSection2_ = 0;
            // Integer.MAX_VALUE is ~(1 << 31), so this clears the sign bit of bitField1_, the last
            // bit that word holds. HRRSection3 onward continues in bitField2_ from bit 1.
            this.bitField1_ &= Integer.MAX_VALUE;
            return this;
        }

        public SportConfig clearMHRRSection3() {
            this.mHRRSection3_ = 0;
            // bitField2_ starts over at bit 1 here; -2, -3 and -5 clear bits 1, 2 and 4 for
            // sections 3, 4 and 5.
            this.bitField2_ &= -2;
            return this;
        }

        public SportConfig clearMHRRSection4() {
            this.mHRRSection4_ = 0;
            this.bitField2_ &= -3;
            return this;
        }

        public SportConfig clearMHRRSection5() {
            this.mHRRSection5_ = 0;
            this.bitField2_ &= -5;
            return this;
        }

        public SportConfig clearMIs3DDistanceEnabled() {
            this.mIs3DDistanceEnabled_ = false;
            // -16777217 is ~(1 << 24) in bitField1_.
            this.bitField1_ &= -16777217;
            return this;
        }

        public SportConfig clearMIsAlldayAutoHeartRateEnabled() {
            this.mIsAlldayAutoHeartRateEnabled_ = false;
            // -513 is ~(1 << 9) in bitField1_; the flip flag nearby uses 1 << 11 (-2049).
            this.bitField1_ &= -513;
            return this;
        }

        public SportConfig clearMIsFlipEnabled() {
            this.mIsFlipEnabled_ = false;
            this.bitField1_ &= -2049;
            return this;
        }

        public SportConfig clearMIsMeasureHrInCrossCountryRun() {
            this.mIsMeasureHrInCrossCountryRun_ = false;
            this.bitField1_ &= -4194305;
            return this;
        }

        public SportConfig clearMIsMedalTodayStepGoal1AlertEnabled() {
            // Clearing restores the default of true, not false, matching clear(). Only the
            // presence bit (~65536 in bitField0_) goes to zero.
            this.mIsMedalTodayStepGoal1AlertEnabled_ = true;
            this.bitField0_ &= -65537;
            return this;
        }

        public SportConfig clearMIsMedalTodayStepGoal2AlertEnabled() {
            this.mIsMedalTodayStepGoal2AlertEnabled_ = true;
            this.bitField0_ &= -262145;
            return this;
        }

        public SportConfig clearMIsMedalTodayStepGoal3AlertEnabled() {
            this.mIsMedalTodayStepGoal3AlertEnabled_ = true;
            this.bitField0_ &= -1048577;
            return this;
        }

        public SportConfig clearMIsMedalTotalStepGoal1AlertEnabled() {
            this.mIsMedalTotalStepGoal1AlertEnabled_ = true;
            this.bitField0_ &= -4194305;
            return this;
        }

        public SportConfig clearMIsMedalTotalStepGoal2AlertEnabled() {
            this.mIsMedalTotalStepGoal2AlertEnabled_ = true;
            this.bitField0_ &= -16777217;
            return this;
        }

        public SportConfig clearMIsMedalTotalStepGoal3AlertEnabled() {
            this.mIsMedalTotalStepGoal3AlertEnabled_ = true;
            this.bitField0_ &= -67108865;
            return this;
        }

        public SportConfig clearMIsMedalTotalStepGoal4AlertEnabled() {
            this.mIsMedalTotalStepGoal4AlertEnabled_ = true;
            this.bitField0_ &= -268435457;
            return this;
        }

        public SportConfig clearMIsSREveryXXCountAlertEnabled() {
            this.mIsSREveryXXCountAlertEnabled_ = false;
            // bitField2_ bits 6, 8 and 11 (masks -65, -257, -2049) hold the presence bits for the
            // count, timer and target-count alert flags.
            this.bitField2_ &= -65;
            return this;
        }

        public SportConfig clearMIsSREveryXXTimerAlertEnabled() {
            this.mIsSREveryXXTimerAlertEnabled_ = false;
            this.bitField2_ &= -257;
            return this;
        }

        public SportConfig clearMIsSRTargetCountAlertEnabled() {
            this.mIsSRTargetCountAlertEnabled_ = false;
            this.bitField2_ &= -2049;
            return this;
        }
    }
}
