/*
 * Keeps one shared instance, created lazily under a class lock, that turns watch-face settings
 * into drawables and item views. getDefaultDrawable picks a category list from the template by
 * configInfo.configType and returns the preview of the saved entry. loadWatchFaceCustomSDcardRes
 * inflates one item view per file path, wraps it in a CustomViewHolder and keeps only holders
 * whose drawable is non-null. Both methods read only their arguments and the stored application
 * context.
 */
package com.normezo.watch.watchface.custom.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.custom.model.AbsCustomViewHolder;
import com.normezo.watch.watchface.custom.model.ConfigInfo;
import com.normezo.watch.watchface.custom.model.CustomViewHolder;
import com.normezo.watch.watchface.custom.model.PathInfo;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;

import java.util.LinkedList;
import java.util.List;

public class LoadResManager {

    private static final String TAG = LoadResManager.class.getName();

    private Context mContext = null;
    private static LoadResManager sInstance = null;

    private LoadResManager(Context context) {
        mContext = context;
    }

    public static LoadResManager getInstance(Context context) {
        synchronized (LoadResManager.class) {
            if (null == sInstance) {
                // The application context is stored so the instance never keeps an Activity alive;
                // only the first caller's context is used, and later context arguments are
                // ignored.
                sInstance = new LoadResManager(context.getApplicationContext());
            }
        }
        return sInstance;
    }

    /**
     * Type 0 is background, 1 time hands, 2 graduations, 3 the data widget at configInfo.position,
     * 4 digital time. A null template or config, an unknown type, or a null or empty list all
     * yield null.
     */
    public Drawable getDefaultDrawable(WatchFaceConfigTemplate template,
                                       String packageName,
                                       ConfigInfo configInfo) {
        if (null == template || null == configInfo) {
            return null;
        }

        Drawable ret = null;

        int configType = configInfo.configType;
        int position = configInfo.position;
        switch (configType) {
            case 0: {
                // background
                List<WatchFaceConfigTemplate.BasePreviewConfig> bkConfigs = template.getBackgrounds();
                if (bkConfigs != null && !bkConfigs.isEmpty()) {
                    // The saved index is used directly, so it must lie within the list's bounds or
                    // get throws.
                    WatchFaceConfigTemplate.BasePreviewConfig config = bkConfigs.get(template.getSavedBackgroundIndex());
                    ret = config.getPreviewDrawable();
                }
                break;
            }
            case 1: {
                // time hands
                List<WatchFaceConfigTemplate.BasePreviewConfig> timeHandConfigs = template.getTimeHands();
                if (timeHandConfigs != null && !timeHandConfigs.isEmpty()) {
                    WatchFaceConfigTemplate.BasePreviewConfig config = timeHandConfigs.get(template.getSavedTimeHandIndex());
                    ret = config.getPreviewDrawable();
                }
                break;
            }
            case 2: {
                // graduations
                List<WatchFaceConfigTemplate.BasePreviewConfig> gradConfigs = template.getGraduations();
                if (gradConfigs != null && !gradConfigs.isEmpty()) {
                    WatchFaceConfigTemplate.BasePreviewConfig config = gradConfigs.get(template.getSavedGraduationIndex());
                    ret = config.getPreviewDrawable();
                }
                break;
            }
            case 3: {
                // data widget at the given position
                List<WatchFaceConfigTemplate.BasePreviewConfig> widgetConfigs = ((WatchFaceConfigTemplate.DataWidgetPositionConfig) template.getDataWidgetPositionConfigs().get(position)).getDataWidgetConfigs();
                if (widgetConfigs != null && !widgetConfigs.isEmpty()) {
                    WatchFaceConfigTemplate.BasePreviewConfig config = widgetConfigs.get(
                            ((WatchFaceConfigTemplate.DataWidgetPositionConfig) template.getDataWidgetPositionConfigs().get(position)).getSavedDataWidgetIndex());
                    ret = config.getPreviewDrawable();
                }
                break;
            }
            case 4: {
                // digital time
                List<WatchFaceConfigTemplate.BasePreviewConfig> timeDigitalConfigs = template.getTimeDigitals();
                if (timeDigitalConfigs != null && !timeDigitalConfigs.isEmpty()) {
                    WatchFaceConfigTemplate.BasePreviewConfig config = timeDigitalConfigs.get(template.getSavedTimeDigitalIndex());
                    ret = config.getPreviewDrawable();
                }
                break;
            }
            default:
                break;
        }

        return ret;
    }

    /**
     * The result is always a new list, and it is empty when filePaths is null.
     */
    public List<AbsCustomViewHolder> loadWatchFaceCustomSDcardRes(List<String> filePaths) {
        List<AbsCustomViewHolder> viewHolders = new LinkedList<AbsCustomViewHolder>();
        Log.i(TAG, "-------------loadWatchFaceCustomSDcardRes, loadSdcardRes---------");
        loadWatchFaceBackgroundSDcardRes(viewHolders, filePaths);
        return viewHolders;
    }

    private void loadWatchFaceBackgroundSDcardRes(List<AbsCustomViewHolder> viewHolders, List<String> filePaths) {
        if (filePaths != null) {
            // Numbering starts at the list's current size, which is 0 here, and advances only for
            // kept holders. For paths a, b, c where b has no drawable: a gets 0, b is built with 1
            // and dropped, and c gets 1.
            int i = viewHolders.size();
            for (String filePath : filePaths) {
                // The view is inflated with no parent; the holder owns it.
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_content_layout, null);
                AbsCustomViewHolder viewHolder = new CustomViewHolder(mContext, contentView, i, new PathInfo(filePath, false));
                Log.i(TAG, "viewhoudler:" + i + ":" + viewHolder.toString());
                if (viewHolder.getDrawable() != null) {
                    viewHolders.add(viewHolder);
                    i++;
                }
            }
        }

    }

}
