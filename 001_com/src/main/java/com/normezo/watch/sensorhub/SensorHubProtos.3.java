/*
 * Serializes a sport and user configuration message in the nano protobuf wire format. SportConfig
 * keeps each optional scalar in a private member and marks it present with one bit in bitField0_
 * or bitField1_. writeTo emits only the present fields, in ascending field-number order, and then
 * hands off to the ExtendableMessageNano base. computeSerializedSize walks the same bits and field
 * numbers to total the encoded length, so the two methods must stay in step field by field. The
 * repeated mStepModel array has no presence bit and is emitted whenever it is non-null and
 * non-empty.
 */
package com.normezo.watch.sensorhub;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Acts here only as a container for the nested message class and declares no methods of its own.
 */
public interface SensorHubProtos {

    /**
     * Message with fields 1 through 55, each mapped to one member below. Field 44 is the one
     * repeated field, and every other field is an optional scalar.
     */
    final class SportConfig extends ExtendableMessageNano<SportConfig> {

        /**
         * Presence bits for fields 1 through 32, where bit n-1 marks field n: field 1 uses mask 1
         * and field 32 uses the sign bit. A field whose bit is clear is neither written nor
         * counted, whatever value its member holds.
         */
        private int bitField0_;
        /**
         * Presence bits for fields 33 through 55, skipping 44. Bits 0 to 10 mark fields 33 to 43
         * and bits 11 to 21 mark fields 45 to 55, so field 45 uses 2048 and field 55 uses 2097152.
         * Bits 22 to 31 are never tested in this class.
         */
        private int bitField1_;

        /**
         * Field 1, sent as uint32. As with the other int members sent that way, a negative value
         * is encoded as its unsigned 32-bit pattern and takes five varint bytes.
         */
        private int mTodayStepGoal_;
        private boolean mIsTodayStepGoalAlertEnabled_;

        private int mSedentaryMin_;
        private boolean mIsSedentaryMinAlertEnabled_;

        /**
         * Float members such as this one always cost four data bytes plus the tag, regardless of
         * value.
         */
        private float mSportLapMeter_;
        private boolean mIsSportLapMeterAlertEnabled_;

        private int mSportSafeHeartRate_;
        private boolean mIsSafeHeartRateAlertEnabled_;

        private boolean mIsSportAutoPauseEnabled_;

        private float mSportTargetTimer_;
        private boolean mIsSportTargetTimerAlertEnabled_;

        private float mSportTargetDistance_;
        private boolean mIsSportTargetDistanceAlertEnabled_;

        private float mSportTargetPace_;
        private boolean mIsSportTargetPaceAlertEnabled_;

        private int mMedalTodayStepGoal1_;
        private boolean mIsMedalTodayStepGoal1AlertEnabled_;

        private int mMedalTodayStepGoal2_;
        private boolean mIsMedalTodayStepGoal2AlertEnabled_;

        private int mMedalTodayStepGoal3_;
        private boolean mIsMedalTodayStepGoal3AlertEnabled_;

        private int mMedalTotalStepGoal1_;
        private boolean mIsMedalTotalStepGoal1AlertEnabled_;

        private int mMedalTotalStepGoal2_;
        private boolean mIsMedalTotalStepGoal2AlertEnabled_;

        private int mMedalTotalStepGoal3_;
        private boolean mIsMedalTotalStepGoal3AlertEnabled_;

        private int mMedalTotalStepGoal4_;
        private boolean mIsMedalTotalStepGoal4AlertEnabled_;

        private int mUserAge_;

        private float mUserHeightMeter_;
        private float mUserWeightKg_;
        private float mUserStepMeter_;
        private float mUserBasicCalories_;
        /**
         * Field 35 is encoded as a signed int32, unlike the uint32 int fields, so a negative value
         * sign-extends to a ten-byte varint.
         */
        private int mUserSex_;
        private boolean mUserIsWearOnLeft_;
        private int mUserBodyFatRate_;
        private int mUserExerciseRate_;
        private boolean mUserIsVeganism_;
        private int mUserSkin_;
        private boolean mUserIsLeftHander_;
        private boolean mIsAlldayAutoHeartRateEnabled_;

        private float mSportCorrectDistance_;

        /**
         * Field 44. Each element is written as its own tagged int32, not packed, in array order.
         * It is public and has no presence bit, and both null and an empty array produce no
         * output.
         */
        public int[] mStepModel;

