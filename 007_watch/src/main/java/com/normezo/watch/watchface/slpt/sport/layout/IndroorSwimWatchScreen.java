/*
 * Builds a sport clock layout by passing sport number 14, SportDataItemInfo's indoor swimming
 * order and the low-bits flag to SportLayoutClock, then calling CreateSportClock; the overrides
 * supply fixed settings without a distance diagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class IndroorSwimWatchScreen extends SportLayoutClock {
    /**
     * These arrays are static and returned uncopied, so one set is shared by every instance and
     * exists before any constructor runs.
     */
    private static int[] diagramList = new int[]{0};
    private static int[] pageList4 = new int[]{4, 3, 2};
    private static int[] pageList6 = new int[]{6, 3};

    public IndroorSwimWatchScreen(Context baseContext, boolean isLowbits) {
        super(baseContext, 14, SportDataItemInfo.mIndoorSwimingInfoOrder, isLowbits);
        CreateSportClock();
    }

    protected boolean needDistanceDiagram() {
        return false;
    }

    protected int[] getDiagramList() {
        return diagramList;
    }

    protected int getDefaultDiagram() {
        return 5;
    }

    protected int[] getPageList4() {
        return pageList4;
    }

    protected int[] getPageList6() {
        return pageList6;
    }
}
