/*
 * Arc picture view reporting the today-step type code; angle fields and serialization are
 * inherited.
 */
package com.solvodor.iwds.slpt.view.arc;

/**
 * 显示总步数动画
 */
public class SlptTodayStepArcAnglePicView extends SlptArcAnglePicView {
    /**
     * 初始化今日步数类型
     */
    @Override
    protected short initType() {
        return SVIEW_STEP_ARC_ANGLE_PIC;
    }
}
