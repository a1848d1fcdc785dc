package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The basic relative layout of the Hm widgets; HmHaloRelativeLayout draws its halo on top of it.
 */
public class HmRelativeLayout extends RelativeLayout {
    public HmRelativeLayout(Context context) {
        super(context);
    }

    public HmRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This overload exists only from API 21 on, so it can be called only on those platforms.
     */
    public HmRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
