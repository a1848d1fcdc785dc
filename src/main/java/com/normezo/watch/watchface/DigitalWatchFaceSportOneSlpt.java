/*
 * Builds the two SLPT view trees of a sport watch face, which show the hour and minute digits,
 * month and day, weekday, battery number and arc, total and today's distance, and today's steps
 * against the step target over a background picture. initWatchFaceConfig stores the application
 * context, reads every digit and weekday picture from assets into the byte-array fields, and
 * creates the low-battery view. Both layout methods read those fields, so it must run before
 * either of them. The 26WC and 8C methods build the same tree with the same coordinates and differ
 * only in the background asset and the order of two weekday calls. In 12-hour mode each also adds
 * AM and PM pictures and calls setHourFormat(0).
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.arc.SlptPowerArcAnglePicView;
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
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepTargetView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * 数字运动表盘-1，SLPT实现
 */
public class DigitalWatchFaceSportOneSlpt extends AbstractSlptClock
{
    /* 数字字符 */
    private String[] digitalNums = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * Stays null until initWatchFaceConfig creates it; the same instance is then added to the root
     * of whichever layout method runs.
     */
    private SlptViewComponent lowBatteryView = null;
    /**
     * Set in initWatchFaceConfig and used for every asset read, the week path string, the
     * low-battery height integer, the measurement check and the 24-hour check.
     */
    private Context mContext;

    /**
     * Every digit array is indexed by the digit it draws, so entry 7 holds the bytes of the "7"
     * picture; this one is given to both minute digit views.
     */
    private byte[][] time_red_num;  // 分钟数字
    private byte[][] time_num;      // 小时数字
    /**
     * Seven entries indexed 0 to 6, one weekday picture each, handed to weekView.
     */
    private byte[][] week_num;      // 星期图片
    private byte[][] small_num;     // 小号数字
    /**
     * Shared by the step count view and the step target view, so both numbers use the same digit
     * pictures.
     */
    private byte[][] small_step_num;    // 步数值

    /**
     * Only the outer arrays are allocated here, with sizes matching the loop counts in
     * init_num_mem (10 digits, 7 weekdays); every inner entry stays null until init_num_mem fills
     * it.
     */
    public DigitalWatchFaceSportOneSlpt() {
        small_num = new byte[10][];
        week_num = new byte[7][];
        small_step_num = new byte[10][];
        time_num = new byte[10][];
        time_red_num = new byte[10][];
    }

    /**
     * Fills each picture array by formatting the loop index into an asset path, e.g. i = 3 gives
     * "guard/malasong/small_num_3.png"; it reads through mContext, so mContext must already be
     * set.
     */
    private void init_num_mem() {
        for (int i = 0; i < 10; ++i) {
            String path = String.format("guard/malasong/small_num_%d.png", i);
            small_num[i] = SimpleFile.readFileFromAssets(mContext, path);
        }

        // The weekday path pattern comes from a string resource rather than a literal, so it is
        // used as a format string and needs one integer placeholder for the index 0 to 6.
        String week_resid = mContext.getString(R.string.week_num);
        for (int i = 0; i < 7; ++i) {
            String path = String.format(week_resid.toString(), i);
            week_num[i] = SimpleFile.readFileFromAssets(mContext, path);
        }

        // Loaded from small_step_%d.png, a different set from small_num, so step digits can look
        // unlike the distance and date digits.
        for (int i = 0; i < 10; ++i) {
            String path = String.format("guard/malasong/small_step_%d.png", i);
            small_step_num[i] = SimpleFile.readFileFromAssets(mContext, path);
        }

        // Hour digits come from time_%d.png and minute digits from time_red_%d.png, which lets the
        // two halves of the time use different pictures.
        for (int i = 0; i < 10; ++i) {
            String path = String.format("guard/malasong/time_%d.png", i);
            time_num[i] = SimpleFile.readFileFromAssets(mContext, path);
        }

        for (int i = 0; i < 10; ++i) {
            String path = String.format("guard/malasong/time_red_%d.png", i);
            time_red_num[i] = SimpleFile.readFileFromAssets(mContext, path);
        }
    }

