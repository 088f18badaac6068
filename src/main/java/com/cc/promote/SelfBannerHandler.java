/*
 * Handler that holds its SelfBannerAdView only weakly; getAd returns null after the view is
 * collected, and BitmapSetTask then skips setting the icon.
 */
package com.cc.promote;

import android.os.Handler;

import java.lang.ref.WeakReference;

class SelfBannerHandler extends Handler {

    private WeakReference<SelfBannerAdView> adRef;

    public SelfBannerHandler(SelfBannerAdView adView) {
        adRef = new WeakReference<SelfBannerAdView>(adView);
    }

    public SelfBannerAdView getAd() {
        return adRef == null ? null : adRef.get();
    }
}
