/*
 * Draws one dot (or a per-page bitmap) for each ViewPager page, spaced evenly along a short arc of
 * the largest circle that fits inside the view's padding, centred on the top. setViewPager
 * subscribes to page events and to the adapter's data changes, which feed the page count, selected
 * page and scroll offset. setPageCount requests a layout because onLayout turns the page count
 * into the arc's start angle and per-page step. onDraw caches each dot's resting position and
 * draws them, sliding the focused dot during a drag. Nothing is drawn until showIndicator(true),
 * which starts a staggered rise-and-fade-in animation.
 */
package com.normezo.watch.indicator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.wearable.view.SimpleAnimatorListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.normezo.watch.ui.R;
import com.normezo.watch.utils.Gloable;

import java.util.Map;

public class ViewPagerPageIndicator extends View implements ViewPager.OnPageChangeListener {

    public static final boolean DEBUG = Gloable.DEBUG;

    /**
     * The index, times 90 degrees, is added to every dot angle in circleX and circleY, rotating
     * the arc. TOP adds nothing.
     */
    public enum Orientation {
        LET(3), TOP(0), RIGHT(1), BOTTOM(2);

        private int mIndex;

        Orientation(int mIndex) {
            this.mIndex = mIndex;
        }

        private int getIndex() {
            return mIndex;
        }
    }

    private Orientation mCurrentOrientation = Orientation.TOP;

    /**
     * onDraw compares this with mCurrentOrientation and rebuilds the cached positions when they
     * differ.
     */
    private Orientation mLastOrientation = mCurrentOrientation;

    private int mSelectedPage;

    private int mNumPages;

    private int mColorFocused;

    private int mColorNormal;

    private float mIndicatorRadius;

    private float mIndicatorRadiusFocused;

    private float mIndicatorCenterDistance;

    /**
     * Set by setPageCount and onLayout. onDraw clears it once it has recomputed mCircle_X and
     * mCirlce_Y.
     */
    private boolean mDirty = true;

    private ViewPager mViewPager;

    private Paint mPaint;

    /**
     * Optional per-page bitmaps, drawn centred where that page's circle would go. A null map means
     * plain circles.
     */
    private Map<Integer, Bitmap> specialIndicatorMap;

    private DataSetObserver mDataSetObserver;

    private PagerAdapter mPagerAdapter;

    /**
     * Fraction of the current swipe, from onPageScrolled. It moves the focused dot by that
     * fraction of one step.
     */
    public float  mSetoff = 0;

    /**
     * Becomes true once a drag starts. While it is true, onDraw paints every resting dot in the
     * normal colour and draws the focused dot separately at its offset position.
     */
    private boolean isScroll;

    /**
     * Angles are in degrees and are set in onLayout.
     */
    public float mArc_Angle;

    public float mAllArc;

    public float mEvery_ArcAngle;

    public float mStartAngle ;

    /**
     * Cached resting centres, indexed by page, rebuilt in onDraw when dirty.
     */
    float [] mCircle_X;


    float mCenterX;

    float mCenterY;


    float [] mCirlce_Y ;

    float mCircle_Radius;

    /**
     * While false, onDraw returns before drawing anything.
     */
    private boolean isShow = false;

    private ValueAnimator mIndicatorAnimator;
    /**
     * Pixels each dot starts below its resting place during the show animation.
     */
    private int mAniationYOffset = 10;
    /**
     * Animated-value units between one dot's start and the next dot's start, which staggers the
     * dots.
     */
    private int mDelta = 5;


