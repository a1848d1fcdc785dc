/*
 * Fifth-power easing curves for Android animations, with the same IN, OUT and INOUT modes as the
 * quadratic version, mapping 0 to 0 and 1 to 1.
 */
package com.normezo.watch.utils;

public class QuintInterpolator implements android.view.animation.Interpolator {

    public static final byte IN         = 0;
    public static final byte OUT        = 1;
    public static final byte INOUT      = 2;

    byte _mode = IN;

    public QuintInterpolator(byte mode) {
        if (mode > -1 && mode < 3) {
            _mode = mode;
        } else {
            throw new IllegalArgumentException("The mode must be 0, 1 or 2. See the doc");
        }
    }

    @Override
    public float getInterpolation(float input) {
        switch (_mode) {
            case IN:
                return input * input * input * input * input;
            case OUT:
                // Java evaluates the assignment first, so later reads see t - 1; this is (t - 1)⁵
                // + 1, and t = 0.5 gives 0.96875.
                return (input -= 1) * input * input * input * input + 1;
            case INOUT:
                if ((input *= 2) < 1) return 0.5f * input * input * input * input * input;
                // For t = 0.75, input doubles to 1.5, then becomes -0.5 after subtracting 2, and
                // 0.5 × (-0.03125 + 2) gives 0.984375.
                return 0.5f * ((input -= 2) * input * input * input * input + 2);
            default:
                return input;
        }
    }
}
