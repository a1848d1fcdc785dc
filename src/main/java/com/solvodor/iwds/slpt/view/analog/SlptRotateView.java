/*
 * Rotating picture view holding start angle, stop angle and direction, which writeConfigure
 * serializes as three ints after the superclass configuration.
 */
package com.solvodor.iwds.slpt.view.analog;

import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

/**
 * 旋转界面。
 */
public class SlptRotateView extends SlptPictureView {
    /** 起始旋转的角度 */
    public int start_angle = 0;
    /** 旋转后停留的角度 */
    public int full_angle = 0;
    /** 旋转方向(默认顺时针) */
    public int draw_clockwise = 1;

    /**
     * 构造函数
     */
    public SlptRotateView() {
    }

    @Override
    protected short initType() {
        return SVIEW_ROTATE_VIEW;
    }

    @Override
    public void writeConfigure(KeyWriter writer) {
        super.writeConfigure(writer);

        // Unlike the arc view, no span angle is written, only these three ints in this order.
        writer.writeInt(start_angle);
        writer.writeInt(full_angle);
        writer.writeInt(draw_clockwise);
    }
}
