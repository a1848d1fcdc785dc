/*
 * Draws a digital sport watch face with these layers: a step-progress arc on a black ring, a
 * background bitmap on top, the hour and minute, the date and weekday, step count and heart rate
 * (each with an icon and an optional unit label), and calories. onPrepareResources loads bitmaps,
 * dimensions, colors and paints, then registers three data listeners. Each listener callback
 * stores its value and calls updateStepInfo, updateHeartInfo or updateCalories, which precompute
 * strings and x positions so onDrawDigital only reads fields. The update methods use paints and
 * icons created in onPrepareResources, which registers the listeners only after creating them.
 * onVisibilityChanged reloads the step target from settings whenever the face becomes visible.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalWatchFaceSportThree extends AbstractWatchFace {

    /**
     * Tells the base class which AbstractSlptClock subclass goes with this face.
     */
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportThreeSlpt.class;
    }

    @Override
    public Engine onCreateEngine() {
        // Passes 35 (6 + 29) to the base class before the engine is created.
        notifyStatusBarPosition(6 + 29.0f);
        return new Engine();
    }

    private class Engine extends DigitalEngine {
        /**
         * Set in onPrepareResources with a leading space, so the label draws one space after the
         * number it follows.
         */
        private String HEART_UNIT;
        private String STEP_UNIT;
        private String[] WEEKDAYS;

        private Bitmap mBackgroundBitmap;
        private Bitmap mIconStep;
        private Bitmap mIconHeart;
        /**
         * Read from a resource boolean. It controls both whether unit labels are drawn and whether
         * their width counts when the icon-number-unit groups are centered.
         */
        private boolean needUnit;


        /**
         * Text positions from getDimension, in pixels. The y values are passed to drawText, so
         * they are baselines.
         */
        private float mRightHour;
        private float mTopHour;

        private float mLeftMinute;
        private float mTopMinute;

        private float mCenterXMiddle;
        private float mTopMiddle;

        private float mCenterXDate;
        private float mCenterYDate;

        private float mCenterXWeek;
        private float mCenterYWeek;

        private float mCenterXCal;
        private float mCenterYCal;

        private float mOffsetYStepAnchor;
        private float mCenterXStepAnchor;
        private float mCenterYStepAnchor;
        private float mCenterXHeartAnchor;

        private float mTopStepUnitText;
        private float mTopHeartUnitText;

        private float mFontSizeHour;
        private float mFontSizeMinute;
        private float mFontSizeMiddle;
        private float mFontSizeStep;
        private float mFontSizeCal;
        private float mFontSizeDate;


        private int mColorWhite;
        private int mColorDateWhite;
        private int mColorProgressFg;

        private Paint mGPaint;
        private TextPaint mPaintTekoFont;
        private TextPaint kcalPaintFont;
        private TextPaint mPaintWeek;
        private TextPaint mPaintUnit;
        private TextPaint mPaintTekoFontWithShadow;


        /**
         * Default goal until updateTotalStepCount reads "step_target" from settings. A value of
         * zero or less keeps the arc at zero.
         */
        private int mTotalStepTarget = 8000;
        /**
         * -1 means no reading has arrived yet: the arc stays at zero and mStepString keeps "--".
         */
        private int mCurStepCount = -1;
        /**
         * Zero or negative shows "--" instead of a number.
         */
        private int mHeartRato = 0;
        private String mStepString = "--";
        private String mHeartString = "--";
        private RectF mBound = new RectF();

        private float mCenterXStepText;
        private float mLeftStepUnitText;
        private float mLeftStepIcon;
        private float mTopStepIcon;

        private float mCenterXHeartText;
        private float mLeftHeartUnitText;
        private float mLeftHeartIcon;
        private float mTopHeartIcon;
        /**
         * Sweep of the step arc in degrees, kept between 0 and 300 by updateStepInfo.
         */
        private float mProgressDegreeStep;

        private float mCalories = 0;
        /**
         * Shown until the first calorie update arrives.
         */
        private String mCaloriesText = "--kCal";

        // data type 1: step count
        private WatchDataListener mStepDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 1;
            }

            @Override
            public void onDataUpdate(int type, Object... value) {
                if (type == 1) {
                    // value[0] must be an Integer; the cast unboxes it and throws
                    // ClassCastException for any other type.
                    mCurStepCount = (int) value[0];
                    updateStepInfo();
                }
            }
        };

        // data type 4: calories
        private WatchDataListener mCaloriesDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 4;
            }

            @Override
            public void onDataUpdate(int type, Object... value) {
                if (type == 4) {
                    // Here value[0] must be a Float, unlike the int values of the other two
                    // listeners.
                    mCalories = (float) value[0];
                    updateCalories();
                }
            }
        };

        private float getFontlength(Paint p, String str) {
            return p.measureText(str);
        }

        private void updateCalories() {
            // The cast truncates toward zero, so 123.9 calories shows "123kCal".
            mCaloriesText = String.valueOf((int) mCalories) + "kCal";
        }

        // data type 5: heart rate
        private WatchDataListener mHeartRateDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 5;
            }

            @Override
            public void onDataUpdate(int type, Object... value) {
                if (type == 5) {
                    mHeartRato = (int) value[0];
                    updateHeartInfo();
                }
            }
        };

        private Engine() {
        }

        /**
         * Centers the heart group (icon, number, optional unit) on mCenterXHeartAnchor. Example:
         * icon 20, number 30 and unit 10 pixels wide give 60, so the icon starts at anchor - 30,
         * the number is centered at left + 35, and the unit starts at left + 50.
         */
        private void updateHeartInfo() {
            if (mHeartRato > 0) {
                mHeartString = String.valueOf(mHeartRato);
            } else {
                mHeartString = "--";
            }
            // mPaintTekoFont is shared with the date text, which uses another size, so the size is
            // set before measuring. onDrawDigital sets the same size before drawing, so the
            // measured width matches what is drawn.
            mPaintTekoFont.setTextSize(mFontSizeStep);
            float heartTextSteps = getFontlength(mPaintTekoFont, mHeartString);

            if (needUnit) {
                float heartUnitSteps = getFontlength(mPaintUnit, HEART_UNIT);
                float unitsWidth = mIconHeart.getWidth() + heartTextSteps + heartUnitSteps;
                mLeftHeartIcon = mCenterXHeartAnchor - 0.5f * unitsWidth;
            } else {
                float unitsWidth = mIconHeart.getWidth() + heartTextSteps;
                mLeftHeartIcon = mCenterXHeartAnchor - 0.5f * unitsWidth;
            }
            // Step and heart icons are both vertically centered on mCenterYStepAnchor, so the two
            // groups share a row and differ only in x anchor.
            mTopHeartIcon = mCenterYStepAnchor - 0.5f * mIconHeart.getHeight();
            mCenterXHeartText = mLeftHeartIcon + mIconHeart.getWidth() + 0.5f * heartTextSteps;
            mLeftHeartUnitText = mLeftHeartIcon + mIconHeart.getWidth() + heartTextSteps;

        }

        private void updateStepInfo() {
            if (mTotalStepTarget > 0 && mCurStepCount >= 0) {
                // Float division avoids integer truncation. Example: 6000 of 8000 gives 0.75 × 300
                // = 225 degrees; any count above the target clamps to 300.
                mProgressDegreeStep = 300f * Math.min(mCurStepCount * 1f / mTotalStepTarget, 1f);
            } else {
                mProgressDegreeStep = 0f;
            }

            // A negative count leaves the previous string in place.
            if (mCurStepCount >= 0) {
                mStepString = String.valueOf(mCurStepCount);
            }

            // The size must match the one onDrawDigital uses for mStepString, or the centering
            // would be off.
            mPaintTekoFont.setTextSize(mFontSizeStep);
            float stepTextSteps = getFontlength(mPaintTekoFont, mStepString);

            if (needUnit) {
                float unitsWidth = mIconStep.getWidth() + stepTextSteps + getFontlength(mPaintUnit, STEP_UNIT);
                mLeftStepIcon = mCenterXStepAnchor - 0.5f * unitsWidth;
            } else {
                float unitsWidth = mIconStep.getWidth() + stepTextSteps;
                mLeftStepIcon = mCenterXStepAnchor - 0.5f * unitsWidth;
            }
            mTopStepIcon = mCenterYStepAnchor - 0.5f * mIconStep.getHeight();
            mCenterXStepText = mLeftStepIcon + mIconStep.getWidth() + 0.5f * stepTextSteps;
            mLeftStepUnitText = mLeftStepIcon + mIconStep.getWidth() + stepTextSteps;
        }

        private void updateTotalStepCount() {
            // The health settings are a JSON string. If they are null, the current target stays
            // unchanged.
            String config = WatchSettings.get(getBaseContext().getContentResolver(), "normezo.watch.health.config");
            if (config != null) {
                try {
                    JSONObject jo = new JSONObject(config);
                    // A missing key gives 8000. Malformed JSON is only logged, and the previous
                    // target stays.
                    mTotalStepTarget = jo.optInt("step_target", 8000);
                    // Recomputes the arc sweep and layout against the new target.
                    updateStepInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX, float centerY, int hour, int minite, int hourOfDay, int mSecond, int month, int day, int weekDay, int second) {
            // mGPaint strokes at width 26, so this draws a black ring of radius 140 around the
            // center, not a filled disc. The arc on top uses the same 280-pixel square.
            mBound.set(centerX - 140f, centerY - 140f, centerX + 140f, centerY + 140f);
            mGPaint.setColor(Color.BLACK);
            canvas.drawCircle(centerX, centerY, 140.0f, mGPaint);
            mGPaint.setColor(mColorProgressFg);
            // Android measures angles clockwise from 3 o'clock. Starting at 120 degrees and
            // sweeping up to 300 runs from lower left over the top to lower right, leaving a
            // 60-degree gap at the bottom.
            canvas.drawArc(mBound, 120.0f, mProgressDegreeStep, false, mGPaint);
            // mBound is reused as the full-canvas rectangle. The background is drawn after the
            // ring, so the ring shows only where the bitmap is transparent.
            mBound.set(0.0f, 0.0f, width, height);

            // A null source rectangle scales the whole bitmap to fill the canvas.
            canvas.drawBitmap(mBackgroundBitmap, null, mBound, mGPaint);

            mPaintTekoFontWithShadow.setColor(mColorWhite);
            mPaintTekoFontWithShadow.setTextSize(mFontSizeHour);
            // The hour is right-aligned at mRightHour and the minute left-aligned at mLeftMinute,
            // so both grow outward from the gap between them.
            mPaintTekoFontWithShadow.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(Util.formatTime(hourOfDay), mRightHour, mTopHour, mPaintTekoFontWithShadow);

            mPaintTekoFontWithShadow.setTextSize(mFontSizeMinute);
            mPaintTekoFontWithShadow.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(Util.formatTime(minite), mLeftMinute, mTopMinute, mPaintTekoFontWithShadow);

            // mDrawTimeIndicator comes from the base class. The colon is drawn only when it is
            // false.
            if (!mDrawTimeIndicator) {
                mPaintTekoFontWithShadow.setTextSize(mFontSizeMiddle);
                mPaintTekoFontWithShadow.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(":", mCenterXMiddle, mTopMiddle, mPaintTekoFontWithShadow);
            }

            // Alignment, size and color are reset every frame because this paint is shared with
            // the step and heart numbers.
            mPaintTekoFont.setTextAlign(Paint.Align.CENTER);
            mPaintTekoFont.setTextSize(mFontSizeDate);
            mPaintTekoFont.setColor(mColorDateWhite);
            canvas.drawText(Util.formatTime(month) + "-" + Util.formatTime(day), mCenterXDate, mCenterYDate, mPaintTekoFont);
            // weekDay is used as a 1-based index into WEEKDAYS.
            canvas.drawText(WEEKDAYS[weekDay - 1], mCenterXWeek, mCenterYWeek, mPaintWeek);

            // Switches back to the step size used by the update methods. CENTER alignment from
            // above still applies, so the numbers are centered on the precomputed x values.
            mPaintTekoFont.setTextSize(mFontSizeStep);

            canvas.drawBitmap(mIconStep, mLeftStepIcon, mTopStepIcon, mGPaint);
            // Both numbers use the same baseline: the row anchor plus mOffsetYStepAnchor.
            canvas.drawText(mStepString, mCenterXStepText, mCenterYStepAnchor + mOffsetYStepAnchor, mPaintTekoFont);

            if (needUnit) {
                canvas.drawText(STEP_UNIT, mLeftStepUnitText, mTopStepUnitText, mPaintUnit);
            }

            canvas.drawBitmap(mIconHeart, mLeftHeartIcon, mTopHeartIcon, mGPaint);
            canvas.drawText(mHeartString, mCenterXHeartText, mCenterYStepAnchor + mOffsetYStepAnchor, mPaintTekoFont);

            if (needUnit) {
                canvas.drawText(HEART_UNIT, mLeftHeartUnitText, mTopHeartUnitText, mPaintUnit);
            }

            // Only the size is set per frame. Color and CENTER alignment were fixed when the paint
            // was created.
            kcalPaintFont.setTextSize(mFontSizeCal);
            canvas.drawText(mCaloriesText, mCenterXCal, mCenterYCal, kcalPaintFont);
        }


        @Override
        protected void onPrepareResources(Resources res) {
            // Each casts to BitmapDrawable, so these drawable resources must be bitmaps.
            mBackgroundBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.sport_three_background, null)).getBitmap();
            mIconStep = ((BitmapDrawable) res.getDrawable(R.drawable.common_step_icon, null)).getBitmap();
            mIconHeart = ((BitmapDrawable) res.getDrawable(R.drawable.common_heart_icon, null)).getBitmap();

            needUnit = res.getBoolean(R.bool.sport_needUnitText);
            STEP_UNIT = " " + res.getString(R.string.common_unit_step);
            HEART_UNIT = " " + res.getString(R.string.common_unit_heart);

            mRightHour = res.getDimension(R.dimen.sports_three_right_hour);
            mTopHour = res.getDimension(R.dimen.sports_three_top_hour);

            mLeftMinute = res.getDimension(R.dimen.sports_three_left_minute);
            mTopMinute = res.getDimension(R.dimen.sports_three_top_minute);

            mCenterXMiddle = res.getDimension(R.dimen.sports_three_center_x_middle);
            mTopMiddle = res.getDimension(R.dimen.sports_three_top_middle);

            mCenterXCal = res.getDimension(R.dimen.sports_three_center_x_cal);
            mCenterYCal = res.getDimension(R.dimen.sports_three_center_y_cal);


            mCenterXDate = res.getDimension(R.dimen.sports_three_center_x_date);
            mCenterYDate = res.getDimension(R.dimen.sports_three_center_y_date);

            mCenterXWeek = res.getDimension(R.dimen.sports_three_center_x_week);
            mCenterYWeek = res.getDimension(R.dimen.sports_three_center_y_week);

            mCenterXStepAnchor = res.getDimension(R.dimen.sports_three_center_x_step_anchor);
            mCenterXHeartAnchor = res.getDimension(R.dimen.sports_three_center_x_heart_anchor);

            mCenterYStepAnchor = res.getDimension(R.dimen.sports_three_center_y_stepAnchor);
            mOffsetYStepAnchor = res.getDimension(R.dimen.sports_three_offset_y_stepAnchor);

            mTopStepUnitText = res.getDimension(R.dimen.sports_three_top_step_unit_text);

            mTopHeartUnitText = res.getDimension(R.dimen.sports_three_top_step_unit_text);


            mFontSizeHour = res.getDimension(R.dimen.sports_three_font_size_hour);
            mFontSizeMinute = res.getDimension(R.dimen.sports_three_font_size_minute);
            mFontSizeMiddle = res.getDimension(R.dimen.sports_three_font_size_middle);
            mFontSizeStep = res.getDimension(R.dimen.sports_three_font_size_step);
            mFontSizeCal = res.getDimension(R.dimen.sports_three_font_size_cal);
            mFontSizeDate = res.getDimension(R.dimen.sports_three_font_size_date);

            mColorWhite = res.getColor(R.color.sport_three_color_white);
            mColorDateWhite = res.getColor(R.color.sport_three_color_date_white);
            mColorProgressFg = res.getColor(R.color.sports_three_color_progress_fg);


            mPaintTekoFontWithShadow = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintTekoFontWithShadow.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamufontspeed.ttf"));
            // Only the hour, minute and colon paint gets a shadow; the other paints draw flat
            // text.
            mPaintTekoFontWithShadow.setShadowLayer(
                    res.getDimension(R.dimen.sports_three_text_shadow_radius),
                    res.getDimension(R.dimen.sports_three_text_shadow_dx),
                    res.getDimension(R.dimen.sports_three_text_shadow_dy),
                    res.getColor(R.color.sports_three_text_shadow_color));


            mPaintTekoFont = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintTekoFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamufontspeed.ttf"));

            kcalPaintFont = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            kcalPaintFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamufontspeedkcal.ttf"));
            kcalPaintFont.setTextAlign(Paint.Align.CENTER);
            kcalPaintFont.setColor(mColorWhite);

            mPaintWeek = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintWeek.setTypeface(Typeface.SANS_SERIF);
            mPaintWeek.setColor(mColorDateWhite);
            mPaintWeek.setTextSize(res.getDimension(R.dimen.sports_three_font_size_week));
            mPaintWeek.setTextAlign(Paint.Align.CENTER);

            mPaintUnit = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintUnit.setTypeface(Typeface.SANS_SERIF);
            mPaintUnit.setColor(mColorDateWhite);
            mPaintUnit.setTextSize(res.getDimension(R.dimen.sports_three_font_size_unit_text));
            mPaintUnit.setTextAlign(Paint.Align.LEFT);

            // FILTER_BITMAP_FLAG smooths the scaled background. STROKE style and width 26 shape
            // the ring and arc and do not affect the bitmap draws through this paint.
            mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            mGPaint.setStyle(Paint.Style.STROKE);
            mGPaint.setStrokeWidth(26f);

            WEEKDAYS = res.getStringArray(R.array.weekdays);

            // Registered last, after the paints and icons that the update methods read.
            registerWatchDataListener(mStepDataListener);
            registerWatchDataListener(mCaloriesDataListener);
            registerWatchDataListener(mHeartRateDataListener);

        }


        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Rereads the target each time the face is shown, so a target changed in settings
                // applies the next time the face is visible.
                updateTotalStepCount();
            }
        }
    }
}
