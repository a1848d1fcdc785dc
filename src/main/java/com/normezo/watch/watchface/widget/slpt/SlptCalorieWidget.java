/*
 * Builds the low-power view tree for a calorie data widget. It combines a today's-calories number
 * drawn with the default digit images, an icon chosen per model from assets and, for some models,
 * a circular background picture. getWidgetView builds all three pieces and then arranges them per
 * model, either side by side in a linear layout or stacked in an absolute layout over the widget's
 * rectangle.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptCalorieWidget extends SlptDefaultWidget {
	/**
	 * Kept for the asset reads in getIconView and getProgressView.
	 */
	private Context mContext;

	public SlptCalorieWidget(Context context, int startX, int startY, int width, int height, int model, boolean twelveHourFormat){
		super(context, startX, startY, width, height, model, twelveHourFormat);
		mContext = context;
	}

	public SlptViewComponent getDataView() {
		SlptTodayCaloriesView view = new SlptTodayCaloriesView();
		view.setImagePictureArray(getDefaultNumMem());
		return view;
	}

	public SlptViewComponent getIconView(){
		SlptPictureView view = new SlptPictureView();
		byte[] iconRes;
		// Models 1 to 4 each have their own icon file; every other model uses the plain calories
		// icon.
		switch (getModel()) {
			case 1:
				iconRes = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_calories_1.png");
				break;
			case 2:
				iconRes = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_calories_2.png");
				break;
			case 3:
				iconRes = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_calories.png");
				break;
			case 4:
				iconRes = SimpleFile.readFileFromAssets(mContext, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_calories.png");
				break;
			default:
				iconRes = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_calories.png");
				break;
		}
		view.setImagePicture(iconRes);
		return view;
	}

	public SlptViewComponent getProgressView(){
		byte[] bgRes;
		SlptPictureView view;
		// Only models outside 2 to 4 get the circle background, which is placed over the whole
		// widget rectangle; for models 2, 3 and 4 this returns null.
		switch (getModel()) {
			case 2:
			case 3:
			case 4:
				bgRes = null;
				break;
			default:
				bgRes = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png");
				break;
		}
		if (bgRes == null){
			return null;
		}
		view = new SlptPictureView();
		view.setImagePicture(bgRes);
		view.setStart(getX(), getY());
		view.setRect(getWidth(), getHeight());
		return view;
	}

	@Override
	public SlptViewComponent getWidgetView() {
		// All three views are built before the switch, so the background file is read even for
		// model 1, where it is not added.
		SlptViewComponent dataView = getDataView();
		SlptViewComponent iconView = getIconView();
		SlptViewComponent progressView = getProgressView();
		switch (getModel()) {
			case 1:
			case 4:
                // Models 1 and 4 place the icon and then the number in one row, with dataPadLeft
                // of space before the number, and size the row to the widget.
                SlptLinearLayout view = new SlptLinearLayout();
                view.add(iconView);
                view.add(dataView);
                dataView.setPadding(dataPadLeft, 0, 0, 0);
				view.setStart(getX(), getY());
				view.setRect(getWidth(), getHeight());
				view.alignX = 2;
                view.alignY = 2;
                return view;
			case 2:
			case 3:
				// Models 2 and 3 stack the number and the icon in the same rectangle, separated
				// only by their top pads, and add no background, matching the null from
				// getProgressView.
				SlptAbsoluteLayout absoluteLayout = new SlptAbsoluteLayout();
				setIconPosition(iconView);
				setDataPosition(dataView);
				absoluteLayout.add(dataView);
				absoluteLayout.add(iconView);
				return absoluteLayout;
			case 0:
			default:
				// Model 0 and unlisted models also add the background picture, after the number
				// and the icon.
				absoluteLayout = new SlptAbsoluteLayout();
				setIconPosition(iconView);
				setDataPosition(dataView);
				absoluteLayout.add(dataView);
				absoluteLayout.add(iconView);
				absoluteLayout.add(progressView);
				return absoluteLayout;
		}

	}

	/**
	 * The number and the icon both span the full widget width and height, differing only by the
	 * vertical offsets dataPadTop and iconPadTop.
	 */
	public void setDataPosition(SlptViewComponent dataView){
		dataView.setStart(getX(), getY() + dataPadTop);
		dataView.setRect(getWidth(), getHeight());
		dataView.alignX = 2;
	}

	public void setIconPosition(SlptViewComponent iconView){
		iconView.setStart(getX(), getY() + iconPadTop);
		iconView.setRect(getWidth(), getHeight());
		iconView.alignX = 2;
	}
}
