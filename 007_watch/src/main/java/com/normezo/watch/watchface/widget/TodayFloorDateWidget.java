/*
 * Shows today's floor count as text beside a stairs icon, with no progress indicator. The
 * constructor loads one icon asset chosen by model, and onDataUpdate turns type-12 data into the
 * display string. The base class reads the string through getText and the icon through
 * getIconDrawable.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

public class TodayFloorDateWidget extends DefaultWatchFaceDataWidget {
    /**
     * The "--" placeholder stays until a positive floor count arrives, and it comes back whenever
     * the count is zero or negative.
     */
    private String mFloorData = "--";
    private Drawable icon = null;

    public TodayFloorDateWidget(Resources resources, int x, int y, int model) {
        // The data type 12 passed to the base class is the same type that onDataUpdate accepts.
        super(resources, x, y, 12, model);
        // Only models 1 to 4 have their own stairs icon; model 0 and any other value fall through
        // to the default asset.
        switch (model) {
            case 1:
                icon = Util.decodeBitmapDrawableFromAssets(resources,
                        "datawidget/slpt/watchface_custom_fun_icon_slpt_stairs_1.png");
                break;
            case 2:
                icon = Util.decodeBitmapDrawableFromAssets(resources,
                        "datawidget/icon_android/watchface_custom_fun_icon_stairs_2.png");
                break;
            case 3:
                icon = Util.decodeBitmapDrawableFromAssets(resources,
                        "datawidget/model_3/icon/watchface_custom_fun_icon_stairs.png");
                break;
            case 4:
                icon = Util.decodeBitmapDrawableFromAssets(resources,
                        "datawidget/model_4/icon/watchface_custom_fun_icon_stairs_8c.png");
                break;
            default:
                icon = Util.decodeBitmapDrawableFromAssets(resources,
                        "datawidget/slpt/watchface_custom_fun_icon_slpt_stairs.png");
                break;
        }
    }

    @Override
    public void onDataUpdate(int type, Object... args) {
        // Other types and a null first argument leave the current text unchanged. args[0] must be
        // an Integer for the cast to work. For example, 7 gives "7", while 0 or -3 gives "--".
        if (12 == type && args[0] != null) {
            int floor = (int) args[0];
            if (floor > 0) {
                mFloorData = String.valueOf(floor);
            } else {
                mFloorData = "--";
            }
        }
    }

    @Override
    protected String getText() {
        return mFloorData;
    }

    @Override
    protected boolean isSupportProgress() {
        // There is no progress support, so the value returned by getProgress is never needed.
        return false;
    }

    @Override
    protected Drawable getIconDrawable(Resources res) {
        return icon;
    }

    @Override
    protected float getProgress() {
        return 0;
    }
}
