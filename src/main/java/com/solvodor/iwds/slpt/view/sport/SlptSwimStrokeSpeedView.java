package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;

/**
 * Swimming: stroke rate.
 */
public class SlptSwimStrokeSpeedView extends SlptTimeView {
    /**
     * The type constant is what sets this view apart from the other SlptTimeView subclasses here.
     */
    @Override
    protected int initCapacity() {
        return 10;
    }
    @Override
    protected short initType() {
        return SVIEW_SWIM_STROKE_SPEED;
    }
}
