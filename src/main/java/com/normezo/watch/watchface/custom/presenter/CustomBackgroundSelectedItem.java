/*
 * Selection item for the background, stored under the "Background" key. It reads the background
 * choices and the selection mask from the inherited template. saveSelectedItem persists the chosen
 * config string through DataManager and reports usage events through UbcInterface.
 */
package com.normezo.watch.watchface.custom.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.wearubc.UbcInterface;

import java.util.List;

public class CustomBackgroundSelectedItem extends AbsCustomSelectedItem{

    public CustomBackgroundSelectedItem(Context context, String watchFaceName,int resType) {
        super(context, watchFaceName,resType);

    }
    
    @Override
    public List<? extends WatchFaceConfigTemplate.BasePreviewConfig> getBackground() {
        // Refreshes the template before each read so the list reflects its current state, and
        // returns null when no template is loaded.
        if(mTempLate != null){
            mTempLate.refresh();
            return mTempLate.getBackgrounds();
        }else{
            return null;
        }
    }
    
    @Override
    public Drawable getBgDrawable() {
        if(mTempLate != null){
            WatchFaceConfigTemplate.SelectMask mask = mTempLate.getBackgroundMask();
            if(mask != null){
                return mask.getBgDrawable();
            }
        }
        return null;
    }

    @Override
    public Drawable getFgDrawable() {
        if(mTempLate != null){
            WatchFaceConfigTemplate.SelectMask mask = mTempLate.getBackgroundMask();
            if(mask != null){
                return mask.getFgDrawable();
            }
        }
        return null;
    }
    
    @Override
    public String getKey() {
        return "Background";
    }

    @Override
    public void saveSelectedItem(int index) {
        List<? extends WatchFaceConfigTemplate.BasePreviewConfig> configList = getBackground();
        WatchFaceConfigTemplate.BasePreviewConfig config = configList.get(index);
        // The previous value is read before it is overwritten so that a change can be detected.
        // For NORMAL resources a missing key comes back as an empty string, not null.
        String lastObj = DataManager.getInstance(mContext).
                getCustomReslut(mWatchFaceName, getKey(),mResType);
        DataManager.getInstance(mContext).saveCustomReslut(
                mWatchFaceName, getKey(), config.getConfig(), mResType);
        // The first event fires whenever the stored value differs from the newly chosen config,
        // including the first save.
        if ((lastObj != null && !lastObj.equals(config.getConfig()))
            || (lastObj == null)) {
            UbcInterface.recordPropertyEvent("0001",
            config.getConfig());
            Log.i(TAG,"save not same background: " + config.getConfig());
        }
        
        // The second event fires only when the chosen item is the last in the list and its config
        // contains "@customBg/", meaning a custom image.
        if(index == configList.size() - 1 
            && config.getConfig() != null 
            && config.getConfig().contains("@customBg/")){

            UbcInterface.recordPropertyEvent("0002", 
            config.getConfig());
            Log.i(TAG,"save custom background: " + config.getConfig() );
        }
    }

    @Override
    public int getSavedIndex() {
        if(mTempLate != null){
            return mTempLate.getSavedBackgroundIndex();
        }else{
            return 0;
        }
    }
}
