/*
 * Run from FanAdView's delayed handler task, it reports a network error to the view's listener if
 * one is set.
 */
package com.cc.promote.fanads;

import com.facebook.ads.AdError;

class FanAdTimeout implements Runnable {

	final FanAdView view;

	FanAdTimeout(FanAdView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.adListener != null) {
			view.adListener.onError(view, AdError.NETWORK_ERROR);
		}
	}
}
