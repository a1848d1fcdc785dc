/*
 * Builds a sport clock layout by passing sport number 15, SportDataItemInfo's outdoor swimming
 * order and the low-bits flag to SportLayoutClock, then calling CreateSportClock; the overrides
 * supply fixed settings and ask for a distance diagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class OutdroorSwimWatchScreen extends SportLayoutClock {
    /**
     * These arrays are static, so they exist before any constructor runs, and the getters hand out
     * the shared arrays without copying them.
     */
    private static int[] diagramList = new int[]{0};
    private static int[] pageList4 = new int[]{4, 3};
    private static int[] pageList6 = new int[]{6, 2};

    public OutdroorSwimWatchScreen(Context baseContext, boolean isLowbits) {
        super(baseContext, 15, SportDataItemInfo.mOutdoorSwimingInfoOrder, isLowbits);
        CreateSportClock();
    }

    protected boolean needDistanceDiagram() {
        return true;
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
