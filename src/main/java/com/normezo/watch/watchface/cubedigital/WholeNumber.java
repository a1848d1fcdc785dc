/*
 * Animates one digit of the cube clock as a set of SmallRect pieces: setCurNumber records the
 * target and starts a two-phase change, first collapsing the old digit's pieces, then rebuilding
 * them for the new digit and spreading them back out to their cells. mInput carries the progress
 * that every piece draws with, and each animator frame calls the listener's refreshView so the
 * owner can redraw through drawSelf. Four static flags, shared by all instances, mark which slot
 * is mid-animation so that some slots hold others back.
 */
package com.normezo.watch.watchface.cubedigital;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Canvas;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class WholeNumber {

	// 原始数字
	private int mOldNumber = 0;
	// 当前数字
	private int mCurNumber = 0;
	// 数字尺寸
	private float mRectWidth = 0;
	// 起始位置x
	private float mStartX = 0;
	// 起始位置y
	private float mStartY = 0;
	//粒子动画的input
	private float mInput = 1;
	//小块集合
	private List<SmallRect> mSmallRect;
	private IWholeNumber mListener = null;
	//动画是否需要更新
	private boolean mIsNeedUpdated = false;
	//动画是否开始了
	private boolean mIsAnimationStarted = false;
	//out动画
	private ValueAnimator mOutAnimator;
	//进动画
	private ValueAnimator mInAnimator;
	private int mPostion = -1;

	public static boolean mIsHourLRun = false;
	public static boolean mIsHourHRun = false;
	public static boolean mIsMinLRun = false;
	public static boolean mIsMinHRun = false;

	/**
	 * Cubic ease-in-out over the 500 ms animations: t of 0.25 gives 0.0625 and t of 0.75 gives
	 * 0.9375, symmetric about the midpoint.
	 */
	private static final Interpolator CubicInOut = new Interpolator() {
		public float getInterpolation(float t) {
			t *= 2.0f;
			return (t < 1.0f) ? 0.5f * t * t * t : 0.5f * ((t -= 2.0f) * t * t + 2.0f);
		}
	};

	public WholeNumber(float x, float y, float rectWidth, int postion) {
		mRectWidth = rectWidth;
		mStartX = x;
		mStartY = y;
		mPostion = postion;
		initAnimator();
	}

	private void initAnimator() {
		mInAnimator = ValueAnimator.ofFloat(0.f, 1.f);
		mInAnimator.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Runs input from 1 down to 0, so the old digit's pieces slide into the collapse
				// point worked out in SmallRect.
				mInput = 1.f - (Float)animation.getAnimatedValue();
				if(mListener != null){
					mListener.refreshView();
				}
			}
		});
		mInAnimator.addListener(new AnimatorListenerAdapter() {

			private boolean mIsCanceled = false;

			@Override
			public void onAnimationCancel(Animator animation) {
				mIsCanceled = true;
				mOldNumber = mCurNumber;
				mInput = 1.f;
				mIsAnimationStarted = false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mOldNumber = mCurNumber;
				// After a normal collapse the pieces are rebuilt for the new digit, which
				// mOldNumber now holds. Because mIsNeedUpdated is cleared first,
				// updateSmallRectInfo then starts the spread-out animator instead of this one
				// again.
				if(!mIsCanceled&&mIsNeedUpdated){
					mIsNeedUpdated = false;
					updateSmallRectInfo(mOldNumber,true,0);
				}else{
					mIsAnimationStarted = false;
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {
				mIsCanceled = false;
				mIsAnimationStarted = true;
			}

		});
		mInAnimator.setDuration(500);
		mInAnimator.setInterpolator(CubicInOut);
		mOutAnimator = ValueAnimator.ofFloat(0.f, 1.f);
		mOutAnimator.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				mInput = (Float)animation.getAnimatedValue();
				if(mListener != null){
					mListener.refreshView();
				}
			}
		});
		mOutAnimator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationCancel(Animator animation) {
				mOldNumber = mCurNumber;
				mInput = 1.f;
				mIsAnimationStarted = false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mOldNumber = mCurNumber;
				mIsAnimationStarted = false;
				// Clearing this slot's flag lets slots that were held back accept their next
				// number.
				updateAnimationStatus(false);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				mIsAnimationStarted = true;
			}

		});
		mOutAnimator.setDuration(500);
		mOutAnimator.setInterpolator(CubicInOut);
	}

	public interface IWholeNumber{
		public void refreshView();
	}

	public void setListener(IWholeNumber listener){
		mListener = listener;
	}

	/**
	 * Maps the slot index to its static running flag; any other index changes nothing.
	 */
	private void updateAnimationStatus(boolean isRun){
		switch(mPostion){
		case 0:
			mIsHourHRun = isRun;
			break;
		case 1:
			mIsHourLRun = isRun;
			break;
		case 2:
			mIsMinHRun = isRun;
			break;
		case 3:
			mIsMinLRun = isRun;
			break;
		}
	}

	/**
	 * When animating, the pieces come from mOldNumber, so the first phase shows the digit being
	 * left; otherwise they come from newNumber, which must be 0 to 9. Without animation both
	 * numbers jump to the new value, and with mInput at its resting 1 the digit draws in place.
	 */
	private void updateSmallRectInfo(int newNumber,boolean animation,int delayTime){
		if (mSmallRect == null) {
			mSmallRect = new ArrayList<SmallRect>();
		} else {
			mSmallRect.clear();
		}
		int[][] font = CubeUtils.FONTS[animation?mOldNumber:newNumber];
		for (int j = 0; j < font.length; j++) {
			int[] square = font[j];
			mSmallRect.add(new SmallRect(square[0], square[1], square[2], mRectWidth));
		}
		if(animation){
			if(mIsNeedUpdated){
				mInAnimator.setStartDelay(delayTime);
				mInAnimator.start();
			}else{
				mOutAnimator.start();
			}
		}else{
			mOldNumber = newNumber;
			mCurNumber = newNumber;
		}
	}

	public void drawSelf(Canvas canvas) {
		if (mSmallRect != null) {
			canvas.save();
			canvas.translate(mStartX, mStartY);
			for (int i = 0;i < mSmallRect.size();i++) {
				mSmallRect.get(i).drawSmallRect(canvas,mInput);
			}
			canvas.restore();
		}
	}


	public void setCurNumber(int number,boolean isAnimation,int delayTime) {
		// Calls made while this digit is animating are dropped, not queued. Slot 0 waits while any
		// of the other three slots run, slot 1 waits on slots 2 and 3, slot 2 waits on slot 3, and
		// slot 3 never waits.
		if(!mIsAnimationStarted){
			switch(mPostion){
			case 0:
				if (mIsHourLRun || mIsMinHRun || mIsMinLRun) {
					return;
				}
				break;
			case 1:
				if (mIsMinHRun || mIsMinLRun) {
					return;
				}
				break;
			case 2:
				if (mIsMinLRun) {
					return;
				}
				break;
			case 3:
			default:
				break;
			}
			if(isAnimation){
				mIsAnimationStarted = true;
				updateAnimationStatus(true);
			}
			mCurNumber = number;
			mIsNeedUpdated = isAnimation;
			updateSmallRectInfo(number,isAnimation,delayTime);
		}
	}

	public boolean setCurNumber(int number){
		return setCurNumber(number,0);
	}

	public boolean setCurNumber(int number,int delayTime) {
		// An equal number starts nothing and returns false; any other number is passed on as an
		// animated change, which the slot gating may still drop.
		if (mCurNumber == number) {
			return false;
		} else {
			setCurNumber(number, true,delayTime);
		}
		return true;
	}
}
