/*
 * Arc picture view reporting the today-distance type code; angle fields and serialization are
 * inherited.
 */
package com.solvodor.iwds.slpt.view.arc;

/**
 * 显示今日运动距离动画
 */
public class SlptTodayDistanceArcAnglePicView extends SlptArcAnglePicView {
    /**
     * 初始化今日运动距离类型
     */
    @Override
    protected short initType() {
        return SVIEW_DISTANCE_ARC_ANGLE_PIC;
    }
}
