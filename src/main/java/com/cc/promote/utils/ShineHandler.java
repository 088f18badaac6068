/*
 * Carries each frame tick from the timer thread to this handler's Looper thread, where the button
 * is invalidated and redrawn.
 */
package com.cc.promote.utils;

import android.os.Handler;
import android.os.Message;

class ShineHandler extends Handler {
    final SlideShineButton button;

    ShineHandler(SlideShineButton button) {
        super();
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        button.invalidate();
    }

}
