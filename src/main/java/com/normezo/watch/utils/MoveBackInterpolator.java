/*
 * Animation curve that rises from 0 to a peak of 1 at input max, then falls back to 0 at input 1.
 */
package com.normezo.watch.utils;

public class MoveBackInterpolator implements android.view.animation.Interpolator {
    boolean custom = false;
    float max = 0.5f;
    android.view.animation.Interpolator in;
    android.view.animation.Interpolator out;

    public MoveBackInterpolator(float maxVal) {
        if (maxVal <= 0 && maxVal >= 1)
            throw new IllegalArgumentException("max must be > 0 and < 1");
        max = maxVal;
    }

    public MoveBackInterpolator(float maxVal, android.view.animation.Interpolator intoMax,
            android.view.animation.Interpolator returnToStart) {
        custom = true;
        if (maxVal <= 0 && maxVal >= 1)
            throw new IllegalArgumentException("max must be > 0 and < 1");
        max = maxVal;
        in = intoMax;
        out = returnToStart;
    }

    @Override
    public float getInterpolation(float input) {
        if (custom) {
            // Rising part rescales [0, max) to [0, 1) for in; the falling part rescales [max, 1]
            // likewise and inverts out.
            if (input < max) {
                if (in != null) {
                    return in.getInterpolation(input / max);
                } else {
                    return input / max;
                }
            } else {
                if (out != null) {
                    return (1 - out.getInterpolation((input - max) / (1 - max)));
                } else {
                    // With max 0.25 and t 0.625, (1 - 0.625) / 0.75 gives 0.5, the same as 1 - 0.5
                    // would through a linear out.
                    return (1 - input) / (1 - max);
                }

            }
        } else {
            // Default mode ignores max: cos(πt + 1.5π) equals sin(πt), giving 0 at t = 0, 1 at t =
            // 0.5 and 0 at t = 1.
            return (float) Math.cos(input * Math.PI + (Math.PI * 1.5));
        }
    }
}
