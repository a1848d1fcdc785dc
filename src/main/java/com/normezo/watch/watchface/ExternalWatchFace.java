/*
 * Draws an analog face whose background, graduation marks, hands, digital time and data widgets
 * come from the WatchFaceConfig named "external_watchface". onPrepareResources loads that config,
 * reports the status-bar position, fetches drawables, sets their bounds and registers widgets.
 * onDrawAnalog then paints the background, the graduation, the superclass layer and each hand
 * rotated about the centre. Any piece the config lacks stays null and is skipped when drawing; if
 * the config is null, onPrepareResources loads nothing. The low-power clock is
 * ExternalWatchFaceSlpt.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.TimeDigitalWidget;

import java.util.ArrayList;

public class ExternalWatchFace extends AbstractWatchFace {
    private class Engine extends AbstractWatchFace.AnalogEngine {

        /**
         * Loaded in onPrepareResources; every later step there checks it for null.
         */
        private WatchFaceConfig config;
        /**
         * These drawables stay null until onPrepareResources assigns them, and onDrawAnalog skips
         * any that are null.
         */
        private Drawable mBgDrawable;
        private Drawable mGraduation;
        private Drawable mHour;
        private Drawable mMinute;
        private Drawable mSeconds;

        private Engine() {
            super();
        }

        /**
         * Draw order matters: background, then graduation, then the superclass drawing, then the
         * hour, minute and second hands. As a result, the hands paint over whatever the superclass
         * draws.
         */
        @Override
        protected void onDrawAnalog(Canvas canvas, float timeZoneOffset, float currentTime, float centerX, float centerY, float rotationSecond, float rotationMinutes, float rotationHours) {
            if (mBgDrawable != null) {
                mBgDrawable.draw(canvas);
            }

            if (mGraduation != null) {
                mGraduation.draw(canvas);
            }

            super.onDrawAnalog(canvas, timeZoneOffset, currentTime, centerX, centerY, rotationSecond, rotationMinutes, rotationHours);

            if (mHour != null) {
                // save and restore keep each rotation local to its hand. Without restore, the
                // minute rotation would add on top of the hour rotation.
                canvas.save();
                canvas.rotate(rotationHours, centerX, centerY);
                mHour.draw(canvas);
                canvas.restore();
            }

            if (mMinute != null) {
                canvas.save();
                canvas.rotate(rotationMinutes, centerX, centerY);
                mMinute.draw(canvas);
                canvas.restore();
            }

            if (mSeconds != null) {
                canvas.save();
                canvas.rotate(rotationSecond, centerX, centerY);
                mSeconds.draw(canvas);
                canvas.restore();
            }
        }

        @Override
        protected void onPrepareResources(Resources res) {
            float statusBarX;
            float statusBarY;
            float density;
            config = WatchFaceConfig.getWatchFaceConfig(ExternalWatchFace.this.getApplicationContext(),
                    "external_watchface");

            if (config != null) {
                density = res.getDisplayMetrics().density;
                statusBarX = config.getStatusBarPosX();
                statusBarY = config.getStatusBarPosY();

                // Integer.MIN_VALUE marks an unset position, which is reported as -1. A set
                // position is divided by the display density. For example, 300 at density 2 gives
                // 150, and a density of 0 falls back to 1.5, giving 200.
                if (statusBarX > (float) Integer.MIN_VALUE) {
                    if (density != 0.0f) {
                        statusBarX /= res.getDisplayMetrics().density;
                    } else {
                        statusBarX /= 1.5f;
                    }
                } else {
                    statusBarX = -1.0f;
                }

                if (statusBarY > (float) Integer.MIN_VALUE) {
                    if (density != 0.0f) {
                        statusBarY /= res.getDisplayMetrics().density;
                    } else {
                        statusBarY /= 1.5f;
                    }
                } else {
                    statusBarY = -1.0f;
                }

                ExternalWatchFace.this.notifyStatusBarPosition(statusBarX, statusBarY);
            }

            if (config != null) {
                int bgType = config.getBgType();
                // Only background types 1, 4 and 6 take the config drawable. Any other type leaves
                // mBgDrawable unchanged, which is null on the first call.
                switch (bgType) {
                    case 1:
                    case 4:
                    case 6: {
                        mBgDrawable = config.getBgDrawable();
                        break;
                    }
                }
            }

            if (mBgDrawable != null) {
                // The background and graduation get square bounds of mWidth by mWidth.
                mBgDrawable.setBounds(0, 0, this.mWidth, this.mWidth);
            }

            if (config != null) {
                mGraduation = config.getGraduation();
            }

            if (mGraduation != null) {
                mGraduation.setBounds(0, 0, this.mWidth, this.mWidth);
            }

            if (config != null) {
                WatchFaceConfig.TimeHand timeHand = config.getTimeHand();

                if (timeHand != null) {
                    mHour = timeHand.getHour();
                    mMinute = timeHand.getMinute();
                    mSeconds = timeHand.getSeconds();
                }
            }

            if (mHour != null) {
                // Each hand is centred on (mRadius, mRadius). For example, with mRadius 160 and a
                // 20 by 300 hand, the bounds are (150, 10, 170, 310).
                int checkRight = this.mRadius - mHour.getIntrinsicWidth() / 2;
                int checkTop = this.mRadius - mHour.getIntrinsicHeight() / 2;
                mHour.setBounds(checkRight, checkTop, checkRight + mHour.getIntrinsicWidth(), checkTop + mHour.getIntrinsicHeight());
            }

            if (mMinute != null) {
                int checkRight = this.mRadius - mMinute.getIntrinsicWidth() / 2;
                int checkTop = this.mRadius - mMinute.getIntrinsicHeight() / 2;
                mMinute.setBounds(checkRight, checkTop, checkRight + mMinute.getIntrinsicWidth(), checkTop + mMinute.getIntrinsicHeight());
            }

            if (mSeconds != null) {
                int checkRight = this.mRadius - mSeconds.getIntrinsicWidth() / 2;
                int checkTop = this.mRadius - mSeconds.getIntrinsicHeight() / 2;
                mSeconds.setBounds(checkRight, checkTop, checkRight + mSeconds.getIntrinsicWidth(), checkTop + mSeconds.getIntrinsicHeight());
            }

            if (config != null) {
                WatchFaceConfig.TimeDigital timeDigital = config.getTimeDigital();

                if (timeDigital != null) {
                    Log.d("ExternalWatchFace", timeDigital.toString());
                    ImageFont imageFont;
                    WatchFaceConfig.ImageFontInfo imageFontInfo = timeDigital.getImageFontInfo();

                    // A digital time widget is added only when the config supplies image font
                    // info. Otherwise the time block is logged but not shown.
                    if (imageFontInfo != null) {
                        imageFont = imageFontInfo.parseImageFont();
                        TimeDigitalWidget timeDigitalWidget = new TimeDigitalWidget(timeDigital.getModel(),
                                timeDigital.getX(), timeDigital.getY(), timeDigital.getWidth(),
                                timeDigital.getHeight(), imageFont, timeDigital.getColor(), timeDigital.getGap());
                        addWidget(timeDigitalWidget);
                    }

                }
            }

            if (config != null) {
                ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> dataWidgetList = config.getDataWidgets();

                // Each data-widget entry is turned into a widget by getDataWidget, and entries
                // that give null are skipped.
                for (int index = 0; index < dataWidgetList.size(); index++) {
                    AbsWatchFaceDataWidget watchFaceDataWidget = getDataWidget(res, dataWidgetList.get(index));

                    if (watchFaceDataWidget != null) {
                        addWidget(watchFaceDataWidget);
                    }

                }

            }
        }
    }

    public ExternalWatchFace() {
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return ExternalWatchFaceSlpt.class;
    }

    @Override
    public ExternalWatchFace.Engine onCreateEngine() {
        return new ExternalWatchFace.Engine();
    }

}
