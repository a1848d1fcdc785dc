/*
 * Rotate view reporting the today-step type code; its angle fields and serialization are
 * inherited.
 */
package com.solvodor.iwds.slpt.view.analog;

/**
 * 旋转显示今日步数。
 */
public class SlptRotateTodayStepView extends SlptRotateView {
    /**
     * 初始化今日步数类型
     */
    @Override
    protected short initType() {
        return SVIEW_ROTATE_STEP;
    }
}
