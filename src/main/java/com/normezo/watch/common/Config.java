/*
 * Keeps the watch's fitness settings (step and calorie targets, two reminder switches and the
 * all-day heart-rate switch) and moves them through JSON and Parcel. The public constructor seeds
 * the heart-rate switch from a system setting, while the other fields start at fixed defaults. The
 * private constructor is used by CREATOR, which then overwrites every field from the parcel.
 * initJSONFromObject and initObjectFromJSON share the key names in ConfigKey, and toJSON wraps the
 * first into a string.
 */
package com.normezo.watch.common;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class Config implements Parcelable {

    private static final class ConfigKey {
        private static final String KEY_STEP_TARGET = "step_target";
        private static final String KEY_CALRORY_TARGET = "calory_target";
        private static final String KEY_IS_REMIND_ACHIEVEMENT = "is_remind_achievement";
        private static final String KEY_IS_REMIND_LONG_SIT = "is_remind_long_sit";
        /**
         * The heart-rate value is stored under this key as the string "1" or "0", not as a
         * boolean.
         */
        public static final String KYE_HEARATE_CONFIG_ALLDAY_HEARATE="allday_heartrate";
    }

    /**
     * 设置-全天心率开关key
     */
    public static final String KEY_SETTINGS_SYSTEM_FULL_DAY_ENABLE = "key_settings_system_full_day_enable";

    /**
     * These defaults stand until a setter or initObjectFromJSON replaces them.
     */
    private int mStepTarget = 8000;
    private int mCalTarget = 300;
    private boolean mIsRemindAchievement = true;
    private boolean mIsRemindLongSit = true;
    private boolean mAllDayHeartRateStatus;// 全天心率开关状态（true：开启、false：关闭）

    private Config(){}

    public Config(Context context){
        mAllDayHeartRateStatus = isFullDayOpen(context);
    }

    /**
     * Only the value 1 counts as on, and an unset setting counts as off.
     */
    private boolean isFullDayOpen(Context context) {
        int result;
        try {
            result = Settings.System.getInt(context.getContentResolver(),KEY_SETTINGS_SYSTEM_FULL_DAY_ENABLE);
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
        return result == 1;
    }

    public int getStepTarget(){
        return mStepTarget;
    }

    public int getmCalTarget() {
        return mCalTarget;
    }

    public boolean isRemindAchievement() {
        return mIsRemindAchievement;
    }

    public boolean isRemindLongSit() {
        return mIsRemindLongSit;
    }

    public boolean getAllDayHeartRateStatus(){
        return mAllDayHeartRateStatus;
    }

    public void setStepTarget(int target) {
        this.mStepTarget = target;
    }

    public void setmCalTarget(int mCalTarget) {
        this.mCalTarget = mCalTarget;
    }

    public void setIsRemindAchievement(boolean isRemindAchievement) {
        this.mIsRemindAchievement = isRemindAchievement;
    }

    public void setIsRemindLongSit(boolean isRemindLongSit) {
        this.mIsRemindLongSit = isRemindLongSit;
    }

    /**
     * 设置全天心率开关状态 true：open false:close
     */
    public void setAllDayHearRateStatus(boolean b){
        this.mAllDayHeartRateStatus = b;
    }

    public void initJSONFromObject(JSONObject json) throws JSONException {
        json.put(Config.ConfigKey.KEY_STEP_TARGET, mStepTarget);
        json.put(Config.ConfigKey.KEY_CALRORY_TARGET, mCalTarget);
        json.put(Config.ConfigKey.KEY_IS_REMIND_ACHIEVEMENT, mIsRemindAchievement);
        json.put(Config.ConfigKey.KEY_IS_REMIND_LONG_SIT, mIsRemindLongSit);
        json.put(Config.ConfigKey.KYE_HEARATE_CONFIG_ALLDAY_HEARATE, String.valueOf(mAllDayHeartRateStatus?1:0));
    }

    /**
     * Both targets are required: a missing one throws JSONException, and because fields are
     * assigned in order, a missing calorie target leaves the new step target already applied.
     * Missing reminder flags become false, not the true defaults.
     */
    public void initObjectFromJSON(Context context,JSONObject json) throws JSONException {
        mStepTarget = json.getInt(Config.ConfigKey.KEY_STEP_TARGET);
        mCalTarget = json.getInt(Config.ConfigKey.KEY_CALRORY_TARGET);
        mIsRemindAchievement = json.optBoolean(Config.ConfigKey.KEY_IS_REMIND_ACHIEVEMENT, false);
        mIsRemindLongSit = json.optBoolean(Config.ConfigKey.KEY_IS_REMIND_LONG_SIT, false);
        //全天心率状态
        mAllDayHeartRateStatus = json.optInt (Config.ConfigKey.KYE_HEARATE_CONFIG_ALLDAY_HEARATE, isFullDayOpen(context) ? 1:0) == 1;
    }

    /**
     * Returns null if the JSON cannot be built.
     */
    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            initJSONFromObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return json.toString();
    }

    /**
     * The heart-rate switch is left out of this text.
     */
    @Override
    public String toString() {
        return "Config{" +
                "mStepTarget=" + mStepTarget +
                ", mIsRemindAchievement=" + mIsRemindAchievement +
                ", mIsRemindLongSit=" + mIsRemindLongSit +
                ", mCaloryTarget=" + mCalTarget +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order and byte encoding must match createFromParcel exactly, or values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStepTarget);
        dest.writeInt(mCalTarget);
        dest.writeByte((byte) (mIsRemindAchievement? 1 : 0));
        dest.writeByte((byte) (mIsRemindLongSit? 1: 0));
        dest.writeByte((byte) (mAllDayHeartRateStatus? 1 : 0));
    }

    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {

        @Override
        public Config createFromParcel(Parcel source) {
            Config config = new Config();
            config.mStepTarget = source.readInt();
            config.mCalTarget = source.readInt();
            config.mIsRemindAchievement = (source.readByte()==1);
            config.mIsRemindLongSit = (source.readByte() == 1);
            config.mAllDayHeartRateStatus = (source.readByte() == 1);
            return config;
        }

        @Override
        public Config[] newArray(int size) {
            return new Config[size];
        }
    };
}
