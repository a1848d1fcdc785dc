/*
 * Static builders that turn sport data items and sport screens into trees of Slpt views for a
 * watch face, together with the asset loaders and settings readers they need. Item builders put
 * Slpt data views and separator or mark pictures into a linear or absolute layout, style them with
 * setTextAttrForAll or setTextAttr (white for theme id 0, black for other ids in most of them),
 * and return the layout for the caller to place. Diagram and GPS builders place their children
 * themselves, and the GPS and start screens wrap the tree in an SlptClock. Many builders hand
 * separators, placeholders, zone pictures and lead/back labels to static setters on SlptSportUtil,
 * so those registrations are shared state held outside the returned tree. Digit images arrive as
 * byte[][] arrays of ten entries from the get*Num loaders, read from folders under the current
 * SportLayoutTheme directory, and one array can be shared by several digit views.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.extendsapi.ModelUtil;
import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.slpt.slptFonts;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptBatteryView;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.sport.SlptAltitudeView;
import com.solvodor.iwds.slpt.view.sport.SlptAscendDistanceView;
import com.solvodor.iwds.slpt.view.sport.SlptAscendMeterView;
import com.solvodor.iwds.slpt.view.sport.SlptAvgPaceMView;
import com.solvodor.iwds.slpt.view.sport.SlptAvgPaceSView;
import com.solvodor.iwds.slpt.view.sport.SlptAvgSpeedMView;
import com.solvodor.iwds.slpt.view.sport.SlptAvgSpeedSView;
import com.solvodor.iwds.slpt.view.sport.SlptCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptDHAvgSpeedFView;
import com.solvodor.iwds.slpt.view.sport.SlptDHAvgSpeedLView;
import com.solvodor.iwds.slpt.view.sport.SlptDHMaxSpeedFView;
import com.solvodor.iwds.slpt.view.sport.SlptDHMaxSpeedLView;
import com.solvodor.iwds.slpt.view.sport.SlptDHNumsView;
import com.solvodor.iwds.slpt.view.sport.SlptDHSingleDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptDHSingleDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptDHSingleElevLossView;
import com.solvodor.iwds.slpt.view.sport.SlptDHTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptDHTotalDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptDescendMeterView;
import com.solvodor.iwds.slpt.view.sport.SlptDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptFlashPicGroupView;
import com.solvodor.iwds.slpt.view.sport.SlptHRRPercetFView;
import com.solvodor.iwds.slpt.view.sport.SlptHRRPercetLView;
import com.solvodor.iwds.slpt.view.sport.SlptHeartRateSview;
import com.solvodor.iwds.slpt.view.sport.SlptLPAvgHeartRateSview;
import com.solvodor.iwds.slpt.view.sport.SlptLPAvgStepFreqView;
import com.solvodor.iwds.slpt.view.sport.SlptLPPaceMView;
import com.solvodor.iwds.slpt.view.sport.SlptLPPaceSView;
import com.solvodor.iwds.slpt.view.sport.SlptLPSpeedFView;
import com.solvodor.iwds.slpt.view.sport.SlptLPSpeedLView;
import com.solvodor.iwds.slpt.view.sport.SlptLPTimeMView;
import com.solvodor.iwds.slpt.view.sport.SlptLPTimeSView;
import com.solvodor.iwds.slpt.view.sport.SlptLatitudeDegreeView;
import com.solvodor.iwds.slpt.view.sport.SlptLatitudeMinuteView;
import com.solvodor.iwds.slpt.view.sport.SlptLatitudeSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptLongitudeDegreeView;
import com.solvodor.iwds.slpt.view.sport.SlptLongitudeMinuteView;
import com.solvodor.iwds.slpt.view.sport.SlptLongitudeSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptPaceMView;
import com.solvodor.iwds.slpt.view.sport.SlptPaceSView;
import com.solvodor.iwds.slpt.view.sport.SlptRSAvgFreq;
import com.solvodor.iwds.slpt.view.sport.SlptRSCurrentFreq;
import com.solvodor.iwds.slpt.view.sport.SlptRSGroupAvgFreq;
import com.solvodor.iwds.slpt.view.sport.SlptRSGroupCount;
import com.solvodor.iwds.slpt.view.sport.SlptRSGroupNum;
import com.solvodor.iwds.slpt.view.sport.SlptRSGroupTimeM;
import com.solvodor.iwds.slpt.view.sport.SlptRSGroupTimeS;
import com.solvodor.iwds.slpt.view.sport.SlptRSTotalCount;
import com.solvodor.iwds.slpt.view.sport.SlptSpeedMView;
import com.solvodor.iwds.slpt.view.sport.SlptSpeedSView;
import com.solvodor.iwds.slpt.view.sport.SlptSportHPauseView;
import com.solvodor.iwds.slpt.view.sport.SlptSportHTotalView;
import com.solvodor.iwds.slpt.view.sport.SlptSportHView;
import com.solvodor.iwds.slpt.view.sport.SlptSportMPauseView;
import com.solvodor.iwds.slpt.view.sport.SlptSportMTotalView;
import com.solvodor.iwds.slpt.view.sport.SlptSportMView;
import com.solvodor.iwds.slpt.view.sport.SlptSportSPauseView;
import com.solvodor.iwds.slpt.view.sport.SlptSportSTotalView;
import com.solvodor.iwds.slpt.view.sport.SlptSportSView;
import com.solvodor.iwds.slpt.view.sport.SlptSportStepView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptStepFreqView;
import com.solvodor.iwds.slpt.view.sport.SlptSwimAvgStrokeSpeedView;
import com.solvodor.iwds.slpt.view.sport.SlptSwimDPSFView;
import com.solvodor.iwds.slpt.view.sport.SlptSwimDPSLView;
import com.solvodor.iwds.slpt.view.sport.SlptSwimStrokeSpeedView;
import com.solvodor.iwds.slpt.view.sport.SlptSwimTripsView;
import com.solvodor.iwds.slpt.view.sport.SlptTEFView;
import com.solvodor.iwds.slpt.view.sport.SlptTELView;
import com.solvodor.iwds.slpt.view.sport.SlptTennisStrokesView;
import com.solvodor.iwds.slpt.view.sport.SlptVRDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptVRDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptVRTimeMView;
import com.solvodor.iwds.slpt.view.sport.SlptVRTimeSView;
import com.solvodor.iwds.slpt.view.sport.SlptVerticalSpeedFView;
import com.solvodor.iwds.slpt.view.sport.SlptVerticalSpeedLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * The class holds no instance state: every member is static, and the one field is the constant
 * digit table below, so all methods can be called without creating an object.
 */
public class SportItemInfoWrapper {

    /**
     * Digit characters as strings, indexed by their own value, so digitalNum[7] is "7" and
     * digitalNum[0] is "0".
     */
    private static final String[] digitalNum = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9"};

    /**
     * Builds the status bar with lock, AM/PM, hh:mm in a font and battery. When pageSize is 3,
     * the lock, AM/PM and battery use their own offsets. useThemeDir is not used in this
     * overload. Assets always come from the fixed black/zh directory, not from the theme.
     */
    public static SlptViewComponent SystemTimeLayout(
            Context context,
            Typeface typeface,
            int textSize,
            int pageSize,
            boolean showLock,
            boolean useThemeDir) {
        // Lock, AM and PM are separate picture views. AM and PM get the same start point in both
        // branches below, so they overlap, and each of them is handed to its own SlptSportUtil
        // setter.
        SlptPictureView lock = new SlptPictureView();
        SlptPictureView amPictureView = new SlptPictureView();
        SlptPictureView pmPictureView = new SlptPictureView();
        // This overload sets no image array on the four digit views, so how the hour and minute
        // digits look is left entirely to the setTextAttrForAll call made on timeLayout once they
        // are all added.
        SlptHourHView hour_H_View = new SlptHourHView();
        SlptHourLView hour_L_View = new SlptHourLView();

        SlptLinearLayout timeLayout = new SlptLinearLayout();
        SlptPictureView dot = new SlptPictureView();
        SlptMinuteHView minute_H_View = new SlptMinuteHView();
        SlptMinuteLView minute_L_View = new SlptMinuteLView();

        // Hard-coded asset root: the battery frames, lock and AM/PM images load from here whatever
        // the current theme is, and whatever useThemeDir holds.
        String str = "sport/4r6/black/zh/";
        // Sixteen battery frames are read from str + "battery/widget_battery_N.png" for N from 0
        // to 15 and set on one SlptBatteryView; see getBatteryView for the loop.
        SlptViewComponent batteryComponent = getBatteryView(context, str);

        // A text colon rather than the colon.png image the other overload uses, so it takes the
        // font, size and white colour that setTextAttrForAll applies to timeLayout.
        dot.setStringPicture(":");

        // With showLock false the lock view gets no picture, and it is also left out of the
        // absolute layout near the end of this method.
        if (showLock) {
            lock.setImagePicture(SimpleFile.readFileFromAssets(context, str + "bg/sport_lock.png"));
        }
        amPictureView.setImagePicture(SimpleFile.readFileFromAssets(context, str + "title-number/am.png"));
        pmPictureView.setImagePicture(SimpleFile.readFileFromAssets(context, str + "title-number/pm.png"));

        timeLayout.add(hour_H_View);
        timeLayout.add(hour_L_View);
        timeLayout.add(dot);
        timeLayout.add(minute_H_View);
        timeLayout.add(minute_L_View);
        // Font size and colour are applied only after all five digit views are added, because
        // setTextAttrForAll affects only the children already present.
        timeLayout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        // The AM and PM views go to SlptSportUtil while still outside any layout; they join the
        // absolute layout a few steps later.
        SlptSportUtil.setAmBgView(amPictureView);
        SlptSportUtil.setPmBgView(pmPictureView);
        // Layout 3 moves AM/PM to 91,54, under the clock, instead of 119,35. The battery also sits
        // 3 px lower.
        if (pageSize == 3) {
            // Any pageSize other than 3, including 0, takes the else branch. timeLayout gets
            // identical settings in both branches; only the lock, AM/PM and battery positions
            // differ, with the lock moving from 88,36 to 90,35.
            lock.setStart(90, 35);
            amPictureView.setStart(91, 54);
            pmPictureView.setStart(91, 54);
            timeLayout.setStart(0, 27);
            // Width 360 with height 2147483646, which is Integer.MAX_VALUE minus one, so the box
            // is bounded across the screen but has no practical height limit; alignX and alignY 2
            // set how the digits sit inside that box.
            timeLayout.setRect(360, 2147483646);
            timeLayout.alignX = 2;
            timeLayout.alignY = 2;
            batteryComponent.setStart(248, 42);
        } else {
            lock.setStart(88, 36);
            amPictureView.setStart(119, 35);
            pmPictureView.setStart(119, 35);
            timeLayout.setStart(0, 27);
            timeLayout.setRect(360, 2147483646);
            timeLayout.alignX = 2;
            timeLayout.alignY = 2;
            batteryComponent.setStart(248, 39);
        }

        // Children of an absolute layout keep the start points set above; they are added lock, AM,
        // PM, clock, battery, and the lock is skipped when showLock is false.
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        // The lock image is added only when it was loaded, so no empty picture view is placed.
        if (showLock) {
            layout.add(lock);
        }
        layout.add(amPictureView);
        layout.add(pmPictureView);
        layout.add(timeLayout);
        layout.add(batteryComponent);
        return layout;
    }

    /**
     * Image-digit version of the status bar. numPictures holds the ten digit images, index equal
     * to the digit, and is shared by all four digit views. When useThemeDir is true, assets come
     * from the current theme directory. Otherwise they come from the fixed black/zh directory.
     */
    public static SlptViewComponent SystemTimeLayout(
            Context context,
            byte[][] numPictures,
            boolean showLock,
            boolean useThemeDir) {
        SlptPictureView lock = new SlptPictureView();
        SlptPictureView amPictureView = new SlptPictureView();
        SlptPictureView pmPictureView = new SlptPictureView();
        SlptHourHView hour_H_View = new SlptHourHView();
        SlptHourLView hour_L_View = new SlptHourLView();

        SlptLinearLayout timeLayout = new SlptLinearLayout();
        SlptPictureView dot = new SlptPictureView();
        SlptMinuteHView minute_H_View = new SlptMinuteHView();
        SlptMinuteLView minute_L_View = new SlptMinuteLView();

        // useThemeDir true takes SportLayoutTheme.getSlptThemesDir(context, false); false keeps
        // the fixed black/zh path. Every asset read in this method, the battery frames included,
        // follows the chosen root.
        String str = useThemeDir ? SportLayoutTheme.getSlptThemesDir(context, false) : "sport/4r6/black/zh/";

        SlptViewComponent batteryComponent = getBatteryView(context, str);

        // Unlike the text colon of the font overload, this colon is an image, so this method needs
        // no text attributes at all.
        dot.setImagePicture(SimpleFile.readFileFromAssets(context, str + "title-number/colon.png"));

        if (showLock) {
            lock.setImagePicture(SimpleFile.readFileFromAssets(context, str + "bg/sport_lock.png"));
        }
        amPictureView.setImagePicture(SimpleFile.readFileFromAssets(context, str + "title-number/am.png"));
        pmPictureView.setImagePicture(SimpleFile.readFileFromAssets(context, str + "title-number/pm.png"));
        // One digit array is shared by all four views; it should hold ten images in digit order,
        // as getTitleNum returns them.
        hour_H_View.setImagePictureArray(numPictures);
        hour_L_View.setImagePictureArray(numPictures);
        minute_H_View.setImagePictureArray(numPictures);
        minute_L_View.setImagePictureArray(numPictures);
        timeLayout.add(hour_H_View);
        timeLayout.add(hour_L_View);
        timeLayout.add(dot);
        timeLayout.add(minute_H_View);
        timeLayout.add(minute_L_View);

        SlptSportUtil.setAmBgView(amPictureView);
        SlptSportUtil.setPmBgView(pmPictureView);

        // A single fixed set of positions. This overload has no pageSize parameter, and its values
        // match the non-3 branch of the font overload: lock 88,36, AM/PM 119,35, battery 248,39.
        lock.setStart(88, 36);
        amPictureView.setStart(119, 35);
        pmPictureView.setStart(119, 35);
        timeLayout.setStart(0, 27);
        timeLayout.setRect(360, 2147483646);
        timeLayout.alignX = 2;
        timeLayout.alignY = 2;
        batteryComponent.setStart(248, 39);

        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        if (showLock) {
            layout.add(lock);
        }
        layout.add(amPictureView);
        layout.add(pmPictureView);
        layout.add(timeLayout);
        layout.add(batteryComponent);
        return layout;
    }

    /**
     * Shows the lock and forces the fixed black/zh root for colon, lock, AM/PM and battery by
     * passing useThemeDir false; only the digit images in numPictures can vary.
     */
    public static SlptViewComponent createSystemTimeLayoutBlack(Context mContext, byte[][] numPictures) {
        return SystemTimeLayout(mContext, numPictures, true, false);
    }

