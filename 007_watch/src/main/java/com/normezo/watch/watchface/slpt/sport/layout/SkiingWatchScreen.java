/*
 * Builds a sport clock layout by passing sport number 11, SportDataItemInfo's skiing order and the
 * low-bits flag to SportLayoutClock, then calling CreateSportClock; the overrides supply fixed
 * settings and ask for a distance diagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class SkiingWatchScreen extends SportLayoutClock {
    /**
     * These arrays are static, so they are set at class load and shared uncopied by every
     * instance.
     */
    private static int[] diagramList = new int[]{0};
    private static int[] pageList4 = new int[]{4, 4, 3};
    private static int[] pageList6 = new int[]{6, 5};

    public SkiingWatchScreen(Context baseContext, boolean isLowbits) {
        super(baseContext, 11, SportDataItemInfo.mSkiingInfoOrder, isLowbits);
        CreateSportClock();
    }

    protected boolean needDistanceDiagram() {
        return true;
    }

    protected int[] getDiagramList() {
        return diagramList;
    }

    protected int getDefaultDiagram() {
        return 4;
    }

    protected int[] getPageList4() {
        return pageList4;
    }

    protected int[] getPageList6() {
        return pageList6;
    }
}
