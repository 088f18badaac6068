package com.cc.promote.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener for a shrink step: it tracks animating the same way GrowEndListener does, and at the
 * end posts the next grow 1 s later on the view's message queue.
 */
class ShrinkEndListener extends AnimatorListenerAdapter {
    final BounceButton button;

    ShrinkEndListener(BounceButton button) {
        super();
        this.button = button;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        button.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        button.animating = false;
        // Each completed shrink replaces the stored runnable, so only the most recently posted one
        // can be removed.
        button.restart = new RestartRunnable(this);
        button.postDelayed(button.restart, 1000);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        button.animating = true;
    }
}
