/*
 * Builds the low-power clock layouts for a watch face described by a WatchFaceConfig loaded under
 * the name "external_watchface". initWatchFaceConfig loads that config into the config field,
 * records whether seconds should refresh, and fills the shared lowBatteryLayout.
 * createClockLayout8C and createClockLayout26WC then read those fields, so they return a layout
 * only once a config has been loaded, and null otherwise. Both builders stack views onto a black
 * SlptAbsoluteLayout, from background and graduation through digital time, data widgets and clock
 * hands, with the low-battery layout last. They differ in their path getters, data-widget factory
 * and picture-group registration, and the 26WC builder also requires isSupport26W.
 */
package com.normezo.watch.watchface;

import android.graphics.Color;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.slpt.SlptDigitalTimeWidget;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourWithMinuteView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogSecondView;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.ArrayList;

/**
 * Supplies the config hook and the two layout builders of AbstractSlptClock, all driven by one
 * loaded config.
 */
public class ExternalWatchFaceSlpt extends AbstractSlptClock {

    /**
     * Null until initWatchFaceConfig runs, and still null if getWatchFaceConfig returns null; both
     * layout builders test it first and return null in that case.
     */
    private WatchFaceConfig config = null;
    /**
     * Created once with the object and refilled on each initWatchFaceConfig call; this one
     * instance is added to each clock layout that gets built, but only when it holds at least one
     * view.
     */
    private SlptLinearLayout lowBatteryLayout = new SlptLinearLayout();
    /**
     * When false, neither builder adds a second hand, even if a seconds path is configured.
     */
    private boolean needRefreshSecond = false;

    /**
     * Loads the config and prepares the state the layout builders read; a null config leaves
     * config null and lowBatteryLayout empty, though needRefreshSecond is still computed.
     */
    @Override
    protected void initWatchFaceConfig() {
        // Created on every call but used only when a custom low-battery image is read below.
        final SlptPictureView lowBatteryIcon = new SlptPictureView();
        clearDrawdPictureGroup();
        // lowBatteryLayout is a field that outlives this call, so it is emptied before views for
        // the newly loaded config are added to it.
        lowBatteryLayout.clear();

        config = WatchFaceConfig.getWatchFaceConfig(this.getApplicationContext(), "external_watchface");

        // Computed even when config is null, and kept in a field so both builders can decide
        // whether to build a second hand.
        needRefreshSecond = Util.needSlptRefreshSecond(this);

        // The one-second clock period is switched on only when seconds refresh is wanted and
        // getSecondsPathSlpt returns a path; the 26W seconds path is not consulted here.
        if (needRefreshSecond) {
            if (config != null && config.getSecondsPathSlpt() != null) {
                Log.i("ExternalWatchFaceSlpt", "set clock period 1s");
                setClockPeriodSecond(true);
            }
        }

        // A y position of Integer.MIN_VALUE means no low-battery view at all; lowBatteryLayout
        // then stays empty and neither builder adds it.
        if (config != null && config.getLowPowerY() != Integer.MIN_VALUE) {
            byte[] iconRes = null;
            // Icon type 2 reads the path from the app assets and type 6 goes through
            // config.parseFile(6, ...); any other type leaves iconRes null.
            switch (config.getLowPowerIconType()) {
                case 2:
                    iconRes = SimpleFile.readFileFromAssets(this, config.getLowPowerIconPath());
                    break;
                case 6:
                    iconRes = config.parseFile(6,
                            config.getLowPowerIconPath());
                    break;
            }

            // A null image, from an unhandled type or a failed read, falls back to the red view
            // from SportItemInfoWrapper.createLowBatteryView, so a configured y position always
            // yields some low-battery view.
            if (iconRes == null) {
                SlptViewComponent lowBattery = SportItemInfoWrapper.createLowBatteryView(this, Color.RED, 0);
                lowBatteryLayout.add(lowBattery);
            } else {
                // The custom image is also passed to SlptSportUtil.setLowBatteryIconView before
                // the view is added to the layout.
                lowBatteryIcon.setImagePicture(iconRes);
                SlptSportUtil.setLowBatteryIconView(lowBatteryIcon);
                lowBatteryLayout.add(lowBatteryIcon);
            }

            // With no x given (Integer.MIN_VALUE), the layout starts at x 0 with a 320-wide rect
            // of height Integer.MAX_VALUE - 1 and alignX set to 2; for example x MIN_VALUE and y
            // 250 gives start (0, 250) and width 320.
            if (config.getLowPowerX() == Integer.MIN_VALUE) {
                lowBatteryLayout.setStart(0, config.getLowPowerY());
                lowBatteryLayout.setRect(320, Integer.MAX_VALUE - 1);
                lowBatteryLayout.alignX = 2;
            } else {
                // Both coordinates come straight from the config; setRect and alignX are not
                // touched in this branch.
                lowBatteryLayout.setStart(config.getLowPowerX(), config.getLowPowerY());
            }
        }
    }

