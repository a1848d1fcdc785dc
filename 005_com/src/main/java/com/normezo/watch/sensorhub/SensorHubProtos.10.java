package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public interface SensorHubProtos {

  /**
   * Message of seven optional integer fields. Each has a bit in bitField0_ from 0x01 to 0x40 that
   * records whether it was set or parsed.
   */
  public static final class SportEteInfo extends ExtendableMessageNano<SportEteInfo> {
    private static volatile SportEteInfo[] _emptyArray;
    /**
     * Double-checked lazy init: the volatile field makes the array published inside the lock
     * visible to threads that skip the lock. Every caller shares the same zero-length instance.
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

    private int bitField0_;

    // uint32 ETEtrainingLoadPeak = 1;
    private int eTEtrainingLoadPeak_;
    public boolean hasETEtrainingLoadPeak() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    public int getETEtrainingLoadPeak() {
      return eTEtrainingLoadPeak_;
    }
    public SportEteInfo setETEtrainingLoadPeak(int value) {
      eTEtrainingLoadPeak_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    public SportEteInfo clearETEtrainingLoadPeak() {
      eTEtrainingLoadPeak_ = 0;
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
    public SportEteInfo setETEdailyPerformance(int value) {
      eTEdailyPerformance_ = value;
      bitField0_ |= 0x00000010;
      return this;
    }
    public SportEteInfo clearETEdailyPerformance() {
      eTEdailyPerformance_ = 0;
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
      bitField0_ = (bitField0_ & ~0x00000040);
      return this;
    }

    public SportEteInfo() {
      clear();
    }

    public SportEteInfo clear() {
      bitField0_ = 0;
      eTEtrainingLoadPeak_ = 0;
      eTEtrainingEffect_ = 0;
      eTEmaximalMET_ = 0;
      eTEresourceRecovery_ = 0;
      eTEdailyPerformance_ = 0;
      eTEphraseNumber_ = 0;
      eTEphraseVariable_ = 0;
      // Dropping the unknown field data means a cleared message re-serializes with no leftover
      // fields from an earlier parse.
      unknownFieldData = null;
      // -1 marks the cached serialized size as stale, so the next size query recomputes it instead
      // of reusing a size from before the reset.
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Only fields whose has-bit is set are written. A field set to 0 is still sent, and a
      // cleared one is left out. The size computation below must test the same bits, or the buffer
      // size and the written bytes will disagree.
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
      // Unknown fields are appended after the known ones, so a parse and write keeps fields this
      // class does not know about.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // The total starts from the unknown and extension field bytes so that it matches what
      // writeTo emits after the known fields.
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        // The uint32 fields hold their bits in a Java int. A wire value of 0x80000000 or more
        // reads back as negative, for example 4294967295 reads as -1, but it writes out as the
        // same unsigned bits.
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
        // ETEdailyPerformance is a signed int32. A negative value is sign-extended to ten bytes on
        // the wire, so -1 costs 1 tag byte plus 10 bytes, where 1 costs 1 plus 1.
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

    @Override
    public SportEteInfo mergeFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      // mergeFrom does not clear first. Fields already present are overwritten only if they appear
      // in the input, and their has-bits are set, while fields absent from the input keep their
      // old values.
      while (true) {
        int tag = input.readTag();
        // Tags are field number shifted left three bits plus the wire type; for field 1 as a
        // varint that gives (1 << 3) | 0 = 8, and for field 7 it gives 56.
        switch (tag) {
          // A tag of 0 means the input is used up, so parsing stops here.
          case 0:
            return this;
          default: {
            // storeUnknownField returns false on an end-group tag, which closes the enclosing
            // group, so parsing stops without error. Other unknown tags are kept and written out
            // again by super.writeTo.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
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

    public static SportEteInfo parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      // A new instance starts cleared, so the result holds only what the input carries, plus the
      // declared defaults.
      return new SportEteInfo().mergeFrom(input);
    }

    public static SportEteInfo parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      // Unlike the stream overload, this reports malformed bytes as
      // InvalidProtocolBufferNanoException rather than a general IOException.
      return MessageNano.mergeFrom(new SportEteInfo(), data);
    }
  }

  /**
   * Message of a status plus total time, distance and calories. Each field's presence is tracked
   * by bits 0x01 to 0x08 of bitField0_.
   */
  public static final class SportSetStatistics extends ExtendableMessageNano<SportSetStatistics> {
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

    private int bitField0_;

    // int32 mSportSetStatus = 1 [default = 1];
    private int mSportSetStatus_;
    public boolean hasMSportSetStatus() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    public int getMSportSetStatus() {
      return mSportSetStatus_;
    }
    public SportSetStatistics setMSportSetStatus(int value) {
      mSportSetStatus_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    public SportSetStatistics clearMSportSetStatus() {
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
     * Total time is carried as unsigned 64-bit on the wire.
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

    public SportSetStatistics() {
      clear();
    }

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
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if ((bitField0_ & 0x00000001) != 0) {
        // This is written only when the has-bit is set. An explicit set to the default 1 is still
        // sent, but a cleared field is omitted even though its getter returns 1.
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

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, mSportSetStatus_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        // uint64 is kept in a long, so a wire value above Long.MAX_VALUE reads back as negative
        // and is re-encoded as the same 64 bits.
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
          default: {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            int value = input.readInt32();
            // Only known status values are taken over; others are dropped
            switch (value) {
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
          case 16: {
            mSportSetTotalTime_ = input.readUInt64();
            bitField0_ |= 0x00000002;
            break;
          }
          // The float fields use the 32-bit fixed wire type 5, so field 3 gives (3 << 3) | 5 = 29
          // and field 4 gives 37, not 24 and 32.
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

    public static SportSetStatistics parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SportSetStatistics().mergeFrom(input);
    }

    public static SportSetStatistics parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SportSetStatistics(), data);
    }
  }

  /**
   * Large aggregate message. Scalar fields track presence in bitField0_, nested messages count as
   * absent when they are null, and repeated fields are never null after clear.
   */
  public static final class SportStatistics extends ExtendableMessageNano<SportStatistics> {
    private static volatile SportStatistics[] _emptyArray;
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

    private int bitField0_;

    private long mSportStartTimestamp_;

    private long mSportEndTimestamp_;
    /**
     * Each clearX restores the field's default and drops its has-bit only, leaving other fields
     * and nested messages untouched.
     */
    public SportStatistics clearMSportEndTimestamp() {
      mSportEndTimestamp_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    private long mSportCurSubStartTimestamp_;
    public SportStatistics clearMSportCurSubStartTimestamp() {
      mSportCurSubStartTimestamp_ = 0L;
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    private float mSportElapsedTime_;
    public SportStatistics clearMSportElapsedTime() {
      mSportElapsedTime_ = 0F;
      bitField0_ = (bitField0_ & ~0x00000008);
      return this;
    }

    private int mReminder_;
    public SportStatistics clearMReminder() {
      mReminder_ = 0;
      bitField0_ = (bitField0_ & ~0x00000010);
      return this;
    }

    private int mCurSportType_;
    public SportStatistics clearMCurSportType() {
      mCurSportType_ = 0;
      bitField0_ = (bitField0_ & ~0x00000020);
      return this;
    }

    private int mCurSportStatus_;
    public SportStatistics clearMCurSportStatus() {
      // Like mCurSportGpsStatus below, the cleared default of this status is 1, not 0.
      mCurSportStatus_ = 1;
      bitField0_ = (bitField0_ & ~0x00000040);
      return this;
    }

    private int mCurSportGpsStatus_;
    public SportStatistics clearMCurSportGpsStatus() {
      mCurSportGpsStatus_ = 1;
      bitField0_ = (bitField0_ & ~0x00000080);
      return this;
    }

    public SportAcmInfo mTotalAcm;

    public SportAcmInfo mTotalTempAcm;

    public SportAcmInfo mTodayAcm;

    public SportAvgInfo mRealtimeAvg;

    public SportAcmInfo mSportAcm;

    public SportAcmInfo mSportTempAcm;

    public SportAvgInfo mSportAvg;

    public SportAcmInfo mSportPreSubAcm;

    public SportAcmInfo mSportCurSubAcm;

    private int mSportLapNum_;

    public SportAcmInfo mSportLapAcm;

    public SportAvgInfo mSportLapAvg;

    private int mSportKiloNum_;
    public SportStatistics clearMSportKiloNum() {
      mSportKiloNum_ = 0;
      bitField0_ = (bitField0_ & ~0x00000200);
      return this;
    }

    public SportAcmInfo mSportKiloAcm;

    public SportAvgInfo mSportKiloAvg;

    private int mSportMileNum_;

    public SportAcmInfo mSportMileAcm;

    public SportAvgInfo mSportMileAvg;

    public SportAvgInfo mSportMaxAvg;

    public SportAvgInfo mSportMinAvg;

    public SportAcmInfo mRtSportLapAcm;

    public SportAvgInfo mRtSportLapAvg;

    public RiddingInfo mRiddingInfo;

    public int[] mOutStepModel;

    private int mTodayFloorCount_;

    public SportSetStatistics mSportSetStat;

    public SwimInfo mSwimInfo;

    public SportAvgInfo mSportMaxLapAvg;

    public SportEteInfo mSportEteInfo;

    public SportThaInfo mSportThaInfo;

    public SportThaWorkout mSportThaWorkout;

    public long[] mGPSLonLatPoint;

    public TennisInfo mTennisInfo;

    public RabbitInfo mRabbitInfo;

    public SkipRopeInfo mSkipRopeInfo;

    private int mWatchOnWristState_;

    private int mOnWristVerifiedState_;
    public SportStatistics clearMOnWristVerifiedState() {
      mOnWristVerifiedState_ = 0;
      bitField0_ = (bitField0_ & ~0x00002000);
      return this;
    }

    private int mCurrentSportId_;
    public SportStatistics clearMCurrentSportId() {
      mCurrentSportId_ = 0;
      bitField0_ = (bitField0_ & ~0x00004000);
      return this;
    }

    public SportStatistics() {
      clear();
    }

    public SportStatistics clear() {
      // Resetting bitField0_ first marks every scalar as unset, so the defaults assigned below are
      // not reported as present.
      bitField0_ = 0;
      mSportStartTimestamp_ = 0L;
      mSportEndTimestamp_ = 0L;
      mSportCurSubStartTimestamp_ = 0L;
      mSportElapsedTime_ = 0F;
      mReminder_ = 0;
      mCurSportType_ = 0;
      mCurSportStatus_ = 1;
      mCurSportGpsStatus_ = 1;
      // Nested messages are reset to null rather than to empty instances. Readers must null-check
      // them before use.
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
      // Repeated fields get the library's shared empty arrays instead of null. They must be
      // replaced, never written into in place.
      mOutStepModel = WireFormatNano.EMPTY_INT_ARRAY;
      mTodayFloorCount_ = 0;
      mSportSetStat = null;
      mSwimInfo = null;
      mSportMaxLapAvg = null;
      mSportEteInfo = null;
      mSportThaInfo = null;
      mSportThaWorkout = null;
      // The shared empty long array is used here for the same reason as the int array above.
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

    public static SportStatistics parseFrom(CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new SportStatistics().mergeFrom(input);
    }

    public static SportStatistics parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SportStatistics(), data);
    }
  }
}
