/*
 * Sets up one sport screen on SportLayoutClock using sport code 9, and builds the clock in the
 * constructor. The page lists hold two entries each, with pageList6 as 6 then 4. The default
 * diagram is 4 and the distance-diagram flag is true.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class OutdroorRidingWatchScreen extends SportLayoutClock {
    /**
     * The arrays are static and handed out by reference, so any change a caller makes to them
     * reaches every instance of this class.
     */
    private static int[] pageList6;
    private static int[] pageList4;
    private static int[] pageList3;
    private static int[] diagramList;

    static {
        pageList6 = new int[]{6, 4};
        pageList4 = new int[]{4, 4};
        pageList3 = new int[]{3, 3};
        diagramList = new int[]{4};
    }

    public OutdroorRidingWatchScreen(Context context, boolean isLargeScreen) {
        super(context, 9, isLargeScreen);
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
        return 4;
    }

    protected boolean needDistanceDiagram() {
        return true;
    }
}
