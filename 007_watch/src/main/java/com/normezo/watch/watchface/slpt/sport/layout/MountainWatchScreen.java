/*
 * Builds a sport clock layout by passing sport number 13, SportDataItemInfo's mountaineer order
 * and the low-bits flag to SportLayoutClock, then calling CreateSportClock; the overrides ask for
 * a distance diagram, with a diagram list of 2 and default 2.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class MountainWatchScreen extends SportLayoutClock {
    /**
     * These arrays are static, so they are set at class load and shared uncopied by every
     * instance.
     */
    private static int[] diagramList = new int[]{2};
    private static int[] pageList4 = new int[]{4, 4, 3};
    private static int[] pageList6 = new int[]{6, 5};

    public MountainWatchScreen(Context baseContext, boolean isLowbits) {
        super(baseContext, 13, SportDataItemInfo.mMountaineerInfoOrder, isLowbits);
        CreateSportClock();
    }

    protected boolean needDistanceDiagram() {
        return true;
    }

    protected int[] getDiagramList() {
        return diagramList;
    }

    protected int getDefaultDiagram() {
        return 2;
    }

    protected int[] getPageList4() {
        return pageList4;
    }

    protected int[] getPageList6() {
        return pageList6;
    }
}
