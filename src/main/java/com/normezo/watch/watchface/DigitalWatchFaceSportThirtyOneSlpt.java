/*
 * Builds the sleep-mode (SLPT) layouts for one digital sport watch face, in a 26WC variant and an
 * 8C variant. initWatchFaceConfig_2 runs first: it stores the application context, builds the
 * low-battery view, reads the seconds setting and resets the picture-group registry. Each layout
 * builder then reads digit, background and hand images from assets through the stored context.
 * Each builder wires the images into time, date, step, heart-rate and hand views, registers each
 * hand's picture group with the base class, and stacks the views in an absolute layout. The 8C
 * variant keeps only the background, digital time, hands and low-battery view.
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
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * SLPT clock for this face; the base class calls the two layout builders and expects
 * initWatchFaceConfig_2 to have filled the fields below before either runs.
 */
public class DigitalWatchFaceSportThirtyOneSlpt extends AbstractSlptClock{
    /**
     * Application context, assigned only in initWatchFaceConfig_2; every asset read in the layout
     * builders goes through it, so it must be set before they run.
     */
    private Context mContext;
    /**
     * Built once in initWatchFaceConfig_2 and added, last of all views, to both layouts, so the
     * same instance is shared by whichever layout is built.
     */
    private SlptViewComponent lowBatteryView;
    /**
     * Result of Util.needSlptRefreshSecond; decides both whether the second hand joins a layout
     * and whether the clock is set to a per-second period.
     */
    private boolean needRefreshSecond;

    /**
     * Does no setup; all state is filled by initWatchFaceConfig_2.
     */
    public DigitalWatchFaceSportThirtyOneSlpt() {
    }

