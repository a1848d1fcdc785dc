package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Protobuf message types for skip-rope data and sport accumulation data, each with
 * its accessors, presence checks, setters, size computation and serialization.
 */
public interface SensorHubProtos {

    public static final class SkipRopeInfo extends
            ExtendableMessageNano<SkipRopeInfo> {

        private static volatile SkipRopeInfo[] _emptyArray;
        /**
         * Presence bits, one per field: 1 mCurGroupNum, 2 mCount, 4 mRtSpeed, 8 mAvgSpeed, 16
         * mMaxSpeed, 32 mGroupCount, 64 mGroupTimer. A field is serialized only when its bit is
         * set, so a value set to zero is still written, while a cleared field is not.
         */
        private int bitField0_;
        private float mAvgSpeed_;
        private int mCount_;
        private int mCurGroupNum_;
        private int mGroupCount_;
        private float mGroupTimer_;
        private float mMaxSpeed_;
        private float mRtSpeed_;

        public SkipRopeInfo() {
            clear();
        }

        /**
         * Double-checked lazy creation of one shared zero-length array. The volatile field makes
         * the unlocked first read see a fully built array.
         */
        public static SkipRopeInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkipRopeInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses into a fresh instance. Malformed bytes raise InvalidProtocolBufferNanoException
         * and do not return a partial message.
         */
        public static SkipRopeInfo parseFrom(byte[] beDecoded) throws InvalidProtocolBufferNanoException {
            return (SkipRopeInfo) MessageNano.mergeFrom(new SkipRopeInfo(), beDecoded);
        }

        /**
         * Reads until end of input or an end-group tag, so a caller that is sharing a stream must
         * limit it to this message's bytes.
         */
        public static SkipRopeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SkipRopeInfo().mergeFrom(input);
        }

