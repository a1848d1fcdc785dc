package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Color;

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

/**
 * Low-power clock of CubeDigitalWatchFace: the four time digits in a row where the face draws its
 * digit boxes, and the month, day and week line at the bottom, all drawn as text.
 */
public class CubeDigitalSlptClock extends AbstractSlptClock {
    /**
     * Index i holds the text drawn for digit i; all four time digits and the date digits use this
     * one array.
     */
    private static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /**
     * This clock has nothing to read before the layout is built.
     */
    @Override
    protected void initWatchFaceConfig() {
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        Resources resources = getResources();
        float rectWidth = resources.getDimension(R.dimen.rect_h_width);
        float textSize = resources.getDimension(R.dimen.text_size);
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();

        // Each digit box of the face is two rect widths wide, so the digits are as tall.
        SlptLinearLayout time = new SlptLinearLayout();
        time.add(new SlptHourHView());
        time.add(new SlptHourLView());
        SlptPictureView colon = new SlptPictureView();
        colon.setStringPicture(":");
        time.add(colon);
        time.add(new SlptMinuteHView());
        time.add(new SlptMinuteLView());
        // Set after the colon is added, so it reaches every view of the row; the colon keeps its
        // ":" text.
        time.setStringPictureArrayForAll(DIGITS);
        // Digits are as tall as two rect widths, matching the face's digit boxes.
        time.setTextAttrForAll(rectWidth * 2, Color.WHITE, null);
        time.setStart((int) resources.getDimension(R.dimen.start_left), (int) resources.getDimension(R.dimen.start_top));
        root.add(time);

        SlptLinearLayout date = new SlptLinearLayout();
        date.add(new SlptMonthHView());
        date.add(new SlptMonthLView());
        SlptPictureView month = new SlptPictureView();
        month.setStringPicture(resources.getString(R.string.text_month));
        date.add(month);
        date.add(new SlptDayHView());
        date.add(new SlptDayLView());
        SlptPictureView day = new SlptPictureView();
        // The trailing space keeps the weekday apart from the day text.
        day.setStringPicture(resources.getString(R.string.text_day) + " ");
        date.add(day);
        // Set before the week view joins the row, so the week keeps its own names from week_text.
        date.setStringPictureArrayForAll(DIGITS);
        SlptWeekView week = new SlptWeekView();
        week.setStringPictureArray(resources.getStringArray(R.array.week_text));
        date.add(week);
        // Set after the week view is added, so the weekday gets the same size and colour as the
        // date.
        date.setTextAttrForAll(textSize, Color.WHITE, null);
        // Centred on the same 300-pixel bottom line as the face's text.
        date.setStart(0, (int) (300 - resources.getDimension(R.dimen.text_margin_bottom) - textSize));
        // The rect spans the full 320 pixels from x 0, so the line is placed against the whole
        // width.
        date.setRect(320, (int) textSize);
        date.alignX = 2;
        root.add(date);
        return root;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        // No 26WC layout; this clock builds only the 8C one.
        return null;
    }
}
