/*
 * Draws a sport-style digital watch face: a background, a step-progress ring with a moving marker,
 * hour and minute text, date, weekday, today's distance and step texts, a distance arc with its
 * own marker, and a battery icon with a percentage. onPrepareResources must run before any
 * drawing, because it loads the bitmaps, dimensions, colours, paints and step animator that
 * everything else uses. It then registers three WatchDataListener callbacks, for type 1 (steps),
 * type 2 (distance) and type 10 (battery). These only update fields; onDrawDigital reads those
 * fields on every frame. The step target is read again from the settings JSON each time the face
 * becomes visible.
 */
package com.normezo.watch.watchface;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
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

public class DigitalWatchFaceSportSix extends AbstractWatchFace {

    /**
     * Hands the base class DigitalWatchFaceSportSixSlpt as its companion clock class; how the base
     * uses it is decided there.
     */
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportSixSlpt.class;
    }

    /**
     * Passes a fixed status-bar position to the base class before the engine is built.
     */
    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(156f);
        return new Engine();
    }

    /**
     * Holds all drawing state for this face; the listener callbacks write these fields and
     * onDrawDigital only reads them.
     */
    private class Engine extends AbstractWatchFace.DigitalEngine {
        private Bitmap mBackgroundBitmap;
        private Drawable batteryDrawable;

        private TextPaint mPaintNormezoFont;
        private Paint mCalPaint;
        private Paint mStepPaint;
        private Paint mGPaint;

        private int mColorTime;
        private int mColorCal;
        private int mColorStep;
        private int mColorBattery;
        private int mColorWhite;
        private int mColorKmOne;
        private int mColorKmTwo;
        private int mColorKmThree;
        private int mColorStepCirlce;
        private int mColorBgStepCirlce;

        private float mCalCircleThickness;//里程进度条宽度
        private float mStepCircleThickness;//步数进度条宽度

        private float mCalCircleRadius;//里程进度条半径
        private float mStepCircleRadius;//步数进度条半径

        private float mRightHour;//小时x右端坐标

        private int mProgressBattery;//电量
        /**
         * The same clamped battery ratio as mProgressBattery, scaled to 0..70 instead of 0..100;
         * both are set together in updateBatteryLevel.
         */
        private float mProgressDegreeBattery;

        /**
         * Shows "--" until a step count of zero or more arrives.
         */
        private String mStepString = "--";
        private Bitmap mStepCircleBitmap;
        private Bitmap mKmBitmap;

        private float mFontSizeHour;//小时时间字体大小
        private float mFontSizeMinute;//分钟字体大小
        private float mFontSizeStep;//步数字体大小
        private float mFontSizeBattery;//电池字体大小
        private float mFontSizeDate;//日期字体大小

        private String[] WEEKDAYS;
        private float mCenterXWeek;
        private float mCenterYWeek;
        private Typeface mWeekTypeface;
        private TextPaint mPaintWeek;

        private float mCenterXDate;
        private float mCenterYDate;
        private float mCenterXBatteryLevel;
        private float mCenterYBatteryLevel;
        private float mBatteryTop;
        private float mTopHour;
        private float mLeftMinute;
        private float mTopMinute;
        private float mLeftSecond;
        private float mTopSecond;
        private float mLeftTodayCalorieIcon;
        private float mTopTodayCalorieIcon;
        private float mTopCalorie;
        private float mLeftTodayStepIcon;
        private float mTopTodayStepIcon;
        private float mTopStep;

        private Bitmap mTotalKmIcon;
        private Bitmap mTodayStepIcon;
        private Bitmap mSecondIcon;

        private Typeface mTimeTypeface;
        private Typeface mDateBatteryTypeface;
        private Typeface mCalStepTypeface;

        /**
         * -1 means no step data yet: drawStepContent then draws an empty ring, and updateStepInfo
         * keeps the "--" text.
         */
        private int mCurStepCount = -1;
        /**
         * The count at which the last step animation ended or was cancelled; the next mStepDiff is
         * measured from it.
         */
        private int mOldCurStepCount = 0;
        private int mStepDiff = 0;
        /**
         * A truncated fraction of mStepDiff, stepped by the animator and reset to 0 when it ends
         * or is cancelled.
         */
        private int mStepCompose = 0;
        /**
         * Denominator of the step ring fraction; replaced by step_target from the health settings
         * when the face becomes visible.
         */
        private int mTotalStepTarget = 8000;//总步数目标

        private ValueAnimator mStepAnimator;

        /**
         * Reused on every frame to size the background, so no rectangle is allocated per draw.
         */
        private RectF mBound = new RectF();

        /**
         * -1 until the first type-2 update; the string starts as "--" plus the unit chosen by
         * getMeasurement() when the engine is built.
         */
        private double mSportTodayDistance = -1;//今天里程
        private String mSportTodayString = "--" + getDistanceUnit();

        /**
         * Type 1 carries the step count as an Integer in values[0]. When no animation is running:
         * an old count of 1200 and a new one of 1250 give mStepDiff 50, which the animator ramps
         * in over 300 ms. If the new count is below the old one, for example 30 after 1200, the
         * old count is reset to 0 first, so the diff is 30 and not negative. The text is refreshed
         * on every type-1 update, including one that repeats the count.
         */
        private WatchDataListener mStepDataListener = new WatchDataListener() {
            @Override
            public int getDataType() {
                return 1;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 1) {
                    mCurStepCount = (int) values[0];
                    if(mOldCurStepCount != mCurStepCount){
                        if(mOldCurStepCount>mCurStepCount){
                            mOldCurStepCount = 0;
                        }
                        mStepAnimator.cancel();
                        mStepDiff = mCurStepCount-mOldCurStepCount;
                        mStepAnimator.start();
                    }
                    updateStepInfo();
                }
            }
        };

        /**
         * Type 2 carries today's distance in values[0] as a Double; any other boxed type fails the
         * cast with a ClassCastException. The value is logged and the display string is rebuilt
         * right away.
         */
        private WatchDataListener mTodayDistanceDataListener = new WatchDataListener() {

            @Override
            public int getDataType() {
                return 2;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 2) {
                    mSportTodayDistance = (double) values[0];
                    Log.d("SportSix", "onDataUpdate mSportTodayDistance = " + mSportTodayDistance);
                    updateSportTodayDistance();
                }
            }
        };

        /**
         * Type 10 passes the current battery level in values[0] and its scale in values[1], both
         * Integers, to updateBatteryLevel.
         */
        private WatchDataListener mBatteryDataListener = new WatchDataListener() {//电量监听

            @Override
            public int getDataType() {
                return 10;
            }

            @Override
            public void onDataUpdate(int type, Object... values) {
                if (type == 10) {
                    updateBatteryLevel((int) values[0], (int) values[1]);
                }

            }
        };

        /**
         * The stored distance value stays as it is; only the string is rebuilt, so the new unit
         * suffix appears on the next frame.
         */
        @Override
        protected void onMeasurementChanged(int type) {
            updateSportTodayDistance();
            invalidate();
        }

        /**
         * Measurement 1 selects "mi" and any other value selects "km". Only the suffix text is
         * chosen here.
         */
        private String getDistanceUnit() {
            String distanceUnit;
            switch (getMeasurement()) {
                case 1:
                    distanceUnit = "mi";
                    break;
                default:
                    distanceUnit = "km";
                    break;
            }
            return distanceUnit;
        }

        /**
         * Example: percent 45, total 100 gives a ratio of 0.45, so 45 is shown and 31.5 degrees is
         * stored. A percent above the total is clamped to a ratio of 1 (100 and 70). A total of
         * zero or less skips the division and zeroes both fields.
         */
        private void updateBatteryLevel(int percent, int total) {//更新电池状态
            if (total > 0) {
                float per = (percent * 1f) / total;
                per = Math.min(per, 1.0f);
                mProgressBattery = (int) (per * 100);
                mProgressDegreeBattery = per * 70f;
            } else {
                mProgressDegreeBattery = 0;
                mProgressBattery = 0;
            }
        }

        /**
         * Number formatting is delegated to Util.getFormatDistance, and the current unit suffix is
         * appended.
         */
        private void updateSportTodayDistance() {
            mSportTodayString = Util.getFormatDistance(mSportTodayDistance) + getDistanceUnit();
        }

        /**
         * A negative count leaves the previous text, which is "--" at start.
         */
        private void updateStepInfo() {
            if (mCurStepCount >= 0) {
                mStepString = String.valueOf(mCurStepCount);
            }
        }

        /**
         * Reads the health config string from settings by key and parses it as JSON. A missing
         * step_target falls back to 8000. If the setting is null or the JSON is malformed (the
         * stack trace is printed), the previous target stays. The ring picks up the new target on
         * its next draw.
         */
        private void updateTotalStepCount() {
            String health = WatchSettings.get(DigitalWatchFaceSportSix.this.getBaseContext().getContentResolver(), "normezo.watch.health.config");
            if (health != null) {
                try {
                    JSONObject healthJson = new JSONObject(health);
                    mTotalStepTarget = healthJson.optInt("step_target", 8000);
                    updateStepInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Drawing order sets what covers what: the background first, then the step ring, then the
         * texts and icons, then the distance arc and its marker, and the battery last.
         */
        @Override
        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX, float centerY, int secondOfMinute, int minute, int hour, int year, int month, int dayOfMonth, int dayOfWeek, int ampm) {
            mBound.set(0, 0, width, height);
            canvas.drawBitmap(mBackgroundBitmap, null, mBound, mGPaint);

            drawStepContent(canvas, centerX, centerY);

            //画小时
            mPaintNormezoFont.setTypeface(mTimeTypeface);
            // The hour is right-aligned at mRightHour, so its right edge stays fixed whatever the
            // digit widths. The minute text below is left-aligned from mLeftMinute.
            mPaintNormezoFont.setColor(mColorTime);
            mPaintNormezoFont.setTextSize(mFontSizeHour);
            mPaintNormezoFont.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(Util.formatTime(hour), mRightHour, mTopHour, mPaintNormezoFont);
            //画秒
            if (!mDrawTimeIndicator) {
                // The dot bitmap is drawn only when the base class's mDrawTimeIndicator flag is
                // false.
                canvas.drawBitmap(mSecondIcon, mLeftSecond, mTopSecond, mGPaint);
            }
            //画分钟
            mPaintNormezoFont.setColor(mColorTime);
            // The minute keeps the time typeface set for the hour and only changes size and
            // alignment.
            mPaintNormezoFont.setTextSize(mFontSizeMinute);
            mPaintNormezoFont.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(Util.formatTime(minute), mLeftMinute, mTopMinute, mPaintNormezoFont);

            //画日期
            mPaintNormezoFont.setTypeface(mDateBatteryTypeface);
            // No colour is set for the date, so it is drawn in mColorTime, left over from the
            // minute. It is right-aligned, so mCenterXDate is its right edge.
            mPaintNormezoFont.setTextAlign(Paint.Align.RIGHT);
            mPaintNormezoFont.setTextSize(mFontSizeDate);
            canvas.drawText(Util.formatTime(month) + "-" + Util.formatTime(dayOfMonth), mCenterXDate, mCenterYDate, mPaintNormezoFont);

            //画星期
            mPaintNormezoFont.setTypeface(mWeekTypeface);
            // dayOfWeek is 1-based, so the array needs one entry for each day, in the same order.
            // This text uses mPaintWeek, not mPaintNormezoFont.
            canvas.drawText(WEEKDAYS[dayOfWeek - 1], mCenterXWeek, mCenterYWeek, mPaintWeek);

            //画里程
            mPaintNormezoFont.setTypeface(mCalStepTypeface);
            // No text size is set for the distance, so it uses mFontSizeDate, left over from the
            // date.
            mPaintNormezoFont.setTextAlign(Paint.Align.LEFT);
            mPaintNormezoFont.setColor(mColorCal);
            canvas.drawBitmap(mTotalKmIcon, mLeftTodayCalorieIcon, mTopTodayCalorieIcon, mGPaint);
            // The text starts 3 px to the right of the icon's right edge.
            canvas.drawText(mSportTodayString, mLeftTodayCalorieIcon + mTotalKmIcon.getWidth() + 3, mTopCalorie, mPaintNormezoFont);
            //画步数icon
            mPaintNormezoFont.setColor(mColorStep);
            // The step text keeps the step typeface and left alignment set for the distance, and
            // changes only colour and size.
            mPaintNormezoFont.setTextSize(mFontSizeStep);
            canvas.drawBitmap(mTodayStepIcon, mLeftTodayStepIcon, mTopTodayStepIcon, mGPaint);
            canvas.drawText(mStepString, mLeftTodayStepIcon + mTodayStepIcon.getWidth() + 3, mTopStep, mPaintNormezoFont);

            // Drawn after the texts, so the distance arc and its marker lie on top of them.
            drawCalorieContent(canvas, centerX, centerY);

            //画电池
            batteryDrawable.setLevel(mProgressBattery);
            // The drawable's level is set to the 0..100 percentage, and the drawable is converted
            // to a new bitmap on every frame.
            Bitmap batterBitmap = Util.drawableToBitmap(batteryDrawable);

            canvas.drawBitmap(batterBitmap, mCenterXBatteryLevel, mCenterYBatteryLevel, null);
            mPaintNormezoFont.setTypeface(mDateBatteryTypeface);
            mPaintNormezoFont.setTextSize(mFontSizeBattery);
            mPaintNormezoFont.setColor(mColorBattery);
            // Left alignment is still in force from the distance text, so the number starts right
            // after the battery bitmap.
            canvas.drawText(String.valueOf(mProgressBattery), mCenterXBatteryLevel + batterBitmap.getWidth(), mBatteryTop, mPaintNormezoFont);
        }

        /**
         * The sweep is distance / 3 × 360, starting at 12 o'clock (-90°) and going clockwise: 1.5
         * gives 180°, and 3 or more is capped at a full 360°. Only a sweep of exactly 0 skips
         * drawing. The marker angle is 90° − sweep, measured in the usual maths direction, with
         * the y offset subtracted because screen y grows downward. So a 90° sweep puts the marker
         * at (cx + r, cy), the end of the arc. The halved bitmap size uses integer division.
         */
        private void drawCalorieContent(Canvas canvas, float centerX, float centerY) {
            float sweep = (float) (mSportTodayDistance / 3 * 360f);
            if (Float.compare(sweep, 0f) != 0) {
                sweep = sweep >= 360f ? 360f : sweep;
                canvas.save();
                canvas.drawArc(centerX - mCalCircleRadius, centerY - mCalCircleRadius, centerX + mCalCircleRadius, centerY + mCalCircleRadius, -90, sweep, false, mCalPaint);
                double angle = Math.toRadians(90f - sweep);
                float dx = (float) (centerX + mCalCircleRadius * Math.cos(angle) - (mKmBitmap.getWidth() / 2));
                float dy = (float) (centerY - mCalCircleRadius * Math.sin(angle) - (mKmBitmap.getHeight() / 2));
                canvas.drawBitmap(mKmBitmap, dx, dy, mGPaint);
                canvas.restore();
            }
        }

        /**
         * The fraction is count / target, capped at 1 and left at 0 while the count is negative. A
         * full background circle is drawn first, then the progress arc starts at 9 o'clock (-180°)
         * and runs clockwise. The marker angle π − 2π·per follows the arc's end: 0 puts it at (cx
         * − r, cy), and 2000 of 8000 (0.25) gives π/2, so it sits at the top (cx, cy − r).
         */
        private void drawStepContent(Canvas canvas, float centerX, float centerY) {
            float per = 0;
            if (mCurStepCount >= 0) {
                per = mCurStepCount * 1.0f / mTotalStepTarget;
                per = Math.min(1.0f, per);
            }
            canvas.save();
            mStepPaint.setColor(mColorBgStepCirlce);
            canvas.drawCircle(centerX, centerY, mStepCircleRadius, mStepPaint);
            mStepPaint.setColor(mColorStepCirlce);
            canvas.drawArc(centerX - mStepCircleRadius, centerY - mStepCircleRadius, centerX + mStepCircleRadius, centerY + mStepCircleRadius, -180, per * 360f, false, mStepPaint);
            double angle = Math.PI - per * 2.0f * Math.PI;
            float dx = (float) (centerX + mStepCircleRadius * Math.cos(angle) - (mStepCircleBitmap.getWidth() / 2));
            float dy = (float) (centerY - mStepCircleRadius * Math.sin(angle) - (mStepCircleBitmap.getHeight() / 2));
            canvas.drawBitmap(mStepCircleBitmap, dx, dy, mGPaint);
            canvas.restore();
        }


        /**
         * Each image resource is cast to BitmapDrawable, and a resource of any other drawable type
         * throws ClassCastException. Dimensions and colours are read before the paints that use
         * them. The listeners are registered last, after mStepAnimator is built, because the step
         * listener cancels and starts it.
         */
        @Override
        protected void onPrepareResources(Resources resources) {
            mBackgroundBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.ic_launcher_bg, null)).getBitmap();
            mTotalKmIcon = ((BitmapDrawable) resources.getDrawable(R.drawable.ic_launcher_spark, null)).getBitmap();
            mTodayStepIcon = ((BitmapDrawable) resources.getDrawable(R.drawable.ic_launcher_step, null)).getBitmap();
            mSecondIcon = ((BitmapDrawable) resources.getDrawable(R.drawable.ic_launcher_time_dot, null)).getBitmap();
            mStepCircleBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.ic_launcher_circle_sport, null)).getBitmap();
            mKmBitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.ic_launcher_distance, null)).getBitmap();

            batteryDrawable = resources.getDrawable(R.drawable.battery);

            mRightHour = resources.getDimension(R.dimen.sport_six_rightX_hour);
            mTopHour = resources.getDimension(R.dimen.sport_six_top_hour);
            mLeftMinute = resources.getDimension(R.dimen.sport_six_left_minute);
            mTopMinute = resources.getDimension(R.dimen.sport_six_top_minute);
            mLeftSecond = resources.getDimension(R.dimen.sport_six_left_second);
            mTopSecond = resources.getDimension(R.dimen.sport_six_top_second);
            mLeftTodayCalorieIcon = resources.getDimension(R.dimen.sport_six_left_calorie);
            mTopTodayCalorieIcon = resources.getDimension(R.dimen.sport_six_top_calorie);
            mTopCalorie = resources.getDimension(R.dimen.sport_six_top_calorie_count);
            mLeftTodayStepIcon = resources.getDimension(R.dimen.sport_six_left_step);
            mTopTodayStepIcon = resources.getDimension(R.dimen.sport_six_top_step);
            mTopStep = resources.getDimension(R.dimen.sport_six_top_step_count);
            mCenterXBatteryLevel = resources.getDimension(R.dimen.sport_six_left_battery);
            mCenterYBatteryLevel = resources.getDimension(R.dimen.six_center_y_batterylevel);
            mBatteryTop = resources.getDimension(R.dimen.sport_six_top_battery);
            mCenterXDate = resources.getDimension(R.dimen.six_center_x_date);
            mCenterYDate = resources.getDimension(R.dimen.six_center_y_date);

            mCenterXWeek = resources.getDimension(R.dimen.six_center_x_week);
            mCenterYWeek = resources.getDimension(R.dimen.six_center_y_week);

            mStepCircleThickness = resources.getDimension(R.dimen.sport_six_step_circle_width);
            mStepCircleRadius = resources.getDimension(R.dimen.sport_six_step_circle_radius);
            mCalCircleThickness = resources.getDimension(R.dimen.sport_six_calorie_circle_width);
            mCalCircleRadius = resources.getDimension(R.dimen.sport_six_calorie_circle_radius);

            mFontSizeHour = resources.getDimension(R.dimen.sport_six_font_size_my_hour);
            mFontSizeMinute = resources.getDimension(R.dimen.sport_six_font_size_my_minute);
            mFontSizeStep = resources.getDimension(R.dimen.sport_six_font_size_today_step);
            mFontSizeBattery = resources.getDimension(R.dimen.sport_six_font_size_battery);
            mFontSizeDate = resources.getDimension(R.dimen.sport_six_font_size_date);

            mColorWhite = resources.getColor(R.color.six_color_white);
            mColorKmOne = resources.getColor(R.color.six_color_km_1);
            mColorKmTwo = resources.getColor(R.color.six_color_km_2);
            mColorKmThree = resources.getColor(R.color.six_color_km_3);
            mColorTime = resources.getColor(R.color.six_color_time);
            mColorCal = resources.getColor(R.color.six_color_cal);
            mColorStep = resources.getColor(R.color.six_color_step);
            mColorBattery = resources.getColor(R.color.six_color_battery);
            mColorStepCirlce = resources.getColor(R.color.six_color_step_circle);
            mColorBgStepCirlce = resources.getColor(R.color.six_color_bg_step_circle);

            mPaintNormezoFont = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            mTimeTypeface = TypefaceManager.get().createFromAsset("typeface/AkzidenzGroteskStd-MdCn.otf");
            mCalStepTypeface = TypefaceManager.get().createFromAsset("typeface/Teko-Medium.ttf");
            mDateBatteryTypeface = TypefaceManager.get().createFromAsset("typeface/Teko-Regular.ttf");
            mWeekTypeface = Typeface.create("SourceHanSans-Regular", Typeface.NORMAL);
            mPaintWeek = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            mPaintWeek.setColor(mColorWhite);
            mPaintWeek.setTextSize(resources.getDimension(R.dimen.sport_six_font_size_week));
            mPaintWeek.setTextAlign(Paint.Align.CENTER);

            // Shared paint for every bitmap draw, with filtering so scaled bitmaps are smoothed.
            mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            mGPaint.setStyle(Paint.Style.STROKE);
            mGPaint.setStrokeWidth(17);

            mStepPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            mStepPaint.setStyle(Paint.Style.STROKE);
            mStepPaint.setStrokeCap(Paint.Cap.ROUND);
            // The stroke width comes from the step-circle thickness read above, and round caps
            // round off the arc ends.
            mStepPaint.setStrokeWidth(mStepCircleThickness);

            mCalPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            mCalPaint.setStyle(Paint.Style.STROKE);
            mCalPaint.setStrokeCap(Paint.Cap.ROUND);
            mCalPaint.setStrokeWidth(mCalCircleThickness);
            // The gradient is centred on a fixed point (160, 160), not on the centerX/centerY
            // passed at draw time. The five colours are spread evenly clockwise from 3 o'clock,
            // and the first and last match so the colour loops without a seam.
            SweepGradient sweepGradient = new SweepGradient(160, 160, new int[]{mColorKmTwo, mColorKmThree, mColorKmTwo, mColorKmOne, mColorKmTwo}, null);
            mCalPaint.setShader(sweepGradient);
            WEEKDAYS = resources.getStringArray(R.array.six_weekdays);

            // Runs from 0 to 1 over 300 ms. Each frame sets mStepCompose to mStepDiff times the
            // fraction, truncated to an int, and posts a redraw. Both end and cancel reset
            // mStepCompose to 0 and record the current count as the baseline for the next diff.
            mStepAnimator = ValueAnimator.ofFloat(0, 1);
            mStepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float per = (float) animation.getAnimatedValue();
                    mStepCompose =(int)(mStepDiff* per);
                    postInvalidate();
                }
            });
            mStepAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mStepCompose = 0;
                    mOldCurStepCount = mCurStepCount;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mStepCompose = 0;
                    mOldCurStepCount = mCurStepCount;
                }
            });
            mStepAnimator.setDuration(300);

            registerWatchDataListener(mBatteryDataListener);
            registerWatchDataListener(mStepDataListener);
            registerWatchDataListener(mTodayDistanceDataListener);
            updateStepInfo();
        }

        /**
         * Each time the face becomes visible, the step target is read again, so a changed setting
         * shows without rebuilding the engine.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                updateTotalStepCount();
            }
        }
    }
}
