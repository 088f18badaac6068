// Stand-in for the Facebook Audience Network SDK: loads several native ads; no fill unless a test served some.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<NativeAd>();
    private int next;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    /** Takes up to the requested number of served ads. */
    public void loadAds() {
        ads.clear();
        NativeAd content;
        while (ads.size() < numAdsRequested && (content = NativeAd.takeServed()) != null) {
            NativeAd ad = new NativeAd(context, placementId);
            ad.fill(content.getAdTitle(), content.getAdBody(), content.getAdCallToAction(),
                    content.getAdIcon(), content.getAdCoverImage(), content.getAdStarRating());
            ads.add(ad);
        }
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** Hands the loaded ads out in turn, starting over after the last. */
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        return ads.get(next++ % ads.size());
    }
}
