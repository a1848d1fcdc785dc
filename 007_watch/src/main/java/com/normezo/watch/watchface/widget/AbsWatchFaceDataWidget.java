/*
 * Base for watch-face widgets: each one listens for watch data, reports its position and draws
 * itself; onDestroy is a no-op here.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Canvas;

import com.normezo.watch.watchface.WatchDataListener;

public abstract class AbsWatchFaceDataWidget implements WatchDataListener {
    public abstract int getX();

    public abstract int getY();

    public abstract void onDraw(Canvas canvas);

    public void onDestroy() {

    }
}
