/*
 * Draws a sport-style digital watch face: a stretched background, a battery icon with the percent
 * value, hour and minute, an AM/PM badge, month-day and weekday, today's step count and distance,
 * and three coloured progress arcs on one circle. The inner Engine loads every bitmap, paint and
 * position once in onPrepareResources, then registers three data listeners. Those listeners write
 * shared fields: battery percent and sweep, step counts, and distance text and sweep.
 * onDrawDigital only reads these fields on each frame. A step change is animated: a 300 ms
 * animator adds a growing offset to the last shown count until it reaches the new count.
 */
package com.normezo.watch.watchface;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.wearable.view.SimpleAnimatorListener;
import android.text.TextPaint;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Gives the base class an Engine and the AbstractSlptClock subclass paired with this face.
 */
public class DigitalWatchFaceSportTwo extends AbstractWatchFace{
    @Override
    public Engine onCreateEngine() {
        //NOTE,add this to change the position on status bar
        notifyStatusBarPosition(39.0f);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportTwoSlpt.class;
    }

    /**
     * Holds all drawing state; fields are written by onPrepareResources and the listener
     * callbacks, and read by onDrawDigital.
     */
    private class Engine extends DigitalEngine{
        /**
         * Reused on every frame so that drawing the background does not allocate a new rectangle.
         */
        private RectF mBound = new RectF();

        private Paint paint_bg;
        private Bitmap image_background;
        private Bitmap image_battery,image_step,image_kaluli;

        private Paint paint_battery,paintBatterUnit,paintKaluliUnit;
        private Drawable batteryDrawable;
        private float left_battery_img,top_battery_img,left_battery_text,top_battery_text,
                left_battery_unit_text;

        private Paint hourPaint,minutePaint,weeklyPaint;
        private float left_hour,top_hour,left_minute,top_minute,left_weekly,top_weekly;
        private float mLeftAm, mTopAm;
        private Bitmap mAmBitmap, mPmBitmap;

        private float left_kaluli_img,top_kaluli_img,left_step_img,top_step_img,left_month,top_month;
        private Paint numberPaint;
        private float left_kaluli_number,top_kaluli_number,left_kaluli_unit,left_step_number,
            top_step_number,left_step_unit,img_step_centerX,img_step_total_centerX;

        private Paint paint_arc_battery,paint_arc_kaluli, paint_arc_step;
        private float mRadius;

        /**
         * Sweep in degrees of the battery arc, from 0 to 87, set only by updateBatteryLevel.
         */
        private int mProgressDegreeBattery;
        /**
         * Sweep in degrees of the distance arc, from 0 to 77, set only by
         * updateSportTodayDistance.
         */
        private int mProgressDegreeStep;
        /**
         * Battery percent, from 0 to 100, drawn as text and passed as the battery drawable's
         * level.
         */
        private int mProgressBattery;

