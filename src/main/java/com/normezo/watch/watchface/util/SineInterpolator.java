/*
 * Maps animation progress onto a sine curve chosen by mode: 0 eases in, 1 eases out and 2 eases in
 * and out, and each curve maps 0 to 0 and 1 to 1.
 */
package com.normezo.watch.watchface.util;

import android.view.animation.Interpolator;

public class SineInterpolator implements Interpolator {
    byte _mode = (byte) 0;

    public SineInterpolator(byte mode) {
        // Only 0, 1 and 2 pass, so the linear default branch is reached only if _mode is changed
        // after construction.
        if (mode <= -1 || mode >= 3) {
            throw new IllegalArgumentException("The mode must be 0, 1 or 2. See the doc");
        }
        this._mode = mode;
    }

    public float getInterpolation(float input) {
        switch (this._mode) {
            case (byte) 0:
                // For example, input 0.5 gives 1 - cos(pi/4), about 0.293, which is below the
                // linear 0.5.
                return (-((float) Math.cos((double) ((input * 3.1415927f) / 2.0f)))) + 1.0f;
            case (byte) 1:
                // For example, input 0.5 gives sin(pi/4), about 0.707.
                return (float) Math.sin((double) ((input * 3.1415927f) / 2.0f));
            case (byte) 2:
                // Input 0.5 gives (0 - 1) * -0.5 = 0.5, while 0.25 gives about 0.146.
                return (((float) Math.cos((double) (3.1415927f * input))) - 1.0f) * -0.5f;
            default:
                return input;
        }
    }
}
