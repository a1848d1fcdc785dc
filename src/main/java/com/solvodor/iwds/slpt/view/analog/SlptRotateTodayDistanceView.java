/*
 * Rotate view reporting the today-distance type code; its angle fields and serialization are
 * inherited.
 */
package com.solvodor.iwds.slpt.view.analog;

/**
 * 旋转显示今日运动距离。
 */
public class SlptRotateTodayDistanceView extends SlptRotateView {
    /**
     * 初始化今日运动距离类型
     */
    @Override
    protected short initType() {
        return SVIEW_ROTATE_DISTANCE;
    }
}
