/*
 * Draws a digital sports watch face: a circular step-progress ring, the total distance with an
 * icon, hour and minute, month-day, weekday and a "steps/target" line with an icon. Two data
 * listeners feed the step count and distance into the inner engine's fields, and a short animator
 * moves the shown step count toward each new value. onPrepareResources must run before any drawing
 * or data update, because it creates the paints, bitmaps, positions and animator that the
 * listeners and onDrawDigital use. The outer class holds the text-measuring helpers that center an
 * icon and its text as one group.
 */
package com.normezo.watch.watchface;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.wearable.view.SimpleAnimatorListener;
import android.text.TextPaint;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalSport4WatchFace extends AbstractWatchFace {
    /**
     * Engine state is written by the data listeners and animator callbacks and read on every
     * frame; the shown step count is always mOldCurStepCount + mStepCompose.
     */
    private class Engine extends AbstractWatchFace.DigitalEngine {
        private Bitmap km_icon;
        private float km_left;
        private float km_top;
        private float left_hour;
        private float left_km_text;
        private float left_minute;
        private float left_month;
        private float left_step_img;
        private float left_step_text;
        private float left_weekly;
        Bitmap mBackgroundBitmap;
        /**
         * Latest step count delivered by the step listener; the animation target.
         */
        private int mCurStepCount;
        private RectF mDest;
        /**
         * Step count the current animation starts from; set to mCurStepCount when the animation
         * ends or is cancelled.
         */
        private int mOldCurStepCount;
        private Paint mPaint;
        private float mRadius;
        private ValueAnimator mStepAnimator;
        private int mStepCompose;
        private WatchDataListener mStepDataListener;
        /**
         * Steps still to animate, fixed when an animation starts and scaled by the animator's 0..1
         * fraction.
         */
        private int mStepDiff;
        private Paint mStepPaint;
        private WatchDataListener mTotalDistanceDataListener;
        private int mTotalStepTarget;
        private double totalKMNumber;
        private String totalKmString;
        private float top_hour;
        private float top_km_text;
        private float top_minute;
        private float top_month;
        private float top_step_img;
        private float top_step_text;
        private float top_weekly;
        private TextPaint hourPaint;
        private TextPaint minutePaint;
        private Paint cureBackPaint;
        private TextPaint stepNumberPaint;
        private TextPaint datePaint;
        private TextPaint monthPaint;
        private Bitmap icon_step;

        private Engine() {
            km_icon = null;
            this.icon_step = null;
            this.mCurStepCount = 0;
            this.mOldCurStepCount = 0;
            this.mStepDiff = 0;
            // Animated portion of mStepDiff already shown; reset to 0 when the animation ends.
            this.mStepCompose = 0;
            this.mDest = new RectF();
            // -1 marks that no distance update has arrived yet; until one does, the label reads
            // "--" plus the unit.
            this.totalKMNumber = -1.0d;
            this.totalKmString = "--" + getDistanceUnit();
            this.mTotalDistanceDataListener = new WatchDataListener() {
                public int getDataType() {
                    return 3;
                }

                // Stores the distance from values[0] and rebuilds totalKmString; the new text
                // appears on the next redraw.
                public void onDataUpdate(int type, Object... values) {
                    if (type == 3) {
                        totalKMNumber = ((Double) values[0]).doubleValue();
                        Log.d("HmWatchFace", "onDataUpdate totalKMNumber = " + totalKMNumber);
                        updateSportTotalDistance();
                    }
                }
            };
            // Default daily goal, used until updateTotalStepCount reads one from the settings.
            this.mTotalStepTarget = 8000;
            this.mStepDataListener = new WatchDataListener() {
                @Override
                public int getDataType() {
                    return 1;
                }

                @Override
                public void onDataUpdate(int dataType, Object... values) {
                    if (dataType == 1) {
                        mCurStepCount = (Integer) values[0];
                        // An unchanged count starts no animation, so repeated equal updates cost
                        // nothing.
                        if (mOldCurStepCount != mCurStepCount) {
                            // A count lower than the previous one restarts the animation from 0
                            // rather than animating backwards.
                            if (mOldCurStepCount > mCurStepCount) {
                                mOldCurStepCount = 0;
                            }
                            // Cancelling runs the cancel listener, which writes mOldCurStepCount,
                            // so the difference must be computed after this call and not before.
                            mStepAnimator.cancel();
                            mStepDiff = mCurStepCount - mOldCurStepCount;
                            mStepAnimator.start();
                        }
                    }
                }
            };
        }

        /**
         * Draws the full ring behind the progress arc, using the same radius as the arc.
         */
        private void drawBackgroundArc(Canvas canvas, float x, float y) {
            canvas.save();
            canvas.drawCircle(x, y, this.mRadius, mPaint);
            canvas.restore();
        }

        /**
         * Formats month and day with two digits each, e.g. month 3 and day 7 give "03-07";
         * monthPaint is center-aligned, so left_month is the center of the text.
         */
        private void drawMonthDay(Canvas canvas, int month, int day, Paint p) {
            String date = "";
            if (month < 10) {
                date = new StringBuilder().append(date).append("0").toString();
            }
            date = new StringBuilder().append(date).append(new StringBuilder().append(month).append("-").toString()).toString();
            if (day < 10) {
                date = new StringBuilder().append(date).append("0").toString();
            }
            date = new StringBuilder().append(date).append(new StringBuilder().append(day).append("").toString()).toString();
            canvas.drawText(date, left_month, top_month, p);
        }

        private void drawStepContent(Canvas canvas, float x, float y) {
            // Progress is the shown count over the goal, e.g. 4000 of 8000 gives 0.5 and a
            // 180-degree sweep starting from -90 degrees, the top of the circle.
            float rate = ((float) (mOldCurStepCount + mStepCompose)) / ((float) mTotalStepTarget);
            canvas.save();
            canvas.drawArc(x - this.mRadius, y - this.mRadius, x + this.mRadius, (this.mRadius + y), -90.0f, 360.0f * rate, false, this.mStepPaint);
            canvas.restore();
        }

        /**
         * Any measurement value other than 1 falls back to kilometres.
         */
        private String getDistanceUnit() {
            switch (getMeasurement()) {
                case 1:
                    return "mi";
                case 0:
                    return "km";
                default:
                    return "km";
            }
        }

        /**
         * Called from the distance listener and when the measurement setting changes, so the label
         * always carries the current unit.
         */
        private void updateSportTotalDistance() {
            Log.i("HmWatchFace", "updateSportTotalDistance: totalNumbers :" + totalKMNumber);
            this.totalKmString = Util.getFormatDistance(this.totalKMNumber) + getDistanceUnit();
        }

        private void updateTotalStepCount() {
            // The goal comes from a JSON settings value; a missing value or a parse error keeps
            // the previous goal, and a missing "step_target" key yields 8000.
            String value = WatchSettings.get(getBaseContext().getContentResolver(), "normezo.watch.health.config");
            if (value != null) {
                try {
                    this.mTotalStepTarget = new JSONObject(value).optInt("step_target", 8000);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX, float centerY, int second, int minute, int hour, int am_pm, int month, int date, int weekOfDay, int battery) {
            // Clears the whole canvas first, because every frame redraws every element.
            canvas.drawColor(-16777216);
            drawBackgroundArc(canvas, centerX, centerY);
            drawStepContent(canvas, centerX, centerY);
            canvas.save();
            // The distance icon's x is recomputed each frame from the current text width, so the
            // icon and text stay centered as a group when the text length changes.
            this.km_left = (float) DigitalSport4WatchFace.this.getStepImgCenterXPos(this.totalKmString, (float) this.km_icon.getWidth(), centerX, this.stepNumberPaint);
            canvas.drawBitmap(this.km_icon, this.km_left, this.km_top, null);
            canvas.restore();
            this.left_km_text = (float) DigitalSport4WatchFace.this.getStepTextPosX(this.totalKmString, (float) this.km_icon.getWidth(), centerX, this.stepNumberPaint);
            canvas.drawText(this.totalKmString, this.left_km_text, this.top_km_text, this.stepNumberPaint);
            // Pads single digits with a leading zero, e.g. hour 9 gives "09"; hourPaint is
            // right-aligned, so the hour ends at left_hour while the left-aligned minute starts at
            // left_minute.
            String run_hour = new StringBuilder().append("").append(hour < 10 ? new StringBuilder().append("0").append(hour).toString() : Integer.valueOf(hour)).toString();
            String run_minu = new StringBuilder().append("").append(minute < 10 ? new StringBuilder().append("0").append(minute).toString() : Integer.valueOf(minute)).toString();
            canvas.drawText(run_hour, this.left_hour, this.top_hour, this.hourPaint);
            canvas.drawText(run_minu, this.left_minute, this.top_minute, this.minutePaint);
            drawMonthDay(canvas, month, date, this.monthPaint);
            // weekOfDay is used as a 1-based index into the resource string array.
            String weekly = DigitalSport4WatchFace.this.getApplicationContext().getResources().getStringArray(2131427335)[weekOfDay - 1];
            canvas.drawText(new StringBuilder().append(weekly).append("").toString(), this.left_weekly, this.top_weekly, this.datePaint);
            // Positions the step icon and the "count/goal" text as one centered group, using the
            // same animated count as the progress arc.
            int stepImgLeft = DigitalSport4WatchFace.this.getStepImgCenterXPos(new StringBuilder().append(new StringBuilder().append(mOldCurStepCount + mStepCompose).append("/").toString()).append(mTotalStepTarget).toString(), icon_step.getWidth(), centerX, this.stepNumberPaint);
            canvas.drawBitmap(this.icon_step, stepImgLeft, top_step_img, null);
            left_step_text = (float) DigitalSport4WatchFace.this.getStepTextPosX(new StringBuilder().append(new StringBuilder().append(mOldCurStepCount + mStepCompose).append("/").toString()).append(mTotalStepTarget).toString(), icon_step.getWidth(), centerX, this.stepNumberPaint);
            canvas.drawText(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append("").append(mOldCurStepCount + mStepCompose).toString()).append("/").toString()).append(mTotalStepTarget).toString()).append("").toString(), left_step_text, top_step_text, this.stepNumberPaint);
        }

        @Override
        protected void onMeasurementChanged(int newMeasurement) {
            // Only the unit suffix and formatting are rebuilt here; invalidate makes the change
            // show without waiting for another data update.
            updateSportTotalDistance();
            invalidate();
        }

        @Override
        protected void onPrepareResources(Resources resources) {
            // The ring paint and mStepPaint read the same stroke-width dimension, so the progress
            // arc lies exactly over the background ring.
            this.mPaint = new Paint(1);
            this.mPaint.setColor(resources.getColor(2131230723));
            this.mPaint.setStrokeWidth(resources.getDimension(2131296297));
            this.mPaint.setStyle(Paint.Style.STROKE);
            this.km_icon = ((BitmapDrawable) resources.getDrawable(2130837523, null)).getBitmap();
            this.icon_step = ((BitmapDrawable) resources.getDrawable(2130837524, null)).getBitmap();
            this.mBackgroundBitmap = ((BitmapDrawable) resources.getDrawable(2130837639, null)).getBitmap();
            this.cureBackPaint = new Paint(1);
            this.cureBackPaint.setColor(resources.getColor(2131230725));
            this.cureBackPaint.setStrokeWidth(resources.getDimension(2131296298));
            this.mRadius = resources.getDimension(2131296296);
            this.hourPaint = new TextPaint();
            this.hourPaint.setColor(-256);
            this.hourPaint.setTextSize(resources.getDimension(2131296299));
            this.hourPaint.setTextAlign(Paint.Align.RIGHT);
            this.hourPaint.setAntiAlias(true);
            this.hourPaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/NORMEZO8CSPORT.ttf"));
            this.minutePaint = new TextPaint();
            this.minutePaint.setColor(resources.getColor(2131230728));
            this.minutePaint.setTextSize(resources.getDimension(2131296300));
            this.minutePaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamifont.ttf"));
            this.minutePaint.setTextAlign(Paint.Align.LEFT);
            this.minutePaint.setAntiAlias(true);
            this.mStepPaint = new Paint(1);
            this.mStepPaint.setColor(resources.getColor(2131230726));
            this.mStepPaint.setStrokeCap(Paint.Cap.ROUND);
            this.mStepPaint.setStrokeWidth(resources.getDimension(2131296297));
            this.mStepPaint.setStyle(Paint.Style.STROKE);
            this.mStepPaint.setAntiAlias(true);
            this.stepNumberPaint = new TextPaint();
            this.stepNumberPaint.setColor(-1);
            this.stepNumberPaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamifont.ttf"));
            this.stepNumberPaint.setTextSize(resources.getDimension(2131296304));
            this.stepNumberPaint.setAntiAlias(true);
            this.datePaint = new TextPaint();
            this.datePaint.setColor(-1);
            this.datePaint.setAlpha(153);
            this.datePaint.setTextSize(resources.getDimension(2131296301));
            this.datePaint.setTextAlign(Paint.Align.CENTER);
            this.datePaint.setAntiAlias(true);
            this.monthPaint = new TextPaint();
            this.monthPaint.setColor(-1);
            this.monthPaint.setAlpha(153);
            this.monthPaint.setTypeface(TypefaceManager.get().createFromAsset("typeface/AvenirLTStd-Book.otf"));
            this.monthPaint.setTextSize(resources.getDimension(2131296302));
            this.monthPaint.setTextAlign(Paint.Align.CENTER);
            this.monthPaint.setAntiAlias(true);
            // km_left, left_km_text and left_step_text loaded here are overwritten by the
            // centering math in onDrawDigital on each frame.
            this.km_left = resources.getDimension(2131296305);
            this.km_top = resources.getDimension(2131296306);
            this.left_km_text = resources.getDimension(2131296307);
            this.top_km_text = resources.getDimension(2131296308);
            this.left_hour = resources.getDimension(2131296309);
            this.top_hour = resources.getDimension(2131296310);
            this.left_minute = resources.getDimension(2131296311);
            this.top_minute = resources.getDimension(2131296312);
            this.left_weekly = resources.getDimension(2131296313);
            this.top_weekly = resources.getDimension(2131296314);
            this.left_step_img = resources.getDimension(2131296315);
            this.top_step_img = resources.getDimension(2131296316);
            this.left_step_text = resources.getDimension(2131296317);
            this.top_step_text = resources.getDimension(2131296318);
            this.left_month = resources.getDimension(2131296319);
            this.top_month = resources.getDimension(2131296320);
            // Each frame of this 0..1 animator sets mStepCompose to a share of mStepDiff and
            // requests a redraw from any thread via postInvalidate.
            this.mStepAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            this.mStepAnimator.addUpdateListener(new AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float rate = ((Float) animation.getAnimatedValue()).floatValue();
                    // Truncates toward zero, e.g. diff 500 at fraction 0.333 gives 166.
                    mStepCompose = (int) (((float) mStepDiff) * rate);
                    postInvalidate();
                }
            });
            this.mStepAnimator.addListener(new SimpleAnimatorListener() {
                // Cancel and end both collapse the animation into mOldCurStepCount, so the shown
                // count rests at the latest value.
                public void onAnimationCancel(Animator animation) {
                    mStepCompose = 0;
                    mOldCurStepCount = mCurStepCount;
                }

                public void onAnimationEnd(Animator animation) {
                    mStepCompose = 0;
                    mOldCurStepCount = mCurStepCount;
                }

                public void onAnimationStart(Animator animation) {
                }
            });
            this.mStepAnimator.setDuration(300);
            // Listeners are registered last because the step listener calls mStepAnimator, which
            // must already exist when the first update arrives.
            registerWatchDataListener(this.mTotalDistanceDataListener);
            registerWatchDataListener(this.mStepDataListener);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // The step goal is re-read each time the face becomes visible, so a goal changed while
            // hidden appears on the next showing.
            if (visible) {
                updateTotalStepCount();
            }
        }
    }
    /**
     * Gap in pixels added on each side of the icon/text boundary, giving a 6-pixel space between
     * icon and text.
     */
    private int step_distance = 3;

    private int computerDataTextLength(String dataText, Paint paint) {
        return getTextWidth(paint, dataText);
    }

    private int getStepImgCenterXPos(String string, float img_width, float centerX, Paint paint) {
        // Returns the icon's left x so that icon, gap and text together are centered on centerX;
        // e.g. centerX 160, text width 61 (halved to 30 by integer division) and icon 20 give 160
        // - 30 - 10 - 3 = 117.
        return (int) (centerX - computerDataTextLength(string, paint) / 2 - img_width / 2.0f - step_distance);
    }

    private int getStepTextPosX(String string, float img_width, float centerX, Paint paint) {
        // Returns the left x of the text, which is drawn with the paint's default left alignment;
        // with the same numbers, 160 - 30 + 10 + 3 = 143, six pixels after the icon's right edge
        // at 137.
        return (int) (centerX - computerDataTextLength(string, paint) / 2 + img_width / 2.0f + step_distance);
    }

    /**
     * Sums per-character widths, rounding each up, so the result can exceed the paint's measured
     * width for the whole string; a null or empty string gives 0.
     */
    public int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (!(str == null || str.length() <= 0)) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil((double) widths[j]);
            }
        }
        return iRet;
    }

    public Engine onCreateEngine() {
        // Sets the status bar position before the engine exists, so it is in place before the
        // first frame.
        notifyStatusBarPosition(21.0f);
        return new Engine();
    }

    /**
     * Supplies the companion clock class that the base watch face uses for this design.
     */
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalSport4WatchFaceSlpt.class;
    }
}
