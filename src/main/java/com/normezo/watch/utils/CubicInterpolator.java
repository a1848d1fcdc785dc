package com.normezo.watch.utils;

public class CubicInterpolator implements android.view.animation.Interpolator {

    public static final byte IN         = 0;
    public static final byte OUT        = 1;
    public static final byte INOUT      = 2;

    byte _mode = IN;

    public CubicInterpolator(byte mode) {
        // Only 0, 1 and 2 (IN, OUT, INOUT) are accepted.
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
                // Example: 0.5 gives 0.125.
                return input * input * input;
            case OUT:
                // (t-1)^3 + 1. Example: 0.5 gives 0.875.
                return (input -= 1) * input * input + 1;
            case INOUT:
                // The first half is 4t^3 and the second half mirrors it. Examples: 0.25 gives
                // 0.0625, and 0.5 gives 0.5.
                if ((input *= 2) < 1) return 0.5f * input * input * input;
                return 0.5f * ((input -= 2) * input * input + 2);
            default:
                return input;
        }
    }
}
