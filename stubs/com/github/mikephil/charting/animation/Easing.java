// Stand-in for MPAndroidChart 3.1.0 Easing (not served): the easing functions the app passes to animate calls.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction Linear = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            return input;
        }
    };

    public static final EasingFunction EaseInSine = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            return 1f - (float) Math.cos(input * Math.PI / 2.0);
        }
    };
}
