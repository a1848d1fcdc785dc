/*
 * Battery picture-group view that reports groupSize, ten unless a size is passed, as its capacity.
 * Each constructor sets that size and then calls newPictureGroup.
 */
package com.solvodor.iwds.slpt.view.core;

/**
 * 电池图片。
 */
public class SlptBatteryView extends SlptPictureGroupView {
    /**
     * 图片组大小
     */
    private int groupSize = 10;

    public SlptBatteryView() {
        newPictureGroup();
    }

    public SlptBatteryView(int size) {
        groupSize = size ;

        newPictureGroup();
    }


    @Override
    protected int initCapacity() {
        return groupSize;
    }

    /**
     * 初始化电池类型
     */
    @Override
    protected short initType() {
        return SVIEW_BATTERY;
    }
}