    /**
     * Creates every view first, nests the digit views in linear layouts, adds everything to an
     * absolute root, and only then assigns pictures, text, padding, positions and arc angles.
     */
    @Override
    protected SlptLayout createClockLayout26WC() { // 26wc
        // An absolute root places each child at the point given by its setStart call, so each
        // child below gets explicit coordinates.
        SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();
        SlptLinearLayout hourLayout = new SlptLinearLayout();
        SlptLinearLayout minuteLayout = new SlptLinearLayout();

        // Each of these four views draws one digit, picked from the picture array that its parent
        // layout later assigns to all of its children.
        SlptHourHView hHView = new SlptHourHView();
        SlptHourLView hLView = new SlptHourLView();
        SlptMinuteHView mHView = new SlptMinuteHView();
        SlptMinuteLView mLView = new SlptMinuteLView();
        SlptPowerNumView batteryStatusView = new SlptPowerNumView();
        SlptPictureView bgView = new SlptPictureView();
        SlptPowerArcAnglePicView powerArcView = new SlptPowerArcAnglePicView();
        SlptTodayStepArcAnglePicView todayStepArcView = new SlptTodayStepArcAnglePicView();
        SlptLinearLayout totalRunLayout = new SlptLinearLayout();
        SlptPictureView totalRunKmIconView = new SlptPictureView();
        // Each distance row is drawn as icon, F digits, dot, L digits and unit picture, in the
        // order they are added to totalRunLayout and todayRunLayout below.
        SlptTotalDistanceFView totalRunKmFView = new SlptTotalDistanceFView();
        SlptPictureView totalRunKmDotView = new SlptPictureView();
        SlptTotalDistanceLView totalRunKmLView = new SlptTotalDistanceLView();
        SlptPictureView totalRunKmView = new SlptPictureView();
        SlptLinearLayout todayRunLayout = new SlptLinearLayout();
        SlptPictureView todayRunIconView = new SlptPictureView();
        SlptTodaySportDistanceFView todayRunFView = new SlptTodaySportDistanceFView();
        SlptPictureView todayRunDotView = new SlptPictureView();
        SlptTodaySportDistanceLView todayRunLView = new SlptTodaySportDistanceLView();
        SlptPictureView todayRunKmView = new SlptPictureView();
        SlptLinearLayout dateLayout = new SlptLinearLayout();
        SlptMonthHView monthHView = new SlptMonthHView();
        SlptMonthLView monthLView = new SlptMonthLView();
        SlptPictureView dateSepView = new SlptPictureView();
        SlptDayHView dayHView = new SlptDayHView();
        SlptDayLView dayLView = new SlptDayLView();
        SlptWeekView weekView = new SlptWeekView();
        SlptLinearLayout stepLayout = new SlptLinearLayout();
        // The step row shows the step count, a line picture and the step target, both numbers
        // drawn with small_step_num.
        SlptTodayStepNumView stepNumFView = new SlptTodayStepNumView();
        SlptPictureView stepLineView = new SlptPictureView();
        SlptTodayStepTargetView stepNumLView = new SlptTodayStepTargetView();

        // Inside each linear layout the add order is the left-to-right order, so the date reads
        // month digits, separator picture, day digits.
        hourLayout.add(hHView);
        hourLayout.add(hLView);
        minuteLayout.add(mHView);
        minuteLayout.add(mLView);
        dateLayout.add(monthHView);
        dateLayout.add(monthLView);
        dateLayout.add(dateSepView);
        dateLayout.add(dayHView);
        dateLayout.add(dayLView);
        totalRunLayout.add(totalRunKmIconView);
        totalRunLayout.add(totalRunKmFView);
        totalRunLayout.add(totalRunKmDotView);
        totalRunLayout.add(totalRunKmLView);
        totalRunLayout.add(totalRunKmView);
        todayRunLayout.add(todayRunIconView);
        todayRunLayout.add(todayRunFView);
        todayRunLayout.add(todayRunDotView);
        todayRunLayout.add(todayRunLView);
        todayRunLayout.add(todayRunKmView);
        stepLayout.add(stepNumFView);
        stepLayout.add(stepLineView);
        stepLayout.add(stepNumLView);

        // The background is added first and lowBatteryView last; the AM and PM pictures, when
        // present, follow it.
        rootLayout.add(bgView);
        rootLayout.add(powerArcView);
        rootLayout.add(batteryStatusView);
        rootLayout.add(totalRunLayout);
        rootLayout.add(todayRunLayout);
        rootLayout.add(hourLayout);
        rootLayout.add(minuteLayout);
        rootLayout.add(dateLayout);
        rootLayout.add(weekView);
        rootLayout.add(stepLayout);
        rootLayout.add(todayStepArcView);
        // This is the field built in initWatchFaceConfig.
        rootLayout.add(lowBatteryView);
        rootLayout.background.color = Color.BLACK;

        bgView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/malasong/watchface_bg_26wc.png"));
        powerArcView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/malasong/watchface_icon_bar_power.png"));
        todayStepArcView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/malasong/watchface_icon_bar_step.png"));
        totalRunKmIconView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/malasong/watchface_icon_km_8c.png"));
        todayRunIconView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/malasong/watchface_icon_run_8c.png"));
        byte[] kmPic = null;
        // A measurement setting of 1 selects the en/ unit picture; any other value uses the
        // default one. The single kmPic array is later given to both distance rows.
        if (Util.getMeasurement(mContext) == 1) {
            kmPic = SimpleFile.readFileFromAssets(mContext, "guard/malasong/en/small_km.png");
        } else {
            kmPic = SimpleFile.readFileFromAssets(mContext, "guard/malasong/small_km.png");
        }
        byte[] stepPic = SimpleFile.readFileFromAssets(mContext, "guard/malasong/small_step_line.png");
        // This picture becomes the separator between the month and the day digits.
        byte[] lint_pic = SimpleFile.readFileFromAssets(mContext, "guard/malasong/small_num_seq.png");

        /* 12小时制时显示 AM/PM 图标 */
        if (!DateFormat.is24HourFormat(mContext)) {
            // Both the AM and PM pictures start at (256, 128) and are registered through
            // SlptSportUtil as the AM and PM views, so they share one position.
            byte[] morning_bmp = SimpleFile.readFileFromAssets(mContext, "guard/malasong/AM.png");
            SlptPictureView morning_view = new SlptPictureView();
            morning_view.setImagePicture(morning_bmp);
            SlptSportUtil.setAmBgView(morning_view);
            morning_view.setStart(256, 128);

            byte[] evening_bmp = SimpleFile.readFileFromAssets(mContext, "guard/malasong/PM.png");
            SlptPictureView evening_view = new SlptPictureView();
            evening_view.setImagePicture(evening_bmp);
            SlptSportUtil.setPmBgView(evening_view);
            evening_view.setStart(256, 128);

            rootLayout.add(morning_view);
            rootLayout.add(evening_view);

            // Called only on the 12-hour path; in 24-hour mode this method leaves the hour format
            // unchanged.
            setHourFormat(0);
        }

        totalRunKmView.setImagePicture(kmPic);
        todayRunKmView.setImagePicture(kmPic);

        stepLineView.setImagePicture(stepPic);
        dateSepView.setImagePicture(lint_pic);

        // The typeface is used only for the two dot glyphs and the battery number; every other
        // number is drawn from pictures.
        Typeface tf = TypefaceManager.get().createFromAsset("typeface/huamifont.ttf");

        // setImagePictureArrayForAll gives both digit views in a layout the same 10-entry array.
        hourLayout.setImagePictureArrayForAll(time_num);
        minuteLayout.setImagePictureArrayForAll(time_red_num);

        // The dots are text pictures at size 24 in white, not asset images, and each is registered
        // with SlptSportUtil as the dot of its distance row.
        todayRunDotView.setTextAttr(24, Color.WHITE, tf);
        todayRunDotView.setStringPicture(".");
        SlptSportUtil.setTodayDistanceDotView(todayRunDotView);
        totalRunKmDotView.setTextAttr(24, Color.WHITE, tf);
        totalRunKmDotView.setStringPicture(".");
        SlptSportUtil.setTotalDistanceDotView(totalRunKmDotView);

        // The battery number draws the text strings "0" to "9" at size 18 in the opaque ARGB
        // colour 0xff005bff instead of digit pictures.
        batteryStatusView.setStringPictureArray(digitalNums);
        batteryStatusView.setTextAttr(18, 0xff005bff, tf);

        batteryStatusView.setStart(230, 63);

        // F, dot, L and unit views get the same padding so their spacing is even; the icon gets
        // its 1 in the second argument instead.
        totalRunKmIconView.setPadding(0, 1, 0, 0);
        totalRunKmFView.setPadding(0, 0, 2, 0);
        totalRunKmDotView.setPadding(0, 0, 2, 0);
        totalRunKmLView.setPadding(0, 0, 2, 0);
        totalRunKmView.setPadding(0, 0, 2, 0);
        totalRunKmFView.setImagePictureArray(small_num);
        totalRunKmLView.setImagePictureArray(small_num);

        totalRunLayout.setStart(47, 82);
        // Width 100; the height 2147483646 is Integer.MAX_VALUE minus one. Both distance rows use
        // the same box and alignment values and differ only in start x, 47 against 173, putting
        // them 126 apart.
        totalRunLayout.setRect(100, 2147483646);
        totalRunLayout.alignX = 2;
        totalRunLayout.alignY = 0;

        todayRunIconView.setPadding(0, 1, 0, 0);
        todayRunFView.setPadding(0, 0, 2, 0);
        todayRunDotView.setPadding(0, 0, 2, 0);
        todayRunLView.setPadding(0, 0, 2, 0);
        todayRunKmView.setPadding(0, 0, 2, 0);
        todayRunFView.setImagePictureArray(small_num);
        todayRunLView.setImagePictureArray(small_num);

        todayRunLayout.setStart(173, 82);
        todayRunLayout.setRect(100, 2147483646);
        todayRunLayout.alignX = 2;
        todayRunLayout.alignY = 0;

        // The date row sits in a 42 by 33 box at (32, 125), and all five of its views share
        // small_num, including the separator view, whose own picture is set separately above.
        dateLayout.setStart(32, 125);
        dateLayout.setRect(42, 33);
        dateLayout.setImagePictureArrayForAll(small_num);
        dateLayout.alignX = 2;
        dateLayout.alignY = 1;

        // The weekday sits 39 below the date row's start (164 minus 125) and nearly aligned with
        // it on x.
        weekView.setStart(30, 164);
        weekView.setImagePictureArray(week_num);

        // The step line view is padded in the first argument rather than the third used in the
        // distance rows.
        stepLineView.setPadding(2, 0, 0, 0);
        // The step row fills a 130 by 38 box starting at (97, 219).
        stepLayout.setStart(97, 219);
        stepLayout.setRect(130, 38);
        stepNumFView.setImagePictureArray(small_step_num);
        stepNumLView.setImagePictureArray(small_step_num);
        stepLayout.alignX = 2;

        // Hours and minutes share the row y = 122, with the minute layout starting 81 to the right
        // of the hour layout (162 minus 81).
        hourLayout.setStart(81, 122);
        minuteLayout.setStart(162, 122);

        // Both arcs have a 70-degree full angle and len_angle 0. The step arc starts at 145, which
        // is 325 minus 180, so it lies opposite the power arc; only the step arc sets
        // draw_clockwise.
        powerArcView.start_angle = 325;
        powerArcView.len_angle = 0;
        powerArcView.full_angle = 70;

        todayStepArcView.start_angle = 145;
        todayStepArcView.len_angle = 0;
        todayStepArcView.full_angle = 70;
        todayStepArcView.draw_clockwise = 0; // ANTICLOCKWISE

        // The returned root holds every view built above, plus lowBatteryView and, in 12-hour
        // mode, the AM and PM pictures.
        return rootLayout;
    }

