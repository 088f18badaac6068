package com.cc.promote.fanads;

import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.AdListener;

public class FanAdView extends NonLeakFacebookAdView {

	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable timeoutTask;
	
	AdListener adListener;
	
	@Override
	public void setAdListener(final AdListener listener) {
		adListener = listener;
		timeoutTask = new FanAdTimeout(this);

		super.setAdListener(listener);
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
