/*
 * Shows today's step count with an icon and, in some styles, a progress ring, for update type 1.
 * The color argument picks one of five asset styles, and styles 1 and 4 set no progress bitmap.
 * onDataUpdate stores the steps as text and the steps-to-target ratio as the progress that
 * getProgress returns.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.util.Util;

public class WalkDateWidget extends DefaultWatchFaceDataWidget {
    private Drawable icon;

    /**
     * "0" and an empty ring are shown until the first update.
     */
    private String mWalk = "0";
    private float mProgress = 0;

    public WalkDateWidget(Resources resource, int x, int y, int color) {
        this(resource, x, y, color, null);
    }

    public WalkDateWidget(Resources resource, int x, int y, int color, ImageFont mNumFont) {
        super(resource, x, y, 1, color, mNumFont);
        switch (color) {
            case 1:
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/slpt/watchface_custom_fun_icon_slpt_walk_1.png");
                break;
            case 2:
                setProgressBitmap(((BitmapDrawable) resource.getDrawable(R.drawable.ring_white, null)).getBitmap());
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/icon_android/watchface_custom_fun_icon_walk_2.png");
                break;
            case 3:
                setProgressBitmap(Util.decodeImage(resource, "datawidget/model_3/icon/watchface_custom_fun_icon_circle_r.png"));
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/model_3/icon/watchface_custom_fun_icon_walk.png");
                break;
            case 4:
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_walk.png");
                break;
            case 0:
            // Colors other than 1 to 4 use the orange ring and the default icon.
            default:
                setProgressBitmap(((BitmapDrawable) resource.getDrawable(R.drawable.ring_orange, null)).getBitmap());
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/slpt/watchface_custom_fun_icon_slpt_walk.png");
        }
    }

    @Override
    protected Drawable getIconDrawable(Resources resource) {
        return icon;
    }

    @Override
    protected float getProgress() {
        return mProgress;
    }

    @Override
    protected String getText() {
        return mWalk;
    }

    @Override
    protected boolean isSupportProgress() {
        return true;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        if (1 == type && values != null && values[0] != null) {
            // values[0] is the step count and values[1] the target, both Integer values.
            int walkSteps = (Integer) values[0];
            int walkTargetSteps = (Integer) values[1];
            mWalk = String.valueOf(walkSteps);
            // A target of 0 or below leaves the previous progress unchanged, so there is no
            // division by zero.
            if (walkTargetSteps > 0) {
                // Multiplying by 1f forces float division, so 5000 of 8000 gives 0.625 instead of
                // 0; the ratio is not clamped, so 12000 of 10000 gives 1.2.
                mProgress = walkSteps * 1f / walkTargetSteps;
            }
        }
    }
}
