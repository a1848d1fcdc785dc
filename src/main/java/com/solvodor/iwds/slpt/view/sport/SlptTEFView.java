package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;

/**
 * Training effect, whole part.
 */
public class SlptTEFView extends SlptTimeView {
    /**
     * The type constant is what sets this view apart from the other SlptTimeView subclasses here.
     */
    @Override
    protected int initCapacity() {
        return 10;
    }
    @Override
    protected short initType() {
        return SVIEW_TEF;
    }
}
