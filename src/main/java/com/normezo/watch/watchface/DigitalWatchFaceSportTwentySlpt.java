package com.normezo.watch.watchface;

import android.graphics.Color;

import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Low-power clock of DigitalWatchFaceSportTwenty: on its background the time in the
 * guard/weilaijijia digits, and the face's data (date, battery, steps, calories, total and today's
 * distance, weather, heart rate) as SLPT data widgets at the face's places.
 */
public class DigitalWatchFaceSportTwentySlpt extends AbstractSlptClock {
    /** The face's widgets: data type, x, y. */
    private static final int[][] DATA = {
            {6, 100, 57}, {10, 116, 114}, {1, 16, 94}, {4, 120, 149}, {3, 218, 149},
            {8, 120, 170}, {5, 218, 170}, {2, 100, 257}};

    @Override
    protected void initWatchFaceConfig() {
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        root.background.color = Color.BLACK;
        SlptPictureView background = new SlptPictureView();
        // Unlike the other faces, the background is read from the assets, not decoded from a
        // drawable.
        background.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/weilaijijia/background/watchface_bg.png"));
        root.add(background);

        SlptLinearLayout time = new SlptLinearLayout();
        time.add(new SlptHourHView());
        time.add(new SlptHourLView());
        SlptPictureView colon = new SlptPictureView();
        colon.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/weilaijijia/time/colon.png"));
        time.add(colon);
        time.add(new SlptMinuteHView());
        time.add(new SlptMinuteLView());
        // Index i holds the picture of digit i, read from the file i.png.
        byte[][] digits = new byte[10][];
        for (int i = 0; i < 10; i++) {
            digits[i] = SimpleFile.readFileFromAssets(this, String.format("guard/weilaijijia/time/%d.png", i));
        }
        // The colon already has its own picture; this array serves the four digit views.
        time.setImagePictureArrayForAll(digits);
        time.setStart(50, 189);
        // The box runs from x 50 to 270, leaving 50 pixels on each side of the 320-wide screen,
        // and from y 189 to 235.
        time.setRect(220, 46);
        // The row is aligned inside that box on both axes, so its width may vary with the digits.
        time.alignX = 2;
        time.alignY = 2;
        root.add(time);

        for (int[] data : DATA) {
            SlptViewComponent widget = get8cDataWidget(
                    new WatchFaceConfigTemplate.DataWidgetConfig(0, data[0], data[1], data[2], 0, null, null));
            if (widget != null) {
                // A data type with no 8C widget yields null and is left out.
                root.add(widget);
            }
        }
        return root;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }
}