    public ViewPagerPageIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAnimation();
    }

    private Bitmap getSpecialIcon(int page) {

        if(null == specialIndicatorMap) {
            return null;
        }

        Bitmap icon = specialIndicatorMap.get(page);
        if(null == icon) {
            return null;
        }

        return icon;
    }

    private void init () {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mColorFocused = getResources().getColor(R.color.cw_page_indicator_focused);
        mColorNormal = getResources().getColor(R.color.cw_page_indicator);
        mPaint.setColor(mColorNormal);
        mIndicatorRadius = getResources().getDimension(R.dimen.indicator_radius);
        mIndicatorRadiusFocused = getResources().getDimension(R.dimen.indicator_radius_focused);
        mIndicatorCenterDistance = getResources().getDimension(R.dimen.indicator_center_distance);

    }

    private void initAnimation(){
        mIndicatorAnimator = new ValueAnimator();
        mIndicatorAnimator.addListener(new SimpleAnimatorListener(){
            @Override
            public void onAnimationComplete(Animator animation) {
                super.onAnimationComplete(animation);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        mIndicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Redraws only the strip that onLayout stored in dirtyRect.
                ViewPagerPageIndicator.this.invalidate(dirtyRect);
            }
        });
    }

    private void setPageCount(int count) {
        mDirty = true;
        mNumPages = count;
        if (DEBUG) {
            Log.d("scroll", "setPageCount page numbers :" + count);
        }

        requestLayout();
        invalidate(dirtyRect);
    }


    /**
     * The angle is startAngle + index*90 + (num + setoff) * step, and the point sits at radius
     * minus the dot radius so the dot stays inside the view. Example for TOP with start 80, step
     * 10 and an inner radius of 100: page 0 is at 80° with cos ≈ 0.174, so x ≈ 17.4 and, since the
     * start is below 90, the result is center − 17.4. Page 2 is at 100° with x ≈ −17.4, giving
     * center + 17.4. Pages therefore run left to right.
     */
    public static float circleX(float radius, int num, float indicateRadius, float startAngle, float center, float everyArcAngle,Orientation angle ,float setoff) {
        float x = (radius - indicateRadius)
                * (float) Math.cos(
                ( startAngle + angle.getIndex() * 90 + num * everyArcAngle + setoff * everyArcAngle ) * Math.PI / 180);
        if (startAngle >= 90) {
            if(angle == Orientation.BOTTOM) {
                return center - x;
            }
            return center + x;
        } else {
            if(angle == Orientation.BOTTOM) {
                return center + x;
            }
            return center - x;
        }
    }

    /**
     * Uses the same angle as circleX. The y value is subtracted, so 90° places the dot directly
     * above the centre. LET adds it instead.
     */
    public static float circleY(float radius, int num, float indicateRadius, float startAngle, float center, float everyArcAngle,Orientation angle, float setoff) {
        float num_Ang = startAngle + angle.getIndex() * 90 + num * everyArcAngle + setoff * everyArcAngle ;
        if (DEBUG) {
            Log.i("scroll", "  num_Ang" + num_Ang);
            Log.i("scroll", "  setoff*every_ArcAngle" + setoff * everyArcAngle);

        }
        float y = (radius - indicateRadius)
                * (float) Math.sin(num_Ang * Math.PI / 180);
        if (angle == Orientation.LET) {
            return center + y;
        }
        return center - y;
    }


    /**
     * Resting positions only: setoff is 0 for every page.
     */
    public float[] arrayX(float radius, int pageCount, float indicatorRadius, float startAngle, float everyArcAngle ) {
        float[] iArray = new float[pageCount];
        for (int i = 0; i < pageCount; i++) {
            iArray[i] = circleX(radius, i, indicatorRadius, startAngle, mCenterX, everyArcAngle,mCurrentOrientation,0);
        }
        return iArray;
    }

    public float[] arrayY(float radius, int pageCount, float indicatorRadius, float startAngle, float everyArcAngle) {
        float[] iArray = new float[pageCount];
        for (int i = 0; i < pageCount; i++) {
            iArray[i] = circleY(radius, i, indicatorRadius, startAngle, mCenterY, everyArcAngle , mCurrentOrientation ,  0);
            if (DEBUG) {
                Log.i("scroll", "  circle_Y[i]            :" + iArray[i]);
            }

        }
        return iArray;
    }


    /**
     * Invoked by PagerObserver. It is ignored when no adapter is attached.
     */
    protected void dataSetChanged() {
        if (mPagerAdapter != null) {
            setPageCount(mPagerAdapter.getCount());
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (!isShow) {
            return;
        }

        super.onDraw(canvas);

        // Positions are rebuilt only here, which avoids trigonometry on every frame.
        if( mCurrentOrientation != mLastOrientation ||mCircle_X == null ||  mCirlce_Y == null ||mDirty ){
            mDirty = false;
            mLastOrientation = mCurrentOrientation;
                mCircle_X = arrayX(mCircle_Radius, mNumPages,  mIndicatorRadius, mStartAngle, mEvery_ArcAngle);
                mCirlce_Y = arrayY(mCircle_Radius, mNumPages, mIndicatorRadius, mStartAngle, mEvery_ArcAngle);
        }



        for (int i = 0; i < mNumPages; i++) {
            // During a drag no resting dot takes the focused colour. The focused dot is drawn
            // after the loop.
            if (i == mSelectedPage && !isScroll) {
                mPaint.setColor(mColorFocused);
            } else {
                mPaint.setColor(mColorNormal);
            }
            float radius = mIndicatorRadius;

            // The animated value runs from 0 to duration = offset + pages*delta. Alpha rises by
            // 255/duration per unit, plus the remainder. Example with 3 pages: duration is 25,
            // deltaAlpha is 10 and leftAlpha is 5. At value 25 the focused dot gets alpha 255 and
            // the other dots get 250/3+5 = 88.
            if(mIndicatorAnimator.isRunning()){
                int duration = mAniationYOffset + mNumPages * mDelta;
                int deltaAlpha = 255/duration ;
                int leftAlpha = 255 % duration;
                int deltaY = (int)mIndicatorAnimator.getAnimatedValue();
                if (i == mSelectedPage && !isScroll) {
                        mPaint.setColor(mColorFocused);
                        mPaint.setAlpha(deltaY * deltaAlpha + leftAlpha);
                    if(DEBUG) {
                        Log.i("scroll", "alpha  is " + (deltaY * deltaAlpha + leftAlpha));
                    }
                } else {
                    mPaint.setColor(mColorNormal);
                    mPaint.setAlpha(deltaY * deltaAlpha   / 3 + leftAlpha);
                }
                // Dot i is hidden until the value passes 5*i, then rises from up to 10 px below
                // its rest. Example: i=2 at value 15 gives 10−(15−10) = 5 px below. The cached y
                // is shifted only for this draw and then restored.
                if(deltaY - mDelta * i > 0) {
                    float checkY = mCirlce_Y[i];
                    mCirlce_Y[i] += Math.max(0, mAniationYOffset - (deltaY - mDelta * i));
                    if (getSpecialIcon(i) != null) {
                        canvas.drawBitmap(getSpecialIcon(i), mCircle_X[i] - getSpecialIcon(i).getWidth() / 2,  mCirlce_Y[i] - getSpecialIcon(i).getHeight() / 2, mPaint);
                    } else {
                        canvas.drawCircle(mCircle_X[i], mCirlce_Y[i], radius, mPaint);
                    }
                    mCirlce_Y[i] = checkY;
                }
            } else {
                if (getSpecialIcon(i) != null) {
                    canvas.drawBitmap(getSpecialIcon(i), mCircle_X[i] - getSpecialIcon(i).getWidth() / 2, mCirlce_Y[i] - getSpecialIcon(i).getHeight() / 2, mPaint);
                } else {
                    canvas.drawCircle(mCircle_X[i], mCirlce_Y[i], radius, mPaint);
                }
                if(DEBUG) {
                    Log.i("scroll", " mCircle_X[i]            :" + mCircle_X[i] + "     mCirlce_Y[i]  :" + mCirlce_Y[i]);
                }

            }
        }
        // The focused dot is placed mSetoff steps past mSelectedPage, so it slides along the arc
        // between dots during a swipe.
        if (isScroll) {
            mPaint.setColor(mColorFocused);
            float scrollX = circleX(mCircle_Radius, mSelectedPage, mIndicatorRadius, mStartAngle, mCenterX,mEvery_ArcAngle,mCurrentOrientation,mSetoff);
            float scrollY = circleY(mCircle_Radius, mSelectedPage, mIndicatorRadius, mStartAngle, mCenterY,mEvery_ArcAngle,mCurrentOrientation,mSetoff);
            if (DEBUG) {
                Log.i("scroll", " scrollY             :" + scrollY);
            }

            if (getSpecialIcon(mSelectedPage) != null) {
                canvas.drawBitmap(getSpecialIcon(mSelectedPage), scrollX - getSpecialIcon(mSelectedPage).getWidth() / 2, scrollY - getSpecialIcon(mSelectedPage).getHeight() / 2, mPaint);
            } else {
                canvas.drawCircle(scrollX, scrollY, mIndicatorRadius, mPaint);
            }

        }

    }


    /**
     * The region passed to each invalidate call. onLayout sets it from its own left, top and right
     * values, 18 pixels tall.
     */
    private final Rect dirtyRect = new Rect();


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The radius comes from the padded inner size, while the centre comes from the full size.
        float radius_X = (right - left - (getPaddingLeft() + getPaddingRight())) / 2;
        float radius_Y = (bottom - top - (getPaddingBottom() + getPaddingTop())) / 2;
        mCenterX = (right - left )/ 2;
        mCenterY = (bottom - top) /2 ;

        mCircle_Radius  = Math.min(radius_X, radius_Y);

        // The arc length is (pages−1) × centre distance. Dividing by the radius and multiplying by
        // 180/π converts it to degrees (the 2 and /2 cancel). Example: 5 pages, distance 10 and
        // radius 100 give an arc of 40 and about 22.9°, so the start is about 78.5° and the step
        // about 5.73°, symmetric about 90°.
        mAllArc = (mNumPages - 1) * mIndicatorCenterDistance;
        mArc_Angle = 2 * 180 * mAllArc  / 2 /mCircle_Radius / (float) Math.PI;
        mStartAngle = 90 - mArc_Angle / 2;
        mEvery_ArcAngle = mArc_Angle / (mNumPages - 1);
        if (DEBUG) {
            Log.d("scroll", "onLayout  mNumPages :" + mNumPages + "   mStartAngle :" + mStartAngle + "    mEvery_ArcAngle :" + mEvery_ArcAngle);
        }
        mDirty = true;

        dirtyRect.set(left, top, right, top + 18);

    }



    @Override
    public void onPageScrollStateChanged(int state) {
        // 1 is ViewPager.SCROLL_STATE_DRAGGING. No other state is handled here.
        if (state == 1) {
            isScroll = true;
            if (DEBUG) {
                Log.d("scroll", "isScroll :" + isScroll);
            }
        }

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Here position is the page at the left of the pair being swiped between, and
        // positionOffset is the 0–1 fraction toward the next page.
        mSetoff = positionOffset;
        mSelectedPage = position;
        invalidate(dirtyRect);
    }


    @Override
    public void onPageSelected(int position) {
        mSelectedPage = position;
        invalidate(dirtyRect);
    }


    /**
     * Requires the pager's adapter to be set first, or this throws. Passing null detaches the
     * adapter observer and draws zero pages. Passing the current pager again does nothing. One
     * PagerObserver is created once and moved between adapters.
     */
    public void setViewPager(ViewPager view) {
        if (view == null) {
            mViewPager = null;
            if (mPagerAdapter != null)
                mPagerAdapter.unregisterDataSetObserver(mDataSetObserver);
            mPagerAdapter = null;
            setPageCount(0);
            return;
        }
        if (view == mViewPager) {
            return;
        }
        mViewPager = null;
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);

        if (mPagerAdapter != null) {
            mPagerAdapter.unregisterDataSetObserver(mDataSetObserver);
        }

        if (mDataSetObserver == null) {
            mDataSetObserver = new PagerObserver();
        }

        mPagerAdapter = mViewPager.getAdapter();
        if (mPagerAdapter == null) {
            throw new RuntimeException("should call ViewPager.setAdpater before setViewPager");
        }

        mPagerAdapter.registerDataSetObserver(mDataSetObserver);
        setPageCount(mPagerAdapter.getCount());

        mSelectedPage = mViewPager.getCurrentItem();

    }

    /**
     * Does nothing if the state is unchanged. With zero pages only the flag changes. Showing
     * restarts the animation at 300 ms per page with a strong deceleration. Hiding relies on
     * onDraw's early return.
     */
    public void showIndicator(boolean show){

        if( isShow == show ){
            return;
        }

        isShow = show;

        if(mNumPages == 0){
            return;
        }

        if(show) {
            if(DEBUG){
                Log.i("scroll","mNumPages :"+ mNumPages);
            }
             mIndicatorAnimator.cancel();
             mIndicatorAnimator.setIntValues(new int[]{0, mAniationYOffset + mNumPages * mDelta});
             mIndicatorAnimator.setDuration(mNumPages * 300);
             mIndicatorAnimator.setInterpolator(new DecelerateInterpolator(2.5f));
             mIndicatorAnimator.start();
        }

        invalidate(dirtyRect);
    }


    /**
     * Both callbacks recount the pages from the adapter.
     */
    private class PagerObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            dataSetChanged();
        }
    }


}
