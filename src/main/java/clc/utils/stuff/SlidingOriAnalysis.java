package clc.utils.stuff;

import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * 
 * @ClassName: SlidingOriAnalysis
 * @Description: this class is used for analyzing sliding orient when the two motionevents is given.
 */
public final class SlidingOriAnalysis {
	public enum SlideOrient {
		LEFT, RIGHT, UP, DOWN, NOT_SECIFIED
	}

	public static class MotionInfo {
		public float deltaX;
		public float deltaY;
		public float velocityX, velocityY;
		public SlideOrient oldOri;
		public SlideOrient newOri;
	}

	/**
	 * 
	 * @Title: decideOrient
	 * @Description: compare the two motion events can arrive a sliding ori
	 */
	public static MotionInfo decideOrient(VelocityTracker tracker, MotionEvent start, MotionEvent finish, MotionInfo oldInfo) {
		if (null != start && null != finish && null != oldInfo) {
			// start minus finish, so a positive gapY means the finger moved up and a positive gapX
			// means it moved left.
			float gapX = start.getRawX() - finish.getRawX();
			float gapY = start.getRawY() - finish.getRawY();
			float distanceX = Math.abs(gapX);
			float distanceY = Math.abs(gapY);
			float velocityX = tracker.getXVelocity();
			float velocityY = tracker.getYVelocity();
			
			oldInfo.velocityX = velocityX;
			oldInfo.velocityY = velocityY;
			if (distanceY > distanceX) {
				if (gapY > 0) {
					oldInfo.deltaY = -distanceY;  //up
					oldInfo.newOri = SlideOrient.UP;
				} else {
					oldInfo.deltaY = distanceY;
					oldInfo.newOri = SlideOrient.DOWN;
				}
			} else {
				if (gapX > 0) {
					// Leftward moves store a positive deltaX and upward moves a negative deltaY,
					// so the sign of deltaX is opposite to screen direction.
					oldInfo.deltaX = distanceX;
					oldInfo.newOri = SlideOrient.LEFT;
				} else {
					oldInfo.deltaX = -distanceX;
					oldInfo.newOri = SlideOrient.RIGHT;
				}
			}
			return oldInfo;
		}
		return oldInfo;
	}
}
