// Stand-in for the Google Mobile Ads SDK: an ad request; no request leaves the machine.
package com.google.android.gms.ads;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.LinkedList;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private static final LinkedList<NativeAd[]> served = new LinkedList<NativeAd[]>();

    AdRequest() {
    }

    /**
     * Test-only: the next ad request fills. An AdLoader delivers the given native ad to the
     * listener of its format; a NativeExpressAdView shows an express ad (the ad may be null).
     */
    public static void serveNext(NativeAd ad) {
        served.add(new NativeAd[]{ad});
    }

    /** The fill a test handed over for this request, or null for no fill. */
    static NativeAd[] takeFill() {
        return served.poll();
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
