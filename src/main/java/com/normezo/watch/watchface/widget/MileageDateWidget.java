/*
 * Displays a distance as text with an icon chosen by style, built on DefaultWatchFaceDataWidget.
 * The constructor loads one icon from assets according to the style, and getIconDrawable returns
 * it. onDataUpdate formats the incoming distance into mMileage through Util.getFormatDistance,
 * adding a unit suffix when isWithUnit is true, and getText returns that string. isSupportProgress
 * reports that no progress is shown.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

public class MileageDateWidget extends DefaultWatchFaceDataWidget {

	/*
	 * 显示文本
     */
    private String mMileage = "0";

	/*
	 * 图标
     */
    private Drawable icon;


    public MileageDateWidget(Resources resources, int x, int y, int style) {
        this(resources, x, y, style, null);
    }

    public MileageDateWidget(Resources resources, int x, int y, int style, ImageFont font) {
        super(resources, x, y, 3, style, font);

        // Styles 1 to 4 load their own asset; any other style value uses the default icon.
        switch (style) {
            case 1:
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/slpt/watchface_custom_fun_icon_slpt_mileage_1.png");
                break;
            case 2:
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/icon_android/watchface_custom_fun_icon_mileage_2.png");
                break;
            case 3:
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/model_3/icon/watchface_custom_fun_icon_mileage.png");
                break;
            case 4:
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_mileage.png");
                break;
            default:
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/slpt/watchface_custom_fun_icon_slpt_mileage.png");
                break;
        }
    }

    @Override
    protected Drawable getIconDrawable(Resources resources) {
        return icon;
    }

    @Override
    protected float getProgress() {
        return 0.8f;
    }

    @Override
    protected String getText() {
        return mMileage;
    }

    @Override
    protected boolean isSupportProgress() {
        return false;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        // Only the type 3 passed to the super constructor is handled; a null array or a null
        // distance keeps the old text.
        if (3 == type) {
            if (values != null && values[0] != null) {
                // The first value must be a boxed Double, since the cast unboxes it directly.
                double distance = (double) values[0];
                if (!isWithUnit()) {
                    mMileage = Util.getFormatDistance(distance);
                } else {
                    // With units on, the second value must be an Integer that selects the suffix:
                    // 1 appends "MI" and any other value appends "KM".
                    switch ((int) values[1]) {
                        case 1:
                            mMileage = Util.getFormatDistance(distance) + "MI";
                            break;
                        default:
                            mMileage = Util.getFormatDistance(distance) + "KM";
                            break;
                    }
                }
            }
        }
    }

}
