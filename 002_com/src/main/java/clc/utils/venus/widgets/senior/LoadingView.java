/*
 * Fills a rectangle with a background colour and centres an optional icon over an optional hint
 * string. Passing -1 for either resource id skips that element. The icon and a 100-px-high text
 * region are placed as one stack centred vertically. The text sits right below the icon, or is
 * centred alone when there is no icon.
 */
package clc.utils.venus.widgets.senior;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

import clc.utils.venus.BaseDrawableGroup;
import clc.utils.venus.R;
import clc.utils.venus.XViewWrapper;
import clc.utils.venus.widgets.common.IconDrawable;
import clc.utils.venus.widgets.common.XTextView;

public class LoadingView extends BaseDrawableGroup {

	/**
	 * 初始化各界面元素 icon文字的显示位置由icon和文字个数决定
	 * */
	public LoadingView(XViewWrapper w, RectF rect, int msgText, int iconRes) {
		super(w);
		resize(rect);
		doInit(msgText, iconRes);
	}

	private XTextView mHintText;
	private IconDrawable mIcon;

	private void doInit(int msgText, int iconRes) {
		setBackgroundDrawable(new ColorDrawable(mContext.getResources()
				.getColor(R.color.blt_setting_bg_color)));

		// region of the hint text
		final RectF r = new RectF(0, 0, localRect.width(), 100);
		float centerX = localRect.width() / 2.0f;
		float centerY = localRect.height() / 2.0f;

		if (iconRes != -1) {
			mIcon = new IconDrawable(mContext, iconRes);
			mIcon.setRelativeX(centerX - mIcon.getWidth() / 2.0f);
			// With height 400 and a 60-px icon, centerY is 200 and the icon's y is 200 - 80 = 120.
			// The text then starts at 180, so the stack spans 120 to 280.
			mIcon.setRelativeY(centerY - ((r.height() + mIcon.getHeight()) / 2));
			addItem(mIcon);
		}

		if (msgText != -1) {
			mHintText = new XTextView(mContext, mContext.getResources()
					.getString(msgText), r, Paint.Align.CENTER);
			mHintText.setTextColor(mContext.getResources().getColor(
					R.color.loading_txt_color));
			mHintText.setTextSize(mContext.getResources().getDimensionPixelSize(
					R.dimen.header_txt_size));

			addItem(mHintText);
		}

		// Runs after both items exist, because the text's y depends on the icon.
		if (mHintText != null) {
			mHintText.setRelativeX(centerX - mHintText.getWidth() / 2.0f);
			mHintText
					.setRelativeY(mIcon != null ? mIcon.getRelativeY()
							+ mIcon.getHeight() : (centerY - mHintText.getHeight()
							/ 2.0f));
		}

	}

}
