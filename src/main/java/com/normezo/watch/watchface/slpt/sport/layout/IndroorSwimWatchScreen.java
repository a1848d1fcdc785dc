/*
 * Sets up one sport screen on SportLayoutClock using sport code 14, and builds the clock in the
 * constructor. It reuses the page tables of IndroorRunWatchScreen but returns default diagram 5,
 * and the distance-diagram flag is false.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class IndroorSwimWatchScreen extends SportLayoutClock {

    private static int[] pageList6;
    private static int[] pageList4;
    private static int[] pageList3;
    private static int[] diagramList;

    static {
        pageList6 = new int[]{6, 3};
        pageList4 = new int[]{4, 4};
        pageList3 = new int[]{3, 3};
        diagramList = new int[]{0};
    }

    public IndroorSwimWatchScreen(Context context, boolean isLargeScreen) {
        super(context, 14, isLargeScreen);
        CreateSportClock();
    }

    protected int[] getPageList6() {
        return pageList6;
    }

    protected int[] getPageList4() {
        return pageList4;
    }

    protected int[] getPageList3() {
        return pageList3;
    }

    /**
     * The value is a literal and no field here feeds it, so changing the static arrays never
     * changes it.
     */
    protected int getDefaultDiagram() {
        return 5;
    }

    protected boolean needDistanceDiagram() {
        return false;
    }
}
