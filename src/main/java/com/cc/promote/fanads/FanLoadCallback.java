package com.cc.promote.fanads;

/**
 * Ad loading listener
 */
public interface FanLoadCallback {

	/**
	 * The ad is loaded; the icon or cover bitmap in the result may be ready
	 * to use for showing
	 */
	void update(FanAdResult result);

	/**
	 * loading ad from api failed
	 */
	void loadFailed();
}
