/*
 * Sets up one sport screen on SportLayoutClock using sport code 12, and builds the clock in the
 * constructor. Each page list holds the single value 3, the default diagram is 0, and no distance
 * diagram is requested.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class EppiticalWatchScreen extends SportLayoutClock {
    private static int[] pageList6;
    private static int[] pageList4;
    private static int[] pageList3;
    private static int[] diagramList;

    static {
        // The three lists are separate one-entry arrays with equal contents, so writing to one
        // leaves the other two unchanged.
        pageList6 = new int[]{3};
        pageList4 = new int[]{3};
        pageList3 = new int[]{3};
        diagramList = new int[]{0};
    }

    public EppiticalWatchScreen(Context context, boolean isLargeScreen) {
        super(context, 12, isLargeScreen);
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
