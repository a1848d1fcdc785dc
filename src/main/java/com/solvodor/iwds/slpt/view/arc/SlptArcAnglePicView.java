/*
 * Picture view of the arc-angle type that adds five integer arc settings to the base picture
 * configuration.
 */
package com.solvodor.iwds.slpt.view.arc;

import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

public class SlptArcAnglePicView extends SlptPictureView {
    protected short initType(){
        return SVIEW_ARC_ANGLE_PIC;
    }
    public int start_angle = 0;
    public int len_angle = 0;
    public int full_angle = 0;

    public int draw_clockwise = 1;

    public int draw_remain_angle = 0;

    public void writeConfigure(KeyWriter writer){
        // Base picture fields are written first, then the five arc integers in this fixed order,
        // so reordering these writes changes the written layout.
        super.writeConfigure(writer);
        writer.writeInt(start_angle);
        writer.writeInt(len_angle);
        writer.writeInt(full_angle);
        writer.writeInt(draw_clockwise);
        writer.writeInt(draw_remain_angle);
    }
}
