package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface SensorHubProtos {

    public static final class SportConfig extends ExtendableMessageNano<SportConfig> {

        /**
         * Presence bits. bitField0_ holds the fields from tag 8 to tag 261 (32 bits, bit 31 being
         * Integer.MIN_VALUE), bitField1_ holds the fields from tag 269 to tag 520, and bitField2_
         * holds the fields from tag 528 upward. Each setter has to set the same bit that mergeFrom
         * sets for its field, or has methods will disagree with what was parsed.
         */
        private int bitField0_;
        private int bitField1_;
        private int bitField2_;
        private float mSportHrZoneUpper_;
        private int mSportTargetTrainingEffect_;
        /**
         * Repeated field with no presence bit. null and an empty array both mean no values, and
         * mergeFrom treats null as length 0 when appending.
         */
        public int[] mStepModel;
        private float mSportAutoPauseSpeedTh_;
        private int mSwimPoolLen_;
        private float mSportKiloMeter_;
        private int mHRRSection1_;
        private int mHRRSection2_;
        private int mHRRSection3_;
        private int mHRRSection4_;
        private int mHRRSection5_;
        private float mSportHrZoneLower_;
        private int mSportSafeHeartRate_;
        private int mMaxHeartRate_;
        private int mRestHeartRate_;
        private boolean mIsUseThaWorkoutSet_;
        private float mRabitSpeed_;
        private int mSREveryXXCount_;
        private int mSREveryXXTimer_;
        private int mSRGroupNum_;
        private int mSRTargetCount_;
        private float mSportLapMeter_;
        private float mUserStepMeter_;
        private int mUserAge_;
        private boolean mIsSportTargetDistanceAlertEnabled_;
        private float mUserWeightKg_;
        private boolean mIsTodayStepGoalAlertEnabled_;
        private int mTodayStepGoal_;
        private boolean mIsAlldayAutoHeartRateEnabled_;
        private float mUserHeightMeter_;
        private boolean mIs3DDistanceEnabled_;
        private int mMedalTodayStepGoal1_;
        private boolean mNotDetectStarToday_;
        private boolean mNotDetectStopToday_;
        private int mMedalTodayStepGoal2_;
        private int mMedalTodayStepGoal3_;
        private boolean mIsSporKiloMeterAlertEnabled_;
        private int mMedalTotalStepGoal3_;
        private int mMedalTotalStepGoal2_;
        private int mMedalTotalStepGoal1_;
        private float mSportFastTargetPace_;
        private float mSportTargetPace_;
        private boolean mIsSportTargetPaceAlertEnabled_;
        private float mSportTargetCalories_;
        private boolean mIsSportHrZoneAlertEnabled_;
        private boolean mIsSportTargetCaloriesAlertEnabled_;
        private int mUserExerciseRate_;
        private int mMedalTotalStepGoal4_;
        private boolean mIsSportFastTargetPaceAlertEnabled_;
        private boolean mIsSportLapMeterAlertEnabled_;
        private boolean mIsSedentaryMinAlertEnabled_;
        private float mSportTargetDistance_;
        private boolean mIsFlipEnabled_;
        private float mSportCorrectDistance_;
        private float mSportTargetTimer_;
        private float mUserBasicCalories_;
        private boolean mIsSREveryXXCountAlertEnabled_;
        private boolean mIsSportAutoPauseEnabled_;
        private boolean mIsMeasureHrInCrossCountryRun_;
        private boolean mIsMedalTotalStepGoal4AlertEnabled_;
        private int mUserBodyFatRate_;
        private boolean mIsMedalTodayStepGoal1AlertEnabled_;
        private boolean mIsWearDetectEnabled_;
        private boolean mManuallySectionRecordt_;
        private boolean mASConfirmTimeout_;
        private boolean mAutoSportStartEnabled_;
        private boolean mAutoSportStopEnabled_;
        private boolean mClearWristOnState_;
        private boolean mIsSRTargetCountAlertEnabled_;
        private boolean mClearIndoorRun_;
        private boolean mIsMedalTodayStepGoal2AlertEnabled_;
        private boolean mIsMedalTodayStepGoal3AlertEnabled_;
        private boolean mIsMedalTotalStepGoal1AlertEnabled_;
        private boolean mIsMedalTotalStepGoal2AlertEnabled_;
        private boolean mIsMedalTotalStepGoal3AlertEnabled_;
        private boolean mIsSREveryXXTimerAlertEnabled_;
        private boolean mIsSafeHeartRateAlertEnabled_;
        private boolean mIsSportTargetTimerAlertEnabled_;
        private int mSedentaryMin_;
        private boolean mUserIsLeftHander_;
        private boolean mUserIsVeganism_;
        private boolean mUserIsWearOnLeft_;
        private int mUserSex_;
        private int mUserSkin_;

        public boolean hasMUserHeightMeter() {
            // 1073741824 is bit 30 of bitField0_, the bit set when tag 253 (mUserHeightMeter_) is
            // parsed.
            if ((bitField0_ & 1073741824) != 0) {
                return true;
            }
            return false;
        }

        public boolean hasMUserIsLeftHander() {
            if ((bitField1_ & 256) != 0) {
                return true;
            }
            return false;
        }

        public boolean hasMUserIsVeganism() {
            if ((bitField1_ & 64) != 0) {
                return true;
            }
            return false;
        }

        public boolean hasMUserIsWearOnLeft() {
            if ((bitField1_ & 8) != 0) {
                return true;
            }
            return false;
        }

        /**
         * Bit 4 is set only when a parsed sex value was in 0 to 2 or when it was set directly. An
         * out-of-range value on the wire leaves this false.
         */
        public boolean hasMUserSex() {
            if ((bitField1_ & 4) != 0) {
                return true;
            }
            return false;
        }

        /**
         * Bit 128 is set only for a parsed skin value in 0 to 3, so out-of-range input reports the
         * field as absent.
         */
        public boolean hasMUserSkin() {
            if ((bitField1_ & 128) != 0) {
                return true;
            }
            return false;
        }

        public boolean hasMUserStepMeter() {
            if ((bitField1_ & 1) != 0) {
                return true;
            }
            return false;
        }

        public boolean hasMUserWeightKg() {
            // Integer.MIN_VALUE is bit 31, the last bit of bitField0_. That is why the following
            // field, mUserStepMeter_, starts again at bit 0 of bitField1_.
            if ((bitField0_ & Integer.MIN_VALUE) != 0) {
                return true;
            }
            return false;
        }

        @Override
        public SportConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input has ended (readTag returns 0 at end of buffer). This
                    // is the normal exit from the loop.
                    case 0:
                        return this;
                    case 8:
                        mTodayStepGoal_ = input.readUInt32();
                        bitField0_ |= 1;
                        break;
                    case 16:
                        mIsTodayStepGoalAlertEnabled_ = input.readBool();
                        bitField0_ |= 2;
                        break;
                    case 24:
                        mSedentaryMin_ = input.readUInt32();
                        bitField0_ |= 4;
                        break;
                    case 32:
                        mIsSedentaryMinAlertEnabled_ = input.readBool();
                        bitField0_ |= 8;
                        break;
                    case 45:
                        mSportLapMeter_ = input.readFloat();
                        bitField0_ |= 16;
                        break;
                    case 48:
                        mIsSportLapMeterAlertEnabled_ = input.readBool();
                        bitField0_ |= 32;
                        break;
                    case 56:
                        mSportSafeHeartRate_ = input.readUInt32();
                        bitField0_ |= 64;
                        break;
                    case 64:
                        mIsSafeHeartRateAlertEnabled_ = input.readBool();
                        bitField0_ |= 128;
                        break;
                    case 72:
                        mIsSportAutoPauseEnabled_ = input.readBool();
                        bitField0_ |= 256;
                        break;
                    case 85:
                        mSportTargetTimer_ = input.readFloat();
                        bitField0_ |= 512;
                        break;
                    case 88:
                        mIsSportTargetTimerAlertEnabled_ = input.readBool();
                        bitField0_ |= 1024;
                        break;
                    case 101:
                        mSportTargetDistance_ = input.readFloat();
                        bitField0_ |= 2048;
                        break;
                    case 104:
                        mIsSportTargetDistanceAlertEnabled_ = input.readBool();
                        bitField0_ |= 4096;
                        break;
                    case 117:
                        mSportTargetPace_ = input.readFloat();
                        bitField0_ |= 8192;
                        break;
                    case 120:
                        mIsSportTargetPaceAlertEnabled_ = input.readBool();
                        bitField0_ |= 16384;
                        break;
                    case 128:
                        mMedalTodayStepGoal1_ = input.readUInt32();
                        bitField0_ |= 32768;
                        break;
                    case 136:
                        mIsMedalTodayStepGoal1AlertEnabled_ = input.readBool();
                        bitField0_ |= 65536;
                        break;
                    case 144:
                        mMedalTodayStepGoal2_ = input.readUInt32();
                        bitField0_ |= 131072;
                        break;
                    case 152:
                        mIsMedalTodayStepGoal2AlertEnabled_ = input.readBool();
                        bitField0_ |= 262144;
                        break;
                    case 160:
                        mMedalTodayStepGoal3_ = input.readUInt32();
                        bitField0_ |= 524288;
                        break;
                    case 168:
                        mIsMedalTodayStepGoal3AlertEnabled_ = input.readBool();
                        bitField0_ |= 1048576;
                        break;
                    case 176:
                        mMedalTotalStepGoal1_ = input.readUInt32();
                        bitField0_ |= 2097152;
                        break;
                    case 184:
                        mIsMedalTotalStepGoal1AlertEnabled_ = input.readBool();
                        bitField0_ |= 4194304;
                        break;
                    case 192:
                        mMedalTotalStepGoal2_ = input.readUInt32();
                        bitField0_ |= 8388608;
                        break;
                    case 200:
                        mIsMedalTotalStepGoal2AlertEnabled_ = input.readBool();
                        bitField0_ |= 16777216;
                        break;
                    case 208:
                        mMedalTotalStepGoal3_ = input.readUInt32();
                        bitField0_ |= 33554432;
                        break;
                    case 216:
                        mIsMedalTotalStepGoal3AlertEnabled_ = input.readBool();
                        bitField0_ |= 67108864;
                        break;
                    case 224:
                        mMedalTotalStepGoal4_ = input.readUInt32();
                        bitField0_ |= 134217728;
                        break;
                    case 232:
                        mIsMedalTotalStepGoal4AlertEnabled_ = input.readBool();
                        bitField0_ |= 268435456;
                        break;
                    case 240:
                        mUserAge_ = input.readUInt32();
                        bitField0_ |= 536870912;
                        break;
                    case 253:
                        mUserHeightMeter_ = input.readFloat();
                        bitField0_ |= 1073741824;
                        break;
                    case 261:
                        mUserWeightKg_ = input.readFloat();
                        bitField0_ |= Integer.MIN_VALUE;
                        break;
                    case 269:
                        mUserStepMeter_ = input.readFloat();
                        bitField1_ |= 1;
                        break;
                    case 277:
                        mUserBasicCalories_ = input.readFloat();
                        bitField1_ |= 2;
                        break;
                    case 280:
                        // mUserSex_ accepts only 0, 1 or 2. Any other number is read and dropped:
                        // the field and its presence bit 4 stay unchanged, and unlike the default
                        // case the value is not kept as an unknown field, so it is lost when the
                        // message is written again.
                        int enumValue = input.readInt32();
                        switch (enumValue) {
                            case 0:
                            case 1:
                            case 2:
                                this.mUserSex_ = enumValue;
                                this.bitField1_ |= 4;
                                // continue goes straight back to the while loop. It has the same
                                // effect as break here, because the outer switch is the last
                                // statement in the loop.
                                continue;
                            default:
                                continue;
                        }
                    case 288:
                        mUserIsWearOnLeft_ = input.readBool();
                        bitField1_ |= 8;
                        break;
                    case 296:
                        mUserBodyFatRate_ = input.readUInt32();
                        bitField1_ |= 16;
                        break;
                    case 304:
                        mUserExerciseRate_ = input.readUInt32();
                        bitField1_ |= 32;
                        break;
                    case 312:
                        mUserIsVeganism_ = input.readBool();
                        bitField1_ |= 64;
                        break;
                    case 320:
                        // mUserSkin_ accepts 0 to 3. Out-of-range values are dropped without
                        // setting bit 128, the same way as mUserSex_.
                        int enumValue2 = input.readInt32();
                        switch (enumValue2) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.mUserSkin_ = enumValue2;
                                this.bitField1_ |= 128;
                                continue;
                            default:
                                continue;
                        }
                    case 328:
                        this.mUserIsLeftHander_ = input.readBool();
                        this.bitField1_ |= 256;
                        break;
                    case 336:
                        this.mIsAlldayAutoHeartRateEnabled_ = input.readBool();
                        this.bitField1_ |= 512;
                        break;
                    case 349:
                        this.mSportCorrectDistance_ = input.readFloat();
                        this.bitField1_ |= 1024;
                        break;
                    case 352:
                        // Unpacked repeated form of mStepModel: each element arrives under its own
                        // key (field 44, varint type). getRepeatedFieldArrayLength looks ahead to
                        // count how many consecutive 352 keys follow, so one larger array is built
                        // here rather than one for each element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 352);
                        // New values are appended after any earlier mStepModel entries, so
                        // repeated merges concatenate rather than replace. Example: existing {5,
                        // 6} plus three new values gives a five-element array with the new values
                        // at indices 2 to 4.
                        int[] arrayOfInt = new int[(arrayLength + (this.mStepModel == null ? 0 : this.mStepModel.length))];
                        if (this.mStepModel != null) {
                            System.arraycopy(this.mStepModel, 0, arrayOfInt, 0, this.mStepModel.length);
                        }
                        // Unpacked repeated values: each one but the last is followed by its next tag
                        int index = arrayOfInt.length - arrayLength;
                        // The loop stores every value but the last and then reads the following
                        // tag, which getRepeatedFieldArrayLength promised is 352 again. The last
                        // value is read after the loop without consuming a tag, so the outer
                        // readTag sees whatever field comes next. Reading one more tag here would
                        // swallow the next field's key.
                        for (; index < arrayOfInt.length - 1; index++) {
                            arrayOfInt[index] = input.readInt32();
                            input.readTag();
                        }
                        arrayOfInt[index] = input.readInt32();
                        this.mStepModel = arrayOfInt;
                        break;
                    case 354:
                        // Packed form of the same field (field 44, length-delimited type): one
                        // length prefix, then varints back to back. pushLimit keeps the counting
                        // loop from reading past this field, and the returned old limit has to be
                        // restored by popLimit after the values are read.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int position = input.getPosition();
                        int count = 0;
                        // First pass only counts the varints so the array can be sized exactly.
                        // rewindToPosition then returns to the first value for the second pass
                        // that stores them. A varint that runs past the limit makes readInt32
                        // throw, so a truncated packed block fails instead of being read in part.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            count++;
                        }
                        input.rewindToPosition(position);
                        int[] arrayOfInt2 = new int[(count + (this.mStepModel == null ? 0 : this.mStepModel.length))];
                        if (this.mStepModel != null) {
                            System.arraycopy(this.mStepModel, 0, arrayOfInt2, 0, this.mStepModel.length);
                        }
                        // Like the unpacked case, packed values go after existing elements. A
                        // message can carry both encodings for field 44, and all values end up in
                        // order of arrival.
                        for (int packedIndex = arrayOfInt2.length - count; packedIndex < arrayOfInt2.length; packedIndex++) {
                            arrayOfInt2[packedIndex] = input.readInt32();
                        }
                        this.mStepModel = arrayOfInt2;
                        // popLimit has to run after the last value is read. Popping earlier would
                        // let later reads cross the end of the packed block.
                        input.popLimit(limit);
                        break;
                    case 360:
                        this.mIsFlipEnabled_ = input.readBool();
                        this.bitField1_ |= 2048;
                        break;
                    case 368:
                        this.mIsWearDetectEnabled_ = input.readBool();
                        this.bitField1_ |= 4096;
                        break;
                    case 381:
                        mSportTargetCalories_ = input.readFloat();
                        bitField1_ |= 8192;
                        break;
                    case 384:
                        mIsSportTargetCaloriesAlertEnabled_ = input.readBool();
                        bitField1_ |= 16384;
                        break;
                    case 397:
                        mSportHrZoneLower_ = input.readFloat();
                        bitField1_ |= 32768;
                        break;
                    case 405:
                        mSportHrZoneUpper_ = input.readFloat();
                        bitField1_ |= 65536;
                        break;
                    case 408:
                        mIsSportHrZoneAlertEnabled_ = input.readBool();
                        bitField1_ |= 131072;
                        break;
                    case 421:
                        mSportKiloMeter_ = input.readFloat();
                        bitField1_ |= 262144;
                        break;
                    case 424:
                        mIsSporKiloMeterAlertEnabled_ = input.readBool();
                        bitField1_ |= 524288;
                        break;
                    case 432:
                        mSwimPoolLen_ = input.readUInt32();
                        bitField1_ |= 1048576;
                        break;
                    case 440:
                        mSportTargetTrainingEffect_ = input.readUInt32();
                        bitField1_ |= 2097152;
                        break;
                    case 448:
                        mIsMeasureHrInCrossCountryRun_ = input.readBool();
                        bitField1_ |= 4194304;
                        break;
                    case 456:
                        mIsUseThaWorkoutSet_ = input.readBool();
                        bitField1_ |= 8388608;
                        break;
                    case 464:
                        mIs3DDistanceEnabled_ = input.readBool();
                        bitField1_ |= 16777216;
                        break;
                    case 477:
                        mSportAutoPauseSpeedTh_ = input.readFloat();
                        bitField1_ |= 33554432;
                        break;
                    case 485:
                        mSportFastTargetPace_ = input.readFloat();
                        bitField1_ |= 67108864;
                        break;
                    case 488:
                        mIsSportFastTargetPaceAlertEnabled_ = input.readBool();
                        bitField1_ |= 134217728;
                        break;
                    case 496:
                        mMaxHeartRate_ = input.readUInt32();
                        bitField1_ |= 268435456;
                        break;
                    case 504:
                        mRestHeartRate_ = input.readUInt32();
                        bitField1_ |= 536870912;
                        break;
                    case 512:
                        mHRRSection1_ = input.readUInt32();
                        bitField1_ |= 1073741824;
                        break;
                    case 520:
                        mHRRSection2_ = input.readUInt32();
                        bitField1_ |= Integer.MIN_VALUE;
                        break;
                    case 528:
                        mHRRSection3_ = input.readUInt32();
                        bitField2_ |= 1;
                        break;
                    case 536:
                        mHRRSection4_ = input.readUInt32();
                        bitField2_ |= 2;
                        break;
                    case 544:
                        mHRRSection5_ = input.readUInt32();
                        bitField2_ |= 4;
                        break;
                    case 552:
                        mManuallySectionRecordt_ = input.readBool();
                        bitField2_ |= 8;
                        break;
                    case 565:
                        mRabitSpeed_ = input.readFloat();
                        bitField2_ |= 16;
                        break;
                    case 568:
                        mSREveryXXCount_ = input.readUInt32();
                        bitField2_ |= 32;
                        break;
                    case 576:
                        mIsSREveryXXCountAlertEnabled_ = input.readBool();
                        bitField2_ |= 64;
                        break;
                    case 584:
                        mSREveryXXTimer_ = input.readUInt32();
                        bitField2_ |= 128;
                        break;
                    case 592:
                        mIsSREveryXXTimerAlertEnabled_ = input.readBool();
                        bitField2_ |= 256;
                        break;
                    case 600:
                        mSRGroupNum_ = input.readUInt32();
                        bitField2_ |= 512;
                        break;
                    case 608:
                        mSRTargetCount_ = input.readUInt32();
                        bitField2_ |= 1024;
                        break;
                    case 616:
                        mIsSRTargetCountAlertEnabled_ = input.readBool();
                        bitField2_ |= 2048;
                        break;
                    case 624:
                        mClearWristOnState_ = input.readBool();
                        bitField2_ |= 4096;
                        break;
                    case 632:
                        mASConfirmTimeout_ = input.readBool();
                        bitField2_ |= 8192;
                        break;
                    case 640:
                        mNotDetectStarToday_ = input.readBool();
                        bitField2_ |= 16384;
                        break;
                    case 648:
                        mNotDetectStopToday_ = input.readBool();
                        bitField2_ |= 32768;
                        break;
                    case 656:
                        mAutoSportStartEnabled_ = input.readBool();
                        bitField2_ |= 65536;
                        break;
                    case 664:
                        mAutoSportStopEnabled_ = input.readBool();
                        bitField2_ |= 131072;
                        break;
                    case 672:
                        mClearIndoorRun_ = input.readBool();
                        bitField2_ |= 262144;
                        break;
                    default:
                        // Tags not listed here are kept by storeUnknownField so they can be
                        // written out again. It returns false for an end-group tag, and parsing of
                        // this message then stops.
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Setters store the value and mark it present, so it counts as set even when the value
         * equals the default. Each one returns this so calls can be chained.
         */
        public SportConfig setMASConfirmTimeout(boolean value) {
            this.mASConfirmTimeout_ = value;
            this.bitField2_ |= 8192;
            return this;
        }

        public SportConfig setMAutoSportStartEnabled(boolean value) {
            this.mAutoSportStartEnabled_ = value;
            this.bitField2_ |= 65536;
            return this;
        }

        public SportConfig setMAutoSportStopEnabled(boolean value) {
            this.mAutoSportStopEnabled_ = value;
            this.bitField2_ |= 131072;
            return this;
        }

        public SportConfig setMClearIndoorRun(boolean value) {
            this.mClearIndoorRun_ = value;
            this.bitField2_ |= 262144;
            return this;
        }

        public SportConfig setMClearWristOnState(boolean value) {
            this.mClearWristOnState_ = value;
            this.bitField2_ |= 4096;
            return this;
        }

        public SportConfig setMHRRSection1(int value) {
            this.mHRRSection1_ = value;
            this.bitField1_ |= 1073741824;
            return this;
        }

        public SportConfig setMHRRSection2(int value) {
            this.mHRRSection2_ = value;
            // Integer.MIN_VALUE marks bit 31 of bitField1_, matching tag 520 in mergeFrom.
            // mHRRSection3_ and the fields after it use bitField2_.
            this.bitField1_ |= Integer.MIN_VALUE;
            return this;
        }

        /**
         * The first field in bitField2_ uses bit 0, matching tag 528.
         */
        public SportConfig setMHRRSection3(int value) {
            this.mHRRSection3_ = value;
            this.bitField2_ |= 1;
            return this;
        }

        public SportConfig setMHRRSection4(int value) {
            this.mHRRSection4_ = value;
            this.bitField2_ |= 2;
            return this;
        }

        public SportConfig setMHRRSection5(int value) {
            this.mHRRSection5_ = value;
            this.bitField2_ |= 4;
            return this;
        }

        public SportConfig setMIs3DDistanceEnabled(boolean value) {
            this.mIs3DDistanceEnabled_ = value;
            this.bitField1_ |= 16777216;
            return this;
        }

        public SportConfig setMIsAlldayAutoHeartRateEnabled(boolean value) {
            this.mIsAlldayAutoHeartRateEnabled_ = value;
            this.bitField1_ |= 512;
            return this;
        }

        public SportConfig setMIsFlipEnabled(boolean value) {
            this.mIsFlipEnabled_ = value;
            this.bitField1_ |= 2048;
            return this;
        }

        public SportConfig setMIsMeasureHrInCrossCountryRun(boolean value) {
            this.mIsMeasureHrInCrossCountryRun_ = value;
            this.bitField1_ |= 4194304;
            return this;
        }

        public SportConfig setMIsMedalTodayStepGoal1AlertEnabled(boolean value) {
            this.mIsMedalTodayStepGoal1AlertEnabled_ = value;
            this.bitField0_ |= 65536;
            return this;
        }
    }
}
