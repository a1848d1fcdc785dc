/*
 * Builds a digital watch face engine that paints a background image and then a set of widgets,
 * each fed by numbered data updates. onCreateEngine reports a status bar position and returns an
 * Engine. The Engine's onPrepareResources decodes the background and several bitmap fonts from
 * assets, then registers text, date, time and level widgets through addWidget. onDrawDigital later
 * paints the background, then the icons, then the registered widgets. Each custom widget declares
 * one data type number, keeps the values from onDataUpdate for that type in its own field, and
 * turns that field into text or a level when drawn.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.AbsTextWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.LevelWidget;
import com.normezo.watch.watchface.widget.TextDateWidget;
import com.normezo.watch.watchface.widget.TimeDigitalWidget;

import java.text.DecimalFormat;

public class DigitalWatchFaceSportTwentySix extends AbstractWatchFace {



    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        // Reports status bar position 9 to the base class each time an engine is created, before
        // the engine is returned.
        notifyStatusBarPosition(9);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportTwentySixSlpt.class;
    }

    /**
     * Its only state of its own is the background drawable; the widgets are handed to the base
     * engine through addWidget.
     */
    private class Engine extends AbstractWatchFace.DigitalEngine {

        private Drawable mBackDrawable;


        @Override
        protected void onDrawDigital(Canvas canvas, float centerX, float centerY, float mWidth, float mHeight, int hour, int minute, int second, int amPm, int year, int month, int day, int week) {
            // The null check lets a frame be drawn before onPrepareResources has set the
            // background. Painting the background first keeps icons and widgets on top of it.
            if(null != mBackDrawable) {
                mBackDrawable.draw(canvas);
            }
            // onDrawIcons is empty here, so in practice only the widgets follow the background.
            onDrawIcons(canvas);
            onDrawWidgets(canvas);
        }

        @Override
        protected void onPrepareResources(Resources res) {
            // The decoded drawable is used without a null check, so this asset must load. Setting
            // bounds from mWidth and mHeight stretches it over the whole face; a Drawable's
            // default bounds are empty, and without this call it would paint nothing.
            mBackDrawable = Util.decodeBitmapDrawableFromAssets(res,"guard/weilaikeji/background/watchface_bg.png");
            mBackDrawable.setBounds(0, 0, (int) mWidth, (int) mHeight);

            // Digit font shared by the six data text widgets below. Character.forDigit(i, 10) maps
            // 0..9 to '0'..'9', so each image file index matches its character. '.' is added for
            // the two-decimal values.
            ImageFont font = new ImageFont("weilaikeji-number");
            for (int i = 0; i < 10; i++) {
                Bitmap bitmap = Util.decodeImage(res,String.format("guard/weilaikeji/number/%d.png",i));
                font.addChar(Character.forDigit(i,10),bitmap);
            }
            font.addChar('.',Util.decodeImage(res,"guard/weilaikeji/number/point.png"));


            // Reacts only to type-5 updates and casts the first value to int, so that value must
            // be an Integer. heart starts at 0, and getText prints it in plain decimal, so 72
            // shows as "72".
            AbsTextWidget mHRWidget = new AbsTextWidget(114, 65, font) {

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
                public void onDataUpdate(int type, Object... values) {
                    if(5 == type) {
                        heart = (int) values[0];
                    }
                }
            };
            // Right alignment is measured from x 114, so numbers of any width line up at that x.
            mHRWidget.setTextAlign(Paint.Align.RIGHT);


            addWidget(mHRWidget);


            // Type-4 values arrive as Float and intValue truncates toward zero, so 123.9f shows as
            // "123".
            AbsTextWidget mCalWidget = new AbsTextWidget(210, 65, font) {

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
                    if(4 == type) {
                        calorie = ((Float)values[0]).intValue();
                    }
                }

            };
            mCalWidget.setTextAlign(Paint.Align.RIGHT);


            addWidget(mCalWidget);


            // Same pattern as the type-5 widget: type-12 values are cast to int and shown as whole
            // numbers, right-aligned at x 294.
            AbsTextWidget mFlWidget = new AbsTextWidget(294, 65, font) {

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
                    if(12 == type) {
                        floors = (int)values[0];
                    }
                }
            };
            mFlWidget.setTextAlign(Paint.Align.RIGHT);


            addWidget(mFlWidget);


            // Digits and '.' cover every character the yyyy.MM.dd pattern set below can produce.
            ImageFont weekfont = new ImageFont("week-date");
            for (int i = 0; i < 10; i++) {
                Bitmap bitmap = Util.decodeImage(res,String.format("guard/weilaikeji/date/%d.png",i));
                weekfont.addChar(Character.forDigit(i,10),bitmap);
            }
            // Seven weekday images at indices 0..6; TextDateWidget decides which index belongs to
            // which day.
            Bitmap[] bmps = new Bitmap[7];
            for (int i = 0; i < bmps.length; i++) {
                bmps[i] = Util.decodeImage(res,String.format("guard/weilaikeji/week_number/%d.png",i));
            }

            weekfont.addChar('.',Util.decodeImage(res,"guard/weilaikeji/date/point.png"));





            // The date text is left-aligned. The weekday image is placed separately by
            // setWeekPosition(116, 0) and right-aligned.
            TextDateWidget widget = new TextDateWidget(res,74,97,224,20,weekfont,bmps);
            widget.setTextAlign(Paint.Align.LEFT);

            widget.setWeekAlign(Paint.Align.RIGHT);
            widget.setWeekPosition(116, 0);
            widget.setDateFormat("yyyy.MM.dd");
            addWidget(widget);



            // Besides the digits and ':', this font carries 'A', 'P' and 'M' so that an AM/PM
            // marker can be drawn. Those three images come from the number folder.
            ImageFont timefont = new ImageFont("welaikeji-time");
            for (int i = 0; i < 10; i++) {
                Bitmap bitmap = Util.decodeImage(res,String.format("guard/weilaikeji/time/%d.png",i));
                timefont.addChar(Character.forDigit(i,10),bitmap);
            }
            timefont.addChar(':',Util.decodeImage(res,"guard/weilaikeji/time/colon.png"));
            timefont.addChar('A',Util.decodeImage(res,"guard/weilaikeji/number/A.png"));
            timefont.addChar('P',Util.decodeImage(res,"guard/weilaikeji/number/P.png"));
            timefont.addChar('M',Util.decodeImage(res,"guard/weilaikeji/number/M.png"));

            // The seconds font holds digits only, with no colon.
            ImageFont timesecondfont = new ImageFont("weilaikeji-time_second");
            for (int i = 0; i < 10; i++) {
                Bitmap bitmap = Util.decodeImage(res,String.format("guard/weilaikeji/time/seconds/%d.png",i));
                timesecondfont.addChar(Character.forDigit(i,10),bitmap);
            }

            // The width argument is derived from mWidth, so this must run after the face size is
            // known. timefont is passed twice.
            TimeDigitalWidget mTimeDigitalWidget = new TimeDigitalWidget(
                    0,
                    -3,
                    137,
                    (int)mWidth-25,
                    86,
                    timefont,
                    0,
                    0,
                    310,
                    3,
                    timesecondfont,
                    timefont,
                    310,
                    60,
                    true);
            mTimeDigitalWidget.setPaddingToIndicator(3);
            mTimeDigitalWidget.setDrawSeconds(true);
            addWidget(mTimeDigitalWidget);

            // The battery font holds digits and '%', which is exactly what the percentage text
            // below needs.
            ImageFont powerfont = new ImageFont("weilaikeji-battery");
            for (int i = 0; i < 10; i++) {
                Bitmap bitmap = Util.decodeImage(res,String.format("guard/weilaikeji/power_number/%d.png",i));
                powerfont.addChar(Character.forDigit(i,10),bitmap);
            }
            powerfont.addChar('%',Util.decodeImage(res,"guard/weilaikeji/power_number/%.png"));


            // values[0] is the level and values[1] the scale. Multiplying by 1f forces float
            // division; with plain int division, 57/100 would be 0. The result is truncated, so
            // level 3 of scale 4 gives 75, shown as "75%".
            addWidget(new AbsTextWidget(286, 238, powerfont) {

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
                public void onDataUpdate(int type, Object... values) {
                    if(10== type) {
                        int batteryLevel = (int)values[0];
                        int batteryScale = (int)values[1];
                        text = (int) (1f * batteryLevel / batteryScale * 100);
                    }
                }
            });

                // Eleven level images, indices 0..10.
                Bitmap[] powerbmps = new Bitmap[11];
                for (int i = 0; i < powerbmps.length; i++) {
                    powerbmps[i] = Util.decodeImage(res,String.format("guard/weilaikeji/power/%d.png",i));
                }

                // Shares data type 10 with the percentage text, so one battery update drives both
                // widgets. The position is fixed at (87, 245) through the getX and getY overrides.
                addWidget(new LevelWidget(powerbmps) {
                    @Override
                    public int getDataType() {
                        return 10;
                    }

                    @Override
                    public int getX() {
                        return 87;
                    }

                    @Override
                    public int getY() {
                        return 245;
                    }



                    @Override
                    public void onDataUpdate(int type, Object... values) {
                        if(10== type) {
                            int batteryLevel = (int)values[0];
                            int batteryScale = (int)values[1];
                            // Passes the fraction instead of the raw pair, so level 57 of scale
                            // 100 reaches LevelWidget as 0.57f. LevelWidget chooses the image from
                            // that fraction.
                            super.onDataUpdate(type,1f*batteryLevel/batteryScale);
                        }
                    }
                });



            // Type-2 values must be Double. The "0.00" pattern always gives at least one integer
            // digit and exactly two decimals, so 0 shows "0.00" and 3.456 shows "3.46".
            AbsTextWidget mKMWidget = new AbsTextWidget(159, 285, font) {

                private double distance;

                @Override
                public int getDataType() {
                    return 2;
                }

                @Override
                protected String getText() {
                    DecimalFormat df = new DecimalFormat("0.00");
                    return df.format(distance);
                }

                @Override
                public void onDataUpdate(int type, Object... values) {
                    if(2 == type) {
                        distance = (Double) values[0];
                    }
                }

                // Only delegates to the parent, so drawing is the same as for the other text
                // widgets.
                @Override
                public void onDraw(Canvas canvas) {
                    super.onDraw(canvas);
                }

            };
            mKMWidget.setTextAlign(Paint.Align.RIGHT);


            addWidget(mKMWidget);


            // Type 3 is formatted like the type-2 widget. A new DecimalFormat is built on every
            // getText call.
            AbsTextWidget mKmhWidget = new AbsTextWidget(279, 285, font) {

                private double distance;

                @Override
                public int getDataType() {
                    return 3;
                }

                @Override
                protected String getText() {
                    DecimalFormat df = new DecimalFormat("0.00");
                    return df.format(distance);
                }

                @Override
                public void onDataUpdate(int type, Object... values) {
                    if(3== type) {
                        distance = (Double) values[0];
                    }
                }

            };
            mKmhWidget.setTextAlign(Paint.Align.RIGHT);


            addWidget(mKmhWidget);




            AbsTextWidget mStepWidget = new AbsTextWidget(222, 317, font) {

                // Starting at "0" means a number is shown before the first type-1 update arrives.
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
                    if(1 == type) {
                        // A null values array or a null first value keeps the previous text
                        // instead of failing the cast.
                        if(null != values && null != values[0]) {
                            mWalk = String.valueOf((int)values[0]);
                        }
                    }
                }
            };
            mStepWidget.setTextAlign(Paint.Align.RIGHT);


            addWidget(mStepWidget);



        }

        /**
         * Called on every frame between the background and the widgets, but draws nothing.
         */
        private void onDrawIcons(Canvas canvas) {

        }

    }


}
