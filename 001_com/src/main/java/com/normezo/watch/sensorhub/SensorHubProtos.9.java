/*
 * Defines protocol-buffer nano message classes that turn watch sensor-hub data to and from the
 * protobuf wire format. Each primitive optional field has a private value paired with a bit in
 * bitField0_, and that bit, not the value, decides whether the field counts as present. Parsing
 * runs through mergeFrom, which reads tags in a loop and dispatches on each one until input ends.
 * The static parseFrom helpers build a fresh message and feed it to mergeFrom. SenorAlgoSetting
 * can also serialize itself; writeTo and computeSerializedSize check the same presence bits, so
 * the size they report and the bytes they write agree.
 */
package com.normezo.watch.sensorhub;

public interface SensorHubProtos {

  /**
   * Holds three optional uint32 version numbers, each guarded by its own presence bit. Setters and
   * clearers return this, so calls can be chained.
   */
  public static final class SenorAlgoSetting extends
      com.google.protobuf.nano.ExtendableMessageNano<SenorAlgoSetting> {
    /**
     * Volatile lets the double-checked locking in emptyArray publish the array to other threads
     * without taking the lock on every call.
     */
    private static volatile SenorAlgoSetting[] _emptyArray;
    /**
     * Presence bits: 0x1 is mMainVersion, 0x2 is mMinorVersion and 0x4 is mReleaseVersion.
     */
    private int bitField0_;
    public static SenorAlgoSetting[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The null check is repeated inside the lock so that two threads racing past the first
        // check still create only one array; the lock is shared from InternalNano rather than
        // owned by this class.
        synchronized (
            com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SenorAlgoSetting[0];
          }
        }
      }
      // Every caller after the first gets the same zero-length instance.
      return _emptyArray;
    }

    // optional uint32 mMainVersion = 1;
    private int mMainVersion_;
    /**
     * <code>optional uint32 mMainVersion = 1;</code>
     */
    public int getMMainVersion() {
      return mMainVersion_;
    }
    /**
     * <code>optional uint32 mMainVersion = 1;</code>
     */
    public SenorAlgoSetting setMMainVersion(int value) {
      mMainVersion_ = value;
      // The bit is set even when value is 0, so an explicitly set zero is still written by writeTo
      // and reported by hasMMainVersion.
      bitField0_ |= 0x00000001;
      return this;
    }
    /**
     * <code>optional uint32 mMainVersion = 1;</code>
     */
    public boolean hasMMainVersion() {
      // After clearMMainVersion this returns false, although getMMainVersion still returns 0.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional uint32 mMainVersion = 1;</code>
     */
    public SenorAlgoSetting clearMMainVersion() {
      mMainVersion_ = 0;
      // Both value and bit are reset, so the field is neither written nor reported as present
      // afterwards.
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    // optional uint32 mMinorVersion = 2;
    private int mMinorVersion_;
    /**
     * <code>optional uint32 mMinorVersion = 2;</code>
     */
    public int getMMinorVersion() {
      return mMinorVersion_;
    }
    /**
     * <code>optional uint32 mMinorVersion = 2;</code>
     */
    public SenorAlgoSetting setMMinorVersion(int value) {
      mMinorVersion_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }
    /**
     * <code>optional uint32 mMinorVersion = 2;</code>
     */
    public boolean hasMMinorVersion() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional uint32 mMinorVersion = 2;</code>
     */
    public SenorAlgoSetting clearMMinorVersion() {
      mMinorVersion_ = 0;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    // optional uint32 mReleaseVersion = 3;
    private int mReleaseVersion_;
    /**
     * <code>optional uint32 mReleaseVersion = 3;</code>
     */
    public int getMReleaseVersion() {
      return mReleaseVersion_;
    }
    /**
     * <code>optional uint32 mReleaseVersion = 3;</code>
     */
    public SenorAlgoSetting setMReleaseVersion(int value) {
      mReleaseVersion_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }
    /**
     * <code>optional uint32 mReleaseVersion = 3;</code>
     */
    public boolean hasMReleaseVersion() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional uint32 mReleaseVersion = 3;</code>
     */
    public SenorAlgoSetting clearMReleaseVersion() {
      mReleaseVersion_ = 0;
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    public SenorAlgoSetting() {
      // Routing construction through clear puts a new instance in the same state as a cleared one:
      // no bits set, zero values and an uncomputed size.
      clear();
    }

    public SenorAlgoSetting clear() {
      bitField0_ = 0;
      mMainVersion_ = 0;
      mMinorVersion_ = 0;
      mReleaseVersion_ = 0;
      // Dropping unknownFieldData discards any unrecognized fields kept by earlier merges, so they
      // are not written back out by super.writeTo.
      unknownFieldData = null;
      // -1 marks the cached serialized size as not yet computed, so the next size request
      // recomputes it instead of using a stale figure.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Only fields whose bit is set are written, in field-number order; writeUInt32 emits the tag
      // built from the field number followed by the varint value.
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeUInt32(1, mMainVersion_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeUInt32(2, mMinorVersion_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeUInt32(3, mReleaseVersion_);
      }
      // The superclass writes preserved unknown fields after the known ones.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starting from the superclass size counts the unknown fields that super.writeTo emits,
      // keeping the total equal to what writeTo produces.
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        // For example, field 1 with value 300 costs 1 tag byte plus 2 varint bytes, adding 3 to
        // size.
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(1, mMainVersion_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(2, mMinorVersion_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeUInt32Size(3, mReleaseVersion_);
      }
      return size;
    }

    @Override
    public SenorAlgoSetting mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Loops until the input ends or a tag ends this message; each pass consumes exactly one
      // field.
      while (true) {
        // A tag is (field number << 3) | wire type, so 8, 16 and 24 are fields 1, 2 and 3 as
        // varints.
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the input is exhausted, so the message is complete.
          case 0:
            return this;
          default: {
            // Unrecognized fields are kept through storeUnknownField; a false result ends parsing
            // of this message.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // A repeated occurrence overwrites the earlier value, so the last one on the wire wins.
          case 8: {
            mMainVersion_ = input.readUInt32();
            bitField0_ |= 0x00000001;
            break;
          }
          case 16: {
            mMinorVersion_ = input.readUInt32();
            bitField0_ |= 0x00000002;
            break;
          }
          case 24: {
            mReleaseVersion_ = input.readUInt32();
            bitField0_ |= 0x00000004;
            break;
          }
        }
      }
    }

    /**
     * Builds a new message and parses the whole array into it; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static SenorAlgoSetting parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SenorAlgoSetting(), data);
    }

    public static SenorAlgoSetting parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads from the shared stream until tag 0 or until storeUnknownField stops the loop, so the
      // stream is left just after the consumed data.
      return new SenorAlgoSetting().mergeFrom(input);
    }
  }

  /**
   * Parse-side message for exercise statistics. Primitive fields track presence in bitField0_.
   * Submessage fields are public references, with null meaning absent. Repeated fields are plain
   * arrays that grow as entries arrive.
   */
  public static final class SportStatistics extends
      com.google.protobuf.nano.ExtendableMessageNano<SportStatistics> {

    /**
     * Twelve presence bits, in order: start 0x1, end 0x2, current-sub start 0x4, elapsed time 0x8,
     * reminder 0x10, type 0x20, status 0x40, GPS status 0x80, lap count 0x100, kilo count 0x200,
     * mile count 0x400, floor count 0x800. Submessage and array fields have no bit.
     */
    private int bitField0_;

    // optional uint64 mSportStartTimestamp = 1;
    private long mSportStartTimestamp_;

    // optional uint64 mSportEndTimestamp = 2;
    private long mSportEndTimestamp_;

    // optional uint64 mSportCurSubStartTimestamp = 3;
    private long mSportCurSubStartTimestamp_;

    // optional float mSportElapsedTime = 4;
    private float mSportElapsedTime_;

    // optional uint32 mReminder = 5;
    private int mReminder_;

    // mCurSportType = 6; only values 0..15 are kept
    private int mCurSportType_;

    // mCurSportStatus = 7; only values 1, 2, 4, 8 and 16 are kept
    private int mCurSportStatus_;

    // mCurSportGpsStatus = 8; only values 1, 2, 4, 8 and 16 are kept
    private int mCurSportGpsStatus_;

    // optional .SportAcmInfo mTotalAcm = 9;
    public SportAcmInfo mTotalAcm;

    // optional .SportAcmInfo mTotalTempAcm = 10;
    public SportAcmInfo mTotalTempAcm;

    // optional .SportAcmInfo mTodayAcm = 11;
    public SportAcmInfo mTodayAcm;

    // optional .SportAvgInfo mRealtimeAvg = 12;
    public SportAvgInfo mRealtimeAvg;

    // optional .SportAcmInfo mSportAcm = 13;
    public SportAcmInfo mSportAcm;

    // optional .SportAcmInfo mSportTempAcm = 14;
    public SportAcmInfo mSportTempAcm;

    // optional .SportAvgInfo mSportAvg = 15;
    public SportAvgInfo mSportAvg;

    // optional .SportAcmInfo mSportPreSubAcm = 16;
    public SportAcmInfo mSportPreSubAcm;

    // optional .SportAcmInfo mSportCurSubAcm = 17;
    public SportAcmInfo mSportCurSubAcm;

    // optional uint32 mSportLapNum = 18;
    private int mSportLapNum_;

    // optional .SportAcmInfo mSportLapAcm = 19;
    public SportAcmInfo mSportLapAcm;

    // optional .SportAvgInfo mSportLapAvg = 20;
    public SportAvgInfo mSportLapAvg;

    // optional uint32 mSportKiloNum = 21;
    private int mSportKiloNum_;

    // optional .SportAcmInfo mSportKiloAcm = 22;
    public SportAcmInfo mSportKiloAcm;

    // optional .SportAvgInfo mSportKiloAvg = 23;
    public SportAvgInfo mSportKiloAvg;

    // optional uint32 mSportMileNum = 24;
    private int mSportMileNum_;

    // optional .SportAcmInfo mSportMileAcm = 25;
    public SportAcmInfo mSportMileAcm;

    // optional .SportAvgInfo mSportMileAvg = 26;
    public SportAvgInfo mSportMileAvg;

    // optional .SportAvgInfo mSportMaxAvg = 27;
    public SportAvgInfo mSportMaxAvg;

    // optional .SportAvgInfo mSportMinAvg = 28;
    public SportAvgInfo mSportMinAvg;

    // optional .SportAcmInfo mRtSportLapAcm = 29;
    public SportAcmInfo mRtSportLapAcm;

    // optional .SportAvgInfo mRtSportLapAvg = 30;
    public SportAvgInfo mRtSportLapAvg;

    // optional .RiddingInfo mRiddingInfo = 31;
    public RiddingInfo mRiddingInfo;

    // repeated int32 mOutStepModel = 32;
    public int[] mOutStepModel;

    // optional uint32 mTodayFloorCount = 33;
    private int mTodayFloorCount_;

    // optional .SportSetStatistics mSportSetStat = 34;
    public SportSetStatistics mSportSetStat;

    // optional .SwimInfo mSwimInfo = 35;
    public SwimInfo mSwimInfo;

    // optional .SportAvgInfo mSportMaxLapAvg = 36;
    public SportAvgInfo mSportMaxLapAvg;

    // optional .SportEteInfo mSportEteInfo = 37;
    public SportEteInfo mSportEteInfo;

    // optional .SportThaInfo mSportThaInfo = 38;
    public SportThaInfo mSportThaInfo;

    // repeated int64 mGPSLonLatPoint = 39;
    public long[] mGPSLonLatPoint;

    @Override
    public SportStatistics mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // Tags here run from 8 (field 1) up to 314 (field 39, length-delimited); any other tag
        // goes to the default branch.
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
            mSportStartTimestamp_ = input.readUInt64();
            bitField0_ |= 0x00000001;
            break;
          }
          case 16: {
            mSportEndTimestamp_ = input.readUInt64();
            bitField0_ |= 0x00000002;
            break;
          }
          case 24: {
            mSportCurSubStartTimestamp_ = input.readUInt64();
            bitField0_ |= 0x00000004;
            break;
          }
          // 37 is (4 << 3) | 5, the fixed 32-bit wire type used for floats, so readFloat takes
          // four raw bytes.
          case 37: {
            mSportElapsedTime_ = input.readFloat();
            bitField0_ |= 0x00000008;
            break;
          }
          case 40: {
            mReminder_ = input.readUInt32();
            bitField0_ |= 0x00000010;
            break;
          }
          case 48: {
            // A value outside the accepted set is read and dropped: neither the field nor its bit
            // changes, and the value is not kept as an unknown field.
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
                mCurSportType_ = value;
                bitField0_ |= 0x00000020;
                break;
            }
            break;
          }
          case 56: {
            // Only the five single-bit values are accepted; for example 3 or 0 is discarded and
            // leaves any earlier status in place.
            int value = input.readInt32();
            switch (value) {
              case 1:
              case 2:
              case 4:
              case 8:
              case 16:
                mCurSportStatus_ = value;
                bitField0_ |= 0x00000040;
                break;
            }
            break;
          }
          case 64: {
            // Filtered the same way as mCurSportStatus_, so a combination such as 6 is dropped.
            int value = input.readInt32();
            switch (value) {
              case 1:
              case 2:
              case 4:
              case 8:
              case 16:
                mCurSportGpsStatus_ = value;
                bitField0_ |= 0x00000080;
                break;
            }
            break;
          }
          case 74: {
            // The submessage is created only on first sight; a later occurrence of tag 74 merges
            // into the existing object instead of replacing it, and the same holds for every
            // submessage case below.
            if (mTotalAcm == null) {
              mTotalAcm = new SportAcmInfo();
            }
            input.readMessage(mTotalAcm);
            break;
          }
          case 82: {
            if (mTotalTempAcm == null) {
              mTotalTempAcm = new SportAcmInfo();
            }
            input.readMessage(mTotalTempAcm);
            break;
          }
          case 90: {
            if (mTodayAcm == null) {
              mTodayAcm = new SportAcmInfo();
            }
            input.readMessage(mTodayAcm);
            break;
          }
          case 98: {
            if (mRealtimeAvg == null) {
              mRealtimeAvg = new SportAvgInfo();
            }
            input.readMessage(mRealtimeAvg);
            break;
          }
          case 106: {
            if (mSportAcm == null) {
              mSportAcm = new SportAcmInfo();
            }
            input.readMessage(mSportAcm);
            break;
          }
          case 114: {
            if (mSportTempAcm == null) {
              mSportTempAcm = new SportAcmInfo();
            }
            input.readMessage(mSportTempAcm);
            break;
          }
          case 122: {
            if (mSportAvg == null) {
              mSportAvg = new SportAvgInfo();
            }
            input.readMessage(mSportAvg);
            break;
          }
          // From field 16 on, tags exceed 127 and take two varint bytes on the wire; 130 is (16 <<
          // 3) | 2.
          case 130: {
            if (mSportPreSubAcm == null) {
              mSportPreSubAcm = new SportAcmInfo();
            }
            input.readMessage(mSportPreSubAcm);
            break;
          }
          case 138: {
            if (mSportCurSubAcm == null) {
              mSportCurSubAcm = new SportAcmInfo();
            }
            input.readMessage(mSportCurSubAcm);
            break;
          }
          case 144: {
            mSportLapNum_ = input.readUInt32();
            bitField0_ |= 0x00000100;
            break;
          }
          case 154: {
            if (mSportLapAcm == null) {
              mSportLapAcm = new SportAcmInfo();
            }
            input.readMessage(mSportLapAcm);
            break;
          }
          case 162: {
            if (mSportLapAvg == null) {
              mSportLapAvg = new SportAvgInfo();
            }
            input.readMessage(mSportLapAvg);
            break;
          }
          case 168: {
            mSportKiloNum_ = input.readUInt32();
            bitField0_ |= 0x00000200;
            break;
          }
          case 178: {
            if (mSportKiloAcm == null) {
              mSportKiloAcm = new SportAcmInfo();
            }
            input.readMessage(mSportKiloAcm);
            break;
          }
          case 186: {
            if (mSportKiloAvg == null) {
              mSportKiloAvg = new SportAvgInfo();
            }
            input.readMessage(mSportKiloAvg);
            break;
          }
          case 192: {
            mSportMileNum_ = input.readUInt32();
            bitField0_ |= 0x00000400;
            break;
          }
          case 202: {
            if (mSportMileAcm == null) {
              mSportMileAcm = new SportAcmInfo();
            }
            input.readMessage(mSportMileAcm);
            break;
          }
          case 210: {
            if (mSportMileAvg == null) {
              mSportMileAvg = new SportAvgInfo();
            }
            input.readMessage(mSportMileAvg);
            break;
          }
          case 218: {
            if (mSportMaxAvg == null) {
              mSportMaxAvg = new SportAvgInfo();
            }
            input.readMessage(mSportMaxAvg);
            break;
          }
          case 226: {
            if (mSportMinAvg == null) {
              mSportMinAvg = new SportAvgInfo();
            }
            input.readMessage(mSportMinAvg);
            break;
          }
          case 234: {
            if (mRtSportLapAcm == null) {
              mRtSportLapAcm = new SportAcmInfo();
            }
            input.readMessage(mRtSportLapAcm);
            break;
          }
          case 242: {
            if (mRtSportLapAvg == null) {
              mRtSportLapAvg = new SportAvgInfo();
            }
            input.readMessage(mRtSportLapAvg);
            break;
          }
          case 250: {
            if (mRiddingInfo == null) {
              mRiddingInfo = new RiddingInfo();
            }
            input.readMessage(mRiddingInfo);
            break;
          }
          case 256: {
            // Counts how many consecutive entries carry tag 256, starting with the one just read,
            // without consuming them, so the array can be sized once. For example, 2 existing
            // entries plus 3 on the wire give a 5-slot array.
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 256);
            // Existing entries are kept and new ones are appended, so repeated merges accumulate
            // rather than replace.
            int i = mOutStepModel == null ? 0 : mOutStepModel.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(mOutStepModel, 0, newArray, 0, i);
            }
            // Each value except the last is followed by reading the next tag, which the count
            // guarantees is 256 again; the last tag is left for the outer loop.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt32();
            mOutStepModel = newArray;
            break;
          }
          // 258 is (32 << 3) | 2, the packed form of the same field; both forms append to the same
          // array.
          case 258: {
            // The varint read here is the packed payload length in bytes, not the number of
            // values.
            int length = input.readRawVarint32();
            // pushLimit confines reads to the packed bytes and returns the previous limit, which
            // popLimit restores below.
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // Varints vary in width, so a first pass counts them. For example, 1, 300 and 5 take 1
            // + 2 + 1 = 4 bytes, giving a count of 3.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            // Rewinding lets the second pass read the same values into the now correctly sized
            // array.
            input.rewindToPosition(startPos);
            int i = mOutStepModel == null ? 0 : mOutStepModel.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(mOutStepModel, 0, newArray, 0, i);
            }
            // Unlike the unpacked case, no tags sit between packed values, so every value is read
            // back to back.
            for (; i < newArray.length; ++i) {
              newArray[i] = input.readInt32();
            }
            mOutStepModel = newArray;
            // Restoring the outer limit must come after all packed values are read, or later
            // fields would be cut off.
            input.popLimit(limit);
            break;
          }
          case 264: {
            mTodayFloorCount_ = input.readUInt32();
            bitField0_ |= 0x00000800;
            break;
          }
          case 274: {
            if (mSportSetStat == null) {
              mSportSetStat = new SportSetStatistics();
            }
            input.readMessage(mSportSetStat);
            break;
          }
          case 282: {
            if (mSwimInfo == null) {
              mSwimInfo = new SwimInfo();
            }
            input.readMessage(mSwimInfo);
            break;
          }
          case 290: {
            if (mSportMaxLapAvg == null) {
              mSportMaxLapAvg = new SportAvgInfo();
            }
            input.readMessage(mSportMaxLapAvg);
            break;
          }
          case 298: {
            if (mSportEteInfo == null) {
              mSportEteInfo = new SportEteInfo();
            }
            input.readMessage(mSportEteInfo);
            break;
          }
          case 306: {
            if (mSportThaInfo == null) {
              mSportThaInfo = new SportThaInfo();
            }
            input.readMessage(mSportThaInfo);
            break;
          }
          // 312 is (39 << 3) | 0; this is the unpacked varint form handled like tag 256, but with
          // 64-bit values.
          case 312: {
            int arrayLength = com.google.protobuf.nano.WireFormatNano
                .getRepeatedFieldArrayLength(input, 312);
            int i = mGPSLonLatPoint == null ? 0 : mGPSLonLatPoint.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(mGPSLonLatPoint, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readInt64();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt64();
            mGPSLonLatPoint = newArray;
            break;
          }
          // 314 is the packed length-delimited form of field 39; values are counted, rewound and
          // appended as in case 258.
          case 314: {
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            while (input.getBytesUntilLimit() > 0) {
              input.readInt64();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = mGPSLonLatPoint == null ? 0 : mGPSLonLatPoint.length;
            long[] newArray = new long[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(mGPSLonLatPoint, 0, newArray, 0, i);
            }
            for (; i < newArray.length; ++i) {
              newArray[i] = input.readInt64();
            }
            mGPSLonLatPoint = newArray;
            input.popLimit(limit);
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new message; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static SportStatistics parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new SportStatistics(), data);
    }

    /**
     * Stream variant: consumes fields from the caller's stream and returns the newly built
     * message.
     */
    public static SportStatistics parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SportStatistics().mergeFrom(input);
    }
  }

}
