/*
 * Set on a bound fan native ad by CardAds.bindFanAd. Only clicks are acted on: they are reported
 * to the callback as card type 3, while cardType is still 3 and a callback exists. Errors, loads
 * and impressions are ignored.
 */
package com.cc.promote;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Facebook Ad Callback
 */

class FacebookNativeListener implements AdListener {

    final CardAds controller;

    FacebookNativeListener(CardAds controller) {
        this.controller = controller;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
        if(this.controller.cardType == 3){//safe check
            Log.e("fan native banner", "onAdClicked");
            if (this.controller.callback != null) {
                this.controller.callback.onCardClicked((byte) 3);
            }
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

}
