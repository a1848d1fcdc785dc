/*
 * Builds two low-power clock layouts from image assets with the Slpt view library.
 * createClockLayout26WC makes the full face: time, date, weekday, step count, step and power arcs,
 * a rotating calorie ring and optional seconds. createClockLayout8C makes a time-only face. Both
 * layouts read the context, the low-battery view and the seconds flag held in fields, and only
 * initWatchFaceConfig_2 sets those, so it has to run before either layout is built. Digit images
 * are loaded once per layout into arrays indexed by the digit they show, and every digit view of
 * that size shares the array.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.analog.SlptRotateTodayStepView;
import com.solvodor.iwds.slpt.view.arc.SlptPowerArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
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
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Fills in the two layout hooks of AbstractSlptClock from shared configuration fields rather than
 * per-call arguments.
 */
public class DigitalWatchFaceSportThirtySlpt extends AbstractSlptClock {

    /**
     * Application context used for every asset read in both layout builders; set in
     * initWatchFaceConfig_2.
     */
    private Context mContext;
    /**
     * Built once in initWatchFaceConfig_2; each layout build adds this same instance to its root.
     */
    private SlptViewComponent lowBatteryView;
    /**
     * Read once from Util during configuration; when false the seconds view is still built but
     * never added to the 26WC layout.
     */
    private boolean needRefreshSecond;