    /**
     * Same tree, assets and coordinates as the 26WC method except for the watchface_bg_8c.png
     * background, so any layout change has to be made in both methods.
     */
    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();
        SlptLinearLayout hourLayout = new SlptLinearLayout();
        SlptLinearLayout minuteLayout = new SlptLinearLayout();

        SlptHourHView hHView = new SlptHourHView();
        SlptHourLView hLView = new SlptHourLView();
        SlptMinuteHView mHView = new SlptMinuteHView();
        SlptMinuteLView mLView = new SlptMinuteLView();
        SlptPowerNumView batteryStatusView = new SlptPowerNumView();
        SlptPictureView bgView = new SlptPictureView();
        SlptPowerArcAnglePicView powerArcView = new SlptPowerArcAnglePicView();
        SlptTodayStepArcAnglePicView todayStepArcView = new SlptTodayStepArcAnglePicView();
        SlptLinearLayout totalRunLayout = new SlptLinearLayout();
        SlptPictureView totalRunKmIconView = new SlptPictureView();
        SlptTotalDistanceFView totalRunKmFView = new SlptTotalDistanceFView();
        SlptPictureView totalRunKmDotView = new SlptPictureView();
        SlptTotalDistanceLView totalRunKmLView = new SlptTotalDistanceLView();
        SlptPictureView totalRunKmView = new SlptPictureView();
        SlptLinearLayout todayRunLayout = new SlptLinearLayout();
        SlptPictureView todayRunIconView = new SlptPictureView();
        SlptTodaySportDistanceFView todayRunFView = new SlptTodaySportDistanceFView();
        SlptPictureView todayRunDotView = new SlptPictureView();
        SlptTodaySportDistanceLView todayRunLView = new SlptTodaySportDistanceLView();
        SlptPictureView todayRunKmView = new SlptPictureView();
        SlptLinearLayout dateLayout = new SlptLinearLayout();
        SlptMonthHView monthHView = new SlptMonthHView();
        SlptMonthLView monthLView = new SlptMonthLView();
        SlptPictureView dateSepView = new SlptPictureView();
        SlptDayHView dayHView = new SlptDayHView();
        SlptDayLView dayLView = new SlptDayLView();
        SlptWeekView weekView = new SlptWeekView();
        SlptLinearLayout stepLayout = new SlptLinearLayout();
        SlptTodayStepNumView stepNumFView = new SlptTodayStepNumView();
        SlptPictureView stepLineView = new SlptPictureView();
        SlptTodayStepTargetView stepNumLView = new SlptTodayStepTargetView();

