/*
 * Shows the current heart rate as text beside an icon, as a data widget on
 * DefaultWatchFaceDataWidget. The constructor picks an icon asset by model number. onDataUpdate
 * turns an integer reading of type 5 into the string that getText returns, and "--" stands in
 * until a positive reading arrives.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

public class HeartRateDateWidget extends DefaultWatchFaceDataWidget {
    private Drawable icon;
    private String mHeartRate = "--";

    public HeartRateDateWidget(Resources res, int x, int y, int model) {
        this(res, x, y, model, null);
    }

    public HeartRateDateWidget(Resources res, int x, int y, int model, ImageFont font) {
        // Passes 5, the same type that onDataUpdate listens for.
        super(res, x, y, 5, model, font);

        // Models 1 to 4 map to their own icons, and every other model uses the default asset.
        switch (model) {
            case 1:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate_1.png");
                break;
            case 2:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/icon_android/watchface_custom_fun_icon_heart_rate_2.png");
                break;
            case 3:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/model_3/icon/watchface_custom_fun_icon_heart_rate.png");
                break;
            case 4:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/model_4/icon/watchface_custom_fun_icon_heart_slpt_rate.png");
                break;
            default:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate.png");
                break;
        }

    }

    @Override
    protected float getProgress() {
        return 0f;
    }

    @Override
    protected String getText() {
        return mHeartRate;
    }


    @Override
    public void onDataUpdate(int type, Object... values) {
        if (type == 5) {
            // Only the first value is read. The array itself is not null-checked, so callers must
            // pass at least one value, as a boxed Integer.
            if (values[0] != null) {
                int heartRate = (int) values[0];
                // Zero or negative readings show "--" rather than a number. For example, 72 gives
                // "72", or "72BPM" when units are on.
                if (heartRate > 0) {
                    mHeartRate = String.valueOf(heartRate);
                } else {
                    mHeartRate = "--";
                }

                // The suffix is appended after the choice above, so a zero reading reads "--BPM"
                // when units are on.
                if (isWithUnit()) {
                    mHeartRate += "BPM";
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
