package com.solvodor.iwds.slpt.view.digital;

/**
 * The low digit of the seconds.
 */
public class SlptSecondLView extends SlptTimeView {
    /**
     * Sends type code 16, the low digit of the seconds.
     */
    @Override
    protected short initType() {
        return SVIEW_SECOND_L;
    }
}