        private boolean mIsFlipEnabled_;

        private boolean mIsWearDetectEnabled_;

        private float mSportTargetCalories_;
        private boolean mIsSportTargetCaloriesAlertEnabled_;

        private float mSportHrZoneLower_;
        private float mSportHrZoneUpper_;
        private boolean mIsSportHrZoneAlertEnabled_;
        private float mSportKiloMeter_;
        private boolean mIsSporKiloMeterAlertEnabled_;

        private int mSwimPoolLen_;

        private int mSportTargetTrainingEffect_;

        /**
         * Emits the present fields in ascending field-number order and calls super.writeTo last,
         * so base-class data follows the known fields. The bytes written must equal what
         * computeSerializedSize reports, since the output buffer is sized from that total.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Write fields whose presence bit is set
            if ((this.bitField0_ & 1) != 0) {
                // Example: mTodayStepGoal_ = 8000 writes tag byte 0x08 (field 1, varint) followed
                // by the two-byte varint of 8000, three bytes in all.
                output.writeUInt32(1, this.mTodayStepGoal_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeBool(2, this.mIsTodayStepGoalAlertEnabled_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(3, this.mSedentaryMin_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeBool(4, this.mIsSedentaryMinAlertEnabled_);
            }
            if ((this.bitField0_ & 16) != 0) {
                // Float field 5 uses wire type 5 (fixed 32-bit), so its tag byte is 0x2D, followed
                // by four little-endian bytes.
                output.writeFloat(5, this.mSportLapMeter_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeBool(6, this.mIsSportLapMeterAlertEnabled_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeUInt32(7, this.mSportSafeHeartRate_);
            }
            if ((this.bitField0_ & 128) != 0) {
                output.writeBool(8, this.mIsSafeHeartRateAlertEnabled_);
            }
            // Field 9 is a lone flag with no companion value field, so its bit 256 sits between
            // the heart-rate pair and the timer pair.
            if ((this.bitField0_ & 256) != 0) {
                output.writeBool(9, this.mIsSportAutoPauseEnabled_);
            }
            if ((this.bitField0_ & 512) != 0) {
                output.writeFloat(10, this.mSportTargetTimer_);
            }
            if ((this.bitField0_ & 1024) != 0) {
                output.writeBool(11, this.mIsSportTargetTimerAlertEnabled_);
            }
            if ((this.bitField0_ & 2048) != 0) {
                output.writeFloat(12, this.mSportTargetDistance_);
            }
            if ((this.bitField0_ & 4096) != 0) {
                output.writeBool(13, this.mIsSportTargetDistanceAlertEnabled_);
            }
            if ((this.bitField0_ & 8192) != 0) {
                output.writeFloat(14, this.mSportTargetPace_);
            }
            if ((this.bitField0_ & 16384) != 0) {
                output.writeBool(15, this.mIsSportTargetPaceAlertEnabled_);
            }
            if ((this.bitField0_ & 32768) != 0) {
                // From field 16 on, every tag needs two varint bytes, because the tag value (field
                // number times eight plus wire type) reaches 128.
                output.writeUInt32(16, this.mMedalTodayStepGoal1_);
            }
            if ((this.bitField0_ & 65536) != 0) {
                output.writeBool(17, this.mIsMedalTodayStepGoal1AlertEnabled_);
            }
            if ((this.bitField0_ & 131072) != 0) {
                output.writeUInt32(18, this.mMedalTodayStepGoal2_);
            }
            if ((this.bitField0_ & 262144) != 0) {
                output.writeBool(19, this.mIsMedalTodayStepGoal2AlertEnabled_);
            }
            if ((this.bitField0_ & 524288) != 0) {
                output.writeUInt32(20, this.mMedalTodayStepGoal3_);
            }
            if ((this.bitField0_ & 1048576) != 0) {
                output.writeBool(21, this.mIsMedalTodayStepGoal3AlertEnabled_);
            }
            if ((this.bitField0_ & 2097152) != 0) {
                output.writeUInt32(22, this.mMedalTotalStepGoal1_);
            }
            if ((this.bitField0_ & 4194304) != 0) {
                output.writeBool(23, this.mIsMedalTotalStepGoal1AlertEnabled_);
            }
            if ((this.bitField0_ & 8388608) != 0) {
                output.writeUInt32(24, this.mMedalTotalStepGoal2_);
            }
            if ((this.bitField0_ & 16777216) != 0) {
                output.writeBool(25, this.mIsMedalTotalStepGoal2AlertEnabled_);
            }
            if ((this.bitField0_ & 33554432) != 0) {
                output.writeUInt32(26, this.mMedalTotalStepGoal3_);
            }
            if ((this.bitField0_ & 67108864) != 0) {
                output.writeBool(27, this.mIsMedalTotalStepGoal3AlertEnabled_);
            }
            if ((this.bitField0_ & 134217728) != 0) {
                output.writeUInt32(28, this.mMedalTotalStepGoal4_);
            }
            if ((this.bitField0_ & 268435456) != 0) {
                output.writeBool(29, this.mIsMedalTotalStepGoal4AlertEnabled_);
            }
            if ((this.bitField0_ & 536870912) != 0) {
                output.writeUInt32(30, this.mUserAge_);
            }
            if ((this.bitField0_ & 1073741824) != 0) {
                output.writeFloat(31, this.mUserHeightMeter_);
            }
            // Integer.MIN_VALUE is 0x80000000, the top bit of bitField0_, so this is the mask for
            // field 32. The mask is negative, but the != 0 test works for it as for any other
            // mask.
            if ((this.bitField0_ & Integer.MIN_VALUE) != 0) {
                output.writeFloat(32, this.mUserWeightKg_);
            }
            // Switches to bitField1_, where field 33 maps to bit 0.
            if ((this.bitField1_ & 1) != 0) {
                output.writeFloat(33, this.mUserStepMeter_);
            }
            if ((this.bitField1_ & 2) != 0) {
                output.writeFloat(34, this.mUserBasicCalories_);
            }
            if ((this.bitField1_ & 4) != 0) {
                // Uses writeInt32, not writeUInt32, so a negative value is sign-extended to ten
                // varint bytes rather than five.
                output.writeInt32(35, this.mUserSex_);
            }
            if ((this.bitField1_ & 8) != 0) {
                output.writeBool(36, this.mUserIsWearOnLeft_);
            }
            if ((this.bitField1_ & 16) != 0) {
                output.writeUInt32(37, this.mUserBodyFatRate_);
            }
            if ((this.bitField1_ & 32) != 0) {
                output.writeUInt32(38, this.mUserExerciseRate_);
            }
            if ((this.bitField1_ & 64) != 0) {
                output.writeBool(39, this.mUserIsVeganism_);
            }
            if ((this.bitField1_ & 128) != 0) {
                output.writeInt32(40, this.mUserSkin_);
            }
            if ((this.bitField1_ & 256) != 0) {
                output.writeBool(41, this.mUserIsLeftHander_);
            }
            if ((this.bitField1_ & 512) != 0) {
                output.writeBool(42, this.mIsAlldayAutoHeartRateEnabled_);
            }
            if ((this.bitField1_ & 1024) != 0) {
                // Field 43, tracked by bit 10, is the last bitField1_ field before the repeated
                // field 44.
                output.writeFloat(43, this.mSportCorrectDistance_);
            }
            // Written between fields 43 and 45 to keep field-number order. The array itself is the
            // guard instead of a presence bit.
            if (this.mStepModel != null && this.mStepModel.length > 0) {
                for (int i : this.mStepModel) {
                    // Each element gets its own varint tag, so an array of n values yields n
                    // separate field-44 entries on the wire.
                    output.writeInt32(44, i);
                }
            }
            // Bit 11 (2048) marks field 45. It directly follows field 43's bit because field 44
            // takes none.
            if ((this.bitField1_ & 2048) != 0) {
                output.writeBool(45, this.mIsFlipEnabled_);
            }
            if ((this.bitField1_ & 4096) != 0) {
                output.writeBool(46, this.mIsWearDetectEnabled_);
            }
            if ((this.bitField1_ & 8192) != 0) {
                output.writeFloat(47, this.mSportTargetCalories_);
            }
            if ((this.bitField1_ & 16384) != 0) {
                output.writeBool(48, this.mIsSportTargetCaloriesAlertEnabled_);
            }
            if ((this.bitField1_ & 32768) != 0) {
                output.writeFloat(49, this.mSportHrZoneLower_);
            }
            if ((this.bitField1_ & 65536) != 0) {
                output.writeFloat(50, this.mSportHrZoneUpper_);
            }
            if ((this.bitField1_ & 131072) != 0) {
                output.writeBool(51, this.mIsSportHrZoneAlertEnabled_);
            }
            if ((this.bitField1_ & 262144) != 0) {
                output.writeFloat(52, this.mSportKiloMeter_);
            }
            if ((this.bitField1_ & 524288) != 0) {
                output.writeBool(53, this.mIsSporKiloMeterAlertEnabled_);
            }
            if ((this.bitField1_ & 1048576) != 0) {
                // Field 54 is uint32. A value from 0 to 127 costs two tag bytes plus one data
                // byte, while a negative int would take five data bytes.
                output.writeUInt32(54, this.mSwimPoolLen_);
            }
            if ((this.bitField1_ & 2097152) != 0) {
                output.writeUInt32(55, this.mSportTargetTrainingEffect_);
            }
            // Runs after all known fields, so whatever the base class holds is appended at the end
            // of the message.
            super.writeTo(output);
        }

        /**
         * Starts from the base-class size and adds, for each present field, the bytes writeTo will
         * produce for it, checking the same bits in the same order. Any branch added or changed in
         * one method must be mirrored in the other, or the written length will not match the
         * reported size.
         */
        @Override
        protected int computeSerializedSize() {
            // Counted first here but written last in writeTo. Only the total matters, so the
            // different position has no effect.
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                // Example: tag 1 costs one byte and 8000 costs two, so this adds 3.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.mTodayStepGoal_);
            }
            if ((this.bitField0_ & 2) != 0) {
                // Bool fields add 2 bytes below field 16 (tag plus a single 0 or 1 byte) and 3
                // bytes from field 16 on.
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.mIsTodayStepGoalAlertEnabled_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.mSedentaryMin_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.mIsSedentaryMinAlertEnabled_);
            }
            if ((this.bitField0_ & 16) != 0) {
                // Float fields add a fixed 5 bytes below field 16 and 6 from field 16 on,
                // independent of the value.
                size += CodedOutputByteBufferNano.computeFloatSize(5, this.mSportLapMeter_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(6, this.mIsSportLapMeterAlertEnabled_);
            }
            if ((this.bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.mSportSafeHeartRate_);
            }
            if ((this.bitField0_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(8, this.mIsSafeHeartRateAlertEnabled_);
            }
            if ((this.bitField0_ & 256) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(9, this.mIsSportAutoPauseEnabled_);
            }
            if ((this.bitField0_ & 512) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(10, this.mSportTargetTimer_);
            }
            if ((this.bitField0_ & 1024) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(11, this.mIsSportTargetTimerAlertEnabled_);
            }
            if ((this.bitField0_ & 2048) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(12, this.mSportTargetDistance_);
            }
            if ((this.bitField0_ & 4096) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, this.mIsSportTargetDistanceAlertEnabled_);
            }
            if ((this.bitField0_ & 8192) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(14, this.mSportTargetPace_);
            }
            if ((this.bitField0_ & 16384) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(15, this.mIsSportTargetPaceAlertEnabled_);
            }
            if ((this.bitField0_ & 32768) != 0) {
                // The two-byte tag from field 16 on means a goal of 10000 adds 2 + 2 = 4 bytes
                // here.
                size += CodedOutputByteBufferNano.computeUInt32Size(16, this.mMedalTodayStepGoal1_);
            }
            if ((this.bitField0_ & 65536) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(17, this.mIsMedalTodayStepGoal1AlertEnabled_);
            }
            if ((this.bitField0_ & 131072) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(18, this.mMedalTodayStepGoal2_);
            }
            if ((this.bitField0_ & 262144) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(19, this.mIsMedalTodayStepGoal2AlertEnabled_);
            }
            if ((this.bitField0_ & 524288) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(20, this.mMedalTodayStepGoal3_);
            }
            if ((this.bitField0_ & 1048576) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(21, this.mIsMedalTodayStepGoal3AlertEnabled_);
            }
            if ((this.bitField0_ & 2097152) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(22, this.mMedalTotalStepGoal1_);
            }
            if ((this.bitField0_ & 4194304) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(23, this.mIsMedalTotalStepGoal1AlertEnabled_);
            }
            if ((this.bitField0_ & 8388608) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(24, this.mMedalTotalStepGoal2_);
            }
            if ((this.bitField0_ & 16777216) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(25, this.mIsMedalTotalStepGoal2AlertEnabled_);
            }
            if ((this.bitField0_ & 33554432) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(26, this.mMedalTotalStepGoal3_);
            }
            if ((this.bitField0_ & 67108864) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(27, this.mIsMedalTotalStepGoal3AlertEnabled_);
            }
            if ((this.bitField0_ & 134217728) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(28, this.mMedalTotalStepGoal4_);
            }
            if ((this.bitField0_ & 268435456) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(29, this.mIsMedalTotalStepGoal4AlertEnabled_);
            }
            if ((this.bitField0_ & 536870912) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(30, this.mUserAge_);
            }
            if ((this.bitField0_ & 1073741824) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(31, this.mUserHeightMeter_);
            }
            if ((this.bitField0_ & Integer.MIN_VALUE) != 0) {
                // Same sign-bit mask as in writeTo, so field 32 is counted exactly when it is
                // written.
                size += CodedOutputByteBufferNano.computeFloatSize(32, this.mUserWeightKg_);
            }
            if ((this.bitField1_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(33, this.mUserStepMeter_);
            }
            if ((this.bitField1_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(34, this.mUserBasicCalories_);
            }
            if ((this.bitField1_ & 4) != 0) {
                // computeInt32Size charges ten data bytes for a negative value, matching
                // writeInt32 in writeTo, while 0 through 127 take one.
                size += CodedOutputByteBufferNano.computeInt32Size(35, this.mUserSex_);
            }
            if ((this.bitField1_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(36, this.mUserIsWearOnLeft_);
            }
            if ((this.bitField1_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(37, this.mUserBodyFatRate_);
            }
            if ((this.bitField1_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(38, this.mUserExerciseRate_);
            }
            if ((this.bitField1_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(39, this.mUserIsVeganism_);
            }
            if ((this.bitField1_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(40, this.mUserSkin_);
            }
            if ((this.bitField1_ & 256) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(41, this.mUserIsLeftHander_);
            }
            if ((this.bitField1_ & 512) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(42, this.mIsAlldayAutoHeartRateEnabled_);
            }
            if ((this.bitField1_ & 1024) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(43, this.mSportCorrectDistance_);
            }
            if (this.mStepModel != null && this.mStepModel.length > 0) {
                // Sums the untagged varint sizes of the elements. A negative element counts ten
                // bytes, and values 0 through 127 count one.
                int dataSize = 0;
                for (int i : this.mStepModel) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(i);
                }
                size += dataSize;
                // Adds two tag bytes per element, because the field-44 varint tag is 44 * 8 = 352,
                // which needs two varint bytes. Example: {5, 300, -1} gives data 1 + 2 + 10 = 13
                // plus 6 tag bytes, 19 in all.
                size += 2 * this.mStepModel.length;
            }
            if ((this.bitField1_ & 2048) != 0) {
                // Resumes the bitField1_ checks at bit 11, in step with writeTo.
                size += CodedOutputByteBufferNano.computeBoolSize(45, this.mIsFlipEnabled_);
            }
            if ((this.bitField1_ & 4096) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(46, this.mIsWearDetectEnabled_);
            }
            if ((this.bitField1_ & 8192) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(47, this.mSportTargetCalories_);
            }
            if ((this.bitField1_ & 16384) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(48, this.mIsSportTargetCaloriesAlertEnabled_);
            }
            if ((this.bitField1_ & 32768) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(49, this.mSportHrZoneLower_);
            }
            if ((this.bitField1_ & 65536) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(50, this.mSportHrZoneUpper_);
            }
            if ((this.bitField1_ & 131072) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(51, this.mIsSportHrZoneAlertEnabled_);
            }
            if ((this.bitField1_ & 262144) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(52, this.mSportKiloMeter_);
            }
            if ((this.bitField1_ & 524288) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(53, this.mIsSporKiloMeterAlertEnabled_);
            }
            if ((this.bitField1_ & 1048576) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(54, this.mSwimPoolLen_);
            }
            if ((this.bitField1_ & 2097152) != 0) {
                // Field 55 is the highest field, and bit 21 is the highest bitField1_ mask tested.
                size += CodedOutputByteBufferNano.computeUInt32Size(55, this.mSportTargetTrainingEffect_);
            }
            // The total already includes the base-class bytes counted at the start, so it covers
            // everything writeTo emits.
            return size;
        }
    }

}