        hourLayout.add(hHView);
        hourLayout.add(hLView);
        minuteLayout.add(mHView);
        minuteLayout.add(mLView);
        dateLayout.add(monthHView);
        dateLayout.add(monthLView);
        dateLayout.add(dateSepView);
        dateLayout.add(dayHView);
        dateLayout.add(dayLView);
        totalRunLayout.add(totalRunKmIconView);
        totalRunLayout.add(totalRunKmFView);
        totalRunLayout.add(totalRunKmDotView);
        totalRunLayout.add(totalRunKmLView);
        totalRunLayout.add(totalRunKmView);
        todayRunLayout.add(todayRunIconView);
        todayRunLayout.add(todayRunFView);
        todayRunLayout.add(todayRunDotView);
        todayRunLayout.add(todayRunLView);
        todayRunLayout.add(todayRunKmView);
        stepLayout.add(stepNumFView);
        stepLayout.add(stepLineView);
        stepLayout.add(stepNumLView);

        rootLayout.add(bgView);
        rootLayout.add(powerArcView);
        rootLayout.add(batteryStatusView);
        rootLayout.add(totalRunLayout);
        rootLayout.add(todayRunLayout);

        rootLayout.add(hourLayout);
        rootLayout.add(minuteLayout);
        rootLayout.add(dateLayout);
        rootLayout.add(weekView);
        rootLayout.add(stepLayout);
        rootLayout.add(todayStepArcView);
        rootLayout.add(lowBatteryView);
        rootLayout.background.color = Color.BLACK;

