// Stand-in for the MoPub SDK: a full-screen ad; a load answers no fill unless a test served one.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    private static ServedAd nextServed;

    private InterstitialAdListener listener;
    /** The served ad this interstitial holds once loaded. */
    private ServedAd mCustomEventInterstitialAdapter;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    /** Test-only: the next interstitial load fills; the returned ad lets the test click and close it once shown. */
    public static ServedAd serveNext() {
        nextServed = new ServedAd();
        return nextServed;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final ServedAd ad = nextServed;
        nextServed = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (ad != null) {
                    mCustomEventInterstitialAdapter = ad;
                    if (listener != null) {
                        listener.onInterstitialLoaded(MoPubInterstitial.this);
                    }
                } else if (listener != null) {
                    listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NETWORK_NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return mCustomEventInterstitialAdapter != null && mCustomEventInterstitialAdapter.shownIn == null;
    }

    public boolean show() {
        if (!isReady()) {
            return false;
        }
        mCustomEventInterstitialAdapter.shownIn = this;
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
        return true;
    }

    public void destroy() {
        destroyed = true;
        mCustomEventInterstitialAdapter = null;
        listener = null;
    }

    /** An ad a test served; while it is shown, the test clicks and closes it as a user would. */
    public static final class ServedAd {
        MoPubInterstitial shownIn;

        ServedAd() {
        }

        public void click() {
            if (shownIn != null && shownIn.listener != null) {
                shownIn.listener.onInterstitialClicked(shownIn);
            }
        }

        public void close() {
            MoPubInterstitial interstitial = shownIn;
            shownIn = null;
            if (interstitial != null) {
                interstitial.mCustomEventInterstitialAdapter = null;
                if (interstitial.listener != null) {
                    interstitial.listener.onInterstitialDismissed(interstitial);
                }
            }
        }
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
