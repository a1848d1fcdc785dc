/*
 * Defines a protobuf-nano message, SportConfig, plus groups of integer constants for sex, skin,
 * sport type, sport status and GPS state. SportConfig keeps each field that has accessors in a
 * private slot, and records whether that field was set in one bit of bitField0_. Setters write the
 * value, turn the bit on and return the same object, so calls can be chained. Clear methods write
 * a reset value and turn the bit off. Getters return the slot whatever the bit says, so callers
 * use the has methods to tell a set value from a reset one.
 */
package com.normezo.watch.sensorhub;

import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

/**
 * Every field declared directly in an interface is implicitly public, static and final, so the
 * constants below act as shared enumerations and the nested class needs no outer instance.
 */
public interface SensorHubProtos
{
    /**
     * Setter, has and clear methods for one field touch only that field and its own bit, so fields
     * can be set or reset in any order without affecting each other's presence.
     */
    public static final class SportConfig extends
            ExtendableMessageNano<SportConfig> {

        /**
         * Holds one zero-length array for all callers; volatile makes the write in emptyArray
         * visible to threads that later read it outside the lock.
         */
        private static volatile SportConfig[] _emptyArray;
        /**
         * Lazily builds the shared empty array with double-checked locking, so after the first
         * call no lock is taken and every caller gets the same instance.
         */
        public static SportConfig[] emptyArray() {
            if (_emptyArray == null) {
                // Synchronizes on the library's lazy-init lock object, so creation races in this
                // class serialize on that monitor.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checks again under the lock, so two threads that both saw null before
                    // locking still create only one array.
                    if (_emptyArray == null) {
                        _emptyArray = new SportConfig[0];
                    }
                }
            }
            // Reads the volatile field again; after initialization this is the same array on every
            // call.
            return _emptyArray;
        }
        /**
         * Presence word: the shown setters use bits 0 through 25, one per field, in declaration
         * order. For example, bit 2 (value 4) marks mSedentaryMin_ as set.
         */
        private int bitField0_;
        private int bitField1_;

        /**
         * Stays 0 until setMTodayStepGoal stores a value; its presence is bit 0.
         */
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

        /**
         * Returns the stored value even when bit 0 is off, so 0 can mean either unset or set to 0;
         * check hasMTodayStepGoal to tell them apart.
         */
        public int getMTodayStepGoal() {
            return mTodayStepGoal_;
        }
        /**
         * OR with 1 turns on bit 0 and leaves all other presence bits as they were; returning this
         * allows chained setters.
         */
        public SportConfig setMTodayStepGoal(int value) {
            mTodayStepGoal_ = value;
            bitField0_ |= (1 << 0);
            return this;
        }
        /**
         * Tests only bit 0; if bitField0_ is 5 (bits 0 and 2 on), this returns true.
         */
        public boolean hasMTodayStepGoal() {
            return (bitField0_ & (1 << 0))!= 0;
        }
        /**
         * AND with ~1 clears only bit 0; with bitField0_ at 5, the result is 4, so the sedentary
         * field stays marked as set.
         */
        public SportConfig clearMTodayStepGoal() {
            mTodayStepGoal_ = 0;
            bitField0_ &= ~(1 << 0);
            return this;
        }

        public boolean getMIsTodayStepGoalAlertEnabled() {
            return mIsTodayStepGoalAlertEnabled_;
        }
        /**
         * Bit 1 (value 2) records that this flag was set, so a stored false still counts as
         * present.
         */
        public SportConfig setMIsTodayStepGoalAlertEnabled(boolean value) {
            mIsTodayStepGoalAlertEnabled_ = value;
            bitField0_ |= (1 << 1);
            return this;
        }
        public boolean hasMIsTodayStepGoalAlertEnabled() {
            return (bitField0_ & (1 << 1))!= 0;
        }
        /**
         * Resets the flag to false and clears bit 1; afterwards the getter and a never-set object
         * give the same result.
         */
        public SportConfig clearMIsTodayStepGoalAlertEnabled() {
            mIsTodayStepGoalAlertEnabled_ = false;
            bitField0_ &= ~(1 << 1);
            return this;
        }

