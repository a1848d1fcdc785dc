/*
 * Sets up one sport screen on SportLayoutClock using sport code 13, and builds the clock in the
 * constructor. The page lists hold two entries each, pageList6 being 6 then 5. The default diagram
 * is 2 and a distance diagram is requested.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class MountainWatchScreen extends SportLayoutClock {
    private static int[] pageList6;
    private static int[] pageList4;
    private static int[] pageList3;
    private static int[] diagramList;

    static {
        pageList6 = new int[]{6, 5};
        pageList4 = new int[]{4, 4};
        pageList3 = new int[]{3, 3};
        diagramList = new int[]{2};
    }

    public MountainWatchScreen(Context context, boolean isLargeScreen) {
        // The constructor must not call CreateSportClock before this line, because Java lets
        // nothing run ahead of super().
        super(context, 13, isLargeScreen);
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
        return 2;
    }

    protected boolean needDistanceDiagram() {
        return true;
    }
}
