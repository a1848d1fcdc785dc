/*
 * Arc picture view reporting the power type code; angle fields and serialization are inherited.
 */
package com.solvodor.iwds.slpt.view.arc;

/**
 * 显示电量动画。
 */
public class SlptPowerArcAnglePicView extends SlptArcAnglePicView {
    /**
     * 初始化电池类型
     */
    @Override
    protected short initType() {
        return SVIEW_POWER_ARC_ANGLE_PIC;
    }
}
