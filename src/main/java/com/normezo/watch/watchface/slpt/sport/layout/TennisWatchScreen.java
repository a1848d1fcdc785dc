/*
 * Supplies a sport clock layout: the constructor passes the constant 17 and the ambient flag to
 * SportLayoutClock and then builds the clock, and the overrides supply single-entry page lists and
 * diagram 0, with no distance diagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class TennisWatchScreen extends SportLayoutClock {
    /**
     * The getters return these static arrays by reference, so every instance shares them and a
     * write through a returned array affects them all.
     */
    private static int[] diagramList = {0};
    private static int[] pageList3 = {3};
    private static int[] pageList4 = {3};
    private static int[] pageList6 = {4};

    public TennisWatchScreen(Context context, boolean ambient) {
        super(context, 17, ambient);
        CreateSportClock();
    }

    protected int[] getPageList3() {
        return pageList3;
    }

    protected int[] getPageList4() {
        return pageList4;
    }

    protected int[] getPageList6() {
        return pageList6;
    }

    protected int getDefaultDiagram() {
        return diagramList[0];
    }

    protected boolean needDistanceDiagram() {
        return false;
    }
}
