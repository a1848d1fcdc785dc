/*
 * Selection item stored under the "TimeHand" key. The hand choices, their mask drawables and the
 * saved index all come from the inherited template, with null or 0 returned when that template is
 * absent.
 */
package com.normezo.watch.watchface.custom.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;

import java.util.List;

public class CustomTimeHanderSelectedItem extends AbsCustomSelectedItem{

    public CustomTimeHanderSelectedItem(Context context, String watchFaceName,int resType) {
        super(context, watchFaceName,resType);
    }
    
    @Override
    public List<? extends WatchFaceConfigTemplate.BasePreviewConfig> getBackground() {
        // Each call refreshes the template first, then returns its time hand list.
        if(mTempLate != null){
            mTempLate.refresh();
            return mTempLate.getTimeHands();
        }else{
            return null;
        }
    }
    
    @Override
    public Drawable getBgDrawable() {
        if(mTempLate != null){
            WatchFaceConfigTemplate.SelectMask mask = mTempLate.getTimeHandMask();
            if(mask != null){
                return mask.getBgDrawable();
            }
        }
        return null;
    }

    @Override
    public Drawable getFgDrawable() {
        if(mTempLate != null){
            WatchFaceConfigTemplate.SelectMask mask = mTempLate.getTimeHandMask();
            if(mask != null){
                return mask.getFgDrawable();
            }
        }
        return null;
    }
    
    @Override
    public String getKey() {
        return "TimeHand";
    }

    @Override
    public int getSavedIndex() {
        // Without a template the saved index is reported as 0.
        if(mTempLate != null){
            return mTempLate.getSavedTimeHandIndex();
        }else{
            return 0;
        }
    }
}