    /**
     * Builds the full 26WC layout: background, big digital time, blue month/day date, blue step
     * count with an icon, red last heart rate with a placeholder view, and the three hands. The
     * layout's views are created up front and configured in the blocks below.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {
        SlptAbsoluteLayout mainLayout = new SlptAbsoluteLayout();
        SlptPictureView bg = new SlptPictureView();
        SlptLinearLayout timeLayout = new SlptLinearLayout();
        SlptHourHView hourH = new SlptHourHView();
        SlptHourLView hourL = new SlptHourLView();
        SlptPictureView div = new SlptPictureView();
        SlptMinuteHView minuteH = new SlptMinuteHView();
        SlptMinuteLView minuteL = new SlptMinuteLView();
        SlptLinearLayout dateLayout = new SlptLinearLayout();
        SlptMonthHView monthH = new SlptMonthHView();
        SlptMonthLView monthL = new SlptMonthLView();
        SlptPictureView monthDayDiv = new SlptPictureView();
        SlptDayHView dateH = new SlptDayHView();
        SlptDayLView dateL = new SlptDayLView();
        SlptPredrawedHourWithMinuteView mPreDrawedHourWithMinuteHand = new SlptPredrawedHourWithMinuteView();
        SlptPredrawedMinuteView mPreDrawedMinuteHand = new SlptPredrawedMinuteView();
        SlptPredrawedSecondView mPreDrawedSecondHand = new SlptPredrawedSecondView();

        SlptLastHeartRateView lastHeartRate = new SlptLastHeartRateView();
        SlptTodayStepNumView todayStep = new SlptTodayStepNumView();
        SlptLinearLayout stepLayout = new SlptLinearLayout();
        SlptPictureView stepUnit = new SlptPictureView();
        // Assigned inside the heart-rate block and added to the main layout right after
        // lastHeartRate, at the same start and size.
        SlptPictureView invalidValView;

        // low battery view is created using SportItemInfoWrapper
        // No need to create here

        byte[][] mime = new byte[10][];
        // Three 10-entry image tables, one per digit style: mime from the big folder for the time,
        // mime2 from sml_blue for date and steps, mime3 from sml_red for the heart rate.
        byte[][] mime2 = new byte[10][];
        byte[][] mime3 = new byte[10][];
        // Entry i of each table is read from the file named i.png, so i runs 0 to 9 and the index
        // of an entry matches the number in its file name.
        for (int i = 0; i < 10; i++) {
            String pathSImg = String.format("guard/skiped/number/26w/big/%d.png",i);
            mime[i] = SimpleFile.readFileFromAssets(mContext, pathSImg);

            String pathSImg2 = String.format("guard/skiped/number/26w/sml_blue/%d.png",i);
            mime2[i] = SimpleFile.readFileFromAssets(mContext, pathSImg2);

            String pathSImg3 = String.format("guard/skiped/number/26w/sml_red/%d.png",i);
            mime3[i] = SimpleFile.readFileFromAssets(mContext, pathSImg3);
        }

        //bg
        String bgImg = String.format("guard/skiped/background/01.png");
        // String.format is given no arguments here, so the path is used exactly as written.
        bg.setImagePicture(SimpleFile.readFileFromAssets(mContext, bgImg));

        //Date
        {
            // All four date digits share the blue table, so changing mime2 also changes the step
            // digits.
            monthH.setImagePictureArray(mime2);
            monthL.setImagePictureArray(mime2);
            dateH.setImagePictureArray(mime2);
            dateL.setImagePictureArray(mime2);
            monthDayDiv.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/skiped/number/26w/sml_blue/slash.png"));

            // Children are added month first, then the slash, then the day, so the row shows month
            // before day.
            dateLayout.add(monthH);
            dateLayout.add(monthL);
            dateLayout.add(monthDayDiv);
            dateLayout.add(dateH);
            dateLayout.add(dateL);
            // Date row starts at (152, 215) in a 57 by 16 box; the digit images must fit that box.
            dateLayout.setStart(152, 215);
            dateLayout.setRect(57, 16);
            dateLayout.alignX = 2;
            dateLayout.alignY = 2;
        }

        // today step
        {
            // Steps use the same blue digits as the date, followed by an icon image.
            stepUnit.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/skiped/number/26w/icon.png"));
            todayStep.setImagePictureArray(mime2);
            stepLayout.add(todayStep);
            stepLayout.add(stepUnit);
            // Padding is set after the icon was added to the row; the row holds the same object,
            // so the 3-pixel left gap still applies.
            stepUnit.padding.left = 3;
            // The row spans the full 360-pixel width from x = 0, starting at y = 132.
            stepLayout.setStart(0, 132);
            // 2147483646 is one below Integer.MAX_VALUE, so, unlike the other rects here, this
            // row's height has no small bound.
            stepLayout.setRect(360, 2147483646);
            stepLayout.alignX = 2;
            stepLayout.alignY = 2;
        }

        // last heart rate
        {
            // Heart-rate digits use the red table, in a 30 by 23 box at (166, 283), with alignY 0
            // unlike the date and step rows.
            lastHeartRate.setImagePictureArray(mime3);
            lastHeartRate.setStart(166,283);
            lastHeartRate.setRect(30,23);
            lastHeartRate.alignX = 2;
            lastHeartRate.alignY = 0;

            // Built from the red minus image and given the same start, size and alignment as
            // lastHeartRate, so both views occupy one spot.
            invalidValView = new SlptPictureView();
            invalidValView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/skiped/number/26w/sml_red/minus.png"));
            // Hands the placeholder to the sport utility before its position is set; the object is
            // shared, so the settings below still reach it.
            SlptSportUtil.setLastHeartRateInvalidView(invalidValView);
            invalidValView.setStart(166,283);
            invalidValView.setRect(30,23);
            invalidValView.alignX = 2;
            invalidValView.alignY = 0;
        }

        //TIME
        {
            // Time uses the big digit table, with a separate colon image between the hour and
            // minute pairs.
            minuteH.setImagePictureArray(mime);
            minuteL.setImagePictureArray(mime);
            hourH.setImagePictureArray(mime);
            hourL.setImagePictureArray(mime);
            div.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/skiped/number/26w/big/colon.png"));
            // Added in the order hourH, hourL, colon, minuteH, minuteL, which is the order the row
            // lays them out.
            timeLayout.add(hourH);
            timeLayout.add(hourL);
            timeLayout.add(div);
            timeLayout.add(minuteH);
            timeLayout.add(minuteL);
            // Time row sits at (120, 159) in a 120 by 44 box with alignY 0.
            timeLayout.setStart(120, 159);
            timeLayout.setRect(120, 44);
            timeLayout.alignX = 2;
            timeLayout.alignY = 0;
        }

        // Hands
        {
            // Each hand is backed by a 16-file color_map picture group, numbered 0 to 15 in its
            // folder. The group is registered with the base class and then attached to a predrawn
            // hand view that covers the window.
            PreDrawedPictureGroup mPreDrawedHourWithMinute = new PreDrawedPictureGroup(
                                                           mContext,
                                                           new String[]{
                                                                   "guard/skiped/timehand/26w/hour/0.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/1.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/2.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/3.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/4.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/5.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/6.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/7.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/8.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/9.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/10.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/11.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/12.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/13.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/14.png.color_map",
                                                                   "guard/skiped/timehand/26w/hour/15.png.color_map" });
            // Registers the hour group through the 26WC path; initWatchFaceConfig_2 calls
            // clearDrawdPictureGroup before the builders add groups.
            super.addDrawedPictureGroup26WC(mPreDrawedHourWithMinute);
            mPreDrawedHourWithMinuteHand.setPreDrawedPicture(mPreDrawedHourWithMinute);
            mPreDrawedHourWithMinuteHand.setStart(0, 0);
            // Full-window rect from (0, 0), so the hand view spans the window as reported by
            // getWindowWidth and getWindowHeight.
            mPreDrawedHourWithMinuteHand.setRect(getWindowWidth(), getWindowHeight());
            mPreDrawedHourWithMinuteHand.alignX = 2;
            mPreDrawedHourWithMinuteHand.alignY = 2;

            PreDrawedPictureGroup mPreDrawedMinute = new PreDrawedPictureGroup(
                                                     mContext,
                                                     new String[] {
                                                         "guard/skiped/timehand/26w/minute/0.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/1.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/2.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/3.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/4.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/5.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/6.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/7.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/8.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/9.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/10.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/11.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/12.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/13.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/14.png.color_map",
                                                         "guard/skiped/timehand/26w/minute/15.png.color_map"});
            // Minute group is registered the same way as the hour group and shown by its own view.
            super.addDrawedPictureGroup26WC(mPreDrawedMinute);
            mPreDrawedMinuteHand.setPreDrawedPicture(mPreDrawedMinute);
            mPreDrawedMinuteHand.setStart(0, 0);
            mPreDrawedMinuteHand.setRect(getWindowWidth(), getWindowHeight());
            mPreDrawedMinuteHand.alignX = 2;
            mPreDrawedMinuteHand.alignY = 2;

            // Second-hand group, built from the seconds folder.
            PreDrawedPictureGroup mPreDrawedSecond = new PreDrawedPictureGroup(
                 mContext,
                 new String[] {
                         "guard/skiped/timehand/26w/seconds/0.png.color_map",
                         "guard/skiped/timehand/26w/seconds/1.png.color_map",
                         "guard/skiped/timehand/26w/seconds/2.png.color_map",
                         "guard/skiped/timehand/26w/seconds/3.png.color_map",
                         "guard/skiped/timehand/26w/seconds/4.png.color_map",
                         "guard/skiped/timehand/26w/seconds/5.png.color_map",
                         "guard/skiped/timehand/26w/seconds/6.png.color_map",
                         "guard/skiped/timehand/26w/seconds/7.png.color_map",
                         "guard/skiped/timehand/26w/seconds/8.png.color_map",
                         "guard/skiped/timehand/26w/seconds/9.png.color_map",
                         "guard/skiped/timehand/26w/seconds/10.png.color_map",
                         "guard/skiped/timehand/26w/seconds/11.png.color_map",
                         "guard/skiped/timehand/26w/seconds/12.png.color_map",
                         "guard/skiped/timehand/26w/seconds/13.png.color_map",
                         "guard/skiped/timehand/26w/seconds/14.png.color_map",
                         "guard/skiped/timehand/26w/seconds/15.png.color_map" });
           // Registered whether or not needRefreshSecond is set; only adding the view to the
           // layout depends on the flag.
           super.addDrawedPictureGroup26WC(mPreDrawedSecond);
           mPreDrawedSecondHand.setPreDrawedPicture(mPreDrawedSecond);
           mPreDrawedSecondHand.setStart(0, 0);
           mPreDrawedSecondHand.setRect(getWindowWidth(),getWindowHeight());
           mPreDrawedSecondHand.alignX = 2;
           mPreDrawedSecondHand.alignY = 2;
        }

        // Views are added background first, then time, the hour and minute hands, heart rate,
        // steps, the optional second hand, the date and, last, the low-battery view.
        mainLayout.add(bg);
        mainLayout.add(timeLayout);
        mainLayout.add(mPreDrawedHourWithMinuteHand);
        mainLayout.add(mPreDrawedMinuteHand);

        //heart
        mainLayout.add(lastHeartRate);
        // Goes in directly after lastHeartRate; both share one rect.
        mainLayout.add(invalidValView);

        //step
        mainLayout.add(stepLayout);

        // Without the flag the second-hand view is left out, even though its picture group was
        // registered above.
        if (needRefreshSecond) {
            mainLayout.add(mPreDrawedSecondHand);
        }
        // Date is added after the second hand, unlike the 8C layout, which has no date at all.
        mainLayout.add(dateLayout);
        // The shared view built in initWatchFaceConfig_2; if that method has not run, this field
        // is still null here.
        mainLayout.add(lowBatteryView);

        return mainLayout;
    }

    /**
     * Builds the simpler 8C layout: background, big digital time and the three hands from the 8c
     * asset folders, with no date, steps or heart rate.
     */
    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout mainLayout = new SlptAbsoluteLayout();
        SlptPictureView bg = new SlptPictureView();
        SlptLinearLayout timeLayout = new SlptLinearLayout();
        SlptHourHView hourH = new SlptHourHView();
        SlptHourLView hourL = new SlptHourLView();
        SlptPictureView div = new SlptPictureView();
        SlptMinuteHView minuteH = new SlptMinuteHView();
        SlptMinuteLView minuteL = new SlptMinuteLView();
        SlptPredrawedHourWithMinuteView mPreDrawedHourWithMinuteHand = new SlptPredrawedHourWithMinuteView();
        SlptPredrawedMinuteView mPreDrawedMinuteHand = new SlptPredrawedMinuteView();
        SlptPredrawedSecondView mPreDrawedSecondHand = new SlptPredrawedSecondView();

