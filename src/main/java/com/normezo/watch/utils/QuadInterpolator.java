/*
 * Quadratic easing curves for Android animations, selected by mode: IN accelerates, OUT
 * decelerates, and INOUT does both, with every curve mapping 0 to 0 and 1 to 1.
 */
package com.normezo.watch.utils;

public class QuadInterpolator implements android.view.animation.Interpolator {

    public static final byte IN         = 0;
    public static final byte OUT        = 1;
    public static final byte INOUT      = 2;

    byte _mode = IN;

    public QuadInterpolator(byte mode) {
        if (mode > -1 && mode < 3) {
            _mode = mode;
        } else {
            throw new IllegalArgumentException("The mode must be 0, 1 or 2. See the doc");
        }
    }

    // f(t) = t * t
    @Override
    public float getInterpolation(float input) {
        switch (_mode) {
            case IN:
                return input * input;
            case OUT:
                // Equals 1 - (1 - t)², so t = 0.5 gives 0.75.
                return -input * (input - 2);
            case INOUT:
                // Doubles t to split the range at the halfway point. For t = 0.75, input becomes
                // 1.5, then 0.5 after the decrement, and -0.5 × (0.5 × -1.5 - 1) gives 0.875.
                if ((input *= 2) < 1) return 0.5f * input * input;
                return -0.5f * ((--input) * (input - 2) - 1);
            default:
                return input;
        }
    }
}