	@Override
	protected SlptLayout createClockLayout26WC() {
        SlptAbsoluteLayout clockLayout = new SlptAbsoluteLayout();
                
        SlptPictureView backgroundView = new SlptPictureView();

        SlptLinearLayout timeLayout = new SlptLinearLayout();
        SlptHourHView hourHView = new SlptHourHView();
        SlptHourLView hourLView = new SlptHourLView();
        SlptPictureView divisionView = new SlptPictureView();
        SlptMinuteHView minuteHView = new SlptMinuteHView();
        SlptMinuteLView minuteLView = new SlptMinuteLView();

        SlptLinearLayout yearMouthLayout = new SlptLinearLayout();
        SlptMonthHView monthHView = new SlptMonthHView();
        SlptMonthLView monthLView = new SlptMonthLView();
        SlptPictureView slashView = new SlptPictureView();
        SlptDayHView dayHView = new SlptDayHView();
        SlptDayLView dayLView = new SlptDayLView();
        SlptWeekView weekView = new SlptWeekView();

        SlptTodayStepNumView todayStepNumView = new SlptTodayStepNumView();
        SlptTodayCaloriesView todayCaloriesView = new SlptTodayCaloriesView();

        SlptLinearLayout powerNumLayout = new SlptLinearLayout();
        SlptPowerNumView powerNumView = new SlptPowerNumView();

        SlptTodayStepArcAnglePicView stepAcrView = new SlptTodayStepArcAnglePicView();
        SlptPowerArcAnglePicView powerArcView = new SlptPowerArcAnglePicView();

        SlptRotateTodayStepView rotateCaloryView = new SlptRotateTodayStepView();

        // Slot i of each array is filled from the asset named i.png, so timesrc[3] holds
        // big/3.png; there are ten digit images at three sizes, seven weekday images and eight
        // battery images.
        byte[][] timesrc = new byte[10][];
        byte[][] datesrc = new byte[10][];
        byte[][] smalltimesrc = new byte[10][];
        byte[][] weeksrc = new byte[7][];
        byte[][] powersrc = new byte[8][];

        for (int i=0; i<10; i++) {
            byte[] data;
            String name;
            name = String.format("guard/rings/number/26w/big/%d.png", i);
            data = SimpleFile.readFileFromAssets(mContext, name);
            timesrc[i] = data;

            name = String.format("guard/rings/number/26w/mid/%d.png", i);
            data = SimpleFile.readFileFromAssets(mContext, name);
            datesrc[i] = data;
            
            name = String.format("guard/rings/number/26w/sml/%d.png", i);
            data = SimpleFile.readFileFromAssets(mContext, name);
            smalltimesrc[i] = data;
        }

        for (int i=0; i<7; i++) {
                byte[] data;
                String name;
                name = String.format("guard/rings/week/26w/%d.png", i);

                data = SimpleFile.readFileFromAssets(mContext, name);
                weeksrc[i] = data;
        }

        for (int i=0; i<8; i++) {
                byte[] data;
                String name;
                name = String.format("guard/rings/power/26w/%d.png", i);

                data = SimpleFile.readFileFromAssets(mContext, name);
                powersrc[i] = data;
        }

        // The weekday view draws from the seven images loaded from week/26w/0.png to 6.png.
        weekView.setImagePictureArray(weeksrc);
        /* base layer of view*/
        backgroundView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/rings/background/01.png"));
        
        /* init hh:mm part */
        hourHView.setImagePictureArray(timesrc);
        // All four time digit views share timesrc, so each draws the big image matching its
        // current digit.
        hourLView.setImagePictureArray(timesrc);
        minuteHView.setImagePictureArray(timesrc);
        minuteLView.setImagePictureArray(timesrc);
        divisionView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/rings/number/26w/big/colon.png"));

        timeLayout.add(hourHView);
        timeLayout.add(hourLView);
        timeLayout.add(divisionView);
        timeLayout.add(minuteHView);
        timeLayout.add(minuteLView);
        // The time row starts at (120, 141) in a 120 by 50 box; createClockLayout8C uses the same
        // geometry.
        timeLayout.setStart(120, 141);
        timeLayout.setRect(120, 50);
        timeLayout.alignX = 2;
        timeLayout.alignY = 0;

        /* init mm/dd part */

        monthHView.setImagePictureArray(datesrc);
        // Month and day digits share the mid-size array, so both halves of the date use one image
        // size.
        monthLView.setImagePictureArray(datesrc);

        dayHView.setImagePictureArray(datesrc);
        dayLView.setImagePictureArray(datesrc);

        slashView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/rings/number/26w/mid/slash.png"));

        yearMouthLayout.add(monthHView);
        yearMouthLayout.add(monthLView);
        yearMouthLayout.add(slashView);
        yearMouthLayout.add(dayHView);
        yearMouthLayout.add(dayLView);

        // The weekday view and the date row get only a start position and no rect, unlike the time
        // row.
        weekView.setStart(129, 188);
        yearMouthLayout.setStart(175, 187);
        
        /* init step number part */

        
        todayStepNumView.setImagePictureArray(smalltimesrc);
        // Step count uses the small digit images, the same array as the battery percentage.
        todayStepNumView.setStart(67, 165);
        todayStepNumView.setRect(50, 2147483646);
        todayStepNumView.alignX = 2;

        // The step arc covers a 200 by 200 square starting at (80, 80), with a 335-degree sweep
        // from a start angle of 295.
        stepAcrView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/rings/icon/26w/step_bg.png"));
        stepAcrView.setStart(80, 80);
        stepAcrView.setRect(200, 200);
        stepAcrView.full_angle = 335;
        stepAcrView.start_angle = 295;

        /* init calories part */

        todayCaloriesView.setImagePictureArray(smalltimesrc);
        // Calorie digits use the same small images as the step count and battery number.
        todayCaloriesView.setStart(2, 163);
        todayCaloriesView.setRect(37, 2147483646);
        todayCaloriesView.alignX = 2;

        SlptPictureView calNote = new SlptPictureView();
        calNote.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/rings/icon/26w/cal.png"));
        calNote.setStart(12, 149);

        rotateCaloryView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/rings/icon/26w/cal_bg.png"));
        rotateCaloryView.alignX = 2;
        rotateCaloryView.alignY = 2;
        // The rect fields are set directly to the window size instead of going through setRect, so
        // the rotating image spans the whole face.
        rotateCaloryView.rect.height = getWindowHeight();
        rotateCaloryView.rect.width = getWindowWidth();
        rotateCaloryView.descHeight = 2;
        rotateCaloryView.descWidth = 2;
        // The full 360 degrees is available to the rotation, starting from angle 0.
        rotateCaloryView.start_angle = 0;
        rotateCaloryView.full_angle = 360;

        // This is a second step-arc view with its own image, sized to the whole window like the
        // rotating view, with its sweep starting at 270.
        SlptTodayStepArcAnglePicView calArc = new SlptTodayStepArcAnglePicView();
        calArc.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/rings/icon/26w/cal_bg2.png"));
        calArc.alignX = 2;
        calArc.alignY = 2;
        calArc.rect.height = getWindowHeight();
        calArc.rect.width = getWindowWidth();
        calArc.descHeight = 2;
        calArc.descWidth = 2;
        calArc.full_angle = 360;
        calArc.start_angle = 270;
        calArc.draw_remain_angle = 1;

        /* init battery part */

        SlptBatteryView batteryView = new SlptBatteryView(8);
        // There are eight power images, matching the 8 passed to the SlptBatteryView constructor.
        batteryView.setImagePictureArray(powersrc);

        batteryView.setStart(46, 149);

        SlptPictureView powerletter = new SlptPictureView();
        powerletter.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/rings/number/26w/sml/percent.png"));

        powerNumView.setImagePictureArray(smalltimesrc);

        // The battery number and percent sign sit in one row, the number first.
        powerNumLayout.add(powerNumView);
        powerNumLayout.add(powerletter);
        
        powerNumLayout.setStart(39, 163);
        powerNumLayout.setRect(35, 2147483646);
        powerNumLayout.alignX = 2;

        powerArcView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/rings/power/26w/power.png"));
        // The power arc covers a 259 by 259 square at (51, 51) and sweeps a full circle from 270,
        // with draw_clockwise set to 0.
        powerArcView.setStart(51, 51);
        powerArcView.setRect(259, 259);
        powerArcView.full_angle = 360;
        powerArcView.start_angle = 270;
        powerArcView.draw_clockwise = 0;

        /* init seconds part */
        SlptPredrawedSecondView secondView = new SlptPredrawedSecondView();
        // Sixteen colour-map images for the seconds, listed in order from 0 to 15; the group needs
        // the context to load them.
        final PreDrawedPictureGroup presecondsg = new PreDrawedPictureGroup(mContext, 
                    new String[] {
                        "guard/rings/seconds/0.png.color_map",
                        "guard/rings/seconds/1.png.color_map",
                        "guard/rings/seconds/2.png.color_map",
                        "guard/rings/seconds/3.png.color_map",
                        "guard/rings/seconds/4.png.color_map",
                        "guard/rings/seconds/5.png.color_map",
                        "guard/rings/seconds/6.png.color_map",
                        "guard/rings/seconds/7.png.color_map",
                        "guard/rings/seconds/8.png.color_map",
                        "guard/rings/seconds/9.png.color_map",
                        "guard/rings/seconds/10.png.color_map",
                        "guard/rings/seconds/11.png.color_map",
                        "guard/rings/seconds/12.png.color_map",
                        "guard/rings/seconds/13.png.color_map",
                        "guard/rings/seconds/14.png.color_map",
                        "guard/rings/seconds/15.png.color_map",
                    });

        // The group is registered with the base class even when needRefreshSecond is false and the
        // seconds view is left out below.
        super.addDrawedPictureGroup26WC(presecondsg);

        secondView.setPreDrawedPicture(presecondsg);
        secondView.setStart(3, 3);
        // The seconds view is sized to the whole window, like the rotating calorie view.
        secondView.setRect(getWindowWidth(), getWindowHeight());

        secondView.alignX = 2;
        secondView.alignY = 2;

        // Children are added in this order, so the background comes first and the step count,
        // weekday and date come last.
        clockLayout.add(backgroundView);
        clockLayout.add(timeLayout);
        // Seconds appear only when configuration asked for them; the rest of the layout is the
        // same either way.
        if (needRefreshSecond) {
            clockLayout.add(secondView);
        }
        clockLayout.add(rotateCaloryView);
        clockLayout.add(stepAcrView);
        clockLayout.add(powerArcView);
        // This uses the field set in initWatchFaceConfig_2, so configuration must have run before
        // this build.
        clockLayout.add(lowBatteryView);
        clockLayout.add(calArc);

        clockLayout.add(todayStepNumView);
        clockLayout.add(weekView);
        clockLayout.add(yearMouthLayout);
        return clockLayout;
	}

