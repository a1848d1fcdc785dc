/*
 * Draws a digital sport watch face on a canvas. onPrepareResources decodes the background, digit,
 * weekday, minus and battery bitmaps, builds the paints, and registers a step widget and a battery
 * widget. onDrawDigital then paints the time, seconds and date from those fields on each frame
 * before calling the superclass. The step widget's goal is read from a JSON health config each
 * time the face becomes visible, with a default of 8000 steps. onPrepareResources must run before
 * drawing, because onDrawDigital uses its bitmaps, positions and paint without null checks.
 */
package com.normezo.watch.watchface;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.text.TextPaint;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.BatteryLevelWidget;
import com.normezo.watch.watchface.widget.StepProgressTextWidget;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DigitalWatchFaceSportTwelve extends AbstractWatchFace {

    /**
     * Names the AbstractSlptClock subclass paired with this face.
     */
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSporttwelveSlpt.class;
    }

    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(23.3f);
        return new Engine();
    }

    private class Engine extends DigitalEngine {

        /**
         * Digit bitmaps indexed by value 0 to 9. WEEKS is indexed by week - 1.
         */
        private Bitmap[] NUMS = new Bitmap[10];
        private Bitmap[] NUMS_STEP = new Bitmap[10];
        private Bitmap[] WEEKS = new Bitmap[7];
        private Bitmap stepProgress;
        private Bitmap minus;
        private Bitmap mBgBitmap;
        private float mLeftDate;
        private float mLeftWeek;
        private float mTopDate;
        private TextPaint mPaintNormezoFont;
        private Paint mBitmapPaint;
        private Paint mGPaint;
        private StepProgressTextWidget mStepWidget;
        /**
         * Daily step goal. It stays 8000 until updateTotalStepCount reads a stored value.
         */
        private int mTotalStepTarget = 8000;

        /**
         * Opens the asset through the outer service's AssetManager (the res argument is not used)
         * and decodes it. If the asset cannot be opened, the stack trace is printed and null is
         * returned, and callers store that null unchanged.
         */
        private Bitmap decodeImage(Resources res,String fileName) {
            Bitmap bitmap = null;
            AssetManager asset = DigitalWatchFaceSportTwelve.this.getResources().getAssets();
            try {
                InputStream inputStream = asset.open(fileName);
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        @Override
        protected void onDrawDigital(Canvas canvas, float centerX,
                float centerY, float offsetX, float offsetY, int seconds,
                int minutes, int hours, int year, int month, int day,
                int week, int secondsOfDay) {
            
            canvas.drawBitmap(mBgBitmap, 0, 0, mBitmapPaint);

            // Hours are right-aligned so they end at x 131, and minutes are left-aligned from x
            // 147, which leaves a 16 px gap. The colon is drawn only when mDrawTimeIndicator is
            // false, and it starts at 131 because the alignment is already LEFT.
            mPaintNormezoFont.setTextSize(68);
            mPaintNormezoFont.setTextAlign(Align.RIGHT);
            canvas.drawText(Util.formatTime(hours), 131, 220, mPaintNormezoFont);
            mPaintNormezoFont.setTextAlign(Align.LEFT);
            canvas.drawText(Util.formatTime(minutes), 147, 220, mPaintNormezoFont);
            if(!mDrawTimeIndicator){
                canvas.drawText(":", 131, 220, mPaintNormezoFont);
            }
            // Alignment is still LEFT from the minutes, so the smaller seconds text starts at x
            // 216.
            mPaintNormezoFont.setTextSize(48);
            canvas.drawText(Util.formatTime(seconds), 216, 208, mPaintNormezoFont);

            // Splits month into two digits by integer division. For example, month 7 gives tens 0
            // and units 7 - 0 * 10 = 7. Month digits, minus and day digits follow in 14 px steps
            // from mLeftDate (+0, +14, +28, +42, +56). Month and day must stay under 100 to index
            // within NUMS.
            int tens = month / 10;
            canvas.drawBitmap(NUMS[tens], mLeftDate, mTopDate, mGPaint);
            canvas.drawBitmap(NUMS[month - tens * 10], mLeftDate + 14, mTopDate, mGPaint);

            canvas.drawBitmap(minus, mLeftDate + 28, mTopDate, mGPaint);

            tens = day / 10;
            canvas.drawBitmap(NUMS[tens], mLeftDate + 42, mTopDate, mGPaint);
            canvas.drawBitmap(NUMS[day - tens * 10], mLeftDate + 56, mTopDate, mGPaint);

            // week is expected in the range 1 to 7; week 1 selects WEEKS[0].
            canvas.drawBitmap(WEEKS[week - 1], mLeftWeek, mTopDate, mGPaint);
            // The superclass call comes after the face's own drawing, so anything it draws lands
            // on top.
            super.onDrawDigital(canvas, centerX, centerY, offsetX, offsetY, seconds, minutes, hours, year, month, day, week, secondsOfDay);
        }

        @Override
        protected void onPrepareResources(Resources res) {
            mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            mBgBitmap = BitmapFactory.decodeResource(res, R.drawable.huanying_8c_fg);
            for (int i = 0; i < 10; i++) {
                String name = String.format("guard/huanyingMC/date_%d.png", i);
                NUMS[i] = decodeImage(res, name);
            }
            // The weekday path pattern comes from a string resource and is formatted with index 0
            // to 6. Each resource variant can therefore point at its own images.
            String weekName = res.getString(R.string.daily_task_date_language_label);
            for (int i = 0; i < 7; i++) {
                String name = String.format(weekName, i);
                WEEKS[i] = decodeImage(res, name);
            }
            minus = decodeImage(res, "guard/huanyingMC/date_minus.png");
            
            mLeftDate = res.getDimension(R.dimen.huanying_date_left);
            mLeftWeek = res.getDimension(R.dimen.huanying_week_left);
            mTopDate = res.getDimension(R.dimen.huanying_date_top);

            mPaintNormezoFont = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mPaintNormezoFont.setColor(Color.BLACK);
            mPaintNormezoFont.setTypeface(TypefaceManager.get().createFromAsset("typeface/huamidigital.ttf"));
            mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG);
            mGPaint.setStyle(Style.STROKE);
            mGPaint.setStrokeWidth(17);
            
            
            for (int i = 0; i < 10; i++) {
                String name = String.format("guard/huanyingMC/step_num_%d.png", i);
                NUMS_STEP[i] = decodeImage(res, name);
            }
            stepProgress = BitmapFactory.decodeResource(res, R.drawable.theme_run_dail_indicator_bg);
            // The step widget takes NUMS_STEP and stepProgress, so both are loaded just before it
            // is built.
            mStepWidget = new StepProgressTextWidget(88, 107, 0, 5, NUMS_STEP, stepProgress, -90, 360f, 12);

            // Six battery images, battery_0 to battery_5, handed to the battery widget.
            Bitmap[] batteries = new Bitmap[6];
            for (int i = 0; i < 6; i++) {
                String name = String.format("guard/huanyingMC/android/battery_%d.png", i);
                batteries[i] = decodeImage(res, name);
            }
            BatteryLevelWidget b = new BatteryLevelWidget(208, 38, batteries);
            addWidget(mStepWidget);
            addWidget(b);
        }
        
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // The goal is reloaded each time the face becomes visible, so a changed setting takes
            // effect the next time it is shown.
            if (visible) {
                updateTotalStepCount();
            }
        }
        
        /**
         * Reads the health config JSON from WatchSettings. A null value keeps the current goal, a
         * missing step_target sets it to 8000, and malformed JSON is logged and leaves the goal
         * unchanged. The widget is updated only if onPrepareResources has already created it.
         */
        private void updateTotalStepCount() {
            String data = WatchSettings.get(DigitalWatchFaceSportTwelve.this.getBaseContext().getContentResolver(), "normezo.watch.health.config");
            if (data != null) {
                try {
                    JSONObject o = new JSONObject(data);
                    mTotalStepTarget = o.optInt("step_target", 8000);
                    if (mStepWidget != null) {
                        mStepWidget.setTotalStepTarget(mTotalStepTarget);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
