/*
 * Sets up one sport screen on SportLayoutClock using sport code 18, and builds the clock in the
 * constructor. Each page list is a single value: 4 for pageList6 and 3 for the other two. The
 * default diagram is 0 and a distance diagram is requested.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class SoccerWatchScreen extends SportLayoutClock {
    private static int[] pageList6;
    private static int[] pageList4;
    private static int[] pageList3;
    private static int[] diagramList;

    static {
        // pageList6 holds 4 here, not the 6 that most other screens start with.
        pageList6 = new int[]{4};
        pageList4 = new int[]{3};
        pageList3 = new int[]{3};
        diagramList = new int[]{0};
    }

    public SoccerWatchScreen(Context context, boolean isLargeScreen) {
        super(context, 18, isLargeScreen);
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
        return true;
    }
}
