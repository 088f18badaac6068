/*
 * Facebook native ad with a 15-second timeout. loadAd posts a main-looper task that reports a
 * network error through the stored listener, and cancelTimeout removes it once the SDK answers.
 */
package com.cc.promote.fanads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class FanNativeAd extends NativeAd {

	private Handler handler;
	private Runnable timeoutTask;

	AdListener adListener;

	public FanNativeAd(Context context, String placementId) {
		super(context, placementId);
		this.handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void setAdListener(final AdListener listener) {
		adListener = listener;
		// The task is made only when none exists; after cancelTimeout clears it, only another
		// setAdListener makes a new one.
		if (timeoutTask == null) {
			timeoutTask = new FanNativeAdTimeout(this);
		}

		super.setAdListener(listener);
	}

	@Override
	public void loadAd() {
		// The timeout is queued after super.loadAd() returns and fires 15000 ms later unless
		// cancelTimeout runs first.
		super.loadAd();

		// start timer
		handler.postDelayed(timeoutTask, 15000L);
	}

	public void cancelTimeout() {
		if (timeoutTask != null) {
			// remove timer
			handler.removeCallbacks(timeoutTask);
			timeoutTask = null;
		}
	}

}
