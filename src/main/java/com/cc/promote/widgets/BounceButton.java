/*
 * Button that pulses while attached and visible. grow scales it up 5 percent in 100 ms,
 * GrowEndListener then calls shrink, and ShrinkEndListener posts a RestartRunnable that calls grow
 * again 1 s later. The listeners set animating while a step runs, which stops grow and shrink from
 * starting overlapping sets. started keeps attach and visibility events from starting a second
 * chain, and stopped ends the chain at its next step.
 */
package com.cc.promote.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class BounceButton extends AppCompatButton {
    boolean animating;
    private boolean attached;
    private boolean started;
    private boolean stopped;
    /**
     * The grow that ShrinkEndListener posted for 1 s later; stopBounce takes it back.
     */
    Runnable restart;

    public BounceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the button to normal scale; does nothing when stopped or while another step is
     * animating.
     */
    final void shrink() {
        if (!stopped && !animating) {
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1.05f, 1f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1.05f, 1f));
            animSet.setDuration(100);
            animSet.addListener(new ShrinkEndListener(this));
            animSet.start();
        }
    }

    final void grow() {
        if (!stopped && !animating) {
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.05f),
                    ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.05f));
            animSet.setDuration(100);
            animSet.addListener(new GrowEndListener(this));
            animSet.start();
        }
    }

    /**
     * Only the first call after a stop starts the chain, and grow still refuses if an earlier step
     * is animating.
     */
    private void startBounce() {
        if (!started) {
            Log.d("BounceButton", "StartAnimation");
            started = true;
            stopped = false;
            grow();
        }
    }

    /**
     * An animation already running is not cancelled; it finishes, and the grow or shrink it then
     * triggers is refused because stopped is set.
     */
    private void stopBounce() {
        stopped = true;
        started = false;
        removeCallbacks(restart);
        Log.d("BounceButton", "StopAnimation");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("BounceButton", "onAttached");
        attached = true;
        startBounce();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("BounceButton", "onDetached");
        attached = false;
        stopBounce();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Log.d("BounceButton", "Visibility changed:" + visibility);
        if (attached) {
            // Any other state pauses the pulse. Changes while detached are ignored, and
            // onAttachedToWindow starts it.
            if (visibility == View.VISIBLE) {
                startBounce();
            } else {
                stopBounce();
            }
        }
    }
}
