package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface SensorHubProtos {
    /**
     * Message with two optional float fields; a field is present only when its bit in bitField0_
     * is set, regardless of its value, so an explicitly set 0.0 is still serialized.
     */
    final class RabbitInfo extends ExtendableMessageNano<RabbitInfo> {
        private static volatile RabbitInfo[] _emptyArray;
        private int bitField0_;
        private float mCatchUpDistance_;
        private float mCatchUpTimer_;

        public RabbitInfo() {
            clear();
        }

        public static RabbitInfo[] emptyArray() {
            // Double-checked lazy init: the volatile field lets the unlocked read see a fully
            // built array, and the lock keeps all callers sharing one instance.
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RabbitInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static RabbitInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new RabbitInfo().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * Parses a complete buffer; malformed input surfaces as InvalidProtocolBufferNanoException
         * rather than a partly filled object.
         */
        public static RabbitInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (RabbitInfo) MessageNano.mergeFrom(new RabbitInfo(), data);
        }

        public RabbitInfo clear() {
            this.bitField0_ = 0;
            this.mCatchUpTimer_ = 0.0f;
            this.mCatchUpDistance_ = 0.0f;
            this.unknownFieldData = null;
            // -1 marks the cached size as stale so the next size query recomputes it instead of
            // reusing a length from before clear().
            this.cachedSize = -1;
            return this;
        }

        public RabbitInfo clearMCatchUpDistance() {
            this.mCatchUpDistance_ = 0.0f;
            // Masking with -3 (all bits except 0x2) drops only the presence bit of field 2, so
            // writeTo stops emitting it while field 1 keeps its state.
            this.bitField0_ &= -3;
            return this;
        }

        public RabbitInfo clearMCatchUpTimer() {
            this.mCatchUpTimer_ = 0.0f;
            // -2 is every bit except 0x1, the presence bit for the timer field.
            this.bitField0_ &= -2;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(1, this.mCatchUpTimer_);
            }
            // Must count exactly the fields writeTo emits, gated on the same presence bits; a
            // mismatch makes the declared length disagree with the bytes written.
            return (this.bitField0_ & 2) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeFloatSize(2, this.mCatchUpDistance_) : computeSerializedSize;
        }

        public float getMCatchUpDistance() {
            return this.mCatchUpDistance_;
        }

        public float getMCatchUpTimer() {
            return this.mCatchUpTimer_;
        }

        public boolean hasMCatchUpDistance() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasMCatchUpTimer() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Reads fields into this instance without clearing it first, so values from earlier calls
         * stay unless the input repeats that field, in which case the last one read wins.
         */
        public RabbitInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                // A tag of 0 means the input is exhausted; this is the normal exit.
                if (readTag == 0) {
                    return this;
                }
                // Tag 13 is field 1 with wire type 5 (1 << 3 | 5), a fixed 32-bit float; a float
                // sent under a different wire type does not match and falls through to the
                // unknown-field branch.
                if (readTag == 13) {
                    this.mCatchUpTimer_ = codedInputByteBufferNano.readFloat();
                    this.bitField0_ |= 1;
                } else if (readTag == 21) {
                    this.mCatchUpDistance_ = codedInputByteBufferNano.readFloat();
                    this.bitField0_ |= 2;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public RabbitInfo setMCatchUpDistance(float value) {
            this.mCatchUpDistance_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public RabbitInfo setMCatchUpTimer(float value) {
            this.mCatchUpTimer_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeFloat(1, this.mCatchUpTimer_);
            }
            if ((this.bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeFloat(2, this.mCatchUpDistance_);
            }
            // Extension and unknown fields are written after the known ones, so field order on the
            // wire stays known fields first, ascending by number.
            super.writeTo(codedOutputByteBufferNano);
        }
    }

    /**
     * Message with seven optional fields; presence bits run 1, 2, 4 ... 64 in field-number order 1
     * to 7.
     */
    final class RiddingInfo extends ExtendableMessageNano<RiddingInfo> {
        private static volatile RiddingInfo[] _emptyArray;
        private int bitField0_;
        private float mDistance3DAscend_;
        private float mDistance3DDescend_;
        private float mDistance3DFlat_;
        private float mSpeed3D_;
        private int mTimeAscend_;
        private int mTimeDescend_;
        private int mTimeFlat_;

        public RiddingInfo() {
            clear();
        }

        public static RiddingInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RiddingInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static RiddingInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new RiddingInfo().mergeFrom(codedInputByteBufferNano);
        }

        public static RiddingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (RiddingInfo) MessageNano.mergeFrom(new RiddingInfo(), data);
        }

        public RiddingInfo clear() {
            this.bitField0_ = 0;
            this.mDistance3DAscend_ = 0.0f;
            this.mSpeed3D_ = 0.0f;
            this.mTimeAscend_ = 0;
            this.mDistance3DDescend_ = 0.0f;
            this.mTimeDescend_ = 0;
            this.mDistance3DFlat_ = 0.0f;
            this.mTimeFlat_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public RiddingInfo clearMDistance3DAscend() {
            this.mDistance3DAscend_ = 0.0f;
            // Each clear mask is the complement of that field's presence bit: -2 = ~1, -3 = ~2, -5
            // = ~4, -9 = ~8, -17 = ~16, -33 = ~32, -65 = ~64.
            this.bitField0_ &= -2;
            return this;
        }

        public RiddingInfo clearMDistance3DDescend() {
            this.mDistance3DDescend_ = 0.0f;
            this.bitField0_ &= -9;
            return this;
        }

        public RiddingInfo clearMDistance3DFlat() {
            this.mDistance3DFlat_ = 0.0f;
            this.bitField0_ &= -33;
            return this;
        }

        public RiddingInfo clearMSpeed3D() {
            this.mSpeed3D_ = 0.0f;
            this.bitField0_ &= -3;
            return this;
        }

        public RiddingInfo clearMTimeAscend() {
            this.mTimeAscend_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        public RiddingInfo clearMTimeDescend() {
            this.mTimeDescend_ = 0;
            this.bitField0_ &= -17;
            return this;
        }

        public RiddingInfo clearMTimeFlat() {
            this.mTimeFlat_ = 0;
            this.bitField0_ &= -65;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(1, this.mDistance3DAscend_);
            }
            if ((this.bitField0_ & 2) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(2, this.mSpeed3D_);
            }
            if ((this.bitField0_ & 4) != 0) {
                // UInt32 size is the varint length of the value taken as unsigned, so a negative
                // int costs the full five bytes rather than ten.
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(3, this.mTimeAscend_);
            }
            if ((this.bitField0_ & 8) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(4, this.mDistance3DDescend_);
            }
            if ((this.bitField0_ & 16) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(5, this.mTimeDescend_);
            }
            if ((this.bitField0_ & 32) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(6, this.mDistance3DFlat_);
            }
            return (this.bitField0_ & 64) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(7, this.mTimeFlat_) : computeSerializedSize;
        }

        public float getMDistance3DAscend() {
            return this.mDistance3DAscend_;
        }

        public float getMDistance3DDescend() {
            return this.mDistance3DDescend_;
        }

        public float getMDistance3DFlat() {
            return this.mDistance3DFlat_;
        }

        public float getMSpeed3D() {
            return this.mSpeed3D_;
        }

        public int getMTimeAscend() {
            return this.mTimeAscend_;
        }

        public int getMTimeDescend() {
            return this.mTimeDescend_;
        }

        public int getMTimeFlat() {
            return this.mTimeFlat_;
        }

        public boolean hasMDistance3DAscend() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasMDistance3DDescend() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasMDistance3DFlat() {
            return (this.bitField0_ & 32) != 0;
        }

        public boolean hasMSpeed3D() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasMTimeAscend() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasMTimeDescend() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasMTimeFlat() {
            return (this.bitField0_ & 64) != 0;
        }

        public RiddingInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tags are (field << 3) | wire type: 13, 21, 37, 53 are fields 1, 2, 4, 6 as
                // fixed32 floats (type 5), and 24, 40, 56 are fields 3, 5, 7 as varints (type 0).
                if (readTag == 13) {
                    this.mDistance3DAscend_ = codedInputByteBufferNano.readFloat();
                    this.bitField0_ |= 1;
                } else if (readTag == 21) {
                    this.mSpeed3D_ = codedInputByteBufferNano.readFloat();
                    this.bitField0_ |= 2;
                } else if (readTag == 24) {
                    // readUInt32 returns the raw 32 bits in a Java int, so values of 2^31 and
                    // above read back as negative numbers.
                    this.mTimeAscend_ = codedInputByteBufferNano.readUInt32();
                    this.bitField0_ |= 4;
                } else if (readTag == 37) {
                    this.mDistance3DDescend_ = codedInputByteBufferNano.readFloat();
                    this.bitField0_ |= 8;
                } else if (readTag == 40) {
                    this.mTimeDescend_ = codedInputByteBufferNano.readUInt32();
                    this.bitField0_ |= 16;
                } else if (readTag == 53) {
                    this.mDistance3DFlat_ = codedInputByteBufferNano.readFloat();
                    this.bitField0_ |= 32;
                } else if (readTag == 56) {
                    this.mTimeFlat_ = codedInputByteBufferNano.readUInt32();
                    this.bitField0_ |= 64;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public RiddingInfo setMDistance3DAscend(float value) {
            this.mDistance3DAscend_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public RiddingInfo setMDistance3DDescend(float value) {
            this.mDistance3DDescend_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public RiddingInfo setMDistance3DFlat(float value) {
            this.mDistance3DFlat_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        public RiddingInfo setMSpeed3D(float value) {
            this.mSpeed3D_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        /**
         * Values are written as unsigned 32-bit, so a negative argument goes out as its
         * two's-complement bit pattern and reads back as the same int.
         */
        public RiddingInfo setMTimeAscend(int value) {
            this.mTimeAscend_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public RiddingInfo setMTimeDescend(int value) {
            this.mTimeDescend_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public RiddingInfo setMTimeFlat(int value) {
            this.mTimeFlat_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeFloat(1, this.mDistance3DAscend_);
            }
            if ((this.bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeFloat(2, this.mSpeed3D_);
            }
            if ((this.bitField0_ & 4) != 0) {
                codedOutputByteBufferNano.writeUInt32(3, this.mTimeAscend_);
            }
            if ((this.bitField0_ & 8) != 0) {
                codedOutputByteBufferNano.writeFloat(4, this.mDistance3DDescend_);
            }
            if ((this.bitField0_ & 16) != 0) {
                codedOutputByteBufferNano.writeUInt32(5, this.mTimeDescend_);
            }
            if ((this.bitField0_ & 32) != 0) {
                codedOutputByteBufferNano.writeFloat(6, this.mDistance3DFlat_);
            }
            if ((this.bitField0_ & 64) != 0) {
                codedOutputByteBufferNano.writeUInt32(7, this.mTimeFlat_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
    }

    /**
     * Three optional unsigned version numbers, with presence bits 1, 2 and 4 for fields 1 to 3.
     */
    final class SenorAlgoSetting extends ExtendableMessageNano<SenorAlgoSetting> {
        private static volatile SenorAlgoSetting[] _emptyArray;
        private int bitField0_;
        private int mMainVersion_;
        private int mMinorVersion_;
        private int mReleaseVersion_;

        public SenorAlgoSetting() {
            clear();
        }

        public static SenorAlgoSetting[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SenorAlgoSetting[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static SenorAlgoSetting parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new SenorAlgoSetting().mergeFrom(codedInputByteBufferNano);
        }

        public static SenorAlgoSetting parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (SenorAlgoSetting) MessageNano.mergeFrom(new SenorAlgoSetting(), data);
        }

        public SenorAlgoSetting clear() {
            this.bitField0_ = 0;
            this.mMainVersion_ = 0;
            this.mMinorVersion_ = 0;
            this.mReleaseVersion_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public SenorAlgoSetting clearMMainVersion() {
            this.mMainVersion_ = 0;
            this.bitField0_ &= -2;
            return this;
        }

        public SenorAlgoSetting clearMMinorVersion() {
            this.mMinorVersion_ = 0;
            this.bitField0_ &= -3;
            return this;
        }

        public SenorAlgoSetting clearMReleaseVersion() {
            this.mReleaseVersion_ = 0;
            this.bitField0_ &= -5;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.mMainVersion_);
            }
            if ((this.bitField0_ & 2) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.mMinorVersion_);
            }
            // Each field present adds one tag byte plus its varint length; with all three set to 1
            // the total is 6 bytes plus any unknown-field data.
            return (this.bitField0_ & 4) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeUInt32Size(3, this.mReleaseVersion_) : computeSerializedSize;
        }

        public int getMMainVersion() {
            return this.mMainVersion_;
        }

        public int getMMinorVersion() {
            return this.mMinorVersion_;
        }

        public int getMReleaseVersion() {
            return this.mReleaseVersion_;
        }

        public boolean hasMMainVersion() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasMMinorVersion() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasMReleaseVersion() {
            return (this.bitField0_ & 4) != 0;
        }

        public SenorAlgoSetting mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type (field << 3 | 0).
                if (readTag == 8) {
                    this.mMainVersion_ = codedInputByteBufferNano.readUInt32();
                    this.bitField0_ |= 1;
                } else if (readTag == 16) {
                    this.mMinorVersion_ = codedInputByteBufferNano.readUInt32();
                    this.bitField0_ |= 2;
                } else if (readTag == 24) {
                    this.mReleaseVersion_ = codedInputByteBufferNano.readUInt32();
                    this.bitField0_ |= 4;
                } else if (!storeUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            }
        }

        public SenorAlgoSetting setMMainVersion(int value) {
            this.mMainVersion_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public SenorAlgoSetting setMMinorVersion(int value) {
            this.mMinorVersion_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public SenorAlgoSetting setMReleaseVersion(int value) {
            this.mReleaseVersion_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeUInt32(1, this.mMainVersion_);
            }
            if ((this.bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeUInt32(2, this.mMinorVersion_);
            }
            if ((this.bitField0_ & 4) != 0) {
                codedOutputByteBufferNano.writeUInt32(3, this.mReleaseVersion_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
    }

    /**
     * GPS and sport status values are distinct single bits, so they can be tested or combined with
     * bitwise masks; the sex, skin and sport type values are plain sequential codes and cannot.
     */
    public static final int GPS_NEEDED_AND_VALID = 2;
    public static final int GPS_NEEDED_BUT_AGPS = 8;
    public static final int GPS_NEEDED_BUT_BREAK = 16;
    public static final int GPS_NEEDED_BUT_INVALID = 4;
    public static final int GPS_NOT_NEEDED = 1;
    public static final int STATUS_SPORT_AUTO_PAUSED = 16;
    public static final int STATUS_SPORT_MANUAL_STOPPED = 8;
    public static final int STATUS_SPORT_NEW_STARTED = 2;
    public static final int STATUS_SPORT_NOT_LAUNCHED = 1;
    public static final int STATUS_SPORT_RESUMED = 4;
    public static final int TYPE_SEX_FEMALE = 0;
    public static final int TYPE_SEX_MALE = 1;
    public static final int TYPE_SEX_NA = 2;
    public static final int TYPE_SKIN_BLACK = 3;
    public static final int TYPE_SKIN_BROWN = 2;
    public static final int TYPE_SKIN_WHITE = 1;
    public static final int TYPE_SKIN_YELLOW = 0;
    public static final int TYPE_SPORT_CALORIES_RUN = 3;
    public static final int TYPE_SPORT_CROSS_COUNTRY_RUN = 7;
    public static final int TYPE_SPORT_DISTANCE_RUN = 2;
    public static final int TYPE_SPORT_ELLIPTICAL_MACHINE = 12;
    public static final int TYPE_SPORT_EXERCISE = 16;
    public static final int TYPE_SPORT_GOLF_RANGE = 20;
    public static final int TYPE_SPORT_GOLF_ROUND = 19;
    public static final int TYPE_SPORT_INDOOR_RIDING = 10;
    public static final int TYPE_SPORT_INDOOR_RUN = 8;
    public static final int TYPE_SPORT_INTERMITTENT = 5;
    public static final int TYPE_SPORT_MOUNTAINEER = 13;
    public static final int TYPE_SPORT_NORMAL = 0;
    public static final int TYPE_SPORT_OPEN_WATER_SWIM = 15;
    public static final int TYPE_SPORT_OUTDOOR_RUN = 1;
    public static final int TYPE_SPORT_POOL_SWIM = 14;
    public static final int TYPE_SPORT_SKIING = 11;
    public static final int TYPE_SPORT_SKIP_ROPE = 21;
    public static final int TYPE_SPORT_SOCCER = 18;
    public static final int TYPE_SPORT_TENNIS = 17;
    public static final int TYPE_SPORT_TIME_RUN = 4;
    public static final int TYPE_SPORT_VIGOROUS = 6;
    public static final int TYPE_SPORT__RIDING = 9;
}
