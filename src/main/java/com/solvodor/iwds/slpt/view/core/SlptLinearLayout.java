package com.solvodor.iwds.slpt.view.core;

/**
 * A layout whose children are placed in a row, one after the other, their padding giving the gaps.
 */
public class SlptLinearLayout extends SlptLayout {
    /**
     * Sends type code 3, the linear layout.
     */
    @Override
    protected short initType() {
        return SVIEW_LINEAR_LAYOUT;
    }
}
