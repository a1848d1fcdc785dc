/*
 * Builds the Slpt clock layout for the blue analog face: a frame-layout root holding one
 * 320-by-320 frame that stacks a background picture, an hour view and a minute view from the
 * slpt-analog-blue assets. No configuration is read, and createClockLayout26WC returns null.
 */
package com.normezo.watch.watchface;

import android.util.Log;

import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.core.SlptFrameLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Blue analog slpt implemented by the SlptFrameLayout.
 */
public class BlueAnalogSlptClock extends AbstractSlptClock {
    @Override
    protected void initWatchFaceConfig() {}

    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        // Logs each build of the layout under a fixed tag.
        Log.i("AbstractSlptClock-AnalogClassic" , "createClockLayout8C: ");
        SlptLayout rootLayout = new SlptFrameLayout();
        SlptFrameLayout analogLayout = new SlptFrameLayout();

        // Create clock views.
        SlptAnalogHourView hourView = new SlptAnalogHourView();
        SlptAnalogMinuteView minuteView = new SlptAnalogMinuteView();
        SlptPictureView bgView = new SlptPictureView();

        // Set picture to clock views.
        byte[] hourPicture = SimpleFile.readFileFromAssets(this, "slpt-analog-blue/hour_8c.png");
        // Each asset read returns early with the bare root if it yields null; since analogLayout
        // is attached only at the end, an early return leaves no partly prepared views in the
        // result.
        if (hourPicture == null) {
            return rootLayout;
        }
        hourView.setImagePicture(hourPicture);
        byte[] minutePicture = SimpleFile.readFileFromAssets(this, "slpt-analog-blue/minute_8c.png");
        if (minutePicture == null) {
            return rootLayout;
        }
        minuteView.setImagePicture(minutePicture);
        byte[] bgPicture = SimpleFile.readFileFromAssets(this, "slpt-analog-blue/bg_8c.png");
        if (bgPicture == null) {
            return rootLayout;
        }
        bgView.setImagePicture(bgPicture);

        // Set layout properties.
        analogLayout.add(bgView);
        // The hour view follows the background and the minute view comes last; no second view is
        // included.
        analogLayout.add(hourView);
        analogLayout.add(minuteView);
        analogLayout.alignX = 2;
        analogLayout.alignY = 2;
        analogLayout.descHeight = 2;
        analogLayout.descWidth = 2;

        analogLayout.rect.height = 320;
        analogLayout.rect.width = 320;

        // Build tree structure, root layout as the absolute parent.
        rootLayout.add(analogLayout);
        return rootLayout;
    }
}
