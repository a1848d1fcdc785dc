package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface SensorHubProtos {
    /**
     * Nano protobuf message for sport statistics. Scalar fields are private and tracked through
     * bitField0_. Message and repeated fields are public and are present when non-null, or
     * non-empty for the arrays.
     */
    public static final class SportStatistics extends ExtendableMessageNano<SportStatistics> {
        /**
         * Presence bits for the scalar fields. A field counts as set only when its bit is 1, so a
         * stored 0 with a cleared bit is never serialized.
         */
        private int bitField0_;
        private int mCurSportGpsStatus_;
        private int mCurSportStatus_;
        private int mCurSportType_;
        private int mCurrentSportId_;
        public long[] mGPSLonLatPoint;
        private int mOnWristVerifiedState_;
        public int[] mOutStepModel;
        public RabbitInfo mRabbitInfo;
        public SportAvgInfo mRealtimeAvg;
        private int mReminder_;
        public RiddingInfo mRiddingInfo;
        public SportAcmInfo mRtSportLapAcm;
        public SportAvgInfo mRtSportLapAvg;
        public SkipRopeInfo mSkipRopeInfo;
        public SportAcmInfo mSportAcm;
        public SportAvgInfo mSportAvg;
        public SportAcmInfo mSportCurSubAcm;
        private long mSportCurSubStartTimestamp_;
        private float mSportElapsedTime_;
        private long mSportEndTimestamp_;
        public SportEteInfo mSportEteInfo;
        public SportAcmInfo mSportKiloAcm;
        public SportAvgInfo mSportKiloAvg;
        private int mSportKiloNum_;
        public SportAcmInfo mSportLapAcm;
        public SportAvgInfo mSportLapAvg;
        private int mSportLapNum_;
        public SportAvgInfo mSportMaxAvg;
        public SportAvgInfo mSportMaxLapAvg;
        public SportAcmInfo mSportMileAcm;
        public SportAvgInfo mSportMileAvg;
        private int mSportMileNum_;
        public SportAvgInfo mSportMinAvg;
        public SportAcmInfo mSportPreSubAcm;
        public SportSetStatistics mSportSetStat;
        private long mSportStartTimestamp_;
        public SportAcmInfo mSportTempAcm;
        public SportThaInfo mSportThaInfo;
        public SportThaWorkout mSportThaWorkout;
        public SwimInfo mSwimInfo;
        public TennisInfo mTennisInfo;
        public SportAcmInfo mTodayAcm;
        private int mTodayFloorCount_;
        public SportAcmInfo mTotalAcm;
        public SportAcmInfo mTotalTempAcm;
        private int mWatchOnWristState_;

        @Override
        public SportStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int length;
            int limit;
            int position;
            int[] newArray;
            int[] newArray0;
            long[] newArray1;
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means no more input. It breaks out of the switch and reaches the
                    // return below.
                    case 0:
                        break;
                    case 8:
                        this.mSportStartTimestamp_ = input.readUInt64();
                        this.bitField0_ |= 1;
                        continue;
                    case 16:
                        this.mSportEndTimestamp_ = input.readUInt64();
                        this.bitField0_ |= 2;
                        continue;
                    case 24:
                        this.mSportCurSubStartTimestamp_ = input.readUInt64();
                        this.bitField0_ |= 4;
                        continue;
                    case 37:
                        this.mSportElapsedTime_ = input.readFloat();
                        this.bitField0_ |= 8;
                        continue;
                    case 40:
                        this.mReminder_ = input.readUInt32();
                        this.bitField0_ |= 16;
                        continue;
                    // Field 6. Only values 0 through 21 are stored and marked present. Any other
                    // number leaves the field and its presence bit unchanged, and the value is not
                    // kept as an unknown field either.
                    case 48: {

                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                                this.mCurSportType_ = value;
                                this.bitField0_ |= 32;
                                continue;
                        }

                        // unknown enum values are skipped
                        continue;
                    }
                    // Field 7 accepts only the values 1, 2, 4, 8 and 16. Anything else, including
                    // 0, is dropped without setting bit 64.
                    case 56: {

                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 4:
                            case 8:
                            case 16:
                                this.mCurSportStatus_ = value;
                                this.bitField0_ |= 64;
                                continue;
                        }

                        continue;
                    }
                    // Field 8 uses the same accepted set as field 7: 1, 2, 4, 8 or 16. Other
                    // values are dropped and bit 128 stays as it was.
                    case 64: {


                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 4:
                            case 8:
                            case 16:
                                this.mCurSportGpsStatus_ = value;
                                this.bitField0_ |= 128;
                                continue;
                        }

                        continue;
                    }

                    // Message fields are merged into an existing instance when one is present. A
                    // repeated occurrence of the tag therefore merges into the earlier value
                    // instead of replacing it. A new instance is created only on first sight.
                    case 74:
                        if (this.mTotalAcm == null) {
                            this.mTotalAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mTotalAcm);
                        continue;
                    case 82:
                        if (this.mTotalTempAcm == null) {
                            this.mTotalTempAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mTotalTempAcm);
                        continue;
                    case 90:
                        if (this.mTodayAcm == null) {
                            this.mTodayAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mTodayAcm);
                        continue;
                    case 98:
                        if (this.mRealtimeAvg == null) {
                            this.mRealtimeAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mRealtimeAvg);
                        continue;
                    case 106:
                        if (this.mSportAcm == null) {
                            this.mSportAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportAcm);
                        continue;
                    case 114:
                        if (this.mSportTempAcm == null) {
                            this.mSportTempAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportTempAcm);
                        continue;
                    case 122:
                        if (this.mSportAvg == null) {
                            this.mSportAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportAvg);
                        continue;
                    case 130:
                        if (this.mSportPreSubAcm == null) {
                            this.mSportPreSubAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportPreSubAcm);
                        continue;
                    case 138:
                        if (this.mSportCurSubAcm == null) {
                            this.mSportCurSubAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportCurSubAcm);
                        continue;
                    case 144:
                        this.mSportLapNum_ = input.readUInt32();
                        this.bitField0_ |= 256;
                        continue;

                    case 154:
                        if (this.mSportLapAcm == null) {
                            this.mSportLapAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportLapAcm);
                        continue;
                    case 162:
                        if (this.mSportLapAvg == null) {
                            this.mSportLapAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportLapAvg);
                        continue;
                    case 168:
                        this.mSportKiloNum_ = input.readUInt32();
                        this.bitField0_ |= 512;
                        continue;
                    case 178:
                        if (this.mSportKiloAcm == null) {
                            this.mSportKiloAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportKiloAcm);
                        continue;
                    case 186:
                        if (this.mSportKiloAvg == null) {
                            this.mSportKiloAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportKiloAvg);
                        continue;
                    case 192:
                        this.mSportMileNum_ = input.readUInt32();
                        this.bitField0_ |= 1024;
                        continue;
                    case 202:
                        if (this.mSportMileAcm == null) {
                            this.mSportMileAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mSportMileAcm);
                        continue;
                    case 210:
                        if (this.mSportMileAvg == null) {
                            this.mSportMileAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportMileAvg);
                        continue;
                    case 218:
                        if (this.mSportMaxAvg == null) {
                            this.mSportMaxAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportMaxAvg);
                        continue;
                    case 226:
                        if (this.mSportMinAvg == null) {
                            this.mSportMinAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportMinAvg);
                        continue;
                    case 234:
                        if (this.mRtSportLapAcm == null) {
                            this.mRtSportLapAcm = new SportAcmInfo();
                        }
                        input.readMessage(this.mRtSportLapAcm);
                        continue;
                    case 242:
                        if (this.mRtSportLapAvg == null) {
                            this.mRtSportLapAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mRtSportLapAvg);
                        continue;

                    case 250:
                        if (this.mRiddingInfo == null) {
                            this.mRiddingInfo = new RiddingInfo();
                        }
                        input.readMessage(this.mRiddingInfo);
                        continue;
                    // Field 32 sent unpacked (wire type 0, 256 = 32<<3).
                    // getRepeatedFieldArrayLength counts how many consecutive copies of tag 256
                    // follow, starting with the one just read. All of them are then consumed here
                    // in a single pass. The new array keeps the existing elements in front, so 3
                    // stored values plus 2 incoming give an array of 5.
                    case 256:
                        length = WireFormatNano.getRepeatedFieldArrayLength(input, 256);
                        long index = (long) (this.mOutStepModel == null ? 0 : this.mOutStepModel.length);
                        newArray = new int[((int) (((long) ((int) index + length))))];
                        if (index != 0) {
                            System.arraycopy(this.mOutStepModel, 0, newArray, 0, (int) index);
                        }
                        int i1;
                        // Reads every element but the last, consuming the repeated tag that sits
                        // between consecutive values. The last value has no tag after it inside
                        // this run, so it is read after the loop. This way the next readTag at the
                        // top of the outer loop sees whatever field follows. Example: with 3 old
                        // values and length 2, the loop fills index 3 and the read below fills
                        // index 4.
                        for (i1 = ((int) (index)); i1 < newArray.length - 1; i1 += 1) {
                            newArray[i1] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i1] = input.readInt32();
                        this.mOutStepModel = newArray;
                        continue;
                    // Field 32 sent packed (wire type 2, 258 = 32<<3|2): a varint byte length
                    // followed by back-to-back varints. Unpacked and packed encodings of the same
                    // field both append to mOutStepModel, so a message may mix them.
                    case 258:
                        // Limits reads to the packed payload. The old limit is restored by
                        // popLimit once the elements are read, so a count that stops short of the
                        // payload cannot run into later fields.
                        limit = input.pushLimit(input.readRawVarint32());
                        tag = 0;
                        position = input.getPosition();
                        // First pass only counts the varints so the array can be sized exactly.
                        // tag is reused here as the element counter. The position is then rewound
                        // so the second pass can store the values.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            tag += 1;
                        }
                        input.rewindToPosition(position);
                        long index0 = (long) (this.mOutStepModel == null ? 0 : this.mOutStepModel.length);
                        newArray0 = new int[((int) (((long) ((int) index0 + tag))))];
                        if (index0 != 0) {
                            System.arraycopy(this.mOutStepModel, 0, newArray0, 0, (int) index0);
                        }
                        int i2;
                        // Unlike the unpacked case, there are no tags between packed elements, so
                        // every element, including the last, is read inside the loop.
                        for (i2 = ((int) (index0)); i2 < newArray0.length; i2 += 1) {
                            newArray0[i2] = input.readInt32();
                        }
                        this.mOutStepModel = newArray0;
                        input.popLimit(limit);
                        continue;
                    case 264:
                        this.mTodayFloorCount_ = input.readUInt32();
                        this.bitField0_ |= 2048;
                        continue;
                    case 274:
                        if (this.mSportSetStat == null) {
                            this.mSportSetStat = new SportSetStatistics();
                        }
                        input.readMessage(this.mSportSetStat);
                        continue;
                    case 282:
                        if (this.mSwimInfo == null) {
                            this.mSwimInfo = new SwimInfo();
                        }
                        input.readMessage(this.mSwimInfo);
                        continue;
                    case 290:
                        if (this.mSportMaxLapAvg == null) {
                            this.mSportMaxLapAvg = new SportAvgInfo();
                        }
                        input.readMessage(this.mSportMaxLapAvg);
                        continue;
                    case 298:
                        if (this.mSportEteInfo == null) {
                            this.mSportEteInfo = new SportEteInfo();
                        }
                        input.readMessage(this.mSportEteInfo);
                        continue;
                    case 306:
                        if (this.mSportThaInfo == null) {
                            this.mSportThaInfo = new SportThaInfo();
                        }
                        input.readMessage(this.mSportThaInfo);
                        continue;
                    case 314:
                        if (this.mSportThaWorkout == null) {
                            this.mSportThaWorkout = new SportThaWorkout();
                        }
                        input.readMessage(this.mSportThaWorkout);
                        continue;
                    // Field 40 unpacked (320 = 40<<3). Same append scheme as field 32, but with
                    // int64 values into mGPSLonLatPoint. The tag between elements is consumed in
                    // the loop and the final value after it.
                    case 320:
                        length = WireFormatNano.getRepeatedFieldArrayLength(input, 320);
                        long index1 = (long) (this.mGPSLonLatPoint == null ? 0 : this.mGPSLonLatPoint.length);
                        newArray1 = new long[((int) (((long) ((int) index1 + length))))];
                        if (index1 != 0) {
                            System.arraycopy(this.mGPSLonLatPoint, 0, newArray1, 0, (int) index1);
                        }
                        int i3;
                        for (i3 = ((int) (index1)); i3 < newArray1.length - 1; i3 += 1) {
                            newArray1[i3] = input.readInt64();
                            input.readTag();
                        }
                        newArray1[i3] = input.readInt64();
                        this.mGPSLonLatPoint = newArray1;
                        continue;
                    // Field 40 packed (322 = 40<<3|2). The payload is counted, rewound, then read
                    // into the grown array, and the old limit is restored at the end.
                    case 322:
                        limit = input.pushLimit(input.readRawVarint32());
                        tag = 0;
                        position = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            tag += 1;
                        }
                        input.rewindToPosition(position);
                        long index2 = (long) (this.mGPSLonLatPoint == null ? 0 : this.mGPSLonLatPoint.length);
                        newArray1 = new long[((int) (((long) ((int) index2 + tag))))];
                        if (index2 != 0) {
                            System.arraycopy(this.mGPSLonLatPoint, 0, newArray1, 0, (int) index2);
                        }
                        int i;
                        for (i = ((int) (index2)); i < newArray1.length; i += 1) {
                            newArray1[i] = input.readInt64();
                        }
                        this.mGPSLonLatPoint = newArray1;
                        input.popLimit(limit);
                        continue;
                    case 330:
                        if (this.mTennisInfo == null) {
                            this.mTennisInfo = new TennisInfo();
                        }
                        input.readMessage(this.mTennisInfo);
                        continue;
                    case 338:
                        if (this.mRabbitInfo == null) {
                            this.mRabbitInfo = new RabbitInfo();
                        }
                        input.readMessage(this.mRabbitInfo);
                        continue;

                    case 346:
                        if (this.mSkipRopeInfo == null) {
                            this.mSkipRopeInfo = new SkipRopeInfo();
                        }
                        input.readMessage(this.mSkipRopeInfo);
                        continue;
                    case 352:
                        this.mWatchOnWristState_ = input.readUInt32();
                        this.bitField0_ |= 4096;
                        continue;


                    case 360:
                        this.mOnWristVerifiedState_ = input.readUInt32();
                        this.bitField0_ |= 8192;
                        continue;
                    case 368:
                        this.mCurrentSportId_ = input.readUInt32();
                        this.bitField0_ |= 16384;
                        continue;
                    // Tags not listed above go to storeUnknownField. When it returns false, the
                    // switch breaks and the method returns, treating that tag like the end of the
                    // input.
                    default:

                        if (!storeUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        /**
         * Setters store the value and set the field's presence bit, so writeTo emits the field
         * even when the value is 0. The setter does not check the value against the sets accepted
         * while parsing, so writeTo can emit numbers that mergeFrom would later drop.
         */
        public SportStatistics setMCurSportGpsStatus(int value) {
            this.mCurSportGpsStatus_ = value;
            this.bitField0_ |= 128;
            return this;
        }

        public SportStatistics setMCurSportStatus(int value) {
            this.mCurSportStatus_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public SportStatistics setMCurSportType(int value) {
            this.mCurSportType_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public SportStatistics setMCurrentSportId(int value) {
            this.mCurrentSportId_ = value;
            this.bitField0_ |= 16384;
            return this;
        }

        public SportStatistics setMOnWristVerifiedState(int value) {
            this.mOnWristVerifiedState_ = value;
            this.bitField0_ |= 8192;
            return this;
        }

        public SportStatistics setMReminder(int value) {
            this.mReminder_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public SportStatistics setMSportCurSubStartTimestamp(long value) {
            this.mSportCurSubStartTimestamp_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public SportStatistics setMSportElapsedTime(float value) {
            this.mSportElapsedTime_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public SportStatistics setMSportEndTimestamp(long value) {
            this.mSportEndTimestamp_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public SportStatistics setMSportKiloNum(int value) {
            this.mSportKiloNum_ = value;
            this.bitField0_ |= 512;
            return this;
        }

        public SportStatistics setMSportLapNum(int value) {
            this.mSportLapNum_ = value;
            this.bitField0_ |= 256;
            return this;
        }

        public SportStatistics setMSportMileNum(int value) {
            this.mSportMileNum_ = value;
            this.bitField0_ |= 1024;
            return this;
        }

        public SportStatistics setMSportStartTimestamp(long value) {
            this.mSportStartTimestamp_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public SportStatistics setMTodayFloorCount(int value) {
            this.mTodayFloorCount_ = value;
            this.bitField0_ |= 2048;
            return this;
        }

        public SportStatistics setMWatchOnWristState(int value) {
            this.mWatchOnWristState_ = value;
            this.bitField0_ |= 4096;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            // The presence bits map to fields as follows: 1 field 1, 2 field 2, 4 field 3, 8 field
            // 4, 16 field 5, 32 field 6, 64 field 7, 128 field 8, 256 field 18, 512 field 21, 1024
            // field 24, 2048 field 33, 4096 field 44, 8192 field 45, 16384 field 46. A new scalar
            // field needs the next free bit, used the same way in the parser, the setter and here.
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt64(1, this.mSportStartTimestamp_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt64(2, this.mSportEndTimestamp_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt64(3, this.mSportCurSubStartTimestamp_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeFloat(4, this.mSportElapsedTime_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeUInt32(5, this.mReminder_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeInt32(6, this.mCurSportType_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeInt32(7, this.mCurSportStatus_);
            }
            if ((this.bitField0_ & 128) != 0) {
                output.writeInt32(8, this.mCurSportGpsStatus_);
            }
            if (this.mTotalAcm != null) {
                output.writeMessage(9, this.mTotalAcm);
            }
            if (this.mTotalTempAcm != null) {
                output.writeMessage(10, this.mTotalTempAcm);
            }
            if (this.mTodayAcm != null) {
                output.writeMessage(11, this.mTodayAcm);
            }
            if (this.mRealtimeAvg != null) {
                output.writeMessage(12, this.mRealtimeAvg);
            }
            if (this.mSportAcm != null) {
                output.writeMessage(13, this.mSportAcm);
            }
            if (this.mSportTempAcm != null) {
                output.writeMessage(14, this.mSportTempAcm);
            }
            if (this.mSportAvg != null) {
                output.writeMessage(15, this.mSportAvg);
            }
            if (this.mSportPreSubAcm != null) {
                output.writeMessage(16, this.mSportPreSubAcm);
            }
            if (this.mSportCurSubAcm != null) {
                output.writeMessage(17, this.mSportCurSubAcm);
            }
            if ((this.bitField0_ & 256) != 0) {
                output.writeUInt32(18, this.mSportLapNum_);
            }
            if (this.mSportLapAcm != null) {
                output.writeMessage(19, this.mSportLapAcm);
            }
            if (this.mSportLapAvg != null) {
                output.writeMessage(20, this.mSportLapAvg);
            }
            if ((this.bitField0_ & 512) != 0) {
                output.writeUInt32(21, this.mSportKiloNum_);
            }
            if (this.mSportKiloAcm != null) {
                output.writeMessage(22, this.mSportKiloAcm);
            }
            if (this.mSportKiloAvg != null) {
                output.writeMessage(23, this.mSportKiloAvg);
            }
            if ((this.bitField0_ & 1024) != 0) {
                output.writeUInt32(24, this.mSportMileNum_);
            }
            if (this.mSportMileAcm != null) {
                output.writeMessage(25, this.mSportMileAcm);
            }
            if (this.mSportMileAvg != null) {
                output.writeMessage(26, this.mSportMileAvg);
            }
            if (this.mSportMaxAvg != null) {
                output.writeMessage(27, this.mSportMaxAvg);
            }
            if (this.mSportMinAvg != null) {
                output.writeMessage(28, this.mSportMinAvg);
            }
            if (this.mRtSportLapAcm != null) {
                output.writeMessage(29, this.mRtSportLapAcm);
            }
            if (this.mRtSportLapAvg != null) {
                output.writeMessage(30, this.mRtSportLapAvg);
            }
            if (this.mRiddingInfo != null) {
                output.writeMessage(31, this.mRiddingInfo);
            }
            // Written unpacked, with one tag 32 per element, which mergeFrom reads through case
            // 256. A null array and an empty array both produce no output.
            if (this.mOutStepModel != null && this.mOutStepModel.length > 0) {
                for (i = 0; i < this.mOutStepModel.length; i++) {
                    output.writeInt32(32, this.mOutStepModel[i]);
                }
            }
            if ((this.bitField0_ & 2048) != 0) {
                output.writeUInt32(33, this.mTodayFloorCount_);
            }
            if (this.mSportSetStat != null) {
                output.writeMessage(34, this.mSportSetStat);
            }
            if (this.mSwimInfo != null) {
                output.writeMessage(35, this.mSwimInfo);
            }
            if (this.mSportMaxLapAvg != null) {
                output.writeMessage(36, this.mSportMaxLapAvg);
            }
            if (this.mSportEteInfo != null) {
                output.writeMessage(37, this.mSportEteInfo);
            }
            if (this.mSportThaInfo != null) {
                output.writeMessage(38, this.mSportThaInfo);
            }
            if (this.mSportThaWorkout != null) {
                output.writeMessage(39, this.mSportThaWorkout);
            }
            // Written unpacked as int64, with tag 40 per element, matching case 320 in mergeFrom.
            // Nothing is written when the array is null or empty.
            if (this.mGPSLonLatPoint != null && this.mGPSLonLatPoint.length > 0) {
                for (i = 0; i < this.mGPSLonLatPoint.length; i++) {
                    output.writeInt64(40, this.mGPSLonLatPoint[i]);
                }
            }
            if (this.mTennisInfo != null) {
                output.writeMessage(41, this.mTennisInfo);
            }
            if (this.mRabbitInfo != null) {
                output.writeMessage(42, this.mRabbitInfo);
            }
            if (this.mSkipRopeInfo != null) {
                output.writeMessage(43, this.mSkipRopeInfo);
            }
            if ((this.bitField0_ & 4096) != 0) {
                output.writeUInt32(44, this.mWatchOnWristState_);
            }
            if ((this.bitField0_ & 8192) != 0) {
                output.writeUInt32(45, this.mOnWristVerifiedState_);
            }
            if ((this.bitField0_ & 16384) != 0) {
                output.writeUInt32(46, this.mCurrentSportId_);
            }
            super.writeTo(output);
        }
    }
}
