/*
 * Draws a round sport watch face: a background image, three analog hands each clipped to a ring, a
 * large digital time, a month/day date, a heart-rate animation with a loading ring and a number,
 * and a step count with an animated icon. Each data widget reports a data type from getDataType
 * and receives new readings through onDataUpdate. The step text widget recomputes shared layout
 * fields that place both itself and its icon. onPrepareResources must build the shared small font
 * before the init methods run, because the date and step widgets use it. The shown state turns on
 * continuous redraws and the step icon animation.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.AbsFrameAnimWidget;
import com.normezo.watch.watchface.widget.AbsTextWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.TextDateWidget;
import com.normezo.watch.watchface.widget.TimeAnalogWidget;
import com.normezo.watch.watchface.widget.TimeDigitalAnimWidget;

import java.util.Calendar;

/**
 * The face itself only calls notifyStatusBarPosition and returns the Engine; all drawing and data
 * handling happen inside Engine.
 */
public class DigitalWatchFaceSportThirtyOne extends AbstractWatchFace {

    @Override
    public CanvasWatchFaceService.Engine onCreateEngine() {
        notifyStatusBarPosition(37);
        return new Engine();

    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportThirtyOneSlpt.class;
    }

    /**
     * Sizes and centres come from mWidth, mHeight and mRadius, which are inherited from
     * BaseEngine.
     */
    private class Engine extends BaseEngine {

        private Drawable mBackDrawable;

        /**
         * Built in onPrepareResources from three circles whose directions alternate, so the
         * background is drawn only in some rings.
         */
        private Path mBgClip;

        private boolean mAtWatchFace = false;

        private boolean mShowWatchFace = false;

        //Step
        final int sIconGap = 3, sIconWidth = 16;
        /**
         * mStepX, mStepWidth and mIconX are written only by updateStepLayout and read by the step
         * widgets' getX overrides.
         */
        private int mStepX;
        private int mStepWidth;
        private int mIconX;

        //Number
        private ImageFont mNumSmall;

        //Time
        TimeDigitalAnimWidget mHourWidget;
        TimeAnalogWidget mSecondWidget;

        //Step
        AbsFrameAnimWidget mStepIcon;
        AbsTextWidget mStepTextWidget;

        //HeartRate
        AbsFrameAnimWidget mHeartRate;
        AbsFrameAnimWidget mHeartRateLoading;
        AbsTextWidget mHeartRateText;

        /**
         * The widget uses mNumSmall, which holds digits and '/', so the font can render every
         * character of the MM/dd format.
         */
        private void initDate(Resources resources) {
            TextDateWidget date = new TextDateWidget(resources, 180, 215,
                    64, 16, mNumSmall, null);
            date.setDateFormat("MM/dd");
            date.setTextAlign(Paint.Align.CENTER);
            addWidget(date);
        }

