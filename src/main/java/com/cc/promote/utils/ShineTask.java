/*
 * Drives the shine frame counter on a Timer thread. One run loops while the button's running flag
 * is true, advancing offset each frame and asking the handler for a redraw.
 */
package com.cc.promote.utils;

import java.util.TimerTask;

class ShineTask extends TimerTask {
    final SlideShineButton button;

    ShineTask(SlideShineButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        while (button.running) {
            try {
                ++button.offset;
                Thread.sleep(button.frameDelay);
                // At each multiple of period the sweep pauses 240 ms and offset is reset to
                // period, so offset then cycles from 31 to 60 and onDraw's index runs from 0 to
                // 29.
                if(button.offset > 0 && button.offset % button.period == 0) {
                    Thread.sleep(240);
                    button.offset = button.period;
                }
                button.handler.sendEmptyMessage(0);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
