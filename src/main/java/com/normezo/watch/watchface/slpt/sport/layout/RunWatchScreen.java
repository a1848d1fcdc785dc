/*
 * Sets up one sport screen on SportLayoutClock using sport code 1, and builds the clock in the
 * constructor. pageList6 is the only three-entry list in these screens. The default diagram is 0
 * and the distance-diagram flag is true.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class RunWatchScreen extends SportLayoutClock {

    private static int[] pageList6;
    private static int[] pageList4;
    private static int[] pageList3;
    private static int[] diagramList;

    static {
        // Three entries here, 6 then 4 and 4, against two in pageList4 and pageList3.
        pageList6  = new int[]{6, 4, 4};
        pageList4  = new int[]{4, 4};
        pageList3  = new int[]{3, 3};
        diagramList = new int[]{0};
    }

    public RunWatchScreen(Context context, boolean isLargeScreen) {
        super(context, 1, isLargeScreen);
        CreateSportClock();
    }

    protected int[] getPageList6()
    {
        return pageList6;
    }

    protected int[] getPageList4()
    {
        return pageList4;
    }

    protected int[] getPageList3()
    {
        return pageList3;
    }

    protected int getDefaultDiagram()
    {
        return 0;
    }

    protected boolean needDistanceDiagram()
    {
        return true;
    }
}
