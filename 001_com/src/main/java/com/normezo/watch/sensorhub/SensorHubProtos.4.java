/*
 * Decodes two protocol buffer nano messages from wire bytes. SportConfig holds step goals, alert
 * switches, sport targets and user body settings, and SportAcmInfo holds seven optional numeric
 * fields. Each mergeFrom loops over tags, stores every field it recognises and sets that field's
 * presence bit, and passes any other tag to the base class. SportAcmInfo can also be built in code
 * with setters and written back out. Its writeTo and computeSerializedSize both test the same
 * presence bits, so they must stay in step.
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
 * Acts only as a namespace: the interface has no methods of its own, and each message is a static
 * nested class reached as SportHubProtos-style qualified names such as
 * SensorHubProtos.SportConfig.
 */
public interface SensorHubProtos {
  /**
   * Each optional scalar is a private field paired with one bit in bitField0_ or bitField1_; a
   * field's value means nothing unless its bit is set. mStepModel is the only field with no
   * presence bit: null or empty stands for absent.
   */
  public static final class SportConfig extends
      ExtendableMessageNano<SportConfig> {
    private int mTodayStepGoal_;
    private boolean mIsTodayStepGoalAlertEnabled_;
    private int mSedentaryMin_;
    private boolean mIsSedentaryMinAlertEnabled_;
    private float mSportLapMeter_;
    private boolean mIsSportLapMeterAlertEnabled_;
    private int mSportSafeHeartRate_;
    private boolean mIsSafeHeartRateAlertEnabled_;
    private boolean mIsSportAutoPauseEnabled_;
    private float mSportTargetTimer_;
    private boolean mIsSportTargetTimerAlertEnabled_;
    private float mSportTargetDistance_;
    private boolean mIsSportTargetDistanceAlertEnabled_;
    private float mSportTargetPace_;
    private boolean mIsSportTargetPaceAlertEnabled_;
    private int mMedalTodayStepGoal1_;
    private boolean mIsMedalTodayStepGoal1AlertEnabled_;
    private int mMedalTodayStepGoal2_;
    private boolean mIsMedalTodayStepGoal2AlertEnabled_;
    private int mMedalTodayStepGoal3_;
    private boolean mIsMedalTodayStepGoal3AlertEnabled_;
    private int mMedalTotalStepGoal1_;
    private boolean mIsMedalTotalStepGoal1AlertEnabled_;
    private int mMedalTotalStepGoal2_;
    private boolean mIsMedalTotalStepGoal2AlertEnabled_;
    private int mMedalTotalStepGoal3_;
    private boolean mIsMedalTotalStepGoal3AlertEnabled_;
    private int mMedalTotalStepGoal4_;
    private boolean mIsMedalTotalStepGoal4AlertEnabled_;
    private int mUserAge_;
    private float mUserHeightMeter_;
    private float mUserWeightKg_;
    private float mUserStepMeter_;
    private float mUserBasicCalories_;
    private int mUserSex_;
    private boolean mUserIsWearOnLeft_;
    private int mUserBodyFatRate_;
    private int mUserExerciseRate_;
    private boolean mUserIsVeganism_;
    private int mUserSkin_;
    private boolean mUserIsLeftHander_;
    private boolean mIsAlldayAutoHeartRateEnabled_;
    private float mSportCorrectDistance_;
    /**
     * Public and possibly null; the repeated-field cases in mergeFrom append to it, so merging
     * twice concatenates both lists rather than replacing the first.
     */
    public int[] mStepModel;
    private boolean mIsFlipEnabled_;
    private boolean mIsWearDetectEnabled_;
    private float mSportTargetCalories_;
    private boolean mIsSportTargetCaloriesAlertEnabled_;
    private float mSportHrZoneLower_;
    private float mSportHrZoneUpper_;
    private boolean mIsSportHrZoneAlertEnabled_;
    private float mSportKiloMeter_;
    private boolean mIsSporKiloMeterAlertEnabled_;
    private int mSwimPoolLen_;
    private int mSportTargetTrainingEffect_;

    @Override
    public SportConfig mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Runs until readTag returns 0 at the end of input, or until storeUnknownField declines a
      // tag. Fields may arrive in any order, and a later value for the same scalar overwrites an
      // earlier one.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Any tag not listed below, including a known field number sent with an unexpected
            // wire type, is kept by the base class as unknown field data. A false result ends
            // parsing at once; the protobuf runtime returns false on an end-group tag.
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // A tag is (field number << 3) | wire type. Here 8 = (1 << 3) | 0 is field 1 as a
          // varint, read as unsigned 32-bit into a Java int, so values above 2^31-1 come out
          // negative.
          case 8: {
            mTodayStepGoal_ = input.readUInt32();
            bitField0_ |= 0x00000001;
            break;
          }
          case 16: {
            mIsTodayStepGoalAlertEnabled_ = input.readBool();
            bitField0_ |= 0x00000002;
            break;
          }
          case 24: {
            mSedentaryMin_ = input.readUInt32();
            bitField0_ |= 0x00000004;
            break;
          }
          case 32: {
            mIsSedentaryMinAlertEnabled_ = input.readBool();
            bitField0_ |= 0x00000008;
            break;
          }
          // 45 = (5 << 3) | 5: field 5 with wire type 5, a fixed 4-byte float, which is why float
          // tags end in odd numbers such as 85, 101 and 117.
          case 45: {
            mSportLapMeter_ = input.readFloat();
            bitField0_ |= 0x00000010;
            break;
          }
          case 48: {
            mIsSportLapMeterAlertEnabled_ = input.readBool();
            bitField0_ |= 0x00000020;
            break;
          }
          case 56: {
            mSportSafeHeartRate_ = input.readUInt32();
            bitField0_ |= 0x00000040;
            break;
          }
          case 64: {
            mIsSafeHeartRateAlertEnabled_ = input.readBool();
            bitField0_ |= 0x00000080;
            break;
          }
          case 72: {
            mIsSportAutoPauseEnabled_ = input.readBool();
            bitField0_ |= 0x00000100;
            break;
          }
          case 85: {
            mSportTargetTimer_ = input.readFloat();
            bitField0_ |= 0x00000200;
            break;
          }
          case 88: {
            mIsSportTargetTimerAlertEnabled_ = input.readBool();
            bitField0_ |= 0x00000400;
            break;
          }
          case 101: {
            mSportTargetDistance_ = input.readFloat();
            bitField0_ |= 0x00000800;
            break;
          }
          case 104: {
            mIsSportTargetDistanceAlertEnabled_ = input.readBool();
            bitField0_ |= 0x00001000;
            break;
          }
          case 117: {
            mSportTargetPace_ = input.readFloat();
            bitField0_ |= 0x00002000;
            break;
          }
          case 120: {
            mIsSportTargetPaceAlertEnabled_ = input.readBool();
            bitField0_ |= 0x00004000;
            break;
          }
          case 128: {
            mMedalTodayStepGoal1_ = input.readUInt32();
            bitField0_ |= 0x00008000;
            break;
          }
          case 136: {
            mIsMedalTodayStepGoal1AlertEnabled_ = input.readBool();
            bitField0_ |= 0x00010000;
            break;
          }
          case 144: {
            mMedalTodayStepGoal2_ = input.readUInt32();
            bitField0_ |= 0x00020000;
            break;
          }
          case 152: {
            mIsMedalTodayStepGoal2AlertEnabled_ = input.readBool();
            bitField0_ |= 0x00040000;
            break;
          }
          case 160: {
            mMedalTodayStepGoal3_ = input.readUInt32();
            bitField0_ |= 0x00080000;
            break;
          }
          case 168: {
            mIsMedalTodayStepGoal3AlertEnabled_ = input.readBool();
            bitField0_ |= 0x00100000;
            break;
          }
          case 176: {
            mMedalTotalStepGoal1_ = input.readUInt32();
            bitField0_ |= 0x00200000;
            break;
          }
          case 184: {
            mIsMedalTotalStepGoal1AlertEnabled_ = input.readBool();
            bitField0_ |= 0x00400000;
            break;
          }
          case 192: {
            mMedalTotalStepGoal2_ = input.readUInt32();
            bitField0_ |= 0x00800000;
            break;
          }
          case 200: {
            mIsMedalTotalStepGoal2AlertEnabled_ = input.readBool();
            bitField0_ |= 0x01000000;
            break;
          }
          case 208: {
            mMedalTotalStepGoal3_ = input.readUInt32();
            bitField0_ |= 0x02000000;
            break;
          }
          case 216: {
            mIsMedalTotalStepGoal3AlertEnabled_ = input.readBool();
            bitField0_ |= 0x04000000;
            break;
          }
          case 224: {
            mMedalTotalStepGoal4_ = input.readUInt32();
            bitField0_ |= 0x08000000;
            break;
          }
          case 232: {
            mIsMedalTotalStepGoal4AlertEnabled_ = input.readBool();
            bitField0_ |= 0x10000000;
            break;
          }
          case 240: {
            mUserAge_ = input.readUInt32();
            bitField0_ |= 0x20000000;
            break;
          }
          // 253 = (31 << 3) | 5 is field 31, a float. The field numbers continue past 30, so from
          // here the tags need two varint bytes on the wire.
          case 253: {
            mUserHeightMeter_ = input.readFloat();
            bitField0_ |= 0x40000000;
            break;
          }
          case 261: {
            mUserWeightKg_ = input.readFloat();
            // 0x80000000 is the top bit, so bitField0_ is now full: it holds presence for the
            // first 32 fields, in declaration order, and later fields continue in bitField1_
            // starting again at bit 0x00000001.
            bitField0_ |= 0x80000000;
            break;
          }
          case 269: {
            mUserStepMeter_ = input.readFloat();
            bitField1_ |= 0x00000001;
            break;
          }
          case 277: {
            mUserBasicCalories_ = input.readFloat();
            bitField1_ |= 0x00000002;
            break;
          }
          case 280: {
            // Field 35 (280 = 35 << 3) is read as a signed int32. Only 0, 1 or 2 are accepted. Any
            // other number is consumed from the stream but discarded: mUserSex_ and its presence
            // bit keep their previous state, and the value is not kept as unknown data either.
            int value = input.readInt32();
            // Unknown enum values are dropped.
            switch (value) {
              case 0:
              case 1:
              case 2:
                mUserSex_ = value;
                bitField1_ |= 0x00000004;
                break;
            }
            break;
          }
          case 288: {
            mUserIsWearOnLeft_ = input.readBool();
            bitField1_ |= 0x00000008;
            break;
          }
          case 296: {
            mUserBodyFatRate_ = input.readUInt32();
            bitField1_ |= 0x00000010;
            break;
          }
          case 304: {
            mUserExerciseRate_ = input.readUInt32();
            bitField1_ |= 0x00000020;
            break;
          }
          case 312: {
            mUserIsVeganism_ = input.readBool();
            bitField1_ |= 0x00000040;
            break;
          }
          case 320: {
            // Field 40 (320 = 40 << 3) follows the same drop rule with 0 to 3 allowed. A 5 leaves
            // mUserSkin_ and bit 0x00000080 untouched.
            int value = input.readInt32();
            // Unknown enum values are dropped.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                mUserSkin_ = value;
                bitField1_ |= 0x00000080;
                break;
            }
            break;
          }
          case 328: {
            mUserIsLeftHander_ = input.readBool();
            bitField1_ |= 0x00000100;
            break;
          }
          case 336: {
            mIsAlldayAutoHeartRateEnabled_ = input.readBool();
            bitField1_ |= 0x00000200;
            break;
          }
          case 349: {
            mSportCorrectDistance_ = input.readFloat();
            bitField1_ |= 0x00000400;
            break;
          }
          case 352: {
            // Tag 352 = (44 << 3) | 0 is field 44 sent unpacked, one varint per tag. The library
            // helper counts how many copies of tag 352 follow in a row, starting with the one
            // already read, and then rewinds so the values can be read.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 352);
            // Existing entries are kept and the new ones go after them. For example, 2 old entries
            // and 3 new copies give a 5-element array, with the new values in slots 2 to 4.
            int i = mStepModel == null ? 0 : mStepModel.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(mStepModel, 0, newArray, 0, i);
            }
            // Each iteration reads a value and then swallows the following tag, which the count
            // above proved to be another 352.
            for (; i < newArray.length - 1; ++i) {
              newArray[i] = input.readInt32();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readInt32();
            // The last value is read without a readTag because the next tag belongs to the outer
            // loop; reading it here would skip that field.
            mStepModel = newArray;
            break;
          }
          case 354: {
            // Tag 354 = (44 << 3) | 2 is the same field sent packed: one length prefix followed by
            // bare varints. pushLimit stops reads at the end of that block and returns the old
            // limit, which popLimit restores afterwards.
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // Varints have no fixed width, so the count is found by decoding every value once. For
            // example, bytes for 1, 300 and 5 take 1, 2 and 1 bytes, giving arrayLength 3. The
            // stream is then rewound to read them again into the array.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            input.rewindToPosition(startPos);
            int i = mStepModel == null ? 0 : mStepModel.length;
            int[] newArray = new int[i + arrayLength];
            if (i != 0) {
              System.arraycopy(mStepModel, 0, newArray, 0, i);
            }

            for (; i < newArray.length; ++i) {
              newArray[i] = input.readInt32();
            }
            mStepModel = newArray;
            // The limit is restored only after every packed value has been read. Restoring it
            // earlier would let the outer loop read into the packed bytes, and never restoring it
            // would cut off the rest of the message.
            input.popLimit(limit);
            break;
          }
          case 360: {
            mIsFlipEnabled_ = input.readBool();
            bitField1_ |= 0x00000800;
            break;
          }
          case 368: {
            mIsWearDetectEnabled_ = input.readBool();
            bitField1_ |= 0x00001000;
            break;
          }
          case 381: {
            mSportTargetCalories_ = input.readFloat();
            bitField1_ |= 0x00002000;
            break;
          }
          case 384: {
            mIsSportTargetCaloriesAlertEnabled_ = input.readBool();
            bitField1_ |= 0x00004000;
            break;
          }
          case 397: {
            mSportHrZoneLower_ = input.readFloat();
            bitField1_ |= 0x00008000;
            break;
          }
          case 405: {
            mSportHrZoneUpper_ = input.readFloat();
            bitField1_ |= 0x00010000;
            break;
          }
          case 408: {
            mIsSportHrZoneAlertEnabled_ = input.readBool();
            bitField1_ |= 0x00020000;
            break;
          }
          case 421: {
            mSportKiloMeter_ = input.readFloat();
            bitField1_ |= 0x00040000;
            break;
          }
          case 424: {
            mIsSporKiloMeterAlertEnabled_ = input.readBool();
            bitField1_ |= 0x00080000;
            break;
          }
          case 432: {
            mSwimPoolLen_ = input.readUInt32();
            bitField1_ |= 0x00100000;
            break;
          }
          case 440: {
            mSportTargetTrainingEffect_ = input.readUInt32();
            bitField1_ |= 0x00200000;
            break;
          }
        }
      }
    }

    /**
     * The byte-array form reports malformed or truncated input as
     * InvalidProtocolBufferNanoException, while the stream form below passes IOException straight
     * through.
     */
    public static SportConfig parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SportConfig(), data);
    }

    /**
     * Starts from a new instance, so nothing from an earlier message carries over. Calling
     * mergeFrom on an existing instance instead overwrites scalars and appends to mStepModel.
     */
    public static SportConfig parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new SportConfig().mergeFrom(input);
    }

    /**
     * These fields are declared after the parsing code but are ordinary instance fields, zero on a
     * new object, so a new SportConfig reports every field as absent.
     */
    private int bitField0_;
    private int bitField1_;
  }

  /**
   * Fields 1 to 7 map to bits 0x01 to 0x40 of a single bitField0_. Each has get, set, has and
   * clear methods that keep the value and its bit in step.
   */
  public static final class SportAcmInfo extends
      ExtendableMessageNano<SportAcmInfo> {
    private float mTimer_;
    private float mDistance_;
    private int mStep_;
    private float mSportCalories_;
    private float mBasicCalories_;
    private float mAscendMeter_;
    private float mDescendMeter_;

    /**
     * clear() is what sets the starting state here, including cachedSize = -1, so any other
     * constructor must call it as well.
     */
    public SportAcmInfo() {
      clear();
    }

    /**
     * Double-checked lazy creation: the outer null test skips the lock after the first call, and
     * the volatile field makes the finished array visible to other threads. Every caller shares
     * the same zero-length array.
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

    // optional float mTimer = 1;
    public float getMTimer() {
      // Returns 0 when the field was never set or was cleared; only hasMTimer tells an explicit 0
      // apart from absent.
      return mTimer_;
    }

    /**
     * Setting any value, including 0, marks the field present, so writeTo will emit it. Returning
     * this lets calls be chained.
     */
    public SportAcmInfo setMTimer(float value) {
      mTimer_ = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    public boolean hasMTimer() {
      return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * Resets both the value and the bit, so the field is dropped from writeTo output and from the
     * computed size.
     */
    public SportAcmInfo clearMTimer() {
      mTimer_ = 0F;
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    // optional float mDistance = 2;
    public float getMDistance() {
      return mDistance_;
    }

    public SportAcmInfo setMDistance(float value) {
      mDistance_ = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    public boolean hasMDistance() {
      return (bitField0_ & 0x00000002) != 0;
    }

    public SportAcmInfo clearMDistance() {
      mDistance_ = 0F;
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    // optional uint32 mStep = 3;
    public int getMStep() {
      return mStep_;
    }

    /**
     * Stored as a Java int but written as uint32, so a negative int encodes as a large unsigned
     * value and takes the full five varint bytes.
     */
    public SportAcmInfo setMStep(int value) {
      mStep_ = value;
      bitField0_ |= 0x00000004;
      return this;
    }

    public boolean hasMStep() {
      return (bitField0_ & 0x00000004) != 0;
    }

    public SportAcmInfo clearMStep() {
      mStep_ = 0;
      bitField0_ = (bitField0_ & ~0x00000004);
      return this;
    }

    // optional float mSportCalories = 4;
    public float getMSportCalories() {
      return mSportCalories_;
    }

    public SportAcmInfo setMSportCalories(float value) {
      mSportCalories_ = value;
      bitField0_ |= 0x00000008;
      return this;
    }

    public boolean hasMSportCalories() {
      return (bitField0_ & 0x00000008) != 0;
    }

    public SportAcmInfo clearMSportCalories() {
      mSportCalories_ = 0F;
      bitField0_ = (bitField0_ & ~0x00000008);
      return this;
    }

    // optional float mBasicCalories = 5;
    public float getMBasicCalories() {
      return mBasicCalories_;
    }

    public SportAcmInfo setMBasicCalories(float value) {
      mBasicCalories_ = value;
      bitField0_ |= 0x00000010;
      return this;
    }

    public boolean hasMBasicCalories() {
      return (bitField0_ & 0x00000010) != 0;
    }

    public SportAcmInfo clearMBasicCalories() {
      mBasicCalories_ = 0F;
      bitField0_ = (bitField0_ & ~0x00000010);
      return this;
    }

    // optional float mAscendMeter = 6;
    public float getMAscendMeter() {
      return mAscendMeter_;
    }

    public SportAcmInfo setMAscendMeter(float value) {
      mAscendMeter_ = value;
      bitField0_ |= 0x00000020;
      return this;
    }

    public boolean hasMAscendMeter() {
      return (bitField0_ & 0x00000020) != 0;
    }

    public SportAcmInfo clearMAscendMeter() {
      mAscendMeter_ = 0F;
      bitField0_ = (bitField0_ & ~0x00000020);
      return this;
    }

    // optional float mDescendMeter = 7;
    public float getMDescendMeter() {
      return mDescendMeter_;
    }

    public SportAcmInfo setMDescendMeter(float value) {
      mDescendMeter_ = value;
      bitField0_ |= 0x00000040;
      return this;
    }

    public boolean hasMDescendMeter() {
      return (bitField0_ & 0x00000040) != 0;
    }

    public SportAcmInfo clearMDescendMeter() {
      mDescendMeter_ = 0F;
      bitField0_ = (bitField0_ & ~0x00000040);
      return this;
    }

    /**
     * Returns the message to the empty state: no presence bits, zero values, no kept unknown
     * fields. cachedSize = -1 marks the serialized size as not yet computed, so the next size
     * query recounts it.
     */
    public SportAcmInfo clear() {
      bitField0_ = 0;
      mTimer_ = 0F;
      mDistance_ = 0F;
      mStep_ = 0;
      mSportCalories_ = 0F;
      mBasicCalories_ = 0F;
      mAscendMeter_ = 0F;
      mDescendMeter_ = 0F;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      // Fields are written in field-number order and only when their bit is set. A message built
      // with only setMStep(10) writes a single varint field 3.
      if ((bitField0_ & 0x00000001) != 0) {
        output.writeFloat(1, mTimer_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        output.writeFloat(2, mDistance_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        output.writeUInt32(3, mStep_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        output.writeFloat(4, mSportCalories_);
      }
      if ((bitField0_ & 0x00000010) != 0) {
        output.writeFloat(5, mBasicCalories_);
      }
      if ((bitField0_ & 0x00000020) != 0) {
        output.writeFloat(6, mAscendMeter_);
      }
      if ((bitField0_ & 0x00000040) != 0) {
        output.writeFloat(7, mDescendMeter_);
      }
      // Writes the unknown field data that mergeFrom kept, after the known fields, so bytes passed
      // through this class are not lost.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the base class size of the unknown fields. Each check below must match the
      // writeTo check for the same field, or the size used to size the output buffer would not
      // match the bytes written.
      int size = super.computeSerializedSize();
      if ((bitField0_ & 0x00000001) != 0) {
        // Each float costs 5 bytes here (a 1-byte tag plus 4 data bytes), so all seven fields set
        // with mStep_ = 10 gives 6 × 5 + 2 = 32 bytes.
        size += CodedOutputByteBufferNano.computeFloatSize(1, mTimer_);
      }
      if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(2, mDistance_);
      }
      if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputByteBufferNano.computeUInt32Size(3, mStep_);
      }
      if ((bitField0_ & 0x00000008) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(4, mSportCalories_);
      }
      if ((bitField0_ & 0x00000010) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(5, mBasicCalories_);
      }
      if ((bitField0_ & 0x00000020) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(6, mAscendMeter_);
      }
      if ((bitField0_ & 0x00000040) != 0) {
        size += CodedOutputByteBufferNano.computeFloatSize(7, mDescendMeter_);
      }
      return size;
    }

    @Override
    public SportAcmInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      // Unlike SportConfig, unknown or out-of-place tags here are kept by storeUnknownField and
      // written back by writeTo, so they round-trip.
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
          // 13 = (1 << 3) | 5, field 1 as a fixed 4-byte float. The other float tags follow the
          // same pattern: 21, 37, 45, 53 and 61 are fields 2, 4, 5, 6 and 7.
          case 13: {
            mTimer_ = input.readFloat();
            bitField0_ |= 0x00000001;
            break;
          }
          case 21: {
            mDistance_ = input.readFloat();
            bitField0_ |= 0x00000002;
            break;
          }
          // 24 = (3 << 3) | 0, the only varint field in this message. A float sent on field 3
          // would arrive with tag 29 and be kept as unknown data instead.
          case 24: {
            mStep_ = input.readUInt32();
            bitField0_ |= 0x00000004;
            break;
          }
          case 37: {
            mSportCalories_ = input.readFloat();
            bitField0_ |= 0x00000008;
            break;
          }
          case 45: {
            mBasicCalories_ = input.readFloat();
            bitField0_ |= 0x00000010;
            break;
          }
          case 53: {
            mAscendMeter_ = input.readFloat();
            bitField0_ |= 0x00000020;
            break;
          }
          case 61: {
            mDescendMeter_ = input.readFloat();
            bitField0_ |= 0x00000040;
            break;
          }
        }
      }
    }

    /**
     * Merges into a new instance whose constructor has already run clear(), so every field starts
     * absent.
     */
    public static SportAcmInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SportAcmInfo(), data);
    }

    public static SportAcmInfo parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
      return new SportAcmInfo().mergeFrom(input);
    }

    private int bitField0_;
    /**
     * Lazily set by emptyArray(). Volatile is needed so another thread never sees the reference
     * before the array is fully built.
     */
    private static volatile SportAcmInfo[] _emptyArray;
  }

}