        private void initHeartRate(final Resources resources) {
            Bitmap[] bitmaps = new Bitmap[24];
            for(int i = 0; i < 24; ++i) {
                bitmaps[i] = Util.decodeImage(resources, String.format("guard/skiped/anim/HR/%d.png", i));
            }
            mHeartRate = new AbsFrameAnimWidget(this, 0, 0, bitmaps) {

                private void updateHeartRate(int hr) {
                    // The rate is clamped to 60..180 and mapped to pre, which runs from 1 down to
                    // 0. For hr 120, pre is 0.5, which gives a 400 ms delay and 23 ms frames. For
                    // hr 60 or lower it gives 800 ms and 30 ms; for 180 or higher, 0 ms and 16 ms.
                    float pre = 1f - (Math.min(Math.max(60, hr), 180) - 60) / (180f - 60f);
                    int delay = (int) (800 * pre);
                    int interval = (int) (14 * pre + 16);
                    setStartDelay(delay);
                    setFrameDuration(interval);
                }

                @Override
                public int getDataType() {
                    return 13;
                }

                @Override
                public void onDataUpdate(int type, Object... values) {
                    // values[0] is read as the rate and values[1] as the status; the loading and
                    // text widgets below use the same layout for data type 13.
                    int hr = (Integer) values[0];
                    Log.d("WatchFaceThirtyOne", "HeartRate received. " + hr);
                    int status = (Integer) values[1];
                    // Status 1 with a valid reading, or status 2, starts the animation
                    switch (status) {
                        case 1:
                            if(hr <= 0) {
                                return;
                            }
                            break;
                        case 2:
                            break;
                        // Statuses 3 and 4 stop the animation. Any other unlisted status returns
                        // and leaves the animation as it is.
                        case 3:
                        case 4:
                            Log.d("WatchFaceThirtyOne", "HeartRateAnim cancel. " + status);
                            cancel();
                            return;
                        default:
                            return;
                    }
                    Log.d("WatchFaceThirtyOne", "HeartRateAnim start. " + status);
                    updateHeartRate(hr);
                    start();
                }
            };
            mHeartRate.setDefaultFrame(bitmaps[0]);
            Path clip = new Path();
            // The outer circle is CCW and the inner one CW, so their windings cancel inside radius
            // 70. The frames show only in the 70..169 ring, the band that mBgClip leaves free of
            // background.
            clip.addCircle(180, 180, 169, Path.Direction.CCW);
            clip.addCircle(180, 180, 70, Path.Direction.CW);
            mHeartRate.setClipPath(clip);
            mHeartRate.setFrameDuration(30);
            mHeartRate.setRepeatCount(-1);
            addWidget(mHeartRate);

            bitmaps = new Bitmap[36];
            for(int i = 0; i < 36; ++i) {
                bitmaps[i] = Util.decodeImage(resources, String.format("guard/skiped/anim/load/%d.png", i));
            }
            mHeartRateLoading = new AbsFrameAnimWidget(this, 0, 0, bitmaps) {

                @Override
                public int getDataType() {
                    return 13;
                }

                @Override
                public void onDataUpdate(int type, Object... values) {
                    // Status 1 starts the spinner. Any other status, including 2, cancels it, so
                    // it runs only while the status stays 1.
                    int status = (Integer) values[1];
                    switch (status) {
                        case 1:
                            start();
                            break;
                        default:
                            Log.d("WatchFaceThirtyOne", "HeartRateLoading finished. " + status);
                            cancel();
                            break;
                    }
                }
            };
            clip = new Path();
            // This is a narrower ring, 135..155, that lies inside the heart-rate band.
            clip.addCircle(180, 180, 155, Path.Direction.CCW);
            clip.addCircle(180, 180, 135, Path.Direction.CW);
            mHeartRateLoading.setClipPath(clip);
            mHeartRateLoading.setFrameDuration(30);
            mHeartRateLoading.setRepeatCount(-1);
            addWidget(mHeartRateLoading);

            ImageFont font = new ImageFont("skiped-small-red");
            Bitmap bitmap;
            for (int i = 0; i < 10; i++) {
                bitmap = Util.decodeImage(resources, String.format("guard/skiped/number/sml_red/%d.png", i));
                font.addChar(Character.forDigit(i, 10), bitmap);
            }
            // The '-' glyph is needed because the text falls back to "-" whenever the rate is not
            // positive.
            font.addChar('-', Util.decodeImage(resources, "guard/skiped/number/sml_red/Minus.png"));
            mHeartRateText = new AbsTextWidget(180, 284, font) {
                String text = "-";
                @Override
                public int getDataType() {
                    return 13;
                }

                @Override
                protected String getText() {
                    return text;
                }

                @Override
                public void onDataUpdate(int type, Object... values) {
                    // A reading of 72 shows "72", while 0 or a negative value shows "-".
                    int hr = (Integer) values[0];
                    if(hr > 0) {
                        text = String.valueOf(hr);
                    } else {
                        text = "-";
                    }
                }
            };
            mHeartRateText.setTextAlign(Paint.Align.CENTER);
            addWidget(mHeartRateText);
        }

        private void initStep(Resources resources) {
            // getX is overridden to return mStepX, and that field stays 0 until the first step
            // update runs updateStepLayout.
            mStepTextWidget = new AbsTextWidget(-100, 132, mNumSmall) {
                String step = "0";
                @Override
                public int getDataType() {
                    return 1;
                }

                @Override
                public void onDataUpdate(int type, Object... values) {
                    // The new text is stored before updateStepLayout is called, so the width it
                    // measures matches the string that will be drawn.
                    step = String.valueOf(((Integer) values[0]).intValue());
                    updateStepLayout();
                }

                @Override
                protected String getText() {
                    return step;
                }

                @Override
                public int getX() {
                    return mStepX;
                }

            };
            addWidget(mStepTextWidget);

            Bitmap[] bitmaps = new Bitmap[24];
            for(int i = 0; i < 24; ++i) {
                bitmaps[i] = Util.decodeImage(resources, String.format("guard/skiped/anim/icon/%d.png", i));
            }
            mStepIcon = new AbsFrameAnimWidget(this, -100, 132, bitmaps) {

                @Override
                public int getDataType() {
                    return 1;
                }

                // The icon ignores the data; its position follows mIconX, which the text widget
                // updates.
                @Override
                public void onDataUpdate(int type, Object... values) {
                }

                @Override
                public int getX(){
                    return mIconX;
                }

            };
            mStepIcon.setDefaultFrame(bitmaps[0]);
            mStepIcon.setFrameDuration(16);
            mStepIcon.setRepeatCount(-1);
            addWidget(mStepIcon);
        }

