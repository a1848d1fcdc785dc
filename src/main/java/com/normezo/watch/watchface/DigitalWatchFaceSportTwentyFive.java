/*
 * Runs a canvas watch face whose engine paints a background, two icons and a list of widgets on
 * each digital draw. onPrepareResources loads guard/classic12 assets and builds two image fonts
 * that map digit characters to bitmaps. Through addWidget it registers a date widget, heart-rate
 * and calorie text widgets, and an analog hands widget. onDrawDigital draws the background, then
 * the icons, then the widgets, so the widgets paint over the icons. The heart and calorie widgets
 * each keep their own value, replaced when onDataUpdate arrives with their data type.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.AbsTextWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.TextDateWidget;
import com.normezo.watch.watchface.widget.TimeAnalogWidget;

public class DigitalWatchFaceSportTwentyFive extends AbstractWatchFace {
    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        notifyStatusBarPosition(41.0f);
        return new Engine();
    }

    private class Engine extends DigitalEngine {
        private Drawable mBackDrawable;

        private Drawable heartIcon;
        private Drawable calorieIcon;

        /**
         * Draws d at its intrinsic size with its top-left corner at (x, y). For example, a 24 x 20
         * icon at (110, 186) gets bounds (110, 186, 134, 206). A null canvas or drawable draws
         * nothing.
         */
        private void drawDrawable(final Canvas canvas, final Drawable d, int x, int y) {
            if (null == canvas || null == d) {
                return;
            }

            final Rect bounds = new Rect(x, y, x + d.getIntrinsicWidth(), y + d.getIntrinsicHeight());
            d.setBounds(bounds);
            d.draw(canvas);
        }

        private void onDrawIcons(final Canvas canvas) {

            // Fixed pixel positions place each icon 30 px above its value widget at y 216: calorie
            // at x 221 over 234, and heart at x 110 over 122.
            drawDrawable(canvas, calorieIcon, 221, 186);

            drawDrawable(canvas, heartIcon, 110, 186);
        }

        /**
         * Ignores the time and scale arguments; the hands come from the TimeAnalogWidget that
         * onPrepareResources registers.
         */
        @Override
        protected void onDrawDigital(Canvas canvas,
                                     float scale_x, float scale_y,
                                     float third_ten_x, float third_ten_y,
                                     int hour_h, int hour_l, int minute_h, int minute_l,
                                     int second_h, int second_l, int millisecond_h, int millisecond_l) {
            if (null != this.mBackDrawable) {
                this.mBackDrawable.draw(canvas);
            }
            onDrawIcons(canvas);
            onDrawWidgets(canvas);
        }

        @Override
        protected void onPrepareResources(final Resources res) {
            // The background gets bounds covering the full mWidth x mHeight, so each draw scales
            // it to the whole face.
            this.mBackDrawable = Util.decodeBitmapDrawableFromAssets(res, "guard/classic12/background/watchface_bg.png");
            this.mBackDrawable.setBounds(0, 0, mWidth, mHeight);

            // 日期图片表
            final ImageFont date_font = new ImageFont("classic12-date");
            // Character.forDigit(i, 10) maps 0-9 to '0'-'9', so the font can render any formatted
            // number; '.' is added below for the date separator.
            for (int i = 0; i < 10; ++i) {
                final String buffer = String.format("guard/classic12/date/%d.png", i);
                final Bitmap digit = Util.decodeImage(res, buffer);
                date_font.addChar(Character.forDigit(i, 10), digit);
            }
            date_font.addChar('.', Util.decodeImage(res, "guard/classic12/date/point.png"));
            TextDateWidget date_widget = new TextDateWidget(res, 180, 274, 145, 14, date_font, null);
            date_widget.setTextAlign(Paint.Align.CENTER);
            // MM.dd gives text such as 03.07, made only of digits and '.', all of which date_font
            // holds.
            date_widget.setDateFormat("MM.dd");
            addWidget(date_widget);

            // 心跳卡路里
            final ImageFont number_font = new ImageFont("classic12-number");
            for (int i = 0; i < 10; ++i) {
                final String buffer = String.format("guard/classic12/number/%d.png", i);
                final Bitmap digit = Util.decodeImage(res, buffer);
                number_font.addChar(Character.forDigit(i, 10), digit);
            }

            this.heartIcon = Util.decodeBitmapDrawableFromAssets(res, "guard/classic12/icons/heart.png");
            // Type 5 updates carry an Integer in data[0]; other types are ignored, and until the
            // first update the widget shows 0.
            AbsTextWidget heart_widget = new AbsTextWidget(122, 216, number_font) {
                private int heart;

                @Override
                public int getDataType() {
                    return 5;
                }

                @Override
                protected String getText() {
                    return String.valueOf(heart);
                }

                @Override
                public void onDataUpdate(final int dt, Object... data) {
                    if (5 == dt) {
                        heart = (Integer) data[0];
                    }
                }
            };
            heart_widget.setTextAlign(Paint.Align.CENTER);
            addWidget(heart_widget);

            this.calorieIcon = Util.decodeBitmapDrawableFromAssets(res, "guard/classic12/icons/heat.png");
            // Type 4 updates carry a Float that intValue truncates, so 152.9f shows as 152.
            AbsTextWidget calorie_widget = new AbsTextWidget( 234, 216 , number_font) {
                private int calorie;

                @Override
                public int getDataType() {
                    return 4;
                }

                @Override
                protected String getText() {
                    return String.valueOf(calorie);
                }

                @Override
                public void onDataUpdate(final int dt, Object... data) {
                    if (4 == dt) {
                        calorie = ((Float) data[0]).intValue();
                    }
                }
            };
            calorie_widget.setTextAlign(Paint.Align.CENTER);
            addWidget(calorie_widget);

            final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            final Bitmap hour = Util.decodeImage(res, "guard/classic12/timehand/hour.png");
            final Bitmap minute = Util.decodeImage(res, "guard/classic12/timehand/minute.png");
            final Bitmap second = Util.decodeImage(res, "guard/classic12/timehand/seconds.png");
            // mWidth >> 1 and mHeight >> 1 halve the size to find the hand pivot at the centre; a
            // width of 360 gives 180.
            addWidget(new TimeAnalogWidget(mWidth >> 1, mHeight >> 1, timePaint, hour, minute, second));
        }
    }

    /**
     * Names DigitalWatchFaceSportTwentyFiveSlpt as the AbstractSlptClock subclass paired with this
     * face.
     */
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportTwentyFiveSlpt.class;
    }
}
