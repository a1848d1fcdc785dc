package com.solvodor.iwds.slpt.view.core;

/**
 * Shows the digit picture of its number (num) out of its ten pictures.
 */
public class SlptNumView extends SlptPictureGroupView {
    /**
     * Sends type code 8, the number view.
     */
    @Override
    protected short initType() {
        return SVIEW_NUM;
    }
}
