/*
 * Battery widget built on the default data widget: the text is the battery percentage, the
 * progress is the charge fraction, and the icon is one of a set of level images. The type chosen
 * at construction picks the asset set and, for some types, a progress bitmap. onDataUpdate turns a
 * (current, total) pair into these three values, and the getters read them on the next draw.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

public class BatteryRemindDateWidget extends DefaultWatchFaceDataWidget {
    private Drawable[] mLevels;
    private String mBattery = "0%";
    private int mBatteryLevel = 0;
    private float mBatteryPercent = 1.0f;
    /**
     * Starts at 10 but is replaced in the constructor by the number of drawables actually loaded,
     * which is 11 for type 1 and 10 for the other types.
     */
    private int MAX_LEVEL = 10;

    public BatteryRemindDateWidget(Resources resources, int offsetX, int offsetY, int type){
        this(resources, offsetX, offsetY, type, null);
    }

    public BatteryRemindDateWidget(Resources resources, int offsetX, int offsetY,
            int titleWidth, int titleHeight, int type, ImageFont text) {
        // Passes 10 as the data value, the same value that onDataUpdate switches on for battery
        // updates.
        super(resources, offsetX, offsetY, titleWidth, titleHeight, 10, type, text);
        mLevels = loadLevelDrawables(type);
        MAX_LEVEL = mLevels.length;
    }

    public BatteryRemindDateWidget(Resources resources, int offsetX, int offsetY, int type, ImageFont text) {
        this(resources, offsetX, offsetY, -1, -1, type, text);
    }

    /**
     * Picks an asset path pattern and image count for the type; any unlisted type falls back to
     * the default set. Types 0, 2 and 3 also set a progress bitmap; types 1 and 4 leave it unset.
     */
    protected Drawable[] loadLevelDrawables(int type) {
        int resCount;
        String resFormat;
        switch (type) {
            case 3:
                setProgressBitmap(Util.decodeImage(resources,"datawidget/model_3/icon/watchface_custom_fun_icon_circle_r.png"));
                resCount = 10;
                resFormat = "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_battery_%d.png";
                break;
            case 4:
                resCount = 10;
                resFormat = "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_battery%d.png";
                break;
            case 1:
                resCount = 11;
                resFormat = "datawidget/slpt/watchface_custom_fun_icon_slpt_battery1_%d.png";
                break;
            case 2:
                resCount = 10;
                resFormat = "datawidget/slpt/watchface_custom_fun_icon_slpt_battery2_%d.png";
                setProgressBitmap(((BitmapDrawable) resources.getDrawable(R.drawable.watchface_custom_fun_level_slpt_battery_progress2,null)).getBitmap());
                break;
            default:
                resCount = 10;
                resFormat = "datawidget/slpt/watchface_custom_fun_icon_slpt_battery%d.png";
                setProgressBitmap(((BitmapDrawable) resources.getDrawable(R.drawable.watchface_custom_fun_level_slpt_battery_progress,null)).getBitmap());
                break;
        }
        Drawable[] levels = new Drawable[resCount];
        // Asset files are numbered from 1, so slot i is loaded from the file numbered i + 1 (slot
        // 0 loads "..._1.png").
        for (int i = 0; i < resCount; i++) {
            Drawable d = Util.decodeBitmapDrawableFromAssets(resources,
                    String.format(resFormat, 1 + i));
            levels[i] = d;
        }
        return levels;
    }

    @Override
    protected String getText() {
        return mBattery;
    }

    @Override
    protected boolean isSupportProgress(){
        return true;
    }

    @Override
    protected float getProgress() {
        return mBatteryPercent;
    }

    @Override
    protected Drawable getIconDrawable(Resources res) {
        // Returns the level chosen by the last battery update, or the first image (index 0) before
        // any update arrives.
        return mLevels[mBatteryLevel];
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        switch (type){
            case 10:
                // Only the first value is checked, so a null array or a null current level leaves
                // the old state in place.
                if(values == null || values[0] == null){
                    return;
                }
                int currentLevel = (int) values[0];
                int totalLevel = (int) values[1];

                // For example, 73 of 100 gives 0.73, which getProgress returns and which also
                // drives the icon index below.
                mBatteryPercent = currentLevel*1.0f / totalLevel;
                mBattery = String.valueOf(currentLevel) + "%";
                // Scales the fraction to the last index: with 10 images, 0.73 × 9 = 6.57,
                // truncated to image 6, while 100 of 100 gives 9. The min keeps a value above the
                // total from going past the array.
                mBatteryLevel = Math.min((int)(mBatteryPercent * (MAX_LEVEL - 1)), MAX_LEVEL - 1);
                break;
        }
    }

}
