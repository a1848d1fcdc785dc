package com.solvodor.iwds.slpt.view.predrawed;

/**
 * <P>Description  : [This view is used to show time , use a picture group.]</P>
 */
public class SlptPredrawedTimeView extends SlptPredrawedAnalogView {
    /**
     * Reports the time type, which its more specific subclasses override in turn.
     */
    @Override
    protected short initType(){
        return SVIEW_PRE_DRAWED_TIME;
    }
}