        public int getMSedentaryMin() {
            return mSedentaryMin_;
        }
        /**
         * Uses bit 2 (value 4).
         */
        public SportConfig setMSedentaryMin(int value) {
            mSedentaryMin_ = value;
            bitField0_ |= (1 << 2);
            return this;
        }
        public boolean hasMSedentaryMin() {
            return (bitField0_ & (1 << 2))!= 0;
        }
        public SportConfig clearMSedentaryMin() {
            mSedentaryMin_ = 0;
            bitField0_ &= ~(1 << 2);
            return this;
        }

        public boolean getMIsSedentaryMinAlertEnabled() {
            return mIsSedentaryMinAlertEnabled_;
        }
        /**
         * Uses bit 3 (value 8).
         */
        public SportConfig setMIsSedentaryMinAlertEnabled(boolean value) {
            mIsSedentaryMinAlertEnabled_ = value;
            bitField0_ |= (1 << 3);
            return this;
        }
        public boolean hasMIsSedentaryMinAlertEnabled() {
            return (bitField0_ & (1 << 3))!= 0;
        }
        public SportConfig clearMIsSedentaryMinAlertEnabled() {
            mIsSedentaryMinAlertEnabled_ = false;
            bitField0_ &= ~(1 << 3);
            return this;
        }

        public float getMSportLapMeter() {
            return mSportLapMeter_;
        }
        /**
         * Float field with bit 4 (value 16); the matching clear stores int 0, which Java widens to
         * 0.0f.
         */
        public SportConfig setMSportLapMeter(float value) {
            mSportLapMeter_ = value;
            bitField0_ |= (1 << 4);
            return this;
        }
        public boolean hasMSportLapMeter() {
            return (bitField0_ & (1 << 4))!= 0;
        }
        public SportConfig clearMSportLapMeter() {
            mSportLapMeter_ = 0;
            bitField0_ &= ~(1 << 4);
            return this;
        }

        public boolean getMIsSportLapMeterAlertEnabled() {
            return mIsSportLapMeterAlertEnabled_;
        }
        /**
         * Uses bit 5 (value 32).
         */
        public SportConfig setMIsSportLapMeterAlertEnabled(boolean value) {
            mIsSportLapMeterAlertEnabled_ = value;
            bitField0_ |= (1 << 5);
            return this;
        }
        public boolean hasMIsSportLapMeterAlertEnabled() {
            return (bitField0_ & (1 << 5))!= 0;
        }
        public SportConfig clearMIsSportLapMeterAlertEnabled() {
            mIsSportLapMeterAlertEnabled_ = false;
            bitField0_ &= ~(1 << 5);
            return this;
        }

        public int getMSportSafeHeartRate() {
            return mSportSafeHeartRate_;
        }
        /**
         * Uses bit 6 (value 64).
         */
        public SportConfig setMSportSafeHeartRate(int value) {
            mSportSafeHeartRate_ = value;
            bitField0_ |= (1 << 6);
            return this;
        }
        public boolean hasMSportSafeHeartRate() {
            return (bitField0_ & (1 << 6))!= 0;
        }
        public SportConfig clearMSportSafeHeartRate() {
            mSportSafeHeartRate_ = 0;
            bitField0_ &= ~(1 << 6);
            return this;
        }

        public boolean getMIsSafeHeartRateAlertEnabled() {
            return mIsSafeHeartRateAlertEnabled_;
        }
        /**
         * Uses bit 7 (value 128).
         */
        public SportConfig setMIsSafeHeartRateAlertEnabled(boolean value) {
            mIsSafeHeartRateAlertEnabled_ = value;
            bitField0_ |= (1 << 7);
            return this;
        }
        public boolean hasMIsSafeHeartRateAlertEnabled() {
            return (bitField0_ & (1 << 7))!= 0;
        }
        public SportConfig clearMIsSafeHeartRateAlertEnabled() {
            mIsSafeHeartRateAlertEnabled_ = false;
            bitField0_ &= ~(1 << 7);
            return this;
        }

        public boolean getMIsSportAutoPauseEnabled() {
            return mIsSportAutoPauseEnabled_;
        }
        /**
         * Uses bit 8 (value 256).
         */
        public SportConfig setMIsSportAutoPauseEnabled(boolean value) {
            mIsSportAutoPauseEnabled_ = value;
            bitField0_ |= (1 << 8);
            return this;
        }
        public boolean hasMIsSportAutoPauseEnabled() {
            return (bitField0_ & (1 << 8))!= 0;
        }
        public SportConfig clearMIsSportAutoPauseEnabled() {
            mIsSportAutoPauseEnabled_ = false;
            bitField0_ &= ~(1 << 8);
            return this;
        }

