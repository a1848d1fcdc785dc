/*
 * Holds a sports and user-profile configuration as a protobuf nano message. Each option has one
 * private value field, and its presence is tracked in one of two int bit masks. Every option
 * follows the same pattern: a setter stores the value and sets its bit, a has method tests that
 * bit, and a clear method writes the default back and resets the bit. Setters and clear methods
 * return this, so calls can be chained. Getters return the stored value whether or not the bit is
 * set, so an unset option reads as its default. The constructor runs clear(), which zeroes both
 * masks, writes every default and resets the library's unknown-field and cached-size state.
 */
package com.normezo.watch.sensorhub;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Acts as a container for the nested message class SportConfig.
 */
public interface SensorHubProtos {
    /**
     * Extends ExtendableMessageNano, which supplies the unknownFieldData and cachedSize fields
     * that clear() resets. Presence and value are independent: setting a value equal to its
     * default still marks it present, and has methods look only at the masks.
     */
    final class SportConfig extends ExtendableMessageNano<SportConfig> {

        // Presence bits for the optional fields; each setter sets its bit and each clear method resets it.
        private int bitField0_;
        /**
         * Takes over the presence bits once bitField0_ is full. bitField0_ ends at 0x80000000 for
         * mUserWeightKg_, and bitField1_ starts again at 0x1 for mUserStepMeter_, rising to
         * 0x200000 for mSportTargetTrainingEffect_.
         */
        private int bitField1_;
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
        /**
         * Each medal goal is paired with its own alert flag, and the two use separate presence
         * bits (goal 4 uses 0x8000000 and its flag 0x10000000), so either can be present without
         * the other.
         */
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
         * Public repeated field with no presence bit, so its length is what shows whether it holds
         * data. clear() sets it to WireFormatNano.EMPTY_INT_ARRAY, a zero-length array, rather
         * than null.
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

        /**
         * Also sets bit 26 (0x4000000) of bitField0_, so hasMIsMedalTotalStepGoal3AlertEnabled()
         * becomes true even when value is the default true.
         */
        public SportConfig setMIsMedalTotalStepGoal3AlertEnabled(final boolean value) {
            this.mIsMedalTotalStepGoal3AlertEnabled_ = value;
            this.bitField0_ |= 0x4000000;
            return this;
        }

        /**
         * Masks out bit 26 alone, so other bits in bitField0_ do not affect the result.
         */
        public boolean hasMIsMedalTotalStepGoal3AlertEnabled() {
            return (this.bitField0_ & 0x4000000) != 0;
        }

        /**
         * Restores true, the same default clear() writes, rather than false. 0xfbffffff is the
         * complement of 0x4000000, so the AND resets only this option's bit.
         */
        public SportConfig clearMIsMedalTotalStepGoal3AlertEnabled() {
            this.mIsMedalTotalStepGoal3AlertEnabled_ = true;
            this.bitField0_ &= 0xfbffffff;
            return this;
        }

        /**
         * Returns 5000000 on a fresh or cleared message, because clear() writes that default, even
         * though hasMMedalTotalStepGoal4() is then false.
         */
        public int getMMedalTotalStepGoal4() {
            return this.mMedalTotalStepGoal4_;
        }

        /**
         * No range check is made: any int, including zero or a negative, is stored and marked
         * present through bit 27 (0x8000000).
         */
        public SportConfig setMMedalTotalStepGoal4(final int mMedalTotalStepGoal4) {
            this.mMedalTotalStepGoal4_ = mMedalTotalStepGoal4;
            this.bitField0_ |= 0x8000000;
            return this;
        }

        public boolean hasMMedalTotalStepGoal4() {
            return (this.bitField0_ & 0x8000000) != 0;
        }

        /**
         * Resets to 5000000 so the value matches what clear() leaves. The getter then gives the
         * same result whether this one field or the whole message was cleared.
         */
        public SportConfig clearMMedalTotalStepGoal4() {
            this.mMedalTotalStepGoal4_ = 5000000;
            this.bitField0_ &= 0xf7ffffff;
            return this;
        }

