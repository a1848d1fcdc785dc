/*
 * Builds a sport clock layout by passing sport number 18, SportDataItemInfo's soccer order and the
 * low-bits flag to SportLayoutClock, then calling CreateSportClock; the overrides ask for a
 * distance diagram, and each page list holds the single value 4.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class SoccerWatchScreen extends SportLayoutClock {
    /**
     * These arrays are static, so they are set at class load and shared uncopied by every
     * instance.
     */
    private static int[] diagramList = new int[]{0};
    private static int[] pageList4 = new int[]{4};
    private static int[] pageList6 = new int[]{4};

    public SoccerWatchScreen(Context baseContext, boolean isLowbits) {
        super(baseContext, 18, SportDataItemInfo.mSoccerInfoOrder, isLowbits);
        CreateSportClock();
    }

    protected boolean needDistanceDiagram() {
        return true;
    }

    protected int[] getDiagramList() {
        return diagramList;
    }

    protected int getDefaultDiagram() {
        return 0;
    }

    protected int[] getPageList4() {
        return pageList4;
    }

    protected int[] getPageList6() {
        return pageList6;
    }
}