        public float getMSportTargetTimer() {
            return mSportTargetTimer_;
        }
        /**
         * Float field with bit 9 (value 512).
         */
        public SportConfig setMSportTargetTimer(float value) {
            mSportTargetTimer_ = value;
            bitField0_ |= (1 << 9);
            return this;
        }
        public boolean hasMSportTargetTimer() {
            return (bitField0_ & (1 << 9))!= 0;
        }
        public SportConfig clearMSportTargetTimer() {
            mSportTargetTimer_ = 0;
            bitField0_ &= ~(1 << 9);
            return this;
        }

        public boolean getMIsSportTargetTimerAlertEnabled() {
            return mIsSportTargetTimerAlertEnabled_;
        }
        /**
         * Uses bit 10 (value 1024).
         */
        public SportConfig setMIsSportTargetTimerAlertEnabled(boolean value) {
            mIsSportTargetTimerAlertEnabled_ = value;
            bitField0_ |= (1 << 10);
            return this;
        }
        public boolean hasMIsSportTargetTimerAlertEnabled() {
            return (bitField0_ & (1 << 10))!= 0;
        }
        public SportConfig clearMIsSportTargetTimerAlertEnabled() {
            mIsSportTargetTimerAlertEnabled_ = false;
            bitField0_ &= ~(1 << 10);
            return this;
        }

        public float getMSportTargetDistance() {
            return mSportTargetDistance_;
        }
        /**
         * Float field with bit 11 (value 2048).
         */
        public SportConfig setMSportTargetDistance(float value) {
            mSportTargetDistance_ = value;
            bitField0_ |= (1 << 11);
            return this;
        }
        public boolean hasMSportTargetDistance() {
            return (bitField0_ & (1 << 11))!= 0;
        }
        public SportConfig clearMSportTargetDistance() {
            mSportTargetDistance_ = 0;
            bitField0_ &= ~(1 << 11);
            return this;
        }

        public boolean getMIsSportTargetDistanceAlertEnabled() {
            return mIsSportTargetDistanceAlertEnabled_;
        }
        /**
         * Uses bit 12 (value 4096).
         */
        public SportConfig setMIsSportTargetDistanceAlertEnabled(boolean value) {
            mIsSportTargetDistanceAlertEnabled_ = value;
            bitField0_ |= (1 << 12);
            return this;
        }
        public boolean hasMIsSportTargetDistanceAlertEnabled() {
            return (bitField0_ & (1 << 12))!= 0;
        }
        public SportConfig clearMIsSportTargetDistanceAlertEnabled() {
            mIsSportTargetDistanceAlertEnabled_ = false;
            bitField0_ &= ~(1 << 12);
            return this;
        }

        public float getMSportTargetPace() {
            return mSportTargetPace_;
        }
        /**
         * Float field with bit 13 (value 8192).
         */
        public SportConfig setMSportTargetPace(float value) {
            mSportTargetPace_ = value;
            bitField0_ |= (1 << 13);
            return this;
        }
        public boolean hasMSportTargetPace() {
            return (bitField0_ & (1 << 13))!= 0;
        }
        public SportConfig clearMSportTargetPace() {
            mSportTargetPace_ = 0;
            bitField0_ &= ~(1 << 13);
            return this;
        }

        public boolean getMIsSportTargetPaceAlertEnabled() {
            return mIsSportTargetPaceAlertEnabled_;
        }
        /**
         * Uses bit 14 (value 16384).
         */
        public SportConfig setMIsSportTargetPaceAlertEnabled(boolean value) {
            mIsSportTargetPaceAlertEnabled_ = value;
            bitField0_ |= (1 << 14);
            return this;
        }
        public boolean hasMIsSportTargetPaceAlertEnabled() {
            return (bitField0_ & (1 << 14))!= 0;
        }
        public SportConfig clearMIsSportTargetPaceAlertEnabled() {
            mIsSportTargetPaceAlertEnabled_ = false;
            bitField0_ &= ~(1 << 14);
            return this;
        }