    /**
     * Loading screen using fixed black assets, with a text label and the black-asset title row.
     */
    public static SlptLayout createLoadingLayout(Context context) {
        // Children are stacked in add order: background image, loading label, then the status bar.
        SlptAbsoluteLayout mLoadingLayout = new SlptAbsoluteLayout();

        // This path has no 4r6 segment, unlike the status-bar and GPS assets, so the background is
        // read from a different folder than the title row.
        String loading_bg = "sport/black/zh/bg/sport_triathlon_bg_2.png";
        SlptPictureView loading_bgView = new SlptPictureView();
        byte[] loading_bgByte = SimpleFile.readFileFromAssets(context, loading_bg);
        loading_bgView.setImagePicture(loading_bgByte);

        mLoadingLayout.add(loading_bgView);

        // getFont21StringViewBlack delegates to getFontStringView with size 21, which builds a
        // SlptLinearLayout, so the cast holds; the text is white regardless of theme.
        SlptLinearLayout loading_text = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_txt_load), (short) 0);
        loading_text.setStart(0, 170);
        // Width 320 here against 360 for the status-bar rows, so alignX 2 positions the label
        // inside a narrower box starting at x 0.
        loading_text.setRect(320, 2147483646);
        loading_text.alignX = 2;
        mLoadingLayout.add(loading_text);

        // The title digits come from getTitleNum, which reads the current theme directory, while
        // createSystemTimeLayoutBlack forces black/zh for the colon, lock, AM/PM and battery
        // images.
        SlptViewComponent mTimeLayout = SportItemInfoWrapper.createSystemTimeLayoutBlack(context, SportItemInfoWrapper.getTitleNum(context));

        mLoadingLayout.add(mTimeLayout);

        return mLoadingLayout;
    }

    /**
     * Altitude text with two extra views, "-" and "--". Both are registered with SlptSportUtil,
     * which decides when the negative sign or the invalid placeholder is shown.
     */
    public static SlptViewComponent createAltitudeView(Context context, Typeface typeface, int textSize) {
        // Row order is minus picture, "--" picture, then the altitude value; the two pictures
        // receive their strings only after styling.
        SlptAltitudeView altitudeView = new SlptAltitudeView();
        SlptPictureView view1 = new SlptPictureView();
        SlptPictureView view2 = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(view1);
        layout.add(view2);
        layout.add(altitudeView);
        // Theme 0 uses white text and every other theme uses black. The same rule repeats in each
        // create*View below.
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            // Added before setStringPicture on the children. That order is fine because only text
            // attributes are set here, not the strings.
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        view1.setStringPicture("-");
        SlptSportUtil.setAltitudeNegativeView(view1);
        view2.setStringPicture("--");
        SlptSportUtil.setAltitudeInvalidView(view2);
        return layout;
    }

    /**
     * A single ascend-distance view wrapped in a linear layout. Theme 0 returns early with white
     * text; any other theme id falls through to black.
     */
    public static SlptViewComponent createAscendDistanceView(Context context, Typeface typeface, int textSize) {
        SlptAscendDistanceView ascendDistanceView = new SlptAscendDistanceView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(ascendDistanceView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
            return layout;
        }
        layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        return layout;
    }

    /**
     * Same wrapper shape as createAscendDistanceView, applied to the ascend-meter value.
     */
    public static SlptViewComponent createAscendMeterView(Context context, Typeface typeface, int textSize) {
        SlptAscendMeterView ascendMeterView = new SlptAscendMeterView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(ascendMeterView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
            return layout;
        }
        layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        return layout;
    }

    /**
     * Minutes ' seconds " pace. The row starts hidden and the "--" default starts shown. Both are
     * registered with SlptSportUtil so the two can be swapped once a pace value exists.
     */
    public static SlptViewComponent createAvgPaceView(Context context, Typeface typeface, int textSize) {
        // The row is minutes view, minute mark, seconds view, second mark; the two marks get their
        // quote strings after styling.
        SlptAvgPaceMView avgPaceMView = new SlptAvgPaceMView();
        SlptAvgPaceSView avgPaceSView = new SlptAvgPaceSView();
        SlptPictureView minuteMark = new SlptPictureView();
        SlptPictureView secondMark = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(avgPaceMView);
        layout.add(minuteMark);
        layout.add(avgPaceSView);
        layout.add(secondMark);
        SlptPictureView defaultView = new SlptPictureView();
        // Hiding the row and showing the placeholder keeps the screen from showing an empty pace
        // before the first value arrives.
        layout.show = false;
        defaultView.show = true;
        SlptSportUtil.setAvgPaceLayoutView(layout);
        SlptSportUtil.setAvgPaceDefaultView(defaultView);
        // The placeholder is added first and the row second, so the row is drawn over the same
        // spot.
        SlptAbsoluteLayout absoluteLayout = new SlptAbsoluteLayout();
        absoluteLayout.add(defaultView);
        absoluteLayout.add(layout);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            absoluteLayout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            absoluteLayout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        minuteMark.setStringPicture("'");
        secondMark.setStringPicture("\"");
        defaultView.setStringPicture("--");
        return absoluteLayout;
    }

    /**
     * Average speed as whole part, separator, fraction. The separator is registered so
     * SlptSportUtil can control it.
     */
    public static SlptViewComponent createAvgSpeedView(Context context, Typeface typeface, int textSize) {
        // Average speed as whole part, "." picture, fractional part, in that order inside one
        // linear layout.
        SlptAvgSpeedMView avgSpeedMView = new SlptAvgSpeedMView();
        SlptAvgSpeedSView speedSView = new SlptAvgSpeedSView();
        SlptPictureView speedView = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(avgSpeedMView);
        layout.add(speedView);
        layout.add(speedSView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        speedView.setStringPicture(".");
        SlptSportUtil.setAvgSpeedSeparatorView(speedView);
        return layout;
    }

    /**
     * Background image for a layout type. Types 4 and 5 have triathlon variants chosen by
     * paramBoolean. Type 1 uses bg/0.png, and there is no 1.png. Any type outside 1 to 6 returns
     * null, so callers must handle null.
     */
    public static SlptViewComponent createBackGroudLayout(Context context, int itemCount, boolean paramBoolean) {
        SlptPictureView bgView = new SlptPictureView();
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        // Example: itemCount 4 with paramBoolean true reads bg/sport_triathlon_bg_4.png, with
        // false bg/4.png. paramBoolean changes nothing for counts 1, 2, 3 and 6, and a new picture
        // view is made on each call.
        switch (itemCount) {
            case 1:
                bgView.setImagePicture(SimpleFile.readFileFromAssets(
                        context, str + "bg/0.png"));
                return bgView;
            case 2:
                bgView.setImagePicture(SimpleFile.readFileFromAssets(
                        context, str + "bg/2.png"));
                return bgView;
            case 3:
                bgView.setImagePicture(SimpleFile.readFileFromAssets(
                        context, str + "bg/3.png"));
                return bgView;
            case 4:
                if (paramBoolean) {
                    bgView.setImagePicture(SimpleFile.readFileFromAssets(
                            context, str + "bg/sport_triathlon_bg_4.png"));
                    return bgView;
                }
                bgView.setImagePicture(SimpleFile.readFileFromAssets(
                        context, str + "bg/4.png"));
                return bgView;
            case 5:
                if (paramBoolean) {
                    bgView.setImagePicture(SimpleFile.readFileFromAssets(
                            context, str + "bg/sport_triathlon_bg_5.png"));
                    return bgView;
                }
                bgView.setImagePicture(SimpleFile.readFileFromAssets(
                        context, str + "bg/5.png"));
                return bgView;
            case 6:
                bgView.setImagePicture(SimpleFile.readFileFromAssets(
                        context, str + "bg/6.png"));
                return bgView;
        }
        return null;
    }

    /**
     * Bottom lock hint. The resource flag picks either two text lines, at y 252 and 284, or one
     * line with the icon at y 262. Text is always white because the Black helper is used, and
     * assets come from the fixed black/zh directory.
     */
    public static SlptLayout createBottonLockView(Context context) {
        // Three locals start null: string2 is set on both branches, lockString on the two-line
        // branch alone, and systemMessagelock in whichever final block runs.
        SlptLinearLayout systemMessagelock = null;
        SlptLinearLayout lockString = null;
        SlptLinearLayout string2 = null;
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptPictureView bottonLock = new SlptPictureView();
        // Built with String.concat on the fixed black/zh root, so the lock icon ignores the
        // current theme.
        bottonLock.setImagePicture(SimpleFile.readFileFromAssets(context,
                "sport/4r6/black/zh/".concat("bg/sport_lock.png")));
        // two-line lock hint when the resource flag is set, otherwise a single line
        if (context.getResources().getBoolean(2131361794)) {
            // string2 holds the line that sits beside the lock icon on both branches; lockString
            // is the extra line used by the two-line form.
            string2 = (SlptLinearLayout) getFont21StringViewBlack(context, context.getResources()
                    .getString(2131165372), (short) 0);
            lockString = (SlptLinearLayout) getFont21StringViewBlack(
                    context,
                    context.getResources().getString(2131165373), (short) 0);
        } else {
            string2 = (SlptLinearLayout) getFont21StringViewBlack(
                    context,
                    context.getResources().getString(2131165324), (short) 0);
        }
        // lockString is only non-null on the two-line branch, so this test stands in for the
        // resource flag.
        if (lockString != null) {
            // Two-line form: icon plus first line in a 360-wide row at y 252, second line alone at
            // y 284. Neither of these rows sets alignX, unlike the one-line form.
            systemMessagelock = new SlptLinearLayout();
            systemMessagelock.add(bottonLock);
            systemMessagelock.add(string2);
            systemMessagelock.setStart(0, 252);
            systemMessagelock.setRect(360, 2147483646);
            lockString.setStart(0, 284);
            lockString.setRect(360, 2147483646);
            layout.add(systemMessagelock);
            layout.add(lockString);
            return layout;
        } else {
            // One-line form: icon and text share a 360x38 row at y 262 with alignX 2.
            systemMessagelock = new SlptLinearLayout();
            systemMessagelock.add(bottonLock);
            systemMessagelock.add(string2);
            systemMessagelock.setStart(0, 262);
            systemMessagelock.setRect(360, 38);
            systemMessagelock.alignX = 2;
            layout.add(systemMessagelock);
            return layout;
        }
    }

    /**
     * Single-value view, so setTextAttr is enough here. No layout wrapping is needed.
     */
    public static SlptViewComponent createCalarieView(Context context, Typeface typeface, int textSize) {
        SlptCaloriesView caloriesView = new SlptCaloriesView();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            caloriesView.setTextAttr(textSize, Color.WHITE, typeface);
            return caloriesView;
        }
        caloriesView.setTextAttr(textSize, Color.BLACK, typeface);
        return caloriesView;
    }

    /**
     * Downhill average speed as whole part, "." picture and fractional part; the separator is
     * handed to setDHAvgSpeedSepView after its string is set.
     */
    public static SlptViewComponent createDHAvgSpeedView(Context context, Typeface typeface, int textSize) {
        SlptDHAvgSpeedFView dHAvgSpeedFView = new SlptDHAvgSpeedFView();
        SlptDHAvgSpeedLView dHAvgSpeedLView = new SlptDHAvgSpeedLView();
        SlptPictureView speedView = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(dHAvgSpeedFView);
        layout.add(speedView);
        layout.add(dHAvgSpeedLView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        speedView.setStringPicture(".");
        SlptSportUtil.setDHAvgSpeedSepView(speedView);
        return layout;
    }

    /**
     * Max speed with a separator and a down-arrow image from the current theme. The arrow is added
     * after the text attributes, so its image is not restyled.
     */
    public static SlptViewComponent createDHMaxSpeedView(Context context, Typeface typeface, int textSize) {
        SlptDHMaxSpeedFView maxSpeedFView = new SlptDHMaxSpeedFView();
        SlptDHMaxSpeedLView maxSpeedLView = new SlptDHMaxSpeedLView();
        SlptPictureView dotView = new SlptPictureView();
        SlptPictureView downView = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(maxSpeedFView);
        layout.add(dotView);
        layout.add(maxSpeedLView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        dotView.setStringPicture(".");
        SlptSportUtil.setDHMaxSpeedSepView(dotView);
        // The theme directory is read here to find the arrow image; the speed digits themselves
        // are text.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        downView.setImagePicture(SimpleFile.readFileFromAssets(context, str + "bg/down.png"));
        // The arrow joins after setTextAttrForAll, so it is the last child of the row, following
        // the fractional part.
        layout.add(downView);
        downView.alignY = 1;
        return layout;
    }

    /**
     * Mirror of createDHMaxSpeedView: text value, "." separator handed to
     * setDHSingleDistanceSepView, then the down arrow added after styling with alignY 1.
     */
    public static SlptViewComponent createDHSingleDistanceView(Context context, Typeface typeface, int textSize) {
        SlptDHSingleDistanceFView singleDistanceFView = new SlptDHSingleDistanceFView();
        SlptDHSingleDistanceLView singleDistanceLView = new SlptDHSingleDistanceLView();
        SlptPictureView dotView = new SlptPictureView();
        SlptPictureView downView = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(singleDistanceFView);
        layout.add(dotView);
        layout.add(singleDistanceLView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        dotView.setStringPicture(".");
        SlptSportUtil.setDHSingleDistanceSepView(dotView);
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        downView.setImagePicture(SimpleFile.readFileFromAssets(context, str + "bg/down.png"));
        layout.add(downView);
        downView.alignY = 1;
        return layout;
    }

    /**
     * Elevation loss number followed by a down arrow. Text attributes are set on the number view
     * only.
     */
    public static SlptViewComponent createDHSingleElevLossView(Context context, Typeface typeface, int textSize) {
        SlptLinearLayout layout = new SlptLinearLayout();
        SlptDHSingleElevLossView singleElevLossView = new SlptDHSingleElevLossView();
        // The theme directory supplies the arrow image and nothing else in this method.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            singleElevLossView.setTextAttr(textSize, Color.WHITE, typeface);
        } else {
            singleElevLossView.setTextAttr(textSize, Color.BLACK, typeface);
        }
        SlptPictureView downView = new SlptPictureView();
        downView.setImagePicture(SimpleFile.readFileFromAssets(context, str + "bg/down.png"));
        // Value first, arrow second. setTextAttr was called on the value view alone, so the arrow
        // picture gets no text attributes.
        layout.add(singleElevLossView);
        layout.add(downView);
        downView.alignY = 1;
        return layout;
    }

    /**
     * Downhill total distance: whole part, "." separator handed to setDHTotalDistanceSepView,
     * fractional part.
     */
    public static SlptViewComponent createDHTotalDistanceView(Context context, Typeface typeface, int textSize) {
        SlptDHTotalDistanceFView totalDistanceFView = new SlptDHTotalDistanceFView();
        SlptDHTotalDistanceLView totalDistanceLView = new SlptDHTotalDistanceLView();
        SlptPictureView dotView = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(totalDistanceFView);
        layout.add(dotView);
        layout.add(totalDistanceLView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        dotView.setStringPicture(".");
        SlptSportUtil.setDHTotalDistanceSepView(dotView);
        return layout;
    }

    /**
     * Plain themed text view for the SlptDHNumsView value, returned without a layout wrapper, like
     * the calories view.
     */
    public static SlptViewComponent createDHnumsView(Context context, Typeface typeface, int textSize) {
        SlptDHNumsView slptDHNumsView = new SlptDHNumsView();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            slptDHNumsView.setTextAttr(textSize, Color.WHITE, typeface);
            return slptDHNumsView;
        }
        slptDHNumsView.setTextAttr(textSize, Color.BLACK, typeface);
        return slptDHNumsView;
    }

    /**
     * Same wrapper shape as createAscendMeterView, applied to the descend-meter value.
     */
    public static SlptViewComponent createDescendMeterView(Context context, Typeface typeface, int textSize) {
        SlptDescendMeterView descendMeterView = new SlptDescendMeterView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(descendMeterView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
            return layout;
        }
        layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        return layout;
    }

    /**
     * Altitude diagram screen: title at y 69, value row at y 128, icon at 156,270, and an optional
     * overlay. The unit string follows the measurement setting, 0 or anything else.
     */
    public static SlptLayout createDiagramAltitude(Context context, byte[][] numPictures, SlptViewComponent overlay) {
        // Every image below, from placeholder to icon, comes from the current theme directory.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        // view1 is the outer row (balancing blank, inner group, unit label); view2 is the inner
        // group holding the "--" image, the minus image and the digits.
        SlptLinearLayout view1 = new SlptLinearLayout();
        SlptLinearLayout view2 = new SlptLinearLayout();
        SlptPictureView view3 = new SlptPictureView();
        // The "--" image and the minus image sit in the same row as the value. SlptSportUtil
        // decides which of them is visible.
        view3.setImagePicture(SimpleFile.readFileFromAssets(context, str + "big-number/default.png"));
        SlptSportUtil.setAltitudeInvalidView(view3);
        SlptPictureView view4 = new SlptPictureView();
        view4.setImagePicture(SimpleFile.readFileFromAssets(context, str + "big-number/minus.png"));
        SlptSportUtil.setAltitudeNegativeView(view4);
        SlptAltitudeView view5 = new SlptAltitudeView();
        // The altitude digits come from the caller's array, which should hold ten images in digit
        // order.
        view5.setImagePictureArray(numPictures);

        String strs;
        // Util.getMeasurement returning 0 picks the first unit string; any other value picks the
        // second.
        if (Util.getMeasurement(context) == 0) {
            strs = context.getResources().getString(2131165325);
        } else {
            strs = context.getResources().getString(2131165336);
        }
        // Size 16 goes through getFontStringView, which builds a SlptLinearLayout, so the cast
        // holds.
        SlptLinearLayout view6 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, strs, (short) 0);
        // Left padding 4 is the gap between the number and the unit; alignParentY 1 sets the
        // label's vertical alignment inside the row.
        view6.padding.left = 4;
        view6.alignParentY = 1;

        // unit_null is a blank image whose right padding balances the unit label on the other
        // side, which keeps the number centred.
        byte[] unitNullBytes = SimpleFile.readFileFromAssets(context, str + "big-number/unit_null.png");
        SlptPictureView view8 = new SlptPictureView();
        view8.setImagePicture(unitNullBytes);
        // Right padding 6 on the blank image; the other diagrams use values from 18 to 60 here.
        view8.padding.right = 6;

        view2.add(view3);
        view2.add(view4);
        view2.add(view5);

        view1.add(view8);
        view1.add(view2);
        view1.add(view6);

        // The row spans 360x64 at y 128, and alignX 2 positions its three children within that
        // box.
        view1.setStart(0, 128);
        view1.setRect(360, 64);
        view1.alignX = 2;

        SlptPictureView view9 = new SlptPictureView();
        view9.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_diagram_altitude_icon_8c.png"));
        // Icon position 156,270 is shared by the other diagram screens in this class.
        view9.setStart(156, 270);

        // Title uses the themed 21 font: white on theme 0, black otherwise, in a 360-wide row at y
        // 69.
        SlptLinearLayout view10 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165286), (short) 0);
        view10.setStart(0, 69);
        view10.setRect(360, 2147483646);
        view10.alignX = 2;

        // Add order: title, icon, value row, then the optional overlay last.
        layout.add(view10);
        layout.add(view9);
        layout.add(view1);
        // A null overlay is allowed and is simply not added.
        if (overlay != null) {
            layout.add(overlay);
        }
        // The background colour is set last so it applies to the finished layout.
        SportLayoutTheme.setViewBgColor(context, layout);
        return layout;
    }

    /**
     * Distance diagram. distanceUnit picks both the unit passed to the digit views and the label.
     * Cases 3 and 4 use a wider balancing padding (36 instead of 18), which suits their longer
     * labels. Any value not listed, including 0, uses unit 0 with the default label.
     */
    public static SlptLayout createDiagramDistance(Context context, byte[][] numPictures, SlptViewComponent overlay, int distanceUnit) {

        // Theme root for the separator, icon and blank images used below.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptLinearLayout view1 = new SlptLinearLayout();
        SlptDistanceFView view3 = new SlptDistanceFView();
        SlptDistanceLView view4 = new SlptDistanceLView();
        SlptPictureView view5 = new SlptPictureView();
        SlptLinearLayout view6 = null;
        // Both halves of the distance share the caller's ten digit images.
        view3.setImagePictureArray(numPictures);
        view4.setImagePictureArray(numPictures);
        SlptSportUtil.setDistanceSeparatorView(view5);
        // The separator is registered before its image is set. Only the view reference matters to
        // SlptSportUtil, so this order makes no difference.
        view5.setImagePicture(SimpleFile.readFileFromAssets(context, str + "big-number/dot.png"));
        SlptPictureView view7 = new SlptPictureView();
        view7.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_diagram_distance_icon_8c.png"));
        view7.setStart(156, 270);
        byte[] unitNullBytes = SimpleFile.readFileFromAssets(context, str + "big-number/unit_null.png");
        SlptPictureView view9 = new SlptPictureView();
        view9.setImagePicture(unitNullBytes);
        // Title row at y 69 with the same 360-wide geometry as the other diagrams.
        SlptLinearLayout view10 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165290), (short) 0);
        view10.setStart(0, 69);
        view10.setRect(360, 2147483646);
        view10.alignX = 2;

        // Worked cases: 1 sets unit 1 with padding 18; 2 sets unit 0 with padding 18; 3 and 4 set
        // unit 1 with padding 36; 0 or any other value sets unit 0 with padding 18. Each case also
        // picks its own label string.
        switch (distanceUnit) {
            case 1:
                view3.setUnit(1);
                view4.setUnit(1);
                view6 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(2131165325), (short) 0);
                view9.padding.right = 18;
                break;
            case 2:
                view3.setUnit(0);
                view4.setUnit(0);
                view6 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(2131165333), (short) 0);
                view9.padding.right = 18;
                break;
            case 3:
                view3.setUnit(1);
                view4.setUnit(1);
                view6 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(2131165336), (short) 0);
                view9.padding.right = 36;
                break;
            case 4:
                view3.setUnit(1);
                view4.setUnit(1);
                view6 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(2131165338), (short) 0);
                view9.padding.right = 36;
                break;
            default:
                view3.setUnit(0);
                view4.setUnit(0);
                view6 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(2131165326), (short) 0);
                view9.padding.right = 18;
                break;
        }

        // Row order: balancing blank, whole part, dot, fractional part, unit label.
        view1.add(view9);
        view1.add(view3);
        view1.add(view5);
        view1.add(view4);
        view1.add(view6);

        // This row sits at y 131 and is 72 high with alignY 1, unlike the 64-high rows at y 128 in
        // the altitude, pace and speed diagrams.
        view1.setStart(0, 131);
        view1.setRect(360, 72);
        view1.alignX = 2;
        view1.alignY = 1;

        layout.add(view10);
        layout.add(view7);
        layout.add(view1);
        if (overlay != null) {
            layout.add(overlay);
        }
        SportLayoutTheme.setViewBgColor(context, layout);
        return layout;
    }

    /**
     * Passes 0, which falls into the default branch of createDiagramDistance.
     */
    public static SlptLayout createDiagramDistanceKm(Context context, byte[][] numPictures, SlptViewComponent overlay) {

        return createDiagramDistance(context, numPictures, overlay, 0);

    }

    /**
     * Passes 1: unit 1 on both halves and balancing padding 18.
     */
    public static SlptLayout createDiagramDistanceM(Context context, byte[][] numPictures, SlptViewComponent overlay) {

        return createDiagramDistance(context, numPictures, overlay, 1);
    }

    /**
     * Passes 2: unit 0 with padding 18 and its own label rather than the default one.
     */
    public static SlptLayout createDiagramDistanceMi(Context context, byte[][] numPictures, SlptViewComponent overlay) {

        return createDiagramDistance(context, numPictures, overlay, 2);
    }

    /**
     * Passes 4, not 3. Case 3 is not reached from these wrappers.
     */
    public static SlptLayout createDiagramDistanceYard(Context context, byte[][] numPictures, SlptViewComponent overlay) {

        return createDiagramDistance(context, numPictures, overlay, 4);
    }

    /**
     * Heart-rate zone diagram. Each zone has one image and one label, and both are registered
     * under the same zone setter so they show together. The risk zone reuses the zone-0 image. The
     * value shows the "--" image while the reading is invalid.
     */
    public static SlptLayout createDiagramHeartRate(Context context, byte[][] numPictures, SlptViewComponent overlay) {
        // Theme root for the zone images, placeholder, blank and icon.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        // view1 stacks seven zone images at one point, view2 seven zone labels, view3 the value
        // and placeholder, view4 the full value row.
        SlptAbsoluteLayout view1 = new SlptAbsoluteLayout();
        SlptAbsoluteLayout view2 = new SlptAbsoluteLayout();
        SlptLinearLayout view3 = new SlptLinearLayout();
        SlptLinearLayout view4 = new SlptLinearLayout();
        SlptPictureView view6 = new SlptPictureView();
        // Each zone image and its label go to the same SlptSportUtil setter; the heart-lung and
        // strength pairs follow the same pattern through setBgHeartrateHeartLung and
        // setHeartrateStrength.
        view6.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_0_8c.png"));
        SlptLayout view7 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165310), (short) 0);
        SlptSportUtil.setBgHeartrateNormal(view6);
        SlptSportUtil.setBgHeartrateNormal(view7);
        SlptPictureView view8 = new SlptPictureView();
        view8.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_1_8c.png"));
        SlptLayout view9 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165311), (short) 0);
        SlptSportUtil.setBgHeartrateWarmUp(view8);
        SlptSportUtil.setBgHeartrateWarmUp(view9);
        SlptPictureView slptPictureView = new SlptPictureView();
        slptPictureView.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_2_8c.png"));
        SlptLayout slptLayout = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165312), (short) 0);
        SlptSportUtil.setBgHeartrateFatBurn(slptPictureView);
        SlptSportUtil.setBgHeartrateFatBurn(slptLayout);
        SlptPictureView view7_ = new SlptPictureView();
        view7_.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_3_8c.png"));
        SlptLayout slptLayout1 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165313), (short) 0);
        SlptSportUtil.setBgHeartrateHeartLung(view7_);
        SlptSportUtil.setBgHeartrateHeartLung(slptLayout1);
        SlptPictureView view8_ = new SlptPictureView();
        view8_.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_4_8c.png"));
        SlptLayout slptLayout2 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165314), (short) 0);
        SlptSportUtil.setHeartrateStrength(view8_);
        SlptSportUtil.setHeartrateStrength(slptLayout2);
        SlptPictureView view9_ = new SlptPictureView();
        view9_.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_5_8c.png"));
        SlptLayout slptLayout3 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165315), (short) 0);
        SlptSportUtil.setBgHeartrateAnaerobic(view9_);
        SlptSportUtil.setBgHeartrateAnaerobic(slptLayout3);
        SlptPictureView zoneRisk = new SlptPictureView();
        zoneRisk.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_0_8c.png"));
        SlptLayout textRisk = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165321), (short) 0);
        SlptSportUtil.setBgHeartrateRisk(zoneRisk);
        SlptSportUtil.setBgHeartrateRisk(textRisk);

        // Image add order is zone 0 to 5 then risk, matching the label order added to view2 below.
        view1.add(view6);
        view1.add(view8);
        view1.add(slptPictureView);
        view1.add(view7_);
        view1.add(view8_);
        view1.add(view9_);
        view1.add(zoneRisk);

        // Zone images at y 26 and zone labels at y 69, both in 360-wide boxes with alignX 2.
        view1.setStart(0, 26);
        view1.setRect(360, 2147483646);
        view1.alignX = 2;

        view2.add(view7);
        view2.add(view9);
        view2.add(slptLayout);
        view2.add(slptLayout1);
        view2.add(slptLayout2);
        view2.add(slptLayout3);
        view2.add(textRisk);
        view2.setStart(0, 69);
        view2.setRect(360, 2147483646);
        view2.alignX = 2;

        // The invalid placeholder is the big-number default image, handed to
        // setHeartRateInvalidView.
        byte[] zoneRiskydatas = SimpleFile.readFileFromAssets(context, str + "big-number/default.png");
        SlptPictureView frontRisky = new SlptPictureView();
        frontRisky.setImagePicture(zoneRiskydatas);
        SlptSportUtil.setHeartRateInvalidView(frontRisky);

        SlptHeartRateSview slptHeartRateSview = new SlptHeartRateSview();
        slptHeartRateSview.setImagePictureArray(numPictures);

        // Number then placeholder inside view3, so the two sit side by side in one linear layout.
        view3.add(slptHeartRateSview);
        view3.add(frontRisky);

        // Unit label uses the themed 16 font; left padding 4 separates it from the value.
        SlptLinearLayout unitLabel = (SlptLinearLayout) getFont16StringView(context, context.getResources().getString(2131165328), (short) 0);
        unitLabel.padding.left = 4;
        unitLabel.alignParentY = 1;

        byte[] statusRiskydatas = SimpleFile.readFileFromAssets(context, str + "big-number/unit_null.png");
        SlptPictureView riskyStatus = new SlptPictureView();
        riskyStatus.setImagePicture(statusRiskydatas);
        // The right padding on the blank image balances the unit label so the value stays centred.
        riskyStatus.padding.right = 24;
        SlptPictureView slptPictureView1 = new SlptPictureView();
        slptPictureView1.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_diagram_heart_icon_8c.png"));
        slptPictureView1.setStart(156, 270);
        // Row order: blank, value group, unit label; the row is 360x83 at y 152.
        view4.add(riskyStatus);
        view4.add(view3);
        view4.add(unitLabel);
        view4.setStart(0, 152);
        view4.setRect(360, 83);
        view4.alignX = 2;
        // Add order: zone images, zone labels, value row, icon, then the overlay when present.
        layout.add(view1);
        layout.add(view2);
        layout.add(view4);
        layout.add(slptPictureView1);
        if (overlay != null) {
            layout.add(overlay);
        }
        SportLayoutTheme.setViewBgColor(context, layout);
        return layout;
    }

    /**
     * Reverse-colour heart-rate screen. It uses text instead of digit images, so numPictures is
     * not used. Zone backgrounds sit at y 26, the value at y 71 and the zone label at y 132,
     * followed by a heart-rate reserve percentage.
     */
    public static SlptLayout createDiagramHeartRateReverse(Context context, byte[][] numPictures, SlptViewComponent overlay) {
        // Uses the same zone setters as createDiagramHeartRate, but text replaces the big digit
        // images.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptAbsoluteLayout bg = new SlptAbsoluteLayout();
        SlptLinearLayout status = new SlptLinearLayout();
        SlptLinearLayout heartinfo = new SlptLinearLayout();

        // The value row uses the 21-size font file, while the zone labels below use
        // Typeface.DEFAULT.
        Typeface faceValue = TypefaceManager.get().createFromAsset("typeface/font8c-21.ttf");
        Typeface faceBG = Typeface.DEFAULT;
        // A separate DEFAULT handle for the risk label, which is restyled at size 32 after the
        // other labels.
        Typeface faceRiskybg = Typeface.DEFAULT;
        //bg
        //Normal
        SlptPictureView slptPictureViewNormalbg = new SlptPictureView();
        slptPictureViewNormalbg.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_0_8c.png"));
        SlptSportUtil.setBgHeartrateNormal(slptPictureViewNormalbg);
        //WarmUp
        SlptPictureView slptPictureViewWarmUpbg = new SlptPictureView();
        slptPictureViewWarmUpbg.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_1_8c.png"));
        SlptSportUtil.setBgHeartrateWarmUp(slptPictureViewWarmUpbg);
        //FatBurn
        SlptPictureView slptPictureViewFatbg = new SlptPictureView();
        slptPictureViewFatbg.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_2_8c.png"));
        SlptSportUtil.setBgHeartrateFatBurn(slptPictureViewFatbg);
        //HeartLung
        SlptPictureView slptPictureViewHeartbg = new SlptPictureView();
        slptPictureViewHeartbg.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_3_8c.png"));
        SlptSportUtil.setBgHeartrateHeartLung(slptPictureViewHeartbg);
        //Strength
        SlptPictureView slptPictureViewStrengthbg = new SlptPictureView();
        slptPictureViewStrengthbg.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_4_8c.png"));
        SlptSportUtil.setHeartrateStrength(slptPictureViewStrengthbg);
        //Anaerobic
        SlptPictureView slptPictureViewAnaerobicbg = new SlptPictureView();
        slptPictureViewAnaerobicbg.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_5_8c.png"));
        SlptSportUtil.setBgHeartrateAnaerobic(slptPictureViewAnaerobicbg);
        //Risky
        SlptPictureView zonePicRisk = new SlptPictureView();
        zonePicRisk.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_hr_diagram_0_8c.png"));
        SlptSportUtil.setBgHeartrateRisk(zonePicRisk);

        // The same seven-image stack, in the same order as the other heart-rate diagram, placed at
        // y 26.
        bg.add(slptPictureViewNormalbg);
        bg.add(slptPictureViewWarmUpbg);
        bg.add(slptPictureViewFatbg);
        bg.add(slptPictureViewHeartbg);
        bg.add(slptPictureViewStrengthbg);
        bg.add(slptPictureViewAnaerobicbg);
        bg.add(zonePicRisk);

        bg.setStart(0, 26);
        bg.setRect(360, 2147483646);
        bg.alignX = 2;

        // heart rate value
        SlptPictureView frontRisky = new SlptPictureView();
        // A text placeholder here in place of the default.png image of the other heart-rate
        // diagram.
        frontRisky.setStringPicture("--");
        SlptSportUtil.setHeartRateInvalidView(frontRisky);

        // No image array is set on this value view; its look comes from setTextAttrForAll on
        // heartinfo.
        SlptHeartRateSview slptHeartRateSview = new SlptHeartRateSview();

        SlptLinearLayout unitLabel = (SlptLinearLayout) getFont21StringView(context, context.getResources().getString(2131165328), (short) 0);

        heartinfo.add(slptHeartRateSview);
        heartinfo.add(frontRisky);
        heartinfo.add(unitLabel);
        heartinfo.setStart(0, 71);
        // The value row is 360 wide and 21 high at y 71.
        heartinfo.setRect(360, 21);
        unitLabel.padding.left = 4;
        heartinfo.alignX = 2;
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            // Text attributes are set after all three children are added, so the unit label is
            // restyled to the value font as well.
            heartinfo.setTextAttrForAll(21.0F, Color.WHITE, faceValue);
        } else {
            heartinfo.setTextAttrForAll(21.0F, Color.BLACK, faceValue);
        }

        //status Layout
        SlptLayout view7 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165310), (short) 0);
        SlptSportUtil.setBgHeartrateNormal(view7);

        SlptLayout view9 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165316), (short) 0);
        SlptSportUtil.setBgHeartrateWarmUp(view9);

        SlptLayout slptLayout = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165317), (short) 0);
        SlptSportUtil.setBgHeartrateFatBurn(slptLayout);

        SlptLayout slptLayout1 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165318), (short) 0);
        SlptSportUtil.setBgHeartrateHeartLung(slptLayout1);

        SlptLayout slptLayout2 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165319), (short) 0);
        SlptSportUtil.setHeartrateStrength(slptLayout2);

        SlptLayout slptLayout3 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165320), (short) 0);
        SlptSportUtil.setBgHeartrateAnaerobic(slptLayout3);

        SlptLayout riskLayout = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165321), (short) 0);
        SlptSportUtil.setBgHeartrateRisk(riskLayout);

        // Heart-rate reserve percentage as whole part, "." picture and fractional part; the row is
        // handed to setHrrPercentView as one view and then added after the zone labels.
        SlptHRRPercetFView hrrPercentFView = new SlptHRRPercetFView();
        SlptPictureView hrrPercentDot = new SlptPictureView();
        SlptHRRPercetLView hrrPercentLView = new SlptHRRPercetLView();
        hrrPercentDot.setStringPicture(".");
        SlptLinearLayout hrrLayout = new SlptLinearLayout();
        SlptSportUtil.setHrrPercentView(hrrLayout);
        hrrLayout.add(hrrPercentFView);
        hrrLayout.add(hrrPercentDot);
        hrrLayout.add(hrrPercentLView);

        status.add(view7);
        status.add(view9);
        status.add(slptLayout);
        status.add(slptLayout1);
        status.add(slptLayout2);
        status.add(slptLayout3);
        status.add(riskLayout);
        status.add(hrrLayout);
        status.setStart(0, 132);
        status.setRect(360, 2147483646);
        // Left padding 15 separates the percentage from the zone labels in the status row.
        hrrLayout.padding.left = 15;
        status.alignX = 2;
        // Risk text uses 32 instead of the 48 used for the other zone labels. It is set after
        // setTextAttrForAll, because doing it before would be overwritten.
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            // Zone labels and the percentage row are drawn at size 48 with Typeface.DEFAULT before
            // the risk label override.
            status.setTextAttrForAll(48.0F, Color.WHITE, faceBG);
            riskLayout.setTextAttr(32.0F, Color.WHITE, faceRiskybg);
        } else {
            status.setTextAttrForAll(48.0F, Color.BLACK, faceBG);
            riskLayout.setTextAttr(32.0F, Color.BLACK, faceRiskybg);
        }
        SlptPictureView slptPictureView1 = new SlptPictureView();
        slptPictureView1.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_diagram_heart_icon_8c.png"));
        slptPictureView1.setStart(156, 270);

        // The value row is added after the backgrounds, so the order here decides what is drawn
        // on top.
        layout.add(bg);
        layout.add(heartinfo);
        layout.add(status);
        layout.add(slptPictureView1);
        if (overlay != null) {
            layout.add(overlay);
        }
        SportLayoutTheme.setViewBgColor(context, layout);
        return layout;
    }

    /**
     * Pace diagram: the minute and second digit images use unit 0 (setUnit(0)). The "--" image and
     * the pace row are registered so only one of them shows. The unit text follows the measurement
     * setting.
     */
    public static SlptLayout createDiagramPace(Context context, byte[][] numPictures, SlptViewComponent overlay) {
        // Theme root for the minute and second marks, icon, placeholder and blank.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptLinearLayout view1 = new SlptLinearLayout();
        SlptPaceMView view2 = new SlptPaceMView();
        SlptPaceSView view3 = new SlptPaceSView();
        SlptPictureView view4 = new SlptPictureView();
        SlptPictureView view6 = new SlptPictureView();
        view2.setImagePictureArray(numPictures);
        view3.setImagePictureArray(numPictures);
        // Unit 0 on both pace halves; createDiagramSwimPace builds the same screen with unit 1.
        view2.setUnit(0);
        view3.setUnit(0);
        view4.setImagePicture(SimpleFile.readFileFromAssets(context, str + "big-number/minute.png"));
        view6.setImagePicture(SimpleFile.readFileFromAssets(context, str + "big-number/second.png"));
        SlptPictureView view7 = new SlptPictureView();
        view7.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_diagram_pace_icon_8c.png"));
        view7.setStart(156, 270);
        // The placeholder image; its view is handed to setPaceDefaultView further down.
        byte[] defaultBytes = SimpleFile.readFileFromAssets(context, str + "big-number/default.png");
        SlptPictureView slptPictureView1 = new SlptPictureView();
        slptPictureView1.setImagePicture(defaultBytes);
        SlptLinearLayout uinitNum;

        // Measurement 0 picks the first pace unit string; other values pick the second.
        if (Util.getMeasurement(context) == 0) {
            uinitNum = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(2131165330), (short) 0);
        } else {
            uinitNum = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(2131165335), (short) 0);
        }

        uinitNum.alignParentY = 1;
        uinitNum.padding.left = 4;

        byte[] unitNullBytes = SimpleFile.readFileFromAssets(context, str + "big-number/unit_null.png");
        SlptPictureView slptPictureView2 = new SlptPictureView();
        slptPictureView2.setImagePicture(unitNullBytes);
        // Right padding 26 on the blank image.
        slptPictureView2.padding.right = 26;

        SlptLinearLayout view10 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165289), (short) 0);
        view10.setStart(0, 69);
        view10.setRect(360, 2147483646);
        view10.alignX = 2;

        // paceLayout groups minutes, minute mark, seconds and second mark so SlptSportUtil can
        // switch the whole group as one view.
        SlptLinearLayout paceLayout = new SlptLinearLayout();
        paceLayout.add(view2);
        paceLayout.add(view4);
        paceLayout.add(view3);
        paceLayout.add(view6);
        // Outer row: blank, placeholder, pace group, unit; the placeholder and the pace group are
        // adjacent siblings in one linear layout.
        view1.add(slptPictureView2);
        view1.add(slptPictureView1);
        view1.add(paceLayout);
        view1.add(uinitNum);
        SlptSportUtil.setPaceLayoutView(paceLayout);
        SlptSportUtil.setPaceDefaultView(slptPictureView1);
        view1.setStart(0, 128);
        view1.setRect(360, 64);
        view1.alignX = 2;

        layout.add(view10);
        layout.add(view7);
        layout.add(view1);
        if (overlay != null) {
            layout.add(overlay);
        }

        SportLayoutTheme.setViewBgColor(context, layout);
        return layout;
    }

    /**
     * Location screen. Altitude sits at the resource-given x, y 63, with latitude at y 114 and
     * longitude at y 163. Each coordinate has "--" behind the degree, minute and second row, and
     * separate east/west and north/south labels that SlptSportUtil toggles.
     */
    public static SlptLayout createDiagramSkiingDistance(Context context, Typeface typeface,
                                                         SlptViewComponent overlay) {
        // The theme root is read for the location icon and nothing else; everything else on this
        // screen is text.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        // The altitude row, longitude block and latitude block are text views, restyled at size
        // 100 near the end.
        SlptAltitudeView altitudeView = new SlptAltitudeView();
        SlptLinearLayout view1 = new SlptLinearLayout();
        SlptLinearLayout alTitude = new SlptLinearLayout();

        SlptPictureView slptPictureView1 = new SlptPictureView();
        SlptPictureView slptPictureView2 = new SlptPictureView();
        SlptAbsoluteLayout longlatItem = new SlptAbsoluteLayout();
        SlptLinearLayout slptlongItem = new SlptLinearLayout();
        SlptPictureView slptlongitude = new SlptPictureView();
        SlptPictureView slptlongitude2 = new SlptPictureView();
        SlptPictureView slptLongNum = new SlptPictureView();
        SlptLongitudeDegreeView longDegree = new SlptLongitudeDegreeView();
        SlptPictureView longDegreeSym = new SlptPictureView();
        SlptLongitudeMinuteView longMin = new SlptLongitudeMinuteView();
        SlptPictureView longMinsym = new SlptPictureView();
        SlptLongitudeSecondView longSecond = new SlptLongitudeSecondView();
        SlptPictureView longSecondSym = new SlptPictureView();
        SlptAbsoluteLayout latItem = new SlptAbsoluteLayout();
        SlptLinearLayout slptlatItem = new SlptLinearLayout();
        SlptPictureView sptlatNum = new SlptPictureView();
        SlptPictureView slptlatitude = new SlptPictureView();
        SlptPictureView slptlatitude2 = new SlptPictureView();
        SlptLatitudeDegreeView latDegree = new SlptLatitudeDegreeView();
        SlptPictureView latDegreeSym = new SlptPictureView();
        SlptLatitudeMinuteView latMin = new SlptLatitudeMinuteView();
        SlptPictureView latMinsym = new SlptPictureView();
        SlptLatitudeSecondView latSecond = new SlptLatitudeSecondView();
        SlptPictureView latSecondSym = new SlptPictureView();
        SlptPictureView slptPictureView3 = new SlptPictureView();
        slptPictureView3.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_diagram_location_icon_8c.png"));
        slptPictureView3.setStart(156, 270);
        // Titles at y 69 and y 132 take their width from an integer resource and use alignX 1,
        // unlike the 360-wide alignX 2 titles of the other diagrams.
        SlptLinearLayout view10 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context,
                context.getResources().getString(2131165342), (short) 0);
        view10.setStart(0, 69);
        view10.setRect(context.getResources().getInteger(2131492872), 2147483646);
        view10.alignX = 1;
        SlptLinearLayout view11 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context,
                context.getResources().getString(2131165343), (short) 0);
        view11.setStart(0, 132);
        view11.setRect(context.getResources().getInteger(2131492872), 2147483646);
        view11.alignX = 1;

        // Measurement 0 picks the first altitude unit string, other values the second, the same
        // rule as createDiagramAltitude.
        String unitText;
        if (Util.getMeasurement(context) == 0) {
            unitText = context.getResources().getString(2131165325);
        } else {
            unitText = context.getResources().getString(2131165336);
        }
        SlptLinearLayout unitNum = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, unitText, (short) 0);
        // Here the "--" picture comes before the "-" picture, the reverse of the order in
        // createAltitudeView.
        alTitude.add(slptPictureView1);
        alTitude.add(slptPictureView2);
        alTitude.add(altitudeView);

        // view1 joins the altitude group and the unit; the unit keeps its 16 font because only
        // alTitude is restyled below.
        view1.add(alTitude);
        view1.add(unitNum);
        SlptSportUtil.setAltitudeInvalidView(slptPictureView1);
        SlptSportUtil.setAltitudeNegativeView(slptPictureView2);
        slptPictureView2.setStringPicture("-");
        slptPictureView1.setStringPicture("--");
        // x comes from an integer resource and y is 63; the box is 160x38 with alignX 0 and alignY
        // 1.
        view1.setStart(context.getResources().getInteger(2131492870), 63);
        view1.setRect(160, 38);
        view1.alignX = 0;
        view1.alignY = 1;
        //longitude_number
        slptlongItem.add(slptlongitude);
        slptlongItem.add(slptlongitude2);
        slptlongItem.add(longDegree);
        slptlongItem.add(longDegreeSym);
        slptlongItem.add(longMin);
        slptlongItem.add(longMinsym);
        slptlongItem.add(longSecond);
        slptlongItem.add(longSecondSym);

        // longlatItem stacks the "--" picture and the longitude row at one point: y 163, x from an
        // integer resource, 160x53.
        longlatItem.add(slptLongNum);
        longlatItem.add(slptlongItem);
        longlatItem.setStart(context.getResources().getInteger(2131492871), 163);
        longlatItem.setRect(160, 53);
        longlatItem.alignX = 0;
        longlatItem.alignY = 2;
        longDegreeSym.setStringPicture("°");
        longMinsym.setStringPicture("'");
        longSecondSym.setStringPicture("\"");
        slptLongNum.setStringPicture("--");

        // The two direction labels come from string resources and are handed to
        // setLongitudeEastView and setLongitudeWestView.
        slptlongitude.setStringPicture(context.getResources().getString(2131165356));
        slptlongitude2.setStringPicture(context.getResources().getString(2131165358));
        // The whole row is registered as well, separately from its two direction labels.
        SlptSportUtil.setBgLongitudeLayoutView(slptlongItem);
        SlptSportUtil.setLongitudeEastView(slptlongitude);
        SlptSportUtil.setLongitudeWestView(slptlongitude2);
        //latitude _number
        slptlatItem.add(slptlatitude);
        slptlatItem.add(slptlatitude2);
        slptlatItem.add(latDegree);
        slptlatItem.add(latDegreeSym);
        slptlatItem.add(latMin);
        slptlatItem.add(latMinsym);
        slptlatItem.add(latSecond);
        slptlatItem.add(latSecondSym);

        // latItem holds the latitude placeholder and row at y 114, with the same x and size as the
        // longitude block.
        latItem.add(sptlatNum);
        latItem.add(slptlatItem);
        latItem.setStart(context.getResources().getInteger(2131492871), 114);
        latItem.setRect(160, 53);
        latItem.alignX = 0;
        latItem.alignY = 2;
        latDegreeSym.setStringPicture("°");
        latMinsym.setStringPicture("'");
        latSecondSym.setStringPicture("\"");
        sptlatNum.setStringPicture("--");

        slptlatitude.setStringPicture(context.getResources().getString(2131165359));
        slptlatitude2.setStringPicture(context.getResources().getString(2131165357));
        // Latitude row registration plus north and south labels, mirroring the longitude block.
        SlptSportUtil.setBgLatitudeLayout(slptlatItem);
        SlptSportUtil.setLatitudeNorthView(slptlatitude);
        SlptSportUtil.setLatitudeSouthView(slptlatitude2);

        // The text size of 100 is applied to all three value groups after their children are
        // added, so the symbol strings set above are restyled too.
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            alTitude.setTextAttrForAll(100.0F, Color.WHITE, typeface);
            longlatItem.setTextAttrForAll(100.0F, Color.WHITE, typeface);
            latItem.setTextAttrForAll(100.0F, Color.WHITE, typeface);
        } else {
            alTitude.setTextAttrForAll(100.0F, Color.BLACK, typeface);
            longlatItem.setTextAttrForAll(100.0F, Color.BLACK, typeface);
            latItem.setTextAttrForAll(100.0F, Color.BLACK, typeface);
        }

        // Add order: altitude, longitude, latitude, icon, the two titles, then the overlay.
        layout.add(view1);
        layout.add(longlatItem);
        layout.add(latItem);
        layout.add(slptPictureView3);
        layout.add(view10);
        layout.add(view11);
        if (overlay != null) {
            layout.add(overlay);
        }
        // The background colour is also set on the two coordinate rows so they cover the "--"
        // placeholders underneath.
        SportLayoutTheme.setViewBgColor(context, layout);
        SportLayoutTheme.setViewBgColor(context, slptlatItem);
        SportLayoutTheme.setViewBgColor(context, slptlongItem);

        return layout;
    }

    /**
     * Speed diagram: whole part, separator and fraction as digit images. The unit string follows
     * the measurement setting.
     */
    public static SlptLayout createDiagramSpeed(Context context, byte[][] numPictures, SlptViewComponent overlay) {
        // Theme root for the separator, icon and blank.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();

        SlptLinearLayout view1 = new SlptLinearLayout();
        SlptSpeedMView view2 = new SlptSpeedMView();
        SlptSpeedSView view3 = new SlptSpeedSView();
        SlptPictureView view4 = new SlptPictureView();
        view2.setImagePictureArray(numPictures);
        view3.setImagePictureArray(numPictures);

        // Dot image handed to setSpeedSeparatorView, the same setter that createSpeedView uses.
        view4.setImagePicture(SimpleFile.readFileFromAssets(context, str + "big-number/dot.png"));
        SlptSportUtil.setSpeedSeparatorView(view4);
        SlptPictureView view5 = new SlptPictureView();
        view5.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_diagram_speed_icon_8c.png"));
        view5.setStart(156, 270);

        String unitValuem;
        // Measurement 0 picks the first speed unit string, other values the second.
        if (Util.getMeasurement(context) == 0) {
            unitValuem = context.getResources().getString(2131165327);
        } else {
            unitValuem = context.getResources().getString(2131165334);
        }
        SlptLinearLayout unitNum = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, unitValuem, (short) 0);
        unitNum.alignParentY = 1;
        unitNum.padding.left = 4;

        byte[] unitNullBytes = SimpleFile.readFileFromAssets(context, str + "big-number/unit_null.png");
        SlptPictureView slptPictureView2 = new SlptPictureView();
        slptPictureView2.setImagePicture(unitNullBytes);
        // Right padding 34 on the blank image.
        slptPictureView2.padding.right = 34;

        SlptLinearLayout view8 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165287), (short) 0);
        view8.setStart(0, 69);
        view8.setRect(360, 2147483646);
        view8.alignX = 2;

        // Row order: blank, whole part, dot, fractional part, unit.
        view1.add(slptPictureView2);
        view1.add(view2);
        view1.add(view4);
        view1.add(view3);
        view1.add(unitNum);
        view1.setStart(0, 128);
        view1.setRect(360, 64);
        view1.alignX = 2;

        layout.add(view8);
        layout.add(view5);
        layout.add(view1);
        if (overlay != null) {
            layout.add(overlay);
        }

        SportLayoutTheme.setViewBgColor(context, layout);
        return layout;
    }

    /**
     * Stroke-speed diagram with a single digit-image value and a fixed unit label.
     */
    public static SlptLayout createDiagramStrokeSpeed(Context context, byte[][] numPictures, SlptViewComponent overlay) {
        // Theme root for the blank image and the chart icon.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();

        SlptLinearLayout view1 = new SlptLinearLayout();
        SlptSwimStrokeSpeedView view2 = new SlptSwimStrokeSpeedView();
        view2.setImagePictureArray(numPictures);

        String unitValuem;
        // The unit text is one fixed string resource; this method does not read the measurement
        // setting.
        unitValuem = context.getResources().getString(2131165329);

        SlptLinearLayout unitNum = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, unitValuem, (short) 0);
        unitNum.alignParentY = 1;
        unitNum.padding.left = 4;

        byte[] unitNullBytes = SimpleFile.readFileFromAssets(context, str + "big-number/unit_null.png");
        SlptPictureView slptPictureView2 = new SlptPictureView();
        slptPictureView2.setImagePicture(unitNullBytes);
        // Right padding 26, the same value the pace diagram uses.
        slptPictureView2.padding.right = 26;

        view1.add(slptPictureView2);
        view1.add(view2);
        view1.add(unitNum);
        view1.setStart(0, 128);
        view1.setRect(360, 64);
        view1.alignX = 2;

        SlptPictureView view5 = new SlptPictureView();
        view5.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_diagram_chart_icon_8c.png"));
        view5.setStart(156, 270);

        SlptLinearLayout view10 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165288), (short) 0);
        view10.setStart(0, 69);
        view10.setRect(360, 2147483646);
        view10.alignX = 2;

        layout.add(view10);
        layout.add(view5);
        layout.add(view1);
        if (overlay != null) {
            layout.add(overlay);
        }

        SportLayoutTheme.setViewBgColor(context, layout);
        return layout;
    }

    /**
     * Swim pace diagram. It uses unit 1 for the pace digits and widens the balancing padding to 60
     * for the yard unit label, or 49 otherwise.
     */
    public static SlptLayout createDiagramSwimPace(Context context, byte[][] numPictures, SlptViewComponent overlay) {
        // Same screen as createDiagramPace except for unit 1, alignX on the placeholder, and a
        // unit label chosen by needSwimYardUnit.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptLinearLayout view1 = new SlptLinearLayout();
        SlptPaceMView view2 = new SlptPaceMView();
        SlptPaceSView view3 = new SlptPaceSView();
        SlptPictureView view4 = new SlptPictureView();
        SlptPictureView view6 = new SlptPictureView();
        view2.setImagePictureArray(numPictures);
        view3.setImagePictureArray(numPictures);
        // Unit 1 on both pace halves.
        view2.setUnit(1);
        view3.setUnit(1);
        view4.setImagePicture(SimpleFile.readFileFromAssets(context, str + "big-number/minute.png"));
        view6.setImagePicture(SimpleFile.readFileFromAssets(context, str + "big-number/second.png"));
        SlptPictureView view7 = new SlptPictureView();
        view7.setImagePicture(SimpleFile.readFileFromAssets(context, str + "diagram/sport_diagram_pace_icon_8c.png"));
        view7.setStart(156, 270);
        byte[] defaultBytes = SimpleFile.readFileFromAssets(context, str + "big-number/default.png");
        SlptPictureView slptPictureView1 = new SlptPictureView();
        slptPictureView1.setImagePicture(defaultBytes);
        // alignX 2 on the placeholder; createDiagramPace leaves this unset.
        slptPictureView1.alignX = 2;
        byte[] unitNullBytes = SimpleFile.readFileFromAssets(context, str + "big-number/unit_null.png");
        SlptPictureView slptPictureView2 = new SlptPictureView();
        slptPictureView2.setImagePicture(unitNullBytes);
        String sturesUnit;

        // Example: needSwimYardUnit true gives the yard-unit string and padding 60; false gives
        // the other string and padding 49.
        if (Util.needSwimYardUnit(context)) {
            sturesUnit = context.getResources().getString(2131165332);
            slptPictureView2.padding.right = 60;
        } else {
            sturesUnit = context.getResources().getString(2131165331);
            slptPictureView2.padding.right = 49;
        }
        SlptLinearLayout uinitNum = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, sturesUnit, (short) 0);

        uinitNum.alignParentY = 1;
        uinitNum.padding.left = 4;

        // The title reuses the pace diagram's title string.
        SlptLinearLayout view10 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165289), (short) 0);
        view10.setStart(0, 69);
        view10.setRect(360, 2147483646);
        view10.alignX = 2;

        SlptLinearLayout paceLayout = new SlptLinearLayout();
        paceLayout.add(view2);
        paceLayout.add(view4);
        paceLayout.add(view3);
        paceLayout.add(view6);
        view1.add(slptPictureView2);
        view1.add(slptPictureView1);
        view1.add(paceLayout);
        view1.add(uinitNum);
        // Handed to the same pace setters that createDiagramPace, createPaceView and
        // createSwimPaceView use.
        SlptSportUtil.setPaceLayoutView(paceLayout);
        SlptSportUtil.setPaceDefaultView(slptPictureView1);
        view1.setStart(0, 128);
        view1.setRect(360, 64);
        view1.alignX = 2;

        layout.add(view10);
        layout.add(view7);
        layout.add(view1);
        if (overlay != null) {
            layout.add(overlay);
        }

        SportLayoutTheme.setViewBgColor(context, layout);
        return layout;
    }

    /**
     * Distance as whole part, separator and fraction, text-rendered with the themed colour.
     */
    public static SlptViewComponent createDistanceView(Context context, Typeface typeface, int textSize) {
        // Text version of the distance value, whole part then fractional part around a "."
        // picture.
        SlptDistanceFView distanceFView = new SlptDistanceFView();
        SlptDistanceLView slptDistanceLView = new SlptDistanceLView();
        SlptPictureView distanceView = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(distanceFView);
        layout.add(distanceView);
        layout.add(slptDistanceLView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        distanceView.setStringPicture(".");
        // Same separator setter as createDiagramDistance and createKeyPressDistanceLayout.
        SlptSportUtil.setDistanceSeparatorView(distanceView);
        return layout;
    }

    /**
     * GPS-off screen built from fixed black/zh assets with white text. The icon is added after the
     * text so it is drawn on top. title is not used.
     */
    public static SlptClock createGpsCloseClock(Context context, String title) {
        // The fixed black/zh root supplies every image here regardless of the theme.
        SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();
        SlptPictureView view1 = new SlptPictureView();
        view1.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_8c_bg.png"));
        SlptPictureView view2 = new SlptPictureView();
        view2.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_gps_close_8c.png"));
        // Icon at y 32 in a 360-wide box with alignX 2.
        view2.setStart(0, 32);
        view2.setRect(360, 2147483646);
        view2.alignX = 2;
        // Two white 21-font lines at y 127 and y 155, each in a 360x24 box.
        SlptLinearLayout view3 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(2131165308), (short) 0);
        view3.setStart(0, 127);
        view3.setRect(360, 24);
        view3.alignX = 2;

        SlptLinearLayout view4 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(2131165309), (short) 0);
        view4.setStart(0, 155);
        view4.setRect(360, 24);
        view4.alignX = 2;

        // Add order: background, two lines, icon, then the lock hint from createBottonLockView.
        rootLayout.add(view1);
        rootLayout.add(view3);
        rootLayout.add(view4);
        rootLayout.add(view2);
        SlptLayout layout = createBottonLockView(context);
        rootLayout.add(layout);
        // The root layout is wrapped in an SlptClock, the type returned by the GPS and start
        // screens.
        return new SlptClock(rootLayout);
    }

    /**
     * GPS-lost screen with the same structure as the GPS-off one. title is not used.
     */
    public static SlptClock createGpsLostClock(Context context, String title) {
        // Same shape as createGpsCloseClock with the lost icon and different text.
        SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();
        SlptPictureView view1 = new SlptPictureView();
        view1.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_8c_bg.png"));
        SlptPictureView view2 = new SlptPictureView();
        view2.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_gps_lost_8c.png"));
        view2.setStart(0, 32);
        view2.setRect(360, 2147483646);
        view2.alignX = 2;
        // The first line uses the 28 font at y 101 with unbounded height; the second uses 21 at y
        // 161.
        SlptLinearLayout view3 = (SlptLinearLayout) SportItemInfoWrapper.getFont28StringViewBlack(context, context.getResources().getString(2131165306), (short) 0);
        view3.setStart(0, 101);
        view3.setRect(360, 2147483646);
        view3.alignX = 2;
        SlptLinearLayout view4 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(2131165307), (short) 0);
        view4.setStart(0, 161);
        view4.setRect(360, 24);
        view4.alignX = 2;

        rootLayout.add(view1);
        rootLayout.add(view3);
        rootLayout.add(view4);
        rootLayout.add(view2);
        SlptLayout layout = createBottonLockView(context);
        rootLayout.add(layout);
        return new SlptClock(rootLayout);
    }

    /**
     * GPS-ready screen. title is the title text and imagePath is an asset path for the
     * 135,135 image. The ready icon and its label are centred together in one row at y 66.
     */
    public static SlptClock createGpsReadyClock(Context context, String title, String imagePath) {
        // Background from the fixed black/zh root.
        SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();
        SlptPictureView view1 = new SlptPictureView();
        view1.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_8c_bg.png"));
        // The caller's title is drawn with the white 28 font in a 360x32 row at y 31.
        SlptLinearLayout view11 = (SlptLinearLayout) SportItemInfoWrapper.getFont28StringViewBlack(context, title, (short) 0);
        view11.setStart(0, 31);
        view11.setRect(360, 32);
        view11.alignX = 2;
        SlptPictureView view2 = new SlptPictureView();
        // imagePath is used as a full asset path; no theme directory is put in front of it.
        view2.setImagePicture(SimpleFile.readFileFromAssets(context, imagePath));
        view2.setStart(135, 135);
        SlptPictureView view3 = new SlptPictureView();
        view3.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_gps_ready_8c.png"));
        SlptLinearLayout view4 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(2131165304), (short) 0);
        rootLayout.add(view1);
        rootLayout.add(view11);
        rootLayout.add(view2);
        // The lock hint is added before the ready row, so the row comes later in add order.
        SlptLayout layout = createBottonLockView(context);
        rootLayout.add(layout);
        SlptLinearLayout view5 = new SlptLinearLayout();
        // Icon then label in one linear layout; right padding 8 on the icon is the gap between
        // them.
        view5.add(view3);
        view5.add(view4);
        view3.padding.right = 8;
        view5.setStart(0, 66);
        view5.setRect(360, 35);
        view5.alignX = 2;
        view5.alignY = 2;
        rootLayout.add(view5);
        return new SlptClock(rootLayout);
    }

    /**
     * GPS-search screen. The three-frame flashing icon must get exactly the 3 frames, indices 0 to
     * 2, given in its constructor.
     */
    public static SlptClock createGpsSearchClock(Context context, String title, String imagePath) {
        // Add order: background, title, the caller's image, flashing icon, label, lock hint.
        SlptAbsoluteLayout view5 = new SlptAbsoluteLayout();
        SlptPictureView view1 = new SlptPictureView();
        view1.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_8c_bg.png"));
        // Title drawn white at size 28 in a 360x32 row at y 31, as on the ready screen.
        SlptLinearLayout view2 = (SlptLinearLayout) SportItemInfoWrapper.getFont28StringViewBlack(context, title, (short) 0);
        view2.setStart(0, 31);
        view2.setRect(360, 32);
        view2.alignX = 2;
        SlptPictureView view3 = new SlptPictureView();
        view3.setImagePicture(SimpleFile.readFileFromAssets(context, imagePath));
        view3.setStart(135, 135);
        // The count 3 must match the three setImagePicture calls that follow.
        SlptFlashPicGroupView group = new SlptFlashPicGroupView(3);

        byte[] pic1 = SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_gps_search_1_8c.png");
        byte[] pic2 = SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_gps_search_2_8c.png");
        byte[] pic3 = SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_gps_search_3_8c.png");

        group.setImagePicture(0, pic1);
        group.setImagePicture(1, pic2);
        group.setImagePicture(2, pic3);
        // Icon at 84,66; the label gets a start point of 126,71 but no rect or alignment.
        group.setStart(84, 66);
        SlptLinearLayout view4 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(2131165305), (short) 0);
        view4.setStart(126, 71);
        view5.add(view1);
        view5.add(view2);
        view5.add(view3);
        view5.add(group);
        view5.add(view4);
        SlptLayout layout = createBottonLockView(context);
        view5.add(layout);
        return new SlptClock(view5);
    }

    /**
     * Heart-rate value starts hidden and the "--" view is registered as the invalid view, so
     * SlptSportUtil decides which one shows.
     */
    public static SlptViewComponent createHeartrateView(Context context, Typeface typeface, int textSize) {
        // Linear layout holding the hidden value and the "--" placeholder.
        SlptLinearLayout layout = new SlptLinearLayout();
        SlptHeartRateSview slptHeartRateSview = new SlptHeartRateSview();
        SlptPictureView heartRateView = new SlptPictureView();
        // The placeholder is registered before it has a string; the string is set after styling.
        SlptSportUtil.setHeartRateInvalidView(heartRateView);
        // Hidden at build time; the placeholder keeps its default visibility.
        slptHeartRateSview.show = false;
        layout.add(slptHeartRateSview);
        layout.add(heartRateView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        heartRateView.setStringPicture("--");
        return layout;
    }

    /**
     * Key-press distance as digit images. Its separator is registered the same way as in the other
     * distance views.
     */
    public static SlptViewComponent createKeyPressDistanceLayout(Context context, byte[][] numPictures) {
        // Image-digit distance with no text styling; the theme root gives the dot image.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptDistanceFView slptDistanceFView = new SlptDistanceFView();
        SlptDistanceLView slptDistanceLView = new SlptDistanceLView();
        SlptPictureView distanceView = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(slptDistanceFView);
        layout.add(distanceView);
        layout.add(slptDistanceLView);
        // Both halves share the caller's ten digit images.
        slptDistanceFView.setImagePictureArray(numPictures);
        slptDistanceLView.setImagePictureArray(numPictures);
        distanceView.setImagePicture(SimpleFile.readFileFromAssets(context, str + "big-number/dot.png"));
        SlptSportUtil.setDistanceSeparatorView(distanceView);
        return layout;
    }

    /**
     * Last-lap average heart rate: same pattern as createHeartrateView, registered through
     * setLPHeartRateInvalidView instead.
     */
    public static SlptViewComponent createLastLapAvgHeart(Context context, Typeface typeface, int textSize) {
        SlptLinearLayout slptPictureView = new SlptLinearLayout();
        SlptLPAvgHeartRateSview lpHeartRateSview = new SlptLPAvgHeartRateSview();
        SlptPictureView heartRateView = new SlptPictureView();
        SlptSportUtil.setLPHeartRateInvalidView(heartRateView);
        lpHeartRateSview.show = false;
        slptPictureView.add(lpHeartRateSview);
        slptPictureView.add(heartRateView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            slptPictureView.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            slptPictureView.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        heartRateView.setStringPicture("--");
        return slptPictureView;
    }

    /**
     * Single themed text view for last-lap average step frequency.
     */
    public static SlptViewComponent createLastLapAvgStepFreq(Context context, Typeface typeface, int textSize) {
        SlptLPAvgStepFreqView lPAvgStepFreqView = new SlptLPAvgStepFreqView();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            lPAvgStepFreqView.setTextAttr(textSize, Color.WHITE, typeface);
            return lPAvgStepFreqView;
        }
        lPAvgStepFreqView.setTextAttr(textSize, Color.BLACK, typeface);
        return lPAvgStepFreqView;
    }

    /**
     * Last-lap pace (unit 0). Hidden row and "--" placeholder are swapped by SlptSportUtil, the
     * same as in createAvgPaceView.
     */
    public static SlptViewComponent createLastLapPace(Context context, Typeface typeface, int textSize) {

        // Same structure as createAvgPaceView, with last-lap views and last-lap setters.
        SlptLPPaceMView paceMView = new SlptLPPaceMView();
        SlptLPPaceSView lPPaceSView = new SlptLPPaceSView();
        SlptPictureView slptPictureView1 = new SlptPictureView();
        SlptPictureView slptPictureView2 = new SlptPictureView();
        // Unit 0 on both halves; createLastLapSwimPace uses unit 1.
        paceMView.setUnit(0);
        lPPaceSView.setUnit(0);
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(paceMView);
        layout.add(slptPictureView1);
        layout.add(lPPaceSView);
        layout.add(slptPictureView2);
        SlptPictureView slptPictureView = new SlptPictureView();
        layout.show = false;
        slptPictureView.show = true;
        SlptSportUtil.setLastLapPaceLayoutView(layout);
        SlptSportUtil.setLastLapPaceDefaultView(slptPictureView);
        SlptAbsoluteLayout absoluteLayout = new SlptAbsoluteLayout();
        absoluteLayout.add(slptPictureView);
        absoluteLayout.add(layout);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            absoluteLayout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            absoluteLayout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        slptPictureView1.setStringPicture("'");
        slptPictureView2.setStringPicture("\"");
        slptPictureView.setStringPicture("--");

        return absoluteLayout;
    }

    /**
     * Last-lap speed: whole part, "." handed to setLPSpeedSepView, fractional part.
     */
    public static SlptViewComponent createLastLapSpeed(Context context, Typeface typeface, int textSize) {
        SlptLPSpeedFView slptLPSpeedFView = new SlptLPSpeedFView();
        SlptLPSpeedLView slptLPSpeedLView = new SlptLPSpeedLView();
        SlptPictureView speedView = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(slptLPSpeedFView);
        layout.add(speedView);
        layout.add(slptLPSpeedLView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        speedView.setStringPicture(".");
        SlptSportUtil.setLPSpeedSepView(speedView);
        return layout;
    }

    /**
     * Swim variant of last-lap pace (unit 1), registered under the same last-lap setters. Only one
     * of the two should be built per screen.
     */
    public static SlptViewComponent createLastLapSwimPace(Context context, Typeface typeface, int textSize) {
        SlptLPPaceMView paceMView = new SlptLPPaceMView();
        SlptLPPaceSView lPPaceSView = new SlptLPPaceSView();
        SlptPictureView slptPictureView1 = new SlptPictureView();
        SlptPictureView slptPictureView2 = new SlptPictureView();
        paceMView.setUnit(1);
        lPPaceSView.setUnit(1);
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(paceMView);
        layout.add(slptPictureView1);
        layout.add(lPPaceSView);
        layout.add(slptPictureView2);
        SlptPictureView slptPictureView = new SlptPictureView();
        layout.show = false;
        slptPictureView.show = true;
        SlptSportUtil.setLastLapPaceLayoutView(layout);
        SlptSportUtil.setLastLapPaceDefaultView(slptPictureView);
        SlptAbsoluteLayout absoluteLayout = new SlptAbsoluteLayout();
        absoluteLayout.add(slptPictureView);
        absoluteLayout.add(layout);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            absoluteLayout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            absoluteLayout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        slptPictureView1.setStringPicture("'");
        slptPictureView2.setStringPicture("\"");
        slptPictureView.setStringPicture("--");

        return absoluteLayout;
    }

    /**
     * Last-lap time as minutes, ":" picture, seconds.
     */
    public static SlptViewComponent createLastLapTime(Context context, Typeface typeface, int textSize) {
        SlptLPTimeMView slptLPTimeMView = new SlptLPTimeMView();
        SlptLPTimeSView slptLPTimeSView = new SlptLPTimeSView();
        SlptPictureView slptPictureView1 = new SlptPictureView();
        SlptLinearLayout slptPictureView = new SlptLinearLayout();
        slptPictureView.add(slptLPTimeMView);
        slptPictureView.add(slptPictureView1);
        slptPictureView.add(slptLPTimeSView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            slptPictureView.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            slptPictureView.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        slptPictureView1.setStringPicture(":");
        return slptPictureView;
    }

    /**
     * Unlock hint row at y 136: left icon, text on black, right icon. Height comes from a resource
     * integer. It is registered as the watchface lock view.
     */
    public static SlptViewComponent createLongPowerWakeUpView(Context context) {
        // Row: left icon, text, right icon, at y 136 with a height taken from an integer resource.
        SlptLinearLayout wakeUpLayout = new SlptLinearLayout();
        SlptLinearLayout view1 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(2131165368), (short) 0);
        // Text box width 2147483646 and the same resource height as the row; a black background
        // sits behind the white text, with alignY 2.
        view1.setRect(2147483646, context.getResources().getInteger(2131492867));
        view1.background.color = Color.BLACK;
        view1.alignY = 2;

        SlptPictureView slptPictureView1 = new SlptPictureView();
        // The icons load from the guard folder, outside the sport theme directories.
        slptPictureView1.setImagePicture(SimpleFile.readFileFromAssets(context, "guard/lan_watchface_icon_unlock_left.png"));
        SlptPictureView slptPictureView2 = new SlptPictureView();
        slptPictureView2.setImagePicture(SimpleFile.readFileFromAssets(context, "guard/lan_watchface_icon_unlock_right.png"));
        wakeUpLayout.add(slptPictureView1);
        wakeUpLayout.add(view1);
        wakeUpLayout.add(slptPictureView2);

        wakeUpLayout.setStart(0, 136);
        wakeUpLayout.setRect(360, context.getResources().getInteger(2131492867));
        wakeUpLayout.alignX = 2;

        // Registered with setWatchfaceLockView; the caller still receives and places the returned
        // row.
        SlptSportUtil.setWatchfaceLockView(wakeUpLayout);
        return wakeUpLayout;
    }

    /**
     * Low-battery row. Colours WHITE, GREEN and RED get a matching icon and white text. Any other
     * value gets the black icon and black text. A non-zero bgColor is used as the background
     * colour, and 0 leaves the background unset. The row starts hidden.
     */
    public static SlptViewComponent createLowBatteryView(Context context, int iconColor, int bgColor) {
        // The icon sits in its own linear layout view3, next to the text layout view4.
        SlptLinearLayout lowBatteryLayout = new SlptLinearLayout();
        SlptPictureView view1 = new SlptPictureView();
        SlptLinearLayout view3 = new SlptLinearLayout();
        // Each case replaces this value, so the initial BLACK serves as a default for readability.
        int color = Color.BLACK;
        // Example: Color.GREEN loads the green icon with white text; Color.BLUE falls to default
        // and gets the black icon with black text.
        switch (iconColor) {
            case Color.WHITE:
                view1.setImagePicture(SimpleFile.readFileFromAssets(context, "guard/watchface_low_power_white.png"));
                color = Color.WHITE;
                break;
            case Color.GREEN:
                view1.setImagePicture(SimpleFile.readFileFromAssets(context, "guard/watchface_low_power_green.png"));
                color = Color.WHITE;
                break;
            case Color.RED:
                view1.setImagePicture(SimpleFile.readFileFromAssets(context, "guard/watchface_low_power_red.png"));
                color = Color.WHITE;
                break;
            default:
                view1.setImagePicture(SimpleFile.readFileFromAssets(context, "guard/watchface_low_power_black.png"));
                color = Color.BLACK;
                break;
        }

        view3.add(view1);

        // Size 14 text; this is the one call in this class that asks getFontStringView for the 14
        // font.
        SlptLinearLayout view4 = (SlptLinearLayout) SportItemInfoWrapper.getFontStringView(context,
                context.getResources().getString(2131165349), 14, color, (short) 0);
        lowBatteryLayout.add(view3);
        lowBatteryLayout.add(view4);
        // The icon box width and both heights come from integer resources; the text box width is
        // 2147483646.
        view3.setRect(context.getResources().getInteger(2131492869), context.getResources().getInteger(2131492868));
        view4.setRect(2147483646, context.getResources().getInteger(2131492868));
        // bgColor 0 is treated as no colour; a non-zero value is applied to the icon box and the
        // text box alike.
        if (bgColor != 0) {
            view4.background.color = bgColor;
            view3.background.color = bgColor;
        }
        view4.alignY = 2;
        view3.alignY = 2;
        lowBatteryLayout.alignX = 2;
        lowBatteryLayout.alignY = 2;
        // Starts hidden and is handed to setLowBatteryIconView.
        lowBatteryLayout.show = false;
        SlptSportUtil.setLowBatteryIconView(lowBatteryLayout);
        return lowBatteryLayout;
    }

    /**
     * Mixed-sport footer: icon from the iconPath asset path, then the text,
     * centred at y 230.
     */
    public static SlptLayout createMixSportFlag(Context context, String iconPath, String text) {
        // Row order: icon then text.
        SlptPictureView slptPictureView = new SlptPictureView();
        SlptLinearLayout textLayout = new SlptLinearLayout();
        SlptLinearLayout flagLayout = new SlptLinearLayout();
        slptPictureView.setImagePicture(SimpleFile.readFileFromAssets(context, iconPath));
        // The 21-font text layout is nested inside textLayout.
        textLayout.add(getFont21StringView(context, text, (short) 0));
        flagLayout.setStart(0, 230);
        // 320x61 at y 230 with alignX and alignY 2.
        flagLayout.setRect(320, 61);
        flagLayout.alignX = 2;
        flagLayout.alignY = 2;
        flagLayout.add(slptPictureView);
        flagLayout.add(textLayout);
        return flagLayout;
    }

    /**
     * Builds the mixed-sport clock for types 1, 9 and 15, and returns null for any other type.
     * slotCount is the slot count. The title takes one slot and the item loop fills slotCount-1, so
     * running and riding get 4 items and swimming gets 3.
     */
    public static SlptClock createMixSportLayout(Context context, int sportType) {
        // iconPath is assigned on each non-default branch, and default returns, so it is
        // definitely set after the switch.
        String iconPath;
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);
        // flagText and slotCount are overwritten for the three supported types.
        String flagText = "";
        int slotCount = 0;
        int[] itemOrder = null;
        switch (sportType) {
            case 1:
                // Example: sportType 1 uses the running order and slotCount 5; 9 the riding order
                // and 5; 15 the swimming order and 4.
                itemOrder = SportDataItemInfo.mRunningMixInfoOrder;
                flagText = context.getResources().getString(2131165266);
                iconPath = "bg/sport_fun_icon_running_8c.png";
                slotCount = 5;
                break;
            case 9:
                itemOrder = SportDataItemInfo.mOutRidingMixInfoOrder;
                iconPath = "bg/sport_fun_icon_outdoor_riding_8c.png";
                flagText = context.getResources().getString(2131165277);
                slotCount = 5;
                break;
            case 15:
                itemOrder = SportDataItemInfo.mOutSwimMixInfoOrder;
                iconPath = "bg/sport_fun_icon_outdoor_swimming_8c.png";
                flagText = context.getResources().getString(2131165278);
                slotCount = 4;
                break;
            default:
                return null;
        }

        // The item helper is created with slotCount and true; it receives the title first, then
        // the items, then the flag.
        SportLayoutItem sportLayoutItem = new SportLayoutItem(context, slotCount, true);
        // Labels indexed by item id; each item uses strArray[itemOrder[i]].
        String[] strArray = SportDataItemInfo.getDateItemArray(context);
        // Title digits come from getTitleNum for the current theme.
        SlptLayout child = createMixSportTitle(context, getTitleNum(context));
        sportLayoutItem.addView(child);
        // The order array must hold at least slotCount-1 entries, and each entry must be a valid index
        // into the string array.
        for (int i = 0; i < slotCount - 1; i++) {
            // The index is read before addItem, so it points to the slot of the item being added
            // now.
            int index = sportLayoutItem.getCurrentLayoutIndex();
            // Each item view is built at size 100 with the regular sport typeface.
            SlptViewComponent itemComponent = SportDataItemInfo.getItemView(context, itemOrder[i], getSportRegularTypeface(context), 100);
            sportLayoutItem.addItem(itemComponent, strArray[itemOrder[i]], itemOrder[i]);
            // Item id 5 gets a heart-rate background added at its slot.
            if (itemOrder[i] == 5) {
                // addHeartRateViewBg receives the slot index read before addItem and the constant
                // 6.
                sportLayoutItem.addHeartRateViewBg(index, 6);
                Log.i("HmSportListUtil", "add heart inex" + index);
            }
        }
        // The flag icon path is the theme root joined with the branch's relative path.
        SlptViewComponent flagComponet = createMixSportFlag(context, themesDir + iconPath, flagText);
        sportLayoutItem.addView(flagComponet);
        // The helper builds the final clock from everything added to it.
        return sportLayoutItem.getSlptClock();
    }

    /**
     * Mixed-sport title: label, lock icon, total time as h:m:s digit images in a 79x27 box at
     * 121,31, and battery.
     */
    public static SlptLayout createMixSportTitle(Context context, byte[][] numPictures) {
        // Children: battery, label, lock, time; all images come from the current theme.
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptLinearLayout view1 = new SlptLinearLayout();
        SlptPictureView lock = new SlptPictureView();
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        // The battery frames come from the theme root, unlike the fixed root in the font overload
        // of SystemTimeLayout.
        SlptViewComponent batteryComponent = getBatteryView(context, str);
        SlptSportHTotalView hourView = new SlptSportHTotalView();
        SlptSportMTotalView minutesecondView = new SlptSportMTotalView();
        SlptSportSTotalView secondView = new SlptSportSTotalView();
        SlptPictureView view4 = new SlptPictureView();
        SlptPictureView view4_ = new SlptPictureView();
        SlptLinearLayout slptLinearLayout = new SlptLinearLayout();
        // Label at y 13 in a 320x24 row with alignX 2.
        view1.add(getFont16StringView(context, context.getResources().getString(2131165285), (short) 0));
        view1.setStart(0, 13);
        view1.setRect(320, 24);
        view1.alignX = 2;
        lock.setImagePicture(SimpleFile.readFileFromAssets(context, str + "bg/sport_lock.png"));
        // Both colon views load the same file separately.
        view4.setImagePicture(SimpleFile.readFileFromAssets(context, str + "title-number/colon.png"));
        view4_.setImagePicture(SimpleFile.readFileFromAssets(context, str + "title-number/colon.png"));
        // One digit array is shared by hours, minutes and seconds.
        hourView.setImagePictureArray(numPictures);
        minutesecondView.setImagePictureArray(numPictures);
        secondView.setImagePictureArray(numPictures);

        slptLinearLayout.add(hourView);
        slptLinearLayout.add(view4);
        slptLinearLayout.add(minutesecondView);
        slptLinearLayout.add(view4_);
        slptLinearLayout.add(secondView);

        // Lock at 70,34; time at 121,31 in a 79x27 box; battery at 214,31.
        lock.setStart(70, 34);
        slptLinearLayout.setStart(121, 31);
        slptLinearLayout.setRect(79, 27);
        batteryComponent.setStart(214, 31);
        layout.add(batteryComponent);
        layout.add(view1);
        layout.add(lock);
        layout.add(slptLinearLayout);
        return layout;
    }

    /**
     * Pace row with a hidden "--" swap, registered under the main pace setters.
     */
    public static SlptViewComponent createPaceView(Context context, Typeface typeface, int textSize) {
        // Main pace row and placeholder, same structure as createAvgPaceView, registered with the
        // pace setters.
        SlptPaceMView paceMView = new SlptPaceMView();
        SlptPaceSView paceSView = new SlptPaceSView();
        SlptPictureView slptPictureView1 = new SlptPictureView();
        SlptPictureView slptPictureView2 = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(paceMView);
        layout.add(slptPictureView1);
        layout.add(paceSView);
        layout.add(slptPictureView2);
        SlptPictureView slptPictureView = new SlptPictureView();
        layout.show = false;
        slptPictureView.show = true;
        SlptSportUtil.setPaceLayoutView(layout);
        SlptSportUtil.setPaceDefaultView(slptPictureView);
        SlptAbsoluteLayout absoluteLayout = new SlptAbsoluteLayout();
        absoluteLayout.add(slptPictureView);
        absoluteLayout.add(layout);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            absoluteLayout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            absoluteLayout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        slptPictureView1.setStringPicture("'");
        slptPictureView2.setStringPicture("\"");
        slptPictureView.setStringPicture("--");
        return absoluteLayout;
    }

    /**
     * Themed text view for the SlptRSAvgFreq value.
     */
    public static SlptViewComponent createRSAvgFreq(Context context, Typeface typeface, int textSize) {
        SlptRSAvgFreq avgFreq = new SlptRSAvgFreq();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            avgFreq.setTextAttr(textSize, Color.WHITE, typeface);
            return avgFreq;
        }
        avgFreq.setTextAttr(textSize, Color.BLACK, typeface);
        return avgFreq;
    }

    /**
     * SlptRSGroupTimeM, ":" picture, SlptRSGroupTimeS.
     */
    public static SlptViewComponent createRSGroupTime(Context context, Typeface typeface, int textSize) {
        SlptRSGroupTimeM groupTimeM = new SlptRSGroupTimeM();
        SlptRSGroupTimeS groupTimeS = new SlptRSGroupTimeS();
        SlptPictureView slptPictureView1 = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(groupTimeM);
        layout.add(slptPictureView1);
        layout.add(groupTimeS);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        slptPictureView1.setStringPicture(":");
        return layout;
    }

    /**
     * Themed text view for the SlptRSTotalCount value.
     */
    public static SlptViewComponent createRSTotalCount(Context context, Typeface typeface, int textSize) {
        SlptRSTotalCount counttime = new SlptRSTotalCount();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            counttime.setTextAttr(textSize, Color.WHITE, typeface);
            return counttime;
        }
        counttime.setTextAttr(textSize, Color.BLACK, typeface);
        return counttime;
    }

    /**
     * Themed text view for the SlptRSCurrentFreq value.
     */
    public static SlptViewComponent createRScurrentFreq(Context context, Typeface typeface, int textSize) {
        SlptRSCurrentFreq currentFreq = new SlptRSCurrentFreq();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            currentFreq.setTextAttr(textSize, Color.WHITE, typeface);
            return currentFreq;
        }
        currentFreq.setTextAttr(textSize, Color.BLACK, typeface);
        return currentFreq;
    }

    /**
     * Themed text view for the SlptRSGroupAvgFreq value.
     */
    public static SlptViewComponent createRSgroupAvgFreq(Context context, Typeface typeface, int textSize) {
        SlptRSGroupAvgFreq avgFreq = new SlptRSGroupAvgFreq();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            avgFreq.setTextAttr(textSize, Color.WHITE, typeface);
            return avgFreq;
        }
        avgFreq.setTextAttr(textSize, Color.BLACK, typeface);
        return avgFreq;
    }

    /**
     * Themed text view for the SlptRSGroupCount value.
     */
    public static SlptViewComponent createRSgroupCount(Context context, Typeface typeface, int textSize) {

        SlptRSGroupCount groupCount = new SlptRSGroupCount();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            groupCount.setTextAttr(textSize, Color.WHITE, typeface);
            return groupCount;
        }
        groupCount.setTextAttr(textSize, Color.BLACK, typeface);
        return groupCount;
    }

    /**
     * Themed text view for the SlptRSGroupNum value.
     */
    public static SlptViewComponent createRSgroupNum(Context context, Typeface typeface, int textSize) {
        SlptRSGroupNum groupNum = new SlptRSGroupNum();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            groupNum.setTextAttr(textSize, Color.WHITE, typeface);
            return groupNum;
        }
        groupNum.setTextAttr(textSize, Color.BLACK, typeface);
        return groupNum;
    }

    /**
     * Speed as whole part, "." handed to setSpeedSeparatorView, fractional part.
     */
    public static SlptViewComponent createSpeedView(Context context, Typeface typeface, int textSize) {
        SlptSpeedMView speedMView = new SlptSpeedMView();
        SlptSpeedSView speedSView = new SlptSpeedSView();
        SlptPictureView speedView = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(speedMView);
        layout.add(speedView);
        layout.add(speedSView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        speedView.setStringPicture(".");
        SlptSportUtil.setSpeedSeparatorView(speedView);
        return layout;
    }

    /**
     * Footer image at 213,61, with the text at size 28, centred at y 230.
     */
    public static SlptLayout createSportChangeBottom(Context context, String imagePath, String text) {
        // Image at 213,61 from the caller's full asset path, with no theme prefix.
        SlptPictureView slptPictureView = new SlptPictureView();
        SlptLinearLayout textLayout = new SlptLinearLayout();
        SlptAbsoluteLayout bottomLayout = new SlptAbsoluteLayout();
        slptPictureView.setImagePicture(SimpleFile.readFileFromAssets(context, imagePath));
        slptPictureView.setStart(213, 61);
        // Themed 28 text inside a 320x32 row at y 230 with alignX 2.
        textLayout.add(SportItemInfoWrapper.getFont28StringView(context, text, (short) 0));
        textLayout.setStart(0, 230);
        textLayout.setRect(320, 32);
        textLayout.alignX = 2;
        bottomLayout.add(slptPictureView);
        bottomLayout.add(textLayout);
        return bottomLayout;
    }

    /**
     * Pause screen: paused h:m:s digits at y 135, a label and a hint below, and a red arrow icon
     * at 272,79.
     */
    public static SlptLayout createSportChangeValue(Context context, byte[][] numPictures) {
        // Paused time as hours, colon, minutes, colon, seconds, from the caller's digit array and
        // the theme's main-number colon.
        SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
        SlptLinearLayout view1 = new SlptLinearLayout();
        SlptLinearLayout view2 = new SlptLinearLayout();
        SlptPictureView view3 = new SlptPictureView();
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptSportHPauseView hourPause = new SlptSportHPauseView();
        SlptSportMPauseView minutePause = new SlptSportMPauseView();
        SlptSportSPauseView secondpause = new SlptSportSPauseView();
        SlptPictureView colonHView = new SlptPictureView();
        SlptPictureView colonLView = new SlptPictureView();
        SlptLinearLayout pasueValues = new SlptLinearLayout();
        // One colon byte array is shared by both colon views.
        byte[] dot = SimpleFile.readFileFromAssets(context, str + "main-number/colon.png");
        colonHView.setImagePicture(dot);
        colonLView.setImagePicture(dot);
        hourPause.setImagePictureArray(numPictures);
        minutePause.setImagePictureArray(numPictures);
        secondpause.setImagePictureArray(numPictures);
        pasueValues.add(hourPause);
        pasueValues.add(colonHView);
        pasueValues.add(minutePause);
        pasueValues.add(colonLView);
        pasueValues.add(secondpause);

        // Row at y 135 in a 320-wide box with alignX 2.
        pasueValues.setStart(0, 135);

        pasueValues.setRect(320, 2147483646);
        pasueValues.alignX = 2;

        // With English assets the label uses the 16 font and is centred across 320. The second
        // setStart overrides the first, so it starts at x 0. Otherwise it uses the 21 font at
        // 140,79.
        if (Util.needEnAssets()) {
            SlptLinearLayout view6 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(2131165299), (short) 0);
            view1.add(view6);
            view1.setStart(140, 79);
            view1.setStart(0, 79);
            view1.setRect(320, 2147483646);
            view1.alignX = 2;
        } else {
            SlptLinearLayout view6 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165299), (short) 0);
            view1.add(view6);
            view1.setStart(140, 79);
        }

        // Hint at y 187 in a 320x21 row, using the themed 16 font.
        SlptLinearLayout view7 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(2131165300), (short) 0);
        view2.add(view7);
        view2.setStart(0, 187);
        view2.setRect(320, 21);
        view2.alignX = 2;

        // Arrow icon at 272,79, the same y as the label.
        byte[] bytes = SimpleFile.readFileFromAssets(context, str + "bg/sport_8c_icon_right_red.png");
        view3.setImagePicture(bytes);
        view3.setStart(272, 79);
        layout.add(pasueValues);
        layout.add(view1);
        layout.add(view2);
        layout.add(view3);
        return layout;
    }

    /**
     * Start screen: fixed black/zh background, white 28 title at y 41, the caller's image at
     * 135,135, then the lock hint, all wrapped in an SlptClock.
     */
    public static SlptClock createSportStartClock(Context context, String title, String imagePath) {
        SlptAbsoluteLayout view3 = new SlptAbsoluteLayout();
        SlptPictureView view1 = new SlptPictureView();
        view1.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_8c_bg.png"));
        SlptLinearLayout view2 = (SlptLinearLayout) SportItemInfoWrapper.getFont28StringViewBlack(context, title, (short) 0);
        view2.setStart(0, 41);
        view2.setRect(360, 32);
        view2.alignX = 2;
        SlptPictureView view4 = new SlptPictureView();
        view4.setImagePicture(SimpleFile.readFileFromAssets(context, imagePath));
        view4.setStart(135, 135);
        view3.add(view1);
        view3.add(view2);
        view3.add(view4);
        SlptLayout layout = createBottonLockView(context);
        view3.add(layout);
        return new SlptClock(view3);
    }

    /**
     * Themed text view for the SlptSportStepView value.
     */
    public static SlptViewComponent createSportStepView(Context context, Typeface typeface, int textSize) {
        SlptSportStepView slptSportStepView = new SlptSportStepView();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            slptSportStepView.setTextAttr(textSize, Color.WHITE, typeface);
            return slptSportStepView;
        }
        slptSportStepView.setTextAttr(textSize, Color.BLACK, typeface);
        return slptSportStepView;
    }

    /**
     * Sport time as hours, ":", minutes, ":", seconds, all themed text.
     */
    public static SlptViewComponent createSportTimeLayout(Context context, Typeface typeface, int textSize) {
        SlptSportHView sportHView = new SlptSportHView();
        SlptSportMView sportMView = new SlptSportMView();
        SlptSportSView sportSView = new SlptSportSView();
        SlptPictureView slptPictureView1 = new SlptPictureView();
        SlptPictureView slptPictureView2 = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(sportHView);
        layout.add(slptPictureView1);
        layout.add(sportMView);
        layout.add(slptPictureView2);
        layout.add(sportSView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        slptPictureView1.setStringPicture(":");
        slptPictureView2.setStringPicture(":");
        return layout;
    }

    /**
     * Training tip line. Type 250 shows the label, the current distance and the unit. Type 253
     * shows the label and the current time. Any other type shows only the fallback label. The
     * numbers are drawn from the train_small_num glyphs plus the '.' and ':' glyphs added here.
     */
    public static SlptLayout createSportTrainTips(Context context, int itemId, byte[][] numPictures, SportTrainInfo trainInfo) {
        // Builds a one-line tip from the theme's small digits plus two extra glyphs.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        // slptFonts maps characters to images: '.' and ':' are added here and the ten digits
        // through setNumFonts.
        slptFonts trainFont = new slptFonts();
        byte[] bytes = SimpleFile.readFileFromAssets(context, str + "train_small_num/point.png");
        trainFont.addChar('.', bytes);
        byte[] bytes2 = SimpleFile.readFileFromAssets(context, str + "train_small_num/colon.png");
        trainFont.addChar(':', bytes2);
        byte[][] trainNum = SportItemInfoWrapper.getTrainNum(context);
        trainFont.setNumFonts(trainNum);
        SlptLinearLayout view1 = new SlptLinearLayout();
        // Example: itemId 250 gives label, distance, unit; 253 gives label and time; 0 or any
        // other id gives the fallback label alone.
        if (itemId == 250) {
            SlptLinearLayout view2 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewGreen(context,
                    context.getResources().getString(2131165346), (short) 0);
            // The formatted string may contain only digits, '.' and ':', because those are the
            // only glyphs registered in this font.
            SlptLinearLayout view3 = (SlptLinearLayout) trainFont.getStringView(SportTrainInfo.formatDistance(Util.getMeasurement(context), trainInfo.getCurrentDistance()));
            SlptLinearLayout view4 = null;
            // Measurement 1 picks the other distance unit label. Every other value uses the
            // default label.
            if (Util.getMeasurement(context) == 1) {
                view4 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewGreen(context,
                        context.getResources().getString(2131165333), (short) 0);
            } else {
                view4 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewGreen(context,
                        context.getResources().getString(2131165326), (short) 0);
            }
            // Children are added in reading order: label, number, unit.
            view1.add(view2);
            view1.add(view3);
            view1.add(view4);
        } else if (itemId == 253) {
            SlptLinearLayout view2 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewGreen(context,
                    context.getResources().getString(2131165347), (short) 0);
            // formatCurrentTime takes the current time from trainInfo.
            SlptLinearLayout view4 = (SlptLinearLayout) trainFont.getStringView(SportTrainInfo.formatCurrentTime(trainInfo.getCurrentTime()));
            view1.add(view2);
            view1.add(view4);
        } else {
            SlptLinearLayout view3 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewGreen(context,
                    context.getResources().getString(2131165344), (short) 0);
            view1.add(view3);
        }

        return view1;
    }

    /**
     * Themed text view for step frequency.
     */
    public static SlptViewComponent createStepFreqView(Context context, Typeface typeface, int textSize) {
        SlptStepFreqView slptStepFreqView = new SlptStepFreqView();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            slptStepFreqView.setTextAttr(textSize, Color.WHITE, typeface);
            return slptStepFreqView;
        }
        slptStepFreqView.setTextAttr(textSize, Color.BLACK, typeface);
        return slptStepFreqView;
    }

    /**
     * Average pace with unit 1, registered with the same avg pace setters as createAvgPaceView.
     */
    public static SlptViewComponent createSwimAvgPaceView(Context context, Typeface typeface, int textSize) {
        SlptAvgPaceMView paceMView = new SlptAvgPaceMView();
        SlptAvgPaceSView avgPaceSView = new SlptAvgPaceSView();
        SlptPictureView slptPictureView1 = new SlptPictureView();
        SlptPictureView slptPictureView2 = new SlptPictureView();
        paceMView.setUnit(1);
        avgPaceSView.setUnit(1);

        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(paceMView);
        layout.add(slptPictureView1);
        layout.add(avgPaceSView);
        layout.add(slptPictureView2);
        SlptPictureView slptPictureView = new SlptPictureView();
        layout.show = false;
        slptPictureView.show = true;
        SlptSportUtil.setAvgPaceLayoutView(layout);
        SlptSportUtil.setAvgPaceDefaultView(slptPictureView);
        SlptAbsoluteLayout absoluteLayout = new SlptAbsoluteLayout();
        absoluteLayout.add(slptPictureView);
        absoluteLayout.add(layout);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            absoluteLayout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            absoluteLayout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        slptPictureView1.setStringPicture("'");
        slptPictureView2.setStringPicture("\"");
        slptPictureView.setStringPicture("--");

        return absoluteLayout;
    }

    /**
     * Themed text view for average stroke speed.
     */
    public static SlptViewComponent createSwimAvgStrokeSpeedView(Context context, Typeface typeface, int textSize) {
        SlptSwimAvgStrokeSpeedView slptSwimAvgStrokeSpeedView = new SlptSwimAvgStrokeSpeedView();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            slptSwimAvgStrokeSpeedView.setTextAttr(textSize, Color.WHITE, typeface);
            return slptSwimAvgStrokeSpeedView;
        }
        slptSwimAvgStrokeSpeedView.setTextAttr(textSize, Color.BLACK, typeface);
        return slptSwimAvgStrokeSpeedView;
    }

    /**
     * Whole part, "." picture, fractional part; this separator is not passed to SlptSportUtil,
     * unlike the distance and speed ones.
     */
    public static SlptViewComponent createSwimDPSView(Context context, Typeface typeface, int textSize) {
        SlptSwimDPSFView fView = new SlptSwimDPSFView();
        SlptSwimDPSLView lView = new SlptSwimDPSLView();
        SlptPictureView dpsView = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(fView);
        layout.add(dpsView);
        layout.add(lView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        dpsView.setStringPicture(".");
        return layout;
    }

    /**
     * Distance with unit 1 on both halves; the separator goes to setDistanceSeparatorView.
     */
    public static SlptViewComponent createSwimDistanceView(Context context, Typeface typeface, int textSize) {
        SlptDistanceFView distanceFView = new SlptDistanceFView();
        SlptDistanceLView distanceLView = new SlptDistanceLView();
        SlptPictureView distanceView = new SlptPictureView();
        distanceFView.setUnit(1);
        distanceLView.setUnit(1);
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(distanceFView);
        layout.add(distanceView);
        layout.add(distanceLView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        distanceView.setStringPicture(".");
        SlptSportUtil.setDistanceSeparatorView(distanceView);
        return layout;
    }

    /**
     * Pace with unit 1, registered with the main pace setters.
     */
    public static SlptViewComponent createSwimPaceView(Context context, Typeface typeface, int textSize) {
        SlptPaceMView paceMView = new SlptPaceMView();
        SlptPaceSView paceSView = new SlptPaceSView();
        SlptPictureView view1 = new SlptPictureView();
        SlptPictureView view2 = new SlptPictureView();
        paceMView.setUnit(1);
        paceSView.setUnit(1);
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(paceMView);
        layout.add(view1);
        layout.add(paceSView);
        layout.add(view2);
        SlptPictureView slptPictureView = new SlptPictureView();
        layout.show = false;
        slptPictureView.show = true;
        SlptSportUtil.setPaceLayoutView(layout);
        SlptSportUtil.setPaceDefaultView(slptPictureView);
        SlptAbsoluteLayout absoluteLayout = new SlptAbsoluteLayout();
        // Here the row is added before the placeholder, the reverse of createPaceView.
        absoluteLayout.add(layout);
        absoluteLayout.add(slptPictureView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            absoluteLayout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            absoluteLayout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        view1.setStringPicture("'");
        view2.setStringPicture("\"");
        slptPictureView.setStringPicture("--");
        return absoluteLayout;
    }

    /**
     * Themed text view for stroke speed.
     */
    public static SlptViewComponent createSwimStrokeSpeedView(Context context, Typeface typeface, int textSize) {
        SlptSwimStrokeSpeedView strokeSpeedView = new SlptSwimStrokeSpeedView();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            strokeSpeedView.setTextAttr(textSize, Color.WHITE, typeface);
            return strokeSpeedView;
        }
        strokeSpeedView.setTextAttr(textSize, Color.BLACK, typeface);
        return strokeSpeedView;
    }

    /**
     * Themed text view for swim trips.
     */
    public static SlptViewComponent createSwimTripsView(Context context, Typeface typeface, int textSize) {
        SlptSwimTripsView slptSwimTripsView = new SlptSwimTripsView();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            slptSwimTripsView.setTextAttr(textSize, Color.WHITE, typeface);
            return slptSwimTripsView;
        }
        slptSwimTripsView.setTextAttr(textSize, Color.BLACK, typeface);
        return slptSwimTripsView;
    }

    /**
     * Whole part, "." picture, fractional part; the separator is not registered.
     */
    public static SlptViewComponent createTEView(Context context, Typeface typeface, int textSize) {
        SlptTEFView slptTEFView = new SlptTEFView();
        SlptTELView slptTELView = new SlptTELView();
        SlptPictureView teView = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(slptTEFView);
        layout.add(teView);
        layout.add(slptTELView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        teView.setStringPicture(".");
        return layout;
    }

    /**
     * Themed text view for tennis strokes.
     */
    public static SlptViewComponent createTennisStrokesView(Context context, Typeface typeface, int textSize) {
        SlptTennisStrokesView strokesView = new SlptTennisStrokesView();
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            strokesView.setTextAttr(textSize, Color.WHITE, typeface);
            return strokesView;
        }
        strokesView.setTextAttr(textSize, Color.BLACK, typeface);
        return strokesView;
    }

    /**
     * Remaining distance. Both digit views get the same current and start distance so their two
     * halves stay consistent. The theme-dir call result is not used.
     */
    public static SlptViewComponent createTrainSurplusDistanceView(Context context, Typeface typeface, int textSize,
                                                                   SportTrainInfo trainInfo) {
        SportLayoutTheme.getSlptThemesDir(context, false);
        SlptDistanceFView distanceFView = new SlptDistanceFView();
        SlptDistanceLView distanceLView = new SlptDistanceLView();
        SlptPictureView slptPictureView1 = new SlptPictureView();
        // The current distance and start distance are copied from trainInfo at build time.
        distanceFView.setTrain_distance(trainInfo.getCurrentDistance());
        distanceLView.setTrain_distance(trainInfo.getCurrentDistance());
        distanceFView.setStart_distance(trainInfo.getStartDistance());
        distanceLView.setStart_distance(trainInfo.getStartDistance());
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(distanceFView);
        layout.add(slptPictureView1);
        layout.add(distanceLView);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        slptPictureView1.setStringPicture(".");
        // Handed to the same separator setter as the distance views.
        SlptSportUtil.setDistanceSeparatorView(slptPictureView1);
        return layout;
    }

    /**
     * Remaining time in minutes:seconds. Both views are given the same current and start time.
     */
    public static SlptViewComponent createTrainSurplusTimeView(Context context, Typeface typeface, int textSize,
                                                               SportTrainInfo trainInfo) {
        // The theme directory result is discarded here as well.
        SportLayoutTheme.getSlptThemesDir(context, false);
        SlptSportMView sportMView = new SlptSportMView();
        SlptSportSView sportSView = new SlptSportSView();
        SlptPictureView slptPictureView1 = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(sportMView);
        layout.add(slptPictureView1);
        layout.add(sportSView);
        // The current and start times are read from trainInfo once, at build time.
        sportMView.setTrain_time(trainInfo.getCurrentTime());
        sportSView.setTrain_time(trainInfo.getCurrentTime());
        sportMView.setStart_time(trainInfo.getStartTime());
        sportSView.setStart_time(trainInfo.getStartTime());
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        slptPictureView1.setStringPicture(":");
        return layout;
    }

    /**
     * Progress as current / total. Green is used for theme 0 and red otherwise. The total is
     * formatted into a fixed string when the view is built, so it does not update later.
     */
    public static SlptViewComponent createTrainTotalDistanceView(Context context, Typeface typeface, int textSize,
                                                                 SportTrainInfo trainInfo) {
        // Row: whole part, ".", fractional part, "/total ", then the unit label.
        SlptDistanceFView distanceFView = new SlptDistanceFView();
        SlptDistanceLView distanceLView = new SlptDistanceLView();
        SlptPictureView slptPictureView1 = new SlptPictureView();
        SlptPictureView slptPictureView2 = new SlptPictureView();
        SlptPictureView slptPictureView3 = new SlptPictureView();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(distanceFView);
        layout.add(slptPictureView1);
        layout.add(distanceLView);
        layout.add(slptPictureView2);
        // Green for theme 0, red otherwise, matching getFont21StringViewGreen.
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.GREEN, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.RED, typeface);
        }

        // Logs the formatted total before it is built into text.
        Log.d("HmSportListUtil", "format distance " + SportTrainInfo.formatDistance(Util.getMeasurement(context), trainInfo.getTotalDistance()));

        slptPictureView3.setStringPicture(" ");

        slptPictureView1.setStringPicture(".");
        // Example: if formatDistance returns a text T, the picture shows "/" + T + " "; it is
        // fixed at build time.
        slptPictureView2.setStringPicture("/" + SportTrainInfo.formatDistance(Util.getMeasurement(context), trainInfo.getTotalDistance()) + " ");

        // Left padding 7 separates the total from the fractional digits.
        slptPictureView2.padding.left = 7;
        // slptPictureView3 gets padding here but is never added to the layout.
        slptPictureView3.padding.right = (short) context.getResources().getInteger(2131492865);

        SlptSportUtil.setDistanceSeparatorView(slptPictureView1);
        SlptLinearLayout slptPictureView4 = null;
        // Measurement 1 picks the other unit label; any other value uses the default, as in
        // createSportTrainTips.
        if (Util.getMeasurement(context) == 1) {
            slptPictureView4 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context,
                    context.getResources().getString(2131165333), (short) 0);
        } else {
            slptPictureView4 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context,
                    context.getResources().getString(2131165326), (short) 0);
        }
        // The unit label joins after styling, so it keeps its themed 16 font; its left padding is
        // 4.
        layout.add(slptPictureView4);
        slptPictureView4.padding.left = 4;
        return layout;
    }

    /**
     * Time progress: minutes-with-hours, hour label, seconds, minute label, then "/total". The
     * labels are padded with three spaces. The total is fixed text set when the view is built.
     */
    public static SlptViewComponent createTrainTotalTimeView(Context context, Typeface typeface, int textSize,
                                                             SportTrainInfo trainInfo) {
        // Row: minutes with hours, hour label, seconds, minute label, "/total", unit label.
        SlptSportMView sportMView = new SlptSportMView();
        SlptSportSView sportSView = new SlptSportSView();
        SlptPictureView slptPictureView2 = new SlptPictureView();
        // The created view is not kept.
        new SlptPictureView();
        // The labels use the themed 16 font with three trailing spaces.
        SlptLinearLayout formatHour = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(2131165339) + "   ", (short) 0);
        SlptLinearLayout formatMinute = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(2131165341) + "   ", (short) 0);
        // setMinute_with_hour is called on the minutes view before it is added.
        sportMView.setMinute_with_hour();
        SlptLinearLayout layout = new SlptLinearLayout();
        layout.add(sportMView);
        layout.add(formatHour);
        layout.add(sportSView);
        layout.add(formatMinute);
        layout.add(slptPictureView2);

        // Only the three value views are coloured; the label layouts keep their themed 16 colours.
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            sportMView.setTextAttr(textSize, Color.GREEN, typeface);
            sportSView.setTextAttr(textSize, Color.GREEN, typeface);
            slptPictureView2.setTextAttr(textSize, Color.GREEN, typeface);
        } else {
            sportMView.setTextAttr(textSize, Color.RED, typeface);
            sportSView.setTextAttr(textSize, Color.RED, typeface);
            slptPictureView2.setTextAttr(textSize, Color.RED, typeface);
        }

        // The total is formatted by formatTotalTime and fixed at build time.
        slptPictureView2.setStringPicture("/" + SportTrainInfo.formatTotalTime(trainInfo.getTotalTime()) + "   ");

        SlptLinearLayout slptPictureView4 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(2131165340), (short) 0);
        layout.add(slptPictureView4);
        slptPictureView4.padding.left = 4;
        return layout;
    }

    /**
     * Vertical speed: whole part, separator, fraction, then up and down arrow images that
     * SlptSportUtil toggles.
     */
    public static SlptViewComponent createVerticalSpeedView(Context context, Typeface typeface, int textSize) {
        // The theme root supplies the up and down arrows.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptVerticalSpeedFView fView = new SlptVerticalSpeedFView();
        SlptVerticalSpeedLView lView = new SlptVerticalSpeedLView();
        SlptPictureView separatorView = new SlptPictureView();
        SlptPictureView verticalSpeedUp = new SlptPictureView();
        SlptPictureView verticalSpeedDown = new SlptPictureView();
        // The up and down arrows go to setVerticalSpeedUp and setVerticalSpeedDown.
        verticalSpeedUp.setImagePicture(SimpleFile.readFileFromAssets(context, str + "bg/up.png"));
        SlptSportUtil.setVerticalSpeedUp(verticalSpeedUp);
        verticalSpeedDown.setImagePicture(SimpleFile.readFileFromAssets(context, str + "bg/down.png"));
        SlptSportUtil.setVerticalSpeedDown(verticalSpeedDown);
        SlptLinearLayout layout = new SlptLinearLayout();
        // Right padding 2 on the down arrow, the last child.
        verticalSpeedDown.padding.right = 2;
        layout.add(fView);
        layout.add(separatorView);
        layout.add(lView);
        // The arrows follow the fractional part in the row.
        layout.add(verticalSpeedUp);
        layout.add(verticalSpeedDown);
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            layout.setTextAttrForAll(textSize, Color.WHITE, typeface);
        } else {
            layout.setTextAttrForAll(textSize, Color.BLACK, typeface);
        }
        separatorView.setStringPicture(".");
        SlptSportUtil.setVerticalSpeedSeparatorView(separatorView);
        return layout;
    }

    /**
     * Virtual-rabbit screen with three 106-107 px columns: distance lead/behind at x 0, time at x
     * 106, and avg pace or speed at x 213. The third column shows avg pace for types 1, 7 and 8
     * and avg speed for type 9. For any other type it stays empty and gets an empty label.
     */
    public static SlptLayout createVirtualRabbitScreen(Context context, int sportType) {
        // view10 is the root; its first child is the background image, set at the end according to
        // the theme.
        SlptAbsoluteLayout view10 = new SlptAbsoluteLayout();
        SlptPictureView bgView = new SlptPictureView();
        view10.add(bgView);
        // Title at y 61 in a 360x24 row.
        SlptLinearLayout distance = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(2131165351), (short) 0);
        distance.setStart(0, 61);
        distance.setRect(360, 24);
        distance.alignX = 2;

        view10.add(distance);

        SlptVRDistanceFView vrDistanceFView = new SlptVRDistanceFView();
        SlptVRDistanceLView vrDistanceLView = new SlptVRDistanceLView();
        SlptPictureView slptPictureView1 = new SlptPictureView();
        SlptLinearLayout vrDistanceView = new SlptLinearLayout();
        // First column: whole part, ".", fractional part, 106x58 at 0,110.
        vrDistanceView.add(vrDistanceFView);
        vrDistanceView.add(slptPictureView1);
        vrDistanceView.add(vrDistanceLView);

        slptPictureView1.setStringPicture(".");

        vrDistanceView.setStart(0, 110);
        vrDistanceView.setRect(106, 58);
        vrDistanceView.alignX = 2;
        vrDistanceView.alignY = 1;
        // Handed to setBgVrDistanceSep.
        SlptSportUtil.setBgVrDistanceSep(slptPictureView1);

        // Lead and back labels stacked at 0,168, handed to setBgVrDistanceLead and
        // setBgVrDistanceBack.
        SlptLinearLayout slptPictureView5 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context,
                context.getResources().getString(2131165354), (short) 0);

        SlptLinearLayout slptPictureView6 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context,
                context.getResources().getString(2131165355), (short) 0);
        SlptSportUtil.setBgVrDistanceLead(slptPictureView5);
        SlptSportUtil.setBgVrDistanceBack(slptPictureView6);

        SlptAbsoluteLayout vrDistanceLabelView = new SlptAbsoluteLayout();
        vrDistanceLabelView.add(slptPictureView5);
        vrDistanceLabelView.add(slptPictureView6);
        vrDistanceLabelView.setStart(0, 168);
        vrDistanceLabelView.setRect(106, 26);
        vrDistanceLabelView.alignX = 2;
        vrDistanceLabelView.alignY = 1;
        view10.add(vrDistanceView);
        view10.add(vrDistanceLabelView);

        SlptVRTimeMView vrTimeMView = new SlptVRTimeMView();
        SlptVRTimeSView vrTimeSView = new SlptVRTimeSView();
        SlptPictureView slptPictureView2 = new SlptPictureView();
        SlptLinearLayout vrTimeView = new SlptLinearLayout();

        // Second column: minutes, ":", seconds, 107x58 at 106,110.
        vrTimeView.add(vrTimeMView);
        vrTimeView.add(slptPictureView2);
        vrTimeView.add(vrTimeSView);

        slptPictureView2.setStringPicture(":");

        vrTimeView.setStart(106, 110);
        vrTimeView.setRect(107, 58);
        vrTimeView.alignX = 2;
        vrTimeView.alignY = 1;
        // The time colon goes to the same setBgVrDistanceSep setter as the distance dot.
        SlptSportUtil.setBgVrDistanceSep(slptPictureView2);

        // The lead label is black and the back label white, each at size 16, whatever the theme.
        SlptLinearLayout slptPictureView7 = (SlptLinearLayout) SportItemInfoWrapper.getFontStringView(context,
                context.getResources().getString(2131165352), 16, Color.BLACK, (short) 0);

        SlptLinearLayout slptPictureView8 = (SlptLinearLayout) SportItemInfoWrapper.getFontStringView(context,
                context.getResources().getString(2131165353), 16, Color.WHITE, (short) 0);
        SlptPictureView slptPictureView9 = new SlptPictureView();
        SlptPictureView slptPictureView10 = new SlptPictureView();
        // Two images from the sport/black/zh folder go behind those labels, at the same point
        // 106,168.
        slptPictureView9.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/black/zh/bg/sport_slpt_heart_lung.png"));
        slptPictureView10.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/black/zh/bg/sport_slpt_heart_anaboic.png"));

        SlptSportUtil.setBgVrTimeLead(slptPictureView7);
        SlptSportUtil.setBgVrTimeBack(slptPictureView8);
        // Each image is registered with the same lead or back setter as its label.
        SlptSportUtil.setBgVrTimeLead(slptPictureView9);
        SlptSportUtil.setBgVrTimeBack(slptPictureView10);

        SlptAbsoluteLayout vrTimeLabelView = new SlptAbsoluteLayout();
        SlptAbsoluteLayout vrTimeHearRateBgView = new SlptAbsoluteLayout();
        vrTimeHearRateBgView.add(slptPictureView9);
        vrTimeHearRateBgView.add(slptPictureView10);
        vrTimeHearRateBgView.setStart(106, 168);
        vrTimeHearRateBgView.setRect(107, 26);
        vrTimeHearRateBgView.alignX = 2;
        vrTimeHearRateBgView.alignY = 1;

        vrTimeLabelView.add(slptPictureView7);
        vrTimeLabelView.add(slptPictureView8);

        vrTimeLabelView.setStart(106, 168);
        vrTimeLabelView.setRect(107, 26);
        vrTimeLabelView.alignX = 2;
        vrTimeLabelView.alignY = 1;

        view10.add(vrTimeView);
        // The images are added before the labels, so in add order each label comes after its
        // background.
        view10.add(vrTimeHearRateBgView);
        view10.add(vrTimeLabelView);

        // An empty layout placeholder; it is replaced for the supported types.
        SlptLayout ComponentPace = new SlptLayout();
        String xstr = "";
        // Example: sportType 7 builds avg pace with label index 4; 9 builds avg speed with index
        // 11; 2 keeps the empty layout and an empty label.
        if (sportType != 1 && sportType != 8 && sportType != 7) {
            if (sportType == 9) {
                // The cast holds because createAvgSpeedView returns a linear layout and
                // createAvgPaceView an absolute layout, and both are SlptLayout subtypes.
                ComponentPace = (SlptLayout) SportItemInfoWrapper.createAvgSpeedView(context, SportItemInfoWrapper.getSportRegularTypeface(context), 100);

                String[] stringspeed = SportDataItemInfo.getDateItemArray(context);
                // Index 11 is the label of the avg speed item, and index 4 below that of avg pace.
                xstr = stringspeed[11];
            }
        } else {
            ComponentPace = (SlptLayout) SportItemInfoWrapper.createAvgPaceView(context, SportItemInfoWrapper.getSportRegularTypeface(context), 100);
            String[] stringPace = SportDataItemInfo.getDateItemArray(context);
            xstr = stringPace[4];
        }

        // The empty placeholder layout has size 0 and is not added, so unsupported types show no
        // value in the third column.
        if (ComponentPace.size() != 0) {

            ComponentPace.setStart(213, 110);
            ComponentPace.setRect(106, 58);
            ComponentPace.alignX = 2;
            ComponentPace.alignY = 1;
            view10.add(ComponentPace);
        }
        // Third-column label at 213,168 in a 106x26 box.
        SlptLinearLayout slptPictureView15 = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context,
                xstr, (short) 0);

        slptPictureView15.setStart(213, 168);
        slptPictureView15.setRect(106, 26);
        slptPictureView15.alignX = 2;
        slptPictureView15.alignY = 1;
        view10.add(slptPictureView15);

        // Two rabbit icons at 136,229, registered as the time lead and back views.
        SlptPictureView slptPictureView11 = new SlptPictureView();
        SlptPictureView slptPictureView12 = new SlptPictureView();

        SlptSportUtil.setBgVrTimeLead(slptPictureView11);
        SlptSportUtil.setBgVrTimeBack(slptPictureView12);

        SlptAbsoluteLayout vrHearRateBgView = new SlptAbsoluteLayout();

        vrHearRateBgView.add(slptPictureView11);
        vrHearRateBgView.add(slptPictureView12);

        vrHearRateBgView.setStart(136, 229);

        view10.add(vrHearRateBgView);

        //Font
        Typeface typeface = getSportRegularTypeface(context);
        // Colours and images are chosen after the layout is built. setTextAttrForAll on the empty
        // placeholder has no children to affect.
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            vrDistanceView.setTextAttrForAll(100.0F, Color.WHITE, typeface);
            vrTimeView.setTextAttrForAll(100.0F, Color.WHITE, typeface);
            ComponentPace.setTextAttrForAll(100.0F, Color.WHITE, typeface);
            // Theme 0 takes black.png and rabbit icons from the black folder; other themes take
            // white.png and icons from the white folder.
            bgView.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/black.png"));
            slptPictureView11.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_diagram_rabbit_green_icon_8c.png"));
            slptPictureView12.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/sport_diagram_rabbit_red_icon_8c.png"));
        } else {
            vrDistanceView.setTextAttrForAll(100.0F, Color.BLACK, typeface);
            vrTimeView.setTextAttrForAll(100.0F, Color.BLACK, typeface);
            ComponentPace.setTextAttrForAll(100.0F, Color.BLACK, typeface);
            bgView.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/black/zh/bg/white.png"));
            slptPictureView11.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/white/zh/bg/sport_diagram_rabbit_green_icon_8c.png"));
            slptPictureView12.setImagePicture(SimpleFile.readFileFromAssets(context, "sport/4r6/white/zh/bg/sport_diagram_rabbit_red_icon_8c.png"));
        }

        return view10;
    }

    /**
     * Loads all 16 battery frames from assetsDir + "battery/widget_battery_0.png" through
     * "widget_battery_15.png". The frame count passed to SlptBatteryView must stay equal to the
     * array length and the loop bound, all 16.
     */
    public static SlptViewComponent getBatteryView(Context context, String assetsDir) {
        // Example: assetsDir "sport/4r6/black/zh/" gives frames from
        // ".../battery/widget_battery_0.png" to "..._15.png".
        byte[][] draws = new byte[16][];
        int i = 0;
        SlptBatteryView batteryView = new SlptBatteryView(16);
        while (i < 16) {
            // assetsDir is joined into the format string before formatting, and the %d placeholder
            // receives the frame index.
            draws[i] = SimpleFile.readFileFromAssets(context,
                    String.format(assetsDir + "battery/widget_battery_%d.png", i));
            i++;
        }
        batteryView.setImagePictureArray(draws);
        return batteryView;
    }

    /**
     * Loads the ten digit images 0.png to 9.png under main-number of the current theme. The array
     * index equals the digit, which the digit views rely on when they pick an image.
     */
    public static byte[][] getContentNum(Context context) {
        // The theme root decides which main-number set is used.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        byte[][] bytes = new byte[10][];
        for (int i = 0; i < 10; i++) {
            bytes[i] = SimpleFile.readFileFromAssets(context,
                    String.format(str + "main-number/%d.png", i));
        }
        return bytes;
    }

    /**
     * Same as above, but for an explicit theme directory, which must end with a separator.
     */
    public static byte[][] getContentNum(Context context, String assetsDir) {
        // Example: assetsDir "d/" reads d/main-number/0.png to d/main-number/9.png.
        byte[][] bytes = new byte[10][];
        for (int i = 0; i < 10; i++) {
            bytes[i] = SimpleFile.readFileFromAssets(context,
                    String.format(assetsDir + "main-number/%d.png", i));
        }
        return bytes;
    }

    /**
     * Loads digits 0 to 9 under big-number. The diagram screens pass these arrays to their number
     * views.
     */
    public static byte[][] getDiagramNum(Context context) {
        // The big-number set of the current theme.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        byte[][] bytes = new byte[10][];
        for (int i = 0; i < 10; i++) {
            bytes[i] = SimpleFile.readFileFromAssets(context,
                    String.format(str + "big-number/%d.png", i));
        }
        return bytes;
    }

    /**
     * Text colour follows the theme: white (-1) for theme 0, black (-16777216) for every other
     * theme id.
     */
    public static SlptViewComponent getFont16StringView(Context context, String text, short paramShort) {
        // Defaults to black and switches to white for theme 0.
        int color = Color.BLACK;
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            color = Color.WHITE;
        }

        return getFontStringView(context, text, 16, color, paramShort);
    }

    /**
     * Unlike the themed helpers, the colour here is fixed by the flag: black text when same is
     * true, white otherwise. The short argument is ignored.
     */
    public static SlptViewComponent getFont16StringView(Context context, String text, short paramShort, boolean same) {
        // Reads no theme; the font size and font file are fixed at 16.
        SlptLinearLayout layout = new SlptLinearLayout();
        TypefaceManager typefaceManager = TypefaceManager.get();
        Typeface typeface = typefaceManager.createFromAsset("typeface/font8c-16.ttf");
        SlptPictureView textView = new SlptPictureView();
        textView.setStringPicture(text);
        if (same) {
            textView.setTextAttr(16.0F, Color.BLACK, typeface);
        } else {
            textView.setTextAttr(16.0F, Color.WHITE, typeface);
        }
        layout.add(textView);

        return layout;
    }

    /**
     * Always white text (-1), whatever the theme.
     */
    public static SlptViewComponent getFont16StringViewBlack(Context context, String text, short paramShort) {
        return getFontStringView(context, text, 16, Color.WHITE, paramShort);
    }

    /**
     * Draws the text on a solid background of the opposite colour: white behind black when same is
     * true, black behind white otherwise.
     */
    public static SlptViewComponent getFont16StringwithBgView(Context context, String text, short paramShort, boolean same) {
        // The text and background colours are set on the picture view itself, not on the layout.
        SlptLinearLayout layout = new SlptLinearLayout();
        TypefaceManager typefaceManager = TypefaceManager.get();
        Typeface typeface = typefaceManager.createFromAsset("typeface/font8c-16.ttf");
        SlptPictureView textView = new SlptPictureView();
        textView.setStringPicture(text);
        if (same) {
            textView.background.color = Color.WHITE;
            textView.setTextAttr(16.0F, Color.BLACK, typeface);
        } else {
            textView.background.color = Color.BLACK;
            textView.setTextAttr(16.0F, Color.WHITE, typeface);
        }
        layout.add(textView);
        return layout;
    }

    /**
     * Themed 21: white on theme 0, black for any other id.
     */
    public static SlptViewComponent getFont21StringView(Context context, String text, short paramShort) {
        int color = Color.BLACK;
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            color = Color.WHITE;
        }

        return getFontStringView(context, text, 21, color, paramShort);
    }

    /**
     * Always white text (-1), whatever the theme.
     */
    public static SlptViewComponent getFont21StringViewBlack(Context context, String text, short paramShort) {
        return getFontStringView(context, text, 21, Color.WHITE, paramShort);
    }

    /**
     * Uses green (-16711936) for theme 0 and red (-65536) for every other theme, so it never falls
     * back to black or white.
     */
    public static SlptViewComponent getFont21StringViewGreen(Context context, String text, short paramShort) {
        // Defaults to red and switches to green for theme 0.
        int color = Color.RED;
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            color = Color.GREEN;
        }

        return getFontStringView(context, text, 21, color, paramShort);
    }

    /**
     * Themed 28: white on theme 0, black otherwise.
     */
    public static SlptViewComponent getFont28StringView(Context context, String text, short paramShort) {
        int color = Color.BLACK;
        if (SportLayoutTheme.getSlptThemesId(context) == 0) {
            color = Color.WHITE;
        }

        return getFontStringView(context, text, 28, color, paramShort);
    }

    /**
     * Always white text (-1), whatever the theme.
     */
    public static SlptViewComponent getFont28StringViewBlack(Context context, String text, short paramShort) {
        return getFontStringView(context, text, 28, Color.WHITE, paramShort);
    }

    /**
     * Builds a one-line text view inside a linear layout. Only sizes 14, 16, 21 and 28 have a
     * matching font asset. Any other size is logged and returns null, and every caller that casts
     * and then touches the result would then fail.
     */
    public static SlptViewComponent getFontStringView(Context context, String text, int fontSize, int color, short paramShort) {
        // paramShort is accepted but not read.
        SlptLinearLayout layout = new SlptLinearLayout();
        TypefaceManager typefacemanager = TypefaceManager.get();
        Typeface typeface;
        // Example: fontSize 21 loads font8c-21.ttf; 18 logs and returns null.
        if (fontSize == 21) {
            typeface = typefacemanager.createFromAsset("typeface/font8c-21.ttf");
        } else if (fontSize == 28) {
            typeface = typefacemanager.createFromAsset("typeface/font8c-28.ttf");
        } else if (fontSize == 16) {
            typeface = typefacemanager.createFromAsset("typeface/font8c-16.ttf");
        } else if (fontSize == 14) {
            typeface = typefacemanager.createFromAsset("typeface/font8c-14.ttf");
        } else {
            Log.d("HmSportListUtil", "error fontsize " + fontSize);
            return null;
        }
        SlptPictureView view = new SlptPictureView();
        view.setStringPicture(text);
        // The same int is used both to choose the font file and as the text size, so the two
        // always match.
        view.setTextAttr(fontSize, color, typeface);
        layout.add(view);
        return layout;
    }

    /**
     * Loads digits 0 to 9 under pause-num, indexed by digit, from the given directory.
     */
    public static byte[][] getPauseNum(Context context, String assetsDir) {
        // Example: assetsDir "d/" reads d/pause-num/0.png to d/pause-num/9.png.
        byte[][] bytes = new byte[10][];
        for (int i = 0; i < 10; i++) {
            bytes[i] = SimpleFile.readFileFromAssets(context,
                    String.format(assetsDir + "pause-num/%d.png", i));
        }
        return bytes;
    }

    /**
     * The Context argument is not used; the typeface comes from TypefaceManager by asset path.
     */
    public static Typeface getSportFont64(Context context) {
        return TypefaceManager.get().createFromAsset("typeface/normezo-sport-pixel-8c-64-Regular.otf");
    }

    /**
     * The Context argument is not used here either.
     */
    public static Typeface getSportFont93(Context context) {
        return TypefaceManager.get().createFromAsset("typeface/normezo-sport-pixel-8c-93-Regular.otf");
    }

    /**
     * Returns the stored item order string for a sport type, or null. On the model checked here, a
     * type that has no stored order version of its own borrows the order of the mapped type and
     * converts it. If the mapped type's version is 1, it returns null so the newer order is used.
     */
    public static String getSportItemOrder(Context context, int sportType) {
        // Example: for type 1 whose version key reads 0, the type is mapped, the mapped type's
        // version is checked, and if it is not 1 the mapped type's order is converted and
        // returned.
        String str = null;
        if (ModelUtil.isModelHuanghe(context)) {
            // The key is the prefix plus the decimal type, so type 12 reads
            // sport_item_order_version12.
            int i = Settings.System.getInt(context.getContentResolver(), "sport_item_order_version" + sportType, 0);
            // A version of 0, which is also the default when the key is absent, means this type
            // has never saved its own order.
            if (i <= 0) {
                // transferSportTypeFromZhuFeng2Huanghe gives the type whose stored order is
                // borrowed.
                i = HuangHeSportType.transferSportTypeFromZhuFeng2Huanghe(sportType);
                if (Settings.System.getInt(context.getContentResolver(), "sport_item_order_version" + i, 0) == 1) {
                    Log.i("HmSportListUtil", "get sport item order, the setting has been covered by new order");
                    // A version of exactly 1 on the mapped type stops the borrowing. Any other
                    // positive value still falls through to reading that type's order.
                    return null;
                }
                // Reads the mapped type's order string, which may be null.
                str = Settings.System.getString(context.getContentResolver(), "sport_item_order" + i);
                // parseStringToOrder gives null for a missing or malformed string, and that null
                // is passed on to the converter as is.
                int[] itemOrder = HuangHeSportInfoOrderManagerWrapper.getTransferSportOrder(sportType, parseStringToOrder(str));
                // Logs the converted order together with both type numbers.
                Log.d("HmSportListUtil", "get sport item order_0 " + Arrays.toString(itemOrder) + " for sport type " + sportType + ", " + i);
                // Arrays.toString gives "[1, 2, 3]"; stripping the brackets leaves "1, 2, 3",
                // which parseStringToOrder can read back because it trims each entry. A null array
                // becomes the text "null", not a null result.
                return Arrays.toString(itemOrder).replaceAll("[\\[\\]]", "");
            }
            // This type already has its own version, so its own stored order is returned without
            // conversion.
            str = Settings.System.getString(context.getContentResolver(), "sport_item_order" + sportType);
            return str;
        }
        // On other models the stored string is returned as is, possibly null.
        str = Settings.System.getString(context.getContentResolver(), "sport_item_order" + sportType);
        return str;
    }

    /**
     * The Context argument is not used; the typeface comes by asset path.
     */
    public static Typeface getSportRegular42Typeface(Context context) {
        return TypefaceManager.get().createFromAsset("typeface/huamisport42-Regular.otf");
    }

    /**
     * The Context argument is not used; the typeface comes by asset path.
     */
    public static Typeface getSportRegularTypeface(Context context) {
        return TypefaceManager.get().createFromAsset("typeface/huamisport-Regular.otf");
    }

    /**
     * Loads digits 0 to 9 under title-number of the current theme. The title clock and the
     * mixed-sport title use these.
     */
    public static byte[][] getTitleNum(Context context) {
        // The title-number set of the current theme.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        byte[][] bytes = new byte[10][];
        for (int i = 0; i < 10; i++) {
            bytes[i] = SimpleFile.readFileFromAssets(context,
                    String.format(str + "title-number/%d.png", i));
        }
        return bytes;
    }

    /**
     * Explicit-directory version; assetsDir should end with a separator.
     */
    public static byte[][] getTitleNum(Context context, String assetsDir) {
        byte[][] bytes = new byte[10][];
        for (int i = 0; i < 10; i++) {
            bytes[i] = SimpleFile.readFileFromAssets(context,
                    String.format(assetsDir + "title-number/%d.png", i));
        }
        return bytes;
    }

    /**
     * Loads digits 0 to 9 under train_small_num. createSportTrainTips pairs these with the point
     * and colon glyphs.
     */
    public static byte[][] getTrainNum(Context context) {
        // The train_small_num digits of the current theme.
        String str = SportLayoutTheme.getSlptThemesDir(context, false);
        byte[][] bytes = new byte[10][];
        for (int i = 0; i < 10; i++) {
            bytes[i] = SimpleFile.readFileFromAssets(context,
                    String.format(str + "train_small_num/%d.png", i));
        }
        return bytes;
    }

    /**
     * Reads the heart-rate setting as JSON and returns true only when its "heartRateType" field is
     * the string "0". A missing setting, unparsable JSON or any other exception is logged and
     * gives false, so callers never see an exception from here.
     */
    public static boolean needHeartRateReserve(Context context) {
        try {
            // The setting key is read through WatchSettings.
            String data = WatchSettings.get(context.getContentResolver(), "normezo.watch.sport.heartrate");
            JSONObject jsonObject = new JSONObject(data);
            // The raw setting is logged once it has parsed.
            Log.d("HmSportListUtil", "HeartRate reverse data " + data);
            // optString returns an empty string for a missing key, so a JSON object without
            // "heartRateType" gives false, not a null-pointer failure.
            return jsonObject.optString("heartRateType").equals("0");
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    /**
     * Parses a comma-separated list such as "3, 1,5" into {3, 1, 5}. Whitespace around each entry
     * is trimmed. Null or empty input returns null. Any entry that is not an int, including an
     * empty entry from ",," or a trailing comma, makes the whole result null, never a partial
     * array.
     */
    public static int[] parseStringToOrder(String orderString) {
        // Example: null and "" both return null here; " " is not empty, so it reaches parseInt,
        // fails and returns null in the catch.
        if (orderString == null || orderString.isEmpty()) {
            Log.e("HmSportListUtil", "order null ");
            return null;
        }
        try {
            // A string with no comma gives a one-element array, so "7" parses to {7}.
            String[] strArray = orderString.split(",");
            // String.split drops trailing empty pieces, so "1,2," gives two pieces and parses to
            // {1, 2}; an empty middle piece, as in "1,,2", still fails.
            int[] nums = new int[strArray.length];

            for (int i = 0; i < strArray.length; i++) {
                // Example: " 5" trims to "5" and parses to 5.
                nums[i] = Integer.parseInt(strArray[i].trim());
            }
            Log.e("HmSportListUtil", "order string " + orderString);
            return nums;
        } catch (Exception ex) {
            // A failure on any piece discards the pieces already parsed, so no partial array is
            // returned.
            Log.e("HmSportListUtil", "parse order string " + orderString + " failed, return order as null");
            return null;
        }
    }
}
