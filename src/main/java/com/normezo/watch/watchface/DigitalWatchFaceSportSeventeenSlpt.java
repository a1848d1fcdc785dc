package com.normezo.watch.watchface;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.normezo.watch.watchface.util.Util;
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
 * Low-power clock of DigitalWatchFaceSportSeventeen: on its background the time in the
 * datawidget/font/17 digits, and the face's data (date, today's and the total distance, steps,
 * calories, floors, heart rate, weather, battery) as SLPT data widgets at the face's places.
 */
public class DigitalWatchFaceSportSeventeenSlpt extends AbstractSlptClock {
    /** The face's widgets: data type, x, y. */
    private static final int[][] DATA = {
            {6, 100, 99}, {2, 15, 69}, {1, 204, 69}, {4, 64, 210}, {12, 256, 210},
            {3, 128, 268}, {5, 177, 268}, {8, 118, 188}, {10, 99, 9}};

    @Override
    protected void initWatchFaceConfig() {
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        root.background.color = Color.BLACK;
        SlptPictureView background = new SlptPictureView();
        background.setImagePicture(Util.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(),
                R.drawable.xinjiyuan_watchface_bg)));
        // Added first, so the time and widgets lie over it.
        root.add(background);

        SlptLinearLayout time = new SlptLinearLayout();
        time.add(new SlptHourHView());
        time.add(new SlptHourLView());
        SlptPictureView colon = new SlptPictureView();
        colon.setImagePicture(SimpleFile.readFileFromAssets(this, "datawidget/font/17/colon.png"));
        time.add(colon);
        time.add(new SlptMinuteHView());
        time.add(new SlptMinuteLView());
        // Index i holds the picture of digit i, read from the file i.png.
        byte[][] digits = new byte[10][];
        for (int i = 0; i < 10; i++) {
            digits[i] = SimpleFile.readFileFromAssets(this, String.format("datawidget/font/17/%d.png", i));
        }
        // The colon already has its own picture; this array serves the four digit views.
        time.setImagePictureArrayForAll(digits);
        time.setStart(37, 117);
        // The box runs from x 37 to 283, leaving 37 pixels on each side of the 320-wide screen,
        // and from y 117 to 207.
        time.setRect(246, 90);
        // The row is aligned inside that box on both axes, so its width may vary with the digits.
        time.alignX = 2;
        time.alignY = 2;
        root.add(time);

        for (int[] data : DATA) {
            SlptViewComponent widget = get8cDataWidget(
                    new WatchFaceConfigTemplate.DataWidgetConfig(0, data[0], data[1], data[2], 0, null, null));
            // A data type with no 8C widget yields null and is left out.
            if (widget != null) {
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
