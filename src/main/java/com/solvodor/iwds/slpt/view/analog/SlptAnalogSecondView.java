/*
 * Analog-time rotating picture that only reports the second-hand view type code.
 */
package com.solvodor.iwds.slpt.view.analog;

/**
 * 模拟时钟 秒针。
 */
public class SlptAnalogSecondView extends SlptAnalogTimeView {
    /**
     * 初始化秒针类型
     */
    @Override
    protected short initType() {
        return SVIEW_ANALOG_SECOND;
    }
}
