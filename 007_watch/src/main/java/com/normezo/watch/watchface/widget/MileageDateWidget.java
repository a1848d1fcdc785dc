/*
 * Shows a distance reading as text beside an icon, as a data widget on DefaultWatchFaceDataWidget.
 * The constructor picks an icon by model number. onDataUpdate formats a double of type 3 through
 * Util.getFormatDistance. When units are on, it adds a suffix chosen by a second unit value and
 * stores the result that getText returns. The text reads "0" until the first valid update.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

public class MileageDateWidget extends DefaultWatchFaceDataWidget {
    private Drawable icon;
    private String mMileage = "0";

    public MileageDateWidget(Resources res, int x, int y, int model) {
        this(res, x, y, model, null);
    }

    public MileageDateWidget(Resources res, int x, int y, int model, ImageFont font) {
        // Passes 3, the type that onDataUpdate accepts.
        super(res, x, y, 3, model, font);

        // Models 1 to 4 have their own icons, and all other numbers use the default asset.
        switch (model) {
            case 1:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/slpt/watchface_custom_fun_icon_slpt_mileage_1.png");
                break;
            case 2:
                icon  = Util.decodeBitmapDrawableFromAssets(res, "datawidget/icon_android/watchface_custom_fun_icon_mileage_2.png");
                break;
            case 3:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/model_3/icon/watchface_custom_fun_icon_mileage.png");
                break;
            case 4:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_mileage.png");
                break;
            default:
                icon = Util.decodeBitmapDrawableFromAssets(res, "datawidget/slpt/watchface_custom_fun_icon_slpt_mileage.png");
                break;
        }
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
    protected Drawable getIconDrawable(Resources res) {
        return icon;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        if (3 == type) {
            if (values != null) {
                if (values[0] != null) {
                    // The first value must be a boxed Double. A null array or a null value keeps
                    // the previous text.
                    double value = (double)values[0];
                    if (isWithUnit()) {
                        // The unit is read only when units are shown, so a caller may pass just
                        // one value when units are off. With units on, the second slot must hold a
                        // boxed Integer.
                        int unit = (int)values[1];

                        // Unit 1 gives the "MI" suffix, and every other unit value gives "KM".
                        switch (unit) {
                            case 1:
                                mMileage = Util.getFormatDistance(value) + "MI";
                                break;
                            default:
                                mMileage = Util.getFormatDistance(value) + "KM";
                                break;
                        }

                    } else {
                        mMileage = Util.getFormatDistance(value);
                    }
                }
            }
        }
    }
}
