/*
 * Builds a sport clock layout: sport number 8 and SportDataItemInfo's indoor running order go to
 * SportLayoutClock with the low-bits flag, CreateSportClock then runs, and the overrides supply
 * fixed settings with needDistanceDiagram returning false.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class IndroorRunWatchScreen extends SportLayoutClock {
    private static int[] diagramList = new int[]{0};
    /**
     * The getters return these static arrays without copying them, so every instance of this
     * screen shares the same arrays.
     */
    private static int[] pageList4 = new int[]{4, 3, 2};
    private static int[] pageList6 = new int[]{6, 3};

    public IndroorRunWatchScreen(Context baseContext, boolean isLowbits) {
        super(baseContext, 8, SportDataItemInfo.mIndoorRunningInfoOrder, isLowbits);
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
