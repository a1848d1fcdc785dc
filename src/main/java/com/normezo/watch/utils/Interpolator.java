/*
 * Builds a natural cubic spline through given points with Apache Commons Math, where x must be
 * strictly increasing with at least three points, and evaluates it. value at the exact last x
 * returns the stored last y; other x go to the spline, which throws outside the knot range.
 */
package com.normezo.watch.utils;

import org.apache.commons.math3.analysis.interpolation.SplineInterpolator;
import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction;

public class Interpolator {

    private SplineInterpolator mInterpolator = null;
    private PolynomialSplineFunction mFunction = null;
    private double mLastX = 0;
    private double mLastY = 0;

    public void interpolate(double[] x, double[] y) {
        mInterpolator = new SplineInterpolator();
        mFunction = mInterpolator.interpolate(x, y);

        mLastX = x[x.length - 1];
        mLastY = y[y.length - 1];
    }

    public double value(double x) {
        if (x == mLastX) {
            return mLastY;
        } else {
            return mFunction.value(x);
        }
    }
}
