/*
 * Draws a round 320×320 analog face with date, step, distance and battery readouts; onCreateEngine
 * reports the status-bar spot and returns an Engine, and slptClockClass names
 * DigitalWatchFaceSportEighteenSlpt as the companion clock class. The Engine's onPrepareResources
 * builds a circular clip, loads the background, two image fonts and all widgets, and registers
 * each with addWidget. onDrawAnalog then clips, paints the background and hands off to
 * onDrawWidgets. onPrepareResources must run before drawing, because until then mClip is empty and
 * mBgDrawable is null.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.BatteryLevelWidget;
import com.normezo.watch.watchface.widget.DefaultWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.TextDateWidget;
import com.normezo.watch.watchface.widget.TimeAnalogWidget;

public class DigitalWatchFaceSportEighteen extends AbstractWatchFace {

  @Override
  public DigitalWatchFaceSportEighteen.Engine onCreateEngine() {
    // The x value 160 is the horizontal center of the 320-pixel face laid out below.
    notifyStatusBarPosition(160, 79);
    return new Engine();
  }
  
  @Override
  protected Class<? extends AbstractSlptClock> slptClockClass() {
    return DigitalWatchFaceSportEighteenSlpt.class;
  }

  private class Engine extends AbstractWatchFace.AnalogEngine {
    /**
     * A circle of radius 160 centered at (160,160), added in onPrepareResources, so it fills the
     * 320×320 square edge to edge and its corners fall outside.
     */
    private Path mClip = new Path();
    private Drawable mBgDrawable;

    @Override
    protected void onDrawAnalog(Canvas canvas, float width, float height, float centerX, float centerY,
        float secRot, float minRot, float hrRot) {
      // Clipping comes before the background so that the square bitmap's corners outside the
      // circle are not painted.
      canvas.clipPath(mClip);
      // mBgDrawable stays null until onPrepareResources runs, so a draw before that only renders
      // the widgets.
      if (mBgDrawable != null) {
        mBgDrawable.draw(canvas);
      } 
      
      onDrawWidgets(canvas);      
    }

    @Override
    protected void onPrepareResources(Resources res) {
      mClip.addCircle(160, 160, 160, Path.Direction.CCW);
      mBgDrawable = res.getDrawable(R.drawable.watchface_default_bg_18, null);
      // A Drawable's bounds start empty, so without this call draw() would paint nothing.
      mBgDrawable.setBounds(0, 0, 320, 320);
      
      // Glyphs are keyed by Character.forDigit; for example, i=7 maps '7' to
      // datawidget/font/18/7.png. The extra '.' glyph lets this font render decimal text.
      ImageFont font = new ImageFont("18");
      for (int i=0; i < 10; i++) {
        String image = String.format("datawidget/font/18/%d.png", i);    
        font.addChar(Character.forDigit(i, 10), Util.decodeImage(res, image));
      }
      font.addChar('.', Util.decodeImage(res, "datawidget/font/18/point.png"));
      
      // This second font has digits only, with no '.', and is used by the date widget.
      ImageFont tfont = new ImageFont("18_1");
      for (int i=0; i < 10; i++) {
        String image = String.format("datawidget/font/18_1/%d.png", i);    
        tfont.addChar(Character.forDigit(i, 10), Util.decodeImage(res, image));
      }
      
      // Holds seven weekday images, indexed 0 to 6.
      Bitmap[] weekBitmaps = new Bitmap[7];
      for (int i = 0; i < weekBitmaps.length; i++) {
        weekBitmaps[i] = Util.decodeImage(res, String.format("datawidget/date_18/en/%d.png", i));
      }
            
      // The widget area is 60×15 at (210,152). Inside it the weekday image sits at the left edge
      // and the date digits start 43 px to the right.
      TextDateWidget textDateWidget = new TextDateWidget(res, 210, 152, 60, 15, tfont, weekBitmaps);
      textDateWidget.setWeekPosition(0, 0);
      textDateWidget.setDatePosition(43, 0);
      addWidget(textDateWidget);

      final Drawable stepIcon = res.getDrawable(R.drawable.watchface_default_icon_18_walk, null);
      // The type argument 1 matches the type that onDataUpdate accepts below.
      DefaultWatchFaceDataWidget stepWidget = new DefaultWatchFaceDataWidget(res, 127, 201, 66, 66,
          1, 0, font) {

        private String mTodayStep = "0";

        private float mProgress = 0f;

        @Override
        protected String getText() {
          return mTodayStep;
        }

        @Override
        protected boolean isSupportProgress() {
          return true;
        }

        @Override
        protected float getProgress() {
          return mProgress;
        }

        @Override
        public void onDataUpdate(int type, Object... val) {

          // Only type-1 updates are handled. val[0] is the day's steps and val[1] the target, both
          // unboxed as Integer.
          if (1 == type && val != null && val[0] != null) {
            int todayStep = (Integer) val[0];
            int targetStep = (Integer) val[1];
            mTodayStep = String.valueOf(todayStep);
            // For example, 5000 steps against a 10000 target gives 0.5. A target of 0 or less
            // leaves mProgress at its previous value.
            if (targetStep > 0) {
              mProgress = todayStep * 1.0f / targetStep;
            }
          }
        }

        @Override
        protected Drawable getIconDrawable(Resources res) {
          return stepIcon;
        }
      };
      
      final Drawable distanceIcon = res.getDrawable(R.drawable.watchface_default_icon_18_distance, null);
      DefaultWatchFaceDataWidget distanceWidget = new DefaultWatchFaceDataWidget(res, 127, 59, 66, 66,
          2, 0, font) {

        private String mTodayDistance = "0";

        private float mProgress = 0f;

        @Override
        protected String getText() {
          return mTodayDistance;
        }

        @Override
        protected boolean isSupportProgress() {
          return true;
        }

        @Override
        protected float getProgress() {
          return mProgress;
        }

        @Override
        public void onDataUpdate(int type, Object... val) {
          // Only type-2 updates are handled. val[0] is unboxed as a Double distance, and its text
          // comes from Util.getFormatDistance.
          if (2 == type && val != null && val[0] != null) {
            double todayDistance = (Double) val[0];
            mTodayDistance = Util.getFormatDistance(todayDistance);
            if (todayDistance > 0) {
              // The distance is divided by 3.0 and capped at 1. For example, 1.5 gives 0.5 and 4.2
              // gives 1.
              mProgress = (float) Math.min(todayDistance / 3.0, 1);
            } else {
              mProgress = 0f;
            }
          }
        }

        @Override
        protected Drawable getIconDrawable(Resources res) {
          return distanceIcon;
        }
      };
      
      // A single progress bitmap is decoded once and given to both the distance and step widgets.
      BitmapDrawable todgeDrawable = (BitmapDrawable) res.getDrawable(R.drawable.watchface_default_eighteen_progress, null);
      distanceWidget.setProgressBitmap(todgeDrawable.getBitmap());
      distanceWidget.setProgressBackground(null);    
      distanceWidget.setIconTop(10);
      distanceWidget.setPaddingToDrawable(4);
      addWidget(distanceWidget);
      
      stepWidget.setProgressBitmap(todgeDrawable.getBitmap());
      stepWidget.setProgressBackground(null);
      stepWidget.setIconTop(10);
      stepWidget.setPaddingToDrawable(4);    
      addWidget(stepWidget);
      
      // Eleven battery images, indexed 0 to 10, go to BatteryLevelWidget.
      Bitmap[] pbs = new Bitmap[11];
      for (int i = 0; i < pbs.length; i++) {
        String item = String.format("guard/anyekupao/8C/power/android/%d.png", i); 
        pbs[i] = Util.decodeImage(res, item);
      }
      BatteryLevelWidget batteryLevelWidget = new BatteryLevelWidget(45, 107, pbs);  
      addWidget(batteryLevelWidget);
      
      // The hands pivot at the face center (160,160). Bitmap filtering and anti-aliasing smooth
      // the rotated hand bitmaps.
      TimeAnalogWidget timeAnalogWidget = new TimeAnalogWidget(160, 160, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG),
          BitmapFactory.decodeResource(res, R.drawable.hour_18),
          BitmapFactory.decodeResource(res, R.drawable.minute_18),
          BitmapFactory.decodeResource(res, R.drawable.seconds_18));
      addWidget(timeAnalogWidget);  
    }
  }
}
