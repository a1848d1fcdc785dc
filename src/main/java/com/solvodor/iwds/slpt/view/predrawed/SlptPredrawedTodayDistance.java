package com.solvodor.iwds.slpt.view.predrawed;

/**
 * <P>Description  : [This view is used to show today distance view.]</P>
 */
public class SlptPredrawedTodayDistance extends SlptPredrawedAnalogView {
    /**
     * Reuses the analog view's configuration and changes only the type code.
     */
    @Override
    protected short initType(){
        return SVIEW_PRE_DRAWED_TODAY_DISTANCE;
    }
}
