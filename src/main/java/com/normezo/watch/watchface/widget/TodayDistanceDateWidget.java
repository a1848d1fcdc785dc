/*
 * Shows today's distance as text with an icon and, in some styles, a progress ring, for update
 * type 2. The color argument picks one of five asset styles, and styles 1 and 4 set no progress
 * bitmap. onDataUpdate formats the distance, adds a unit suffix when isWithUnit reports units, and
 * turns the distance into the progress fraction that getProgress returns.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.util.Util;

public class TodayDistanceDateWidget extends DefaultWatchFaceDataWidget {
    private Drawable icon;
    /**
     * "0" is shown until the first distance update.
     */
    private String mTodayDistance = "0";
    private float mProgress = 0;

    public TodayDistanceDateWidget(Resources resource, int x, int y, int color) {
        this(resource, x, y, color, null);
    }

    public TodayDistanceDateWidget(Resources resource, int x, int y, int color, ImageFont mNumFont) {
        // Passes 2, the same type that onDataUpdate accepts.
        super(resource, x, y, 2, color, mNumFont);
        switch (color) {
            case 1:
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/slpt/watchface_custom_fun_icon_slpt_run_1.png");
                break;
            case 2:
                setProgressBitmap(((BitmapDrawable) resource.getDrawable(R.drawable.ring_white, null)).getBitmap());
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/icon_android/watchface_custom_fun_icon_run_2.png");
                break;
            case 3:
                setProgressBitmap(Util.decodeImage(resource, "datawidget/model_3/icon/watchface_custom_fun_icon_circle_r.png"));
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/model_3/icon/watchface_custom_fun_icon_run.png");
                break;
            case 4:
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_run.png");
                break;
            case 0:
            default:
                // Any color outside 1 to 4 falls back to the orange ring and the default icon.
                setProgressBitmap(((BitmapDrawable) resource.getDrawable(R.drawable.ring_orange, null)).getBitmap());
                icon = Util.decodeBitmapDrawableFromAssets(resource, "datawidget/slpt/watchface_custom_fun_icon_slpt_run.png");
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
        return mTodayDistance;
    }

    @Override
    protected boolean isSupportProgress() {
        return true;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        if (2 == type && values != null && values[0] != null) {
            // values[0] must be a Double; any other type throws on the cast.
            double distanceEarthMeter = ((Double) (values[0])).doubleValue();
            if (isWithUnit()) {
                // values[1] is read only when units are shown and must be an Integer; 1 appends
                // "MI" and any other mode "KM".
                int mode = (Integer) (values[1]);
                switch (mode) {
                    case 1:
                        mTodayDistance = Util.getFormatDistance(distanceEarthMeter) + "MI";
                        break;
                    default:
                        mTodayDistance = Util.getFormatDistance(distanceEarthMeter) + "KM";
                        break;
                }
            }else{
                mTodayDistance = Util.getFormatDistance(distanceEarthMeter);
            }
            // The negated test also catches NaN, so a zero, negative or NaN distance gives
            // progress 0.
            if (!(distanceEarthMeter > 0)) {
                mProgress = 0;
            } else {
                // The ring is full at 3: 1.5 gives 0.5 and 4.2 is clamped to 1.0.
                float percent = (float) (distanceEarthMeter / 3);
                if (percent > 1.0f) {
                    percent = 1.0f;
                }
                mProgress = percent;
            }
        }
    }
}
