/*
 * Turns each of the three banner callbacks into one AdHelper.logAdEvent call with the network
 * type's name, the category "Banner", an action word and the page name of the owning BaseActivity.
 */
package com.daldenex.callfaker;

import com.cc.promote.BannerAds;
import com.cc.promote.banner.BannerCallback;
import com.daldenex.callfaker.util.AdHelper;

/**
 * Logs what happens to a screen's banner under the screen's page name.
 */
class BannerEventListener implements BannerCallback {
    private final BaseActivity activity;

    BannerEventListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShown(BannerAds.BANNER_AD_TYPE adType) {
        // getPageName is read when the event arrives, so the page's current name is the one
        // logged.
        AdHelper.logAdEvent(activity, adType.toString(), "Banner", "show", activity.getPageName());
    }

    @Override
    public void onFailed(BannerAds.BANNER_AD_TYPE adType) {
        AdHelper.logAdEvent(activity, adType.toString(), "Banner", "failed", activity.getPageName());
    }

    @Override
    public void onAdClicked(BannerAds.BANNER_AD_TYPE adType) {
        AdHelper.logAdEvent(activity, adType.toString(), "Banner", "click", activity.getPageName());
    }
}
