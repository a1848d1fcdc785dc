/*
 * Builds a sport clock layout by passing sport number 9, SportDataItemInfo's outdoor riding order
 * and the low-bits flag to SportLayoutClock, then calling CreateSportClock; the overrides ask for
 * a distance diagram, with a diagram list of 4 and default 4.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class OutdroorRidingWatchScreen extends SportLayoutClock {
    /**
     * These arrays are static, so they are set at class load and shared uncopied by every
     * instance.
     */
    private static int[] diagramList = new int[]{4};
    private static int[] pageList4 = new int[]{4, 4, 2};
    private static int[] pageList6 = new int[]{6, 4};

    public OutdroorRidingWatchScreen(Context baseContext, boolean isLowbits) {
        super(baseContext, 9, SportDataItemInfo.mOutdoorRidingInfoOrder, isLowbits);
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
