/*
 * Runs a sport watch face that draws a background clipped to a circle and a set of data widgets
 * rendered with bitmap digit fonts, and names DigitalWatchFaceSportSeventeenSlpt as its
 * AbstractSlptClock class. onCreateEngine reports the status bar position and returns an Engine.
 * The Engine's onPrepareResources builds the clip path, the background and every widget, and
 * onDrawAnalog clips the canvas, draws the background and then the widgets. Widgets reach the
 * screen only after onPrepareResources has registered them through addWidget.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.BatteryRemindDateWidget;
import com.normezo.watch.watchface.widget.DigitDateWidget;
import com.normezo.watch.watchface.widget.FatBurnTextWidget;
import com.normezo.watch.watchface.widget.HeartRateTextWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.TimeDigitalWidget;
import com.normezo.watch.watchface.widget.TodayDistanceDateWidget;
import com.normezo.watch.watchface.widget.TodayFloorTextWidget;
import com.normezo.watch.watchface.widget.TotalDistanceTextWidget;
import com.normezo.watch.watchface.widget.WalkDateWidget;
import com.normezo.watch.watchface.widget.WeatherDateWidget;

public class DigitalWatchFaceSportSeventeen extends AbstractWatchFace {

    @Override
    public Engine onCreateEngine() {
        // 配置状态栏和通知栏的位置
        notifyStatusBarPosition(23.6f);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalWatchFaceSportSeventeenSlpt.class;
    }

    /**
     * Keeps the background drawable and the clip path between the resource callback and the draw
     * callback.
     */
    private class Engine extends AnalogEngine {
        private Drawable mBgDrawable;
        private Path mClip = new Path();

        @Override
        protected void onDrawAnalog(Canvas canvas, float elapsedSeconds, float bounds, float centerX, float centerY, float width, float height, float centerRadius) {
            // Clipping first keeps both the background and the widgets inside the circle built in
            // onPrepareResources.
            canvas.clipPath(mClip);
            // mBgDrawable stays null until onPrepareResources runs, so the draw skips it instead
            // of failing.
            if (mBgDrawable != null) {
                mBgDrawable.draw(canvas);
            }

            onDrawWidgets(canvas);
        }

        @Override
        protected void onPrepareResources(Resources resources) {
            // A circle of radius 160 centred at (160, 160) fills the 320 by 320 face exactly.
            mClip.addCircle(160f, 160f, 160f, Path.Direction.CCW);
            mBgDrawable = resources.getDrawable(R.drawable.xinjiyuan_watchface_bg, null);
            mBgDrawable.setBounds(0, 0, 320, 320);

            // Time font: Character.forDigit(i, 10) maps i = 0..9 to '0'..'9', so each digit image
            // is stored under its character; ':', 'A' and 'P' complete the glyphs the time widget
            // may draw.
            ImageFont font = new ImageFont("17");
            for (int i = 0; i < 10; i++) {
                String path = String.format("datawidget/font/17/%d.png", i);
                Bitmap bitmap = Util.decodeImage(resources, path);
                font.addChar(Character.forDigit(i, 10), bitmap);
            }
            font.addChar(':', Util.decodeImage(resources, "datawidget/font/17/colon.png"));
            font.addChar('A', Util.decodeImage(resources, "datawidget/font/17/A.png"));
            font.addChar('P', Util.decodeImage(resources, "datawidget/font/17/P.png"));

            TimeDigitalWidget time = new TimeDigitalWidget(0, 37, 117, 246, 90,
                    font, 0, 0, 246, 2);
            addWidget(time);


            // A second font shared by every data widget; besides digits, it covers the separators,
            // minus, point, percent, space and both temperature units those widgets may render.
            ImageFont dateFont = new ImageFont("17_1");
            for (int i = 0; i < 10; i++) {
                String path = String.format("datawidget/font/17_1/%d.png", i);
                Bitmap bitmap = Util.decodeImage(resources, path);
                dateFont.addChar(Character.forDigit(i, 10), bitmap);
            }
            dateFont.addChar('/', Util.decodeImage(resources, "datawidget/font/17_1/separator.png"));
            dateFont.addChar('-', Util.decodeImage(resources, "datawidget/font/17_1/minus.png"));
            dateFont.addChar('.', Util.decodeImage(resources, "datawidget/font/17_1/point.png"));
            dateFont.addChar('%', Util.decodeImage(resources, "datawidget/font/17_1/percent.png"));
            dateFont.addChar(' ', Util.decodeImage(resources, "datawidget/font/17_1/space.png"));
            dateFont.addChar('℃', Util.decodeImage(resources, "datawidget/font/17_1/celsius.png"));
            dateFont.addChar('℉', Util.decodeImage(resources, "datawidget/font/17_1/fahrenheit.png"));

            addWidget(new DigitDateWidget(resources, 100, 99, 0, 0, 2, 2131165216, dateFont));
            addWidget(new DigitDateWidget(resources, 100, 60, 0, 0, 4, -1, dateFont));

            // Each data widget gets the outer service's resources and a position on the 320-pixel
            // face, and all of them use dateFont.
            addWidget(new TodayDistanceDateWidget(DigitalWatchFaceSportSeventeen.this.getResources(), 15, 69, 17, dateFont));
            addWidget(new WalkDateWidget(DigitalWatchFaceSportSeventeen.this.getResources(), 204, 69, 17, dateFont));
            addWidget(new FatBurnTextWidget(DigitalWatchFaceSportSeventeen.this.getResources(), 64, 210, dateFont));
            addWidget(new TodayFloorTextWidget(DigitalWatchFaceSportSeventeen.this.getResources(), 256, 210, dateFont));
            addWidget(new TotalDistanceTextWidget(DigitalWatchFaceSportSeventeen.this.getResources(), 128, 268, dateFont));
            addWidget(new HeartRateTextWidget(DigitalWatchFaceSportSeventeen.this.getResources(), 177, 268, dateFont));

            // This anonymous subclass makes the weather unit always show, and the progress
            // background is then cleared.
            WeatherDateWidget weather = new WeatherDateWidget(DigitalWatchFaceSportSeventeen.this.getResources(), 118, 188, 0, dateFont) {
                @Override
                protected boolean isAlwaysShowUnit() {
                    return true;
                }
            };
            weather.setProgressBackground(null);
            weather.setPaddingToDrawable(1);
            addWidget(weather);

            // Battery widget with progress turned off, which draws one of its own level images
            // instead.
            BatteryRemindDateWidget battery = new BatteryRemindDateWidget(DigitalWatchFaceSportSeventeen.this.getResources(), 99, 9, 1, dateFont) {

                @Override
                protected boolean isSupportProgress() {
                    return false;
                }

                @Override
                protected Drawable[] loadLevelDrawables(int levels) {
                    // Builds 11 level images, guard/xinjiyuan/battery/0.png through 10.png, from
                    // assets, whatever value levels holds.
                    Drawable[] drawables = new Drawable[11];
                    for (int i = 0; i < 11; i++) {
                        String path = String.format("guard/xinjiyuan/battery/%d.png", i);
                        Drawable drawable = Util.decodeBitmapDrawableFromAssets(resources, path);
                        drawables[i] = drawable;
                    }
                    return drawables;
                }
            };

            battery.setProgressBackground(null);
            addWidget(battery);
        }
    }
}
