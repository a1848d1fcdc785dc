/*
 * Supplies a sport clock layout: the constructor passes the constant 6 and the ambient flag to
 * SportLayoutClock and then builds the clock, and the overrides supply two-entry page lists and
 * diagram 0, with the distance diagram enabled.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class WalkWatchScreen extends SportLayoutClock {
    /**
     * These static arrays are shared by every instance and returned by reference rather than
     * copied.
     */
    private static int[] diagramList = {0};
    private static int[] pageList3 = {3, 3};
    private static int[] pageList4 = {4, 4};
    private static int[] pageList6 = {6, 4};

    public WalkWatchScreen(Context context, boolean ambient) {
        super(context, 6, ambient);
        CreateSportClock();
    }

    protected int[] getPageList3() {
        return pageList3;
    }

    protected int[] getPageList4() {
        return pageList4;
    }

    protected int[] getPageList6() {
        return pageList6;
    }

    protected int getDefaultDiagram() {
        return diagramList[0];
    }

    protected boolean needDistanceDiagram() {
        return true;
    }
}
