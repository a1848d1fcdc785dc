/*
 * Picture-group view with a flash type code whose capacity is groupSize, 10 unless another size is
 * passed to the constructor.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptPictureGroupView;

public class SlptFlashPicGroupView extends SlptPictureGroupView {
    private int groupSize = 10;
    public SlptFlashPicGroupView(){
        super();
        newPictureGroup();
    }
    public SlptFlashPicGroupView(int groupSize){
        super();
        // Assigned before newPictureGroup runs, so any initCapacity call made from it sees the
        // requested size.
        this.groupSize = groupSize;
        newPictureGroup();
    }
    @Override
    protected int initCapacity() {
        return groupSize;
    }
    @Override
    protected short initType() {
        return SVIEW_PICTURE_GROUP_FLASH;
    }
}
