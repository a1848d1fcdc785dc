package com.solvodor.iwds.slpt.view.predrawed;

/**
 * <P>Description  : [This view is used to show time , use a picture group. The time composed by mm.]</P>
 */
public class SlptPredrawedMinuteView extends SlptPredrawedTimeView {
    /**
     * Reports the minute type; only the type code differs from the parent time view.
     */
    @Override
    protected short initType(){
        return SVIEW_PRE_DRAWED_MINUTE;    }


}
