/*
 * Two protocol buffer nano message classes each carry a set of optional numeric readings:
 * SportAvgInfo has six fields and RiddingInfo has seven. They convert those readings to and from
 * the wire format. Each class records which fields were assigned in a private bit mask, one bit
 * per field. The setters, clearers, writeTo, computeSerializedSize and mergeFrom all read or
 * update that mask, so a field that was never set is left out of the output, while a field
 * explicitly set to zero is still written. Parsing starts from clear() and fills fields tag by tag
 * until the input ends.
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
 * Acts only as a namespace: the two nested message classes share no state with each other, only
 * the nano runtime base class.
 */
public interface SensorHubProtos {

    /**
     * Message with five float fields and one uint32 field, numbered 1 to 6, whose presence bits
     * run from 0x01 through 0x20 in field-number order.
     */
    final class SportAvgInfo extends ExtendableMessageNano<SportAvgInfo> {

        /**
         * Declared volatile so that a thread passing the unsynchronized null check in emptyArray
         * sees a fully built array, not a half-published reference.
         */
        private static volatile SportAvgInfo[] _emptyArray;

        // Presence bits of the optional fields
        private int bitField0_;

        /**
         * Returns one shared zero-length array, built at most once under the runtime's global
         * lazy-init lock, so callers can use it as a ready default for repeated fields of this
         * type.
         */
        public static SportAvgInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again inside the lock because another thread may have created the
                    // array while this one waited; without this check two different instances
                    // could be handed out.
                    if (_emptyArray == null) {
                        _emptyArray = new SportAvgInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional float mSpeed = 1;
        private float mSpeed_;

        public float getMSpeed() {
            return mSpeed_;
        }

        public SportAvgInfo setMSpeed(float value) {
            // Setting the bit as well as the value is what makes writeTo emit the field, even when
            // the value is 0.
            bitField0_ |= 0x00000001;
            mSpeed_ = value;
            return this;
        }

        /**
         * Lets callers tell an unset field from one set to 0, since the getter returns 0 in both
         * cases.
         */
        public boolean hasMSpeed() {
            return (bitField0_ & 0x00000001) != 0;
        }

        /**
         * Resets both the presence bit and the value, so after this call hasMSpeed is false and
         * the field is no longer serialized.
         */
        public SportAvgInfo clearMSpeed() {
            bitField0_ &= ~0x00000001;
            mSpeed_ = 0F;
            return this;
        }

        // optional float mPace = 2;
        private float mPace_;

        public float getMPace() {
            return mPace_;
        }

        public SportAvgInfo setMPace(float value) {
            bitField0_ |= 0x00000002;
            mPace_ = value;
            return this;
        }

        public boolean hasMPace() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public SportAvgInfo clearMPace() {
            bitField0_ &= ~0x00000002;
            mPace_ = 0F;
            return this;
        }

        // optional float mCadence = 3;
        private float mCadence_;

        public float getMCadence() {
            return mCadence_;
        }

        public SportAvgInfo setMCadence(float value) {
            bitField0_ |= 0x00000004;
            mCadence_ = value;
            return this;
        }

        public boolean hasMCadence() {
            return (bitField0_ & 0x00000004) != 0;
        }

        public SportAvgInfo clearMCadence() {
            bitField0_ &= ~0x00000004;
            mCadence_ = 0F;
            return this;
        }

        // optional uint32 mHeartRate = 4;
        private int mHeartRate_;

        public int getMHeartRate() {
            return mHeartRate_;
        }

        /**
         * Stored in a Java int but encoded as uint32, so the value is written as a varint; larger
         * numbers take more bytes, as computeSerializedSize shows.
         */
        public SportAvgInfo setMHeartRate(int value) {
            bitField0_ |= 0x00000008;
            mHeartRate_ = value;
            return this;
        }

        public boolean hasMHeartRate() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public SportAvgInfo clearMHeartRate() {
            bitField0_ &= ~0x00000008;
            mHeartRate_ = 0;
            return this;
        }

        // optional float mAltitude = 5;
        private float mAltitude_;

        public float getMAltitude() {
            return mAltitude_;
        }

        public SportAvgInfo setMAltitude(float value) {
            bitField0_ |= 0x00000010;
            mAltitude_ = value;
            return this;
        }

        public boolean hasMAltitude() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public SportAvgInfo clearMAltitude() {
            bitField0_ &= ~0x00000010;
            mAltitude_ = 0F;
            return this;
        }

        // optional float mVerticalSpeed = 6;
        private float mVerticalSpeed_;

        public float getMVerticalSpeed() {
            return mVerticalSpeed_;
        }

        public SportAvgInfo setMVerticalSpeed(float value) {
            bitField0_ |= 0x00000020;
            mVerticalSpeed_ = value;
            return this;
        }

        public boolean hasMVerticalSpeed() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public SportAvgInfo clearMVerticalSpeed() {
            bitField0_ &= ~0x00000020;
            mVerticalSpeed_ = 0F;
            return this;
        }

        /**
         * Starts from clear() so every field is unset, the cached size is -1 and no unknown field
         * data is held.
         */
        public SportAvgInfo() {
            clear();
        }

        /**
         * Also used to reset an instance for reuse; it drops any unknown fields kept from an
         * earlier parse and marks the cached size as not yet computed (-1).
         */
        public SportAvgInfo clear() {
            bitField0_ = 0;
            mSpeed_ = 0F;
            mPace_ = 0F;
            mCadence_ = 0F;
            mHeartRate_ = 0;
            mAltitude_ = 0F;
            mVerticalSpeed_ = 0F;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only the fields whose presence bit is set, in ascending field-number order, then
         * lets the base class append any retained unknown fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeFloat(1, mSpeed_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeFloat(2, mPace_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeFloat(3, mCadence_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeUInt32(4, mHeartRate_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeFloat(5, mAltitude_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeFloat(6, mVerticalSpeed_);
            }
            // Without this call, unknown fields stored by mergeFrom would be lost when a parsed
            // message is written out again.
            super.writeTo(output);
        }

        /**
         * Must test the same bits and use the same field numbers as writeTo, or the size reported
         * before writing will not match the bytes written. Each float here costs 5 bytes (1 tag
         * byte plus 4 fixed bytes), so a message with only mSpeed and mPace set measures 10 plus
         * any unknown-field bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(1, mSpeed_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(2, mPace_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(3, mCadence_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                // A varint needs a second byte once the value exceeds 127: for example, a heart
                // rate of 150 costs 1 tag byte plus 2 value bytes, 3 in total.
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(4, mHeartRate_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(5, mAltitude_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(6, mVerticalSpeed_);
            }
            return size;
        }

        /**
         * Merges rather than replaces: fields missing from the input keep their current values and
         * bits, and a field that appears twice ends up with its last value. Each tag is (field
         * number << 3) | wire type, with 5 for 32-bit floats and 0 for varints.
         */
        @Override
        public SportAvgInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // A tag of 0 means the input is exhausted, which ends the loop through case 0.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags not listed below, including a known field number arriving with an
                    // unexpected wire type, are kept as unknown data without setting any presence
                    // bit; a false return ends parsing at an end-group tag.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 13 = (1 << 3) | 5: field 1 as a 32-bit float.
                    case 13: {
                        mSpeed_ = input.readFloat();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 21: {
                        mPace_ = input.readFloat();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    case 29: {
                        mCadence_ = input.readFloat();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    // 32 = (4 << 3) | 0: field 4 as a varint, which is why the value is read with
                    // readUInt32.
                    case 32: {
                        mHeartRate_ = input.readUInt32();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 45: {
                        mAltitude_ = input.readFloat();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    // 53 = (6 << 3) | 5: field 6 as a 32-bit float.
                    case 53: {
                        mVerticalSpeed_ = input.readFloat();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance; malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static SportAvgInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SportAvgInfo(), data);
        }

        /**
         * Reads from the stream's current position until its end or an end-group tag, so the
         * caller controls how many bytes the stream covers.
         */
        public static SportAvgInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SportAvgInfo().mergeFrom(input);
        }
    }

    /**
     * Message with four float fields (1, 2, 4, 6) and three uint32 fields (3, 5, 7), laid out like
     * SportAvgInfo, with presence bits 0x01 through 0x40 in field-number order.
     */
    final class RiddingInfo extends ExtendableMessageNano<RiddingInfo> {

        private static volatile RiddingInfo[] _emptyArray;

        // Presence bits of the optional fields
        private int bitField0_;

        /**
         * Same double-checked lazy creation as SportAvgInfo.emptyArray, but a separate array,
         * because the element type differs.
         */
        public static RiddingInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RiddingInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional float mDistance3DAscend = 1;
        private float mDistance3DAscend_;

        public float getMDistance3DAscend() {
            return mDistance3DAscend_;
        }

        /**
         * Marking bit 0x01 is what makes writeTo include this value, even when it is 0.
         */
        public RiddingInfo setMDistance3DAscend(float value) {
            bitField0_ |= 0x00000001;
            mDistance3DAscend_ = value;
            return this;
        }

        public boolean hasMDistance3DAscend() {
            return (bitField0_ & 0x00000001) != 0;
        }

        public RiddingInfo clearMDistance3DAscend() {
            bitField0_ &= ~0x00000001;
            mDistance3DAscend_ = 0F;
            return this;
        }

        // optional float mSpeed3D = 2;
        private float mSpeed3D_;

        public float getMSpeed3D() {
            return mSpeed3D_;
        }

        public RiddingInfo setMSpeed3D(float value) {
            bitField0_ |= 0x00000002;
            mSpeed3D_ = value;
            return this;
        }

        public boolean hasMSpeed3D() {
            return (bitField0_ & 0x00000002) != 0;
        }

        public RiddingInfo clearMSpeed3D() {
            bitField0_ &= ~0x00000002;
            mSpeed3D_ = 0F;
            return this;
        }

        // optional uint32 mTimeAscend = 3;
        private int mTimeAscend_;

        public int getMTimeAscend() {
            return mTimeAscend_;
        }

        /**
         * Encoded as a uint32 varint, so small values such as 30 take one byte after the tag,
         * while values above 127 take two or more.
         */
        public RiddingInfo setMTimeAscend(int value) {
            bitField0_ |= 0x00000004;
            mTimeAscend_ = value;
            return this;
        }

        public boolean hasMTimeAscend() {
            return (bitField0_ & 0x00000004) != 0;
        }

        /**
         * Clearing the bit removes the field from the output, and resetting the value makes the
         * getter return 0 afterwards.
         */
        public RiddingInfo clearMTimeAscend() {
            bitField0_ &= ~0x00000004;
            mTimeAscend_ = 0;
            return this;
        }

        // optional float mDistance3DDescend = 4;
        private float mDistance3DDescend_;

        public float getMDistance3DDescend() {
            return mDistance3DDescend_;
        }

        public RiddingInfo setMDistance3DDescend(float value) {
            bitField0_ |= 0x00000008;
            mDistance3DDescend_ = value;
            return this;
        }

        public boolean hasMDistance3DDescend() {
            return (bitField0_ & 0x00000008) != 0;
        }

        public RiddingInfo clearMDistance3DDescend() {
            bitField0_ &= ~0x00000008;
            mDistance3DDescend_ = 0F;
            return this;
        }

        // optional uint32 mTimeDescend = 5;
        private int mTimeDescend_;

        public int getMTimeDescend() {
            return mTimeDescend_;
        }

        public RiddingInfo setMTimeDescend(int value) {
            bitField0_ |= 0x00000010;
            mTimeDescend_ = value;
            return this;
        }

        public boolean hasMTimeDescend() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public RiddingInfo clearMTimeDescend() {
            bitField0_ &= ~0x00000010;
            mTimeDescend_ = 0;
            return this;
        }

        // optional float mDistance3DFlat = 6;
        private float mDistance3DFlat_;

        public float getMDistance3DFlat() {
            return mDistance3DFlat_;
        }

        public RiddingInfo setMDistance3DFlat(float value) {
            bitField0_ |= 0x00000020;
            mDistance3DFlat_ = value;
            return this;
        }

        public boolean hasMDistance3DFlat() {
            return (bitField0_ & 0x00000020) != 0;
        }

        public RiddingInfo clearMDistance3DFlat() {
            bitField0_ &= ~0x00000020;
            mDistance3DFlat_ = 0F;
            return this;
        }

        // optional uint32 mTimeFlat = 7;
        private int mTimeFlat_;

        public int getMTimeFlat() {
            return mTimeFlat_;
        }

        public RiddingInfo setMTimeFlat(int value) {
            bitField0_ |= 0x00000040;
            mTimeFlat_ = value;
            return this;
        }

        public boolean hasMTimeFlat() {
            return (bitField0_ & 0x00000040) != 0;
        }

        public RiddingInfo clearMTimeFlat() {
            bitField0_ &= ~0x00000040;
            mTimeFlat_ = 0;
            return this;
        }

        /**
         * Calls clear() so a new instance starts with no presence bits, a cached size of -1 and no
         * unknown fields.
         */
        public RiddingInfo() {
            clear();
        }

        /**
         * Resets all seven fields and their bits together; any field added later must be reset
         * here as well as in the constructor path.
         */
        public RiddingInfo clear() {
            bitField0_ = 0;
            mDistance3DAscend_ = 0F;
            mSpeed3D_ = 0F;
            mTimeAscend_ = 0;
            mDistance3DDescend_ = 0F;
            mTimeDescend_ = 0;
            mDistance3DFlat_ = 0F;
            mTimeFlat_ = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits only fields whose presence bit is set, in field-number order, then appends
         * retained unknown fields through the base class.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x00000001) != 0) {
                output.writeFloat(1, mDistance3DAscend_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                output.writeFloat(2, mSpeed3D_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                output.writeUInt32(3, mTimeAscend_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                output.writeFloat(4, mDistance3DDescend_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                output.writeUInt32(5, mTimeDescend_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                output.writeFloat(6, mDistance3DFlat_);
            }
            // Bit 0x40 is the seventh and highest bit in use; a new field would take 0x80 and must
            // be checked here, in the size method and in mergeFrom.
            if ((bitField0_ & 0x00000040) != 0) {
                output.writeUInt32(7, mTimeFlat_);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo bit for bit. For example, with mSpeed3D = 2.5 and mTimeFlat = 200 set,
         * the size is 5 (float) + 1 tag byte + 2 varint bytes = 8.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x00000001) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(1, mDistance3DAscend_);
            }
            if ((bitField0_ & 0x00000002) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(2, mSpeed3D_);
            }
            if ((bitField0_ & 0x00000004) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(3, mTimeAscend_);
            }
            if ((bitField0_ & 0x00000008) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(4, mDistance3DDescend_);
            }
            if ((bitField0_ & 0x00000010) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(5, mTimeDescend_);
            }
            if ((bitField0_ & 0x00000020) != 0) {
                size += CodedOutputByteBufferNano
                        .computeFloatSize(6, mDistance3DFlat_);
            }
            if ((bitField0_ & 0x00000040) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(7, mTimeFlat_);
            }
            return size;
        }

        /**
         * Same merge loop as SportAvgInfo: unset fields keep their values, a repeated field ends
         * with its last value, and unrecognized tags are stored as unknown data.
         */
        @Override
        public RiddingInfo mergeFrom(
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
                    case 13: {
                        mDistance3DAscend_ = input.readFloat();
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 21: {
                        mSpeed3D_ = input.readFloat();
                        bitField0_ |= 0x00000002;
                        break;
                    }
                    // 24 = (3 << 3) | 0: field 3 as a varint.
                    case 24: {
                        mTimeAscend_ = input.readUInt32();
                        bitField0_ |= 0x00000004;
                        break;
                    }
                    // 37 = (4 << 3) | 5: field 4 as a 32-bit float.
                    case 37: {
                        mDistance3DDescend_ = input.readFloat();
                        bitField0_ |= 0x00000008;
                        break;
                    }
                    case 40: {
                        mTimeDescend_ = input.readUInt32();
                        bitField0_ |= 0x00000010;
                        break;
                    }
                    case 53: {
                        mDistance3DFlat_ = input.readFloat();
                        bitField0_ |= 0x00000020;
                        break;
                    }
                    // 56 = (7 << 3) | 0: field 7 as a varint; the tag still fits in one byte
                    // because the field number is below 16.
                    case 56: {
                        mTimeFlat_ = input.readUInt32();
                        bitField0_ |= 0x00000040;
                        break;
                    }
                }
            }
        }

        /**
         * Wraps the array and parses it into a new instance, raising
         * InvalidProtocolBufferNanoException when the bytes are malformed.
         */
        public static RiddingInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RiddingInfo(), data);
        }

        /**
         * Creates a fresh instance and merges from the stream until its end or an end-group tag.
         */
        public static RiddingInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new RiddingInfo().mergeFrom(input);
        }
    }
}
