/*
 * Describes a view that shows a number from a pre-drawn picture group, writing its type code, two
 * integers and the group's name into the configuration.
 */
package com.solvodor.iwds.slpt.view.predrawed;

import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

/**
 * <P>Description  : [This view is used to show Number Picture.]</P>
 */
public class SlptPredrawedNumView extends SlptViewComponent {
    /**
     * Starts as the empty group so writeConfigure has a group to name even if setPreDrawedPicture
     * is never called; passing null there would make getName throw.
     */
    PreDrawedPictureGroup group = PreDrawedPictureGroup.emptyGroup;

    int num = 0;
    int quad = 0;

    @Override
    protected short initType(){
        return SVIEW_PRE_DRAWED_NUM;
    }

    public void setPreDrawedPicture(PreDrawedPictureGroup group){
        this.group = group;
    }


    @Override
    public void writeConfigure(KeyWriter writer) {
        super.writeConfigure(writer);
        // Appended after the parent's data in the order num, quad, group name, so reordering these
        // calls changes the written layout.
        writer.writeInt(num);
        writer.writeInt(quad);
        writer.writeString(group.getName());
    }
}
