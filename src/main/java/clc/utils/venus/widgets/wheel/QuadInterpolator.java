package clc.utils.venus.widgets.wheel;

import android.animation.TimeInterpolator;

/**
 * <p>Quadratic easing of change the velocity of interpolation over time.
 * There are three modes included in this Quad class:
 * <ul>
 * <li>Simple acceleration
 * <li>Simple deceleration
 * <li>Acceleration and decelaration
 *</ul>
 * </p>
 * */
public class QuadInterpolator implements TimeInterpolator {
	/** Ease mode (in). */
	public static final byte IN = 0;
	
	/** Ease mode (out). */
	public static final byte OUT = 1;
	
	/** Ease mode (in-out). */
	public static final byte INOUT = 2;

	/** working mode place holder */
	byte _mode = IN;

	/**
	 * Construct easing with the specified easing mode.
	 * @param mode mode of {@link #IN} or {@link #OUT} or  {@link #INOUT}
	 */
	public QuadInterpolator(byte mode) {
		// Only IN, OUT and INOUT are valid; anything else is rejected so the default branch never
		// runs.
		if (mode < 0 || mode > 2) {
			throw new IllegalArgumentException("The mode must be 0, 1 or 2. See the doc");
		}
		_mode = mode;
	}

	@Override
	public float getInterpolation(float input) {
		switch (_mode) {
		case IN:
			return quadEaseIn(input);
		case OUT:
			return quadEaseOut(input);
		case INOUT:
			return quadEaseInOut(input);
		default:
			break;
		}
		
		return input;
	}

	/**
	 * Easing equation for a quadratic (t^2) acceleration.
	 *
	 * @param t Elapsed fraction of the animation.
	 * @return The eased value.
	 */
	private float quadEaseIn(float t) {
		return t * t;
	}

	/**
	 * Easing equation for a quadratic (t^2) deceleration.
	 *
	 * @param t Elapsed fraction of the animation.
	 * @return The eased value.
	 */
	private float quadEaseOut(float t) {
		// Equals 2t - t², giving 0 at t=0, 1 at t=1 and slope 0 at the end.
		return -t * (t - 2);
	}

	/**
	 * Easing equation for a quadratic (t^2) acceleration
	 * then deceleration.
	 *
	 * @param t Elapsed fraction of the animation.
	 * @return The eased value.
	 */
	private float quadEaseInOut(float t) {
		// accelerating from zero velocity
		t *= 2f;
		// The first half eases in over t in [0,1): at input 0.25 this gives 0.125.
		if (t < 1) {
			return 0.5f * t * t;
		}
		// decelerating to zero velocity
		t--;
		// For the second half, input 0.75 gives t=0.5, calc=-1.75, result 0.875.
		final float calc = t * (t - 2) - 1;
		return -0.5f * calc;
    }
}
