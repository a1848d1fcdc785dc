/*
 * Sets up one sport screen on SportLayoutClock using sport code 8, and builds the clock in the
 * constructor. Each page list has two entries, the default diagram is 0 and no distance diagram is
 * requested.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class IndroorRunWatchScreen extends SportLayoutClock {

    private static int[] pageList6;
    private static int[] pageList4;
    private static int[] pageList3;
    private static int[] diagramList;

    static {
        // pageList6 is the only list here whose entries differ: 6 is followed by 3, while the
        // other lists repeat their value.
        pageList6 = new int[]{6, 3};
        pageList4 = new int[]{4, 4};
        pageList3 = new int[]{3, 3};
        diagramList = new int[]{0};
    }

    public IndroorRunWatchScreen(Context context, boolean isLargeScreen) {
        super(context, 8, isLargeScreen);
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
