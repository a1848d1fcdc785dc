/*
 * Base for watch face widgets that receive watch data as a WatchDataListener and draw themselves
 * on a Canvas at a position each subclass supplies.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Canvas;

import com.normezo.watch.watchface.WatchDataListener;

/**
 * watchface data widget, drawing self by data
 */
public abstract class AbsWatchFaceDataWidget implements WatchDataListener {
    /**
     * Starts true, so a new widget counts as visible until setVisible(false) is called.
     */
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public abstract void onDraw(Canvas canvas);

    public abstract int getX();

    public abstract int getY();

    /**
     * Empty by default, so subclasses need not override it.
     */
    public void onDestroy() {

    }

}
