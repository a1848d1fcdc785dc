package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Each message keeps a presence bit per field in bitField0_, so a field explicitly set to 0 is
 * still written, while an unset field is skipped on output even though its getter also returns 0.
 */
public interface SensorHubProtos {
    public static final class SportThaInfo extends ExtendableMessageNano<SportThaInfo> {
        private static volatile SportThaInfo[] _emptyArray;
        private int bitField0_;
        private int fitnessClass_;
        private int fitnessLevelIncrease_;
        private int trainingLoadTrend_;
        private int vo2MaxTrend_;
        private int wtlStatus_;
        private int wtlSumOptimalMax_;
        private int wtlSumOptimalMin_;
        private int wtlSumOverreaching_;
        private int wtlSum_;

        public SportThaInfo() {
            super();
            clear();
        }

        /**
         * Double-checked lazy init on the shared library lock; the volatile field makes the fully
         * built array visible to other threads once published.
         */
        public static SportThaInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SportThaInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Builds a new message and merges the whole stream into it, so a stream with no tags
         * yields a message where every has-method returns false.
         */
        public static SportThaInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new SportThaInfo().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * Parses a complete byte array; malformed input surfaces as
         * InvalidProtocolBufferNanoException instead of a partial message.
         */
        public static SportThaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (SportThaInfo) MessageNano.mergeFrom(new SportThaInfo(), data);
        }

        /**
         * Resets every field and presence bit, drops stored unknown fields, and sets cachedSize to
         * -1 so the next size query recomputes instead of using a stale value.
         */
        public SportThaInfo clear() {
            this.bitField0_ = 0;
            this.vo2MaxTrend_ = 0;
            this.trainingLoadTrend_ = 0;
            this.wtlStatus_ = 0;
            this.wtlSum_ = 0;
            this.wtlSumOptimalMin_ = 0;
            this.wtlSumOptimalMax_ = 0;
            this.wtlSumOverreaching_ = 0;
            this.fitnessClass_ = 0;
            this.fitnessLevelIncrease_ = 0;
            this.unknownFieldData = null;
            // -1 marks the cached serialized size as not yet computed.
            this.cachedSize = -1;
            return this;
        }

        public SportThaInfo clearFitnessClass() {
            this.fitnessClass_ = 0;
            // -129 is ~128, so this drops only the fitnessClass presence bit and leaves every
            // other field's bit as it was.
            this.bitField0_ &= -129;
            return this;
        }

        public SportThaInfo clearFitnessLevelIncrease() {
            this.fitnessLevelIncrease_ = 0;
            this.bitField0_ &= -257;
            return this;
        }

