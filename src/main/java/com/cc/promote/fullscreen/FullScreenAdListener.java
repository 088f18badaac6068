package com.cc.promote.fullscreen;

import com.cc.promote.FullScreenAds;

/**
 * Hears a full-screen ad's events, each with the network it came from.
 */
public interface FullScreenAdListener {

    void onAdLoaded(FullScreenAds.AD_TYPE adType);

    void onAdClicked(FullScreenAds.AD_TYPE adType);

    void onAdClosed(FullScreenAds.AD_TYPE adType);

    void onAdFailed(FullScreenAds.AD_TYPE adType);
}
