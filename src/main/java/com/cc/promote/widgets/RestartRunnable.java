package com.cc.promote.widgets;

/**
 * Runs grow on the button reached through the listener that posted it, which starts the next
 * pulse.
 */
class RestartRunnable implements Runnable {
    final ShrinkEndListener listener;

    RestartRunnable(ShrinkEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.button.grow();
    }
}
