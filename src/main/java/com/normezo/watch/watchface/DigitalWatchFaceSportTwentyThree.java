/*
 * Builds a sport watch face: the engine's onPrepareResources loads image assets into bitmap fonts
 * and positioned widgets, and onDrawDigital paints them each frame. Data reaches widgets through
 * onDataUpdate with an integer type code, and each widget keeps only the type(s) it checks for in
 * its own fields until the next update. Resources must be prepared before drawing, since the draw
 * path reads the drawables and widget list filled there. Each frame draws the background, the two
 * distance icons, every added widget, and finally the step scale overlay.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.text.TextUtils;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.AbsTextWidget;
import com.normezo.watch.watchface.widget.DefaultWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.LevelWidget;
import com.normezo.watch.watchface.widget.TextDateWidget;
import com.normezo.watch.watchface.widget.TimeAnalogWidget;
import com.normezo.watch.watchface.widget.TimeDigitalWidget;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DigitalWatchFaceSportTwentyThree extends AbstractWatchFace {
    /**
     * Reports status bar position 15 before handing back a new Engine, so the position is set
     * before the engine starts drawing.
     */
    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        notifyStatusBarPosition(15);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportTwentyThreeSlpt.class;
    }

    /**
     * Owns all drawing state: four drawables held as fields for onDrawDigital, while everything
     * else lives in widgets registered with addWidget during onPrepareResources.
     */
    private class Engine extends DigitalEngine {

        private Drawable mBackDrawable; //背景图
        /**
         * Icons and step scale are drawn directly by this engine rather than through widgets, so
         * they stay as fields for onDrawDigital to reach.
         */
        private Drawable todayDisIcon;
        private Drawable totalDisIcon;
        private Drawable stepScale;

        @Override
        protected void onPrepareResources(Resources resources) {
            mBackDrawable = Util.decodeBitmapDrawableFromAssets(resources,
                    "guard/heianqiyuan/background/watchface_bg.png");
            // Bounds are set once to the full face size here; onDrawDigital draws this drawable
            // without resetting them.
            mBackDrawable.setBounds(0, 0, mWidth, mHeight);
            // One bitmap font serves most text widgets, keyed by character, so every character a
            // getText can return needs a glyph added below.
            ImageFont font = new ImageFont("heianqiyuan-number");
            for (int i = 0; i < 10; i++) {
                Bitmap bitmap = Util.decodeImage(resources, String.format("guard/heianqiyuan/number/%d.png", i));
                // Character.forDigit(i, 10) maps 7 to '7', so digit glyphs are keyed by their own
                // characters.
                font.addChar(Character.forDigit(i, 10), bitmap);
            }

            // Extra glyphs cover the formatted values below, such as "3.46" from the distance
            // widgets, "45%" from the percentage widget and "-5C" from the temperature widget.
            Bitmap bitmap = Util.decodeImage(resources, "guard/heianqiyuan/number/point.png");
            font.addChar('.', bitmap);
            Bitmap percent = Util.decodeImage(resources, "guard/heianqiyuan/number/%.png");
            font.addChar('%', percent);
            Bitmap v = Util.decodeImage(resources, "guard/heianqiyuan/number/-.png");
            font.addChar('-', v);
            Bitmap c = Util.decodeImage(resources, "guard/heianqiyuan/number/C.png");
            font.addChar('C', c);
            Bitmap f = Util.decodeImage(resources, "guard/heianqiyuan/number/F.png");
            font.addChar('F', f);
            Bitmap line = Util.decodeImage(resources, "guard/heianqiyuan/number/oblique.png");
            font.addChar('/', line);

            // Keeps the last type 5 value as an int; params[0] is unboxed by the cast, so it must
            // be an Integer.
            AbsTextWidget heartWidget = new AbsTextWidget(90, 52, font) {
                private int heart;
                @Override
                public int getDataType() {
                    return 5;
                }

                @Override
                protected String getText() {
                    return  String.valueOf(heart);
                }

                @Override
                public void onDataUpdate(int type, Object... params) {
                    if (5 == type) {
                        heart = (int) params[0];
                    }
                }
            };
            heartWidget.setTextAlign(Paint.Align.CENTER);
            addWidget(heartWidget);

            // Type 4 arrives as a Float and is truncated by intValue, so 123.9 shows as "123".
            AbsTextWidget calorieTextWidget = new AbsTextWidget(180, 52, font) {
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
                public void onDataUpdate(int type, Object... params) {
                    if (4 == type) {
                        calorie =  ((Float) params[0]).intValue();
                    }
                }
            };
            calorieTextWidget.setTextAlign(Paint.Align.CENTER);
            addWidget(calorieTextWidget);

            // Shows the last type 12 value centered on its anchor, like the two widgets before it.
            AbsTextWidget floorAbsTextWidget = new AbsTextWidget(270, 52, font) {
                private int floors;
                @Override
                public int getDataType() {
                    return 12;
                }

                @Override
                protected String getText() {
                    return String.valueOf(floors);
                }

                @Override
                public void onDataUpdate(int type, Object... params) {
                    if (12 == type) {
                        floors = (int) params[0];
                    }
                }
            };
            floorAbsTextWidget.setTextAlign(Paint.Align.CENTER);
            addWidget(floorAbsTextWidget);


            BitmapDrawable stepIcon = Util.decodeBitmapDrawableFromAssets(resources, "guard/heianqiyuan/icons/step.png");
            stepScale = Util.decodeBitmapDrawableFromAssets(resources, "guard/heianqiyuan/step/scale.png");

            // The step widget draws an icon, a text value and a progress ring from mWalk and
            // mProgress, both starting at zero until the first type 1 update.
            DefaultWatchFaceDataWidget stepWidget = new DefaultWatchFaceDataWidget(resources, 24, 109, 88, 88, 1, 0, font) {

                private String mWalk = "0";
                private float mProgress = 0;

                @Override
                protected Drawable getIconDrawable(Resources resources) {
                    return stepIcon;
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
                public void onDataUpdate(int type, Object... params) {
                    // The null checks skip updates without a first parameter, and params[1] is
                    // read as the target for the ratio.
                    if (1 == type && params != null && params[0] != null) {
                        int value = (int) params[0];
                        int target = (int) params[1];
                        mWalk = String.valueOf(value);
                        // A zero or negative target keeps the previous progress instead of
                        // dividing, e.g. value 4000 with target 8000 gives 0.5, but target 0
                        // leaves mProgress unchanged.
                        if (target > 0) {
                            mProgress = value * 1.f / target;
                        }
                    }
                }
            };
            // Progress is drawn with the oval bitmap and no background track; the scale image
            // painted last in onDrawDigital sits over the same origin.
            stepWidget.setProgressBitmap(Util.decodeBitmapDrawableFromAssets(resources, "guard/heianqiyuan/step/watchface_default_oval.png").getBitmap());
            stepWidget.setProgressBackground(null);
            stepWidget.setIconTop(11);
            stepWidget.setPaddingToDrawable(4);
            addWidget(stepWidget);

            // Right-aligned so the temperature ends at its anchor; the weather icon sits just to
            // the right at 306.
            AbsTextWidget tempWidget = new AbsTextWidget(296, 154, font) {
                private String unit;
                private String text;
                @Override
                public int getDataType() {
                    return 8;
                }

                @Override
                protected String getText() {
                    return text + unit;
                }

                @Override
                public void onDataUpdate(int type, Object... params) {
                    // Type 8 carries the unit flag, the temperature text and the weather code;
                    // only "1" selects Celsius, so "25" with flag "1" renders "25C" using the C
                    // glyph.
                    if (8 == type) {
                        unit = TextUtils.equals((String) params[0], "1") ? "C" : "F";
                        text = (String) params[1];
                    }
                }
            };
            tempWidget.setTextAlign(Paint.Align.RIGHT);
            addWidget(tempWidget);

            // List order defines the weather codes: the index of each path becomes the glyph key
            // '0' + index, so inserting or reordering entries shifts which icon each code shows.
            List<String> files = new ArrayList<String>();

            /**
             * 晴
             */
            files.add("guard/heianqiyuan/weather/wf_weather_sunny.png");
            /**
             * 多云
             */
            files.add("guard/heianqiyuan/weather/wf_weather_cloudy.png");
            /**
             * 阴
             */
            files.add("guard/heianqiyuan/weather/wf_weather_overcast.png");
            /**
             * 雾
             */
            files.add("guard/heianqiyuan/weather/wf_weather_fog.png");
            /**
             * 霾
             */
            files.add("guard/heianqiyuan/weather/wf_weather_smog.png");
            /**
             * 阵雨
             */
            files.add("guard/heianqiyuan/weather/wf_weather_shower.png");
            /**
             * 雷阵雨
             */
            files.add("guard/heianqiyuan/weather/wf_weather_thunder_shower.png");
            /**
             * 小雨
             */
            files.add("guard/heianqiyuan/weather/wf_weather_light_rain.png");
            /**
             * 中雨
             */
            files.add("guard/heianqiyuan/weather/wf_weather_moderate_rain.png");
            /**
             * 大雨
             */
            files.add("guard/heianqiyuan/weather/wf_weather_heavy_rain.png");
            /**
             * 暴雨
             */
            files.add("guard/heianqiyuan/weather/wf_weather_rainstorm.png");
            /**
             * 大暴雨
             */
            files.add("guard/heianqiyuan/weather/wf_weather_torrential_rain.png");
            /**
             * 雨夹雪
             */
            files.add("guard/heianqiyuan/weather/wf_weather_sleet.png");
            /**
             * 冻雨
             */
            files.add("guard/heianqiyuan/weather/wf_weather_freezing_rain.png");
            /**
             * 冰雹
             */
            files.add("guard/heianqiyuan/weather/wf_weather_hail.png");
            /**
             * 小雪
             */
            files.add("guard/heianqiyuan/weather/wf_weather_light_snow.png");
            /**
             * 中雪
             */
            files.add("guard/heianqiyuan/weather/wf_weather_moderate_snow.png");
            /**
             * 大雪
             */
            files.add("guard/heianqiyuan/weather/wf_weather_heavy_snow.png");
            /**
             * 暴雪
             */
            files.add("guard/heianqiyuan/weather/wf_weather_snowstorm.png");
            /**
             * 尘暴
             */
            files.add("guard/heianqiyuan/weather/wf_weather_dust.png");
            /**
             * 扬沙
             */
            files.add("guard/heianqiyuan/weather/wf_weather_blowing_sand.png");
            /**
             * 沙尘
             */
            files.add("guard/heianqiyuan/weather/wf_weather_sand_storm.png");

            /**
             * 未知天气状态
             */
            files.add("guard/heianqiyuan/weather/wf_weather_unknown.png");

            // Each weather icon is registered as one character, making a whole icon drawable as a
            // one-glyph string through the same text widget machinery.
            ImageFont weatherFont = new ImageFont("heianqiyuan-weather-type");
            for (int i = 0; i < files.size(); i++) {
                // With 23 entries the keys run from '0' to '0' + 22, which is 'F', the unknown
                // icon.
                weatherFont.addChar((char) ('0' + i), Util.decodeImage(resources, files.get(i)));
            }

            // Shares type 8 with the temperature widget but reads only params[2], the integer
            // weather code.
            AbsTextWidget weatherWidget = new AbsTextWidget(306, 153, weatherFont) {

                private int text;
                @Override
                public int getDataType() {
                    return 8;
                }

                @Override
                protected String getText() {
                    // The code is offset from '0' to match the glyph keys, so a code of 12 selects
                    // the thirteenth icon as a single glyph.
                    return String.valueOf((char) ('0' + text));
                }

                @Override
                public void onDataUpdate(int type, Object... params) {
                    if (8 == type) {
                        text = (int) params[2];
                    }
                }
            };

            addWidget(weatherWidget);

            // Seven weekday images, loaded by index 0 to 6, are handed to the date widget along
            // with the shared font.
            Bitmap[] weekNumbers = new Bitmap[7];
            for (int i = 0; i < weekNumbers.length; i++) {
                weekNumbers[i] = Util.decodeImage(resources, String.format("guard/heianqiyuan/week_number/%d.png", i));
            }

            TextDateWidget textDateWidget = new TextDateWidget(resources, 158, 119, mWidth - 158, 22, font, weekNumbers);
            textDateWidget.setTextAlign(Paint.Align.LEFT);
            textDateWidget.setWeekPosition(70, 0);
            // The pattern yields two-digit year, month and day joined by dots, all of which the
            // shared font has glyphs for.
            textDateWidget.setDateFormat("yy.MM.dd");
            addWidget(textDateWidget);

            Bitmap[] weekTitles = new Bitmap[7];
            for (int i = 0; i < weekTitles.length; i++) {
                weekTitles[i] = Util.decodeImage(resources, String.format("guard/heianqiyuan/week/%d.png", i));
            }

            // Picks one of seven weekday title images by passing a fraction to LevelWidget rather
            // than an index.
            LevelWidget xingqi = new LevelWidget(weekTitles) {
                private int week;

                @Override
                public int getDataType() {
                    return 6;
                }

                @Override
                public int getX() {
                    return 162;
                }

                @Override
                public int getY() {
                    return 111;
                }

                @Override
                public void onDataUpdate(int type, Object... params) {
                    // When fewer than four params arrive, the previously stored week is reused,
                    // and the update is forwarded whatever the type.
                    if (params != null && params.length >= 4) {
                        week = (int) params[3];
                    }
                    // Converts the day index to a fraction of the image count, e.g. week 3 becomes
                    // 3 / 7 ≈ 0.43.
                    super.onDataUpdate(type, week * 1.f / weekTitles.length);
                }
            };

            addWidget(xingqi);

            // The time font has its own digits and colon; seconds use a separate smaller digit
            // font.
            ImageFont tf = new ImageFont("heianqiyuan-time");
            for (int i = 0; i < 10; i++) {
                Bitmap bitmap2 = Util.decodeImage(resources, String.format("guard/heianqiyuan/time/%d.png", i));
                tf.addChar(Character.forDigit(i, 10), bitmap2);
            }
            Bitmap bitmaps = Util.decodeImage(resources, "guard/heianqiyuan/time/colon.png");
            tf.addChar(':', bitmaps);

            ImageFont timeSecond = new ImageFont("heianqiyuan-time_second");

            for (int i = 0; i < 10; i++) {
                Bitmap bitmap2 = Util.decodeImage(resources, String.format("guard/heianqiyuan/time/seconds/%d.png", i));
                timeSecond.addChar(Character.forDigit(i, 10), bitmap2);
            }

            Bitmap am = Util.decodeImage(resources, "guard/heianqiyuan/number/AM.png");
            // The 'A' and 'P' glyphs go into tf, which is passed to TimeDigitalWidget twice, so
            // both uses of that font can show the indicator.
            tf.addChar('A', am);

            Bitmap pm = Util.decodeImage(resources, "guard/heianqiyuan/number/PM.png");
            tf.addChar('P', pm);

            TimeDigitalWidget timeDigitalWidget = new TimeDigitalWidget(0, 44, 199, mWidth - 90, 70, tf, 0, 0, 1, 7, timeSecond, tf, 236, 39, true);
            timeDigitalWidget.setPmPosition(1, 38);
            timeDigitalWidget.setPaddingToIndicator(3);
            // Seconds are enabled explicitly on top of the constructor settings.
            timeDigitalWidget.setDrawSeconds(true);
            addWidget(timeDigitalWidget);

            todayDisIcon = Util.decodeBitmapDrawableFromAssets(resources, "guard/heianqiyuan/icons/sport.png");
            // Shows the type 2 distance with two decimals; its icon is drawn by onDrawIcons, not
            // by this widget.
            AbsTextWidget todayTargetTextWidget = new AbsTextWidget(169, 283, font) {
                private double distance;

                @Override
                public int getDataType() {
                    return 2;
                }

                @Override
                protected String getText() {
                    // A new formatter is built on each call; "0.00" turns 3.456 into "3.46" and 0
                    // into "0.00".
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    return decimalFormat.format(distance);
                }

                @Override
                public void onDataUpdate(int type, Object... params) {
                    if (2 == type) {
                        // The cast needs params[0] to be a boxed Double; a Float or Integer would
                        // throw ClassCastException.
                        distance = (double) params[0];
                    }
                }

                // Only delegates to the base drawing.
                @Override
                public void onDraw(Canvas canvas) {
                    super.onDraw(canvas);
                }
            };
            todayTargetTextWidget.setTextAlign(Paint.Align.RIGHT);
            addWidget(todayTargetTextWidget);


            totalDisIcon = Util.decodeBitmapDrawableFromAssets(resources, "guard/heianqiyuan/icons/Legend.png");

            // Same formatting as the widget above, for type 3, right-aligned at 281 beside the
            // icon drawn at 190.
            AbsTextWidget totalTargetTextWidget = new AbsTextWidget(281, 283, font) {
                 private double distance;

                @Override
                public int getDataType() {
                    return 3;
                }

                @Override
                protected String getText() {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    return decimalFormat.format(distance);
                }

                @Override
                public void onDataUpdate(int type, Object... params) {
                    if (3 == type) {
                        distance = (double) params[0];
                    }
                }
            };
            totalTargetTextWidget.setTextAlign(Paint.Align.RIGHT);
            addWidget(totalTargetTextWidget);

            // Shows type 10 as a whole percentage centered below the distances.
            AbsTextWidget absTextWidget = new AbsTextWidget(180, 318, font) {
                private int text;

                @Override
                public int getDataType() {
                    return 10;
                }

                @Override
                protected String getText() {
                    return String.valueOf(text) + "%";
                }

                @Override
                public void onDataUpdate(int type, Object... params) {
                    if (10 == type) {
                        int count = (int) params[0];
                        int target = (int) params[1];
                        // Float division before truncation keeps the fraction, e.g. count 45 and
                        // target 100 give 0.45 * 100 = 45 and the text "45%"; integer division
                        // would give 0.
                        text = (int) (count * 1.f / target * 100);
                    }
                }
            };

            absTextWidget.setTextAlign(Paint.Align.CENTER);
            addWidget(absTextWidget);

            // Six level images, loaded by index 0 to 5, from which LevelWidget picks using the
            // fraction passed in onDataUpdate.
            Bitmap[] batterys = new Bitmap[6];
            for (int i = 0; i < batterys.length; i++) {
                batterys[i] = Util.decodeImage(resources, String.format("guard/heianqiyuan/power/%d.png", i));
            }

            // Listens to the same type 10 as the percentage text and turns count over target into
            // the fraction LevelWidget expects.
            LevelWidget levelWidget = new LevelWidget(batterys) {

                @Override
                public int getDataType() {
                    return 10;
                }

                @Override
                public int getX() {
                    return 129;
                }

                @Override
                public int getY() {
                    return 322;
                }

                @Override
                public void onDataUpdate(int type, Object... params) {
                    if (10 == type) {
                        int count = (int) params[0];
                        int target = (int) params[1];
                        super.onDataUpdate(type, count * 1.f / target);
                    }
                }
            };
            addWidget(levelWidget);

            // Anti-aliasing and bitmap filtering smooth the rotated hand bitmaps.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            Bitmap hour = Util.decodeImage(resources, "guard/heianqiyuan/timehand/hour.png");
            Bitmap min = Util.decodeImage(resources, "guard/heianqiyuan/timehand/minute.png");
            Bitmap sec = Util.decodeImage(resources, "guard/heianqiyuan/timehand/seconds.png");
            // Hands pivot at the face center; the shift halves each size, e.g. 320 becomes 160.
            addWidget(new TimeAnalogWidget(mWidth >> 1, mHeight >> 1, paint, hour, min, sec));

        }

        /**
         * Sizes the drawable to its intrinsic width and height at (x, y) on every call, and skips
         * quietly when the canvas or drawable is null.
         */
        private void drawDrawable(Canvas canvas, Drawable drawable, int x, int y) {
            if (canvas == null || drawable == null) return;
            drawable.setBounds(new Rect(x, y, x + drawable.getIntrinsicWidth(),
                    y + drawable.getIntrinsicHeight()));
            drawable.draw(canvas);
        }

        /**
         * Places the two distance icons to the left of their right-aligned value widgets at the
         * same y of 283.
         */
        private void onDrawIcons(Canvas canvas) {
            drawDrawable(canvas, todayDisIcon, 78, 283);
            drawDrawable(canvas, totalDisIcon, 190, 283);
        }

        @Override
        protected void onDrawDigital(Canvas canvas, float offsetX, float offsetY, float scale, float alpha, int hours, int minutes, int seconds, int amorpm, int yearDay, int month, int weekDay, int weekOfMonth) {
            if (mBackDrawable != null) {
                mBackDrawable.draw(canvas);
            }
            onDrawIcons(canvas);
            onDrawWidgets(canvas);
            // Drawn at the step widget's origin (24, 109), after the widgets, so the scale
            // overlays the progress ring.
            drawDrawable(canvas, stepScale, 24, 109);
        }

    }
}
