/*
 * Shows today's step count with an icon and, for some models, a progress bitmap. The constructor
 * picks the icon by model, and it also sets a progress bitmap for models 2, 3 and any model
 * outside 1 to 4. onDataUpdate stores type-1 data as a step string and a step/goal ratio. Because
 * isSupportProgress returns true, the base class reads getText, getIconDrawable and getProgress.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.util.Util;

public class WalkDateWidget extends DefaultWatchFaceDataWidget {
    private String mWalk = "0";
    private float mProgress = 0;
    private Drawable icon = null;

    public WalkDateWidget(Resources res, int x, int y, int model) {
        // Delegates with a null font.
        this(res, x, y, model, null);
    }

    public WalkDateWidget(Resources res, int x, int y, int model, ImageFont font) {
        // The data type 1 passed here matches the check in onDataUpdate.
        super(res, x, y, 1, model, font);
        switch (model) {
            case 1:
                icon = Util.decodeBitmapDrawableFromAssets(res,
                        "datawidget/slpt/watchface_custom_fun_icon_slpt_walk_1.png");
                break;
            case 2: {
                // The drawable is cast to BitmapDrawable to get its Bitmap, so the resource must
                // decode to a BitmapDrawable; otherwise the cast throws ClassCastException.
                Drawable progressDrawable = res.getDrawable(R.drawable.watchface_custom_fun_on_watch_reached_target, null);
                setProgressBitmap(((BitmapDrawable) progressDrawable).getBitmap());
                icon = Util.decodeBitmapDrawableFromAssets(res,
                        "datawidget/icon_android/watchface_custom_fun_icon_walk_2.png");
                break;
            }
            case 3:
                setProgressBitmap(Util.decodeImage(res,
                        "datawidget/model_3/icon/watchface_custom_fun_icon_circle_r.png"));
                icon = Util.decodeBitmapDrawableFromAssets(res,
                        "datawidget/model_3/icon/watchface_custom_fun_icon_walk.png");
                break;
            case 4:
                icon = Util.decodeBitmapDrawableFromAssets(res,
                        "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_walk.png");
                break;
            default: {
                Drawable progressDrawable = res.getDrawable(R.drawable.watchface_custom_fun_default_reached_target, null);
                setProgressBitmap(((BitmapDrawable) progressDrawable).getBitmap());
                icon = Util.decodeBitmapDrawableFromAssets(res,
                        "datawidget/slpt/watchface_custom_fun_icon_slpt_walk.png");
                break;
            }
        }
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
    protected Drawable getIconDrawable(Resources res) {
        return icon;
    }

    @Override
    protected float getProgress() {
        return mProgress;
    }

    @Override
    public void onDataUpdate(int type, Object... args) {
        // args[1] must also hold a non-null Integer goal, because it is cast without its own
        // check.
        if (1 == type && args != null && args[0] != null) {
            int step = (int) args[0];
            int goal = (int) args[1];
            mWalk = String.valueOf(step);
            // When the goal is zero or negative, mProgress keeps its previous value. Example: 4500
            // steps with a goal of 6000 gives 0.75. Nothing clamps the ratio here, so 9000 steps
            // against 6000 gives 1.5.
            if (goal > 0) {
                mProgress = (float) step * 1.0f / goal;
            }
        }
    }
}
