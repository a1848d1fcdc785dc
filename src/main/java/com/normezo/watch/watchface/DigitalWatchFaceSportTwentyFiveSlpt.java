/*
 * Builds the two low-power screen layouts for a sport watch face from PNG and colour-map assets.
 * initWatchFaceConfig_2 must run first: it sets the context, the low-battery view and the
 * second-hand flag, and both layout builders read all three. createClockLayout26WC builds a full
 * face with background, a month-point-day date row, heart-rate and calorie readouts with icons, a
 * dash placeholder for heart rate, and hour, minute and optional second hands. createClockLayout8C
 * builds a reduced face with only the background and the hands, taken from the 8c asset folders.
 * Each hand's 16-frame picture group is registered with the superclass before a hand view uses it.
 */
package com.normezo.watch.watchface;

import android.content.Context;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class DigitalWatchFaceSportTwentyFiveSlpt extends AbstractSlptClock {
    /**
     * Created once in initWatchFaceConfig_2, and this same instance is added to both root layouts.
     */
    private SlptViewComponent lowBatteryView;
    /**
     * Application context set in initWatchFaceConfig_2. Every asset read in the layout builders
     * goes through it, so those builders depend on that method having run first.
     */
    private Context mContext;
    /**
     * Stays false until initWatchFaceConfig_2 reads it from Util. It decides whether either layout
     * gets a second hand and whether the clock is switched to a one-second period.
     */
    private boolean needRefreshSecond = false;

    protected void initWatchFaceConfig() {

        throw new AbstractMethodError();

    }


    /**
     * Builds the full layout. It loads the digit images, lays out the date row and the two sport
     * readouts at fixed pixel positions, and registers three 16-frame hand groups through
     * addDrawedPictureGroup26WC. The hand views are added after every other face element, and the
     * shared low-battery view is added after the hands.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {
        SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();
        SlptPictureView backgroundView = new SlptPictureView(); //background
        SlptLinearLayout dateLinearLayout = new SlptLinearLayout();
        SlptMonthHView monthHView = new SlptMonthHView();
        SlptMonthLView monthLView = new SlptMonthLView();
        SlptPictureView datePointView = new SlptPictureView();
        SlptDayHView dayHView = new SlptDayHView();
        SlptDayLView dayLView = new SlptDayLView();
        SlptPictureView heartPictureView = new SlptPictureView();
        SlptPictureView heatPictureView = new SlptPictureView();
        SlptLastHeartRateView lastHeartRateView = new SlptLastHeartRateView();
        SlptTodayCaloriesView todayCaloriesView = new SlptTodayCaloriesView();
        SlptPredrawedHourWithMinuteView hourPreHandView = new SlptPredrawedHourWithMinuteView();
        SlptPredrawedMinuteView minutePreHandView = new SlptPredrawedMinuteView();
        SlptPredrawedSecondView secondPreHandView = new SlptPredrawedSecondView();
        // Ten images, one per decimal digit. Index i holds the image for digit i because the file
        // name is formatted from i.
        int numberCount = 10;
        byte[][] dateBytesArray = new byte[numberCount][];
        byte[][] numberBytesArray = new byte[numberCount][];

        // Each pass fills the same index in both arrays. For example, i = 3 reads
        // "guard/classic12/date/slpt/3.png" into dateBytesArray[3] and
        // "guard/classic12/number/slpt/3.png" into numberBytesArray[3].
        for (int i = 0; i < numberCount; i++) {
            String dateNum = String.format("guard/classic12/date/slpt/%d.png", i);
            String number = String.format("guard/classic12/number/slpt/%d.png", i);
            dateBytesArray[i] = SimpleFile.readFileFromAssets(mContext, dateNum);
            numberBytesArray[i] = SimpleFile.readFileFromAssets(mContext, number);
        }

        //background
        backgroundView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/classic12/background/watchface_bg.png"));
        //数字月日


        monthHView.setImagePictureArray(dateBytesArray);
        // All four date digit views share the single dateBytesArray, so a change to the date digit
        // images reaches the month and the day alike.
        monthLView.setImagePictureArray(dateBytesArray);
        dayHView.setImagePictureArray(dateBytesArray);
        dayLView.setImagePictureArray(dateBytesArray);
        datePointView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/classic12/date/slpt/point.png"));
        // Children are appended in reading order: month high digit, month low digit, point, day
        // high digit, day low digit. Reordering these adds reorders the row on screen.
        dateLinearLayout.add(monthHView);
        dateLinearLayout.add(monthLView);
        dateLinearLayout.add(datePointView);
        dateLinearLayout.add(dayHView);
        dateLinearLayout.add(dayLView);
        // The row starts at x 0 and is 360 wide, so the alignX value 2 places the five pictures
        // along the full width rather than from a fixed left edge.
        dateLinearLayout.setStart(0, 274);
        dateLinearLayout.setRect(360, 360);
        dateLinearLayout.alignX = 2;

        SlptLinearLayout rateLinearLayout = new SlptLinearLayout();

        //icon View
        heartPictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/classic12/icons/slpt/heart.png"));
        heatPictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/classic12/icons/slpt/heat.png"));

        //心率无效时显示的两个减号
        SlptPictureView invalidateOne = new SlptPictureView();
        SlptPictureView invalidateTwo = new SlptPictureView();
        invalidateOne.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/classic12/number/slpt/minus.png"));
        invalidateTwo.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/classic12/number/slpt/minus.png"));
        rateLinearLayout.add(invalidateOne);
        rateLinearLayout.add(invalidateTwo);
        // The linear layout is handed to SlptSportUtil here and is also added to the root layout
        // further down.
        SlptSportUtil.setLastHeartRateInvalidView(rateLinearLayout);

        // The icons sit at y 186, 30 pixels above the digit boxes at y 216. Each icon's x is 21
        // pixels right of its box's start: 89 + 21 = 110 and 200 + 21 = 221.
        heartPictureView.setStart(110, 186);
        heatPictureView.setStart(221, 186);

        // Heart rate and calories draw their digits from the same numberBytesArray, unlike the
        // date views.
        lastHeartRateView.setImagePictureArray(numberBytesArray);
        todayCaloriesView.setImagePictureArray(numberBytesArray);

        // Start and rect match lastHeartRateView exactly (89, 216, 66 by 24), so the dashes occupy
        // the same box as the heart-rate digits.
        rateLinearLayout.setStart(89, 216);//数字部分
        rateLinearLayout.setRect(66, 24);
        rateLinearLayout.alignX = 2;

        lastHeartRateView.setStart(89, 216);
        lastHeartRateView.setRect(66, 24);
        lastHeartRateView.alignX = 2;

        // The calorie box has the same 66 by 24 size and alignment as the heart-rate box and
        // starts 111 pixels to its right (200 - 89).
        todayCaloriesView.setStart(200, 216);
        todayCaloriesView.setRect(66, 24);
        todayCaloriesView.alignX = 2;


        // Sixteen colour-map frames, in the array order 0 to 15. The hour view takes its images
        // from this group.
        PreDrawedPictureGroup hourPreHandGroup = new PreDrawedPictureGroup(mContext, new String[]{
                "guard/classic12/timehand/slpt/hour/0.png.color_map",
                "guard/classic12/timehand/slpt/hour/1.png.color_map",
                "guard/classic12/timehand/slpt/hour/2.png.color_map",
                "guard/classic12/timehand/slpt/hour/3.png.color_map",
                "guard/classic12/timehand/slpt/hour/4.png.color_map",
                "guard/classic12/timehand/slpt/hour/5.png.color_map",
                "guard/classic12/timehand/slpt/hour/6.png.color_map",
                "guard/classic12/timehand/slpt/hour/7.png.color_map",
                "guard/classic12/timehand/slpt/hour/8.png.color_map",
                "guard/classic12/timehand/slpt/hour/9.png.color_map",
                "guard/classic12/timehand/slpt/hour/10.png.color_map",
                "guard/classic12/timehand/slpt/hour/11.png.color_map",
                "guard/classic12/timehand/slpt/hour/12.png.color_map",
                "guard/classic12/timehand/slpt/hour/13.png.color_map",
                "guard/classic12/timehand/slpt/hour/14.png.color_map",
                "guard/classic12/timehand/slpt/hour/15.png.color_map",
        });
        // The group is registered with the superclass through the 26WC method before the view is
        // given it. The 8C layout uses addDrawedPictureGroup8C for its own groups instead.
        super.addDrawedPictureGroup26WC(hourPreHandGroup);
        hourPreHandView.setPreDrawedPicture(hourPreHandGroup);
        hourPreHandView.setStart(0, 0);
        // The hand view covers the whole window from (0, 0), so its frames are aligned within the
        // full screen using alignX and alignY 2.
        hourPreHandView.setRect(getWindowWidth(), getWindowHeight());
        hourPreHandView.alignX = 2;
        hourPreHandView.alignY = 2;


        // Same 16-frame structure as the hour group, read from the minute folder.
        PreDrawedPictureGroup minutePreHandGroup = new PreDrawedPictureGroup(mContext, new String[]{
                "guard/classic12/timehand/slpt/minute/0.png.color_map",
                "guard/classic12/timehand/slpt/minute/1.png.color_map",
                "guard/classic12/timehand/slpt/minute/2.png.color_map",
                "guard/classic12/timehand/slpt/minute/3.png.color_map",
                "guard/classic12/timehand/slpt/minute/4.png.color_map",
                "guard/classic12/timehand/slpt/minute/5.png.color_map",
                "guard/classic12/timehand/slpt/minute/6.png.color_map",
                "guard/classic12/timehand/slpt/minute/7.png.color_map",
                "guard/classic12/timehand/slpt/minute/8.png.color_map",
                "guard/classic12/timehand/slpt/minute/9.png.color_map",
                "guard/classic12/timehand/slpt/minute/10.png.color_map",
                "guard/classic12/timehand/slpt/minute/11.png.color_map",
                "guard/classic12/timehand/slpt/minute/12.png.color_map",
                "guard/classic12/timehand/slpt/minute/13.png.color_map",
                "guard/classic12/timehand/slpt/minute/14.png.color_map",
                "guard/classic12/timehand/slpt/minute/15.png.color_map",
        });
        super.addDrawedPictureGroup26WC(minutePreHandGroup);
        minutePreHandView.setPreDrawedPicture(minutePreHandGroup);
        minutePreHandView.setStart(0, 0);
        minutePreHandView.setRect(getWindowWidth(), getWindowHeight());
        minutePreHandView.alignX = 2;
        minutePreHandView.alignY = 2;


        // Same 16-frame structure, read from the seconds folder. This group is built and
        // registered whatever needRefreshSecond holds.
        PreDrawedPictureGroup secondPreHandGroup = new PreDrawedPictureGroup(mContext, new String[]{
                "guard/classic12/timehand/slpt/seconds/0.png.color_map",
                "guard/classic12/timehand/slpt/seconds/1.png.color_map",
                "guard/classic12/timehand/slpt/seconds/2.png.color_map",
                "guard/classic12/timehand/slpt/seconds/3.png.color_map",
                "guard/classic12/timehand/slpt/seconds/4.png.color_map",
                "guard/classic12/timehand/slpt/seconds/5.png.color_map",
                "guard/classic12/timehand/slpt/seconds/6.png.color_map",
                "guard/classic12/timehand/slpt/seconds/7.png.color_map",
                "guard/classic12/timehand/slpt/seconds/8.png.color_map",
                "guard/classic12/timehand/slpt/seconds/9.png.color_map",
                "guard/classic12/timehand/slpt/seconds/10.png.color_map",
                "guard/classic12/timehand/slpt/seconds/11.png.color_map",
                "guard/classic12/timehand/slpt/seconds/12.png.color_map",
                "guard/classic12/timehand/slpt/seconds/13.png.color_map",
                "guard/classic12/timehand/slpt/seconds/14.png.color_map",
                "guard/classic12/timehand/slpt/seconds/15.png.color_map",
        });
        super.addDrawedPictureGroup26WC(secondPreHandGroup);
        secondPreHandView.setPreDrawedPicture(secondPreHandGroup);
        secondPreHandView.setStart(0, 0);
        secondPreHandView.setRect(getWindowWidth(), getWindowHeight());
        secondPreHandView.alignX = 2;
        secondPreHandView.alignY = 2;

        // Children are added in a fixed order: background first, then the date row, sport values
        // and icons, the dash placeholder, the hands, and the low-battery view last.
        rootLayout.add(backgroundView);
        rootLayout.add(dateLinearLayout); //日期数据
        rootLayout.add(lastHeartRateView); //当前心率数值
        rootLayout.add(todayCaloriesView); //当日总卡路里
        rootLayout.add(heartPictureView); //心率图标
        rootLayout.add(heatPictureView); //卡路里图标
        rootLayout.add(rateLinearLayout); //心率无效时的显示
        rootLayout.add(hourPreHandView); //时
        rootLayout.add(minutePreHandView); // 分
        // The second hand is attached only when initWatchFaceConfig_2 found per-second refresh
        // enabled. Otherwise the face shows only the hour and minute hands.
        if (needRefreshSecond) {
            rootLayout.add(secondPreHandView); // 秒
        }
        // This lowBatteryView is the same object that createClockLayout8C adds to its own root
        // layout.
        rootLayout.add(lowBatteryView);
        return rootLayout;

    }

    /**
     * Builds the reduced layout with only a background and three hands. Every image comes from the
     * 8c asset folders and every group is registered through addDrawedPictureGroup8C. There is no
     * date row, heart rate or calorie view here, only the shared low-battery view.
     */
    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();
        SlptPictureView backgroundView = new SlptPictureView(); //background
        SlptPredrawedHourWithMinuteView hourView = new SlptPredrawedHourWithMinuteView();
        SlptPredrawedMinuteView minuteView = new SlptPredrawedMinuteView();
        SlptPredrawedSecondView secondView = new SlptPredrawedSecondView();

        // The background comes from the 8c folder, not the one used by the full layout.
        backgroundView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/classic12/background/8c/watchface_bg.png"));

        // Sixteen colour-map frames for the hour hand, in array order 0 to 15, mirroring the full
        // layout's hour group.
        PreDrawedPictureGroup hourPreGroup = new PreDrawedPictureGroup(mContext, new String[]{
                "guard/classic12/timehand/8c/hour/0.png.color_map",
                "guard/classic12/timehand/8c/hour/1.png.color_map",
                "guard/classic12/timehand/8c/hour/2.png.color_map",
                "guard/classic12/timehand/8c/hour/3.png.color_map",
                "guard/classic12/timehand/8c/hour/4.png.color_map",
                "guard/classic12/timehand/8c/hour/5.png.color_map",
                "guard/classic12/timehand/8c/hour/6.png.color_map",
                "guard/classic12/timehand/8c/hour/7.png.color_map",
                "guard/classic12/timehand/8c/hour/8.png.color_map",
                "guard/classic12/timehand/8c/hour/9.png.color_map",
                "guard/classic12/timehand/8c/hour/10.png.color_map",
                "guard/classic12/timehand/8c/hour/11.png.color_map",
                "guard/classic12/timehand/8c/hour/12.png.color_map",
                "guard/classic12/timehand/8c/hour/13.png.color_map",
                "guard/classic12/timehand/8c/hour/14.png.color_map",
                "guard/classic12/timehand/8c/hour/15.png.color_map"

        });
        // Registered through the 8C method before the view is given the group, the same order the
        // full layout follows.
        super.addDrawedPictureGroup8C(hourPreGroup);
        hourView.setPreDrawedPicture(hourPreGroup);
        hourView.setStart(0, 0);
        // The view spans the whole window with both aligns set to 2, matching the full layout's
        // hand placement.
        hourView.setRect(getWindowWidth(), getWindowHeight());
        hourView.alignX = 2;
        hourView.alignY = 2;




        // Same 16-frame structure, read from the 8c minute folder.
        PreDrawedPictureGroup minutePreGroup = new PreDrawedPictureGroup(mContext, new String[]{
                "guard/classic12/timehand/8c/minute/0.png.color_map",
                "guard/classic12/timehand/8c/minute/1.png.color_map",
                "guard/classic12/timehand/8c/minute/2.png.color_map",
                "guard/classic12/timehand/8c/minute/3.png.color_map",
                "guard/classic12/timehand/8c/minute/4.png.color_map",
                "guard/classic12/timehand/8c/minute/5.png.color_map",
                "guard/classic12/timehand/8c/minute/6.png.color_map",
                "guard/classic12/timehand/8c/minute/7.png.color_map",
                "guard/classic12/timehand/8c/minute/8.png.color_map",
                "guard/classic12/timehand/8c/minute/9.png.color_map",
                "guard/classic12/timehand/8c/minute/10.png.color_map",
                "guard/classic12/timehand/8c/minute/11.png.color_map",
                "guard/classic12/timehand/8c/minute/12.png.color_map",
                "guard/classic12/timehand/8c/minute/13.png.color_map",
                "guard/classic12/timehand/8c/minute/14.png.color_map",
                "guard/classic12/timehand/8c/minute/15.png.color_map"

        });
        super.addDrawedPictureGroup8C(minutePreGroup);
        minuteView.setPreDrawedPicture(minutePreGroup);
        minuteView.setStart(0, 0);
        minuteView.setRect(getWindowWidth(), getWindowHeight());
        minuteView.alignX = 2;
        minuteView.alignY = 2;


        // Same 16-frame structure, read from the 8c seconds folder.
        PreDrawedPictureGroup secondPreGroup = new PreDrawedPictureGroup(mContext, new String[]{
                "guard/classic12/timehand/8c/seconds/0.png.color_map",
                "guard/classic12/timehand/8c/seconds/1.png.color_map",
                "guard/classic12/timehand/8c/seconds/2.png.color_map",
                "guard/classic12/timehand/8c/seconds/3.png.color_map",
                "guard/classic12/timehand/8c/seconds/4.png.color_map",
                "guard/classic12/timehand/8c/seconds/5.png.color_map",
                "guard/classic12/timehand/8c/seconds/6.png.color_map",
                "guard/classic12/timehand/8c/seconds/7.png.color_map",
                "guard/classic12/timehand/8c/seconds/8.png.color_map",
                "guard/classic12/timehand/8c/seconds/9.png.color_map",
                "guard/classic12/timehand/8c/seconds/10.png.color_map",
                "guard/classic12/timehand/8c/seconds/11.png.color_map",
                "guard/classic12/timehand/8c/seconds/12.png.color_map",
                "guard/classic12/timehand/8c/seconds/13.png.color_map",
                "guard/classic12/timehand/8c/seconds/14.png.color_map",
                "guard/classic12/timehand/8c/seconds/15.png.color_map"

        });
        super.addDrawedPictureGroup8C(secondPreGroup);
        secondView.setPreDrawedPicture(secondPreGroup);
        secondView.setStart(0, 0);
        secondView.setRect(getWindowWidth(), getWindowHeight());
        secondView.alignX = 2;
        secondView.alignY = 2;


        rootLayout.add(backgroundView);
        rootLayout.add(hourView); // 时
        rootLayout.add(minuteView); // 分
        // Same rule as the full layout: the second hand is attached only when needRefreshSecond is
        // true.
        if (needRefreshSecond) {
            rootLayout.add(secondView); // 秒
        }
        // Added after the hands, as in the full layout.
        rootLayout.add(lowBatteryView);

        return rootLayout;
    }

    /**
     * Sets up the shared state that both layout builders read. It clears the registered picture
     * groups, stores the application context, creates the low-battery view, and decides whether
     * seconds are shown. It always returns 0.
     */
    protected int initWatchFaceConfig_2() {


        // Runs before any layout builder registers its hand groups.
        super.clearDrawdPictureGroup();
        // Must be set before the low-battery view is created, because that call and the resource
        // lookup below both take mContext.
        mContext = getApplicationContext();

        //低电量提示, 红色
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext,
                -65536, 0);
        // The band starts at y 35 and spans the full 360-pixel width. Its height comes from an
        // integer resource, not a literal.
        lowBatteryView.setStart(0, 35);
        lowBatteryView.setRect(360, mContext.getResources().getInteger(2131492868));

        // The result is stored so both layout builders can read it later.
        needRefreshSecond = Util.needSlptRefreshSecond(mContext);
        if (needRefreshSecond){
            // The clock period is changed only when seconds are needed. When the flag is false
            // this method leaves the period as it was.
            setClockPeriodSecond(true);
        }
        return 0;
    }


}
