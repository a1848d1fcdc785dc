package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;

/**
 * 卡路里显示控制类.<br> 
 * 提供如下功能：<br>
 * 1、文字显示（通过字体图片）<br>
 * 2、图标显示<br>
 * 3、数据由外界输入<br>
 * <br><br>
 * <b>Example code:</b>
 * <pre>
 *   // Create the calories data view widget
 *   FatBurnDataWidget widget = new {@link FatBurnDataWidget}(res, x, y, model);
 *   // Set the fat burn data into widget when system tells any changes.
 *   widget.onDataUpdate(4, data);
 *   // Draw the widget.
 *   widget.onDraw(Canvas);
 * </pre>
 *
 */
public class FatBurnDataWidget extends DefaultWatchFaceDataWidget {
	
	private Drawable icon;
	
	/**
	 * "--" is shown until the first valid update arrives.
	 */
	private String mCalories = "--";

	@Override
    protected Drawable getIconDrawable(Resources resources) {
		return icon;
    }
	
	@Override
    protected float getProgress() {
		// This value is never read while isSupportProgress() returns false.
		return .7f;
    }
	
	
	@Override
    protected String getText() {
		return mCalories;
    }
	
	@Override
    protected boolean isSupportProgress() {
	    return false;
    }

	public FatBurnDataWidget(Resources resources, int xPos, int yPos, int model) {
		this(resources, xPos, yPos, model, null);
	}

	public FatBurnDataWidget(Resources resources, int xPos, int yPos, int model, ImageFont font) {
		// Data type 4 is the fat burn type, and it is checked against SingletonWrapper in the
		// super constructor.
		super(resources, xPos, yPos, 4, model, font);
		switch (model) {
		case 1:
			icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/slpt/watchface_custom_fun_icon_slpt_calories_1.png");
			break;
		case 2:
			icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/icon_android/watchface_custom_fun_icon_calories_2.png");
			break;
		case 3:
			icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/model_3/icon/watchface_custom_fun_icon_calories.png");
			break;
		case 4:
			icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_calories.png");
			break;
		default:
			icon = Util.decodeBitmapDrawableFromAssets(resources, "datawidget/slpt/watchface_custom_fun_icon_slpt_calories.png");
			break;
		}
	}

	@Override
	public void onDataUpdate(int dataType, Object... data) {
		// 4 is the fat burn data type
		if (4 != dataType) {
			return;
		}

		// An empty varargs array would make data[0] throw. A value that is not a Float throws
		// ClassCastException.
		if (data != null && data[0] != null) {
			float calories = (Float) (data[0]);
			String calStr;
			if (!isWithUnit()) {
				// The cast truncates toward zero, so 123.9 shows as "123". With a unit, it shows
				// as "123KCAL".
				calStr = String.valueOf((int) calories);
			} else {
				calStr = String.valueOf((int) calories) + "KCAL";
			}
			mCalories = calStr;
		}

	}

}
