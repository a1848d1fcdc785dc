/*
 * Exposes the framework GridLayout under this package's own type and adds nothing: each
 * constructor passes its arguments straight to the matching GridLayout constructor.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

public class HmGridLayout extends GridLayout {

    public HmGridLayout(Context context) {
        super(context);
    }

    public HmGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
