/*
 * Maps animation progress from 0 to 1 onto a quadratic curve chosen at construction. Mode 0
 * squares the input for ease in, mode 1 uses its mirror for ease out, and mode 2 joins both halves
 * at the midpoint.
 */
package com.normezo.watch.utils;

import android.view.animation.Interpolator;

public class QuadInterpolator implements Interpolator {

    byte _mode = 0;

    /**
     * Creates a quadratic interpolator.
     * 
     * @param mode
     *            0 (ease in), 1 (ease out) or 2 (ease in and out)
     */
    public QuadInterpolator(byte mode) {
        // Only 0, 1 and 2 are accepted; any other byte throws.
        if (mode > -1 && mode < 3) {
            _mode = mode;
        } else {
            throw new IllegalArgumentException("The mode must be 0, 1 or 2. See the doc");
        }
    }

    @Override
    public float getInterpolation(float input) {
        float output = input;

        switch (_mode) {
            case 0:
                output = input * input;
                break;
            case 1:
                output = -input * (input - 2);
                break;
            case 2:
                // Doubling splits the range at 0.5, with 0.5·t² below it and the mirrored curve
                // above it. For example, input 0.75 gives t=1.5 and _inputplus=0.5, so the output
                // is -0.5·(-1.5·0.5-1)=0.875.
                input *= 2;
                float _inputplus = input - 1;
                if (input < 1) {
                    output = 0.5f * input * input;
                } else {
                    output = -0.5f * ((_inputplus - 2) * _inputplus - 1);
                }
                break;
        }

        return output;
    }

}
