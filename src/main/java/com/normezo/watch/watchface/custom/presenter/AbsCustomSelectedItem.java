package com.normezo.watch.watchface.custom.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;

import java.util.List;

/**
 * One customisable part of a face (background, hands, graduation, digital time or a data widget):
 * its choices from the face's template, the masks around the selected preview, and the key under
 * which the chosen config is saved for the face.
 */
public abstract class AbsCustomSelectedItem {
    /**
     * Named after the concrete subclass, not this class.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;
    protected String mWatchFaceName;
    protected int mResType;
    /**
     * Null until setTemplate is called; subclasses reading it need the template set first.
     */
    protected WatchFaceConfigTemplate mTempLate;

    public AbsCustomSelectedItem(Context context, String watchFaceName, int resType) {
        mContext = context;
        mWatchFaceName = watchFaceName;
        mResType = resType;
    }

    public void setTemplate(WatchFaceConfigTemplate template) {
        mTempLate = template;
    }

    /** The choices, in the order the pager shows them. */
    public abstract List<? extends WatchFaceConfigTemplate.BasePreviewConfig> getBackground();

    public abstract Drawable getBgDrawable();

    public abstract Drawable getFgDrawable();

    public abstract String getKey();

    public abstract int getSavedIndex();

    /** Saves the config of the choice at index under this part's key, where the face reads it. */
    public void saveSelectedItem(int index) {
        // index must be a position in this list, else get throws.
        List<? extends WatchFaceConfigTemplate.BasePreviewConfig> configList = getBackground();
        // Saved under this part's key with the res type given at construction.
        DataManager.getInstance(mContext).saveCustomReslut(mWatchFaceName, getKey(),
                configList.get(index).getConfig(), mResType);
    }
}
