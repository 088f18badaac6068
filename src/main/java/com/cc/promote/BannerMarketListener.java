package com.cc.promote;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cc.promote.model.PromoteApp;

/**
 * Opens the market url of the clicked self-promotion app.
 */
class BannerMarketListener implements BannerAdClickCallback {

    final BannerAds ads;
    final Activity activity;

    BannerMarketListener(BannerAds ads, Activity activity) {
        this.ads = ads;
        this.activity = activity;
    }

    @Override
    public void onBannerClicked(PromoteApp item) {
        if (item != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.marketUrl));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Tries the Play Store package first. If that throws, the retry below drops the
                // package so any handler can open the url; with no handler at all, nothing opens.
                intent.setPackage("com.android.vending");
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.marketUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
