/*
 * Defines the tennis sport screen by configuring SportLayoutClock with the id 17 and the tennis
 * item order, then building the clock in the constructor. Its overrides return one-entry page
 * lists of 4 for both layouts, a single diagram 0 as default, and no distance diagram.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class TennisWatchScreen extends SportLayoutClock
{
    private static int[] pageList6 = new int[]{4};
    private static int[] pageList4 = new int[]{4};
    private static int[] diagramList = new int[]{0};

    public TennisWatchScreen(Context context, boolean isIndoor)
    {
        super(context, 17, SportDataItemInfo.mTennisInfoOrder, isIndoor);
        // The build runs right after super; the overrides return static arrays or constants, so
        // their values are ready by then.
        CreateSportClock();
    }

    @Override
    protected int[] getPageList6()
    {
        return pageList6;
    }

    @Override
    protected int[] getPageList4()
    {
        return pageList4;
    }

    @Override
    protected int[] getDiagramList()
    {
        return diagramList;
    }

    @Override
    protected int getDefaultDiagram()
    {
        return 0;
    }

    @Override
    protected boolean needDistanceDiagram()
    {
        return false;
    }

}