        public SportThaInfo clearTrainingLoadTrend() {
            this.trainingLoadTrend_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        public SportThaInfo clearVo2MaxTrend() {
            this.vo2MaxTrend_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public SportThaInfo clearWtlStatus() {
            this.wtlStatus_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        public SportThaInfo clearWtlSum() {
            this.wtlSum_ = 0;
            this.bitField0_ &= -9;
            return this;
        }

        public SportThaInfo clearWtlSumOptimalMax() {
            this.wtlSumOptimalMax_ = 0;
            this.bitField0_ &= -33;
            return this;
        }

        public SportThaInfo clearWtlSumOptimalMin() {
            this.wtlSumOptimalMin_ = 0;
            this.bitField0_ &= -17;
            return this;
        }

        public SportThaInfo clearWtlSumOverreaching() {
            this.wtlSumOverreaching_ = 0;
            this.bitField0_ &= -65;
            return this;
        }

        protected int computeSerializedSize() {
            int iComputeSerializedSize = super.computeSerializedSize();
            // Each field adds its tag plus varint length only when its presence bit is set, and
            // the checks mirror writeTo exactly; if a bit or field number differs between the two
            // methods, the cached size and the written bytes disagree.
            if ((this.bitField0_ & 1) != 0) {
                // Values are encoded as unsigned 32-bit varints, so a negative int is read as a
                // large unsigned number and takes the maximum five bytes.
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.vo2MaxTrend_);
            }
            if ((this.bitField0_ & 2) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.trainingLoadTrend_);
            }
            if ((this.bitField0_ & 4) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.wtlStatus_);
            }
            if ((this.bitField0_ & 8) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, this.wtlSum_);
            }
            if ((this.bitField0_ & 16) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(5, this.wtlSumOptimalMin_);
            }
            if ((this.bitField0_ & 32) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(6, this.wtlSumOptimalMax_);
            }
            if ((this.bitField0_ & 64) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(7, this.wtlSumOverreaching_);
            }
            if ((this.bitField0_ & 128) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(8, this.fitnessClass_);
            }
            // The last field is folded into the return, but the rule is the same as above: it adds
            // bytes only when bit 256 is set, and the total must match what writeTo emits.
            return (this.bitField0_ & 256) != 0 ? iComputeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(9, this.fitnessLevelIncrease_) : iComputeSerializedSize;
        }

        public int getFitnessClass() {
            return this.fitnessClass_;
        }

        public int getFitnessLevelIncrease() {
            return this.fitnessLevelIncrease_;
        }

        public int getTrainingLoadTrend() {
            return this.trainingLoadTrend_;
        }

        public int getVo2MaxTrend() {
            return this.vo2MaxTrend_;
        }

        public int getWtlStatus() {
            return this.wtlStatus_;
        }

        public int getWtlSum() {
            return this.wtlSum_;
        }

        public int getWtlSumOptimalMax() {
            return this.wtlSumOptimalMax_;
        }

        public int getWtlSumOptimalMin() {
            return this.wtlSumOptimalMin_;
        }

        public int getWtlSumOverreaching() {
            return this.wtlSumOverreaching_;
        }

        public boolean hasFitnessClass() {
            return (this.bitField0_ & 128) != 0;
        }

        public boolean hasFitnessLevelIncrease() {
            return (this.bitField0_ & 256) != 0;
        }

        public boolean hasTrainingLoadTrend() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasVo2MaxTrend() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasWtlStatus() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasWtlSum() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasWtlSumOptimalMax() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean hasWtlSumOptimalMin() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasWtlSumOverreaching() {
            return (this.bitField0_ & 64) != 0;
        }

        public SportThaInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int tag = codedInputByteBufferNano.readTag();
                // A tag is (field number << 3) | wire type, and all fields here are varints (wire
                // type 0), so field 1 is tag 8, field 2 is 16 and so on up to field 9 as tag 72.
                switch (tag) {
                    // Tag 0 means the input is used up, so parsing stops here and returns the
                    // message with whatever fields were read.
                    case 0:
                        return this;
                    case 8:
                        // If a field appears more than once in the input, the later value
                        // overwrites the earlier one and the presence bit simply stays set.
                        this.vo2MaxTrend_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.trainingLoadTrend_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 2;
                        break;
                    case 24:
                        this.wtlStatus_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 4;
                        break;
                    case 32:
                        this.wtlSum_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 8;
                        break;
                    case 40:
                        this.wtlSumOptimalMin_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 16;
                        break;
                    case 48:
                        this.wtlSumOptimalMax_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 32;
                        break;
                    case 56:
                        this.wtlSumOverreaching_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 64;
                        break;
                    case 64:
                        this.fitnessClass_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 128;
                        break;
                    case 72:
                        this.fitnessLevelIncrease_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 256;
                        break;
                    // Unknown tags, or a known field number sent with a different wire type, go to
                    // the unknown-field store so they survive a re-serialize; a false return ends
                    // parsing early with the fields read so far.
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Setting any value, including 0, marks the field present so it is serialized.
         */
        public SportThaInfo setFitnessClass(int value) {
            this.fitnessClass_ = value;
            this.bitField0_ |= 128;
            return this;
        }

        public SportThaInfo setFitnessLevelIncrease(int value) {
            this.fitnessLevelIncrease_ = value;
            this.bitField0_ |= 256;
            return this;
        }

        public SportThaInfo setTrainingLoadTrend(int value) {
            this.trainingLoadTrend_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public SportThaInfo setVo2MaxTrend(int value) {
            this.vo2MaxTrend_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public SportThaInfo setWtlStatus(int value) {
            this.wtlStatus_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public SportThaInfo setWtlSum(int value) {
            this.wtlSum_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public SportThaInfo setWtlSumOptimalMax(int value) {
            this.wtlSumOptimalMax_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public SportThaInfo setWtlSumOptimalMin(int value) {
            this.wtlSumOptimalMin_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public SportThaInfo setWtlSumOverreaching(int value) {
            this.wtlSumOverreaching_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        /**
         * Fields are written in ascending field-number order, and then unknown fields are appended
         * after them by the superclass.
         */
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeUInt32(1, this.vo2MaxTrend_);
            }
            if ((this.bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeUInt32(2, this.trainingLoadTrend_);
            }
            if ((this.bitField0_ & 4) != 0) {
                codedOutputByteBufferNano.writeUInt32(3, this.wtlStatus_);
            }
            if ((this.bitField0_ & 8) != 0) {
                codedOutputByteBufferNano.writeUInt32(4, this.wtlSum_);
            }
            if ((this.bitField0_ & 16) != 0) {
                codedOutputByteBufferNano.writeUInt32(5, this.wtlSumOptimalMin_);
            }
            if ((this.bitField0_ & 32) != 0) {
                codedOutputByteBufferNano.writeUInt32(6, this.wtlSumOptimalMax_);
            }
            if ((this.bitField0_ & 64) != 0) {
                codedOutputByteBufferNano.writeUInt32(7, this.wtlSumOverreaching_);
            }
            if ((this.bitField0_ & 128) != 0) {
                codedOutputByteBufferNano.writeUInt32(8, this.fitnessClass_);
            }
            if ((this.bitField0_ & 256) != 0) {
                codedOutputByteBufferNano.writeUInt32(9, this.fitnessLevelIncrease_);
            }
            // Unknown fields kept from parsing are written after the known ones, which keeps them
            // on a round trip.
            super.writeTo(codedOutputByteBufferNano);
        }
    }

    /**
     * Same presence-bit layout as SportThaInfo: bits 1 through 64 map to fields 1 through 7 in
     * declaration order on the wire (phrase, duration, trainingEffect, distance, intensity,
     * heartRate, runningSpeed).
     */
    public static final class SportThaWorkout extends ExtendableMessageNano<SportThaWorkout> {
        private static volatile SportThaWorkout[] _emptyArray;
        private int bitField0_;
        private int distance_;
        private int duration_;
        private int heartRate_;
        private int intensity_;
        private int phrase_;
        private int runningSpeed_;
        private int trainingEffect_;

        public SportThaWorkout() {
            super();
            clear();
        }

        public static SportThaWorkout[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SportThaWorkout[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SportThaWorkout parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new SportThaWorkout().mergeFrom(codedInputByteBufferNano);
        }

        public static SportThaWorkout parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (SportThaWorkout) MessageNano.mergeFrom(new SportThaWorkout(), data);
        }

        /**
         * Resets all seven fields and their presence bits, drops unknown fields, and invalidates
         * the cached size.
         */
        public SportThaWorkout clear() {
            this.bitField0_ = 0;
            this.phrase_ = 0;
            this.duration_ = 0;
            this.trainingEffect_ = 0;
            this.distance_ = 0;
            this.intensity_ = 0;
            this.heartRate_ = 0;
            this.runningSpeed_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public SportThaWorkout clearDistance() {
            this.distance_ = 0;
            // -9 is ~8, so this clears only the distance presence bit, matching the bit that
            // setDistance sets and writeTo tests.
            this.bitField0_ &= -9;
            return this;
        }

        public SportThaWorkout clearDuration() {
            this.duration_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        public SportThaWorkout clearHeartRate() {
            this.heartRate_ = 0;
            this.bitField0_ &= -33;
            return this;
        }

        public SportThaWorkout clearIntensity() {
            this.intensity_ = 0;
            this.bitField0_ &= -17;
            return this;
        }

        public SportThaWorkout clearPhrase() {
            this.phrase_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public SportThaWorkout clearRunningSpeed() {
            this.runningSpeed_ = 0;
            this.bitField0_ &= -65;
            return this;
        }

        public SportThaWorkout clearTrainingEffect() {
            this.trainingEffect_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        /**
         * The size counts only fields whose presence bits are set and has to stay in step with
         * writeTo, field for field.
         */
        protected int computeSerializedSize() {
            int iComputeSerializedSize = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.phrase_);
            }
            if ((this.bitField0_ & 2) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.duration_);
            }
            if ((this.bitField0_ & 4) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.trainingEffect_);
            }
            if ((this.bitField0_ & 8) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(4, this.distance_);
            }
            if ((this.bitField0_ & 16) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(5, this.intensity_);
            }
            if ((this.bitField0_ & 32) != 0) {
                iComputeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(6, this.heartRate_);
            }
            // Adds runningSpeed's bytes only when bit 64 is set, like the other fields.
            return (this.bitField0_ & 64) != 0 ? iComputeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(7, this.runningSpeed_) : iComputeSerializedSize;
        }

        public int getDistance() {
            return this.distance_;
        }

        public int getDuration() {
            return this.duration_;
        }

        public int getHeartRate() {
            return this.heartRate_;
        }

        public int getIntensity() {
            return this.intensity_;
        }

        public int getPhrase() {
            return this.phrase_;
        }

        public int getRunningSpeed() {
            return this.runningSpeed_;
        }

        public int getTrainingEffect() {
            return this.trainingEffect_;
        }

        public boolean hasDistance() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasDuration() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasHeartRate() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean hasIntensity() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasPhrase() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasRunningSpeed() {
            return (this.bitField0_ & 64) != 0;
        }

        public boolean hasTrainingEffect() {
            return (this.bitField0_ & 4) != 0;
        }

        /**
         * Merges into existing state; a repeated tag takes the last value, and unknown tags are
         * kept unless storeUnknownField returns false, which ends parsing.
         */
        public SportThaWorkout mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    // A zero tag means end of input.
                    case 0:
                        return this;
                    // Tags 8 through 56 are fields 1 through 7 with varint wire type, for example
                    // 7 << 3 | 0 = 56 for runningSpeed.
                    case 8:
                        this.phrase_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.duration_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 2;
                        break;
                    case 24:
                        this.trainingEffect_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 4;
                        break;
                    case 32:
                        this.distance_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 8;
                        break;
                    case 40:
                        this.intensity_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 16;
                        break;
                    case 48:
                        this.heartRate_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 32;
                        break;
                    case 56:
                        this.runningSpeed_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 64;
                        break;
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public SportThaWorkout setDistance(int value) {
            this.distance_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public SportThaWorkout setDuration(int value) {
            this.duration_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public SportThaWorkout setHeartRate(int value) {
            this.heartRate_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public SportThaWorkout setIntensity(int value) {
            this.intensity_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public SportThaWorkout setPhrase(int value) {
            this.phrase_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public SportThaWorkout setRunningSpeed(int value) {
            this.runningSpeed_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public SportThaWorkout setTrainingEffect(int value) {
            this.trainingEffect_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        /**
         * Writes only fields whose presence bit is set, in field-number order, then any unknown
         * fields kept from parsing.
         */
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeUInt32(1, this.phrase_);
            }
            if ((this.bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeUInt32(2, this.duration_);
            }
            if ((this.bitField0_ & 4) != 0) {
                codedOutputByteBufferNano.writeUInt32(3, this.trainingEffect_);
            }
            if ((this.bitField0_ & 8) != 0) {
                codedOutputByteBufferNano.writeUInt32(4, this.distance_);
            }
            if ((this.bitField0_ & 16) != 0) {
                codedOutputByteBufferNano.writeUInt32(5, this.intensity_);
            }
            if ((this.bitField0_ & 32) != 0) {
                codedOutputByteBufferNano.writeUInt32(6, this.heartRate_);
            }
            if ((this.bitField0_ & 64) != 0) {
                codedOutputByteBufferNano.writeUInt32(7, this.runningSpeed_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
    }
}
