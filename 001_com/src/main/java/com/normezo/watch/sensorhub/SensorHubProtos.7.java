/*
 * Defines nano protobuf message classes for sport session data: SportEteInfo and SportThaInfo hold
 * small sets of optional integer fields, and SportStatistics gathers nested messages, arrays and
 * timestamps. Each optional scalar owns one bit in a private bitField0_, and the set, has and
 * clear accessors keep that bit in step with the value. writeTo and computeSerializedSize test the
 * same bits in the same order, so only present fields are encoded. mergeFrom sets the bits as it
 * decodes tags. parseFrom builds a cleared instance and then merges into it.
 */
package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The message classes are nested in an interface, so Java makes them implicitly public and static,
 * and callers create them without any outer instance.
 */
public interface SensorHubProtos {
    /**
     * Holds five optional varint fields with field numbers 1 to 5. Field n is present when bit 1
     * << (n - 1) of bitField0_ is set, so field 5 uses bit value 16.
     */
    final class SportEteInfo extends ExtendableMessageNano<SportEteInfo> {
        /**
         * One zero-length array is shared by every caller. It is volatile so that a thread reading
         * it after the double-checked lock sees a fully published array.
         */
        private static volatile SportEteInfo[] _emptyArray;
        /**
         * Holds the presence bits. A field whose bit is clear is skipped on output even if its int
         * holds a nonzero value.
         */
        private int bitField0_;
        private int eTEdailyPerformance_;
        private int eTEmaximalMET_;
        private int eTEresourceRecovery_;
        private int eTEtrainingEffect_;
        private int eTEtrainingLoadPeak_;

        /**
         * Double-checked locking. The unlocked null test avoids taking the shared nano lock after
         * the first call, and the second test inside the lock stops two racing threads from each
         * creating an array.
         */
        public static SportEteInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SportEteInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Goes through clear() so that new instances and reused ones share a single reset path.
         */
        public SportEteInfo() {
            clear();
        }

