/*
 * Runs when the 15-second timer expires and passes a network error to the ad's stored listener, if
 * one is set.
 */
package com.cc.promote.fanads;

import com.facebook.ads.AdError;

class FanNativeAdTimeout implements Runnable {

	final FanNativeAd nativeAd;

	FanNativeAdTimeout(FanNativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	@Override
	public void run() {
		if (nativeAd.adListener != null) {
			nativeAd.adListener.onError(nativeAd, AdError.NETWORK_ERROR);
		}
	}
}
