/*
 * Handler that holds its CardAds only weakly, so getAd returns null once that object has been
 * collected.
 */
package com.cc.promote;

import android.os.Handler;

import java.lang.ref.WeakReference;

class NativeAdHandler extends Handler {

    private WeakReference<CardAds> adRef;

    public NativeAdHandler(CardAds ad) {
        adRef = new WeakReference<CardAds>(ad);
    }

    public CardAds getAd() {
        return adRef.get();
    }
}
