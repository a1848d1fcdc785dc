/*
 * Shows today's floor count as text with an icon and no progress ring, for update type 12. The
 * color argument picks one of five icon assets, and onDataUpdate turns a positive count into its
 * decimal string and anything else into "--".
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

public class TodayFloorDateWidget extends DefaultWatchFaceDataWidget {
    private Drawable icon;
    /**
     * "--" is shown until a positive count arrives.
     */
    private String mFloorData = "--";

    public TodayFloorDateWidget(Resources resource, int x, int y, int color) {
        super(resource, x, y, 12, color);
        switch (color) {
            case 1:
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/slpt/watchface_custom_fun_icon_slpt_stairs_1.png");
                break;
            case 2:
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/icon_android/watchface_custom_fun_icon_stairs_2.png");
                break;
            case 3:
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/model_3/icon/watchface_custom_fun_icon_stairs.png");
                break;
            case 4:
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/model_4/icon/watchface_custom_fun_icon_stairs_8c.png");
                break;
            case 0:
            // Colors other than 1 to 4 use the default icon.
            default:
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/slpt/watchface_custom_fun_icon_slpt_stairs.png");
        }
    }

    @Override
    protected Drawable getIconDrawable(Resources resource) {
        return icon;
    }

    @Override
    protected float getProgress() {
        return 0;
    }

    @Override
    protected String getText() {
        return mFloorData;
    }

    @Override
    protected boolean isSupportProgress() {
        return false;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        // Updates of any other type are ignored; values[0] must be an Integer.
        if (12 == type && values[0] != null) {
            int floor = (Integer) values[0];
            // 0 or -3 gives "--" and 7 gives "7".
            if (floor <= 0) {
                mFloorData = "--";
            } else {
                mFloorData = String.valueOf(floor);
            }
        }
    }
}
