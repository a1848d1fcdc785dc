/*
 * Passes each of the four standard constructor forms straight to ImageButton and adds no behaviour
 * of its own, so it acts exactly like a platform ImageButton.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class HmImageButton extends ImageButton {
    public HmImageButton(Context context) {
        super(context);
    }

    public HmImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HmImageButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
