package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptPictureGroupView;

/**
 * Shows one of its pictures by the progress of today's steps towards the target.
 */
public class SlptTodayStepPicGroupView extends SlptPictureGroupView {
    private int groupSize = 10;

    public SlptTodayStepPicGroupView(int groupSize) {
        super();
        // groupSize is set before newPictureGroup runs, so anything read through initCapacity
        // there gets the caller's size.
        this.groupSize = groupSize;
        newPictureGroup();
    }

    @Override
    protected int initCapacity() {
        return groupSize;
    }

    @Override
    protected short initType() {
        return SVIEW_TODAY_STEP_PIC_GROUP;
    }
}
