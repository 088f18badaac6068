// Stand-in for the MoPub SDK: a banner view hosting the custom-event banner a test registered for its ad unit.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class MoPubView extends FrameLayout {
    private static final Map<String, Object[]> customEvents = new HashMap<String, Object[]>();

    private String adUnitId;
    private BannerAdListener bannerAdListener;
    private CustomEventBanner customEvent;

    public MoPubView(Context context) {
        super(context);
    }

    /** Test-only: loads of this ad unit run the named CustomEventBanner class with these server extras. */
    public static void registerCustomEvent(String adUnitId, String className, Map<String, String> serverExtras) {
        customEvents.put(adUnitId, new Object[]{className, serverExtras});
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        bannerAdListener = listener;
    }

    /**
     * The body is empty in this stub, so autorefresh never changes and nothing reloads on its own,
     * unlike the MoPub SDK's MoPubView, which turns its timed ad refresh on or off here.
     */
    public void setAutorefreshEnabled(boolean enabled) {
    }

    /** Runs the registered custom event; with none, answers NETWORK_NO_FILL on the main looper. */
    @SuppressWarnings("unchecked")
    public void loadAd() {
        invalidateCustomEvent();
        Object[] registered = customEvents.get(adUnitId);
        if (registered == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (bannerAdListener != null) {
                        bannerAdListener.onBannerFailed(MoPubView.this, MoPubErrorCode.NETWORK_NO_FILL);
                    }
                }
            });
            return;
        }
        try {
            customEvent = (CustomEventBanner) Class.forName((String) registered[0]).getConstructor().newInstance();
        } catch (Exception e) {
            if (bannerAdListener != null) {
                bannerAdListener.onBannerFailed(this, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            }
            return;
        }
        customEvent.loadBanner(getContext(), new Forwarder(customEvent), new HashMap<String, Object>(),
                new HashMap<String, String>((Map<String, String>) registered[1]));
    }

    public void destroy() {
        invalidateCustomEvent();
        removeAllViews();
    }

    private void invalidateCustomEvent() {
        if (customEvent != null) {
            customEvent.onInvalidate();
            customEvent = null;
        }
    }

    /** Passes one custom event's callbacks on while it is the current one. */
    private class Forwarder implements CustomEventBanner.CustomEventBannerListener {
        private final CustomEventBanner owner;

        Forwarder(CustomEventBanner owner) {
            this.owner = owner;
        }

        @Override
        public void onBannerLoaded(View bannerView) {
            if (owner != customEvent) {
                return;
            }
            removeAllViews();
            addView(bannerView);
            if (bannerAdListener != null) {
                bannerAdListener.onBannerLoaded(MoPubView.this);
            }
        }

        @Override
        public void onBannerFailed(MoPubErrorCode errorCode) {
            if (owner == customEvent && bannerAdListener != null) {
                bannerAdListener.onBannerFailed(MoPubView.this, errorCode);
            }
        }

        @Override
        public void onBannerClicked() {
            if (owner == customEvent && bannerAdListener != null) {
                bannerAdListener.onBannerClicked(MoPubView.this);
            }
        }

        @Override
        public void onBannerExpanded() {
            if (owner == customEvent && bannerAdListener != null) {
                bannerAdListener.onBannerExpanded(MoPubView.this);
            }
        }

        @Override
        public void onLeaveApplication() {
            onBannerClicked();
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        /**
         * Nothing in this stub ever calls this, since the custom-event listener it forwards has no
         * collapse callback, whereas the MoPub SDK reports a collapse when an expanded banner
         * closes.
         */
        void onBannerCollapsed(MoPubView banner);
    }
}
