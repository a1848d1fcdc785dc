/*
 * Page-change listener for the vertical pager that also reports a background change, as a
 * drawable, a flag and an index, and the scroll direction.
 */
package com.normezo.watch.watchface.custom.listener;

import android.graphics.drawable.Drawable;

import com.normezo.watch.common.widget.VerticalViewPager;

public interface ICustomChangeListener extends VerticalViewPager.OnPageChangeListener {
    enum ScrollDirection {
        UP,
        DOWN
    }

    void onBackgroundChanged(Drawable drawable, boolean flag, int index);

    void onScrollDirectionChange(ScrollDirection scrollDirection);
}