    /**
     * Builds the layout from the non-26W paths, adding background, graduation, digital time, data
     * widgets, hands and low battery in that order; returns null when no config has been loaded.
     */
    @Override
    protected SlptLayout createClockLayout8C() {
        if (config == null) {
            Log.i("ExternalWatchFaceSlpt", "custome config is null");
            return null;
        }

        SlptAbsoluteLayout clockLayout = new SlptAbsoluteLayout();

        // The black fill belongs to the layout itself, so a background type that yields no image
        // still leaves a black face.
        clockLayout.background.color = Color.BLACK;
        SlptPictureView bgPicture = new SlptPictureView();
        SlptPictureView graduationPicture = new SlptPictureView();

        byte[] iconRes = null;
        // Background types 1 (assets), 4 (a plain file path read by SimpleFile.readFile) and 6
        // (config.parseFile) produce an image; types 2, 3, 5 and any unlisted type produce none,
        // and then no picture view is added.
        switch (config.getBgType()) {
            case 1:
                iconRes = SimpleFile.readFileFromAssets(
                        this, config.getBgPathSlpt());
                break;
            case 2:
            case 3:
            case 5:
                break;
            case 4:
                iconRes = SimpleFile.readFile(config.getBgPathSlpt());
                break;
            case 6:
                iconRes = config.parseFile(6,
                        config.getBgPathSlpt());
                break;
        }
        if (iconRes != null) {
            bgPicture.setImagePicture(iconRes);
            clockLayout.add(bgPicture);
        }

        // Reset so that the background bytes cannot be reused as the graduation image when the
        // graduation type matches no case.
        iconRes = null;
        // Graduation accepts only type 2 (assets) and type 6 (parseFile); for the background,
        // assets is type 1 instead, so the same number means different sources here.
        switch (config.getGraduationType()) {
            case 2:
                iconRes = SimpleFile.readFileFromAssets(
                        this, config.getGraduationPathSlpt());
                break;
            case 6:
                iconRes = config.parseFile(6,
                        config.getGraduationPathSlpt());
                break;
        }
        if (iconRes != null) {
            graduationPicture.setImagePicture(iconRes);
            clockLayout.add(graduationPicture);
        }

        // The digital clock is added only when both a TimeDigital block and its image font are
        // present.
        WatchFaceConfig.TimeDigital digitalTime = config.getTimeDigital();
        if (digitalTime != null) {
            Log.d("ExternalWatchFaceSlpt", digitalTime.toString());

            WatchFaceConfig.ImageFontInfo fontInfo = digitalTime
                    .getImageFontInfo();
            if (fontInfo != null) {
                // Slot i holds the glyph for digit i: Character.forDigit(i, 10) maps 0 to 9 onto
                // '0' to '9', so resPair[7] is the image parsed for '7', all drawn in the time
                // colour.
                byte[][] resPair = new byte[10][];
                for (int i = 0; i < 10; i++) {
                    char d = Character.forDigit(i, 10);
                    resPair[i] = fontInfo.parseCharData(d, digitalTime
                            .getColor());
                }
                // The colon and the letters A, P and M are parsed from the same font and colour,
                // then passed to setColonView and setAPMview.
                byte[] colon = fontInfo.parseCharData(':',
                        digitalTime.getColor());
                byte[] a = fontInfo.parseCharData('A', digitalTime.getColor());
                byte[] p = fontInfo.parseCharData('P', digitalTime.getColor());
                byte[] m = fontInfo.parseCharData('M', digitalTime.getColor());

                // Placed at the config's x, y, width and height; only its widget view, not the
                // widget object, goes into the layout.
                SlptDigitalTimeWidget timeWidget = new SlptDigitalTimeWidget(
                        this, digitalTime.getX(), digitalTime.getY(),
                        digitalTime.getWidth(), digitalTime.getHeight(),
                        0);
                timeWidget.setTimeView(resPair);
                timeWidget.setColonView(colon);
                timeWidget.setAPMview(a, p, m);
                clockLayout.add(timeWidget.getWidgetView());
            }
        }

        // Each data widget config is turned into a view by get8cDataWidget; configs for which it
        // returns null are skipped and the rest keep their list order.
        ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> widgets = config.getDataWidgets();
        for (int index = 0; index < widgets.size(); index++) {
            SlptViewComponent widget = get8cDataWidget(widgets.get(index));
            if (widget != null) {
                clockLayout.add(widget);
            }
        }

        // Each hand path may be null, which skips only that hand and leaves the others.
        String minutePath = config.getMinutePathSlpt();
        String hourPath = config.getHourPathSlpt();
        String secondsPath = config.getSecondsPathSlpt();
        // Hand types other than 2 and 6 add no hands at all.
        switch (config.getTimeHandType()) {
            case 2:
                if (hourPath != null) {
                    // The path is a format pattern filled with indices 0 to 15, giving 16 frames;
                    // a pattern such as "h%d.png" gives h0.png to h15.png. A pattern with no
                    // placeholder yields the same path 16 times, since String.format ignores
                    // unused arguments.
                    String[] paths = new String[16];
                    for (int i = 0; i < paths.length; i++) {
                        paths[i] = String.format(hourPath, i);
                    }
                    // The group is registered through addDrawedPictureGroup8C as well as attached
                    // to the view, and the view covers the full 320 by 320 area from (0, 0).
                    PreDrawedPictureGroup group = new PreDrawedPictureGroup(this, paths);
                    addDrawedPictureGroup8C(group);
                    SlptPredrawedHourWithMinuteView hour = new SlptPredrawedHourWithMinuteView();
                    hour.setPreDrawedPicture(group);
                    hour.setStart(0, 0);
                    hour.setRect(320, 320);
                    clockLayout.add(hour);
                }
                if (minutePath != null) {
                    String[] paths = new String[16];
                    for (int i = 0; i < paths.length; i++) {
                        paths[i] = String.format(minutePath, i);
                    }
                    PreDrawedPictureGroup group = new PreDrawedPictureGroup(this, paths);
                    addDrawedPictureGroup8C(group);
                    SlptPredrawedMinuteView minute = new SlptPredrawedMinuteView();
                    minute.setPreDrawedPicture(group);
                    minute.setStart(0, 0);
                    minute.setRect(320, 320);
                    clockLayout.add(minute);
                }
                // Requires both the seconds refresh flag and a seconds path, the same pair of
                // conditions that turns on the one-second clock period in initWatchFaceConfig.
                if (needRefreshSecond && secondsPath != null) {
                    String[] paths = new String[16];
                    for (int i = 0; i < paths.length; i++) {
                        paths[i] = String.format(secondsPath, i);
                    }
                    PreDrawedPictureGroup group = new PreDrawedPictureGroup(this, paths);
                    addDrawedPictureGroup8C(group);
                    SlptPredrawedSecondView second = new SlptPredrawedSecondView();
                    second.setPreDrawedPicture(group);
                    second.setStart(0, 0);
                    second.setRect(320, 320);
                    clockLayout.add(second);
                }
                break;
            // Type 6 picks each hand's form by path suffix: ".color_map" is a 16-frame pattern
            // read through config.parseFile, ".png" is a single image for an analog view, and any
            // other suffix adds nothing for that hand.
            case 6:
                if (hourPath != null) {
                    if (hourPath.endsWith(".color_map")) {
                        boolean success = true;
                        // All 16 frames must parse; the first null ends the loop and clears
                        // success, so if frame 9 fails, the hand gets neither a registered group
                        // nor a view.
                        byte[][] paths = new byte[16][];
                        for (int i = 0; i < paths.length; i++) {
                            String path = String.format(hourPath, i);
                            paths[i] = config.parseFile(6, path);
                            if (paths[i] == null) {
                                success = false;
                                break;
                            }
                        }
                        if (success) {
                            // Unlike type 2, this group is built from the parsed bytes rather than
                            // from path strings.
                            PreDrawedPictureGroup group = new PreDrawedPictureGroup(paths);
                            addDrawedPictureGroup8C(group);
                            SlptPredrawedHourWithMinuteView hour = new SlptPredrawedHourWithMinuteView();
                            hour.setPreDrawedPicture(group);
                            hour.setStart(0, 0);
                            hour.setRect(320, 320);
                            clockLayout.add(hour);
                        }
                    } else if (hourPath.endsWith(".png")) {
                        // A single image drives this hand; if parseFile returns null the hand is
                        // left out.
                        byte[] hour = config.parseFile(6, hourPath);
                        if (hour != null) {
                            SlptAnalogHourWithMinuteView hourView = new SlptAnalogHourWithMinuteView();
                            hourView.setImagePicture(hour);
                            // Instead of a start point, the analog view gets align values of 2, a
                            // 320 by 320 rect and desc sizes of 2.
                            hourView.alignX = 2;
                            hourView.alignY = 2;
                            hourView.rect.height = 320;
                            hourView.rect.width = 320;
                            hourView.descHeight = 2;
                            hourView.descWidth = 2;
                            clockLayout.add(hourView);
                        }
                    }
                }
                // The same two forms as the hour hand, targeting SlptPredrawedMinuteView for frame
                // sets and SlptAnalogMinuteView for a single image.
                if (minutePath != null) {
                    if (minutePath.endsWith(".color_map")) {
                        boolean success = true;
                        byte[][] paths = new byte[16][];
                        for (int i = 0; i < paths.length; i++) {
                            String path = String.format(minutePath, i);
                            paths[i] = config.parseFile(6, path);
                            if (paths[i] == null) {
                                success = false;
                                break;
                            }
                        }
                        if (success) {
                            PreDrawedPictureGroup group = new PreDrawedPictureGroup(paths);
                            addDrawedPictureGroup8C(group);
                            SlptPredrawedMinuteView minute = new SlptPredrawedMinuteView();
                            minute.setPreDrawedPicture(group);
                            minute.setStart(0, 0);
                            minute.setRect(320, 320);
                            clockLayout.add(minute);
                        }
                    } else if (minutePath.endsWith(".png")) {
                        byte[] minute = config.parseFile(6, minutePath);
                        if (minute != null) {
                            SlptAnalogMinuteView minuteView = new SlptAnalogMinuteView();
                            minuteView.setImagePicture(minute);
                            minuteView.alignX = 2;
                            minuteView.alignY = 2;
                            minuteView.rect.height = 320;
                            minuteView.rect.width = 320;
                            minuteView.descHeight = 2;
                            minuteView.descWidth = 2;
                            clockLayout.add(minuteView);
                        }
                    }
                }
                // Also gated on needRefreshSecond, so a configured seconds image of either form is
                // ignored when seconds refresh is off.
                if (needRefreshSecond && secondsPath != null) {
                    if (secondsPath.endsWith(".color_map")) {
                        boolean success = true;
                        byte[][] paths = new byte[16][];
                        for (int i = 0; i < paths.length; i++) {
                            String path = String.format(secondsPath, i);
                            paths[i] = config.parseFile(6, path);
                            if (paths[i] == null) {
                                success = false;
                                break;
                            }
                        }
                        if (success) {
                            PreDrawedPictureGroup group = new PreDrawedPictureGroup(paths);
                            addDrawedPictureGroup8C(group);
                            SlptPredrawedSecondView second = new SlptPredrawedSecondView();
                            second.setPreDrawedPicture(group);
                            second.setStart(0, 0);
                            second.setRect(320, 320);
                            clockLayout.add(second);
                        }
                    } else if (secondsPath.endsWith(".png")) {
                        byte[] second = config.parseFile(6, secondsPath);
                        if (second != null) {
                            SlptAnalogSecondView secondView = new SlptAnalogSecondView();
                            secondView.setImagePicture(second);
                            secondView.alignX = 2;
                            secondView.alignY = 2;
                            secondView.rect.height = 320;
                            secondView.rect.width = 320;
                            secondView.descHeight = 2;
                            secondView.descWidth = 2;
                            clockLayout.add(secondView);
                        }
                    }
                }
                break;
        }
        // Added last, and only if initWatchFaceConfig put a view into it; it is the same instance
        // that createClockLayout26WC adds to its own layout.
        if (lowBatteryLayout.size() != 0) {
            clockLayout.add(lowBatteryLayout);
        }
        return clockLayout;
    }


