/*
 * Analog-time rotating picture that only reports the hour-with-minute view type code.
 */
package com.solvodor.iwds.slpt.view.analog;

/**
 * 模拟时钟 时针+分钟。
 */
public class SlptAnalogHourWithMinuteView extends SlptAnalogTimeView {
    /**
     * 初始化时针(分钟类型)类型
     */
    @Override
    protected short initType() {
        return SVIEW_ANALOG_HOUR_WITH_MINUTE;
    }
}
