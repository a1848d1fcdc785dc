/*
 * A TextView subclass that only forwards the four framework constructors and adds no state or
 * behaviour; the four-argument form exists only on API 21 and later.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HmTextView extends TextView {


    public HmTextView(Context context) {
        super(context);
    }

    public HmTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HmTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
