package com.cc.promote;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * NativeImageSetTask reads adRef directly and touches no views once it is cleared.
 */
class NativeAdHandler2 extends Handler {

    WeakReference<NativeAdManager> adRef;

    public NativeAdHandler2(NativeAdManager adManager) {
        adRef = new WeakReference<NativeAdManager>(adManager);
    }

}
