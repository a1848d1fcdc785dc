/*
 * Process-wide loader that turns image file paths into view holders for the custom picker. It also
 * finds the preview drawable currently saved for one part of a watch face.
 * loadWatchFaceCustomSDcardRes returns a new list on each call, and getDefaultDrawable reads the
 * saved indices straight from the template it is given.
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
	private static LoadResManager sInstance = null;
	private Context mContext;

	private LoadResManager(Context context) {
		mContext = context;
	}

	public static LoadResManager getInstance(Context context) {
		synchronized (LoadResManager.class) {
			if (sInstance == null) {
				sInstance = new LoadResManager(context.getApplicationContext());
			}
		}

		return sInstance;
	}

	/**
	 * Index numbering continues from the current list size and advances only when a holder is
	 * kept, so positions stay contiguous. For paths a, b, c where b gives no drawable, a gets
	 * index 0 and c gets index 1, while the view inflated for b is dropped.
	 */
	private void loadWatchFaceBackgroundSDcardRes(List<AbsCustomViewHolder> viewHolders, List<String> paths) {
		if (paths != null) {
			int index = viewHolders.size();

			for (String s : paths) {
				View v = LayoutInflater.from(mContext).inflate( R.layout.watchface_view_pager, null);
				AbsCustomViewHolder viewHolder = new CustomViewHolder(mContext, v, index, new PathInfo(s, false));
				Log.i(TAG, "viewhoudler:" + index + ":" + viewHolder.toString());
				if (viewHolder.getDrawable() == null) {
					continue;
				} else {
					viewHolders.add(viewHolder);
					index++;
				}
			}
		}
	}
	
	/**
	 * Maps info.configType to a template part: 0 background, 1 time hand, 2 graduation, 3 data
	 * widget, 4 time digital. Any other type, a null argument or a null or empty list gives null.
	 * The saved index must lie within the list, because it is passed directly to get.
	 */
	public Drawable getDefaultDrawable(WatchFaceConfigTemplate template, String watchFaceName, ConfigInfo info){
		if(template == null 
		    || info == null){
		    return null;
		}
		
		int configType = info.configType;
		int index = info.position;
		switch(configType){
		case 0:
		    //background
            List<? extends WatchFaceConfigTemplate.BasePreviewConfig> backgrounds = template.getBackgrounds();
            if (backgrounds != null && !backgrounds.isEmpty()) {
                return backgrounds.get(template.getSavedBackgroundIndex()).getPreviewDrawable();
            }
		    break;
		case 2:
		    //graduation
            List<? extends WatchFaceConfigTemplate.BasePreviewConfig> graduations = template.getGraduations();
            if (graduations != null && !graduations.isEmpty()) {
                return graduations.get(template.getSavedGraduationIndex()).getPreviewDrawable();
            }
		    break;
		case 1:
		    //time hand
            List<? extends WatchFaceConfigTemplate.BasePreviewConfig> timeHands = template.getTimeHands();
            if (timeHands != null && !timeHands.isEmpty()) {
                return timeHands.get(template.getSavedTimeHandIndex()).getPreviewDrawable();
            }
		    break;
		case 4:
		    //time digital
            List<? extends WatchFaceConfigTemplate.BasePreviewConfig> timeDigitals = template.getTimeDigitals();
            if (timeDigitals != null && !timeDigitals.isEmpty()) {
                return timeDigitals.get(template.getSavedTimeDigitalIndex()).getPreviewDrawable();
            }
		    break;
		// For data widgets, info.position selects which slot's config is read, and that same
		// slot's saved index picks the choice within it.
		case 3:
		    //data widget
            List<? extends WatchFaceConfigTemplate.BasePreviewConfig> dataWidgets = 
                template.getDataWidgetPositionConfigs().get(index).getDataWidgetConfigs();
            if (dataWidgets != null && !dataWidgets.isEmpty()) {
                return dataWidgets.get(
                    template.getDataWidgetPositionConfigs().get(index).getSavedDataWidgetIndex()).getPreviewDrawable();
            }
		    break;
		}
		return null;
	}

	/**
	 * Always returns a non-null list, which is empty when paths is null or when no path yields a
	 * drawable.
	 */
	public List<AbsCustomViewHolder> loadWatchFaceCustomSDcardRes(List<String> paths) {
		List<AbsCustomViewHolder> viewHolders = new LinkedList<AbsCustomViewHolder>();

		Log.i(TAG, "-------------loadWatchFaceCustomSDcardRes, loadSdcardRes---------");
		loadWatchFaceBackgroundSDcardRes(viewHolders, paths);

		return viewHolders;
	}
}
