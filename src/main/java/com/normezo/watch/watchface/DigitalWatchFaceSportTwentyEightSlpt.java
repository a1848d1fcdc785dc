/*
 * Builds the layout trees that the AbstractSlptClock base asks for: one for an 8C display and one
 * for a 26WC display, each made of picture views fed with PNG bytes read from the guard/classic13
 * asset folders. initWatchFaceConfig_2 must run before either builder, because it is the only
 * place that assigns mContext, lowBatteryView and needRefreshSecond, and both builders read all
 * three. When needRefreshSecond is true, the clock period is switched to seconds and each layout
 * gains a two-digit seconds row; otherwise that row is never added. Both layouts share the same
 * hour/minute and AM/PM geometry, and the 26WC one adds a date row, heart rate, calories, weather
 * and three arc gauges.
 */
package com.normezo.watch.watchface;

import android.content.Context;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.slpt.SlptWeatherWidget;
import com.solvodor.iwds.slpt.view.arc.SlptPowerArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayDistanceArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.digital.SlptSecondHView;
import com.solvodor.iwds.slpt.view.digital.SlptSecondLView;
import com.solvodor.iwds.slpt.view.digital.SlptYear0View;
import com.solvodor.iwds.slpt.view.digital.SlptYear1View;
import com.solvodor.iwds.slpt.view.digital.SlptYear2View;
import com.solvodor.iwds.slpt.view.digital.SlptYear3View;
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Supplies the config hook and the two layout builders; all of its state is set in
 * initWatchFaceConfig_2 and only read afterwards.
 */
public class DigitalWatchFaceSportTwentyEightSlpt extends  AbstractSlptClock{
    private Context mContext;

    /**
     * Stays false until initWatchFaceConfig_2 reads it from Util; both layout builders test it to
     * decide whether the seconds row exists at all.
     */
    private boolean needRefreshSecond = false;

    /**
     * Created once in initWatchFaceConfig_2 and added as the last child of both layouts, so
     * whichever layout is built holds this same component instance.
     */
    private SlptViewComponent lowBatteryView;
    private int STEP_PROCESS_MAX = 6;

    /**
     * Returns 0 after setting up the shared state; either layout builder would read an unset
     * mContext and lowBatteryView if it ran before this method.
     */
    protected int initWatchFaceConfig_2() {
        this.mContext = this.getApplicationContext();
        // The low-battery view starts at (0, 35) and is 360 wide; its height comes from the
        // low_battery_padding_slpt integer resource rather than a literal.
        this.lowBatteryView = SportItemInfoWrapper.createLowBatteryView(this.mContext, -65536, 0);
        this.lowBatteryView.setStart(0, 35);
        this.lowBatteryView.setRect(360, this.mContext.getResources().getInteger(R.integer.low_battery_padding_slpt));
        // One flag drives two things: the per-second clock period here and the seconds digits in
        // the layouts, so the period and the visible seconds stay in step.
        this.needRefreshSecond = Util.needSlptRefreshSecond(this.mContext);
        if (this.needRefreshSecond) {
            this.setClockPeriodSecond(true);
        }
        return 0;
    }

    protected void initWatchFaceConfig() {
        throw new AbstractMethodError();
    }
    /**
     * Builds the 8C layout with 8c-specific images: background, AM/PM rows, an HH:MM row, the
     * optional seconds row and the low-battery view.
     */
    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout absLayout = new SlptAbsoluteLayout();
        SlptPictureView backgroundView = new SlptPictureView();
        SlptLinearLayout timeLinearLayout = new SlptLinearLayout();
        SlptLinearLayout secondLinearLayout = new SlptLinearLayout();
        final SlptHourHView slpthHourHView = new SlptHourHView();
        final SlptHourLView slpthHourLView = new SlptHourLView();
        SlptPictureView colonView = new SlptPictureView();
        final SlptMinuteHView slpthMinuteHView = new SlptMinuteHView();
        final SlptMinuteLView slpthMinuteLView = new SlptMinuteLView();
        final SlptSecondHView slpthSecondHView = new SlptSecondHView();
        final SlptSecondLView slpthSecondLView = new SlptSecondLView();
        SlptLinearLayout amBgViewLinearLayout = new SlptLinearLayout();
        SlptLinearLayout pmBgViewLinearLayout = new SlptLinearLayout();
        SlptPictureView amView = new SlptPictureView();
        SlptPictureView pmView = new SlptPictureView();
        SlptPictureView meridiemView = new SlptPictureView(); //M view
        // Index i of each array holds the PNG bytes for digit i, so a digit view picks its image
        // by the digit it shows; hours and minutes use the time set, seconds use the number set.
        final byte[][] time_picture_array = new byte[10][]; //时间的7段数码
        final byte[][] second_picture_array = new byte[10][];  //秒的7段数码

