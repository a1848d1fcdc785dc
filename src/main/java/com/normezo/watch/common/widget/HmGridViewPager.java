/*
 * Exposes the wearable support GridViewPager under this package's own type and adds no behaviour:
 * each constructor passes its arguments unchanged to the matching GridViewPager constructor.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.support.wearable.view.GridViewPager;
import android.util.AttributeSet;

public class HmGridViewPager extends GridViewPager {

    public HmGridViewPager(Context context) {
        super(context);
    }

    public HmGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmGridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