        /**
         * Resets every field and presence bit, drops stored unknown fields, and marks the cached
         * size (-1) as not yet computed. The constructor relies on this for its initial state.
         */
        public SkipRopeInfo clear() {
            this.bitField0_ = 0;
            this.mCurGroupNum_ = 0;
            this.mCount_ = 0;
            this.mRtSpeed_ = 0.0f;
            this.mAvgSpeed_ = 0.0f;
            this.mMaxSpeed_ = 0.0f;
            this.mGroupCount_ = 0;
            this.mGroupTimer_ = 0.0f;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public SkipRopeInfo clearMAvgSpeed() {
            this.mAvgSpeed_ = 0.0f;
            // -9 is ~8, so this clears only presence bit 3 (mAvgSpeed). Each clear method uses the
            // complement of the bit its setter ORs in: -2/1, -3/2, -5/4, -17/16, -33/32, -65/64.
            this.bitField0_ &= -9;
            return this;
        }

        public SkipRopeInfo clearMCount() {
            this.mCount_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        public SkipRopeInfo clearMCurGroupNum() {
            this.mCurGroupNum_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public SkipRopeInfo clearMGroupCount() {
            this.mGroupCount_ = 0;
            this.bitField0_ &= -33;
            return this;
        }

        public SkipRopeInfo clearMGroupTimer() {
            this.mGroupTimer_ = 0.0f;
            this.bitField0_ &= -65;
            return this;
        }

        public SkipRopeInfo clearMMaxSpeed() {
            this.mMaxSpeed_ = 0.0f;
            this.bitField0_ &= -17;
            return this;
        }

        public SkipRopeInfo clearMRtSpeed() {
            this.mRtSpeed_ = 0.0f;
            this.bitField0_ &= -5;
            return this;
        }

        public int getMCurGroupNum() {
            return this.mCurGroupNum_;
        }

        public boolean hasMCurGroupNum() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Setting marks the field present even when the value is 0, so it will then be serialized.
         */
        public SkipRopeInfo setMCurGroupNum(int value) {
            this.mCurGroupNum_ = value;
            this.bitField0_ = 1 | this.bitField0_;
            return this;
        }

        public int getMCount() {
            return this.mCount_;
        }

        public boolean hasMCount() {
            return (this.bitField0_ & 2) != 0;
        }

        public SkipRopeInfo setMCount(int value) {
            this.mCount_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public float getMRtSpeed() {
            return this.mRtSpeed_;
        }

        public SkipRopeInfo setMRtSpeed(float value) {
            this.mRtSpeed_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasMRtSpeed() {
            return (this.bitField0_ & 4) != 0;
        }

        public float getMAvgSpeed() {
            return this.mAvgSpeed_;
        }

        public SkipRopeInfo setMAvgSpeed(float value) {
            this.mAvgSpeed_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public boolean hasMAvgSpeed() {
            return (this.bitField0_ & 8) != 0;
        }

        public float getMMaxSpeed() {
            return this.mMaxSpeed_;
        }

        public SkipRopeInfo setMMaxSpeed(float value) {
            this.mMaxSpeed_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public boolean hasMMaxSpeed() {
            return (this.bitField0_ & 16) != 0;
        }

        public int getMGroupCount() {
            return this.mGroupCount_;
        }

        public SkipRopeInfo setMGroupCount(int value) {
            this.mGroupCount_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public boolean hasMGroupCount() {
            return (this.bitField0_ & 32) != 0;
        }

        public float getMGroupTimer() {
            return this.mGroupTimer_;
        }

        public SkipRopeInfo setMGroupTimer(float value) {
            this.mGroupTimer_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public boolean hasMGroupTimer() {
            return (this.bitField0_ & 64) != 0;
        }

        /**
         * This must test the same bits and use the same encodings as writeTo, or the cached size
         * will disagree with the bytes written. Each float costs one tag byte plus 4 bytes, e.g. 5
         * bytes per float field here.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                // The int is sent as uint32, so a negative value is encoded by its bit pattern and
                // reads back through readUInt32 as the same int.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.mCurGroupNum_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.mCount_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.mRtSpeed_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, this.mAvgSpeed_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, this.mMaxSpeed_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.mGroupCount_);
            }
            // The early return gives the same total as adding to size and falling through.
            if ((this.bitField0_ & 64) != 0) {
                return size + CodedOutputByteBufferNano.computeFloatSize(7, this.mGroupTimer_);
            }
            return size;
        }

        /**
         * Merges into the current state. Fields absent from the input keep their values and
         * presence bits, and a field that repeats takes the last value read.
         */
        public SkipRopeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is (1 << 3) | 0: field 1 as a varint. Tags 16 and 48 are fields 2 and
                    // 6. A field sent with any other wire type does not match here and falls to
                    // default, where it is kept as unknown data instead of being read.
                    case 8:
                        this.mCurGroupNum_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.mCount_ = input.readUInt32();
                        this.bitField0_ |= 2;
                        break;
                    // Tag 29 is (3 << 3) | 5: field 3 with wire type 5, the fixed 4-byte encoding
                    // used for floats. Tags 37, 45 and 61 follow the same pattern for fields 4, 5
                    // and 7.
                    case 29:
                        this.mRtSpeed_ = input.readFloat();
                        this.bitField0_ |= 4;
                        break;
                    case 37:
                        this.mAvgSpeed_ = input.readFloat();
                        this.bitField0_ |= 8;
                        break;
                    case 45:
                        this.mMaxSpeed_ = input.readFloat();
                        this.bitField0_ |= 16;
                        break;
                    case 48:
                        this.mGroupCount_ = input.readUInt32();
                        this.bitField0_ |= 32;
                        break;
                    case 61:
                        this.mGroupTimer_ = input.readFloat();
                        this.bitField0_ |= 64;
                        break;
                    // storeUnknownField keeps unrecognised fields so writeTo can emit them again.
                    // It returns false on an end-group tag, which ends this message the same way
                    // tag 0 does at end of input.
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Known fields are written in field-number order, then super.writeTo appends any stored
         * unknown fields after them.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeUInt32(1, this.mCurGroupNum_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeUInt32(2, this.mCount_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeFloat(3, this.mRtSpeed_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeFloat(4, this.mAvgSpeed_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeFloat(5, this.mMaxSpeed_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeUInt32(6, this.mGroupCount_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeFloat(7, this.mGroupTimer_);
            }
            super.writeTo(output);
        }
    }

    public static final class SportAcmInfo extends
            ExtendableMessageNano<SportAcmInfo> {

        private static volatile SportAcmInfo[] _emptyArray;
        /**
         * Presence bits: 1 mTimer, 2 mDistance, 4 mStep, 8 mSportCalories, 16 mBasicCalories, 32
         * mAscendMeter, 64 mDescendMeter. These are the same bit values as in SkipRopeInfo but map
         * to different fields, so masks cannot be copied between the two classes.
         */
        private int bitField0_;
        private float mAscendMeter_;
        private float mBasicCalories_;
        private float mDescendMeter_;
        private float mDistance_;
        private float mSportCalories_;
        private int mStep_;
        private float mTimer_;

        public SportAcmInfo() {
            clear();
        }

        /**
         * Same lazy, double-checked shared empty array as in SkipRopeInfo.
         */
        public static SportAcmInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SportAcmInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SportAcmInfo parseFrom(byte[] beDecoded) throws InvalidProtocolBufferNanoException {
            return (SportAcmInfo) MessageNano.mergeFrom(new SportAcmInfo(), beDecoded);
        }

        public static SportAcmInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SportAcmInfo().mergeFrom(input);
        }

        /**
         * Resets all values, presence bits and unknown data, and invalidates the cached size with
         * -1.
         */
        public SportAcmInfo clear() {
            this.bitField0_ = 0;
            this.mTimer_ = 0.0f;
            this.mDistance_ = 0.0f;
            this.mStep_ = 0;
            this.mSportCalories_ = 0.0f;
            this.mBasicCalories_ = 0.0f;
            this.mAscendMeter_ = 0.0f;
            this.mDescendMeter_ = 0.0f;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public SportAcmInfo clearMAscendMeter() {
            this.mAscendMeter_ = 0.0f;
            // -33 is ~32, so this clears only the mAscendMeter presence bit. The other clear
            // methods pair each setter's bit with its complement in the same way.
            this.bitField0_ &= -33;
            return this;
        }

        public SportAcmInfo clearMBasicCalories() {
            this.mBasicCalories_ = 0.0f;
            this.bitField0_ &= -17;
            return this;
        }

        public SportAcmInfo clearMDescendMeter() {
            this.mDescendMeter_ = 0.0f;
            this.bitField0_ &= -65;
            return this;
        }

        public SportAcmInfo clearMDistance() {
            this.mDistance_ = 0.0f;
            this.bitField0_ &= -3;
            return this;
        }

        public SportAcmInfo clearMSportCalories() {
            this.mSportCalories_ = 0.0f;
            this.bitField0_ &= -9;
            return this;
        }

        public SportAcmInfo clearMStep() {
            this.mStep_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        public SportAcmInfo clearMTimer() {
            this.mTimer_ = 0.0f;
            this.bitField0_ &= -2;
            return this;
        }

        public float getMTimer() {
            return this.mTimer_;
        }

        public SportAcmInfo setMTimer(float value) {
            this.mTimer_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public boolean hasMTimer() {
            return (this.bitField0_ & 1) != 0;
        }

        public float getMDistance() {
            return this.mDistance_;
        }

        public SportAcmInfo setMDistance(float value) {
            this.mDistance_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public boolean hasMDistance() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getMStep() {
            return this.mStep_;
        }

        public SportAcmInfo setMStep(int value) {
            this.mStep_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public boolean hasMStep() {
            return (this.bitField0_ & 4) != 0;
        }

        public float getMSportCalories() {
            return this.mSportCalories_;
        }

        public SportAcmInfo setMSportCalories(float value) {
            this.mSportCalories_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public boolean hasMSportCalories() {
            return (this.bitField0_ & 8) != 0;
        }

        public float getMBasicCalories() {
            return this.mBasicCalories_;
        }

        public SportAcmInfo setMBasicCalories(float value) {
            this.mBasicCalories_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public boolean hasMBasicCalories() {
            return (this.bitField0_ & 16) != 0;
        }

        public float getMAscendMeter() {
            return this.mAscendMeter_;
        }

        public SportAcmInfo setMAscendMeter(float value) {
            this.mAscendMeter_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public boolean hasMAscendMeter() {
            return (this.bitField0_ & 32) != 0;
        }

        public float getMDescendMeter() {
            return this.mDescendMeter_;
        }

        public SportAcmInfo setMDescendMeter(float value) {
            this.mDescendMeter_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public boolean hasMDescendMeter() {
            return (this.bitField0_ & 64) != 0;
        }

        /**
         * Must stay in step with writeTo, testing the same bits with the same encodings. mStep is
         * the only varint field, and all the others take 5 bytes each.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.mTimer_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.mDistance_);
            }
            if ((this.bitField0_ & 4) != 0) {
                // mStep is sent as uint32, so a negative int round-trips through its bit pattern.
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.mStep_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(4, this.mSportCalories_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, this.mBasicCalories_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(6, this.mAscendMeter_);
            }
            if ((this.bitField0_ & 64) != 0) {
                return size + CodedOutputByteBufferNano.computeFloatSize(7, this.mDescendMeter_);
            }
            return size;
        }

        /**
         * Merges rather than replaces: fields absent from the input keep their prior values and
         * presence bits.
         */
        public SportAcmInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 13 is (1 << 3) | 5: field 1 as a fixed 4-byte float. Tag 24 is (3 << 3)
                    // | 0: field 3 (mStep) as a varint. Every other tag handled here is a float,
                    // with wire type 5.
                    case 13:
                        this.mTimer_ = input.readFloat();
                        this.bitField0_ |= 1;
                        break;
                    case 21:
                        this.mDistance_ = input.readFloat();
                        this.bitField0_ |= 2;
                        break;
                    case 24:
                        this.mStep_ = input.readUInt32();
                        this.bitField0_ |= 4;
                        break;
                    case 37:
                        this.mSportCalories_ = input.readFloat();
                        this.bitField0_ |= 8;
                        break;
                    case 45:
                        this.mBasicCalories_ = input.readFloat();
                        this.bitField0_ |= 16;
                        break;
                    case 53:
                        this.mAscendMeter_ = input.readFloat();
                        this.bitField0_ |= 32;
                        break;
                    case 61:
                        this.mDescendMeter_ = input.readFloat();
                        this.bitField0_ |= 64;
                        break;
                    // Unrecognised tags are kept as unknown data. A false return from
                    // storeUnknownField marks an end-group tag and ends parsing.
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Fields are written in number order, and any stored unknown fields are appended
         * afterwards by super.writeTo.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeFloat(1, this.mTimer_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeFloat(2, this.mDistance_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeUInt32(3, this.mStep_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeFloat(4, this.mSportCalories_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeFloat(5, this.mBasicCalories_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeFloat(6, this.mAscendMeter_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeFloat(7, this.mDescendMeter_);
            }
            super.writeTo(output);
        }
    }
}
