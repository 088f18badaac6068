/*
 * Binds the campaign held in mobiCampaign through bindMobvistaCampaign, provided the controller's
 * handler exists and getAd() is non-null, and loads the next card when binding returns false.
 */
package com.cc.promote;

class UpdateSuccessTask implements Runnable {
    final UpdateListenerAdapter listener;

    UpdateSuccessTask(UpdateListenerAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if(this.listener.controller.handler != null) {
            if(this.listener.controller.handler.getAd() != null) {
                if(!this.listener.controller.bindMobvistaCampaign(this.listener.controller.mobiCampaign)) {
                    this.listener.controller.loadNextCard(this.listener.context);
                }
            }
        }
    }
}
