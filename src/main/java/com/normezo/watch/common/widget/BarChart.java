/*
 * Draws one rounded bar per numeric value on top of the x-axis chart that the superclass draws.
 * setData stores the values, allocates one rectangle per value and clears the inherited
 * mParamsInitialized flag. The next onDraw then lays the bars out once through
 * calculateDrawingParams, lets the superclass draw, and paints the bars clipped to the plot area.
 * The inherited fields x and y limit how many bars are drawn and what fraction of each bar's
 * height shows. animateX and animateY drive them from zero up to full.
 */
package com.normezo.watch.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.normezo.watch.ui.R;

import java.util.ArrayList;
import java.util.List;

public class BarChart<T extends Number> extends XAxisChart {
	private static final long ANIMATION_DURATION = 300;
	
	private float radius;
	private Paint mPaint;
	private RectF mClipRect = new RectF();
	/**
	 * Holds one rectangle per value and is reallocated whenever non-empty data arrives; when the
	 * data is cleared it keeps its old length and its rectangles are emptied.
	 */
	private RectF[] mYBarRects = new RectF[0];
	/**
	 * Stays 0 until setBarWidth is called, so bars have no width before that.
	 */
	private float mBarWidth = 0f;
	
	private List<T> mValues = new ArrayList<T>();
	
	/**
	 * Acts as a floor for the scale maximum. With values {2, 4} and minY 10 the maximum becomes
	 * 10, so the bar for 4 reaches 40% of the height.
	 */
	private T mMinY;
	
	private ValueAnimator mAnimX;
	private ValueAnimator mAnimY;

	public BarChart(Context context) {
		this(context, null);
	}
	
