package com.solvodor.iwds.slpt.view.predrawed;

/**
 * <P>Description  : [This view is used to show time , use a picture group. The time composed by ss.]</P>
 */
public class SlptPredrawedSecondView extends SlptPredrawedTimeView {
    /**
     * Reports the second type; only the type code differs from the parent time view.
     */
    @Override
    protected short initType(){
        return SVIEW_PRE_DRAWED_SECOND;
    }
}
