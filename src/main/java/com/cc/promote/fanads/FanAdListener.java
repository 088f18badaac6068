/*
 * Receives the Facebook SDK callbacks for one native ad load started by FanAdLoader. An error or a
 * load first cancels the ad's 15-second timeout. An error then reports failure, while a load of
 * the loader's current ad builds a timestamped result and starts the icon download thread. Each
 * outcome also goes to the analytics tracker.
 */
package com.cc.promote.fanads;

import android.content.Context;

import com.cc.promote.utils.AnalyticsTracker;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FanAdListener implements AdListener {

	final FanAdLoader loader;
	final Context context;

	FanAdListener(FanAdLoader loader, Context context) {
		this.loader = loader;
		this.context = context;
	}

	@Override
	public void onError(Ad ad, AdError error) {
		loader.nativeAd.cancelTimeout();
		loader.notifyFailed();
		AnalyticsTracker.getInstance().trackAdLoadFailed(context, "Fan Native", "" + error.getErrorMessage());
	}

	@Override
	public void onAdLoaded(Ad ad) {
		loader.nativeAd.cancelTimeout();
		
		// A callback for any ad other than the one the loader last created counts as a failure.
		if (ad == loader.nativeAd) {
			FanAdResult result = new FanAdResult();
			result.nativeAd = loader.nativeAd;
			result.timestamp = System.currentTimeMillis();

			if (loader.updateOnLoad) {
				loader.notifyLoaded(result);
			}
			loader.loadIcon(context, result);

		} else {
			loader.notifyFailed();
		}
		AnalyticsTracker.getInstance().trackAdLoadSuccess(context, "Fan Native");
	}

	@Override
	public void onAdClicked(Ad ad) {

	}
	
	@Override
	public void onLoggingImpression(Ad ad) {

	}
}
