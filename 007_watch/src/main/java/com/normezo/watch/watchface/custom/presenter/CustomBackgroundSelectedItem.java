/*
 * Supplies the template's background choices to the customization picker: the option list, the
 * selection mask drawables, the saved index and the "Background" storage key. Saving writes the
 * chosen option's config string through DataManager, then records usage events. One event fires
 * when the choice differs from what was stored before. Another fires when the last item was picked
 * and its config refers to a custom background.
 */
package com.normezo.watch.watchface.custom.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.wearubc.UbcInterface;

import java.util.List;

public class CustomBackgroundSelectedItem extends AbsCustomSelectedItem {
    public CustomBackgroundSelectedItem(Context context, String watchFaceName, int resType) {
        super(context, watchFaceName, resType);
    }

    @Override
    public List<? extends WatchFaceConfigTemplate.BasePreviewConfig> getBackground() {
        List<? extends WatchFaceConfigTemplate.BasePreviewConfig> list = null;
        // mTempLate is inherited; without it the caller gets a null list.
        if (null != mTempLate) {
            mTempLate.refresh();
            list = mTempLate.getBackgrounds();
        }
        return list;
    }

    @Override
    public Drawable getBgDrawable() {
        Drawable drawable = null;
        if(null != mTempLate) {
            WatchFaceConfigTemplate.SelectMask mask = mTempLate.getBackgroundMask();
            // A template without a background mask gives null, the same as a missing template.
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
        if (null != mTempLate) {
            WatchFaceConfigTemplate.SelectMask mask = mTempLate.getBackgroundMask();
            if (null == mask) {
                return drawable;
            }
            drawable = mask.getFgDrawable();
        }
        return drawable;
    }

    @Override
    public String getKey() {
        return "Background";
    }

    @Override
    public int getSavedIndex() {
        // Falls back to index 0 when there is no template.
        int index = 0;
        if(null != mTempLate){
            index = mTempLate.getSavedBackgroundIndex();
        }
        return index;
    }

    @Override
    public void saveSelectedItem(int selectedIndex) {
        // list is null without a template, and selectedIndex must lie inside it; neither is
        // checked here.
        List<? extends WatchFaceConfigTemplate.BasePreviewConfig> list = getBackground();
        WatchFaceConfigTemplate.BasePreviewConfig config =  list.get(selectedIndex);
        // Read before the save so the previous value is still available for the comparison below.
        String originConfig = DataManager.getInstance(mContext).getCustomReslut(mWatchFaceName, getKey(), mResType);
        DataManager.getInstance(mContext).saveCustomReslut(mWatchFaceName, getKey(), config.getConfig(), mResType);
        // 所选背景与之前保存的不同
        if((originConfig != null && !originConfig.equals(config.getConfig())) || originConfig == null){
            UbcInterface.recordPropertyEvent("0001", config.getConfig());
            Log.i(TAG, "save not same background: " + config.getConfig());
        }
        // 用户选择自定义背景
        if(selectedIndex == list.size()-1 && config.getConfig() != null && config.getConfig().contains("@customBg/")){
            UbcInterface.recordPropertyEvent("0002", config.getConfig());
            Log.i(TAG, "save custom background: " + config.getConfig());
        }
    }
}
