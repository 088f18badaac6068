/*
 * Receives banner events: shown, failed or clicked, each with its ad type.
 */
package com.cc.promote.banner;

import com.cc.promote.BannerAds.BANNER_AD_TYPE;

public interface BannerCallback {
	void onShown(BANNER_AD_TYPE adType);
	void onFailed(BANNER_AD_TYPE adType);
	void onAdClicked(BANNER_AD_TYPE adType);
}
