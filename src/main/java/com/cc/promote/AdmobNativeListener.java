/*
 * Handles Google Mobile Ads listener events for a CardAds controller, and acts only while the
 * controller's cardType is 2. A failed load records the error code through AnalyticsTracker and
 * asks the controller for the next card. A successful load sizes and shows the callback's ad
 * container, hides the placeholder, attaches the views, reports the card as shown and logs the
 * size. Leaving the application is reported to the callback as a click.
 */
package com.cc.promote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cc.promote.utils.AnalyticsTracker;
import com.google.android.gms.ads.AdListener;

class AdmobNativeListener extends AdListener {
    final Context context;
    /**
     * Width and height are in pixels because they are written straight into the container's layout
     * params; they also form the analytics label, e.g. 320 and 250 give "Admob Native 320x250".
     */
    final int height;
    final CardAds controller;
    final int width;

    AdmobNativeListener(CardAds controller, Context context, int width, int height) {
        this.controller = controller;
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // The cardType check makes a failure that arrives after the controller has changed card
        // type do nothing.
        if(this.controller.cardType == 2) {
            AnalyticsTracker.getInstance().trackAdLoadFailed(this.context, "Admob Native", "Error Code:" + errorCode);
            this.controller.loadNextCard(this.context);
        }
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        // The callback may be null, so the click is reported only when one is set.
        if(this.controller.cardType == 2 && this.controller.callback != null) {
            this.controller.callback.onCardClicked((byte)2);
        }

    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if(this.controller.cardType == 2) {
            this.controller.container.removeAllViews();
            ViewGroup adContainer = (ViewGroup)this.controller.callback.getAdContainer();
            if(adContainer != null) {
                adContainer.removeAllViews();
                // The container's existing layout params are reused, with only width and height
                // replaced before they are set back.
                ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                layoutParams.width = this.width;
                layoutParams.height = this.height;
                adContainer.setLayoutParams(layoutParams);
                adContainer.setVisibility(View.VISIBLE);
                View placeholderView = this.controller.callback.getPlaceholderView();
                if(placeholderView != null) {
                    placeholderView.setVisibility(View.GONE);
                }

                adContainer.removeAllViews();
                // The controller's expressAdView goes into the callback's container, and the
                // callback's own ad view goes into the controller's container, which was cleared
                // above.
                CardAds.attachView(adContainer, this.controller.expressAdView);
                CardAds.attachView(this.controller.container, this.controller.callback.getAdView());
            }

            this.controller.callback.onCardShown((byte)2);
            AnalyticsTracker.getInstance().trackAdLoadSuccess(this.context, "Admob Native " + this.width + "x" + this.height);
        }
    }
}
