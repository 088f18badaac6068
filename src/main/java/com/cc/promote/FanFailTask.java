/*
 * Runs on the controller's handler after a fan load failure and loads the next card, but only
 * while the handler's getAd() is non-null.
 */
package com.cc.promote;

class FanFailTask implements Runnable {

    final FanLoadListener listener;

    FanFailTask(FanLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if(listener.controller.handler != null
                && listener.controller.handler.getAd() != null) {
            listener.controller.loadNextCard(listener.context);
        }
    }
}
