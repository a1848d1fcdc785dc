/*
 * Analog-time rotating picture that only reports the hour-hand view type code.
 */
package com.solvodor.iwds.slpt.view.analog;

/**
 * 模拟时钟 时针。
 */
public class SlptAnalogHourView extends SlptAnalogTimeView {
    /**
     * 初始化时针类型
     */
    @Override
    protected short initType() {
        return SVIEW_ANALOG_HOUR;
    }
}
