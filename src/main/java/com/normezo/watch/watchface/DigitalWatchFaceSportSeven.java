/*
 * Renders a digital sport watch face showing hours, minutes, seconds, month-day date, step count
 * against a step goal with a progress drawable, total distance with its unit, and a strip of three
 * weekdays. Step and distance callbacks and the settings read store new values, then work out
 * cached strings and x offsets from centerX, so onDrawDigital only reads that cached state and
 * paints it. onPrepareResources must run first, because it creates the bitmaps, paints and
 * progress bounds that the update methods measure with, and it registers both listeners.
 * mPaintTekoFont is shared by measuring and drawing, so each user sets its text size before use.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalWatchFaceSportSeven extends AbstractWatchFace {
    /**
     * The engine owns all layout and text state; the listener callbacks and the draw call both
     * read and write the same fields.
     */
    private class Engine extends AbstractWatchFace.DigitalEngine {
        private String[] WEEKDAYS;
        private Bitmap mBackgroundBitmap;
        private RectF mBound;
        private float mCenterXDate;
        private float mCenterXMiddle;
        private float mCenterYDate;
        private float mCenterYMiddle;
        private final Path mClipPath;
        private int mColorBlack;
        private int mColorBlack7A;
        private int mColorBlue;
        private int mColorWhite;
        private int mColorWhite4D;
        private int mColorWhite7A;
        /**
         * Latest step count from the step listener; stays 0 until the first update.
         */
        private int mCurStepCount = 0;
        /**
         * Holds the count plus a trailing " / " so that mTotalStepString, drawn right after it,
         * reads as "count / goal".
         */
        private String mCurrentStepString;
        private float mFontSizeDate;
        private float mFontSizeHour;
        private float mFontSizeKm;
        private float mFontSizeMiddle;
        private float mFontSizeMinute;
        private float mFontSizeSecond;
        private float mFontSizeStep;
        private Paint mGPaint;
        private float mLeftSecond;
        private TextPaint mPaintMantekaFont;
        private TextPaint mPaintTekoFont;
        private TextPaint mPaintWeek;
        /**
         * Value from 0 to 17 handed to mStepProgress.setLevel, set in updateStepInfo.
         */
        private int mProgressStepLevel;
        private double mSportTotalDistance;
        private String mSportTotalString;
        private WatchDataListener mStepDataListener;
        private Bitmap mStepIcon;
        private Drawable mStepProgress;
        private float mTopSecond;
        /**
         * Step goal; 8000 unless the health settings JSON gives another value.
         */
        private int mTotalStepTarget = 8000;
        private String mTotalStepString;
        private WatchDataListener mTotalDistanceDataListener;
        private Bitmap mTotalKmIcon;
        /**
         * mXStepIcon, mXCurrentStepCount, mXTotalStepCount, mXKmIcon and mXTotalKm are offsets
         * from centerX, added at draw time; mXHour and mXMinute are absolute positions.
         */
        private float mXCurrentStepCount;
        private float mXHour;
        private float mXKmIcon;
        private float mXMinute;
        private float mXStepIcon;
        private float mXTotalKm;
        private float mXTotalStepCount;
        private float mYHour;
        private float mYKmIcon;
        private float mYMinute;
        private float mYStepCount;
        private float mYStepIcon;
        private float mYTotalKm;
        private float mYWeek;

        private Engine() {
            super();
            this.mCurrentStepString = "--";
            this.mTotalStepString = "8000";
            this.mBound = new RectF();
            this.mClipPath = new Path();
            // The unit comes from the current measurement setting, so before any distance arrives
            // the face shows "--km" or "--mi".
            this.mSportTotalString = "--" + getDistanceUnit();
            this.mStepDataListener = new WatchDataListener() {
                public int getDataType() {
                    // Type 1 is the one whose first value this listener reads as the step count.
                    return 1;
                }

                public void onDataUpdate(int type, Object... values) {
                    // Only type 1 is handled; values[0] must be an Integer, or the cast throws.
                    if (type == 1) {
                        Engine.this.mCurStepCount = ((Integer) values[0]).intValue();
                        Engine.this.updateStepInfo();
                    }
                }
            };
            this.mTotalDistanceDataListener = new WatchDataListener() {
                public int getDataType() {
                    // Type 3 is the one whose first value this listener reads as the total
                    // distance.
                    return 3;
                }

                public void onDataUpdate(int type, Object... values) {
                    // Only type 3 is handled; values[0] must be a Double.
                    if (type == 3) {
                        Engine.this.mSportTotalDistance = ((Double) values[0]).doubleValue();
                        Log.d("SportSeven", "onDataUpdate mSportTotalDistance = " + Engine.this.mSportTotalDistance);
                        Engine.this.updateSportTotalDistance();
                    }
                }
            };
        }

        private float getFontlength(Paint paint, String str) {
            return paint.measureText(str);
        }

        /**
         * Centres the km icon, a 14 px gap and the distance text as one group around centerX; e.g.
         * icon 20 and text 60 give a group width of 94, so mXKmIcon = -47 and mXTotalKm = -47 + 14
         * + 20 = -13, and the text ends at +47. It runs only after a distance update or a
         * measurement change, and needs mTotalKmIcon and mPaintTekoFont from onPrepareResources.
         */
        private void updateSportTotalDistance() {
            this.mSportTotalString = Util.getFormatDistance(this.mSportTotalDistance) + getDistanceUnit();
            float totalKmIconWidth = (float) this.mTotalKmIcon.getWidth();
            // The text size must be the km size before measuring, because draw code and
            // updateStepInfo leave other sizes on this shared paint.
            this.mPaintTekoFont.setTextSize(this.mFontSizeKm);
            this.mXKmIcon = (-0.5f) * ((totalKmIconWidth + 14.0f) + getFontlength(this.mPaintTekoFont, this.mSportTotalString));
            this.mXTotalKm = (this.mXKmIcon + 14.0f) + totalKmIconWidth;
        }

        private String getDistanceUnit() {
            // Measurement 1 gives miles; every other value gives kilometres.
            switch (getMeasurement()) {
                case 1:
                    return "mi";
                default:
                    return "km";
            }
        }

        /**
         * Lays out icon, a 6 px gap, "count / " and the goal as one group centred on centerX, then
         * sets the progress level. E.g. icon 24, current text 50 and goal text 40 give a width of
         * 120: mXStepIcon = -60, mXCurrentStepCount = -30, mXTotalStepCount = 20.
         */
        private void updateStepInfo() {
            this.mCurrentStepString = this.mCurStepCount + " / ";
            this.mPaintTekoFont.setTextSize(this.mFontSizeStep);
            float stepIconWidth = (float) this.mStepIcon.getWidth();
            float curStepWidth = getFontlength(this.mPaintTekoFont, this.mCurrentStepString);
            this.mXStepIcon = (-0.5f) * ((((stepIconWidth + 6.0f) + curStepWidth) + getFontlength(this.mPaintTekoFont, this.mTotalStepString)));
            this.mXCurrentStepCount = (this.mXStepIcon + 6.0f) + stepIconWidth;
            this.mXTotalStepCount = this.mXCurrentStepCount + curStepWidth;
            // A goal of 0 or less would divide by zero or go negative, so the level is forced to
            // 0.
            if (this.mTotalStepTarget > 0) {
                // The ratio is capped at 1 and scaled to 17, then truncated; e.g. 4000 of 8000
                // gives 0.5 * 17 = 8.5, so 8, and 12000 of 8000 gives 17.
                this.mProgressStepLevel = (int) (17.0f * Math.min(((float) this.mCurStepCount) * 1.0f / ((float) this.mTotalStepTarget), 1.0f));
            } else {
                this.mProgressStepLevel = 0;
            }
            this.mStepProgress.setLevel(this.mProgressStepLevel);
        }

        /**
         * Reads the health config JSON from WatchSettings; a null value leaves the goal unchanged.
         */
        private void updateTotalStepCount() {
            String jsonData = WatchSettings.get(DigitalWatchFaceSportSeven.this.getBaseContext().getContentResolver(), "normezo.watch.health.config");
            if (jsonData != null) {
                try {
                    // optInt falls back to 8000 when "step_target" is absent or not numeric; bad
                    // JSON jumps to the catch and keeps the previous goal and layout.
                    this.mTotalStepTarget = new JSONObject(jsonData).optInt("step_target", 8000);
                    this.mTotalStepString = String.valueOf(this.mTotalStepTarget);
                    // The goal text width changed, so the step group is laid out again.
                    updateStepInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX, float centerY, int second, int minute, int hour, int year, int month, int day, int week, int measurement) {
            this.mBound.set(0.0f, 0.0f, width, height);
            // The background bitmap is scaled to fill the whole width by height bounds.
            canvas.drawBitmap(this.mBackgroundBitmap, null, this.mBound, this.mGPaint);
            this.mPaintMantekaFont.setColor(this.mColorBlack);
            this.mPaintMantekaFont.setTextSize(this.mFontSizeHour);
            // Hour is right-aligned at mXHour and minute left-aligned at mXMinute, so the two grow
            // away from the gap between them.
            this.mPaintMantekaFont.setTextAlign(Align.RIGHT);
            canvas.drawText(Util.formatTime(hour), this.mXHour, this.mYHour, this.mPaintMantekaFont);
            this.mPaintMantekaFont.setTextSize(this.mFontSizeMinute);
            this.mPaintMantekaFont.setTextAlign(Align.LEFT);
            canvas.drawText(Util.formatTime(minute), this.mXMinute, this.mYMinute, this.mPaintMantekaFont);
            this.mPaintMantekaFont.setTextSize(this.mFontSizeSecond);
            // Seconds use the LEFT alignment still set for the minute, so this call must stay
            // after the minute draw.
            canvas.drawText(Util.formatTime(second), this.mLeftSecond, this.mTopSecond, this.mPaintMantekaFont);
            // The colon is drawn only when the inherited mDrawTimeIndicator flag is false.
            if (!this.mDrawTimeIndicator) {
                this.mPaintMantekaFont.setTextSize(this.mFontSizeMiddle);
                this.mPaintMantekaFont.setTextAlign(Align.CENTER);
                canvas.drawText(":", this.mCenterXMiddle, this.mCenterYMiddle, this.mPaintMantekaFont);
            }
            // Align, size and colour are set again on every frame because listener updates change
            // the text size of this paint between frames.
            this.mPaintTekoFont.setTextAlign(Align.CENTER);
            this.mPaintTekoFont.setTextSize(this.mFontSizeDate);
            this.mPaintTekoFont.setColor(this.mColorBlack7A);
            canvas.drawText(Util.formatTime(month) + "-" + Util.formatTime(day), this.mCenterXDate, this.mCenterYDate, this.mPaintTekoFont);
            canvas.drawBitmap(this.mStepIcon, centerX + this.mXStepIcon, this.mYStepIcon, this.mGPaint);
            this.mPaintTekoFont.setTextAlign(Align.LEFT);
            this.mPaintTekoFont.setTextSize(this.mFontSizeStep);
            this.mPaintTekoFont.setColor(this.mColorWhite);
            canvas.drawText(this.mCurrentStepString, this.mXCurrentStepCount + centerX, this.mYStepCount, this.mPaintTekoFont);
            this.mPaintTekoFont.setColor(this.mColorWhite7A);
            canvas.drawText(this.mTotalStepString, this.mXTotalStepCount + centerX, this.mYStepCount, this.mPaintTekoFont);
            // The progress drawable draws within the bounds fixed in onPrepareResources, at the
            // level set by updateStepInfo.
            this.mStepProgress.draw(canvas);
            canvas.drawBitmap(this.mTotalKmIcon, centerX + this.mXKmIcon, this.mYKmIcon, this.mGPaint);
            this.mPaintTekoFont.setTextSize(this.mFontSizeKm);
            this.mPaintTekoFont.setColor(this.mColorBlue);
            canvas.drawText(this.mSportTotalString, this.mXTotalKm + centerX, this.mYTotalKm, this.mPaintTekoFont);
            this.mPaintWeek.setTextAlign(Align.CENTER);
            this.mPaintWeek.setColor(this.mColorWhite);
            // week is taken as 1 to 7, so week - 1 indexes the current day; WEEKDAYS needs at
            // least 7 entries.
            canvas.drawText(this.WEEKDAYS[week - 1], centerX, this.mYWeek, this.mPaintWeek);
            // save and restore bracket the clip so that it affects only the two side weekdays
            // drawn in between.
            canvas.save(2);
            canvas.clipPath(this.mClipPath);
            this.mPaintWeek.setColor(this.mColorWhite4D);
            this.mPaintWeek.setTextAlign(Align.RIGHT);
            String[] strArr = this.WEEKDAYS;
            // Previous day wraps: for week 1, week - 2 is -1, so index 6 is used.
            String str = strArr[week - 2 < 0 ? 6 : week - 2];
            canvas.drawText(str, 93.0f, this.mYWeek, this.mPaintWeek);
            this.mPaintWeek.setTextAlign(Align.LEFT);
            // Next day wraps through the modulo: week 7 gives index 0, week 3 gives index 3.
            canvas.drawText(this.WEEKDAYS[week % 7], 232.0f, this.mYWeek, this.mPaintWeek);
            canvas.restore();
        }

        /**
         * A unit change alters the distance string and its width, so the layout is redone and a
         * redraw requested.
         */
        protected void onMeasurementChanged(int measurement) {
            updateSportTotalDistance();
            invalidate();
        }

        protected void onPrepareResources(Resources r) {
            this.mBackgroundBitmap = ((BitmapDrawable) r.getDrawable(R.drawable.background_sport_7, null)).getBitmap();
            this.mStepProgress = r.getDrawable(R.drawable.progress_step);
            this.mStepIcon = ((BitmapDrawable) r.getDrawable(R.drawable.icon_step, null)).getBitmap();
            this.mTotalKmIcon = ((BitmapDrawable) r.getDrawable(R.drawable.icon_km, null)).getBitmap();
            this.mXHour = r.getDimension(R.dimen.watchface_sport_seven_xHour);
            this.mYHour = r.getDimension(R.dimen.watchface_sport_seven_yHour);
            this.mXMinute = r.getDimension(R.dimen.watchface_sport_seven_xMinute);
            this.mYMinute = r.getDimension(R.dimen.watchface_sport_seven_yMinute);
            this.mCenterXMiddle = r.getDimension(R.dimen.watchface_sport_seven_centerX);
            this.mCenterYMiddle = r.getDimension(R.dimen.watchface_sport_seven_centerY);
            this.mLeftSecond = r.getDimension(R.dimen.watchface_sport_seven_xSecond);
            this.mTopSecond = r.getDimension(R.dimen.watchface_sport_seven_ySecond);
            this.mYStepIcon = r.getDimension(R.dimen.watchface_sport_seven_yStepIcon);
            this.mYStepCount = r.getDimension(R.dimen.watchface_sport_seven_yStepCount);
            this.mYKmIcon = r.getDimension(R.dimen.watchface_sport_seven_yKmIcon);
            this.mYTotalKm = r.getDimension(R.dimen.watchface_sport_seven_yKmCount);
            this.mCenterXDate = r.getDimension(R.dimen.watchface_sport_seven_xDate);
            this.mCenterYDate = r.getDimension(R.dimen.watchface_sport_seven_yDate);
            this.mYWeek = r.getDimension(R.dimen.watchface_sport_seven_year);
            // reset clears any circle added by an earlier call, so repeated preparation never
            // stacks shapes in the path.
            this.mClipPath.reset();
            this.mClipPath.addCircle(160.0f, 160.0f, 150.0f, Direction.CCW);
            int x = r.getDimensionPixelOffset(R.dimen.progress_sport_7_x);
            int y = r.getDimensionPixelOffset(R.dimen.progress_sport_7_y);
            // Bounds run from (x, y) to (x + w, y + h) using pixel offsets from dimension
            // resources.
            this.mStepProgress.setBounds(x, y, x + r.getDimensionPixelOffset(R.dimen.progress_sport_7_w), y + r.getDimensionPixelOffset(R.dimen.progress_sport_7_h));
            this.mFontSizeHour = r.getDimension(R.dimen.watchface_sport_seven_text_10_tuodao);
            this.mFontSizeMinute = r.getDimension(R.dimen.watchface_sport_seven_text_10_tuodao);
            this.mFontSizeMiddle = r.getDimension(R.dimen.watchface_sport_seven_text_10_tuodao);
            this.mFontSizeSecond = r.getDimension(R.dimen.watchface_sport_seven_text_15_tuodao);
            this.mFontSizeDate = r.getDimension(R.dimen.watchface_sport_seven_text_20_teko);
            this.mFontSizeStep = r.getDimension(R.dimen.watchface_sport_seven_text_22_teko);
            this.mFontSizeKm = r.getDimension(R.dimen.watchface_sport_seven_text_km_teko);
            this.mColorBlack = r.getColor(R.color.color_black);
            this.mColorBlue = r.getColor(R.color.color_blue);
            this.mColorWhite = r.getColor(R.color.color_white);
            this.mColorWhite7A = r.getColor(R.color.color_white_70);
            this.mColorWhite4D = r.getColor(R.color.color_white_30);
            this.mColorBlack7A = r.getColor(R.color.color_black_70);
            this.mPaintMantekaFont = new TextPaint(1);
            this.mPaintMantekaFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/manteka.ttf"));
            this.mPaintTekoFont = new TextPaint(1);
            this.mPaintTekoFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/Teko-Regular.ttf"));
            this.mPaintWeek = new TextPaint(1);
            this.mPaintWeek.setColor(this.mColorWhite);
            this.mPaintWeek.setTypeface(Typeface.SANS_SERIF);
            this.mPaintWeek.setTextSize(r.getDimension(R.dimen.watchface_sport_seven_week));
            this.mPaintWeek.setTextAlign(Align.CENTER);
            this.mGPaint = new Paint(3);
            this.mGPaint.setStyle(Style.STROKE);
            this.mGPaint.setStrokeWidth(17.0f);
            // Weekday names come from a string array that onDrawDigital indexes from 0 to 6.
            this.WEEKDAYS = r.getStringArray(R.array.sport_weekdays);
            // Listeners are registered only after the paints and icons exist, because their
            // callbacks measure with them.
            registerWatchDataListener(this.mStepDataListener);
            registerWatchDataListener(this.mTotalDistanceDataListener);
            // Builds the initial "-- / 8000"-style layout and progress level, since no step data
            // may have arrived yet.
            updateStepInfo();
        }

        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Each time the face becomes visible the step goal is read again from settings.
                updateTotalStepCount();
            }
        }
    }

    /**
     * Each call builds a fresh Engine after notifyStatusBarPosition is passed 6.7f.
     */
    public Engine onCreateEngine() {
        notifyStatusBarPosition(6.7f);
        return new Engine();
    }

    /**
     * Returns DigitalWatchFaceSportSevenSlpt as the AbstractSlptClock subclass tied to this face.
     */
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportSevenSlpt.class;
    }
}