        /**
         * Resets every value and presence bit. It drops preserved unknown fields by nulling
         * unknownFieldData, and sets cachedSize to -1 so that a later size query recomputes
         * instead of reusing a stale size. It returns this so a reused instance can be cleared and
         * merged in one chain.
         */
        public SportEteInfo clear() {
            this.bitField0_ = 0;
            this.eTEtrainingLoadPeak_ = 0;
            this.eTEtrainingEffect_ = 0;
            this.eTEmaximalMET_ = 0;
            this.eTEresourceRecovery_ = 0;
            this.eTEdailyPerformance_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                // Field 1 is written as tag byte 8 (1 << 3 with varint wire type 0) followed by
                // the value. As an unsigned 32-bit varint, a negative Java int costs five bytes.
                output.writeUInt32(1, this.eTEtrainingLoadPeak_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt32(2, this.eTEtrainingEffect_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(3, this.eTEmaximalMET_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt32(4, this.eTEresourceRecovery_);
            }
            if ((this.bitField0_ & 16) != 0) {
                // Field 5 alone uses signed int32 encoding. A negative value is sign-extended to a
                // ten-byte varint, so -1 costs 1 tag byte plus 10 value bytes, or 11 in all.
                output.writeInt32(5, this.eTEdailyPerformance_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.eTEtrainingLoadPeak_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.eTEtrainingEffect_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.eTEmaximalMET_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.eTEresourceRecovery_);
            }
            if ((this.bitField0_ & 16) != 0) {
                // Returning here is the same as adding to size and falling through, because this
                // is the last field checked.
                return size + CodedOutputByteBufferNano.computeInt32Size(5, this.eTEdailyPerformance_);
            }
            return size;
        }

        @Override
        public SportEteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Each tag is the field number shifted left by 3 with wire type 0, so 8, 16,
                    // 24, 32 and 40 are fields 1 to 5. A known field number arriving with another
                    // wire type gives a different tag and falls to default.
                    case 8:
                        this.eTEtrainingLoadPeak_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.eTEtrainingEffect_ = input.readUInt32();
                        this.bitField0_ |= 2;
                        break;
                    case 24:
                        this.eTEmaximalMET_ = input.readUInt32();
                        this.bitField0_ |= 4;
                        break;
                    case 32:
                        this.eTEresourceRecovery_ = input.readUInt32();
                        this.bitField0_ |= 8;
                        break;
                    case 40:
                        this.eTEdailyPerformance_ = input.readInt32();
                        this.bitField0_ |= 16;
                        break;
                    // storeUnknownField keeps the raw bytes of an unrecognised field so writeTo
                    // can emit them again, and returns true. It returns false on an end-group tag,
                    // which ends this message's parse.
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public SportEteInfo setETEtrainingLoadPeak(int value) {
            this.eTEtrainingLoadPeak_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasETEtrainingLoadPeak() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Returns the stored int whether or not the field is present. An unset field and one set
         * to 0 both read as 0, and only hasETEtrainingLoadPeak tells them apart.
         */
        public int getETEtrainingLoadPeak() {
            return this.eTEtrainingLoadPeak_;
        }

        public SportEteInfo clearETEtrainingLoadPeak() {
            this.eTEtrainingLoadPeak_ = 0;
            // -2 is ~1 in two's complement, so the AND clears only bit 1 and leaves the other
            // presence bits alone. The masks -3, -5, -9 and -17 below are ~2, ~4, ~8 and ~16 in
            // the same way.
            this.bitField0_ &= -2;
            return this;
        }

        public SportEteInfo setETEtrainingEffect(int value) {
            this.eTEtrainingEffect_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasETEtrainingEffect() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getETEtrainingEffect() {
            return this.eTEtrainingEffect_;
        }

        public SportEteInfo clearETEtrainingEffect() {
            this.eTEtrainingEffect_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        public SportEteInfo setETEmaximalMET(int value) {
            this.eTEmaximalMET_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasETEmaximalMET() {
            return (this.bitField0_ & 4) != 0;
        }

        public int getETEmaximalMET() {
            return this.eTEmaximalMET_;
        }

        public SportEteInfo clearETEmaximalMET() {
            this.eTEmaximalMET_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        public SportEteInfo setETEresourceRecovery(int value) {
            this.eTEresourceRecovery_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public boolean hasETEresourceRecovery() {
            return (this.bitField0_ & 8) != 0;
        }

        public int getETEresourceRecovery() {
            return this.eTEresourceRecovery_;
        }

        public SportEteInfo clearETEresourceRecovery() {
            this.eTEresourceRecovery_ = 0;
            this.bitField0_ &= -9;
            return this;
        }

        public SportEteInfo setETEdailyPerformance(int value) {
            this.eTEdailyPerformance_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public boolean hasETEdailyPerformance() {
            return (this.bitField0_ & 16) != 0;
        }

        public int getETEdailyPerformance() {
            return this.eTEdailyPerformance_;
        }

        public SportEteInfo clearETEdailyPerformance() {
            this.eTEdailyPerformance_ = 0;
            this.bitField0_ &= -17;
            return this;
        }

        /**
         * Merges the whole array into a fresh, cleared instance. Malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static SportEteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SportEteInfo(), data);
        }

        /**
         * Consumes fields from the stream's current position until mergeFrom returns, then returns
         * the new instance.
         */
        public static SportEteInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SportEteInfo().mergeFrom(input);
        }
    }

    /**
     * Holds nine optional varint fields numbered 1 to 9, all encoded as unsigned 32-bit values.
     * Presence runs from bit value 1 for field 1 up to bit value 256 for field 9.
     */
    final class SportThaInfo extends ExtendableMessageNano<SportThaInfo> {
        private static volatile SportThaInfo[] _emptyArray;
        /**
         * Bit 1 << (n - 1) marks field n, so fitnessLevelIncrease_ (field 9) is present when bit
         * value 256 is set.
         */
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

        /**
         * Uses the same double-checked lazy initialisation as the other emptyArray methods,
         * guarded by the shared nano lock.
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

        public SportThaInfo() {
            clear();
        }

        /**
         * Resets all nine values and their bits, drops unknown-field data, and invalidates the
         * cached size.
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
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(1, this.vo2MaxTrend_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt32(2, this.trainingLoadTrend_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(3, this.wtlStatus_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt32(4, this.wtlSum_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt32(5, this.wtlSumOptimalMin_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeUInt32(6, this.wtlSumOptimalMax_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeUInt32(7, this.wtlSumOverreaching_);
            }
            if ((this.bitField0_ & 128) != 0) {
                output.writeUInt32(8, this.fitnessClass_);
            }
            if ((this.bitField0_ & 256) != 0) {
                output.writeUInt32(9, this.fitnessLevelIncrease_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.vo2MaxTrend_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.trainingLoadTrend_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.wtlStatus_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.wtlSum_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.wtlSumOptimalMin_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.wtlSumOptimalMax_);
            }
            if ((this.bitField0_ & 64) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.wtlSumOverreaching_);
            }
            if ((this.bitField0_ & 128) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.fitnessClass_);
            }
            if ((this.bitField0_ & 256) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt32Size(9, this.fitnessLevelIncrease_);
            }
            return size;
        }

        @Override
        public SportThaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.vo2MaxTrend_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.trainingLoadTrend_ = input.readUInt32();
                        this.bitField0_ |= 2;
                        break;
                    case 24:
                        this.wtlStatus_ = input.readUInt32();
                        this.bitField0_ |= 4;
                        break;
                    case 32:
                        this.wtlSum_ = input.readUInt32();
                        this.bitField0_ |= 8;
                        break;
                    case 40:
                        this.wtlSumOptimalMin_ = input.readUInt32();
                        this.bitField0_ |= 16;
                        break;
                    case 48:
                        this.wtlSumOptimalMax_ = input.readUInt32();
                        this.bitField0_ |= 32;
                        break;
                    case 56:
                        this.wtlSumOverreaching_ = input.readUInt32();
                        this.bitField0_ |= 64;
                        break;
                    case 64:
                        this.fitnessClass_ = input.readUInt32();
                        this.bitField0_ |= 128;
                        break;
                    case 72:
                        this.fitnessLevelIncrease_ = input.readUInt32();
                        this.bitField0_ |= 256;
                        break;
                    // Unknown fields are kept for re-emission. An end-group tag stops the merge
                    // and returns this.
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        public SportThaInfo setVo2MaxTrend(int value) {
            this.vo2MaxTrend_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasVo2MaxTrend() {
            return (this.bitField0_ & 1) != 0;
        }

        public int getVo2MaxTrend() {
            return this.vo2MaxTrend_;
        }

        public SportThaInfo clearVo2MaxTrend() {
            this.vo2MaxTrend_ = 0;
            // ANDing with -2 (~1) clears vo2MaxTrend's bit without touching the other eight.
            this.bitField0_ &= -2;
            return this;
        }

        public SportThaInfo setTrainingLoadTrend(int value) {
            this.trainingLoadTrend_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasTrainingLoadTrend() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getTrainingLoadTrend() {
            return this.trainingLoadTrend_;
        }

        public SportThaInfo clearTrainingLoadTrend() {
            this.trainingLoadTrend_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        public SportThaInfo setWtlStatus(int value) {
            this.wtlStatus_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasWtlStatus() {
            return (this.bitField0_ & 4) != 0;
        }

        public int getWtlStatus() {
            return this.wtlStatus_;
        }

        public SportThaInfo clearWtlStatus() {
            this.wtlStatus_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        public SportThaInfo setWtlSum(int value) {
            this.wtlSum_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public boolean hasWtlSum() {
            return (this.bitField0_ & 8) != 0;
        }

        public int getWtlSum() {
            return this.wtlSum_;
        }

        public SportThaInfo clearWtlSum() {
            this.wtlSum_ = 0;
            this.bitField0_ &= -9;
            return this;
        }

        public SportThaInfo setWtlSumOptimalMin(int value) {
            this.wtlSumOptimalMin_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public boolean hasWtlSumOptimalMin() {
            return (this.bitField0_ & 16) != 0;
        }

        public int getWtlSumOptimalMin() {
            return this.wtlSumOptimalMin_;
        }

        public SportThaInfo clearWtlSumOptimalMin() {
            this.wtlSumOptimalMin_ = 0;
            this.bitField0_ &= -17;
            return this;
        }

        public SportThaInfo setWtlSumOptimalMax(int value) {
            this.wtlSumOptimalMax_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public boolean hasWtlSumOptimalMax() {
            return (this.bitField0_ & 32) != 0;
        }

        public int getWtlSumOptimalMax() {
            return this.wtlSumOptimalMax_;
        }

        public SportThaInfo clearWtlSumOptimalMax() {
            this.wtlSumOptimalMax_ = 0;
            this.bitField0_ &= -33;
            return this;
        }

        public SportThaInfo setWtlSumOverreaching(int value) {
            this.wtlSumOverreaching_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public boolean hasWtlSumOverreaching() {
            return (this.bitField0_ & 64) != 0;
        }

        public int getWtlSumOverreaching() {
            return this.wtlSumOverreaching_;
        }

        public SportThaInfo clearWtlSumOverreaching() {
            this.wtlSumOverreaching_ = 0;
            this.bitField0_ &= -65;
            return this;
        }

        public SportThaInfo setFitnessClass(int value) {
            this.fitnessClass_ = value;
            this.bitField0_ |= 128;
            return this;
        }

        public boolean hasFitnessClass() {
            return (this.bitField0_ & 128) != 0;
        }

        public int getFitnessClass() {
            return this.fitnessClass_;
        }

        public SportThaInfo clearFitnessClass() {
            this.fitnessClass_ = 0;
            this.bitField0_ &= -129;
            return this;
        }

        public SportThaInfo setFitnessLevelIncrease(int value) {
            this.fitnessLevelIncrease_ = value;
            this.bitField0_ |= 256;
            return this;
        }

        public boolean hasFitnessLevelIncrease() {
            return (this.bitField0_ & 256) != 0;
        }

        public int getFitnessLevelIncrease() {
            return this.fitnessLevelIncrease_;
        }

        public SportThaInfo clearFitnessLevelIncrease() {
            this.fitnessLevelIncrease_ = 0;
            // -257 is ~256, so only field 9's presence bit is cleared.
            this.bitField0_ &= -257;
            return this;
        }

        /**
         * Builds a cleared SportThaInfo and merges the full byte array into it.
         */
        public static SportThaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SportThaInfo(), data);
        }

        public static SportThaInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SportThaInfo().mergeFrom(input);
        }
    }

    /**
     * Gathers nested per-sport messages, arrays and timestamp scalars. The nested messages and
     * arrays are public fields that stay null until a caller assigns them. The scalars are
     * private, and their presence is tracked in bitField0_.
     */
    final class SportStatistics extends ExtendableMessageNano<SportStatistics> {
        private static volatile SportStatistics[] _emptyArray;
        /**
         * Several public fields share SportAcmInfo or SportAvgInfo as their type, one for each
         * scope such as lap, kilo, mile, today and total. Each starts as null.
         */
        public RiddingInfo mRiddingInfo;
        public SportAcmInfo mRtSportLapAcm;
        public SportAvgInfo mRtSportLapAvg;
        public SportAvgInfo mRealtimeAvg;
        public SportAcmInfo mSportAcm;
        public SportSetStatistics mSportSetStat;
        public SportAvgInfo mSportAvg;
        public SportAcmInfo mSportCurSubAcm;
        public SportAcmInfo mSportKiloAcm;
        public SportAvgInfo mSportKiloAvg;
        public SportAcmInfo mSportLapAcm;
        public SportAvgInfo mSportLapAvg;
        public SportAvgInfo mSportMaxAvg;
        public SportAvgInfo mSportMaxLapAvg;
        public SportAcmInfo mSportMileAcm;
        public SportAvgInfo mSportMileAvg;
        public SportAvgInfo mSportMinAvg;
        public SportAcmInfo mSportPreSubAcm;
        public SportAcmInfo mSportTempAcm;
        /**
         * These reuse the ETE and THA message classes defined above in this interface.
         */
        public SportEteInfo mSportEteInfo;
        public SportThaInfo mSportThaInfo;
        public SportAcmInfo mTodayAcm;
        public SportAcmInfo mTotalAcm;
        public SportAcmInfo mTotalTempAcm;
        public SwimInfo mSwimInfo;
        /**
         * Public arrays that default to null. An empty set would be a separate zero-length array,
         * not null.
         */
        public int[] mOutStepModel;
        /**
         * Bit values 1, 2, 4 and 8 mark the start timestamp, end timestamp, current sub-start
         * timestamp and elapsed time, in that order.
         */
        private int bitField0_;
        private int mCurSportGpsStatus_;
        private int mCurSportStatus_;
        private int mCurSportType_;
        private int mReminder_;
        private int mSportKiloNum_;
        private int mSportLapNum_;
        private int mSportMileNum_;
        private int mTodayFloorCount_;
        private long mSportCurSubStartTimestamp_;
        private long mSportEndTimestamp_;
        private long mSportStartTimestamp_;
        private float mSportElapsedTime_;
        public long[] mGPSLonLatPoint;

        /**
         * Shares the same lazy double-checked pattern and lock as the other message classes.
         */
        public static SportStatistics[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SportStatistics[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Stores the timestamp and sets bit value 1, so hasMSportStartTimestamp reports it even
         * when the value is 0.
         */
        public SportStatistics setMSportStartTimestamp(long value) {
            this.mSportStartTimestamp_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasMSportStartTimestamp() {
            return (this.bitField0_ & 1) != 0;
        }

        public long getMSportStartTimestamp() {
            return this.mSportStartTimestamp_;
        }

        /**
         * Zeroes the timestamp and clears bit 1 with ~1 (-2), leaving the other presence bits
         * unchanged.
         */
        public SportStatistics clearMSportStartTimestamp() {
            this.mSportStartTimestamp_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public SportStatistics setMSportEndTimestamp(long value) {
            this.mSportEndTimestamp_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasMSportEndTimestamp() {
            return (this.bitField0_ & 2) != 0;
        }

        public long getMSportEndTimestamp() {
            return this.mSportEndTimestamp_;
        }

        /**
         * -3 is ~2, so only the end-timestamp bit is cleared.
         */
        public SportStatistics clearMSportEndTimestamp() {
            this.mSportEndTimestamp_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        public SportStatistics setMSportCurSubStartTimestamp(long value) {
            this.mSportCurSubStartTimestamp_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasMSportCurSubStartTimestamp() {
            return (this.bitField0_ & 4) != 0;
        }

        public long getMSportCurSubStartTimestamp() {
            return this.mSportCurSubStartTimestamp_;
        }

        /**
         * -5 is ~4, so only the bit for the current sub-start timestamp is cleared.
         */
        public SportStatistics clearMSportCurSubStartTimestamp() {
            this.mSportCurSubStartTimestamp_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        /**
         * Stores the float and sets bit value 8.
         */
        public SportStatistics setMSportElapsedTime(float value) {
            this.mSportElapsedTime_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        /**
         * Returns the stored float without checking presence. Because of Java field defaults it
         * reads 0.0f until the field is set.
         */
        public float getMSportElapsedTime() {
            return this.mSportElapsedTime_;
        }
    }

}
