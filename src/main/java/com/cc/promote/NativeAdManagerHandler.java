/*
 * Handler that holds its NativeAdManager only weakly through adRef, which NativeImageSetTask
 * checks before applying images.
 */
package com.cc.promote;

import android.os.Handler;

import java.lang.ref.WeakReference;

class NativeAdManagerHandler extends Handler {

    WeakReference<NativeAdManager> adRef;

    public NativeAdManagerHandler(NativeAdManager adManager) {
        adRef = new WeakReference<NativeAdManager>(adManager);
    }

}
