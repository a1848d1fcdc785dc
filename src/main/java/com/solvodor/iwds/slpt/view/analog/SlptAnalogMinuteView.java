/*
 * Analog-time rotating picture that only reports the minute-hand view type code.
 */
package com.solvodor.iwds.slpt.view.analog;

/**
 * 模拟时钟 分针。
 */
public class SlptAnalogMinuteView extends SlptAnalogTimeView {
    /**
     * 初始化分针类型
     */
    @Override
    protected short initType() {
        return SVIEW_ANALOG_MINUTE;
    }
}
