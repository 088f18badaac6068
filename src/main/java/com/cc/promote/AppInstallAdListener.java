/*
 * Receives a loaded native app-install ad for a CardAds controller while its cardType is 1. It
 * clears views left by an earlier native ad, wraps the new ad in NativeAdWrapper and starts its
 * image downloads, with AppInstallLoadCallback taking the result. A null ad sends the controller
 * on to the next card.
 */
package com.cc.promote;

import android.content.Context;

import com.cc.promote.ad.NativeAdWrapper;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

class AppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final Context context;
    final CardAds controller;

    AppInstallAdListener(CardAds controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        if(this.controller.cardType == 1) {
            if(this.controller.appInstallView != null) {
                this.controller.appInstallView.removeAllViews();
            }

            if(this.controller.contentAdView != null) {
                this.controller.contentAdView.removeAllViews();
            }

            if(ad == null) {
                this.controller.loadNextCard(this.context);
            } else {
                this.controller.admobAd = new NativeAdWrapper(this.context, ad);
                // The portrait flag is passed as withImage, so it decides whether the cover image
                // is fetched as well as the icon.
                this.controller.admobAd.loadImages(this.controller.portrait, new AppInstallLoadCallback(this));
            }
        }
    }
}
