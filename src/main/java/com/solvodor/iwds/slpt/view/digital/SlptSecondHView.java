package com.solvodor.iwds.slpt.view.digital;

/**
 * The high digit of the seconds.
 */
public class SlptSecondHView extends SlptTimeView {
    /**
     * Sends type code 15, the high digit of the seconds.
     */
    @Override
    protected short initType() {
        return SVIEW_SECOND_H;
    }
}
