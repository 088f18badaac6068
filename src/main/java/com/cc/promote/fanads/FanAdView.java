package com.cc.promote.fanads;

import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class FanAdView extends NonLeakFacebookAdView {

	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable timeoutTask;
	
	AdListener adListener;
	
	@Override
	public void setAdListener(final AdListener listener) {
		adListener = listener;
		timeoutTask = new FanAdTimeout(this);

		// An answer from the network stops the timeout, so no error follows it.
		super.setAdListener(listener == null ? null : new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				handler.removeCallbacks(timeoutTask);
				listener.onError(ad, adError);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				handler.removeCallbacks(timeoutTask);
				listener.onAdLoaded(ad);
			}

			@Override
			public void onAdClicked(Ad ad) {
				listener.onAdClicked(ad);
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				listener.onLoggingImpression(ad);
			}
		});
	}

	@Override
	public void loadAd() {
		// After super.loadAd() returns, the timeout is queued on the main looper and fires 6000 ms
		// later.
		super.loadAd();
		
		// start counter
		handler.postDelayed(timeoutTask, 6000);
	}

}
