package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface SensorHubProtos {

    /**
     * Message with twelve optional scalar fields; each tracks explicit presence in bitField0_
     * rather than inferring it from a nonzero value.
     */
    final class SwimInfo extends ExtendableMessageNano<SwimInfo> {

        private static volatile SwimInfo[] _emptyArray;

        /**
         * Double-checked locking over a volatile field: every caller gets the same shared
         * zero-length array, created at most once.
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
         * One presence bit per field in field-number order: bit 0 for field 1 through bit 11
         * (0x800) for field 12. Only fields whose bit is set are serialized, so a field set to 0
         * is still written while a cleared one is not.
         */
        private int bitField0_;

        public boolean hasMAvgDistancePerStroke() {
            return (bitField0_ & 0x00000010) != 0;
        }

        public boolean hasMAvgStrokeSpeed() {
            return (bitField0_ & 0x00000020) != 0;
        }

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


        public SwimInfo() {
            clear();
        }


        /**
         * Resets every field and presence bit, drops stored unknown fields, and marks cachedSize
         * stale with -1 so the next size request recomputes it.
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
            // -1 means no cached size; any change that affects the encoding must leave this unset
            // or the cached length would be wrong.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            // The write order by field number matches computeSerializedSize; adding a field
            // requires a matching entry in both methods and in mergeFrom.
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
            // Unknown fields kept during parsing are appended after the known ones.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the size of stored unknown fields so the total matches what writeTo
            // emits.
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

        @Override
        public SwimInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags combine field number and wire type as (field << 3) | type: field 1 uint32
                // gives 8, field 3 float (type 5) gives 29, field 10 float gives 85, field 12
                // uint32 gives 96.
                switch (tag) {
                    // A zero tag marks end of input, which ends the merge.
                    case 0:
                        return this;
                    default: {
                        // Unrecognized tags are kept in unknownFieldData so they are written back
                        // out by super.writeTo; a false return means an end-group tag was hit and
                        // parsing stops.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // A repeated occurrence of the same field overwrites the earlier value, so
                        // the last one on the wire wins.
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
                    case 96: {
                        mSwimStyle_ = input.readUInt32();
                        bitField0_ |= 0x00000800;
                        break;
                    }

                }
            }
        }

        public static SwimInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Builds a fresh message so no earlier state is merged into the result.
            return MessageNano.mergeFrom(new SwimInfo(), data);
        }

        public static SwimInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new SwimInfo().mergeFrom(input);
        }

        /**
         * Clearing resets the value and drops the presence bit, so the field is left out of the
         * next serialization.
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
         * Setting any value, including 0, sets the presence bit, so the field is written even when
         * it equals the default.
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
     * Message holding one repeated uint32 field that is accepted in both packed and unpacked wire
     * form.
     */
    final class TennisInfo extends
            ExtendableMessageNano<TennisInfo> {
        private static volatile TennisInfo[] _emptyArray;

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

        public TennisInfo() {
            clear();
        }

        public TennisInfo clear() {
            // Starts from the shared empty array, not null; writeTo and mergeFrom still tolerate
            // null if a caller assigns it directly.
            mSwingCnt = WireFormatNano.EMPTY_INT_ARRAY;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output) throws IOException {
            // Values are always written unpacked, one tag per element, even though mergeFrom also
            // accepts the packed form; an empty or null array writes nothing.
            if (mSwingCnt != null && mSwingCnt.length > 0) {
                for (int i = 0; i < mSwingCnt.length; i++) {
                    output.writeUInt32(1, mSwingCnt[i]);
                }
            }
            super.writeTo(output);
        }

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
                // Each unpacked element carries its own one-byte tag (field 1, varint type is tag
                // 8), so three values cost 3 tag bytes plus their varint sizes.
                size += 1 * mSwingCnt.length;
            }
            return size;
        }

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
                    case 8: {
                        // Packed-size scan for consecutive unpacked entries of field 1: counts how
                        // many tag-8 values follow back to back so the array grows once instead of
                        // per element.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        // Repeated values append to whatever mSwingCnt already holds, so merging
                        // twice concatenates rather than replaces.
                        int i = mSwingCnt == null ? 0 : mSwingCnt.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(mSwingCnt, 0, newArray, 0, i);
                        }
                        // Each value but the last is followed by a tag read that consumes the next
                        // tag 8 counted above; the last value is read without it so the outer
                        // loop's readTag sees whatever tag comes next.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readUInt32();
                        mSwingCnt = newArray;
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2, the packed form: one length prefix
                    // followed by raw varints with no per-element tags.
                    case 10: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        // First pass only counts varints inside the pushed limit; the position is
                        // then rewound so the second pass can read the same bytes into a
                        // right-sized array.
                        int startPos = input.getPosition();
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
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readUInt32();
                        }
                        mSwingCnt = newArray;
                        // The limit must be popped after the loop so reads after this field are no
                        // longer bounded by the packed length.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        public static TennisInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TennisInfo(), data);
        }

        public static TennisInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new TennisInfo().mergeFrom(input);
        }
    }

}
