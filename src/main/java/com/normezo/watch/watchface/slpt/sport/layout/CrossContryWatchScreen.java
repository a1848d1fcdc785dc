/*
 * Sets up one sport screen on SportLayoutClock. The constructor passes sport code 7 and then
 * builds the clock. The getters return fixed static page tables, default diagram 2 and a
 * distance-diagram flag of true.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class CrossContryWatchScreen extends SportLayoutClock {

    /**
     * This field is static, so every instance returns this same two-entry array, and editing its
     * contents changes all screens of this class.
     */
    private static int[] pageList6;
    private static int[] pageList4;
    private static int[] pageList3;
    private static int[] diagramList;

    static {
        pageList6 = new int[]{6, 6};
        pageList4 = new int[]{4, 4};
        pageList3 = new int[]{3, 3};
        diagramList = new int[]{2};
    }

    public CrossContryWatchScreen(Context context, boolean isLargeScreen) {
        super(context, 7, isLargeScreen);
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
