/*
 * Adapts one data-widget position config to the picker item interface. The options, mask
 * drawables, saved index and storage key are all read from the config given at construction, not
 * from mTempLate, and no refresh is done. When the three-argument constructor is used, the config
 * stays null. The list and drawables are then null and the index is 0.
 */
package com.normezo.watch.watchface.custom.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;

import java.util.List;

public class CustomDataWidgetSelectedItem extends AbsCustomSelectedItem {

    /**
     * Null unless the four-argument constructor was used. Every override except getKey checks it
     * before use.
     */
    private WatchFaceConfigTemplate.DataWidgetPositionConfig mDataConfig;

    public CustomDataWidgetSelectedItem(Context context, String watchFaceName, int resType) {
        super(context, watchFaceName, resType);
    }

    public CustomDataWidgetSelectedItem(Context context, String watchFaceName, WatchFaceConfigTemplate.DataWidgetPositionConfig dataConfig, int resType) {
        this(context, watchFaceName, resType);
        // Set after the delegated constructor has completed the superclass setup.
        mDataConfig = dataConfig;
    }

    @Override
    public List<? extends WatchFaceConfigTemplate.BasePreviewConfig> getBackground() {
        List<? extends WatchFaceConfigTemplate.BasePreviewConfig> list = null;
        if (null != mDataConfig) {
            list = mDataConfig.getDataWidgetConfigs();
        }
        return list;
    }

    @Override
    public Drawable getBgDrawable() {
        Drawable drawable = null;
        if(null != mDataConfig) {
            // Both drawables come from the same mask. A config without a mask gives null, as a
            // missing config does.
            WatchFaceConfigTemplate.SelectMask mask = mDataConfig.getDataWidgetMask();
            if (null == mask) {
                return drawable;
            }
            drawable = mask.getBgDrawable();
        }
        return drawable;
    }

    @Override
    public Drawable getFgDrawable() {
        Drawable drawable = null;
        if (null != mDataConfig) {
            WatchFaceConfigTemplate.SelectMask mask = mDataConfig.getDataWidgetMask();
            if (null == mask) {
                return drawable;
            }
            drawable = mask.getFgDrawable();
        }
        return drawable;
    }

    @Override
    public String getKey() {
        // The key comes from the config type rather than a fixed string like the other items use.
        return mDataConfig.KEY;
    }

    @Override
    public int getSavedIndex() {
        int index = 0;
        if(null != mDataConfig){
            // Index 0 is the fallback without a config.
            index = mDataConfig.getSavedDataWidgetIndex();
        }
        return index;
    }
}