        private String step;
        /**
         * When false, the step and distance values are drawn alone, centred, with no unit text
         * after them.
         */
        private boolean needUnit = true;
        private Engine() {
            super();
            // Expects values[0] to be the current capacity and values[1] the total capacity, both
            // as Integers.
            mBatteryDataListener = new WatchDataListener() {
                @Override
                public int getDataType() {
                    // battery data
                    return 10;
                }

                @Override
                public void onDataUpdate(int dataType, Object... values) {
                    switch (dataType) {
                        case 10:
                            int currentCapacity = (int) values[0];
                            int totalCapacity = (int) values[1];
                            updateBatteryLevel(currentCapacity, totalCapacity);
                            break;
                    }
                }
            };

            mStepDataListener = new WatchDataListener() {
                @Override
                public int getDataType() {
                    // step data
                    return 1;
                }

                @Override
                public void onDataUpdate(int dataType, Object... values) {
                    switch (dataType) {
                        case 1:
                            mCurStepCount = (int) values[0];
                            // Only a changed count starts an animation, so repeated identical
                            // updates cause no redraw work.
                            if(mOldCurStepCount != mCurStepCount) {
                                // A count lower than the shown one makes the animation count up
                                // from zero. For example, old 5000 and new 120 give old 0 and
                                // mStepDiff 120.
                                if(mOldCurStepCount > mCurStepCount) {
                                    mOldCurStepCount = 0;
                                }
                                mStepAnimator.cancel();
                                // The animator spreads this difference over its run. With old 4000
                                // and new 4090, mStepDiff is 90 and the shown count runs from 4000
                                // to 4090.
                                mStepDiff = mCurStepCount - mOldCurStepCount;
                                mStepAnimator.start();
                            }

                            break;
                    }
                }
            };


            // Takes values[0] as a Double distance, then rebuilds both the distance text and the
            // distance arc sweep from it.
            mTodayDistanceDataListener = new WatchDataListener() {

                @Override
                public void onDataUpdate(int dataType, Object... values) {
                    switch (dataType) {
                        case 2: {
                            mSportTodayDistance = (Double)values[0];
                            Log.d("HmWatchFace", "onDataUpdate mSportTodayDistance = " + mSportTodayDistance);
                            updateSportTodayDistance();
                        }

                        break;
                    }
                }

                @Override
                public int getDataType() {
                    // today's distance data
                    return 2;
                }
            };
        }
        /**
         * Registering the listeners comes last because the step listener calls mStepAnimator,
         * which is only built here.
         */
        @Override
        protected void onPrepareResources(Resources res) {
            needUnit = res.getBoolean(R.bool.normezo_watchface_isneedunit);
            step = res.getString(R.string.normezo_watchface_step);
            image_background = ((BitmapDrawable) res.getDrawable(R.drawable.normezo_watchface_sport_bg, null)).getBitmap();
            image_battery = ((BitmapDrawable) res.getDrawable(R.drawable.normezo_watchface_sport_battery)).getBitmap();
            batteryDrawable = res.getDrawable(R.drawable.normezo_watchface_sport_battery_clip);
            image_step = ((BitmapDrawable) res.getDrawable(R.drawable.normezo_watchface_sport_step)).getBitmap();
            image_kaluli = ((BitmapDrawable) res.getDrawable(R.drawable.normezo_watchface_sport_kaluli)).getBitmap();

            mAmBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.normezo_watchface_sport_am, null)).getBitmap();
            mPmBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.normezo_watchface_sport_pm, null)).getBitmap();

            // All three arcs use this radius around the face centre, so they lie on one circle.
            mRadius = res.getDimension(R.dimen.normezo_watchface_sport_arc_radius);
            paint_bg = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint_bg.setStyle(Paint.Style.STROKE);
            paint_bg.setStrokeWidth(17);

            // The battery number is left-aligned so that the % sign can be placed after it by
            // measuring its width.
            paint_battery = new TextPaint();
            paint_battery.setColor(res.getColor(R.color.normezo_watchface_sport_battery));
            paint_battery.setTextSize(res.getDimension(R.dimen.normezo_watchface_sport_battery));
            paint_battery.setTypeface(TypefaceManager.get().createFromAsset("typeface/DINPro-Medium.otf"));
            paint_battery.setTextAlign(Paint.Align.LEFT);
            paint_battery.setAntiAlias(true);

            hourPaint = new TextPaint();
            hourPaint.setColor(Color.WHITE);
            hourPaint.setTextSize(res.getDimension(R.dimen.normezo_watchface_sport_hour_minute));
            hourPaint.setTextAlign(Paint.Align.CENTER);
            hourPaint.setAntiAlias(true);
            hourPaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/DINPro-Medium.otf"));

            minutePaint = new TextPaint();
            minutePaint.setColor(res.getColor(R.color.normezo_watchface_sport_battery));
            minutePaint.setTextSize(res.getDimension(R.dimen.normezo_watchface_sport_hour_minute_lig));
            minutePaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/DINPro-Light.otf"));
            minutePaint.setTextAlign(Paint.Align.CENTER);
            minutePaint.setAntiAlias(true);

            weeklyPaint = new TextPaint();
            weeklyPaint.setColor(Color.WHITE);
            weeklyPaint.setTextSize(res.getDimension(R.dimen.normezo_watchface_sport_month_weekly));
            weeklyPaint.setAntiAlias(true);

            // Right-aligned, so the x passed to drawText marks where the number ends. It is used
            // for the step value, the distance value and the month-day text.
            numberPaint = new TextPaint();
            numberPaint.setAntiAlias(true);
            numberPaint.setColor(Color.WHITE);
            numberPaint.setTextSize(res.getDimension(R.dimen.normezo_watchface_sport_battery));
            numberPaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/DINPro-Medium.otf"));
            numberPaint.setTextAlign(Paint.Align.RIGHT);

            paintBatterUnit = new TextPaint();
            paintBatterUnit.setTextAlign(Paint.Align.LEFT);
            paintBatterUnit.setAntiAlias(true);
            paintBatterUnit.setColor(Color.WHITE);
            paintBatterUnit.setTextSize(res.getDimension(R.dimen.normezo_watchface_sport_battery_unit));

            // Used for both the step unit text and the distance unit text.
            paintKaluliUnit = new TextPaint();
            paintKaluliUnit.setTextAlign(Paint.Align.LEFT);
            paintKaluliUnit.setAntiAlias(true);
            paintKaluliUnit.setColor(Color.WHITE);
            paintKaluliUnit.setTextSize(res.getDimension(R.dimen.normezo_watchface_sport_kaluli_unit));


            // The three arc paints differ only in colour; stroke width and style are shared.
            paint_arc_battery = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_arc_battery.setColor(Color.GREEN);
            paint_arc_battery.setStrokeWidth(res.getDimension(R.dimen.normezo_watchface_sport_arc_stroke));
            paint_arc_battery.setStyle(Paint.Style.STROKE);

            paint_arc_kaluli = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_arc_kaluli.setColor(Color.RED);
            paint_arc_kaluli.setStrokeWidth(res.getDimension(R.dimen.normezo_watchface_sport_arc_stroke));
            paint_arc_kaluli.setStyle(Paint.Style.STROKE);
            paint_arc_kaluli.setAntiAlias(true);

            paint_arc_step = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint_arc_step.setColor(Color.BLUE);
            paint_arc_step.setStrokeWidth(res.getDimension(R.dimen.normezo_watchface_sport_arc_stroke));
            paint_arc_step.setStyle(Paint.Style.STROKE);
            paint_arc_step.setAntiAlias(true);

            // Fixed positions in pixels. left_battery_unit_text, left_kaluli_unit and
            // left_step_unit are loaded here but recomputed on every frame.
            left_battery_img = res.getDimension(R.dimen.normezo_watchface_sport_battery_left_img);
            top_battery_img = res.getDimension(R.dimen.normezo_watchface_sport_battery_top_img);
            left_battery_text = res.getDimension(R.dimen.normezo_watchface_sport_battery_left_text);
            top_battery_text = res.getDimension(R.dimen.normezo_watchface_sport_battery_top_text);
            left_hour = res.getDimension(R.dimen.normezo_watchface_sport_left_hour);
            top_hour = res.getDimension(R.dimen.normezo_watchface_sport_top_hour);
            left_minute = res.getDimension(R.dimen.normezo_watchface_sport_left_minute);
            top_minute = res.getDimension(R.dimen.normezo_watchface_sport_top_minute);
            left_kaluli_img = res.getDimension(R.dimen.normezo_watchface_sport_kaluli_left_img);
            top_kaluli_img = res.getDimension(R.dimen.normezo_watchface_sport_kaluli_top_img);
            left_step_img = res.getDimension(R.dimen.normezo_watchface_sport_step_left_img);
            top_step_img = res.getDimension(R.dimen.normezo_watchface_sport_step_top_img);
            left_month = res.getDimension(R.dimen.normezo_watchface_sport_left_month);
            top_month = res.getDimension(R.dimen.normezo_watchface_sport_top_month);
            left_weekly = res.getDimension(R.dimen.normezo_watchface_sport_left_weekly);
            top_weekly = res.getDimension(R.dimen.normezo_watchface_sport_top_weekly);
            left_kaluli_number = res.getDimension(R.dimen.normezo_watchface_sport_left_kaluli_number);
            top_kaluli_number = res.getDimension(R.dimen.normezo_watchface_sport_top_kaluli_number);
            left_kaluli_unit = res.getDimension(R.dimen.normezo_watchface_sport_left_kaluli_unit);
            top_step_number = res.getDimension(R.dimen.normezo_watchface_sport_top_step_number);
            left_step_number = res.getDimension(R.dimen.normezo_watchface_sport_left_step_number);
            left_battery_unit_text = res.getDimension(R.dimen.normezo_watchface_sport_battery_unit_text);
            left_step_unit = res.getDimension(R.dimen.normezo_watchface_sport_stepRight);
            img_step_centerX = res.getDimension(R.dimen.normezo_watchface_sport_img_step_centerX);
            img_step_total_centerX =  res.getDimension(R.dimen.normezo_watchface_sport_img_step_total_centerX);

            mLeftAm = res.getDimension(R.dimen.normezo_watchface_sport_at_x);
            mTopAm = res.getDimension(R.dimen.normezo_watchface_sport_at_y);



            // Runs from 0 to 1; each step of the run scales mStepDiff into mStepCompose.
            mStepAnimator = ValueAnimator.ofFloat(0,1);
            mStepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Truncates to an int: with mStepDiff 90 and value 0.5, mStepCompose is 45, so
                    // the display shows old plus 45.
                    mStepCompose = (int) ((float)mStepDiff * value);
                    postInvalidate();
                }
            });

            mStepAnimator.addListener(new SimpleAnimatorListener(){
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Folds the offset into the baseline, so the shown sum stays at the new count
                    // once the offset returns to 0.
                    mStepCompose = 0;
                    mOldCurStepCount = mCurStepCount;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Does the same as the end callback, so the next animation starts from the
                    // latest count.
                    mStepCompose = 0;
                    mOldCurStepCount = mCurStepCount;
                }
            });

            mStepAnimator.setDuration(300);

            // Each listener is registered for the data type its getDataType returns: 10 for
            // battery, 1 for steps and 2 for distance.
            registerWatchDataListener(mBatteryDataListener);
            registerWatchDataListener(mStepDataListener);
            registerWatchDataListener(mTodayDistanceDataListener);
        }


        @Override
        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX,
                                     float centerY, int second, int minute, int hour, int millisecond, int month, int day, int week, int pmFlag) {
            // The background is stretched to the full face bounds. The later layers are painted
            // over it in the order they are drawn.
            mBound.set(0, 0, width, height);
            //Background
            canvas.drawBitmap(image_background, null, mBound, paint_bg);
            // Battery percent
            //region paintBattery
            batteryDrawable.setLevel(mProgressBattery);
            //end region
            canvas.drawBitmap(Util.drawableToBitmap(batteryDrawable), left_battery_img, top_battery_img, null);
            // The icon above is the battery drawable at the current level, converted to a bitmap
            // on every frame. Its percent is drawn here as a plain integer.
            canvas.drawText(mProgressBattery + "", left_battery_text, top_battery_text, paint_battery);
            // The % sign sits at the face centre plus the rounded-up width of the number. A number
            // 30 px wide puts it at centerX + 30.
            left_battery_unit_text = centerX + getTextWidth(paint_battery,mProgressBattery + "");
            canvas.drawText("%", left_battery_unit_text, top_battery_text, paintBatterUnit);

            // The battery arc is drawn over the background and under the time text.
            drawBatteryArc(canvas, centerX, centerY);
            canvas.drawText(Util.formatTime(hour), left_hour, top_hour, hourPaint);
            canvas.drawText(Util.formatTime(minute), left_minute, top_minute, minutePaint);
            // Both badges share one position; a pmFlag other than Calendar.AM or Calendar.PM draws
            // no badge.
            switch (pmFlag){
                case Calendar.AM:
                    canvas.drawBitmap(mAmBitmap, mLeftAm, mTopAm, paint_bg);
                    break;
                case Calendar.PM:
                    canvas.drawBitmap(mPmBitmap, mLeftAm, mTopAm, paint_bg);
                    break;
            }
            drawMonthDay(canvas,month,day,numberPaint);
            // The weekday names are read from resources on each frame.
            String[] week_strings = getApplicationContext().getResources().getStringArray(R.array.HmWeekCalendar);
            // Treats week as 1-based: week 1 uses element 0. A week of 0 or one past the array
            // length would index out of range.
            int index = week - 1;
            canvas.drawText(week_strings[index] + "",left_weekly, top_weekly, weeklyPaint);

            // The value drawn next to this icon is the animated step count.
            canvas.drawBitmap(image_kaluli, left_kaluli_img, top_kaluli_img, null);
            //region paintKululi
            if (needUnit) {
                // Centres the value-and-unit pair on img_step_centerX: the value ends at the
                // returned x and the unit starts 3 px to its right.
                left_kaluli_unit = getUnitLeftPosX(numberPaint, (mOldCurStepCount + mStepCompose)  + "", paintKaluliUnit, step, img_step_centerX);
                canvas.drawText((mOldCurStepCount + mStepCompose) + "", left_kaluli_unit, top_kaluli_number, numberPaint);
                canvas.drawText(step, left_kaluli_unit + 3, top_kaluli_number, paintKaluliUnit);
            } else {
                // An empty unit has width 0, so the right-aligned value spans evenly on both sides
                // of img_step_centerX.
                left_kaluli_unit = getUnitLeftPosX(numberPaint, (mOldCurStepCount + mStepCompose)  + "", paintKaluliUnit, "", img_step_centerX);
                canvas.drawText((mOldCurStepCount + mStepCompose) + "", left_kaluli_unit, top_kaluli_number, numberPaint);
            }

            //endregion
            drawKaluLiArc(canvas, centerX, centerY);

            // The distance icon and value use the same centring scheme, around
            // img_step_total_centerX.
            canvas.drawBitmap(image_step, left_step_img, top_step_img, null);

            //region paintStep

            if (needUnit) {
                // mSportTodayString stays "--" until a distance arrives. The unit is "km" or "mi",
                // depending on the measurement setting.
                left_step_unit = getUnitLeftPosX(numberPaint, mSportTodayString, paintKaluliUnit, getDistanceUnit(), img_step_total_centerX);
                canvas.drawText(mSportTodayString, left_step_unit, top_step_number, numberPaint);
                canvas.drawText(getDistanceUnit(), left_step_unit + 3, top_step_number, paintKaluliUnit);
            } else {
                left_step_unit = getUnitLeftPosX(numberPaint, mSportTodayString, paintKaluliUnit, "", img_step_total_centerX);
                canvas.drawText(mSportTodayString, left_step_unit, top_step_number, numberPaint);
            }

            //endregion

            drawStepArc(canvas, centerX, centerY);

        }

        /**
         * Rebuilds the distance text and sweep and redraws, so the next frame picks up the unit
         * label for the new measurement.
         */
        @Override
        protected void onMeasurementChanged(int measurement) {
            updateSportTodayDistance();
            invalidate();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Re-reads the step target each time the face becomes visible, so the step arc
                // follows a changed setting.
                updateTotalStepCount();
            }
        }

        /**
         * Canvas angles start at 3 o'clock and grow clockwise, so this arc starts at -134 degrees
         * and sweeps clockwise by up to 87 degrees.
         */
        private void drawBatteryArc(Canvas canvas, float centerX, float centerY) {
            float progressDegree = mProgressDegreeBattery;
            canvas.save();
            final RectF arcRectF = new RectF();
            arcRectF.left = centerX - mRadius;
            arcRectF.top = centerY - mRadius;
            arcRectF.right = centerX + mRadius;
            arcRectF.bottom = centerY + mRadius;
            canvas.drawArc(arcRectF, -134, progressDegree, false, paint_arc_battery);
            canvas.restore();
        }

        /**
         * Fills clockwise from 129 degrees by up to 77 degrees, in proportion to the shown step
         * count over mTotalStepTarget.
         */
        private void drawKaluLiArc(Canvas canvas, float centerX, float centerY) {
            int progressDegree;
            // With a target of 8000 and 4000 shown steps, the fraction is 0.5 and the sweep is 38,
            // truncated from 38.5. Counts above the target are capped at a full 77.
            progressDegree = (int) (Math.min((mOldCurStepCount + mStepCompose)* 1f / mTotalStepTarget, 1f) * 77);

            canvas.save();
            final RectF arcRectF = new RectF();
            arcRectF.left = centerX - mRadius;
            arcRectF.top = centerY - mRadius;
            arcRectF.right = centerX + mRadius;
            arcRectF.bottom = centerY + mRadius;
            canvas.drawArc(arcRectF, 129, progressDegree, false, paint_arc_kaluli);
            canvas.restore();
        }

        /**
         * The sweep is negated, so this arc grows counter-clockwise from 51 degrees.
         */
        private void drawStepArc(Canvas canvas, float centerX, float centerY) {
            int progressDegree;

            progressDegree = mProgressDegreeStep;

            canvas.save();
            final RectF arcRectF = new RectF();
            arcRectF.left = centerX - mRadius;
            arcRectF.top = centerY - mRadius;
            arcRectF.right = centerX + mRadius;
            arcRectF.bottom = centerY + mRadius;
            canvas.drawArc(arcRectF, 51, -progressDegree, false, paint_arc_step);
            canvas.restore();
        }

        /**
         * Joins month and day with a hyphen, each passed through Util.formatTime as the hour and
         * minute are. The text is drawn right-aligned at left_month.
         */
        private void drawMonthDay (Canvas canvas, int month, int day, Paint textPaint) {
            canvas.drawText(Util.formatTime(month) + "-" + Util.formatTime(day), left_month,
                    top_month, textPaint);
        }

        /**
         * Caps the ratio at 1, then truncates both outputs. For example, 3000 of 4000 gives 75%
         * and a sweep of 65 degrees, from 65.25. A total of 0 or less sets both to 0 and avoids
         * the division.
         */
        private void updateBatteryLevel(int currentCapacity, int totalCapacity) {
            if (totalCapacity > 0) {
                float level = currentCapacity * 1.0f / totalCapacity;
                level = Math.min(level, 1f);
                mProgressBattery = (int) (level * 100);
                mProgressDegreeBattery = (int) (level * 87);
            } else {
                mProgressBattery = 0;
                mProgressDegreeBattery = 0;
            }
        }

        /**
         * Adds each character's width rounded up, so the result can exceed Paint.measureText by up
         * to one pixel per character. A null or empty string gives 0.
         */
        public int getTextWidth(Paint paint,String str)
        {
            int width = 0;
            if(str != null && str.length()>0){
                int len = str.length();
                float[] widths =   new float[len];
                paint.getTextWidths(str, widths);
                for(int j =0;j<len;j++){
                    width += (int)Math.ceil(widths[j]);
                }
            }
            return width;
        }

        /**
         * The right-aligned value ends at the returned x and the unit starts there, so the pair is
         * centred on centerX. The subtraction is integer division: value 41 and unit 20 give
         * (41-20)/2 = 10, so x = centerX + 10.
         */
        private float getUnitLeftPosX(Paint valuePaint, String valueText, Paint unitPaint, String unitText, float centerX) {
            float leftPosX = centerX + (getTextWidth(valuePaint, valueText) - getTextWidth(unitPaint, unitText)) / 2;
            return leftPosX;
        }

        /**
         * Created in onPrepareResources, then cancelled and restarted by the step listener.
         */
        private ValueAnimator mStepAnimator;
        /**
         * The difference between the new count and the baseline that the current animation covers.
         */
        private int mStepDiff;
        /**
         * Animated offset added to mOldCurStepCount for display; it is 0 whenever no animation is
         * running.
         */
        private int mStepCompose ;
        private WatchDataListener mStepDataListener;
        private WatchDataListener mBatteryDataListener;
        private WatchDataListener mTodayDistanceDataListener;
        /**
         * Latest count reported by the step listener.
         */
        private int mCurStepCount = 0;
        /**
         * Baseline count shown when no animation is running; it becomes mCurStepCount when an
         * animation ends or is cancelled.
         */
        private int mOldCurStepCount = 0;
        /**
         * Default step goal, replaced by step_target from the settings in updateTotalStepCount.
         */
        private int mTotalStepTarget = 8000;
        /**
         * Stays -1 until the first distance update; any value of 0 or less gives an empty distance
         * arc.
         */
        private double mSportTodayDistance = -1;
        /**
         * Text shown until the first distance update rebuilds it.
         */
        private String mSportTodayString = "--";

        /**
         * Reads a JSON string from the watch settings and takes step_target from it, falling back
         * to 8000 when the key is absent. A null string or unparsable JSON leaves the current
         * target unchanged.
         */
        private void updateTotalStepCount(){
            String hmJsonStr = WatchSettings.get(getBaseContext().getContentResolver(),"normezo.watch.health.config");
            if(hmJsonStr != null){
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(hmJsonStr);
                    mTotalStepTarget = jsonObject.optInt("step_target",8000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A measurement of 1 gives "mi"; every other value gives "km".
         */
        private String getDistanceUnit() {
            String ds = "km";
            switch (getMeasurement()) {
                // imperial
                case 1:
                    ds = "mi";
                    break;

                default:
                    ds = "km";
                    break;
            }

            return ds;
        }

        /**
         * A distance of 3 or more fills the 77-degree arc. 1.5 gives 0.5 of it, or 38 degrees
         * after truncation. The text is rebuilt in every case, including a distance of 0 or less.
         */
        private void updateSportTodayDistance() {
            if (mSportTodayDistance > 0) {
                double percent = mSportTodayDistance / 3 > 1 ? 1 : mSportTodayDistance / 3;
                mProgressDegreeStep = (int) (percent * 77);
            } else {
                mProgressDegreeStep = 0;
            }

            mSportTodayString = Util.getFormatDistance(mSportTodayDistance);
        }
    }

}
