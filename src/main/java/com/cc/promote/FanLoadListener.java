/*
 * Passes fan loader results to the controller's handler. A result is stored in fanAd and posted as
 * a FanUpdateTask, and a failure posts a FanFailTask. Both are ignored once cardType is no longer
 * 3, and a null result or a null context is dropped without advancing.
 */
package com.cc.promote;

import android.content.Context;

import com.cc.promote.fanads.FanAdResult;
import com.cc.promote.fanads.FanLoadCallback;

/**
 * Facebook ad load callback
 */

class FanLoadListener implements FanLoadCallback {

    final CardAds controller;
    final Context context;

    FanLoadListener(CardAds controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void update(FanAdResult adResult) {
        if (controller.cardType != 3) {
            return;
        }
        if (adResult == null) {
            return;
        }
        this.controller.fanAd = adResult;
        this.controller.handler.post(new FanUpdateTask(this));
    }

    @Override
    public void loadFailed() {
        if (controller.cardType != 3) {
            return;
        }
        if (context == null) {
            return;
        }
        this.controller.handler.post(new FanFailTask(this));
    }
}
