package com.cc.promote;

import android.content.Context;
import android.view.View;

/**
 * Passes a tap on the Facebook card's click area to the view registered with the ad, so the ad
 * handles it as its own click.
 */
class FanClickListener implements View.OnClickListener {

    final CardAds controller;
    final Context context;

    FanClickListener(CardAds controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (controller.cardType == 3 && controller.callback != null && controller.callback.getRippleView() != null) {
            controller.callback.getRippleView().performClick();
        }
    }
}
