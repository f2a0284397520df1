package app.core;

import android.animation.ValueAnimator;

public class CompositionAnimator extends ValueAnimator {
    public boolean getRunning() {
        return isRunning();
    }
}
