/*
 * Relays FullScreenAds events for one FullScreenAd. The load time goes to AdPreferences for the
 * one-hour age check in FullScreenAd.show, and clicks are logged with the placement label. Closes
 * are passed to the owner's listener.
 */
package com.daldenex.callfaker.ads;

import android.app.Activity;

import com.cc.promote.FullScreenAds;
import com.daldenex.callfaker.obj.AdPreferences;
import com.daldenex.callfaker.util.AdHelper;

class FullScreenAdListener implements com.cc.promote.fullscreen.FullScreenAdListener {

    final FullScreenAd ad;
    final Activity activity;
    final String placement;

    FullScreenAdListener(FullScreenAd ad, Activity activity, String placement) {
        this.ad = ad;
        this.activity = activity;
        this.placement = placement;
    }

    @Override
    public void onAdLoaded(FullScreenAds.AD_TYPE adType) {
        AdPreferences.getInstance(activity).setFullAdLoadTime(System.currentTimeMillis());
        AdPreferences.getInstance(activity).save(activity);
    }

    @Override
    public void onAdClicked(FullScreenAds.AD_TYPE adType) {
        AdHelper.logAdEvent(activity, adType.toString(), "Full Screen", "click", placement);
    }

    @Override
    public void onAdClosed(FullScreenAds.AD_TYPE adType) {
        // The listener is read at close time, so one set later through setListener still gets the
        // call; null means nobody is told.
        if (ad.listener != null) {
            ad.listener.onClosed();
        }
    }

    @Override
    public void onAdFailed(FullScreenAds.AD_TYPE adType) {

    }
}
