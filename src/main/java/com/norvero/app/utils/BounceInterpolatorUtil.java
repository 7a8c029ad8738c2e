/*
 * Maps animation progress to a value that starts at 0 and swings around 1 with shrinking swings.
 * Amplitude sets how slowly the swing decays and frequency how fast it oscillates.
 */
package com.norvero.app.utils;

import android.view.animation.Interpolator;

public class BounceInterpolatorUtil implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 10;

    public BounceInterpolatorUtil(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    /**
     * At time 0 this gives -1·1·1+1 = 0. With amplitude 1 at time 1, the swing is scaled by e^-1,
     * about 0.37.
     */
    @Override
    public float getInterpolation(float time) {
        // Damped cosine: oscillates around 1 with a decaying swing
        return (float)(-1 * Math.pow(Math.E,-time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
