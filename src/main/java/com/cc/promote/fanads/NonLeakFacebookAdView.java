package com.cc.promote.fanads;

import com.facebook.ads.AdView;

import java.lang.reflect.Method;

/**
 * Ad view that invokes a reflected release method, if one is set, after
 * being destroyed
 */
public class NonLeakFacebookAdView extends AdView {

	private Method releaseMethod;

	// Destroys the AdView, then invokes the release method
	@Override
	public void destroy() {
		try {
			super.destroy();

			if (releaseMethod != null) {
				// The reflected method may not be public; any exception here, including one from
				// super.destroy(), is only printed.
				releaseMethod.setAccessible(true);
				releaseMethod.invoke(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected NonLeakFacebookAdView() {
		super(null, null, null);
	}
}