        for (int i = 0; i < 10; i++) {
            final String time_fn = String.format("guard/classic13/time/8c/%d.png", i); //time/8c/0.png
            time_picture_array[i] = SimpleFile.readFileFromAssets(this.mContext, time_fn);  //将0-9png资源放入到时间数组中

            final String date_fn = String.format("guard/classic13/number/8c/%d.png", i); //数字图片名
            second_picture_array[i] = SimpleFile.readFileFromAssets(this.mContext, date_fn); //将0-9png资源放入到秒数组中
        }

        backgroundView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/background/8c/watchface_bg_8c.png")); //背景图片
        // All four hour and minute views share one array; each view chooses which of the ten
        // entries to show.
        slpthHourHView.setImagePictureArray(time_picture_array); //将0-9png资源放入到时间数组中
        slpthHourLView.setImagePictureArray(time_picture_array);
        slpthMinuteHView.setImagePictureArray(time_picture_array);
        slpthMinuteLView.setImagePictureArray(time_picture_array);
        slpthSecondHView.setImagePictureArray(second_picture_array);
        slpthSecondLView.setImagePictureArray(second_picture_array);
        colonView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/time/8c/colon.png"));
        amView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/time/8c/A.png"));
        pmView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/time/8c/P.png"));
        meridiemView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/time/8c/M.png"));

        timeLinearLayout.add(slpthHourHView);
        timeLinearLayout.add(slpthHourLView);
        timeLinearLayout.add(colonView);
        timeLinearLayout.add(slpthMinuteHView);
        timeLinearLayout.add(slpthMinuteLView);
        // The AM and PM rows each pair a letter with the same M picture component; both rows are
        // then handed to SlptSportUtil as the AM and PM background views.
        amBgViewLinearLayout.add(amView);
        amBgViewLinearLayout.add(meridiemView);
        pmBgViewLinearLayout.add(pmView);
        pmBgViewLinearLayout.add(meridiemView);

        // Both AM/PM rows sit at the same spot, (47, 140), just left of the time row at (69, 135).
        timeLinearLayout.setStart(69, 135); // 设置time linearLayout 开始位置
        amBgViewLinearLayout.setStart(47, 140); // 设置amView linearLayout 开始位置
        pmBgViewLinearLayout.setStart(47, 140); // 设置pmView linearLayout 开始位置

        SlptSportUtil.setAmBgView(amBgViewLinearLayout);
        SlptSportUtil.setPmBgView(pmBgViewLinearLayout);

        // 副屏仅刷新一次的时间秒数
        if (this.needRefreshSecond) {
            // The seconds digits get their own row at (285, 139), right of the minutes; the row is
            // only filled here, and only added to absLayout below, when needRefreshSecond is set.
            secondLinearLayout.add(slpthSecondHView);
            secondLinearLayout.add(slpthSecondLView);
            secondLinearLayout.setStart(285, 139);
        }