        // The only asset that differs from the 26WC layout; every other picture path is the same.
        bgView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/malasong/watchface_bg_8c.png"));
        powerArcView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/malasong/watchface_icon_bar_power.png"));
        todayStepArcView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/malasong/watchface_icon_bar_step.png"));
        totalRunKmIconView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/malasong/watchface_icon_km_8c.png"));
        todayRunIconView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/malasong/watchface_icon_run_8c.png"));
        byte[] kmPic = null;
        // Same unit-picture choice as the other layout: a measurement value of 1 selects the en/
        // asset.
        if (Util.getMeasurement(mContext) == 1) {
            kmPic = SimpleFile.readFileFromAssets(mContext, "guard/malasong/en/small_km.png");
        } else {
            kmPic = SimpleFile.readFileFromAssets(mContext, "guard/malasong/small_km.png");
        }
        byte[] stepPic = SimpleFile.readFileFromAssets(mContext, "guard/malasong/small_step_line.png");
        byte[] lint_pic = SimpleFile.readFileFromAssets(mContext, "guard/malasong/small_num_seq.png");

        /* 12小时制时显示 AM/PM 图标 */
        if (!DateFormat.is24HourFormat(mContext)) {
            byte[] morning_bmp = SimpleFile.readFileFromAssets(mContext, "guard/malasong/AM.png");
            SlptPictureView morning_view = new SlptPictureView();
            morning_view.setImagePicture(morning_bmp);
            SlptSportUtil.setAmBgView(morning_view);
            morning_view.setStart(256, 128);

            byte[] evening_bmp = SimpleFile.readFileFromAssets(mContext, "guard/malasong/PM.png");
            SlptPictureView evening_view = new SlptPictureView();
            evening_view.setImagePicture(evening_bmp);
            SlptSportUtil.setPmBgView(evening_view);
            evening_view.setStart(256, 128);

            rootLayout.add(morning_view);
            rootLayout.add(evening_view);

            // As in the other layout, this call is made only when the device is not in 24-hour
            // format.
            setHourFormat(0);
        }

