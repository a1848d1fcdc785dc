package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

/**
 * Shows the date (data type 6) as digits in the widget's image font. The date layout is a
 * skeleton for Util.formatDate ("MM/dd" unless a string resource gives another).
 */
public class DigitDateWidget extends DefaultWatchFaceDataWidget {
    private static final String DEFAULT_FORMAT = "MM/dd";

    private final String mFormat;
    /**
     * The text is empty until the first date update arrives.
     */
    private String mText = "";

    public DigitDateWidget(Resources resources, int x, int y, int model) {
        // Sizes of -1 take the model's default, a format id of -1 keeps "MM/dd", and the font is
        // null.
        this(resources, x, y, -1, -1, model, -1, null);
    }

    /**
     * A width or height of 0 or less takes the model's default size; a format id of -1 keeps the
     * default layout.
     */
    public DigitDateWidget(Resources resources, int x, int y, int width, int height, int model, int formatResId,
            ImageFont font) {
        // 6 is the date data type. A given size of 0 or less is passed on as -1.
        super(resources, x, y, width > 0 ? width : -1, height > 0 ? height : -1, 6, model, font);
        mFormat = formatResId == -1 ? DEFAULT_FORMAT : resources.getString(formatResId);
    }

    @Override
    protected boolean isSupportProgress() {
        return false;
    }

    @Override
    protected Drawable getIconDrawable(Resources resources) {
        return null;
    }

    @Override
    protected String getText() {
        return mText;
    }

    @Override
    protected float getProgress() {
        return 0;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        // Other types, and updates with fewer than three values, leave the text as it was. The
        // values are cast to Integer, so any other type throws ClassCastException.
        if (type == 6 && values != null && values.length >= 3) {
            mText = Util.formatDate(mFormat, (Integer) values[0], (Integer) values[1], (Integer) values[2]).toString();
        }
    }
}
