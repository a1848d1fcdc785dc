/*
 * Defines two message types, SwimInfo and SportSetStatistics, that carry swim stroke figures and
 * per-set totals to and from the protocol buffer wire format through the nano runtime. Each class
 * tracks which optional fields are set with one bit per field in a private int bit field. The
 * setters, clear methods, writeTo, computeSerializedSize and mergeFrom all read or write that
 * shared mask. Only fields whose bit is set are sized and written, so computeSerializedSize and
 * writeTo must test the same bits. Parsing starts from a cleared instance and overwrites each
 * field as its tag arrives.
 */
package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * Classes nested in an interface are implicitly public and static, so callers build them as
 * SensorHubProtos.SwimInfo without an outer instance.
 */
public interface SensorHubProtos {

    /**
     * Swim metrics message with eleven optional fields: five uint32 counters held in Java ints and
     * six floats.
     */
    final class SwimInfo extends
            ExtendableMessageNano<SwimInfo> {

        /**
         * Shared zero-length array, created on first use; volatile so a thread that sees it
         * non-null also sees a fully built array.
         */
        private static volatile SwimInfo[] _emptyArray;
        public static SwimInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Double-checked locking on the runtime's common lazy-init lock: the second null
                // test stops two racing threads from each creating an array.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SwimInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint32 mTotalStrokes = 1;
        private int mTotalStrokes_;
        public int getMTotalStrokes() {
            return mTotalStrokes_;
        }
        /**
         * Besides storing the value, the setter marks the field present, so it is written even
         * when the value is 0; for example setMTotalStrokes(0) still emits tag 8 followed by a 0
         * byte.
         */
        public SwimInfo setMTotalStrokes(int value) {
            mTotalStrokes_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }
        /**
         * Presence comes only from bit 0x1, not from the value, so a field set to 0 and a field
         * never set differ only here.
         */
        public boolean hasMTotalStrokes() {
            return (bitField0_ & 0x00000001) != 0;
        }
        /**
         * Resets the value to its default and drops the presence bit, so writeTo skips this field
         * afterwards.
         */
        public SwimInfo clearMTotalStrokes() {
            mTotalStrokes_ = 0;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint32 mTotalTrips = 2;
        private int mTotalTrips_;
        public int getMTotalTrips() {
            return mTotalTrips_;
        }
        /**
         * A uint32 arrives as a Java int, so counts above 2147483647 read back as negative from
         * the getter, but they keep their unsigned bits on the wire.
         */
        public SwimInfo setMTotalTrips(int value) {
            mTotalTrips_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }
        public boolean hasMTotalTrips() {
            return (bitField0_ & 0x00000002) != 0;
        }
        public SwimInfo clearMTotalTrips() {
            mTotalTrips_ = 0;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional float mRtDistancePerStroke = 3;
        private float mRtDistancePerStroke_;
        public float getMRtDistancePerStroke() {
            return mRtDistancePerStroke_;
        }
        /**
         * Any float is accepted, including NaN and negatives; nothing here checks range.
         */
        public SwimInfo setMRtDistancePerStroke(float value) {
            mRtDistancePerStroke_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }
        public boolean hasMRtDistancePerStroke() {
            return (bitField0_ & 0x00000004) != 0;
        }
        public SwimInfo clearMRtDistancePerStroke() {
            mRtDistancePerStroke_ = 0F;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional float mRtStrokeSpeed = 4;
        private float mRtStrokeSpeed_;
        public float getMRtStrokeSpeed() {
            return mRtStrokeSpeed_;
        }
        public SwimInfo setMRtStrokeSpeed(float value) {
            mRtStrokeSpeed_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }
        public boolean hasMRtStrokeSpeed() {
            return (bitField0_ & 0x00000008) != 0;
        }
        public SwimInfo clearMRtStrokeSpeed() {
            mRtStrokeSpeed_ = 0F;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        // optional float mAvgDistancePerStroke = 5;
        private float mAvgDistancePerStroke_;
        public float getMAvgDistancePerStroke() {
            return mAvgDistancePerStroke_;
        }
        public SwimInfo setMAvgDistancePerStroke(float value) {
            mAvgDistancePerStroke_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }
        public boolean hasMAvgDistancePerStroke() {
            return (bitField0_ & 0x00000010) != 0;
        }
        public SwimInfo clearMAvgDistancePerStroke() {
            mAvgDistancePerStroke_ = 0F;
            bitField0_ = (bitField0_ & ~0x00000010);
            return this;
        }

        // optional float mAvgStrokeSpeed = 6;
        private float mAvgStrokeSpeed_;
        public float getMAvgStrokeSpeed() {
            return mAvgStrokeSpeed_;
        }
        public SwimInfo setMAvgStrokeSpeed(float value) {
            mAvgStrokeSpeed_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }
        public boolean hasMAvgStrokeSpeed() {
            return (bitField0_ & 0x00000020) != 0;
        }
        public SwimInfo clearMAvgStrokeSpeed() {
            mAvgStrokeSpeed_ = 0F;
            bitField0_ = (bitField0_ & ~0x00000020);
            return this;
        }

        // optional float mMaxStrokeSpeed = 7;
        private float mMaxStrokeSpeed_;
        public float getMMaxStrokeSpeed() {
            return mMaxStrokeSpeed_;
        }
        public SwimInfo setMMaxStrokeSpeed(float value) {
            mMaxStrokeSpeed_ = value;
            bitField0_ |= 0x00000040;
            return this;
        }
        public boolean hasMMaxStrokeSpeed() {
            return (bitField0_ & 0x00000040) != 0;
        }
        public SwimInfo clearMMaxStrokeSpeed() {
            mMaxStrokeSpeed_ = 0F;
            bitField0_ = (bitField0_ & ~0x00000040);
            return this;
        }

        // optional uint32 mSwolfPerFixedMeters = 8;
        private int mSwolfPerFixedMeters_;
        public int getMSwolfPerFixedMeters() {
            return mSwolfPerFixedMeters_;
        }
        /**
         * Setters return this so calls can be chained, for example new
         * SwimInfo().setMLapStrokes(20).setMLapSwolf(45).
         */
        public SwimInfo setMSwolfPerFixedMeters(int value) {
            mSwolfPerFixedMeters_ = value;
            bitField0_ |= 0x00000080;
            return this;
        }
        public boolean hasMSwolfPerFixedMeters() {
            return (bitField0_ & 0x00000080) != 0;
        }
        public SwimInfo clearMSwolfPerFixedMeters() {
            mSwolfPerFixedMeters_ = 0;
            bitField0_ = (bitField0_ & ~0x00000080);
            return this;
        }

        // optional uint32 mLapStrokes = 9;
        private int mLapStrokes_;
        public int getMLapStrokes() {
            return mLapStrokes_;
        }
        public SwimInfo setMLapStrokes(int value) {
            mLapStrokes_ = value;
            bitField0_ |= 0x00000100;
            return this;
        }
        public boolean hasMLapStrokes() {
            return (bitField0_ & 0x00000100) != 0;
        }
        public SwimInfo clearMLapStrokes() {
            mLapStrokes_ = 0;
            bitField0_ = (bitField0_ & ~0x00000100);
            return this;
        }

        // optional float mLapStrokeSpeed = 10;
        private float mLapStrokeSpeed_;
        public float getMLapStrokeSpeed() {
            return mLapStrokeSpeed_;
        }
        public SwimInfo setMLapStrokeSpeed(float value) {
            mLapStrokeSpeed_ = value;
            bitField0_ |= 0x00000200;
            return this;
        }
        public boolean hasMLapStrokeSpeed() {
            return (bitField0_ & 0x00000200) != 0;
        }
        public SwimInfo clearMLapStrokeSpeed() {
            mLapStrokeSpeed_ = 0F;
            bitField0_ = (bitField0_ & ~0x00000200);
            return this;
        }

        // optional uint32 mLapSwolf = 11;
        private int mLapSwolf_;
        public int getMLapSwolf() {
            return mLapSwolf_;
        }
        public SwimInfo setMLapSwolf(int value) {
            mLapSwolf_ = value;
            bitField0_ |= 0x00000400;
            return this;
        }
        public boolean hasMLapSwolf() {
            return (bitField0_ & 0x00000400) != 0;
        }
        public SwimInfo clearMLapSwolf() {
            mLapSwolf_ = 0;
            bitField0_ = (bitField0_ & ~0x00000400);
            return this;
        }

        /**
         * Presence mask: bit n-1 marks field number n, from 0x1 for mTotalStrokes up to 0x400 for
         * mLapSwolf; the bits above 0x400 stay zero.
         */
        private int bitField0_;

        /**
         * Starting from clear() gives every field its default and an empty presence mask.
         */
        public SwimInfo() {
            clear();
        }

        /**
         * Puts the message back to its just-built state, so one instance can be reused before
         * another mergeFrom.
         */
        public SwimInfo clear() {
            bitField0_ = 0;
            mTotalStrokes_ = 0;
            mTotalTrips_ = 0;
            mRtDistancePerStroke_ = 0F;
            mRtStrokeSpeed_ = 0F;
            mAvgDistancePerStroke_ = 0F;
            mAvgStrokeSpeed_ = 0F;
            mMaxStrokeSpeed_ = 0F;
            mSwolfPerFixedMeters_ = 0;
            mLapStrokes_ = 0;
            mLapStrokeSpeed_ = 0F;
            mLapSwolf_ = 0;
            // Drops any unknown fields kept from earlier parsing, so they are not written out
            // again.
            unknownFieldData = null;
            // A cached size of -1 marks the size as not yet computed, so the next size query runs
            // computeSerializedSize again.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the fields in ascending field-number order, each only if its bit is set; no bits
         * means only the unknown fields, if any, are written.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Tag byte 0x08 then the value as a varint: 5 strokes is written as 08 05.
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeUInt32(1, mTotalStrokes_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeUInt32(2, mTotalTrips_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeFloat(3, mRtDistancePerStroke_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeFloat(4, mRtStrokeSpeed_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeFloat(5, mAvgDistancePerStroke_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeFloat(6, mAvgStrokeSpeed_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                output.writeFloat(7, mMaxStrokeSpeed_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                output.writeUInt32(8, mSwolfPerFixedMeters_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                output.writeUInt32(9, mLapStrokes_);
            }
            if ((bitField0_ & 0x00000200) != 0) {
                output.writeFloat(10, mLapStrokeSpeed_);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                output.writeUInt32(11, mLapSwolf_);
            }
            // Appends unknown fields kept by mergeFrom, so data this class does not model still
            // survives a read and a write.
            super.writeTo(output);
        }

        /**
         * Must add exactly the bytes writeTo emits, with the same bit tests, because the buffer is
         * sized from this result before writing.
         */
        @Override
        protected int computeSerializedSize() {
            // The base size covers the unknown fields, which writeTo appends last.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                // Varint length plus one tag byte: a value of 300 needs two bytes, for three in
                // total.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, mTotalStrokes_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, mTotalTrips_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                // A float is always a 1-byte tag plus 4 fixed bytes, 5 bytes in all, whatever its
                // value.
                size += CodedOutputByteBufferNano.computeFloatSize(3, mRtDistancePerStroke_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, mRtStrokeSpeed_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, mAvgDistancePerStroke_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(6, mAvgStrokeSpeed_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(7, mMaxStrokeSpeed_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, mSwolfPerFixedMeters_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, mLapStrokes_);
            }
            if ((bitField0_ & 0x00000200) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(10, mLapStrokeSpeed_);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(11, mLapSwolf_);
            }
            return size;
        }

        /**
         * Reads tags until the input ends and stores each known field and sets its bit; a field
         * repeated in the input keeps its last value, and fields absent from the input keep
         * whatever value they held before the call.
         */
        @Override
        public SwimInfo mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                // A tag is (field number << 3) | wire type, so field 3 as a 32-bit fixed float
                // gives (3 << 3) | 5 = 29.
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input has run out, so parsing stops and returns the
                    // message built so far.
                    case 0:
                        return this;
                    default: {
                        // Tags not listed, including a known field number sent with an unexpected
                        // wire type, are handed to the base class; a false return ends parsing.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with wire type 0 (varint).
                    case 8: {
                        mTotalStrokes_ = input.readUInt32();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        mTotalTrips_ = input.readUInt32();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    // Tags 29 through 61 step by 8 because each is the next field number with wire
                    // type 5 (fixed 32-bit).
                    case 29: {
                        mRtDistancePerStroke_ = input.readFloat();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 37: {
                        mRtStrokeSpeed_ = input.readFloat();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 45: {
                        mAvgDistancePerStroke_ = input.readFloat();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    case 53: {
                        mAvgStrokeSpeed_ = input.readFloat();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    case 61: {
                        mMaxStrokeSpeed_ = input.readFloat();
                        bitField0_ |= 0x00000040;
                        break;
                    }
                    // Tag 64 is field 8 as a varint, (8 << 3) | 0.
                    case 64: {
                        mSwolfPerFixedMeters_ = input.readUInt32();
                        bitField0_ |= 0x00000080;
                        break;
                    }
                    case 72: {
                        mLapStrokes_ = input.readUInt32();
                        bitField0_ |= 0x00000100;
                        break;
                    }
                    // Field 10 as a fixed 32-bit float: (10 << 3) | 5 = 85.
                    case 85: {
                        mLapStrokeSpeed_ = input.readFloat();
                        bitField0_ |= 0x00000200;
                        break;
                    }
                    // Field 11 as a varint: (11 << 3) | 0 = 88.
                    case 88: {
                        mLapSwolf_ = input.readUInt32();
                        bitField0_ |= 0x00000400;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static SwimInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SwimInfo(), data);
        }

        /**
         * Parses from a stream already open, starting from a fresh instance so no earlier values
         * carry over.
         */
        public static SwimInfo parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SwimInfo().mergeFrom(input);
        }
    }

    /**
     * Totals for one exercise set: a status code, an unsigned 64-bit time, and float distance and
     * calories.
     */
    final class SportSetStatistics extends
            ExtendableMessageNano<SportSetStatistics> {

        private static volatile SportSetStatistics[] _emptyArray;
        public static SportSetStatistics[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SportSetStatistics[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 mSportSetStatus = 1;
        private int mSportSetStatus_;
        /**
         * Returns 1 when the field is unset, since clear() and the constructor start it at 1, so
         * check hasMSportSetStatus to tell an unset status from a real 1.
         */
        public int getMSportSetStatus() {
            return mSportSetStatus_;
        }
        public SportSetStatistics setMSportSetStatus(int value) {
            mSportSetStatus_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }
        public boolean hasMSportSetStatus() {
            return (bitField0_ & 0x00000001) != 0;
        }
        /**
         * Clearing restores the default of 1, not 0, to match clear().
         */
        public SportSetStatistics clearMSportSetStatus() {
            mSportSetStatus_ = 1;
            bitField0_ = (bitField0_ & ~0x00000001);
            return this;
        }

        // optional uint64 mSportSetTotalTime = 2;
        private long mSportSetTotalTime_;
        /**
         * A uint64 is held in a Java long, so values above Long.MAX_VALUE read back as negative.
         */
        public long getMSportSetTotalTime() {
            return mSportSetTotalTime_;
        }
        public SportSetStatistics setMSportSetTotalTime(long value) {
            mSportSetTotalTime_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }
        public boolean hasMSportSetTotalTime() {
            return (bitField0_ & 0x00000002) != 0;
        }
        public SportSetStatistics clearMSportSetTotalTime() {
            mSportSetTotalTime_ = 0L;
            bitField0_ = (bitField0_ & ~0x00000002);
            return this;
        }

        // optional float mSportSetTotalDistance = 3;
        private float mSportSetTotalDistance_;
        public float getMSportSetTotalDistance() {
            return mSportSetTotalDistance_;
        }
        public SportSetStatistics setMSportSetTotalDistance(float value) {
            mSportSetTotalDistance_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }
        public boolean hasMSportSetTotalDistance() {
            return (bitField0_ & 0x00000004) != 0;
        }
        public SportSetStatistics clearMSportSetTotalDistance() {
            mSportSetTotalDistance_ = 0F;
            bitField0_ = (bitField0_ & ~0x00000004);
            return this;
        }

        // optional float mSportSetTotalCalories = 4;
        private float mSportSetTotalCalories_;
        public float getMSportSetTotalCalories() {
            return mSportSetTotalCalories_;
        }
        public SportSetStatistics setMSportSetTotalCalories(float value) {
            mSportSetTotalCalories_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }
        public boolean hasMSportSetTotalCalories() {
            return (bitField0_ & 0x00000008) != 0;
        }
        public SportSetStatistics clearMSportSetTotalCalories() {
            mSportSetTotalCalories_ = 0F;
            bitField0_ = (bitField0_ & ~0x00000008);
            return this;
        }

        /**
         * Presence mask for four fields: 0x1 status, 0x2 time, 0x4 distance, 0x8 calories.
         */
        private int bitField0_;

        public SportSetStatistics() {
            clear();
        }

        /**
         * Same reset as in SwimInfo, except that the status defaults to 1.
         */
        public SportSetStatistics clear() {
            bitField0_ = 0;
            mSportSetStatus_ = 1;
            mSportSetTotalTime_ = 0L;
            mSportSetTotalDistance_ = 0F;
            mSportSetTotalCalories_ = 0F;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                // writeInt32 uses a signed varint; a status from 1 to 16 fits in one byte, so
                // field 1 takes two bytes with its tag.
                output.writeInt32(1, mSportSetStatus_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                // Written as an unsigned varint, so a long is taken as its raw 64 bits.
                output.writeUInt64(2, mSportSetTotalTime_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeFloat(3, mSportSetTotalDistance_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeFloat(4, mSportSetTotalCalories_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                // Must match writeInt32: for example a status of 16 costs 1 tag byte plus 1 value
                // byte.
                size += CodedOutputByteBufferNano.computeInt32Size(1, mSportSetStatus_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, mSportSetTotalTime_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, mSportSetTotalDistance_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, mSportSetTotalCalories_);
            }
            return size;
        }

        @Override
        public SportSetStatistics mergeFrom(
                CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // The status field accepts only the codes 1, 2, 4, 8 and 16.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                            case 4:
                            case 8:
                            case 16:
                                // For an accepted code, the value is stored and the presence bit
                                // set, as for any other field.
                                mSportSetStatus_ = value;
                                bitField0_ |= 0x00000001;
                                break;
                            // Any other status value is read and then dropped: the earlier status
                            // and its presence bit stay as they were, and the value is not kept
                            // among the unknown fields, so it is lost on re-encoding.
                            default:
                                break;
                        }
                        break;
                    }
                    case 16: {
                        // Field 2 with wire type 0 gives tag 16, read as a 64-bit varint.
                        mSportSetTotalTime_ = input.readUInt64();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    // Tags 29 and 37 are fields 3 and 4 as fixed 32-bit floats.
                    case 29: {
                        mSportSetTotalDistance_ = input.readFloat();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    case 37: {
                        mSportSetTotalCalories_ = input.readFloat();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                }
            }
        }

        /**
         * Builds a new instance from a whole byte array; a status code outside the accepted set
         * leaves the status at its default of 1 and unset.
         */
        public static SportSetStatistics parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SportSetStatistics(), data);
        }

        /**
         * Stream variant: parses into a fresh instance until the input ends.
         */
        public static SportSetStatistics parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SportSetStatistics().mergeFrom(input);
        }
    }

}
