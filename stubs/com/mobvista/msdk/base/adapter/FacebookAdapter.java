// Stand-in for the Mobvista SDK: its Facebook ad source adapter (only the scroll-view callback type).
package com.mobvista.msdk.base.adapter;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.mobvista.msdk.base.entity.CampaignEx;

import java.util.List;

public class FacebookAdapter {
    public interface OnLoadNativeAdScroViewListener {
        void onAdsLoaded(NativeAdsManager nativeAds, List<CampaignEx> campaignExs, int position);

        void onAdError(AdError error);
    }
}
