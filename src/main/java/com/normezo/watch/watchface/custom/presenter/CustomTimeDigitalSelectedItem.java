/*
 * Selection item stored under the "TimeDigital" key. It reads the digital time choices, their
 * selection mask and the saved index from the inherited template, and yields null or 0 when the
 * template is missing.
 */
package com.normezo.watch.watchface.custom.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;

import java.util.List;

public class CustomTimeDigitalSelectedItem extends AbsCustomSelectedItem{

    public CustomTimeDigitalSelectedItem(Context context, String watchFaceName,int resType) {
        super(context, watchFaceName,resType);
    }
    
    @Override
    public List<? extends WatchFaceConfigTemplate.BasePreviewConfig> getBackground() {
        // The template is refreshed before the list is taken, so each call sees the template's
        // latest saved selection data.
        if(mTempLate != null){
            mTempLate.refresh();
            return mTempLate.getTimeDigitals();
        }else{
            return null;
        }
    }
    
    @Override
    public Drawable getBgDrawable() {
        if(mTempLate != null){
            WatchFaceConfigTemplate.SelectMask mask = mTempLate.getTimeDigitalMask();
            if(mask != null){
                return mask.getBgDrawable();
            }
        }
        return null;
    }

    @Override
    public Drawable getFgDrawable() {
        if(mTempLate != null){
            WatchFaceConfigTemplate.SelectMask mask = mTempLate.getTimeDigitalMask();
            if(mask != null){
                return mask.getFgDrawable();
            }
        }
        return null;
    }
    
    @Override
    public String getKey() {
        return "TimeDigital";
    }

    @Override
    public int getSavedIndex() {
        // Index 0 is returned when no template is loaded.
        if(mTempLate != null){
            return mTempLate.getSavedTimeDigitalIndex();
        }else{
            return 0;
        }
    }
}
