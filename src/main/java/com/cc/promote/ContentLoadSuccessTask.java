/*
 * Runs once a content ad's images have downloaded. When the handler exists and getAd() is
 * non-null, it creates a new NativeContentAdView, stores it on the controller as contentAdView and
 * binds admobAd into it.
 */
package com.cc.promote;

import com.google.android.gms.ads.formats.NativeContentAdView;

class ContentLoadSuccessTask implements Runnable {
    final ContentLoadCallback callback;

    ContentLoadSuccessTask(ContentLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if(this.callback.listener.controller.handler != null) {
            if(this.callback.listener.controller.handler.getAd() != null) {
                this.callback.listener.controller.contentAdView = new NativeContentAdView(this.callback.listener.context);
                // If bindNativeAd returns false, the next card is loaded instead.
                if(!this.callback.listener.controller.bindNativeAd(this.callback.listener.controller.admobAd, this.callback.listener.controller.contentAdView)) {
                    this.callback.listener.controller.loadNextCard(this.callback.listener.context);
                }
            }
        }
    }
}
