package com.solvodor.iwds.slpt.view.predrawed;

/**
 * <P>Description  : [This view is used to show the day, use a picture group.]</P>
 */
public class SlptPredrawedDayView extends SlptPredrawedTimeView {
    /**
     * Reports the day type; the rest of the configuration comes from the inherited views.
     */
    @Override
    protected short initType(){
        return SVIEW_PRE_DRAWED_DAY;
    }
}