        public int getMMedalTodayStepGoal1() {
            return mMedalTodayStepGoal1_;
        }
        /**
         * Uses bit 15 (value 32768).
         */
        public SportConfig setMMedalTodayStepGoal1(int value) {
            mMedalTodayStepGoal1_ = value;
            bitField0_ |= (1 << 15);
            return this;
        }
        public boolean hasMMedalTodayStepGoal1() {
            return (bitField0_ & (1 << 15))!= 0;
        }
        /**
         * Unlike the fields above, clear here resets the value to 8000 instead of zero. After this
         * call getMMedalTodayStepGoal1 returns 8000 while hasMMedalTodayStepGoal1 returns false.
         */
        public SportConfig clearMMedalTodayStepGoal1() {
            mMedalTodayStepGoal1_ = 8000;
            bitField0_ &= ~(1 << 15);
            return this;
        }

        public boolean getMIsMedalTodayStepGoal1AlertEnabled() {
            return mIsMedalTodayStepGoal1AlertEnabled_;
        }
        /**
         * Uses bit 16 (value 65536).
         */
        public SportConfig setMIsMedalTodayStepGoal1AlertEnabled(boolean value) {
            mIsMedalTodayStepGoal1AlertEnabled_ = value;
            bitField0_ |= (1 << 16);
            return this;
        }
        public boolean hasMIsMedalTodayStepGoal1AlertEnabled() {
            return (bitField0_ & (1 << 16))!= 0;
        }
        /**
         * Clear resets this flag to true, not false. After the call the getter reports true while
         * the has method reports false.
         */
        public SportConfig clearMIsMedalTodayStepGoal1AlertEnabled() {
            mIsMedalTodayStepGoal1AlertEnabled_ = true;
            bitField0_ &= ~(1 << 16);
            return this;
        }

        public int getMMedalTodayStepGoal2() {
            return mMedalTodayStepGoal2_;
        }
        /**
         * Uses bit 17.
         */
        public SportConfig setMMedalTodayStepGoal2(int value) {
            mMedalTodayStepGoal2_ = value;
            bitField0_ |= (1 << 17);
            return this;
        }
        public boolean hasMMedalTodayStepGoal2() {
            return (bitField0_ & (1 << 17))!= 0;
        }
        /**
         * Resets to 20000 while turning bit 17 off.
         */
        public SportConfig clearMMedalTodayStepGoal2() {
            mMedalTodayStepGoal2_ = 20000;
            bitField0_ &= ~(1 << 17);
            return this;
        }

        public boolean getMIsMedalTodayStepGoal2AlertEnabled() {
            return mIsMedalTodayStepGoal2AlertEnabled_;
        }
        /**
         * Uses bit 18.
         */
        public SportConfig setMIsMedalTodayStepGoal2AlertEnabled(boolean value) {
            mIsMedalTodayStepGoal2AlertEnabled_ = value;
            bitField0_ |= (1 << 18);
            return this;
        }
        public boolean hasMIsMedalTodayStepGoal2AlertEnabled() {
            return (bitField0_ & (1 << 18))!= 0;
        }
        /**
         * Resets to true while turning bit 18 off.
         */
        public SportConfig clearMIsMedalTodayStepGoal2AlertEnabled() {
            mIsMedalTodayStepGoal2AlertEnabled_ = true;
            bitField0_ &= ~(1 << 18);
            return this;
        }

        public int getMMedalTodayStepGoal3() {
            return mMedalTodayStepGoal3_;
        }
        /**
         * Uses bit 19.
         */
        public SportConfig setMMedalTodayStepGoal3(int value) {
            mMedalTodayStepGoal3_ = value;
            bitField0_ |= (1 << 19);
            return this;
        }
        public boolean hasMMedalTodayStepGoal3() {
            return (bitField0_ & (1 << 19))!= 0;
        }
        /**
         * Resets to 50000 while turning bit 19 off.
         */
        public SportConfig clearMMedalTodayStepGoal3() {
            mMedalTodayStepGoal3_ = 50000;
            bitField0_ &= ~(1 << 19);
            return this;
        }

