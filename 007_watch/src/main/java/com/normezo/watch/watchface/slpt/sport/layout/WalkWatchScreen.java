/*
 * Defines the walking sport screen by configuring SportLayoutClock with the id 6 and the walking
 * item order, then building the clock in the constructor. The 6-slot list has pages of 6 and 4 and
 * the 4-slot list has pages of 4, 4 and 2, so both add up to 10. Diagram 0 is the only and default
 * diagram, and the distance diagram is enabled.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;

public class WalkWatchScreen extends SportLayoutClock
{
    private static int[] pageList6 = new int[]{6, 4};
    private static int[] pageList4 = new int[]{4, 4, 2};
    private static int[] diagramList = new int[]{0};

    public WalkWatchScreen(Context context, boolean isIndoor)
    {
        super(context, 6, SportDataItemInfo.mWalkingInfoOrder, isIndoor);
        // Runs the build once the parent is set up; the overrides below supply its page and
        // diagram settings.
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
        return true;
    }

}
