package com.cc.promote.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener for a grow step: it marks the button as animating for the step's duration and, when the
 * step ends normally, clears that flag and starts the shrink.
 */
class GrowEndListener extends AnimatorListenerAdapter {
    final BounceButton button;

    GrowEndListener(BounceButton button) {
        super();
        this.button = button;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        button.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // animating must be cleared before shrink is called, because shrink refuses to start while
        // it is set; a cancelled step clears the flag but does not continue the chain.
        button.animating = false;
        button.shrink();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        button.animating = true;
    }
}
