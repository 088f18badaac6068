/*
 * Opens the clicked promoted app's market URL, but only while the store card (cardType 5) is
 * current. The first intent is pinned to the store app's package. If starting it throws, for
 * example because that app is missing, the same URL is opened without a package.
 */
package com.cc.promote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cc.promote.model.PromoteApp;

/**
 * callback of clicks on play store images
 * redirects users to the corresponding market page
 */

class PlayStoreRedirect implements NativeAdClickCallback {

    final CardAds controller;
    final Context context;

    PlayStoreRedirect(CardAds controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void onNativeClicked(PromoteApp clickResult) {
        if(this.controller.cardType != 5)
            return;
        if (clickResult != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickResult.marketUrl));
                // NEW_TASK lets startActivity run from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.android.vending");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickResult.marketUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        // A click of type 5 is reported even when clickResult is null.
        this.controller.callback.onCardClicked((byte) 5);
    }
}
