/*
 * Defines SportStatistics, a protobuf-nano message that gathers one sport session's readings and
 * writes them as protobuf wire bytes. These are scalar values, nested accumulation and average
 * sub-messages, and two repeated numeric lists. Each scalar field has an explicit presence bit in
 * bitField0_, which its setter sets and its clear method drops. A sub-message counts as present
 * when it is non-null, and a repeated list when it is non-empty. writeTo emits the present fields
 * in ascending field-number order, and computeSerializedSize must add up exactly the same fields,
 * because the library uses that size to frame this message inside a parent.
 */
package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts as a container whose nested types are public and static, so callers refer to them as
 * SensorHubProtos.SportStatistics.
 */
public interface SensorHubProtos {

    /**
     * Extending ExtendableMessageNano lets the message keep unknown fields and extensions in
     * unknownFieldData, which the base writeTo and computeSerializedSize handle after the fields
     * declared here; bits 0x1 to 0x800 of bitField0_ map one-to-one onto the twelve scalar fields.
     */
    public static final class SportStatistics extends
            ExtendableMessageNano<SportStatistics> {

        // presence bits of the optional scalar fields
        private int bitField0_;
        // start timestamp of this sport
        private long mSportStartTimestamp_;
        // end timestamp of this sport
        private long mSportEndTimestamp_;
        // start timestamp of the current sub-sport
        private long mSportCurSubStartTimestamp_;
        // elapsed time of this sport
        private float mSportElapsedTime_;

        // reminder setting
        private int mReminder_;
        // current sport type
        private int mCurSportType_;
        // current sport status
        private int mCurSportStatus_;
        // gps status in current sport
        private int mCurSportGpsStatus_;
        // total acm
        public SportAcmInfo mTotalAcm;
        // temporary total acm
        public SportAcmInfo mTotalTempAcm;
        // the acm of the whole day
        public SportAcmInfo mTodayAcm;
        // the real time average info
        public SportAvgInfo mRealtimeAvg;
        // the acm of this sport
        public SportAcmInfo mSportAcm;
        // temporary sport acm
        public SportAcmInfo mSportTempAcm;
        // the avg info of this sport
        public SportAvgInfo mSportAvg;
        // the acm of the previous sub-sport (lap)
        public SportAcmInfo mSportPreSubAcm;
        // the acm of the current sub-sport (lap)
        public SportAcmInfo mSportCurSubAcm;
        // the sport lap num
        private int mSportLapNum_;
        // the acm of current sport under lap status
        public SportAcmInfo mSportLapAcm;
        // the avg state information under lap status
        public SportAvgInfo mSportLapAvg;
        // the sport kilo number
        private int mSportKiloNum_;
        // the acm of current sport under kilo status
        public SportAcmInfo mSportKiloAcm;
        // the avg state information under kilo status
        public SportAvgInfo mSportKiloAvg;
        // the sport mile number
        private int mSportMileNum_;
        // the acm of current sport under mile status
        public SportAcmInfo mSportMileAcm;
        // the avg state information under mile status
        public SportAvgInfo mSportMileAvg;
        // the max avg state information
        public SportAvgInfo mSportMaxAvg;
        // the min avg state information
        public SportAvgInfo mSportMinAvg;
        // real-time current lap acm
        public SportAcmInfo mRtSportLapAcm;
        // real-time current lap avg
        public SportAvgInfo mRtSportLapAvg;
        // riding specific information
        public RiddingInfo mRiddingInfo;

        /**
         * Repeated int32 field 32, written unpacked as one tagged varint per element; an empty
         * array, which is the cleared state, writes nothing at all.
         */
        public int[] mOutStepModel;

        // today floor count
        private int mTodayFloorCount_;

        // set statistics
        public SportSetStatistics mSportSetStat;
        // swim specific data
        public SwimInfo mSwimInfo;
        // max lap avg
        public SportAvgInfo mSportMaxLapAvg;
        // ete info
        public SportEteInfo mSportEteInfo;
        // tha info
        public SportThaInfo mSportThaInfo;
        // gps points longitude and latitude
        public long[] mGPSLonLatPoint;

        /**
         * Presence comes from bit 0x8 and not from the value, so a stored 0.0f can still count as
         * present and be written.
         */
        public boolean hasMSportElapsedTime() {
            return (bitField0_ & 0x00000008) != 0;
        }

        /**
         * Resets the float to its default and drops bit 0x8, so writeTo and computeSerializedSize
         * both skip field 4; returns this for chaining.
         */
        public SportStatistics clearMSportElapsedTime() {
            mSportElapsedTime_ = 0.0f;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        /**
         * Returns the stored value even when hasMReminder() is false, in which case it is the
         * default 0.
         */
        public int getMReminder() {
            return mReminder_;
        }

        /**
         * Sets bit 0x10 so the value goes out as uint32 field 5; a negative int is encoded as its
         * unsigned 32-bit pattern and takes five varint bytes.
         */
        public SportStatistics setMReminder(int value) {
            mReminder_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }

        public boolean hasMReminder() {
            return (bitField0_ & 0x00000010) != 0;
        }

        /**
         * Dropping the bit matters more than zeroing the value: a set value of 0 would still be
         * written, while a cleared one is not.
         */
        public SportStatistics clearMReminder() {
            mReminder_ = 0;
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        public int getMCurSportType() {
            return mCurSportType_;
        }

        /**
         * Sets bit 0x20 for int32 field 6; a negative value is sign-extended and costs ten varint
         * bytes, which computeInt32Size counts the same way.
         */
        public SportStatistics setMCurSportType(int value) {
            mCurSportType_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }

        public boolean hasMCurSportType() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public SportStatistics clearMCurSportType() {
            mCurSportType_ = 0;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        public int getMCurSportStatus() {
            return mCurSportStatus_;
        }

        /**
         * Sets bit 0x40 for int32 field 7; the value is written even when it equals the default 1,
         * because presence comes only from the bit.
         */
        public SportStatistics setMCurSportStatus(int value) {
            mCurSportStatus_ = value;
            bitField0_ |= 0x00000040;
            return this;
        }

        public boolean hasMCurSportStatus() {
            return (bitField0_ & 0x00000040) != 0;
        }

        /**
         * Resets to 1, not 0, matching clear(); with the bit dropped, getMCurSportStatus() still
         * returns 1 but field 7 is not written.
         */
        public SportStatistics clearMCurSportStatus() {
            mCurSportStatus_ = 1;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        public int getMCurSportGpsStatus() {
            return mCurSportGpsStatus_;
        }

        /**
         * Sets bit 0x80 for int32 field 8, under the same sign-extension rule as the other int32
         * fields.
         */
        public SportStatistics setMCurSportGpsStatus(int value) {
            mCurSportGpsStatus_ = value;
            bitField0_ |= 0x00000080;
            return this;
        }

        public boolean hasMCurSportGpsStatus() {
            return (bitField0_ & 0x00000080) != 0;
        }

        /**
         * Like the status field, the GPS status default is 1, so after this call the getter reads
         * 1 while hasMCurSportGpsStatus() is false.
         */
        public SportStatistics clearMCurSportGpsStatus() {
            mCurSportGpsStatus_ = 1;
            bitField0_ = (bitField0_ & ~0x00000080);
            return this;
        }

        public int getMSportLapNum() {
            return mSportLapNum_;
        }

        /**
         * Bit 0x100 gates uint32 field 18; fields numbered 16 and above need a two-byte tag, so a
         * lap count of 3 costs 2 + 1 = 3 bytes.
         */
        public SportStatistics setMSportLapNum(int value) {
            mSportLapNum_ = value;
            bitField0_ |= 0x00000100;
            return this;
        }

        public boolean hasMSportLapNum() {
            return (bitField0_ & 0x00000100) != 0;
        }

        public SportStatistics clearMSportLapNum() {
            mSportLapNum_ = 0;
            bitField0_ = (bitField0_ & ~0x00000100);
            return this;
        }

        public int getMSportKiloNum() {
            return mSportKiloNum_;
        }

        /**
         * Bit 0x200 gates uint32 field 21, which also uses a two-byte tag.
         */
        public SportStatistics setMSportKiloNum(int value) {
            mSportKiloNum_ = value;
            bitField0_ |= 0x00000200;
            return this;
        }

        public boolean hasMSportKiloNum() {
            return (bitField0_ & 0x00000200) != 0;
        }

        public SportStatistics clearMSportKiloNum() {
            mSportKiloNum_ = 0;
            bitField0_ = (bitField0_ & ~0x00000200);
            return this;
        }

        public int getMSportMileNum() {
            return mSportMileNum_;
        }

        /**
         * Bit 0x400 gates uint32 field 24, which also uses a two-byte tag.
         */
        public SportStatistics setMSportMileNum(int value) {
            mSportMileNum_ = value;
            bitField0_ |= 0x00000400;
            return this;
        }

        public boolean hasMSportMileNum() {
            return (bitField0_ & 0x00000400) != 0;
        }

        public SportStatistics clearMSportMileNum() {
            mSportMileNum_ = 0;
            bitField0_ = (bitField0_ & ~0x00000400);
            return this;
        }

        public int getMTodayFloorCount() {
            return mTodayFloorCount_;
        }

        /**
         * Bit 0x800 gates uint32 field 33, whose tag also takes two bytes.
         */
        public SportStatistics setMTodayFloorCount(int value) {
            mTodayFloorCount_ = value;
            bitField0_ |= 0x00000800;
            return this;
        }

        public boolean hasMTodayFloorCount() {
            return (bitField0_ & 0x00000800) != 0;
        }

        public SportStatistics clearMTodayFloorCount() {
            mTodayFloorCount_ = 0;
            bitField0_ = (bitField0_ & ~0x00000800);
            return this;
        }

        /**
         * Runs clear(), so a new instance starts with no presence bits, status defaults of 1,
         * empty arrays rather than null, and an uncomputed cached size.
         */
        public SportStatistics() {
            clear();
        }

        /**
         * Restores every field to its default and returns this so an instance can be reused; right
         * after this call writeTo produces zero bytes.
         */
        public SportStatistics clear() {
            // Zeroing all presence bits at once makes every has method return false, whatever
            // values the assignments below store.
            bitField0_ = 0;
            mSportStartTimestamp_ = 0L;
            mSportEndTimestamp_ = 0L;
            mSportCurSubStartTimestamp_ = 0L;
            mSportElapsedTime_ = 0.0f;
            mReminder_ = 0;
            mCurSportType_ = 0;
            // Status and GPS status default to 1, the same value that their own clear methods
            // restore.
            mCurSportStatus_ = 1;
            mCurSportGpsStatus_ = 1;
            mTotalAcm = null;
            mTotalTempAcm = null;
            mTodayAcm = null;
            mRealtimeAvg = null;
            mSportAcm = null;
            mSportTempAcm = null;
            mSportAvg = null;
            mSportPreSubAcm = null;
            mSportCurSubAcm = null;
            mSportLapNum_ = 0;
            mSportLapAcm = null;
            mSportLapAvg = null;
            mSportKiloNum_ = 0;
            mSportKiloAcm = null;
            mSportKiloAvg = null;
            mSportMileNum_ = 0;
            mSportMileAcm = null;
            mSportMileAvg = null;
            mSportMaxAvg = null;
            mSportMinAvg = null;
            mRtSportLapAcm = null;
            mRtSportLapAvg = null;
            mRiddingInfo = null;
            // The shared empty arrays let callers read length without a null check; writeTo and
            // computeSerializedSize still tolerate a null array.
            mOutStepModel = WireFormatNano.EMPTY_INT_ARRAY;
            mTodayFloorCount_ = 0;
            mSportSetStat = null;
            mSwimInfo = null;
            mSportMaxLapAvg = null;
            mSportEteInfo = null;
            mSportThaInfo = null;
            mGPSLonLatPoint = WireFormatNano.EMPTY_LONG_ARRAY;
            // Drops any retained unknown fields or extensions, so the base writeTo adds nothing
            // after the known fields.
            unknownFieldData = null;
            // -1 marks the cached size as not yet computed, so the next size query recomputes it
            // instead of reusing a value from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Each sub-message goes out with a length prefix taken from its own serialized size, so
         * nested messages must not change between sizing and writing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Timestamps 1 to 3 are gated by bits 0x1, 0x2 and 0x4 and written as unsigned 64-bit
            // varints.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt64(1, mSportStartTimestamp_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt64(2, mSportEndTimestamp_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeUInt64(3, mSportCurSubStartTimestamp_);
            }
            // A float always takes four fixed bytes after its one-byte tag, whatever the value.
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeFloat(4, mSportElapsedTime_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeUInt32(5, mReminder_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeInt32(6, mCurSportType_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                output.writeInt32(7, mCurSportStatus_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                output.writeInt32(8, mCurSportGpsStatus_);
            }
            // Sub-messages have no presence bit; null means absent, and an empty non-null message
            // is still written as a tag plus a zero length.
            if (mTotalAcm != null) {
                output.writeMessage(9, mTotalAcm);
            }
            if (mTotalTempAcm != null) {
                output.writeMessage(10, mTotalTempAcm);
            }
            if (mTodayAcm != null) {
                output.writeMessage(11, mTodayAcm);
            }
            if (mRealtimeAvg != null) {
                output.writeMessage(12, mRealtimeAvg);
            }
            if (mSportAcm != null) {
                output.writeMessage(13, mSportAcm);
            }
            if (mSportTempAcm != null) {
                output.writeMessage(14, mSportTempAcm);
            }
            if (mSportAvg != null) {
                output.writeMessage(15, mSportAvg);
            }
            if (mSportPreSubAcm != null) {
                output.writeMessage(16, mSportPreSubAcm);
            }
            if (mSportCurSubAcm != null) {
                output.writeMessage(17, mSportCurSubAcm);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                output.writeUInt32(18, mSportLapNum_);
            }
            if (mSportLapAcm != null) {
                output.writeMessage(19, mSportLapAcm);
            }
            if (mSportLapAvg != null) {
                output.writeMessage(20, mSportLapAvg);
            }
            if ((bitField0_ & 0x00000200) != 0) {
                output.writeUInt32(21, mSportKiloNum_);
            }
            if (mSportKiloAcm != null) {
                output.writeMessage(22, mSportKiloAcm);
            }
            if (mSportKiloAvg != null) {
                output.writeMessage(23, mSportKiloAvg);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                output.writeUInt32(24, mSportMileNum_);
            }
            if (mSportMileAcm != null) {
                output.writeMessage(25, mSportMileAcm);
            }
            if (mSportMileAvg != null) {
                output.writeMessage(26, mSportMileAvg);
            }
            if (mSportMaxAvg != null) {
                output.writeMessage(27, mSportMaxAvg);
            }
            if (mSportMinAvg != null) {
                output.writeMessage(28, mSportMinAvg);
            }
            if (mRtSportLapAcm != null) {
                output.writeMessage(29, mRtSportLapAcm);
            }
            if (mRtSportLapAvg != null) {
                output.writeMessage(30, mRtSportLapAvg);
            }
            if (mRiddingInfo != null) {
                output.writeMessage(31, mRiddingInfo);
            }
            // Each element gets its own tag, unpacked, so {5, 7} becomes tag, 5, tag, 7, and a
            // reader rebuilds the same list in the same order.
            if (mOutStepModel != null
                    && mOutStepModel.length > 0) {
                for (int i = 0; i < mOutStepModel.length; ++i) {
                    output.writeInt32(32, mOutStepModel[i]);
                }
            }
            if ((bitField0_ & 0x00000800) != 0) {
                output.writeUInt32(33, mTodayFloorCount_);
            }
            if (mSportSetStat != null) {
                output.writeMessage(34, mSportSetStat);
            }
            if (mSwimInfo != null) {
                output.writeMessage(35, mSwimInfo);
            }
            if (mSportMaxLapAvg != null) {
                output.writeMessage(36, mSportMaxLapAvg);
            }
            if (mSportEteInfo != null) {
                output.writeMessage(37, mSportEteInfo);
            }
            if (mSportThaInfo != null) {
                output.writeMessage(38, mSportThaInfo);
            }
            // GPS values use the same unpacked scheme under field 39, each as a signed 64-bit
            // varint, so a negative value takes ten bytes.
            if (mGPSLonLatPoint != null && mGPSLonLatPoint.length > 0) {
                for (int i = 0; i < mGPSLonLatPoint.length; ++i) {
                    output.writeInt64(39, mGPSLonLatPoint[i]);
                }
            }
            // Called last so that unknown fields and extensions follow the known ones in the
            // output.
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo field for field; any difference in a gate or an encoding makes the
         * size prefix that a parent writes for this message disagree with the bytes actually
         * produced.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the base size, which covers unknownFieldData and is zero once clear()
            // has run.
            int size = super.computeSerializedSize();
            // For example, a start timestamp of 1000 adds 1 tag byte plus 2 varint bytes, 3 in
            // all.
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(1, mSportStartTimestamp_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(2, mSportEndTimestamp_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(3, mSportCurSubStartTimestamp_);
            }
            // Always 5 bytes: one tag byte for field 4 plus the fixed 4-byte float.
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(4, mSportElapsedTime_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(5, mReminder_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, mCurSportType_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, mCurSportStatus_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, mCurSportGpsStatus_);
            }
            // computeMessageSize adds the tag, the length varint and the nested message's own
            // serialized size.
            if (mTotalAcm != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, mTotalAcm);
            }
            if (mTotalTempAcm != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, mTotalTempAcm);
            }
            if (mTodayAcm != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, mTodayAcm);
            }
            if (mRealtimeAvg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, mRealtimeAvg);
            }
            if (mSportAcm != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, mSportAcm);
            }
            if (mSportTempAcm != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, mSportTempAcm);
            }
            if (mSportAvg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, mSportAvg);
            }
            if (mSportPreSubAcm != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, mSportPreSubAcm);
            }
            if (mSportCurSubAcm != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(17, mSportCurSubAcm);
            }
            // Field 18 has a two-byte tag, so a lap count of 200 adds 2 + 2 = 4 bytes.
            if ((bitField0_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(18, mSportLapNum_);
            }
            if (mSportLapAcm != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(19, mSportLapAcm);
            }
            if (mSportLapAvg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(20, mSportLapAvg);
            }
            if ((bitField0_ & 0x00000200) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(21, mSportKiloNum_);
            }
            if (mSportKiloAcm != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(22, mSportKiloAcm);
            }
            if (mSportKiloAvg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(23, mSportKiloAvg);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(24, mSportMileNum_);
            }
            if (mSportMileAcm != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(25, mSportMileAcm);
            }
            if (mSportMileAvg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(26, mSportMileAvg);
            }
            if (mSportMaxAvg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(27, mSportMaxAvg);
            }
            if (mSportMinAvg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(28, mSportMinAvg);
            }
            if (mRtSportLapAcm != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(29, mRtSportLapAcm);
            }
            if (mRtSportLapAvg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(30, mRtSportLapAvg);
            }
            if (mRiddingInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(31, mRiddingInfo);
            }
            // The NoTag sizes below cover only the values; the tag bytes are added separately
            // after the loop.
            if (mOutStepModel != null
                    && mOutStepModel.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < mOutStepModel.length; ++i) {
                    int element = mOutStepModel[i];
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                }
                size += dataSize;
                // Field 32 with the varint wire type has key 32 * 8 = 256, which needs two varint
                // bytes, hence 2 per element; {5, 300} gives 1 + 2 data bytes plus 4 tag bytes, 7
                // in all.
                size += 2 * mOutStepModel.length;
            }
            // Field 33 has key 264, so a floor count of 12 adds 2 + 1 = 3 bytes.
            if ((bitField0_ & 0x00000800) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(33, mTodayFloorCount_);
            }
            if (mSportSetStat != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(34, mSportSetStat);
            }
            if (mSwimInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(35, mSwimInfo);
            }
            if (mSportMaxLapAvg != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(36, mSportMaxLapAvg);
            }
            if (mSportEteInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(37, mSportEteInfo);
            }
            if (mSportThaInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(38, mSportThaInfo);
            }
            // Must use the int64 size to match writeInt64 in writeTo, because a negative value is
            // ten bytes in both.
            if (mGPSLonLatPoint != null && mGPSLonLatPoint.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < mGPSLonLatPoint.length; ++i) {
                    long element = mGPSLonLatPoint[i];
                    dataSize += CodedOutputByteBufferNano
                            .computeInt64SizeNoTag(element);
                }
                size += dataSize;
                // The key for field 39 is 312, also two bytes, so {-1} costs 10 data bytes plus 2
                // tag bytes, 12 in all.
                size += 2 * mGPSLonLatPoint.length;
            }
            // The total is not stored here; the base class's getSerializedSize caches it in
            // cachedSize.
            return size;
        }

    }

}
