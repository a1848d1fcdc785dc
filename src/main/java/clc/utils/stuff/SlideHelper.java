/*
 * Classifies a touch gesture as horizontal or vertical from the MotionEvents a view feeds into
 * trackTouchEvent. SlidingOriAnalysis.decideOrient compares each move with the previous event and
 * fills the shared MotionInfo, and handleSlidingListener then routes the result to one swipe
 * callback. The callbacks set the slide mode. Within one touch cycle, from down to up, the first
 * axis to pass SCROLL_SLOP stays fixed until the next down or reset.
 */
package clc.utils.stuff;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import clc.utils.stuff.SlidingOriAnalysis.MotionInfo;
import clc.utils.stuff.SlidingOriAnalysis.SlideOrient;

/**
 * 
 * @ClassName: SlideHelper
 * @Description: a view slide helper
 */
public class SlideHelper {
	/**
	 * Minimum per-event distance in raw pixels. Deltas are measured between consecutive events, so
	 * a slow drag whose steps stay under 15 never sets a mode.
	 */
	public static final float SCROLL_SLOP = 15f;

	public static enum SlideMode {
		HORIZIONAL, VERTICAL, STANDBY
	}

	private SlideMode mCurrSlideMode = SlideMode.STANDBY;
	private boolean mOnceTouchCycle = false;
	private MotionEvent mLastEvent;
	private MotionInfo mSlidingMotionInfo;
	private VelocityTracker mVelocityTracker = null;
	private float mCurrVelocityX = 0, mCurrVelocityY = 0;

	public SlideHelper(Context context) {
		init();
	}

	private void init() {
		mSlidingMotionInfo = new MotionInfo();
		mSlidingMotionInfo.newOri = SlideOrient.NOT_SECIFIED;
		mSlidingMotionInfo.oldOri = SlideOrient.NOT_SECIFIED;
	}

	/**
	 * ACTION_DOWN must come first, because the velocity tracker is created only there and a move
	 * or up without a prior down would dereference null. Actions carrying pointer-index bits match
	 * no case and only replace mLastEvent.
	 */
	public void trackTouchEvent(MotionEvent event) {
		if (null == mLastEvent) {
			mLastEvent = MotionEvent.obtain(event);
		}
		final int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			onDown(event);
			if (null == mVelocityTracker) {
				mVelocityTracker = VelocityTracker.obtain();
			} else {
				mVelocityTracker.clear();
			}
			mVelocityTracker.addMovement(event);
			break;

		case MotionEvent.ACTION_MOVE:
			mVelocityTracker.addMovement(event);
			// Units of 1000 give velocities in pixels per second.
			mVelocityTracker.computeCurrentVelocity(1000); //should be set before get velocity
			SlidingOriAnalysis.decideOrient(mVelocityTracker, mLastEvent, event, mSlidingMotionInfo);
			handleSlidingListener(mSlidingMotionInfo);
			break;

		case MotionEvent.ACTION_UP: // fall through
		case MotionEvent.ACTION_CANCEL:
			try {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			} catch (Exception e) {
			}
			mLastEvent = null;
			onUp(event);
			break;
		}

		// A copy is kept because the framework may reuse the passed event. The next move's delta
		// is taken against this copy.
		mLastEvent = MotionEvent.obtain(event);
	}

	/**
	 * 
	 * @Title: handleSlidingListener
	 * @Description: dispatch the analyzed orient to the swipe callbacks
	 */
	private void handleSlidingListener(MotionInfo info) {
		SlideOrient ori = info.newOri;

		// decideOrient updates only the delta on the chosen axis, so the other delta keeps an
		// older value. Each case below reads just the axis it matches.
		float distanceX = Math.abs(info.deltaX);
		float distanceY = Math.abs(info.deltaY);
		float vx = info.velocityX;
		float vy = info.velocityY;

		mCurrVelocityX = vx;
		mCurrVelocityY = vy;

		switch (ori) {
		case UP:
			onSwipeUp(distanceY, vx, vy);
			break;
		case DOWN:
			onSwipeDown(distanceY, vx, vy);
			break;
		case LEFT:
			onSwipeLeft(distanceX, vx, vy);
			break;
		case RIGHT:
			onSwipeRight(distanceX, vx, vy);
			break;
		case NOT_SECIFIED:
			break;
		}
	}

	//------------------------- gesture callback -----------------------
	public void onSwipeUp(float distance, float velocityx, float velocity) {
		if (distance < SCROLL_SLOP) {
			return;
		}
		// Once this cycle has locked horizontal, vertical swipes are ignored until onDown or
		// reset. Outside a cycle, any swipe may switch the mode.
		if (mOnceTouchCycle && mCurrSlideMode != SlideMode.STANDBY
				&& mCurrSlideMode != SlideMode.VERTICAL) {
			return;
		}
		mCurrSlideMode = SlideMode.VERTICAL;
	}

	public void onSwipeDown(float distance, float velocityx, float velocity) {
		if (distance < SCROLL_SLOP) {
			return;
		}
		if (mOnceTouchCycle && mCurrSlideMode != SlideMode.STANDBY
				&& mCurrSlideMode != SlideMode.VERTICAL) {
			return;
		}
		mCurrSlideMode = SlideMode.VERTICAL;
	}

	public void onSwipeLeft(float distance, float velocitx, float velocity) {
		if (distance < SCROLL_SLOP) {
			return;
		}
		if (mOnceTouchCycle && mCurrSlideMode != SlideMode.STANDBY
				&& mCurrSlideMode != SlideMode.HORIZIONAL) {
			return;
		}
		mCurrSlideMode = SlideMode.HORIZIONAL;
	}

	public void onSwipeRight(float distance, float velocitx, float velocity) {
		if (distance < SCROLL_SLOP) {
			return;
		}
		if (mOnceTouchCycle && mCurrSlideMode != SlideMode.STANDBY
				&& mCurrSlideMode != SlideMode.HORIZIONAL) {
			return;
		}
		mCurrSlideMode = SlideMode.HORIZIONAL;
	}

	public void onDown(MotionEvent e) {
		mOnceTouchCycle = true;
		mCurrSlideMode = SlideMode.STANDBY;
	}

	public void onUp(MotionEvent e) {
		mOnceTouchCycle = false;
	}

	public SlideMode getCurrSlideMode() {
		return mCurrSlideMode;
	}

	public MotionInfo getMotionInfo() {
		return mSlidingMotionInfo;
	}

	public float getCurrVelocityX() {
		return mCurrVelocityX;
	}

	public float getCurrVelocityY() {
		return mCurrVelocityY;
	}
	
	public boolean isTouchInCycle() {
		return mOnceTouchCycle;
	}

	/**
	 * 
	 * @Title: reset
	 * @Description: reset current slide mode and touch in cycle
	 */
	public void reset() {
		mCurrSlideMode = SlideMode.STANDBY;
		mOnceTouchCycle = false;
		mCurrVelocityX = 0;
		mCurrVelocityY = 0;
	}
}
