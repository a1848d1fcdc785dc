/*
 * Renders a digital sport watch face with hour, minute, second, date, a weekday image, an AM/PM
 * marker in 12-hour mode, rows for today's and total distance, a step count line, and two progress
 * arcs for steps and battery. The outer class hands the framework an Engine and names its
 * AbstractSlptClock counterpart. The Engine loads bitmaps, dimensions, colors and a font in
 * onPrepareResources, then registers four data listeners. Those listeners store incoming values
 * and precompute strings, arc sweeps and x positions into fields, which onDrawDigital only reads
 * each frame. Changes to hour format, measurement and visibility re-run the matching updates.
 */
package com.normezo.watch.watchface;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

public class DigitalWatchFaceSportOne extends AbstractWatchFace {

    @Override
    public Engine onCreateEngine() {
        // The status bar position is reported before the engine is built, so the value is in place
        // when the engine starts.
        notifyStatusBarPosition(37.3f);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        // The base class uses this to pick the companion clock implementation for this face.
        return DigitalWatchFaceSportOneSlpt.class;
    }

    /**
     * All of this engine's state is kept in fields that are written by resource loading, listener
     * callbacks and settings hooks, and read by onDrawDigital. The update helpers therefore depend
     * on onPrepareResources having already created the paint and loaded the icons.
     */
    private class Engine extends DigitalEngine {

        private Bitmap mBackgroundBitmap;
        private Bitmap mTotalKmIcon;
        private Bitmap mTodayKmIcon;
        private Bitmap mAmBitmap;
        private Bitmap mPmBitmap;
        /**
         * Unit bitmap chosen when getMeasurement() returns 1; KM is used for every other value.
         */
        private Bitmap MI;
        private Bitmap KM;

        private TextPaint mPaintNormezoFont;

        private float mCenterYDate;
        private float mCenterXDate;

        private float mRightHour;
        private float mTopHour;

        private float mLeftMinute;
        private float mTopMinute;

        private float mLeftSecond;
        private float mTopSecond;

        private float mLeftWeek;
        private float mTopWeek;

        private float mCenterYStepCount;

        /**
         * Horizontal centers of the total and today distance rows; each row's icon, text and unit
         * group is centered on its anchor.
         */
        private float mCenterXTotalAnchor;
        private float mCenterXTodayAnchor;
        private float mCenterYKMAnchor;
        private float mOffsetYKMAnchor;

        private float mOffsetYUnit;
        /**
         * Measured from the KM bitmap only, and used as the unit width in both row layouts
         * whichever unit bitmap is drawn.
         */
        private float mUnitWidth;

        private float mCenterXBatteryLevel;
        private float mCenterYBatteryLevel;

        private float mFontSizeHour;
        private float mFontSizeMinute;
        private float mFontSizeSecond;
        private float mFontSizeDate;
        private float mFontSizeKm;
        private float mFontSizeStep;
        private float mFontSizeBattery;

        private float mLeftAm;
        private float mTopAm;

        private int mColorRed;
        private int mColorBlue;
        private int mColorWhite;

        private int mColorProgressFg;
        private int mColorProgressBg;

        private Paint mGPaint;

        private int mProgressBattery;
        /**
         * Sweep in degrees for the battery arc, from 0 up to 70 to match its 70-degree background
         * track.
         */
        private float mProgressDegreeBattery;

        private String mStepString = "";
        private int mCurStepCount = 0;

        private RectF mBound = new RectF();
        /**
         * Index 0..6 is filled from the format string in onPrepareResources and read with
         * dayOfWeek - 1.
         */
        private Bitmap[] WEEKS = new Bitmap[7];
        private int mTotalStepTarget = 8000;
        /**
         * Both distances hold -1 until the first distance update from a listener arrives.
         */
        private double mSportTotalDistance = -1;
        private double mSportTodayDistance = -1;

        /**
         * These positions stay at the float default of 0 until updateSportTodayDistance or
         * updateSportTotalDistance computes them.
         */
        private float mLeftTotalText;
        private float mTopTotalIcon;
        private float mLeftTotalIcon;
        private float mLeftTodayText;
        private float mTopTodayIcon;
        private float mLeftTodayIcon;

        /**
         * This sweep is negative, from 0 down to -70, so that it runs in the same direction as the
         * -70 background sweep that starts at 125 degrees.
         */
        private float mProgressDegreeStep;

        private float mLeftTotalUnit;
        private float mLeftTodayUnit;
        private String mSportTotalString = "--" + getDistanceUnit();
        private String mSportTodayString = "--";
        private boolean hourFormat12 = false;