        totalRunKmView.setImagePicture(kmPic);
        todayRunKmView.setImagePicture(kmPic);

        stepLineView.setImagePicture(stepPic);
        dateSepView.setImagePicture(lint_pic);

        Typeface tf = TypefaceManager.get().createFromAsset("typeface/huamifont.ttf");

        // Hour and minute digit arrays come from init_num_mem, so they are empty of pictures if
        // initWatchFaceConfig has not run.
        hourLayout.setImagePictureArrayForAll(time_num);
        minuteLayout.setImagePictureArrayForAll(time_red_num);

        todayRunDotView.setTextAttr(24, Color.WHITE, tf);
        todayRunDotView.setStringPicture(".");
        SlptSportUtil.setTodayDistanceDotView(todayRunDotView);
        totalRunKmDotView.setTextAttr(24, Color.WHITE, tf);
        totalRunKmDotView.setStringPicture(".");
        SlptSportUtil.setTotalDistanceDotView(totalRunKmDotView);

        batteryStatusView.setStringPictureArray(digitalNums);
        batteryStatusView.setTextAttr(18, 0xff005bff, tf);

        batteryStatusView.setStart(230, 63);

        totalRunKmIconView.setPadding(0, 1, 0, 0);
        totalRunKmFView.setPadding(0, 0, 2, 0);
        totalRunKmDotView.setPadding(0, 0, 2, 0);
        totalRunKmLView.setPadding(0, 0, 2, 0);
        totalRunKmView.setPadding(0, 0, 2, 0);
        totalRunKmFView.setImagePictureArray(small_num);
        totalRunKmLView.setImagePictureArray(small_num);

        totalRunLayout.setStart(47, 82);
        totalRunLayout.setRect(100, 2147483646);
        totalRunLayout.alignX = 2;
        totalRunLayout.alignY = 0;

        todayRunIconView.setPadding(0, 1, 0, 0);
        todayRunFView.setPadding(0, 0, 2, 0);
        todayRunDotView.setPadding(0, 0, 2, 0);
        todayRunLView.setPadding(0, 0, 2, 0);
        todayRunKmView.setPadding(0, 0, 2, 0);
        todayRunFView.setImagePictureArray(small_num);
        todayRunLView.setImagePictureArray(small_num);

        todayRunLayout.setStart(173, 82);
        todayRunLayout.setRect(100, 2147483646);
        todayRunLayout.alignX = 2;
        todayRunLayout.alignY = 0;

        dateLayout.setStart(32, 125);
        dateLayout.setRect(42, 33);
        dateLayout.setImagePictureArrayForAll(small_num);
        dateLayout.alignX = 2;
        dateLayout.alignY = 1;

        // Here the weekday pictures are set before the start point, the reverse of the 26WC
        // method; both calls still end with the same weekday setup.
        weekView.setImagePictureArray(week_num);
        weekView.setStart(30, 164);

        stepLineView.setPadding(2, 0, 0, 0);
        stepLayout.setStart(97, 219);
        stepLayout.setRect(130, 38);
        stepNumFView.setImagePictureArray(small_step_num);
        stepNumLView.setImagePictureArray(small_step_num);
        stepLayout.alignX = 2;

        hourLayout.setStart(81, 122);
        minuteLayout.setStart(162, 122);

        // Same arc setup as the 26WC layout: 70-degree spans starting 180 degrees apart.
        powerArcView.start_angle = 325;
        powerArcView.len_angle = 0;
        powerArcView.full_angle = 70;

        todayStepArcView.start_angle = 145;
        todayStepArcView.len_angle = 0;
        todayStepArcView.full_angle = 70;
        todayStepArcView.draw_clockwise = 0; // ANTICLOCKWISE

        // Returns the finished 8C tree with the same children as the 26WC one.
        return rootLayout; 
    }

    /**
     * The order matters: the context is stored first because init_num_mem and the low-battery view
     * both read it, and both layout methods then depend on the filled arrays and lowBatteryView.
     */
    @Override
    protected void initWatchFaceConfig() {
        mContext = getApplicationContext();

        /* load picture */
        init_num_mem();
        // Created with Color.RED and 0, then placed at (0, 60) in a box 320 wide whose height
        // comes from the low_battery_height integer resource.
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, Color.RED, 0);
        lowBatteryView.setStart(0, 60);
        lowBatteryView.setRect(320, mContext.getResources().getInteger(R.integer.low_battery_height));
    }

}