        // LowBatteryView created using SportItemInfoWrapper
        // No need to create here

        byte[][] mime = new byte[10][];
        // Only the big digit table is needed here; entry i is read from 8c/big/i.png.
        for (int i = 0; i < 10; i++) {
            String pathSImg = String.format("guard/skiped/number/8c/big/%d.png",i);
            mime[i] = SimpleFile.readFileFromAssets(mContext, pathSImg);
        }

        //bg
        String bgImg = String.format("guard/skiped/background/8c/01.png");
        // Background comes from its own 8c folder; the format call again has no arguments.
        bg.setImagePicture(SimpleFile.readFileFromAssets(mContext, bgImg));

        //TIME
        {
            minuteH.setImagePictureArray(mime);
            minuteL.setImagePictureArray(mime);
            hourH.setImagePictureArray(mime);
            hourL.setImagePictureArray(mime);
            div.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/skiped/number/8c/big/colon.png"));
            timeLayout.add(hourH);
            timeLayout.add(hourL);
            timeLayout.add(div);
            timeLayout.add(minuteH);
            timeLayout.add(minuteL);
            // Same position, size and alignment as the 26WC time row, with 8c digit images.
            timeLayout.setStart(120, 159);
            timeLayout.setRect(120, 44);
            timeLayout.alignX = 2;
            timeLayout.alignY = 0;
        }

