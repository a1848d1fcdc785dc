/*
 * Message classes for the protobuf descriptor schema, built on the protobuf nano runtime. Each
 * class keeps its fields as plain Java members, writes them with writeTo, predicts their encoded
 * length with computeSerializedSize and reads them back with mergeFrom, which merges into whatever
 * the instance already holds. The data forms a tree: a FileDescriptorSet holds files, files hold
 * message types, enums, services and extensions, and most levels carry an options message whose
 * repeated uninterpreted options are the leaves. Optional scalar and string fields are tracked by
 * a per-instance bit mask, bitField0_, that setters, clear methods and the parser change and that
 * writeTo and computeSerializedSize both test, so those two methods must agree bit for bit. Each
 * class offers one lazily created zero-length array through emptyArray, and constructors call
 * clear, so a new instance is in the same state as a reset one.
 */
package com.google.protobuf;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Member classes of an interface are implicitly public and static, so each message class is
 * reached as DescriptorProtos.Name and needs no enclosing instance; the interface declares no
 * methods of its own.
 */
public interface DescriptorProtos {

    /**
     * Holds the descriptors of a set of .proto files.
     */
    final class FileDescriptorSet extends
            ExtendableMessageNano<FileDescriptorSet> {

        // repeated FileDescriptorProto file = 1;
        public FileDescriptorProto[] file;

        /**
         * Holds the one zero-length array that emptyArray hands out. It is volatile so that a
         * thread that reads it as non-null also sees a fully constructed array.
         */
        private static volatile FileDescriptorSet[] _emptyArray;

        /**
         * Double-checked lazy creation: the unlocked null test keeps later calls free of locking,
         * and the second test under the lock stops two racing threads from each creating an array.
         * Every caller therefore receives the same instance, which can be shared because a
         * zero-length array has no elements to change.
         */
        public static FileDescriptorSet[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is the single object InternalNano.LAZY_INIT_LOCK, which every
                // emptyArray method in this interface synchronizes on, rather than one lock per
                // class.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Tested again inside the lock because another thread may have created the
                    // array while this one was waiting to enter.
                    if (_emptyArray == null) {
                        _emptyArray = new FileDescriptorSet[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Construction goes through clear so a new message and a reset message start from
         * identical field values.
         */
        public FileDescriptorSet() {
            clear();
        }

        /**
         * Returns this so calls can be chained. file becomes the shared empty array rather than
         * null, unknown field data is dropped, and cachedSize returns to -1 so no size computed
         * for the earlier contents is kept.
         */
        public FileDescriptorSet clear() {
            file = FileDescriptorProto.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null element is written as its own length-delimited entry under field 1, in
            // array order; null slots are skipped, so an array with holes serializes as if they
            // were absent.
            if (this.file != null && this.file.length > 0) {
                for (int i = 0; i < this.file.length; i++) {
                    FileDescriptorProto element = this.file[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            // The base class writes its own data after the declared fields, so that data always
            // comes last in the output of this method.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's size because writeTo also ends with super.writeTo. The
            // loop below must skip exactly the null elements that writeTo skips, or the predicted
            // size and the bytes actually written would differ.
            int size = super.computeSerializedSize();
            if (this.file != null && this.file.length > 0) {
                for (int i = 0; i < this.file.length; i++) {
                    FileDescriptorProto element = this.file[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FileDescriptorSet mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads one tag per pass and dispatches on it until the input is exhausted or a tag
            // closes this message; fields may arrive in any order and each one merges into the
            // current state.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means there is nothing more to read, which ends this message
                    // normally and returns it.
                    case 0:
                        return this;
                    // Tags this class does not recognise are passed to storeUnknownField; when it
                    // returns false the tag closes the message, so parsing stops here instead of
                    // consuming further input.
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited form
                    // in which each nested FileDescriptorProto arrives.
                    case 10: {
                        // Counts how many consecutive entries carry this same tag, starting with
                        // the one just read, so the array can be allocated once for the whole run
                        // instead of growing per element.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        // Entries already present are kept and the new run is appended after them,
                        // so parsing into a populated message adds files rather than replacing
                        // them.
                        int i = this.file == null ? 0 : this.file.length;
                        // Example: with 2 files already held and a run of 3, newArray has 5 slots;
                        // slots 0 and 1 are copied, slots 2 to 4 are read below.
                        FileDescriptorProto[] newArray = new FileDescriptorProto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.file, 0, newArray, 0, i);
                        }
                        // Each element except the last is followed by readTag, which consumes the
                        // repeated tag that was already counted; in the example slots 2 and 3 are
                        // read this way.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FileDescriptorProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new FileDescriptorProto();
                        // The last slot, slot 4 in the example, is read without consuming a tag,
                        // so the next tag is left for the readTag at the top of the outer loop.
                        input.readMessage(newArray[i]);
                        // The field is replaced only after the whole run has been read, so an
                        // exception partway through leaves the previous array in place.
                        this.file = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh instance via MessageNano.mergeFrom; malformed
         * data is reported as InvalidProtocolBufferNanoException.
         */
        public static FileDescriptorSet parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileDescriptorSet(), data);
        }

        /**
         * Reads from an already open stream into a fresh instance, stopping at the end of the
         * input or at a tag that closes the message, and lets IOException propagate.
         */
        public static FileDescriptorSet parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new FileDescriptorSet().mergeFrom(input);
        }
    }

    /**
     * Describes a complete .proto file.
     */
    final class FileDescriptorProto extends
            ExtendableMessageNano<FileDescriptorProto> {

        // optional string name = 1;
        private String name_;
        // optional string package = 2;
        private String package__;
        // repeated string dependency = 3;
        public String[] dependency;
        // repeated int32 public_dependency = 10;
        public int[] publicDependency;
        // repeated int32 weak_dependency = 11;
        public int[] weakDependency;
        // repeated .google.protobuf.DescriptorProto message_type = 4;
        public DescriptorProto[] messageType;
        // repeated .google.protobuf.EnumDescriptorProto enum_type = 5;
        public EnumDescriptorProto[] enumType;
        // repeated .google.protobuf.ServiceDescriptorProto service = 6;
        public ServiceDescriptorProto[] service;
        // repeated .google.protobuf.FieldDescriptorProto extension = 7;
        public FieldDescriptorProto[] extension;
        // optional .google.protobuf.FileOptions options = 8;
        public FileOptions options;
        // optional .google.protobuf.SourceCodeInfo source_code_info = 9;
        public SourceCodeInfo sourceCodeInfo;

        /**
         * Presence bits for the optional string fields: 1 for name, 2 for package. options and
         * sourceCodeInfo signal presence by being non-null, and repeated fields by their length,
         * so neither uses a bit here.
         */
        private int bitField0_;

        /**
         * Shared zero-length array used by FileDescriptorSet.clear as the default for its file
         * field.
         */
        private static volatile FileDescriptorProto[] _emptyArray;

        /**
         * Same double-checked creation as the other emptyArray methods: only the first callers
         * ever take the lock, later calls return the stored array directly.
         */
        public static FileDescriptorProto[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FileDescriptorProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns the stored string whether or not hasName is true; while unset it is the empty
         * string left by clear or clearName, never null.
         */
        public String getName() {
            return name_;
        }

        /**
         * Rejects null so name_ never holds null and writeTo never has to test it. The bit is set
         * even for an empty string, so an explicitly set empty name is still written.
         */
        public FileDescriptorProto setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 1;
            return this;
        }

        /**
         * The only way to tell set from default, since an unset name and a name set to the empty
         * string both read as empty through getName.
         */
        public boolean hasName() {
            return (bitField0_ & 1) != 0;
        }

        /**
         * Restores the empty default and clears bit 1 together, so writeTo and
         * computeSerializedSize both skip the name afterwards.
         */
        public FileDescriptorProto clearName() {
            name_ = "";
            bitField0_ = (bitField0_ & ~1);
            return this;
        }

        /**
         * Returns the empty string until setPackage or parsing stores a value; hasPackage
         * distinguishes an explicit empty package from none.
         */
        public String getPackage() {
            return package__;
        }

        /**
         * Same contract as setName, with bit 2 marking the package as present.
         */
        public FileDescriptorProto setPackage(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            package__ = value;
            bitField0_ |= 2;
            return this;
        }

        public boolean hasPackage() {
            return (bitField0_ & 2) != 0;
        }

        /**
         * Empties the package and clears bit 2, so it is omitted from the output again.
         */
        public FileDescriptorProto clearPackage() {
            package__ = "";
            bitField0_ = (bitField0_ & ~2);
            return this;
        }

        public FileDescriptorProto() {
            clear();
        }

        /**
         * Resets every field: the bit mask to zero first, strings to empty, repeated fields to
         * shared empty arrays so they are never null afterwards, and options and sourceCodeInfo to
         * null, which is how their absence is represented.
         */
        public FileDescriptorProto clear() {
            bitField0_ = 0;
            name_ = "";
            package__ = "";
            dependency = WireFormatNano.EMPTY_STRING_ARRAY;
            publicDependency = WireFormatNano.EMPTY_INT_ARRAY;
            weakDependency = WireFormatNano.EMPTY_INT_ARRAY;
            messageType = DescriptorProto.emptyArray();
            enumType = EnumDescriptorProto.emptyArray();
            service = ServiceDescriptorProto.emptyArray();
            extension = FieldDescriptorProto.emptyArray();
            options = null;
            sourceCodeInfo = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in field-number order 1 through 11 rather than declaration order, so
         * publicDependency (10) and weakDependency (11) follow sourceCodeInfo (9).
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Optional strings are written only when their bit is set; the value itself is not
            // checked, so an empty string with its bit set is still emitted.
            if ((bitField0_ & 0x1) != 0) {
                output.writeString(1, this.name_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeString(2, this.package__);
            }
            // Each dependency string becomes a separate field 3 entry in array order; null
            // elements are skipped.
            if (this.dependency != null && this.dependency.length > 0) {
                for (int i = 0; i < this.dependency.length; i++) {
                    String element = this.dependency[i];
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }
            if (this.messageType != null && this.messageType.length > 0) {
                for (int i = 0; i < this.messageType.length; i++) {
                    DescriptorProto element = this.messageType[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.enumType != null && this.enumType.length > 0) {
                for (int i = 0; i < this.enumType.length; i++) {
                    EnumDescriptorProto element = this.enumType[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.service != null && this.service.length > 0) {
                for (int i = 0; i < this.service.length; i++) {
                    ServiceDescriptorProto element = this.service[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            if (this.extension != null && this.extension.length > 0) {
                for (int i = 0; i < this.extension.length; i++) {
                    FieldDescriptorProto element = this.extension[i];
                    if (element != null) {
                        output.writeMessage(7, element);
                    }
                }
            }
            // A nested message is written exactly when its reference is non-null; no presence bit
            // takes part.
            if (this.options != null) {
                output.writeMessage(8, this.options);
            }
            if (this.sourceCodeInfo != null) {
                output.writeMessage(9, this.sourceCodeInfo);
            }
            // Public dependencies are written one tag per value rather than as a packed block,
            // although mergeFrom accepts both forms.
            if (this.publicDependency != null && this.publicDependency.length > 0) {
                for (int i = 0; i < this.publicDependency.length; i++) {
                    output.writeInt32(10, this.publicDependency[i]);
                }
            }
            // Weak dependencies follow the same unpacked layout under field 11.
            if (this.weakDependency != null && this.weakDependency.length > 0) {
                for (int i = 0; i < this.weakDependency.length; i++) {
                    output.writeInt32(11, this.weakDependency[i]);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo field by field; any condition changed in one method must be changed
            // in the other, or the reported size will not match the bytes written.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.name_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.package__);
            }
            // Sums the encoded string lengths and counts the non-null strings separately, then
            // adds one tag byte per counted string.
            if (this.dependency != null && this.dependency.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.dependency.length; i++) {
                    String element = this.dependency[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 3's tag is 26 (3 << 3 | 2), which fits in one varint byte. Example:
                // dependencies "a" and "bc" add 2 and 3 bytes of length plus text and 2 tag bytes,
                // 7 in all.
                size += 1 * dataCount;
            }
            if (this.messageType != null && this.messageType.length > 0) {
                for (int i = 0; i < this.messageType.length; i++) {
                    DescriptorProto element = this.messageType[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            if (this.enumType != null && this.enumType.length > 0) {
                for (int i = 0; i < this.enumType.length; i++) {
                    EnumDescriptorProto element = this.enumType[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(5, element);
                    }
                }
            }
            if (this.service != null && this.service.length > 0) {
                for (int i = 0; i < this.service.length; i++) {
                    ServiceDescriptorProto element = this.service[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(6, element);
                    }
                }
            }
            if (this.extension != null && this.extension.length > 0) {
                for (int i = 0; i < this.extension.length; i++) {
                    FieldDescriptorProto element = this.extension[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(7, element);
                    }
                }
            }
            if (this.options != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.options);
            }
            if (this.sourceCodeInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.sourceCodeInfo);
            }
            // Each value's varint size plus one byte for tag 80 per element. There is no null
            // check because an int array cannot hold null, and a negative value counts as ten
            // bytes under the int32 varint rule.
            if (this.publicDependency != null && this.publicDependency.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.publicDependency.length; i++) {
                    int element = this.publicDependency[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                // Example: values 1 and 300 take 1 and 2 bytes, and two tag bytes bring the
                // addition to 5.
                size += 1 * this.publicDependency.length;
            }
            // Weak dependencies are sized the same way; tag 88 also fits in a single byte.
            if (this.weakDependency != null && this.weakDependency.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.weakDependency.length; i++) {
                    int element = this.weakDependency[i];
                    dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                }
                size += dataSize;
                size += 1 * this.weakDependency.length;
            }
            return size;
        }

        @Override
        public FileDescriptorProto mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads one tag per pass; besides the cases below, both unknown tags and the end of
            // input are handled exactly as in FileDescriptorSet.mergeFrom.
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
                    // Tag 10 is field 1. The string replaces any earlier name, so when a name
                    // appears twice in the input the last one wins.
                    case 10: {
                        this.name_ = input.readString();
                        bitField0_ |= 0x1;
                        break;
                    }
                    // Tag 18 is field 2, the package; it sets bit 2 just as setPackage does.
                    case 18: {
                        this.package__ = input.readString();
                        bitField0_ |= 0x2;
                        break;
                    }
                    // Tag 26 is field 3, a run of dependency strings appended after those already
                    // held.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.dependency == null ? 0 : this.dependency.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.dependency, 0, newArray, 0, i);
                        }
                        // Between elements readTag consumes the repeated tag 26 that
                        // getRepeatedFieldArrayLength counted, so the next readString starts at
                        // the string's length prefix.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = input.readString();
                        this.dependency = newArray;
                        break;
                    }
                    // Tag 34 is field 4, message types. It uses the same count, copy and append
                    // pattern, with a new DescriptorProto filled by readMessage for each slot.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.messageType == null ? 0 : this.messageType.length;
                        DescriptorProto[] newArray = new DescriptorProto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.messageType, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DescriptorProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new DescriptorProto();
                        input.readMessage(newArray[i]);
                        this.messageType = newArray;
                        break;
                    }
                    // Tag 42 is field 5, enum types, read and appended in the same way.
                    case 42: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        int i = this.enumType == null ? 0 : this.enumType.length;
                        EnumDescriptorProto[] newArray = new EnumDescriptorProto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.enumType, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new EnumDescriptorProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new EnumDescriptorProto();
                        input.readMessage(newArray[i]);
                        this.enumType = newArray;
                        break;
                    }
                    // Tag 50 is field 6, services, appended after any already held.
                    case 50: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 50);
                        int i = this.service == null ? 0 : this.service.length;
                        ServiceDescriptorProto[] newArray = new ServiceDescriptorProto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.service, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ServiceDescriptorProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new ServiceDescriptorProto();
                        input.readMessage(newArray[i]);
                        this.service = newArray;
                        break;
                    }
                    // Tag 58 is field 7, file-level extensions, appended to the extension array.
                    case 58: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 58);
                        int i = this.extension == null ? 0 : this.extension.length;
                        FieldDescriptorProto[] newArray = new FieldDescriptorProto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extension, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FieldDescriptorProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new FieldDescriptorProto();
                        input.readMessage(newArray[i]);
                        this.extension = newArray;
                        break;
                    }
                    // Tag 66 is field 8. The options object is created on first sight and reused
                    // afterwards, so a second options entry merges into the first rather than
                    // replacing it.
                    case 66: {
                        if (this.options == null) {
                            this.options = new FileOptions();
                        }
                        input.readMessage(this.options);
                        break;
                    }
                    // Tag 74 is field 9, handled with the same create-once, merge-later rule as
                    // options.
                    case 74: {
                        if (this.sourceCodeInfo == null) {
                            this.sourceCodeInfo = new SourceCodeInfo();
                        }
                        input.readMessage(this.sourceCodeInfo);
                        break;
                    }
                    // Tag 80 is field 10 in varint form (10 << 3 | 0): unpacked values, one tag
                    // each, read with the same run logic as the repeated strings.
                    case 80: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
                        int i = this.publicDependency == null ? 0 : this.publicDependency.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.publicDependency, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = input.readInt32();
                        this.publicDependency = newArray;
                        break;
                    }
                    // Tag 82 is field 10 as a single length-delimited block of packed varints (10
                    // << 3 | 2).
                    case 82: {
                        // The block's byte length. pushLimit makes the stream report its end where
                        // the block ends, and the previous limit it returns is restored by
                        // popLimit below.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // The first pass only counts, because varints vary in length and the
                        // number of values is not known until the block has been scanned. Example:
                        // bytes 01 AC 02 decode to 1 and 300, so arrayLength becomes 2.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        // Returns to the start of the block so the second pass can store the
                        // values into the correctly sized array.
                        input.rewindToPosition(startPos);
                        int i = this.publicDependency == null ? 0 : this.publicDependency.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.publicDependency, 0, newArray, 0, i);
                        }
                        // No readTag between values: inside a packed block the values sit back to
                        // back without tags.
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.publicDependency = newArray;
                        // Restores the outer limit so the rest of this message becomes readable
                        // again.
                        input.popLimit(limit);
                        break;
                    }
                    // Tag 88 is field 11 in unpacked varint form, handled like tag 80.
                    case 88: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 88);
                        int i = this.weakDependency == null ? 0 : this.weakDependency.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.weakDependency, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = input.readInt32();
                        this.weakDependency = newArray;
                        break;
                    }
                    // Tag 90 is field 11 as a packed block, read with the same two-pass scan as
                    // tag 82.
                    case 90: {
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.weakDependency == null ? 0 : this.weakDependency.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.weakDependency, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; i++) {
                            newArray[i] = input.readInt32();
                        }
                        this.weakDependency = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        /**
         * Byte-array entry point; the whole array is taken as one FileDescriptorProto.
         */
        public static FileDescriptorProto parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileDescriptorProto(), data);
        }

        /**
         * Stream entry point that returns a new instance filled by mergeFrom.
         */
        public static FileDescriptorProto parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new FileDescriptorProto().mergeFrom(input);
        }
    }

    /**
     * Describes a message type.
     */
    final class DescriptorProto extends
            ExtendableMessageNano<DescriptorProto> {

        // optional string name = 1;
        private String name_;
        // repeated .google.protobuf.FieldDescriptorProto field = 2;
        public FieldDescriptorProto[] field;
        // repeated .google.protobuf.FieldDescriptorProto extension = 6;
        public FieldDescriptorProto[] extension;
        // repeated .google.protobuf.DescriptorProto nested_type = 3;
        public DescriptorProto[] nestedType;
        // repeated .google.protobuf.EnumDescriptorProto enum_type = 4;
        public EnumDescriptorProto[] enumType;
        // repeated .google.protobuf.DescriptorProto.ExtensionRange extension_range = 5;
        public ExtensionRange[] extensionRange;
        // optional .google.protobuf.MessageOptions options = 7;
        public MessageOptions options;

        /**
         * Only bit 1 is used, for name; every other field is repeated or a message reference.
         */
        private int bitField0_;

        /**
         * A pair of optional int32 bounds, start and end, each with its own presence bit;
         * DescriptorProto writes each range as a field 5 entry.
         */
        public static final class ExtensionRange extends
                ExtendableMessageNano<ExtensionRange> {

            // optional int32 start = 1;
            private int start_;
            // optional int32 end = 2;
            private int end_;

            /**
             * Bit 1 marks start as set, bit 2 marks end.
             */
            private int bitField0_;

            /**
             * Shared zero-length default that DescriptorProto.clear assigns to extensionRange.
             */
            private static volatile ExtensionRange[] _emptyArray;

            /**
             * Created once on first request under the common lock, as in every other emptyArray
             * method.
             */
            public static ExtensionRange[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ExtensionRange[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Returns 0 when unset, the same as an explicit 0; hasStart tells the two apart.
             */
            public int getStart() {
                return start_;
            }

            /**
             * Stores the value and marks it present, so even 0 is written once set.
             */
            public ExtensionRange setStart(int value) {
                this.start_ = value;
                bitField0_ |= 1;
                return this;
            }

            public boolean hasStart() {
                return (bitField0_ & 1) != 0;
            }

            /**
             * Resets start to 0 and clears bit 1 so it is no longer written.
             */
            public ExtensionRange clearStart() {
                start_ = 0;
                bitField0_ = (bitField0_ & ~1);
                return this;
            }

            /**
             * Returns 0 when unset; use hasEnd to tell that apart from a stored 0.
             */
            public int getEnd() {
                return end_;
            }

            /**
             * Same as setStart but for end, using bit 2.
             */
            public ExtensionRange setEnd(int value) {
                this.end_ = value;
                bitField0_ |= 2;
                return this;
            }

            public boolean hasEnd() {
                return (bitField0_ & 2) != 0;
            }

            /**
             * Resets end to 0 and clears bit 2.
             */
            public ExtensionRange clearEnd() {
                end_ = 0;
                bitField0_ = (bitField0_ & ~2);
                return this;
            }

            public ExtensionRange() {
                clear();
            }

            /**
             * Resets both bounds to 0 with their bits cleared, and drops unknown fields and the
             * cached size.
             */
            public ExtensionRange clear() {
                bitField0_ = 0;
                start_ = 0;
                end_ = 0;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes start as field 1 and end as field 2, each only if its bit is set; a negative
             * bound costs a ten-byte varint.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if ((bitField0_ & 0x1) != 0) {
                    output.writeInt32(1, this.start_);
                }
                if ((bitField0_ & 0x2) != 0) {
                    output.writeInt32(2, this.end_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Example: start 1 and end 1000 give 2 bytes for tag 8 and value 1, plus 3 for tag
                // 16 and the two-byte varint of 1000, so the size is 5 when the base class holds
                // nothing.
                int size = super.computeSerializedSize();
                if ((bitField0_ & 0x1) != 0) {
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(1, this.start_);
                }
                if ((bitField0_ & 0x2) != 0) {
                    size += CodedOutputByteBufferNano
                            .computeInt32Size(2, this.end_);
                }
                return size;
            }

            @Override
            public ExtensionRange mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Same loop as the other mergeFrom methods; only varint tags 8 and 16 are
                // recognised, and everything else goes to storeUnknownField.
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
                        // Tag 8 is field 1 as a varint; a later entry overwrites an earlier one.
                        case 8: {
                            this.start_ = input.readInt32();
                            bitField0_ |= 0x1;
                            break;
                        }
                        // Tag 16 is field 2 as a varint.
                        case 16: {
                            this.end_ = input.readInt32();
                            bitField0_ |= 0x2;
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a standalone ExtensionRange from bytes.
             */
            public static ExtensionRange parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ExtensionRange(), data);
            }

            /**
             * Parses an ExtensionRange from an open stream.
             */
            public static ExtensionRange parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ExtensionRange().mergeFrom(input);
            }
        }

        /**
         * Shared default used both here for nestedType and in FileDescriptorProto for messageType.
         */
        private static volatile DescriptorProto[] _emptyArray;

        /**
         * Double-checked creation under InternalNano.LAZY_INIT_LOCK; after the first call no lock
         * is taken.
         */
        public static DescriptorProto[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DescriptorProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String getName() {
            return name_;
        }

        /**
         * Null is rejected so name_ stays non-null; any string, even empty, sets bit 1.
         */
        public DescriptorProto setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 1;
            return this;
        }

        /**
         * Distinguishes an explicitly set name from the empty default that getName also returns.
         */
        public boolean hasName() {
            return (bitField0_ & 1) != 0;
        }

        /**
         * Empties the name and clears bit 1 in one step.
         */
        public DescriptorProto clearName() {
            name_ = "";
            bitField0_ = (bitField0_ & ~1);
            return this;
        }

        public DescriptorProto() {
            clear();
        }

        /**
         * field and extension both start as the same FieldDescriptorProto empty array. Sharing it
         * cannot leak writes between them, because a zero-length array holds nothing and mergeFrom
         * always allocates a new array before adding elements.
         */
        public DescriptorProto clear() {
            bitField0_ = 0;
            name_ = "";
            field = FieldDescriptorProto.emptyArray();
            extension = FieldDescriptorProto.emptyArray();
            nestedType = DescriptorProto.emptyArray();
            enumType = EnumDescriptorProto.emptyArray();
            extensionRange = ExtensionRange.emptyArray();
            options = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Output follows field numbers: name 1, field 2, nestedType 3, enumType 4, extensionRange
         * 5, extension 6, options 7, even though extension is declared second.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x1) != 0) {
                output.writeString(1, this.name_);
            }
            if (this.field != null && this.field.length > 0) {
                for (int i = 0; i < this.field.length; i++) {
                    FieldDescriptorProto element = this.field[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.nestedType != null && this.nestedType.length > 0) {
                for (int i = 0; i < this.nestedType.length; i++) {
                    DescriptorProto element = this.nestedType[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.enumType != null && this.enumType.length > 0) {
                for (int i = 0; i < this.enumType.length; i++) {
                    EnumDescriptorProto element = this.enumType[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            if (this.extensionRange != null && this.extensionRange.length > 0) {
                for (int i = 0; i < this.extensionRange.length; i++) {
                    ExtensionRange element = this.extensionRange[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.extension != null && this.extension.length > 0) {
                for (int i = 0; i < this.extension.length; i++) {
                    FieldDescriptorProto element = this.extension[i];
                    if (element != null) {
                        output.writeMessage(6, element);
                    }
                }
            }
            // options is written only when non-null; an empty but non-null options message still
            // produces a field 7 entry.
            if (this.options != null) {
                output.writeMessage(7, this.options);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the same entries in the same order as writeTo, each through computeMessageSize
            // for its field number, so the two stay in step.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.name_);
            }
            if (this.field != null && this.field.length > 0) {
                for (int i = 0; i < this.field.length; i++) {
                    FieldDescriptorProto element = this.field[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (this.nestedType != null && this.nestedType.length > 0) {
                for (int i = 0; i < this.nestedType.length; i++) {
                    DescriptorProto element = this.nestedType[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                    }
                }
            }
            if (this.enumType != null && this.enumType.length > 0) {
                for (int i = 0; i < this.enumType.length; i++) {
                    EnumDescriptorProto element = this.enumType[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            if (this.extensionRange != null && this.extensionRange.length > 0) {
                for (int i = 0; i < this.extensionRange.length; i++) {
                    ExtensionRange element = this.extensionRange[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(5, element);
                    }
                }
            }
            if (this.extension != null && this.extension.length > 0) {
                for (int i = 0; i < this.extension.length; i++) {
                    FieldDescriptorProto element = this.extension[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(6, element);
                    }
                }
            }
            if (this.options != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.options);
            }
            return size;
        }

        @Override
        public DescriptorProto mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Same dispatch loop as the other messages; repeated fields are appended in runs and
            // options merge into one object.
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
                    // Tag 10 is field 1; the last name in the input wins.
                    case 10: {
                        this.name_ = input.readString();
                        bitField0_ |= 0x1;
                        break;
                    }
                    // Tag 18 is field 2, a run of field descriptors appended after existing ones.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.field == null ? 0 : this.field.length;
                        FieldDescriptorProto[] newArray = new FieldDescriptorProto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.field, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FieldDescriptorProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new FieldDescriptorProto();
                        input.readMessage(newArray[i]);
                        this.field = newArray;
                        break;
                    }
                    // Tag 26 is field 3. Each nested DescriptorProto is parsed by this same
                    // mergeFrom, recursively, on the bytes its length prefix bounds.
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.nestedType == null ? 0 : this.nestedType.length;
                        DescriptorProto[] newArray = new DescriptorProto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.nestedType, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new DescriptorProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new DescriptorProto();
                        input.readMessage(newArray[i]);
                        this.nestedType = newArray;
                        break;
                    }
                    // Tag 34 is field 4, enum types declared inside this message.
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.enumType == null ? 0 : this.enumType.length;
                        EnumDescriptorProto[] newArray = new EnumDescriptorProto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.enumType, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new EnumDescriptorProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new EnumDescriptorProto();
                        input.readMessage(newArray[i]);
                        this.enumType = newArray;
                        break;
                    }
                    // Tag 42 is field 5, a run of ExtensionRange entries appended to
                    // extensionRange.
                    case 42: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        int i = this.extensionRange == null ? 0 : this.extensionRange.length;
                        ExtensionRange[] newArray = new ExtensionRange[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extensionRange, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new ExtensionRange();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new ExtensionRange();
                        input.readMessage(newArray[i]);
                        this.extensionRange = newArray;
                        break;
                    }
                    // Tag 50 is field 6 and goes into extension, not field, although both hold
                    // FieldDescriptorProto.
                    case 50: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 50);
                        int i = this.extension == null ? 0 : this.extension.length;
                        FieldDescriptorProto[] newArray = new FieldDescriptorProto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.extension, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new FieldDescriptorProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new FieldDescriptorProto();
                        input.readMessage(newArray[i]);
                        this.extension = newArray;
                        break;
                    }
                    // Tag 58 is field 7; a MessageOptions is created on first sight and later
                    // entries merge into it.
                    case 58: {
                        if (this.options == null) {
                            this.options = new MessageOptions();
                        }
                        input.readMessage(this.options);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete DescriptorProto from bytes.
         */
        public static DescriptorProto parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DescriptorProto(), data);
        }

        /**
         * Parses a DescriptorProto from an open stream.
         */
        public static DescriptorProto parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new DescriptorProto().mergeFrom(input);
        }
    }

    /**
     * Describes one field or extension through optional name, number, label, type, type name,
     * extendee, default value and options; the int constants below are the only label and type
     * values mergeFrom keeps.
     */
    final class FieldDescriptorProto extends
            ExtendableMessageNano<FieldDescriptorProto> {

        /**
         * Accepted values for type_, 1 through 18 without gaps; mergeFrom stores a parsed type
         * only if it equals one of these, and 1 is also the default.
         */
        public static final int TYPE_DOUBLE = 1;
        public static final int TYPE_FLOAT = 2;
        public static final int TYPE_INT64 = 3;
        public static final int TYPE_UINT64 = 4;
        public static final int TYPE_INT32 = 5;
        public static final int TYPE_FIXED64 = 6;
        public static final int TYPE_FIXED32 = 7;
        public static final int TYPE_BOOL = 8;
        public static final int TYPE_STRING = 9;
        public static final int TYPE_GROUP = 10;
        public static final int TYPE_MESSAGE = 11;
        public static final int TYPE_BYTES = 12;
        public static final int TYPE_UINT32 = 13;
        public static final int TYPE_ENUM = 14;
        public static final int TYPE_SFIXED32 = 15;
        public static final int TYPE_SFIXED64 = 16;
        public static final int TYPE_SINT32 = 17;
        public static final int TYPE_SINT64 = 18;

        /**
         * Accepted values for label_; LABEL_OPTIONAL (1) is also the value clear and clearLabel
         * restore.
         */
        public static final int LABEL_OPTIONAL = 1;
        public static final int LABEL_REQUIRED = 2;
        public static final int LABEL_REPEATED = 3;

        /**
         * Shared default used for field and extension in DescriptorProto and for extension in
         * FileDescriptorProto.
         */
        private static volatile FieldDescriptorProto[] _emptyArray;

        /**
         * Created once under the common lock; later calls return the same zero-length instance.
         */
        public static FieldDescriptorProto[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FieldDescriptorProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string name = 1;
        private String name_;
        // optional int32 number = 3;
        private int number_;
        // optional .google.protobuf.FieldDescriptorProto.Label label = 4;
        private int label_;
        // optional .google.protobuf.FieldDescriptorProto.Type type = 5;
        private int type_;
        // optional string type_name = 6;
        private String typeName_;
        // optional string extendee = 2;
        private String extendee_;
        // optional string default_value = 7;
        private String defaultValue_;
        // optional .google.protobuf.FieldOptions options = 8;
        public FieldOptions options;

        /**
         * Presence bits in declaration order: 1 name, 2 number, 4 label, 8 type, 16 typeName, 32
         * extendee, 64 defaultValue. Because the order is not field-number order, extendee (field
         * 2) owns bit 32.
         */
        private int bitField0_;

        public String getName() {
            return name_;
        }

        /**
         * Rejects null; setting any string, including an empty one, marks the name present.
         */
        public FieldDescriptorProto setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 1;
            return this;
        }

        public boolean hasName() {
            return (bitField0_ & 1) != 0;
        }

        public FieldDescriptorProto clearName() {
            name_ = "";
            bitField0_ = (bitField0_ & ~1);
            return this;
        }

        /**
         * Returns 0 when unset; hasNumber tells an explicit 0 from no number.
         */
        public int getNumber() {
            return number_;
        }

        /**
         * Stores the number as given and sets bit 2; no range check is made here.
         */
        public FieldDescriptorProto setNumber(int value) {
            this.number_ = value;
            bitField0_ |= 2;
            return this;
        }

        public boolean hasNumber() {
            return (bitField0_ & 2) != 0;
        }

        /**
         * Resets the number to 0 and clears bit 2.
         */
        public FieldDescriptorProto clearNumber() {
            number_ = 0;
            bitField0_ = (bitField0_ & ~2);
            return this;
        }

        /**
         * Returns 1 (LABEL_OPTIONAL) when unset, because clear and clearLabel both restore 1.
         */
        public int getLabel() {
            return label_;
        }

        /**
         * Accepts any int without checking it against the LABEL_ constants; only mergeFrom
         * filters, so a value set here is written exactly as given.
         */
        public FieldDescriptorProto setLabel(int value) {
            this.label_ = value;
            bitField0_ |= 4;
            return this;
        }

        public boolean hasLabel() {
            return (bitField0_ & 4) != 0;
        }

        /**
         * Restores 1 rather than 0, matching clear, and clears bit 4.
         */
        public FieldDescriptorProto clearLabel() {
            label_ = 1;
            bitField0_ = (bitField0_ & ~4);
            return this;
        }

        /**
         * Returns 1 (TYPE_DOUBLE) until a type is set or parsed.
         */
        public int getType() {
            return type_;
        }

        /**
         * No range check either: a type outside 1 to 18 set here is still written as field 5.
         */
        public FieldDescriptorProto setType(int value) {
            this.type_ = value;
            bitField0_ |= 8;
            return this;
        }

        public boolean hasType() {
            return (bitField0_ & 8) != 0;
        }

        /**
         * Restores the default type 1 and clears bit 8.
         */
        public FieldDescriptorProto clearType() {
            type_ = 1;
            bitField0_ = (bitField0_ & ~8);
            return this;
        }

        public String getTypeName() {
            return typeName_;
        }

        /**
         * Rejects null; any string sets bit 16.
         */
        public FieldDescriptorProto setTypeName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            typeName_ = value;
            bitField0_ |= 16;
            return this;
        }

        public boolean hasTypeName() {
            return (bitField0_ & 16) != 0;
        }

        public FieldDescriptorProto clearTypeName() {
            typeName_ = "";
            bitField0_ = (bitField0_ & ~16);
            return this;
        }

        public String getExtendee() {
            return extendee_;
        }

        /**
         * Rejects null; the extendee is written as field 2 once bit 32 is set.
         */
        public FieldDescriptorProto setExtendee(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            extendee_ = value;
            bitField0_ |= 32;
            return this;
        }

        public boolean hasExtendee() {
            return (bitField0_ & 32) != 0;
        }

        public FieldDescriptorProto clearExtendee() {
            extendee_ = "";
            bitField0_ = (bitField0_ & ~32);
            return this;
        }

        /**
         * The default is kept as text; nothing in this class interprets it according to the field
         * type.
         */
        public String getDefaultValue() {
            return defaultValue_;
        }

        /**
         * Rejects null; any string, even empty, marks the default value present with bit 64.
         */
        public FieldDescriptorProto setDefaultValue(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            defaultValue_ = value;
            bitField0_ |= 64;
            return this;
        }

        public boolean hasDefaultValue() {
            return (bitField0_ & 64) != 0;
        }

        public FieldDescriptorProto clearDefaultValue() {
            defaultValue_ = "";
            bitField0_ = (bitField0_ & ~64);
            return this;
        }

        public FieldDescriptorProto() {
            clear();
        }

        /**
         * label_ and type_ start at 1, not 0, so a fresh or cleared instance reports
         * LABEL_OPTIONAL and TYPE_DOUBLE while hasLabel and hasType are false.
         */
        public FieldDescriptorProto clear() {
            bitField0_ = 0;
            name_ = "";
            number_ = 0;
            label_ = 1;
            type_ = 1;
            typeName_ = "";
            extendee_ = "";
            defaultValue_ = "";
            options = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Follows field numbers, so extendee (field 2, bit 0x20) goes out between name and number;
         * each field's tested bit must be the one its setter sets.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x1) != 0) {
                output.writeString(1, this.name_);
            }
            if ((bitField0_ & 0x20) != 0) {
                output.writeString(2, this.extendee_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt32(3, this.number_);
            }
            if ((bitField0_ & 0x4) != 0) {
                output.writeInt32(4, this.label_);
            }
            if ((bitField0_ & 0x8) != 0) {
                output.writeInt32(5, this.type_);
            }
            if ((bitField0_ & 0x10) != 0) {
                output.writeString(6, this.typeName_);
            }
            if ((bitField0_ & 0x40) != 0) {
                output.writeString(7, this.defaultValue_);
            }
            if (this.options != null) {
                output.writeMessage(8, this.options);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Same fields and bits as writeTo. Example: name "x" with number 1 set gives 3 bytes
            // for the string entry and 2 for the number, so the size is 5 when the base class
            // holds nothing.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name_);
            }
            if ((bitField0_ & 0x20) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.extendee_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.number_);
            }
            if ((bitField0_ & 0x4) != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.label_);
            }
            if ((bitField0_ & 0x8) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.type_);
            }
            if ((bitField0_ & 0x10) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.typeName_);
            }
            if ((bitField0_ & 0x40) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.defaultValue_);
            }
            if (this.options != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.options);
            }
            return size;
        }

        @Override
        public FieldDescriptorProto mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop; enum-typed fields are filtered through the constant lists before they
            // are stored.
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
                    // Tag 10 is field 1, the name; a later entry overwrites an earlier one.
                    case 10: {
                        this.name_ = input.readString();
                        bitField0_ |= 0x1;
                        break;
                    }
                    // Tag 18 is field 2, extendee, which sets bit 0x20 rather than bit 0x2.
                    case 18: {
                        this.extendee_ = input.readString();
                        bitField0_ |= 0x20;
                        break;
                    }
                    // Tag 24 is field 3, the number as a varint.
                    case 24: {
                        this.number_ = input.readInt32();
                        bitField0_ |= 0x2;
                        break;
                    }
                    // Tag 32 is field 4, the label as a varint.
                    case 32: {
                        int value = input.readInt32();
                        // Only 1, 2 or 3 are stored. Any other value is read and dropped, so
                        // label_ and its bit stay as they were and the value is not handed to
                        // storeUnknownField; a label of 7 leaves getLabel and hasLabel unchanged.
                        switch (value) {
                            case LABEL_OPTIONAL:
                            case LABEL_REQUIRED:
                            case LABEL_REPEATED:
                                this.label_ = value;
                                bitField0_ |= 0x4;
                                break;
                        }
                        break;
                    }
                    // Tag 40 is field 5, the type as a varint.
                    case 40: {
                        int value = input.readInt32();
                        // The same filter for type: values 1 through 18 are kept, while 0 or 19
                        // would be consumed and ignored without touching type_ or bit 0x8.
                        switch (value) {
                            case TYPE_DOUBLE:
                            case TYPE_FLOAT:
                            case TYPE_INT64:
                            case TYPE_UINT64:
                            case TYPE_INT32:
                            case TYPE_FIXED64:
                            case TYPE_FIXED32:
                            case TYPE_BOOL:
                            case TYPE_STRING:
                            case TYPE_GROUP:
                            case TYPE_MESSAGE:
                            case TYPE_BYTES:
                            case TYPE_UINT32:
                            case TYPE_ENUM:
                            case TYPE_SFIXED32:
                            case TYPE_SFIXED64:
                            case TYPE_SINT32:
                            case TYPE_SINT64:
                                this.type_ = value;
                                bitField0_ |= 0x8;
                                break;
                        }
                        break;
                    }
                    // Tag 50 is field 6, the type name string.
                    case 50: {
                        this.typeName_ = input.readString();
                        bitField0_ |= 0x10;
                        break;
                    }
                    // Tag 58 is field 7, the default value text.
                    case 58: {
                        this.defaultValue_ = input.readString();
                        bitField0_ |= 0x40;
                        break;
                    }
                    // Tag 66 is field 8; a FieldOptions is created once and later entries merge
                    // into it.
                    case 66: {
                        if (this.options == null) {
                            this.options = new FieldOptions();
                        }
                        input.readMessage(this.options);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a FieldDescriptorProto from a full byte array.
         */
        public static FieldDescriptorProto parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FieldDescriptorProto(), data);
        }

        /**
         * Parses a FieldDescriptorProto from an open stream.
         */
        public static FieldDescriptorProto parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new FieldDescriptorProto().mergeFrom(input);
        }
    }

