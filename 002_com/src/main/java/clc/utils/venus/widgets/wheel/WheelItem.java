package clc.utils.venus.widgets.wheel;

import android.graphics.RectF;
import android.view.MotionEvent;

import clc.utils.venus.DrawableItem;
import clc.utils.venus.XViewWrapper;

/**
 * Single-row wheel item that lays out its children in equal-width columns.
 * */
public class WheelItem extends WheelViewItemsLayout {

	@Override
	public boolean onLongPress(MotionEvent e) {
		return super.onLongPress(e);
	}

	private int mCellHeight;
	private int mCellWidth;
	
	public WheelItem(XViewWrapper w, RectF rect, int colNum) {
		super(w);
		resize(rect);
		mColNum = colNum;
		mCellWidth = (int)(rect.width() / mColNum);
		mCellHeight = (int)rect.height();
	}
	
	@Override
	public void resize(RectF rect) {
		super.resize(rect);
		calculateGlobalTouchRect();
	}
	
	private int mColNum;
	private boolean mOffsetApplied;
	
	/**
	 * Places the item centered in its column cell and vertically centered.
	 */
	@Override
	public boolean addItem(DrawableItem item, int index) {
		if (item == null || item.getParent() != null)
			return false;

		// The column repeats every mColNum children, so extra items wrap into the same row
		// positions.
		final int cellX = (getChildCount()) % mColNum;
		int cellW = (int)(localRect.width() / mColNum);
		int xStart = (int)(cellX * cellW + cellW / 2 - item.getWidth() / 2.0f);
		item.setRelativeX(xStart);
		item.setRelativeY(localRect.height() / 2.0f - item.getHeight() / 2.0f);
		
		// Shifts this layout by its own left/top once, on the first add.
		if (!mOffsetApplied) {
			offsetRelative(localRect.left, localRect.top);
			mOffsetApplied = true;
		}
		
		calculateGlobalTouchRect();
		
		return super.addItem(item, index);
	}

	@Override
	public boolean addItem(DrawableItem item) {
		return addItem(item, getChildCount());
	}
	
	/**
	 * Get height of the wheel item, which is same with the height of the widget
	 * */
	@Override
	public float getItemHeight() {
		return mCellHeight;
	}
}
