/*
 * Builds the view trees for the watch's sport screens from the Slpt view library. Static factories
 * load picture, digit and text views, group them into linear and absolute layouts, place them with
 * fixed coordinates, and return the root component or an SlptClock that wraps it. Most builders
 * read asset paths from the directory given by SportLayoutTheme.getSlptThemesDir and draw text
 * white when getSlptThemesId returns 0 and black otherwise. Many views are also passed to
 * SlptSportUtil setters (separators, placeholders, invalid markers, zone backgrounds), so building
 * a layout affects more than the returned tree. Digit images come from the ten-entry arrays
 * returned by the get*Num helpers, text comes from getFontStringView, and the last helpers read
 * sport settings from system settings.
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
import com.solvodor.iwds.slpt.view.sport.SlptLatitudeDegreeView;
import com.solvodor.iwds.slpt.view.sport.SlptLatitudeMinuteView;
import com.solvodor.iwds.slpt.view.sport.SlptLatitudeSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptLongitudeDegreeView;
import com.solvodor.iwds.slpt.view.sport.SlptLongitudeMinuteView;
import com.solvodor.iwds.slpt.view.sport.SlptLongitudeSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptPaceMView;
import com.solvodor.iwds.slpt.view.sport.SlptPaceSView;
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
import com.solvodor.iwds.slpt.view.sport.SlptVerticalSpeedFView;
import com.solvodor.iwds.slpt.view.sport.SlptVerticalSpeedLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.Arrays;

import org.json.JSONObject;

public class SportItemInfoWrapper {
    /**
     * Digit strings in which index i holds the text of digit i, for example digitalNum[7] is "7".
     */
    private static final String[] digitalNum = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * Builds the title row as one absolute layout: an optional lock icon, AM and PM markers, HH:MM
     * drawn from numPictures, and a battery animation. numPictures must hold one image per digit
     * with the index equal to the digit, as getTitleNum returns it. isNoLockLayout chooses the
     * theme's asset directory; when it is false the fixed "sport/black/zh/" directory is used
     * whatever the theme. Every position here is a literal pixel value or is derived from am_x.
     */
    public static SlptViewComponent SystemTimeLayout(Context mContext, byte[][] numPictures, boolean isShowLock, boolean isNoLockLayout) {
        SlptPictureView backG = new SlptPictureView();
        SlptPictureView am_bg = new SlptPictureView();
        SlptPictureView pm_bg = new SlptPictureView();

        SlptHourHView hourHView = new SlptHourHView();
        SlptHourLView hourLView = new SlptHourLView();

        SlptLinearLayout hourLYLayout = new SlptLinearLayout();

        SlptPictureView separator = new SlptPictureView();

        SlptMinuteHView minuteHView = new SlptMinuteHView();
        SlptMinuteLView minuteLView = new SlptMinuteLView();

        // Asset paths below are built by plain concatenation, such as themeDir +
        // "title-number/colon.png", so the directory string has to end in '/' as the fixed
        // "sport/black/zh/" does.
        String themeDir;
        if(isNoLockLayout) {
            themeDir = SportLayoutTheme.getSlptThemesDir(mContext, false);
        } else {
            themeDir = "sport/black/zh/";
        }
        SlptViewComponent mBattery;
        // The battery animation loads its 14 frames from the same directory as the other title
        // assets, so the lock and non-lock variants draw it from different asset sets.
        mBattery = getBatteryView(mContext, themeDir);
        separator.setImagePicture(SimpleFile.readFileFromAssets(mContext, themeDir + "title-number/colon.png"));

        // The lock image is loaded only when it will be shown. Otherwise backG keeps no picture
        // and is also left out of the root below.
        if(isShowLock) {
            backG.setImagePicture(SimpleFile.readFileFromAssets(mContext, themeDir + "bg/sport_lock.png"));
        }

        am_bg.setImagePicture(SimpleFile.readFileFromAssets(mContext, themeDir + "title-number/am.png"));
        pm_bg.setImagePicture(SimpleFile.readFileFromAssets(mContext, themeDir + "title-number/pm.png"));
        // One numPictures array backs all four digit views, so hours and minutes are drawn in the
        // same glyph set.
        hourHView.setImagePictureArray(numPictures);
        hourLView.setImagePictureArray(numPictures);

        minuteHView.setImagePictureArray(numPictures);
        minuteLView.setImagePictureArray(numPictures);

        // The digits and colon go into the linear layout in the order H, h, colon, M, m, so the
        // colon falls between the hour pair and the minute pair.
        hourLYLayout.add(hourHView);
        hourLYLayout.add(hourLView);
        hourLYLayout.add(separator);
        hourLYLayout.add(minuteHView);
        hourLYLayout.add(minuteLView);

        // Both markers go to SlptSportUtil and get the same start point (x 111, y 31). They occupy
        // one spot in the layout, and nothing here chooses which of them is visible.
        SlptSportUtil.setAmBgView(am_bg);
        SlptSportUtil.setPmBgView(pm_bg);

        // am_x anchors the horizontal placement. The markers start at am_x - 84 = 111 and the
        // HH:MM row at am_x - 60 = 135, so the time begins 24 px to the right of the marker.
        int am_x = 195;
        int timeY = 31;
        int lockY = 31;

        // lockY equals timeY (31), so the lock icon at x 80 lines up with the top of the time row.
        backG.setStart(80, lockY);

        am_bg.setStart(am_x - 84, timeY);
        pm_bg.setStart(am_x - 84, timeY);

        hourLYLayout.setStart(am_x - 60, timeY);

        // The battery position does not depend on am_x. It sits at (214, 35), 4 px below the time
        // row's top.
        mBattery.setStart(214, 35);

        SlptAbsoluteLayout mSlptTimeLayoutNoLock = new SlptAbsoluteLayout();
        // This check has to match the earlier isShowLock check, because backG only gets an image
        // when the flag is true.
        if(isShowLock) {
            mSlptTimeLayoutNoLock.add(backG);
        }
        mSlptTimeLayoutNoLock.add(am_bg);
        mSlptTimeLayoutNoLock.add(pm_bg);
        mSlptTimeLayoutNoLock.add(hourLYLayout);
        mSlptTimeLayoutNoLock.add(mBattery);
        return mSlptTimeLayoutNoLock;
    }

    /**
     * Builds an altitude text row of a minus sign, a "--" marker and the altitude value in
     * altitudeTF at size 100. The minus and "--" pictures are registered with SlptSportUtil as the
     * negative and invalid altitude views. Nothing here sets which of the three children shows.
     */
    public static SlptViewComponent createAltitudeView(Context mContext, Typeface altitudeTF) {
        SlptAltitudeView layoutAltitudeView = new SlptAltitudeView();
        SlptPictureView minusView = new SlptPictureView();
        SlptPictureView invalidView = new SlptPictureView();

        SlptLinearLayout altitudeLayout = new SlptLinearLayout();

        altitudeLayout.add(minusView);
        altitudeLayout.add(invalidView);
        altitudeLayout.add(layoutAltitudeView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            // Theme id 0 draws opaque white text (0xffffffff) and any other id draws opaque black
            // (0xff000000). setTextAttrForAll is called once all three children are in the row.
            altitudeLayout.setTextAttrForAll(100f, 0xffffffff, altitudeTF);
        } else {
            altitudeLayout.setTextAttrForAll(100f, 0xff000000, altitudeTF);
        }
        minusView.setStringPicture("-");
        // createDiagramAltitude and createDiagramSkiingDistance pass their own minus views to the
        // same setter, so each of these builders registers a different view.
        SlptSportUtil.setAltitudeNegativeView(minusView);

        invalidView.setStringPicture("--");
        SlptSportUtil.setAltitudeInvalidView(invalidView);

        return altitudeLayout;
    }

    /**
     * Wraps the ascend-distance value in a one-child linear layout and colours it by theme at size
     * 100 through setTextAttrForAll.
     */
    public static SlptViewComponent createAscendDistanceView(Context mContext, Typeface numTypeface) {
        SlptAscendDistanceView layoutAscendDistance = new SlptAscendDistanceView();
        SlptLinearLayout asendDisLayout = new SlptLinearLayout();
        asendDisLayout.add(layoutAscendDistance);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            asendDisLayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            asendDisLayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        return asendDisLayout;
    }

    /**
     * Puts the ascend-meter value in a one-child linear layout and colours it through
     * setTextAttrForAll: white for theme 0, black otherwise, size 100 in altitudeTF.
     */
    public static SlptViewComponent createAscendMeterView(Context mContext, Typeface altitudeTF) {
        SlptAscendMeterView layoutAscendMeterView = new SlptAscendMeterView();

        SlptLinearLayout ascendMeterLayout = new SlptLinearLayout();
        ascendMeterLayout.add(layoutAscendMeterView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            ascendMeterLayout.setTextAttrForAll(100f, 0xffffffff, altitudeTF);
        } else {
            ascendMeterLayout.setTextAttrForAll(100f, 0xff000000, altitudeTF);
        }
        return ascendMeterLayout;
    }

    /**
     * Builds the average pace as minutes, a ' mark, seconds and a " mark, placed in an absolute
     * layout together with a "--" placeholder. The value row starts hidden and the placeholder
     * starts shown. Both are registered with SlptSportUtil as the average-pace layout and default
     * view. The placeholder is added to the absolute layout before the value row.
     */
    public static SlptViewComponent createAvgPaceView(Context mContext, Typeface numTypeface) {
        SlptAvgPaceMView layoutAvgPaceMView = new SlptAvgPaceMView();
        SlptAvgPaceSView layoutAvgPaceSView = new SlptAvgPaceSView();
        SlptPictureView layoutAvgPaceIsV = new SlptPictureView();
        SlptPictureView layoutAvgPaceIsS = new SlptPictureView();

        SlptLinearLayout avgPaceLayout = new SlptLinearLayout();
        avgPaceLayout.add(layoutAvgPaceMView);
        avgPaceLayout.add(layoutAvgPaceIsV);
        avgPaceLayout.add(layoutAvgPaceSView);
        avgPaceLayout.add(layoutAvgPaceIsS);

        SlptPictureView avgPaceDefault = new SlptPictureView();

        // default placeholder shown until a value is available
        avgPaceLayout.show = false;
        avgPaceDefault.show = true;

        // createSwimAvgPaceView calls the same two setters with its own row and placeholder, so
        // the two builders register different views.
        SlptSportUtil.setAvgPaceLayoutView(avgPaceLayout);
        SlptSportUtil.setAvgPaceDefaultView(avgPaceDefault);

        // Both the placeholder and the value row are children of this absolute layout, so one
        // setTextAttrForAll call below colours the "--" and the digits alike.
        SlptAbsoluteLayout avgPaceLayoutBg = new SlptAbsoluteLayout();
        avgPaceLayoutBg.add(avgPaceDefault);
        avgPaceLayoutBg.add(avgPaceLayout);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            avgPaceLayoutBg.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            avgPaceLayoutBg.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        // The marks are plain text pictures, so a pace reads like 5'30", with ' after the minutes
        // and " after the seconds.
        layoutAvgPaceIsV.setStringPicture("'");
        layoutAvgPaceIsS.setStringPicture("\"");
        avgPaceDefault.setStringPicture("--");

        return avgPaceLayoutBg;
    }

    /**
     * Builds the average speed as the whole part, a "." separator and the fractional part, for
     * example 12.5. The separator is registered as the average-speed separator view.
     */
    public static SlptViewComponent createAvgSpeedView(Context mContext, Typeface numTypeface) {
        SlptAvgSpeedMView layoutAvgSpeedMView = new SlptAvgSpeedMView();
        SlptAvgSpeedSView layoutAvgSpeedSView = new SlptAvgSpeedSView();
        SlptPictureView avgSpeedLayoutSep_V = new SlptPictureView();
        SlptLinearLayout avgSpeedLayout = new SlptLinearLayout();

        avgSpeedLayout.add(layoutAvgSpeedMView);
        avgSpeedLayout.add(avgSpeedLayoutSep_V);

        avgSpeedLayout.add(layoutAvgSpeedSView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            avgSpeedLayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            avgSpeedLayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        // The separator text is set after the theme colour is applied to the row that already
        // holds it.
        avgSpeedLayoutSep_V.setStringPicture(".");
        SlptSportUtil.setAvgSpeedSeparatorView(avgSpeedLayoutSep_V);
        return avgSpeedLayout;
    }

    /**
     * Picks one full-screen background picture by sportType. Types 2, 3 and 6 load bg/2.png,
     * bg/3.png and bg/6.png. Types 4 and 5 use a triathlon variant when needHeartRate is true and
     * bg/4.png or bg/5.png otherwise. Any other type returns null, so callers have to check the
     * result before adding it to a layout.
     */
    public static SlptViewComponent createBackGroudLayout(Context mContext, int sportType, boolean needHeartRate) {
        SlptPictureView bg_picture_view;
        SlptPictureView pictureView = new SlptPictureView();
        String themesDir = SportLayoutTheme.getSlptThemesDir(mContext, false);

        switch (sportType) {
            case 2:
                pictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext, themesDir + "bg/2.png"));
                bg_picture_view = pictureView;
                break;
            case 3:
                pictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext, themesDir + "bg/3.png"));
                bg_picture_view = pictureView;
                break;
            case 4:
                // needHeartRate matters only for types 4 and 5. For example, (4, true) loads
                // bg/sport_triathlon_bg_4.png and (4, false) loads bg/4.png.
                if(needHeartRate) {
                    pictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext, themesDir + "bg/sport_triathlon_bg_4.png"));
                } else {
                    pictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext, themesDir + "bg/4.png"));
                }
                bg_picture_view = pictureView;
                break;
            case 5:
                if(needHeartRate) {
                    pictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext, themesDir + "bg/sport_triathlon_bg_5.png"));
                } else {
                    pictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext, themesDir + "bg/5.png"));
                }
                bg_picture_view = pictureView;
                break;
            case 6:
                pictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext, themesDir + "bg/6.png"));
                bg_picture_view = pictureView;
                break;
            // Unknown types return null and no asset is read; pictureView is still created but is
            // not returned.
            default:
                bg_picture_view = null;
                break;
        }

        return bg_picture_view;
    }

    /**
     * The calorie view is returned without a wrapper layout, so setTextAttr colours it directly:
     * white for theme 0, black otherwise, size 100.
     */
    public static SlptViewComponent createCalarieView(Context mContext, Typeface numTypeface) {
        SlptCaloriesView layoutCalarie = new SlptCaloriesView();

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            layoutCalarie.setTextAttr(100f, 0xffffffff, numTypeface);
        } else {
            layoutCalarie.setTextAttr(100f, 0xff000000, numTypeface);
        }

        return layoutCalarie;
    }

    /**
     * Builds the average speed as the whole part, a "." and the fractional part. The separator is
     * registered through setDHAvgSpeedSepView instead of the setter that createAvgSpeedView uses.
     */
    public static SlptViewComponent createDHAvgSpeedView(Context mContext, Typeface numTypeface) {
        SlptDHAvgSpeedFView layoutDHAvgSpeedFView = new SlptDHAvgSpeedFView();
        SlptDHAvgSpeedLView layoutDHAvgSpeedLView = new SlptDHAvgSpeedLView();
        SlptPictureView separator = new SlptPictureView();

        SlptLinearLayout DHAvgSpeedLayout = new SlptLinearLayout();
        DHAvgSpeedLayout.add(layoutDHAvgSpeedFView);
        DHAvgSpeedLayout.add(separator);
        DHAvgSpeedLayout.add(layoutDHAvgSpeedLView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            DHAvgSpeedLayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            DHAvgSpeedLayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        separator.setStringPicture(".");
        SlptSportUtil.setDHAvgSpeedSepView(separator);
        return DHAvgSpeedLayout;
    }

    /**
     * Builds the same decimal row as createDHAvgSpeedView for maximum speed and adds a down-arrow
     * image from the theme's bg/down.png after the value. The separator is registered through
     * setDHMaxSpeedSepView.
     */
    public static SlptViewComponent createDHMaxSpeedView(Context mContext, Typeface numTypeface) {
        SlptDHMaxSpeedFView layoutDHMaxSpeedFView = new SlptDHMaxSpeedFView();
        SlptDHMaxSpeedLView layoutDHMaxSpeedLView = new SlptDHMaxSpeedLView();
        SlptPictureView separator = new SlptPictureView();
        SlptPictureView downV = new SlptPictureView();

        SlptLinearLayout DHMaxSpeedLayout = new SlptLinearLayout();
        DHMaxSpeedLayout.add(layoutDHMaxSpeedFView);
        DHMaxSpeedLayout.add(separator);
        DHMaxSpeedLayout.add(layoutDHMaxSpeedLView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            DHMaxSpeedLayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            DHMaxSpeedLayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        separator.setStringPicture(".");
        SlptSportUtil.setDHMaxSpeedSepView(separator);
        String downRes = SportLayoutTheme.getSlptThemesDir(mContext, false) + "bg/down.png";
        downV.setImagePicture(SimpleFile.readFileFromAssets(mContext, downRes));
        // The arrow joins the row only after setTextAttrForAll, so the text colouring is applied
        // before it is a child. It is an image in any case.
        DHMaxSpeedLayout.add(downV);
        // alignY 1 is set only on the arrow; the text parts keep whatever alignment they had.
        downV.alignY = 1;

        return DHMaxSpeedLayout;
    }

    /**
     * Builds the single-run distance as whole part, ".", fractional part and a trailing down
     * arrow, like createDHMaxSpeedView. The separator is registered through
     * setDHSingleDistanceSepView.
     */
    public static SlptViewComponent createDHSingleDistanceView(Context mContext, Typeface numTypeface) {
        SlptDHSingleDistanceFView layoutDHSingleDistanceFView = new SlptDHSingleDistanceFView();
        SlptDHSingleDistanceLView layoutDHSingleDistanceLView = new SlptDHSingleDistanceLView();
        SlptPictureView separator = new SlptPictureView();
        SlptPictureView downV = new SlptPictureView();

        SlptLinearLayout DHSingleDistanceLayout = new SlptLinearLayout();
        DHSingleDistanceLayout.add(layoutDHSingleDistanceFView);
        DHSingleDistanceLayout.add(separator);
        DHSingleDistanceLayout.add(layoutDHSingleDistanceLView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            DHSingleDistanceLayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            DHSingleDistanceLayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        separator.setStringPicture(".");
        SlptSportUtil.setDHSingleDistanceSepView(separator);
        String downRes = SportLayoutTheme.getSlptThemesDir(mContext, false) + "bg/down.png";
        downV.setImagePicture(SimpleFile.readFileFromAssets(mContext, downRes));
        // The arrow is added after the row has been coloured, and alignY 1 is set on it alone.
        DHSingleDistanceLayout.add(downV);
        downV.alignY = 1;

        return DHSingleDistanceLayout;
    }

    /**
     * Builds the single-run elevation loss as a text value followed by the down arrow. The value
     * view is coloured directly with setTextAttr and never through the row, so the arrow picture
     * gets no text attributes.
     */
    public static SlptViewComponent createDHSingleElevLossView(Context mContext, Typeface numTypeface) {
        SlptLinearLayout layoutDHSingleElevLossView = new SlptLinearLayout();
        SlptDHSingleElevLossView tView = new SlptDHSingleElevLossView();
        String downRes = SportLayoutTheme.getSlptThemesDir(mContext, false) + "bg/down.png";
        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            tView.setTextAttr(100f, 0xffffffff, numTypeface);
        } else {
            tView.setTextAttr(100f, 0xff000000, numTypeface);
        }

        SlptPictureView downV = new SlptPictureView();
        downV.setImagePicture(SimpleFile.readFileFromAssets(mContext, downRes));

        layoutDHSingleElevLossView.add(tView);
        layoutDHSingleElevLossView.add(downV);
        // alignY 1 applies only to the arrow image, as in the other down-arrow rows above.
        downV.alignY = 1;
        return layoutDHSingleElevLossView;
    }

    /**
     * Builds the total distance as whole part, "." and fractional part. The separator is
     * registered through setDHTotalDistanceSepView. Unlike the max-speed and single-distance rows,
     * this row has no arrow.
     */
    public static SlptViewComponent createDHTotalDistanceView(Context mContext, Typeface numTypeface) {
        SlptDHTotalDistanceFView layoutDHTotalDistanceFView = new SlptDHTotalDistanceFView();
        SlptDHTotalDistanceLView layoutDHTotalDistanceLView = new SlptDHTotalDistanceLView();
        SlptPictureView separator = new SlptPictureView();

        SlptLinearLayout DHTotalDistanceLayout = new SlptLinearLayout();
        DHTotalDistanceLayout.add(layoutDHTotalDistanceFView);
        DHTotalDistanceLayout.add(separator);
        DHTotalDistanceLayout.add(layoutDHTotalDistanceLView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            DHTotalDistanceLayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            DHTotalDistanceLayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        separator.setStringPicture(".");
        SlptSportUtil.setDHTotalDistanceSepView(separator);
        return DHTotalDistanceLayout;
    }

    /**
     * Returns the bare runs-count view, coloured by theme with setTextAttr at size 100.
     */
    public static SlptViewComponent createDHnumsView(Context mContext, Typeface numTypeface) {
        SlptDHNumsView numsView = new SlptDHNumsView();
        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            numsView.setTextAttr(100f, 0xffffffff, numTypeface);
        } else {
            numsView.setTextAttr(100f, 0xff000000, numTypeface);
        }
        return numsView;
    }

    /**
     * Puts the descend-meter value in a one-child linear layout so setTextAttrForAll can colour it
     * by theme at size 100 in altitudeTF.
     */
    public static SlptViewComponent createDescendMeterView(Context mContext, Typeface altitudeTF) {
        SlptDescendMeterView layoutDescendMeterView = new SlptDescendMeterView();

        SlptLinearLayout descendMeterLayout = new SlptLinearLayout();
        descendMeterLayout.add(layoutDescendMeterView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            descendMeterLayout.setTextAttrForAll(100f, 0xffffffff, altitudeTF);
        } else {
            descendMeterLayout.setTextAttrForAll(100f, 0xff000000, altitudeTF);
        }
        return descendMeterLayout;
    }

    /**
     * Builds the full altitude page: a size-21 title at y 60, a value row at y 128 and an icon at
     * (136, 235), all in one absolute layout that then gets the theme background colour. The value
     * row is a unit_null spacer, a nested row holding the invalid image, the minus image and the
     * digit view, and then a size-16 unit. numPicture must index digit images 0 to 9 as
     * getDiagramNum returns them. centerView, when not null, is the last child added.
     */
    public static SlptLayout createDiagramAltitude(Context context, byte[][] numPicture, SlptViewComponent centerView) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);

        SlptAbsoluteLayout layoutBase = new SlptAbsoluteLayout();

        SlptLinearLayout altitudeLayout = new SlptLinearLayout();
        SlptLinearLayout timeLinearVerLayout = new SlptLinearLayout();

        SlptPictureView altitudeInvalidView = new SlptPictureView();
        // The invalid and minus markers here are big-number images, not text, so they match the
        // glyphs of the digit view.
        altitudeInvalidView.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "big-number/default.png"));
        SlptSportUtil.setAltitudeInvalidView(altitudeInvalidView);

        SlptPictureView altitudeInvalidMi_View = new SlptPictureView();
        altitudeInvalidMi_View.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "big-number/minus.png"));
        SlptSportUtil.setAltitudeNegativeView(altitudeInvalidMi_View);

        SlptAltitudeView mAltitudeView = new SlptAltitudeView();
        mAltitudeView.setImagePictureArray(numPicture);

        // add unit meter or foot
        String strMeter;
        // A measurement value of 0 labels the value in metres and any other value in feet. Only
        // the label changes here; the digit view gets no unit setting.
        if (Util.getMeasurement(context) == 0) {
            strMeter = context.getResources().getString(R.string.sport_unit_meter);
        } else {
            strMeter = context.getResources().getString(R.string.sport_unit_foot);
        }

        // For size 16, getFontStringView returns a linear layout, so this cast holds. padding.left
        // 4 keeps the unit 4 px from the last digit.
        SlptLinearLayout meterUnit = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, strMeter, (short) 0);
        meterUnit.padding.left = 4;
        meterUnit.alignParentY = 1;

        // The unit_null image goes first in the value row, and its 6 px right padding offsets
        // everything after it.
        SlptPictureView unitNullView = new SlptPictureView();
        byte unitNull_bytes[] = SimpleFile.readFileFromAssets(context, themesDir + "big-number/unit_null.png");
        unitNullView.setImagePicture(unitNull_bytes);
        unitNullView.padding.right = 6;

        // add all views
        timeLinearVerLayout.add(unitNullView);
        altitudeLayout.add(altitudeInvalidView);
        altitudeLayout.add(altitudeInvalidMi_View);
        altitudeLayout.add(mAltitudeView);
        timeLinearVerLayout.add(altitudeLayout);
        timeLinearVerLayout.add(meterUnit);

        // The value row spans the 320 px width from y 128 with a height of 64.
        timeLinearVerLayout.setStart(0, 128);
        timeLinearVerLayout.setRect(320, 64);
        timeLinearVerLayout.alignX = 2;

        // add icon
        SlptPictureView icon = new SlptPictureView();
        icon.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_diagram_altitude_icon_8c.png"));
        icon.setStart(136, 235);

        // title in 21 font
        SlptLinearLayout title = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_altitude_title), (short) 0);
        title.setStart(0, 60);
        // The height is Integer.MAX_VALUE - 1, which leaves it effectively unbounded so that only
        // the 320 width limits the title.
        title.setRect(320, 2147483646);
        title.alignX = 2;

        layoutBase.add(title);
        layoutBase.add(icon);
        layoutBase.add(timeLinearVerLayout);

        // centerView is optional. When it is present it is added after the title, icon and value
        // row.
        if (centerView != null) {
            layoutBase.add(centerView);
        }

        //add background color
        SportLayoutTheme.setViewBgColor(context, layoutBase);

        return layoutBase;
    }

    /**
     * Builds the full distance page, with the unit chosen by unitType: 1 metres, 2 miles, 3 feet,
     * 4 yards, and any other value kilometres. Each case sets the unit code on both distance
     * halves, picks the size-16 label and sets the right padding of the unit_null spacer at the
     * front of the row. The row sits at y 131 with height 72, below the size-21 title at y 60,
     * with the icon at (139, 239).
     */
    public static SlptLayout createDiagramDistance(Context context, byte[][] numPicture, SlptViewComponent centerView, int unitType) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);

        SlptAbsoluteLayout layoutBase = new SlptAbsoluteLayout();

        SlptLinearLayout timeLinearVerLayout = new SlptLinearLayout();

        SlptDistanceFView distanceF = new SlptDistanceFView();
        SlptDistanceLView distanceL = new SlptDistanceLView();
        SlptPictureView separatorView = new SlptPictureView();


        // Both halves of the decimal value share numPicture, so the whole and fractional digits
        // use one glyph set.
        distanceF.setImagePictureArray(numPicture);
        distanceL.setImagePictureArray(numPicture);

        // The dot image is registered as the distance separator. createDistanceView,
        // createSwimDistanceView, createKeyPressDistanceLayout and the train distance views each
        // register their own separator with the same setter.
        SlptSportUtil.setDistanceSeparatorView(separatorView);
        separatorView.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "big-number/dot.png"));

        // add icon
        SlptPictureView icon = new SlptPictureView();
        icon.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_diagram_distance_icon_8c.png"));
        icon.setStart(139, 239);

        byte unitNull_bytes[] = SimpleFile.readFileFromAssets(context, themesDir + "big-number/unit_null.png");
        SlptPictureView unitNullView = new SlptPictureView();
        unitNullView.setImagePicture(unitNull_bytes);

        // title in 21 font
        SlptLinearLayout title_text = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_distance_title), (short) 0);
        title_text.setStart(0, 60);
        title_text.setRect(320, 2147483646);
        title_text.alignX = 2;

        // Every case, including default, assigns meterUnit, so it is not null when it is added to
        // the row.
        SlptLinearLayout meterUnit = null;
        // Traced for feet: unitType 3 gives both halves unit 1, the sport_unit_foot label and a 36
        // px spacer. Kilometres (default) and miles give unit 0 with an 18 px spacer, and metres
        // give unit 1 with 18 px.
        switch (unitType) {
            case 1:
                distanceF.setUnit(1);
                distanceL.setUnit(1);
                //add unit meter
                String strMeter = context.getResources().getString(R.string.sport_unit_meter);
                meterUnit = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, strMeter, (short) 0);
                unitNullView.padding.right = 18;
                break;
            case 2:
                //add unit mile
                distanceF.setUnit(0);
                distanceL.setUnit(0);
                String strMile = context.getResources().getString(R.string.sport_unit_mile);
                meterUnit = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, strMile, (short) 0);
                unitNullView.padding.right = 18;
                break;
            case 3:
                //add unit foot
                distanceF.setUnit(1);
                distanceL.setUnit(1);
                String strFoot = context.getResources().getString(R.string.sport_unit_foot);
                meterUnit = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, strFoot, (short) 0);
                // Feet and yards get 36 px of spacer padding, twice the 18 px of the other units.
                unitNullView.padding.right = 36;
                break;
            case 4:
                //add unit yard
                distanceF.setUnit(1);
                distanceL.setUnit(1);
                String strYard = context.getResources().getString(R.string.sport_unit_yard);
                meterUnit = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, strYard, (short) 0);
                unitNullView.padding.right = 36;
                break;
            default:
                distanceF.setUnit(0);
                distanceL.setUnit(0);
                String strKm = context.getResources().getString(R.string.sport_unit_kilometer);
                meterUnit = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, strKm, (short) 0);
                unitNullView.padding.right = 18;
                break;
        }

        // add all views
        timeLinearVerLayout.add(unitNullView);
        timeLinearVerLayout.add(distanceF);
        timeLinearVerLayout.add(separatorView);
        timeLinearVerLayout.add(distanceL);
        timeLinearVerLayout.add(meterUnit);

        // This row starts at y 131 with height 72, where the other diagram value rows use y 128
        // and height 64. It also sets alignY 1, which they do not.
        timeLinearVerLayout.setStart(0, 131);
        timeLinearVerLayout.setRect(320, 72);
        timeLinearVerLayout.alignX = 2;
        timeLinearVerLayout.alignY = 1;

        layoutBase.add(title_text);
        layoutBase.add(icon);
        layoutBase.add(timeLinearVerLayout);

        if (centerView != null) {
            layoutBase.add(centerView);
        }

        //add background color
        SportLayoutTheme.setViewBgColor(context, layoutBase);

        return layoutBase;
    }

    /**
     * Kilometre page: unitType 0 has no case of its own and falls to the default branch.
     */
    public static SlptLayout createDiagramDistanceKm(Context context, byte[][] numPicture, SlptViewComponent centerView) {
        return createDiagramDistance(context, numPicture, centerView, 0);
    }

    /**
     * Metre page, using unitType 1.
     */
    public static SlptLayout createDiagramDistanceM(Context context, byte[][] numPicture, SlptViewComponent centerView) {
        return createDiagramDistance(context, numPicture, centerView, 1);
    }

    /**
     * Mile page: unitType 2 gives the distance views unit 0, the same code kilometres use.
     */
    public static SlptLayout createDiagramDistanceMi(Context context, byte[][] numPicture, SlptViewComponent centerView) {
        return createDiagramDistance(context, numPicture, centerView, 2);
    }

    /**
     * Yard page, using unitType 4. unitType 3 (feet) can only be reached by calling
     * createDiagramDistance directly.
     */
    public static SlptLayout createDiagramDistanceYard(Context context, byte[][] numPicture, SlptViewComponent centerView) {
        return createDiagramDistance(context, numPicture, centerView, 4);
    }

    /**
     * Builds the heart-rate page: seven zone pictures placed together in one absolute layout,
     * seven zone names placed together in another, a value row of digits, an invalid image and a
     * bpm unit, and a heart icon. Each zone's picture and name go to the same SlptSportUtil
     * setter, so a zone's background and its title are registered together. numPicture must index
     * digit images 0 to 9.
     */
    public static SlptLayout createDiagramHeartRate(Context context, byte[][] numPicture, SlptViewComponent centerView) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);

        SlptAbsoluteLayout layoutBase = new SlptAbsoluteLayout();

        SlptAbsoluteLayout lunchRangeLayout = new SlptAbsoluteLayout();
        SlptAbsoluteLayout bgView_text_Layout = new SlptAbsoluteLayout();

        SlptLinearLayout timeLinearLayout = new SlptLinearLayout();
        SlptLinearLayout timeLinearVerLayout = new SlptLinearLayout();

        // Zone i loads diagram/sport_hr_diagram_i_8c.png and the title
        // sport_heartrate_lunch_title_i, except zone 6, which loads the zone-0 picture again.
        SlptPictureView bgView0 = new SlptPictureView();
        bgView0.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_0_8c.png"));
        SlptLayout bgViewName0 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_lunch_title_0), (short) 0);
        // The same setter is called once for the picture and once for its name, so both are
        // registered for zone 0.
        SlptSportUtil.setBgHeartrateNormal(bgView0);
        SlptSportUtil.setBgHeartrateNormal(bgViewName0);

        SlptPictureView bgView1 = new SlptPictureView();
        bgView1.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_1_8c.png"));
        SlptLayout bgViewName1 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_lunch_title_1), (short) 0);
        SlptSportUtil.setBgHeartrateWarmUp(bgView1);
        SlptSportUtil.setBgHeartrateWarmUp(bgViewName1);

        SlptPictureView bgView2 = new SlptPictureView();
        bgView2.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_2_8c.png"));
        SlptLayout bgViewName2 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_lunch_title_2), (short) 0);
        SlptSportUtil.setBgHeartrateFatBurn(bgView2);
        SlptSportUtil.setBgHeartrateFatBurn(bgViewName2);

        SlptPictureView bgView3 = new SlptPictureView();
        bgView3.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_3_8c.png"));
        SlptLayout bgViewName3 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_lunch_title_3), (short) 0);
        SlptSportUtil.setBgHeartrateHeartLung(bgView3);
        SlptSportUtil.setBgHeartrateHeartLung(bgViewName3);

        SlptPictureView bgView4 = new SlptPictureView();
        bgView4.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_4_8c.png"));
        SlptLayout bgViewName4 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_lunch_title_4), (short) 0);
        // Zone 4 is registered through setHeartrateStrength, the only zone setter here without the
        // Bg prefix.
        SlptSportUtil.setHeartrateStrength(bgView4);
        SlptSportUtil.setHeartrateStrength(bgViewName4);

        SlptPictureView bgView5 = new SlptPictureView();
        bgView5.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_5_8c.png"));
        SlptLayout bgViewName5 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_lunch_title_5), (short) 0);
        SlptSportUtil.setBgHeartrateAnaerobic(bgView5);
        SlptSportUtil.setBgHeartrateAnaerobic(bgViewName5);

        SlptPictureView bgView6 = new SlptPictureView();
        // Zone 6 uses diagram/sport_hr_diagram_0_8c.png, the same image as zone 0, but a title of
        // its own.
        bgView6.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_0_8c.png"));
        SlptLayout bgViewName6 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_lunch_title_6), (short) 0);
        SlptSportUtil.setBgHeartrateRisk(bgView6);
        SlptSportUtil.setBgHeartrateRisk(bgViewName6);

        SlptPictureView heartIcon = new SlptPictureView();
        byte[] image_bytes = SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_diagram_heart_icon_8c.png");
        heartIcon.setImagePicture(image_bytes);

        // mBpmMaxNumUnit holds big-number/default.png and is registered as the heart-rate invalid
        // view. In the value row it follows the digits.
        SlptPictureView mBpmMaxNumUnit = new SlptPictureView();
        image_bytes = SimpleFile.readFileFromAssets(context, themesDir + "big-number/default.png");
        mBpmMaxNumUnit.setImagePicture(image_bytes);
        SlptSportUtil.setHeartRateInvalidView(mBpmMaxNumUnit);

        SlptHeartRateSview layoutHeartRateSview = new SlptHeartRateSview();
        layoutHeartRateSview.setImagePictureArray(numPicture);

        // The bpm unit is size 16 with a 4 px left gap, like the units on the other diagram pages.
        SlptLinearLayout bpmUnit = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(R.string.sport_unit_bpm), (short) 0);
        bpmUnit.padding.left = 4;
        bpmUnit.alignParentY = 1;


        byte unitNull_bytes[] = SimpleFile.readFileFromAssets(context, themesDir + "big-number/unit_null.png");
        SlptPictureView unitNullView = new SlptPictureView();
        unitNullView.setImagePicture(unitNull_bytes);
        // A 24 px spacer pads the unit_null image ahead of the value, between the 6 px of altitude
        // and the 26 px of pace.
        unitNullView.padding.right = 24;

        // The digits and the invalid image share an inner row, which sits between the spacer and
        // the unit.
        timeLinearLayout.add(layoutHeartRateSview);
        timeLinearLayout.add(mBpmMaxNumUnit);

        // add all views
        timeLinearVerLayout.add(unitNullView);
        timeLinearVerLayout.add(timeLinearLayout);
        timeLinearVerLayout.add(bpmUnit);

        // The value row uses the same 320 x 64 box at y 128 as the altitude and pace pages.
        timeLinearVerLayout.setStart(0, 128);
        timeLinearVerLayout.setRect(320, 64);
        timeLinearVerLayout.alignX = 2;

        // None of the seven zone names gets its own start, so they all sit at the origin of this
        // box at (0, 59).
        bgView_text_Layout.setStart(0, 59);
        bgView_text_Layout.setRect(320, 2147483646);
        bgView_text_Layout.alignX = 2;

        // In the same way, the seven zone pictures have no starts of their own and sit together in
        // the 320 x 108 box at (0, 22).
        lunchRangeLayout.setStart(0, 22);
        lunchRangeLayout.setRect(320, 108);
        lunchRangeLayout.alignX = 2;

        heartIcon.setStart(136, 235);

        // Children go into layoutBase in this order: zone pictures, zone names, value row, heart
        // icon, then centerView when present.
        layoutBase.add(lunchRangeLayout);
        layoutBase.add(bgView_text_Layout);
        layoutBase.add(timeLinearVerLayout);
        layoutBase.add(heartIcon);

        lunchRangeLayout.add(bgView0);
        lunchRangeLayout.add(bgView1);
        lunchRangeLayout.add(bgView2);
        lunchRangeLayout.add(bgView3);
        lunchRangeLayout.add(bgView4);
        lunchRangeLayout.add(bgView5);
        lunchRangeLayout.add(bgView6);

        bgView_text_Layout.add(bgViewName0);
        bgView_text_Layout.add(bgViewName1);
        bgView_text_Layout.add(bgViewName2);
        bgView_text_Layout.add(bgViewName3);
        bgView_text_Layout.add(bgViewName4);
        bgView_text_Layout.add(bgViewName5);
        bgView_text_Layout.add(bgViewName6);

        if (centerView != null) {
            layoutBase.add(centerView);
        }

        //add background color
        SportLayoutTheme.setViewBgColor(context, layoutBase);

        return layoutBase;
    }

    /**
     * Builds the heart-rate page in the reverse display style. It has the same seven zone pictures
     * as createDiagramHeartRate, but the reading moves into a size-21 title row at y 71. The zone
     * texts form a linear row at y 132 in size 48, and that row ends with a heart-rate-reserve
     * percentage. Zones 1 to 5 show percent strings instead of lunch titles. The fonts are loaded
     * here because the sizes 32 and 48 are not offered by getFontStringView.
     */
    public static SlptLayout createDiagramHeartRateReverse(Context context, byte[][] numPicture, SlptViewComponent centerView) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);

        SlptAbsoluteLayout layoutBase = new SlptAbsoluteLayout();

        SlptAbsoluteLayout lunchRangeLayout = new SlptAbsoluteLayout();
        SlptLinearLayout bgView_text_Layout = new SlptLinearLayout();

        // set all font type here.
        TypefaceManager tm = TypefaceManager.get();
        // There are three fixed-size fonts: 21 for the bpm title row, 48 for the zone texts and
        // the percentage, and 32 for the zone-6 name only.
        Typeface tf_21 = tm.createFromAsset("typeface/font8c-21.ttf");
        Typeface tf_48 = tm.createFromAsset("typeface/font8c-48.ttf");
        Typeface tf_32 = tm.createFromAsset("typeface/font8c-32.ttf");

        // The pictures and setters match createDiagramHeartRate, including the reuse of the zone-0
        // image for zone 6. The names are built separately further down.
        SlptPictureView bgView0 = new SlptPictureView();
        bgView0.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_0_8c.png"));
        SlptSportUtil.setBgHeartrateNormal(bgView0);

        SlptPictureView bgView1 = new SlptPictureView();
        bgView1.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_1_8c.png"));
        SlptSportUtil.setBgHeartrateWarmUp(bgView1);

        SlptPictureView bgView2 = new SlptPictureView();
        bgView2.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_2_8c.png"));
        SlptSportUtil.setBgHeartrateFatBurn(bgView2);

        SlptPictureView bgView3 = new SlptPictureView();
        bgView3.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_3_8c.png"));
        SlptSportUtil.setBgHeartrateHeartLung(bgView3);

        SlptPictureView bgView4 = new SlptPictureView();
        bgView4.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_4_8c.png"));
        SlptSportUtil.setHeartrateStrength(bgView4);

        SlptPictureView bgView5 = new SlptPictureView();
        bgView5.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_5_8c.png"));
        SlptSportUtil.setBgHeartrateAnaerobic(bgView5);

        SlptPictureView bgView6 = new SlptPictureView();
        bgView6.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_hr_diagram_0_8c.png"));
        SlptSportUtil.setBgHeartrateRisk(bgView6);

        lunchRangeLayout.add(bgView0);
        lunchRangeLayout.add(bgView1);
        lunchRangeLayout.add(bgView2);
        lunchRangeLayout.add(bgView3);
        lunchRangeLayout.add(bgView4);
        lunchRangeLayout.add(bgView5);
        lunchRangeLayout.add(bgView6);

        // The bpm reading sits in the title row: the value, a "--" text marker registered as the
        // heart-rate invalid view, and the unit. This marker is text, whereas
        // createDiagramHeartRate uses the default image.
        SlptLinearLayout titleLayout = new SlptLinearLayout();
        SlptPictureView mBpmInvalidView = new SlptPictureView();
        mBpmInvalidView.setStringPicture("--");
        SlptSportUtil.setHeartRateInvalidView(mBpmInvalidView);
        SlptHeartRateSview layoutHeartRateSview = new SlptHeartRateSview();
        SlptLinearLayout bpmUnit = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_unit_bpm), (short) 0);
        titleLayout.add(layoutHeartRateSview);
        titleLayout.add(mBpmInvalidView);
        titleLayout.add(bpmUnit);
        titleLayout.setStart(0, 71);
        titleLayout.setRect(320, 21);
        // The unit is spaced 4 px from the reading. The row is 320 x 21 at y 71.
        bpmUnit.padding.left = 4;
        titleLayout.alignX = 2;
        // The whole title row, including the unit from getFont21StringView, is recoloured by theme
        // at size 21 in tf_21.
        if (0 == SportLayoutTheme.getSlptThemesId(context)) {
            titleLayout.setTextAttrForAll(21f, 0xffffffff, tf_21);
        } else {
            titleLayout.setTextAttrForAll(21f, 0xff000000, tf_21);
        }

        SlptLayout bgViewName0 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_lunch_title_0), (short) 0);
        SlptSportUtil.setBgHeartrateNormal(bgViewName0);

        // Zones 1 to 5 use sport_heartrate_percent_left_0 to _4, one index lower than the zone
        // number. Zones 0 and 6 keep their lunch titles.
        SlptLayout bgViewName1 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_percent_left_0), (short) 0);
        SlptSportUtil.setBgHeartrateWarmUp(bgViewName1);

        SlptLayout bgViewName2 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_percent_left_1), (short) 0);
        SlptSportUtil.setBgHeartrateFatBurn(bgViewName2);

        SlptLayout bgViewName3 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_percent_left_2), (short) 0);
        SlptSportUtil.setBgHeartrateHeartLung(bgViewName3);

        SlptLayout bgViewName4 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_percent_left_3), (short) 0);
        SlptSportUtil.setHeartrateStrength(bgViewName4);

        SlptLayout bgViewName5 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_percent_left_4), (short) 0);
        SlptSportUtil.setBgHeartrateAnaerobic(bgViewName5);

        SlptLayout bgViewName6 = (SlptLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_heartrate_lunch_title_6), (short) 0);
        SlptSportUtil.setBgHeartrateRisk(bgViewName6);

        //add hrr left percent view
        SlptHRRPercetFView layoutHrrPercentFView = new SlptHRRPercetFView();
        // The heart-rate reserve percentage reads as whole part, "." and fractional part, for
        // example 72.5. The whole row goes to setHrrPercentView as one view.
        SlptPictureView layoutTView = new SlptPictureView();
        SlptHRRPercetLView layoutHrrPercentLView = new SlptHRRPercetLView();
        layoutTView.setStringPicture(".");
        SlptLinearLayout layoutHrrPercentView = new SlptLinearLayout();
        SlptSportUtil.setHrrPercentView(layoutHrrPercentView);
        layoutHrrPercentView.add(layoutHrrPercentFView);
        layoutHrrPercentView.add(layoutTView);
        layoutHrrPercentView.add(layoutHrrPercentLView);


        bgView_text_Layout.add(bgViewName0);
        bgView_text_Layout.add(bgViewName1);
        bgView_text_Layout.add(bgViewName2);
        bgView_text_Layout.add(bgViewName3);
        bgView_text_Layout.add(bgViewName4);
        bgView_text_Layout.add(bgViewName5);
        bgView_text_Layout.add(bgViewName6);
        // The percentage is the eighth child of the zone-text row, after all seven names, with 15
        // px of left padding.
        bgView_text_Layout.add(layoutHrrPercentView);

        // The zone-text row starts at y 132 and spans 320 px, with the same near-unbounded height
        // as the titles.
        bgView_text_Layout.setStart(0, 132);
        bgView_text_Layout.setRect(320, 2147483646);
        layoutHrrPercentView.padding.left = 15;
        bgView_text_Layout.alignX = 2;

        // The row-wide call sets every zone text and the percentage to size 48. Zone 6's name is
        // then set to size 32 by a call made after it, in the same theme colour.
        if (0 == SportLayoutTheme.getSlptThemesId(context)) {
            bgView_text_Layout.setTextAttrForAll(48f, 0xffffffff, tf_48);
            bgViewName6.setTextAttr(32f, 0xffffffff, tf_32);
        } else {
            bgView_text_Layout.setTextAttrForAll(48f, 0xff000000, tf_48);
            bgViewName6.setTextAttr(32f, 0xff000000, tf_32);
        }

        SlptPictureView heartIcon = new SlptPictureView();
        heartIcon.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_diagram_heart_icon_8c.png"));

        // The zone pictures use the same 320 x 108 box at (0, 22) as in createDiagramHeartRate.
        lunchRangeLayout.setStart(0, 22);
        lunchRangeLayout.setRect(320, 108);
        lunchRangeLayout.alignX = 2;

        heartIcon.setStart(136, 235);

        // The title row is added after the zone pictures and before the zone texts; the heart icon
        // at (136, 235) comes last before centerView.
        layoutBase.add(lunchRangeLayout);
        layoutBase.add(titleLayout);
        layoutBase.add(bgView_text_Layout);
        layoutBase.add(heartIcon);

        if (centerView != null) {
            layoutBase.add(centerView);
        }

        //add background color
        SportLayoutTheme.setViewBgColor(context, layoutBase);

        return layoutBase;
    }

    /**
     * Builds the pace page: a size-21 title, and a row of a spacer, a default image and the
     * minutes-seconds value with unit images, followed by a size-16 unit, plus an icon. The value
     * and default are registered through setPaceLayoutView and setPaceDefaultView, the same
     * setters that createPaceView, createSwimPaceView and createDiagramSwimPace call with their
     * own views. numBytes must index digit images 0 to 9.
     */
    public static SlptLayout createDiagramPace(Context context, byte[][] numBytes, SlptViewComponent centerView) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);

        SlptAbsoluteLayout layoutBase = new SlptAbsoluteLayout();

        SlptLinearLayout pace = new SlptLinearLayout();

        SlptPaceMView paceMView = new SlptPaceMView();
        SlptPaceSView paceSView = new SlptPaceSView();
        SlptPictureView paceLabelMView = new SlptPictureView();
        SlptPictureView paceLabelSView = new SlptPictureView();

        paceMView.setImagePictureArray(numBytes);
        paceSView.setImagePictureArray(numBytes);

        // Both pace halves get unit 0 here, while the swim pace builders pass 1.
        paceMView.setUnit(0);
        paceSView.setUnit(0);

        // The minute and second labels are images, so the page shows digits, minute image, digits,
        // second image.
        byte minute_bytes[] = SimpleFile.readFileFromAssets(context, themesDir + "big-number/minute.png");
        paceLabelMView.setImagePicture(minute_bytes);

        byte second_bytes[] = SimpleFile.readFileFromAssets(context, themesDir + "big-number/second.png");
        paceLabelSView.setImagePicture(second_bytes);

        // add icon
        SlptPictureView icon = new SlptPictureView();
        byte[] image_bytes = SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_diagram_pace_icon_8c.png");
        icon.setImagePicture(image_bytes);
        icon.setStart(136, 235);

        // The default image and the value row sit side by side in the pace row. Nothing here sets
        // their show flags.
        SlptPictureView mPaceDefault = new SlptPictureView();
        byte[] mDefaultView = SimpleFile.readFileFromAssets(context, themesDir + "big-number/default.png");
        mPaceDefault.setImagePicture(mDefaultView);

        String paceStrw;
        // A measurement of 0 uses the per-metre pace unit string and any other value the per-mile
        // one.
        if (Util.getMeasurement(context) == 0) {
            paceStrw = context.getResources().getString(R.string.sport_unit_pace_meter);
        } else {
            paceStrw = context.getResources().getString(R.string.sport_unit_pace_mile);
        }

        SlptLinearLayout paceUnit = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, paceStrw, (short) 0);
        paceUnit.alignParentY = 1;
        paceUnit.padding.left = 4;

        byte unitNull_bytes[] = SimpleFile.readFileFromAssets(context, themesDir + "big-number/unit_null.png");
        SlptPictureView unitNullView = new SlptPictureView();
        unitNullView.setImagePicture(unitNull_bytes);
        // The spacer's right padding is 26 px on this page.
        unitNullView.padding.right = 26;

        // add 21 font
        SlptLinearLayout title_text = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_pace_title), (short) 0);
        title_text.setStart(0, 60);
        title_text.setRect(320, 2147483646);
        title_text.alignX = 2;

        SlptLinearLayout paceValue = new SlptLinearLayout();
        paceValue.add(paceMView);
        paceValue.add(paceLabelMView);
        paceValue.add(paceSView);
        paceValue.add(paceLabelSView);

        // The row order is spacer, default image, value, unit, so the unit always comes last
        // whichever of the two is visible.
        pace.add(unitNullView);
        pace.add(mPaceDefault);
        pace.add(paceValue);
        pace.add(paceUnit);

        SlptSportUtil.setPaceLayoutView(paceValue);
        SlptSportUtil.setPaceDefaultView(mPaceDefault);

        pace.setStart(0, 128);
        pace.setRect(320, 64);
        pace.alignX = 2;

        layoutBase.add(title_text);
        layoutBase.add(icon);
        layoutBase.add(pace);

        if (centerView != null) {
            layoutBase.add(centerView);
        }

        //add background color
        SportLayoutTheme.setViewBgColor(context, layoutBase);

        return layoutBase;
    }

    /**
     * Builds the skiing location page: an altitude row at y 63, a latitude row at y 114 and a
     * longitude row at y 163, with size-21 titles "location" and "altitude" and an icon at (140,
     * 234). The altitude, latitude and longitude rows are coloured by theme at size 100 in
     * numTypeface. The coordinate rows register their hemisphere letters and layouts with
     * SlptSportUtil. The start x of these rows comes from resource integers.
     */
    public static SlptLayout createDiagramSkiingDistance(Context context, Typeface numTypeface, SlptViewComponent centerView) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptAbsoluteLayout layoutBase = new SlptAbsoluteLayout();

        // altitude
        SlptAltitudeView altitudeView = new SlptAltitudeView();
        SlptLinearLayout altitudeLayout = new SlptLinearLayout();
        SlptLinearLayout altitudeValueLayout = new SlptLinearLayout();

        SlptPictureView minusView = new SlptPictureView();
        // mAltitudeView is a picture view that holds the "--" invalid text; altitudeView is the
        // actual altitude value.
        SlptPictureView mAltitudeView = new SlptPictureView();

        // location
        SlptAbsoluteLayout locatioAbsolute_texts = new SlptAbsoluteLayout();
        SlptLinearLayout locationLeftLinearLayout = new SlptLinearLayout();
        // add EW
        SlptPictureView eastView = new SlptPictureView();
        SlptPictureView westView = new SlptPictureView();
        SlptPictureView mLongitudeDegreeView = new SlptPictureView();

        SlptLongitudeDegreeView rect_longitudeView = new SlptLongitudeDegreeView();
        SlptPictureView longitudeDegreeIV = new SlptPictureView();
        SlptLongitudeMinuteView mLongitudeMinuteView = new SlptLongitudeMinuteView();
        SlptPictureView longitudeMinuteIV = new SlptPictureView();
        SlptLongitudeSecondView mLongitudeSecondView = new SlptLongitudeSecondView();
        SlptPictureView longitudeSecondIV = new SlptPictureView();

        // latitude
        SlptAbsoluteLayout latitude_texts = new SlptAbsoluteLayout();
        SlptLinearLayout locationlayout = new SlptLinearLayout();

        SlptPictureView mLatitudeDegreeView = new SlptPictureView();
        SlptPictureView northView = new SlptPictureView();
        SlptPictureView southView = new SlptPictureView();
        SlptLatitudeDegreeView latitudeDegreeView = new SlptLatitudeDegreeView();
        SlptPictureView degreeView = new SlptPictureView();
        SlptLatitudeMinuteView latitudeMinuteView = new SlptLatitudeMinuteView();
        SlptPictureView minuteView = new SlptPictureView();
        SlptLatitudeSecondView latitudeSecondView = new SlptLatitudeSecondView();
        SlptPictureView secondView = new SlptPictureView();

        // icon
        SlptPictureView icon = new SlptPictureView();
        icon.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_diagram_location_icon_8c.png"));
        icon.setStart(140, 234);

        // The location title takes its width from a resource integer and uses alignX 1, not the 2
        // used by the full-width titles.
        SlptLinearLayout location = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_skiing_location), (short) 0);
        location.setStart(0, 69);
        location.setRect(context.getResources().getInteger(R.integer.slpt_sport_integer_160), 2147483646);
        location.alignX = 1;


        SlptLinearLayout altitude = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_skiing_altitude), (short) 0);
        altitude.setStart(0, 132);
        altitude.setRect(context.getResources().getInteger(R.integer.slpt_sport_integer_160), 2147483646);
        altitude.alignX = 1;

        // 16 unit font
        String strMeter;
        // Measurement 0 labels altitude in metres and any other value in feet.
        if (Util.getMeasurement(context) == 0) {
            strMeter = context.getResources().getString(R.string.sport_unit_meter);
        } else {
            strMeter = context.getResources().getString(R.string.sport_unit_foot);
        }
        SlptLinearLayout meterUnit = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, strMeter, (short) 0);

        // add altitude value
        altitudeValueLayout.add(mAltitudeView);
        altitudeValueLayout.add(minusView);
        altitudeValueLayout.add(altitudeView);
        altitudeLayout.add(altitudeValueLayout);
        altitudeLayout.add(meterUnit);

        // These are the same invalid and negative altitude setters that createAltitudeView and
        // createDiagramAltitude call with their own views.
        SlptSportUtil.setAltitudeInvalidView(mAltitudeView);
        SlptSportUtil.setAltitudeNegativeView(minusView);
        minusView.setStringPicture("-");
        mAltitudeView.setStringPicture("--");

        // The start x is read from a resource integer through a literal id. The row is 160 x 38
        // with alignX 0 and alignY 1.
        altitudeLayout.setStart(context.getResources().getInteger(2131492870), 63);
        altitudeLayout.setRect(160, 38);
        altitudeLayout.alignX = 0;
        altitudeLayout.alignY = 1;

        // add longitude

        locationLeftLinearLayout.add(eastView);
        locationLeftLinearLayout.add(westView);

        // After the E and W letters, the longitude reads degrees, °, minutes, ', seconds, ", for
        // example E 116°23'45".
        locationLeftLinearLayout.add(rect_longitudeView);
        locationLeftLinearLayout.add(longitudeDegreeIV);
        locationLeftLinearLayout.add(mLongitudeMinuteView);
        locationLeftLinearLayout.add(longitudeMinuteIV);
        locationLeftLinearLayout.add(mLongitudeSecondView);
        locationLeftLinearLayout.add(longitudeSecondIV);

        // The "--" text and the coordinate row are both children of the same absolute layout.
        // Neither gets its own start.
        locatioAbsolute_texts.add(mLongitudeDegreeView);
        locatioAbsolute_texts.add(locationLeftLinearLayout);

        // The longitude box is 160 x 53 at y 163, 49 px below the latitude box at y 114.
        locatioAbsolute_texts.setStart(context.getResources().getInteger(R.integer.slpt_sport_integer_161), 163);
        locatioAbsolute_texts.setRect(160, 53);
        locatioAbsolute_texts.alignX = 0;
        locatioAbsolute_texts.alignY = 2;

        longitudeDegreeIV.setStringPicture("\u00b0");
        longitudeMinuteIV.setStringPicture("'");
        longitudeSecondIV.setStringPicture("\"");

        mLongitudeDegreeView.setStringPicture("--");

        // Both hemisphere letters are added to the row and registered through setLongitudeEastView
        // and setLongitudeWestView. Nothing here decides which one is visible.
        eastView.setStringPicture(context.getResources().getString(R.string.sport_longitude_e));
        westView.setStringPicture(context.getResources().getString(R.string.sport_longitude_w));


        // The whole longitude row goes to setBgLongitudeLayoutView, the counterpart of
        // setBgLatitudeLayout below.
        SlptSportUtil.setBgLongitudeLayoutView(locationLeftLinearLayout);
        SlptSportUtil.setLongitudeEastView(eastView);
        SlptSportUtil.setLongitudeWestView(westView);

        // add latitude
        locationlayout.add(northView);
        // The latitude row has the same structure as the longitude row, with the N and S letters
        // first.
        locationlayout.add(southView);

        locationlayout.add(latitudeDegreeView);
        locationlayout.add(degreeView);
        locationlayout.add(latitudeMinuteView);
        locationlayout.add(minuteView);
        locationlayout.add(latitudeSecondView);
        locationlayout.add(secondView);

        latitude_texts.add(mLatitudeDegreeView);
        latitude_texts.add(locationlayout);

        // The latitude box uses the same x resource as longitude and is 160 x 53 at y 114.
        latitude_texts.setStart(context.getResources().getInteger(R.integer.slpt_sport_integer_161), 114);
        latitude_texts.setRect(160, 53);
        latitude_texts.alignX = 0;
        latitude_texts.alignY = 2;

        degreeView.setStringPicture("\u00b0");
        minuteView.setStringPicture("'");
        secondView.setStringPicture("\"");

        mLatitudeDegreeView.setStringPicture("--");

        // The N and S letters come from string resources, like E and W, and are registered through
        // the north and south setters.
        northView.setStringPicture(context.getResources().getString(R.string.sport_latitude_n));
        southView.setStringPicture(context.getResources().getString(R.string.sport_latitude_s));
        SlptSportUtil.setBgLatitudeLayout(locationlayout);
        SlptSportUtil.setLatitudeNorthView(northView);
        SlptSportUtil.setLatitudeSouthView(southView);

        // Only the three value groups are recoloured here. The titles and the unit keep the theme
        // colour chosen by getFont21StringView and getFont16StringView.
        if (0 == SportLayoutTheme.getSlptThemesId(context)) {
            altitudeValueLayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
            locatioAbsolute_texts.setTextAttrForAll(100f, 0xffffffff, numTypeface);
            latitude_texts.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            altitudeValueLayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
            locatioAbsolute_texts.setTextAttrForAll(100f, 0xff000000, numTypeface);
            latitude_texts.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }
        // The altitude and coordinate rows are added before the icon and titles, and centerView
        // comes last when present.
        layoutBase.add(altitudeLayout);
        layoutBase.add(locatioAbsolute_texts);
        layoutBase.add(latitude_texts);
        layoutBase.add(icon);

        layoutBase.add(location);
        layoutBase.add(altitude);

        if (centerView != null) layoutBase.add(centerView);
        //add background color
        SportLayoutTheme.setViewBgColor(context, layoutBase);
        // Besides layoutBase, the latitude and longitude rows also get the theme background colour
        // of their own.
        SportLayoutTheme.setViewBgColor(context, locationlayout);
        SportLayoutTheme.setViewBgColor(context, locationLeftLinearLayout);
        return layoutBase;
    }

    /**
     * Builds the speed page: a size-21 title, a row of spacer, whole part, dot image, fractional
     * part and a size-16 unit, and an icon. The dot image is registered as the speed separator,
     * which createSpeedView also does with a text dot. numBytes must index digit images 0 to 9.
     */
    public static SlptLayout createDiagramSpeed(Context context, byte[][] numBytes, SlptViewComponent centerView) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);

        SlptAbsoluteLayout layoutBase = new SlptAbsoluteLayout();
        SlptLinearLayout speed = new SlptLinearLayout();

        SlptSpeedMView speedM = new SlptSpeedMView();
        SlptSpeedSView speedS = new SlptSpeedSView();
        SlptPictureView separatorImg = new SlptPictureView();

        speedM.setImagePictureArray(numBytes);
        speedS.setImagePictureArray(numBytes);


        separatorImg.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "big-number/dot.png"));
        SlptSportUtil.setSpeedSeparatorView(separatorImg);

        // add icon
        SlptPictureView icon = new SlptPictureView();
        icon.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_diagram_speed_icon_8c.png"));
        icon.setStart(136, 235);

        String unitStr;
        // A measurement of 0 uses the sport_unit_meter_per_hour string and any other value
        // sport_unit_mile_per_hour.
        if (Util.getMeasurement(context) == 0) {
            unitStr = context.getResources().getString(R.string.sport_unit_meter_per_hour);
        } else {
            unitStr = context.getResources().getString(R.string.sport_unit_mile_per_hour);
        }

        SlptLinearLayout unitView = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, unitStr, (short) 0);
        unitView.alignParentY = 1;
        unitView.padding.left = 4;

        byte unitNull_bytes[] = SimpleFile.readFileFromAssets(context, themesDir + "big-number/unit_null.png");
        SlptPictureView unitNullView = new SlptPictureView();
        unitNullView.setImagePicture(unitNull_bytes);
        // The spacer here is 34 px, the widest of the fixed diagram spacers.
        unitNullView.padding.right = 34;

        // add 21 font
        SlptLinearLayout title_text = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_speed_title), (short) 0);
        title_text.setStart(0, 60);
        title_text.setRect(320, 2147483646);
        title_text.alignX = 2;

        // The row runs spacer, whole, dot, fraction, unit, inside the usual 320 x 64 box at y 128.
        speed.add(unitNullView);
        speed.add(speedM);
        speed.add(separatorImg);
        speed.add(speedS);
        speed.add(unitView);

        speed.setStart(0, 128);
        speed.setRect(320, 64);
        speed.alignX = 2;

        layoutBase.add(title_text);
        layoutBase.add(icon);
        layoutBase.add(speed);

        if (centerView != null) {
            layoutBase.add(centerView);
        }

        //add background color
        SportLayoutTheme.setViewBgColor(context, layoutBase);

        return layoutBase;
    }

    /**
     * Builds the stroke-rate page: a size-21 title, a row of a spacer, the stroke-speed digits and
     * a size-16 rpm unit, and a chart icon at (136, 235). This page has no placeholder and no
     * separator, because the value is a single view.
     */
    public static SlptLayout createDiagramStrokeSpeed(Context context, byte[][] numBytes, SlptViewComponent centerView) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);

        SlptAbsoluteLayout layoutBase = new SlptAbsoluteLayout();
        SlptLinearLayout mStrokeSpeed = new SlptLinearLayout();

        SlptSwimStrokeSpeedView mSwimStrokeStrokeSpeedView = new SlptSwimStrokeSpeedView();
        mSwimStrokeStrokeSpeedView.setImagePictureArray(numBytes);

        // add icon
        SlptPictureView icon = new SlptPictureView();
        icon.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_diagram_chart_icon_8c.png"));
        icon.setStart(136, 235);
        SlptLinearLayout unitView = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, context.getResources().getString(R.string.sport_unit_rpm), (short) 0);
        unitView.alignParentY = 1;
        unitView.padding.left = 4;

        byte unitNull_bytes[] = SimpleFile.readFileFromAssets(context, themesDir + "big-number/unit_null.png");
        SlptPictureView unitNullView = new SlptPictureView();
        unitNullView.setImagePicture(unitNull_bytes);
        // The spacer has 26 px of right padding, the same as the pace page.
        unitNullView.padding.right = 26;

        // add 21 font
        SlptLinearLayout title_text = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_stroke_speed_title), (short) 0);
        title_text.setStart(0, 60);
        title_text.setRect(320, 2147483646);
        title_text.alignX = 2;

        mStrokeSpeed.add(unitNullView);
        mStrokeSpeed.add(mSwimStrokeStrokeSpeedView);
        mStrokeSpeed.add(unitView);

        mStrokeSpeed.setStart(0, 128);
        mStrokeSpeed.setRect(320, 64);
        mStrokeSpeed.alignX = 2;

        layoutBase.add(title_text);
        layoutBase.add(icon);
        layoutBase.add(mStrokeSpeed);

        if (centerView != null) {
            layoutBase.add(centerView);
        }

        //add background color
        SportLayoutTheme.setViewBgColor(context, layoutBase);

        return layoutBase;
    }

    /**
     * Builds the swim pace page with the same structure as createDiagramPace. The differences are
     * that both pace halves get unit 1, the default image has alignX 2, and the unit and spacer
     * depend on Util.needSwimYardUnit. The value and default views are registered through the
     * shared pace setters.
     */
    public static SlptLayout createDiagramSwimPace(Context context, byte[][] numBytes, SlptViewComponent centerView) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);

        SlptAbsoluteLayout layoutBase = new SlptAbsoluteLayout();

        SlptPaceMView mSwimPaceMView = new SlptPaceMView();
        SlptPaceSView mSwimPaceSView = new SlptPaceSView();
        SlptPictureView paceLabelMView = new SlptPictureView();
        SlptPictureView paceLabelSView = new SlptPictureView();

        SlptLinearLayout paceValue = new SlptLinearLayout();

        mSwimPaceMView.setImagePictureArray(numBytes);
        mSwimPaceSView.setImagePictureArray(numBytes);

        // Unit 1 on both halves, where createDiagramPace passes 0.
        mSwimPaceMView.setUnit(1);
        mSwimPaceSView.setUnit(1);

        paceLabelMView.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "big-number/minute.png"));
        paceLabelSView.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "big-number/second.png"));

        // add icon
        SlptPictureView icon = new SlptPictureView();
        icon.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "diagram/sport_diagram_pace_icon_8c.png"));
        icon.setStart(136, 235);

        SlptPictureView mPaceDefault = new SlptPictureView();
        mPaceDefault.setImagePicture(SimpleFile.readFileFromAssets(context, themesDir + "big-number/default.png"));
        mPaceDefault.alignX = 2;

        byte unitNull_bytes[] = SimpleFile.readFileFromAssets(context, themesDir + "big-number/unit_null.png");
        SlptPictureView unit_null= new SlptPictureView();
        unit_null.setImagePicture(unitNull_bytes);
        String paceStrw;
        // When yards are needed, the yard pace unit is used with a 60 px spacer. Otherwise the
        // unit string is read through a literal resource id and the spacer is 49 px.
        if (Util.needSwimYardUnit(context)) {
            paceStrw =  context.getResources().getString(R.string.sport_unit_pace_yard);
            unit_null.padding.right = 60;
        } else {
            paceStrw = context.getResources().getString(2131165293);
            unit_null.padding.right = 49;
        }

        SlptLinearLayout paceUnit = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(context, paceStrw, (short) 0);
        paceUnit.alignParentY = 1;
        paceUnit.padding.left = 4;

        // add 21 font
        SlptLinearLayout title_text = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringView(context, context.getResources().getString(R.string.sport_pace_title), (short) 0);
        title_text.setStart(0, 60);
        title_text.setRect(320, 2147483646);
        title_text.alignX = 2;

        paceValue.add(mSwimPaceMView);
        paceValue.add(paceLabelMView);
        paceValue.add(mSwimPaceSView);
        paceValue.add(paceLabelSView);
        // The value row is built before mPaceView, which orders spacer, default image, value and
        // unit as the pace page does.
        SlptLinearLayout mPaceView = new SlptLinearLayout();
        mPaceView.add(unit_null);
        mPaceView.add(mPaceDefault);
        mPaceView.add(paceValue);
        mPaceView.add(paceUnit);
        SlptSportUtil.setPaceLayoutView(paceValue);
        SlptSportUtil.setPaceDefaultView(mPaceDefault);

        mPaceView.setStart(0, 128);
        mPaceView.setRect(320, 64);
        mPaceView.alignX = 2;
        layoutBase.add(title_text);
        layoutBase.add(icon);
        layoutBase.add(mPaceView);

        if (centerView != null) {
            layoutBase.add(centerView);
        }

        //add background color
        SportLayoutTheme.setViewBgColor(context, layoutBase);

        return layoutBase;
    }

    /**
     * Builds the distance as whole part, "." and fractional part in numTypeface, coloured by
     * theme. The text dot is registered as the distance separator view.
     */
    public static SlptViewComponent createDistanceView(Context mContext, Typeface numTypeface) {
        SlptDistanceFView layoutDistanceF = new SlptDistanceFView();
        SlptDistanceLView layoutDistanceL = new SlptDistanceLView();
        SlptPictureView separatorView = new SlptPictureView();

        SlptLinearLayout distanceLayout = new SlptLinearLayout();
        distanceLayout.add(layoutDistanceF);
        distanceLayout.add(separatorView);
        distanceLayout.add(layoutDistanceL);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            distanceLayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            distanceLayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        separatorView.setStringPicture(".");
        SlptSportUtil.setDistanceSeparatorView(separatorView);

        return distanceLayout;
    }

    /**
     * Builds the "GPS closed" screen: a fixed background, a "start" line at y 127, a "GPS closed"
     * line at y 155, a GPS icon at (131, 32), and a lock icon with a hint. Every asset comes from
     * the fixed "sport/black/zh/" directory and every text from the *Black font helpers, which
     * draw white, so the theme does not affect this screen. The result is wrapped in an SlptClock.
     */
    public static SlptClock createGpsCloseClock(Context context, String sportType) {
        SlptAbsoluteLayout sportStart = new SlptAbsoluteLayout();
        SlptPictureView staticBg = new SlptPictureView();
        // The screen asset paths are fixed and are not built from getSlptThemesDir.
        String bgUrl = "sport/black/zh/bg/sport_8c_bg.png";
        byte bgUrlByte[] = SimpleFile.readFileFromAssets(context, bgUrl);
        staticBg.setImagePicture(bgUrlByte);

        SlptPictureView gps = new SlptPictureView();
        String gps_bg_bg = "sport/black/zh/bg/sport_gps_close_8c.png";
        byte[] gps_bg_url_byte = SimpleFile.readFileFromAssets(context, gps_bg_bg);
        gps.setImagePicture(gps_bg_url_byte);
        gps.setStart(131, 32);

        SlptPictureView lockBg = new SlptPictureView();
        String lockBgUrl = "sport/black/zh/bg/sport_lock.png";
        byte lockBgByte[] = SimpleFile.readFileFromAssets(context, lockBgUrl);
        lockBg.setImagePicture(lockBgByte);

        SlptLinearLayout start_sport = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_gps_start), (short) 0);
        start_sport.setStart(0, 127);
        start_sport.setRect(320, 24);
        start_sport.alignX = 2;

        SlptLinearLayout gps_text = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_gps_closed), (short) 0);
        gps_text.setStart(0, 155);
        gps_text.setRect(320, 24);
        gps_text.alignX = 2;

        SlptLinearLayout gpsFont;
        // On the model that ModelUtil.isRealModelEverest reports, the lock hint uses
        // sport_lock_gps_everest; all other models use sport_lock_gps.
        if(ModelUtil.isRealModelEverest(context)) {
            gpsFont = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_lock_gps_everest), (short) 0);
        } else {
            gpsFont = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_lock_gps), (short) 0);
        }

        sportStart.add(staticBg);
        sportStart.add(start_sport);
        sportStart.add(gps_text);
        sportStart.add(gps);
        // With English assets, the lock icon and hint form one row at y 237 across 320 px.
        // Otherwise they sit at fixed spots, the icon at (78, 238) and the hint at (116, 237), 38
        // px to its right.
        if(Util.needEnAssets()) {
            SlptLinearLayout lock_linear = new SlptLinearLayout();
            lock_linear.add(lockBg);
            lock_linear.add(gpsFont);
            lock_linear.setStart(0, 237);
            lock_linear.setRect(320, 2147483646);
            lock_linear.alignX = 2;

            sportStart.add(lock_linear);
        } else {
            gpsFont.setStart(116, 237);
            lockBg.setStart(78, 238);
            sportStart.add(lockBg);
            sportStart.add(gpsFont);
        }

        // The absolute layout is the root of the returned clock.
        SlptClock slptClock = new SlptClock(sportStart);
        return slptClock;
    }

    /**
     * Builds the "GPS lost" screen with the same background, lock row and needEnAssets split as
     * createGpsCloseClock. It differs in a full-width lost icon at y 32, a size-28 line at y 101
     * and a "GPS lost" line at y 161.
     */
    public static SlptClock createGpsLostClock(Context context, String sportType) {
        SlptAbsoluteLayout sportStart = new SlptAbsoluteLayout();
        SlptPictureView staticBg = new SlptPictureView();
        String bgUrl = "sport/black/zh/bg/sport_8c_bg.png";
        byte bgUrlByte[] = SimpleFile.readFileFromAssets(context, bgUrl);
        staticBg.setImagePicture(bgUrlByte);

        SlptPictureView gps = new SlptPictureView();
        String gps_bg_bg = "sport/black/zh/bg/sport_gps_lost_8c.png";
        byte[] gps_bg_url_byte = SimpleFile.readFileFromAssets(context, gps_bg_bg);
        gps.setImagePicture(gps_bg_url_byte);

        // Instead of fixed coordinates, the icon gets a full-width box and alignX 2, like the text
        // rows.
        gps.setStart(0, 32);
        gps.setRect(320, 2147483646);
        gps.alignX = 2;

        SlptPictureView lockBg = new SlptPictureView();
        String lockBgUrl = "sport/black/zh/bg/sport_lock.png";
        byte lockBgByte[] = SimpleFile.readFileFromAssets(context, lockBgUrl);
        lockBg.setImagePicture(lockBgByte);

        // Size 28 through getFont28StringViewBlack, which, like the 21 variant, always draws
        // white.
        SlptLinearLayout start_sport = (SlptLinearLayout) SportItemInfoWrapper.getFont28StringViewBlack(context, context.getResources().getString(R.string.sport_gps_forever), (short) 0);
        start_sport.setStart(0, 101);
        start_sport.setRect(320, 2147483646);
        start_sport.alignX = 2;

        SlptLinearLayout gps_text = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_gps_lost), (short) 0);
        gps_text.setStart(0, 161);
        gps_text.setRect(320, 24);
        gps_text.alignX = 2;

        SlptLinearLayout gpsFont;
        if(ModelUtil.isRealModelEverest(context)) {
            gpsFont = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_lock_gps_everest), (short) 0);
        } else {
            gpsFont = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_lock_gps), (short) 0);
        }


        sportStart.add(staticBg);
        sportStart.add(start_sport);
        sportStart.add(gps_text);
        sportStart.add(gps);
        if(Util.needEnAssets()) {
            SlptLinearLayout lock_linear = new SlptLinearLayout();
            lock_linear.add(lockBg);
            lock_linear.add(gpsFont);
            lock_linear.setStart(0, 237);
            lock_linear.setRect(320, 2147483646);
            lock_linear.alignX = 2;

            sportStart.add(lock_linear);
        } else {
            gpsFont.setStart(116, 237);
            lockBg.setStart(78, 238);
            sportStart.add(lockBg);
            sportStart.add(gpsFont);
        }

        SlptClock slptClock = new SlptClock(sportStart);
        return slptClock;
    }

    // for gps
    public static SlptClock createGpsReadyClock(Context context, String sportType, String icon) {
        // Builds the "GPS ready" screen. sportType is drawn as a size-28 title at y 31, and icon
        // is an asset path loaded as the sport picture at (120, 110). The GPS-ready icon and its
        // text, together with the lock hint, are placed according to needEnAssets.
        SlptAbsoluteLayout sportStart = new SlptAbsoluteLayout();
        SlptPictureView staticBg = new SlptPictureView();
        String bgUrl = "sport/black/zh/bg/sport_8c_bg.png";
        byte bgUrlByte[] = SimpleFile.readFileFromAssets(context, bgUrl);
        staticBg.setImagePicture(bgUrlByte);

        // sportType is shown as text, so callers pass a display name here, not a numeric type.
        SlptLinearLayout start_sport = (SlptLinearLayout) SportItemInfoWrapper.getFont28StringViewBlack(context, sportType, (short) 0);
        start_sport.setStart(0, 31);
        start_sport.setRect(320, 32);
        start_sport.alignX = 2;

        SlptPictureView sportIcon = new SlptPictureView();
        // The icon path is used as given, with no theme directory in front of it.
        byte sportIconByte[] = SimpleFile.readFileFromAssets(context, icon);
        sportIcon.setImagePicture(sportIconByte);
        sportIcon.setStart(120, 110);

        SlptPictureView gps = new SlptPictureView();
        String gps_bg_bg = "sport/black/zh/bg/sport_gps_ready_8c.png";
        byte[] gps_bg_url_byte = SimpleFile.readFileFromAssets(context, gps_bg_bg);
        gps.setImagePicture(gps_bg_url_byte);

        SlptPictureView lockBg = new SlptPictureView();
        String lockBgUrl = "sport/black/zh/bg/sport_lock.png";
        byte lockBgByte[] = SimpleFile.readFileFromAssets(context, lockBgUrl);
        lockBg.setImagePicture(lockBgByte);

        SlptLinearLayout gps_text = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_gps_ready), (short) 0);
        SlptLinearLayout gpsFont;
        if(ModelUtil.isRealModelEverest(context)) {
            gpsFont = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_lock_gps_everest), (short) 0);
        } else {
            gpsFont = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_lock_gps), (short) 0);
        }


        sportStart.add(staticBg);
        sportStart.add(start_sport);
        sportStart.add(sportIcon);
        // With English assets, the GPS icon and its text form a row at y 66, 35 px high, separated
        // by 8 px of padding on the icon. Otherwise they sit at fixed spots, the icon at (84, 66)
        // and the text at (126, 71).
        if(Util.needEnAssets()) {
            SlptLinearLayout lock_linear = new SlptLinearLayout();
            lock_linear.add(lockBg);
            lock_linear.add(gpsFont);
            lock_linear.setStart(0, 237);
            lock_linear.setRect(320, 2147483646);
            lock_linear.alignX = 2;

            sportStart.add(lock_linear);

            SlptLinearLayout gps_linear = new SlptLinearLayout();
            gps_linear.add(gps);
            gps_linear.add(gps_text);
            gps.padding.right = 8;

            gps_linear.setStart(0, 66);
            gps_linear.setRect(320, 35);
            gps_linear.alignX = 2;
            gps_linear.alignY = 2;

            sportStart.add(gps_linear);
        } else {
            gps_text.setStart(126, 71);
            gps.setStart(84, 66);
            lockBg.setStart(78, 238);
            gpsFont.setStart(116, 237);
            sportStart.add(gps_text);
            sportStart.add(gps);
            sportStart.add(lockBg);
            sportStart.add(gpsFont);
        }

        SlptClock slptClock = new SlptClock(sportStart);
        return slptClock;
    }

    // for gps
    public static SlptClock createGpsSearchClock(Context context, String sportType, String icon) {
        // Builds the "GPS searching" screen, like createGpsReadyClock but with a three-frame
        // flashing GPS icon. The icon and text keep fixed positions, (84, 66) and (126, 71), in
        // both branches; only the lock row follows needEnAssets.
        SlptAbsoluteLayout sportStart = new SlptAbsoluteLayout();
        SlptPictureView staticBg = new SlptPictureView();
        String bgUrl = "sport/black/zh/bg/sport_8c_bg.png";
        byte bgUrlByte[] = SimpleFile.readFileFromAssets(context, bgUrl);
        staticBg.setImagePicture(bgUrlByte);

        SlptLinearLayout start_sport = (SlptLinearLayout) SportItemInfoWrapper.getFont28StringViewBlack(context, sportType, (short) 0);
        start_sport.setStart(0, 31);
        start_sport.setRect(320, 32);
        start_sport.alignX = 2;

        SlptPictureView sportIcon = new SlptPictureView();
        byte sportIconByte[] = SimpleFile.readFileFromAssets(context, icon);
        sportIcon.setImagePicture(sportIconByte);

        sportIcon.setStart(120, 110);

        // The group is created for three frames, and exactly indexes 0, 1 and 2 are filled below
        // from sport_gps_search_1, _2 and _3.
        SlptFlashPicGroupView gps = new SlptFlashPicGroupView(3);
        String gps_bg_bg_1 = "sport/black/zh/bg/sport_gps_search_1_8c.png";
        String gps_bg_bg_2 = "sport/black/zh/bg/sport_gps_search_2_8c.png";
        String gps_bg_bg_3 = "sport/black/zh/bg/sport_gps_search_3_8c.png";

        byte[] gps_bg_url_byte1 = SimpleFile.readFileFromAssets(context, gps_bg_bg_1);
        byte[] gps_bg_url_byte2 = SimpleFile.readFileFromAssets(context, gps_bg_bg_2);
        byte[] gps_bg_url_byte3 = SimpleFile.readFileFromAssets(context, gps_bg_bg_3);

        gps.setImagePicture(0, gps_bg_url_byte1);
        gps.setImagePicture(1, gps_bg_url_byte2);
        gps.setImagePicture(2, gps_bg_url_byte3);
        gps.setStart(84, 66);

        SlptPictureView lockBg = new SlptPictureView();
        String lockBgUrl = "sport/black/zh/bg/sport_lock.png";
        byte lockBgByte[] = SimpleFile.readFileFromAssets(context, lockBgUrl);
        lockBg.setImagePicture(lockBgByte);

        SlptLinearLayout gps_text = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_gps_search), (short) 0);
        gps_text.setStart(126, 71);

        SlptLinearLayout gpsFont;
        if(ModelUtil.isRealModelEverest(context)) {
            gpsFont = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_lock_gps_everest), (short) 0);
        } else {
            gpsFont = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_lock_gps), (short) 0);
        }


        sportStart.add(staticBg);
        sportStart.add(start_sport);
        sportStart.add(sportIcon);
        sportStart.add(gps);
        sportStart.add(gps_text);
        // In this method, needEnAssets decides only the placement of the lock row.
        if(Util.needEnAssets()) {
            SlptLinearLayout lock_linear = new SlptLinearLayout();
            lock_linear.add(lockBg);
            lock_linear.add(gpsFont);
            lock_linear.setStart(0, 237);
            lock_linear.setRect(320, 2147483646);
            lock_linear.alignX = 2;

            sportStart.add(lock_linear);
        } else {
            gpsFont.setStart(116, 237);
            lockBg.setStart(78, 238);
            sportStart.add(lockBg);
            sportStart.add(gpsFont);
        }

        SlptClock slptClock = new SlptClock(sportStart);
        return slptClock;
    }


    /**
     * Heart-rate text field. The value starts visible and the "--" view is registered so the
     * runtime can toggle it.
     */
    public static SlptViewComponent createHeartrateView(Context mContext, Typeface numTypeface) {
        // The row holds the value and then the "--" view, coloured by theme at size 100. Only the
        // value's show flag is set here; the invalid view's flag is left unset.
        SlptLinearLayout layoutHeartrate = new SlptLinearLayout();

        SlptHeartRateSview layoutHeartRateSview = new SlptHeartRateSview();
        SlptPictureView invalidView = new SlptPictureView();
        SlptSportUtil.setHeartRateInvalidView(invalidView);
        layoutHeartRateSview.show = true;

        layoutHeartrate.add(layoutHeartRateSview);
        layoutHeartrate.add(invalidView);

        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            layoutHeartrate.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            layoutHeartrate.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }
        invalidView.setStringPicture("--");
        return layoutHeartrate;
    }

    /**
     * Builds the distance from digit images instead of a typeface: whole part, the big-number dot
     * image and the fractional part. The dot is registered as the distance separator. numBytes
     * must index digit images 0 to 9, and no theme colour is applied because everything is an
     * image.
     */
    public static SlptViewComponent createKeyPressDistanceLayout(Context mContext, byte[][] numBytes) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(mContext, false);

        SlptDistanceFView distanceFView = new SlptDistanceFView();
        SlptDistanceLView distanceLView = new SlptDistanceLView();
        SlptPictureView separatorView = new SlptPictureView();

        SlptLinearLayout distanceLayout = new SlptLinearLayout();
        distanceLayout.add(distanceFView);
        distanceLayout.add(separatorView);
        distanceLayout.add(distanceLView);

        distanceFView.setImagePictureArray(numBytes);
        distanceLView.setImagePictureArray(numBytes);
        separatorView.setImagePicture(SimpleFile.readFileFromAssets(mContext, themesDir + "big-number/dot.png"));
        SlptSportUtil.setDistanceSeparatorView(separatorView);

        return distanceLayout;
    }


    /**
     * Builds the loading screen: the fixed triathlon background 2, a loading line at y 170, and
     * the black-style system time layout on top.
     */
    public static SlptLayout createLoadingLayout(Context context) {
        SlptAbsoluteLayout mLoadingLayout = new SlptAbsoluteLayout();

        String loading_bg = "sport/black/zh/bg/sport_triathlon_bg_2.png";
        SlptPictureView loading_bgView = new SlptPictureView();
        byte[] loading_bgByte = SimpleFile.readFileFromAssets(context, loading_bg);
        loading_bgView.setImagePicture(loading_bgByte);

        mLoadingLayout.add(loading_bgView);

        SlptLinearLayout loading_text = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_txt_load), (short) 0);
        loading_text.setStart(0, 170);
        loading_text.setRect(320, 2147483646);
        loading_text.alignX = 2;
        mLoadingLayout.add(loading_text);

        // The digits come from the theme's title-number set, while createSystemTimeLayoutBlack
        // takes the colon, AM/PM and battery images from the fixed "sport/black/zh/" directory.
        SlptViewComponent mTimeLayout = SportItemInfoWrapper.createSystemTimeLayoutBlack(context, SportItemInfoWrapper.getTitleNum(context));

        mLoadingLayout.add(mTimeLayout);

        return mLoadingLayout;
    }

    /**
     * Builds a hidden low-battery bar: an icon and a size-14 tip side by side. The icon and text
     * colour follow detailStyle, and detail_bg_style sets the background when it is non-zero. The
     * bar is registered with setLowBatteryIconView and starts with show false.
     */
    public static SlptViewComponent createLowBatteryView(Context mContext, int detailStyle, int detail_bg_style) {
        SlptLinearLayout layoutLowBattery = new SlptLinearLayout();
        SlptPictureView layoutLowBatteryPIcon = new SlptPictureView();
        SlptLinearLayout layoutLowBatteryLeftLayout = new SlptLinearLayout();
        // A one-element array used only to hold the text colour chosen in the switch.
        int[] fontFaceColor = new int[1];
        byte[] layoutImage;

        // The switch compares detailStyle against the Color.WHITE, Color.RED and Color.GREEN
        // constants. Each of these selects its own icon and white text.
        switch(detailStyle) {
            case Color.WHITE:
                fontFaceColor[0] = 0xffffffff;
                layoutImage = SimpleFile.readFileFromAssets(mContext, "guard/watchface_low_power_white.png");
                layoutLowBatteryPIcon.setImagePicture(layoutImage);
                break;
            case Color.RED:
                fontFaceColor[0] = 0xffffffff;
                layoutImage = SimpleFile.readFileFromAssets(mContext, "guard/watchface_low_power_red.png");
                layoutLowBatteryPIcon.setImagePicture(layoutImage);
                break;
            case Color.GREEN:
                fontFaceColor[0] = 0xffffffff;
                layoutImage = SimpleFile.readFileFromAssets(mContext, "guard/watchface_low_power_green.png");
                layoutLowBatteryPIcon.setImagePicture(layoutImage);
                break;
            // Any other value, including Color.BLACK, gets the black icon and black text.
            default:
                fontFaceColor[0] = 0xff000000;
                layoutImage = SimpleFile.readFileFromAssets(mContext, "guard/watchface_low_power_black.png");
                layoutLowBatteryPIcon.setImagePicture(layoutImage);
                break;
        }

        layoutLowBatteryLeftLayout.add(layoutLowBatteryPIcon);
        // Size 14 is one of the four sizes getFontStringView supports, so the cast to a linear
        // layout holds.
        SlptLinearLayout layoutLowBatteryRightLayout = (SlptLinearLayout) SportItemInfoWrapper.getFontStringView(mContext, mContext.getResources().getString(R.string.slpt_low_battery_tip_message), 14, fontFaceColor[0], (short) 0);

        layoutLowBattery.add(layoutLowBatteryLeftLayout);
        layoutLowBattery.add(layoutLowBatteryRightLayout);
        // The icon box takes its width and height from resource integers. The text box uses
        // Integer.MAX_VALUE - 1 as its width and shares the resource height.
        layoutLowBatteryLeftLayout.setRect(mContext.getResources().getInteger(R.integer.slpt_sport_integer_110), mContext.getResources().getInteger(R.integer.slpt_sport_integer_30));
        layoutLowBatteryRightLayout.setRect(2147483646, mContext.getResources().getInteger(R.integer.slpt_sport_integer_30));

        //add for background color
        if(detail_bg_style != 0) {
            layoutLowBatteryRightLayout.background.color = detail_bg_style;
            layoutLowBatteryLeftLayout.background.color = detail_bg_style;
        }

        layoutLowBatteryRightLayout.alignY = 2;
        layoutLowBatteryLeftLayout.alignY = 2;
        layoutLowBattery.alignX = 2;
        layoutLowBattery.alignY = 2;
        // The bar starts hidden and is registered so that it can be reached outside this method.
        layoutLowBattery.show = false;
        SlptSportUtil.setLowBatteryIconView(layoutLowBattery);
        return layoutLowBattery;
    }

    /**
     * Builds the last row of a mixed-sport screen: the flag picture loaded from the asset path
     * flag, then start_name in size 21, as a 320 x 61 row at y 230.
     */
    public static SlptLayout createMixSportFlag(Context context, String flag, String start_name) {
        SlptPictureView flagView = new SlptPictureView();
        SlptLinearLayout layoutV = new SlptLinearLayout();
        SlptLinearLayout baseLayout = new SlptLinearLayout();

        byte[] iconByte;
        iconByte = SimpleFile.readFileFromAssets(context, flag);
        flagView.setImagePicture(iconByte);
        // The size-21 row is wrapped in one more linear layout before it goes next to the flag.
        SlptViewComponent font21Black = SportItemInfoWrapper.getFont21StringView(context, start_name, (short) 0);
        layoutV.add(font21Black);

        baseLayout.setStart(0, 230);
        baseLayout.setRect(320, 61);
        baseLayout.alignX = 2;
        baseLayout.alignY = 2;

        baseLayout.add(flagView);
        baseLayout.add(layoutV);
        return baseLayout;
    }

    /**
     * Builds the mixed-sport data screen for three sport types and returns null for any other. A
     * SportLayoutItem with layoutItemCount rows receives the title, then layoutItemCount - 1 data
     * items in the order that SportDataItemInfo gives for the sport, then the flag row. Item id 5
     * also gets the heart-rate background at the row index it was added at. The result is the
     * clock that SportLayoutItem builds.
     */
    public static SlptClock createMixSportLayout(Context context, int sportType) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);

        int[] layoutItemOrder;
        int layoutItemCount;
        String iconPath;
        String startName;
        // Type 1 is running with 5 rows, type 9 is outdoor riding with 5 rows, and type 15 is
        // outdoor swimming with 4 rows. Each has its own order array, flag icon and name.
        switch (sportType) {
            case 1:
                layoutItemOrder = SportDataItemInfo.mRunningMixInfoOrder;
                layoutItemCount = 5;
                iconPath = themesDir + "bg/sport_fun_icon_running_8c.png";
                startName = context.getResources().getString(R.string.sport_name_running);
                break;
            case 9:
                layoutItemOrder = SportDataItemInfo.mOutRidingMixInfoOrder;
                layoutItemCount = 5;
                iconPath = themesDir + "bg/sport_fun_icon_outdoor_riding_8c.png";
                startName = context.getResources().getString(R.string.sport_name_outdoor_riding);
                break;
            case 15:
                layoutItemOrder = SportDataItemInfo.mOutSwimMixInfoOrder;
                layoutItemCount = 4;
                iconPath = themesDir + "bg/sport_fun_icon_outdoor_swimming_8c.png";
                startName = context.getResources().getString(R.string.sport_name_outdoor_swimming);
                break;
            // For unsupported types nothing is built and the caller receives null.
            default:
                return null;
        }

        // The rows are sized by layoutItemCount, and the flag row counts as one of them.
        SportLayoutItem sportClock =  new SportLayoutItem(context, layoutItemCount, true);
        // Item labels are indexed by item id, so itemArray[layoutItemOrder[i]] is the label for
        // the i-th item shown.
        String[] itemArray = SportDataItemInfo.getDateItemArray(context);

        // The total-time title is added before any data item.
        SlptViewComponent mixSportTitle = SportItemInfoWrapper.createMixSportTitle(context, SportItemInfoWrapper.getTitleNum(context));
        sportClock.addView(mixSportTitle);

        // the last row holds the sport flag
        for(int i = 0; i < layoutItemCount - 1; i++) {
            // The index is read before addItem, so it is the value from just before this item was
            // added. For running (count 5) the loop runs i = 0 to 3, adding four data items, and
            // the fifth row is the flag.
            int heart_pos = sportClock.getCurrentLayoutIndex();

            // Each item view uses the regular sport typeface, which is looked up again on every
            // pass through the loop.
            SlptViewComponent view = SportDataItemInfo.getItemView(context, layoutItemOrder[i], SportItemInfoWrapper.getSportRegularTypeface(context));
            sportClock.addItem(view, itemArray[layoutItemOrder[i]]);
            // Only item id 5 triggers addHeartRateViewBg, with the index captured above.
            if(layoutItemOrder[i] == 5) {
                sportClock.addHeartRateViewBg(heart_pos);
                Log.i("HmSportListUtil", "add heart inex" + heart_pos);
            }
        }

        // The flag row fills the final slot that the loop leaves free.
        SlptViewComponent view = SportItemInfoWrapper.createMixSportFlag(context, iconPath, startName);
        sportClock.addView(view);

        SlptClock bestView = sportClock.getSlptClock();
        return bestView;
    }

    /**
     * Builds the mixed-sport title: a size-16 "total" caption at y 13, a lock icon, total sport
     * time as H:M:S from numPicture with colon images, and the battery animation. numPicture must
     * index digit images 0 to 9, as getTitleNum returns.
     */
    public static SlptLayout createMixSportTitle(Context context, byte[][] numPicture) {
        SlptAbsoluteLayout sportTitle = new SlptAbsoluteLayout();
        SlptLinearLayout layoutGroup = new SlptLinearLayout();
        SlptPictureView slptLock = new SlptPictureView();
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);
        SlptViewComponent mBattery;
        mBattery = getBatteryView(context, themesDir);
        SlptSportHTotalView mTotalSportHView = new SlptSportHTotalView();
        SlptSportMTotalView mTotalSportMView = new SlptSportMTotalView();
        SlptSportSTotalView mTotalSportSView = new SlptSportSTotalView();

        SlptPictureView separator1 = new SlptPictureView();
        SlptPictureView separator2 = new SlptPictureView();

        SlptLinearLayout sportTTime = new SlptLinearLayout();

        SlptViewComponent sportT_Layout = SportItemInfoWrapper.getFont16StringView(context,
                context.getResources().getString(R.string.sport_total_title), (short) 0);

        layoutGroup.add(sportT_Layout);
        layoutGroup.setStart(0, 13);
        layoutGroup.setRect(320, 24);
        layoutGroup.alignX = 2;

        slptLock.setImagePicture(SimpleFile.readFileFromAssets(context,  themesDir + "bg/sport_lock.png"));
        // Each colon separator gets its own view, although both load the same colon image.
        separator1.setImagePicture(SimpleFile.readFileFromAssets(context,  themesDir + "title-number/colon.png"));
        separator2.setImagePicture(SimpleFile.readFileFromAssets(context,  themesDir + "title-number/colon.png"));
        mTotalSportHView.setImagePictureArray(numPicture);
        mTotalSportMView.setImagePictureArray(numPicture);
        mTotalSportSView.setImagePictureArray(numPicture);

        sportTTime.add(mTotalSportHView);
        sportTTime.add(separator1);
        sportTTime.add(mTotalSportMView);
        sportTTime.add(separator2);
        sportTTime.add(mTotalSportSView);

        // The lock is at (70, 34). The time row starts at (121, 31) in a 79 x 27 box, and the
        // battery is at (214, 31).
        int x = 70;
        int timeY = 34;
        int timeX = 121;

        slptLock.setStart(x, timeY);
        sportTTime.setStart(timeX, 31);
        sportTTime.setRect(79, 27);

        mBattery.setStart(214, 31);

        sportTitle.add(mBattery);
        sportTitle.add(layoutGroup);
        sportTitle.add(slptLock);
        sportTitle.add(sportTTime);
        return sportTitle;
    }

    /**
     * Builds the current pace as minutes, ', seconds and " over a "--" placeholder, in the same
     * form as createAvgPaceView. It registers through setPaceLayoutView and setPaceDefaultView,
     * and the value row starts hidden while the placeholder starts shown.
     */
    public static SlptViewComponent createPaceView(Context mContext, Typeface numTypeface) {
        SlptPaceMView layoutPaceMView = new SlptPaceMView();
        SlptPaceSView layoutPaceSView = new SlptPaceSView();
        SlptPictureView layoutPaceIsV = new SlptPictureView();
        SlptPictureView layoutPaceIsS = new SlptPictureView();

        SlptLinearLayout paceLayout = new SlptLinearLayout();
        paceLayout.add(layoutPaceMView);
        paceLayout.add(layoutPaceIsV);
        paceLayout.add(layoutPaceSView);
        paceLayout.add(layoutPaceIsS);

        SlptPictureView paceDefault = new SlptPictureView();

        // default placeholder shown until a value is available
        paceLayout.show = false;
        paceDefault.show = true;

        SlptSportUtil.setPaceLayoutView(paceLayout);
        SlptSportUtil.setPaceDefaultView(paceDefault);

        // The placeholder goes in before the value row, the same child order as createAvgPaceView.
        SlptAbsoluteLayout paceLayoutBg = new SlptAbsoluteLayout();
        paceLayoutBg.add(paceDefault);
        paceLayoutBg.add(paceLayout);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            paceLayoutBg.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            paceLayoutBg.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        layoutPaceIsV.setStringPicture("'");
        layoutPaceIsS.setStringPicture("\"");
        paceDefault.setStringPicture("--");

        return paceLayoutBg;
    }

    /**
     * Builds the current speed as whole part, "." and fractional part, coloured by theme. The text
     * dot is registered as the speed separator view.
     */
    public static SlptViewComponent createSpeedView(Context mContext, Typeface numTypeface) {
        SlptSpeedMView layoutSpeedMView = new SlptSpeedMView();
        SlptSpeedSView layoutSpeedSView = new SlptSpeedSView();
        SlptPictureView speedLayoutSep_V = new SlptPictureView();
        SlptLinearLayout speedLayout = new SlptLinearLayout();

        speedLayout.add(layoutSpeedMView);
        speedLayout.add(speedLayoutSep_V);
        speedLayout.add(layoutSpeedSView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            speedLayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            speedLayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        speedLayoutSep_V.setStringPicture(".");
        SlptSportUtil.setSpeedSeparatorView(speedLayoutSep_V);
        return speedLayout;
    }

    //change sport mode layout
    public static SlptLayout createSportChangeBottom(Context context, String flag, String start_name) {
        // flag icon
        SlptPictureView flagView = new SlptPictureView();
        // The flag image is placed at (213, 61), and start_name forms a 320 x 32 size-28 row at y
        // 230. The flag path is used as given.
        SlptLinearLayout layoutV = new SlptLinearLayout();
        SlptAbsoluteLayout baseLayout = new SlptAbsoluteLayout();

        byte[] iconByte;
        iconByte = SimpleFile.readFileFromAssets(context, flag);
        flagView.setImagePicture(iconByte);
        flagView.setStart(213, 61);

        // getFont28StringView follows the theme colour, unlike getFont28StringViewBlack.
        SlptViewComponent font28Black = SportItemInfoWrapper.getFont28StringView(context, start_name, (short) 0);
        layoutV.add(font28Black);

        layoutV.setStart(0, 230);
        layoutV.setRect(320, 32);
        layoutV.alignX = 2;
        baseLayout.add(flagView);
        baseLayout.add(layoutV);
        return baseLayout;
    }

    /**
     * Builds the sport-change value area: paused time as H:M:S at y 135 from numBytes with
     * main-number colons, a pause hint, a size-16 stop hint at y 187, and a red right-arrow icon
     * at (272, 79). The pause hint's font and position depend on needEnAssets.
     */
    public static SlptLayout createSportChangeValue(Context context, byte[][] numBytes) {
        SlptAbsoluteLayout baseLayout = new SlptAbsoluteLayout();

        SlptLinearLayout sportPause2Layout = new SlptLinearLayout();
        SlptLinearLayout sportPause3Layout = new SlptLinearLayout();

        SlptPictureView addIcon = new SlptPictureView();
        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);

        SlptSportHPauseView pauseHour = new SlptSportHPauseView();
        SlptSportMPauseView pauseMinute = new SlptSportMPauseView();
        SlptSportSPauseView pauseSecond = new SlptSportSPauseView();

        SlptPictureView separator1 = new SlptPictureView();
        SlptPictureView separator2 = new SlptPictureView();

        SlptLinearLayout timeLinearLayout = new SlptLinearLayout();

        // One colon image is loaded once, and both separators display it.
        byte[] colonNum = SimpleFile.readFileFromAssets(context, themesDir + "main-number/colon.png");
        separator1.setImagePicture(colonNum);
        separator2.setImagePicture(colonNum);

        pauseHour.setImagePictureArray(numBytes);
        pauseMinute.setImagePictureArray(numBytes);
        pauseSecond.setImagePictureArray(numBytes);

        timeLinearLayout.add(pauseHour);
        timeLinearLayout.add(separator1);
        timeLinearLayout.add(pauseMinute);
        timeLinearLayout.add(separator2);
        timeLinearLayout.add(pauseSecond);

        timeLinearLayout.setStart(0, 135);
        timeLinearLayout.setRect(320, 2147483646);
        timeLinearLayout.alignX = 2;

        // With English assets, the pause hint uses size 16 in a full-width row. Otherwise it uses
        // size 21 starting at (140, 79).
        if (Util.needEnAssets()) {
            SlptViewComponent title1 = SportItemInfoWrapper.getFont16StringView(context,
                    context.getResources().getString(R.string.sport_mode_to_pause), (short) 0);
            sportPause2Layout.add(title1);

            sportPause2Layout.setStart(140, 79);

            // This call comes after setStart(140, 79), so (0, 79) is the start in place when the
            // 320-wide rect is set.
            sportPause2Layout.setStart(0, 79);
            sportPause2Layout.setRect(320, 2147483646);
            sportPause2Layout.alignX = 2;
        } else {
            SlptViewComponent title1 = SportItemInfoWrapper.getFont21StringView(context,
                    context.getResources().getString(R.string.sport_mode_to_pause), (short) 0);
            sportPause2Layout.add(title1);
            sportPause2Layout.setStart(140, 79);
        }

        // The stop hint is size 16 in both branches, in a 320 x 21 row at y 187.
        SlptViewComponent title2 = SportItemInfoWrapper.getFont16StringView(context,
                context.getResources().getString(R.string.sport_mode_to_stop), (short) 0);
        sportPause3Layout.add(title2);
        sportPause3Layout.setStart(0, 187);
        sportPause3Layout.setRect(320, 21);
        sportPause3Layout.alignX = 2;

        // The icon shares y 79 with the pause hint.
        addIcon.setImagePicture(SimpleFile.readFileFromAssets(context,  themesDir + "bg/sport_8c_icon_right_red.png"));
        addIcon.setStart(272, 79);

        baseLayout.add(timeLinearLayout);
        baseLayout.add(sportPause2Layout);
        baseLayout.add(sportPause3Layout);
        baseLayout.add(addIcon);

        return baseLayout;
    }

    /**
     * Builds the sport start screen: a fixed background, sportType as a size-28 title at y 41, the
     * sport icon from the asset path icon at (120, 97), and the lock icon with its model-specific
     * hint. The lock row follows the same needEnAssets split as the GPS screens.
     */
    public static SlptClock createSportStartClock(Context context, String sportType, String icon) {
        SlptAbsoluteLayout sportStart = new SlptAbsoluteLayout();
        SlptPictureView staticBg = new SlptPictureView();
        String bgUrl = "sport/black/zh/bg/sport_8c_bg.png";
        byte bgUrlByte[] = SimpleFile.readFileFromAssets(context, bgUrl);
        staticBg.setImagePicture(bgUrlByte);

        SlptLinearLayout sport_type_text = (SlptLinearLayout) SportItemInfoWrapper.getFont28StringViewBlack(context, sportType, (short) 0);
        sport_type_text.setStart(0, 41);
        sport_type_text.setRect(320, 32);
        sport_type_text.alignX = 2;

        SlptPictureView sportIcon = new SlptPictureView();
        byte sportIconByte[] = SimpleFile.readFileFromAssets(context, icon);
        sportIcon.setImagePicture(sportIconByte);
        sportIcon.setStart(120, 97);

        SlptPictureView gps = new SlptPictureView();
        // The view named gps holds the lock image here, not a GPS icon.
        String gps_bg_bg = "sport/black/zh/bg/sport_lock.png";
        byte[] gps_bg_url_byte = SimpleFile.readFileFromAssets(context, gps_bg_bg);
        gps.setImagePicture(gps_bg_url_byte);

        SlptLinearLayout gpsFont;
        if(ModelUtil.isRealModelEverest(context)) {
            gpsFont = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_lock_gps_everest), (short) 0);
        } else {
            gpsFont = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_lock_gps), (short) 0);
        }


        sportStart.add(staticBg);
        sportStart.add(sport_type_text);
        sportStart.add(sportIcon);
        if(Util.needEnAssets()) {
            SlptLinearLayout lock_linear = new SlptLinearLayout();
            lock_linear.add(gps);
            lock_linear.add(gpsFont);
            lock_linear.setStart(0, 237);
            lock_linear.setRect(320, 2147483646);
            lock_linear.alignX = 2;

            sportStart.add(lock_linear);
        } else {
            gps.setStart(78, 238);
            gpsFont.setStart(116, 237);
            sportStart.add(gps);
            sportStart.add(gpsFont);
        }

        SlptClock slptClock = new SlptClock(sportStart);
        return slptClock;
    }

    /**
     * Returns the bare step count view, coloured by theme with setTextAttr at size 100.
     */
    public static SlptViewComponent createSportStepView(Context mContext, Typeface numTypeface) {
        SlptSportStepView layoutRunningStep = new SlptSportStepView();

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            layoutRunningStep.setTextAttr(100f, 0xffffffff, numTypeface);
        } else {
            layoutRunningStep.setTextAttr(100f, 0xff000000, numTypeface);
        }
        return layoutRunningStep;
    }

    /**
     * create sport time view
     */
    public static SlptViewComponent createSportTimeLayout(Context context, Typeface timeTypeface) {
        // Builds the elapsed sport time as hours, ":", minutes, ":", seconds, with text colons,
        // all coloured by theme at size 100 in timeTypeface.
        SlptSportHView sportHView = new SlptSportHView();
        SlptSportMView sportMView = new SlptSportMView();
        SlptSportSView sportSView = new SlptSportSView();
        SlptPictureView colonImgNum1 = new SlptPictureView();
        SlptPictureView colonImgNum2 = new SlptPictureView();

        SlptLinearLayout timeLayout = new SlptLinearLayout();
        timeLayout.add(sportHView);
        timeLayout.add(colonImgNum1);
        timeLayout.add(sportMView);
        timeLayout.add(colonImgNum2);
        timeLayout.add(sportSView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(context)) {
            timeLayout.setTextAttrForAll(100f, 0xffffffff, timeTypeface);
        } else {
            timeLayout.setTextAttrForAll(100f, 0xff000000, timeTypeface);
        }
        colonImgNum1.setStringPicture(":");
        colonImgNum2.setStringPicture(":");
        return timeLayout;
    }

    /**
     * Builds the training tip line in green for theme 0 and red otherwise. For type 250 it shows
     * the remaining-distance title, the current distance in small digit images and a unit. For
     * type 253 it shows the remaining-time title and the current time. Any other type shows only
     * the "time on" title. The digits use a font that maps '.', ':' and 0 to 9 to images from
     * train_small_num.
     */
    public static SlptLayout createSportTrainTips(Context context, int sportType, byte[][] numBytes, SportTrainInfo info) {

        String themesDir = SportLayoutTheme.getSlptThemesDir(context, false);

        // The font object renders the strings below from images, so it needs glyphs for every
        // character that the formatters produce.
        slptFonts numberFont = new slptFonts();
        // point
        byte[] point = SimpleFile.readFileFromAssets(context, themesDir + "train_small_num/point.png");
        numberFont.addChar('.', point);
        // colon
        byte[] colon = SimpleFile.readFileFromAssets(context, themesDir + "train_small_num/colon.png");
        numberFont.addChar(':', colon);
        // The digit glyphs come from getTrainNum, where index i is the image for digit i.
        numberFont.setNumFonts(SportItemInfoWrapper.getTrainNum(context));

        SlptLinearLayout baseLayout = new SlptLinearLayout();

        // add remain distance
        if (sportType == 250) {
            // The number is the formatted current distance for the current measurement setting,
            // drawn through the image font.
            SlptLinearLayout title = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewGreen(context, context.getResources().getString(R.string.sport_train_remain_distance), (short) 0);
            SlptLinearLayout num = (SlptLinearLayout) numberFont.getStringView(SportTrainInfo.formatDistance(Util.getMeasurement(context), info.getCurrentDistance()));

            // add unit
            String strMeter;
            SlptLinearLayout unit;
            // Measurement 1 selects miles and any other value kilometres. The distance diagram
            // pages above instead test for 0.
            if (Util.getMeasurement(context) == 1) {
                strMeter = context.getResources().getString(R.string.sport_unit_mile);
                unit = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewGreen(context, strMeter, (short) 0);
            } else {
                strMeter = context.getResources().getString(R.string.sport_unit_kilometer);
                unit = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewGreen(context, strMeter, (short) 0);
            }

            baseLayout.add(title);
            baseLayout.add(num);
            baseLayout.add(unit);
        } else if (sportType == 253) {
            // add remain time
            SlptLinearLayout title = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewGreen(context, context.getResources().getString(R.string.sport_train_remain_time), (short) 0);
            // Type 253 shows only the title and the formatted current time, with no unit.
            SlptLinearLayout num = (SlptLinearLayout) numberFont.getStringView(SportTrainInfo.formatCurrentTime(info.getCurrentTime()));

            baseLayout.add(title);
            baseLayout.add(num);
        } else {
            // All other types show the title alone.
            SlptLinearLayout title = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewGreen(context, context.getResources().getString(R.string.sport_train_time_on), (short) 0);
            baseLayout.add(title);
        }
        return baseLayout;
    }

    /**
     * Returns the bare cadence view, coloured by theme with setTextAttr at size 100.
     */
    public static SlptViewComponent createStepFreqView(Context mContext, Typeface numTypeface) {
        SlptStepFreqView layoutStepFreq = new SlptStepFreqView();

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            layoutStepFreq.setTextAttr(100f, 0xffffffff, numTypeface);
        } else {
            layoutStepFreq.setTextAttr(100f, 0xff000000, numTypeface);
        }
        return layoutStepFreq;
    }

    /**
     * The same structure as createAvgPaceView, except that both pace halves get unit 1. It
     * registers through the average-pace setters with the value row hidden and the "--"
     * placeholder shown.
     */
    public static SlptViewComponent createSwimAvgPaceView(Context mContext, Typeface numTypeface) {
        SlptAvgPaceMView layoutAvgPaceMView = new SlptAvgPaceMView();
        SlptAvgPaceSView layoutAvgPaceSView = new SlptAvgPaceSView();
        SlptPictureView layoutAvgPaceIsV = new SlptPictureView();
        SlptPictureView layoutAvgPaceIsS = new SlptPictureView();

        layoutAvgPaceMView.setUnit(1);
        layoutAvgPaceSView.setUnit(1);

        SlptLinearLayout avgPaceLayout = new SlptLinearLayout();
        avgPaceLayout.add(layoutAvgPaceMView);
        avgPaceLayout.add(layoutAvgPaceIsV);
        avgPaceLayout.add(layoutAvgPaceSView);
        avgPaceLayout.add(layoutAvgPaceIsS);

        SlptPictureView avgPaceDefault = new SlptPictureView();

        // default placeholder shown until a value is available
        avgPaceLayout.show = false;
        avgPaceDefault.show = true;

        SlptSportUtil.setAvgPaceLayoutView(avgPaceLayout);
        SlptSportUtil.setAvgPaceDefaultView(avgPaceDefault);

        SlptAbsoluteLayout avgPaceLayoutBg = new SlptAbsoluteLayout();
        avgPaceLayoutBg.add(avgPaceDefault);
        avgPaceLayoutBg.add(avgPaceLayout);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            avgPaceLayoutBg.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            avgPaceLayoutBg.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        layoutAvgPaceIsV.setStringPicture("'");
        layoutAvgPaceIsS.setStringPicture("\"");
        avgPaceDefault.setStringPicture("--");

        return avgPaceLayoutBg;
    }

    /**
     * Returns the bare average stroke-speed view, coloured by theme at size 100.
     */
    public static SlptViewComponent createSwimAvgStrokeSpeedView(Context mContext, Typeface numTypeface) {
        SlptSwimAvgStrokeSpeedView layoutAvgStrokeSpeed = new SlptSwimAvgStrokeSpeedView();

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            layoutAvgStrokeSpeed.setTextAttr(100f, 0xffffffff, numTypeface);
        } else {
            layoutAvgStrokeSpeed.setTextAttr(100f, 0xff000000, numTypeface);
        }

        return layoutAvgStrokeSpeed;
    }

    /**
     * Builds the distance per stroke as whole part, "." and fractional part, coloured by theme. No
     * SlptSportUtil setter is called here.
     */
    public static SlptViewComponent createSwimDPSView(Context mContext, Typeface numTypeface) {
        SlptSwimDPSFView layoutSwimDPSFView = new SlptSwimDPSFView();
        SlptSwimDPSLView layoutSwimDPSLView = new SlptSwimDPSLView();
        SlptPictureView separator = new SlptPictureView();

        SlptLinearLayout DHSwimDPSLayout = new SlptLinearLayout();
        DHSwimDPSLayout.add(layoutSwimDPSFView);
        DHSwimDPSLayout.add(separator);
        DHSwimDPSLayout.add(layoutSwimDPSLView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            DHSwimDPSLayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            DHSwimDPSLayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        separator.setStringPicture(".");

        return DHSwimDPSLayout;
    }

    /**
     * The same row as createDistanceView, with unit 1 set on both halves. Its text dot is
     * registered as the distance separator.
     */
    public static SlptViewComponent createSwimDistanceView(Context mContext, Typeface numTypeface) {
        SlptDistanceFView layoutDistanceF = new SlptDistanceFView();
        SlptDistanceLView layoutDistanceL = new SlptDistanceLView();
        SlptPictureView separatorView = new SlptPictureView();
        layoutDistanceF.setUnit(1);
        layoutDistanceL.setUnit(1);

        SlptLinearLayout distanceLayout = new SlptLinearLayout();
        distanceLayout.add(layoutDistanceF);
        distanceLayout.add(separatorView);
        distanceLayout.add(layoutDistanceL);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            distanceLayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            distanceLayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        separatorView.setStringPicture(".");
        SlptSportUtil.setDistanceSeparatorView(separatorView);
        return distanceLayout;
    }

    /**
     * Like createPaceView with unit 1 on both halves, but the value row is added to the absolute
     * layout before the placeholder, the reverse of createPaceView's order.
     */
    public static SlptViewComponent createSwimPaceView(Context mContext, Typeface numTypeface) {
        SlptPaceMView layoutPaceMView = new SlptPaceMView();
        SlptPaceSView layoutPaceSView = new SlptPaceSView();
        SlptPictureView layoutPaceIsV = new SlptPictureView();
        SlptPictureView layoutPaceIsS = new SlptPictureView();

        layoutPaceMView.setUnit(1);
        layoutPaceSView.setUnit(1);

        SlptLinearLayout paceLayout = new SlptLinearLayout();
        paceLayout.add(layoutPaceMView);
        paceLayout.add(layoutPaceIsV);
        paceLayout.add(layoutPaceSView);
        paceLayout.add(layoutPaceIsS);

        SlptPictureView paceDefault = new SlptPictureView();

        // default placeholder shown until a value is available
        paceLayout.show = false;
        paceDefault.show = true;

        SlptSportUtil.setPaceLayoutView(paceLayout);
        SlptSportUtil.setPaceDefaultView(paceDefault);

        SlptAbsoluteLayout paceLayoutBg = new SlptAbsoluteLayout();
        paceLayoutBg.add(paceLayout);
        paceLayoutBg.add(paceDefault);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            paceLayoutBg.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            paceLayoutBg.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        layoutPaceIsV.setStringPicture("'");
        layoutPaceIsS.setStringPicture("\"");
        paceDefault.setStringPicture("--");

        return paceLayoutBg;
    }

    /**
     * Returns the bare stroke-speed view, coloured by theme at size 100.
     */
    public static SlptViewComponent createSwimStrokeSpeedView(Context mContext, Typeface numTypeface) {
        SlptSwimStrokeSpeedView layoutSwimStrokeSpeed = new SlptSwimStrokeSpeedView();

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            layoutSwimStrokeSpeed.setTextAttr(100f, 0xffffffff, numTypeface);
        } else {
            layoutSwimStrokeSpeed.setTextAttr(100f, 0xff000000, numTypeface);
        }

        return layoutSwimStrokeSpeed;
    }

    /**
     * Returns the bare laps view, coloured by theme at size 100 in tfFont.
     */
    public static SlptViewComponent createSwimTripsView(Context mContext, Typeface tfFont) {
        SlptSwimTripsView layoutTripsView = new SlptSwimTripsView();

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            layoutTripsView.setTextAttr(100f, 0xffffffff, tfFont);
        } else {
            layoutTripsView.setTextAttr(100f, 0xff000000, tfFont);
        }
        return layoutTripsView;
    }

    /**
     * A system time layout with the lock icon and theme assets.
     */
    public static SlptViewComponent createSystemTimeLayout(Context mContext, byte[][] numPictures) {
        return SystemTimeLayout(mContext, numPictures, true, true);
    }

    /**
     * A system time layout with the lock icon and the fixed "sport/black/zh/" assets. Both
     * wrappers pass isShowLock = true.
     */
    public static SlptViewComponent createSystemTimeLayoutBlack(Context mContext, byte[][] numPictures) {
        return SystemTimeLayout(mContext, numPictures, true, false);
    }


    /**
     * Builds the training effect as whole part, "." and fractional part, coloured by theme, for
     * example 3.2. The separator is not registered anywhere.
     */
    public static SlptViewComponent createTEView(Context mContext, Typeface numTypeface) {
        SlptTEFView layoutTEFView = new SlptTEFView();
        SlptTELView layoutTELView = new SlptTELView();
        SlptPictureView separatorView = new SlptPictureView();

        SlptLinearLayout TELayout = new SlptLinearLayout();
        TELayout.add(layoutTEFView);
        TELayout.add(separatorView);
        TELayout.add(layoutTELView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            TELayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            TELayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        separatorView.setStringPicture(".");

        return TELayout;
    }

    /**
     * Returns the bare tennis stroke-count view, coloured by theme at size 100.
     */
    public static SlptViewComponent createTennisStrokesView(Context mContext, Typeface numTypeface) {
        SlptTennisStrokesView layoutTennisStrokesView = new SlptTennisStrokesView();

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            layoutTennisStrokesView.setTextAttr(100f, 0xffffffff, numTypeface);
        } else {
            layoutTennisStrokesView.setTextAttr(100f, 0xff000000, numTypeface);
        }

        return layoutTennisStrokesView;
    }

    /**
     * Builds the remaining training distance from digit images: whole part, dot image and
     * fractional part. Both halves get the current distance as the training distance and the start
     * distance from info. The dot is registered as the distance separator.
     */
    public static SlptViewComponent createTrainSurplusDistanceView(Context mContext, byte[][] numBytes, SportTrainInfo info) {
        // add base info view
        String themesDir = SportLayoutTheme.getSlptThemesDir(mContext, false);

        SlptDistanceFView layoutDistanceF = new SlptDistanceFView();
        SlptDistanceLView layoutDistanceL = new SlptDistanceLView();
        SlptPictureView separatorView = new SlptPictureView();

        // Both halves need the same training and start distances, because each computes its own
        // part of the one value.
        layoutDistanceF.setTrain_distance(info.getCurrentDistance());
        layoutDistanceL.setTrain_distance(info.getCurrentDistance());

        layoutDistanceF.setStart_distance(info.getStartDistance());
        layoutDistanceL.setStart_distance(info.getStartDistance());


        // new line
        SlptLinearLayout distanceLayout = new SlptLinearLayout();
        distanceLayout.add(layoutDistanceF);
        distanceLayout.add(separatorView);
        distanceLayout.add(layoutDistanceL);

        layoutDistanceF.setImagePictureArray(numBytes);
        layoutDistanceL.setImagePictureArray(numBytes);
        separatorView.setImagePicture(SimpleFile.readFileFromAssets(mContext, themesDir + "big-number/dot.png"));
        SlptSportUtil.setDistanceSeparatorView(separatorView);
        return distanceLayout;
    }

    /**
     * Builds the remaining training time as minutes, a colon image and seconds. Both views get the
     * current time and the start time from info. numBytes must index digit images 0 to 9.
     */
    public static SlptViewComponent createTrainSurplusTimeView(Context mContext, byte[][] numBytes, SportTrainInfo info) {
        // add base info view
        String themesDir = SportLayoutTheme.getSlptThemesDir(mContext, false);

        SlptSportMView layoutSportTimeM = new SlptSportMView();
        SlptSportSView layoutSportTimeS = new SlptSportSView();
        SlptPictureView separatorView = new SlptPictureView();

        SlptLinearLayout timeLayout = new SlptLinearLayout();
        timeLayout.add(layoutSportTimeM);
        timeLayout.add(separatorView);
        timeLayout.add(layoutSportTimeS);

        layoutSportTimeM.setTrain_time(info.getCurrentTime());
        layoutSportTimeS.setTrain_time(info.getCurrentTime());

        layoutSportTimeM.setStart_time(info.getStartTime());
        layoutSportTimeS.setStart_time(info.getStartTime());

        layoutSportTimeM.setImagePictureArray(numBytes);
        layoutSportTimeS.setImagePictureArray(numBytes);
        separatorView.setImagePicture(SimpleFile.readFileFromAssets(mContext, themesDir + "big-number/colon.png"));

        return timeLayout;
    }

    /**
     * Builds the training distance progress: the current distance as whole part, "." and
     * fractional part, then "/total " text and a size-16 unit. It is green for theme 0 and red
     * otherwise, at size 100 in tfFont. The unit is mile when the measurement is 1 and kilometre
     * otherwise, and the dot is registered as the distance separator.
     */
    public static SlptViewComponent createTrainTotalDistanceView(Context mContext, Typeface tfFont, SportTrainInfo info) {
        SlptDistanceFView layoutDistanceF = new SlptDistanceFView();
        SlptDistanceLView layoutDistanceL = new SlptDistanceLView();
        SlptPictureView separatorView = new SlptPictureView();
        SlptPictureView tView = new SlptPictureView();
        SlptPictureView prefixView = new SlptPictureView();

        SlptLinearLayout distanceLayout1 = new SlptLinearLayout();
        distanceLayout1.add(layoutDistanceF);
        distanceLayout1.add(separatorView);
        distanceLayout1.add(layoutDistanceL);
        distanceLayout1.add(tView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            // 0xff00ff00 is opaque green and 0xffff0000 is opaque red, matching
            // getFont21StringViewGreen.
            distanceLayout1.setTextAttrForAll(100f, 0xff00ff00, tfFont);
        } else {
            distanceLayout1.setTextAttrForAll(100f, 0xffff0000, tfFont);
        }
        Log.d("HmSportListUtil", "format distance " + SportTrainInfo.formatDistance(Util.getMeasurement(mContext), info.getTotalDistance()));
        prefixView.setStringPicture(" ");
        separatorView.setStringPicture(".");
        // The total is the formatted total distance with a "/" in front and a trailing space,
        // giving "/" + formatDistance result + " ". It is separated from the value by 7 px.
        tView.setStringPicture("/" + SportTrainInfo.formatDistance(Util.getMeasurement(mContext), info.getTotalDistance()) + " ");
        tView.padding.left = 7;
        prefixView.padding.right = (short) mContext.getResources().getInteger(R.integer.slpt_sport_integer_480);
        SlptSportUtil.setDistanceSeparatorView(separatorView);

        // add unit
        String strMeter;
        SlptLinearLayout meterUnitLayout;
        if (Util.getMeasurement(mContext) == 1) {
            strMeter = mContext.getResources().getString(R.string.sport_unit_mile);
            meterUnitLayout = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, strMeter, (short) 0);
        } else {
            strMeter = mContext.getResources().getString(R.string.sport_unit_kilometer);
            meterUnitLayout = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, strMeter, (short) 0);
        }

        // The unit is added after the colouring call, so it keeps the theme colour of
        // getFont16StringView. Its top padding comes from a resource integer.
        distanceLayout1.add(meterUnitLayout);
        meterUnitLayout.padding.top = (short) mContext.getResources().getInteger(R.integer.slpt_sport_integer_6);

        return distanceLayout1;
    }

    /**
     * Builds the training time progress: remaining minutes with a label, seconds with a label, "/
     * total " and an unit label, all in one row. The two value views and the total are green for
     * theme 0 and red otherwise. The three size-16 labels keep the theme colour and get top
     * padding from a resource integer.
     */
    public static SlptViewComponent createTrainTotalTimeView(Context mContext, Typeface tfFont, SportTrainInfo info) {
        SlptSportMView layoutSportTimeM = new SlptSportMView();
        SlptSportSView layoutSportTimeS = new SlptSportSView();
        SlptPictureView totalTimeView = new SlptPictureView();
        SlptPictureView prefixView = new SlptPictureView();
        // Each label has three spaces appended to its string, which widens it. The second label's
        // text is read through a literal resource id.
        SlptLinearLayout tView = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, mContext.getResources().getString(R.string.sport_train_layout_remain_sport) + "   ", (short) 0);
        SlptLinearLayout rView = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, mContext.getResources().getString(2131165303) + "   ", (short) 0);
        // The minute view is put into its minute-with-hour mode before it is added to the row.
        layoutSportTimeM.setMinute_with_hour();

        SlptLinearLayout timeLayout = new SlptLinearLayout();
        timeLayout.add(layoutSportTimeM);
        timeLayout.add(tView);
        timeLayout.add(layoutSportTimeS);
        timeLayout.add(rView);
        timeLayout.add(totalTimeView);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            layoutSportTimeM.setTextAttr(100f, 0xff00ff00, tfFont);
            layoutSportTimeS.setTextAttr(100f, 0xff00ff00, tfFont);
            totalTimeView.setTextAttr(100f, 0xff00ff00, tfFont);
        } else {
            layoutSportTimeM.setTextAttr(100f, 0xffff0000, tfFont);
            layoutSportTimeS.setTextAttr(100f, 0xffff0000, tfFont);
            totalTimeView.setTextAttr(100f, 0xffff0000, tfFont);
        }
        prefixView.setStringPicture(" ");
        // The total reads "/ " + formatTotalTime result + " ", with a space after the slash,
        // unlike the distance total.
        totalTimeView.setStringPicture("/ " + SportTrainInfo.formatTotalTime(info.getTotalTime()) + " ");
        prefixView.padding.right = (short) mContext.getResources().getInteger(R.integer.slpt_sport_integer_7);

        // add time unit
        SlptLinearLayout timeUnit = (SlptLinearLayout) SportItemInfoWrapper.getFont16StringView(mContext, mContext.getResources().getString(R.string.sport_train_layout_up_time), (short) 0);
        timeLayout.add(timeUnit);

        tView.padding.top = (short) mContext.getResources().getInteger(R.integer.slpt_sport_integer_6);
        rView.padding.top = (short) mContext.getResources().getInteger(R.integer.slpt_sport_integer_6);
        timeUnit.padding.top = (short) mContext.getResources().getInteger(R.integer.slpt_sport_integer_6);
        return timeLayout;
    }

    /**
     * Builds the vertical speed as whole part, "." and fractional part, followed by up and down
     * arrow images from the theme. Both arrows are registered through setVerticalSpeedUp and
     * setVerticalSpeedDown, and the separator through setVerticalSpeedSeparatorView. Nothing here
     * chooses which arrow is visible.
     */
    public static SlptViewComponent createVerticalSpeedView(Context mContext, Typeface numTypeface) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(mContext, false);

        SlptVerticalSpeedFView verticalSpeedFView = new SlptVerticalSpeedFView();
        SlptVerticalSpeedLView verticalSpeedLView = new SlptVerticalSpeedLView();
        SlptPictureView separatorView = new SlptPictureView();
        SlptPictureView iconUp = new SlptPictureView();
        SlptPictureView iconDown = new SlptPictureView();

        iconUp.setImagePicture(SimpleFile.readFileFromAssets(mContext, themesDir + "bg/up.png"));
        SlptSportUtil.setVerticalSpeedUp(iconUp);

        iconDown.setImagePicture(SimpleFile.readFileFromAssets(mContext, themesDir + "bg/down.png"));
        SlptSportUtil.setVerticalSpeedDown(iconDown);

        SlptLinearLayout verticalSpeedLayout = new SlptLinearLayout();
        // The down arrow is the last child and gets 2 px of right padding.
        iconDown.padding.right = 2;
        verticalSpeedLayout.add(verticalSpeedFView);
        verticalSpeedLayout.add(separatorView);
        verticalSpeedLayout.add(verticalSpeedLView);
        verticalSpeedLayout.add(iconUp);
        verticalSpeedLayout.add(iconDown);

        // set font attributes
        if (0 == SportLayoutTheme.getSlptThemesId(mContext)) {
            verticalSpeedLayout.setTextAttrForAll(100f, 0xffffffff, numTypeface);
        } else {
            verticalSpeedLayout.setTextAttrForAll(100f, 0xff000000, numTypeface);
        }

        separatorView.setStringPicture(".");
        SlptSportUtil.setVerticalSpeedSeparatorView(separatorView);

        return verticalSpeedLayout;
    }

    /**
     * Builds the wake-up lock banner: left unlock icon, warning text on a black background, right
     * unlock icon, in a 320-wide row at y 136. The row height comes from a resource integer. The
     * row is registered through setWatchfaceLockView.
     */
    public static SlptViewComponent createWakeUpLockView(Context mContext) {
        SlptLinearLayout layoutWakeUp1 = (SlptLinearLayout) SportItemInfoWrapper.getFont21StringViewBlack(mContext, mContext.getResources().getString(R.string.sport_sport_warning), (short) 0);
        // The warning text box uses Integer.MAX_VALUE - 1 as its width and the same resource
        // height as the row.
        layoutWakeUp1.setRect(2147483646, mContext.getResources().getInteger(R.integer.slpt_sport_integer_230));
        layoutWakeUp1.background.color = Color.BLACK;
        layoutWakeUp1.alignY = 2;


        String res2 = "guard/lan_watchface_icon_unlock_left.png";

        byte layout2_image[] = SimpleFile.readFileFromAssets(mContext, res2);
        SlptPictureView picview = new SlptPictureView();
        picview.setImagePicture(layout2_image);


        String res3 = "guard/lan_watchface_icon_unlock_right.png";

        SlptPictureView picview1 = new SlptPictureView();
        byte layout3_image[] = SimpleFile.readFileFromAssets(mContext, res3);
        picview1.setImagePicture(layout3_image);

        SlptLinearLayout baseLayout = new SlptLinearLayout();

        baseLayout.add(picview);
        baseLayout.add(layoutWakeUp1);
        baseLayout.add(picview1);
        baseLayout.setStart(0, 136);
        baseLayout.setRect(320, mContext.getResources().getInteger(R.integer.slpt_sport_integer_230));
        baseLayout.alignX = 2;

        SlptSportUtil.setWatchfaceLockView(baseLayout);
        return baseLayout;
    }

    /**
     * Loads the 14 battery frames as themesDir + "battery/widget_battery_i.png" for i = 0 to 13
     * into a SlptBatteryView. The view is created for exactly those 14 frames.
     */
    public static SlptViewComponent getBatteryView(Context context, String themesDir) {
        byte[][] batteryRes = new byte[14][];
        SlptBatteryView batteryAnimation = new SlptBatteryView(14);
        for (int i = 0; i < 14; i++) {
            // themesDir becomes part of the format string, and %d is replaced by i; for i = 3 the
            // path ends with "battery/widget_battery_3.png".
            batteryRes[i] = SimpleFile.readFileFromAssets(context, String.format(
                    themesDir + "battery/widget_battery_%d.png", i));
        }
        batteryAnimation.setImagePictureArray(batteryRes);
        return batteryAnimation;
    }

    /**
     * Reads the ten main-number digit images from the current theme directory, with index i
     * holding digit i.
     */
    public static byte[][] getContentNum(Context mContext) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(mContext, false);
        byte[][] NumBytes = new byte[10][];

        for (int i = 0; i < 10; i++) {
            NumBytes[i] = SimpleFile.readFileFromAssets(mContext, String.format(themesDir + "main-number/%d.png", i));
        }
        return NumBytes;
    }

    /**
     * The same as the one-argument version, but with the directory passed in instead of read from
     * SportLayoutTheme.
     */
    public static byte[][] getContentNum(Context mContext, String themesDir) {
        byte[][] NumBytes = new byte[10][];

        for (int i = 0; i < 10; i++) {
            NumBytes[i] = SimpleFile.readFileFromAssets(mContext, String.format(themesDir + "main-number/%d.png", i));
        }
        return NumBytes;
    }

    /**
     * Reads the ten big-number digit images from the theme directory. These are the glyphs used by
     * the diagram pages, index i being digit i.
     */
    public static byte[][] getDiagramNum(Context mContext) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(mContext, false);
        byte[][] NumBytes = new byte[10][];

        for (int i = 0; i < 10; i++) {
            NumBytes[i] = SimpleFile.readFileFromAssets(mContext, String.format(themesDir + "big-number/%d.png", i));
        }
        return NumBytes;
    }

    /**
     * Builds a size-16 text row in the theme colour: white for theme id 0 and black otherwise.
     */
    public static SlptViewComponent getFont16StringView(Context context, String string, short alignY) {
        int fontColor;

        if (0 == SportLayoutTheme.getSlptThemesId(context)) {
            fontColor = 0xffffffff;
        } else {
            fontColor = 0xff000000;
        }
        return (SlptLinearLayout) getFontStringView(context, string, 16, fontColor, alignY);
    }

    /**
     * Builds a one-picture size-16 row like the overload above, but colours it by the black flag
     * instead of the theme: black text when true, white when false.
     */
    public static SlptViewComponent getFont16StringView(Context context, String string, short alignY, boolean black) {
        SlptLinearLayout mTitle = new SlptLinearLayout();
        Typeface tfFont = TypefaceManager.get().createFromAsset("typeface/font8c-16.ttf");
        SlptPictureView mTilte = new SlptPictureView();
        mTilte.setStringPicture(string);
        if(black) {
            mTilte.setTextAttr(16f, 0xff000000, tfFont);
        } else {
            mTilte.setTextAttr(16f, 0xffffffff, tfFont);
        }
        mTitle.add(mTilte);
        return mTitle;
    }

    /**
     * Despite its name, this always draws size-16 text in opaque white, whatever the theme.
     */
    public static SlptViewComponent getFont16StringViewBlack(Context context, String string, short alignY) {
        return (SlptLinearLayout) getFontStringView(context, string, 16, 0xffffffff, alignY);
    }

    /**
     * A size-16 row with a background colour on the picture: black text on white when black is
     * true, white text on black when it is false.
     */
    public static SlptViewComponent getFont16StringwithBgView(Context context, String string, short alignY, boolean black) {
        SlptLinearLayout mTitle = new SlptLinearLayout();
        Typeface tfFont = TypefaceManager.get().createFromAsset("typeface/font8c-16.ttf");
        SlptPictureView mTilte = new SlptPictureView();
        mTilte.setStringPicture(string);
        if(black) {
            mTilte.background.color = 0xffffffff;
            mTilte.setTextAttr(16f, 0xff000000, tfFont);
        } else {
            mTilte.background.color = 0xff000000;
            mTilte.setTextAttr(16f, 0xffffffff, tfFont);
        }
        mTitle.add(mTilte);
        return mTitle;
    }

    /**
     * Builds a size-21 text row in the theme colour: white for theme 0 and black otherwise.
     */
    public static SlptViewComponent getFont21StringView(Context context, String string, short alignY) {
        int fontColor;

        if (0 == SportLayoutTheme.getSlptThemesId(context)) {
            fontColor = 0xffffffff;
        } else {
            fontColor = 0xff000000;
        }
        return (SlptLinearLayout) getFontStringView(context, string, 21, fontColor, alignY);
    }

    /**
     * Always draws size-21 text in opaque white, whatever the theme.
     */
    public static SlptViewComponent getFont21StringViewBlack(Context context, String string, short alignY) {
        return (SlptLinearLayout) getFontStringView(context, string, 21, 0xffffffff, alignY);
    }

    /**
     * Size-21 text in opaque green for theme 0 and opaque red for any other theme.
     */
    public static SlptViewComponent getFont21StringViewGreen(Context context, String string, short alignY) {
        int fontColor;

        if (0 == SportLayoutTheme.getSlptThemesId(context)) {
            fontColor = 0xff00ff00;
        } else {
            fontColor = 0xffff0000;
        }

        return (SlptLinearLayout) getFontStringView(context, string, 21, fontColor, alignY);
    }

    /**
     * Builds a size-28 text row in the theme colour: white for theme 0 and black otherwise.
     */
    public static SlptViewComponent getFont28StringView(Context context, String string, short alignY) {
        int fontColor;

        if (0 == SportLayoutTheme.getSlptThemesId(context)) {
            fontColor = 0xffffffff;
        } else {
            fontColor = 0xff000000;
        }
        return (SlptLinearLayout) getFontStringView(context, string, 28, fontColor, alignY);
    }

    /**
     * Always draws size-28 text in opaque white, whatever the theme.
     */
    public static SlptViewComponent getFont28StringViewBlack(Context context, String string, short alignY) {
        return (SlptLinearLayout) getFontStringView(context, string, 28, 0xffffffff, alignY);
    }

    /**
     * Builds a linear layout holding one text picture with the given size and colour, using the
     * font asset for that size. Only sizes 14, 16, 21 and 28 are supported; any other size logs
     * and returns null. The helpers in this class pass only those four sizes, which is why their
     * casts to SlptLinearLayout hold.
     */
    public static SlptViewComponent getFontStringView(Context context, String string, int size, int color, short alignY) {
        SlptLinearLayout mTitle = new SlptLinearLayout();

        TypefaceManager tm = TypefaceManager.get();
        Typeface tfFont;
        // The size selects the font file, for example 21 loads typeface/font8c-21.ttf, and the
        // same size is passed to setTextAttr below.
        if (size == 21) {
            tfFont = tm.createFromAsset("typeface/font8c-21.ttf");
        } else if (size == 28) {
            tfFont = tm.createFromAsset("typeface/font8c-28.ttf");
        } else if (size == 16) {
            tfFont = tm.createFromAsset("typeface/font8c-16.ttf");
        } else if(size == 14) {
            tfFont = tm.createFromAsset("typeface/font8c-14.ttf");
        } else {
            Log.d("HmSportListUtil", "error fontsize " + size);
            return null;
        }

        SlptPictureView mTilte = new SlptPictureView();

        mTilte.setStringPicture(string);
        mTilte.setTextAttr(size, color, tfFont);

        mTitle.add(mTilte);
        return mTitle;
    }


    /**
     * Reads the ten pause-number digit images from the given directory, with index i holding digit
     * i.
     */
    public static byte[][] getPauseNum(Context mContext, String themesDir) {
        byte[][] NumBytes = new byte[10][];

        for (int i = 0; i < 10; i++) {
            NumBytes[i] = SimpleFile.readFileFromAssets(mContext, String.format(themesDir + "pause-num/%d.png", i));
        }
        return NumBytes;
    }

    /**
     * Reads the sport item count from the system setting "key_sport_lock_source" and returns 6
     * when that setting is absent.
     */
    public static int getSlptSportItemCount(Context context) {
        final String KEY_SPORT_ITEM_COUNT = "key_sport_lock_source";
        return Settings.System.getInt(context.getContentResolver(), KEY_SPORT_ITEM_COUNT, 6);
    }

    /**
     * Returns the comma-separated item order for sportMode from system settings, or null. On the
     * Huanghe model, a stored order version greater than 0 returns the stored order as it is.
     * Otherwise the mode is mapped to its Huanghe type. If that type's version is 1 the method
     * returns null; if not, it converts the mapped type's stored order back into this mode's
     * order. Other models simply read "sport_item_order" + sportMode.
     */
    public static String getSportItemOrder(Context context, int sportMode) {
        String order;
        if(ModelUtil.isModelHuanghe(context)) {
            String KEY = "sport_item_order_version" + sportMode;
            int sport_order_version = Settings.System.getInt(context.getContentResolver(), KEY, 0);
            // A missing version key reads as 0 and so takes the conversion path.
            if(sport_order_version <= 0) {
                int mmode = HuangHeSportType.transferSportTypeFromZhuFeng2Huanghe(sportMode);
                int oder_version_huanghe = Settings.System.getInt(context.getContentResolver(), "sport_item_order_version" + mmode, 0);
                // A version of 1 on the mapped type makes the method return null without reading
                // any order.
                if(oder_version_huanghe == 1) {
                    Log.i("HmSportListUtil", "get sport item order, the setting has been covered by new order");
                    return null;
                } else {
                    KEY = "sport_item_order" + mmode;
                    String order_0 = Settings.System.getString(context.getContentResolver(), KEY);
                    // The stored string goes through parseStringToOrder first, so a missing or
                    // malformed value reaches the conversion as null.
                    int[] order_1 = HuangHeSportInfoOrderManagerWrapper.getTransferSportOrder(sportMode, parseStringToOrder(order_0));
                    Log.d("HmSportListUtil", "get sport item order_0 " + Arrays.toString(order_1) + " for sport type " + sportMode + ", " + mmode);
                    // Arrays.toString gives "[3, 1, 2]", and removing the brackets leaves "3, 1,
                    // 2", which parseStringToOrder can read because it trims each entry. A null
                    // array would become the text "null".
                    return Arrays.toString(order_1).replaceAll("[\\[\\]]", "");
                }
            } else {
                KEY = "sport_item_order" + sportMode;
                String order_0 = Settings.System.getString(context.getContentResolver(), KEY);
                return order_0;
            }
        }
        // Every other model reads the raw setting, which is null when the key is absent.
        String KEY = "sport_item_order" + sportMode;
        order = Settings.System.getString(context.getContentResolver(), KEY);
        return order;
    }

    /**
     * Loads the size-42 regular sport typeface from assets through TypefaceManager.
     */
    public static Typeface getSportRegular42Typeface(Context context) {
        return TypefaceManager.get().createFromAsset("typeface/huamisport42-Regular.otf");
    }

    /**
     * Loads the regular sport typeface that createMixSportLayout uses for its item views.
     */
    public static Typeface getSportRegularTypeface(Context context) {
        return TypefaceManager.get().createFromAsset("typeface/huamisport-Regular.otf");
    }

    /**
     * Reads the ten title-number digit images from the theme directory, with index i holding digit
     * i, for the title and time rows.
     */
    public static byte[][] getTitleNum(Context mContext) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(mContext, false);
        byte[][] NumBytes = new byte[10][];

        for (int i = 0; i < 10; i++) {
            NumBytes[i] = SimpleFile.readFileFromAssets(mContext, String.format(themesDir + "title-number/%d.png", i));
        }
        return NumBytes;
    }

    /**
     * The same as getTitleNum(Context), but with the directory passed in.
     */
    public static byte[][] getTitleNum(Context mContext, String themesDir) {
        byte[][] NumBytes = new byte[10][];

        for (int i = 0; i < 10; i++) {
            NumBytes[i] = SimpleFile.readFileFromAssets(mContext, String.format(themesDir + "title-number/%d.png", i));
        }
        return NumBytes;
    }

    /**
     * Reads the ten small training digits from train_small_num, which createSportTrainTips maps to
     * '0' to '9'.
     */
    public static byte[][] getTrainNum(Context mContext) {
        String themesDir = SportLayoutTheme.getSlptThemesDir(mContext, false);
        byte[][] NumBytes = new byte[10][];

        for (int i = 0; i < 10; i++) {
            NumBytes[i] = SimpleFile.readFileFromAssets(mContext, String.format(themesDir + "train_small_num/%d.png", i));
        }
        return NumBytes;
    }

    /**
     * Returns true only when the JSON stored under "normezo.watch.sport.heartrate" has
     * heartRateType equal to "0". A missing key or a different value gives false, and so does any
     * exception, such as text that is not valid JSON, because the exception is caught and the
     * result stays false.
     */
    public static boolean needHeartRateReserve(Context context) {
        String reverse_data_str = null;
        boolean heart_rate_reverse = false;
        try {
            reverse_data_str = WatchSettings.get(context.getContentResolver(), "normezo.watch.sport.heartrate");
            JSONObject jsonObject1 = new JSONObject(reverse_data_str);
            Log.d("HmSportListUtil", "HeartRate reverse data " + reverse_data_str);
            // optString returns "" for a missing key, so the comparison is false without throwing.
            heart_rate_reverse = jsonObject1.optString("heartRateType").equals("0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return heart_rate_reverse;
    }

    /**
     * Parses a comma-separated list of integers such as "3, 1,2" into [3, 1, 2], trimming each
     * entry. Null or empty input logs and returns null. Any entry that does not parse, for example
     * the empty first entry of ",1", makes the whole call return null. Trailing empty entries are
     * dropped by split, so "1,2," parses as [1, 2].
     */
    public static int[] parseStringToOrder(String orderString) {
        int[] mOrder = null;
        try {
            // Split by commas
            if (orderString != null && !orderString.isEmpty()) {
                String[] orderArray = orderString.split(",");
                int result[] = new int[orderArray.length];

                // Fill the order array with integer values
                for (int i = 0; i < orderArray.length; i++) {
                    // A single bad entry throws NumberFormatException, which the catch below turns
                    // into a null result.
                    result[i] = Integer.parseInt(orderArray[i].trim());
                }
                Log.e("HmSportListUtil", "order string " + orderString);
                return result;
            } else {
                Log.e("HmSportListUtil", "order null ");
            }
        } catch (Exception e) {
            Log.e("HmSportListUtil", "parse order string " + orderString + " failed, return order as null");
        }
        return mOrder;
    }
}
