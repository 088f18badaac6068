/*
 * Turns MoPub interstitial events into FullScreenAdListener calls tagged MOPUB, and logs load
 * success or failure to analytics. Each show updates the manager's last shown type and the
 * AdShowRecorder time and count. The listener may be null and is checked on every event.
 */
package com.cc.promote;

import android.app.Activity;

import com.cc.promote.fullscreen.AdShowRecorder;
import com.cc.promote.fullscreen.FullScreenAdListener;
import com.cc.promote.fullscreen.FullScreenAdManager;
import com.cc.promote.utils.AnalyticsTracker;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class FullScreenMoPubListener implements MoPubInterstitial.InterstitialAdListener {

    final FullScreenAds owner;
    final FullScreenAdListener listener;
    final Activity activity;

    FullScreenMoPubListener(FullScreenAds owner, FullScreenAdListener listener, Activity activity) {
        this.owner = owner;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if (listener != null) {
            listener.onAdLoaded(FullScreenAds.AD_TYPE.MOPUB);
        }

        AnalyticsTracker.getInstance().trackAdLoadSuccess(activity, "Mopub Full");
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        if (listener != null) {
            listener.onAdFailed(FullScreenAds.AD_TYPE.MOPUB);
        }

        AnalyticsTracker.getInstance().trackAdLoadFailed(activity, "Mopub Full", errorCode.toString());
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        // The type moves to MOPUB only when it is not already ADMOB or FAN, so a recorded ADMOB or
        // FAN type is kept.
        FullScreenAds.AD_TYPE type = FullScreenAdManager.getInstance().getLastShownType();
        if (type != FullScreenAds.AD_TYPE.ADMOB && type != FullScreenAds.AD_TYPE.FAN) {
            FullScreenAdManager.getInstance().setLastShownType(FullScreenAds.AD_TYPE.MOPUB);
        }
        // Show time and count are recorded on every MoPub show, whatever the type check above
        // decided.
        AdShowRecorder.getInstance().recordShowTime(activity);
        AdShowRecorder.getInstance().addShowCount(activity);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        if (listener != null) {
            listener.onAdClicked(FullScreenAds.AD_TYPE.MOPUB);
        }
    }

    /**
     * Dismissal reaches the listener as onAdClosed.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (listener != null) {
            listener.onAdClosed(FullScreenAds.AD_TYPE.MOPUB);
        }
    }
}