        // Hands
        {
            // Same three-group setup as the 26WC builder, but with 8c color_map files registered
            // through addDrawedPictureGroup8C.
            PreDrawedPictureGroup mPreDrawedHourWithMinute = new PreDrawedPictureGroup(
                                                           mContext,
                                                           new String[] {
                                            "guard/skiped/timehand/8c/hour/0.png.color_map",
                                            "guard/skiped/timehand/8c/hour/1.png.color_map",
                                            "guard/skiped/timehand/8c/hour/2.png.color_map",
                                            "guard/skiped/timehand/8c/hour/3.png.color_map",
                                            "guard/skiped/timehand/8c/hour/4.png.color_map",
                                            "guard/skiped/timehand/8c/hour/5.png.color_map",
                                            "guard/skiped/timehand/8c/hour/6.png.color_map",
                                            "guard/skiped/timehand/8c/hour/7.png.color_map",
                                            "guard/skiped/timehand/8c/hour/8.png.color_map",
                                            "guard/skiped/timehand/8c/hour/9.png.color_map",
                                            "guard/skiped/timehand/8c/hour/10.png.color_map",
                                            "guard/skiped/timehand/8c/hour/11.png.color_map",
                                            "guard/skiped/timehand/8c/hour/12.png.color_map",
                                            "guard/skiped/timehand/8c/hour/13.png.color_map",
                                            "guard/skiped/timehand/8c/hour/14.png.color_map",
                                            "guard/skiped/timehand/8c/hour/15.png.color_map"});
            // Hour group is registered through the 8C path, not the 26WC one.
            super.addDrawedPictureGroup8C(mPreDrawedHourWithMinute);
            mPreDrawedHourWithMinuteHand.setPreDrawedPicture(mPreDrawedHourWithMinute);
            mPreDrawedHourWithMinuteHand.setStart(0, 0);
            mPreDrawedHourWithMinuteHand.setRect(getWindowWidth(), getWindowHeight());
            mPreDrawedHourWithMinuteHand.alignX = 2;
            mPreDrawedHourWithMinuteHand.alignY = 2;

            PreDrawedPictureGroup mPreDrawedMinute = new PreDrawedPictureGroup(
                                                    mContext,
                                                    new String[] {
                                            "guard/skiped/timehand/8c/minute/0.png.color_map",
                                            "guard/skiped/timehand/8c/minute/1.png.color_map",
                                            "guard/skiped/timehand/8c/minute/2.png.color_map",
                                            "guard/skiped/timehand/8c/minute/3.png.color_map",
                                            "guard/skiped/timehand/8c/minute/4.png.color_map",
                                            "guard/skiped/timehand/8c/minute/5.png.color_map",
                                            "guard/skiped/timehand/8c/minute/6.png.color_map",
                                            "guard/skiped/timehand/8c/minute/7.png.color_map",
                                            "guard/skiped/timehand/8c/minute/8.png.color_map",
                                            "guard/skiped/timehand/8c/minute/9.png.color_map",
                                            "guard/skiped/timehand/8c/minute/10.png.color_map",
                                            "guard/skiped/timehand/8c/minute/11.png.color_map",
                                            "guard/skiped/timehand/8c/minute/12.png.color_map",
                                            "guard/skiped/timehand/8c/minute/13.png.color_map",
                                            "guard/skiped/timehand/8c/minute/14.png.color_map",
                                            "guard/skiped/timehand/8c/minute/15.png.color_map"});
            super.addDrawedPictureGroup8C(mPreDrawedMinute);
            mPreDrawedMinuteHand.setPreDrawedPicture(mPreDrawedMinute);
            mPreDrawedMinuteHand.setStart(0, 0);
            mPreDrawedMinuteHand.setRect(getWindowWidth(), getWindowHeight());
            mPreDrawedMinuteHand.alignX = 2;
            mPreDrawedMinuteHand.alignY = 2;

            PreDrawedPictureGroup mPreDrawedSecond = new PreDrawedPictureGroup(
                       mContext,
                       new String[] {
                                 "guard/skiped/timehand/8c/seconds/0.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/1.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/2.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/3.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/4.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/5.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/6.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/7.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/8.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/9.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/10.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/11.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/12.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/13.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/14.png.color_map",
                                 "guard/skiped/timehand/8c/seconds/15.png.color_map" });
             // As in the 26WC layout, the second group is registered even when the flag keeps its
             // view out.
             super.addDrawedPictureGroup8C(mPreDrawedSecond);
             mPreDrawedSecondHand.setPreDrawedPicture(mPreDrawedSecond);
             mPreDrawedSecondHand.setStart(0, 0);
             mPreDrawedSecondHand.setRect(getWindowWidth(),getWindowHeight());
             mPreDrawedSecondHand.alignX = 2;
             mPreDrawedSecondHand.alignY = 2;
        }

