/*
 * Supplies the text, icon and progress fraction for a DefaultWatchFaceDataWidget that shows
 * today's distance, data type 2. The constructor's style picks the icon and, for some styles, a
 * progress bitmap. onDataUpdate formats the distance, adding MI or KM when the base class reports
 * units. It also maps the distance to a fraction where 3 fills the bar. The overridden getters
 * expose these values to the base class.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

public class TodayDistanceDateWidget extends DefaultWatchFaceDataWidget {

    /**
     * Shown until the first distance update arrives.
     */
    private String mTodayDistance = "0";


    public TodayDistanceDateWidget(Resources resources,int x,int y,int style) {
        // Delegates with no image font.
        this(resources,x,y,style,null);
    }

    private float mProgress;

    private Drawable icon;

    public TodayDistanceDateWidget(Resources resources,int x,int y,int style,ImageFont mTextFont) {
        // Passes 2, the same data type that onDataUpdate accepts.
        super(resources,x,y,2,style,mTextFont);
        mProgress = 0f;
        // A style not listed, including 0, takes the default branch. Styles 1 and 4 set only an
        // icon, so no progress bitmap is set here for them.
        switch (style) {
            default:
                // The resource must be a BitmapDrawable, or the cast throws.
                setProgressBitmap(((BitmapDrawable)resources.getDrawable(R.drawable.watchface_custom_fun_progress, null)).getBitmap());
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/slpt/watchface_custom_fun_icon_slpt_run.png");
                break;
            case 1:
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/slpt/watchface_custom_fun_icon_slpt_run_1.png");
                break;

            case 2:
                setProgressBitmap(((BitmapDrawable)resources.getDrawable(R.drawable.watchface_custom_fun_progress_green, null)).getBitmap());
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/icon_android/watchface_custom_fun_icon_run_2.png");
                break;
            case 3:
                setProgressBitmap(Util.decodeImage(resources,"datawidget/model_3/icon/watchface_custom_fun_icon_circle_r.png"));
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/model_3/icon/watchface_custom_fun_icon_run.png");
                break;

            case 4:
                icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_run.png");
                break;

        }
    }

    @Override
    protected Drawable getIconDrawable(Resources resources) {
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

    public void onDataUpdate(int dataType,Object... objects) {
        // Other data types are ignored. objects[0] must be a Double.
        if (2 == dataType) {
            if (objects != null && objects[0] != null ) {
                double value = (Double) objects[0];
                // With units, objects[1] must be an Integer: 1 gives miles, and any other value
                // gives kilometres.
                if (isWithUnit()) {
                    int unit = (Integer) objects[1];
                    switch (unit) {
                        case 1:
                            mTodayDistance = Util.getFormatDistance(value)+"MI";
                            break;
                        default:
                            mTodayDistance = Util.getFormatDistance(value)+"KM";
                            break;
                    }
                }else {
                    mTodayDistance = Util.getFormatDistance(value);
                }

                //a distance of 3 = 100%
                if (value > 0) {
                    mProgress = (float) Math.min((value / 3.0),1);
                } else {
                    mProgress = 0.0f;
                }

            }
        }
    }


}
