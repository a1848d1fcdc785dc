/*
 * Maps animation progress onto one of three quadratic easing curves, picked by a mode fixed at
 * construction.
 */
package com.normezo.watch.utils;

import android.view.animation.Interpolator;

public class QuadInterpolator implements Interpolator {

	byte _mode = 0;
	/// <summary>
	/// Initializes a QuadInterpolator.
	/// </summary>
	/// <param name="mode">0: ease in, 1: ease out, 2: ease in-out</param>
	public QuadInterpolator(byte mode)
	{
		// Only 0, 1 or 2 is accepted; any other byte throws.
		if (mode > -1 && mode < 3) { 
			_mode = mode;
		}
		else 
		{
			throw new IllegalArgumentException("The mode must be 0, 1 or 2. See the doc");
		}
	}
 
	@Override
	public float getInterpolation(float input) {

		switch (_mode)
		{
			case 0:
				return input * input;
			case 1:
				// Equals 1-(1-t)², fast then slowing; t=0.5 gives 0.75.
				return -input * (input - 2);
			case 2:
				// Input is doubled so each half spans 0..2; t=0.25 gives 0.125.
				if ((input *= 2) < 1) return 0.5f * input * input;
				// Second half mirrors the first: t=0.75 becomes 1.5, then 0.5, giving 0.875.
				return -0.5f * ((--input) * (input - 2) - 1);
		}
		return input;
	}
}
