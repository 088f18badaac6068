package com.cc.promote;

import android.content.Context;

import com.cc.promote.nativead.NativeAdCallback;
import com.cc.promote.nativead.NativeAdData;

/**
 * listener of alt ad load
 * calls the listener to show ad content
 */

class NativeLoadListener implements NativeAdCallback {

    final CardAds controller;
    final Context context;

    NativeLoadListener(CardAds controller,Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void update(NativeAdData data) {
        // Null data is still queued. bindAltAd then returns false and the next card loads.
        if(this.controller.cardType != 6)
            return;
        this.controller.altAd = data;
        this.controller.handler.post(new InstallPromptTask(this));
    }

    @Override
    public void loadFailed() {
        // A failure advances through a queued task, but only while the alt card is current and a
        // context exists.
        if(this.controller.cardType != 6
                || context == null)
            return;
        this.controller.handler.post(new LoadFailTask(this));
    }

    @Override
    public void onClicked() {
        // Clicks are forwarded only while the alt card is current and the callback is not
        // released.
        if(this.controller.cardType != 6
                || this.controller.callback == null)
            return;
        this.controller.callback.onCardClicked((byte) 6);
    }

    @Override
    public void onShowed() {

    }
}
