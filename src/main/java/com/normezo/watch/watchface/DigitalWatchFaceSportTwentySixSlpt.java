/*
 * Builds the low-power (Slpt) watch face screens for two display variants from PNG assets.
 * createClockLayout26WC assembles a full face with time, date, weekday, AM/PM marks, heart rate,
 * steps, battery, distances, calories and floors, while createClockLayout8C assembles only
 * background, time, AM/PM marks and optional seconds. initWatchFaceConfig_2 fills the three shared
 * fields (the application context, a prebuilt low-battery view and the seconds flag), which both
 * builders read, so it has to run before either builder for them to hold values. Each builder
 * loads its digit images into arrays indexed by digit, hands the arrays to digit views, groups
 * views into linear layouts with start points, and adds everything to one absolute layout that it
 * returns.
 */
package com.normezo.watch.watchface;

import android.content.Context;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptBatteryView;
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
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.digital.SlptYear0View;
import com.solvodor.iwds.slpt.view.digital.SlptYear1View;
import com.solvodor.iwds.slpt.view.digital.SlptYear2View;
import com.solvodor.iwds.slpt.view.digital.SlptYear3View;
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayFloorNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Overrides the two layout hooks of AbstractSlptClock; neither builder caches its result, so each
 * call reads the assets again and creates new views, apart from the shared lowBatteryView.
 */
public class DigitalWatchFaceSportTwentySixSlpt extends AbstractSlptClock {
    /**
     * Read once in initWatchFaceConfig_2 from Util.needSlptRefreshSecond; when false, neither
     * builder adds the seconds digits.
     */
    private boolean needRefreshSecond;
    /**
     * Application context set in initWatchFaceConfig_2; every asset read in both builders goes
     * through it.
     */
    private Context mContext;
    /**
     * Built once in initWatchFaceConfig_2 and added as the same instance to whichever layout is
     * returned, spanning the full 360 width at y 35.
     */
    private SlptViewComponent lowBatteryView;

