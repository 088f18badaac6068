/*
 * Receives Mobvista native ad events for a CardAds controller. Only clicks lead to any action, and
 * only while the controller's cardType is 4; the click is then logged and passed to its callback
 * as card type 4.
 */
package com.cc.promote;

import android.util.Log;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.NativeListener;

import java.util.List;

class MobvistaNativeListener implements NativeListener.NativeAdListener {

    final CardAds controller;

    MobvistaNativeListener(CardAds ads) {
        controller = ads;
    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns, int template) {
    }

    @Override
    public void onAdLoadError(String message) {

    }

    @Override
    public void onAdClick(Campaign campaign) {
        // Clicks while any other card type is active are ignored.
        if (controller.cardType == 4) {
            Log.e("Mobvista Native", "onAdClicked");
            if (controller.callback != null) {
                controller.callback.onCardClicked((byte) 4);
            }
        }
    }

    @Override
    public void onAdFramesLoaded(List<Frame> frames) {

    }
}