        /**
         * Reads true after clear(), unlike the user and sport flags further down, which default to
         * false.
         */
        public boolean getMIsMedalTotalStepGoal4AlertEnabled() {
            return this.mIsMedalTotalStepGoal4AlertEnabled_;
        }

        public SportConfig setMIsMedalTotalStepGoal4AlertEnabled(final boolean value) {
            this.mIsMedalTotalStepGoal4AlertEnabled_ = value;
            this.bitField0_ |= 0x10000000;
            return this;
        }

        public boolean hasMIsMedalTotalStepGoal4AlertEnabled() {
            return (this.bitField0_ & 0x10000000) != 0;
        }

        /**
         * Like the goal 3 flag, clearing restores true. 0xefffffff is the complement of 0x10000000
         * (bit 28).
         */
        public SportConfig clearMIsMedalTotalStepGoal4AlertEnabled() {
            this.mIsMedalTotalStepGoal4AlertEnabled_ = true;
            this.bitField0_ &= 0xefffffff;
            return this;
        }

        public int getMUserAge() {
            return this.mUserAge_;
        }

        /**
         * Example: on a fresh message, setMUserAge(30) leaves mUserAge_ at 30 and bitField0_ at
         * 0x20000000, so hasMUserAge() returns true. clearMUserAge() then writes 0, and the AND
         * with 0xdfffffff brings bitField0_ back to 0.
         */
        public SportConfig setMUserAge(final int value) {
            this.mUserAge_ = value;
            this.bitField0_ |= 0x20000000;
            return this;
        }

        public boolean hasMUserAge() {
            return (this.bitField0_ & 0x20000000) != 0;
        }

        public SportConfig clearMUserAge() {
            this.mUserAge_ = 0;
            this.bitField0_ &= 0xdfffffff;
            return this;
        }

        public float getMUserHeightMeter() {
            return this.mUserHeightMeter_;
        }

        /**
         * The float is stored as given, with no unit conversion or check, and presence goes to bit
         * 30 (0x40000000).
         */
        public SportConfig setMUserHeightMeter(final float value) {
            this.mUserHeightMeter_ = value;
            this.bitField0_ |= 0x40000000;
            return this;
        }

        public boolean hasMUserHeightMeter() {
            return (this.bitField0_ & 0x40000000) != 0;
        }

        public SportConfig clearMUserHeightMeter() {
            this.mUserHeightMeter_ = 0.0f;
            this.bitField0_ &= 0xbfffffff;
            return this;
        }

        public float getMUserWeightKg() {
            return this.mUserWeightKg_;
        }

        /**
         * Uses bit 31 (0x80000000), the sign bit of bitField0_, so once this option is set the
         * whole mask is a negative int.
         */
        public SportConfig setMUserWeightKg(final float value) {
            this.mUserWeightKg_ = value;
            this.bitField0_ |= 0x80000000;
            return this;
        }

        /**
         * The test must be != 0 rather than > 0. The masked result is 0x80000000, which as an int
         * is Integer.MIN_VALUE and negative, so a greater-than test would report the field as
         * absent.
         */
        public boolean hasMUserWeightKg() {
            return (this.bitField0_ & 0x80000000) != 0;
        }

        public SportConfig clearMUserWeightKg() {
            this.mUserWeightKg_ = 0.0f;
            // 0x7fffffff clears only the sign bit and leaves the other presence bits of bitField0_
            // as they were.
            this.bitField0_ &= 0x7fffffff;
            return this;
        }

        public float getMUserStepMeter() {
            return this.mUserStepMeter_;
        }

        /**
         * First option tracked in bitField1_. Its 0x1 is a bit of bitField1_, not of bitField0_,
         * so it cannot collide with bit 0 of the first mask.
         */
        public SportConfig setMUserStepMeter(final float value) {
            this.mUserStepMeter_ = value;
            this.bitField1_ |= 0x1;
            return this;
        }

