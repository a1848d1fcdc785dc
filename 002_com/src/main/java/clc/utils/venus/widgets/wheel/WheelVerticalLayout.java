/*
 * Stacks wheel rows vertically in fixed-height slots, draws only the rows near the wheel's current
 * item, and animates rows at the edges. addItem puts each child into the next slot and grows the
 * layout to fit it. onDraw asks the owning WheelView for the current item and the visible count to
 * pick which rows to draw. setOverscroll shifts up to three rows at either end by growing amounts,
 * and startFadeInAnimation runs a staggered fade and slide on the first three rows.
 */
package clc.utils.venus.widgets.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.RectF;

import clc.utils.venus.DrawableItem;
import clc.utils.venus.IDisplayProcess;

/**
 * Wheel item layout.
 * Extended from BaseDrawableGroup, current class will layout item in virtical order.
 * */
public class WheelVerticalLayout extends WheelViewItemsLayout {
	
	/**
	 * Slot height; row n starts at n * mItemHeight.
	 */
	private int mItemHeight;
	private int mItemWidth;
	WheelView mWheel;
	
	public WheelVerticalLayout(WheelView w, RectF rect, int itemWidth, int itemHeight) {
		super(w.getXContext());
		resize(rect);
		mWheel = w;
		mItemHeight = itemHeight;
		mItemWidth = itemWidth;
	}
	
	public WheelVerticalLayout(WheelView w, RectF rect, float itemWidth, float itemHeight) {
		this(w, rect, (int)itemWidth, (int)itemHeight);
	}
	
	@Override
	public void resize(RectF rect) {
		super.resize(rect);
		calculateGlobalTouchRect();
	}

	@Override
	public void onDraw(IDisplayProcess process) {
		int currItem = mWheel.getCurrentItem();
		int visibleItem = mWheel.getVisibleItems();
		// With 5 visible rows delta is 3, so current item 10 draws rows 7 to 13, one extra row
		// past each visible edge, clamped to the children that exist.
		int deltaUpDown = (visibleItem - 1) / 2 + 1 ;
		int start = Math.max(0, currItem - deltaUpDown);
		int end = Math.min(getChildCount() - 1, currItem + deltaUpDown);
		for (int i = start ; i <= end; i++) {
			DrawableItem c = items.get(i);
			if (c != null)
				c.draw(process);
		}
	}
	
	/**
	 * Places the item in the next row, horizontally centered, and grows
	 * the layout to include it.
	 */
	@Override
	public boolean addItem(DrawableItem item, int index) {
		if (item == null || item.getParent() != null)
			return false;
		
		int rowNum = getChildCount();
		// With slot height 80, item height 40 and row 2: 160 plus (40 - 20) gives 180, which
		// centres the item in its slot.
		int yStart = mItemHeight * (rowNum);
		// Centres a slot of mItemWidth, not the child's own width.
		int xStart = (int)(localRect.width() / 2.0f - mItemWidth / 2);
		yStart += (int)(mItemHeight / 2 - item.getHeight() / 2.0f);
		
		// Adds to the item's existing relative position rather than replacing it.
		item.offsetRelative(xStart, yStart);
		
		item.calculateGlobalTouchRect();
		
		// Grows the bottom so the layout's touch and draw area includes the new row.
		resize(new RectF(localRect.left, localRect.top, localRect.right, yStart + mItemHeight));
		return super.addItem(item, index);
	}

	@Override
	public boolean addItem(DrawableItem item) {
		return addItem(item, getChildCount());
	}
	
	@Override
	public float getItemHeight() {
		return mItemHeight;
	}
	
	/**
	 * Offsets for the first, second and third row from an edge, scaled by progress; rows further
	 * from the edge move further.
	 */
	private static final float[] OVERSCROLLS = new float[]{10f, 18f, 26f};

	private static final int DURATION_FADE = 500;
	private static final int DELAY_FADE = 125;
	
	@Override
	public void setOverscroll(boolean first, float progress) {
		// At the first end rows move down, at the last end they move up. The chain stops at the
		// first missing child.
		if (first) {
			DrawableItem item = getChildAt(0);
			if (item != null) {
				float offset = OVERSCROLLS[0] * progress;
				item.setTranslationY(offset);
	
				item = getChildAt(1);
				if (item != null) {
					offset = OVERSCROLLS[1] * progress;
					item.setTranslationY(offset);
					
					item = getChildAt(2);
					if (item != null) {
						offset = OVERSCROLLS[2] * progress;
						item.setTranslationY(offset);
					}
				}
			}
			
		} else {
			DrawableItem item = getChildAt(getChildCount() - 1);
			if (item != null) {
				float offset = OVERSCROLLS[0] * progress;
				item.setTranslationY(-offset);

				item = getChildAt(getChildCount() - 2);
				if (item != null) {
					offset = OVERSCROLLS[1] * progress;
					item.setTranslationY(-offset);
					
					item = getChildAt(getChildCount() - 3);
					if (item != null) {
						offset = OVERSCROLLS[2] * progress;
						item.setTranslationY(-offset);
					}
				}
			}
		}
	}
	
    @Override
	protected void startFadeInAnimation() {
		final QuadInterpolator QUAD = new QuadInterpolator(QuadInterpolator.OUT);
		final AnimatorSet anims = new AnimatorSet();
		ValueAnimator lastA = null;
		for (int i = 0; i < OVERSCROLLS.length; i++){
			final DrawableItem item = getChildAt(i);
			if (item != null) {
				// prepared status
				item.setAlpha(0f);
				
				final float transY = OVERSCROLLS[i];
				item.setTranslationY(transY);
								
				final ValueAnimator last = lastA;
				
				final ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
				anim.setDuration(DURATION_FADE);
				// Start delays of 0, 125 and 250 ms stagger the rows, while play() starts every
				// animator together.
				anim.setStartDelay(DELAY_FADE * i);
				anim.setInterpolator(QUAD);
				anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						final float input = (Float)animation.getAnimatedValue();
						item.setTranslationY(transY * (1 - input));
						item.setAlpha(input);
						// A row requests a redraw only when the row before it has not started or
						// has already ended, so overlapping rows do not each invalidate; the first
						// row always does.
						if (last == null || !last.isStarted()) {
							invalidate(false);
						}
					}					
				});
				
				// Only items that were cached lose their cache during the fade, and they get it
				// back when their animator ends.
				if (item.isCached()) {
					item.disableCache();
					anim.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							item.enableCache();
						}
					});
				}
				
				anims.play(anim);
				
				lastA = anim;				
			}				
		}
		
		anims.start();
	}
}
