/*
 * Loads a native ad through NativeAdLoader and shows it to MoPub as a banner made of the shared
 * native layout in a FrameLayout 50dp high. loadBanner runs its guards and loadAd starts the
 * loader with an AltamobNativeBannerAdListener. On update the listener stores the NativeAdData,
 * sends an analytics event through gaAdInfo, then posts to the main-thread handler to build the
 * view with loadNativeAdView and report to the banner listener. onInvalidate detaches the view,
 * destroys the ad data and nulls context and uiHandler, which the listener checks before and
 * inside each posted runnable.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.BannerAds.BANNER_AD_TYPE;
import com.cc.promote.R;
import com.cc.promote.banner.BannerAdManager;
import com.cc.promote.nativead.NativeAdCallback;
import com.cc.promote.nativead.NativeAdData;
import com.cc.promote.nativead.NativeAdLoader;
import com.cc.promote.utils.AnalyticsTracker;
import com.cc.promote.utils.DensityUtils;
import com.mobi.sdk.AD;
import com.mopub.common.util.Views;

import java.util.Map;

public class AltamobNativeBanner extends CustomEventBanner {

    public static int AD_LAYOUT_ID = R.layout.native_admob_banner;
    public static final String PLACEMENT_ID_KEY = "altamob_id";

    Handler uiHandler;
    Context context;
    CustomEventBannerListener mBannerListener;

    private NativeAdLoader mNativeLoader;
    private FrameLayout nativeAdView;
    NativeAdData mNativeAdData;


    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> map, Map<String, String> serverExtras) {
        this.context = context;
        this.mBannerListener = customEventBannerListener;
        if (context != null) uiHandler = new Handler(context.getMainLooper());

        // The shared manager holds ALTAMOB after this class has shown an ad, and until it changes
        // every request fails at once as no fill.
        if( BannerAdManager.getInstance().getAdType() ==  BANNER_AD_TYPE.ALTAMOB){
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }

        // A non-empty placement id is required; without one the result is a configuration error.
        if(!serverExtrasAreValid(serverExtras)){
            mBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return ;
        }
        String placementId = serverExtras.get(PLACEMENT_ID_KEY);
        try {
            loadAd(context, placementId);
        } catch (Exception e) {
            e.printStackTrace();
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    private void loadAd(Context context, String placementId) {
        AltamobNativeBannerAdListener listener = new AltamobNativeBannerAdListener(this);
        // The loader is kept so onInvalidate can pass it the loaded data to destroy.
        mNativeLoader = new NativeAdLoader();
        mNativeLoader.load(context, placementId, listener, false);
    }

    /**
     * Each of the width and height keys must map to an Integer; a missing key yields null, which
     * fails the instanceof test.
     */
    private boolean localExtrasAreValid(Map<String, Object> localExtras) {
        Object param;
        param = localExtras.get("com_mopub_ad_width");
        if (!(param instanceof Integer))
            return false;
        param = localExtras.get("com_mopub_ad_height");
        if (!(param instanceof Integer))
            return false;
        return true;
    }

    @Override
    protected void onInvalidate() {
        if (nativeAdView != null) {
            Views.removeFromParent(nativeAdView);
            nativeAdView = null;
        }

        // Destroying needs both the loader and the data; the loader is dropped below either way.
        if(mNativeLoader != null && mNativeAdData!=null){
            mNativeLoader.destroy(mNativeAdData);
            mNativeAdData = null;
        }

        mNativeLoader = null;
        context = null;
        uiHandler = null;
    }

    private boolean serverExtrasAreValid(Map<String, String> serverExtras) {
        String serverExtra;
        serverExtra = serverExtras.get(PLACEMENT_ID_KEY);
        // An empty id is treated like a missing one.
        if (serverExtra == null || serverExtra.length() <= 0)
            return false;
        return true;
    }

    class AltamobNativeBannerAdListener implements NativeAdCallback {
        final AltamobNativeBanner banner;

        AltamobNativeBannerAdListener(AltamobNativeBanner banner){ this.banner = banner; }

        @Override
        public void update(NativeAdData nativeAdData) {
            // Data is stored and the analytics event sent on the calling thread; only building the
            // view is moved to the main thread.
            if (banner.uiHandler == null || banner.context == null) return;
            banner.mNativeAdData = nativeAdData;
            banner.gaAdInfo();

            banner.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because onInvalidate may have run between the post and this
                    // runnable.
                    if (banner.uiHandler == null || banner.context == null) {
                        return;
                    }

                    final View view = banner.loadNativeAdView();
                    if (view != null) {
                        // Recording ALTAMOB is what makes the type check in loadBanner fail later
                        // requests.
                        BannerAdManager.getInstance().setAdType(BANNER_AD_TYPE.ALTAMOB);
                        if (banner.mBannerListener != null) {
                            banner.mBannerListener.onBannerLoaded(view);
                        }
                    } else {
                        if (banner.mBannerListener != null) {
                            banner.mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
                        }
                    }
                }
            });
        }

        @Override
        public void loadFailed() {
            if (banner.uiHandler == null || banner.context == null) {
                return;
            }
            banner.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (banner.uiHandler == null || banner.context == null) {
                        return;
                    }
                    if (banner.mBannerListener != null) {
                        banner.mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
                    }
                }
            });
        }

        @Override
        public void onClicked() {
            // Clicks are forwarded to MoPub as banner clicks.
            if (banner.mBannerListener != null) {
                banner.mBannerListener.onBannerClicked();
            }
        }

        @Override
        public void onShowed() {
            // An impression is not an expansion, so MoPub is not told of it and keeps refreshing.
        }
    }

    final View loadNativeAdView() {
        // The ad field is not checked here; if it is null the title lookup throws, and the catch
        // below turns that into a null return.
        if(mNativeAdData ==null || mNativeAdData.nativeAd == null|| context == null){
            return null;
        }
        AD ad = mNativeAdData.ad;

        // A new frame is made on each call and kept in the field so onInvalidate can detach it.
        nativeAdView = new FrameLayout(context);
        View adViewRoot = null;
        try {
            // Inflated without a parent, so its size comes from the layout params set when it is
            // added below.
            adViewRoot = LayoutInflater.from(context).inflate(AD_LAYOUT_ID, null,false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adViewRoot==null) {
            return null;
        }

        try {
            final TextView title = (TextView) adViewRoot.findViewById(R.id.admob_native_title);
            final TextView desc = (TextView) adViewRoot.findViewById(R.id.admob_native_desc);
            final View action = adViewRoot.findViewById(R.id.admob_native_btn);
            final ImageView icon = (ImageView) adViewRoot.findViewById(R.id.admob_native_icon);

            if (title != null) title.setText(ad.getTitle());
            if (desc != null) desc.setText(ad.getDesc());
            // The call-to-action text comes from a local string resource, not from the ad.
            if (action != null && action instanceof  TextView) ((TextView)action).setText(context.getString(R.string.install));

            if (icon != null) {
                Bitmap bitmap = mNativeAdData.icon;
                if( bitmap != null && !bitmap.isRecycled()) {
                    icon.setImageBitmap(bitmap);
                    if ( icon.getVisibility() != View.VISIBLE )  icon.setVisibility(View.VISIBLE);
                }else{
                    // Hidden whenever there is no usable bitmap, whatever its current visibility.
                    icon.setVisibility(View.GONE);
                }
            }

            // The frame's child is a fixed 50dp high, converted to pixels for this context, and as
            // wide as its parent.
            int height = DensityUtils.dpToPx(context, 50.0F);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
            nativeAdView.addView(adViewRoot,layoutParams);
            // The inflated root, not the outer frame, is registered, so interaction is tracked
            // over the whole ad layout.
            mNativeAdData.nativeAd.registerViewForInteraction(mNativeAdData.ad,adViewRoot);

            return nativeAdView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The package name is sent when present, and the ad title when it is empty or null.
     */
    final void gaAdInfo(){
        if(mNativeAdData != null && mNativeAdData.ad != null ){
            AD ad = mNativeAdData.ad;
            if(!TextUtils.isEmpty(ad.getPackage_name())) {
                AnalyticsTracker.getInstance().trackAltamobEvent(context, ad.getPackage_name());
            }else {
                AnalyticsTracker.getInstance().trackAltamobEvent(context, ad.getTitle());
            }
        }
    }
}