        public boolean hasMUserStepMeter() {
            return (this.bitField1_ & 0x1) != 0;
        }

        public SportConfig clearMUserStepMeter() {
            this.mUserStepMeter_ = 0.0f;
            // 0xfffffffe is the complement of 0x1 and resets only this option's bit.
            this.bitField1_ &= 0xfffffffe;
            return this;
        }

        public float getMUserBasicCalories() {
            return this.mUserBasicCalories_;
        }

        /**
         * Any float is accepted, including negative values and NaN. The setter only stores the
         * value and sets bit 0x2.
         */
        public SportConfig setMUserBasicCalories(final float mUserBasicCalories) {
            this.mUserBasicCalories_ = mUserBasicCalories;
            this.bitField1_ |= 0x2;
            return this;
        }

        public boolean hasMUserBasicCalories() {
            return (this.bitField1_ & 0x2) != 0;
        }

        public SportConfig clearMUserBasicCalories() {
            this.mUserBasicCalories_ = 0.0f;
            this.bitField1_ &= 0xfffffffd;
            return this;
        }

        public int getMUserSex() {
            return this.mUserSex_;
        }

        /**
         * Stores the raw int with no mapping or validation.
         */
        public SportConfig setMUserSex(final int value) {
            this.mUserSex_ = value;
            this.bitField1_ |= 0x4;
            return this;
        }

        public boolean hasMUserSex() {
            return (this.bitField1_ & 0x4) != 0;
        }

        public SportConfig clearMUserSex() {
            this.mUserSex_ = 0;
            this.bitField1_ &= 0xfffffffb;
            return this;
        }

        public boolean getMUserIsWearOnLeft() {
            return this.mUserIsWearOnLeft_;
        }

        /**
         * Setting false still sets bit 0x8, so hasMUserIsWearOnLeft() returns true. Only the has
         * method tells an explicit false apart from the cleared default.
         */
        public SportConfig setMUserIsWearOnLeft(final boolean value) {
            this.mUserIsWearOnLeft_ = value;
            this.bitField1_ |= 0x8;
            return this;
        }

        public boolean hasMUserIsWearOnLeft() {
            return (this.bitField1_ & 0x8) != 0;
        }

        public SportConfig clearMUserIsWearOnLeft() {
            this.mUserIsWearOnLeft_ = false;
            this.bitField1_ &= 0xfffffff7;
            return this;
        }

        public int getMUserBodyFatRate() {
            return this.mUserBodyFatRate_;
        }

        public SportConfig setMUserBodyFatRate(final int value) {
            this.mUserBodyFatRate_ = value;
            this.bitField1_ |= 0x10;
            return this;
        }

        public boolean hasMUserBodyFatRate() {
            return (this.bitField1_ & 0x10) != 0;
        }

        public SportConfig clearMUserBodyFatRate() {
            this.mUserBodyFatRate_ = 0;
            this.bitField1_ &= 0xffffffef;
            return this;
        }

        public int getMUserExerciseRate() {
            return this.mUserExerciseRate_;
        }

        public SportConfig setMUserExerciseRate(final int value) {
            this.mUserExerciseRate_ = value;
            this.bitField1_ |= 0x20;
            return this;
        }

        public boolean hasMUserExerciseRate() {
            return (this.bitField1_ & 0x20) != 0;
        }

        public SportConfig clearMUserExerciseRate() {
            this.mUserExerciseRate_ = 0;
            this.bitField1_ &= 0xffffffdf;
            return this;
        }

        public boolean getMUserIsVeganism() {
            return this.mUserIsVeganism_;
        }

        public SportConfig setMUserIsVeganism(final boolean value) {
            this.mUserIsVeganism_ = value;
            this.bitField1_ |= 0x40;
            return this;
        }

