package com.cc.promote.mobvista;

/**
 * Ad loading listener
 */
public interface MobvistaLoadCallback {

	/**
	 * The ad is loaded and the icon or cover bitmap in the result is ready to
	 * use for showing
	 */
	void update(MobvistaAdResult result);

	/**
	 * loading ad from api failed
	 */
	void loadFailed();
}
