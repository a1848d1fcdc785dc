/*
 * Defines the protocol-buffer nano message types for a watch sensor hub's sport configuration and
 * sport statistics, plus the integer codes for sport types, sport states, GPS states, sex and skin
 * that those messages carry. Each message keeps every scalar in a private field and records
 * whether it is present in one or more bitField ints. A setter stores the value and sets the
 * field's bit, a clear method restores the default and drops the bit, and has reports the bit.
 * writeTo and computeSerializedSize both visit only present fields and must stay in step, while
 * mergeFrom reads tags until the input ends and passes unrecognised tags to storeUnknownField.
 * SportStatistics ties the rest together by nesting the other messages as length-delimited
 * sub-messages.
 */
package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a namespace: member classes of an interface are implicitly public and static, so
 * even the classes declared without public are reachable from outside, and the int constants at
 * the end are implicitly public static final.
 */
public interface SensorHubProtos {
    /**
     * Two optional floats: mCatchUpTimer_ is wire field 1 and mCatchUpDistance_ is field 2.
     * SportStatistics embeds this message as its field 42. Presence bit 1 belongs to field 1 and
     * bit 2 to field 2, so the bit for field n is 1 << (n - 1).
     */
    final class RabbitInfo extends ExtendableMessageNano<RabbitInfo> {
        /**
         * Zero-length array handed out by emptyArray; volatile, so a thread that sees it non-null
         * also sees the finished array.
         */
        private static volatile RabbitInfo[] _emptyArray;
        /**
         * Presence mask: a field is written, sized and reported by has only while its bit is set,
         * whatever its value.
         */
        private int bitField0_;
        private float mCatchUpDistance_;
        private float mCatchUpTimer_;

        /**
         * Calls clear so a fresh instance starts with no fields present, no unknown fields and
         * cachedSize at -1.
         */
        public RabbitInfo() {
            clear();
        }

        /**
         * Double-checked locking on the library's shared LAZY_INIT_LOCK: the first, unlocked check
         * keeps later calls cheap, and the second check inside the lock stops two racing threads
         * from each creating an array. Sharing one instance is harmless because a zero-length
         * array cannot be changed.
         */
        public static RabbitInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RabbitInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Builds an empty message and merges the stream into it, stopping at end of input or at a
         * tag storeUnknownField declines.
         */
        public static RabbitInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new RabbitInfo().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * MessageNano.mergeFrom wraps the whole array in a reader and runs mergeFrom on the new
         * instance; malformed bytes surface as InvalidProtocolBufferNanoException. The cast only
         * narrows the declared return type.
         */
        public static RabbitInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (RabbitInfo) MessageNano.mergeFrom(new RabbitInfo(), data);
        }

        /**
         * Returns every value to its default and the mask to zero, drops any unknown fields kept
         * from an earlier parse, and sets cachedSize to -1 so the next size request recomputes it.
         * Returns this so calls can be chained.
         */
        public RabbitInfo clear() {
            this.bitField0_ = 0;
            this.mCatchUpTimer_ = 0.0f;
            this.mCatchUpDistance_ = 0.0f;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public RabbitInfo clearMCatchUpDistance() {
            this.mCatchUpDistance_ = 0.0f;
            // -3 is ~2 in two's complement, so only the mCatchUpDistance_ bit is cleared and the
            // field 1 bit survives.
            this.bitField0_ &= -3;
            return this;
        }

        public RabbitInfo clearMCatchUpTimer() {
            this.mCatchUpTimer_ = 0.0f;
            // -2 is ~1: clears only the mCatchUpTimer_ bit.
            this.bitField0_ &= -2;
            return this;
        }

        /**
         * Starts from the superclass size, which covers stored unknown fields, and adds each
         * present field. A float costs a one-byte tag plus four fixed bytes, so with both fields
         * set and no unknown data the result is 5 + 5 = 10. The figure must match what writeTo
         * emits, since an enclosing message writes it as this message's length prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeFloatSize(1, this.mCatchUpTimer_);
            }
            // The last field is folded into the return expression: its five bytes are added only
            // when bit 2 is set.
            return (this.bitField0_ & 2) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeFloatSize(2, this.mCatchUpDistance_) : computeSerializedSize;
        }

        public float getMCatchUpDistance() {
            return this.mCatchUpDistance_;
        }

        public float getMCatchUpTimer() {
            return this.mCatchUpTimer_;
        }

        /**
         * Presence comes from the mask, not from the value: a distance explicitly set to 0.0f
         * still reports true and is still serialized.
         */
        public boolean hasMCatchUpDistance() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasMCatchUpTimer() {
            return (this.bitField0_ & 1) != 0;
        }

        /**
         * Tags arrive as the field number shifted left by three with the wire type in the low
         * three bits. readTag yields 0 when the input, or the current pushed limit, is exhausted.
         * If a field number appears twice, the later value overwrites the earlier one.
         */
        public RabbitInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // 13 is (1 << 3) | 5: field 1 with wire type 5, a fixed 32-bit value read as a
                // float.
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

        /**
         * Stores the value unchecked and sets bit 2 so writeTo sends it even when it is 0.0f.
         */
        public RabbitInfo setMCatchUpDistance(float value) {
            this.mCatchUpDistance_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        /**
         * Sets bit 1 along with the value; clearMCatchUpTimer is the only way to withdraw it short
         * of clear.
         */
        public RabbitInfo setMCatchUpTimer(float value) {
            this.mCatchUpTimer_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        /**
         * Writes present fields in field-number order, then the superclass appends any stored
         * unknown fields after them.
         */
        public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                codedOutputByteBufferNano.writeFloat(1, this.mCatchUpTimer_);
            }
            if ((this.bitField0_ & 2) != 0) {
                codedOutputByteBufferNano.writeFloat(2, this.mCatchUpDistance_);
            }
            super.writeTo(codedOutputByteBufferNano);
        }
    }


    /**
     * Seven optional values: float distances at fields 1, 4 and 6, a float speed at field 2, and
     * uint32 times at fields 3, 5 and 7. SportStatistics embeds it as field 31. Field n owns
     * presence bit 1 << (n - 1), so field 7 (mTimeFlat_) uses 64.
     */
    final class RiddingInfo extends ExtendableMessageNano<RiddingInfo> {
        private static volatile RiddingInfo[] _emptyArray;
        /**
         * Presence mask covering bits 1 through 64, one per wire field.
         */
        private int bitField0_;
        private float mDistance3DAscend_;
        private float mDistance3DDescend_;
        private float mDistance3DFlat_;
        private float mSpeed3D_;
        /**
         * The three time fields are Java ints but travel as uint32, so a wire value above
         * Integer.MAX_VALUE reads back as a negative int.
         */
        private int mTimeAscend_;
        private int mTimeDescend_;
        private int mTimeFlat_;

        /**
         * Delegates to clear so every field starts absent.
         */
        public RiddingInfo() {
            clear();
        }

        /**
         * Same lazy double-checked pattern as the other messages, guarded by the library-wide
         * lock.
         */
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

        /**
         * Fresh instance merged from the stream; returns whatever was read before end of input or
         * a declined tag.
         */
        public static RiddingInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new RiddingInfo().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * Reads the whole byte array; a parse error is reported as
         * InvalidProtocolBufferNanoException rather than a general IOException.
         */
        public static RiddingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (RiddingInfo) MessageNano.mergeFrom(new RiddingInfo(), data);
        }

