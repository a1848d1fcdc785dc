/*
 * Selection item for one data widget slot. It is backed by a DataWidgetPositionConfig instead of
 * the inherited template, so its choices, mask and saved index all come from that slot's config.
 */
package com.normezo.watch.watchface.custom.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;

import java.util.List;

public class CustomDataWidgetSelectedItem extends AbsCustomSelectedItem{
    
    private WatchFaceConfigTemplate.DataWidgetPositionConfig mDataConfig;
    
    public CustomDataWidgetSelectedItem(Context context, String watchFaceName,int resType) {
        super(context, watchFaceName,resType);
    }
    
    /**
     * Use this constructor to attach the slot config. With the three-argument constructor the
     * config stays null, and the list, the masks and the saved index fall back to null or 0.
     */
    public CustomDataWidgetSelectedItem(Context context, String watchFaceName,WatchFaceConfigTemplate.DataWidgetPositionConfig config,int resType){
        this(context, watchFaceName,resType);
        mDataConfig = config;
    }

    @Override
    public List<? extends WatchFaceConfigTemplate.BasePreviewConfig> getBackground() {
        if(mDataConfig == null){
            return null;
        }else{
            // The list is returned without refreshing anything, unlike the template-backed items,
            // which call refresh before reading.
            return mDataConfig.getDataWidgetConfigs();
        }
    }

    @Override
    public Drawable getBgDrawable() {
        if(mDataConfig != null){
            WatchFaceConfigTemplate.SelectMask mask = mDataConfig.getDataWidgetMask();
            if(mask != null){
                return mask.getBgDrawable();
            }
        }
        return null;
    }

    @Override
    public Drawable getFgDrawable() {
        if(mDataConfig != null){
            WatchFaceConfigTemplate.SelectMask mask = mDataConfig.getDataWidgetMask();
            if(mask != null){
                return mask.getFgDrawable();
            }
        }
        return null;
    }
    
    @Override
    public String getKey() {
        return mDataConfig.KEY;
    }

    @Override
    public int getSavedIndex() {
        // Index 0 is the fallback when no slot config was given.
        if(mDataConfig != null){
            return mDataConfig.getSavedDataWidgetIndex();
        }else{
            return 0;
        }
    }
}
