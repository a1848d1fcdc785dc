/*
 * Sets up one sport screen on SportLayoutClock using sport code 11, and builds the clock in the
 * constructor. Its page tables match MountainWatchScreen, but it returns default diagram 4. It
 * also requests a distance diagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class SkiingWatchScreen extends SportLayoutClock {

    private static int[] pageList6;
    private static int[] pageList4;
    private static int[] pageList3;
    private static int[] diagramList;

    static {
        pageList6 = new int[]{6, 5};
        pageList4 = new int[]{4, 4};
        pageList3 = new int[]{3, 3};
        diagramList = new int[]{0};
    }

    public SkiingWatchScreen(Context context, boolean isLargeScreen) {
        // The call passes code 11 together with the caller's isLargeScreen flag unchanged, and
        // CreateSportClock follows only after super() returns.
        super(context, 11, isLargeScreen);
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