        private Bitmap getDistanceUnit() {
            Bitmap unit;
            // Example: a measurement of 1 returns MI; a measurement of 0 or any other value falls
            // to the default and returns KM. The result is null if the chosen bitmap failed to
            // decode or has not been loaded yet.
            switch (getMeasurement()) {
                case 1:
                    unit = MI;
                    break;
                default:
                    unit = KM;
                    break;
            }
            return unit;
        }

        private float getFontlength(Paint paint, String text) {
            return paint.measureText(text);
        }

        @Override
        protected void onHourFormatChanged(int hourFormat) {
            // The parameter is ignored and the current format is read again. A value of 1 turns on
            // AM/PM drawing and selects the 12-hour second position.
            hourFormat12 = getHourFormat() == 1;
            final Resources resources = getResources();
            // The resources null check means the flag can still change even when the second
            // position cannot be reloaded.
            if (resources != null) {
                if (hourFormat12) {
                    mTopSecond = resources.getDimension(R.dimen.watch_face_sport_one_second_top_12);
                } else {
                    mTopSecond = resources.getDimension(R.dimen.watch_face_sport_one_second_top_24);
                }
            }
            invalidate();
        }

        @Override
        protected void onMeasurementChanged(int measurement) {
            // The unit width feeds both row layouts, so both are recomputed. This needs the paint
            // and the icons from onPrepareResources.
            updateSportTodayDistance();
            updateSportTotalDistance();
            invalidate();
        }

        @Override
        protected void onPrepareResources(Resources resources) {
            hourFormat12 = getHourFormat() == 1;
            // Bitmaps, Icons
            mBackgroundBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.watch_face_sport_one_background, null)).getBitmap();

            mTotalKmIcon = ((BitmapDrawable) resources.getDrawable(R.drawable.watch_face_sport_one_icon_total, null)).getBitmap();
            mTodayKmIcon = ((BitmapDrawable) resources.getDrawable(R.drawable.watch_face_sport_one_icon_name, null)).getBitmap();

            mAmBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.watch_face_sport_one_am, null)).getBitmap();
            mPmBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.watch_face_sport_one_pm, null)).getBitmap();

            KM = Util.decodeImage(resources, "guard/malasong/small_km.png");
            MI = Util.decodeImage(resources, "guard/malasong/en/small_km.png");
            // When KM fails to decode, mUnitWidth stays 0, and the rows are then centered as if no
            // unit were present.
            if (KM != null) {
                mUnitWidth = KM.getWidth();
            }

            // Positions
            mRightHour = resources.getDimension(R.dimen.watch_face_sport_one_hour_right);
            mTopHour = resources.getDimension(R.dimen.watch_face_sport_one_hour_top);

            mLeftMinute = resources.getDimension(R.dimen.watch_face_sport_one_minute_left);
            mTopMinute = resources.getDimension(R.dimen.watch_face_sport_one_minute_top);

            mLeftSecond = resources.getDimension(R.dimen.watch_face_sport_one_second_left);

            // The same choice is made in onHourFormatChanged; keep the two in step.
            if (hourFormat12) {
                mTopSecond = resources.getDimension(R.dimen.watch_face_sport_one_second_top_12);
            } else {
                mTopSecond = resources.getDimension(R.dimen.watch_face_sport_one_second_top_24);
            }

            mCenterYStepCount = resources.getDimension(R.dimen.watch_face_sport_one_text_height);

            mCenterXBatteryLevel = resources.getDimension(R.dimen.watch_face_sport_one_battery_center_x);
            mCenterYBatteryLevel = resources.getDimension(R.dimen.watch_face_sport_one_battery_center_y);

            mCenterXDate = resources.getDimension(R.dimen.watch_face_sport_one_date_center_x);
            mCenterYDate = resources.getDimension(R.dimen.watch_face_sport_one_date_center_y);

            mLeftWeek = resources.getDimension(R.dimen.watch_face_sport_one_week_left);
            mTopWeek = resources.getDimension(R.dimen.watch_face_sport_one_week_top);

            mCenterXTotalAnchor = resources.getDimension(R.dimen.watch_face_sport_one_km_total_center_x);
            mCenterXTodayAnchor = resources.getDimension(R.dimen.watch_face_sport_one_km_today_center_x);
            mCenterYKMAnchor = resources.getDimension(R.dimen.watch_face_sport_one_km_center_y);
            mOffsetYKMAnchor = resources.getDimension(R.dimen.watch_face_sport_one_km_offset_y);
            mOffsetYUnit = resources.getDimension(R.dimen.watch_face_sport_one_unit_km_offset_y);
            mLeftAm = resources.getDimension(R.dimen.watch_face_sport_one_am_left);
            mTopAm = resources.getDimension(R.dimen.watch_face_sport_one_am_top);

            // Sizes
            mFontSizeHour = resources.getDimension(R.dimen.watch_face_sport_one_hour_size);
            mFontSizeMinute = resources.getDimension(R.dimen.watch_face_sport_one_minute_size);
            mFontSizeSecond = resources.getDimension(R.dimen.watch_face_sport_one_second_size);
            mFontSizeStep = resources.getDimension(R.dimen.watch_face_sport_one_step_size);
            mFontSizeBattery = resources.getDimension(R.dimen.watch_face_sport_one_battery_size);
            mFontSizeDate = resources.getDimension(R.dimen.watch_face_sport_one_date_size);
            mFontSizeKm = resources.getDimension(R.dimen.watch_face_sport_one_km_size);

            // Colors
            mColorRed = resources.getColor(R.color.watch_face_sport_one_minute_color);
            mColorBlue = resources.getColor(R.color.watch_face_sport_one_battery_color);
            mColorWhite = resources.getColor(R.color.watch_face_sport_one_text_color);
            mColorProgressFg = resources.getColor(R.color.watch_face_sport_one_progress_fg_color);
            mColorProgressBg = resources.getColor(R.color.watch_face_sport_one_progress_bg_color);

            // One TextPaint is shared by every text element. onDrawDigital sets color, size and
            // alignment before each block, and any setting it does not reset carries over to the
            // next block.
            mPaintNormezoFont = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintNormezoFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamifont.ttf"));

            mGPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            mGPaint.setStyle(Paint.Style.STROKE);
            // The stroke width applies to the progress arcs; the bitmaps are also drawn with this
            // paint, which leaves its stroke settings unused there.
            mGPaint.setStrokeWidth(17);

            String imagePathFormat = resources.getString(R.string.watch_face_sport_one_week);
            for (int i = 0; i < 7; i ++) {
                // The format receives the index 0..6, so it must contain one integer placeholder.
                String imagePath = String.format(imagePathFormat, i);
                WEEKS[i] = Util.decodeImage(resources, imagePath);
            }

            // Listeners are registered last because their callbacks call the update helpers, and
            // those use the paint and icons created above.
            registerWatchDataListener(mBatteryDataListener);
            registerWatchDataListener(mStepDataListener);
            registerWatchDataListener(mTodayDistanceDataListener);
            registerWatchDataListener(mTotalDistanceDataListener);
        }

        @Override
        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX, float centerY,
                int second, int minute, int hour, int year, int month, int day, int dayOfWeek, int amPmState) {
            // mBound is a reused scratch rectangle: here it covers the whole face for the
            // background, and below it is reset to the arc square. Reusing it avoids allocating a
            // rectangle on every frame.
            mBound.set(0, 0, width, height);
            canvas.drawBitmap(mBackgroundBitmap, null, mBound, mGPaint);

            mPaintNormezoFont.setColor(mColorWhite);
            mPaintNormezoFont.setTextSize(mFontSizeHour);
            // Right alignment pins the hour's right edge at mRightHour, so a wider hour string
            // grows to the left.
            mPaintNormezoFont.setTextAlign(Paint.Align.RIGHT);
            String hStr = Util.formatTime(hour);
            canvas.drawText(hStr, mRightHour, mTopHour, mPaintNormezoFont);

            mPaintNormezoFont.setColor(mColorRed);
            mPaintNormezoFont.setTextSize(mFontSizeMinute);
            mPaintNormezoFont.setTextAlign(Paint.Align.LEFT);
            String mStr = Util.formatTime(minute);
            canvas.drawText(mStr, mLeftMinute, mTopMinute, mPaintNormezoFont);

            // The second inherits LEFT alignment from the minute block above; only color and size
            // change here.
            mPaintNormezoFont.setColor(mColorWhite);
            mPaintNormezoFont.setTextSize(mFontSizeSecond);
            String sStr = Util.formatTime(second);
            canvas.drawText(sStr, mLeftSecond, mTopSecond, mPaintNormezoFont);

            // amPmState values other than Calendar.AM or Calendar.PM draw nothing.
            if (hourFormat12) {
                switch (amPmState) {
                    case Calendar.AM:
                        canvas.drawBitmap(mAmBitmap, mLeftAm, mTopAm, mGPaint);
                        break;
                    case Calendar.PM:
                        canvas.drawBitmap(mPmBitmap, mLeftAm, mTopAm, mGPaint);
                        break;
                    default:
                        break;
                }
            }

            // The date text keeps the white color set for the seconds.
            mPaintNormezoFont.setTextAlign(Paint.Align.CENTER);
            mPaintNormezoFont.setTextSize(mFontSizeDate);
            // Example: month 3 and day 7 give "03-07" when formatTime pads to two digits.
            String dStr = Util.formatTime(month) + "-" + Util.formatTime(day);
            canvas.drawText(dStr, mCenterXDate, mCenterYDate, mPaintNormezoFont);

            // dayOfWeek is expected to be in 1..7, with 1 mapping to WEEKS[0]. A missing or
            // recycled image is skipped so that a decode failure does not stop the frame.
            if (WEEKS[dayOfWeek - 1] != null && !WEEKS[dayOfWeek - 1].isRecycled()) {
                canvas.drawBitmap(WEEKS[dayOfWeek - 1], mLeftWeek, mTopWeek, mGPaint);
            }

            mPaintNormezoFont.setTextAlign(Paint.Align.LEFT);
            // Both rows share one unit bitmap, so a measurement change switches the two together.
            Bitmap unit = getDistanceUnit();

            mPaintNormezoFont.setTextSize(mFontSizeKm);
            canvas.drawBitmap(mTotalKmIcon, mLeftTotalIcon, mTopTotalIcon, mGPaint);
            // The text baseline and the unit top are both offset from the shared row center, while
            // the icon top was set in the update helpers to center the icon vertically on
            // mCenterYKMAnchor.
            canvas.drawText(mSportTotalString, mLeftTotalText, mCenterYKMAnchor + mOffsetYKMAnchor, mPaintNormezoFont);
            if (unit != null) {
                canvas.drawBitmap(unit, mLeftTotalUnit, mCenterYKMAnchor + mOffsetYUnit, mGPaint);
            }

            canvas.drawBitmap(mTodayKmIcon, mLeftTodayIcon, mTopTodayIcon, mGPaint);
            canvas.drawText(mSportTodayString, mLeftTodayText, mCenterYKMAnchor + mOffsetYKMAnchor, mPaintNormezoFont);
            if (unit != null) {
                canvas.drawBitmap(unit, mLeftTodayUnit, mCenterYKMAnchor + mOffsetYUnit, mGPaint);
            }

            mPaintNormezoFont.setTextAlign(Paint.Align.CENTER);
            mPaintNormezoFont.setTextSize(mFontSizeStep);
            canvas.drawText(mStepString, width * 0.5f, mCenterYStepCount, mPaintNormezoFont);

            // Step progress arc on the left, battery progress arc on the right
            mBound.set(centerX - 119, centerY - 119, centerX + 119, centerY + 119);
            mGPaint.setColor(mColorProgressBg);
            // Background tracks: 70 degrees each, one swept negatively from 125 and one positively
            // from -125. The foreground arcs below use the same start angles, so progress fills
            // each track from the same end.
            canvas.drawArc(mBound, 125, -70, false, mGPaint);
            canvas.drawArc(mBound, -125, 70, false, mGPaint);

            mGPaint.setColor(mColorProgressFg);
            // Example: 4000 of 8000 steps gives a sweep of -35, half of the step track.
            canvas.drawArc(mBound, 125, mProgressDegreeStep, false, mGPaint);
            canvas.drawArc(mBound, -125, mProgressDegreeBattery, false, mGPaint);

            mPaintNormezoFont.setTextSize(mFontSizeBattery);
            // Blue is left on the shared paint after the frame ends; the next frame sets white
            // again first thing.
            mPaintNormezoFont.setColor(mColorBlue);
            canvas.drawText(String.valueOf(mProgressBattery), mCenterXBatteryLevel, mCenterYBatteryLevel, mPaintNormezoFont);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // The step target is reloaded from settings each time the face becomes visible, so a
            // target changed elsewhere shows up on return.
            if (visible) {
                updateTotalStepCount();
            }
        }

        private void updateBatteryLevel (int batteryLevel, int scale) {
            if (scale > 0) {
                // The ratio is capped at 1 so the arc never passes its track. Example: level 45
                // with scale 100 gives ratio 0.45, text 45 and a sweep of 31.5 degrees; level 120
                // with scale 100 is capped to 100 and 70.
                float ratio = Math.min(batteryLevel * 1.0f / scale, 1);
                mProgressBattery = (int) (ratio * 100);
                mProgressDegreeBattery = 70 * ratio;
            } else {
                // A scale of zero or less would make the division meaningless, so both values are
                // reset to 0.
                mProgressBattery = 0;
                mProgressDegreeBattery = 0;
            }
        }

        private void updateSportTodayDistance() {
            // The text size must be set before measuring, because the shared paint may hold any
            // size from the last draw.
            mPaintNormezoFont.setTextSize(mFontSizeKm);
            mSportTodayString = Util.getFormatDistance(mSportTodayDistance);
            float length = getFontlength(mPaintNormezoFont, mSportTodayString);
            float iconWidth = mTodayKmIcon.getWidth();

            // Centers the group of icon, text and unit on the anchor. Example: icon 20, text 40
            // and unit 16 give a width of 76, so the icon starts at anchor - 38, the text at icon
            // + 20 and the unit at text + 40.
            mLeftTodayIcon = mCenterXTodayAnchor - 0.5f * (iconWidth + length + mUnitWidth);
            mTopTodayIcon = mCenterYKMAnchor - 0.5f * mTodayKmIcon.getHeight();
            mLeftTodayText = mLeftTodayIcon + mTodayKmIcon.getWidth();
            mLeftTodayUnit = mLeftTodayText + length;
        }

        private void updateSportTotalDistance() {
            // The same centering as the today row, applied to the total anchor; the text is
            // measured at the km font size.
            mSportTotalString = Util.getFormatDistance(mSportTotalDistance);
            mPaintNormezoFont.setTextSize(mFontSizeKm);
            float length = getFontlength(mPaintNormezoFont, mSportTotalString);
            float iconWidth = mTotalKmIcon.getWidth();

            mLeftTotalIcon = mCenterXTotalAnchor - 0.5f * (iconWidth + length + mUnitWidth);
            mTopTotalIcon = mCenterYKMAnchor - 0.5f * mTotalKmIcon.getHeight();
            mLeftTotalText = mLeftTotalIcon + mTotalKmIcon.getWidth();
            mLeftTotalUnit = mLeftTotalText + length;
        }

        private void updateStepInfo() {
            // Example: 4000 steps with a target of 8000 gives "4000 / 8000" and a sweep of -35;
            // 12000 steps is capped at -70.
            mStepString = mCurStepCount + " / " + mTotalStepTarget;
            // A target of zero or less skips the division and leaves the arc empty.
            if (mTotalStepTarget > 0) {
                mProgressDegreeStep = -70 * Math.min(mCurStepCount * 1.0f / mTotalStepTarget, 1);
            } else {
                mProgressDegreeStep = 0;
            }
        }

        private void updateTotalStepCount() {
            final ContentResolver resolver = getBaseContext().getContentResolver();
            String healthConfig = WatchSettings.get(resolver, "normezo.watch.health.config");
            // When the setting is absent, the previous target (8000 at start) is kept and the step
            // string is not rebuilt.
            if (healthConfig != null) {
                try {
                    JSONObject jsonObject = new JSONObject(healthConfig);
                    // A config without "step_target" falls back to 8000.
                    mTotalStepTarget = jsonObject.optInt("step_target", 8000);
                    updateStepInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Each listener reports its data type from getDataType and ignores any update with a
         * different type. None of them calls invalidate, so new values appear when the face is
         * next drawn.
         */
        private WatchDataListener mStepDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 1;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 1) {
                    // values[0] must be an Integer; any other type throws ClassCastException here.
                    mCurStepCount = (Integer) values[0];
                    updateStepInfo();
                }
            }
        };

        private WatchDataListener mBatteryDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 10;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 10) {
                    final int batteryLevel = (Integer) values[0];
                    // Level and scale arrive as two Integers in that order.
                    final int scale = (Integer) values[1];
                    updateBatteryLevel(batteryLevel, scale);
                }
            }
        };

        private WatchDataListener mTodayDistanceDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 2;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 2) {
                    // values[0] must be a Double. The text and the today row layout are rebuilt at
                    // once, so the next frame draws them centered.
                    mSportTodayDistance = (Double) values[0];
                    Log.d("SportOne", "onDataUpdate mSportTodayDistance = " + mSportTodayDistance);
                    updateSportTodayDistance();
                }
            }
        };
        private WatchDataListener mTotalDistanceDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 3;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 3) {
                    // The same handling as today's distance, applied to the total row.
                    mSportTotalDistance = (Double) values[0];
                    Log.d("SportOne", "onDataUpdate mSportTotalDistance = " + mSportTotalDistance);
                    updateSportTotalDistance();
                }
            }
        };
    }
}