        /**
         * Zeroes all seven values and the mask, forgets unknown fields and invalidates the cached
         * size.
         */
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
            // -2 is ~1: drops only field 1's bit (mDistance3DAscend_).
            this.bitField0_ &= -2;
            return this;
        }

        public RiddingInfo clearMDistance3DDescend() {
            this.mDistance3DDescend_ = 0.0f;
            // -9 is ~8: drops field 4's bit (mDistance3DDescend_).
            this.bitField0_ &= -9;
            return this;
        }

        public RiddingInfo clearMDistance3DFlat() {
            this.mDistance3DFlat_ = 0.0f;
            // -33 is ~32: drops field 6's bit (mDistance3DFlat_).
            this.bitField0_ &= -33;
            return this;
        }

        public RiddingInfo clearMSpeed3D() {
            this.mSpeed3D_ = 0.0f;
            // -3 is ~2: drops field 2's bit (mSpeed3D_).
            this.bitField0_ &= -3;
            return this;
        }

        public RiddingInfo clearMTimeAscend() {
            this.mTimeAscend_ = 0;
            // -5 is ~4: drops field 3's bit (mTimeAscend_).
            this.bitField0_ &= -5;
            return this;
        }

        public RiddingInfo clearMTimeDescend() {
            this.mTimeDescend_ = 0;
            // -17 is ~16: drops field 5's bit (mTimeDescend_).
            this.bitField0_ &= -17;
            return this;
        }

        public RiddingInfo clearMTimeFlat() {
            this.mTimeFlat_ = 0;
            // -65 is ~64: drops field 7's bit (mTimeFlat_).
            this.bitField0_ &= -65;
            return this;
        }

        /**
         * Each float adds 5 bytes; each uint32 adds one tag byte plus a varint of 1 to 5 bytes,
         * seven value bits per byte. For example mTimeAscend_ = 300 needs two varint bytes, so it
         * adds 1 + 2 = 3. With all seven fields set and times of 300, the total is 4 × 5 + 3 × 3 =
         * 29 bytes plus unknown fields.
         */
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
            // Field 7 is added in the return itself when bit 64 is set.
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

        /**
         * True once the field was set or parsed, even if its value is 0.0f.
         */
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

        /**
         * Dispatches on the raw tag value; varint fields have tags 8n and float fields 8n + 5.
         */
        public RiddingInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // 13 = (1 << 3) | 5: field 1, a float.
                if (readTag == 13) {
                    this.mDistance3DAscend_ = codedInputByteBufferNano.readFloat();
                    this.bitField0_ |= 1;
                } else if (readTag == 21) {
                    this.mSpeed3D_ = codedInputByteBufferNano.readFloat();
                    this.bitField0_ |= 2;
                } else if (readTag == 24) {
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

        /**
         * Marks field 1 present with bit 1; no range or sign check is applied to any setter here.
         */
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
         * Any int is accepted, including negatives, which are written as five-byte unsigned
         * varints.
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

        /**
         * Writes fields 1 to 7 in order, each only if its bit is set, then the superclass appends
         * unknown fields.
         */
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
     * Three uint32 version components at wire fields 1, 2 and 3, with presence bits 1, 2 and 4
     * respectively.
     */
    final class SenorAlgoSetting extends ExtendableMessageNano<SenorAlgoSetting> {
        private static volatile SenorAlgoSetting[] _emptyArray;
        /**
         * Presence mask; a version set to 0 is still written because presence, not value, decides.
         */
        private int bitField0_;
        private int mMainVersion_;
        private int mMinorVersion_;
        private int mReleaseVersion_;

        /**
         * Runs clear so all three versions start absent.
         */
        public SenorAlgoSetting() {
            clear();
        }

        /**
         * Lazily creates one shared zero-length array under the library's global lock.
         */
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

        /**
         * Merges the stream into a fresh instance and returns it.
         */
        public static SenorAlgoSetting parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new SenorAlgoSetting().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * Parses a complete byte array; malformed input raises InvalidProtocolBufferNanoException.
         */
        public static SenorAlgoSetting parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (SenorAlgoSetting) MessageNano.mergeFrom(new SenorAlgoSetting(), data);
        }

        /**
         * Resets the three versions to 0, clears the mask, drops unknown fields and marks the size
         * as not yet computed.
         */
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
            // -2 is ~1: clears the main version's bit only.
            this.bitField0_ &= -2;
            return this;
        }

        public SenorAlgoSetting clearMMinorVersion() {
            this.mMinorVersion_ = 0;
            // -3 is ~2: clears the minor version's bit only.
            this.bitField0_ &= -3;
            return this;
        }

        public SenorAlgoSetting clearMReleaseVersion() {
            this.mReleaseVersion_ = 0;
            // -5 is ~4: clears the release version's bit only.
            this.bitField0_ &= -5;
            return this;
        }

        /**
         * Each present version costs one tag byte plus its varint: versions 1, 2 and 30 give 2 + 2
         * + 2 = 6 bytes, while a value of 128 or more needs a second varint byte.
         */
        @Override
        protected int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(1, this.mMainVersion_);
            }
            if ((this.bitField0_ & 2) != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeUInt32Size(2, this.mMinorVersion_);
            }
            // The release version's size is added in the return when bit 4 is set.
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

        /**
         * Reads the presence bit, so a main version parsed as 0 still reports true.
         */
        public boolean hasMMainVersion() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasMMinorVersion() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasMReleaseVersion() {
            return (this.bitField0_ & 4) != 0;
        }

        /**
         * All three fields are varints (wire type 0), so each tag is just the field number times
         * eight.
         */
        public SenorAlgoSetting mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int readTag = codedInputByteBufferNano.readTag();
                if (readTag == 0) {
                    return this;
                }
                // 8 = 1 << 3: main version.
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

        /**
         * Accepts any int without checking it and marks field 1 present.
         */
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

        /**
         * Emits the present versions in field order, then any stored unknown fields.
         */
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
     * Seven optional values: uint32 fields 1 (mCurGroupNum_), 2 (mCount_) and 6 (mGroupCount_),
     * and float fields 3, 4, 5 and 7 for the speeds and group timer. SportStatistics embeds it as
     * field 43. Field n uses presence bit 1 << (n - 1).
     */
    public static final class SkipRopeInfo extends
            ExtendableMessageNano<SkipRopeInfo> {

        private static volatile SkipRopeInfo[] _emptyArray;
        /**
         * Presence mask with bits 1 to 64 in field order.
         */
        private int bitField0_;
        private float mAvgSpeed_;
        private int mCount_;
        private int mCurGroupNum_;
        private int mGroupCount_;
        private float mGroupTimer_;
        private float mMaxSpeed_;
        private float mRtSpeed_;

        /**
         * Delegates to clear so no field starts present.
         */
        public SkipRopeInfo() {
            clear();
        }

        /**
         * Shares one zero-length array, created on first call under the library-wide lock.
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
         * Parses a full byte array into a new instance; malformed data raises
         * InvalidProtocolBufferNanoException.
         */
        public static SkipRopeInfo parseFrom(byte[] beDecoded) throws InvalidProtocolBufferNanoException {
            return (SkipRopeInfo) MessageNano.mergeFrom(new SkipRopeInfo(), beDecoded);
        }

        /**
         * Merges the stream into a new instance until its end or a declined tag.
         */
        public static SkipRopeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SkipRopeInfo().mergeFrom(input);
        }

        /**
         * Zeroes the values and the mask, discards unknown fields, and invalidates the cached
         * size.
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
            // -9 is ~8: clears field 4's bit (mAvgSpeed_).
            this.bitField0_ &= -9;
            return this;
        }

        public SkipRopeInfo clearMCount() {
            this.mCount_ = 0;
            // -3 is ~2: clears field 2's bit (mCount_).
            this.bitField0_ &= -3;
            return this;
        }

        public SkipRopeInfo clearMCurGroupNum() {
            this.mCurGroupNum_ = 0;
            // -2 is ~1: clears field 1's bit (mCurGroupNum_).
            this.bitField0_ &= -2;
            return this;
        }

        public SkipRopeInfo clearMGroupCount() {
            this.mGroupCount_ = 0;
            // -33 is ~32: clears field 6's bit (mGroupCount_).
            this.bitField0_ &= -33;
            return this;
        }

        public SkipRopeInfo clearMGroupTimer() {
            this.mGroupTimer_ = 0.0f;
            // -65 is ~64: clears field 7's bit (mGroupTimer_).
            this.bitField0_ &= -65;
            return this;
        }

        public SkipRopeInfo clearMMaxSpeed() {
            this.mMaxSpeed_ = 0.0f;
            // -17 is ~16: clears field 5's bit (mMaxSpeed_).
            this.bitField0_ &= -17;
            return this;
        }

        public SkipRopeInfo clearMRtSpeed() {
            this.mRtSpeed_ = 0.0f;
            // -5 is ~4: clears field 3's bit (mRtSpeed_).
            this.bitField0_ &= -5;
            return this;
        }

        /**
         * Returns the stored value whether or not it is present; 0 after clear.
         */
        public int getMCurGroupNum() {
            return this.mCurGroupNum_;
        }

        public boolean hasMCurGroupNum() {
            return (this.bitField0_ & 1) != 0;
        }

        public SkipRopeInfo setMCurGroupNum(int value) {
            this.mCurGroupNum_ = value;
            // Same effect as |= 1: marks field 1 present.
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

        /**
         * Marks field 3 present with bit 4, so the float is written even when it is 0.0f.
         */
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
         * Sums present fields on top of the unknown-field size. With all seven set and every
         * uint32 below 128, the total is 3 × 2 + 4 × 5 = 26 bytes. The last field returns directly
         * instead of adding.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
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
            if ((this.bitField0_ & 64) != 0) {
                return size + CodedOutputByteBufferNano.computeFloatSize(7, this.mGroupTimer_);
            }
            return size;
        }

        /**
         * Uses a switch on the tag; each handled case breaks back to the loop to read the next
         * tag.
         */
        public SkipRopeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = 1 << 3: current group number as a varint.
                    case 8:
                        this.mCurGroupNum_ = input.readUInt32();
                        this.bitField0_ |= 1;
                        break;
                    // 16 = 2 << 3: count as a varint.
                    case 16:
                        this.mCount_ = input.readUInt32();
                        this.bitField0_ |= 2;
                        break;
                    // 29 = (3 << 3) | 5: mRtSpeed_ as a fixed 32-bit float.
                    case 29:
                        this.mRtSpeed_ = input.readFloat();
                        this.bitField0_ |= 4;
                        break;
                    // 37 = (4 << 3) | 5: mAvgSpeed_.
                    case 37:
                        this.mAvgSpeed_ = input.readFloat();
                        this.bitField0_ |= 8;
                        break;
                    // 45 = (5 << 3) | 5: mMaxSpeed_.
                    case 45:
                        this.mMaxSpeed_ = input.readFloat();
                        this.bitField0_ |= 16;
                        break;
                    // 48 = 6 << 3: group count as a varint.
                    case 48:
                        this.mGroupCount_ = input.readUInt32();
                        this.bitField0_ |= 32;
                        break;
                    // 61 = (7 << 3) | 5: group timer as a float.
                    case 61:
                        this.mGroupTimer_ = input.readFloat();
                        this.bitField0_ |= 64;
                        break;
                    default:
                        // A stored unknown field breaks back into the loop; a declined tag returns
                        // instead and parsing stops.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Writes present fields 1 to 7 in order, then stored unknown fields through the
         * superclass.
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


    /**
     * Seven accumulated totals: floats at fields 1, 2, 4, 5, 6 and 7 (timer, distance, the two
     * calorie figures, ascend and descend metres) and a uint32 step count at field 3.
     * SportStatistics embeds it in many slots: fields 9, 10, 11, 13, 14, 16, 17, 19, 22, 25 and
     * 29. Field n uses presence bit 1 << (n - 1).
     */
    public static final class SportAcmInfo extends
            ExtendableMessageNano<SportAcmInfo> {

        private static volatile SportAcmInfo[] _emptyArray;
        /**
         * Presence mask with one bit per wire field, 1 to 64.
         */
        private int bitField0_;
        private float mAscendMeter_;
        private float mBasicCalories_;
        private float mDescendMeter_;
        private float mDistance_;
        private float mSportCalories_;
        /**
         * Step count travels as uint32; a wire value above Integer.MAX_VALUE would read back
         * negative.
         */
        private int mStep_;
        private float mTimer_;

        /**
         * Runs clear so every total starts absent.
         */
        public SportAcmInfo() {
            clear();
        }

        /**
         * Hands out one shared zero-length array, created lazily under the library lock.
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

        /**
         * Parses a full byte array; bad data raises InvalidProtocolBufferNanoException.
         */
        public static SportAcmInfo parseFrom(byte[] beDecoded) throws InvalidProtocolBufferNanoException {
            return (SportAcmInfo) MessageNano.mergeFrom(new SportAcmInfo(), beDecoded);
        }

        /**
         * Merges the stream into a new instance until end of input or a declined tag.
         */
        public static SportAcmInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SportAcmInfo().mergeFrom(input);
        }

        /**
         * Zeroes all totals and the mask, forgets unknown fields, and marks the size for
         * recomputation.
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
            // -33 is ~32: clears field 6's bit (mAscendMeter_).
            this.bitField0_ &= -33;
            return this;
        }

        public SportAcmInfo clearMBasicCalories() {
            this.mBasicCalories_ = 0.0f;
            // -17 is ~16: clears field 5's bit (mBasicCalories_).
            this.bitField0_ &= -17;
            return this;
        }

        public SportAcmInfo clearMDescendMeter() {
            this.mDescendMeter_ = 0.0f;
            // -65 is ~64: clears field 7's bit (mDescendMeter_).
            this.bitField0_ &= -65;
            return this;
        }

        public SportAcmInfo clearMDistance() {
            this.mDistance_ = 0.0f;
            // -3 is ~2: clears field 2's bit (mDistance_).
            this.bitField0_ &= -3;
            return this;
        }

        public SportAcmInfo clearMSportCalories() {
            this.mSportCalories_ = 0.0f;
            // -9 is ~8: clears field 4's bit (mSportCalories_).
            this.bitField0_ &= -9;
            return this;
        }

        public SportAcmInfo clearMStep() {
            this.mStep_ = 0;
            // -5 is ~4: clears field 3's bit (mStep_).
            this.bitField0_ &= -5;
            return this;
        }

        public SportAcmInfo clearMTimer() {
            this.mTimer_ = 0.0f;
            // -2 is ~1: clears field 1's bit (mTimer_).
            this.bitField0_ &= -2;
            return this;
        }

        public float getMTimer() {
            return this.mTimer_;
        }

        /**
         * Stores the value and sets bit 1; later merges into the same instance overwrite it.
         */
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

        /**
         * Marks field 3 present with bit 4; the value is written as an unsigned varint.
         */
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
         * Six present floats cost 5 bytes each; the step count costs a tag byte plus its varint,
         * so 10000 steps (under 16384) adds 1 + 2 = 3. All seven set in that way gives 30 + 3 = 33
         * bytes plus unknown fields.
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
         * Switch over the raw tag; handled cases break back to the loop for the next tag.
         */
        public SportAcmInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 13 = (1 << 3) | 5: timer as a float.
                    case 13:
                        this.mTimer_ = input.readFloat();
                        this.bitField0_ |= 1;
                        break;
                    // 21 = (2 << 3) | 5: distance as a float.
                    case 21:
                        this.mDistance_ = input.readFloat();
                        this.bitField0_ |= 2;
                        break;
                    // 24 = 3 << 3: step count as a varint.
                    case 24:
                        this.mStep_ = input.readUInt32();
                        this.bitField0_ |= 4;
                        break;
                    // 37 = (4 << 3) | 5: sport calories.
                    case 37:
                        this.mSportCalories_ = input.readFloat();
                        this.bitField0_ |= 8;
                        break;
                    // 45 = (5 << 3) | 5: basic calories.
                    case 45:
                        this.mBasicCalories_ = input.readFloat();
                        this.bitField0_ |= 16;
                        break;
                    // 53 = (6 << 3) | 5: ascend metres.
                    case 53:
                        this.mAscendMeter_ = input.readFloat();
                        this.bitField0_ |= 32;
                        break;
                    // 61 = (7 << 3) | 5: descend metres.
                    case 61:
                        this.mDescendMeter_ = input.readFloat();
                        this.bitField0_ |= 64;
                        break;
                    default:
                        // Stored unknown fields let the loop continue; a declined tag ends
                        // parsing.
                        if (storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }

        /**
         * Emits present totals in field order, then stored unknown fields.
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


    /**
     * Seven averages or extremes: floats at fields 1, 2, 3, 5 and 6 (speed, pace, cadence,
     * altitude, vertical speed) and uint32s at field 4 (heart rate) and field 7 (duration).
     * SportStatistics embeds it as fields 12, 15, 20, 23, 26, 27, 28, 30 and 36. Field n owns bit
     * 1 << (n - 1).
     */
    public static final class SportAvgInfo extends ExtendableMessageNano<SportAvgInfo> {
        private static volatile SportAvgInfo[] _emptyArray;
        /**
         * Presence mask, one bit per field from 1 to 64.
         */
        private int bitField0_;
        private float mAltitude_;
        private float mCadence_;
        private int mDuration_;
        private int mHeartRate_;
        private float mPace_;
        private float mSpeed_;
        private float mVerticalSpeed_;

        /**
         * Delegates to clear so all averages start absent.
         */
        public SportAvgInfo() {
            clear();
        }

        /**
         * Lazily builds the shared zero-length array under the library's lock.
         */
        public static SportAvgInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SportAvgInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Merges the stream into a new instance and returns it.
         */
        public static SportAvgInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SportAvgInfo().mergeFrom(input);
        }

        /**
         * Parses an entire byte array; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static SportAvgInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (SportAvgInfo) MessageNano.mergeFrom(new SportAvgInfo(), data);
        }

        /**
         * Zeroes all averages and the mask, drops unknown fields, and sets cachedSize to -1.
         */
        public SportAvgInfo clear() {
            this.bitField0_ = 0;
            this.mSpeed_ = 0.0f;
            this.mPace_ = 0.0f;
            this.mCadence_ = 0.0f;
            this.mHeartRate_ = 0;
            this.mAltitude_ = 0.0f;
            this.mVerticalSpeed_ = 0.0f;
            this.mDuration_ = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public SportAvgInfo clearMAltitude() {
            this.mAltitude_ = 0.0f;
            // -17 is ~16: clears field 5's bit (mAltitude_).
            this.bitField0_ &= -17;
            return this;
        }

        public SportAvgInfo clearMCadence() {
            this.mCadence_ = 0.0f;
            // -5 is ~4: clears field 3's bit (mCadence_).
            this.bitField0_ &= -5;
            return this;
        }

        public SportAvgInfo clearMDuration() {
            this.mDuration_ = 0;
            // -65 is ~64: clears field 7's bit (mDuration_).
            this.bitField0_ &= -65;
            return this;
        }

        public SportAvgInfo clearMHeartRate() {
            this.mHeartRate_ = 0;
            // -9 is ~8: clears field 4's bit (mHeartRate_).
            this.bitField0_ &= -9;
            return this;
        }

        public SportAvgInfo clearMPace() {
            this.mPace_ = 0.0f;
            // -3 is ~2: clears field 2's bit (mPace_).
            this.bitField0_ &= -3;
            return this;
        }

        public SportAvgInfo clearMSpeed() {
            this.mSpeed_ = 0.0f;
            // -2 is ~1: clears field 1's bit (mSpeed_).
            this.bitField0_ &= -2;
            return this;
        }

        public SportAvgInfo clearMVerticalSpeed() {
            this.mVerticalSpeed_ = 0.0f;
            // -33 is ~32: clears field 6's bit (mVerticalSpeed_).
            this.bitField0_ &= -33;
            return this;
        }

        /**
         * Floats cost 5 bytes each; a heart rate of 150 needs two varint bytes because it is at
         * least 128, so it adds 3. The duration at field 7 is added last and returned directly.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(1, this.mSpeed_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(2, this.mPace_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(3, this.mCadence_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.mHeartRate_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(5, this.mAltitude_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(6, this.mVerticalSpeed_);
            }
            if ((this.bitField0_ & 64) != 0) {
                return size + CodedOutputByteBufferNano.computeUInt32Size(7, this.mDuration_);
            }
            return size;
        }

        /**
         * Returns the stored value regardless of presence; check hasMAltitude to tell an absent
         * 0.0f from a real one.
         */
        public float getMAltitude() {
            return this.mAltitude_;
        }

        public float getMCadence() {
            return this.mCadence_;
        }

        public int getMDuration() {
            return this.mDuration_;
        }

        public int getMHeartRate() {
            return this.mHeartRate_;
        }

        public float getMPace() {
            return this.mPace_;
        }

        public float getMSpeed() {
            return this.mSpeed_;
        }

        public float getMVerticalSpeed() {
            return this.mVerticalSpeed_;
        }

        public boolean hasMAltitude() {
            return (this.bitField0_ & 16) != 0;
        }

        public boolean hasMCadence() {
            return (this.bitField0_ & 4) != 0;
        }

        public boolean hasMDuration() {
            return (this.bitField0_ & 64) != 0;
        }

        public boolean hasMHeartRate() {
            return (this.bitField0_ & 8) != 0;
        }

        public boolean hasMPace() {
            return (this.bitField0_ & 2) != 0;
        }

        public boolean hasMSpeed() {
            return (this.bitField0_ & 1) != 0;
        }

        public boolean hasMVerticalSpeed() {
            return (this.bitField0_ & 32) != 0;
        }

        /**
         * Handled cases use continue to go straight to the next tag; the default case's break also
         * only leaves the switch, so both paths read on until a return.
         */
        public SportAvgInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 13 = (1 << 3) | 5: speed as a float.
                    case 13:
                        this.mSpeed_ = input.readFloat();
                        this.bitField0_ |= 1;
                        continue;
                    // 21 = (2 << 3) | 5: pace as a float.
                    case 21:
                        this.mPace_ = input.readFloat();
                        this.bitField0_ |= 2;
                        continue;
                    // 29 = (3 << 3) | 5: cadence as a float.
                    case 29:
                        this.mCadence_ = input.readFloat();
                        this.bitField0_ |= 4;
                        continue;
                    // 32 = 4 << 3: heart rate as a varint.
                    case 32:
                        this.mHeartRate_ = input.readUInt32();
                        this.bitField0_ |= 8;
                        continue;
                    // 45 = (5 << 3) | 5: altitude.
                    case 45:
                        this.mAltitude_ = input.readFloat();
                        this.bitField0_ |= 16;
                        continue;
                    // 53 = (6 << 3) | 5: vertical speed.
                    case 53:
                        this.mVerticalSpeed_ = input.readFloat();
                        this.bitField0_ |= 32;
                        continue;
                    // 56 = 7 << 3: duration as a varint.
                    case 56:
                        this.mDuration_ = input.readUInt32();
                        this.bitField0_ |= 64;
                        continue;
                    default:
                        // A declined tag ends parsing; an accepted one is stored and the loop
                        // continues.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Marks field 5 present with bit 16, even for 0.0f.
         */
        public SportAvgInfo setMAltitude(float value) {
            this.mAltitude_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public SportAvgInfo setMCadence(float value) {
            this.mCadence_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public SportAvgInfo setMDuration(int value) {
            this.mDuration_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        /**
         * Any int is accepted; negatives go out as five-byte unsigned varints.
         */
        public SportAvgInfo setMHeartRate(int value) {
            this.mHeartRate_ = value;
            this.bitField0_ |= 8;
            return this;
        }

        public SportAvgInfo setMPace(float value) {
            this.mPace_ = value;
            this.bitField0_ |= 2;
            return this;
        }

        public SportAvgInfo setMSpeed(float value) {
            this.mSpeed_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public SportAvgInfo setMVerticalSpeed(float value) {
            this.mVerticalSpeed_ = value;
            this.bitField0_ |= 32;
            return this;
        }

        /**
         * Writes present fields 1 to 7 in order and then any unknown fields.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeFloat(1, this.mSpeed_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeFloat(2, this.mPace_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeFloat(3, this.mCadence_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeUInt32(4, this.mHeartRate_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeFloat(5, this.mAltitude_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeFloat(6, this.mVerticalSpeed_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeUInt32(7, this.mDuration_);
            }
            super.writeTo(output);
        }
    }


    /**
     * Sport and user settings spread over wire fields 1 to 84: scalars with presence bits, plus
     * the repeated int field 44 (mStepModel), which has none. Because more than 32 scalars need
     * bits, three masks are used. The seven medal step goals and their alert flags carry non-zero
     * defaults, which clear and their own clear methods restore.
     */
    public static final class SportConfig extends ExtendableMessageNano<SportConfig> {
        private static volatile SportConfig[] _emptyArray;

        /**
         * Presence bits for fields 1 to 32: field n uses bit 1 << (n - 1), so field 32
         * (mUserWeightKg_) is the sign bit.
         */
        private int bitField0_;
        /**
         * Presence bits for fields 33 to 43 (bits 0 to 10) and 45 to 65 (bits 11 to 31); field 44
         * is repeated and has no bit, which is why the numbering shifts by one after bit 10.
         */
        private int bitField1_;
        /**
         * Presence bits for fields 66 to 84, from bit 0 up to bit 18.
         */
        private int bitField2_;
        private boolean mASConfirmTimeout_;
        private boolean mAutoSportStartEnabled_;
        private boolean mAutoSportStopEnabled_;
        private boolean mClearIndoorRun_;
        private boolean mClearWristOnState_;
        private int mHRRSection1_;
        private int mHRRSection2_;
        private int mHRRSection3_;
        private int mHRRSection4_;
        private int mHRRSection5_;
        private boolean mIs3DDistanceEnabled_;
        private boolean mIsAlldayAutoHeartRateEnabled_;
        private boolean mIsFlipEnabled_;
        private boolean mIsMeasureHrInCrossCountryRun_;
        private boolean mIsMedalTodayStepGoal1AlertEnabled_;
        private boolean mIsMedalTodayStepGoal2AlertEnabled_;
        private boolean mIsMedalTodayStepGoal3AlertEnabled_;
        private boolean mIsMedalTotalStepGoal1AlertEnabled_;
        private boolean mIsMedalTotalStepGoal2AlertEnabled_;
        private boolean mIsMedalTotalStepGoal3AlertEnabled_;
        private boolean mIsMedalTotalStepGoal4AlertEnabled_;
        private boolean mIsSREveryXXCountAlertEnabled_;
        private boolean mIsSREveryXXTimerAlertEnabled_;
        private boolean mIsSRTargetCountAlertEnabled_;
        private boolean mIsSafeHeartRateAlertEnabled_;
        private boolean mIsSedentaryMinAlertEnabled_;
        private boolean mIsSporKiloMeterAlertEnabled_;
        private boolean mIsSportAutoPauseEnabled_;
        private boolean mIsSportFastTargetPaceAlertEnabled_;
        private boolean mIsSportHrZoneAlertEnabled_;
        private boolean mIsSportLapMeterAlertEnabled_;
        private boolean mIsSportTargetCaloriesAlertEnabled_;
        private boolean mIsSportTargetDistanceAlertEnabled_;
        private boolean mIsSportTargetPaceAlertEnabled_;
        private boolean mIsSportTargetTimerAlertEnabled_;
        private boolean mIsTodayStepGoalAlertEnabled_;
        private boolean mIsUseThaWorkoutSet_;
        private boolean mIsWearDetectEnabled_;
        private boolean mManuallySectionRecordt_;
        private int mMaxHeartRate_;
        private int mMedalTodayStepGoal1_;
        private int mMedalTodayStepGoal2_;
        private int mMedalTodayStepGoal3_;
        private int mMedalTotalStepGoal1_;
        private int mMedalTotalStepGoal2_;
        private int mMedalTotalStepGoal3_;
        private int mMedalTotalStepGoal4_;
        private boolean mNotDetectStarToday_;
        private boolean mNotDetectStopToday_;
        private float mRabitSpeed_;
        private int mRestHeartRate_;
        private int mSREveryXXCount_;
        private int mSREveryXXTimer_;
        private int mSRGroupNum_;
        private int mSRTargetCount_;
        private int mSedentaryMin_;
        private float mSportAutoPauseSpeedTh_;
        private float mSportCorrectDistance_;
        private float mSportFastTargetPace_;
        private float mSportHrZoneLower_;
        private float mSportHrZoneUpper_;
        private float mSportKiloMeter_;
        private float mSportLapMeter_;
        private int mSportSafeHeartRate_;
        private float mSportTargetCalories_;
        private float mSportTargetDistance_;
        private float mSportTargetPace_;
        private float mSportTargetTimer_;
        private int mSportTargetTrainingEffect_;
        /**
         * Repeated field 44, public and without a presence bit: it is written whenever non-null
         * and non-empty, one tag per element. mergeFrom appends parsed values into a new array, so
         * repeated parses grow it instead of replacing it.
         */
        public int[] mStepModel;
        private int mSwimPoolLen_;
        private int mTodayStepGoal_;
        private int mUserAge_;
        private float mUserBasicCalories_;
        private int mUserBodyFatRate_;
        private int mUserExerciseRate_;
        private float mUserHeightMeter_;
        private boolean mUserIsLeftHander_;
        private boolean mUserIsVeganism_;
        private boolean mUserIsWearOnLeft_;
        /**
         * Parsing keeps only 0, 1 or 2, the TYPE_SEX_* values; setMUserSex stores any int.
         */
        private int mUserSex_;
        /**
         * Parsing keeps only 0 to 3, the TYPE_SKIN_* values; setMUserSkin stores any int.
         */
        private int mUserSkin_;
        private float mUserStepMeter_;
        private float mUserWeightKg_;

        /**
         * Runs clear, which also installs the medal defaults.
         */
        public SportConfig() {
            clear();
        }

        /**
         * Lazily creates one shared zero-length array under the library-wide lock.
         */
        public static SportConfig[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SportConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Merges the stream into a fresh instance, starting from the medal defaults clear put
         * there.
         */
        public static SportConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new SportConfig().mergeFrom(input);
        }

        /**
         * Parses a full byte array; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static SportConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (SportConfig) MessageNano.mergeFrom(new SportConfig(), data);
        }

        /**
         * Zeroes all three masks first, so nothing is present afterwards, then restores each
         * value's default. The medal goals become 8000, 20000, 50000, 50000, 300000, 1000000 and
         * 5000000 with their alert flags true, but with their bits cleared they are not written
         * until a setter or a parse marks them present.
         */
        public SportConfig clear() {
            this.bitField0_ = 0;
            this.bitField1_ = 0;
            this.bitField2_ = 0;
            this.mTodayStepGoal_ = 0;
            this.mIsTodayStepGoalAlertEnabled_ = false;
            this.mSedentaryMin_ = 0;
            this.mIsSedentaryMinAlertEnabled_ = false;
            this.mSportLapMeter_ = 0.0f;
            this.mIsSportLapMeterAlertEnabled_ = false;
            this.mSportSafeHeartRate_ = 0;
            this.mIsSafeHeartRateAlertEnabled_ = false;
            this.mIsSportAutoPauseEnabled_ = false;
            this.mSportTargetTimer_ = 0.0f;
            this.mIsSportTargetTimerAlertEnabled_ = false;
            this.mSportTargetDistance_ = 0.0f;
            this.mIsSportTargetDistanceAlertEnabled_ = false;
            this.mSportTargetPace_ = 0.0f;
            this.mIsSportTargetPaceAlertEnabled_ = false;
            // Medal defaults are applied here instead of 0; their getters return them even while
            // the matching has method is false.
            this.mMedalTodayStepGoal1_ = 8000;
            this.mIsMedalTodayStepGoal1AlertEnabled_ = true;
            this.mMedalTodayStepGoal2_ = 20000;
            this.mIsMedalTodayStepGoal2AlertEnabled_ = true;
            this.mMedalTodayStepGoal3_ = 50000;
            this.mIsMedalTodayStepGoal3AlertEnabled_ = true;
            this.mMedalTotalStepGoal1_ = 50000;
            this.mIsMedalTotalStepGoal1AlertEnabled_ = true;
            this.mMedalTotalStepGoal2_ = 300000;
            this.mIsMedalTotalStepGoal2AlertEnabled_ = true;
            this.mMedalTotalStepGoal3_ = 1000000;
            this.mIsMedalTotalStepGoal3AlertEnabled_ = true;
            this.mMedalTotalStepGoal4_ = 5000000;
            this.mIsMedalTotalStepGoal4AlertEnabled_ = true;
            this.mUserAge_ = 0;
            this.mUserHeightMeter_ = 0.0f;
            this.mUserWeightKg_ = 0.0f;
            this.mUserStepMeter_ = 0.0f;
            this.mUserBasicCalories_ = 0.0f;
            this.mUserSex_ = 0;
            this.mUserIsWearOnLeft_ = false;
            this.mUserBodyFatRate_ = 0;
            this.mUserExerciseRate_ = 0;
            this.mUserIsVeganism_ = false;
            this.mUserSkin_ = 0;
            this.mUserIsLeftHander_ = false;
            this.mIsAlldayAutoHeartRateEnabled_ = false;
            this.mSportCorrectDistance_ = 0.0f;
            // Uses the library's shared empty array rather than null, so the step model reads as
            // empty with no allocation.
            this.mStepModel = WireFormatNano.EMPTY_INT_ARRAY;
            this.mIsFlipEnabled_ = false;
            this.mIsWearDetectEnabled_ = false;
            this.mSportTargetCalories_ = 0.0f;
            this.mIsSportTargetCaloriesAlertEnabled_ = false;
            this.mSportHrZoneLower_ = 0.0f;
            this.mSportHrZoneUpper_ = 0.0f;
            this.mIsSportHrZoneAlertEnabled_ = false;
            this.mSportKiloMeter_ = 0.0f;
            this.mIsSporKiloMeterAlertEnabled_ = false;
            this.mSwimPoolLen_ = 0;
            this.mSportTargetTrainingEffect_ = 0;
            this.mIsMeasureHrInCrossCountryRun_ = false;
            this.mIsUseThaWorkoutSet_ = false;
            this.mIs3DDistanceEnabled_ = false;
            this.mSportAutoPauseSpeedTh_ = 0.0f;
            this.mSportFastTargetPace_ = 0.0f;
            this.mIsSportFastTargetPaceAlertEnabled_ = false;
            this.mMaxHeartRate_ = 0;
            this.mRestHeartRate_ = 0;
            this.mHRRSection1_ = 0;
            this.mHRRSection2_ = 0;
            this.mHRRSection3_ = 0;
            this.mHRRSection4_ = 0;
            this.mHRRSection5_ = 0;
            this.mManuallySectionRecordt_ = false;
            this.mRabitSpeed_ = 0.0f;
            this.mSREveryXXCount_ = 0;
            this.mIsSREveryXXCountAlertEnabled_ = false;
            this.mSREveryXXTimer_ = 0;
            this.mIsSREveryXXTimerAlertEnabled_ = false;
            this.mSRGroupNum_ = 0;
            this.mSRTargetCount_ = 0;
            this.mIsSRTargetCountAlertEnabled_ = false;
            this.mClearWristOnState_ = false;
            this.mASConfirmTimeout_ = false;
            this.mNotDetectStarToday_ = false;
            this.mNotDetectStopToday_ = false;
            this.mAutoSportStartEnabled_ = false;
            this.mAutoSportStopEnabled_ = false;
            this.mClearIndoorRun_ = false;
            // Unknown fields from an earlier parse are dropped and the cached size is invalidated,
            // as in every other clear.
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public SportConfig clearMASConfirmTimeout() {
            this.mASConfirmTimeout_ = false;
            // -8193 is ~(1 << 13) in bitField2_: bit 13 belongs to field 79 (66 + 13).
            this.bitField2_ &= -8193;
            return this;
        }

        public SportConfig clearMAutoSportStartEnabled() {
            this.mAutoSportStartEnabled_ = false;
            // -65537 is ~(1 << 16): field 82's bit in bitField2_.
            this.bitField2_ &= -65537;
            return this;
        }

        public SportConfig clearMAutoSportStopEnabled() {
            this.mAutoSportStopEnabled_ = false;
            // -131073 is ~(1 << 17): field 83's bit in bitField2_.
            this.bitField2_ &= -131073;
            return this;
        }

        public SportConfig clearMClearIndoorRun() {
            this.mClearIndoorRun_ = false;
            // -262145 is ~(1 << 18): field 84's bit, the highest used in bitField2_.
            this.bitField2_ &= -262145;
            return this;
        }

        public SportConfig clearMClearWristOnState() {
            this.mClearWristOnState_ = false;
            // -4097 is ~(1 << 12): field 78's bit in bitField2_.
            this.bitField2_ &= -4097;
            return this;
        }

        public SportConfig clearMHRRSection1() {
            this.mHRRSection1_ = 0;
            // -1073741825 is ~(1 << 30) in bitField1_; bits 11 to 31 there map to fields 45 to 65,
            // so bit 30 is field 64.
            this.bitField1_ &= -1073741825;
            return this;
        }

        public SportConfig clearMHRRSection2() {
            this.mHRRSection2_ = 0;
            // Integer.MAX_VALUE has every bit set except the sign bit, so the AND clears bit 31 of
            // bitField1_, field 65's mark.
            this.bitField1_ &= Integer.MAX_VALUE;
            return this;
        }

        public SportConfig clearMHRRSection3() {
            this.mHRRSection3_ = 0;
            // -2 is ~1 in bitField2_: field 66 starts that mask at bit 0.
            this.bitField2_ &= -2;
            return this;
        }

        public SportConfig clearMHRRSection4() {
            this.mHRRSection4_ = 0;
            // -3 is ~2: field 67's bit in bitField2_.
            this.bitField2_ &= -3;
            return this;
        }

        public SportConfig clearMHRRSection5() {
            this.mHRRSection5_ = 0;
            // -5 is ~4: field 68's bit in bitField2_.
            this.bitField2_ &= -5;
            return this;
        }

        public SportConfig clearMIs3DDistanceEnabled() {
            this.mIs3DDistanceEnabled_ = false;
            // -16777217 is ~(1 << 24) in bitField1_: field 58 (24 + 34).
            this.bitField1_ &= -16777217;
            return this;
        }

        public SportConfig clearMIsAlldayAutoHeartRateEnabled() {
            this.mIsAlldayAutoHeartRateEnabled_ = false;
            // -513 is ~(1 << 9) in bitField1_; bits 0 to 10 map to fields 33 to 43, so this is
            // field 42.
            this.bitField1_ &= -513;
            return this;
        }

        public SportConfig clearMIsFlipEnabled() {
            this.mIsFlipEnabled_ = false;
            // -2049 is ~(1 << 11): the first bit after the skipped field 44, belonging to field
            // 45.
            this.bitField1_ &= -2049;
            return this;
        }

        public SportConfig clearMIsMeasureHrInCrossCountryRun() {
            this.mIsMeasureHrInCrossCountryRun_ = false;
            // -4194305 is ~(1 << 22) in bitField1_: field 56.
            this.bitField1_ &= -4194305;
            return this;
        }

        public SportConfig clearMIsMedalTodayStepGoal1AlertEnabled() {
            // Resets to the default true, not false, exactly as clear does; only dropping bit 16
            // (field 17) stops it being written.
            this.mIsMedalTodayStepGoal1AlertEnabled_ = true;
            this.bitField0_ &= -65537;
            return this;
        }

        public SportConfig clearMIsMedalTodayStepGoal2AlertEnabled() {
            this.mIsMedalTodayStepGoal2AlertEnabled_ = true;
            // Back to the default true; -262145 is ~(1 << 18), field 19's bit.
            this.bitField0_ &= -262145;
            return this;
        }

        public SportConfig clearMIsMedalTodayStepGoal3AlertEnabled() {
            this.mIsMedalTodayStepGoal3AlertEnabled_ = true;
            // Back to true; -1048577 is ~(1 << 20), field 21's bit.
            this.bitField0_ &= -1048577;
            return this;
        }

        public SportConfig clearMIsMedalTotalStepGoal1AlertEnabled() {
            this.mIsMedalTotalStepGoal1AlertEnabled_ = true;
            // Back to true; -4194305 is ~(1 << 22), field 23's bit.
            this.bitField0_ &= -4194305;
            return this;
        }

        public SportConfig clearMIsMedalTotalStepGoal2AlertEnabled() {
            this.mIsMedalTotalStepGoal2AlertEnabled_ = true;
            // Back to true; -16777217 is ~(1 << 24), field 25's bit.
            this.bitField0_ &= -16777217;
            return this;
        }

        public SportConfig clearMIsMedalTotalStepGoal3AlertEnabled() {
            this.mIsMedalTotalStepGoal3AlertEnabled_ = true;
            // Back to true; -67108865 is ~(1 << 26), field 27's bit.
            this.bitField0_ &= -67108865;
            return this;
        }

        public SportConfig clearMIsMedalTotalStepGoal4AlertEnabled() {
            this.mIsMedalTotalStepGoal4AlertEnabled_ = true;
            // Back to true; -268435457 is ~(1 << 28), field 29's bit.
            this.bitField0_ &= -268435457;
            return this;
        }

        public SportConfig clearMIsSREveryXXCountAlertEnabled() {
            this.mIsSREveryXXCountAlertEnabled_ = false;
            // -65 is ~(1 << 6) in bitField2_: field 72.
            this.bitField2_ &= -65;
            return this;
        }

        public SportConfig clearMIsSREveryXXTimerAlertEnabled() {
            this.mIsSREveryXXTimerAlertEnabled_ = false;
            // -257 is ~(1 << 8) in bitField2_: field 74.
            this.bitField2_ &= -257;
            return this;
        }

        public SportConfig clearMIsSRTargetCountAlertEnabled() {
            this.mIsSRTargetCountAlertEnabled_ = false;
            // -2049 is ~(1 << 11) in bitField2_: field 77.
            this.bitField2_ &= -2049;
            return this;
        }

        public SportConfig clearMIsSafeHeartRateAlertEnabled() {
            this.mIsSafeHeartRateAlertEnabled_ = false;
            // -129 is ~(1 << 7) in bitField0_: field 8.
            this.bitField0_ &= -129;
            return this;
        }

        public SportConfig clearMIsSedentaryMinAlertEnabled() {
            this.mIsSedentaryMinAlertEnabled_ = false;
            // -9 is ~(1 << 3) in bitField0_: field 4.
            this.bitField0_ &= -9;
            return this;
        }

        public SportConfig clearMIsSporKiloMeterAlertEnabled() {
            this.mIsSporKiloMeterAlertEnabled_ = false;
            // -524289 is ~(1 << 19) in bitField1_: field 53.
            this.bitField1_ &= -524289;
            return this;
        }

        public SportConfig clearMIsSportAutoPauseEnabled() {
            this.mIsSportAutoPauseEnabled_ = false;
            // -257 is ~(1 << 8) in bitField0_: field 9.
            this.bitField0_ &= -257;
            return this;
        }

        public SportConfig clearMIsSportFastTargetPaceAlertEnabled() {
            this.mIsSportFastTargetPaceAlertEnabled_ = false;
            // -134217729 is ~(1 << 27) in bitField1_: field 61.
            this.bitField1_ &= -134217729;
            return this;
        }

        public SportConfig clearMIsSportHrZoneAlertEnabled() {
            this.mIsSportHrZoneAlertEnabled_ = false;
            // -131073 is ~(1 << 17) in bitField1_: field 51.
            this.bitField1_ &= -131073;
            return this;
        }

        public SportConfig clearMIsSportLapMeterAlertEnabled() {
            this.mIsSportLapMeterAlertEnabled_ = false;
            // -33 is ~(1 << 5) in bitField0_: field 6.
            this.bitField0_ &= -33;
            return this;
        }

        public SportConfig clearMIsSportTargetCaloriesAlertEnabled() {
            this.mIsSportTargetCaloriesAlertEnabled_ = false;
            // -16385 is ~(1 << 14) in bitField1_: field 48.
            this.bitField1_ &= -16385;
            return this;
        }

        public SportConfig clearMIsSportTargetDistanceAlertEnabled() {
            this.mIsSportTargetDistanceAlertEnabled_ = false;
            // -4097 is ~(1 << 12) in bitField0_: field 13.
            this.bitField0_ &= -4097;
            return this;
        }

        public SportConfig clearMIsSportTargetPaceAlertEnabled() {
            this.mIsSportTargetPaceAlertEnabled_ = false;
            // -16385 is ~(1 << 14) in bitField0_: field 15.
            this.bitField0_ &= -16385;
            return this;
        }

        public SportConfig clearMIsSportTargetTimerAlertEnabled() {
            this.mIsSportTargetTimerAlertEnabled_ = false;
            // -1025 is ~(1 << 10) in bitField0_: field 11.
            this.bitField0_ &= -1025;
            return this;
        }

        public SportConfig clearMIsTodayStepGoalAlertEnabled() {
            this.mIsTodayStepGoalAlertEnabled_ = false;
            // -3 is ~(1 << 1) in bitField0_: field 2.
            this.bitField0_ &= -3;
            return this;
        }

        public SportConfig clearMIsUseThaWorkoutSet() {
            this.mIsUseThaWorkoutSet_ = false;
            // -8388609 is ~(1 << 23) in bitField1_: field 57.
            this.bitField1_ &= -8388609;
            return this;
        }

        public SportConfig clearMIsWearDetectEnabled() {
            this.mIsWearDetectEnabled_ = false;
            // -4097 is ~(1 << 12) in bitField1_: field 46.
            this.bitField1_ &= -4097;
            return this;
        }

        public SportConfig clearMManuallySectionRecordt() {
            this.mManuallySectionRecordt_ = false;
            // -9 is ~(1 << 3) in bitField2_: field 69.
            this.bitField2_ &= -9;
            return this;
        }

        public SportConfig clearMMaxHeartRate() {
            this.mMaxHeartRate_ = 0;
            // -268435457 is ~(1 << 28) in bitField1_: field 62.
            this.bitField1_ &= -268435457;
            return this;
        }

        public SportConfig clearMMedalTodayStepGoal1() {
            // Restores the default 8000 instead of 0; -32769 is ~(1 << 15), field 16's bit.
            this.mMedalTodayStepGoal1_ = 8000;
            this.bitField0_ &= -32769;
            return this;
        }

        public SportConfig clearMMedalTodayStepGoal2() {
            // Restores 20000; -131073 is ~(1 << 17), field 18's bit.
            this.mMedalTodayStepGoal2_ = 20000;
            this.bitField0_ &= -131073;
            return this;
        }

        public SportConfig clearMMedalTodayStepGoal3() {
            // Restores 50000; -524289 is ~(1 << 19), field 20's bit.
            this.mMedalTodayStepGoal3_ = 50000;
            this.bitField0_ &= -524289;
            return this;
        }

        public SportConfig clearMMedalTotalStepGoal1() {
            // Restores 50000; -2097153 is ~(1 << 21), field 22's bit.
            this.mMedalTotalStepGoal1_ = 50000;
            this.bitField0_ &= -2097153;
            return this;
        }

        public SportConfig clearMMedalTotalStepGoal2() {
            // Restores 300000; -8388609 is ~(1 << 23), field 24's bit.
            this.mMedalTotalStepGoal2_ = 300000;
            this.bitField0_ &= -8388609;
            return this;
        }

        public SportConfig clearMMedalTotalStepGoal3() {
            // Restores 1000000; -33554433 is ~(1 << 25), field 26's bit.
            this.mMedalTotalStepGoal3_ = 1000000;
            this.bitField0_ &= -33554433;
            return this;
        }

        public SportConfig clearMMedalTotalStepGoal4() {
            // Restores 5000000; -134217729 is ~(1 << 27), field 28's bit.
            this.mMedalTotalStepGoal4_ = 5000000;
            this.bitField0_ &= -134217729;
            return this;
        }

        public SportConfig clearMNotDetectStarToday() {
            this.mNotDetectStarToday_ = false;
            // -16385 is ~(1 << 14) in bitField2_: field 80.
            this.bitField2_ &= -16385;
            return this;
        }

        public SportConfig clearMNotDetectStopToday() {
            this.mNotDetectStopToday_ = false;
            // -32769 is ~(1 << 15) in bitField2_: field 81.
            this.bitField2_ &= -32769;
            return this;
        }

        public SportConfig clearMRabitSpeed() {
            this.mRabitSpeed_ = 0.0f;
            // -17 is ~(1 << 4) in bitField2_: field 70.
            this.bitField2_ &= -17;
            return this;
        }

        public SportConfig clearMRestHeartRate() {
            this.mRestHeartRate_ = 0;
            // -536870913 is ~(1 << 29) in bitField1_: field 63.
            this.bitField1_ &= -536870913;
            return this;
        }

        public SportConfig clearMSREveryXXCount() {
            this.mSREveryXXCount_ = 0;
            // -33 is ~(1 << 5) in bitField2_: field 71.
            this.bitField2_ &= -33;
            return this;
        }

        public SportConfig clearMSREveryXXTimer() {
            this.mSREveryXXTimer_ = 0;
            // -129 is ~(1 << 7) in bitField2_: field 73.
            this.bitField2_ &= -129;
            return this;
        }

        public SportConfig clearMSRGroupNum() {
            this.mSRGroupNum_ = 0;
            // -513 is ~(1 << 9) in bitField2_: field 75.
            this.bitField2_ &= -513;
            return this;
        }

        public SportConfig clearMSRTargetCount() {
            this.mSRTargetCount_ = 0;
            // -1025 is ~(1 << 10) in bitField2_: field 76.
            this.bitField2_ &= -1025;
            return this;
        }

        public SportConfig clearMSedentaryMin() {
            this.mSedentaryMin_ = 0;
            // -5 is ~(1 << 2) in bitField0_: field 3.
            this.bitField0_ &= -5;
            return this;
        }

        public SportConfig clearMSportAutoPauseSpeedTh() {
            this.mSportAutoPauseSpeedTh_ = 0.0f;
            // -33554433 is ~(1 << 25) in bitField1_: field 59.
            this.bitField1_ &= -33554433;
            return this;
        }

        public SportConfig clearMSportCorrectDistance() {
            this.mSportCorrectDistance_ = 0.0f;
            // -1025 is ~(1 << 10) in bitField1_: field 43, the last one before the bit gap left by
            // field 44.
            this.bitField1_ &= -1025;
            return this;
        }

        public SportConfig clearMSportFastTargetPace() {
            this.mSportFastTargetPace_ = 0.0f;
            // -67108865 is ~(1 << 26) in bitField1_: field 60.
            this.bitField1_ &= -67108865;
            return this;
        }

        public SportConfig clearMSportHrZoneLower() {
            this.mSportHrZoneLower_ = 0.0f;
            // -32769 is ~(1 << 15) in bitField1_: field 49.
            this.bitField1_ &= -32769;
            return this;
        }

        public SportConfig clearMSportHrZoneUpper() {
            this.mSportHrZoneUpper_ = 0.0f;
            // -65537 is ~(1 << 16) in bitField1_: field 50.
            this.bitField1_ &= -65537;
            return this;
        }

        public SportConfig clearMSportKiloMeter() {
            this.mSportKiloMeter_ = 0.0f;
            // -262145 is ~(1 << 18) in bitField1_: field 52.
            this.bitField1_ &= -262145;
            return this;
        }

        public SportConfig clearMSportLapMeter() {
            this.mSportLapMeter_ = 0.0f;
            // -17 is ~(1 << 4) in bitField0_: field 5.
            this.bitField0_ &= -17;
            return this;
        }

        public SportConfig clearMSportSafeHeartRate() {
            this.mSportSafeHeartRate_ = 0;
            // -65 is ~(1 << 6) in bitField0_: field 7.
            this.bitField0_ &= -65;
            return this;
        }

        public SportConfig clearMSportTargetCalories() {
            this.mSportTargetCalories_ = 0.0f;
            // -8193 is ~(1 << 13) in bitField1_: field 47.
            this.bitField1_ &= -8193;
            return this;
        }

        public SportConfig clearMSportTargetDistance() {
            this.mSportTargetDistance_ = 0.0f;
            // -2049 is ~(1 << 11) in bitField0_: field 12.
            this.bitField0_ &= -2049;
            return this;
        }

        public SportConfig clearMSportTargetPace() {
            this.mSportTargetPace_ = 0.0f;
            // -8193 is ~(1 << 13) in bitField0_: field 14.
            this.bitField0_ &= -8193;
            return this;
        }

        public SportConfig clearMSportTargetTimer() {
            this.mSportTargetTimer_ = 0.0f;
            // -513 is ~(1 << 9) in bitField0_: field 10.
            this.bitField0_ &= -513;
            return this;
        }

        public SportConfig clearMSportTargetTrainingEffect() {
            this.mSportTargetTrainingEffect_ = 0;
            // -2097153 is ~(1 << 21) in bitField1_: field 55.
            this.bitField1_ &= -2097153;
            return this;
        }

        public SportConfig clearMSwimPoolLen() {
            this.mSwimPoolLen_ = 0;
            // -1048577 is ~(1 << 20) in bitField1_: field 54.
            this.bitField1_ &= -1048577;
            return this;
        }

        public SportConfig clearMTodayStepGoal() {
            this.mTodayStepGoal_ = 0;
            // -2 is ~1 in bitField0_: field 1, the lowest bit.
            this.bitField0_ &= -2;
            return this;
        }

        public SportConfig clearMUserAge() {
            this.mUserAge_ = 0;
            // -536870913 is ~(1 << 29) in bitField0_: field 30.
            this.bitField0_ &= -536870913;
            return this;
        }

        public SportConfig clearMUserBasicCalories() {
            this.mUserBasicCalories_ = 0.0f;
            // -3 is ~(1 << 1) in bitField1_: field 34.
            this.bitField1_ &= -3;
            return this;
        }

        public SportConfig clearMUserBodyFatRate() {
            this.mUserBodyFatRate_ = 0;
            // -17 is ~(1 << 4) in bitField1_: field 37.
            this.bitField1_ &= -17;
            return this;
        }

        public SportConfig clearMUserExerciseRate() {
            this.mUserExerciseRate_ = 0;
            // -33 is ~(1 << 5) in bitField1_: field 38.
            this.bitField1_ &= -33;
            return this;
        }

        public SportConfig clearMUserHeightMeter() {
            this.mUserHeightMeter_ = 0.0f;
            // -1073741825 is ~(1 << 30) in bitField0_: field 31.
            this.bitField0_ &= -1073741825;
            return this;
        }

        public SportConfig clearMUserIsLeftHander() {
            this.mUserIsLeftHander_ = false;
            // -257 is ~(1 << 8) in bitField1_: field 41.
            this.bitField1_ &= -257;
            return this;
        }

        public SportConfig clearMUserIsVeganism() {
            this.mUserIsVeganism_ = false;
            // -65 is ~(1 << 6) in bitField1_: field 39.
            this.bitField1_ &= -65;
            return this;
        }

        public SportConfig clearMUserIsWearOnLeft() {
            this.mUserIsWearOnLeft_ = false;
            // -9 is ~(1 << 3) in bitField1_: field 36.
            this.bitField1_ &= -9;
            return this;
        }

        public SportConfig clearMUserSex() {
            this.mUserSex_ = 0;
            // -5 is ~(1 << 2) in bitField1_: field 35.
            this.bitField1_ &= -5;
            return this;
        }

        public SportConfig clearMUserSkin() {
            this.mUserSkin_ = 0;
            // -129 is ~(1 << 7) in bitField1_: field 40.
            this.bitField1_ &= -129;
            return this;
        }

        public SportConfig clearMUserStepMeter() {
            this.mUserStepMeter_ = 0.0f;
            // -2 is ~1 in bitField1_: field 33 starts that mask at bit 0.
            this.bitField1_ &= -2;
            return this;
        }

        public SportConfig clearMUserWeightKg() {
            this.mUserWeightKg_ = 0.0f;
            // Integer.MAX_VALUE masks off only the sign bit of bitField0_, the presence mark of
            // field 32.
            this.bitField0_ &= Integer.MAX_VALUE;
            return this;
        }

            /**
             * Walks the three masks in field-number order, adding tag plus payload for each
             * present field. Tags for fields 16 and up take two varint bytes because 16 << 3 = 128
             * no longer fits in seven bits, so a present bool at field 17 costs 3 bytes against 2
             * for the bool at field 2. The total must equal what writeTo emits.
             */
            @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                // Field 1 as a uint32: a step goal of 10000 costs 1 tag byte plus 2 varint bytes.
                size += CodedOutputByteBufferNano.computeUInt32Size(1, mTodayStepGoal_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, mIsTodayStepGoalAlertEnabled_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, mSedentaryMin_);
            }
            if ((bitField0_ & 0x00000008) != 0) {

                size += CodedOutputByteBufferNano.computeBoolSize(4, mIsSedentaryMinAlertEnabled_);
            }
            if ((bitField0_ & 0x00000010) != 0) {

                // Floats always cost a fixed 4 bytes after the tag, whatever their value.
                size += CodedOutputByteBufferNano.computeFloatSize(5, mSportLapMeter_);
            }
            if ((bitField0_ & 0x00000020) != 0) {

                size += CodedOutputByteBufferNano.computeBoolSize(6, mIsSportLapMeterAlertEnabled_);
            }
            if ((bitField0_ & 0x00000040) != 0) {

                size += CodedOutputByteBufferNano.computeUInt32Size(7, mSportSafeHeartRate_);
            }
            if ((bitField0_ & 0x00000080) != 0) {

                size += CodedOutputByteBufferNano.computeBoolSize(8, mIsSafeHeartRateAlertEnabled_);
            }
            if ((bitField0_ & 0x00000100) != 0) {

                size += CodedOutputByteBufferNano.computeBoolSize(9, mIsSportAutoPauseEnabled_);
            }
            if ((bitField0_ & 0x00000200) != 0) {

                size += CodedOutputByteBufferNano.computeFloatSize(10, mSportTargetTimer_);
            }
            if ((bitField0_ & 0x00000400) != 0) {

                size += CodedOutputByteBufferNano.computeBoolSize(11, mIsSportTargetTimerAlertEnabled_);
            }
            if ((bitField0_ & 0x00000800) != 0) {

                size += CodedOutputByteBufferNano.computeFloatSize(12, mSportTargetDistance_);
            }
            if ((bitField0_ & 0x00001000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(13, mIsSportTargetDistanceAlertEnabled_);
            }
            if ((bitField0_ & 0x00002000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(14, mSportTargetPace_);
            }
            if ((bitField0_ & 0x00004000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(15, mIsSportTargetPaceAlertEnabled_);
            }
            if ((bitField0_ & 0x00008000) != 0) {
                // First two-byte tag: field 16 plus the varint, so the default-sized 8000 would
                // add 2 + 2 = 4 if present.
                size += CodedOutputByteBufferNano.computeUInt32Size(16, mMedalTodayStepGoal1_);
            }
            if ((bitField0_ & 0x00010000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(17, mIsMedalTodayStepGoal1AlertEnabled_);
            }
            if ((bitField0_ & 0x00020000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(18, mMedalTodayStepGoal2_);
            }
            if ((bitField0_ & 0x00040000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(19, mIsMedalTodayStepGoal2AlertEnabled_);
            }
            if ((bitField0_ & 0x00080000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(20, mMedalTodayStepGoal3_);
            }
            if ((bitField0_ & 0x00100000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(21, mIsMedalTodayStepGoal3AlertEnabled_);
            }
            if ((bitField0_ & 0x00200000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(22, mMedalTotalStepGoal1_);
            }
            if ((bitField0_ & 0x00400000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(23, mIsMedalTotalStepGoal1AlertEnabled_);
            }
            if ((bitField0_ & 0x00800000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(24, mMedalTotalStepGoal2_);
            }
            if ((bitField0_ & 0x01000000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(25, mIsMedalTotalStepGoal2AlertEnabled_);
            }
            if ((bitField0_ & 0x02000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(26, mMedalTotalStepGoal3_);
            }
            if ((bitField0_ & 0x04000000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(27, mIsMedalTotalStepGoal3AlertEnabled_);
            }
            if ((bitField0_ & 0x08000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(28, mMedalTotalStepGoal4_);
            }
            if ((bitField0_ & 0x10000000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(29, mIsMedalTotalStepGoal4AlertEnabled_);
            }
            if ((bitField0_ & 0x20000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(30, mUserAge_);
            }
            if ((bitField0_ & 0x40000000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(31, mUserHeightMeter_);
            }
            if ((bitField0_ & 0x80000000) != 0) {
                // 0x80000000 is the sign bit; the test still works because any non-zero result
                // means the bit is set.
                size += CodedOutputByteBufferNano.computeFloatSize(32, mUserWeightKg_);
            }
            if ((bitField1_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(33, mUserStepMeter_);
            }
            if ((bitField1_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(34, mUserBasicCalories_);
            }
            if ((bitField1_ & 0x00000004) != 0) {
                // Sex and skin are sized as int32, matching writeInt32 in writeTo; a negative
                // value would need ten varint bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(35, mUserSex_);
            }
            if ((bitField1_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(36, mUserIsWearOnLeft_);
            }
            if ((bitField1_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(37, mUserBodyFatRate_);
            }
            if ((bitField1_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(38, mUserExerciseRate_);
            }
            if ((bitField1_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(39, mUserIsVeganism_);
            }
            if ((bitField1_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(40, mUserSkin_);
            }
            if ((bitField1_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(41, mUserIsLeftHander_);
            }
            if ((bitField1_ & 0x00000200) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(42, mIsAlldayAutoHeartRateEnabled_);
            }
            if ((bitField1_ & 0x00000400) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(43, mSportCorrectDistance_);
            }
            // Field 44 has no presence bit, so a null or empty array adds nothing; otherwise every
            // element is sized as an unpacked int32. For example [5, 200] costs (1 + 2) + 2 × 2 =
            // 7 bytes.
            if (mStepModel != null && mStepModel.length > 0) {
                int dataSize = 0;
                for (int element : mStepModel) {
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                // 2 bytes needed per element for the tag
                size += dataSize + 2 * mStepModel.length;
            }
            // Field 45 is the first scalar after the step model and uses bit 11 of bitField1_.
            if ((bitField1_ & 0x00000800) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(45, mIsFlipEnabled_);
            }
            if ((bitField1_ & 0x00001000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(46, mIsWearDetectEnabled_);
            }
            if ((bitField1_ & 0x00002000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(47, mSportTargetCalories_);
            }
            if ((bitField1_ & 0x00004000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(48, mIsSportTargetCaloriesAlertEnabled_);
            }
            if ((bitField1_ & 0x00008000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(49, mSportHrZoneLower_);
            }
            if ((bitField1_ & 0x00010000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(50, mSportHrZoneUpper_);
            }
            if ((bitField1_ & 0x00020000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(51, mIsSportHrZoneAlertEnabled_);
            }
            if ((bitField1_ & 0x00040000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(52, mSportKiloMeter_);
            }
            if ((bitField1_ & 0x00080000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(53, mIsSporKiloMeterAlertEnabled_);
            }
            if ((bitField1_ & 0x00100000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(54, mSwimPoolLen_);
            }
            if ((bitField1_ & 0x00200000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(55, mSportTargetTrainingEffect_);
            }
            if ((bitField1_ & 0x00400000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(56, mIsMeasureHrInCrossCountryRun_);
            }
            if ((bitField1_ & 0x00800000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(57, mIsUseThaWorkoutSet_);
            }
            if ((bitField1_ & 0x01000000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(58, mIs3DDistanceEnabled_);
            }
            if ((bitField1_ & 0x02000000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(59, mSportAutoPauseSpeedTh_);
            }
            if ((bitField1_ & 0x04000000) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(60, mSportFastTargetPace_);
            }
            if ((bitField1_ & 0x08000000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(61, mIsSportFastTargetPaceAlertEnabled_);
            }
            if ((bitField1_ & 0x10000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(62, mMaxHeartRate_);
            }
            if ((bitField1_ & 0x20000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(63, mRestHeartRate_);
            }
            if ((bitField1_ & 0x40000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(64, mHRRSection1_);
            }
            // Bit 31 of bitField1_, field 65; the hex literal is negative as an int but the
            // non-zero test still holds.
            if ((bitField1_ & 0x80000000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(65, mHRRSection2_);
            }
            // bitField2_ takes over at field 66 with bit 0.
            if ((bitField2_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(66, mHRRSection3_);
            }
            if ((bitField2_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(67, mHRRSection4_);
            }
            if ((bitField2_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(68, mHRRSection5_);
            }
            if ((bitField2_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(69, mManuallySectionRecordt_);
            }
            if ((bitField2_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano.computeFloatSize(70, mRabitSpeed_);
            }
            if ((bitField2_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(71, mSREveryXXCount_);
            }
            if ((bitField2_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(72, mIsSREveryXXCountAlertEnabled_);
            }
            if ((bitField2_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(73, mSREveryXXTimer_);
            }
            if ((bitField2_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(74, mIsSREveryXXTimerAlertEnabled_);
            }
            if ((bitField2_ & 0x00000200) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(75, mSRGroupNum_);
            }
            if ((bitField2_ & 0x00000400) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(76, mSRTargetCount_);
            }
            if ((bitField2_ & 0x00000800) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(77, mIsSRTargetCountAlertEnabled_);
            }
            if ((bitField2_ & 0x00001000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(78, mClearWristOnState_);
            }
            if ((bitField2_ & 0x00002000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(79, mASConfirmTimeout_);
            }
            if ((bitField2_ & 0x00004000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(80, mNotDetectStarToday_);
            }
            if ((bitField2_ & 0x00008000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(81, mNotDetectStopToday_);
            }
            if ((bitField2_ & 0x00010000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(82, mAutoSportStartEnabled_);
            }
            if ((bitField2_ & 0x00020000) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(83, mAutoSportStopEnabled_);
            }
            if ((bitField2_ & 0x00040000) != 0) {
                // Field 84 is the last field; unknown fields were already counted by the
                // superclass call at the top.
                size += CodedOutputByteBufferNano.computeBoolSize(84, mClearIndoorRun_);
            }
            return size;
        }

            /**
             * Getters return the stored value whether or not the presence bit is set, so an absent
             * field reads as its default: 0, false, 0.0f, or for the medal fields their non-zero
             * defaults.
             */
            public boolean getMASConfirmTimeout() {
                return mASConfirmTimeout_;
            }

            public boolean getMAutoSportStartEnabled() {
                return mAutoSportStartEnabled_;
            }

            public boolean getMAutoSportStopEnabled() {
                return mAutoSportStopEnabled_;
            }

            public boolean getMClearIndoorRun() {
                return mClearIndoorRun_;
            }

            public boolean getMClearWristOnState() {
                return mClearWristOnState_;
            }

            /**
             * Returns 0 when absent; use hasMHRRSection1 to tell that from a real 0.
             */
            public int getMHRRSection1() {
                return mHRRSection1_;
            }

            public int getMHRRSection2() {
                return mHRRSection2_;
            }

            public int getMHRRSection3() {
                return mHRRSection3_;
            }

            public int getMHRRSection4() {
                return mHRRSection4_;
            }

        public int getMHRRSection5() { return mHRRSection5_; }
        public boolean getMIs3DDistanceEnabled() { return mIs3DDistanceEnabled_; }
        public boolean getMIsAlldayAutoHeartRateEnabled() { return mIsAlldayAutoHeartRateEnabled_; }
        public boolean getMIsFlipEnabled() { return mIsFlipEnabled_; }
        public boolean getMIsMeasureHrInCrossCountryRun() { return mIsMeasureHrInCrossCountryRun_; }
        /**
         * Reads true after clear even though hasMIsMedalTodayStepGoal1AlertEnabled reports false.
         */
        public boolean getMIsMedalTodayStepGoal1AlertEnabled() { return mIsMedalTodayStepGoal1AlertEnabled_; }
        public boolean getMIsMedalTodayStepGoal2AlertEnabled() { return mIsMedalTodayStepGoal2AlertEnabled_; }
        public boolean getMIsMedalTodayStepGoal3AlertEnabled() { return mIsMedalTodayStepGoal3AlertEnabled_; }
        public boolean getMIsMedalTotalStepGoal1AlertEnabled() { return mIsMedalTotalStepGoal1AlertEnabled_; }
        public boolean getMIsMedalTotalStepGoal2AlertEnabled() { return mIsMedalTotalStepGoal2AlertEnabled_; }
        public boolean getMIsMedalTotalStepGoal3AlertEnabled() { return mIsMedalTotalStepGoal3AlertEnabled_; }
        public boolean getMIsMedalTotalStepGoal4AlertEnabled() { return mIsMedalTotalStepGoal4AlertEnabled_; }
        public boolean getMIsSREveryXXCountAlertEnabled() { return mIsSREveryXXCountAlertEnabled_; }
        public boolean getMIsSREveryXXTimerAlertEnabled() { return mIsSREveryXXTimerAlertEnabled_; }
        public boolean getMIsSRTargetCountAlertEnabled() { return mIsSRTargetCountAlertEnabled_; }
        public boolean getMIsSafeHeartRateAlertEnabled() { return mIsSafeHeartRateAlertEnabled_; }
        public boolean getMIsSedentaryMinAlertEnabled() { return mIsSedentaryMinAlertEnabled_; }
        public boolean getMIsSporKiloMeterAlertEnabled() { return mIsSporKiloMeterAlertEnabled_; }
        public boolean getMIsSportAutoPauseEnabled() { return mIsSportAutoPauseEnabled_; }
        public boolean getMIsSportFastTargetPaceAlertEnabled() { return mIsSportFastTargetPaceAlertEnabled_; }
        public boolean getMIsSportHrZoneAlertEnabled() { return mIsSportHrZoneAlertEnabled_; }
        public boolean getMIsSportLapMeterAlertEnabled() { return mIsSportLapMeterAlertEnabled_; }
        public boolean getMIsSportTargetCaloriesAlertEnabled() { return mIsSportTargetCaloriesAlertEnabled_; }
        public boolean getMIsSportTargetDistanceAlertEnabled() { return mIsSportTargetDistanceAlertEnabled_; }
        public boolean getMIsSportTargetPaceAlertEnabled() { return mIsSportTargetPaceAlertEnabled_; }
        public boolean getMIsSportTargetTimerAlertEnabled() { return mIsSportTargetTimerAlertEnabled_; }
        public boolean getMIsTodayStepGoalAlertEnabled() { return mIsTodayStepGoalAlertEnabled_; }
        public boolean getMIsUseThaWorkoutSet() { return mIsUseThaWorkoutSet_; }
        public boolean getMIsWearDetectEnabled() { return mIsWearDetectEnabled_; }
        public boolean getMManuallySectionRecordt() { return mManuallySectionRecordt_; }
        public int getMMaxHeartRate() { return mMaxHeartRate_; }
        /**
         * Reads 8000 after clear even though hasMMedalTodayStepGoal1 is false.
         */
        public int getMMedalTodayStepGoal1() { return mMedalTodayStepGoal1_; }
        public int getMMedalTodayStepGoal2() { return mMedalTodayStepGoal2_; }
        public int getMMedalTodayStepGoal3() { return mMedalTodayStepGoal3_; }
        public int getMMedalTotalStepGoal1() { return mMedalTotalStepGoal1_; }
        public int getMMedalTotalStepGoal2() { return mMedalTotalStepGoal2_; }
        public int getMMedalTotalStepGoal3() { return mMedalTotalStepGoal3_; }
        public int getMMedalTotalStepGoal4() { return mMedalTotalStepGoal4_; }
        public boolean getMNotDetectStarToday() { return mNotDetectStarToday_; }
        public boolean getMNotDetectStopToday() { return mNotDetectStopToday_; }
        public float getMRabitSpeed() { return mRabitSpeed_; }
        public int getMRestHeartRate() { return mRestHeartRate_; }
        public int getMSREveryXXCount() { return mSREveryXXCount_; }
        public int getMSREveryXXTimer() { return mSREveryXXTimer_; }
        public int getMSRGroupNum() { return mSRGroupNum_; }
        public int getMSRTargetCount() { return mSRTargetCount_; }
        public int getMSedentaryMin() { return mSedentaryMin_; }
        public float getMSportAutoPauseSpeedTh() { return mSportAutoPauseSpeedTh_; }
        public float getMSportCorrectDistance() { return mSportCorrectDistance_; }
        public float getMSportFastTargetPace() { return mSportFastTargetPace_; }
        public float getMSportHrZoneLower() { return mSportHrZoneLower_; }
        public float getMSportHrZoneUpper() { return mSportHrZoneUpper_; }
        public float getMSportKiloMeter() { return mSportKiloMeter_; }
        public float getMSportLapMeter() { return mSportLapMeter_; }
        public int getMSportSafeHeartRate() { return mSportSafeHeartRate_; }
        public float getMSportTargetCalories() { return mSportTargetCalories_; }
        public float getMSportTargetDistance() { return mSportTargetDistance_; }
        public float getMSportTargetPace() { return mSportTargetPace_; }
        public float getMSportTargetTimer() { return mSportTargetTimer_; }
        public int getMSportTargetTrainingEffect() { return mSportTargetTrainingEffect_; }
        public int getMSwimPoolLen() { return mSwimPoolLen_; }
        public int getMTodayStepGoal() { return mTodayStepGoal_; }
        public int getMUserAge() { return mUserAge_; }
        public float getMUserBasicCalories() { return mUserBasicCalories_; }
        public int getMUserBodyFatRate() { return mUserBodyFatRate_; }
        public int getMUserExerciseRate() { return mUserExerciseRate_; }
        public float getMUserHeightMeter() { return mUserHeightMeter_; }
        public boolean getMUserIsLeftHander() { return mUserIsLeftHander_; }
        public boolean getMUserIsVeganism() { return mUserIsVeganism_; }
        public boolean getMUserIsWearOnLeft() { return mUserIsWearOnLeft_; }
        /**
         * Holds whatever the setter was given, but a parsed value is always 0, 1 or 2.
         */
        public int getMUserSex() { return mUserSex_; }
        /**
         * A parsed value is always 0 to 3; the setter does not enforce that.
         */
        public int getMUserSkin() { return mUserSkin_; }
        public float getMUserStepMeter() { return mUserStepMeter_; }
        public float getMUserWeightKg() { return mUserWeightKg_; }

        /**
         * Each has method tests the same bit that the field's setter sets and its clear method
         * drops; writeTo and computeSerializedSize rely on those same masks.
         */
        public boolean hasMASConfirmTimeout() { return (bitField2_ & 8192) != 0; }
        public boolean hasMAutoSportStartEnabled() { return (bitField2_ & 65536) != 0; }
        public boolean hasMAutoSportStopEnabled() { return (bitField2_ & 131072) != 0; }
        public boolean hasMClearIndoorRun() { return (bitField2_ & 262144) != 0; }
        public boolean hasMClearWristOnState() { return (bitField2_ & 4096) != 0; }
        /**
         * 0x40000000 is bit 30 of bitField1_, field 64.
         */
        public boolean hasMHRRSection1() { return (bitField1_ & 0x40000000) != 0; }
        /**
         * 0x80000000 equals Integer.MIN_VALUE, the sign bit of bitField1_ and field 65's mark.
         */
        public boolean hasMHRRSection2() { return (bitField1_ & 0x80000000) != 0; }
        /**
         * Fields 66 to 84 live in bitField2_, starting with field 66 at bit 1.
         */
        public boolean hasMHRRSection3() { return (bitField2_ & 1) != 0; }
        public boolean hasMHRRSection4() { return (bitField2_ & 2) != 0; }
        public boolean hasMHRRSection5() { return (bitField2_ & 4) != 0; }
        public boolean hasMIs3DDistanceEnabled() { return (bitField1_ & 16777216) != 0; }
        public boolean hasMIsAlldayAutoHeartRateEnabled() { return (bitField1_ & 512) != 0; }
        public boolean hasMIsFlipEnabled() { return (bitField1_ & 2048) != 0; }
        public boolean hasMIsMeasureHrInCrossCountryRun() { return (bitField1_ & 4194304) != 0; }
        /**
         * 65536 is 1 << 16, field 17; after clear this is false while the flag itself reads true.
         */
        public boolean hasMIsMedalTodayStepGoal1AlertEnabled() { return (bitField0_ & 65536) != 0; }
        public boolean hasMIsMedalTodayStepGoal2AlertEnabled() { return (bitField0_ & 262144) != 0; }
        public boolean hasMIsMedalTodayStepGoal3AlertEnabled() { return (bitField0_ & 1048576) != 0; }
        public boolean hasMIsMedalTotalStepGoal1AlertEnabled() { return (bitField0_ & 4194304) != 0; }
        public boolean hasMIsMedalTotalStepGoal2AlertEnabled() { return (bitField0_ & 16777216) != 0; }
        public boolean hasMIsMedalTotalStepGoal3AlertEnabled() { return (bitField0_ & 67108864) != 0; }
        public boolean hasMIsMedalTotalStepGoal4AlertEnabled() { return (bitField0_ & 268435456) != 0; }
        public boolean hasMIsSREveryXXCountAlertEnabled() { return (bitField2_ & 64) != 0; }
        public boolean hasMIsSREveryXXTimerAlertEnabled() { return (bitField2_ & 256) != 0; }
        public boolean hasMIsSRTargetCountAlertEnabled() { return (bitField2_ & 2048) != 0; }
        public boolean hasMIsSafeHeartRateAlertEnabled() { return (bitField0_ & 128) != 0; }
        public boolean hasMIsSedentaryMinAlertEnabled() { return (bitField0_ & 8) != 0; }
        public boolean hasMIsSporKiloMeterAlertEnabled() { return (bitField1_ & 524288) != 0; }
        public boolean hasMIsSportAutoPauseEnabled() { return (bitField0_ & 256) != 0; }
        public boolean hasMIsSportFastTargetPaceAlertEnabled() { return (bitField1_ & 134217728) != 0; }
        public boolean hasMIsSportHrZoneAlertEnabled() { return (bitField1_ & 131072) != 0; }
        public boolean hasMIsSportLapMeterAlertEnabled() { return (bitField0_ & 32) != 0; }
        public boolean hasMIsSportTargetCaloriesAlertEnabled() { return (bitField1_ & 16384) != 0; }
        public boolean hasMIsSportTargetDistanceAlertEnabled() { return (bitField0_ & 4096) != 0; }
        public boolean hasMIsSportTargetPaceAlertEnabled() { return (bitField0_ & 16384) != 0; }
        public boolean hasMIsSportTargetTimerAlertEnabled() { return (bitField0_ & 1024) != 0; }
        public boolean hasMIsTodayStepGoalAlertEnabled() { return (bitField0_ & 2) != 0; }
        public boolean hasMIsUseThaWorkoutSet() { return (bitField1_ & 8388608) != 0; }
        public boolean hasMIsWearDetectEnabled() { return (bitField1_ & 4096) != 0; }
        public boolean hasMManuallySectionRecordt() { return (bitField2_ & 8) != 0; }
        public boolean hasMMaxHeartRate() { return (bitField1_ & 0x10000000) != 0; }
        /**
         * 32768 is 1 << 15, field 16.
         */
        public boolean hasMMedalTodayStepGoal1() { return (bitField0_ & 32768) != 0; }
        public boolean hasMMedalTodayStepGoal2() { return (bitField0_ & 131072) != 0; }
        public boolean hasMMedalTodayStepGoal3() { return (bitField0_ & 524288) != 0; }
        public boolean hasMMedalTotalStepGoal1() { return (bitField0_ & 2097152) != 0; }
        public boolean hasMMedalTotalStepGoal2() { return (bitField0_ & 8388608) != 0; }
        public boolean hasMMedalTotalStepGoal3() { return (bitField0_ & 33554432) != 0; }
        public boolean hasMMedalTotalStepGoal4() { return (bitField0_ & 134217728) != 0; }
        public boolean hasMNotDetectStarToday() { return (bitField2_ & 16384) != 0; }
        public boolean hasMNotDetectStopToday() { return (bitField2_ & 32768) != 0; }
        public boolean hasMRabitSpeed() { return (bitField2_ & 16) != 0; }
        public boolean hasMRestHeartRate() { return (bitField1_ & 0x20000000) != 0; }
        public boolean hasMSREveryXXCount() { return (bitField2_ & 32) != 0; }
        public boolean hasMSREveryXXTimer() { return (bitField2_ & 128) != 0; }
        public boolean hasMSRGroupNum() { return (bitField2_ & 512) != 0; }
        public boolean hasMSRTargetCount() { return (bitField2_ & 1024) != 0; }
        public boolean hasMSedentaryMin() { return (bitField0_ & 4) != 0; }
        public boolean hasMSportAutoPauseSpeedTh() { return (bitField1_ & 33554432) != 0; }
        public boolean hasMSportCorrectDistance() { return (bitField1_ & 1024) != 0; }
        public boolean hasMSportFastTargetPace() { return (bitField1_ & 67108864) != 0; }
        public boolean hasMSportHrZoneLower() { return (bitField1_ & 32768) != 0; }
        public boolean hasMSportHrZoneUpper() { return (bitField1_ & 65536) != 0; }
        public boolean hasMSportKiloMeter() { return (bitField1_ & 262144) != 0; }
        public boolean hasMSportLapMeter() { return (bitField0_ & 16) != 0; }
        public boolean hasMSportSafeHeartRate() { return (bitField0_ & 64) != 0; }
        public boolean hasMSportTargetCalories() { return (bitField1_ & 8192) != 0; }
        public boolean hasMSportTargetDistance() { return (bitField0_ & 2048) != 0; }
        public boolean hasMSportTargetPace() { return (bitField0_ & 8192) != 0; }
        public boolean hasMSportTargetTimer() { return (bitField0_ & 512) != 0; }
        public boolean hasMSportTargetTrainingEffect() { return (bitField1_ & 2097152) != 0; }
        public boolean hasMSwimPoolLen() { return (bitField1_ & 1048576) != 0; }
        /**
         * Bit 1 of bitField0_, field 1.
         */
        public boolean hasMTodayStepGoal() { return (bitField0_ & 1) != 0; }
        /**
         * 0x20000000 is 1 << 29, field 30.
         */
        public boolean hasMUserAge() { return (bitField0_ & 0x20000000) != 0; }
        public boolean hasMUserBasicCalories() { return (bitField1_ & 2) != 0; }
        public boolean hasMUserBodyFatRate() { return (bitField1_ & 16) != 0; }
        public boolean hasMUserExerciseRate() { return (bitField1_ & 32) != 0; }

        /**
         * Same test as the one-line forms, spelled out as an if; 1073741824 is 1 << 30, field 31's
         * bit.
         */
        public boolean hasMUserHeightMeter() {
            if ((bitField0_ & 1073741824) != 0) {
                return true;
            }
            return false;
        }

        /**
         * 256 is 1 << 8 in bitField1_, field 41.
         */
        public boolean hasMUserIsLeftHander() {
            if ((bitField1_ & 256) != 0) {
                return true;
            }
            return false;
        }

        /**
         * 64 is 1 << 6 in bitField1_, field 39.
         */
        public boolean hasMUserIsVeganism() {
            if ((bitField1_ & 64) != 0) {
                return true;
            }
            return false;
        }

        /**
         * 8 is 1 << 3 in bitField1_, field 36.
         */
        public boolean hasMUserIsWearOnLeft() {
            if ((bitField1_ & 8) != 0) {
                return true;
            }
            return false;
        }

        /**
         * True only after setMUserSex or a parse that delivered 0, 1 or 2; an out-of-range parsed
         * code leaves it false.
         */
        public boolean hasMUserSex() {
            if ((bitField1_ & 4) != 0) {
                return true;
            }
            return false;
        }

        /**
         * True only after setMUserSkin or a parsed code from 0 to 3.
         */
        public boolean hasMUserSkin() {
            if ((bitField1_ & 128) != 0) {
                return true;
            }
            return false;
        }

        /**
         * 1 in bitField1_ is field 33.
         */
        public boolean hasMUserStepMeter() {
            if ((bitField1_ & 1) != 0) {
                return true;
            }
            return false;
        }

        /**
         * Integer.MIN_VALUE is 1 << 31, the presence bit of field 32 in bitField0_.
         */
        public boolean hasMUserWeightKg() {
            if ((bitField0_ & Integer.MIN_VALUE) != 0) {
                return true;
            }
            return false;
        }

        /**
         * Dispatches on each decoded tag: varint fields have tag 8n, float fields 8n + 5, and
         * field 44 appears in both its unpacked form (352) and packed form (354). Every handled
         * scalar case stores the value and sets its bit, then breaks back to the loop. Reading
         * continues until readTag returns 0 or storeUnknownField declines a tag.
         */
        @Override
        public SportConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 = 1 << 3: today's step goal as a varint.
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
                    // 45 = (5 << 3) | 5: mSportLapMeter_ is a fixed 32-bit float.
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
                    // 85 = (10 << 3) | 5: target timer as a float.
                    case 85:
                        mSportTargetTimer_ = input.readFloat();
                        bitField0_ |= 512;
                        break;
                    case 88:
                        mIsSportTargetTimerAlertEnabled_ = input.readBool();
                        bitField0_ |= 1024;
                        break;
                    // 101 = (12 << 3) | 5: target distance as a float.
                    case 101:
                        mSportTargetDistance_ = input.readFloat();
                        bitField0_ |= 2048;
                        break;
                    case 104:
                        mIsSportTargetDistanceAlertEnabled_ = input.readBool();
                        bitField0_ |= 4096;
                        break;
                    // 117 = (14 << 3) | 5: target pace as a float.
                    case 117:
                        mSportTargetPace_ = input.readFloat();
                        bitField0_ |= 8192;
                        break;
                    case 120:
                        mIsSportTargetPaceAlertEnabled_ = input.readBool();
                        bitField0_ |= 16384;
                        break;
                    // 128 = 16 << 3: the first field whose tag takes two bytes on the wire;
                    // readTag returns the decoded int, so the case just lists 128.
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
                    // 253 = (31 << 3) | 5: height as a float.
                    case 253:
                        mUserHeightMeter_ = input.readFloat();
                        bitField0_ |= 1073741824;
                        break;
                    // 261 = (32 << 3) | 5: weight, whose bit is the sign bit of bitField0_.
                    case 261:
                        mUserWeightKg_ = input.readFloat();
                        bitField0_ |= Integer.MIN_VALUE;
                        break;
                    // 269 = (33 << 3) | 5: field 33 opens bitField1_ at bit 0.
                    case 269:
                        mUserStepMeter_ = input.readFloat();
                        bitField1_ |= 1;
                        break;
                    case 277:
                        mUserBasicCalories_ = input.readFloat();
                        bitField1_ |= 2;
                        break;
                    // 280 = 35 << 3. The int32 is read first, so its bytes are consumed either
                    // way; only 0, 1 and 2 are stored with their bit. The inner continue targets
                    // the outer while loop, so the outer switch's remaining cases are never
                    // reached.
                    case 280:
                        int enumValue = input.readInt32();
                        switch (enumValue) {
                            case 0:
                            case 1:
                            case 2:
                                this.mUserSex_ = enumValue;
                                this.bitField1_ |= 4;
                                continue;
                            // Any other sex code is consumed and ignored, leaving a previously
                            // parsed value and its bit untouched.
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
                    // 320 = 40 << 3: skin codes 0 to 3 are kept, anything else is read and dropped
                    // in the same way as the sex field.
                    case 320:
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
                    // 349 = (43 << 3) | 5: the last float before the step model.
                    case 349:
                        this.mSportCorrectDistance_ = input.readFloat();
                        this.bitField1_ |= 1024;
                        break;
                    // Unpacked field 44: 352 = 44 << 3. getRepeatedFieldArrayLength counts this
                    // tag and every directly following 352 tag, then rewinds, so the array is
                    // grown once per run of elements.
                    case 352:
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 352);
                        // New values are appended after any already held: two earlier elements
                        // plus a run of three yields a five-element array with the new values at
                        // indices 2 to 4.
                        int[] arrayOfInt = new int[(arrayLength + (this.mStepModel == null ? 0 : this.mStepModel.length))];
                        if (this.mStepModel != null) {
                            System.arraycopy(this.mStepModel, 0, arrayOfInt, 0, this.mStepModel.length);
                        }
                        // Unpacked repeated values: each one but the last is followed by its next tag
                        int index = arrayOfInt.length - arrayLength;
                        for (; index < arrayOfInt.length - 1; index++) {
                            arrayOfInt[index] = input.readInt32();
                            input.readTag();
                        }
                        // The final value is read without touching the tag after it, which belongs
                        // to the outer loop.
                        arrayOfInt[index] = input.readInt32();
                        this.mStepModel = arrayOfInt;
                        break;
                    // Packed field 44: 354 = (44 << 3) | 2. The byte length is pushed as a limit,
                    // the varints are counted by reading them once, then the position is rewound
                    // and they are read again into the grown array.
                    case 354:
                        int limit = input.pushLimit(input.readRawVarint32());
                        int position = input.getPosition();
                        int count = 0;
                        // Counting pass: getBytesUntilLimit reaches zero once every varint inside
                        // the pushed limit has been read.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            count++;
                        }
                        // Rewinds to the first packed element so the second pass reads the same
                        // bytes.
                        input.rewindToPosition(position);
                        int[] arrayOfInt2 = new int[(count + (this.mStepModel == null ? 0 : this.mStepModel.length))];
                        if (this.mStepModel != null) {
                            System.arraycopy(this.mStepModel, 0, arrayOfInt2, 0, this.mStepModel.length);
                        }
                        // Fills only the new tail of the array, after the copied earlier elements.
                        for (int packedIndex = arrayOfInt2.length - count; packedIndex < arrayOfInt2.length; packedIndex++) {
                            arrayOfInt2[packedIndex] = input.readInt32();
                        }
                        this.mStepModel = arrayOfInt2;
                        // Restores the enclosing limit so parsing continues after the packed
                        // block.
                        input.popLimit(limit);
                        break;
                    // 360 = 45 << 3: field 45 takes bit 11 of bitField1_, one past the gap left by
                    // field 44.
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
                    // 512 = 64 << 3: field 64 at bit 30 of bitField1_.
                    case 512:
                        mHRRSection1_ = input.readUInt32();
                        bitField1_ |= 1073741824;
                        break;
                    // 520 = 65 << 3: the last field held in bitField1_, at its sign bit.
                    case 520:
                        mHRRSection2_ = input.readUInt32();
                        bitField1_ |= Integer.MIN_VALUE;
                        break;
                    // 528 = 66 << 3: first field in bitField2_.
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
                    // 565 = (70 << 3) | 5: the only float kept in bitField2_.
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
                    // 672 = 84 << 3: the highest field number handled.
                    case 672:
                        mClearIndoorRun_ = input.readBool();
                        bitField2_ |= 262144;
                        break;
                    // Unrecognised tags are skipped and kept for writeTo; a declined tag ends
                    // parsing with the fields read so far.
                    default:
                        if (storeUnknownField(input, tag)) {
                            break;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * Setters store any value unchecked and set the field's bit so writeTo sends it; each
         * returns this for chaining.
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

        /**
         * Sets bit 30 of bitField1_, field 64.
         */
        public SportConfig setMHRRSection1(int value) {
            this.mHRRSection1_ = value;
            this.bitField1_ |= 1073741824;
            return this;
        }

        public SportConfig setMHRRSection2(int value) {
            this.mHRRSection2_ = value;
            // Integer.MIN_VALUE sets bit 31 of bitField1_, the field 65 mark.
            this.bitField1_ |= Integer.MIN_VALUE;
            return this;
        }

        /**
         * bitField2_ bit 0, field 66.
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

        /**
         * Setting false still marks the field present, so false is written instead of being left
         * at the default true.
         */
        public SportConfig setMIsMedalTodayStepGoal1AlertEnabled(boolean value) {
            this.mIsMedalTodayStepGoal1AlertEnabled_ = value;
            this.bitField0_ |= 65536;
            return this;
        }

        public SportConfig setMIsMedalTodayStepGoal2AlertEnabled(boolean enabled) {
            this.mIsMedalTodayStepGoal2AlertEnabled_ = enabled;
            this.bitField0_ |= 262144;
            return this;
        }

        public SportConfig setMIsMedalTodayStepGoal3AlertEnabled(boolean enabled) {
            this.mIsMedalTodayStepGoal3AlertEnabled_ = enabled;
            this.bitField0_ |= 1048576;
            return this;
        }

        public SportConfig setMIsMedalTotalStepGoal1AlertEnabled(boolean enabled) {
            this.mIsMedalTotalStepGoal1AlertEnabled_ = enabled;
            this.bitField0_ |= 4194304;
            return this;
        }

        public SportConfig setMIsMedalTotalStepGoal2AlertEnabled(boolean enabled) {
            this.mIsMedalTotalStepGoal2AlertEnabled_ = enabled;
            this.bitField0_ |= 16777216;
            return this;
        }

        public SportConfig setMIsMedalTotalStepGoal3AlertEnabled(boolean enabled) {
            this.mIsMedalTotalStepGoal3AlertEnabled_ = enabled;
            this.bitField0_ |= 67108864;
            return this;
        }

        public SportConfig setMIsMedalTotalStepGoal4AlertEnabled(boolean enabled) {
            this.mIsMedalTotalStepGoal4AlertEnabled_ = enabled;
            this.bitField0_ |= 268435456;
            return this;
        }

        public SportConfig setMIsSREveryXXCountAlertEnabled(boolean enabled) {
            this.mIsSREveryXXCountAlertEnabled_ = enabled;
            this.bitField2_ |= 64;
            return this;
        }

        public SportConfig setMIsSREveryXXTimerAlertEnabled(boolean enabled) {
            this.mIsSREveryXXTimerAlertEnabled_ = enabled;
            this.bitField2_ |= 256;
            return this;
        }

        public SportConfig setMIsSRTargetCountAlertEnabled(boolean enabled) {
            this.mIsSRTargetCountAlertEnabled_ = enabled;
            this.bitField2_ |= 2048;
            return this;
        }

        public SportConfig setMIsSafeHeartRateAlertEnabled(boolean enabled) {
            this.mIsSafeHeartRateAlertEnabled_ = enabled;
            this.bitField0_ |= 128;
            return this;
        }

        public SportConfig setMIsSedentaryMinAlertEnabled(boolean enabled) {
            this.mIsSedentaryMinAlertEnabled_ = enabled;
            this.bitField0_ |= 8;
            return this;
        }

        public SportConfig setMIsSporKiloMeterAlertEnabled(boolean enabled) {
            this.mIsSporKiloMeterAlertEnabled_ = enabled;
            this.bitField1_ |= 524288;
            return this;
        }

        public SportConfig setMIsSportAutoPauseEnabled(boolean enabled) {
            this.mIsSportAutoPauseEnabled_ = enabled;
            this.bitField0_ |= 256;
            return this;
        }

        public SportConfig setMIsSportFastTargetPaceAlertEnabled(boolean enabled) {
            this.mIsSportFastTargetPaceAlertEnabled_ = enabled;
            this.bitField1_ |= 134217728;
            return this;
        }

        public SportConfig setMIsSportHrZoneAlertEnabled(boolean enabled) {
            this.mIsSportHrZoneAlertEnabled_ = enabled;
            this.bitField1_ |= 131072;
            return this;
        }

        public SportConfig setMIsSportLapMeterAlertEnabled(boolean enabled) {
            this.mIsSportLapMeterAlertEnabled_ = enabled;
            this.bitField0_ |= 32;
            return this;
        }

        public SportConfig setMIsSportTargetCaloriesAlertEnabled(boolean enabled) {
            this.mIsSportTargetCaloriesAlertEnabled_ = enabled;
            this.bitField1_ |= 16384;
            return this;
        }

        public SportConfig setMIsSportTargetDistanceAlertEnabled(boolean enabled) {
            this.mIsSportTargetDistanceAlertEnabled_ = enabled;
            this.bitField0_ |= 4096;
            return this;
        }

        public SportConfig setMIsSportTargetPaceAlertEnabled(boolean enabled) {
            this.mIsSportTargetPaceAlertEnabled_ = enabled;
            this.bitField0_ |= 16384;
            return this;
        }

        public SportConfig setMIsSportTargetTimerAlertEnabled(boolean enabled) {
            this.mIsSportTargetTimerAlertEnabled_ = enabled;
            this.bitField0_ |= 1024;
            return this;
        }

        public SportConfig setMIsTodayStepGoalAlertEnabled(boolean enabled) {
            this.mIsTodayStepGoalAlertEnabled_ = enabled;
            this.bitField0_ |= 2;
            return this;
        }

        public SportConfig setMIsUseThaWorkoutSet(boolean enabled) {
            this.mIsUseThaWorkoutSet_ = enabled;
            this.bitField1_ |= 8388608;
            return this;
        }

        public SportConfig setMIsWearDetectEnabled(boolean enabled) {
            this.mIsWearDetectEnabled_ = enabled;
            this.bitField1_ |= 4096;
            return this;
        }

        public SportConfig setMManuallySectionRecordt(boolean enabled) {
            this.mManuallySectionRecordt_ = enabled;
            this.bitField2_ |= 8;
            return this;
        }

        public SportConfig setMMaxHeartRate(int value) {
            this.mMaxHeartRate_ = value;
            this.bitField1_ |= 268435456;
            return this;
        }

        /**
         * Once set, even the default 8000 is written explicitly, because presence and not value
         * decides.
         */
        public SportConfig setMMedalTodayStepGoal1(int value) {
            this.mMedalTodayStepGoal1_ = value;
            this.bitField0_ |= 32768;
            return this;
        }

        public SportConfig setMMedalTodayStepGoal2(int value) {
            this.mMedalTodayStepGoal2_ = value;
            this.bitField0_ |= 131072;
            return this;
        }

        public SportConfig setMMedalTodayStepGoal3(int value) {
            this.mMedalTodayStepGoal3_ = value;
            this.bitField0_ |= 524288;
            return this;
        }

        public SportConfig setMMedalTotalStepGoal1(int value) {
            this.mMedalTotalStepGoal1_ = value;
            this.bitField0_ |= 2097152;
            return this;
        }

        public SportConfig setMMedalTotalStepGoal2(int value) {
            this.mMedalTotalStepGoal2_ = value;
            this.bitField0_ |= 8388608;
            return this;
        }

        public SportConfig setMMedalTotalStepGoal3(int value) {
            this.mMedalTotalStepGoal3_ = value;
            this.bitField0_ |= 33554432;
            return this;
        }

        public SportConfig setMMedalTotalStepGoal4(int value) {
            this.mMedalTotalStepGoal4_ = value;
            this.bitField0_ |= 134217728;
            return this;
        }

        public SportConfig setMNotDetectStarToday(boolean enabled) {
            this.mNotDetectStarToday_ = enabled;
            this.bitField2_ |= 16384;
            return this;
        }

        public SportConfig setMNotDetectStopToday(boolean enabled) {
            this.mNotDetectStopToday_ = enabled;
            this.bitField2_ |= 32768;
            return this;
        }

        /**
         * bitField2_ bit 4, field 70.
         */
        public SportConfig setMRabitSpeed(float value) {
            this.mRabitSpeed_ = value;
            this.bitField2_ |= 16;
            return this;
        }

        public SportConfig setMRestHeartRate(int value) {
            this.mRestHeartRate_ = value;
            this.bitField1_ |= 536870912;
            return this;
        }

        public SportConfig setMSREveryXXCount(int value) {
            this.mSREveryXXCount_ = value;
            this.bitField2_ |= 32;
            return this;
        }

        public SportConfig setMSREveryXXTimer(int value) {
            this.mSREveryXXTimer_ = value;
            this.bitField2_ |= 128;
            return this;
        }

        public SportConfig setMSRGroupNum(int value) {
            this.mSRGroupNum_ = value;
            this.bitField2_ |= 512;
            return this;
        }

        public SportConfig setMSRTargetCount(int value) {
            this.mSRTargetCount_ = value;
            this.bitField2_ |= 1024;
            return this;
        }

        public SportConfig setMSedentaryMin(int value) {
            this.mSedentaryMin_ = value;
            this.bitField0_ |= 4;
            return this;
        }

        public SportConfig setMSportAutoPauseSpeedTh(float value) {
            this.mSportAutoPauseSpeedTh_ = value;
            this.bitField1_ |= 33554432;
            return this;
        }

        public SportConfig setMSportCorrectDistance(float value) {
            this.mSportCorrectDistance_ = value;
            this.bitField1_ |= 1024;
            return this;
        }

        public SportConfig setMSportFastTargetPace(float value) {
            this.mSportFastTargetPace_ = value;
            this.bitField1_ |= 67108864;
            return this;
        }

        public SportConfig setMSportHrZoneLower(float value) {
            this.mSportHrZoneLower_ = value;
            this.bitField1_ |= 32768;
            return this;
        }

        public SportConfig setMSportHrZoneUpper(float value) {
            this.mSportHrZoneUpper_ = value;
            this.bitField1_ |= 65536;
            return this;
        }

        public SportConfig setMSportKiloMeter(float value) {
            this.mSportKiloMeter_ = value;
            this.bitField1_ |= 262144;
            return this;
        }

        public SportConfig setMSportLapMeter(float value) {
            this.mSportLapMeter_ = value;
            this.bitField0_ |= 16;
            return this;
        }

        public SportConfig setMSportSafeHeartRate(int value) {
            this.mSportSafeHeartRate_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        public SportConfig setMSportTargetCalories(float value) {
            this.mSportTargetCalories_ = value;
            this.bitField1_ |= 8192;
            return this;
        }

        public SportConfig setMSportTargetDistance(float value) {
            this.mSportTargetDistance_ = value;
            this.bitField0_ |= 2048;
            return this;
        }

        public SportConfig setMSportTargetPace(float value) {
            this.mSportTargetPace_ = value;
            this.bitField0_ |= 8192;
            return this;
        }

        public SportConfig setMSportTargetTimer(float value) {
            this.mSportTargetTimer_ = value;
            this.bitField0_ |= 512;
            return this;
        }

        public SportConfig setMSportTargetTrainingEffect(int value) {
            this.mSportTargetTrainingEffect_ = value;
            this.bitField1_ |= 2097152;
            return this;
        }

        public SportConfig setMSwimPoolLen(int value) {
            this.mSwimPoolLen_ = value;
            this.bitField1_ |= 1048576;
            return this;
        }

        /**
         * Bit 1 of bitField0_, field 1.
         */
        public SportConfig setMTodayStepGoal(int value) {
            this.mTodayStepGoal_ = value;
            this.bitField0_ |= 1;
            return this;
        }

        public SportConfig setMUserAge(int value) {
            this.mUserAge_ = value;
            this.bitField0_ |= 536870912;
            return this;
        }

        public SportConfig setMUserBasicCalories(float value) {
            this.mUserBasicCalories_ = value;
            this.bitField1_ |= 2;
            return this;
        }

        public SportConfig setMUserBodyFatRate(int value) {
            this.mUserBodyFatRate_ = value;
            this.bitField1_ |= 16;
            return this;
        }

        public SportConfig setMUserExerciseRate(int value) {
            this.mUserExerciseRate_ = value;
            this.bitField1_ |= 32;
            return this;
        }

        public SportConfig setMUserHeightMeter(float value) {
            this.mUserHeightMeter_ = value;
            this.bitField0_ |= 1073741824;
            return this;
        }

        public SportConfig setMUserIsLeftHander(boolean enabled) {
            this.mUserIsLeftHander_ = enabled;
            this.bitField1_ |= 256;
            return this;
        }

        public SportConfig setMUserIsVeganism(boolean enabled) {
            this.mUserIsVeganism_ = enabled;
            this.bitField1_ |= 64;
            return this;
        }

        public SportConfig setMUserIsWearOnLeft(boolean enabled) {
            this.mUserIsWearOnLeft_ = enabled;
            this.bitField1_ |= 8;
            return this;
        }

        /**
         * No range check here, unlike mergeFrom, which keeps only 0 to 2; the value is later
         * written as int32.
         */
        public SportConfig setMUserSex(int value) {
            this.mUserSex_ = value;
            this.bitField1_ |= 4;
            return this;
        }

        /**
         * No check against 0 to 3 here; mergeFrom applies that limit only to parsed input.
         */
        public SportConfig setMUserSkin(int value) {
            this.mUserSkin_ = value;
            this.bitField1_ |= 128;
            return this;
        }

        public SportConfig setMUserStepMeter(float value) {
            this.mUserStepMeter_ = value;
            this.bitField1_ |= 1;
            return this;
        }

        public SportConfig setMUserWeightKg(float value) {
            this.mUserWeightKg_ = value;
            // -2147483648 is Integer.MIN_VALUE, the sign bit of bitField0_ and field 32's mark.
            this.bitField0_ |= -2147483648;
            return this;
        }

        /**
         * Emits present fields in field-number order across the three masks, with the step model
         * in its place between fields 43 and 45, then the superclass appends unknown fields. The
         * choice and encoding of fields must match computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano nano) throws IOException {
            if ((bitField0_ & 1) != 0) {
                // Field 1 written as an unsigned varint.
                nano.writeUInt32(1, mTodayStepGoal_);
            }
            if ((bitField0_ & 2) != 0) {
                nano.writeBool(2, mIsTodayStepGoalAlertEnabled_);
            }
            if ((bitField0_ & 4) != 0) {
                nano.writeUInt32(3, mSedentaryMin_);
            }
            if ((bitField0_ & 8) != 0) {
                nano.writeBool(4, mIsSedentaryMinAlertEnabled_);
            }
            if ((bitField0_ & 16) != 0) {
                nano.writeFloat(5, mSportLapMeter_);
            }
            if ((bitField0_ & 32) != 0) {
                nano.writeBool(6, mIsSportLapMeterAlertEnabled_);
            }
            if ((bitField0_ & 64) != 0) {
                nano.writeUInt32(7, mSportSafeHeartRate_);
            }
            if ((bitField0_ & 128) != 0) {
                nano.writeBool(8, mIsSafeHeartRateAlertEnabled_);
            }
            if ((bitField0_ & 256) != 0) {
                nano.writeBool(9, mIsSportAutoPauseEnabled_);
            }
            if ((bitField0_ & 512) != 0) {
                nano.writeFloat(10, mSportTargetTimer_);
            }
            if ((bitField0_ & 1024) != 0) {
                nano.writeBool(11, mIsSportTargetTimerAlertEnabled_);
            }
            if ((bitField0_ & 2048) != 0) {
                nano.writeFloat(12, mSportTargetDistance_);
            }
            if ((bitField0_ & 4096) != 0) {
                nano.writeBool(13, mIsSportTargetDistanceAlertEnabled_);
            }
            if ((bitField0_ & 8192) != 0) {
                nano.writeFloat(14, mSportTargetPace_);
            }
            if ((bitField0_ & 16384) != 0) {
                nano.writeBool(15, mIsSportTargetPaceAlertEnabled_);
            }
            if ((bitField0_ & 32768) != 0) {
                nano.writeUInt32(16, mMedalTodayStepGoal1_);
            }
            if ((bitField0_ & 65536) != 0) {
                nano.writeBool(17, mIsMedalTodayStepGoal1AlertEnabled_);
            }
            if ((bitField0_ & 131072) != 0) {
                nano.writeUInt32(18, mMedalTodayStepGoal2_);
            }
            if ((bitField0_ & 262144) != 0) {
                nano.writeBool(19, mIsMedalTodayStepGoal2AlertEnabled_);
            }
            if ((bitField0_ & 524288) != 0) {
                nano.writeUInt32(20, mMedalTodayStepGoal3_);
            }
            if ((bitField0_ & 1048576) != 0) {
                nano.writeBool(21, mIsMedalTodayStepGoal3AlertEnabled_);
            }
            if ((bitField0_ & 2097152) != 0) {
                nano.writeUInt32(22, mMedalTotalStepGoal1_);
            }
            if ((bitField0_ & 4194304) != 0) {
                nano.writeBool(23, mIsMedalTotalStepGoal1AlertEnabled_);
            }
            if ((bitField0_ & 8388608) != 0) {
                nano.writeUInt32(24, mMedalTotalStepGoal2_);
            }
            if ((bitField0_ & 16777216) != 0) {
                nano.writeBool(25, mIsMedalTotalStepGoal2AlertEnabled_);
            }
            if ((bitField0_ & 33554432) != 0) {
                nano.writeUInt32(26, mMedalTotalStepGoal3_);
            }
            if ((bitField0_ & 67108864) != 0) {
                nano.writeBool(27, mIsMedalTotalStepGoal3AlertEnabled_);
            }
            if ((bitField0_ & 134217728) != 0) {
                nano.writeUInt32(28, mMedalTotalStepGoal4_);
            }
            if ((bitField0_ & 268435456) != 0) {
                nano.writeBool(29, mIsMedalTotalStepGoal4AlertEnabled_);
            }
            if ((bitField0_ & 536870912) != 0) {
                nano.writeUInt32(30, mUserAge_);
            }
            if ((bitField0_ & 1073741824) != 0) {
                nano.writeFloat(31, mUserHeightMeter_);
            }
            // Integer.MIN_VALUE tests the sign bit of bitField0_, field 32.
            if ((bitField0_ & Integer.MIN_VALUE) != 0) {
                nano.writeFloat(32, mUserWeightKg_);
            }
            if ((bitField1_ & 1) != 0) {
                nano.writeFloat(33, mUserStepMeter_);
            }
            if ((bitField1_ & 2) != 0) {
                nano.writeFloat(34, mUserBasicCalories_);
            }
            if ((bitField1_ & 4) != 0) {
                // Sex and skin are written as int32, so a negative value goes out as a ten-byte
                // varint.
                nano.writeInt32(35, mUserSex_);
            }
            if ((bitField1_ & 8) != 0) {
                nano.writeBool(36, mUserIsWearOnLeft_);
            }
            if ((bitField1_ & 16) != 0) {
                nano.writeUInt32(37, mUserBodyFatRate_);
            }
            if ((bitField1_ & 32) != 0) {
                nano.writeUInt32(38, mUserExerciseRate_);
            }
            if ((bitField1_ & 64) != 0) {
                nano.writeBool(39, mUserIsVeganism_);
            }
            if ((bitField1_ & 128) != 0) {
                nano.writeInt32(40, mUserSkin_);
            }
            if ((bitField1_ & 256) != 0) {
                nano.writeBool(41, mUserIsLeftHander_);
            }
            if ((bitField1_ & 512) != 0) {
                nano.writeBool(42, mIsAlldayAutoHeartRateEnabled_);
            }
            if ((bitField1_ & 1024) != 0) {
                nano.writeFloat(43, mSportCorrectDistance_);
            }
            // Field 44 is written unpacked: each element gets its own two-byte 352 tag, which is
            // the 2-bytes-per-element term in computeSerializedSize. mergeFrom accepts this form
            // and the packed one.
            if (mStepModel != null && mStepModel.length > 0) {
                for (int i = 0; i < mStepModel.length; i++) {
                    nano.writeInt32(44, mStepModel[i]);
                }
            }
            if ((bitField1_ & 2048) != 0) {
                nano.writeBool(45, mIsFlipEnabled_);
            }
            if ((bitField1_ & 4096) != 0) {
                nano.writeBool(46, mIsWearDetectEnabled_);
            }
            if ((bitField1_ & 8192) != 0) {
                nano.writeFloat(47, mSportTargetCalories_);
            }
            if ((bitField1_ & 16384) != 0) {
                nano.writeBool(48, mIsSportTargetCaloriesAlertEnabled_);
            }
            if ((bitField1_ & 32768) != 0) {
                nano.writeFloat(49, mSportHrZoneLower_);
            }
            if ((bitField1_ & 65536) != 0) {
                nano.writeFloat(50, mSportHrZoneUpper_);
            }
            if ((bitField1_ & 131072) != 0) {
                nano.writeBool(51, mIsSportHrZoneAlertEnabled_);
            }
            if ((bitField1_ & 262144) != 0) {
                nano.writeFloat(52, mSportKiloMeter_);
            }
            if ((bitField1_ & 524288) != 0) {
                nano.writeBool(53, mIsSporKiloMeterAlertEnabled_);
            }
            if ((bitField1_ & 1048576) != 0) {
                nano.writeUInt32(54, mSwimPoolLen_);
            }
            if ((bitField1_ & 2097152) != 0) {
                nano.writeUInt32(55, mSportTargetTrainingEffect_);
            }
            if ((bitField1_ & 4194304) != 0) {
                nano.writeBool(56, mIsMeasureHrInCrossCountryRun_);
            }
            if ((bitField1_ & 8388608) != 0) {
                nano.writeBool(57, mIsUseThaWorkoutSet_);
            }
            if ((bitField1_ & 16777216) != 0) {
                nano.writeBool(58, mIs3DDistanceEnabled_);
            }
            if ((bitField1_ & 33554432) != 0) {
                nano.writeFloat(59, mSportAutoPauseSpeedTh_);
            }
            if ((bitField1_ & 67108864) != 0) {
                nano.writeFloat(60, mSportFastTargetPace_);
            }
            if ((bitField1_ & 134217728) != 0) {
                nano.writeBool(61, mIsSportFastTargetPaceAlertEnabled_);
            }
            if ((bitField1_ & 268435456) != 0) {
                nano.writeUInt32(62, mMaxHeartRate_);
            }
            if ((bitField1_ & 536870912) != 0) {
                nano.writeUInt32(63, mRestHeartRate_);
            }
            if ((bitField1_ & 1073741824) != 0) {
                nano.writeUInt32(64, mHRRSection1_);
            }
            // Sign bit of bitField1_, field 65.
            if ((bitField1_ & Integer.MIN_VALUE) != 0) {
                nano.writeUInt32(65, mHRRSection2_);
            }
            // bitField2_ fields start at 66.
            if ((bitField2_ & 1) != 0) {
                nano.writeUInt32(66, mHRRSection3_);
            }
            if ((bitField2_ & 2) != 0) {
                nano.writeUInt32(67, mHRRSection4_);
            }
            if ((bitField2_ & 4) != 0) {
                nano.writeUInt32(68, mHRRSection5_);
            }
            if ((bitField2_ & 8) != 0) {
                nano.writeBool(69, mManuallySectionRecordt_);
            }
            if ((bitField2_ & 16) != 0) {
                nano.writeFloat(70, mRabitSpeed_);
            }
            if ((bitField2_ & 32) != 0) {
                nano.writeUInt32(71, mSREveryXXCount_);
            }
            if ((bitField2_ & 64) != 0) {
                nano.writeBool(72, mIsSREveryXXCountAlertEnabled_);
            }
            if ((bitField2_ & 128) != 0) {
                nano.writeUInt32(73, mSREveryXXTimer_);
            }
            if ((bitField2_ & 256) != 0) {
                nano.writeBool(74, mIsSREveryXXTimerAlertEnabled_);
            }
            if ((bitField2_ & 512) != 0) {
                nano.writeUInt32(75, mSRGroupNum_);
            }
            if ((bitField2_ & 1024) != 0) {
                nano.writeUInt32(76, mSRTargetCount_);
            }
            if ((bitField2_ & 2048) != 0) {
                nano.writeBool(77, mIsSRTargetCountAlertEnabled_);
            }
            if ((bitField2_ & 4096) != 0) {
                nano.writeBool(78, mClearWristOnState_);
            }
            if ((bitField2_ & 8192) != 0) {
                nano.writeBool(79, mASConfirmTimeout_);
            }
            if ((bitField2_ & 16384) != 0) {
                nano.writeBool(80, mNotDetectStarToday_);
            }
            if ((bitField2_ & 32768) != 0) {
                nano.writeBool(81, mNotDetectStopToday_);
            }
            if ((bitField2_ & 65536) != 0) {
                nano.writeBool(82, mAutoSportStartEnabled_);
            }
            if ((bitField2_ & 131072) != 0) {
                nano.writeBool(83, mAutoSportStopEnabled_);
            }
            if ((bitField2_ & 262144) != 0) {
                nano.writeBool(84, mClearIndoorRun_);
            }
            // Unknown fields kept from parsing are written last.
            super.writeTo(nano);
        }
    }


  /**
   * Seven varint fields at wire fields 1 to 7, six read as uint32 and field 5 as int32, with
   * presence bits 1 to 64 in field order. SportStatistics embeds it as field 37.
   */
  public static final class SportEteInfo extends ExtendableMessageNano<SportEteInfo> {
    private static volatile SportEteInfo[] _emptyArray;
    /**
     * Shares one zero-length array across callers, guarded by the library's global lock and the
     * volatile field.
     */
    public static SportEteInfo[] emptyArray() {
      // Lazily initializes the empty array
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
     * Presence mask: bit 1 << (n - 1) marks field n.
     */
    private int bitField0_;

    // uint32 ETEtrainingLoadPeak = 1;
    private int eTEtrainingLoadPeak_;
    /**
     * True once set or parsed, even for a value of 0.
     */
    public boolean hasETEtrainingLoadPeak() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    public int getETEtrainingLoadPeak() {
      return eTEtrainingLoadPeak_;
    }
    /**
     * Stores the value unchecked, sets bit 1, and returns this.
     */
    public SportEteInfo setETEtrainingLoadPeak(int value) {
      eTEtrainingLoadPeak_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    public SportEteInfo clearETEtrainingLoadPeak() {
      eTEtrainingLoadPeak_ = 0;
      // Equivalent to &= ~1; clears only field 1's bit.
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    // uint32 ETEtrainingEffect = 2;
    private int eTEtrainingEffect_;
    public boolean hasETEtrainingEffect() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    public int getETEtrainingEffect() {
      return eTEtrainingEffect_;
    }
    public SportEteInfo setETEtrainingEffect(int value) {
      eTEtrainingEffect_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }
    public SportEteInfo clearETEtrainingEffect() {
      eTEtrainingEffect_ = 0;
      // Clears only field 2's bit.
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    // uint32 ETEmaximalMET = 3;
    private int eTEmaximalMET_;
    public boolean hasETEmaximalMET() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    public int getETEmaximalMET() {
      return eTEmaximalMET_;
    }
    public SportEteInfo setETEmaximalMET(int value) {
      eTEmaximalMET_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }
    public SportEteInfo clearETEmaximalMET() {
      eTEmaximalMET_ = 0;
      // Clears only field 3's bit.
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    // uint32 ETEresourceRecovery = 4;
    private int eTEresourceRecovery_;
    public boolean hasETEresourceRecovery() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    public int getETEresourceRecovery() {
      return eTEresourceRecovery_;
    }
    public SportEteInfo setETEresourceRecovery(int value) {
      eTEresourceRecovery_ = value;
      bitField0_ |= 0x00000008;
      return this;
    }
    public SportEteInfo clearETEresourceRecovery() {
      eTEresourceRecovery_ = 0;
      // Clears only field 4's bit.
      bitField0_ = (bitField0_ & ~0x00000008);
      return this;
    }

    // int32 ETEdailyPerformance = 5;
    private int eTEdailyPerformance_;
    public boolean hasETEdailyPerformance() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    public int getETEdailyPerformance() {
      return eTEdailyPerformance_;
    }
    /**
     * Field 5 is signed: writeTo uses writeInt32, so a negative value is sent as a ten-byte varint
     * and read back unchanged by readInt32.
     */
    public SportEteInfo setETEdailyPerformance(int value) {
      eTEdailyPerformance_ = value;
      bitField0_ |= 0x00000010;
      return this;
    }
    public SportEteInfo clearETEdailyPerformance() {
      eTEdailyPerformance_ = 0;
      // Clears only field 5's bit.
      bitField0_ = (bitField0_ & ~0x00000010);
      return this;
    }

    // uint32 ETEphraseNumber = 6;
    private int eTEphraseNumber_;
    public boolean hasETEphraseNumber() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    public int getETEphraseNumber() {
      return eTEphraseNumber_;
    }
    public SportEteInfo setETEphraseNumber(int value) {
      eTEphraseNumber_ = value;
      bitField0_ |= 0x00000020;
      return this;
    }
    public SportEteInfo clearETEphraseNumber() {
      eTEphraseNumber_ = 0;
      // Clears only field 6's bit.
      bitField0_ = (bitField0_ & ~0x00000020);
      return this;
    }

    // uint32 ETEphraseVariable = 7;
    private int eTEphraseVariable_;
    public boolean hasETEphraseVariable() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    public int getETEphraseVariable() {
      return eTEphraseVariable_;
    }
    public SportEteInfo setETEphraseVariable(int value) {
      eTEphraseVariable_ = value;
      bitField0_ |= 0x00000040;
      return this;
    }
    public SportEteInfo clearETEphraseVariable() {
      eTEphraseVariable_ = 0;
      // Clears only field 7's bit.
      bitField0_ = (bitField0_ & ~0x00000040);
      return this;
    }

    /**
     * Runs clear so all seven fields start absent.
     */
    public SportEteInfo() {
      clear();
    }

    /**
     * Zeroes every value and the mask, forgets unknown fields, and sets cachedSize to -1.
     */
    public SportEteInfo clear() {
      bitField0_ = 0;
      eTEtrainingLoadPeak_ = 0;
      eTEtrainingEffect_ = 0;
      eTEmaximalMET_ = 0;
      eTEresourceRecovery_ = 0;
      eTEdailyPerformance_ = 0;
      eTEphraseNumber_ = 0;
      eTEphraseVariable_ = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes present fields 1 to 7 in order, field 5 as signed, then appends unknown fields
     * through the superclass.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeUInt32(1, eTEtrainingLoadPeak_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeUInt32(2, eTEtrainingEffect_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeUInt32(3, eTEmaximalMET_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        output.writeUInt32(4, eTEresourceRecovery_);
      }
      if ((bitField0_ & 0x00000010) != 0) {
        output.writeInt32(5, eTEdailyPerformance_);
      }
      if ((bitField0_ & 0x00000020) != 0) {
        output.writeUInt32(6, eTEphraseNumber_);
      }
      if ((bitField0_ & 0x00000040) != 0) {
        output.writeUInt32(7, eTEphraseVariable_);
      }
      super.writeTo(output);
    }

    /**
     * Each present field costs one tag byte plus its varint; field 5 is sized as int32, so -1
     * there costs 1 + 10 = 11 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt32Size(1, eTEtrainingLoadPeak_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt32Size(2, eTEtrainingEffect_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt32Size(3, eTEmaximalMET_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt32Size(4, eTEresourceRecovery_);
      }
      if ((bitField0_ & 0x00000010) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(5, eTEdailyPerformance_);
      }
      if ((bitField0_ & 0x00000020) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt32Size(6, eTEphraseNumber_);
      }
      if ((bitField0_ & 0x00000040) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt32Size(7, eTEphraseVariable_);
      }
      return size;
    }

    /**
     * The default case is written first, but Java still matches the numbered cases first; only
     * tags with no matching case reach it.
     */
    @Override
    public SportEteInfo mergeFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // A declined unknown tag ends parsing; an accepted one is stored for re-emission.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 8 = 1 << 3: field 1 as a varint.
          case 8: {
            eTEtrainingLoadPeak_ = input.readUInt32();
            bitField0_ |= 0x00000001;
            break;
          }
          case 16: {
            eTEtrainingEffect_ = input.readUInt32();
            bitField0_ |= 0x00000002;
            break;
          }
          case 24: {
            eTEmaximalMET_ = input.readUInt32();
            bitField0_ |= 0x00000004;
            break;
          }
          case 32: {
            eTEresourceRecovery_ = input.readUInt32();
            bitField0_ |= 0x00000008;
            break;
          }
          // 40 = 5 << 3; read with readInt32 to match the signed write.
          case 40: {
            eTEdailyPerformance_ = input.readInt32();
            bitField0_ |= 0x00000010;
            break;
          }
          case 48: {
            eTEphraseNumber_ = input.readUInt32();
            bitField0_ |= 0x00000020;
            break;
          }
          case 56: {
            eTEphraseVariable_ = input.readUInt32();
            bitField0_ |= 0x00000040;
            break;
          }
        }
      }
    }

    /**
     * Merges the stream into a new instance until end of input or a declined tag.
     */
    public static SportEteInfo parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SportEteInfo().mergeFrom(input);
    }

    /**
     * No cast is needed: MessageNano.mergeFrom is generic and returns the type it was given.
     */
    public static SportEteInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SportEteInfo(), data);
    }
    }


  /**
   * Set-level totals: status (int32 with default 1), total time (uint64 held in a long), and
   * distance and calories (floats). SportStatistics embeds it as field 34. Presence bits 1, 2, 4
   * and 8 follow field order.
   */
  public static final class SportSetStatistics extends ExtendableMessageNano<SportSetStatistics> {
    private static volatile SportSetStatistics[] _emptyArray;
    /**
     * Lazily creates the shared zero-length array under the library lock.
     */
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

    private int bitField0_;

    // int32 mSportSetStatus = 1 [default = 1];
    private int mSportSetStatus_;
    /**
     * The status getter returns 1 when the field is absent, so check this bit to tell a parsed 1
     * from the default.
     */
    public boolean hasMSportSetStatus() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    public int getMSportSetStatus() {
      return mSportSetStatus_;
    }
    /**
     * Stores any int; parsing, unlike this setter, keeps only 1, 2, 4, 8 and 16.
     */
    public SportSetStatistics setMSportSetStatus(int value) {
      mSportSetStatus_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    public SportSetStatistics clearMSportSetStatus() {
      // Resets to 1 rather than 0, the same default clear uses; 1 is also the value of
      // STATUS_SPORT_NOT_LAUNCHED.
      mSportSetStatus_ = 1;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    // uint64 mSportSetTotalTime = 2;
    private long mSportSetTotalTime_;
    public boolean hasMSportSetTotalTime() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    public long getMSportSetTotalTime() {
      return mSportSetTotalTime_;
    }
    /**
     * Sent as uint64; a wire value above Long.MAX_VALUE reads back as a negative long.
     */
    public SportSetStatistics setMSportSetTotalTime(long value) {
      mSportSetTotalTime_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }
    public SportSetStatistics clearMSportSetTotalTime() {
      mSportSetTotalTime_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    // float mSportSetTotalDistance = 3;
    private float mSportSetTotalDistance_;
    public boolean hasMSportSetTotalDistance() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    public float getMSportSetTotalDistance() {
      return mSportSetTotalDistance_;
    }
    public SportSetStatistics setMSportSetTotalDistance(float value) {
      mSportSetTotalDistance_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }
    public SportSetStatistics clearMSportSetTotalDistance() {
      mSportSetTotalDistance_ = 0F;
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    // float mSportSetTotalCalories = 4;
    private float mSportSetTotalCalories_;
    public boolean hasMSportSetTotalCalories() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    public float getMSportSetTotalCalories() {
      return mSportSetTotalCalories_;
    }
    public SportSetStatistics setMSportSetTotalCalories(float value) {
      mSportSetTotalCalories_ = value;
      bitField0_ |= 0x00000008;
      return this;
    }
    public SportSetStatistics clearMSportSetTotalCalories() {
      mSportSetTotalCalories_ = 0F;
      bitField0_ = (bitField0_ & ~0x00000008);
      return this;
    }

    /**
     * Runs clear so status starts at its default of 1 with no bits set.
     */
    public SportSetStatistics() {
      clear();
    }

    /**
     * Restores defaults, status 1 and the rest 0, empties the mask, drops unknown fields and
     * invalidates the size.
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

    /**
     * Writes present fields 1 to 4 in order, status as int32 and time as uint64, then any unknown
     * fields.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeInt32(1, mSportSetStatus_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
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

    /**
     * Status and time cost a tag plus a varint; a total time of 3600 needs two varint bytes, so 3
     * in all. Each float adds 5.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, mSportSetStatus_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeUInt64Size(2, mSportSetTotalTime_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeFloatSize(3, mSportSetTotalDistance_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeFloatSize(4, mSportSetTotalCalories_);
      }
      return size;
    }

    @Override
    public SportSetStatistics mergeFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags with no case are skipped and stored; a declined tag ends parsing.
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            // The value is read before it is checked, so a rejected status still has its bytes
            // consumed.
            int value = input.readInt32();
            // Only known status values are taken over; others are dropped
            switch (value) {
              // The accepted codes are the same five powers of two as the STATUS_SPORT_*
              // constants; a rejected code leaves any earlier value and its bit in place.
              case 1:
              case 2:
              case 4:
              case 8:
              case 16:
                mSportSetStatus_ = value;
                bitField0_ |= 0x00000001;
                break;
            }
            break;
          }
          // 16 = 2 << 3: total time as an unsigned 64-bit varint.
          case 16: {
            mSportSetTotalTime_ = input.readUInt64();
            bitField0_ |= 0x00000002;
            break;
          }
          // 29 = (3 << 3) | 5: total distance as a float.
          case 29: {
            mSportSetTotalDistance_ = input.readFloat();
            bitField0_ |= 0x00000004;
            break;
          }
          // 37 = (4 << 3) | 5: total calories as a float.
          case 37: {
            mSportSetTotalCalories_ = input.readFloat();
            bitField0_ |= 0x00000008;
            break;
          }
        }
      }
    }

    /**
     * Merges the stream into a new instance, starting from status 1.
     */
    public static SportSetStatistics parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SportSetStatistics().mergeFrom(input);
    }

    /**
     * Parses a full byte array without a cast because MessageNano.mergeFrom is generic.
     */
    public static SportSetStatistics parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SportSetStatistics(), data);
    }
    }


  /**
   * Session-wide record: scalar timestamps, type and status codes and counters tracked by
   * bitField0_, and sub-messages whose only presence marker is being non-null. Two repeated varint
   * fields, mOutStepModel (field 32) and mGPSLonLatPoint (field 40), have no bit and are sent when
   * non-empty. On parse, a sub-message is merged into the existing instance when there is one, so
   * repeats combine rather than replace.
   */
  public static final class SportStatistics extends ExtendableMessageNano<SportStatistics> {
    private static volatile SportStatistics[] _emptyArray;
    /**
     * Hands out one shared zero-length array, created lazily under the library lock.
     */
    public static SportStatistics[] emptyArray() {
      // Lazily initializes the empty array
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
         * Scalar presence only: bits 1 to 128 mark fields 1 to 8, 0x100, 0x200, 0x400 and 0x800
         * mark fields 18, 21, 24 and 33, and 0x1000 to 0x4000 mark fields 44 to 46.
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
     * Clears bit 0x2; mSportEndTimestamp_ is field 2.
     */
    public SportStatistics clearMSportEndTimestamp() {
      mSportEndTimestamp_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

        /**
         * Timestamp: Start of current sub-sport
         */
        private long mSportCurSubStartTimestamp_;
    /**
     * Clears bit 0x4, field 3.
     */
    public SportStatistics clearMSportCurSubStartTimestamp() {
      mSportCurSubStartTimestamp_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

        /**
         * Elapsed time of sports
         */
        private float mSportElapsedTime_;
    /**
     * Clears bit 0x8, field 4.
     */
    public SportStatistics clearMSportElapsedTime() {
      mSportElapsedTime_ = 0F;
      bitField0_ = (bitField0_ & ~0x00000008);
      return this;
    }

        /**
         * Sports reminder
         */
        private int mReminder_;
    /**
     * Clears bit 0x10, field 5.
     */
    public SportStatistics clearMReminder() {
      mReminder_ = 0;
      bitField0_ = (bitField0_ & ~0x00000010);
      return this;
    }

        /**
         * Sports type
         */
        private int mCurSportType_;
    /**
     * Clears bit 0x20, field 6; the getter then reads 0, the TYPE_SPORT_NORMAL value.
     */
    public SportStatistics clearMCurSportType() {
      mCurSportType_ = 0;
      bitField0_ = (bitField0_ & ~0x00000020);
      return this;
    }

        /**
         * Sports status
         */
        private int mCurSportStatus_;
    /**
     * Resets to 1, the same default clear uses, not 0.
     */
    public SportStatistics clearMCurSportStatus() {
      mCurSportStatus_ = 1;
      bitField0_ = (bitField0_ & ~0x00000040);
      return this;
    }

        /**
         * Sports GPS status
         */
        private int mCurSportGpsStatus_;
    /**
     * Resets to 1, the value of GPS_NOT_NEEDED, matching clear.
     */
    public SportStatistics clearMCurSportGpsStatus() {
      mCurSportGpsStatus_ = 1;
      bitField0_ = (bitField0_ & ~0x00000080);
      return this;
    }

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
     * Clears 0x200, the mark of field 21.
     */
    public SportStatistics clearMSportKiloNum() {
      mSportKiloNum_ = 0;
      bitField0_ = (bitField0_ & ~0x00000200);
      return this;
    }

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
         * Cycling information
         */
        public RiddingInfo mRiddingInfo;

        /**
         * Outdoor step model values
         */
        public int[] mOutStepModel;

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
         * Maximum average details in the current lap
         */
        public SportAvgInfo mSportMaxLapAvg;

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
     * Clears 0x2000, the mark of field 45.
     */
    public SportStatistics clearMOnWristVerifiedState() {
      mOnWristVerifiedState_ = 0;
      bitField0_ = (bitField0_ & ~0x00002000);
      return this;
    }

        /**
         * The exercise ID
         */
        private int mCurrentSportId_;
    /**
     * Clears 0x4000, the mark of field 46.
     */
    public SportStatistics clearMCurrentSportId() {
      mCurrentSportId_ = 0;
      bitField0_ = (bitField0_ & ~0x00004000);
      return this;
    }

    /**
     * Runs clear so all sub-messages start null and status fields at 1.
     */
    public SportStatistics() {
      clear();
    }

    /**
     * Drops every sub-message reference rather than clearing the children in place, so a child
     * obtained earlier keeps its data but is no longer part of this message. The two repeated
     * fields go back to the library's shared empty arrays.
     */
    public SportStatistics clear() {
      bitField0_ = 0;
      mSportStartTimestamp_ = 0L;
      mSportEndTimestamp_ = 0L;
      mSportCurSubStartTimestamp_ = 0L;
      mSportElapsedTime_ = 0F;
      mReminder_ = 0;
      mCurSportType_ = 0;
      // Status and GPS status default to 1, not 0.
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
      // Shared empty arrays instead of null, so these fields read as empty right after clear;
      // writeTo still checks for null because the fields are public.
      mOutStepModel = WireFormatNano.EMPTY_INT_ARRAY;
      mTodayFloorCount_ = 0;
      mSportSetStat = null;
      mSwimInfo = null;
      mSportMaxLapAvg = null;
      mSportEteInfo = null;
      mSportThaInfo = null;
      mSportThaWorkout = null;
      mGPSLonLatPoint = WireFormatNano.EMPTY_LONG_ARRAY;
      mTennisInfo = null;
      mRabbitInfo = null;
      mSkipRopeInfo = null;
      mWatchOnWristState_ = 0;
      mOnWristVerifiedState_ = 0;
      mCurrentSportId_ = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Merges the stream into a new instance until end of input or a declined tag.
     */
    public static SportStatistics parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SportStatistics().mergeFrom(input);
    }

    /**
     * Parses a complete byte array; no cast is needed because MessageNano.mergeFrom is generic.
     */
    public static SportStatistics parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SportStatistics(), data);
    }

        public SportStatistics clearMSportLapNum() {
            mSportLapNum_ = 0;
            // Clears 0x100, field 18's mark.
            bitField0_ &= ~0x00000100;
            return this;
        }

        public SportStatistics clearMSportMileNum() {
            mSportMileNum_ = 0;
            // Clears 0x400, field 24's mark.
            bitField0_ &= ~0x00000400;
            return this;
        }

        public SportStatistics clearMSportStartTimestamp() {
            mSportStartTimestamp_ = 0L;
            // Clears 0x1, field 1's mark.
            bitField0_ &= ~0x00000001;
            return this;
        }

        public SportStatistics clearMTodayFloorCount() {
            mTodayFloorCount_ = 0;
            // Clears 0x800, field 33's mark.
            bitField0_ &= ~0x00000800;
            return this;
        }

        public SportStatistics clearMWatchOnWristState() {
            mWatchOnWristState_ = 0;
            // Clears 0x1000, field 44's mark.
            bitField0_ &= ~0x00001000;
            return this;
        }

        /**
         * Returns 0 when absent; the has method tells that apart from a recorded 0.
         */
        public long getMSportStartTimestamp() {
            return mSportStartTimestamp_;
        }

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

        /**
         * Reads 1 when absent, because clear installs that default.
         */
        public int getMCurSportStatus() {
            return mCurSportStatus_;
        }

        public boolean hasMCurSportStatus() {
            return (bitField0_ & 0x00000040) != 0;
        }

        /**
         * Reads 1 when absent, because clear installs that default.
         */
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

        /**
         * Scalars are added by presence bit, sub-messages when non-null. computeMessageSize adds
         * the tag, a varint length and the child's own size, and leaves that size cached in the
         * child for writeTo. A SportAcmInfo with only mStep_ = 5 set is 2 bytes inside, so at
         * field 9 it adds 1 + 1 + 2 = 4.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Timestamps are uint64 varints: a value of 2^40 needs 41 bits, six 7-bit groups, so 7
            // bytes with its tag.
            if ((bitField0_ & 0x00000001) != 0) {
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
                size += CodedOutputByteBufferNano.computeUInt32Size(
                        5, mReminder_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                // Type, status and GPS status are sized as int32; every accepted code is below
                // 128, so each costs 2 bytes.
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
            // Field 9 uses tag 74, (9 << 3) | 2; presence is just a non-null reference.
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
            // From field 16 on, each tag takes two bytes.
            if (null != mSportPreSubAcm) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, mSportPreSubAcm);
            }
            if (null != mSportCurSubAcm) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, mSportCurSubAcm);
            }
            // Field 18 is a plain counter with a presence bit, between the sub-messages.
            if ((bitField0_ & 0x00000100) != 0) {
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
            // No presence bit: only a non-null, non-empty array counts, and each element is sized
            // as an unpacked int32.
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
            // Elements are int64 varints: -1 needs ten bytes, so with its two-byte tag it costs
            // 12.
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
            // 0x1000 marks field 44, the on-wrist state.
            if ((bitField0_ & 0x00001000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(44, mWatchOnWristState_);
            }
            if ((bitField0_ & 0x00002000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(45, mOnWristVerifiedState_);
            }
            // 0x4000 marks field 46, the last field.
            if ((bitField0_ & 0x00004000) != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(46, mCurrentSportId_);
            }
            return size;
        }

        /**
         * Unlike the other mergeFrom methods, case 0 and a declined unknown tag break out of the
         * switch to the single return after it, while every handled case uses continue to fetch
         * the next tag. The locals declared up front are reused by the repeated-field cases.
         */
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
                    // End of input: break leaves the switch and reaches the return below the
                    // switch.
                    case 0:
                        break;
                    // 8 = 1 << 3: start timestamp as an unsigned 64-bit varint.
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
                    // 37 = (4 << 3) | 5: elapsed time as a float.
                    case 37:
                        this.mSportElapsedTime_ = input.readFloat();
                        this.bitField0_ |= 8;
                        continue;
                    case 40:
                        this.mReminder_ = input.readUInt32();
                        this.bitField0_ |= 16;
                        continue;
                    // 48 = 6 << 3: sport type. Codes 0 to 21 match the TYPE_SPORT_* constants and
                    // are kept; any other code is read and dropped.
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
                                // This continue targets the while loop, not the inner switch, so
                                // nothing after the inner switch runs for an accepted code.
                                this.mCurSportType_ = value;
                                this.bitField0_ |= 32;
                                continue;
                        }

                        // unknown enum values are skipped
                        continue;
                    }
                    // 56 = 7 << 3: sport status, limited to 1, 2, 4, 8 and 16, the STATUS_SPORT_*
                    // values.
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

                        // A rejected status is consumed and ignored, keeping any earlier value and
                        // bit.
                        continue;
                    }
                    // 64 = 8 << 3: GPS status, limited to 1, 2, 4, 8 and 16, the GPS_* values.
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

                        // A rejected GPS status is consumed and ignored as well.
                        continue;
                    }

                    // 74 = (9 << 3) | 2: a length-delimited sub-message. It is created on first
                    // sight and merged into on repeats, so two occurrences combine field by field
                    // instead of replacing each other.
                    case 74:
                        if (this.mTotalAcm == null) {
                            this.mTotalAcm = new SportAcmInfo();
                        }
                        // readMessage reads the length prefix, limits the input to it, runs the
                        // child's mergeFrom and then restores the outer limit.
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
                    // 98 = (12 << 3) | 2: the real-time averages go into a SportAvgInfo, not a
                    // SportAcmInfo.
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
                    // 130 = (16 << 3) | 2, the first two-byte tag among the sub-messages.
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
                    // 144 = 18 << 3: lap number, a plain uint32 counter with bit 0x100.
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
                    // 168 = 21 << 3: kilometre counter with bit 0x200.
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
                    // 192 = 24 << 3: mile counter with bit 0x400.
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

                    // 250 = (31 << 3) | 2: cycling data parsed as a RiddingInfo.
                    case 250:
                        if (this.mRiddingInfo == null) {
                            this.mRiddingInfo = new RiddingInfo();
                        }
                        input.readMessage(this.mRiddingInfo);
                        continue;
                    // Unpacked field 32: 256 = 32 << 3. As with the step model in SportConfig, the
                    // run of equal tags is counted, the array grown once, and every value except
                    // the last is followed by reading its successor's tag.
                    case 256:
                        length = WireFormatNano.getRepeatedFieldArrayLength(input, 256);
                        // index is the number of elements already held; the new ones are appended
                        // after them.
                        long index = (long) (this.mOutStepModel == null ? 0 : this.mOutStepModel.length);
                        newArray = new int[((int) (((long) ((int) index + length))))];
                        if (index != 0) {
                            System.arraycopy(this.mOutStepModel, 0, newArray, 0, (int) index);
                        }
                        int i1;
                        // Stops one short of the end so the final value is read without consuming
                        // the tag that follows it.
                        for (i1 = ((int) (index)); i1 < newArray.length - 1; i1 += 1) {
                            newArray[i1] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i1] = input.readInt32();
                        this.mOutStepModel = newArray;
                        continue;
                    // Packed field 32: 258 = (32 << 3) | 2. Here tag is reused as the element
                    // counter and is not read again as a tag.
                    case 258:
                        // The length prefix bounds the packed block, and getBytesUntilLimit
                        // replaces tag checks for finding its end.
                        limit = input.pushLimit(input.readRawVarint32());
                        tag = 0;
                        position = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            tag += 1;
                        }
                        // Rewinds so the same bytes are decoded a second time into the array.
                        input.rewindToPosition(position);
                        long index0 = (long) (this.mOutStepModel == null ? 0 : this.mOutStepModel.length);
                        newArray0 = new int[((int) (((long) ((int) index0 + tag))))];
                        if (index0 != 0) {
                            System.arraycopy(this.mOutStepModel, 0, newArray0, 0, (int) index0);
                        }
                        int i2;
                        for (i2 = ((int) (index0)); i2 < newArray0.length; i2 += 1) {
                            newArray0[i2] = input.readInt32();
                        }
                        this.mOutStepModel = newArray0;
                        // Restores the enclosing limit for the rest of the message.
                        input.popLimit(limit);
                        continue;
                    // 264 = 33 << 3: today's floor count with bit 0x800.
                    case 264:
                        this.mTodayFloorCount_ = input.readUInt32();
                        this.bitField0_ |= 2048;
                        continue;
                    // 274 = (34 << 3) | 2: the set statistics sub-message.
                    case 274:
                        if (this.mSportSetStat == null) {
                            this.mSportSetStat = new SportSetStatistics();
                        }
                        input.readMessage(this.mSportSetStat);
                        continue;
                    // 282 = (35 << 3) | 2: swimming data.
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
                    // 298 = (37 << 3) | 2.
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
                    // Unpacked field 40: 320 = 40 << 3, with int64 elements appended after any
                    // already held.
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
                        // As with field 32, the last element is read without consuming the next
                        // tag.
                        newArray1[i3] = input.readInt64();
                        this.mGPSLonLatPoint = newArray1;
                        continue;
                    // Packed field 40: 322 = (40 << 3) | 2, with the same count, rewind and read
                    // pattern using readInt64.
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
                    // 330 = (41 << 3) | 2: the tennis sub-message, which itself holds only a
                    // repeated count.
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
                    // 352 = 44 << 3: on-wrist state, bit 0x1000.
                    case 352:
                        this.mWatchOnWristState_ = input.readUInt32();
                        this.bitField0_ |= 4096;
                        continue;


                    // 360 = 45 << 3: verified on-wrist state, bit 0x2000.
                    case 360:
                        this.mOnWristVerifiedState_ = input.readUInt32();
                        this.bitField0_ |= 8192;
                        continue;
                    // 368 = 46 << 3: current sport id, bit 0x4000.
                    case 368:
                        this.mCurrentSportId_ = input.readUInt32();
                        this.bitField0_ |= 16384;
                        continue;
                    // Unknown tags are stored if storeUnknownField accepts them and parsing
                    // continues; otherwise break reaches the return and parsing stops.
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
         * Stores the code without the 1-to-16 check that mergeFrom applies.
         */
        public SportStatistics setMCurSportGpsStatus(int value) {
            this.mCurSportGpsStatus_ = value;
            this.bitField0_ |= 128;
            return this;
        }

        /**
         * Any int is stored here; only parsing restricts the status to the five STATUS_SPORT_*
         * values.
         */
        public SportStatistics setMCurSportStatus(int value) {
            this.mCurSportStatus_ = value;
            this.bitField0_ |= 64;
            return this;
        }

        /**
         * Any int is stored; only mergeFrom restricts parsed types to 0 to 21.
         */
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

        /**
         * Any long is accepted and written as an unsigned varint, so negatives take ten bytes.
         */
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

        /**
         * Writes scalars by presence bit and sub-messages by non-null, in field-number order. Each
         * writeMessage writes the child's size as a length prefix followed by the child's own
         * writeTo output, and the superclass appends unknown fields at the end.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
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
            // Field 9, tag 74; the child writes its own present fields inside the length prefix.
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
            // Unpacked: one two-byte tag 256 per element, matching the two tag bytes per element
            // counted in computeSerializedSize.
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
            // Field 40 elements go out as unpacked int64, each with its own two-byte tag.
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

    /**
     * Nine uint32 fields at wire fields 1 to 9: vo2MaxTrend_, trainingLoadTrend_, wtlStatus_,
     * wtlSum_, wtlSumOptimalMin_, wtlSumOptimalMax_, wtlSumOverreaching_, fitnessClass_,
     * fitnessLevelIncrease_. Field n owns presence bit 1 << (n - 1), up to 256. SportStatistics
     * embeds it as field 38.
     */
    public static final class SportThaInfo extends ExtendableMessageNano<SportThaInfo> {
        private static volatile SportThaInfo[] _emptyArray;
        /**
         * Presence mask with nine bits, 1 through 256.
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
         * The explicit super() call changes nothing; clear then installs the defaults.
         */
        public SportThaInfo() {
            super();
            clear();
        }

        /**
         * Lazily creates one shared zero-length array under the library lock.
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
         * Merges the stream into a fresh instance.
         */
        public static SportThaInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new SportThaInfo().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * Parses a full byte array; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static SportThaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (SportThaInfo) MessageNano.mergeFrom(new SportThaInfo(), data);
        }

        /**
         * Zeroes all nine values and the mask, forgets unknown fields, and sets cachedSize to -1.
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

        public SportThaInfo clearFitnessClass() {
            this.fitnessClass_ = 0;
            // -129 is ~128: clears field 8's bit (fitnessClass_).
            this.bitField0_ &= -129;
            return this;
        }

        public SportThaInfo clearFitnessLevelIncrease() {
            this.fitnessLevelIncrease_ = 0;
            // -257 is ~256: clears field 9's bit (fitnessLevelIncrease_).
            this.bitField0_ &= -257;
            return this;
        }

        public SportThaInfo clearTrainingLoadTrend() {
            this.trainingLoadTrend_ = 0;
            // -3 is ~2: clears field 2's bit.
            this.bitField0_ &= -3;
            return this;
        }

        public SportThaInfo clearVo2MaxTrend() {
            this.vo2MaxTrend_ = 0;
            // -2 is ~1: clears field 1's bit.
            this.bitField0_ &= -2;
            return this;
        }

        public SportThaInfo clearWtlStatus() {
            this.wtlStatus_ = 0;
            // -5 is ~4: clears field 3's bit.
            this.bitField0_ &= -5;
            return this;
        }

        public SportThaInfo clearWtlSum() {
            this.wtlSum_ = 0;
            // -9 is ~8: clears field 4's bit.
            this.bitField0_ &= -9;
            return this;
        }

        public SportThaInfo clearWtlSumOptimalMax() {
            this.wtlSumOptimalMax_ = 0;
            // -33 is ~32: clears field 6's bit (wtlSumOptimalMax_).
            this.bitField0_ &= -33;
            return this;
        }

        public SportThaInfo clearWtlSumOptimalMin() {
            this.wtlSumOptimalMin_ = 0;
            // -17 is ~16: clears field 5's bit (wtlSumOptimalMin_).
            this.bitField0_ &= -17;
            return this;
        }

        public SportThaInfo clearWtlSumOverreaching() {
            this.wtlSumOverreaching_ = 0;
            // -65 is ~64: clears field 7's bit.
            this.bitField0_ &= -65;
            return this;
        }

        /**
         * Nine varints with one-byte tags: all nine set to values under 128 give 18 bytes, and
         * each value from 128 up to 16383 adds one byte more.
         */
        protected int computeSerializedSize() {
            int iComputeSerializedSize = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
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
            // Field 9 is added in the return when bit 256 is set.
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

        /**
         * Reads bit 128, field 8; true even when the stored value is 0.
         */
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

        /**
         * Every field is a varint, so field n has tag 8n, from 8 up to 72.
         */
        public SportThaInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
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
                    // 72 = 9 << 3: the highest field in this message.
                    case 72:
                        this.fitnessLevelIncrease_ = codedInputByteBufferNano.readUInt32();
                        this.bitField0_ |= 256;
                        break;
                    // Unknown tags are stored; a declined tag ends parsing with what has been
                    // read.
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Stores the value unchecked and marks field 8 present.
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
         * Writes present fields 1 to 9 as unsigned varints, then any unknown fields.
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
            super.writeTo(codedOutputByteBufferNano);
        }
    }


    /**
     * Seven uint32 fields: phrase_ (1), duration_ (2), trainingEffect_ (3), distance_ (4),
     * intensity_ (5), heartRate_ (6), runningSpeed_ (7). Field n owns presence bit 1 << (n - 1).
     * SportStatistics embeds it as field 39.
     */
    public static final class SportThaWorkout extends ExtendableMessageNano<SportThaWorkout> {
        private static volatile SportThaWorkout[] _emptyArray;
        /**
         * Presence mask with bits 1 to 64.
         */
        private int bitField0_;
        private int distance_;
        private int duration_;
        private int heartRate_;
        private int intensity_;
        private int phrase_;
        private int runningSpeed_;
        private int trainingEffect_;

        /**
         * The super() call is implicit anyway; clear sets every field absent.
         */
        public SportThaWorkout() {
            super();
            clear();
        }

        /**
         * Lazily builds the shared zero-length array under the library lock.
         */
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

        /**
         * Merges the stream into a new instance.
         */
        public static SportThaWorkout parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            return new SportThaWorkout().mergeFrom(codedInputByteBufferNano);
        }

        /**
         * Parses a full byte array; bad data raises InvalidProtocolBufferNanoException.
         */
        public static SportThaWorkout parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return (SportThaWorkout) MessageNano.mergeFrom(new SportThaWorkout(), data);
        }

        /**
         * Zeroes all seven values and the mask, drops unknown fields, and invalidates the cached
         * size.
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
            // -9 is ~8: clears field 4's bit (distance_).
            this.bitField0_ &= -9;
            return this;
        }

        public SportThaWorkout clearDuration() {
            this.duration_ = 0;
            // -3 is ~2: clears field 2's bit (duration_).
            this.bitField0_ &= -3;
            return this;
        }

        public SportThaWorkout clearHeartRate() {
            this.heartRate_ = 0;
            // -33 is ~32: clears field 6's bit (heartRate_).
            this.bitField0_ &= -33;
            return this;
        }

        public SportThaWorkout clearIntensity() {
            this.intensity_ = 0;
            // -17 is ~16: clears field 5's bit (intensity_).
            this.bitField0_ &= -17;
            return this;
        }

        public SportThaWorkout clearPhrase() {
            this.phrase_ = 0;
            // -2 is ~1: clears field 1's bit (phrase_).
            this.bitField0_ &= -2;
            return this;
        }

        public SportThaWorkout clearRunningSpeed() {
            this.runningSpeed_ = 0;
            // -65 is ~64: clears field 7's bit (runningSpeed_).
            this.bitField0_ &= -65;
            return this;
        }

        public SportThaWorkout clearTrainingEffect() {
            this.trainingEffect_ = 0;
            // -5 is ~4: clears field 3's bit (trainingEffect_).
            this.bitField0_ &= -5;
            return this;
        }

        /**
         * Each present field costs a one-byte tag plus its varint; a distance of 5000 needs two
         * varint bytes, so it adds 3.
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
            // Field 7 is added in the return expression when bit 64 is set.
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

        /**
         * Reads bit 8, field 4.
         */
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
         * All tags are multiples of eight, 8 through 56, since every field is a varint.
         */
        public SportThaWorkout mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
            while (true) {
                int tag = codedInputByteBufferNano.readTag();
                switch (tag) {
                    case 0:
                        return this;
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
                    // A declined unknown tag ends parsing; accepted ones are stored for writeTo.
                    default:
                        if (!storeUnknownField(codedInputByteBufferNano, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Marks field 4 present with bit 8.
         */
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
         * Writes present fields 1 to 7 in order, then unknown fields.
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


    /**
     * Twelve swimming values: uint32 counts at fields 1, 2, 8, 9, 11 and 12, and float rates at
     * fields 3, 4, 5, 6, 7 and 10. Field n owns presence bit 1 << (n - 1), so field 12
     * (mSwimStyle_) uses 0x800. SportStatistics embeds it as field 35.
     */
    final class SwimInfo extends ExtendableMessageNano<SwimInfo> {

        private static volatile SwimInfo[] _emptyArray;

        /**
         * Lazily creates one shared zero-length array under the library lock.
         */
        public static SwimInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SwimInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional uint32 mTotalStrokes = 1;
        private int mTotalStrokes_;
        /**
         * Getters return the stored value even when the matching has method is false.
         */
        public int getMTotalStrokes() {
            return mTotalStrokes_;
        }

        // optional uint32 mTotalTrips = 2;
        private int mTotalTrips_;
        public int getMTotalTrips() {
            return mTotalTrips_;
        }

        // optional float mRtDistancePerStroke = 3;
        private float mRtDistancePerStroke_;
        public float getMRtDistancePerStroke() {
            return mRtDistancePerStroke_;
        }

        // optional float mRtStrokeSpeed = 4;
        private float mRtStrokeSpeed_;
        public float getMRtStrokeSpeed() {
            return mRtStrokeSpeed_;
        }

        // optional float mAvgDistancePerStroke = 5;
        private float mAvgDistancePerStroke_;
        public float getMAvgDistancePerStroke() {
            return mAvgDistancePerStroke_;
        }

        // optional float mAvgStrokeSpeed = 6;
        private float mAvgStrokeSpeed_;
        public float getMAvgStrokeSpeed() {
            return mAvgStrokeSpeed_;
        }

        // optional float mMaxStrokeSpeed = 7;
        private float mMaxStrokeSpeed_;
        public float getMMaxStrokeSpeed() {
            return mMaxStrokeSpeed_;
        }

        // optional uint32 mSwolfPerFixedMeters = 8;
        private int mSwolfPerFixedMeters_;
        public int getMSwolfPerFixedMeters() {
            return mSwolfPerFixedMeters_;
        }

        // optional uint32 mLapStrokes = 9;
        private int mLapStrokes_;
        public int getMLapStrokes() {
            return mLapStrokes_;
        }


        // optional float mLapStrokeSpeed = 10;
        private float mLapStrokeSpeed_;
        public float getMLapStrokeSpeed() {
            return mLapStrokeSpeed_;
        }

        // optional uint32 mLapSwolf = 11;
        private int mLapSwolf_;
        public int getMLapSwolf() {
            return mLapSwolf_;
        }

        // optional uint32 mSwimStyle = 12;
        private int mSwimStyle_;
        public int getMSwimStyle() {
            return mSwimStyle_;
        }

        /**
         * Declared after the getters but, like every other field, initialised by clear from the
         * constructor.
         */
        private int bitField0_;

        /**
         * 0x10 is field 5's bit.
         */
        public boolean hasMAvgDistancePerStroke() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public boolean hasMAvgStrokeSpeed() {
            return (bitField0_ & 0x00000020) != 0;
        }

        /**
         * 0x200 is field 10's bit.
         */
        public boolean hasMLapStrokeSpeed() {
            return (bitField0_ & 0x00000200) != 0;
        }

        public boolean hasMLapStrokes() {
            return (bitField0_ & 0x00000100) != 0;
        }

        public boolean hasMLapSwolf() {
            return (bitField0_ & 0x00000400) != 0;
        }

        public boolean hasMMaxStrokeSpeed() {
            return (bitField0_ & 0x00000040) != 0;
        }

        public boolean hasMRtDistancePerStroke() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public boolean hasMRtStrokeSpeed() {
            return (bitField0_ & 0x00000008) != 0;
        }

        /**
         * 0x800 is field 12's bit, the highest used.
         */
        public boolean hasMSwimStyle() {
            return (bitField0_ & 0x00000800) != 0;
        }

        public boolean hasMSwolfPerFixedMeters() {
            return (bitField0_ & 0x00000080) != 0;
        }

        public boolean hasMTotalStrokes() {
            return (bitField0_ & 0x00000001) != 0;
        }
        public boolean hasMTotalTrips() {
            return (bitField0_ & 0x00000002) != 0;
        }


        /**
         * Runs clear so every value starts absent.
         */
        public SwimInfo() {
            clear();
        }


        /**
         * Zeroes all twelve values and the mask, drops unknown fields, and sets cachedSize to -1.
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
            mSwimStyle_ = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes present fields 1 to 12 in order, floats as fixed 32-bit and counts as unsigned
         * varints, then unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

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
            if ((bitField0_ & 0x00000800) != 0) {
                output.writeUInt32(12, mSwimStyle_);
            }
            super.writeTo(output);
        }

        /**
         * Six uint32 and six float fields; all twelve set with counts under 128 gives 6 × 2 + 6 ×
         * 5 = 42 bytes plus unknown fields.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(1, mTotalStrokes_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(2, mTotalTrips_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(3, mRtDistancePerStroke_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(4, mRtStrokeSpeed_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(5, mAvgDistancePerStroke_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(6, mAvgStrokeSpeed_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(7, mMaxStrokeSpeed_);
            }
            if ((bitField0_ & 0x00000080) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(8, mSwolfPerFixedMeters_);
            }
            if ((bitField0_ & 0x00000100) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(9, mLapStrokes_);
            }
            if ((bitField0_ & 0x00000200) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(10, mLapStrokeSpeed_);
            }
            if ((bitField0_ & 0x00000400) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(11, mLapSwolf_);
            }
            if ((bitField0_ & 0x00000800) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(12, mSwimStyle_);
            }
            return size;
        }

        /**
         * Tags 29, 37, 45, 53, 61 and 85 are floats, (n << 3) | 5 for fields 3 to 7 and 10; the
         * remaining tags are varints at 8n.
         */
        @Override
        public SwimInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Listed first but matched last: only tags without a case reach it, and a
                    // declined tag ends parsing.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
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
                    // 85 = (10 << 3) | 5: lap stroke speed as a float.
                    case 85: {
                        mLapStrokeSpeed_ = input.readFloat();
                        bitField0_ |= 0x00000200;
                        break;
                    }
                    case 88: {
                        mLapSwolf_ = input.readUInt32();
                        bitField0_ |= 0x00000400;
                        break;
                    }
                    // 96 = 12 << 3: swim style as a varint.
                    case 96: {
                        mSwimStyle_ = input.readUInt32();
                        bitField0_ |= 0x00000800;
                        break;
                    }

                }
            }
        }

        /**
         * Parses a complete byte array; no cast is needed because MessageNano.mergeFrom is
         * generic.
         */
        public static SwimInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SwimInfo(), data);
        }

        /**
         * Merges the stream into a new instance.
         */
        public static SwimInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SwimInfo().mergeFrom(input);
        }

        /**
         * ~0x1 clears field 1's bit; the clear methods below follow the same 1 << (n - 1) pattern
         * for their fields.
         */
        public SwimInfo clearMTotalStrokes() {
            mTotalStrokes_ = 0;
            bitField0_ &= ~0x00000001;
            return this;
        }
        public SwimInfo clearMTotalTrips() {
            mTotalTrips_ = 0;
            bitField0_ &= ~0x00000002;
            return this;
        }
        public SwimInfo clearMRtDistancePerStroke() {
            mRtDistancePerStroke_ = 0F;
            bitField0_ &= ~0x00000004;
            return this;
        }
        public SwimInfo clearMRtStrokeSpeed() {
            mRtStrokeSpeed_ = 0F;
            bitField0_ &= ~0x00000008;
            return this;
        }
        public SwimInfo clearMAvgDistancePerStroke() {
            mAvgDistancePerStroke_ = 0F;
            bitField0_ &= ~0x00000010;
            return this;
        }
        public SwimInfo clearMAvgStrokeSpeed() {
            mAvgStrokeSpeed_ = 0F;
            bitField0_ &= ~0x00000020;
            return this;
        }
        public SwimInfo clearMMaxStrokeSpeed() {
            mMaxStrokeSpeed_ = 0F;
            bitField0_ &= ~0x00000040;
            return this;
        }
        public SwimInfo clearMSwolfPerFixedMeters() {
            mSwolfPerFixedMeters_ = 0;
            bitField0_ &= ~0x00000080;
            return this;
        }
        public SwimInfo clearMLapStrokes() {
            mLapStrokes_ = 0;
            bitField0_ &= ~0x00000100;
            return this;
        }
        public SwimInfo clearMLapStrokeSpeed() {
            mLapStrokeSpeed_ = 0F;
            bitField0_ &= ~0x00000200;
            return this;
        }
        public SwimInfo clearMLapSwolf() {
            mLapSwolf_ = 0;
            bitField0_ &= ~0x00000400;
            return this;
        }
        public SwimInfo clearMSwimStyle() {
            mSwimStyle_ = 0;
            bitField0_ &= ~0x00000800;
            return this;
        }
        /**
         * Stores the value unchecked and marks field 1 present; the setters below match their
         * clear methods bit for bit.
         */
        public SwimInfo setMTotalStrokes(int value) {
            mTotalStrokes_ = value;
            bitField0_ |= 0x00000001;
            return this;
        }
        public SwimInfo setMTotalTrips(int value) {
            mTotalTrips_ = value;
            bitField0_ |= 0x00000002;
            return this;
        }
        public SwimInfo setMRtDistancePerStroke(float value) {
            mRtDistancePerStroke_ = value;
            bitField0_ |= 0x00000004;
            return this;
        }
        public SwimInfo setMRtStrokeSpeed(float value) {
            mRtStrokeSpeed_ = value;
            bitField0_ |= 0x00000008;
            return this;
        }
        public SwimInfo setMAvgDistancePerStroke(float value) {
            mAvgDistancePerStroke_ = value;
            bitField0_ |= 0x00000010;
            return this;
        }
        public SwimInfo setMAvgStrokeSpeed(float value) {
            mAvgStrokeSpeed_ = value;
            bitField0_ |= 0x00000020;
            return this;
        }
        public SwimInfo setMMaxStrokeSpeed(float value) {
            mMaxStrokeSpeed_ = value;
            bitField0_ |= 0x00000040;
            return this;
        }
        public SwimInfo setMSwolfPerFixedMeters(int value) {
            mSwolfPerFixedMeters_ = value;
            bitField0_ |= 0x00000080;
            return this;
        }
        public SwimInfo setMLapStrokes(int value) {
            mLapStrokes_ = value;
            bitField0_ |= 0x00000100;
            return this;
        }
        public SwimInfo setMLapStrokeSpeed(float value) {
            mLapStrokeSpeed_ = value;
            bitField0_ |= 0x00000200;
            return this;
        }
        public SwimInfo setMLapSwolf(int value) {
            mLapSwolf_ = value;
            bitField0_ |= 0x00000400;
            return this;
        }
        public SwimInfo setMSwimStyle(int value) {
            mSwimStyle_ = value;
            bitField0_ |= 0x00000800;
            return this;
        }
    }


    /**
     * Holds only a repeated uint32 swing-count array at wire field 1, with no presence bits.
     * SportStatistics embeds it as field 41.
     */
    final class TennisInfo extends
            ExtendableMessageNano<TennisInfo> {
        private static volatile TennisInfo[] _emptyArray;

        /**
         * Lazily creates the shared zero-length array under the library lock.
         */
        public static TennisInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TennisInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated uint32 mSwingCnt = 1;
        public int[] mSwingCnt;

        /**
         * Runs clear so the array starts as the shared empty one.
         */
        public TennisInfo() {
            clear();
        }

        /**
         * Resets the array to the library's shared empty array, drops unknown fields, and
         * invalidates the cached size.
         */
        public TennisInfo clear() {
            mSwingCnt = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Unpacked: every element gets its own tag 8, and a null array is skipped like an empty
         * one.
         */
        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            if (mSwingCnt != null && mSwingCnt.length > 0) {
                for (int i = 0; i < mSwingCnt.length; i++) {
                    output.writeUInt32(1, mSwingCnt[i]);
                }
            }
            super.writeTo(output);
        }

        /**
         * Field 1's tag fits in one byte, hence 1 × length; [3, 300] costs (1 + 2) + 2 = 5 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (mSwingCnt != null && mSwingCnt.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < mSwingCnt.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                            .computeUInt32SizeNoTag(mSwingCnt[i]);
                }
                size += dataSize;
                size += 1 * mSwingCnt.length;
            }
            return size;
        }

        /**
         * Handles both encodings of field 1; anything else is stored as unknown or ends parsing if
         * declined.
         */
        @Override
        public TennisInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                    // 8 = 1 << 3: unpacked elements; getRepeatedFieldArrayLength counts the run of
                    // consecutive tag-8 entries up front and rewinds.
                    case 8: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        // Existing elements are kept and the new ones are appended after them.
                        int i = mSwingCnt == null ? 0 : mSwingCnt.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(mSwingCnt, 0, newArray, 0, i);
                        }
                        // Each value except the last is followed by reading its successor's tag,
                        // so the loop stays aligned on the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readUInt32();
                        mSwingCnt = newArray;
                        break;
                    }
                    // 10 = (1 << 3) | 2: a packed block of varints bounded by its length prefix.
                    case 10: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // The first pass only counts elements; the rewind below lets the second
                        // pass store them.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = mSwingCnt == null ? 0 : mSwingCnt.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(mSwingCnt, 0, newArray, 0, i);
                        }
                        // Fills only the tail after the copied earlier elements.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt32();
                        }
                        mSwingCnt = newArray;
                        // Restores the enclosing limit so the outer loop reads past the packed
                        // block.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array without a cast, since MessageNano.mergeFrom is generic.
         */
        public static TennisInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TennisInfo(), data);
        }

        /**
         * Merges the stream into a fresh instance.
         */
        public static TennisInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new TennisInfo().mergeFrom(input);
        }
    }


    /**
     * GPS status codes are five distinct powers of two, the same set SportStatistics.mergeFrom
     * keeps for its field 8.
     */
    public static final int GPS_NEEDED_AND_VALID = 2;
    public static final int GPS_NEEDED_BUT_AGPS = 8;
    public static final int GPS_NEEDED_BUT_BREAK = 16;
    public static final int GPS_NEEDED_BUT_INVALID = 4;
    public static final int GPS_NOT_NEEDED = 1;
    /**
     * Sport status codes 1, 2, 4, 8 and 16; SportStatistics (field 7) and SportSetStatistics
     * (field 1) keep only these values when parsing.
     */
    public static final int STATUS_SPORT_AUTO_PAUSED = 16;
    public static final int STATUS_SPORT_MANUAL_STOPPED = 8;
    public static final int STATUS_SPORT_NEW_STARTED = 2;
    public static final int STATUS_SPORT_NOT_LAUNCHED = 1;
    public static final int STATUS_SPORT_RESUMED = 4;
    /**
     * Sex codes 0 to 2, the only values SportConfig.mergeFrom keeps for field 35.
     */
    public static final int TYPE_SEX_FEMALE = 0;
    public static final int TYPE_SEX_MALE = 1;
    public static final int TYPE_SEX_NA = 2;
    /**
     * Skin codes 0 to 3, the only values SportConfig.mergeFrom keeps for field 40.
     */
    public static final int TYPE_SKIN_BLACK = 3;
    public static final int TYPE_SKIN_BROWN = 2;
    public static final int TYPE_SKIN_WHITE = 1;
    public static final int TYPE_SKIN_YELLOW = 0;
    /**
     * Sport type codes run from 0 to 21 with no gaps; SportStatistics.mergeFrom accepts exactly
     * this range for field 6.
     */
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
