/*
 * Rotating picture whose only override reports the analog-time type; the hour, minute and second
 * views extend it.
 */
package com.solvodor.iwds.slpt.view.analog;

/**
 * 模拟时钟时间处理。
 */
public class SlptAnalogTimeView extends SlptRotatePictureView {
    /**
     * 初始化模拟时间计算用的类型
     */
    @Override
    protected short initType() {
        return SVIEW_ANALOG_TIME;
    }
}
