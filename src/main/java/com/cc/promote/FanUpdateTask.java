/*
 * Binds the stored fan ad on the handler and loads the next card if binding fails. Nothing happens
 * unless getAd() yields a fanAd with a non-null nativeAd.
 */
package com.cc.promote;

class FanUpdateTask implements Runnable {

    final FanLoadListener listener;

    FanUpdateTask(FanLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if(listener.controller.handler != null
                && listener.controller.handler.getAd() != null
                && listener.controller.handler.getAd().fanAd != null
                && listener.controller.handler.getAd().fanAd.nativeAd != null) {

            if(!listener.controller.bindFanAd(listener.context,listener.controller.fanAd)){
                listener.controller.loadNextCard(listener.context);
            }
        }
    }

}
