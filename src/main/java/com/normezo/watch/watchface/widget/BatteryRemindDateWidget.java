/*
 * Battery widget for the data-widget base: the type picks the icon set and, for some types, the
 * ring bitmap. Updates of type 10 turn a level/scale pair into percent text, a fraction for the
 * ring and an index into the icon array.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.util.Util;

public class BatteryRemindDateWidget extends DefaultWatchFaceDataWidget {

    /**
     * Replaced in the constructor by the number of icons loaded.
     */
    private int MAX_LEVEL = 10;

    private int mBatteryLevel = 0;
    private Drawable[] mLevels;
    private String mBattery = "0%";
    /**
     * A full ring is shown until the first battery update.
     */
    private float mBatteryPercent = 1f;

    public BatteryRemindDateWidget(Resources res, int x, int y,
            int type) {
        this(res, x, y, type, null);
    }

    public BatteryRemindDateWidget(Resources res, int x, int y,
            int maxWidth, int maxHeight, int type, ImageFont font) {
        // The literal 10 passed to super is the same type number that onDataUpdate accepts.
        super(res, x, y, maxWidth, maxHeight, 10, type, font);
        // Runs after super, so it relies on the inherited resources being set by the base
        // constructor.
        mLevels = loadLevelDrawables(type);
        MAX_LEVEL = mLevels.length;
    }

    public BatteryRemindDateWidget(Resources res, int x, int y,
            int type, ImageFont font) {
        this(res, x, y, -1, -1, type, font);
    }

    @Override
    protected Drawable getIconDrawable(Resources res) {
        return mLevels[mBatteryLevel];
    }

    @Override
    protected float getProgress() {
        return mBatteryPercent;
    }

    @Override
    protected String getText() {
        return mBattery;
    }

    @Override
    protected boolean isSupportProgress() {
        return true;
    }
    
    /**
     * Type 1 loads 11 icons, the others 10; types 2 and 3 and the default also set a ring bitmap,
     * while types 1 and 4 do not.
     */
    protected Drawable[] loadLevelDrawables(int type) {
        int number = 10;
        String format;
        switch (type) {
            case 1:
                number = 11;
                format = "datawidget/slpt/watchface_custom_fun_icon_slpt_battery1_%d.png";
                break;
            case 2:
                setProgressBitmap(((BitmapDrawable) resources.getDrawable(R.drawable.watchface_custom_fun_clock_slpt_circlebg_2, null))
                        .getBitmap());
                format = "datawidget/slpt/watchface_custom_fun_icon_slpt_battery2_%d.png";
                break;
            case 3:
                setProgressBitmap(Util.decodeImage(resources, "datawidget/model_3/icon/watchface_custom_fun_icon_circle_r.png"));
                format = "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_battery_%d.png";
                break;
            case 4:
                format = "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_battery%d.png";
                break;
            default:
                setProgressBitmap(((BitmapDrawable) resources.getDrawable(R.drawable.watchface_custom_fun_clock_slpt_circlebg, null))
                        .getBitmap());
                format = "datawidget/slpt/watchface_custom_fun_icon_slpt_battery%d.png";
                break;
        }
        Drawable[] levels = new Drawable[number];
        for (int i = 0; i < number; i++) {
            levels[i] = Util.decodeBitmapDrawableFromAssets(resources,
                    String.format(format, 0x01 + i));
        }
        return levels;
    }

    @Override
    public void onDataUpdate(int type, Object... params) {
        // Ignores other types; params[1] must hold the scale as an Integer.
        if (10 == type && params != null && params[0] != null) {
            int level = (Integer) params[0];
            int scale = (Integer) params[1];
            // Multiplying by 1f forces float division. Example: level 37, scale 100 give 0.37,
            // text "37%" and index (int)(0.37 * 9) = 3 with 10 icons.
            mBatteryPercent = 1f * level / scale;
            mBattery = String.valueOf(level) + "%";
            // The min caps the index at the last icon when level exceeds scale.
            mBatteryLevel = Math.min((int) (mBatteryPercent * (MAX_LEVEL - 1)),
                    (MAX_LEVEL - 1));
        }
    }

}