    /**
     * Full layout: every image comes from the slpt asset folders, and all views are placed by
     * fixed start points and boxes, so moving one element means editing its setStart or setRect
     * values here.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {
        SlptAbsoluteLayout watchfaceLayout = new SlptAbsoluteLayout();

        //watchface background image
        SlptPictureView watchfaceBackGroundView = new SlptPictureView();

        //time
        SlptLinearLayout clockLayout = new SlptLinearLayout();
        SlptHourHView hourHView = new SlptHourHView();
        SlptHourLView hourLView = new SlptHourLView();
        SlptPictureView clockView = new SlptPictureView();
        SlptMinuteHView minuteHView = new SlptMinuteHView();
        SlptMinuteLView minuteLView = new SlptMinuteLView();
        // The second views are created on every call but reach the layout only when
        // needRefreshSecond is true.
        SlptSecondHView secondHView = new SlptSecondHView();
        SlptSecondLView secondLView = new SlptSecondLView();

        SlptLinearLayout amBgLayout = new SlptLinearLayout();
        SlptLinearLayout pmBgLayout = new SlptLinearLayout();
        SlptPictureView aView = new SlptPictureView();
        SlptPictureView pView = new SlptPictureView();
        SlptPictureView mView = new SlptPictureView();

        //date
        SlptLinearLayout yearLayout = new SlptLinearLayout();
        SlptYear0View year0View = new SlptYear0View();
        SlptYear1View year1View = new SlptYear1View();
        SlptYear2View year2View = new SlptYear2View();
        SlptYear3View year3View = new SlptYear3View();
        SlptPictureView datePointView = new SlptPictureView();
        SlptMonthHView monthHView = new SlptMonthHView();
        SlptMonthLView monthLView = new SlptMonthLView();
        SlptPictureView datePointView1 = new SlptPictureView();
        SlptDayHView dayHView = new SlptDayHView();
        SlptDayLView dayLView = new SlptDayLView();
        SlptWeekView weekView = new SlptWeekView();

        // Heart rate, steps, calories, floors and both distances all draw their digits from the
        // bpmPictures array filled below.
        SlptLastHeartRateView lastHeartRateView = new SlptLastHeartRateView();
        // Steps Num
        SlptTodayStepNumView stepsNumView = new SlptTodayStepNumView();
        //power num
        SlptPowerNumView powerNumView = new SlptPowerNumView();
        // Percent sign image that follows the power number in its row.
        SlptPictureView percent = new SlptPictureView();
        //battery icon
        SlptBatteryView batteryView = new SlptBatteryView(11);

        //sportDistance num
        SlptTodaySportDistanceFView sportDistanceFNumView = new SlptTodaySportDistanceFView();
        SlptPictureView sportDistancePointView = new SlptPictureView();
        SlptTodaySportDistanceLView sportDistanceLNumView = new SlptTodaySportDistanceLView();
        SlptLinearLayout todaySportDistanceLayout = new SlptLinearLayout();

        // Total distance
        SlptTotalDistanceFView distanceFNumView = new SlptTotalDistanceFView();
        SlptPictureView distancePointView = new SlptPictureView();
        SlptTotalDistanceLView distanceLNumView = new SlptTotalDistanceLView();
        SlptLinearLayout distanceLayout = new SlptLinearLayout();

        //calories
        SlptTodayCaloriesView calNumView = new SlptTodayCaloriesView();
        // Floor
        SlptTodayFloorNumView todayFloorNumView = new SlptTodayFloorNumView();

        //1:加载资源的初始化
        byte[][] timberPictures = new byte[10][];
        // Each array is indexed by the file number: entry i holds i.png from its folder, so the
        // 10-entry arrays cover 0 to 9, weekPictures holds 7 images and batteryPictures 11.
        byte[][] datePictures = new byte[10][];
        byte[][] stepNumNumbers = new byte[10][];
        byte[][] powerNumNumbers = new byte[10][];
        byte[][] bpmPictures = new byte[10][];
        byte[][] weekPictures = new byte[7][];
        byte[][] batteryPictures = new byte[11][];

        //2:加载资源
        for (int i = 0; i < 11; i++) {
            // Loads 0.png to 10.png, eleven images, matching the 11 passed to the SlptBatteryView
            // constructor.
            String filename = String.format("guard/weilaikeji/power/slpt/%d.png", i);
            batteryPictures[i] = SimpleFile.readFileFromAssets(mContext, filename);
        }

        // One pass fills five arrays; stepNumNumbers gets the seconds digit images, and
        // bpmPictures, from the number folder, later serves steps, distances, calories, heart rate
        // and floors.
        for (int i = 0; i < 10; i++) {
            String filename = String.format("guard/weilaikeji/time/slpt/%d.png", i);
            timberPictures[i] = SimpleFile.readFileFromAssets(mContext, filename);

            String filename2 = String.format("guard/weilaikeji/date/slpt/%d.png", i);
            datePictures[i] = SimpleFile.readFileFromAssets(mContext, filename2);

            String filename3 = String.format("guard/weilaikeji/number/slpt/%d.png", i);
            bpmPictures[i] = SimpleFile.readFileFromAssets(mContext, filename3);

            String filename4 = String.format("guard/weilaikeji/time/seconds/slpt/%d.png", i);
            stepNumNumbers[i] = SimpleFile.readFileFromAssets(mContext, filename4);

            String filename5 = String.format("guard/weilaikeji/power_number/slpt/%d.png", i);
            powerNumNumbers[i] = SimpleFile.readFileFromAssets(mContext, filename5);
        }

        // Weekday images 0.png to 6.png fill indices 0 to 6.
        for (int i = 0; i < 7; i++) {
            String filename = String.format("guard/weilaikeji/week_number/slpt/%d.png", i);
            weekPictures[i] = SimpleFile.readFileFromAssets(mContext, filename);
        }

        //3:设置资源

        watchfaceBackGroundView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/background/watchface_bg.png"));

        // The four hour and minute views share one array, so picture i is time/slpt/i.png for all
        // of them; for example index 9 holds time/slpt/9.png.
        hourHView.setImagePictureArray(timberPictures);
        hourLView.setImagePictureArray(timberPictures);
        minuteHView.setImagePictureArray(timberPictures);
        minuteLView.setImagePictureArray(timberPictures);
        secondHView.setImagePictureArray(stepNumNumbers);
        secondLView.setImagePictureArray(stepNumNumbers);
        clockView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/time/slpt/colon.png"));

        // Letter images for the AM/PM marks, taken from the number folder rather than the time
        // folder.
        aView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/number/slpt/A.png"));
        pView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/number/slpt/P.png"));
        mView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/number/slpt/M.png"));

        // Row order is hour H, hour L, colon, minute H, minute L, and the whole row starts at
        // (25,137).
        clockLayout.add(hourHView);
        clockLayout.add(hourLView);
        clockLayout.add(clockView);
        clockLayout.add(minuteHView);
        clockLayout.add(minuteLView);

        amBgLayout.add(aView);
        amBgLayout.add(mView);

        // mView is one instance added to both the AM and PM rows, and both rows start at the same
        // point, (307,140).
        pmBgLayout.add(pView);
        pmBgLayout.add(mView);

        clockLayout.setStart(25, 137);
        amBgLayout.setStart(307, 140);
        pmBgLayout.setStart(307, 140);

        // Both rows are also registered with SlptSportUtil as the AM and PM views, besides being
        // added to the face further down.
        SlptSportUtil.setAmBgView(amBgLayout);
        SlptSportUtil.setPmBgView(pmBgLayout);

        // All eight date digit views share datePictures, so year, month and day use the same ten
        // images.
        year3View.setImagePictureArray(datePictures);
        year2View.setImagePictureArray(datePictures);
        year1View.setImagePictureArray(datePictures);
        year0View.setImagePictureArray(datePictures);
        monthHView.setImagePictureArray(datePictures);
        monthLView.setImagePictureArray(datePictures);
        dayHView.setImagePictureArray(datePictures);
        dayLView.setImagePictureArray(datePictures);

        // Two separate views each load point.png, one between year and month, one between month
        // and day.
        datePointView1.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/date/slpt/point.png"));
        datePointView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/date/slpt/point.png"));

        weekView.setImagePictureArray(weekPictures);
        // The weekday sits at y 97, the same line as the date row, inside a 108 by 20 box starting
        // at x 190.
        weekView.setStart(190, 97);
        weekView.setRect(108, 20);
        weekView.alignX = 1;

        // Date row order is four year digits, point, two month digits, point, two day digits,
        // starting at (74,97).
        yearLayout.add(year3View);
        yearLayout.add(year2View);
        yearLayout.add(year1View);
        yearLayout.add(year0View);
        yearLayout.add(datePointView);
        yearLayout.add(monthHView);
        yearLayout.add(monthLView);
        yearLayout.add(datePointView1);
        yearLayout.add(dayHView);
        yearLayout.add(dayLView);

        yearLayout.setStart(74, 97);

        // Steps use bpmPictures, not stepNumNumbers, and sit in an 84 by 20 box at (138,317).
        stepsNumView.setImagePictureArray(bpmPictures);
        stepsNumView.setStart(138, 317);
        stepsNumView.setRect(84, 20);
        stepsNumView.alignX = 1;

        //power num
        SlptLinearLayout powerLayout = new SlptLinearLayout();
        // Power row is the number followed by the percent image, starting at (286,238).
        powerNumView.setImagePictureArray(powerNumNumbers);
        percent.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/power_number/slpt/%.png"));
        powerLayout.add(powerNumView);
        powerLayout.add(percent);
        powerLayout.setStart(286, 238);

        // Battery icon takes its 11 pictures from batteryPictures and is placed at (87,245).
        batteryView.setImagePictureArray(batteryPictures);
        batteryView.setStart(87, 245);

        // Both distance rows use the F view, a point image and the L view in that order, all
        // digits from bpmPictures.
        sportDistanceFNumView.setImagePictureArray(bpmPictures);
        sportDistanceLNumView.setImagePictureArray(bpmPictures);
        sportDistancePointView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/number/slpt/point.png"));

        todaySportDistanceLayout.add(sportDistanceFNumView);
        todaySportDistanceLayout.add(sportDistancePointView);
        todaySportDistanceLayout.add(sportDistanceLNumView);

        // Today's and total distance rows each take a 76 by 20 box at y 285, today's at x 83 and
        // total at x 203, so the second starts 120 to the right.
        todaySportDistanceLayout.setStart(83, 285);
        todaySportDistanceLayout.setRect(76, 20);
        todaySportDistanceLayout.alignX = 1;

        distanceFNumView.setImagePictureArray(bpmPictures);
        distanceLNumView.setImagePictureArray(bpmPictures);
        distancePointView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/number/slpt/point.png"));

        distanceLayout.add(distanceFNumView);
        distanceLayout.add(distancePointView);
        distanceLayout.add(distanceLNumView);

        distanceLayout.setStart(203, 285);
        distanceLayout.setRect(76, 20);
        distanceLayout.alignX = 1;

        // Calories at (150,65), heart rate at (66,65) and floors at (246,65) share the top line;
        // calories get a 60-wide box, the other two 48.
        calNumView.setImagePictureArray(bpmPictures);
        calNumView.setStart(150, 65);
        calNumView.setRect(60, 20);
        calNumView.alignX = 1;

        lastHeartRateView.setImagePictureArray(bpmPictures);
        lastHeartRateView.setStart(66, 65);
        lastHeartRateView.setRect(48, 20);
        lastHeartRateView.alignX = 1;

        SlptLinearLayout floorLayout = new SlptLinearLayout();
        todayFloorNumView.setImagePictureArray(bpmPictures);
        // The floor row holds the number view then this icon; the icon uses number/slpt/0.png and
        // is also registered with SlptSportUtil as the view for an invalid floor count.
        SlptPictureView SlptTabIconView = new SlptPictureView();
        SlptTabIconView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/number/slpt/0.png"));
        SlptSportUtil.setTodayFloorInvalidView(SlptTabIconView);

        floorLayout.add(todayFloorNumView);
        floorLayout.add(SlptTabIconView);
        floorLayout.setStart(246, 65);
        floorLayout.setRect(48, 20);
        floorLayout.alignX = 1;

        // Every group built above is added here except secondLayout, which depends on
        // needRefreshSecond; lowBatteryView comes from the field and is not rebuilt.
        watchfaceLayout.add(watchfaceBackGroundView);
        watchfaceLayout.add(clockLayout);
        watchfaceLayout.add(yearLayout);
        watchfaceLayout.add(weekView);
        watchfaceLayout.add(amBgLayout);
        watchfaceLayout.add(pmBgLayout);
        watchfaceLayout.add(lastHeartRateView);
        watchfaceLayout.add(stepsNumView);
        watchfaceLayout.add(powerLayout);
        watchfaceLayout.add(batteryView);
        watchfaceLayout.add(todaySportDistanceLayout);
        watchfaceLayout.add(distanceLayout);
        watchfaceLayout.add(calNumView);
        watchfaceLayout.add(floorLayout);
        watchfaceLayout.add(lowBatteryView);

        //second
        SlptLinearLayout secondLayout = new SlptLinearLayout();
        // secondLayout is created either way but only filled and added when needRefreshSecond is
        // true, at (307,197), below the AM/PM marks at (307,140).
        if (needRefreshSecond) {
            secondLayout.add(secondHView);
            secondLayout.add(secondLView);
            secondLayout.setStart(307, 197);
            watchfaceLayout.add(secondLayout);
        }

        return watchfaceLayout;
    }

    /**
     * Reduced layout from the 8c asset folders: background, clock row, AM/PM rows and, when
     * needRefreshSecond is true, the seconds row, with the same positions as the full layout; no
     * date, weekday or sport views are created.
     */
    @Override
    protected SlptLayout createClockLayout8C() {

        SlptAbsoluteLayout watchfaceLayout = new SlptAbsoluteLayout();

        //watchface background image
        SlptPictureView watchfaceBackGroundView = new SlptPictureView();

        //time
        SlptLinearLayout clockLayout = new SlptLinearLayout();
        SlptHourHView hourHView = new SlptHourHView();
        SlptHourLView hourLView = new SlptHourLView();
        SlptPictureView clockView = new SlptPictureView();
        SlptMinuteHView minuteHView = new SlptMinuteHView();
        SlptMinuteLView minuteLView = new SlptMinuteLView();
        SlptSecondHView secondHView = new SlptSecondHView();
        SlptSecondLView secondLView = new SlptSecondLView();

        SlptLinearLayout amBgLayout = new SlptLinearLayout();
        SlptLinearLayout pmBgLayout = new SlptLinearLayout();
        SlptPictureView aView = new SlptPictureView();
        SlptPictureView pView = new SlptPictureView();
        SlptPictureView mView = new SlptPictureView();

        //1:加载资源的初始化
        byte[][] timberPictures = new byte[10][];
        // Only time and seconds digits are loaded into arrays here; the A, P and M letters come
        // from number/8c as single images.
        byte[][] stepNumNumbers = new byte[10][];

        //2:加载资源

        for (int i = 0; i < 10; i++) {
            String filename = String.format("guard/weilaikeji/time/8c/%d.png", i);
            timberPictures[i] = SimpleFile.readFileFromAssets(mContext, filename);

            String filename4 = String.format("guard/weilaikeji/time/seconds/8c/%d.png", i);
            stepNumNumbers[i] = SimpleFile.readFileFromAssets(mContext, filename4);
        }

        //3:设置资源

        watchfaceBackGroundView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/background/8c/watchface_bg.png"));

        // As in the full layout, one array serves all four hour and minute views, and the seconds
        // views get their own.
        hourHView.setImagePictureArray(timberPictures);
        hourLView.setImagePictureArray(timberPictures);
        minuteHView.setImagePictureArray(timberPictures);
        minuteLView.setImagePictureArray(timberPictures);
        secondHView.setImagePictureArray(stepNumNumbers);
        secondLView.setImagePictureArray(stepNumNumbers);
        clockView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/time/8c/colon.png"));

        aView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/number/8c/A.png"));
        pView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/number/8c/P.png"));
        mView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/weilaikeji/number/8c/M.png"));

        clockLayout.add(hourHView);
        clockLayout.add(hourLView);
        clockLayout.add(clockView);
        clockLayout.add(minuteHView);
        clockLayout.add(minuteLView);

        amBgLayout.add(aView);
        amBgLayout.add(mView);

        pmBgLayout.add(pView);
        // mView is again one instance shared by the AM and PM rows, both at (307,140).
        pmBgLayout.add(mView);

        clockLayout.setStart(25, 137);
        amBgLayout.setStart(307, 140);
        pmBgLayout.setStart(307, 140);

        SlptSportUtil.setAmBgView(amBgLayout);
        SlptSportUtil.setPmBgView(pmBgLayout);

        watchfaceLayout.add(watchfaceBackGroundView);
        watchfaceLayout.add(clockLayout);
        watchfaceLayout.add(amBgLayout);
        watchfaceLayout.add(pmBgLayout);

        //second
        if (needRefreshSecond) {
            // Unlike the full layout, the seconds row is created only inside the check, and
            // lowBatteryView is added after it rather than before.
            SlptLinearLayout secondLayout = new SlptLinearLayout();
            secondLayout.add(secondHView);
            secondLayout.add(secondLView);
            secondLayout.setStart(307, 197);
            watchfaceLayout.add(secondLayout);
        }

        watchfaceLayout.add(lowBatteryView);
        return watchfaceLayout;
    }

    /**
     * Sets up the shared state both builders read and returns 0 in every case. The low-battery
     * view gets a 360-wide box at (0,35) whose height comes from the low_battery_font_height
     * integer resource; the values -65536 and 0 are passed to
     * SportItemInfoWrapper.createLowBatteryView as given.
     */
    protected int initWatchFaceConfig_2() {
        mContext = getApplicationContext();
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, -65536, 0);
        lowBatteryView.setStart(0, 35);
        lowBatteryView.setRect(360, mContext.getResources().getInteger(R.integer.low_battery_font_height));
        // The seconds flag comes from Util.needSlptRefreshSecond, and only a true result calls
        // setClockPeriodSecond(true); a false result makes no call.
        needRefreshSecond = Util.needSlptRefreshSecond(mContext);
        if (needRefreshSecond) {
            setClockPeriodSecond(true);
        }
        return 0;
    }

    /**
     * Throws AbstractMethodError on every call; the setup the builders rely on is done in
     * initWatchFaceConfig_2 instead.
     */
    protected void initWatchFaceConfig() {
        throw new AbstractMethodError();
    }
}