        public boolean hasMUserIsVeganism() {
            return (this.bitField1_ & 0x40) != 0;
        }

        public SportConfig clearMUserIsVeganism() {
            this.mUserIsVeganism_ = false;
            this.bitField1_ &= 0xffffffbf;
            return this;
        }

        public int getMUserSkin() {
            return this.mUserSkin_;
        }

        public SportConfig setMUserSkin(final int value) {
            this.mUserSkin_ = value;
            this.bitField1_ |= 0x80;
            return this;
        }

        public boolean hasMUserSkin() {
            return (this.bitField1_ & 0x80) != 0;
        }

        public SportConfig clearMUserSkin() {
            this.mUserSkin_ = 0;
            this.bitField1_ &= 0xffffff7f;
            return this;
        }

        public boolean getMUserIsLeftHander() {
            return this.mUserIsLeftHander_;
        }

        public SportConfig setMUserIsLeftHander(final boolean value) {
            this.mUserIsLeftHander_ = value;
            this.bitField1_ |= 0x100;
            return this;
        }

        public boolean hasMUserIsLeftHander() {
            return (this.bitField1_ & 0x100) != 0;
        }

        public SportConfig clearMUserIsLeftHander() {
            this.mUserIsLeftHander_ = false;
            this.bitField1_ &= 0xfffffeff;
            return this;
        }

        /**
         * From here on, each boolean flag defaults to false in both clear() and its own clear
         * method. A cleared flag and one explicitly set to false read the same through the getter
         * and differ only in the has method.
         */
        public boolean getMIsAlldayAutoHeartRateEnabled() {
            return this.mIsAlldayAutoHeartRateEnabled_;
        }

        public SportConfig setMIsAlldayAutoHeartRateEnabled(final boolean value) {
            this.mIsAlldayAutoHeartRateEnabled_ = value;
            this.bitField1_ |= 0x200;
            return this;
        }

        public boolean hasMIsAlldayAutoHeartRateEnabled() {
            return (this.bitField1_ & 0x200) != 0;
        }

        public SportConfig clearMIsAlldayAutoHeartRateEnabled() {
            this.mIsAlldayAutoHeartRateEnabled_ = false;
            this.bitField1_ &= 0xfffffdff;
            return this;
        }

        public float getMSportCorrectDistance() {
            return this.mSportCorrectDistance_;
        }

        /**
         * Any float is accepted, including negative values and NaN. Presence goes to bit 0x400 of
         * bitField1_.
         */
        public SportConfig setMSportCorrectDistance(final float value) {
            this.mSportCorrectDistance_ = value;
            this.bitField1_ |= 0x400;
            return this;
        }

        public boolean hasMSportCorrectDistance() {
            return (this.bitField1_ & 0x400) != 0;
        }

        public SportConfig clearMSportCorrectDistance() {
            this.mSportCorrectDistance_ = 0.0f;
            this.bitField1_ &= 0xfffffbff;
            return this;
        }

        public boolean getMIsFlipEnabled() {
            return this.mIsFlipEnabled_;
        }

        public SportConfig setMIsFlipEnabled(final boolean value) {
            this.mIsFlipEnabled_ = value;
            this.bitField1_ |= 0x800;
            return this;
        }

        public boolean hasMIsFlipEnabled() {
            return (this.bitField1_ & 0x800) != 0;
        }

        public SportConfig clearMIsFlipEnabled() {
            this.mIsFlipEnabled_ = false;
            this.bitField1_ &= 0xfffff7ff;
            return this;
        }

        public boolean getMIsWearDetectEnabled() {
            return this.mIsWearDetectEnabled_;
        }

        public SportConfig setMIsWearDetectEnabled(final boolean value) {
            this.mIsWearDetectEnabled_ = value;
            this.bitField1_ |= 0x1000;
            return this;
        }

        public boolean hasMIsWearDetectEnabled() {
            return (this.bitField1_ & 0x1000) != 0;
        }

