package com.normezo.watch.watchface;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogSecondView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

/**
 * Low-power clock of AnalogWatchFaceTen: its background and its hour, minute and (with the
 * per-second refresh) second hands, as AnalogWatchFaceNineSlpt does for Nine.
 */
public class AnalogWatchFaceTenSlpt extends AbstractSlptClock {
    private boolean needRefreshSecond;

    @Override
    protected void initWatchFaceConfig() {
        // The same flag decides below whether the second-hand picture is added.
        needRefreshSecond = Util.needSlptRefreshSecond(getApplicationContext());
        if (needRefreshSecond) {
            setClockPeriodSecond(true);
        }
    }

    /**
     * Every picture, including each hand, is placed at (0,0) and sized 320x320. Images must
     * therefore be whole-face sized.
     */
    private SlptViewComponent picture(SlptPictureView view, int drawable) {
        // Decodes the resource anew on each call.
        view.setImagePicture(Util.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(), drawable)));
        view.setStart(0, 0);
        view.setRect(320, 320);
        return view;
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        // Black shows wherever the background picture leaves gaps.
        root.background.color = Color.BLACK;
        root.add(picture(new SlptPictureView(), R.drawable.ten_background));
        root.add(picture(new SlptAnalogHourView(), R.drawable.ten_hour));
        root.add(picture(new SlptAnalogMinuteView(), R.drawable.ten_minute));
        if (needRefreshSecond) {
            root.add(picture(new SlptAnalogSecondView(), R.drawable.ten_seconds));
        }
        return root;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        // This face builds no layout of this kind.
        return null;
    }
}