    @Override
    protected SlptLayout createClockLayout8C() {
        // This is the time-only variant, built from the 8c asset set with its own background and
        // colon image.
        SlptLayout layout = new SlptAbsoluteLayout();
        SlptPictureView bkPictureView = new SlptPictureView();
        SlptLinearLayout hhmmPart = new SlptLinearLayout();
        SlptHourHView hourHView = new SlptHourHView();
        SlptHourLView hourLView = new SlptHourLView();
        SlptPictureView divisionView = new SlptPictureView();
        SlptMinuteHView minuteHView = new SlptMinuteHView();
        SlptMinuteLView minuteLView = new SlptMinuteLView();
        
        /* init digital resources */
        byte[][] timesrc = new byte[10][];
        // As in the 26WC build, slot i holds 8c/big/i.png.
        for (int i=0; i<10; i++) {
            byte[] data;
            String name;
            name = String.format("guard/rings/number/8c/big/%d.png",i);
            data = SimpleFile.readFileFromAssets(mContext, name);
            timesrc[i] = data;
        }
        
        /* init background */
        bkPictureView.setImagePicture(SimpleFile
                .readFileFromAssets(mContext, "guard/rings/background/8c/01.png"));

        /* init hour part */
        hourHView.setImagePictureArray(timesrc);
        hourLView.setImagePictureArray(timesrc);

        /* init minute part */
        minuteHView.setImagePictureArray(timesrc);
        minuteLView.setImagePictureArray(timesrc);
        
        /* init division part */
        divisionView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
                "guard/rings/number/8c/big/colon.png"));
        
        /* init hhmm part */
        hhmmPart.add(hourHView);
        hhmmPart.add(hourLView);
        hhmmPart.add(divisionView);
        hhmmPart.add(minuteHView);
        hhmmPart.add(minuteLView);
        // The start, rect and alignment match the 26WC time row, so the time sits in the same
        // place in both layouts.
        hhmmPart.setStart(120, 141);
        hhmmPart.setRect(120, 50);
        hhmmPart.alignX = 2;
        hhmmPart.alignY = 0;
        
        layout.add(bkPictureView);
        layout.add(hhmmPart);
        // The low-battery view is the shared field instance, added last.
        layout.add(lowBatteryView);
        
        return layout;
    }

    protected int initWatchFaceConfig_2() {
            // The context is stored first because the low-battery view and the seconds check both
            // need it.
            mContext = getApplicationContext();
            
            lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext,
                    Color.RED, 0);
        // It sits at y = 208 across a strip 360 wide, with its height read from an integer
        // resource.
        lowBatteryView.setStart(0, 208);
        lowBatteryView.setRect(360, getApplicationContext().getResources()
                .getInteger(
                        com.normezo.watch.watchface.R.integer.digital_watchface_slpt_low_power_height));
        // The flag is read only here; later layout builds reuse the stored value.
        needRefreshSecond = Util.needSlptRefreshSecond(mContext);
            // Returns 0 on every call.
            return 0;
    }

    protected void initWatchFaceConfig() {
            // Throws AbstractMethodError on every call; the fields this class uses are set in
            // initWatchFaceConfig_2 instead.
            throw new AbstractMethodError();
    }

}
