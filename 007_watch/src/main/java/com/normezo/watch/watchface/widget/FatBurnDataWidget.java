/*
 * Shows a calorie count as text beside an icon, as a data widget built on
 * DefaultWatchFaceDataWidget. The constructor picks the icon asset from the model number.
 * onDataUpdate turns a float reading of type 4 into the string that getText returns.
 * isSupportProgress reports that progress is not supported.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

public class FatBurnDataWidget extends DefaultWatchFaceDataWidget {
    private Drawable icon;
    private String mCalories = "--";

    /**
     * Same as the five-argument form, with no ImageFont.
     */
    public FatBurnDataWidget(Resources res, int x, int y, int model) {
        this(res, x, y, model, null);
    }

    public FatBurnDataWidget(Resources res, int x, int y, int model, ImageFont font) {
        // The 4 passed here matches the type that onDataUpdate accepts.
        super(res, x, y, 4, model, font);
        // Models 1 to 4 each have their own icon asset, and any other model number uses the
        // default path.
        switch (model) {
            case 1:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/slpt/watchface_custom_fun_icon_slpt_calories_1.png");
                break;
            case 2:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/icon_android/watchface_custom_fun_icon_calories_2.png");
                break;
            case 3:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/model_3/icon/watchface_custom_fun_icon_calories.png");
                break;
            case 4:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_calories.png");
                break;
            default:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/slpt/watchface_custom_fun_icon_slpt_calories.png");
                break;
        }
    }

    @Override
    protected float getProgress() {
        return 0.7f;
    }

    @Override
    protected String getText() {
        return mCalories;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        // Updates of any other type are ignored. A null array or a null first value leaves the
        // previous text in place, and the text starts as "--".
        if (4 == type) {
            if (values != null) {
                if (values[0] != null) {
                    // The first value must be a boxed Float, or the cast throws
                    // ClassCastException. The int cast truncates, so 356.8 becomes "356KCAL" with
                    // units on and "356" without.
                    float value = (float) values[0];

                    if (isWithUnit()) {
                        mCalories = String.valueOf((int) value) + "KCAL";
                    } else {
                        mCalories = String.valueOf((int) value);
                    }

                }
            }
        }
    }

    @Override
    protected boolean isSupportProgress() {
        return false;
    }

    @Override
    protected Drawable getIconDrawable(Resources res) {
        return icon;
    }

}
