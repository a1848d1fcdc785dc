/*
 * Builds a round, 320-pixel digital sport watch face from bitmap assets. onCreateEngine reports a
 * status bar position and returns the engine. slptClockClass names DigitalWatchFaceSportTwentySlpt
 * as the companion clock class. In onPrepareResources the engine decodes images into five
 * ImageFonts and several bitmap sequences, then builds the widgets and registers them with
 * addWidget. On each frame, onDrawAnalog clips to a circle, paints the background and hands the
 * canvas to onDrawWidgets. The clip path and background drawable are written during preparation
 * and read during drawing, so preparation must run before the first frame.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.BatteryLevelWidget;
import com.normezo.watch.watchface.widget.FatBurnDataWidget;
import com.normezo.watch.watchface.widget.HeartRateDateWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.MileageDateWidget;
import com.normezo.watch.watchface.widget.TextDateWidget;
import com.normezo.watch.watchface.widget.TimeDigitalWidget;
import com.normezo.watch.watchface.widget.TodayDistanceDateWidget;
import com.normezo.watch.watchface.widget.TodayDistanceLevelWidget;
import com.normezo.watch.watchface.widget.WalkDateWidget;
import com.normezo.watch.watchface.widget.WeatherDateWidget;

public class DigitalWatchFaceSportTwenty extends AbstractWatchFace {

    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(10.0F);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportTwentySlpt.class;
    }

    /**
     * Holds the two pieces of per-face drawing state, the circular clip and the background, and
     * builds every widget in one pass.
     */
    private class Engine extends AnalogEngine {
        private Drawable mBgDrawable;

        /**
         * Starts empty and gets its circle only in onPrepareResources, so a draw before
         * preparation clips to an empty path.
         */
        private Path mClip = new Path();

        @Override
        protected void onDrawAnalog(Canvas mCanvas, float mCenterX, float mCenterY, float mWidth, float mHeight, float mBoundsStartX, float mBoundsStartY, float mScale) {
            // The clip is set before any drawing, so the square background and every widget are
            // cut to the circular display area.
            mCanvas.clipPath(mClip);
            // A null background is skipped, and the widgets are still drawn over the clipped
            // canvas.
            if (mBgDrawable != null) {
                mBgDrawable.draw(mCanvas);
            }
            onDrawWidgets(mCanvas);
        }

        @Override
        protected void onPrepareResources(Resources mRes) {
            // Adds a circle of radius 160 centred at (160, 160), which fills the 320 by 320 bounds
            // given to the background below.
            mClip.addCircle(160, 160, 160, Path.Direction.CCW);
            mBgDrawable = Util.decodeBitmapDrawableFromAssets(mRes, "guard/weilaijijia/background/watchface_bg.png");
            mBgDrawable.setBounds(0, 0, 320, 320);

            ImageFont whiteFont = new ImageFont("20_light");
            // Character.forDigit(i, 10) turns the index into its digit character, so i = 7 maps
            // '7' to the image 7.png; the same pattern fills each font's digits.
            for (int i = 0; i < 10; i++) {
                String path = String.format("guard/weilaijijia/font_widget_white/%d.png", i);
                whiteFont.addChar(Character.forDigit(i, 10), Util.decodeImage(mRes, path));
            }
            whiteFont.addChar('.', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_white/point.png"));

            // Besides digits, this font registers '-', '.', '/', the two degree signs and a few
            // capital letters. Any widget drawing with it can render only these characters.
            ImageFont blackFont = new ImageFont("20_black");
            for (int i = 0; i < 10; i++) {
                String path = String.format("guard/weilaijijia/font_widget_black/%d.png", i);
                blackFont.addChar(Character.forDigit(i, 10), Util.decodeImage(mRes, path));
            }
            blackFont.addChar('-', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/minus.png"));
            blackFont.addChar('.', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/dot.png"));
            blackFont.addChar('/', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/separator.png"));
            blackFont.addChar('℃', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/celsius.png"));
            blackFont.addChar('℉', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/fahrenheit.png"));
            blackFont.addChar('A', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/A.png"));
            blackFont.addChar('B', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/B.png"));
            blackFont.addChar('C', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/C.png"));
            blackFont.addChar('K', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/K.png"));
            blackFont.addChar('L', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/L.png"));
            blackFont.addChar('M', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/M.png"));
            blackFont.addChar('P', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/P.png"));
            blackFont.addChar('I', Util.decodeImage(mRes, "guard/weilaijijia/font_widget_black/I.png"));

            ImageFont stepFont = new ImageFont("20_step");
            for (int i = 0; i < 10; i++) {
                String path = String.format("guard/weilaijijia/font_step/%d.png", i);
                stepFont.addChar(Character.forDigit(i, 10), Util.decodeImage(mRes, path));
            }

            ImageFont datePowerFont = new ImageFont("20_date_power");
            for (int i = 0; i < 10; i++) {
                String path = String.format("guard/weilaijijia/font_date_power/%d.png", i);
                datePowerFont.addChar(Character.forDigit(i, 10), Util.decodeImage(mRes, path));
            }
            datePowerFont.addChar('.', Util.decodeImage(mRes, "guard/weilaijijia/font_date_power/point.png"));
            datePowerFont.addChar('%', Util.decodeImage(mRes, "guard/weilaijijia/font_date_power/percent.png"));

            // The time font registers digits, ':' and the letters 'A' and 'P' as glyphs.
            ImageFont timeFont = new ImageFont("weilaijijia-time");
            for (int i = 0; i < 10; i++) {
                String path = String.format("guard/weilaijijia/time/%d.png", i);
                Bitmap bitmap = Util.decodeImage(mRes, path);
                timeFont.addChar(Character.forDigit(i, 10), bitmap);
            }
            timeFont.addChar(':', Util.decodeImage(mRes, "guard/weilaijijia/time/colon.png"));
            timeFont.addChar('A', Util.decodeImage(mRes, "guard/weilaijijia/time/A.png"));
            timeFont.addChar('P', Util.decodeImage(mRes, "guard/weilaijijia/time/P.png"));

            TimeDigitalWidget timeWidget = new TimeDigitalWidget(0, 50, 189, 220, 46,
                    timeFont,
                    0, 0, 212, 27);
            // Called before addWidget, so the padding is already set when the widget is
            // registered.
            timeWidget.setPaddingToIndicator(3);
            addWidget(timeWidget);

            // Seven weekday images are loaded from week/0.png through week/6.png and indexed 0 to
            // 6, one per array slot.
            Bitmap[] weekBitmaps = new Bitmap[7];
            for (int i = 0; i < weekBitmaps.length; i++) {
                String path = String.format("guard/weilaijijia/week/%d.png", i);
                weekBitmaps[i] = Util.decodeImage(mRes, path);
            }
            // The widget spans the full 320-pixel width at x = 0, so the centre-aligned date drawn
            // at x = 160 sits on the face's vertical centre line.
            TextDateWidget dateWidget = new TextDateWidget(mRes, 0, 57, 320, 24, datePowerFont, weekBitmaps);
            dateWidget.setTextAlign(Paint.Align.CENTER);
            dateWidget.setDatePosition(160, 0);
            dateWidget.setWeekPosition(214, 0);
            // The pattern uses only digits and '.', which datePowerFont has; for example, March 5
            // renders as "03.05".
            dateWidget.setDateFormat("MM.dd");
            addWidget(dateWidget);

            // Eleven battery images are loaded from power/0.png through power/10.png and passed to
            // the level widget as one array.
            Bitmap[] powerBitmaps = new Bitmap[11];
            for (int i = 0; i < powerBitmaps.length; i++) {
                String path = String.format("guard/weilaijijia/power/%d.png", i);
                powerBitmaps[i] = Util.decodeImage(mRes, path);
            }
            addWidget(new BatteryLevelWidget(116, 114, powerBitmaps));

            // An inline widget that draws the value from type-10 data updates as text with a
            // percent sign, using datePowerFont. The placement comes from the fixed getX and getY
            // values.
            addWidget(new AbsWatchFaceDataWidget() {
                // Shown as "0%" until the first matching update arrives.
                private String mBattery = "0%";
                private Paint p = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

                @Override
                public int getDataType() {
                    return 10;
                }

                @Override
                public int getX() {
                    return 203;
                }

                @Override
                public int getY() {
                    return 107;
                }

                public int getWidth() {
                    return 88;
                }

                @Override
                public void onDataUpdate(int type, Object... config) {
                    // Only updates of type 10 with a non-null first argument change the text; the
                    // rest are ignored. The cast unboxes config[0], so a value that is not an
                    // Integer throws ClassCastException.
                    if (10 == type && config != null && config[0] != null) {
                        int battery = (int) config[0];
                        // For example, a value of 57 becomes "57%". Every character in it is a
                        // glyph datePowerFont registers.
                        mBattery = String.valueOf(battery) + "%";
                        // Right alignment is applied only here, so it is not in effect before the
                        // first accepted update.
                        p.setTextAlign(Paint.Align.RIGHT);
                    }
                }

                @Override
                public void onDraw(Canvas c) {
                    // Passes getWidth() (88) as the x position, together with the paint whose
                    // alignment the update sets.
                    datePowerFont.drawText(c, mBattery, getWidth(), 0, p);
                }

            });

            // The icon is decoded once here and captured by the anonymous subclass, so
            // getIconDrawable returns the same instance on every call instead of decoding again.
            BitmapDrawable stepDrawable = Util.decodeBitmapDrawableFromAssets(mRes,"guard/weilaijijia/icons/step.png");
            WalkDateWidget stepsWidget = new WalkDateWidget(mRes, 16, 94, 0, stepFont) {

                @Override
                protected Drawable getIconDrawable(Resources res) {
                    return stepDrawable;
                }
            };
            // The padding is set before the widget is registered, as with the other widgets.
            stepsWidget.setPaddingToDrawable(5);
            addWidget(stepsWidget);

            BitmapDrawable calorieDrawable = Util.decodeBitmapDrawableFromAssets(mRes,"guard/weilaijijia/icons/heat.png");
            // This widget and the mileage and distance widgets take the service's getResources(),
            // while the others receive mRes.
            FatBurnDataWidget calorieWidget = new FatBurnDataWidget(DigitalWatchFaceSportTwenty.this.getResources(), 120, 149, 1, blackFont) {
                @Override
                protected Drawable getIconDrawable(Resources res) {
                    return calorieDrawable;
                }

                @Override
                protected boolean isWithUnit() {
                    return true;
                }
            };
            // This gravity and the padding are applied before registration, as with the other
            // widgets in this row.
            calorieWidget.setGravity(Gravity.LEFT);
            calorieWidget.setPaddingToDrawable(3);
            addWidget(calorieWidget);

            BitmapDrawable mileageDrawable = Util.decodeBitmapDrawableFromAssets(mRes,"guard/weilaijijia/icons/mileage.png");
            // Shares the y position 149 with the calorie widget and starts at x = 218, forming the
            // right column of that row.
            MileageDateWidget mileageDateWidget = new MileageDateWidget(DigitalWatchFaceSportTwenty.this.getResources(), 218, 149, 1, blackFont) {
                @Override
                protected Drawable getIconDrawable(Resources res) {
                    return mileageDrawable;
                }

                @Override
                protected boolean isWithUnit() {
                    return true;
                }
            };
            mileageDateWidget.setGravity(Gravity.LEFT);
            mileageDateWidget.setPaddingToDrawable(3);
            addWidget(mileageDateWidget);

            // The weather icons are found by the directory prefix with a trailing slash, and the
            // values are drawn in blackFont.
            WeatherDateWidget weatherDataWidget = new WeatherDateWidget(mRes, 120, 170, 160, 18, 1, blackFont);
            weatherDataWidget.setWeatherIconPath("guard/weilaijijia/weather/");
            weatherDataWidget.setGravity(Gravity.LEFT);
            weatherDataWidget.setPaddingToDrawable(3);
            addWidget(weatherDataWidget);

            BitmapDrawable heartDrawable = Util.decodeBitmapDrawableFromAssets(mRes,"guard/weilaijijia/icons/heart.png");
            // Uses the same icon capture and unit setting as the calorie and mileage widgets, at
            // the right column of the y = 170 row.
            HeartRateDateWidget heartRateDateWidget = new HeartRateDateWidget(mRes, 218, 170, 1, blackFont) {
                @Override
                protected Drawable getIconDrawable(Resources res) {
                    return heartDrawable;
                }

                @Override
                protected boolean isWithUnit() {
                    return true;
                }
            };
            heartRateDateWidget.setGravity(Gravity.LEFT);
            heartRateDateWidget.setPaddingToDrawable(3);
            addWidget(heartRateDateWidget);

            // Eleven progress images are loaded from run/0.png through run/10.png, in the same
            // form as the battery sequence.
            Bitmap[] distanceBitmaps = new Bitmap[11];
            for (int i = 0; i < distanceBitmaps.length; i++) {
                String path = String.format("guard/weilaijijia/run/%d.png", i);
                distanceBitmaps[i] = Util.decodeImage(mRes, path);
            }
            addWidget(new TodayDistanceLevelWidget(51, 247, distanceBitmaps));

            BitmapDrawable distanceDrawable = Util.decodeBitmapDrawableFromAssets(mRes,"guard/weilaijijia/icons/run.png");
            // Draws with whiteFont, which registers only digits and '.', so any other character
            // the widget produces has no glyph there.
            TodayDistanceDateWidget todayDistance = new TodayDistanceDateWidget(DigitalWatchFaceSportTwenty.this.getResources(), 100, 257, 1, whiteFont) {
                @Override
                protected Drawable getIconDrawable(Resources res) {
                    return distanceDrawable;
                }
            };
            // This is the last registration; widgets are added in the order they are built above.
            addWidget(todayDistance);
        }
    }
}
