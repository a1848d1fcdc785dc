/*
 * Float helpers for clamping, for comparing within a fixed 0.001 tolerance, and for a circle-based
 * curve.
 */
package clc.utils.stuff;

public class MathUtil {
	public static float clamp(float source, float min, float max) {
		float result = source;
		if (result < min) {
			result = min;
		} else if (result > max) {
			result = max;
		}

		return result;
	}

	public static int clamp(int source, int min, int max) {
		int result = source;
		if (result < min) {
			result = min;
		} else if (result > max) {
			result = max;
		}

		return result;
	}

	public static boolean eq(float f1, float f2) {
		float minorAbsDif = 0.001f;
		// The test is strictly less-than, so a difference of exactly 0.001 counts as unequal.
		if (Math.abs(f1 - f2) < minorAbsDif) {
			return true;
		}
		return false;
	}

	public static boolean isZero(float source) {
		float minorAbsDif = 0.001f;
		if (Math.abs(source) < minorAbsDif) {
			return true;
		}
		return false;
	}

	/**
	 * @Title: normalizeTo
	 * @Description: if source is near to target, then return target, else return source
	 */
	public static float normalizeTo(float source, float target) {
		float minorAbsDif = 0.001f;
		if (Math.abs(target - source) < minorAbsDif) {
			return target;
		} else {
			return source;
		}
	}

	/**
	 * 
	 * @Title: caculateCircleY
	 * @Description: a simple method for calculate y cycle 
	 */
	public static float caculateCircleY(int screenCircleRadius, float x) {
		// y = r² − (r − x)² is the squared height of a circle of radius r at x. For example, r=10
		// and x=4 give 64, sqrt 8, and a result of (10 − 8) × 1.2 = 2.4. An x outside 0..2r makes
		// y negative and the result NaN.
		float y = screenCircleRadius * screenCircleRadius;
		float tmpx = screenCircleRadius - x;
		tmpx = tmpx * tmpx;
		y -= tmpx;
		tmpx = (float) (screenCircleRadius - Math.sqrt(y));
		return tmpx * 1.2f;
	}
}
