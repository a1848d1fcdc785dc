/*
 * Builds an analog watch face whose look comes from a WatchFaceConfig loaded under the name
 * "external_watchface". onPrepareResources reads the config once: it converts and reports the
 * status bar position, picks up the background, graduation and three hand drawables, and registers
 * a digital time widget and data widgets. onDrawAnalog then paints these on a round 320 by 320
 * face using the bounds set during preparation, so preparation must run before the first draw.
 * When the config is null, none of these drawables or widgets are set.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfig.ImageFontInfo;
import com.normezo.watch.watchface.util.WatchFaceConfig.TimeDigital;
import com.normezo.watch.watchface.util.WatchFaceConfig.TimeHand;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate.DataWidgetConfig;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.TimeDigitalWidget;

import java.util.ArrayList;

public class ExternalWatchFace extends AbstractWatchFace {
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return ExternalWatchFaceSlpt.class;
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }

    /**
     * Every drawable stays null unless the config supplies it, and each draw step checks for null,
     * so any part may be missing.
     */
    private class Engine extends AbstractWatchFace.AnalogEngine {
        private Drawable mBgDrawable;
        private Drawable mGraduation;
        private Drawable mHour;
        private Drawable mMinute;
        private Drawable mSeconds;

        private WatchFaceConfig config;

        /**
         * Circle of radius 160 centered at (160,160), matching the 320 by 320 bounds given to the
         * background and graduation.
         */
        private Path mClip = new Path();

        @Override
        protected void onPrepareResources(Resources resources) {
            mClip.addCircle(160, 160, 160, Path.Direction.CCW);
            final String BG_WF_NAME = "external_watchface";
            config = WatchFaceConfig.getWatchFaceConfig(
                    ExternalWatchFace.this.getApplicationContext(),
                    BG_WF_NAME);
            if (config != null) {
                // Config positions are divided by the display density: 240 at density 2 becomes
                // 120. With a reported density of 0 the divisor falls back to 1.5, so 240 becomes
                // 160. An unset coordinate is passed on as -1.
                float density = resources.getDisplayMetrics().density;
                float posX = config.getStatusBarPosX();
                float posY = config.getStatusBarPosY();
                // Integer.MIN_VALUE marks an unset position
                if(posX > Integer.MIN_VALUE) {
                    if (density != 0) {
                        posX = posX / resources.getDisplayMetrics().density;
                    } else {
                        posX = posX / 1.5f;
                    }
                } else {
                    posX = -1;
                }
                if(posY > Integer.MIN_VALUE) {
                    if (density != 0) {
                        posY = posY / resources.getDisplayMetrics().density;
                    } else {
                        posY = posY / 1.5f;
                    }
                } else {
                    posY = -1;
                }
                notifyStatusBarPosition(posX,posY);
            }
            if (config != null) {
                // Only background types 1, 4 and 6 take the config's background drawable; any
                // other type leaves mBgDrawable null and no background is drawn.
                switch (config.getBgType()) {
                    case 1: {
                        mBgDrawable = config.getBgDrawable();
                        break;
                    }
                    case 4:
                    case 6:
                        mBgDrawable = config.getBgDrawable();
                        break;
                    default:
                        break;
                }
            }
            if (mBgDrawable != null) {
                mBgDrawable.setBounds(0, 0, 320, 320);
            }
            if (config != null) {
                mGraduation = config.getGraduation();
            }
            if (mGraduation != null) {
                mGraduation.setBounds(0, 0, 320, 320);
            }

            if (config != null) {
                TimeHand tmpTimeHand = config.getTimeHand();
                if (tmpTimeHand != null) {
                    mHour = tmpTimeHand.getHour();
                    mMinute = tmpTimeHand.getMinute();
                    mSeconds = tmpTimeHand.getSeconds();
                }
            }
            if (mHour != null) {
                // Centers each hand's intrinsic size on (160,160): a 20 by 200 hand gets bounds
                // (150,60,170,260), so rotating about the center turns it around its middle.
                final int left = 160 - (mHour.getIntrinsicWidth() / 2);
                final int top = 160 - (mHour.getIntrinsicHeight() / 2);
                mHour.setBounds(left, top, (left
                        + mHour.getIntrinsicWidth()), (top + mHour
                        .getIntrinsicHeight()));
            }
            if (mMinute != null) {
                final int left = 160 - (mMinute.getIntrinsicWidth() / 2);
                final int top = 160 - (mMinute.getIntrinsicHeight() / 2);
                mMinute.setBounds(left, top, (left
                        + mMinute.getIntrinsicWidth()), (top + mMinute
                        .getIntrinsicHeight()));
            }
            if (mSeconds != null) {
                final int left = 160 - (mSeconds.getIntrinsicWidth() / 2);
                final int top = 160 - (mSeconds.getIntrinsicHeight() / 2);
                mSeconds.setBounds(left, top, (left
                        + mSeconds.getIntrinsicWidth()), (top + mSeconds
                        .getIntrinsicHeight()));
            }

            if (config != null) {
                final TimeDigital time = config.getTimeDigital();
                if (time != null) {
                    Log.d("ExternalWatchFace", time.toString());
                    ImageFontInfo info = time.getImageFontInfo();
                    // The time widget is added only when both the TimeDigital entry and its image
                    // font info exist.
                    if (info != null) {
                        ImageFont font = info.parseImageFont();
                        addWidget(new TimeDigitalWidget(time.getModel(), time.getX(), time.getY(),
                                time.getWidth(), time.getHeight(), font, time.getColor(), time.getGap()));
                    }
                }
            }

            if (config != null) {
                ArrayList<DataWidgetConfig> dwclist =config.getDataWidgets();
                // Each data widget config goes through getDataWidget and is added in list order;
                // configs for which it returns null are skipped.
                for (int i= 0; i < dwclist.size(); i++) {
                    AbsWatchFaceDataWidget widget = getDataWidget(resources, dwclist.get(i));
                    if(widget != null) {
                        addWidget(widget);
                    }
                }
            }
        }

        @Override
        protected void onDrawAnalog(Canvas canvas, float width, float height, float centerX, float centerY, float secondsDegree, float minuteDegree, float hourDegree) {
            // Clipping first keeps every later layer inside the round face.
            canvas.clipPath(mClip);
            if (mBgDrawable != null) {
                mBgDrawable.draw(canvas);
            }
            if (mGraduation != null) {
                mGraduation.draw(canvas);
            }
            // The base engine draws after the graduation and before the hands, so the hands paint
            // over whatever it adds. The seconds hand is drawn last and sits on top.
            super.onDrawAnalog(canvas, width, height, centerX, centerY, secondsDegree, minuteDegree, hourDegree);
            if (mHour != null) {
                // save and restore bracket each rotation, so the next hand starts from an
                // unrotated canvas instead of adding its angle to the previous one.
                canvas.save();
                canvas.rotate(hourDegree, centerX, centerY);
                mHour.draw(canvas);
                canvas.restore();
            }
            if (mMinute != null) {
                canvas.save();
                canvas.rotate(minuteDegree, centerX, centerY);
                mMinute.draw(canvas);
                canvas.restore();
            }
            if (mSeconds != null) {
                canvas.save();
                canvas.rotate(secondsDegree, centerX, centerY);
                mSeconds.draw(canvas);
                canvas.restore();
            }
        }
    }
}