        public boolean getMIsMedalTodayStepGoal3AlertEnabled() {
            return mIsMedalTodayStepGoal3AlertEnabled_;
        }
        /**
         * Uses bit 20.
         */
        public SportConfig setMIsMedalTodayStepGoal3AlertEnabled(boolean value) {
            mIsMedalTodayStepGoal3AlertEnabled_ = value;
            bitField0_ |= (1 << 20);
            return this;
        }
        public boolean hasMIsMedalTodayStepGoal3AlertEnabled() {
            return (bitField0_ & (1 << 20))!= 0;
        }
        /**
         * Resets to true while turning bit 20 off.
         */
        public SportConfig clearMIsMedalTodayStepGoal3AlertEnabled() {
            mIsMedalTodayStepGoal3AlertEnabled_ = true;
            bitField0_ &= ~(1 << 20);
            return this;
        }

        public int getMMedalTotalStepGoal1() {
            return mMedalTotalStepGoal1_;
        }
        /**
         * Uses bit 21.
         */
        public SportConfig setMMedalTotalStepGoal1(int value) {
            mMedalTotalStepGoal1_ = value;
            bitField0_ |= (1 << 21);
            return this;
        }
        public boolean hasMMedalTotalStepGoal1() {
            return (bitField0_ & (1 << 21))!= 0;
        }
        /**
         * Resets to 50000, the same number that clearMMedalTodayStepGoal3 uses, while turning bit
         * 21 off.
         */
        public SportConfig clearMMedalTotalStepGoal1() {
            mMedalTotalStepGoal1_ = 50000;
            bitField0_ &= ~(1 << 21);
            return this;
        }

        public boolean getMIsMedalTotalStepGoal1AlertEnabled() {
            return mIsMedalTotalStepGoal1AlertEnabled_;
        }
        /**
         * Uses bit 22.
         */
        public SportConfig setMIsMedalTotalStepGoal1AlertEnabled(boolean value) {
            mIsMedalTotalStepGoal1AlertEnabled_ = value;
            bitField0_ |= (1 << 22);
            return this;
        }
        public boolean hasMIsMedalTotalStepGoal1AlertEnabled() {
            return (bitField0_ & (1 << 22))!= 0;
        }
        /**
         * Resets to true while turning bit 22 off.
         */
        public SportConfig clearMIsMedalTotalStepGoal1AlertEnabled() {
            mIsMedalTotalStepGoal1AlertEnabled_ = true;
            bitField0_ &= ~(1 << 22);
            return this;
        }

        public int getMMedalTotalStepGoal2() {
            return mMedalTotalStepGoal2_;
        }
        /**
         * Uses bit 23.
         */
        public SportConfig setMMedalTotalStepGoal2(int value) {
            mMedalTotalStepGoal2_ = value;
            bitField0_ |= (1 << 23);
            return this;
        }
        public boolean hasMMedalTotalStepGoal2() {
            return (bitField0_ & (1 << 23))!= 0;
        }
        /**
         * Resets to 300000 while turning bit 23 off.
         */
        public SportConfig clearMMedalTotalStepGoal2() {
            mMedalTotalStepGoal2_ = 300000;
            bitField0_ &= ~(1 << 23);
            return this;
        }

        public boolean getMIsMedalTotalStepGoal2AlertEnabled() {
            return mIsMedalTotalStepGoal2AlertEnabled_;
        }
        /**
         * Uses bit 24.
         */
        public SportConfig setMIsMedalTotalStepGoal2AlertEnabled(boolean value) {
            mIsMedalTotalStepGoal2AlertEnabled_ = value;
            bitField0_ |= (1 << 24);
            return this;
        }
        public boolean hasMIsMedalTotalStepGoal2AlertEnabled() {
            return (bitField0_ & (1 << 24))!= 0;
        }
        /**
         * Resets to true while turning bit 24 off.
         */
        public SportConfig clearMIsMedalTotalStepGoal2AlertEnabled() {
            mIsMedalTotalStepGoal2AlertEnabled_ = true;
            bitField0_ &= ~(1 << 24);
            return this;
        }

