/*
 * A TableLayout that adds only the two standard constructors, so it behaves exactly like
 * TableLayout.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableLayout;

public class HmTableLayout extends TableLayout {
    public HmTableLayout(Context context) {
        super(context);
    }

    public HmTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
