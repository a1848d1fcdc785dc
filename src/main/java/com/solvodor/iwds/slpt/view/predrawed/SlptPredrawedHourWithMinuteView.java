package com.solvodor.iwds.slpt.view.predrawed;

/**
 * <P>Description  : [This view is used to show time , use a picture group. The time composed by hhmm.]</P>
 */
public class SlptPredrawedHourWithMinuteView extends SlptPredrawedTimeView {
    /**
     * Reports the combined hour-and-minute type; the hhmm layout depends on this code.
     */
    @Override
    protected short initType(){
        return SVIEW_PRE_DRAWED_HOUR_WITH_MINUTE;
    }
}
