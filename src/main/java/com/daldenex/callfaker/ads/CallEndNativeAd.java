package com.daldenex.callfaker.ads;

import android.view.View;

import com.daldenex.callfaker.util.AdHelper;

/**
 * Does for CallEndAdManager what CallResultNativeAd does for CallResultAdManager, on the same
 * layout.
 */
class CallEndNativeAd extends CallResultNativeAd {

    final CallEndAdManager endManager;

    public CallEndNativeAd(CallEndAdManager manager) {
        super(null, manager.activity);
        this.endManager = manager;
    }

    @Override
    public void onCardClicked(byte adnumber) {
        AdHelper.logAdEvent(endManager.activity, adnumber + "", "Native", "click", "call结束页面卡片广告");
    }

    /**
     * Setting adShown here makes CallEndAdConfig turn the store card off.
     */
    @Override
    public void onCardShown(byte adnumber) {
        endManager.adShown = true;
        adView.setVisibility(View.VISIBLE);
    }
}