        public SportConfig clearMIsWearDetectEnabled() {
            this.mIsWearDetectEnabled_ = false;
            this.bitField1_ &= 0xffffefff;
            return this;
        }

        public float getMSportTargetCalories() {
            return this.mSportTargetCalories_;
        }

        /**
         * The target and its alert flag below use separate bits, 0x2000 and 0x4000, so each can be
         * set or cleared without touching the other.
         */
        public SportConfig setMSportTargetCalories(final float value) {
            this.mSportTargetCalories_ = value;
            this.bitField1_ |= 0x2000;
            return this;
        }

        public boolean hasMSportTargetCalories() {
            return (this.bitField1_ & 0x2000) != 0;
        }

        public SportConfig clearMSportTargetCalories() {
            this.mSportTargetCalories_ = 0.0f;
            this.bitField1_ &= 0xffffdfff;
            return this;
        }

        public boolean getMIsSportTargetCaloriesAlertEnabled() {
            return this.mIsSportTargetCaloriesAlertEnabled_;
        }

        public SportConfig setMIsSportTargetCaloriesAlertEnabled(final boolean value) {
            this.mIsSportTargetCaloriesAlertEnabled_ = value;
            this.bitField1_ |= 0x4000;
            return this;
        }

        public boolean hasMIsSportTargetCaloriesAlertEnabled() {
            return (this.bitField1_ & 0x4000) != 0;
        }

        public SportConfig clearMIsSportTargetCaloriesAlertEnabled() {
            this.mIsSportTargetCaloriesAlertEnabled_ = false;
            this.bitField1_ &= 0xffffbfff;
            return this;
        }

        public float getMSportHrZoneLower() {
            return this.mSportHrZoneLower_;
        }

        /**
         * The lower and upper bounds are stored by separate setters with their own bits (0x8000
         * and 0x10000), and nothing in this class compares the two.
         */
        public SportConfig setMSportHrZoneLower(final float value) {
            this.mSportHrZoneLower_ = value;
            this.bitField1_ |= 0x8000;
            return this;
        }

        public boolean hasMSportHrZoneLower() {
            return (this.bitField1_ & 0x8000) != 0;
        }

        public SportConfig clearMSportHrZoneLower() {
            this.mSportHrZoneLower_ = 0.0f;
            this.bitField1_ &= 0xffff7fff;
            return this;
        }

        public float getMSportHrZoneUpper() {
            return this.mSportHrZoneUpper_;
        }

        /**
         * Stores the upper bound on its own; setting it does not read or change
         * mSportHrZoneLower_.
         */
        public SportConfig setMSportHrZoneUpper(final float value) {
            this.mSportHrZoneUpper_ = value;
            this.bitField1_ |= 0x10000;
            return this;
        }

        public boolean hasMSportHrZoneUpper() {
            return (this.bitField1_ & 0x10000) != 0;
        }

        public SportConfig clearMSportHrZoneUpper() {
            this.mSportHrZoneUpper_ = 0.0f;
            this.bitField1_ &= 0xfffeffff;
            return this;
        }

        public boolean getMIsSportHrZoneAlertEnabled() {
            return this.mIsSportHrZoneAlertEnabled_;
        }

        public SportConfig setMIsSportHrZoneAlertEnabled(final boolean value) {
            this.mIsSportHrZoneAlertEnabled_ = value;
            this.bitField1_ |= 0x20000;
            return this;
        }

        public boolean hasMIsSportHrZoneAlertEnabled() {
            return (this.bitField1_ & 0x20000) != 0;
        }

        public SportConfig clearMIsSportHrZoneAlertEnabled() {
            this.mIsSportHrZoneAlertEnabled_ = false;
            this.bitField1_ &= 0xfffdffff;
            return this;
        }

        public float getMSportKiloMeter() {
            return this.mSportKiloMeter_;
        }

