// Stand-in for the NewtonCradleLoading loader view, which no registry here serves.
// It shows as one solid shape that pulses while its animation runs.
package com.victor.loading.newton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class NewtonCradleLoading extends View {
    private final ObjectAnimator pulse;

    public NewtonCradleLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
        pulse.setDuration(600);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
    }

    /** Starts the animation. */
    public void start() {
        if (!pulse.isStarted()) pulse.start();
    }

    /** Stops the animation. */
    public void stop() {
        pulse.cancel();
        setAlpha(1f);
    }
}
