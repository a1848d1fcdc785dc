/*
 * Builds a sport-style digital watch face whose layout is fixed in pixel coordinates. The service
 * creates an Engine, and the Engine's onPrepareResources decodes asset images into glyph fonts and
 * level bitmap arrays, then registers text and level widgets. Each widget reports a data type
 * number and caches the values handed to its onDataUpdate. Text widgets turn the cached value into
 * a string drawn with their font, while level widgets pass a fraction to their base class. Each
 * frame, onDrawDigital paints the background, then the icons, then the widgets, so resources must
 * be prepared before anything beyond nulls can be drawn.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.text.TextUtils;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.AbsTextWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.LevelWidget;
import com.normezo.watch.watchface.widget.TextDateWidget;
import com.normezo.watch.watchface.widget.TimeDigitalWidget;

import java.text.DecimalFormat;

    /**
     * Service entry point that pairs the interactive engine below with a separate Slpt clock
     * class.
     */
    public class DigitalWatchFaceSportTwentyTwo extends AbstractWatchFace {

        /**
         * Reports 21.0F to notifyStatusBarPosition before handing back a fresh Engine, so that
         * value is set before the engine is used.
         */
        @Override
        public CanvasWatchFaceService.Engine onCreateEngine() {
            notifyStatusBarPosition(21.0F);
            return new DigitalWatchFaceSportTwentyTwo.Engine();
        }

        /**
         * Returns the class object of the companion Slpt clock; only the class is supplied here,
         * and the base class decides when to instantiate it.
         */
        @Override
        protected Class<? extends AbstractSlptClock> slptClockClass() {
            return DigitalWatchFaceSportTwentyTwoSlpt.class;
        }

        /**
         * Owns the background and the six icon drawables, which stay null until onPrepareResources
         * assigns them; the widgets themselves are held by the base class through addWidget.
         */
        private class Engine extends DigitalEngine {
            /**
             * Full-screen background whose bounds are set once to the engine's width and height,
             * so it is stretched to cover the face.
             */
            private Drawable mBackDrawable;
            private Drawable stepIcon;
            private Drawable todayDisIcon;
            private Drawable totalDisIcon;
            private Drawable calorieIcon;
            private Drawable floorIcon;
            private Drawable heartIcon;

            /**
             * Draws a drawable at its intrinsic pixel size with its top-left corner at (x, y),
             * e.g. a 24x24 icon at (51, 189) gets bounds (51, 189, 75, 213). A null canvas or
             * drawable is skipped, which covers icons not yet loaded.
             */
            private void drawDrawable(Canvas c, Drawable d, int x, int y) {
                if (c == null || d == null) {
                    return;
                }
                d.setBounds(new Rect(x, y, x + d.getIntrinsicWidth(), y + d.getIntrinsicHeight()));
                d.draw(c);
            }

            /**
             * Icon positions sit just beside the matching widget text positions set in
             * onPrepareResources, so moving one without the other misaligns label and value.
             */
            private void onDrawIcons(Canvas c) {
                drawDrawable(c, stepIcon, 51, 189);
                drawDrawable(c, todayDisIcon, 285, 186);
                drawDrawable(c, totalDisIcon, 285, 216);
                drawDrawable(c, calorieIcon, 269, 246);
                drawDrawable(c, floorIcon, 245, 276);
                drawDrawable(c, heartIcon, 232, 143);
            }

            /**
             * Paint order matters because later draws cover earlier ones: background first, icons
             * over it, and widget text and levels on top.
             */
            @Override
            protected void onDrawDigital(Canvas canvas, float scale, float offsetX, float clipOffsetX, float mSafeGap,
                                         int mHeight, int y2, int mLeftY, int mMarginR, int rightY, int bottomY, int width, int mMarginB) {
                if (mBackDrawable != null) {
                    mBackDrawable.draw(canvas);
                }
                onDrawIcons(canvas);
                onDrawWidgets(canvas);
            }

            @Override
            protected void onPrepareResources(Resources res) {
                // Decoded before widgets are added; the bounds set next are needed because the
                // draw call in onDrawDigital uses whatever bounds the drawable holds.
                mBackDrawable = Util.decodeBitmapDrawableFromAssets(res, "guard/sportingClub/background/watchface_bg.png");
                mBackDrawable.setBounds(0, 0, mWidth, mHeight);
                ImageFont timeFont = new ImageFont("sporting_club-time");
                // Character.forDigit(i, 10) maps 0..9 to the chars '0'..'9', so each digit image
                // is keyed by the character the time text will contain.
                for (int i = 0; i < 10; i++) {
                    Bitmap bmp = Util.decodeImage(res, String.format("guard/sportingClub/time/%d.png", i));
                    timeFont.addChar(Character.forDigit(i, 10), bmp);
                }
                // Besides the colon, the letters A, P and M are added so the font can render the
                // strings AM and PM; a character with no glyph has no image to draw.
                timeFont.addChar(':', Util.decodeImage(res, "guard/sportingClub/time/colon.png"));
                timeFont.addChar('A', Util.decodeImage(res, "guard/sportingClub/number/A.png"));
                timeFont.addChar('P', Util.decodeImage(res, "guard/sportingClub/number/P.png"));
                timeFont.addChar('M', Util.decodeImage(res, "guard/sportingClub/number/M.png"));

                // Second font holding only the yellow digit images, passed to the time widget
                // alongside the main time font.
                ImageFont secondFont = new ImageFont("sporting_club-time_second");

                for (int i = 0; i < 10; i++) {
                    Bitmap bmp = Util.decodeImage(res, String.format("guard/sportingClub/number/yellow/%d.png", i));
                    secondFont.addChar(Character.forDigit(i, 10), bmp);
                }


                // The positional arguments are consumed by TimeDigitalWidget as given; the x of 62
                // and width of mWidth - 124 leave a 62-pixel margin on each side.
                TimeDigitalWidget timeDigitalWidget = new TimeDigitalWidget(0, 62, 66, mWidth - 124, 60, timeFont, 0, 0, 1, 38, secondFont, timeFont, 212, 38, true);
                timeDigitalWidget.setPaddingToIndicator(3);
                timeDigitalWidget.setDrawSeconds(true);
                addWidget(timeDigitalWidget);
                ImageFont dateFont = new ImageFont("sporting_club-date");
                for (int i = 0; i < 10; i++) {
                    Bitmap bmp = Util.decodeImage(res, String.format("guard/sportingClub/date/%d.png", i));
                    dateFont.addChar(Character.forDigit(i, 10), bmp);
                }
                // Seven weekday images are decoded in index order 0..6, and the date widget
                // receives the array as is.
                Bitmap[] weekBitmap = new Bitmap[7];
                for (int i = 0; i < weekBitmap.length; i++) {
                    weekBitmap[i] = Util.decodeImage(res, String.format("guard/sportingClub/week_number/%d.png", i));
                }
                // The '.' glyph is required because the format "MM.dd" set below puts a dot
                // between month and day, e.g. "03.14".
                dateFont.addChar('.', Util.decodeImage(res, "guard/sportingClub/date/point.png"));
                TextDateWidget textDateWidget = new TextDateWidget(res, 36, 136, 150, 30,
                        dateFont, weekBitmap);
                textDateWidget.setTextAlign(Paint.Align.CENTER);
                // Date and weekday offsets of 36 and 96 share a row (second argument 0) inside the
                // widget's 150x30 box at (36, 136).
                textDateWidget.setDatePosition(36, 0);
                textDateWidget.setWeekPosition(96, 0);
                textDateWidget.setDateFormat("MM.dd");
                addWidget(textDateWidget);
                // 星期进度
                Bitmap[] dayLevel = new Bitmap[7];
                for (int i = 0; i < dayLevel.length; i++) {
                    dayLevel[i] = Util.decodeImage(res, String.format("guard/sportingClub/week/%d.png", i));
                }
                // Weekday progress bar built from seven images. It keeps the last index seen in
                // values[3] and reports it as a fraction of seven, e.g. index 3 gives 3 / 7, about
                // 0.43.
                addWidget(new LevelWidget(dayLevel) {
                    private int week;

                    @Override
                    public int getDataType() {
                        return 6;
                    }

                    @Override
                    public int getX() {
                        return 44;
                    }

                    @Override
                    public int getY() {
                        return 166;
                    }

                    @Override
                    public void onDataUpdate(int type, Object... values) {
                        // When fewer than four values arrive, the previous week value (initially
                        // 0) is reused rather than reset.
                        if (null != values && values.length >= 4) {
                            week = (int) values[3];
                        }
                        super.onDataUpdate(type, week * 1.0f / dayLevel.length);
                    }
                });
                // Red digit font for the heart value; it holds digits only, and the text widget
                // draws the string "--" through it when the value is negative.
                ImageFont heartFont = new ImageFont("sporting_club-heart");
                for (int i = 0; i < 10; i++) {
                    Bitmap bmp = Util.decodeImage(res, String.format("guard/sportingClub/date/red/%d.png", i));
                    heartFont.addChar(Character.forDigit(i, 10), bmp);
                }
                //心率
                heartIcon = Util.decodeBitmapDrawableFromAssets(res, "guard/sportingClub/icons/heart.png");
                // Right-aligned heart value at (316, 140). It starts at 0 and so shows "0" until
                // the first type 5 update with a non-null first value.
                AbsTextWidget textWidget = new AbsTextWidget(316, 140, heartFont) {
                    private int heart = 0;

                    @Override
                    public int getDataType() {
                        return 5;
                    }

                    @Override
                    protected String getText() {
                        // A value of zero or more prints as digits; any negative value prints as
                        // "--".
                        if (heart >= 0) {
                            return String.valueOf(heart);
                        }
                        return "--";
                    }

                    @Override
                    public void onDataUpdate(int type, Object... values) {
                        if ((type == 5) && values.length > 0 && values[0] != null) {
                            heart = (int) values[0];
                        }
                    }

                    @Override
                    public void onDraw(Canvas canvas) {
                        super.onDraw(canvas);
                    }
                };
                textWidget.setTextAlign(Paint.Align.RIGHT);
                addWidget(textWidget);

                // Shared digit-and-point font used by the step, distance, calorie and floor texts;
                // the '.' is needed for the two-decimal distances.
                ImageFont numberFont = new ImageFont("sporting_club-number");
                for (int i = 0; i < 10; i++) {
                    Bitmap bmp = Util.decodeImage(res, String.format("guard/sportingClub/number/%d.png", i));
                    numberFont.addChar(Character.forDigit(i, 10), bmp);
                }
                numberFont.addChar('.', Util.decodeImage(res, "guard/sportingClub/number/point.png"));
                //步数
                stepIcon = Util.decodeBitmapDrawableFromAssets(res, "guard/sportingClub/icons/step.png");
                // Left-aligned step count at (83, 191). It keeps the previous text when an update
                // carries a null first value and shows "0" before any update.
                AbsTextWidget absTextWidget = new AbsTextWidget(83, 191, numberFont) {
                    private String mWalk = "0";

                    @Override
                    public int getDataType() {
                        return 1;
                    }

                    @Override
                    protected String getText() {
                        return mWalk;
                    }

                    @Override
                    public void onDataUpdate(int type, Object... values) {
                        if (type == 1 && null != values
                                && null != values[0]) {
                            mWalk = String.valueOf(((int) values[0]));
                        }
                    }
                };
                absTextWidget.setTextAlign(Paint.Align.LEFT);
                addWidget(absTextWidget);
                // Six-image step progress. Its fraction is step divided by the target, e.g. 4000
                // steps against the default 8000 gives 0.5.
                Bitmap[] stepLevel = new Bitmap[6];
                for (int i = 0; i < stepLevel.length; i++) {
                    stepLevel[i] = Util.decodeImage(res, String.format("guard/sportingClub/step/%d.png", i));
                }
                addWidget(new LevelWidget(stepLevel) {
                    private int targetStep = 8000;

                    @Override
                    public int getDataType() {
                        return 1;
                    }

                    @Override
                    public int getX() {
                        return 50;
                    }

                    @Override
                    public int getY() {
                        return 216;
                    }

                    @Override
                    public void onDataUpdate(int type, Object... values) {
                        if (1 == type) {
                            int step = 0;
                            if (values.length > 0) {
                                step = (int) values[0];
                            }
                            if (values.length > 1) {
                                // A missing second value keeps the previous target; a second value
                                // of zero or less falls back to 8000, so the divisor stays
                                // positive.
                                targetStep = ((int) values[1] > 0) ? (int) values[1] : 8000;
                            }
                            super.onDataUpdate(type, (step * 1.0f) / targetStep);
                        }

                    }
                });
                //电量 百分比
                ImageFont batteryFont = new ImageFont("sporting_club-battery");
                for (int i = 0; i < 10; i++) {
                    Bitmap bmp = Util.decodeImage(res, String.format("guard/sportingClub/power_number/%d.png", i));
                    batteryFont.addChar(Character.forDigit(i, 10), bmp);
                }
                batteryFont.addChar('-', Util.decodeImage(res, "guard/sportingClub/power_number/-.png"));
                batteryFont.addChar('C', Util.decodeImage(res, "guard/sportingClub/power_number/C.png"));
                batteryFont.addChar('F', Util.decodeImage(res, "guard/sportingClub/power_number/F.png"));
                batteryFont.addChar('%', Util.decodeImage(res, "guard/sportingClub/power_number/%.png"));
                batteryFont.addChar('/', Util.decodeImage(res, "guard/sportingClub/power_number/oblique.png"));
                // Battery text at (134, 301). values[0] over values[1] is scaled to percent and
                // truncated by the int cast, e.g. 1 and 2 give 0.5 * 100 = 50 and the text "50%".
                AbsTextWidget battery = new AbsTextWidget(134, 301, batteryFont) {
                    private int text;

                    @Override
                    public int getDataType() {
                        return 10;
                    }

                    @Override
                    protected String getText() {
                        return (String.valueOf(text) + "%");
                    }

                    @Override
                    public void onDataUpdate(int type, Object... values) {
                        if (10 == type) {
                            text = (int) (((1.0f) * (int) values[0]) / (int) values[1] * 100);
                        }
                    }
                };
                addWidget(battery);
                // Eleven battery level images, handed to the level widget below, which receives
                // the same values[0] / values[1] ratio unscaled.
                Bitmap[] battery_bitamp = new Bitmap[11];
                for (int i = 0; i < battery_bitamp.length; i++) {
                    battery_bitamp[i] = Util.decodeImage(res, String.format("guard/sportingClub/power/%d.png", i));
                }
                addWidget(new LevelWidget(battery_bitamp) {

                    @Override
                    public int getDataType() {
                        return 10;
                    }

                    @Override
                    public int getX() {
                        return 0;
                    }

                    @Override
                    public int getY() {
                        return 181;
                    }


                    @Override
                    public void onDataUpdate(int type, Object... values) {
                        if (10 == type) {
                            super.onDataUpdate(type, ((1.0f) * (int) values[0]) / (int) values[1]);
                        }
                    }
                });
                //天气 温度
                AbsTextWidget todayTem = new AbsTextWidget(189, 307, batteryFont) {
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
                    public void onDataUpdate(int type, Object... values) {
                        if (8 == type) {
                            // TextUtils.equals compares by content and accepts nulls, so a null
                            // first value selects "F".
                            unit = TextUtils.equals((String) values[0], "1") ? "C" : "F";
                            text = (String) values[1];
                        }
                    }
                };
                addWidget(todayTem);
                //今日运动里程
                todayDisIcon = Util.decodeBitmapDrawableFromAssets(res, "guard/sportingClub/icons/sport.png");
                // Right-aligned distance at (277, 188). The value is stored as a double and
                // formatted with two fixed decimals, e.g. 1.5 shows "1.50" and 0 shows "0.00".
                AbsTextWidget absWidget = new AbsTextWidget(277, 188, numberFont) {
                    private double distance;

                    @Override
                    public int getDataType() {
                        return 2;
                    }

                    @Override
                    protected String getText() {
                        // A new DecimalFormat is built on every getText call, so each draw formats
                        // independently of any shared formatter state.
                        return new DecimalFormat("0.00").format(distance);
                    }

                    @Override
                    public void onDataUpdate(int type, Object... values) {
                        if (2 == type) {
                            distance = (double) values[0];
                        }
                    }

                    @Override
                    public void onDraw(Canvas canvas) {
                        super.onDraw(canvas);
                    }

                };
                absWidget.setTextAlign(Paint.Align.RIGHT);
                addWidget(absWidget);
                //历史总里程
                totalDisIcon = Util.decodeBitmapDrawableFromAssets(res, "guard/sportingClub/icons/Legend.png");
                // Same two-decimal formatting as the distance above, but fed by type 3 and placed
                // 30 pixels lower at (277, 218).
                AbsTextWidget totalDis = new AbsTextWidget(277, 218, numberFont) {
                    private double distance;

                    @Override
                    public int getDataType() {
                        return 3;
                    }

                    @Override
                    protected String getText() {
                        return new DecimalFormat("0.00").format(distance);
                    }

                    @Override
                    public void onDataUpdate(int type, Object... values) {
                        if (3 == type) {
                            distance = (double) values[0];
                        }
                    }
                };
                totalDis.setTextAlign(Paint.Align.RIGHT);
                addWidget(totalDis);

                //卡路里
                calorieIcon = Util.decodeBitmapDrawableFromAssets(res, "guard/sportingClub/icons/heat.png");
                // Calorie count at (261, 248). The value arrives as a Float, and intValue drops
                // the fraction, e.g. 123.9f shows "123".
                AbsTextWidget absTextWidget1 = new AbsTextWidget(261, 248, numberFont) {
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
                    public void onDataUpdate(int type, Object... values) {
                        if (4 == type) {
                            calorie = ((Float) values[0]).intValue();
                        }
                    }
                };
                absTextWidget1.setTextAlign(Paint.Align.RIGHT);
                addWidget(absTextWidget1);
                //楼层
                floorIcon = Util.decodeBitmapDrawableFromAssets(res, "guard/sportingClub/icons/Floors.png");
                // Right-aligned floor count at (237, 278), fed by type 12. Its int value starts at
                // 0, so "0" shows until the first update.
                AbsTextWidget floor = new AbsTextWidget(237, 278, numberFont) {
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
                    public void onDataUpdate(int type, Object... values) {
                        if (12 == type) {
                            floors = (int) values[0];
                        }
                    }
                };
                floor.setTextAlign(Paint.Align.RIGHT);
                addWidget(floor);

            }
        }
    }
