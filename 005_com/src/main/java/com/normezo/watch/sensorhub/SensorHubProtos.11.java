package com.normezo.watch.sensorhub;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public interface SensorHubProtos {
    /**
     * Sport Statistics
     */
    public static final class SportStatistics extends
            ExtendableMessageNano<SportStatistics> {

        /**
         * Presence bits of the optional scalar fields
         */
        private int bitField0_;

        /**
         * Timestamp: Start of sports
         */
        private long mSportStartTimestamp_;

        /**
         * Timestamp: End of sports
         */
        private long mSportEndTimestamp_;

        /**
         * Timestamp: Start of current sub-sport
         */
        private long mSportCurSubStartTimestamp_;

        /**
         * Elapsed time of sports
         */
        private float mSportElapsedTime_;

        /**
         * Sports reminder
         */
        private int mReminder_;

        /**
         * Sports type
         */
        private int mCurSportType_;

        /**
         * Sports status
         */
        private int mCurSportStatus_;

        /**
         * Sports GPS status
         */
        private int mCurSportGpsStatus_;

        /**
         * All statistics from the activation to now
         */
        public SportAcmInfo mTotalAcm;

        /**
         * All statistics from the activation to now (temporary)
         */
        public SportAcmInfo mTotalTempAcm;

        /**
         * Today history
         */
        public SportAcmInfo mTodayAcm;

        /**
         * Real-time average data
         */
        public SportAvgInfo mRealtimeAvg;

        /**
         * From the sports start statistics
         */
        public SportAcmInfo mSportAcm;

        /**
         * From the sports start statistics (temporary)
         */
        public SportAcmInfo mSportTempAcm;

        /**
         * The average relevant data from sport start to now
         */
        public SportAvgInfo mSportAvg;

        /**
         * The statistics data of the previous sub-sport
         */
        public SportAcmInfo mSportPreSubAcm;

        /**
         * The statistics data of current sub-sport
         */
        public SportAcmInfo mSportCurSubAcm;

        /**
         * The number of current sports lap
         */
        private int mSportLapNum_;

        /**
         * Each lap statistics data
         */
        public SportAcmInfo mSportLapAcm;

         /**
         * Each lap average data
         */
        public SportAvgInfo mSportLapAvg;

        /**
         * The number of current sports kilometers in sports
         */
        private int mSportKiloNum_;

        /**
         * Each kilo statistics data in sports
         */
        public SportAcmInfo mSportKiloAcm;

        /**
         * Each kilo average data in sports
         */
        public SportAvgInfo mSportKiloAvg;

        /**
         * The number of current sports miles in sports
         */
        private int mSportMileNum_;

        /**
         * Each mile statistics data in sports
         */
        public SportAcmInfo mSportMileAcm;

        /**
         * Each mile average data in sports
         */
        public SportAvgInfo mSportMileAvg;

        /**
         * Maximum average details in the current lap
         */
        public SportAvgInfo mSportMaxLapAvg;

        /**
         * Maximum details from the sports start
         */
        public SportAvgInfo mSportMaxAvg;

        /**
         * Minimum details from the sports start
         */
        public SportAvgInfo mSportMinAvg;

        /**
         * Real-time lap statistics data
         */
        public SportAcmInfo mRtSportLapAcm;

        /**
         * Real-time lap average data
         */
        public SportAvgInfo mRtSportLapAvg;

        /**
         * Outdoor step model values
         */
        public int[] mOutStepModel;

        /**
         * Cycling information
         */
        public RiddingInfo mRiddingInfo;

        /**
         * Today floor count
         */
        private int mTodayFloorCount_;

        /**
         * Setting sports information
         */
        public SportSetStatistics mSportSetStat;

        /**
         * Swimming info
         */
        public SwimInfo mSwimInfo;

        /**
         * Sport ete info
         */
        public SportEteInfo mSportEteInfo;

        /**
         * Sport tha info
         */
        public SportThaInfo mSportThaInfo;

        /**
         * Sport tha workout
         */
        public SportThaWorkout mSportThaWorkout;

        /**
         * Longitude and latitude data of GPS
         */
        public long[] mGPSLonLatPoint;

        /**
         * Tennis info
         */
        public TennisInfo mTennisInfo;

        /**
         * Rabbit guide information
         */
        public RabbitInfo mRabbitInfo;

        /**
         * Skip rope info
         */
        public SkipRopeInfo mSkipRopeInfo;

        /**
         * Watch on-wrist state
         */
        private int mWatchOnWristState_;

        /**
         * On-wrist verified state
         */
        private int mOnWristVerifiedState_;

        /**
         * The exercise ID
         */
        private int mCurrentSportId_;

        /**
         * This resets the value and drops bit 0x100, so field 18 will no longer be serialized.
         * Returning this lets calls be chained.
         */
        public SportStatistics clearMSportLapNum() {
            mSportLapNum_ = 0;
            bitField0_ &= ~0x00000100;
            return this;
        }

        /**
         * This drops bit 0x400, which removes field 24 from the output.
         */
        public SportStatistics clearMSportMileNum() {
            mSportMileNum_ = 0;
            bitField0_ &= ~0x00000400;
            return this;
        }

        /**
         * This drops bit 0x1, which removes field 1 from the output.
         */
        public SportStatistics clearMSportStartTimestamp() {
            mSportStartTimestamp_ = 0L;
            bitField0_ &= ~0x00000001;
            return this;
        }

        /**
         * This drops bit 0x800, which removes field 33 from the output.
         */
        public SportStatistics clearMTodayFloorCount() {
            mTodayFloorCount_ = 0;
            bitField0_ &= ~0x00000800;
            return this;
        }

        /**
         * This drops bit 0x1000, which removes field 44 from the output.
         */
        public SportStatistics clearMWatchOnWristState() {
            mWatchOnWristState_ = 0;
            bitField0_ &= ~0x00001000;
            return this;
        }

        /**
         * This returns 0 when the field is absent, so call the has method to tell "unset" apart
         * from 0.
         */
        public long getMSportStartTimestamp() {
            return mSportStartTimestamp_;
        }

        /**
         * This reports presence, not a non-zero value. A field whose bit is set may still hold 0.
         */
        public boolean hasMSportStartTimestamp() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public long getMSportEndTimestamp() {
            return mSportEndTimestamp_;
        }

        public boolean hasMSportEndTimestamp() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public long getMSportCurSubStartTimestamp() {
            return mSportCurSubStartTimestamp_;
        }

        public boolean hasMSportCurSubStartTimestamp() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public float getMSportElapsedTime() {
            return mSportElapsedTime_;
        }

        public boolean hasMSportElapsedTime() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public int getMReminder() {
            return mReminder_;
        }

        public boolean hasMReminder() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public int getMCurSportType() {
            return mCurSportType_;
        }

        public boolean hasMCurSportType() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public int getMCurSportStatus() {
            return mCurSportStatus_;
        }

        public boolean hasMCurSportStatus() {
            return (bitField0_ & 0x00000040) != 0;
        }

        public int getMCurSportGpsStatus() {
            return mCurSportGpsStatus_;
        }

        public boolean hasMCurSportGpsStatus() {
            return (bitField0_ & 0x00000080) != 0;
        }

        public int getMSportLapNum() {
            return mSportLapNum_;
        }

        public boolean hasMSportLapNum() {
            return (bitField0_ & 0x00000100) != 0;
        }

        public int getMSportKiloNum() {
            return mSportKiloNum_;
        }

        public boolean hasMSportKiloNum() {
            return (bitField0_ & 0x00000200) != 0;
        }

        public int getMSportMileNum() {
            return mSportMileNum_;
        }

        public boolean hasMSportMileNum() {
            return (bitField0_ & 0x00000400) != 0;
        }

        public int getMTodayFloorCount() {
            return mTodayFloorCount_;
        }

        public boolean hasMTodayFloorCount() {
            return (bitField0_ & 0x00000800) != 0;
        }

        public int getMWatchOnWristState() {
            return mWatchOnWristState_;
        }

        public boolean hasMWatchOnWristState() {
            return (bitField0_ & 0x00001000) != 0;
        }

        public int getMOnWristVerifiedState() {
            return mOnWristVerifiedState_;
        }

        public boolean hasMOnWristVerifiedState() {
            return (bitField0_ & 0x00002000) != 0;
        }

        public int getMCurrentSportId() {
            return mCurrentSportId_;
        }

        public boolean hasMCurrentSportId() {
            return (bitField0_ & 0x00004000) != 0;
        }

        @Override
        protected int computeSerializedSize() {
            // This starts from the base class size, so any stored extension or unknown fields are
            // counted before the declared fields. The sum must match exactly what the writer
            // emits, or a caller sizing a buffer from it will under- or over-allocate.
            int size = super.computeSerializedSize();
            // Scalar fields are counted only when their presence bit is set, so a value of 0 with
            // its bit set is still written. The bit assignment is 0x1 through 0x80 for fields 1 to
            // 8, 0x100 for field 18, 0x200 for field 21, 0x400 for field 24, 0x800 for field 33,
            // 0x1000 for field 44, 0x2000 for field 45 and 0x4000 for field 46. The clear, has and
            // size code must all use the same mask for a given field.
            if ((bitField0_ & 0x00000001) != 0) {
                // The timestamps are sized as unsigned 64-bit values, so a negative long takes the
                // full ten-byte varint.
                size += CodedOutputByteBufferNano.computeUInt64Size(
                        1, mSportStartTimestamp_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(
                        2, mSportEndTimestamp_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(
                        3, mSportCurSubStartTimestamp_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, mSportElapsedTime_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                // The reminder is sized as unsigned 32-bit, so a negative int is treated as a
                // large unsigned value.
                size += CodedOutputByteBufferNano.computeUInt32Size(
                        5, mReminder_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                // Signed int32 sizing is used here, so a negative type, status or GPS value costs
                // ten bytes rather than five.
                size += CodedOutputByteBufferNano.computeInt32Size(
                        6, mCurSportType_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        7, mCurSportStatus_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(
                        8, mCurSportGpsStatus_);
            }
            // Message fields carry no presence bit. A non-null reference means the field is
            // present, and null means it is omitted.
            if (mTotalAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, mTotalAcm);
            }
            if (mTotalTempAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, mTotalTempAcm);
            }
            if (mTodayAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, mTodayAcm);
            }
            if (mRealtimeAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, mRealtimeAvg);
            }
            if (mSportAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, mSportAcm);
            }
            if (mSportTempAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, mSportTempAcm);
            }
            if (mSportAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, mSportAvg);
            }
            if (null != mSportPreSubAcm) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, mSportPreSubAcm);
            }
            if (null != mSportCurSubAcm) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, mSportCurSubAcm);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                // Lap, kilo and mile counts are sized as unsigned 32-bit values, and their
                // presence is gated by the bit, not by the value.
                size += CodedOutputByteBufferNano.computeUInt32Size(18, mSportLapNum_);
            }
            if (mSportLapAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(19, mSportLapAcm);
            }
            if (mSportLapAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, mSportLapAvg);
            }
            if ((bitField0_ & 0x00000200) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(21, mSportKiloNum_);
            }
            if (mSportKiloAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(22, mSportKiloAcm);
            }
            if (mSportKiloAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(23, mSportKiloAvg);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(24, mSportMileNum_);
            }
            if (mSportMileAcm != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(25, mSportMileAcm);
            }
            if (mSportMileAvg != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(26, mSportMileAvg);
            }
            if (null != mSportMaxAvg) {
                size += CodedOutputByteBufferNano.computeMessageSize(27, mSportMaxAvg);
            }
            if (null != mSportMinAvg) {
                size += CodedOutputByteBufferNano.computeMessageSize(28, mSportMinAvg);
            }
            if (null != mRtSportLapAcm) {
                size += CodedOutputByteBufferNano.computeMessageSize(29, mRtSportLapAcm);
            }
            if (null != mRtSportLapAvg) {
                size += CodedOutputByteBufferNano.computeMessageSize(30, mRtSportLapAvg);
            }
            if (null != mRiddingInfo) {
                size += CodedOutputByteBufferNano.computeMessageSize(31, mRiddingInfo);
            }
            // A null array and an empty array both add nothing, so neither one produces bytes on
            // the wire. Element values are sized as signed int32, so a negative entry costs ten
            // bytes.
            if (null != mOutStepModel && mOutStepModel.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < mOutStepModel.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(mOutStepModel[i]);
                }
                size += dataSize;
                // two-byte tag for each element of field 32
                size += 2 * mOutStepModel.length;
            }
            if ((bitField0_ & 0x00000800) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(33, mTodayFloorCount_);
            }
            if (null != mSportSetStat) {
                size += CodedOutputByteBufferNano.computeMessageSize(34, mSportSetStat);
            }
            if (null != mSwimInfo) {
                size += CodedOutputByteBufferNano.computeMessageSize(35, mSwimInfo);
            }
            if (null != mSportMaxLapAvg) {
                size += CodedOutputByteBufferNano.computeMessageSize(36, mSportMaxLapAvg);
            }
            if (null != mSportEteInfo) {
                size += CodedOutputByteBufferNano.computeMessageSize(37, mSportEteInfo);
            }
            if (null != mSportThaInfo) {
                size += CodedOutputByteBufferNano.computeMessageSize(38, mSportThaInfo);
            }
            if (null != mSportThaWorkout) {
                size += CodedOutputByteBufferNano.computeMessageSize(39, mSportThaWorkout);
            }
            // A null or empty array contributes nothing here. Each coordinate is sized as a signed
            // int64 varint, so negative values take ten bytes each.
            if (null != mGPSLonLatPoint && mGPSLonLatPoint.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < mGPSLonLatPoint.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(mGPSLonLatPoint[i]);
                }
                size += dataSize;
                // two-byte tag for each element of field 40
                size += 2 * mGPSLonLatPoint.length;
            }
            if (null != mTennisInfo) {
                size += CodedOutputByteBufferNano.computeMessageSize(41, mTennisInfo);
            }
            if (null != mRabbitInfo) {
                size += CodedOutputByteBufferNano.computeMessageSize(42, mRabbitInfo);
            }
            if (null != mSkipRopeInfo) {
                size += CodedOutputByteBufferNano.computeMessageSize(43, mSkipRopeInfo);
            }
            // Fields 44 to 46 are sized as unsigned 32-bit values and are gated by bits 0x1000,
            // 0x2000 and 0x4000.
            if ((bitField0_ & 0x00001000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(44, mWatchOnWristState_);
            }
            if ((bitField0_ & 0x00002000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(45, mOnWristVerifiedState_);
            }
            if ((bitField0_ & 0x00004000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(46, mCurrentSportId_);
            }
            return size;
        }
    }
}
