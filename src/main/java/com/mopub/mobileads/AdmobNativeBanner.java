/*
 * Loads one native ad from the Google Mobile Ads AdLoader, either an app-install ad or a content
 * ad, and hands it to MoPub as a custom banner view. loadBanner runs its guards, then loadAd
 * starts a loader whose callbacks all go to one AdmobAdvancedNativeAdListener. That listener wraps
 * the loaded ad in a NativeAdWrapper on this banner and asks the wrapper for its icon; loadSuccess
 * or loadFailed then posts to the main-thread handler, which builds the view with
 * loadAdmobNativeAdView and reports to the banner listener. The listener shares context,
 * uiHandler, customAdmobNativeAd and mBannerListener with the banner, and onInvalidate nulls
 * context and uiHandler, so callbacks that arrive after it are dropped.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.BannerAds.BANNER_AD_TYPE;
import com.cc.promote.R;
import com.cc.promote.ad.AdLoadCallback;
import com.cc.promote.ad.NativeAdWrapper;
import com.cc.promote.banner.BannerAdManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mopub.common.util.Views;

import java.util.Map;

public class AdmobNativeBanner extends CustomEventBanner {

    /**
     * Public and not final, so it can be swapped before a load; each asset view is looked up by
     * id, and any id missing from the layout is skipped rather than failing.
     */
    public static int AD_LAYOUT_ID = R.layout.native_admob_banner;
    public static final String AD_UNIT_ID_KEY = "adUnitID";

    /**
     * AdChoices placement passed to the admob native ad options;
     * values other than the four NativeAdOptions.ADCHOICES_* constants fall back to top right.
     */
    public static int AD_CHOICE_POSITION = -1;
    /**
     * Built on the context's main looper; stays null when loadBanner gets no context and is reset
     * by onInvalidate, and the listener reads null as "stop reporting".
     */
    Handler uiHandler;
    /**
     * Set by the listener when an ad arrives; read by loadAdmobNativeAdView and recycled in
     * onInvalidate.
     */
    NativeAdWrapper customAdmobNativeAd;
    Context context;
    CustomEventBannerListener mBannerListener;
    /**
     * Kept after building so onInvalidate can detach it from its parent.
     */
    private NativeAdView adView;


    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> map,
                              Map<String, String> serverExtras) {
        this.mBannerListener = customEventBannerListener;
        this.context = context;
        // With a null context the handler stays null, so the wrapper callbacks later return
        // without reporting anything.
        if (context != null) uiHandler = new Handler(context.getMainLooper());
        // The shared manager holds ADMOB_NATIVE after this class has shown an ad, and while it
        // does, every new request fails at once as no fill.
        if( BannerAdManager.getInstance().getAdType() ==  BANNER_AD_TYPE.ADMOB_NATIVE){
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }

        // On API level 18 devices nothing is requested and no fill is reported.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 ){
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }

        // A null extras map, a missing key and an empty value all end as a configuration error.
        String adUnitID = (serverExtras == null) ? null : serverExtras.get(AD_UNIT_ID_KEY);
        if (TextUtils.isEmpty(adUnitID)) {
            mBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }
        // Only exceptions thrown while building or starting the loader are caught here;
        // asynchronous load failures arrive through onAdFailedToLoad.
        try {
            loadAd(context, adUnitID);
        } catch (Exception e) {
            e.printStackTrace();
            mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            return;
        }
    }

    @Override
    protected void onInvalidate() {
        // The view is detached before the wrapper is recycled, so the layout no longer holds it.
        if (adView != null) {
            Views.removeFromParent(adView);
            adView = null;
        }
        if(customAdmobNativeAd != null){
            customAdmobNativeAd.recycle();
        }
        customAdmobNativeAd = null;
        // Clearing these two fields is what the listener's null checks look for, both before and
        // inside its posted runnables.
        context = null;
        uiHandler = null;
    }

    private void loadAd(Context context, String adUnitId) {
        // A single object acts as app-install callback, content callback and AdListener, so
        // whichever ad type arrives reaches the same code.
        AdmobAdvancedNativeAdListener adInnerLoadListener = new AdmobAdvancedNativeAdListener(this);
        int admobPosition = AD_CHOICE_POSITION;
        // With the default -1, none of the four placements match, so the ad is requested with
        // AdChoices at the top right.
        if (    admobPosition != NativeAdOptions.ADCHOICES_TOP_LEFT &&
                admobPosition != NativeAdOptions.ADCHOICES_TOP_RIGHT &&
                admobPosition != NativeAdOptions.ADCHOICES_BOTTOM_LEFT &&
                admobPosition != NativeAdOptions.ADCHOICES_BOTTOM_RIGHT) {
            admobPosition = NativeAdOptions.ADCHOICES_TOP_RIGHT;
        }

        // Returning URLs for image assets means the loader does not fetch image bitmaps; the icon
        // comes instead from NativeAdWrapper.loadIcon, whose result reaches loadSuccess or
        // loadFailed.
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forAppInstallAd(adInnerLoadListener)
                .forContentAd(adInnerLoadListener)
                .withAdListener(adInnerLoadListener)
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setReturnUrlsForImageAssets(true)
                                // Methods in the NativeAdOptions.Builder class can be
                                // used here to specify individual options settings.
                        .setRequestMultipleImages(false)
                        .setAdChoicesPlacement(admobPosition).build())
                .build();
        // Returns at once; the outcome arrives later through the listener.
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Returns null when there is no wrapper, no context or neither ad, when inflation fails, or
     * when binding throws; the view type follows the ad, an install view if an install ad is
     * present, else a content view.
     */
    final NativeAdView loadAdmobNativeAdView() {
        if(customAdmobNativeAd ==null || context == null ||  (customAdmobNativeAd.getAppInstallAd()==null && customAdmobNativeAd.getContentAd()==null) ){
            return null;
        }

        if(customAdmobNativeAd.getAppInstallAd() !=null ){
            adView = new NativeAppInstallAdView (context);
        }else{
            adView = new NativeContentAdView(context);
        }

        View adViewRoot = null;
        try {
            // Passing adView as parent with attach false gives the root its layout params without
            // adding it; it is added only after binding succeeds.
            adViewRoot = LayoutInflater.from(context).inflate(AD_LAYOUT_ID,  adView ,false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adViewRoot==null) {
            return null;
        }

        final TextView title = (TextView) adViewRoot.findViewById(R.id.admob_native_title);
        final TextView desc = (TextView) adViewRoot.findViewById(R.id.admob_native_desc);
        final View action = adViewRoot.findViewById(R.id.admob_native_btn);
        final ImageView icon = (ImageView) adViewRoot.findViewById(R.id.admob_native_icon);
        final ImageView adSign = (ImageView) adViewRoot.findViewById(R.id.admob_native_ad_sign);
        try {

            if (adSign != null) adSign.setVisibility(View.VISIBLE);

            if (title != null) title.setText(customAdmobNativeAd.getHeadline());
            if (desc != null) desc.setText(customAdmobNativeAd.getBody());
            // Only a TextView gets the call-to-action text; any other view type keeps what the
            // layout gives it.
            if (action != null && action instanceof  TextView) ((TextView)action).setText(customAdmobNativeAd.getCallToAction());

            if (icon != null) {
                Bitmap bitmap = customAdmobNativeAd.getIconBitmap();
                // A recycled bitmap cannot be drawn, so that case hides the icon like a missing
                // one.
                if( bitmap != null && !bitmap.isRecycled()) {
                    icon.setImageBitmap(bitmap);
                    if ( icon.getVisibility() != View.VISIBLE )  icon.setVisibility(View.VISIBLE);
                }else{
                    // GONE rather than INVISIBLE, so the text takes the icon's space.
                    if ( icon.getVisibility() == View.VISIBLE )  icon.setVisibility(View.GONE);
                }
            }

            if(adView instanceof NativeContentAdView ) {  // 内容类广告
                NativeContentAdView  contentAdView = (NativeContentAdView ) adView;
                if(title != null) contentAdView.setHeadlineView(title);
                if(desc != null )contentAdView.setBodyView(desc);
                // The whole inflated root, not only the button, is registered as the
                // call-to-action view, so a tap anywhere in the banner counts as a click on the
                // ad.
                contentAdView.setCallToActionView(adViewRoot);
                if(icon!=null) contentAdView.setLogoView(icon);
                // The ad is attached only after its asset views are registered on the view.
                adView.setNativeAd(customAdmobNativeAd.getContentAd());
            }else {  // 安装类广告
                NativeAppInstallAdView appInstallView = (NativeAppInstallAdView) adView;
                if(title != null) appInstallView.setHeadlineView(title);
                if(desc != null) appInstallView.setBodyView(desc);
                appInstallView.setCallToActionView(adViewRoot);
                if(icon != null) appInstallView.setIconView(icon);
                adView.setNativeAd(customAdmobNativeAd.getAppInstallAd());
            }

            // Added last, so a failure during binding leaves nothing attached to adView.
            adView.addView(adViewRoot);
            return adView;
        } catch (Exception e) {
        }
        // Any binding exception ends here, and loadSuccess reports the null as an internal error.
        return null;
    }



    /**
     * Bridges the admob loader callbacks and the NativeAdWrapper callbacks to the banner listener
     * through the owning banner's fields.
     */
    class AdmobAdvancedNativeAdListener extends AdListener implements AdLoadCallback,
            NativeAppInstallAd.OnAppInstallAdLoadedListener,
            NativeContentAd.OnContentAdLoadedListener{
        final AdmobNativeBanner banner;

        AdmobAdvancedNativeAdListener(AdmobNativeBanner banner){ this.banner = banner; }

        /**
         * Success is reported from loadSuccess, once NativeAdWrapper exists, not here.
         */
        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdFailedToLoad(int error) {
            // Every load failure is reported as no fill, whatever the error code.
            if (banner.mBannerListener != null) {
                banner.mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }

        @Override
        public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
            // An ad that arrives after onInvalidate is ignored.
            if (banner.uiHandler == null || banner.context == null) return;
            banner.customAdmobNativeAd = new NativeAdWrapper(banner.context, appInstallAd);
            // The wrapper calls back into this listener, and only that callback reports success or
            // failure.
            banner.customAdmobNativeAd.loadIcon(this);
        }

        @Override
        public void onContentAdLoaded(NativeContentAd contentAd) {
            if (banner.uiHandler == null || banner.context == null) return;
            banner.customAdmobNativeAd = new NativeAdWrapper(banner.context, contentAd);
            banner.customAdmobNativeAd.loadIcon(this);
        }

        @Override
        public void loadSuccess(NativeAdWrapper ad) {

            // Checked here and again inside the runnable, since onInvalidate can run between the
            // post and its execution.
            if (banner.uiHandler == null || banner.context == null) {
                return;
            }
            banner.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (banner.uiHandler == null || banner.context == null) {
                        return;
                    }
                    final View view = banner.loadAdmobNativeAdView();
                    if (view != null) {
                        // Recording ADMOB_NATIVE is what makes the type check in loadBanner fail
                        // later requests.
                        BannerAdManager.getInstance().setAdType(BANNER_AD_TYPE.ADMOB_NATIVE);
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
        public void loadFailed(NativeAdWrapper ad) {
            if (banner.uiHandler == null || banner.context == null) return;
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
        public void onAdOpened() {
        }

        /**
         * Leaving the application is forwarded, while onAdOpened is ignored.
         */
        @Override
        public void onAdLeftApplication() {
            if (banner.mBannerListener != null) {
                banner.mBannerListener.onLeaveApplication();
            }
        }
    }
}
