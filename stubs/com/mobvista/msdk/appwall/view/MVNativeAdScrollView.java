// Stand-in for the Mobvista SDK: the app-wall row of native ad pages.
package com.mobvista.msdk.appwall.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;

public class MVNativeAdScrollView extends LinearLayout {
    /** Adds one page per loaded ad, at most maxAds, each made by the provider. */
    public MVNativeAdScrollView(Context context, NativeAdsManager manager, NativeAdScrollView.AdViewProvider provider, int maxAds) {
        super(context);
        setOrientation(HORIZONTAL);
        int count = Math.min(maxAds, manager.getUniqueNativeAdCount());
        for (int i = 0; i < count; i++) {
            addView(provider.createView(manager.nextNativeAd(), i));
        }
    }
}
