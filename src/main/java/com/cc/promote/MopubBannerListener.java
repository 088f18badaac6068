/*
 * Relays events from the MoPubView held by BannerAds to the shared BannerAdManager singleton and
 * to AnalyticsTracker. On load, it stores that view in the manager, may switch the manager's type
 * to MOPUB, and shows the banner at once in the manager's container when the manager already has a
 * banner view. Failures are only logged and tracked, and clicks reach the BannerAds listener when
 * one is set.
 */
package com.cc.promote;

import android.content.Context;
import android.util.Log;

import com.cc.promote.banner.BannerAdManager;
import com.cc.promote.settings.AdSettings;
import com.cc.promote.utils.AnalyticsTracker;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Mopub Banner Loader Listener
 */

class MopubBannerListener implements MoPubView.BannerAdListener {

    final BannerAds ads;
    final Context context;

    MopubBannerListener(BannerAds ads, Context context) {
        this.ads = ads;
        this.context = context;
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        Log.e("Ads", "onBannerLoaded");
        final BannerAds.BANNER_AD_TYPE type = BannerAdManager.getInstance().getAdType();
        // a native banner already in place is kept only when the settings prefer it
        if (!AdSettings.isNativeBannerPreferred(context)
                || type != BannerAds.BANNER_AD_TYPE.ADMOB && type != BannerAds.BANNER_AD_TYPE.FAN
                && type != BannerAds.BANNER_AD_TYPE.ADMOB_NATIVE
                && type != BannerAds.BANNER_AD_TYPE.FAN_NATIVE
                && type != BannerAds.BANNER_AD_TYPE.ALTAMOB
                && type != BannerAds.BANNER_AD_TYPE.MOBVISTA_NATIVE) {
            // Example: when native banners are preferred and the current type is FAN, FAN is kept.
            // When they are not preferred, or the type is none of the six listed, it becomes
            // MOPUB. The && checks bind before the ||.
            BannerAdManager.getInstance().setAdType(BannerAds.BANNER_AD_TYPE.MOPUB);
        }
        BannerAdManager.getInstance().setMopubView(ads.mopubView);
        if (BannerAdManager.getInstance().hasBannerView()) {
            BannerAdManager.getInstance().showBanner(context, BannerAdManager.getInstance().getContainer(), ads.listener);
        }
        AnalyticsTracker.getInstance().trackAdLoadSuccess(context, "Mopub-Banner");
    }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        Log.e("Ads", "onBannerFailed : " + moPubErrorCode.toString());
        AnalyticsTracker.getInstance().trackAdLoadFailed(context, "Mopub-Banner", moPubErrorCode.toString());
    }

    @Override
    public void onBannerClicked(MoPubView moPubView) {
        if (ads.listener != null) {
            ads.listener.onAdClicked(BannerAds.BANNER_AD_TYPE.MOPUB);
        }
    }

    @Override
    public void onBannerExpanded(MoPubView moPubView) {
    }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {
    }

}