    /**
     * Describes an enum type.
     */
    final class EnumDescriptorProto extends
            ExtendableMessageNano<EnumDescriptorProto> {

        // optional string name = 1;
        private String name_;
        // repeated .google.protobuf.EnumValueDescriptorProto value = 2;
        public EnumValueDescriptorProto[] value;
        // optional .google.protobuf.EnumOptions options = 3;
        public EnumOptions options;

        /**
         * Only bit 1, for name, is used; value is repeated and options is a reference.
         */
        private int bitField0_;

        private static volatile EnumDescriptorProto[] _emptyArray;

        /**
         * Shared zero-length default for the enumType arrays of FileDescriptorProto and
         * DescriptorProto.
         */
        public static EnumDescriptorProto[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnumDescriptorProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String getName() {
            return name_;
        }

        /**
         * Null is refused; any other string sets the name and bit 1.
         */
        public EnumDescriptorProto setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 1;
            return this;
        }

        public boolean hasName() {
            return (bitField0_ & 1) != 0;
        }

        public EnumDescriptorProto clearName() {
            name_ = "";
            bitField0_ = (bitField0_ & ~1);
            return this;
        }

        public EnumDescriptorProto() {
            clear();
        }

        /**
         * Resets the name, sets value to the shared empty array and nulls options.
         */
        public EnumDescriptorProto clear() {
            bitField0_ = 0;
            name_ = "";
            value = EnumValueDescriptorProto.emptyArray();
            options = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the name as field 1, each non-null value as field 2, then options as field 3 if
         * present.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x1) != 0) {
                output.writeString(1, this.name_);
            }
            if (this.value != null && this.value.length > 0) {
                for (int i = 0; i < this.value.length; i++) {
                    EnumValueDescriptorProto element = this.value[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.options != null) {
                output.writeMessage(3, this.options);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo; each enum value counts through computeMessageSize for field 2,
            // which includes its tag and length prefix.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.name_);
            }
            if (this.value != null && this.value.length > 0) {
                for (int i = 0; i < this.value.length; i++) {
                    EnumValueDescriptorProto element = this.value[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (this.options != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.options);
            }
            return size;
        }

        @Override
        public EnumDescriptorProto mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop: name, a run of values and options are recognised, and everything else
            // goes to storeUnknownField.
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
                    // Tag 10 is field 1; the last name seen wins.
                    case 10: {
                        this.name_ = input.readString();
                        bitField0_ |= 0x1;
                        break;
                    }
                    // Tag 18 is field 2; each EnumValueDescriptorProto in the run is appended
                    // after those already held.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.value == null ? 0 : this.value.length;
                        EnumValueDescriptorProto[] newArray = new EnumValueDescriptorProto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.value, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new EnumValueDescriptorProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new EnumValueDescriptorProto();
                        input.readMessage(newArray[i]);
                        this.value = newArray;
                        break;
                    }
                    // Tag 26 is field 3; EnumOptions is created once and merged into on repeats.
                    case 26: {
                        if (this.options == null) {
                            this.options = new EnumOptions();
                        }
                        input.readMessage(this.options);
                        break;
                    }
                }
            }
        }

        /**
         * Parses an EnumDescriptorProto from bytes.
         */
        public static EnumDescriptorProto parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnumDescriptorProto(), data);
        }

        /**
         * Parses an EnumDescriptorProto from an open stream.
         */
        public static EnumDescriptorProto parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new EnumDescriptorProto().mergeFrom(input);
        }
    }

    /**
     * Describes a value within an enum.
     */
    final class EnumValueDescriptorProto extends
            ExtendableMessageNano<EnumValueDescriptorProto> {

        // optional string name = 1;
        private String name_;
        // optional int32 number = 2;
        private int number_;
        // optional .google.protobuf.EnumValueOptions options = 3;
        public EnumValueOptions options;

        /**
         * Bit 1 marks name as set, bit 2 marks number.
         */
        private int bitField0_;

        /**
         * Shared default that EnumDescriptorProto.clear assigns to its value array.
         */
        private static volatile EnumValueDescriptorProto[] _emptyArray;

        public static EnumValueDescriptorProto[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnumValueDescriptorProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String getName() {
            return name_;
        }

        /**
         * Null is refused; any string marks the name present.
         */
        public EnumValueDescriptorProto setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 1;
            return this;
        }

        public boolean hasName() {
            return (bitField0_ & 1) != 0;
        }

        public EnumValueDescriptorProto clearName() {
            name_ = "";
            bitField0_ = (bitField0_ & ~1);
            return this;
        }

        /**
         * Returns 0 when unset; hasNumber separates an explicit 0 from no number.
         */
        public int getNumber() {
            return number_;
        }

        /**
         * Stores any int, negative values included, and sets bit 2.
         */
        public EnumValueDescriptorProto setNumber(int value) {
            this.number_ = value;
            bitField0_ |= 2;
            return this;
        }

        public boolean hasNumber() {
            return (bitField0_ & 2) != 0;
        }

        /**
         * Resets to 0 and clears bit 2 so the number is omitted from the output.
         */
        public EnumValueDescriptorProto clearNumber() {
            number_ = 0;
            bitField0_ = (bitField0_ & ~2);
            return this;
        }

        public EnumValueDescriptorProto() {
            clear();
        }

        /**
         * Clears both bits, empties the name, zeroes the number and nulls options.
         */
        public EnumValueDescriptorProto clear() {
            bitField0_ = 0;
            name_ = "";
            number_ = 0;
            options = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the name (1) and number (2) only when their bits are set, then options (3) when
         * non-null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x1) != 0) {
                output.writeString(1, this.name_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeInt32(2, this.number_);
            }
            if (this.options != null) {
                output.writeMessage(3, this.options);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Example: name "A" and number 2 add 3 and 2 bytes, so with no options the size is 5
            // plus the base class's share.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.name_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.number_);
            }
            if (this.options != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.options);
            }
            return size;
        }

        @Override
        public EnumValueDescriptorProto mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop recognising tags 10, 16 and 26 only.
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
                    // Tag 10 is field 1, the name.
                    case 10: {
                        this.name_ = input.readString();
                        bitField0_ |= 0x1;
                        break;
                    }
                    // Tag 16 is field 2, the number as a varint.
                    case 16: {
                        this.number_ = input.readInt32();
                        bitField0_ |= 0x2;
                        break;
                    }
                    // Tag 26 is field 3; EnumValueOptions is created on first sight and merged
                    // afterwards.
                    case 26: {
                        if (this.options == null) {
                            this.options = new EnumValueOptions();
                        }
                        input.readMessage(this.options);
                        break;
                    }
                }
            }
        }

        /**
         * Parses an EnumValueDescriptorProto from bytes.
         */
        public static EnumValueDescriptorProto parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnumValueDescriptorProto(), data);
        }

        /**
         * Parses an EnumValueDescriptorProto from an open stream.
         */
        public static EnumValueDescriptorProto parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new EnumValueDescriptorProto().mergeFrom(input);
        }
    }

    /**
     * Describes a service.
     */
    final class ServiceDescriptorProto extends
            ExtendableMessageNano<ServiceDescriptorProto> {

        // optional string name = 1;
        private String name_;
        // repeated .google.protobuf.MethodDescriptorProto method = 2;
        public MethodDescriptorProto[] method;
        // optional .google.protobuf.ServiceOptions options = 3;
        public ServiceOptions options;

        /**
         * Only bit 1, for name, is used.
         */
        private int bitField0_;

        /**
         * Shared default that FileDescriptorProto.clear assigns to service.
         */
        private static volatile ServiceDescriptorProto[] _emptyArray;

        public static ServiceDescriptorProto[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ServiceDescriptorProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String getName() {
            return name_;
        }

        /**
         * Null is refused; any string sets bit 1.
         */
        public ServiceDescriptorProto setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 1;
            return this;
        }

        public boolean hasName() {
            return (bitField0_ & 1) != 0;
        }

        public ServiceDescriptorProto clearName() {
            name_ = "";
            bitField0_ = (bitField0_ & ~1);
            return this;
        }

        public ServiceDescriptorProto() {
            clear();
        }

        /**
         * Resets the name, gives method the shared empty array and nulls options.
         */
        public ServiceDescriptorProto clear() {
            bitField0_ = 0;
            name_ = "";
            method = MethodDescriptorProto.emptyArray();
            options = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the name (1), each non-null method (2) in order, then options (3).
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x1) != 0) {
                output.writeString(1, this.name_);
            }
            if (this.method != null && this.method.length > 0) {
                for (int i = 0; i < this.method.length; i++) {
                    MethodDescriptorProto element = this.method[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.options != null) {
                output.writeMessage(3, this.options);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo entry for entry, skipping the same null methods.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.name_);
            }
            if (this.method != null && this.method.length > 0) {
                for (int i = 0; i < this.method.length; i++) {
                    MethodDescriptorProto element = this.method[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (this.options != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.options);
            }
            return size;
        }

        @Override
        public ServiceDescriptorProto mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop recognising the name, a run of methods and options.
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
                    // Tag 10 is field 1; a later name overwrites an earlier one.
                    case 10: {
                        this.name_ = input.readString();
                        bitField0_ |= 0x1;
                        break;
                    }
                    // Tag 18 is field 2; methods in the run are appended after those already held.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.method == null ? 0 : this.method.length;
                        MethodDescriptorProto[] newArray = new MethodDescriptorProto[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.method, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new MethodDescriptorProto();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new MethodDescriptorProto();
                        input.readMessage(newArray[i]);
                        this.method = newArray;
                        break;
                    }
                    // Tag 26 is field 3; ServiceOptions is created once and merged into on
                    // repeats.
                    case 26: {
                        if (this.options == null) {
                            this.options = new ServiceOptions();
                        }
                        input.readMessage(this.options);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a ServiceDescriptorProto from bytes.
         */
        public static ServiceDescriptorProto parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServiceDescriptorProto(), data);
        }

        /**
         * Parses a ServiceDescriptorProto from an open stream.
         */
        public static ServiceDescriptorProto parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ServiceDescriptorProto().mergeFrom(input);
        }
    }

    /**
     * Describes a method of a service.
     */
    final class MethodDescriptorProto extends
            ExtendableMessageNano<MethodDescriptorProto> {

        // optional string name = 1;
        private String name_;
        // optional string input_type = 2;
        private String inputType_;
        // optional string output_type = 3;
        private String outputType_;
        // optional .google.protobuf.MethodOptions options = 4;
        public MethodOptions options;

        /**
         * Bits: 1 name, 2 inputType, 4 outputType; options uses a null reference instead.
         */
        private int bitField0_;

        /**
         * Shared default that ServiceDescriptorProto.clear assigns to method.
         */
        private static volatile MethodDescriptorProto[] _emptyArray;

        public static MethodDescriptorProto[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MethodDescriptorProto[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String getName() {
            return name_;
        }

        public MethodDescriptorProto setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
            bitField0_ |= 1;
            return this;
        }

        public boolean hasName() {
            return (bitField0_ & 1) != 0;
        }

        public MethodDescriptorProto clearName() {
            name_ = "";
            bitField0_ = (bitField0_ & ~1);
            return this;
        }

        /**
         * Returns the empty string until set; the type name is kept as given, without resolving
         * it.
         */
        public String getInputType() {
            return inputType_;
        }

        /**
         * Null is refused; any string sets bit 2.
         */
        public MethodDescriptorProto setInputType(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            inputType_ = value;
            bitField0_ |= 2;
            return this;
        }

        public boolean hasInputType() {
            return (bitField0_ & 2) != 0;
        }

        public MethodDescriptorProto clearInputType() {
            inputType_ = "";
            bitField0_ = (bitField0_ & ~2);
            return this;
        }

        public String getOutputType() {
            return outputType_;
        }

        /**
         * Null is refused; any string sets bit 4.
         */
        public MethodDescriptorProto setOutputType(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            outputType_ = value;
            bitField0_ |= 4;
            return this;
        }

        public boolean hasOutputType() {
            return (bitField0_ & 4) != 0;
        }

        public MethodDescriptorProto clearOutputType() {
            outputType_ = "";
            bitField0_ = (bitField0_ & ~4);
            return this;
        }

        public MethodDescriptorProto() {
            clear();
        }

        /**
         * Empties all three strings, clears their bits and nulls options.
         */
        public MethodDescriptorProto clear() {
            bitField0_ = 0;
            name_ = "";
            inputType_ = "";
            outputType_ = "";
            options = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes name (1), inputType (2) and outputType (3) only when their bits are set, then
         * options (4) when non-null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x1) != 0) {
                output.writeString(1, this.name_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeString(2, this.inputType_);
            }
            if ((bitField0_ & 0x4) != 0) {
                output.writeString(3, this.outputType_);
            }
            if (this.options != null) {
                output.writeMessage(4, this.options);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo, with one string size per set bit and one message size when options
            // is non-null.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.name_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.inputType_);
            }
            if ((bitField0_ & 0x4) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.outputType_);
            }
            if (this.options != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.options);
            }
            return size;
        }

        @Override
        public MethodDescriptorProto mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop over the three strings and options.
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
                    // Tag 10 is field 1, the method name.
                    case 10: {
                        this.name_ = input.readString();
                        bitField0_ |= 0x1;
                        break;
                    }
                    // Tag 18 is field 2, the input type name.
                    case 18: {
                        this.inputType_ = input.readString();
                        bitField0_ |= 0x2;
                        break;
                    }
                    // Tag 26 is field 3, the output type name.
                    case 26: {
                        this.outputType_ = input.readString();
                        bitField0_ |= 0x4;
                        break;
                    }
                    // Tag 34 is field 4; MethodOptions is created once and merged afterwards.
                    case 34: {
                        if (this.options == null) {
                            this.options = new MethodOptions();
                        }
                        input.readMessage(this.options);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a MethodDescriptorProto from bytes.
         */
        public static MethodDescriptorProto parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MethodDescriptorProto(), data);
        }

        /**
         * Parses a MethodDescriptorProto from an open stream.
         */
        public static MethodDescriptorProto parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new MethodDescriptorProto().mergeFrom(input);
        }
    }

    /**
     * Per-file options: optional string and boolean settings, an optimize mode limited to the
     * three constants below, and repeated uninterpreted options under field 999.
     */
    final class FileOptions extends
            ExtendableMessageNano<FileOptions> {

        /**
         * Accepted values for optimizeFor_; SPEED (1) is also the value clear and clearOptimizeFor
         * restore.
         */
        public static final int SPEED = 1;
        public static final int CODE_SIZE = 2;
        public static final int LITE_RUNTIME = 3;

        // optional string java_package = 1;
        private String javaPackage_;
        // optional string java_outer_classname = 8;
        private String javaOuterClassname_;
        // optional bool java_multiple_files = 10;
        private boolean javaMultipleFiles_;
        // optional bool java_generate_equals_and_hash = 20;
        private boolean javaGenerateEqualsAndHash_;
        // optional .google.protobuf.FileOptions.OptimizeMode optimize_for = 9;
        private int optimizeFor_;
        // optional string go_package = 11;
        private String goPackage_;
        // optional bool cc_generic_services = 16;
        private boolean ccGenericServices_;
        // optional bool java_generic_services = 17;
        private boolean javaGenericServices_;
        // optional bool py_generic_services = 18;
        private boolean pyGenericServices_;
        // repeated .google.protobuf.UninterpretedOption uninterpreted_option = 999;
        public UninterpretedOption[] uninterpretedOption;

        /**
         * Nine presence bits: 1 javaPackage, 2 javaOuterClassname, 4 javaMultipleFiles, 8
         * javaGenerateEqualsAndHash, 16 optimizeFor, 32 goPackage, 64 ccGenericServices, 128
         * javaGenericServices, 256 pyGenericServices.
         */
        private int bitField0_;

        /**
         * Shared zero-length default for arrays of this type, created on first request.
         */
        private static volatile FileOptions[] _emptyArray;

        public static FileOptions[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FileOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String getJavaPackage() {
            return javaPackage_;
        }

        /**
         * Null is refused; any string, even empty, sets bit 1 and is written as field 1.
         */
        public FileOptions setJavaPackage(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            javaPackage_ = value;
            bitField0_ |= 1;
            return this;
        }

        public boolean hasJavaPackage() {
            return (bitField0_ & 1) != 0;
        }

        public FileOptions clearJavaPackage() {
            javaPackage_ = "";
            bitField0_ = (bitField0_ & ~1);
            return this;
        }

        public String getJavaOuterClassname() {
            return javaOuterClassname_;
        }

        /**
         * Null is refused; the value is written as field 8 once bit 2 is set.
         */
        public FileOptions setJavaOuterClassname(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            javaOuterClassname_ = value;
            bitField0_ |= 2;
            return this;
        }

        public boolean hasJavaOuterClassname() {
            return (bitField0_ & 2) != 0;
        }

        public FileOptions clearJavaOuterClassname() {
            javaOuterClassname_ = "";
            bitField0_ = (bitField0_ & ~2);
            return this;
        }

        /**
         * Returns false when unset; hasJavaMultipleFiles separates an explicit false from the
         * default.
         */
        public boolean getJavaMultipleFiles() {
            return javaMultipleFiles_;
        }

        /**
         * Marks the flag present even when the value is false, so a false set here is still
         * written as field 10.
         */
        public FileOptions setJavaMultipleFiles(boolean value) {
            this.javaMultipleFiles_ = value;
            bitField0_ |= 4;
            return this;
        }

        public boolean hasJavaMultipleFiles() {
            return (bitField0_ & 4) != 0;
        }

        public FileOptions clearJavaMultipleFiles() {
            javaMultipleFiles_ = false;
            bitField0_ = (bitField0_ & ~4);
            return this;
        }

        public boolean getJavaGenerateEqualsAndHash() {
            return javaGenerateEqualsAndHash_;
        }

        /**
         * Sets bit 8, which writeTo maps to field 20, the last scalar field written.
         */
        public FileOptions setJavaGenerateEqualsAndHash(boolean value) {
            this.javaGenerateEqualsAndHash_ = value;
            bitField0_ |= 8;
            return this;
        }

        public boolean hasJavaGenerateEqualsAndHash() {
            return (bitField0_ & 8) != 0;
        }

        public FileOptions clearJavaGenerateEqualsAndHash() {
            javaGenerateEqualsAndHash_ = false;
            bitField0_ = (bitField0_ & ~8);
            return this;
        }

        /**
         * Returns 1 (SPEED) when unset.
         */
        public int getOptimizeFor() {
            return optimizeFor_;
        }

        /**
         * No check against SPEED, CODE_SIZE or LITE_RUNTIME is made here; only mergeFrom filters.
         */
        public FileOptions setOptimizeFor(int value) {
            this.optimizeFor_ = value;
            bitField0_ |= 16;
            return this;
        }

        public boolean hasOptimizeFor() {
            return (bitField0_ & 16) != 0;
        }

        /**
         * Restores 1 rather than 0, matching clear, and clears bit 16.
         */
        public FileOptions clearOptimizeFor() {
            optimizeFor_ = 1;
            bitField0_ = (bitField0_ & ~16);
            return this;
        }

        public String getGoPackage() {
            return goPackage_;
        }

        /**
         * Null is refused; any string sets bit 32 and is written as field 11.
         */
        public FileOptions setGoPackage(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            goPackage_ = value;
            bitField0_ |= 32;
            return this;
        }

        public boolean hasGoPackage() {
            return (bitField0_ & 32) != 0;
        }

        public FileOptions clearGoPackage() {
            goPackage_ = "";
            bitField0_ = (bitField0_ & ~32);
            return this;
        }

        public boolean getCcGenericServices() {
            return ccGenericServices_;
        }

        /**
         * Any value, false included, marks the flag present with bit 64.
         */
        public FileOptions setCcGenericServices(boolean value) {
            this.ccGenericServices_ = value;
            bitField0_ |= 64;
            return this;
        }

        public boolean hasCcGenericServices() {
            return (bitField0_ & 64) != 0;
        }

        public FileOptions clearCcGenericServices() {
            ccGenericServices_ = false;
            bitField0_ = (bitField0_ & ~64);
            return this;
        }

        public boolean getJavaGenericServices() {
            return javaGenericServices_;
        }

        /**
         * Any value marks the flag present with bit 128.
         */
        public FileOptions setJavaGenericServices(boolean value) {
            this.javaGenericServices_ = value;
            bitField0_ |= 128;
            return this;
        }

        public boolean hasJavaGenericServices() {
            return (bitField0_ & 128) != 0;
        }

        public FileOptions clearJavaGenericServices() {
            javaGenericServices_ = false;
            bitField0_ = (bitField0_ & ~128);
            return this;
        }

        public boolean getPyGenericServices() {
            return pyGenericServices_;
        }

        /**
         * Any value marks the flag present with bit 256, the highest bit in this mask.
         */
        public FileOptions setPyGenericServices(boolean value) {
            this.pyGenericServices_ = value;
            bitField0_ |= 256;
            return this;
        }

        public boolean hasPyGenericServices() {
            return (bitField0_ & 256) != 0;
        }

        public FileOptions clearPyGenericServices() {
            pyGenericServices_ = false;
            bitField0_ = (bitField0_ & ~256);
            return this;
        }

        public FileOptions() {
            clear();
        }

        /**
         * Resets all nine settings with their bits, giving optimizeFor_ its default of 1 and
         * uninterpretedOption the shared empty array.
         */
        public FileOptions clear() {
            bitField0_ = 0;
            javaPackage_ = "";
            javaOuterClassname_ = "";
            javaMultipleFiles_ = false;
            javaGenerateEqualsAndHash_ = false;
            optimizeFor_ = 1;
            goPackage_ = "";
            ccGenericServices_ = false;
            javaGenericServices_ = false;
            pyGenericServices_ = false;
            uninterpretedOption = UninterpretedOption.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Field-number order puts optimizeFor (field 9, bit 0x10) before javaMultipleFiles (field
         * 10, bit 0x4) and leaves javaGenerateEqualsAndHash (field 20, bit 0x8) as the last
         * scalar.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x1) != 0) {
                output.writeString(1, this.javaPackage_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeString(8, this.javaOuterClassname_);
            }
            if ((bitField0_ & 0x10) != 0) {
                output.writeInt32(9, this.optimizeFor_);
            }
            if ((bitField0_ & 0x4) != 0) {
                output.writeBool(10, this.javaMultipleFiles_);
            }
            if ((bitField0_ & 0x20) != 0) {
                output.writeString(11, this.goPackage_);
            }
            if ((bitField0_ & 0x40) != 0) {
                output.writeBool(16, this.ccGenericServices_);
            }
            if ((bitField0_ & 0x80) != 0) {
                output.writeBool(17, this.javaGenericServices_);
            }
            if ((bitField0_ & 0x100) != 0) {
                output.writeBool(18, this.pyGenericServices_);
            }
            if ((bitField0_ & 0x8) != 0) {
                output.writeBool(20, this.javaGenerateEqualsAndHash_);
            }
            // Field 999 entries come after every scalar; each non-null option is written
            // separately.
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        output.writeMessage(999, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Tags for fields 16 and above need two varint bytes, which computeBoolSize includes;
            // for example, a set ccGenericServices costs 2 tag bytes plus 1 value byte.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.javaPackage_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, this.javaOuterClassname_);
            }
            if ((bitField0_ & 0x10) != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, this.optimizeFor_);
            }
            if ((bitField0_ & 0x4) != 0) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(10, this.javaMultipleFiles_);
            }
            if ((bitField0_ & 0x20) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(11, this.goPackage_);
            }
            if ((bitField0_ & 0x40) != 0) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(16, this.ccGenericServices_);
            }
            if ((bitField0_ & 0x80) != 0) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(17, this.javaGenericServices_);
            }
            if ((bitField0_ & 0x100) != 0) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(18, this.pyGenericServices_);
            }
            if ((bitField0_ & 0x8) != 0) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(20, this.javaGenerateEqualsAndHash_);
            }
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(999, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FileOptions mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop; tags are field numbers shifted left by three, plus the wire type.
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
                    // Tag 10 is field 1, javaPackage.
                    case 10: {
                        this.javaPackage_ = input.readString();
                        bitField0_ |= 0x1;
                        break;
                    }
                    // Tag 66 is field 8 (8 << 3 | 2), javaOuterClassname.
                    case 66: {
                        this.javaOuterClassname_ = input.readString();
                        bitField0_ |= 0x2;
                        break;
                    }
                    // Tag 72 is field 9 as a varint, the optimize mode.
                    case 72: {
                        int value = input.readInt32();
                        // Values outside 1 to 3 are consumed and dropped, leaving optimizeFor_ and
                        // bit 0x10 as they were and storing nothing as an unknown field.
                        switch (value) {
                            case SPEED:
                            case CODE_SIZE:
                            case LITE_RUNTIME:
                                this.optimizeFor_ = value;
                                bitField0_ |= 0x10;
                                break;
                        }
                        break;
                    }
                    // Tag 80 is field 10 as a varint bool.
                    case 80: {
                        this.javaMultipleFiles_ = input.readBool();
                        bitField0_ |= 0x4;
                        break;
                    }
                    // Tag 90 is field 11, goPackage.
                    case 90: {
                        this.goPackage_ = input.readString();
                        bitField0_ |= 0x20;
                        break;
                    }
                    // Tag 128 is 16 << 3, field 16; it is two bytes long on the wire but reaches
                    // this switch as a single int.
                    case 128: {
                        this.ccGenericServices_ = input.readBool();
                        bitField0_ |= 0x40;
                        break;
                    }
                    // Tag 136 is 17 << 3, field 17.
                    case 136: {
                        this.javaGenericServices_ = input.readBool();
                        bitField0_ |= 0x80;
                        break;
                    }
                    // Tag 144 is 18 << 3, field 18.
                    case 144: {
                        this.pyGenericServices_ = input.readBool();
                        bitField0_ |= 0x100;
                        break;
                    }
                    // Tag 160 is 20 << 3, field 20; it sets bit 0x8, not the next bit in field
                    // order.
                    case 160: {
                        this.javaGenerateEqualsAndHash_ = input.readBool();
                        bitField0_ |= 0x8;
                        break;
                    }
                    // Tag 7994 is 999 << 3 | 2; the run of uninterpreted options is appended after
                    // any already held.
                    case 7994: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 7994);
                        int i = this.uninterpretedOption == null ? 0
                                : this.uninterpretedOption.length;
                        UninterpretedOption[] newArray = new UninterpretedOption[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uninterpretedOption, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UninterpretedOption();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new UninterpretedOption();
                        input.readMessage(newArray[i]);
                        this.uninterpretedOption = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses FileOptions from a full byte array.
         */
        public static FileOptions parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FileOptions(), data);
        }

        /**
         * Parses FileOptions from an open stream.
         */
        public static FileOptions parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new FileOptions().mergeFrom(input);
        }
    }

    /**
     * Message-level options: two optional booleans and repeated uninterpreted options under field
     * 999.
     */
    final class MessageOptions extends
            ExtendableMessageNano<MessageOptions> {

        // optional bool message_set_wire_format = 1;
        private boolean messageSetWireFormat_;
        // optional bool no_standard_descriptor_accessor = 2;
        private boolean noStandardDescriptorAccessor_;
        // repeated .google.protobuf.UninterpretedOption uninterpreted_option = 999;
        public UninterpretedOption[] uninterpretedOption;

        /**
         * Bit 1 marks messageSetWireFormat as set, bit 2 marks noStandardDescriptorAccessor.
         */
        private int bitField0_;

        /**
         * Shared zero-length default for arrays of this type.
         */
        private static volatile MessageOptions[] _emptyArray;

        public static MessageOptions[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns false when unset; the has method tells an explicit false from the default.
         */
        public boolean getMessageSetWireFormat() {
            return messageSetWireFormat_;
        }

        /**
         * Marks the flag present whatever its value, so a false is written too.
         */
        public MessageOptions setMessageSetWireFormat(boolean value) {
            this.messageSetWireFormat_ = value;
            bitField0_ |= 1;
            return this;
        }

        public boolean hasMessageSetWireFormat() {
            return (bitField0_ & 1) != 0;
        }

        public MessageOptions clearMessageSetWireFormat() {
            messageSetWireFormat_ = false;
            bitField0_ = (bitField0_ & ~1);
            return this;
        }

        public boolean getNoStandardDescriptorAccessor() {
            return noStandardDescriptorAccessor_;
        }

        /**
         * Marks the flag present with bit 2 whatever its value.
         */
        public MessageOptions setNoStandardDescriptorAccessor(boolean value) {
            this.noStandardDescriptorAccessor_ = value;
            bitField0_ |= 2;
            return this;
        }

        public boolean hasNoStandardDescriptorAccessor() {
            return (bitField0_ & 2) != 0;
        }

        public MessageOptions clearNoStandardDescriptorAccessor() {
            noStandardDescriptorAccessor_ = false;
            bitField0_ = (bitField0_ & ~2);
            return this;
        }

        public MessageOptions() {
            clear();
        }

        /**
         * Resets both flags to false with their bits cleared, and gives uninterpretedOption the
         * shared empty array.
         */
        public MessageOptions clear() {
            bitField0_ = 0;
            messageSetWireFormat_ = false;
            noStandardDescriptorAccessor_ = false;
            uninterpretedOption = UninterpretedOption.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the two flags as fields 1 and 2 when set, then each non-null uninterpreted option
         * as field 999.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x1) != 0) {
                output.writeBool(1, this.messageSetWireFormat_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeBool(2, this.noStandardDescriptorAccessor_);
            }
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        output.writeMessage(999, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo; each set flag costs 2 bytes, one for the tag and one for the value.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.messageSetWireFormat_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.noStandardDescriptorAccessor_);
            }
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(999, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MessageOptions mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop over two bool tags and the option run.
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
                    // Tag 8 is field 1 as a varint bool.
                    case 8: {
                        this.messageSetWireFormat_ = input.readBool();
                        bitField0_ |= 0x1;
                        break;
                    }
                    // Tag 16 is field 2 as a varint bool.
                    case 16: {
                        this.noStandardDescriptorAccessor_ = input.readBool();
                        bitField0_ |= 0x2;
                        break;
                    }
                    // Tag 7994 is field 999; options are appended after those already held.
                    case 7994: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 7994);
                        int i = this.uninterpretedOption == null ? 0
                                : this.uninterpretedOption.length;
                        UninterpretedOption[] newArray = new UninterpretedOption[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uninterpretedOption, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UninterpretedOption();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new UninterpretedOption();
                        input.readMessage(newArray[i]);
                        this.uninterpretedOption = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses MessageOptions from bytes.
         */
        public static MessageOptions parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageOptions(), data);
        }

        /**
         * Parses MessageOptions from an open stream.
         */
        public static MessageOptions parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new MessageOptions().mergeFrom(input);
        }
    }

    /**
     * Field-level options: a ctype limited to the three constants below, several booleans, a
     * string key and repeated uninterpreted options.
     */
    final class FieldOptions extends
            ExtendableMessageNano<FieldOptions> {

        /**
         * Accepted ctype values; STRING is 0, so the default of ctype_ equals STRING.
         */
        public static final int STRING = 0;
        public static final int CORD = 1;
        public static final int STRING_PIECE = 2;

        // optional .google.protobuf.FieldOptions.CType ctype = 1;
        private int ctype_;
        // optional bool packed = 2;
        private boolean packed_;
        // optional bool lazy = 5;
        private boolean lazy_;
        // optional bool deprecated = 3;
        private boolean deprecated_;
        // optional string experimental_map_key = 9;
        private String experimentalMapKey_;
        // optional bool weak = 10;
        private boolean weak_;
        // repeated .google.protobuf.UninterpretedOption uninterpreted_option = 999;
        public UninterpretedOption[] uninterpretedOption;

        /**
         * Presence bits: 1 ctype, 2 packed, 4 lazy, 8 deprecated, 16 experimentalMapKey, 32 weak.
         * lazy (field 5) comes before deprecated (field 3) in bit order.
         */
        private int bitField0_;

        /**
         * Shared zero-length default for arrays of this type.
         */
        private static volatile FieldOptions[] _emptyArray;

        public static FieldOptions[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new FieldOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns 0 (STRING) when unset.
         */
        public int getCtype() {
            return ctype_;
        }

        /**
         * No check against the ctype constants here; only mergeFrom filters.
         */
        public FieldOptions setCtype(int value) {
            this.ctype_ = value;
            bitField0_ |= 1;
            return this;
        }

        public boolean hasCtype() {
            return (bitField0_ & 1) != 0;
        }

        /**
         * Resets ctype to 0 and clears bit 1.
         */
        public FieldOptions clearCtype() {
            ctype_ = 0;
            bitField0_ = (bitField0_ & ~1);
            return this;
        }

        public boolean getPacked() {
            return packed_;
        }

        /**
         * Marks packed present with bit 2 even when false.
         */
        public FieldOptions setPacked(boolean value) {
            this.packed_ = value;
            bitField0_ |= 2;
            return this;
        }

        public boolean hasPacked() {
            return (bitField0_ & 2) != 0;
        }

        public FieldOptions clearPacked() {
            packed_ = false;
            bitField0_ = (bitField0_ & ~2);
            return this;
        }

        public boolean getLazy() {
            return lazy_;
        }

        /**
         * Marks lazy present with bit 4; it is written as field 5.
         */
        public FieldOptions setLazy(boolean value) {
            this.lazy_ = value;
            bitField0_ |= 4;
            return this;
        }

        public boolean hasLazy() {
            return (bitField0_ & 4) != 0;
        }

        public FieldOptions clearLazy() {
            lazy_ = false;
            bitField0_ = (bitField0_ & ~4);
            return this;
        }

        public boolean getDeprecated() {
            return deprecated_;
        }

        /**
         * Marks deprecated present with bit 8; it is written as field 3.
         */
        public FieldOptions setDeprecated(boolean value) {
            this.deprecated_ = value;
            bitField0_ |= 8;
            return this;
        }

        public boolean hasDeprecated() {
            return (bitField0_ & 8) != 0;
        }

        public FieldOptions clearDeprecated() {
            deprecated_ = false;
            bitField0_ = (bitField0_ & ~8);
            return this;
        }

        public String getExperimentalMapKey() {
            return experimentalMapKey_;
        }

        /**
         * Null is refused; any string sets bit 16 and is written as field 9.
         */
        public FieldOptions setExperimentalMapKey(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            experimentalMapKey_ = value;
            bitField0_ |= 16;
            return this;
        }

        public boolean hasExperimentalMapKey() {
            return (bitField0_ & 16) != 0;
        }

        public FieldOptions clearExperimentalMapKey() {
            experimentalMapKey_ = "";
            bitField0_ = (bitField0_ & ~16);
            return this;
        }

        public boolean getWeak() {
            return weak_;
        }

        /**
         * Marks weak present with bit 32; it is written as field 10.
         */
        public FieldOptions setWeak(boolean value) {
            this.weak_ = value;
            bitField0_ |= 32;
            return this;
        }

        public boolean hasWeak() {
            return (bitField0_ & 32) != 0;
        }

        public FieldOptions clearWeak() {
            weak_ = false;
            bitField0_ = (bitField0_ & ~32);
            return this;
        }

        public FieldOptions() {
            clear();
        }

        /**
         * Resets all six settings with their bits and gives uninterpretedOption the shared empty
         * array.
         */
        public FieldOptions clear() {
            bitField0_ = 0;
            ctype_ = 0;
            packed_ = false;
            lazy_ = false;
            deprecated_ = false;
            experimentalMapKey_ = "";
            weak_ = false;
            uninterpretedOption = UninterpretedOption.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Field-number order puts deprecated (field 3, bit 0x8) before lazy (field 5, bit 0x4).
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x1) != 0) {
                output.writeInt32(1, this.ctype_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeBool(2, this.packed_);
            }
            if ((bitField0_ & 0x8) != 0) {
                output.writeBool(3, this.deprecated_);
            }
            if ((bitField0_ & 0x4) != 0) {
                output.writeBool(5, this.lazy_);
            }
            if ((bitField0_ & 0x10) != 0) {
                output.writeString(9, this.experimentalMapKey_);
            }
            if ((bitField0_ & 0x20) != 0) {
                output.writeBool(10, this.weak_);
            }
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        output.writeMessage(999, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo; each set bool adds 2 bytes and ctype adds 1 tag byte plus its
            // varint.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.ctype_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.packed_);
            }
            if ((bitField0_ & 0x8) != 0) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.deprecated_);
            }
            if ((bitField0_ & 0x4) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(5, this.lazy_);
            }
            if ((bitField0_ & 0x10) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(9, this.experimentalMapKey_);
            }
            if ((bitField0_ & 0x20) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(10, this.weak_);
            }
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(999, element);
                    }
                }
            }
            return size;
        }

        @Override
        public FieldOptions mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop; ctype values are filtered and the rest are stored as read.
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
                    // Tag 8 is field 1, ctype, as a varint.
                    case 8: {
                        int value = input.readInt32();
                        // Only 0, 1 and 2 are stored; other values are consumed and dropped,
                        // leaving ctype_ and bit 0x1 unchanged.
                        switch (value) {
                            case STRING:
                            case CORD:
                            case STRING_PIECE:
                                this.ctype_ = value;
                                bitField0_ |= 0x1;
                                break;
                        }
                        break;
                    }
                    // Tag 16 is field 2, packed.
                    case 16: {
                        this.packed_ = input.readBool();
                        bitField0_ |= 0x2;
                        break;
                    }
                    // Tag 24 is field 3, deprecated, which sets bit 0x8.
                    case 24: {
                        this.deprecated_ = input.readBool();
                        bitField0_ |= 0x8;
                        break;
                    }
                    // Tag 40 is field 5, lazy, which sets bit 0x4.
                    case 40: {
                        this.lazy_ = input.readBool();
                        bitField0_ |= 0x4;
                        break;
                    }
                    // Tag 74 is field 9 (9 << 3 | 2), the map key string.
                    case 74: {
                        this.experimentalMapKey_ = input.readString();
                        bitField0_ |= 0x10;
                        break;
                    }
                    // Tag 80 is field 10, weak, as a varint bool.
                    case 80: {
                        this.weak_ = input.readBool();
                        bitField0_ |= 0x20;
                        break;
                    }
                    // Tag 7994 is field 999; options are appended after those already held.
                    case 7994: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 7994);
                        int i = this.uninterpretedOption == null ? 0
                                : this.uninterpretedOption.length;
                        UninterpretedOption[] newArray = new UninterpretedOption[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uninterpretedOption, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UninterpretedOption();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new UninterpretedOption();
                        input.readMessage(newArray[i]);
                        this.uninterpretedOption = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses FieldOptions from bytes.
         */
        public static FieldOptions parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new FieldOptions(), data);
        }

        /**
         * Parses FieldOptions from an open stream.
         */
        public static FieldOptions parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new FieldOptions().mergeFrom(input);
        }
    }

    /**
     * Enum-level options: one optional boolean whose default is true, plus repeated uninterpreted
     * options under field 999.
     */
    final class EnumOptions extends
            ExtendableMessageNano<EnumOptions> {

        // optional bool allow_alias = 2;
        private boolean allowAlias_;
        // repeated .google.protobuf.UninterpretedOption uninterpreted_option = 999;
        public UninterpretedOption[] uninterpretedOption;

        /**
         * Only bit 1 is used, for allowAlias.
         */
        private int bitField0_;

        /**
         * Shared zero-length default for arrays of this type.
         */
        private static volatile EnumOptions[] _emptyArray;

        public static EnumOptions[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnumOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns true when unset, because clear and clearAllowAlias both restore true.
         */
        public boolean getAllowAlias() {
            return allowAlias_;
        }

        /**
         * Any value, false included, sets bit 1, so an explicit false is written.
         */
        public EnumOptions setAllowAlias(boolean value) {
            this.allowAlias_ = value;
            bitField0_ |= 1;
            return this;
        }

        public boolean hasAllowAlias() {
            return (bitField0_ & 1) != 0;
        }

        /**
         * Resets to true, not false; afterwards the getter reports true while hasAllowAlias is
         * false and writeTo omits the field.
         */
        public EnumOptions clearAllowAlias() {
            allowAlias_ = true;
            bitField0_ = (bitField0_ & ~1);
            return this;
        }

        public EnumOptions() {
            clear();
        }

        /**
         * Starts allowAlias_ at true with its bit cleared, unlike every other boolean in this
         * interface, which starts at false.
         */
        public EnumOptions clear() {
            bitField0_ = 0;
            allowAlias_ = true;
            uninterpretedOption = UninterpretedOption.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * allowAlias is written as field 2; this class writes no field 1.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if ((bitField0_ & 0x1) != 0) {
                output.writeBool(2, this.allowAlias_);
            }
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        output.writeMessage(999, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo: 2 bytes when allowAlias is set, plus one message size per non-null
            // option.
            int size = super.computeSerializedSize();
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.allowAlias_);
            }
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(999, element);
                    }
                }
            }
            return size;
        }

        @Override
        public EnumOptions mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop over tag 16 and the option run.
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
                    // Tag 16 is field 2 as a varint bool.
                    case 16: {
                        this.allowAlias_ = input.readBool();
                        bitField0_ |= 0x1;
                        break;
                    }
                    // Tag 7994 is field 999; options are appended.
                    case 7994: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 7994);
                        int i = this.uninterpretedOption == null ? 0
                                : this.uninterpretedOption.length;
                        UninterpretedOption[] newArray = new UninterpretedOption[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uninterpretedOption, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UninterpretedOption();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new UninterpretedOption();
                        input.readMessage(newArray[i]);
                        this.uninterpretedOption = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses EnumOptions from bytes.
         */
        public static EnumOptions parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnumOptions(), data);
        }

        /**
         * Parses EnumOptions from an open stream.
         */
        public static EnumOptions parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new EnumOptions().mergeFrom(input);
        }
    }

    /**
     * Carries only repeated uninterpreted options, so it has no presence bits and clear has
     * nothing else to reset.
     */
    final class EnumValueOptions extends
            ExtendableMessageNano<EnumValueOptions> {

        // repeated .google.protobuf.UninterpretedOption uninterpreted_option = 999;
        public UninterpretedOption[] uninterpretedOption;

        private static volatile EnumValueOptions[] _emptyArray;

        /**
         * Shared zero-length default for arrays of this type.
         */
        public static EnumValueOptions[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EnumValueOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        public EnumValueOptions() {
            clear();
        }

        /**
         * Gives uninterpretedOption the shared empty array and drops unknown fields and the cached
         * size.
         */
        public EnumValueOptions clear() {
            uninterpretedOption = UninterpretedOption.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null option as field 999, then the base class's data.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        output.writeMessage(999, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // One message size for field 999 per non-null option, the same selection writeTo
            // makes.
            int size = super.computeSerializedSize();
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(999, element);
                    }
                }
            }
            return size;
        }

        @Override
        public EnumValueOptions mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop that recognises only the option run.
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
                    // Tag 7994 is field 999; options are appended after existing ones.
                    case 7994: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 7994);
                        int i = this.uninterpretedOption == null ? 0
                                : this.uninterpretedOption.length;
                        UninterpretedOption[] newArray = new UninterpretedOption[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uninterpretedOption, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UninterpretedOption();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new UninterpretedOption();
                        input.readMessage(newArray[i]);
                        this.uninterpretedOption = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses EnumValueOptions from bytes.
         */
        public static EnumValueOptions parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new EnumValueOptions(), data);
        }

        /**
         * Parses EnumValueOptions from an open stream.
         */
        public static EnumValueOptions parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new EnumValueOptions().mergeFrom(input);
        }
    }

    /**
     * Service-level options holding only repeated uninterpreted options; it behaves exactly like
     * EnumValueOptions under another type.
     */
    final class ServiceOptions extends
            ExtendableMessageNano<ServiceOptions> {

        // repeated .google.protobuf.UninterpretedOption uninterpreted_option = 999;
        public UninterpretedOption[] uninterpretedOption;

        private static volatile ServiceOptions[] _emptyArray;

        /**
         * Shared zero-length default for arrays of this type.
         */
        public static ServiceOptions[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ServiceOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ServiceOptions() {
            clear();
        }

        /**
         * Only the option array, unknown fields and cached size need resetting.
         */
        public ServiceOptions clear() {
            uninterpretedOption = UninterpretedOption.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null option is written as field 999.
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        output.writeMessage(999, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo over the same non-null options.
            int size = super.computeSerializedSize();
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(999, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ServiceOptions mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop with the single option case.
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
                    // Tag 7994 is field 999; options are appended.
                    case 7994: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 7994);
                        int i = this.uninterpretedOption == null ? 0
                                : this.uninterpretedOption.length;
                        UninterpretedOption[] newArray = new UninterpretedOption[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uninterpretedOption, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UninterpretedOption();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new UninterpretedOption();
                        input.readMessage(newArray[i]);
                        this.uninterpretedOption = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses ServiceOptions from bytes.
         */
        public static ServiceOptions parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServiceOptions(), data);
        }

        /**
         * Parses ServiceOptions from an open stream.
         */
        public static ServiceOptions parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new ServiceOptions().mergeFrom(input);
        }
    }

    /**
     * Method-level options with the same single repeated field 999 as ServiceOptions.
     */
    final class MethodOptions extends
            ExtendableMessageNano<MethodOptions> {

        // repeated .google.protobuf.UninterpretedOption uninterpreted_option = 999;
        public UninterpretedOption[] uninterpretedOption;

        private static volatile MethodOptions[] _emptyArray;

        /**
         * Shared zero-length default for arrays of this type.
         */
        public static MethodOptions[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MethodOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MethodOptions() {
            clear();
        }

        /**
         * Resets the option array to the shared empty array and drops unknown fields and the
         * cached size.
         */
        public MethodOptions clear() {
            uninterpretedOption = UninterpretedOption.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Each non-null option is written as field 999.
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        output.writeMessage(999, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo over the same non-null options.
            int size = super.computeSerializedSize();
            if (this.uninterpretedOption != null && this.uninterpretedOption.length > 0) {
                for (int i = 0; i < this.uninterpretedOption.length; i++) {
                    UninterpretedOption element = this.uninterpretedOption[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(999, element);
                    }
                }
            }
            return size;
        }

        @Override
        public MethodOptions mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop with the single option case.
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
                    // Tag 7994 is field 999; options are appended.
                    case 7994: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 7994);
                        int i = this.uninterpretedOption == null ? 0
                                : this.uninterpretedOption.length;
                        UninterpretedOption[] newArray = new UninterpretedOption[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.uninterpretedOption, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new UninterpretedOption();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new UninterpretedOption();
                        input.readMessage(newArray[i]);
                        this.uninterpretedOption = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses MethodOptions from bytes.
         */
        public static MethodOptions parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MethodOptions(), data);
        }

        /**
         * Parses MethodOptions from an open stream.
         */
        public static MethodOptions parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new MethodOptions().mergeFrom(input);
        }
    }

    /**
     * A message representing a option the parser does not recognize.
     */
    final class UninterpretedOption extends
            ExtendableMessageNano<UninterpretedOption> {

        // repeated .google.protobuf.UninterpretedOption.NamePart name = 2;
        public NamePart[] name;
        // optional string identifier_value = 3;
        private String identifierValue_;
        // optional uint64 positive_int_value = 4;
        private long positiveIntValue_;
        // optional int64 negative_int_value = 5;
        private long negativeIntValue_;
        // optional double double_value = 6;
        private double doubleValue_;
        // optional bytes string_value = 7;
        private byte[] stringValue_;
        // optional string aggregate_value = 8;
        private String aggregateValue_;

        /**
         * Presence bits: 1 identifierValue, 2 positiveIntValue, 4 negativeIntValue, 8 doubleValue,
         * 16 stringValue, 32 aggregateValue; the repeated name needs none.
         */
        private int bitField0_;

        /**
         * One name segment with two required fields held as public members with no presence bits,
         * so both are written every time, even at their defaults.
         */
        public static final class NamePart extends
                ExtendableMessageNano<NamePart> {

            // required string name_part = 1;
            public String namePart;
            // required bool is_extension = 2;
            public boolean isExtension;

            /**
             * Shared default that UninterpretedOption.clear assigns to name.
             */
            private static volatile NamePart[] _emptyArray;

            /**
             * Created once on first request under the common lock.
             */
            public static NamePart[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NamePart[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public NamePart() {
                clear();
            }

            /**
             * With no presence bits, clearing just restores the empty string and false.
             */
            public NamePart clear() {
                namePart = "";
                isExtension = false;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes both fields unconditionally, so an empty namePart and a false isExtension
             * still appear in the output.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeString(1, this.namePart);
                output.writeBool(2, this.isExtension);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Example: namePart "ab" with isExtension false gives 1 tag, 1 length and 2 text
                // bytes, plus 1 tag and 1 value byte, 6 in all.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, this.namePart);
                size += CodedOutputByteBufferNano.computeBoolSize(2, this.isExtension);
                return size;
            }

            @Override
            public NamePart mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Neither field is checked for presence after parsing; a NamePart missing either
                // keeps the value clear gave it.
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
                        // Tag 10 is field 1, the name segment; the last one read wins.
                        case 10: {
                            this.namePart = input.readString();
                            break;
                        }
                        // Tag 16 is field 2, the extension flag as a varint bool.
                        case 16: {
                            this.isExtension = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a NamePart from bytes.
             */
            public static NamePart parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NamePart(), data);
            }

            /**
             * Parses a NamePart from an open stream.
             */
            public static NamePart parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new NamePart().mergeFrom(input);
            }
        }

        /**
         * Shared default assigned to uninterpretedOption by the clear method of each of the seven
         * options classes.
         */
        private static volatile UninterpretedOption[] _emptyArray;

        /**
         * Double-checked creation under the common lock; after the first call every caller gets
         * the stored instance.
         */
        public static UninterpretedOption[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UninterpretedOption[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns the empty string until set.
         */
        public String getIdentifierValue() {
            return identifierValue_;
        }

        /**
         * Null is refused; any string sets bit 1 and is written as field 3.
         */
        public UninterpretedOption setIdentifierValue(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            identifierValue_ = value;
            bitField0_ |= 1;
            return this;
        }

        public boolean hasIdentifierValue() {
            return (bitField0_ & 1) != 0;
        }

        public UninterpretedOption clearIdentifierValue() {
            identifierValue_ = "";
            bitField0_ = (bitField0_ & ~1);
            return this;
        }

        /**
         * Held in a signed long but written as uint64, so values above Long.MAX_VALUE appear here
         * as negative numbers.
         */
        public long getPositiveIntValue() {
            return positiveIntValue_;
        }

        /**
         * Stores the value as given and sets bit 2; no sign check is made.
         */
        public UninterpretedOption setPositiveIntValue(long value) {
            this.positiveIntValue_ = value;
            bitField0_ |= 2;
            return this;
        }

        public boolean hasPositiveIntValue() {
            return (bitField0_ & 2) != 0;
        }

        public UninterpretedOption clearPositiveIntValue() {
            positiveIntValue_ = 0L;
            bitField0_ = (bitField0_ & ~2);
            return this;
        }

        /**
         * Written as int64, so a negative value costs a ten-byte varint.
         */
        public long getNegativeIntValue() {
            return negativeIntValue_;
        }

        public UninterpretedOption setNegativeIntValue(long value) {
            this.negativeIntValue_ = value;
            bitField0_ |= 4;
            return this;
        }

        public boolean hasNegativeIntValue() {
            return (bitField0_ & 4) != 0;
        }

        public UninterpretedOption clearNegativeIntValue() {
            negativeIntValue_ = 0L;
            bitField0_ = (bitField0_ & ~4);
            return this;
        }

        /**
         * Returns 0.0 when unset; hasDoubleValue tells an explicit 0.0 from no value.
         */
        public double getDoubleValue() {
            return doubleValue_;
        }

        /**
         * Any double, NaN included, is stored and marked present with bit 8.
         */
        public UninterpretedOption setDoubleValue(double value) {
            this.doubleValue_ = value;
            bitField0_ |= 8;
            return this;
        }

        public boolean hasDoubleValue() {
            return (bitField0_ & 8) != 0;
        }

        public UninterpretedOption clearDoubleValue() {
            doubleValue_ = 0D;
            bitField0_ = (bitField0_ & ~8);
            return this;
        }

        /**
         * Returns the stored array itself, not a copy, so changes made through the result alter
         * this message.
         */
        public byte[] getStringValue() {
            return stringValue_;
        }

        /**
         * Keeps the caller's array reference as is, so later changes to that array show up in this
         * message; null is refused.
         */
        public UninterpretedOption setStringValue(byte[] value) {
            if (value == null) {
                throw new NullPointerException();
            }
            stringValue_ = value;
            bitField0_ |= 16;
            return this;
        }

        public boolean hasStringValue() {
            return (bitField0_ & 16) != 0;
        }

        /**
         * Resets to the library's empty byte array constant and clears bit 16.
         */
        public UninterpretedOption clearStringValue() {
            stringValue_ = WireFormatNano.EMPTY_BYTES;
            bitField0_ = (bitField0_ & ~16);
            return this;
        }

        public String getAggregateValue() {
            return aggregateValue_;
        }

        /**
         * Null is refused; any string sets bit 32 and is written as field 8.
         */
        public UninterpretedOption setAggregateValue(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            aggregateValue_ = value;
            bitField0_ |= 32;
            return this;
        }

        public boolean hasAggregateValue() {
            return (bitField0_ & 32) != 0;
        }

        public UninterpretedOption clearAggregateValue() {
            aggregateValue_ = "";
            bitField0_ = (bitField0_ & ~32);
            return this;
        }

        public UninterpretedOption() {
            clear();
        }

        /**
         * Gives name the shared NamePart empty array and resets every value field, with all six
         * bits cleared.
         */
        public UninterpretedOption clear() {
            bitField0_ = 0;
            name = NamePart.emptyArray();
            identifierValue_ = "";
            positiveIntValue_ = 0L;
            negativeIntValue_ = 0L;
            doubleValue_ = 0D;
            stringValue_ = WireFormatNano.EMPTY_BYTES;
            aggregateValue_ = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Name parts go first as field 2 entries, then fields 3 to 8, each only if its bit is set;
         * nothing is written as field 1.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.name != null && this.name.length > 0) {
                for (int i = 0; i < this.name.length; i++) {
                    NamePart element = this.name[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if ((bitField0_ & 0x1) != 0) {
                output.writeString(3, this.identifierValue_);
            }
            if ((bitField0_ & 0x2) != 0) {
                output.writeUInt64(4, this.positiveIntValue_);
            }
            if ((bitField0_ & 0x4) != 0) {
                output.writeInt64(5, this.negativeIntValue_);
            }
            if ((bitField0_ & 0x8) != 0) {
                output.writeDouble(6, this.doubleValue_);
            }
            if ((bitField0_ & 0x10) != 0) {
                output.writeBytes(7, this.stringValue_);
            }
            if ((bitField0_ & 0x20) != 0) {
                output.writeString(8, this.aggregateValue_);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo. A set doubleValue always costs 9 bytes, 1 tag byte plus 8 fixed
            // bytes, whatever the value.
            int size = super.computeSerializedSize();
            if (this.name != null && this.name.length > 0) {
                for (int i = 0; i < this.name.length; i++) {
                    NamePart element = this.name[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if ((bitField0_ & 0x1) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.identifierValue_);
            }
            if ((bitField0_ & 0x2) != 0) {
                size += CodedOutputByteBufferNano
                        .computeUInt64Size(4, this.positiveIntValue_);
            }
            if ((bitField0_ & 0x4) != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5, this.negativeIntValue_);
            }
            if ((bitField0_ & 0x8) != 0) {
                size += CodedOutputByteBufferNano
                        .computeDoubleSize(6, this.doubleValue_);
            }
            if ((bitField0_ & 0x10) != 0) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(7, this.stringValue_);
            }
            if ((bitField0_ & 0x20) != 0) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, this.aggregateValue_);
            }
            return size;
        }

        @Override
        public UninterpretedOption mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop over the name run and six value fields, each of which sets its own
            // bit.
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
                    // Tag 18 is field 2; NamePart entries in the run are appended after those
                    // already held.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.name == null ? 0 : this.name.length;
                        NamePart[] newArray = new NamePart[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.name, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new NamePart();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new NamePart();
                        input.readMessage(newArray[i]);
                        this.name = newArray;
                        break;
                    }
                    // Tag 26 is field 3, the identifier value string.
                    case 26: {
                        this.identifierValue_ = input.readString();
                        bitField0_ |= 0x1;
                        break;
                    }
                    // Tag 32 is field 4, a varint read as uint64 into a long.
                    case 32: {
                        this.positiveIntValue_ = input.readUInt64();
                        bitField0_ |= 0x2;
                        break;
                    }
                    // Tag 40 is field 5, a varint read as int64.
                    case 40: {
                        this.negativeIntValue_ = input.readInt64();
                        bitField0_ |= 0x4;
                        break;
                    }
                    // Tag 49 is field 6 with wire type 1 (6 << 3 | 1), the fixed 64-bit form that
                    // a double uses.
                    case 49: {
                        this.doubleValue_ = input.readDouble();
                        bitField0_ |= 0x8;
                        break;
                    }
                    // Tag 58 is field 7, raw bytes kept without decoding them as text.
                    case 58: {
                        this.stringValue_ = input.readBytes();
                        bitField0_ |= 0x10;
                        break;
                    }
                    // Tag 66 is field 8, the aggregate value string.
                    case 66: {
                        this.aggregateValue_ = input.readString();
                        bitField0_ |= 0x20;
                        break;
                    }
                }
            }
        }

        /**
         * Parses an UninterpretedOption from bytes.
         */
        public static UninterpretedOption parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new UninterpretedOption(), data);
        }

        /**
         * Parses an UninterpretedOption from an open stream.
         */
        public static UninterpretedOption parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new UninterpretedOption().mergeFrom(input);
        }
    }

    /**
     * Encapsulates information about the original source file from which a
     * FileDescriptorProto was generated.
     */
    final class SourceCodeInfo extends
            ExtendableMessageNano<SourceCodeInfo> {

        // repeated .google.protobuf.SourceCodeInfo.Location location = 1;
        public Location[] location;

        /**
         * One entry with two int lists, path and span, and optional leading and trailing comment
         * text; the lists are written packed but accepted in packed or unpacked form.
         */
        public static final class Location extends
                ExtendableMessageNano<Location> {

            // repeated int32 path = 1;
            public int[] path;
            // repeated int32 span = 2;
            public int[] span;
            // optional string leading_comments = 3;
            private String leadingComments_;
            // optional string trailing_comments = 4;
            private String trailingComments_;

            /**
             * Bit 1 marks leadingComments as set, bit 2 marks trailingComments.
             */
            private int bitField0_;

            /**
             * Shared default that SourceCodeInfo.clear assigns to location.
             */
            private static volatile Location[] _emptyArray;

            /**
             * Created once under the common lock and then returned without locking.
             */
            public static Location[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Location[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Returns the empty string until set or parsed.
             */
            public String getLeadingComments() {
                return leadingComments_;
            }

            /**
             * Null is refused; any string sets bit 1 and is written as field 3.
             */
            public Location setLeadingComments(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                leadingComments_ = value;
                bitField0_ |= 1;
                return this;
            }

            public boolean hasLeadingComments() {
                return (bitField0_ & 1) != 0;
            }

            public Location clearLeadingComments() {
                leadingComments_ = "";
                bitField0_ = (bitField0_ & ~1);
                return this;
            }

            public String getTrailingComments() {
                return trailingComments_;
            }

            /**
             * Null is refused; any string sets bit 2 and is written as field 4.
             */
            public Location setTrailingComments(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                trailingComments_ = value;
                bitField0_ |= 2;
                return this;
            }

            public boolean hasTrailingComments() {
                return (bitField0_ & 2) != 0;
            }

            public Location clearTrailingComments() {
                trailingComments_ = "";
                bitField0_ = (bitField0_ & ~2);
                return this;
            }

            public Location() {
                clear();
            }

            /**
             * path and span become the library's empty int array, so writeTo and the size method
             * skip them until values are added.
             */
            public Location clear() {
                bitField0_ = 0;
                path = WireFormatNano.EMPTY_INT_ARRAY;
                span = WireFormatNano.EMPTY_INT_ARRAY;
                leadingComments_ = "";
                trailingComments_ = "";
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * path goes out packed: one tag, the byte length of all values, then the values
             * without tags; an empty or null list writes nothing.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.path != null && this.path.length > 0) {
                    // The byte length must be known before any value is written, hence this first
                    // pass. Example: path [4, 0] gives dataSize 2, so the bytes are 0A 02 04 00.
                    int dataSize = 0;
                    for (int i = 0; i < this.path.length; i++) {
                        int element = this.path[i];
                        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                    }
                    // Raw tag 10 is field 1 with wire type 2, written by hand because the values
                    // that follow carry no tags of their own.
                    output.writeRawVarint32(10);
                    output.writeRawVarint32(dataSize);
                    for (int i = 0; i < this.path.length; i++) {
                        output.writeInt32NoTag(this.path[i]);
                    }
                }
                // span is packed in the same way under raw tag 18, field 2 with wire type 2.
                if (this.span != null && this.span.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.span.length; i++) {
                        int element = this.span[i];
                        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                    }
                    output.writeRawVarint32(18);
                    output.writeRawVarint32(dataSize);
                    for (int i = 0; i < this.span.length; i++) {
                        output.writeInt32NoTag(this.span[i]);
                    }
                }
                // The comment strings follow the lists as fields 3 and 4, each only when its bit
                // is set.
                if ((bitField0_ & 0x1) != 0) {
                    output.writeString(3, this.leadingComments_);
                }
                if ((bitField0_ & 0x2) != 0) {
                    output.writeString(4, this.trailingComments_);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // For each non-empty list: payload bytes, one tag byte and the varint size of the
                // length prefix. Example: path [4, 0] adds 2 + 1 + 1 = 4.
                int size = super.computeSerializedSize();
                if (this.path != null && this.path.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.path.length; i++) {
                        int element = this.path[i];
                        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    size += 1;
                    size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
                }
                // span is sized the same way; its tag 18 also fits in one byte.
                if (this.span != null && this.span.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.span.length; i++) {
                        int element = this.span[i];
                        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    size += 1;
                    size += CodedOutputByteBufferNano.computeRawVarint32Size(dataSize);
                }
                if ((bitField0_ & 0x1) != 0) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.leadingComments_);
                }
                if ((bitField0_ & 0x2) != 0) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.trailingComments_);
                }
                return size;
            }

            @Override
            public Location mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Dispatch loop that accepts each list in either wire form and the two comment
                // strings.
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
                        // Tag 8 is path in unpacked form, one tag per value, read with the
                        // counted-run logic.
                        case 8: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 8);
                            int i = this.path == null ? 0 : this.path.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.path, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt32();
                                input.readTag();
                            }
                            // Calls when we are on the last element. The loop is separated to avoid reading a
                            // tag  when the message has reached the end of input.
                            newArray[i] = input.readInt32();
                            this.path = newArray;
                            break;
                        }
                        // Tag 10 is path as a packed block; the count comes from a first pass
                        // inside the pushed limit. Example: block 04 00 gives arrayLength 2.
                        case 10: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                arrayLength++;
                            }
                            // Returns to the block start so the values can be read into the sized
                            // array.
                            input.rewindToPosition(startPos);
                            int i = this.path == null ? 0 : this.path.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.path, 0, newArray, 0, i);
                            }
                            // Inside the block values follow each other directly, so no readTag is
                            // needed between them.
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            this.path = newArray;
                            // Restores the outer limit so the rest of the Location can be read.
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 16 is span in unpacked form.
                        case 16: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 16);
                            int i = this.span == null ? 0 : this.span.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.span, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt32();
                                input.readTag();
                            }
                            // Calls when we are on the last element. The loop is separated to avoid reading a
                            // tag  when the message has reached the end of input.
                            newArray[i] = input.readInt32();
                            this.span = newArray;
                            break;
                        }
                        // Tag 18 is span as a packed block, read with the same two-pass scan as
                        // path.
                        case 18: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            int i = this.span == null ? 0 : this.span.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.span, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            this.span = newArray;
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 26 is field 3, the leading comment text.
                        case 26: {
                            this.leadingComments_ = input.readString();
                            bitField0_ |= 0x1;
                            break;
                        }
                        // Tag 34 is field 4, the trailing comment text.
                        case 34: {
                            this.trailingComments_ = input.readString();
                            bitField0_ |= 0x2;
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a Location from bytes.
             */
            public static Location parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Location(), data);
            }

            /**
             * Parses a Location from an open stream.
             */
            public static Location parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new Location().mergeFrom(input);
            }
        }

        /**
         * Shared zero-length default for arrays of this type.
         */
        private static volatile SourceCodeInfo[] _emptyArray;

        /**
         * Double-checked creation under the common lock, like every emptyArray here.
         */
        public static SourceCodeInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SourceCodeInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SourceCodeInfo() {
            clear();
        }

        /**
         * location starts as Location's shared empty array, so it is never null after clear.
         */
        public SourceCodeInfo clear() {
            location = SourceCodeInfo.Location.emptyArray();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each non-null Location as a field 1 entry, in array order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.location != null && this.location.length > 0) {
                for (int i = 0; i < this.location.length; i++) {
                    Location element = this.location[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Mirrors writeTo over the same non-null locations.
            int size = super.computeSerializedSize();
            if (this.location != null && this.location.length > 0) {
                for (int i = 0; i < this.location.length; i++) {
                    Location element = this.location[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public SourceCodeInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Dispatch loop that recognises only the location run.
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
                    // Tag 10 is field 1; each Location is read as a length-delimited message and
                    // appended after those already held.
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = this.location == null ? 0 : this.location.length;
                        Location[] newArray = new Location[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.location, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Location();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Calls when we are on the last element. The loop is separated to avoid reading a
                        // tag  when the message has reached the end of input.
                        newArray[i] = new Location();
                        input.readMessage(newArray[i]);
                        this.location = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses SourceCodeInfo from bytes.
         */
        public static SourceCodeInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SourceCodeInfo(), data);
        }

        /**
         * Parses SourceCodeInfo from an open stream.
         */
        public static SourceCodeInfo parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SourceCodeInfo().mergeFrom(input);
        }
    }

}