        public int getMMedalTotalStepGoal3() {
            return mMedalTotalStepGoal3_;
        }
        /**
         * Uses bit 25 (value 33554432), the highest presence bit any shown setter touches.
         */
        public SportConfig setMMedalTotalStepGoal3(int value) {
            mMedalTotalStepGoal3_ = value;
            bitField0_ |= (1 << 25);
            return this;
        }
        public boolean hasMMedalTotalStepGoal3() {
            return (bitField0_ & (1 << 25))!= 0;
        }
        /**
         * Resets to 1000000 while turning bit 25 off.
         */
        public SportConfig clearMMedalTotalStepGoal3() {
            mMedalTotalStepGoal3_ = 1000000;
            bitField0_ &= ~(1 << 25);
            return this;
        }

        /**
         * Returns the field declared just below; Java allows a method to use a field declared
         * later in the class body.
         */
        public boolean getMIsMedalTotalStepGoal3AlertEnabled() {
            return mIsMedalTotalStepGoal3AlertEnabled_;
        }

        /**
         * Fields from here down have no setters shown, so they keep their Java defaults (0, 0.0f
         * or false) unless code elsewhere in this class assigns them.
         */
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
         * Public, so callers read and write it directly without a presence bit. It has no
         * initializer, so it is null until assigned.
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

    }

    /**
     * The three groups below reuse small numbers (0 is female, yellow and normal sport), so a
     * value only has meaning together with the group it came from.
     */
    public static final int TYPE_SEX_FEMALE = 0;
    public static final int TYPE_SEX_MALE = 1;
    public static final int TYPE_SEX_NA = 2;
    /**
     * Four skin values run from 0 to 3.
     */
    public static final int TYPE_SKIN_YELLOW = 0;
    public static final int TYPE_SKIN_WHITE = 1;
    public static final int TYPE_SKIN_BROWN = 2;
    public static final int TYPE_SKIN_BLACK = 3;
    /**
     * Sport types are consecutive ordinals from 0 to 15, one value per type; they are not bit
     * flags and must not be OR-ed together.
     */
    public static final int TYPE_SPORT_NORMAL = 0;
    public static final int TYPE_SPORT_OUTDOOR_RUN = 1;
    public static final int TYPE_SPORT_DISTANCE_RUN = 2;
    public static final int TYPE_SPORT_CALORIES_RUN = 3;
    public static final int TYPE_SPORT_TIME_RUN = 4;
    public static final int TYPE_SPORT_INTERMITTENT = 5;
    public static final int TYPE_SPORT_VIGOROUS = 6;
    public static final int TYPE_SPORT_CROSS_COUNTRY_RUN = 7;
    public static final int TYPE_SPORT_INDOOR_RUN = 8;
    public static final int TYPE_SPORT__RIDING = 9;
    public static final int TYPE_SPORT_INDOOR_RIDING = 10;
    public static final int TYPE_SPORT_SKIING = 11;
    public static final int TYPE_SPORT_ELLIPTICAL_MACHINE = 12;
    public static final int TYPE_SPORT_MOUNTAINEER = 13;
    public static final int TYPE_SPORT_POOL_SWIM = 14;
    public static final int TYPE_SPORT_OPEN_WATER_SWIM = 15;
    /**
     * Each status is a distinct single bit (1, 2, 4, 8, 16), so statuses can be combined with OR
     * and tested with AND. For example, NEW_STARTED | AUTO_PAUSED gives 2 | 16 = 18, and 18 &
     * STATUS_SPORT_AUTO_PAUSED is nonzero.
     */
    public static final int STATUS_SPORT_NOT_LAUNCHED = 1<<0;
    public static final int STATUS_SPORT_NEW_STARTED = 1<<1;
    public static final int STATUS_SPORT_RESUMED = 1<<2;
    public static final int STATUS_SPORT_MANUAL_STOPPED = 1<<3;
    public static final int STATUS_SPORT_AUTO_PAUSED = 1<<4;
    /**
     * GPS states are also distinct single bits from 1 to 16, so they can be combined and tested
     * like the sport statuses above. Their values overlap the status flags, so a GPS mask and a
     * status mask must be kept in separate variables.
     */
    public static final int GPS_NOT_NEEDED = 1<<0;
    public static final int GPS_NEEDED_AND_VALID = 1<<1;
    public static final int GPS_NEEDED_BUT_INVALID = 1<<2;
    public static final int GPS_NEEDED_BUT_AGPS = 1<<3;
    public static final int GPS_NEEDED_BUT_BREAK = 1<<4;
}
