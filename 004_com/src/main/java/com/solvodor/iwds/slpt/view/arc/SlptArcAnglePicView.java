/*
 * Sets up an arc picture view with start, span, full-circle and direction angles, and serializes
 * them as four ints written after the superclass configuration.
 */
package com.solvodor.iwds.slpt.view.arc;

import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

/**
 * 弧度动画的父类。封装了部分配置信息。
 */
public class SlptArcAnglePicView extends SlptPictureView {
    /** 起始的角度 */
    public int start_angle = 0;
    /**
     * 范围角度。表示这个组件所占的角度。这个对应了数据，表示本组件一组数据所占的
     * 角度范围。
     */
    public int len_angle = 0;
    /** 一整圈角度标准 */
    public int full_angle = 0;
    /** 顺时针/逆时针 */
    public int draw_clockwise = 1;

    /**
     * 构造函数
     */
    public SlptArcAnglePicView() {
    }

    @Override
    protected short initType() {
        return SVIEW_ARC_ANGLE_PIC;
    }

    @Override
    public void writeConfigure(KeyWriter writer) {
        super.writeConfigure(writer);

        // These four ints follow whatever SlptPictureView writes, so whatever reads the record
        // must take them in exactly this order.
        writer.writeInt(start_angle);
        writer.writeInt(len_angle);
        writer.writeInt(full_angle);
        writer.writeInt(draw_clockwise);
    }
}
