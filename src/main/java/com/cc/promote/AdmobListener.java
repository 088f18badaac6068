/*
 * Handles load failures and leave-application events for the admob advanced card, acting only
 * while the controller's cardType is 1, so callbacks meant for any other card are ignored. A
 * failure is sent to AnalyticsTracker with its error code and the controller moves to the next
 * card; leaving the app is reported as a card click of type 1.
 */
package com.cc.promote;

import android.content.Context;

import com.cc.promote.utils.AnalyticsTracker;
import com.google.android.gms.ads.AdListener;

/**
 * Admob Ad Callbacks
 * loads next one if failed
 * logs failures to AnalyticsTracker
 */

class AdmobListener extends AdListener {

    final CardAds controller;
    final Context context;

    AdmobListener(CardAds controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onAdLeftApplication() {
        if (this.controller.cardType != 1)
            return;
        super.onAdLeftApplication();
        if (this.controller.callback != null) {
            this.controller.callback.onCardClicked((byte) 1);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if(this.controller.cardType != 1)
            return;
        super.onAdFailedToLoad(errorCode);
        AnalyticsTracker.getInstance().trackAdLoadFailed(context, "Admob Advanced Native", "Error Code:" + errorCode);
        this.controller.loadNextCard(context);
    }
}
