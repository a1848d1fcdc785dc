/*
 * Sets up one sport screen on SportLayoutClock using sport code 10, and builds the clock once
 * super() returns. The page tables all hold the single value 3, the default diagram is 0 and the
 * distance-diagram flag is false.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class IndroorRidingWatchScreen extends SportLayoutClock {
    private static int[] pageList6;
    private static int[] pageList4;
    private static int[] pageList3;
    private static int[] diagramList;

    static {
        pageList6 = new int[]{3};
        pageList4 = new int[]{3};
        pageList3 = new int[]{3};
        diagramList = new int[]{0};
    }

    public IndroorRidingWatchScreen(Context context, boolean isLargeScreen) {
        // Java requires super() to run first, so CreateSportClock on the next line always sees a
        // fully constructed base class.
        super(context, 10, isLargeScreen);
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
