/*
 * Draws two drawables side by side, dividing the width between them by a left:right weight and
 * leaving a fixed gap in between. setDrawable loads both resources and raises the minimum height
 * to the taller intrinsic height. setGap, setWeight and setDrawable, as well as a layout pass with
 * a changed size, all end in updateRatio, which recomputes both bounds from the cached width and
 * height. Nothing is drawn until both drawables are loaded.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class HmProgressDrawableView extends View {
	private boolean mDraw = false;
	private int mGap = 0;
	private int mWidth = 0;
	private int mHeight = 0;
	private Drawable mLeftD;
	private Drawable mRightD;
	private float mRatio = 0.5f;
	private int mMinHeight = 0;

	public HmProgressDrawableView(Context context) {
		this(context, null);
	}

	public HmProgressDrawableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HmProgressDrawableView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGap(int gap) {
		if (mGap != gap) {
			mGap = gap;
			updateRatio();
			invalidate();
		}
	}

	@Override
	protected int getSuggestedMinimumHeight() {
		// The height from setDrawable only raises the minimum and never lowers the one from the
		// superclass.
		if (mMinHeight > 0) {
			return Math.max(mMinHeight, super.getSuggestedMinimumHeight());
		} else {
			return super.getSuggestedMinimumHeight();
		}
	}

	public void setDrawable(int left, int right) {
		mLeftD = getResources().getDrawable(left);
		mRightD = getResources().getDrawable(right);
		if (mLeftD != null && mRightD != null) {
			mDraw = true;
			int height = Math.max(mLeftD.getIntrinsicHeight(),
					mRightD.getIntrinsicHeight());
			// A new height needs a layout pass, and onLayout recomputes the bounds if the size
			// changes; the bounds are also updated directly for the current size.
			if (mMinHeight != height) {
				mMinHeight = height;
				requestLayout();
			}
			updateRatio();
			invalidate();
		} else {
			mDraw = false;
			mMinHeight = 0;
		}
	}

	public void setWeight(int left, int right) {
		if (left + right > 0) {
			// Weights 1 and 3 give a ratio of 0.25; a non-positive sum is ignored and keeps the
			// previous ratio, 0.5 by default.
			mRatio = left * 1.0f / (left + right);
			updateRatio();
			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Width and height are cached on every pass, but the bounds are recomputed only when the
		// size changed.
		mWidth = right - left;
		mHeight = bottom - top;
		if (changed) {
			updateRatio();
		}
	}

	private void updateRatio() {
		if (mDraw) {
			// Width 100, gap 10 and ratio 0.25 give l = (int) 22.5 = 22, so left spans 0 to 22 and
			// right spans 32 to 100.
			int l = (int) ((mWidth - mGap) * mRatio);
			mLeftD.setBounds(0, 0, l, mHeight);
			mRightD.setBounds(l + mGap, 0, mWidth, mHeight);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mDraw) {
			mLeftD.draw(canvas);
			mRightD.draw(canvas);
		}
	}
}
