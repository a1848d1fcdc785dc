package com.solvodor.iwds.slpt.view.core;

/**
 * A layout whose children are placed at their own start positions.
 */
public class SlptAbsoluteLayout extends SlptLayout {
    /**
     * Sends type code 4, the absolute layout.
     */
    @Override
    protected short initType() {
        return SVIEW_ABSOLUTE_LAYOUT;
    }
}
