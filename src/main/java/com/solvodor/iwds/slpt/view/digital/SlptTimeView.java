package com.solvodor.iwds.slpt.view.digital;

import com.solvodor.iwds.slpt.view.core.SlptPictureGroupView;

/**
 * A digit of a time or a value: the back end shows one of its ten digit pictures.
 */
public class SlptTimeView extends SlptPictureGroupView {
    /**
     * Subclasses override this; the plain view sends type code 9.
     */
    @Override
    protected short initType() {
        return SVIEW_TIME;
    }
}