        private void initTime(Resources resources) {
            Paint handsPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            Bitmap hour = Util.decodeImage(resources, "guard/skiped/timehand/hour.png");
            Bitmap minute = Util.decodeImage(resources, "guard/skiped/timehand/minute.png");
            Bitmap seconds = Util.decodeImage(resources, "guard/skiped/timehand/seconds.png");
            // The hands are centred on the face, for example at (180, 180) on a 360-pixel display.
            mSecondWidget = new TimeAnalogWidget(mWidth >> 1, mHeight >> 1, handsPaint, hour, minute, seconds);
            mSecondWidget.setMillisecondEnable(true);
            // Each ring is built around the origin, unlike the other clips here, which are centred
            // at (180, 180). The rings are 167..177, 158..169 and 132..161.
            mSecondWidget.setClipPath(makeClipPath(177, 167), makeClipPath(169, 158), makeClipPath(161, 132));
            addWidget(mSecondWidget);

            Bitmap bitmap;
            ImageFont font = new ImageFont("skiped-time");
            for (int i = 0; i < 10; i++) {
                bitmap = Util.decodeImage(resources, String.format("guard/skiped/number/big/%d.png", i));
                font.addChar(Character.forDigit(i, 10), bitmap);
            }
            // This font holds only digits and ':', so the digital time must use only those
            // characters.
            font.addChar(':', Util.decodeImage(resources, "guard/skiped/number/big/colon.png"));

            mHourWidget = new TimeDigitalAnimWidget(1, 120, 159, 120, 44, font, 0, 0, 0, 0, null, null, 0, 0, false);
            addWidget(mHourWidget);
        }

        /**
         * Returns an annulus between ri and ro. The outer circle is CCW and the inner CW, so under
         * winding fill the inside of ri is excluded. For example, 177 and 167 give a 10-pixel
         * ring.
         */
        private Path makeClipPath(float ro, float ri) {
            Path clip = new Path();
            clip.addCircle(0, 0, ro, Path.Direction.CCW);
            clip.addCircle(0, 0, ri, Path.Direction.CW);
            return clip;
        }

        /**
         * Centres the combined block of text, gap and icon. On a 360-pixel face with 40-pixel
         * text, the block is 40+3+16=59, so mStepX is (360-59)>>>1=150 and mIconX is 150+40+3=193.
         */
        private void updateStepLayout() {
            mStepWidth = mStepTextWidget.getTextWidth();
            this.mStepX = (this.mWidth - (mStepWidth + sIconGap + sIconWidth)) >>> 1;
            this.mIconX = mStepX + mStepWidth + sIconGap;
        }

        @Override
        protected void onPrepareResources(Resources resources) {
            Log.d("WatchFaceThirtyOne", "onPrepareResources.");
            // The bounds are set to the full face so the image scales to the display.
            mBackDrawable = Util.decodeBitmapDrawableFromAssets(resources, "guard/skiped/background/01.png");
            mBackDrawable.setBounds(0, 0, mWidth, mHeight);
            mBgClip = new Path();
            mBgClip.addCircle(mRadius, mRadius, mRadius, Path.Direction.CCW);
            mBgClip.addCircle(mRadius, mRadius, 169, Path.Direction.CW);
            // Winding count is 1 outside 169 and 1 again inside 70, but 0 in the 70..169 band, so
            // the background covers the outer rim and the centre disc only.
            mBgClip.addCircle(mRadius, mRadius, 70, Path.Direction.CCW);

            mNumSmall = new ImageFont("skiped-small");
            Bitmap bitmap;
            for (int i = 0; i < 10; i++) {
                bitmap = Util.decodeImage(resources, String.format("guard/skiped/number/sml_blue/%d.png", i));
                mNumSmall.addChar(Character.forDigit(i, 10), bitmap);
            }
            // '/' is added for the date's MM/dd format.
            mNumSmall.addChar('/', Util.decodeImage(resources, "guard/skiped/number/sml_blue/slash.png"));

            // These calls need mNumSmall already built, which is why the font is set up first.
            initHeartRate(resources);
            initTime(resources);
            initDate(resources);
            initStep(resources);
        }

        @Override
        protected void onAtWatchFaceChange(boolean isAtWatchFace) {
            Log.d("WatchFaceThirtyOne", "onAtWatchFaceChange " + isAtWatchFace);
            // Only a real change is recorded; the new value triggers no further work.
            if(mAtWatchFace != isAtWatchFace) {
                mAtWatchFace = isAtWatchFace;
                if(mAtWatchFace) {

                }
            }
        }

        @Override
        protected void onShowWatchFaceChange(boolean isShowWatchFace) {
            Log.d("WatchFaceThirtyOne", "onShowWatchFaceChange " + isShowWatchFace);
            // Only a real change is acted on, so repeated calls with the same value do not restart
            // or cancel the step icon again.
            if(mShowWatchFace != isShowWatchFace) {
                mShowWatchFace = isShowWatchFace;
                if(!mShowWatchFace) {
                    mStepIcon.cancel();
                } else {
                    mStepIcon.start();
                }
            }
        }

        @Override
        protected void onDrawWatchFace(Canvas canvas, float bright, float active,
                float nowTimeMs, float timeFraction, Calendar calendar) {

            //Background
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            // The clip is saved and restored around the background alone. Otherwise the widgets
            // drawn next would also be limited to mBgClip and vanish in the 70..169 band.
            canvas.clipPath(mBgClip);
            mBackDrawable.draw(canvas);
            canvas.restore();

            onDrawWidgets(canvas);

            // While the face is shown, every frame requests the next one, which keeps the
            // animations and the millisecond-enabled hands moving. Once the face is hidden, these
            // self-triggered redraws stop.
            if (mShowWatchFace) {
                invalidate();
            }
        }

        /**
         * Engine is private and is created only by onCreateEngine.
         */
        private Engine() {
        }

    }

}
