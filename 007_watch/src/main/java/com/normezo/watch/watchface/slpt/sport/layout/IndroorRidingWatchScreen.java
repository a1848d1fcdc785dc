/*
 * Builds a sport clock layout: the constructor passes sport number 10, SportDataItemInfo's indoor
 * riding order and the low-bits flag to SportLayoutClock, then calls CreateSportClock, and the
 * overrides report fixed settings with no distance diagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class IndroorRidingWatchScreen extends SportLayoutClock {
    /**
     * These arrays are static, so they are set before this constructor or any override can read
     * them.
     */
    private static int[] diagramList = new int[]{0};
    private static int[] pageList4 = new int[]{3};
    private static int[] pageList6 = new int[]{3};

    public IndroorRidingWatchScreen(Context baseContext, boolean isLowbits) {
        super(baseContext, 10, SportDataItemInfo.mIndoorRidingInfoOrder, isLowbits);
        CreateSportClock();
    }

    protected boolean needDistanceDiagram() {
        return false;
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
