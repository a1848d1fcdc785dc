package com.normezo.watch.watchface;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogSecondView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

/**
 * Low-power clock of DigitalWatchFaceSportEighteen: its background, the face's data (date, steps,
 * today's distance, battery) as SLPT data widgets at the face's places, and its hands.
 */
public class DigitalWatchFaceSportEighteenSlpt extends AbstractSlptClock {
    /** The face's widgets: data type, x, y. */
    private static final int[][] DATA = {{6, 210, 152}, {1, 127, 201}, {2, 127, 59}, {10, 45, 107}};
    /**
     * Decides both the per-second clock period and whether a second hand is drawn, so the two
     * always agree.
     */
    private boolean needRefreshSecond;

    @Override
    protected void initWatchFaceConfig() {
        needRefreshSecond = Util.needSlptRefreshSecond(getApplicationContext());
        if (needRefreshSecond) {
            // A per-second period is only asked for when a second hand will be shown.
            setClockPeriodSecond(true);
        }
    }

    /**
     * Every picture of this face covers the whole 320 by 320 screen from the top left corner.
     */
    private SlptViewComponent picture(SlptPictureView view, int drawable) {
        view.setImagePicture(Util.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(), drawable)));
        view.setStart(0, 0);
        view.setRect(320, 320);
        return view;
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        root.background.color = Color.BLACK;
        // The background goes first, the data widgets next and the hands last, so the hands lie
        // over everything.
        root.add(picture(new SlptPictureView(), R.drawable.watchface_default_bg_18));
        for (int[] data : DATA) {
            SlptViewComponent widget = get8cDataWidget(
                    new WatchFaceConfigTemplate.DataWidgetConfig(0, data[0], data[1], data[2], 0, null, null));
            // A data type with no 8C widget yields null and is left out.
            if (widget != null) {
                root.add(widget);
            }
        }
        root.add(picture(new SlptAnalogHourView(), R.drawable.hour_18));
        root.add(picture(new SlptAnalogMinuteView(), R.drawable.minute_18));
        if (needRefreshSecond) {
            // Added only when the clock runs with a per-second period, set in initWatchFaceConfig.
            root.add(picture(new SlptAnalogSecondView(), R.drawable.seconds_18));
        }
        return root;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }
}