    /**
     * Mirrors createClockLayout8C, but reads the 26W getters for background, graduation and hand
     * paths, builds data widgets through get26WCDataWidget and registers picture groups with
     * addDrawedPictureGroup26WC. The digital time, the hand type and needRefreshSecond are shared
     * with the other builder.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {
        // Returns null when the config is null or isSupport26W is false, so such faces get no
        // layout from this builder.
        if (config == null || !config.isSupport26W()) {
            Log.i("ExternalWatchFaceSlpt", "custome config is null or not support 26W");
            return null;
        }

        SlptAbsoluteLayout clockLayout26WC = new SlptAbsoluteLayout();
        clockLayout26WC.background.color = Color.BLACK;
        SlptPictureView bgPicture = new SlptPictureView();
        SlptPictureView graduationPicture = new SlptPictureView();

        byte[] iconRes = null;
        // Same type mapping as the other builder's background (1 assets, 4 file path, 6 parseFile,
        // all others nothing), applied to getBgPathSlpt26W.
        switch (config.getBgType()) {
            case 1:
                iconRes = SimpleFile.readFileFromAssets(
                        this, config.getBgPathSlpt26W());
                break;
            case 2:
            case 3:
            case 5:
                break;
            case 4:
                iconRes = SimpleFile.readFile(config.getBgPathSlpt26W());
                break;
            case 6:
                iconRes = config.parseFile(6,
                        config.getBgPathSlpt26W());
                break;
        }
        if (iconRes != null) {
            bgPicture.setImagePicture(iconRes);
            clockLayout26WC.add(bgPicture);
        }

        // Reset as in the other builder, so a graduation type with no match cannot reuse the
        // background bytes.
        iconRes = null;
        // As before, graduation reads from assets for type 2 and through parseFile for type 6, now
        // with the 26W graduation path.
        switch (config.getGraduationType()) {
            case 2:
                iconRes = SimpleFile.readFileFromAssets(
                        this, config.getGraduationPathSlpt26W());
                break;
            case 6:
                iconRes = config.parseFile(6,
                        config.getGraduationPathSlpt26W());
                break;
        }
        if (iconRes != null) {
            graduationPicture.setImagePicture(iconRes);
            clockLayout26WC.add(graduationPicture);
        }

        // The digital time comes from the same TimeDigital block as in the other layout; there is
        // no 26W variant of its position, size or font.
        WatchFaceConfig.TimeDigital digitalTime = config.getTimeDigital();
        if (digitalTime != null) {
            Log.d("ExternalWatchFaceSlpt", digitalTime.toString());

            WatchFaceConfig.ImageFontInfo fontInfo = digitalTime.getImageFontInfo();
            if (fontInfo != null) {
                // Indexed by digit value as in the other builder, so resPair[3] holds the glyph
                // for '3'.
                byte[][] resPair = new byte[10][];
                for (int i = 0; i < 10; i++) {
                    char d = Character.forDigit(i, 10);
                    resPair[i] = fontInfo.parseCharData(d, digitalTime.getColor());
                }
                byte[] colon = fontInfo.parseCharData(':', digitalTime.getColor());
                byte[] a = fontInfo.parseCharData('A', digitalTime.getColor());
                byte[] p = fontInfo.parseCharData('P', digitalTime.getColor());
                byte[] m = fontInfo.parseCharData('M', digitalTime.getColor());
                SlptDigitalTimeWidget timeWidget = new SlptDigitalTimeWidget(this,
                        digitalTime.getX(), digitalTime.getY(),
                        digitalTime.getWidth(), digitalTime.getHeight(),
                        0);
                timeWidget.setTimeView(resPair);
                timeWidget.setColonView(colon);
                timeWidget.setAPMview(a, p, m);
                clockLayout26WC.add(timeWidget.getWidgetView());
            }
        }

        // Widgets come from the same getDataWidgets list as the other layout; only the factory
        // differs, and null results are skipped.
        ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> widgets = config.getDataWidgets();
        for (int index = 0; index < widgets.size(); index++) {
            SlptViewComponent widget = get26WCDataWidget(widgets.get(index));
            if (widget != null) {
                clockLayout26WC.add(widget);
            }
        }

        // The 26W hand paths follow the same rules: a null path skips its hand, type 2 formats 16
        // indices, and type 6 picks by suffix.
        String minutePath = config.getMinutePathSlpt26W();
        String hourPath = config.getHourPathSlpt26W();
        String secondsPath = config.getSecondsPathSlpt26W();
        switch (config.getTimeHandType()) {
            case 2:
                if (hourPath != null) {
                    String[] paths = new String[16];
                    for (int i = 0; i < paths.length; i++) {
                        paths[i] = String.format(hourPath, i);
                    }
                    PreDrawedPictureGroup group = new PreDrawedPictureGroup(this, paths);
                    // Groups built here are registered with addDrawedPictureGroup26WC rather than
                    // the 8C registration.
                    addDrawedPictureGroup26WC(group);
                    SlptPredrawedHourWithMinuteView hour = new SlptPredrawedHourWithMinuteView();
                    hour.setPreDrawedPicture(group);
                    hour.setStart(0, 0);
                    hour.setRect(320, 320);
                    clockLayout26WC.add(hour);
                }
                if (minutePath != null) {
                    String[] paths = new String[16];
                    for (int i = 0; i < paths.length; i++) {
                        paths[i] = String.format(minutePath, i);
                    }
                    PreDrawedPictureGroup group = new PreDrawedPictureGroup(this, paths);
                    addDrawedPictureGroup26WC(group);
                    SlptPredrawedMinuteView minute = new SlptPredrawedMinuteView();
                    minute.setPreDrawedPicture(group);
                    minute.setStart(0, 0);
                    minute.setRect(320, 320);
                    clockLayout26WC.add(minute);
                }
                // The second hand again needs needRefreshSecond, although the one-second period in
                // initWatchFaceConfig was decided from the non-26W seconds path.
                if (needRefreshSecond && secondsPath != null) {
                    String[] paths = new String[16];
                    for (int i = 0; i < paths.length; i++) {
                        paths[i] = String.format(secondsPath, i);
                    }
                    PreDrawedPictureGroup group = new PreDrawedPictureGroup(this, paths);
                    addDrawedPictureGroup26WC(group);
                    SlptPredrawedSecondView second = new SlptPredrawedSecondView();
                    second.setPreDrawedPicture(group);
                    second.setStart(0, 0);
                    second.setRect(320, 320);
                    clockLayout26WC.add(second);
                }
                break;
            case 6:
                if (hourPath != null) {
                    if (hourPath.endsWith(".color_map")) {
                        boolean success = true;
                        // Any frame that fails to parse abandons this hand, with no group
                        // registered and no view added.
                        byte[][] paths = new byte[16][];
                        for (int i = 0; i < paths.length; i++) {
                            String path = String.format(hourPath, i);
                            paths[i] = config.parseFile(6, path);
                            if (paths[i] == null) {
                                success = false;
                                break;
                            }
                        }
                        if (success) {
                            PreDrawedPictureGroup group = new PreDrawedPictureGroup(paths);
                            addDrawedPictureGroup26WC(group);
                            SlptPredrawedHourWithMinuteView hour = new SlptPredrawedHourWithMinuteView();
                            hour.setPreDrawedPicture(group);
                            hour.setStart(0, 0);
                            hour.setRect(320, 320);
                            clockLayout26WC.add(hour);
                        }
                    } else if (hourPath.endsWith(".png")) {
                        // Single-image hour hand; a null parse leaves it out.
                        byte[] hour = config.parseFile(6, hourPath);
                        if (hour != null) {
                            SlptAnalogHourWithMinuteView hourView = new SlptAnalogHourWithMinuteView();
                            hourView.setImagePicture(hour);
                            hourView.alignX = 2;
                            hourView.alignY = 2;
                            hourView.rect.height = 320;
                            hourView.rect.width = 320;
                            hourView.descHeight = 2;
                            hourView.descWidth = 2;
                            clockLayout26WC.add(hourView);
                        }
                    }
                }
                if (minutePath != null) {
                    if (minutePath.endsWith(".color_map")) {
                        boolean success = true;
                        // Minute frames follow the same all-or-nothing rule as the hour frames.
                        byte[][] paths = new byte[16][];
                        for (int i = 0; i < paths.length; i++) {
                            String path = String.format(minutePath, i);
                            paths[i] = config.parseFile(6, path);
                            if (paths[i] == null) {
                                success = false;
                                break;
                            }
                        }
                        if (success) {
                            PreDrawedPictureGroup group = new PreDrawedPictureGroup(paths);
                            addDrawedPictureGroup26WC(group);
                            SlptPredrawedMinuteView minute = new SlptPredrawedMinuteView();
                            minute.setPreDrawedPicture(group);
                            minute.setStart(0, 0);
                            minute.setRect(320, 320);
                            clockLayout26WC.add(minute);
                        }
                    } else if (minutePath.endsWith(".png")) {
                        byte[] minute = config.parseFile(6, minutePath);
                        if (minute != null) {
                            SlptAnalogMinuteView minuteView = new SlptAnalogMinuteView();
                            minuteView.setImagePicture(minute);
                            minuteView.alignX = 2;
                            minuteView.alignY = 2;
                            minuteView.rect.height = 320;
                            minuteView.rect.width = 320;
                            minuteView.descHeight = 2;
                            minuteView.descWidth = 2;
                            clockLayout26WC.add(minuteView);
                        }
                    }
                }
                // Seconds are built only with seconds refresh on, whichever suffix the path has.
                if (needRefreshSecond && secondsPath != null) {
                    if (secondsPath.endsWith(".color_map")) {
                        boolean success = true;
                        // A failed frame drops the second hand entirely, as for the other hands.
                        byte[][] paths = new byte[16][];
                        for (int i = 0; i < paths.length; i++) {
                            String path = String.format(secondsPath, i);
                            paths[i] = config.parseFile(6, path);
                            if (paths[i] == null) {
                                success = false;
                                break;
                            }
                        }
                        if (success) {
                            PreDrawedPictureGroup group = new PreDrawedPictureGroup(paths);
                            addDrawedPictureGroup26WC(group);
                            SlptPredrawedSecondView second = new SlptPredrawedSecondView();
                            second.setPreDrawedPicture(group);
                            second.setStart(0, 0);
                            second.setRect(320, 320);
                            clockLayout26WC.add(second);
                        }
                    } else if (secondsPath.endsWith(".png")) {
                        byte[] second = config.parseFile(6, secondsPath);
                        if (second != null) {
                            SlptAnalogSecondView secondView = new SlptAnalogSecondView();
                            secondView.setImagePicture(second);
                            secondView.alignX = 2;
                            secondView.alignY = 2;
                            secondView.rect.height = 320;
                            secondView.rect.width = 320;
                            secondView.descHeight = 2;
                            secondView.descWidth = 2;
                            clockLayout26WC.add(secondView);
                        }
                    }
                }
                break;
        }
        // The same lowBatteryLayout instance used by createClockLayout8C, added only when it is
        // not empty.
        if (lowBatteryLayout.size() != 0) {
            clockLayout26WC.add(lowBatteryLayout);
        }
        return clockLayout26WC;
    }

}
