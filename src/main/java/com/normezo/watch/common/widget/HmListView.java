/*
 * A ListView subclass that adds no behavior. Its three constructors only pass their arguments to
 * the matching ListView constructors.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class HmListView extends ListView {

    public HmListView(Context context) {
        super(context);
    }

    public HmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
