package clc.utils.venus.widgets.wheel;

import clc.utils.venus.BaseDrawableGroup;
import clc.utils.venus.XViewWrapper;

/**
 * The wheel view placeholder.
 * Used to place the item elements of a wheel view.
 * */
public abstract class WheelViewItemsLayout extends BaseDrawableGroup {

	public WheelViewItemsLayout(XViewWrapper w) {
		super(w);
	}

	public abstract float getItemHeight();
	
	/**
	 * Does nothing by default; layouts override it to shift edge items on overscroll.
	 */
	public void setOverscroll(boolean first, float progress) {
		
	}
	
	protected void startFadeInAnimation() {}
}
