/*
 * Sets up one sport screen on SportLayoutClock using sport code 15, and builds the clock in the
 * constructor. It returns default diagram 5 and requests a distance diagram. Unlike the other
 * screens, pageList3 holds the single value 0.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class OutdroorSwimWatchScreen extends SportLayoutClock {

    private static int[] pageList6;
    private static int[] pageList4;
    private static int[] pageList3;
    private static int[] diagramList;

    static {
        // The lists differ in length: pageList6 and pageList4 have two entries each, while
        // pageList3 has only one.
        pageList6 = new int[]{6, 2};
        pageList4 = new int[]{4, 3};
        pageList3 = new int[]{0};
        diagramList = new int[]{0};
    }

    public OutdroorSwimWatchScreen(Context context, boolean isLargeScreen) {
        super(context, 15, isLargeScreen);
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

    protected int getDefaultDiagram() {
        return 5;
    }

    protected boolean needDistanceDiagram() {
        return true;
    }
}
