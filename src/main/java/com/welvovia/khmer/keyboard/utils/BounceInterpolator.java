/*
 * Maps animation progress t to 1 − e^(−t/amplitude)·cos(frequency·t), which is 0 at t = 0; a
 * larger amplitude slows the damping and a larger frequency adds more swings.
 */
package com.welvovia.khmer.keyboard.utils;

import android.view.animation.Interpolator;

/** A damped cosine: overshoots and settles at 1. */
public class BounceInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // Example: amplitude 0.2 and frequency 20 at t = 1 give about 1 − 0.0067 × 0.408 ≈ 0.997.
        return (float) (-Math.pow(Math.E, -time / amplitude) * Math.cos(frequency * time) + 1);
    }
}
