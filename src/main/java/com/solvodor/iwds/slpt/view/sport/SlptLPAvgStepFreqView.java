package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;

/**
 * Average step frequency of the last lap.
 */
public class SlptLPAvgStepFreqView extends SlptTimeView {
    /**
     * Ten slots, one picture for each digit from 0 to 9.
     */
    @Override
    protected int initCapacity() {
        return 10;
    }
    @Override
    protected short initType() {
        return SVIEW_LAST_LAP_AVG_STEP_FREQ;
    }
}
