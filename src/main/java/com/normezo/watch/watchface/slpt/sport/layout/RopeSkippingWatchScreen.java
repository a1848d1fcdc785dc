/*
 * Sets up one sport screen on SportLayoutClock using sport code 21, and builds the clock in the
 * constructor. pageList6 has a single entry, while the other two lists have two entries each. The
 * default diagram is 0 and no distance diagram is requested.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class RopeSkippingWatchScreen extends SportLayoutClock {

    private static int[] pageList6;
    private static int[] pageList4;
    private static int[] pageList3;
    private static int[] diagramList;

    static {
        // pageList6 is a one-entry array here, unlike pageList4 and pageList3, which each hold two
        // values.
        pageList6 = new int[]{6};
        pageList4 = new int[]{4, 3};
        pageList3 = new int[]{3, 3};
        diagramList = new int[]{0};
    }

    public RopeSkippingWatchScreen(Context context, boolean isLargeScreen) {
        super(context, 21, isLargeScreen);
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
        return 0;
    }

    protected boolean needDistanceDiagram() {
        return false;
    }
}
