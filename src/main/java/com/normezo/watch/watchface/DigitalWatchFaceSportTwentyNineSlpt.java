/*
 * Builds the layouts for a sport watch face whose hour, minute and optional second hands are drawn
 * from pre-rendered frame sets, in two variants. createClockLayout26WC adds a step dial and four
 * step-target labels, while createClockLayout8C has only a background and the hands.
 * initWatchFaceConfig_2 must run before either builder, because it fills the three fields both
 * builders read: the context used to load every asset, the low-battery view added last to each
 * layout, and the flag that decides whether the second hand is shown and second-period updates are
 * switched on. getStepTips serves the 26WC builder, turning the step target stored in the watch
 * settings into four text views made from the digit images that builder loads.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.slpt.slptFonts;
import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedTodayStep;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AbstractSlptClock; every frame group the builders create is registered through its
 * addDrawedPictureGroup26WC or addDrawedPictureGroup8C method.
 */
public class DigitalWatchFaceSportTwentyNineSlpt extends AbstractSlptClock {
    /**
     * Created in initWatchFaceConfig_2 and read by both builders, which add this same instance as
     * the last child of their root layouts.
     */
    private SlptViewComponent lowBatteryView;
    /**
     * Set once in initWatchFaceConfig_2 from Util.needSlptRefreshSecond; when false, neither
     * builder adds its second-hand view and setClockPeriodSecond is not called.
     */
    private boolean needRefreshSecond;
    /**
     * Application context assigned in initWatchFaceConfig_2; it is null until then, so every asset
     * load in the builders depends on that method having run first.
     */
    private Context mContext;

