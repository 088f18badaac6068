/*
 * Runs when a campaign load reported through MobvistaLoadCallback fails. When the controller's
 * handler exists and getAd() is non-null, it moves the controller to its next card.
 */
package com.cc.promote;

class UpdateFailTask implements Runnable {
    final UpdateListenerAdapter listener;

    UpdateFailTask(UpdateListenerAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if(this.listener.controller.handler != null) {
            if(this.listener.controller.handler.getAd() != null) {
                this.listener.controller.loadNextCard(this.listener.context);
            }
        }
    }
}
