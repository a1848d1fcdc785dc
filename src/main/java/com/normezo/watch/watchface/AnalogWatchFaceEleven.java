/*
 * Analog watch face drawn on a 320x320 canvas clipped to a circle. It draws a background, a
 * graduation image, a ring segment of an asset image whose length tracks step progress, the base
 * engine's drawing, and finally rotated hour, minute and second hand bitmaps. onPrepareResources
 * loads the images, adds battery, distance and step widgets plus any configured data widgets, and
 * registers the step listener. Step counts arrive through that listener, and the step target is
 * reread from WatchSettings whenever the face becomes visible. Both feed updateStepInfo, which
 * rebuilds the wedge used to clip the ring.
 */
package com.normezo.watch.watchface;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.BatteryCircleWidget;
import com.normezo.watch.watchface.widget.StepTextWidget;
import com.normezo.watch.watchface.widget.TodayDistanceProgressWidget;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalogWatchFaceEleven extends AbstractWatchFace {

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        // Pairs this face with the DigitalWatchFaceSportElevenSlpt clock service.
        return DigitalWatchFaceSportElevenSlpt.class;
    }

    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(35);
        return new Engine();
    }

    private class Engine extends AbstractWatchFace.AnalogEngine {
        private Drawable mBgDrawable;

        private Bitmap mHourBitmap;
        private Bitmap mMinBitmap;
        private Bitmap mSecBitmap;
        private Paint mBitmapPaint;

        private Bitmap mGraduation;

        private WatchFaceConfig config;

        private int mProgressDegreeStep;

        /**
         * Clip for the whole dial, filled in onPrepareResources as a circle of radius 160 about
         * (160,160).
         */
        private Path mClip = new Path();
        private Bitmap big_circle;
        private Paint mGPaint;
        /**
         * Bounding box for the progress arc; its edge matches the ring's outer radius of 160.
         */
        private RectF mBound = new RectF(0, 0, 320, 320);
        private Path mClipPathBig = new Path();
        /**
         * Inner circle of radius 142 that is subtracted when drawing the ring, leaving an 18-pixel
         * band.
         */
        private Path mClipPathIn = new Path();
        /**
         * Loads a bitmap from the app assets by path. When the asset cannot be opened, it prints
         * the error and returns null.
         */
        private Bitmap decodeImage(Resources r, String assetName) {
            AssetManager assets = getResources().getAssets();
            Bitmap results = null;
            try {
                InputStream inputStream = assets.open(assetName);
                results = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return results;
        }

        @Override
        protected void onPrepareResources(Resources res) {
            mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            mClip.addCircle(160.0f, 160.0f, 160.0f, Path.Direction.CCW);

            config = WatchFaceConfig
                    .getWatchFaceConfig(AnalogWatchFaceEleven.this.getApplicationContext(),
                            AnalogWatchFaceEleven.class.getName());

            if (config != null) {
                // Background types 1 and 4 take the drawable from the config. Any other type, a
                // missing config, or a null drawable falls back to the default skin below.
                switch (config.getBgType()) {
                    case 1:
                        mBgDrawable = config.getBgDrawable();
                        break;
                    case 4:
                        mBgDrawable = config.getBgDrawable();
                        break;
                }
            }

            if (mBgDrawable == null) {
                mBgDrawable = res
                        .getDrawable(com.normezo.watch.watchface.R.drawable.watchface_bg_defaultskin);
            }
            // A drawable draws nothing until it has bounds; 0 to 320 covers the whole dial.
            mBgDrawable.setBounds(0, 0, 320, 320);

            mHourBitmap = BitmapFactory.decodeResource(res,
                    R.drawable.watchface_chengshijinying_hour);
            mMinBitmap = BitmapFactory.decodeResource(res,
                    R.drawable.watchface_chengshijinying_min);
            mSecBitmap = BitmapFactory.decodeResource(res,
                    R.drawable.watchface_chengshijinying_sec);
            mGraduation = BitmapFactory.decodeResource(res,
                    R.drawable.watchface_chengshijinying_graduation);
            big_circle=decodeImage(res,"guard/shiguanglicheng/watchface_slpt_big_circle.png");
            mGPaint=new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
            mGPaint.setStyle(Paint.Style.STROKE);
            mGPaint.setStrokeWidth(17.0f);
            mClipPathIn.addCircle(160.0f, 160.0f, 142.0f, Path.Direction.CCW);
            // Eighteen frames are loaded in file-name order, from battery_0.png to battery_17.png.
            Bitmap[] circle = new Bitmap[18];
            for (int i = 0; i < circle.length; i++) {
                circle[i] = decodeImage(res, String.format("guard/chengshijinying/battery_%d.png", i));
            }

            BatteryCircleWidget batteryCircleWidget = new BatteryCircleWidget(res, 227, 160, circle,
                    decodeImage(res, "guard/chengshijinying/watchface_default_oval.png"), -90f,
                    360f);

            TodayDistanceProgressWidget distanceProgressWidget = new TodayDistanceProgressWidget(
                    res, 93, 160, decodeImage(res, "guard/chengshijinying/watchface_default_oval.png"),
                    -90f, 360f);

            Bitmap[] step_bps = new Bitmap[10];
            for (int i = 0; i < step_bps.length; i++) {
                step_bps[i] = decodeImage(res, String.format("guard/chengshijinying/step_%d.png", i));
            }

            StepTextWidget stepTextWidget = new StepTextWidget(160, 251, step_bps);

            addWidget(batteryCircleWidget);
            addWidget(distanceProgressWidget);
            addWidget(stepTextWidget);

            // Until updateStepInfo first runs, mClipPathBig is empty, so no part of the ring is
            // drawn.
            registerWatchDataListener(mStepDataListener);

            ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> dataWidgetConfigs = null;
            if (config != null) {
                dataWidgetConfigs = config.getDataWidgets();
            }
            if (dataWidgetConfigs == null) {
                dataWidgetConfigs = new ArrayList<WatchFaceConfigTemplate.DataWidgetConfig>();
            }

            // With no configured data widgets, one default config is added. Any entry for which
            // getDataWidget returns null is skipped.
            if (dataWidgetConfigs.size() < 1) {
                dataWidgetConfigs.add(new WatchFaceConfigTemplate.DataWidgetConfig(
                        3, 6, 110, 94, 0, null, null));
            }
            for (int i = 0; i < dataWidgetConfigs.size(); i++) {
                AbsWatchFaceDataWidget widget = getDataWidget(res, dataWidgetConfigs.get(i));
                if (widget != null) {
                    addWidget(widget);
                }
            }
        }

        /**
         * Stays 8000 until a step_target is read from the settings.
         */
        private int mTotalStepTarget = 8000;
        private int mCurStepCount = 0;

        private WatchDataListener mStepDataListener = new WatchDataListener() {

            @Override
            public int getDataType() {
                return 1;
            }

            @Override
            public void onDataUpdate(int dataType, Object... args) {
                // Only step updates of type 1 are handled; args[0] must be an Integer because it
                // is cast and unboxed.
                if (dataType == 1) {
                    mCurStepCount = (Integer) args[0];
                    updateStepInfo();
                }
            }
        };
        /**
         * Turns step progress into a sweep of at most 304 degrees. For example, 4000 of 8000 steps
         * gives 152, 12000 steps is capped at 304, and a target of zero or less gives no sweep.
         */
        private void updateStepInfo() {
            if (mTotalStepTarget > 0) {
                mProgressDegreeStep = (int) (Math.min(mCurStepCount * 1.0f / mTotalStepTarget,
                        1.0f) * 304f);
            } else {
                mProgressDegreeStep = 0;
            }

            // Rewinding clears the previous wedge so arcs do not pile up across updates.
            mClipPathBig.rewind();
            // Angles run clockwise from 3 o'clock, so the arc starts 28 degrees past 6 o'clock. A
            // full 304-degree sweep ends at 62 degrees, leaving a 56-degree gap centred on 6
            // o'clock.
            mClipPathBig.addArc(mBound, 118f, mProgressDegreeStep);
            // Closing the path through the centre turns the arc into a pie wedge that can serve as
            // a clip region.
            mClipPathBig.lineTo(160f, 160f);
            mClipPathBig.close();
        }

        @Override
        protected void onDrawAnalog(Canvas canvas, float bounds, float radius, float centerX,
                float centerY, float secondsRotation, float minutesRotation,
                float hoursRotation) {

            // Everything drawn after this stays inside the round dial.
            canvas.clipPath(mClip);

            if (mBgDrawable != null) {
                mBgDrawable.draw(canvas);
            }

            canvas.drawBitmap(mGraduation, 0, 0, mBitmapPaint);

            // Only the clip is saved; restore below drops the wedge and ring clip so later drawing
            // is not confined to the band.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            // Intersecting with the wedge and removing the inner circle leaves only the part of
            // big_circle between radius 142 and 160 that the current progress covers.
            canvas.clipPath(mClipPathBig, Region.Op.INTERSECT);
            canvas.clipPath(mClipPathIn, Region.Op.DIFFERENCE);
            canvas.drawBitmap(big_circle,0,0,mGPaint);
            canvas.restore();
            // The hands are drawn after the base drawing, so they sit on top of it.
            super.onDrawAnalog(canvas, bounds, radius, centerX, centerY, secondsRotation,
                    minutesRotation, hoursRotation);

            // Each hand is rotated about the centre, then translated so the bitmap's own centre
            // lands on the pivot; the hand images must therefore be centred on their pivot.
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.rotate(hoursRotation, centerX, centerY);
            canvas.translate(centerX - mHourBitmap.getWidth() / 2, centerY - mHourBitmap.getHeight()
                    / 2);
            canvas.drawBitmap(mHourBitmap, 0, 0, mBitmapPaint);
            canvas.restore();

            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.rotate(minutesRotation, centerX, centerY);
            canvas.translate(centerX - mMinBitmap.getWidth() / 2, centerY - mMinBitmap.getHeight()
                    / 2);
            canvas.drawBitmap(mMinBitmap, 0, 0, mBitmapPaint);
            canvas.restore();

            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.rotate(secondsRotation, centerX, centerY);
            canvas.translate(centerX - mSecBitmap.getWidth() / 2, centerY - mSecBitmap.getHeight()
                    / 2);
            canvas.drawBitmap(mSecBitmap, 0, 0, mBitmapPaint);
            canvas.restore();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                // Rereads the step target each time the face becomes visible, so a target changed
                // in settings is picked up on the next wake.
                updateTotalStepCount();
            }
        }

        /**
         * Reads the health config JSON. A missing entry keeps the current target, a missing
         * step_target key gives 8000, and malformed JSON is printed and ignored.
         */
        private void updateTotalStepCount() {
            ContentResolver resolver = getBaseContext().getContentResolver();
            String content = WatchSettings.get(resolver, "normezo.watch.health.config");
            if (content != null) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    mTotalStepTarget = jsonObject.optInt("step_target", 8000);
                    updateStepInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onDestroy() {
            // Each hand bitmap is recycled once and then set to null, so a repeated onDestroy
            // skips it.
            if (mHourBitmap != null && !mHourBitmap.isRecycled()) {
                mHourBitmap.recycle();
                mHourBitmap = null;
            }
            if (mMinBitmap != null && !mMinBitmap.isRecycled()) {
                mMinBitmap.recycle();
                mMinBitmap = null;
            }
            if (mSecBitmap != null && !mSecBitmap.isRecycled()) {
                mSecBitmap.recycle();
                mSecBitmap = null;
            }
            super.onDestroy();
        }
    }
}
