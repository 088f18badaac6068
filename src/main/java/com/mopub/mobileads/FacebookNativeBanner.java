/*
 * A MoPub custom banner built from a Facebook native ad. loadBanner checks BannerAdManager's
 * current type and the placement id, then FanAdLoader fetches the ad. The callback posts to the
 * main thread, builds a view holding title, body, call-to-action, icon and an AdChoices badge, and
 * reports loaded or failed to the MoPub listener. onInvalidate releases the ad and nulls context
 * and uiHandler. The posted runnables check both, so results that arrive after invalidation do
 * nothing.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.BannerAds.BANNER_AD_TYPE;
import com.cc.promote.R;
import com.cc.promote.banner.BannerAdManager;
import com.cc.promote.fanads.FanAdLoader;
import com.cc.promote.fanads.FanAdResult;
import com.cc.promote.fanads.FanLoadCallback;
import com.cc.promote.utils.DensityUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.mopub.common.util.Views;

import java.util.Map;

public class FacebookNativeBanner extends CustomEventBanner {
        public static final String PLACEMENT_ID_KEY = "placement_id";
        /**
         * This is the layout inflated for every ad. Being public and static, it can be replaced
         * before a load.
         */
        public static int AD_LAYOUT_ID = R.layout.native_admob_banner;

        /**
         * Sets the corner of the AdChoices badge: 0 is top-left, 1 or -1 top-right, 2 bottom-right
         * and 3 bottom-left. Any other value leaves the layout params' default gravity.
         */
        public static int AD_CHOICE_POSITION = -1;
        private FrameLayout nativeAdView;
        private FanAdLoader mFacebookNative;
        CustomEventBannerListener mBannerListener;
        FanAdResult mNativeAdData;
        Handler uiHandler;
        Context context;

        public FacebookNativeBanner() {

        }

        @Override
        protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {

                this.context = context;
                mBannerListener = customEventBannerListener;
                if (context != null) {
                        // The handler uses the main looper, so view building started from loader
                        // callbacks runs on the UI thread.
                        uiHandler = new Handler(context.getMainLooper());
                }

                // If BannerAdManager already holds FAN_NATIVE, the banner fails with no fill and
                // no load starts. A successful build in update sets that type, so later loads fail
                // like this unless the type is changed elsewhere.
                if (BannerAdManager.getInstance().getAdType() == BANNER_AD_TYPE.FAN_NATIVE) {
                        mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
                } else if(serverExtrasAreValid(serverExtras)) {
                        final String unitId = serverExtras.get(PLACEMENT_ID_KEY);
                        // An exception while starting the load is reported as no fill instead of
                        // reaching MoPub.
                        try {
                                loadAd(context, unitId);
                        } catch (Exception e) {
                                e.printStackTrace();
                                mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
                        }
                } else {
                        customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                }
        }

        private void loadAd(Context context, String unitId) {
                FanLoadCallback callback = new FacebookNativeBannerAdListener();

                mFacebookNative = new FanAdLoader();
                // The loader gets the application context rather than the one passed in.
                mFacebookNative.loadAd(context.getApplicationContext(), unitId, callback, false, false);
        }

        @Override
        protected void onInvalidate() {
                // The view is detached from its parent first. The ad data is then released through
                // the same loader that produced it.
                if (nativeAdView != null) {
                        Views.removeFromParent(nativeAdView);
                        nativeAdView = null;
                }

                if (mFacebookNative != null && mNativeAdData != null) {
                        mFacebookNative.release(mNativeAdData);
                        mNativeAdData = null;
                }
                // With context and uiHandler null, pending runnables and later callbacks fail
                // their checks and return.
                mFacebookNative = null;
                context = null;
                uiHandler = null;
        }

        /**
         * Only a non-null, non-empty placement_id passes; "" is rejected the same as a missing
         * key.
         */
        private boolean serverExtrasAreValid(Map<String, String> serverExtras) {
                final String placementId = serverExtras.get(PLACEMENT_ID_KEY);
                return (placementId != null && placementId.length() > 0);
        }


    /**
     * Returns null when the ad data, the ad or the context is missing, when inflation fails or
     * when any later step throws. The caller treats null as a failed load.
     */
    final View loadFacebookNativeAdView() {
        if (mNativeAdData != null && mNativeAdData.nativeAd != null && context != null) {
            NativeAd ad = mNativeAdData.nativeAd;

            nativeAdView = new FrameLayout(context);

            View adView;
            try {
                adView = LayoutInflater.from(context).inflate(AD_LAYOUT_ID, null, false);
            } catch (Exception e) {
                e.printStackTrace();
                adView = null;
            }

            if (adView == null) {
                return null;
            }
            try {
                TextView title = (TextView) adView.findViewById(R.id.admob_native_title);

                TextView desc = (TextView) adView.findViewById(R.id.admob_native_desc);

                View btn = adView.findViewById(R.id.admob_native_btn);

                ImageView icon = (ImageView) adView.findViewById(R.id.admob_native_icon);

                // Each child view is optional; a missing id just skips that field.
                if (title != null) {
                    title.setText(ad.getAdTitle());
                }

                if (desc != null) {
                    desc.setText(ad.getAdBody());
                }

                // The call-to-action is set only when the button view is a TextView.
                if (btn != null && (btn instanceof TextView)) {
                    ((TextView) btn).setText(ad.getAdCallToAction());
                }

                if (icon != null) {
                    Bitmap bitmap = mNativeAdData.icon;
                    // A missing or recycled bitmap hides the icon instead of drawing it.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        icon.setImageBitmap(bitmap);
                        if (icon.getVisibility() != View.VISIBLE) {
                            icon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                }

                // Of these callbacks only clicks are forwarded, as onBannerClicked; the rest are
                // empty.
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad facebookAd, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad facebookAd) {

                    }

                    @Override
                    public void onAdClicked(Ad facebookAd) {
                        if (mBannerListener != null) {
                            mBannerListener.onBannerClicked();
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad facebookAd) {

                    }
                });

                // The ad fills the width at a fixed height of 50 dp, converted to pixels for this
                // screen.
                nativeAdView.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 50f)));

                // Registering adView lets the ad SDK handle taps on the whole inflated view.
                ad.registerViewForInteraction(adView);

                AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);

                // The badge is 20 dp wide and as tall as its content; the switch below picks its
                // corner.
                FrameLayout.LayoutParams adChoiceParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(context, 20f), ViewGroup.LayoutParams.WRAP_CONTENT);

                switch (AD_CHOICE_POSITION) {
                    case -1:
                    case 1: adChoiceParams.gravity = Gravity.RIGHT | Gravity.TOP; break;
                    case 0: adChoiceParams.gravity = Gravity.LEFT | Gravity.TOP; break;
                    case 2: adChoiceParams.gravity = Gravity.RIGHT | Gravity.BOTTOM; break;
                    case 3: adChoiceParams.gravity = Gravity.LEFT| Gravity.BOTTOM; break;
                    default: break;
                }

                nativeAdView.addView(adChoicesView, adChoiceParams);
                return nativeAdView;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    class FacebookNativeBannerAdListener implements FanLoadCallback {

        @Override
        public void update(FanAdResult result) {
            // The result is kept only while the banner is still live. The view is built inside the
            // posted runnable, and the check is repeated there because onInvalidate may run before
            // the post executes.
            if (uiHandler != null && context != null) {
                mNativeAdData = result;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiHandler != null && context != null) {
                            final View adView = loadFacebookNativeAdView();
                            if (adView != null) {
                                // Setting FAN_NATIVE here is what makes the check at the top of
                                // loadBanner fail later requests.
                                BannerAdManager.getInstance().setAdType(BANNER_AD_TYPE.FAN_NATIVE);

                                if (mBannerListener != null) {
                                    mBannerListener.onBannerLoaded(adView);
                                }
                            } else {
                                if (mBannerListener != null) {
                                    mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
                                }
                            }
                        }

                    }
                });
            }
        }

        @Override
        public void loadFailed() {
            // Failures are reported on the main thread, with the same live checks as update.
            if (uiHandler != null && context != null) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiHandler != null && context != null) {
                            if (mBannerListener != null) {
                                mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
                            }
                        }

                    }
                });
            }
        }
    }

    }