        // Children are added in order, with the background first and lowBatteryView last.
        absLayout.add(backgroundView);
        absLayout.add(amBgViewLinearLayout);
        absLayout.add(pmBgViewLinearLayout);
        absLayout.add(timeLinearLayout);
        if (this.needRefreshSecond) {
            absLayout.add(secondLinearLayout);
        }
        absLayout.add(lowBatteryView);
        return absLayout;
    }

    /**
     * Builds the 26WC layout. Time, AM/PM and seconds are set up as in the 8C builder but with
     * slpt images and another background, plus a date row, heart rate and calorie values with
     * icons, weather icon and data, and step, distance and battery arc gauges.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {
        SlptAbsoluteLayout absLayout = new SlptAbsoluteLayout();
        SlptPictureView backgroundView = new SlptPictureView();
        SlptLinearLayout timeLinearLayout = new SlptLinearLayout();
        SlptLinearLayout secondLinearLayout = new SlptLinearLayout();
        final SlptHourHView slpthHourHView = new SlptHourHView();
        final SlptHourLView slpthHourLView = new SlptHourLView();
        SlptPictureView colonView = new SlptPictureView();
        final SlptMinuteHView slpthMinuteHView = new SlptMinuteHView();
        final SlptMinuteLView slpthMinuteLView = new SlptMinuteLView();
        final SlptSecondHView slpthSecondHView = new SlptSecondHView();
        final SlptSecondLView slpthSecondLView = new SlptSecondLView();
        SlptLinearLayout amBgViewLinearLayout = new SlptLinearLayout();
        SlptLinearLayout pmBgViewLinearLayout = new SlptLinearLayout();
        SlptPictureView amView = new SlptPictureView();
        SlptPictureView pmView = new SlptPictureView();
        SlptPictureView meridiemView = new SlptPictureView(); //M view


        SlptLinearLayout dateLinearLayout = new SlptLinearLayout();
        final SlptYear3View slpth_year3View = new SlptYear3View(); //年的千位
        final SlptYear2View slpth_year2View = new SlptYear2View(); //年的百位
        final SlptYear1View slpth_year1View = new SlptYear1View();  //年的十位
        final SlptYear0View slpth_year0View = new SlptYear0View(); //年的个
        SlptPictureView yearPointView = new SlptPictureView();  //年的点

        final SlptMonthHView slpth_monthHView = new SlptMonthHView(); //两个月的十位
        final SlptMonthLView slpth_monthLView = new SlptMonthLView(); //两个月的个位
        SlptPictureView monthdayPointView = new SlptPictureView(); //月和日之间的点
        final SlptDayHView slpth_dayHView = new SlptDayHView(); //两个日的十位
        final SlptDayLView slpth_dayLView = new SlptDayLView(); //两个日的个位

        SlptLastHeartRateView slptLastHeartRateView = new SlptLastHeartRateView();
        SlptPictureView heartIconView = new SlptPictureView(); //心图片
        SlptTodayCaloriesView slpth_calorieCountView = new SlptTodayCaloriesView(); //卡路里数值
        SlptPictureView calorieIconView = new SlptPictureView(); //卡路里图片

        //天气
        SlptWeatherWidget weatherWidget = new SlptWeatherWidget(mContext,"guard/classic13/weather/slpt/","guard/classic13/number/slpt/");
        //仪表盘
        SlptTodayStepArcAnglePicView slpt_stepArcView = new SlptTodayStepArcAnglePicView(); //步数仪表盘
        SlptPowerArcAnglePicView slpt_powerArcView = new SlptPowerArcAnglePicView(); // 电量仪表盘
        SlptTodayDistanceArcAnglePicView slpt_distanceArcView = new SlptTodayDistanceArcAnglePicView();  // 里程仪表盘


        // Three ten-entry digit tables indexed by digit value. The number set serves seconds,
        // heart rate and calories, and its folder is also the one given to the weather widget.
        final byte[][] time_picture_array = new byte[10][]; //时间的7段数码
        final byte[][] date_picture_array = new byte[10][];  //日期的7段数码
        final byte[][] second_picture_array = new byte[10][];  //秒的7段数码

        // Each pass loads digit i into all three tables; for example, i = 7 reads time/slpt/7.png,
        // date/slpt/7.png and number/slpt/7.png.
        for (int i = 0; i < 10; i++) {
            final String time_fn = String.format("guard/classic13/time/slpt/%d.png", i); //time/slpt/0.png
            time_picture_array[i] = SimpleFile.readFileFromAssets(this.mContext, time_fn);  //将0-9png资源放入到时间数组中

            final String date_fn = String.format("guard/classic13/date/slpt/%d.png", i); //日期图片名
            date_picture_array[i] = SimpleFile.readFileFromAssets(this.mContext, date_fn); //将0-9png资源放入到日期数组中

            final String second_fn = String.format("guard/classic13/number/slpt/%d.png", i); //数字图片名
            second_picture_array[i] = SimpleFile.readFileFromAssets(this.mContext, second_fn); //将0-9png资源放入到秒数组中
        }

        backgroundView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/background/watchface_bg.png")); //背景图片
        slpthHourHView.setImagePictureArray(time_picture_array); //将0-9png资源放入到时间数组中
        slpthHourLView.setImagePictureArray(time_picture_array);
        slpthMinuteHView.setImagePictureArray(time_picture_array);
        slpthMinuteLView.setImagePictureArray(time_picture_array);
        slpthSecondHView.setImagePictureArray(second_picture_array);
        slpthSecondLView.setImagePictureArray(second_picture_array);
        colonView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/time/slpt/colon.png"));
        amView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/time/slpt/A.png"));
        pmView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/time/slpt/P.png"));
        meridiemView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/time/slpt/M.png"));

        timeLinearLayout.add(slpthHourHView);
        timeLinearLayout.add(slpthHourLView);
        timeLinearLayout.add(colonView);
        timeLinearLayout.add(slpthMinuteHView);
        timeLinearLayout.add(slpthMinuteLView);
        amBgViewLinearLayout.add(amView);
        amBgViewLinearLayout.add(meridiemView);
        pmBgViewLinearLayout.add(pmView);
        pmBgViewLinearLayout.add(meridiemView);

        timeLinearLayout.setStart(69, 135); // 设置time linearLayout 开始位置
        amBgViewLinearLayout.setStart(47, 140); // 设置amView linearLayout 开始位置
        pmBgViewLinearLayout.setStart(47, 140); // 设置pmView linearLayout 开始位置

        SlptSportUtil.setAmBgView(amBgViewLinearLayout);
        SlptSportUtil.setPmBgView(pmBgViewLinearLayout);

        // All eight year, month and day digit views share date_picture_array, so the whole date is
        // drawn with one glyph set.
        slpth_year0View.setImagePictureArray(date_picture_array);
        slpth_year1View.setImagePictureArray(date_picture_array);
        slpth_year2View.setImagePictureArray(date_picture_array);
        slpth_year3View.setImagePictureArray(date_picture_array);
        slpth_monthHView.setImagePictureArray(date_picture_array);
        slpth_monthLView.setImagePictureArray(date_picture_array);
        slpth_dayHView.setImagePictureArray(date_picture_array);
        slpth_dayLView.setImagePictureArray(date_picture_array);
        // The same point.png is loaded into two separate views, because each separator is its own
        // child in the date row.
        monthdayPointView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/date/slpt/point.png")); // 月和日间的点.png
        yearPointView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/date/slpt/point.png")); // 年和月间的点.png

        // The order of adds is the left-to-right order: four year digits, point, two month digits,
        // point, two day digits, giving a YYYY.MM.DD row.
        dateLinearLayout.add(slpth_year3View);
        dateLinearLayout.add(slpth_year2View);
        dateLinearLayout.add(slpth_year1View); //年
        dateLinearLayout.add(slpth_year0View);
        dateLinearLayout.add(yearPointView); //年的 点
        dateLinearLayout.add(slpth_monthHView);
        dateLinearLayout.add(slpth_monthLView); //月
        dateLinearLayout.add(monthdayPointView);
        dateLinearLayout.add(slpth_dayHView); //日
        dateLinearLayout.add(slpth_dayLView);
        // The date row starts at x 0 and gets a width of 360 and alignX 2; the heart, calorie and
        // weather value boxes below also get alignX 2 inside fixed 66 x 24 rects.
        dateLinearLayout.setStart(0, 108); // 设置date linearLayout 开始位置
        dateLinearLayout.setRect(360, 2147483646);
        dateLinearLayout.alignX = 2;

        // Heart rate reuses the seconds number glyphs and is wrapped in a linear layout, so the 66
        // x 24 box at (53, 275) and alignX apply to the row that holds it.
        slptLastHeartRateView.setImagePictureArray(second_picture_array); //心跳率数值
        SlptLinearLayout last_heart_rate_hl = new SlptLinearLayout(); //心跳率框体
        last_heart_rate_hl.add(slptLastHeartRateView);  //静态心跳率数字
        last_heart_rate_hl.setStart(53,275);
        last_heart_rate_hl.setRect(66, 24);
        last_heart_rate_hl.alignX = 2;

        // The calorie value gets its box directly, with no wrapping row, at (146, 313), with the
        // same 66 x 24 size.
        slpth_calorieCountView.setImagePictureArray(second_picture_array); //卡路里数值imagePictureArray
        slpth_calorieCountView.setStart(146,313);
        slpth_calorieCountView.setRect(66, 24);
        slpth_calorieCountView.alignX = 2;

        // Each icon sits above its value: the calorie icon is at (167, 285) and the heart icon at
        // (74, 247), over the heart value row at y 275.
        calorieIconView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/icons/slpt/heat.png"));
        calorieIconView.setStart(167,285);

        heartIconView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/icons/slpt/heart.png"));
        heartIconView.setStart(74,247);

        //天气
        SlptLinearLayout weatherDataView = (SlptLinearLayout) weatherWidget.getDataView();
        // The data view is cast to SlptLinearLayout so it can take a rect and alignX like the
        // other value boxes; its y of 275 puts it level with the heart row.
        SlptViewComponent weatherIconView = weatherWidget.getIconView();
        weatherIconView.setStart(259,247);
        weatherDataView.setStart(238,275);
        weatherDataView.setRect(66, 24);
        weatherDataView.alignX = 2;

        //仪表盘
        slpt_stepArcView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/step/step.png"));
        // Each gauge is placed at (0, 0) with its own image and starts with len_angle 0. Step uses
        // full_angle 90 from start_angle 315; distance uses 45 from 68; power uses 45 from 247.
        slpt_stepArcView.setStart(0, 0);
        slpt_stepArcView.full_angle = 90;
        slpt_stepArcView.start_angle = 315;
        slpt_stepArcView.len_angle = 0;

        slpt_distanceArcView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/step/sport.png"));
        slpt_distanceArcView.full_angle = 45;
        slpt_distanceArcView.start_angle = 68;
        slpt_distanceArcView.len_angle = 0;
        slpt_distanceArcView.setStart(0, 0);

        slpt_powerArcView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/classic13/step/power.png"));
        slpt_powerArcView.setStart(0, 0);
        slpt_powerArcView.full_angle = 45;
        slpt_powerArcView.start_angle = 247;
        slpt_powerArcView.len_angle = 0;
        // Only the power gauge sets draw_clockwise, to 0; the step and distance gauges keep the
        // view's default.
        slpt_powerArcView.draw_clockwise = 0;


        // 副屏仅刷新一次的时间秒数
        if (this.needRefreshSecond) {
            secondLinearLayout.add(slpthSecondHView);
            secondLinearLayout.add(slpthSecondLView);
            secondLinearLayout.setStart(285, 139); // 设置secondLinearLayout开始位置
        }

        // The background is added first and lowBatteryView last, and the three arc gauges come
        // after all value views.
        absLayout.add(backgroundView);

        absLayout.add(timeLinearLayout);
        if (this.needRefreshSecond) {
            absLayout.add(secondLinearLayout);
        }

        // Here the date and AM/PM rows are added after the time row, while the 8C layout adds the
        // AM/PM rows before it.
        absLayout.add(dateLinearLayout); //日期
        absLayout.add(amBgViewLinearLayout);
        absLayout.add(pmBgViewLinearLayout);
        //心跳率
        absLayout.add(heartIconView);
        //卡路里
        absLayout.add(calorieIconView);
        //天气
        absLayout.add(weatherIconView);
        absLayout.add(last_heart_rate_hl);
        absLayout.add(slpth_calorieCountView);
        //天气数据
        absLayout.add(weatherDataView);
        absLayout.add(slpt_stepArcView);
        absLayout.add(slpt_distanceArcView);
        absLayout.add(slpt_powerArcView);
        absLayout.add(lowBatteryView); // 低电量提醒
        return absLayout;
    }


}
