package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptBatteryView;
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
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Low-power clock of DigitalWatchFaceSportTwelve: on its background the time, the date and
 * weekday from the guard/huanyingMC pictures, today's steps with their progress ring, and the
 * battery level, at the face's places.
 */
public class DigitalWatchFaceSporttwelveSlpt extends AbstractSlptClock {
    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    @Override
    protected void initWatchFaceConfig() {
    }

    /**
     * Reads count asset pictures whose names come from format with the index 0 to count - 1;
     * format takes one integer.
     */
    private byte[][] pictures(String format, int count) {
        byte[][] pictures = new byte[count][];
        for (int i = 0; i < count; i++) {
            pictures[i] = SimpleFile.readFileFromAssets(this, String.format(format, i));
        }
        return pictures;
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        Resources res = getResources();
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        root.background.color = Color.BLACK;
        SlptPictureView background = new SlptPictureView();
        background.setImagePicture(Util.Bitmap2Bytes(BitmapFactory.decodeResource(res, R.drawable.huanying_8c_fg)));
        root.add(background);

        // The face draws the time on the baseline 220, its colon at x 131.
        SlptLinearLayout time = new SlptLinearLayout();
        time.add(new SlptHourHView());
        time.add(new SlptHourLView());
        SlptPictureView colon = new SlptPictureView();
        colon.setStringPicture(":");
        time.add(colon);
        time.add(new SlptMinuteHView());
        time.add(new SlptMinuteLView());
        time.setStringPictureArrayForAll(DIGITS);
        // Black digits, drawn over the light foreground picture.
        time.setTextAttrForAll(68, Color.BLACK, TypefaceManager.get().createFromAsset("typeface/huamidigital.ttf"));
        // Top is the baseline less the text size: 220 - 68 = 152.
        time.setStart(0, 220 - 68);
        // 262 is twice 131, so aligning the row inside a rect from x 0 puts its middle, the colon,
        // at x 131.
        time.setRect(262, 68);
        time.alignX = 2;
        root.add(time);

        SlptLinearLayout date = new SlptLinearLayout();
        date.add(new SlptMonthHView());
        date.add(new SlptMonthLView());
        SlptPictureView minus = new SlptPictureView();
        minus.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/huanyingMC/date_minus.png"));
        date.add(minus);
        date.add(new SlptDayHView());
        date.add(new SlptDayLView());
        // Index i is the picture of digit i; the minus keeps its own picture.
        date.setImagePictureArrayForAll(pictures("guard/huanyingMC/date_%d.png", 10));
        // The date and the weekday share one top so they sit on one line.
        int top = (int) res.getDimension(R.dimen.huanying_date_top);
        date.setStart((int) res.getDimension(R.dimen.huanying_date_left), top);
        root.add(date);
        SlptWeekView week = new SlptWeekView();
        // The file-name format comes from a string resource, so the weekday pictures follow the
        // language; seven pictures, one per day.
        week.setImagePictureArray(pictures(res.getString(R.string.daily_task_date_language_label), 7));
        week.setStart((int) res.getDimension(R.dimen.huanying_week_left), top);
        root.add(week);

        // The face's step widget: a ring from 12 o'clock round the step count.
        Bitmap ring = BitmapFactory.decodeResource(res, R.drawable.theme_run_dail_indicator_bg);
        SlptTodayStepArcAnglePicView stepRing = new SlptTodayStepArcAnglePicView();
        stepRing.setImagePicture(Util.Bitmap2Bytes(ring));
        stepRing.start_angle = -90;
        // A full circle of sweep for the whole of the step progress.
        stepRing.full_angle = 360;
        stepRing.setStart(88, 107);
        root.add(stepRing);
        SlptTodayStepNumView steps = new SlptTodayStepNumView();
        steps.setImagePictureArray(pictures("guard/huanyingMC/step_num_%d.png", 10));
        // Same start as the ring, with the ring's size as its rect, so the aligned count sits in
        // the ring's middle.
        steps.setStart(88, 107);
        steps.setRect(ring.getWidth(), ring.getHeight());
        steps.alignX = 2;
        steps.alignY = 2;
        root.add(steps);

        // The 6 here goes with the six battery pictures read below.
        SlptBatteryView battery = new SlptBatteryView(6);
        battery.setImagePictureArray(pictures("guard/huanyingMC/android/battery_%d.png", 6));
        battery.setStart(208, 38);
        root.add(battery);
        return root;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        // No 26WC layout; this clock builds only the 8C one.
        return null;
    }
}
