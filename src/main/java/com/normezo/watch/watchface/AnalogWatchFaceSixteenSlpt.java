package com.normezo.watch.watchface;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogSecondView;
import com.solvodor.iwds.slpt.view.analog.SlptRotatePowerView;
import com.solvodor.iwds.slpt.view.analog.SlptRotateTodayDistanceView;
import com.solvodor.iwds.slpt.view.analog.SlptRotateTodayStepView;
import com.solvodor.iwds.slpt.view.analog.SlptRotateView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Low-power clock of AnalogWatchFaceSixteen: its background, the pointers of today's distance,
 * the battery and today's steps where the face draws its three gauges, the day of the month, and
 * the hands from timehand/05.
 */
public class AnalogWatchFaceSixteenSlpt extends AbstractSlptClock {
    /**
     * One string per digit, in order 0 to 9, shared by both day views.
     */
    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private boolean needRefreshSecond;

    @Override
    protected void initWatchFaceConfig() {
        // The same flag decides below whether the second hand is added at all.
        needRefreshSecond = Util.needSlptRefreshSecond(getApplicationContext());
        if (needRefreshSecond) {
            setClockPeriodSecond(true);
        }
    }

    /**
     * Decodes the resource anew on each call.
     */
    private byte[] drawable(int id) {
        return Util.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(), id));
    }

    /** A pointer that turns a full circle, clockwise from 12 o'clock, with its value. */
    private SlptRotateView pointer(SlptRotateView view, int x, int y) {
        view.setImagePicture(drawable(R.drawable.sixteen_pointer));
        view.full_angle = 360;
        view.setStart(x, y);
        // A 108x108 square starting at (x, y). The pointers below therefore centre at (160,79),
        // (65,161) and (160,240). On the 320x320 face that puts distance at top centre, battery at
        // left and steps at bottom centre.
        view.setRect(108, 108);
        return view;
    }

    private SlptPictureView hand(SlptPictureView view, String asset) {
        view.setImagePicture(SimpleFile.readFileFromAssets(this, asset));
        view.setStart(0, 0);
        // Each hand picture spans the whole 320x320 face from its top-left corner.
        view.setRect(320, 320);
        return view;
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        // Black shows wherever the background picture leaves gaps.
        root.background.color = Color.BLACK;
        SlptPictureView background = new SlptPictureView();
        background.setImagePicture(drawable(R.drawable.sixteen_background));
        root.add(background);
        root.add(pointer(new SlptRotateTodayDistanceView(), 106, 25));
        root.add(pointer(new SlptRotatePowerView(), 11, 107));
        root.add(pointer(new SlptRotateTodayStepView(), 106, 186));

        SlptLinearLayout day = new SlptLinearLayout();
        day.add(new SlptDayHView());
        day.add(new SlptDayLView());
        // Pictures and text attributes are set after both day views are added, so that "ForAll"
        // reaches both of them.
        day.setStringPictureArrayForAll(DIGITS);
        day.setTextAttrForAll(19, Color.WHITE, null);
        day.setStart(214, 156);
        // A 36x24 box, spanning x 214 to 250 and y 156 to 180.
        day.setRect(36, 24);
        day.alignX = 2;
        day.alignY = 2;
        root.add(day);

        // The hands are added after the gauges and the day.
        root.add(hand(new SlptAnalogHourView(), "timehand/05/hour.png"));
        root.add(hand(new SlptAnalogMinuteView(), "timehand/05/minute.png"));
        if (needRefreshSecond) {
            root.add(hand(new SlptAnalogSecondView(), "timehand/05/seconds.png"));
        }
        return root;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        // This face builds no layout of this kind.
        return null;
    }
}
