package com.normezo.watch.watchface;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;

import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.digital.SlptYear0View;
import com.solvodor.iwds.slpt.view.digital.SlptYear1View;
import com.solvodor.iwds.slpt.view.digital.SlptYear2View;
import com.solvodor.iwds.slpt.view.digital.SlptYear3View;

/**
 * Low-power clock of DigitalWatchFace: on its background the time as HH:MM, the weekday and the
 * date as yyyy/MM/dd, at the face's places and sizes.
 */
public class DigitalSlptClock extends AbstractSlptClock {
    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /** The weekday names of DigitalWatchFace, Sunday first. */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    protected void initWatchFaceConfig() {
    }

    /**
     * A picture view that draws the fixed string given.
     */
    private static SlptPictureView text(String text) {
        SlptPictureView view = new SlptPictureView();
        view.setStringPicture(text);
        return view;
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        // Black under the background picture.
        root.background.color = Color.BLACK;
        SlptPictureView background = new SlptPictureView();
        background.setImagePicture(Util.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(),
                R.drawable.time_watchface_background)));
        // Added first, so the time, weekday and date added after it lie over it.
        root.add(background);

        // The face draws on text baselines: the time at 136, the weekday at 173, the date at 201.
        SlptLinearLayout time = new SlptLinearLayout();
        time.add(new SlptHourHView());
        time.add(new SlptHourLView());
        time.add(text(":"));
        time.add(new SlptMinuteHView());
        time.add(new SlptMinuteLView());
        time.setStringPictureArrayForAll(DIGITS);
        // Only the time uses this font; the weekday and date have no typeface given.
        Typeface timeFont = TypefaceManager.get().createFromAsset("typeface/DINPro-Normal.ttf");
        time.setTextAttrForAll(68, Color.WHITE, timeFont);
        // Top is the baseline less the text size: 136 - 68 = 68.
        time.setStart(70, 136 - 68);
        root.add(time);

        SlptWeekView week = new SlptWeekView();
        week.setStringPictureArray(WEEKDAYS);
        week.setTextAttr(24, Color.WHITE, null);
        // 173 - 24 = 149.
        week.setStart(71, 173 - 24);
        root.add(week);

        SlptLinearLayout date = new SlptLinearLayout();
        date.add(new SlptYear3View());
        date.add(new SlptYear2View());
        date.add(new SlptYear1View());
        date.add(new SlptYear0View());
        date.add(text("/"));
        date.add(new SlptMonthHView());
        date.add(new SlptMonthLView());
        date.add(text("/"));
        date.add(new SlptDayHView());
        date.add(new SlptDayLView());
        // Set once the two "/" views are in the row; index i is the text of digit i.
        date.setStringPictureArrayForAll(DIGITS);
        date.setTextAttrForAll(19, Color.WHITE, null);
        // 201 - 19 = 182.
        date.setStart(71, 201 - 19);
        root.add(date);
        return root;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        // No 26WC layout; this clock builds only the 8C one.
        return null;
    }
}
