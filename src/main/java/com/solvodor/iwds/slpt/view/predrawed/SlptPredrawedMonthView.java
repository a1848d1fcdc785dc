package com.solvodor.iwds.slpt.view.predrawed;

/**
 * <P>Description  : [This view is used to show the month, use a picture group.]</P>
 */
public class SlptPredrawedMonthView extends SlptPredrawedTimeView {
    /**
     * Reports the month type; only the type code differs from the parent time view.
     */
    @Override
    protected short initType(){
        return SVIEW_PRE_DRAWED_MONTH;
    }
}
