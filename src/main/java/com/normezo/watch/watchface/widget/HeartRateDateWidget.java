/*
 * Displays a heart-rate reading as text with an icon chosen by style, built on
 * DefaultWatchFaceDataWidget. The constructor loads one icon from assets according to the style,
 * and getIconDrawable returns it. onDataUpdate rewrites mHeartRate, and getText returns that
 * string. isSupportProgress reports that no progress is shown.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

public class HeartRateDateWidget extends DefaultWatchFaceDataWidget {

    /**
     * 心跳数
     */
    private String mHeartRate = "--";

    /**
     * 图标
     */
    private Drawable icon;

    public HeartRateDateWidget(Resources resources, int x, int y, int style) {
        this(resources, x, y, style, null);
    }

    public HeartRateDateWidget(Resources resources, int x, int y, int style, ImageFont font) {
        super(resources, x, y, 5, style, font);
        // Styles 1 to 4 each load their own asset; any other style value, including 0, falls back
        // to the default icon.
        switch (style) {
            case 1:
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate_1.png");
                break;
            case 2:
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/icon_android/watchface_custom_fun_icon_heart_rate_2.png");
                break;
            case 3:
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/model_3/icon/watchface_custom_fun_icon_heart_rate.png");
                break;
            case 4:
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/model_4/icon/watchface_custom_fun_icon_heart_slpt_rate.png");
                break;
            default:
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate.png");
                break;
        }
    }

    @Override
    protected Drawable getIconDrawable(Resources resources) {
        return icon;
    }

    @Override
    protected float getProgress() {
        return 0;
    }

    @Override
    protected String getText() {
        return mHeartRate;
    }

    @Override
    protected boolean isSupportProgress() {
        return false;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        // Only updates whose type equals the 5 passed to the super constructor are handled; every
        // other type is ignored.
        if (type == 5) {
            // A null first value leaves the previous text unchanged.
            if (values[0] != null) {
                int heartrate = (Integer) values[0];
                // Zero or negative readings show "--". For example, 72 becomes "72", or "72BPM"
                // when units are on, while 0 becomes "--BPM" with units on.
                if (heartrate > 0) {
                    mHeartRate = String.valueOf(heartrate);
                } else {
                    mHeartRate = "--";
                }
                if (isWithUnit()) {
                    mHeartRate += "BPM";
                }
            }
        }
    }

}