	public BarChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}
	
	public BarChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	private void init(Context context) {
		Resources res = context.getResources();
		
		// Get sizes.
		radius = res.getDimensionPixelSize(R.dimen.size_ybar_radius);
		
		// Init paints
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(res.getColor(R.color.color_green));
		
		mDrawGrid = false;
		
	}
	
	public void setBarWidth(float barWidth) {
		this.mBarWidth = barWidth;
	}
	
	private void calculateDrawingParams() {
		// Layout runs once per setData, because only setData clears the flag; draws in between
		// reuse the stored rectangles.
		if(mParamsInitialized)
			return;
		
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float w = getWidth() - getPaddingRight() - left;
		float h = getHeight() - getPaddingBottom() - top;
		
		calculateXAxisParams(left, w, top, h);
		
		// Bar rects and clip rect
		if(mValues.size() > 0) {
			// Calculate rects
			float max = -Float.MAX_VALUE;
			for(T d : mValues) {
				if(max < d.floatValue())
					max = d.floatValue();
			}
			// A maximum that is not positive falls back to 1, which avoids dividing by zero; for
			// values {-2, 0} the maximum becomes 1.
			max = max <= 0 ? 1 : max;
			if (mMinY != null) {
				max = max < mMinY.floatValue() ? mMinY.floatValue() : max;
			}
			
			if(mMaxXSize == 1) {
				// With a single slot the bar is centred and spans from top to mYMaxHeight whatever
				// its value, since its top is not scaled.
				mYBarRects[0].set(left + w / 2 - mBarWidth / 2, top, left + w / 2 + mBarWidth / 2, mYMaxHeight);
			} else if(mMaxXSize > 1){
				// Spreads the leftover width evenly between bars, so the first bar touches the
				// left edge and the last touches the right. For w=200, bar width 20 and 5 slots
				// the gap is (200-100)/4=25, so bar i starts at left+45*i.
				float grap = (w - mBarWidth * mMaxXSize) / (mMaxXSize - 1);
				for(int i = 0; i < mValues.size(); i++) {
					// The bar top sits (value/max) of mYMaxHeight above the bottom, and
					// mYMaxHeight also serves as the bottom coordinate.
					mYBarRects[i].set(left + i * (grap + mBarWidth), top + (1 - mValues.get(i).floatValue() / max) * mYMaxHeight, left + i * (grap + mBarWidth) + mBarWidth, mYMaxHeight);
				}
			}
			
			mClipRect.set(left, top, left + w, mYMaxHeight);
		}

		// An animated layout starts from nothing and grows the bars; otherwise every slot is shown
		// at full height.
		if(mAnimate) {
			x = 0;
			y = 0;
			animateY();
		} else {
			x = mMaxXSize;
			y = 1;
		}
		
		mParamsInitialized = true;
	}
	
	public void animateX() {
		if(mAnimX != null && mAnimX.isStarted()) {
			mAnimX.cancel();
		}
		
		y = 1;
		mAnimX = ValueAnimator.ofFloat(0f, mMaxXSize).setDuration(ANIMATION_DURATION);
		mAnimX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Truncating to int makes bars appear one at a time rather than partially.
				BarChart.this.x = (int) (float) animation.getAnimatedValue();
				
				invalidate();
			}
		});
		mAnimX.start();
	}
	
	public void animateY() {
		if(mAnimY != null && mAnimY.isStarted()) {
			mAnimY.cancel();
		}
		
		// Height-only animation: all slots are visible while y runs from 0 to 1.
		x = mMaxXSize;
		mAnimY = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIMATION_DURATION);
		mAnimY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				BarChart.this.y = (float) animation.getAnimatedValue();
				
				invalidate();
			}
		});
		mAnimY.start();
	}
	
	public void setMinY(T minY) {
		this.mMinY = minY;
	}
	
	public void setData(T[] values) {
		setData(values, false);
	}
	
	public void setData(T[] values, boolean animate) {
		// Identical data is ignored, so a repeated call does not restart layout or animation; a
		// null array never compares equal and so always clears.
		if(compare(values, mValues))
			return;
		
		mValues.clear();
		if(values != null && values.length > 0) {
			for(T v : values) {
				mValues.add(v);
			}
			
			mYBarRects = new RectF[mValues.size()];
			for(int i = 0; i < mYBarRects.length; i++) {
				mYBarRects[i] = new RectF();
			}
			
		} else {
			for(int i = 0; i < mYBarRects.length; i++) {
				mYBarRects[i].setEmpty();
			}
		}
		
		// Forces calculateDrawingParams to redo the layout, and start any animation, on the next
		// draw.
		mParamsInitialized = false;
		mAnimate = animate;
		invalidate();
	}
	
	@Override
	public void setData(String[] xLabels, float xRange) {
		setData(xLabels, xRange, false);
	}
	
	public void setData(String[] xLabels, float xRange, T[] values) {
		setData(xLabels, xRange, false, values);
	}
	
	@Override
	public void setData(String[] xLabels, float xRange, boolean dontPaintLastXLabel) {
		setData(xLabels, xRange, dontPaintLastXLabel, null);
	}
	
	public void setData(String[] xLabels, float xRange, boolean dontPaintLastXLabel, T[] values) {
		// dontPaintLastXLabel is passed on as given.
		setData(xLabels, xRange, dontPaintLastXLabel, values, false);
	}
	
	public void setData(String[] xLabels, float xRange, boolean dontPaintLastXLabel, T[] values, boolean animate) {
		super.setData(xLabels, xRange, dontPaintLastXLabel);
		setData(values, animate);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Runs first so calculateXAxisParams has run before the superclass draws.
		calculateDrawingParams();
		
		super.onDraw(canvas);
		
		drawYValues(canvas);
	}
	
	private void drawYValues(Canvas canvas) {
		canvas.save(Canvas.CLIP_SAVE_FLAG);
		
		canvas.clipRect(mClipRect);
		// Draws the fewest of the value count, x and mMaxXSize.
		for(int i = 0; i < Math.min(mValues.size(), Math.min(x, mMaxXSize)); i++) {
			RectF r = mYBarRects[i];
			// Shifting the top down by (1-y) of the height makes bars grow upward; at y=0.5 a
			// 100px bar shows its lower 50px. Extending the bottom by radius pushes the lower
			// corners past the clip, so only the top corners look rounded.
			canvas.drawRoundRect(r.left, r.top + (1 - y) * r.height(), r.right, r.bottom + radius, radius, radius, mPaint);
		}
		
		canvas.restore();
	}
	
    /**
     * Equal only when the lengths match and each pair is both null or equals().
     */
    private final boolean compare(T[] aValues, List<T> bValues) {
		if (aValues == null) {
			return false;
		}
		
		if (aValues.length != bValues.size()) {
			return false;
		}
		
		for (int i = 0; i < aValues.length; i++) {
			if (aValues[i] == null) {
				if (bValues.get(i) != null) {
					return false;
				}
				
				continue;
			}
			
			if (bValues.get(i) == null) {
				return false;
			}
			
			if (!aValues[i].equals(bValues.get(i))) {
				return false;
			}
		}
		
		return true;
	}
}