    // Builds the labels for the four quarter marks of the daily step target.
    private void getStepTips(SlptLinearLayout[] numbers, slptFonts slptFontsC) {
        // Default target, kept when the setting is absent, when the string is not valid JSON (the
        // exception is only printed), or when it has no numeric step_target entry.
        int res = 8000;

        String goalStepString = WatchSettings.get(this.getBaseContext().getContentResolver(), "normezo.watch.health.config");
        if (null != goalStepString) {
            try {
                JSONObject object = new JSONObject(goalStepString);

                res = object.optInt("step_target", 8000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("fanxing", "get tartget step " + res + "str " + goalStepString);

        // A quarter of the target, truncated by integer division. The labels stand for 0, 1/4, 1/2
        // and 3/4 of the target, so the full target gets no label. A target below 4 makes this 0
        // and every label reads 0.
        int hundred = res / 4;
        int i = 0;
        // Fills exactly four slots, so the caller's array needs a length of at least 4, and every
        // slot is overwritten.
        while (i < 4) {
            int number = hundred * i;
            // Values below 1000 are shown as the plain count, and whole thousands are shown in
            // thousands. With the default 8000 the step is 2000, so the labels read 0, 2, 4 and 6.
            if (number < 1000) {
                numbers[i] = (SlptLinearLayout) slptFontsC.getStringView(number + "");
            } else if (number % 1000 == 0) {
                numbers[i] = (SlptLinearLayout) slptFontsC.getStringView((number / 1000) + "");
            } else {
                // Other values are rounded to the nearest hundred and shown in thousands with one
                // decimal. Target 10000 gives a step of 2500, then (2500 + 50) / 100 = 25 and 25 /
                // 10.0 = 2.5, so the labels read 0, 2.5, 5 and 7.5. Target 3000 gives 0, 750, 1.5
                // (1550 / 100 = 15) and 2.3 (2300 / 100 = 23).
                numbers[i] = (SlptLinearLayout) slptFontsC.getStringView((((number + 50) / 100) / 10.0f) + "");
            }
            i++;
        }
    }

    /**
     * Builds the 26WC layout from the slpt asset folders. It uses mContext, lowBatteryView and
     * needRefreshSecond exactly as initWatchFaceConfig_2 left them.
     */
    @Override
    protected SlptLayout createClockLayout26WC() {

        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        SlptPictureView backgroundPictureView = new SlptPictureView();
        SlptPredrawedHourWithMinuteView mHourPictureView = new SlptPredrawedHourWithMinuteView();
        SlptPredrawedMinuteView mMinutePictureView = new SlptPredrawedMinuteView();
        SlptPredrawedSecondView mSecondPictureView = new SlptPredrawedSecondView();
        final SlptLinearLayout[] numbers = new SlptLinearLayout[4];
        SlptPredrawedTodayStep todayStep = new SlptPredrawedTodayStep();
        // nums[d] holds the image for digit d. The array is handed to the font whose string views
        // become the step labels.
        byte[][] nums = new byte[10][];
        for (int i = 0; i < 10; i++) {
            nums[i] = SimpleFile.readFileFromAssets(mContext, String.format("guard/fanxing/step_number/slpt/%d.png", i));
        }

        backgroundPictureView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/fanxing/background/01.png"));

        slptFonts font = new slptFonts();
        font.setNumFonts(nums);

        // Must come after setNumFonts, because the labels are built from that font. It must also
        // come before the setStart calls below, which dereference all four slots that getStepTips
        // fills.
        getStepTips(numbers, font);

        // Each label gets its own start point. The last three also get a width of 60 and different
        // alignX values (1, 2 and 0), while the first keeps its default box and alignment.
        numbers[0].setStart(173, 209);
        numbers[1].setStart(166, 251);
        numbers[1].setRect(60, 2147483646);
        numbers[1].alignX = 1;
        numbers[2].setStart(150, 292);
        numbers[2].setRect(60, 2147483646);
        numbers[2].alignX = 2;
        numbers[3].setStart(132, 251);
        numbers[3].setRect(60, 2147483646);
        numbers[3].alignX = 0;

        // Sixteen frame images indexed 0 to 15. The same pattern is used for every hand group in
        // both builders and for the step dial group.
        PreDrawedPictureGroup hourPictureGroup = new PreDrawedPictureGroup(this.mContext, new String[]{
                "guard/fanxing/timehand/slpt/hour/0.png.color_map",
                "guard/fanxing/timehand/slpt/hour/1.png.color_map",
                "guard/fanxing/timehand/slpt/hour/2.png.color_map",
                "guard/fanxing/timehand/slpt/hour/3.png.color_map",
                "guard/fanxing/timehand/slpt/hour/4.png.color_map",
                "guard/fanxing/timehand/slpt/hour/5.png.color_map",
                "guard/fanxing/timehand/slpt/hour/6.png.color_map",
                "guard/fanxing/timehand/slpt/hour/7.png.color_map",
                "guard/fanxing/timehand/slpt/hour/8.png.color_map",
                "guard/fanxing/timehand/slpt/hour/9.png.color_map",
                "guard/fanxing/timehand/slpt/hour/10.png.color_map",
                "guard/fanxing/timehand/slpt/hour/11.png.color_map",
                "guard/fanxing/timehand/slpt/hour/12.png.color_map",
                "guard/fanxing/timehand/slpt/hour/13.png.color_map",
                "guard/fanxing/timehand/slpt/hour/14.png.color_map",
                "guard/fanxing/timehand/slpt/hour/15.png.color_map"});
        // Each group is registered with the superclass before it is attached to its view. The same
        // register-then-attach order is followed for every group below.
        super.addDrawedPictureGroup26WC(hourPictureGroup);
        mHourPictureView.setPreDrawedPicture(hourPictureGroup);
        mHourPictureView.setStart(0, 0);
        // Every hand view covers the whole window from the origin, with alignment 2 on both axes.
        mHourPictureView.setRect(getWindowWidth(), getWindowHeight());
        mHourPictureView.alignX = 2;
        mHourPictureView.alignY = 2;

        PreDrawedPictureGroup minutePictureGroup = new PreDrawedPictureGroup(this.mContext, new String[]{
                "guard/fanxing/timehand/slpt/minute/0.png.color_map",
                "guard/fanxing/timehand/slpt/minute/1.png.color_map",
                "guard/fanxing/timehand/slpt/minute/2.png.color_map",
                "guard/fanxing/timehand/slpt/minute/3.png.color_map",
                "guard/fanxing/timehand/slpt/minute/4.png.color_map",
                "guard/fanxing/timehand/slpt/minute/5.png.color_map",
                "guard/fanxing/timehand/slpt/minute/6.png.color_map",
                "guard/fanxing/timehand/slpt/minute/7.png.color_map",
                "guard/fanxing/timehand/slpt/minute/8.png.color_map",
                "guard/fanxing/timehand/slpt/minute/9.png.color_map",
                "guard/fanxing/timehand/slpt/minute/10.png.color_map",
                "guard/fanxing/timehand/slpt/minute/11.png.color_map",
                "guard/fanxing/timehand/slpt/minute/12.png.color_map",
                "guard/fanxing/timehand/slpt/minute/13.png.color_map",
                "guard/fanxing/timehand/slpt/minute/14.png.color_map",
                "guard/fanxing/timehand/slpt/minute/15.png.color_map"});
        super.addDrawedPictureGroup26WC(minutePictureGroup);
        mMinutePictureView.setPreDrawedPicture(minutePictureGroup);
        mMinutePictureView.setStart(0, 0);
        mMinutePictureView.setRect(getWindowWidth(), getWindowHeight());
        mMinutePictureView.alignX = 2;
        mMinutePictureView.alignY = 2;

        PreDrawedPictureGroup secondePictureGroup = new PreDrawedPictureGroup(this.mContext, new String[]{
                "guard/fanxing/timehand/slpt/seconds/0.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/1.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/2.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/3.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/4.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/5.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/6.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/7.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/8.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/9.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/10.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/11.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/12.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/13.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/14.png.color_map",
                "guard/fanxing/timehand/slpt/seconds/15.png.color_map"});
        super.addDrawedPictureGroup26WC(secondePictureGroup);
        mSecondPictureView.setPreDrawedPicture(secondePictureGroup);
        mSecondPictureView.setStart(0, 0);
        mSecondPictureView.setRect(getWindowWidth(), getWindowHeight());
        mSecondPictureView.alignX = 2;
        mSecondPictureView.alignY = 2;

        // This sixteen-frame set drives the step-count view rather than a clock hand.
        PreDrawedPictureGroup smallPictureGroup = new PreDrawedPictureGroup(this.mContext, new String[]{
                "guard/fanxing/timehand/slpt/small/0.png.color_map",
                "guard/fanxing/timehand/slpt/small/1.png.color_map",
                "guard/fanxing/timehand/slpt/small/2.png.color_map",
                "guard/fanxing/timehand/slpt/small/3.png.color_map",
                "guard/fanxing/timehand/slpt/small/4.png.color_map",
                "guard/fanxing/timehand/slpt/small/5.png.color_map",
                "guard/fanxing/timehand/slpt/small/6.png.color_map",
                "guard/fanxing/timehand/slpt/small/7.png.color_map",
                "guard/fanxing/timehand/slpt/small/8.png.color_map",
                "guard/fanxing/timehand/slpt/small/9.png.color_map",
                "guard/fanxing/timehand/slpt/small/10.png.color_map",
                "guard/fanxing/timehand/slpt/small/11.png.color_map",
                "guard/fanxing/timehand/slpt/small/12.png.color_map",
                "guard/fanxing/timehand/slpt/small/13.png.color_map",
                "guard/fanxing/timehand/slpt/small/14.png.color_map",
                "guard/fanxing/timehand/slpt/small/15.png.color_map"});
        super.addDrawedPictureGroup26WC(smallPictureGroup);
        todayStep.setPreDrawedPicture(smallPictureGroup);
        // The step view gets a 117 by 117 box starting at (121, 201), near the start points given
        // to the labels above.
        todayStep.setStart(121, 201);
        todayStep.setRect(117, 117);
        todayStep.alignX = 2;
        todayStep.alignY = 2;

        // Children are added with the background first, then the labels and step view, then the
        // hands, with the low-battery view last.
        root.add(backgroundPictureView);

        root.add(numbers[0]);
        root.add(numbers[1]);
        root.add(numbers[2]);
        root.add(numbers[3]);
        root.add(todayStep);

        root.add(mHourPictureView);
        root.add(mMinutePictureView);
        // The second-hand frame group is built and registered either way, but its view joins the
        // layout only when the flag is set.
        if (this.needRefreshSecond) {
            root.add(mSecondPictureView);
        }
        root.add(this.lowBatteryView);
        return root;
    }

    /**
     * Builds the 8C layout from the 8c asset folders with the same hand setup as the 26WC builder.
     * It has no step labels or step view, so getStepTips and the digit images are not used.
     */
    @Override
    protected SlptLayout createClockLayout8C() {

        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        SlptPictureView backgroundPictureView = new SlptPictureView();
        SlptPredrawedHourWithMinuteView mHourPictureView = new SlptPredrawedHourWithMinuteView();
        SlptPredrawedMinuteView mMinutePictureView = new SlptPredrawedMinuteView();
        SlptPredrawedSecondView mSecondPictureView = new SlptPredrawedSecondView();

        backgroundPictureView.setImagePicture(SimpleFile.readFileFromAssets(this.mContext, "guard/fanxing/background/8c/01.png"));
        PreDrawedPictureGroup hourPictureGroup = new PreDrawedPictureGroup(this.mContext, new String[]{
                "guard/fanxing/timehand/8c/hour/0.png.color_map",
                "guard/fanxing/timehand/8c/hour/1.png.color_map",
                "guard/fanxing/timehand/8c/hour/2.png.color_map",
                "guard/fanxing/timehand/8c/hour/3.png.color_map",
                "guard/fanxing/timehand/8c/hour/4.png.color_map",
                "guard/fanxing/timehand/8c/hour/5.png.color_map",
                "guard/fanxing/timehand/8c/hour/6.png.color_map",
                "guard/fanxing/timehand/8c/hour/7.png.color_map",
                "guard/fanxing/timehand/8c/hour/8.png.color_map",
                "guard/fanxing/timehand/8c/hour/9.png.color_map",
                "guard/fanxing/timehand/8c/hour/10.png.color_map",
                "guard/fanxing/timehand/8c/hour/11.png.color_map",
                "guard/fanxing/timehand/8c/hour/12.png.color_map",
                "guard/fanxing/timehand/8c/hour/13.png.color_map",
                "guard/fanxing/timehand/8c/hour/14.png.color_map",
                "guard/fanxing/timehand/8c/hour/15.png.color_map"});
        // Registered through the 8C variant of the superclass method, to match this layout.
        super.addDrawedPictureGroup8C(hourPictureGroup);
        mHourPictureView.setPreDrawedPicture(hourPictureGroup);
        mHourPictureView.setStart(0, 0);
        mHourPictureView.setRect(getWindowWidth(), getWindowHeight());
        mHourPictureView.alignX = 2;
        mHourPictureView.alignY = 2;

        PreDrawedPictureGroup minutePictureGroup = new PreDrawedPictureGroup(this.mContext, new String[]{
                "guard/fanxing/timehand/8c/minute/0.png.color_map",
                "guard/fanxing/timehand/8c/minute/1.png.color_map",
                "guard/fanxing/timehand/8c/minute/2.png.color_map",
                "guard/fanxing/timehand/8c/minute/3.png.color_map",
                "guard/fanxing/timehand/8c/minute/4.png.color_map",
                "guard/fanxing/timehand/8c/minute/5.png.color_map",
                "guard/fanxing/timehand/8c/minute/6.png.color_map",
                "guard/fanxing/timehand/8c/minute/7.png.color_map",
                "guard/fanxing/timehand/8c/minute/8.png.color_map",
                "guard/fanxing/timehand/8c/minute/9.png.color_map",
                "guard/fanxing/timehand/8c/minute/10.png.color_map",
                "guard/fanxing/timehand/8c/minute/11.png.color_map",
                "guard/fanxing/timehand/8c/minute/12.png.color_map",
                "guard/fanxing/timehand/8c/minute/13.png.color_map",
                "guard/fanxing/timehand/8c/minute/14.png.color_map",
                "guard/fanxing/timehand/8c/minute/15.png.color_map"});
        super.addDrawedPictureGroup8C(minutePictureGroup);
        mMinutePictureView.setPreDrawedPicture(minutePictureGroup);
        mMinutePictureView.setStart(0, 0);
        mMinutePictureView.setRect(getWindowWidth(), getWindowHeight());
        mMinutePictureView.alignX = 2;
        mMinutePictureView.alignY = 2;

        PreDrawedPictureGroup secondePictureGroup = new PreDrawedPictureGroup(this.mContext, new String[]{
                "guard/fanxing/timehand/8c/seconds/0.png.color_map",
                "guard/fanxing/timehand/8c/seconds/1.png.color_map",
                "guard/fanxing/timehand/8c/seconds/2.png.color_map",
                "guard/fanxing/timehand/8c/seconds/3.png.color_map",
                "guard/fanxing/timehand/8c/seconds/4.png.color_map",
                "guard/fanxing/timehand/8c/seconds/5.png.color_map",
                "guard/fanxing/timehand/8c/seconds/6.png.color_map",
                "guard/fanxing/timehand/8c/seconds/7.png.color_map",
                "guard/fanxing/timehand/8c/seconds/8.png.color_map",
                "guard/fanxing/timehand/8c/seconds/9.png.color_map",
                "guard/fanxing/timehand/8c/seconds/10.png.color_map",
                "guard/fanxing/timehand/8c/seconds/11.png.color_map",
                "guard/fanxing/timehand/8c/seconds/12.png.color_map",
                "guard/fanxing/timehand/8c/seconds/13.png.color_map",
                "guard/fanxing/timehand/8c/seconds/14.png.color_map",
                "guard/fanxing/timehand/8c/seconds/15.png.color_map"});
        super.addDrawedPictureGroup8C(secondePictureGroup);
        mSecondPictureView.setPreDrawedPicture(secondePictureGroup);
        mSecondPictureView.setStart(0, 0);
        mSecondPictureView.setRect(getWindowWidth(), getWindowHeight());
        mSecondPictureView.alignX = 2;
        mSecondPictureView.alignY = 2;

        // Same order as the 26WC builder without the step items: background, hands, then the
        // low-battery view.
        root.add(backgroundPictureView);

        root.add(mHourPictureView);
        root.add(mMinutePictureView);
        // Same condition as in the 26WC builder, kept in step with the setClockPeriodSecond call
        // in initWatchFaceConfig_2.
        if (this.needRefreshSecond) {
            root.add(mSecondPictureView);
        }
        root.add(this.lowBatteryView);
        return root;
    }

    /**
     * Prepares the state that both builders read, and returns 0 on every path.
     */
    protected int initWatchFaceConfig_2() {
        // Runs before any state is set up, ahead of the builders, which register new picture
        // groups with the superclass.
        super.clearDrawdPictureGroup();
        this.mContext = getApplicationContext();
        // Created once here and reused by whichever builder runs afterwards.
        this.lowBatteryView = SportItemInfoWrapper.createLowBatteryView(this.mContext, 0xffff0000, 0);
        this.lowBatteryView.setStart(0, 35);
        // The width is fixed at 360. The height comes from an integer resource looked up through
        // the context assigned just above.
        this.lowBatteryView.setRect(360, this.mContext.getResources().getInteger(2131492868));
        // The flag is computed here only; the builders read the stored value rather than calling
        // Util again.
        this.needRefreshSecond = Util.needSlptRefreshSecond(this.mContext);
        if (this.needRefreshSecond) {
            // Second-period updates are switched on only when the second hand will also be added
            // to the layout.
            setClockPeriodSecond(true);
        }
        return 0;
    }

    /**
     * Always throws AbstractMethodError; setup for this face is done in initWatchFaceConfig_2.
     */
    protected void initWatchFaceConfig() {
        throw new AbstractMethodError();
    }
}
