/*
 * Declares protobuf-nano extensions that attach NanoPBOptions to file, message, enum and field
 * options, plus the FT_* values used by its type option. NanoPBOptions keeps five optional fields,
 * each paired with a presence bit in bitField0_. Setters set the bit, and clear methods reset the
 * value and the bit. writeTo and computeSerializedSize emit only the fields whose bits are set, in
 * field-number order. mergeFrom reads tags until input ends and sets the matching bits.
 * Unrecognised tags are kept through storeUnknownField and written back by super.writeTo.
 */
package fi.kapsi.koti.jpa.nanopb;

import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public interface Nanopb {
    /**
     * The tag is field number 8082 shifted left three bits with wire type 2 (length-delimited):
     * 8082 << 3 = 64656, and 64656 | 2 = 64658. All four extensions share this number because each
     * extends a different options message.
     */
    public static final Extension<DescriptorProtos.FileOptions, NanoPBOptions> nanopbFileopt = Extension.createMessageTyped(
            Extension.TYPE_MESSAGE, NanoPBOptions.class, (8082 << 3) | 2);
    public static final Extension<DescriptorProtos.MessageOptions, NanoPBOptions> nanopbMsgopt = Extension.createMessageTyped(
            Extension.TYPE_MESSAGE, NanoPBOptions.class, (8082 << 3) | 2);
    public static final Extension<DescriptorProtos.EnumOptions, NanoPBOptions> nanopbEnumopt = Extension.createMessageTyped(
            Extension.TYPE_MESSAGE, NanoPBOptions.class, (8082 << 3) | 2);
    public static final Extension<DescriptorProtos.FieldOptions, NanoPBOptions> nanopb = Extension.createMessageTyped(
            Extension.TYPE_MESSAGE, NanoPBOptions.class, (8082 << 3) | 2);
    /**
     * These are the five values mergeFrom accepts for field 3. They are listed out of numeric
     * order: POINTER is 4 and STATIC is 2.
     */
    public static final int FT_DEFAULT = 0;
    public static final int FT_CALLBACK = 1;
    public static final int FT_POINTER = 4;
    public static final int FT_STATIC = 2;
    public static final int FT_IGNORE = 3;

    public static final class NanoPBOptions extends ExtendableMessageNano<NanoPBOptions> {
        /**
         * Volatile so the double-checked locking in emptyArray sees a fully built array once
         * another thread has published it.
         */
        private static volatile Nanopb.NanoPBOptions[] _emptyArray;
        /**
         * Presence bits: 1 maxSize, 2 maxCount, 4 type, 8 longNames, 16 packedStruct.
         */
        private int bitField0_;
        private int maxSize_;
        private int maxCount_;
        private int type_;
        private boolean longNames_;
        private boolean packedStruct_;

        /**
         * The lock is taken only while the array is still null, so after the first call every call
         * returns the same shared zero-length array.
         */
        public static NanoPBOptions[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NanoPBOptions[0];
                    }
                }
            }

            return _emptyArray;
        }

        public int getMaxSize() {
            return maxSize_;
        }
        public Nanopb.NanoPBOptions setMaxSize(int value) {
            maxSize_ = value;
            // The bit marks the field as present, so writeTo emits it even when the value is 0.
            bitField0_ |= 1;
            return this;
        }
        public boolean hasMaxSize() {
            return (bitField0_ & 1) != 0;
        }
        public Nanopb.NanoPBOptions clearMaxSize() {
            maxSize_ = 0;
            // -2 is ~1 in two's complement, so only bit 0 is cleared: for example, 0b111 & -2
            // gives 0b110.
            bitField0_ &= -2;
            return this;
        }
        public int getMaxCount() {
            return maxCount_;
        }
        public Nanopb.NanoPBOptions setMaxCount(int value) {
            this.maxCount_ = value;
            this.bitField0_ |= 2;
            return this;
        }
        public boolean hasMaxCount() {
            return (this.bitField0_ & 2) != 0;
        }
        public Nanopb.NanoPBOptions clearMaxCount() {
            this.maxCount_ = 0;
            this.bitField0_ &= -3;
            return this;
        }
        public int getType() {
            return this.type_;
        }
        public Nanopb.NanoPBOptions setType(int value) {
            this.type_ = value;
            this.bitField0_ |= 4;
            return this;
        }
        public boolean hasType() {
            return (this.bitField0_ & 4) != 0;
        }
        public Nanopb.NanoPBOptions clearType() {
            this.type_ = 0;
            this.bitField0_ &= -5;
            return this;
        }
        public boolean getLongNames() {
            return this.longNames_;
        }
        public Nanopb.NanoPBOptions setLongNames(boolean value) {
            this.longNames_ = value;
            this.bitField0_ |= 8;
            return this;
        }
        public boolean hasLongNames() {
            return (this.bitField0_ & 8) != 0;
        }
        public Nanopb.NanoPBOptions clearLongNames() {
            // The unset default for longNames is true, matching clear(), so after this call
            // getLongNames returns true while hasLongNames returns false.
            this.longNames_ = true;
            this.bitField0_ &= -9;
            return this;
        }
        public boolean getPackedStruct() {
            return this.packedStruct_;
        }
        public Nanopb.NanoPBOptions setPackedStruct(boolean value) {
            this.packedStruct_ = value;
            this.bitField0_ |= 16;
            return this;
        }
        public boolean hasPackedStruct() {
            return (this.bitField0_ & 16) != 0;
        }
        public Nanopb.NanoPBOptions clearPackedStruct() {
            this.packedStruct_ = false;
            this.bitField0_ &= -17;
            return this;
        }

        public NanoPBOptions() {
            // Starts from the same defaults clear() sets, including longNames true.
            this.clear();
        }
        public Nanopb.NanoPBOptions clear() {
            this.bitField0_ = 0;
            this.maxSize_ = 0;
            this.maxCount_ = 0;
            this.type_ = 0;
            this.longNames_ = true;
            this.packedStruct_ = false;
            // Dropping unknownFieldData discards fields kept from an earlier parse. A cachedSize
            // of -1 marks the serialized size as not yet computed.
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeInt32(1, this.maxSize_);
            }

            if ((this.bitField0_ & 2) != 0) {
                output.writeInt32(2, this.maxCount_);
            }

            if ((this.bitField0_ & 4) != 0) {
                output.writeInt32(3, this.type_);
            }

            if ((this.bitField0_ & 8) != 0) {
                output.writeBool(4, this.longNames_);
            }

            if ((this.bitField0_ & 16) != 0) {
                output.writeBool(5, this.packedStruct_);
            }

            // Appends any unknown or extension data after fields 1 to 5.
            super.writeTo(output);
        }
        /**
         * The conditions here must mirror writeTo exactly, or a length prefix written from this
         * size would disagree with the bytes written. For example, with only maxSize 100 set, this
         * adds 1 byte for tag 8 and 1 byte for the varint 100, so 2 plus whatever super adds.
         */
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.maxSize_);
            }

            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.maxCount_);
            }

            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.type_);
            }

            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.longNames_);
            }

            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.packedStruct_);
            }

            return size;
        }
        public Nanopb.NanoPBOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                // Each tag is field number << 3 | wire type, so 8, 16, 24, 32 and 40 are fields 1
                // to 5 as varints. readTag returns 0 at the end of input.
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 8:
                        this.maxSize_ = input.readInt32();
                        this.bitField0_ |= 1;
                        break;
                    case 16:
                        this.maxCount_ = input.readInt32();
                        this.bitField0_ |= 2;
                        break;
                    case 24: {
                        // For example, a value of 7 is consumed but leaves type_ and hasType as
                        // they were.
                        int value = input.readInt32();
                        // Unknown field type values are skipped
                        switch(value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                this.type_ = value;
                                this.bitField0_ |= 4;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 32:
                        this.longNames_ = input.readBool();
                        this.bitField0_ |= 8;
                        break;
                    case 40:
                        this.packedStruct_ = input.readBool();
                        this.bitField0_ |= 16;
                        break;
                    default:
                        // Stores any other tag so writeTo can reproduce it; when storeUnknownField
                        // returns false, parsing stops and the fields read so far are kept.
                        if (!this.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
        /**
         * Parses into a fresh object with defaults from clear(), so fields absent from data keep
         * those defaults and report has…() as false.
         */
        public static NanoPBOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Nanopb.NanoPBOptions(), data);
        }
        /**
         * Reads from the current position until tag 0 or a stop tag, and does no length check of
         * its own.
         */
        public static Nanopb.NanoPBOptions parseFrom(CodedInputByteBufferNano input) throws IOException {
            return (new Nanopb.NanoPBOptions()).mergeFrom(input);
        }
    }
}
