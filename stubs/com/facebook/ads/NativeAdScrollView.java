// Stand-in for the Facebook Audience Network SDK: holds the page provider of native ad scroll views.
package com.facebook.ads;

import android.view.View;

public final class NativeAdScrollView {
    private NativeAdScrollView() {
    }

    public interface AdViewProvider {
        View createView(NativeAd nativeAd, int position);

        void destroyView(NativeAd nativeAd, View view);
    }
}
