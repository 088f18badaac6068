/*
 * Callback that receives the promoted app whose self-promotion banner was clicked.
 */
package com.cc.promote;

import com.cc.promote.model.PromoteApp;

public interface BannerAdClickCallback {

    void onBannerClicked(PromoteApp bannerAd);
}