        mainLayout.add(bg);
        mainLayout.add(timeLayout);
        mainLayout.add(mPreDrawedHourWithMinuteHand);
        mainLayout.add(mPreDrawedMinuteHand);
        // The second hand sits above the hour and minute hands and below the low-battery view.
        if (needRefreshSecond) {
            mainLayout.add(mPreDrawedSecondHand);
        }
        // The same lowBatteryView instance as in the 26WC layout, added last.
        mainLayout.add(lowBatteryView);

        return mainLayout;
    }

    /**
     * Setup that must run before either layout builder: stores the context, builds the low-battery
     * view and reads the seconds setting. It always returns 0.
     */
    protected int initWatchFaceConfig_2() {
        mContext = getApplicationContext();
        // Android color int for fully opaque red; passed with a text size of 0 to the wrapper that
        // builds the view.
        int lowBatteryColor = 0xFFFF0000;
        int textSize = 0;
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, lowBatteryColor, textSize);
        // Placed at y = 35, full 360-pixel width, with the height read from the slpt_window_height
        // integer resource.
        lowBatteryView.setStart(0,35);
        lowBatteryView.setRect(360,mContext.getResources().getInteger(R.integer.slpt_window_height));

        // Read once here; a change to the setting takes effect only when this method runs again
        // and the layouts are rebuilt.
        needRefreshSecond = Util.needSlptRefreshSecond(mContext);

        // Runs before the layout builders, which register new picture groups through
        // addDrawedPictureGroup26WC or addDrawedPictureGroup8C.
        clearDrawdPictureGroup();
        // The per-second period is switched on only when the flag is set; otherwise
        // setClockPeriodSecond is not called at all.
        if(needRefreshSecond){
            setClockPeriodSecond(true);
        }
        return 0;
    }

    /**
     * Calling this throws AbstractMethodError, so this face must be set up through
     * initWatchFaceConfig_2.
     */
    protected void initWatchFaceConfig() {
        throw new AbstractMethodError();
    }
}
