// Stand-in for the Facebook Audience Network SDK: loads several native ads; no fill unless a test served some.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> ads = new ArrayList<NativeAd>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Takes up to the requested number of served ads; none served answers NO_FILL. */
    public void loadAds() {
        ads.clear();
        NativeAd content;
        while (ads.size() < numAdsRequested && (content = NativeAd.takeServed()) != null) {
            NativeAd ad = new NativeAd(context, placementId);
            ad.fill(content.getAdTitle(), content.getAdBody(), content.getAdCallToAction(),
                    content.getAdIcon(), content.getAdCoverImage(), content.getAdStarRating());
            ads.add(ad);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ads.isEmpty()) {
                    listener.onAdError(AdError.NO_FILL);
                } else {
                    listener.onAdsLoaded();
                }
            }
        });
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

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
