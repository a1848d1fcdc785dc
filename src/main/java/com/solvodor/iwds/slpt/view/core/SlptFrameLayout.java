/*
 * Layout whose only override reports the frame-layout view type code; everything else comes from
 * SlptLayout.
 */
package com.solvodor.iwds.slpt.view.core;

/**
 * 帧布局的组件。
 */
public class SlptFrameLayout
	extends SlptLayout {
    /**
     * 构造函数。
     */
    public SlptFrameLayout() {
    }

    /**
     * 初始化帧布局类型
     */
    @Override
    protected short initType() {
        return SVIEW_FRAME_LAYOUT;
    }
}
