/*
 * Runs a digital sports watch face whose engine clips every frame to a 320-pixel circle, paints a
 * background image and then calls onDrawWidgets. onPrepareResources loads three image-based digit
 * fonts from assets and registers the widgets: a large digital time, the date and weekday,
 * calories, distance, steps, weather and battery. The calorie, distance and step widgets take new
 * values in onDataUpdate, keyed by an integer data type, and work out their layout there, so
 * onDraw only paints. The distance unit image depends on the measurement setting; it is loaded
 * during preparation and swapped in onMeasurementChanged, which then invalidates the face.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.BatteryRemindDateWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.TextDateWidget;
import com.normezo.watch.watchface.widget.TimeDigitalWidget;
import com.normezo.watch.watchface.widget.WeatherDateWidget;

public class DigitalWatchFaceSportNineteen extends AbstractWatchFace {

    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(23);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        // Only the class object is returned; no instance of the companion clock is created here.
        return DigitalWatchFaceSportNineteenSlpt.class;
    }

    /**
     * The clip path and background are empty until onPrepareResources fills them, which is why
     * onDrawAnalog checks the background for null.
     */
    private class Engine extends AnalogEngine {
        /**
         * Starts as an empty path; the circle is added in onPrepareResources.
         */
        private Path mClip = new Path();

        private Drawable mBgDrawable;

        /**
         * The angle and scale arguments are ignored because this face is digital. Clipping comes
         * first, so the background and every widget are cut to the round area.
         */
        @Override
        protected void onDrawAnalog(Canvas canvas, float hourAngle, float minuteAngle,
                                    float secondAngle, float hourScale, float mKSecondScale,
                                    float md2KmScale, float threeDotSecondsScale) {
            // 裁剪为圆形区域
            canvas.clipPath(mClip);
            // 绘制背景
            if (mBgDrawable != null) {
                // Its bounds are fixed at 0..320 on both axes, so the background fills the square
                // that holds the clip circle.
                mBgDrawable.draw(canvas);
            }
            // 绘制组件
            onDrawWidgets(canvas);
        }

        @Override
        protected void onPrepareResources(Resources res) {
            // A centre of (160,160) with a radius of 160 fits exactly inside the 320x320
            // background bounds.
            mClip.addCircle(160, 160, 160, Path.Direction.CCW);
            // 背景
            mBgDrawable = res.getDrawable(R.drawable.guard_face19_bg, null);
            mBgDrawable.setBounds(0, 0, 320, 320);

            // 日期和电量的字体
            ImageFont timeFont19 = new ImageFont("19");
            // Character.forDigit(i, 10) maps index i to the digit character, so i=7 loads
            // "datawidget/font/19/7.png" as the glyph for '7'.
            for (int i = 0; i < 10; i++) {
                String file = String.format("datawidget/font/19/%d.png", i);
                timeFont19.addChar(Character.forDigit(i, 10), Util.decodeImage(res, file));
            }
            timeFont19.addChar('.', Util.decodeImage(res, "datawidget/font/19/point.png"));
            timeFont19.addChar('%', Util.decodeImage(res, "datawidget/font/19/percent.png"));
            // The date widget and the battery widget share this font. It has the '.' needed by the
            // "MM.dd" date format and the '%' glyph.
            ImageFont timeFont = timeFont19;

            // 部分数据的字体（例如：距离、卡路里、天气）
            // 颜色偏黑
            final ImageFont dataFont = new ImageFont("19_1");
            for (int i = 0; i < 10; i++) {
                String file = String.format("datawidget/font/19_1/%d.png", i);
                dataFont.addChar(Character.forDigit(i, 10), Util.decodeImage(res, file));
            }
            dataFont.addChar('-', Util.decodeImage(res, "datawidget/font/19_1/minus.png"));
            dataFont.addChar('.', Util.decodeImage(res, "datawidget/font/19_1/dot.png"));
            dataFont.addChar('/', Util.decodeImage(res, "datawidget/font/19_1/separator.png"));
            dataFont.addChar('℃', Util.decodeImage(res, "datawidget/font/19_1/C.png"));
            dataFont.addChar('℉', Util.decodeImage(res, "datawidget/font/19_1/F.png"));

            // 大时钟
            final ImageFont font = new ImageFont("time19");
            Bitmap timeBmp;
            // The same index-to-digit mapping as the fonts above. Beyond the digits, this font
            // holds only ':', 'A', 'P' and 'M'.
            for (int i = 0; i < 10; i++) {
                timeBmp = Util.decodeImage(res, String.format("datawidget/font/time19/%d.png", i));
                font.addChar(Character.forDigit(i, 10), timeBmp);
            }
            font.addChar(':', Util.decodeImage(res, "datawidget/font/time19/colon.png"));
            font.addChar('A', Util.decodeImage(res, "datawidget/font/time19/A.png"));
            font.addChar('P', Util.decodeImage(res, "datawidget/font/time19/P.png"));
            font.addChar('M', Util.decodeImage(res, "datawidget/font/time19/M.png"));
            TimeDigitalWidget timeWidget = new TimeDigitalWidget(0, 62, 59, 196, 72, font, 0, 0, 199,
                    49);
            // 分钟的颜色
            timeWidget.setMinuteColor(0xFFFAD91E);
            addWidget(timeWidget);

            // 日期
            Bitmap[] weekBmps = new Bitmap[7];
            for (int i = 0; i < weekBmps.length; i++) {
                String file = String.format("datawidget/date_19/en/%d.png", i);
                weekBmps[i] = Util.decodeImage(res, file);
            }
            TextDateWidget dateWidget = new TextDateWidget(res, 118, 131, 84, 24, timeFont,
                    weekBmps);
            // The date text starts at the widget's left edge and the weekday image starts 48
            // pixels to its right. The "MM.dd" format gives five characters, such as "03.07", all
            // drawn from timeFont's digits and '.'.
            dateWidget.setDatePosition(0, 0);
            dateWidget.setWeekPosition(48, 0);
            dateWidget.setDateFormat("MM.dd");
            addWidget(dateWidget);

            // 今日卡路里
            final Drawable todayCalIcon = res.getDrawable(R.drawable.guard_face19_kcal_icon, null);
            final Drawable todayCalUnit = res.getDrawable(R.drawable.guard_face19_kcal_unit, null);
            // Calorie widget for data type 4. It is 106 pixels wide and starts at x=54, so it ends
            // at x=160, where the distance widget begins. Until the first update, textX is 0 and
            // "0" is drawn at the left edge.
            AbsWatchFaceDataWidget todayCalWidget = new AbsWatchFaceDataWidget() {
                private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint
                        .FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
                private String mTodayCal = "0";
                private int textX;
                private int unitX;

                @Override
                public int getDataType() {
                    return 4;
                }

                @Override
                public int getX() {
                    return 54;
                }

                @Override
                public int getY() {
                    return 222;
                }

                public int getWidth() {
                    return 106;
                }

                @Override
                public void onDataUpdate(int type, Object... args) {
                    if (4 == type && args != null && args[0] != null) {
                        // args[0] must be a boxed Float, or the cast throws. The chain unboxes it
                        // and truncates toward zero, so 123.9f becomes "123".
                        mTodayCal = String.valueOf((int) (float) (Float) args[0]);
                        // 计算文字和图标的位置
                        int calTextWidth = dataFont.getFontWidth(mTodayCal);
                        // Centres the text and unit together in the 106-pixel width. For example,
                        // a text width of 40 and a unit width of 30 give textX=(106-40-30)/2=18
                        // and unitX=58.
                        textX = (getWidth() - calTextWidth - todayCalUnit.getIntrinsicWidth())
                                / 2;
                        unitX = textX + calTextWidth;
                        // The unit's bounds are set only here, so onDraw paints it wherever the
                        // last update placed it.
                        todayCalUnit.setBounds(unitX, 18, unitX + todayCalUnit.getIntrinsicWidth(),
                                18 + todayCalUnit.getIntrinsicHeight());
                    }
                }

                @Override
                public void onDraw(Canvas canvas) {
                    // The icon sits below the text row at y=45, centred horizontally. A
                    // 20-pixel-wide icon gets iconLeft=(106-20)/2=43. Its bounds are recomputed on
                    // every draw.
                    if (todayCalIcon != null) {
                        int iw = todayCalIcon.getIntrinsicWidth();
                        int ih = todayCalIcon.getIntrinsicHeight();

                        int iconLeft = (getWidth() - iw) / 2;
                        todayCalIcon.setBounds(iconLeft, 45, iconLeft + iw, 45 + ih);
                        todayCalIcon.draw(canvas);
                    }
                    dataFont.drawText(canvas, mTodayCal, textX, 18, paint);
                    todayCalUnit.draw(canvas);
                }
            };
            addWidget(todayCalWidget);

            // 总距离
            final Drawable totalDistanceIcon = res.getDrawable(R.drawable.guard_face19_distance_icon,
                    null);
            // Measurement 1 selects the mile unit image and any other value selects kilometres,
            // the same mapping onMeasurementChanged uses. The field is assigned here, before the
            // widget that reads it is created.
            if (getMeasurement() == 1) {
                totalDistanceUnit = Util.decodeBitmapDrawableFromAssets(res,
                        "guard/superAvante/26WC/numBlack/mi.png");
            } else {
                totalDistanceUnit = Util.decodeBitmapDrawableFromAssets(res,
                        "guard/superAvante/26WC/numBlack/km.png");
            }
            // Distance widget for data type 3, placed at x=160 next to the calorie widget. It
            // reads totalDistanceUnit through the engine field on each use, so it sees a unit
            // swapped by onMeasurementChanged.
            AbsWatchFaceDataWidget todayDistanceWidget = new AbsWatchFaceDataWidget() {
                private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint
                        .FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
                private String mTotalDistance = "0";
                private int textX;
                private int unitX;

                @Override
                public int getDataType() {
                    return 3;
                }

                public int getWidth() {
                    return 106;
                }

                @Override
                public int getX() {
                    return 160;
                }

                @Override
                public int getY() {
                    return 222;
                }

                @Override
                public void onDataUpdate(int type, Object... args) {
                    if (3 == type && args != null && args[0] != null) {
                        // args[0] must be a boxed Double. Util.getFormatDistance turns it into the
                        // displayed text.
                        double totalDistance = (double) args[0];
                        mTotalDistance = Util.getFormatDistance(totalDistance);
                        // 计算文字和图标的位置
                        int distTextWidth = dataFont.getFontWidth(mTotalDistance);
                        // This uses the same centring as the calorie widget: the text and the unit
                        // image together are centred within the 106-pixel width.
                        textX = (getWidth() - distTextWidth - totalDistanceUnit.getIntrinsicWidth()) / 2;
                        unitX = textX + distTextWidth;
                        totalDistanceUnit.setBounds(unitX, 18,
                                unitX + totalDistanceUnit.getIntrinsicWidth(),
                                18 + totalDistanceUnit.getIntrinsicHeight());
                    }
                }

                @Override
                public void onDraw(Canvas canvas) {
                    if (totalDistanceIcon != null) {
                        int iw = totalDistanceIcon.getIntrinsicWidth();
                        int ih = totalDistanceIcon.getIntrinsicHeight();

                        int iconLeft = (getWidth() - iw) / 2;
                        totalDistanceIcon.setBounds(iconLeft, 45, iconLeft + iw, 45 + ih);
                        totalDistanceIcon.draw(canvas);
                    }
                    dataFont.drawText(canvas, mTotalDistance, textX, 18, paint);
                    totalDistanceUnit.draw(canvas);
                }
            };
            addWidget(todayDistanceWidget);

            // 今日步数
            final ImageFont stepFont = new ImageFont("19_2");
            for (int i = 0; i < 10; i++) {
                String file = String.format("datawidget/font/19_2/%d.png", i);
                stepFont.addChar(Character.forDigit(i, 10), Util.decodeImage(res, file));
            }
            stepFont.addChar('|', Util.decodeImage(res, "datawidget/font/19_2/line.png"));

            final Drawable stepIcon = res.getDrawable(R.drawable.guard_face19_step_icon, null);
            // The step icon's bounds are set once here and are never recomputed in onDraw.
            stepIcon.setBounds(19, 18, 19 + stepIcon.getIntrinsicWidth(),
                    18 + stepIcon.getIntrinsicHeight());

            // Lays out a row from right to left, starting at targetRight=180: the target, a
            // 3-pixel gap, '|', another 3-pixel gap, then the step count. The positions are right
            // edges, and onDraw sets right alignment on the paint to match. Until the first
            // update, lineRight and stepRight are 0.
            AbsWatchFaceDataWidget stepWidget = new AbsWatchFaceDataWidget() {
                private int y = 18;
                private int targetRight = 180;
                private String target = "2000";
                private String step = "0";
                private int lineRight;
                private int stepRight;

                private Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint
                        .FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
                private PorterDuffColorFilter cf = new PorterDuffColorFilter(0xFF6FFFAC, PorterDuff
                        .Mode.SRC_ATOP);

                @Override
                public int getDataType() {
                    return 1;
                }


                @Override
                public int getX() {
                    return 20;
                }

                @Override
                public int getY() {
                    return 160;
                }

                @Override
                public void onDataUpdate(int type, Object... args) {
                    if (1 == type && args != null && args[0] != null) {
                        int todayStepCount = (int) args[0];
                        // When args[0] is non-null, args[1] must hold the target as a boxed
                        // Integer, or the cast or index throws.
                        int stepTarget = (int) args[1];
                        step = String.valueOf(todayStepCount);
                        target = String.valueOf(stepTarget);
                        // For example, a target of "8000" that is 40 pixels wide gives
                        // lineRight=180-40-3=137. A 4-pixel '|' then gives stepRight=137-4-3=130.
                        lineRight = targetRight - stepFont.getFontWidth(target) - 3;
                        stepRight = lineRight - stepFont.getCharWidth('|') - 3;
                    }
                }

                @Override
                public void onDraw(Canvas canvas) {
                    if (stepIcon != null) {
                        stepIcon.draw(canvas);
                    }
                    p.setTextAlign(Paint.Align.RIGHT);
                    // The SRC_ATOP filter tints the target and separator glyphs with 0xFF6FFFAC.
                    // It is cleared before the step count is drawn, so the count keeps its images'
                    // own colours.
                    p.setColorFilter(cf);
                    stepFont.drawText(canvas, target, targetRight, y, p);
                    stepFont.drawText(canvas, String.valueOf('|'), lineRight, y, p);
                    p.setColorFilter(null);
                    stepFont.drawText(canvas, step, stepRight, y, p);
                }
            };
            addWidget(stepWidget);

            // The weather widget draws its values with the same dataFont as the calorie and
            // distance figures.
            WeatherDateWidget weatherWidget = new WeatherDateWidget(res, 224, 162, 19, dataFont);
            weatherWidget.setIconTop(0);
            weatherWidget.setPaddingToDrawable(6);
            weatherWidget.setProgressBackground(null);
            addWidget(weatherWidget);

            // Anonymous battery widget that loads 11 level images, indexed 0..10, from assets and
            // ignores the type argument. Its isSupportProgress override returns false.
            BatteryRemindDateWidget batteryWidget =
                    new BatteryRemindDateWidget(getResources(), 99, 14, 1, timeFont) {
                        @Override
                        protected Drawable[] loadLevelDrawables(int type) {
                            Drawable[] drawables = new Drawable[11];
                            for (int i = 0; i < 11; i++) {
                                drawables[i] = Util.decodeBitmapDrawableFromAssets(resources,
                                        String.format("guard/superAvante/power/%d.png", i));
                            }
                            return drawables;
                        }

                        @Override
                        protected boolean isSupportProgress() {
                            return false;
                        }
                    };
            batteryWidget.setProgressBackground(null);
            batteryWidget.setPaddingToDrawable(1);
            addWidget(batteryWidget);
        }

        /**
         * The prepared resources, the distance widget and onMeasurementChanged all share this
         * field. It stays null until onPrepareResources assigns it.
         */
        private Drawable totalDistanceUnit;

        @Override
        protected void onMeasurementChanged(int measurement) {
            // Uses the same mile-or-kilometre choice as onPrepareResources. invalidate() then asks
            // for a redraw so the new unit image can appear.
            if (measurement == 1) {
                totalDistanceUnit = Util.decodeBitmapDrawableFromAssets(getResources(),
                        "guard/superAvante/26WC/numBlack/mi.png");
            } else {
                totalDistanceUnit = Util.decodeBitmapDrawableFromAssets(getResources(),
                        "guard/superAvante/26WC/numBlack/km.png");
            }
            invalidate();
        }
    }
}