        /**
         * Stored as given with no unit conversion. Presence goes to bit 0x40000 of bitField1_, and
         * its alert flag uses the next bit, 0x80000.
         */
        public SportConfig setMSportKiloMeter(final float value) {
            this.mSportKiloMeter_ = value;
            this.bitField1_ |= 0x40000;
            return this;
        }

        public boolean hasMSportKiloMeter() {
            return (this.bitField1_ & 0x40000) != 0;
        }

        public SportConfig clearMSportKiloMeter() {
            this.mSportKiloMeter_ = 0.0f;
            this.bitField1_ &= 0xfffbffff;
            return this;
        }

        public boolean getMIsSporKiloMeterAlertEnabled() {
            return this.mIsSporKiloMeterAlertEnabled_;
        }

        public SportConfig setMIsSporKiloMeterAlertEnabled(final boolean value) {
            this.mIsSporKiloMeterAlertEnabled_ = value;
            this.bitField1_ |= 0x80000;
            return this;
        }

        public boolean hasMIsSporKiloMeterAlertEnabled() {
            return (this.bitField1_ & 0x80000) != 0;
        }

        public SportConfig clearMIsSporKiloMeterAlertEnabled() {
            this.mIsSporKiloMeterAlertEnabled_ = false;
            this.bitField1_ &= 0xfff7ffff;
            return this;
        }

        public int getMSwimPoolLen() {
            return this.mSwimPoolLen_;
        }

        /**
         * Stored as an int with no unit conversion or range check, under presence bit 0x100000.
         */
        public SportConfig setMSwimPoolLen(final int value) {
            this.mSwimPoolLen_ = value;
            this.bitField1_ |= 0x100000;
            return this;
        }

        public boolean hasMSwimPoolLen() {
            return (this.bitField1_ & 0x100000) != 0;
        }

        public SportConfig clearMSwimPoolLen() {
            this.mSwimPoolLen_ = 0;
            this.bitField1_ &= 0xffefffff;
            return this;
        }

        public int getMSportTargetTrainingEffect() {
            return this.mSportTargetTrainingEffect_;
        }

        /**
         * Uses the highest bit taken in bitField1_, 0x200000 (bit 21).
         * clearMSportTargetTrainingEffect() resets it with 0xffdfffff.
         */
        public SportConfig setMSportTargetTrainingEffect(final int value) {
            this.mSportTargetTrainingEffect_ = value;
            this.bitField1_ |= 0x200000;
            return this;
        }

        public boolean hasMSportTargetTrainingEffect() {
            return (this.bitField1_ & 0x200000) != 0;
        }

        public SportConfig clearMSportTargetTrainingEffect() {
            this.mSportTargetTrainingEffect_ = 0;
            this.bitField1_ &= 0xffdfffff;
            return this;
        }

        /**
         * Calling clear() means a new instance starts with the medal defaults and both masks at
         * zero, the same state any later clear() produces.
         */
        public SportConfig() {
            this.clear();
        }

        /**
         * Resets in place and returns this, so an instance can be reused for another message.
         * Zeroing both masks makes every has method return false afterwards, whatever default
         * values follow.
         */
        public SportConfig clear() {
            this.bitField0_ = 0;
            this.bitField1_ = 0;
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
            // The medal goals and their alert flags are the only nonzero defaults. Today goals
            // start at 8000, 20000 and 50000, total goals at 50000, 300000, 1000000 and 5000000,
            // and each flag starts at true.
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
            // Assigning the empty constant instead of null keeps mStepModel non-null after
            // clear(), so its length can be read without a null check.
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
            // Setting this to null drops any unknown field data the nano base class kept from
            // earlier parsing.
            this.unknownFieldData = null;
            // -1 marks the serialized size as not yet computed. The nano library then works the
            // size out again on the next request instead of using a value cached before the fields
            // changed.
            this.cachedSize = -1;
            return this;
        }
    }
}
