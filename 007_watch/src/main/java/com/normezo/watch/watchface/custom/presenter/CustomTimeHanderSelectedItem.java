/*
 * Presents the template's time-hand options to the picker. getBackground refreshes mTempLate and
 * returns its time-hand list. The two drawables come from the time-hand mask, and the saved index
 * and "TimeHand" key identify the stored choice. Without a template or mask the getters return
 * null.
 */
package com.normezo.watch.watchface.custom.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;

import java.util.List;

public class CustomTimeHanderSelectedItem extends AbsCustomSelectedItem {
    public CustomTimeHanderSelectedItem(Context context, String watchFaceName, int resType) {
        super(context, watchFaceName, resType);
    }

    @Override
    public List<? extends WatchFaceConfigTemplate.BasePreviewConfig> getBackground() {
        List<? extends WatchFaceConfigTemplate.BasePreviewConfig> list = null;
        if(null != mTempLate){
            // Refresh runs on every call, before the list is read.
            mTempLate.refresh();
            list = mTempLate.getTimeHands();
        }
        return list;
    }

    @Override
    public Drawable getBgDrawable() {
        Drawable drawable = null;
        if(null != mTempLate) {
            WatchFaceConfigTemplate.SelectMask mask = mTempLate.getTimeHandMask();
            // A template without a time-hand mask gives null, like a missing template.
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
        if(null != mTempLate) {
            WatchFaceConfigTemplate.SelectMask mask = mTempLate.getTimeHandMask();
            if (null == mask) {
                return drawable;
            }
            drawable = mask.getFgDrawable();
        }
        return drawable;
    }

    @Override
    public String getKey() {
        return "TimeHand";
    }

    @Override
    public int getSavedIndex() {
        int index = 0;
        if(null != mTempLate){
            // Index 0 is the fallback when no template exists.
            index = mTempLate.getSavedTimeHandIndex();
        }
        return index;
    }
}
