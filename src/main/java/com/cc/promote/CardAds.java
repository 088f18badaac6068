/*
 * Runs a waterfall of native ad cards into one container. show stores the config, container and
 * callback, parses the configured card sequence as a JSON array of codes, and starts loadNextCard,
 * which takes entries in order through index and hands each one to a network loader. Each loader
 * clears the previous card and passes a listener that posts results to the shared handler, where a
 * bind method fills the callback's views and attaches them. A disabled network, an empty id, a
 * load error or a failed bind moves on to the next entry. cardType records the card being loaded,
 * so listeners drop callbacks from other networks.
 */
package com.cc.promote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.ad.NativeAdWrapper;
import com.cc.promote.card.CardCallback;
import com.cc.promote.card.CardConfig;
import com.cc.promote.fanads.FanAdLoader;
import com.cc.promote.fanads.FanAdResult;
import com.cc.promote.mobvista.MobvistaAdLoader;
import com.cc.promote.mobvista.MobvistaAdResult;
import com.cc.promote.nativead.NativeAdData;
import com.cc.promote.nativead.NativeAdLoader;
import com.cc.promote.settings.AdSettings;
import com.cc.promote.utils.SlideShineButton;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mobi.sdk.AD;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

import org.json.JSONArray;

/**
 * card ads controller
 * loads ad according to config
 * {@link CardConfig#getCardSequence}
 * come with instance of {@link CardConfig} and {@link CardCallback}
 * config controls which ad should be loaded
 * callback controls the location of ad view
 * there is a facebook ad load listener{@link FanLoadListener}
 * admob ad load listener {@link AdmobListener}
 * mobvista sdk listener {@link UpdateListenerAdapter}
 * play store click listener {@link PlayStoreRedirect}
 */

public class CardAds {

    /**
     * Shared with all listeners, which post their bind and fail tasks to it. clearAds and release
     * remove every pending task, so a result queued for a card that has since been replaced never
     * binds.
     */
    final NativeAdHandler handler = new NativeAdHandler(this);
    /**
     * alt ad loader
     */
    private NativeAdLoader altLoader;
    /**
     * data holder for alt ads
     */
    NativeAdData altAd;
    /**
     * config class that controls ad request
     */
    private CardConfig config;
    /**
     * facebook ad loader
     */
    private FanAdLoader fanLoader;
    /**
     * data holder for facebook ad
     */
    FanAdResult fanAd;
    /**
     * play store ad loader
     */
    private NativeAdManager playStoreLoader;
    /**
     * admob native ad data
     */
    NativeAdWrapper admobAd;
    /**
     * admob ad view
     */
    NativeContentAdView contentAdView;
    /**
     * admob ad view
     */
    NativeAppInstallAdView appInstallView;
    /**
     * admob ad view
     */
    NativeExpressAdView expressAdView;
    /**
     * mobvista sdk ad loader
     */
    private MobvistaAdLoader mobiLoader;
    /**
     * data holder for mobvista sdk
     */
    MobvistaAdResult mobiCampaign;



    /**
     * ads display container
     */
    ViewGroup container;
    /**
     * callbacks that control where the ad should show
     */
    CardCallback callback;

    /**
     * type of the card currently being loaded
     */
    byte cardType;


    /**
     * Parsed card sequence. It stays null when the config yields null, an empty string or invalid
     * JSON, and loadNextCard then does nothing.
     */
    private JSONArray cardList;

    /**
     * Next entry to try. It only grows and show does not reset it, so one instance walks its
     * sequence once; a second show continues after the last entry used.
     */
    private int index = 0;

    /**
     * show ads on your ui
     *
     * @param context
     * @param container : ad view container
     * @param config    : ad config class
     * @param callback  : ad display config class
     */
    public void show(Context context, ViewGroup container, CardConfig config, CardCallback callback) {
        // Context, container and config are required; callback is not checked here.
        if (context == null || container == null || config == null)
            return;
        this.config = config;
        // portrait gates cover images in the bind methods and is passed on to the fan, mobvista
        // and alt loaders.
        portrait = !config.isLandscape();
        this.container = container;
        this.callback = callback;
        // The sequence must be parsed first, since loadNextCard returns at once while cardList is
        // null.
        loadCardSequence(context);
        loadNextCard(context);
        // The mobvista preload is wrapped on its own, so any Exception or Error from it is only
        // printed and does not disturb the card already requested.
        try {
            if (AdSettings.isMobvistaPreloadEnabled(context)
                    && config.isMobvistaEnabled()
                    && !config.getMobvistaId().equals("")) {
                MobvistaAdLoader.preload(config.getMobvistaId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }


    /**
     * Removes child from its current ViewGroup parent first, because addView throws for a view
     * that already has one. This lets the callback's views move between the container and an admob
     * wrapper view across cards. A null root or child is ignored.
     */
    static void attachView(ViewGroup root, View child) {
        if (root == null || child == null)
            return;
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        root.addView(child);
    }

    /**
     * True when the config is not landscape; set once in show.
     */
    boolean portrait;


    /**
     * Last orientation the callback accepted. It starts false, so applyOrientation(false) is a
     * no-op until a portrait layout has been accepted.
     */
    private boolean portraitApplied = false;

    /**
     * Calls changeOrientation only when the wanted value differs from portraitApplied, and stores
     * it only when the callback returns true, so a refused change is asked for again on the next
     * bind.
     */
    private void applyOrientation(boolean portrait) {
        if (callback == null)
            return;
        if (portrait == this.portraitApplied)
            return;
        if (callback.changeOrientation(portrait)) {
            this.portraitApplied = portrait;
        }
    }

    /**
     * load ad card according to config
     * @param context
     */
    private void loadCardSequence(Context context) {
        // The config value is expected to be a JSON array of strings, e.g. ["a-a-h","f-h","s"]. A
        // parse error is printed and leaves cardList unchanged.
        String cardSequence = config.getCardSequence(context);
        if(cardSequence == null || cardSequence.equals(""))
            return;
        try{
            cardList = new JSONArray(cardSequence);
            for (int i = 0; i < cardList.length(); i++) {
                Log.e("CardAds",cardList.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes one entry per call and increments index before dispatching, so a synchronous skip and
     * a later asynchronous failure both move on instead of retrying the same entry. Example: with
     * ["x","s"] and index 0, "x" is unknown, so the method recurses, reads "s" at index 1, leaves
     * index at 2 and loads the store card. A later failure of that card finds index equal to the
     * length and stops.
     */
    final void loadNextCard(Context context){
        if(context == null)
            return;
        if(config == null)
            return;
        if(cardList == null || cardList.length() == 0)
            return;
        if(index >= cardList.length())
            return;
        try {
            String card = cardList.getString(index);
            index ++;
            Log.e("CardAds",card);
            // cardType is set before the loader checks its config, so even a skipped network is
            // briefly the current type. Codes a-a-h and a-a-l share type 1 with different ids, as
            // do a-h and a-r with type 2.
            if (card.equals("a-a-h")) {
                cardType = 1;
                loadAdmobAppInstall(context, config.getAdmobAdvancedHighId());
            } else if(card.equals("a-h")){
                cardType = 2;
                loadAdmobExpress(context, config.getAdmobExpressHighId());
            } else if(card.equals("m")){
                cardType = 4;
                loadMobiAd(context, config.getMobvistaId());
            } else if (card.equals("f-h")) {
                cardType = 3;
                loadFanAd(context, config.getFanId());
            } else if (card.equals("a-a-l")) {
                cardType = 1;
                loadAdmobAppInstall(context, config.getAdmobAdvancedLowId());
            } else if(card.equals("a-r")){
                cardType = 2;
                loadAdmobExpress(context, config.getAdmobExpressRegularId());
            } else if (card.equals("s")) {
                cardType = 5;
                loadPlayStoreAd(context);
            } else if (card.equals("alt")){
                cardType = 6;
                loadAltAd(context, config.getAltId());
            } else {
                // Unknown codes go straight to the next entry. Recursion depth is bounded by the
                // entries left, because index grows each time.
                loadNextCard(context);
            }
        } catch (Throwable e){
            // Anything thrown while reading the entry or starting a loader is printed and ends
            // this call.
            e.printStackTrace();
        }
    }

    private void loadFanAd(Context context, String placementId) {
        // A disabled network or an empty id advances without clearing the card currently shown.
        if (!config.isFanEnabled()
                || TextUtils.isEmpty(placementId)) {
            loadNextCard(context);
            return;
        }
        // Frees the previous card's ad and views and drops its queued tasks before the new
        // request.
        clearAds();
        try {
            fanLoader = new FanAdLoader();
            // Success and failure arrive through FanLoadListener, which posts to the handler. An
            // error thrown while starting the load advances at once.
            fanLoader.loadAd(context.getApplicationContext(), placementId, new FanLoadListener(this, context), portrait, config.getFanLoadOption());
        } catch (Throwable e) {
            e.printStackTrace();
            loadNextCard(context);
        }
    }

    /**
     * Runs from FanUpdateTask. Preloaded icon and cover bitmaps are used when present and not
     * recycled; otherwise NativeAd downloads the image into the view. An empty body or action text
     * hides that view. Returns true only after the ad view is attached and onCardShown(3) is sent;
     * any Throwable gives false, and the caller then loads the next card.
     */
    protected boolean bindFanAd(Context context, FanAdResult data) {
        boolean result = false;
        try {
            NativeAd nativeAd = data.nativeAd;
            View adView = callback.getAdView();
            ImageView iconImage = callback.getIconView();
            if (iconImage != null) {
                if (data.icon != null && !data.icon.isRecycled()) {
                    iconImage.setImageBitmap(data.icon);
                } else {
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconImage);
                }
            }
            TextView titleView = callback.getTitleView();
            if (titleView != null) {
                titleView.setText(nativeAd.getAdTitle());
            }
            TextView bodyView = callback.getBodyView();
            if (bodyView != null) {
                String body = nativeAd.getAdBody();
                if (body != null && !body.equals("")) {
                    bodyView.setText(body);
                } else {
                    bodyView.setVisibility(View.GONE);
                }
            }


            TextView actionView = callback.getActionView();
            if (actionView != null) {
                String actionText = nativeAd.getAdCallToAction();
                if (actionText != null && !actionText.equals("")) {
                    actionView.setText(actionText);
                } else {
                    actionView.setVisibility(View.GONE);
                }
            }

            final View clickView = callback.getClickView();
            if (clickView != null) {
                clickView.setVisibility(View.VISIBLE);
                clickView.setOnClickListener(new FanClickListener(this, context));
            }

            ImageView coverImage = callback.getCoverView();
            // The fan cover is always laid out as landscape through applyOrientation(false), and
            // setCoverSize gets the pixel size of whichever image will be shown.
            if (portrait && coverImage != null) {
                applyOrientation(false);
                if (data.cover != null && !data.cover.isRecycled()) {
                    callback.setCoverSize(data.cover.getWidth(), data.cover.getHeight());
                    coverImage.setImageBitmap(data.cover);
                } else {
                    if (nativeAd.getAdCoverImage() != null) {
                        callback.setCoverSize(nativeAd.getAdCoverImage().getWidth(), nativeAd.getAdCoverImage().getHeight());
                        NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), coverImage);
                    }
                }
            }

            // The container is emptied so only this card's view is attached.
            container.removeAllViews();
            attachView(container,adView);
            // This listener reports clicks as onCardClicked(3) while cardType is still 3.
            nativeAd.setAdListener(new FacebookNativeListener(this));
            View rippleBg = callback.getRippleView();
            if(rippleBg!=null)
                rippleBg.setVisibility(View.VISIBLE);
            View shineButton = callback.getShineView();
            if(shineButton != null)
                shineButton.setVisibility(View.GONE);
            // Only the ripple view is registered for interaction with the fan ad, and the shine
            // view is hidden for this network.
            nativeAd.registerViewForInteraction(rippleBg);
            callback.onCardShown((byte) 3);
            result = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return result;
    }

    private void loadAdmobAppInstall(final Context context, String unitId) {
        // This card type is skipped on API level JELLY_BEAN_MR2, when advanced ads are disabled,
        // or when the unit id is empty.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2
                || !config.isAdmobAdvancedEnabled()
                || TextUtils.isEmpty(unitId)) {
            loadNextCard(context);
            return;
        }
        clearAds();
        // AdChoices placement falls back to top right when the config value is none of the four
        int choice = NativeAdOptions.ADCHOICES_TOP_RIGHT;
        int adChoice = config.getAdChoicesPlacement();
        if (adChoice == NativeAdOptions.ADCHOICES_BOTTOM_LEFT
                || adChoice == NativeAdOptions.ADCHOICES_BOTTOM_RIGHT
                || adChoice == NativeAdOptions.ADCHOICES_TOP_LEFT
                || adChoice == NativeAdOptions.ADCHOICES_TOP_RIGHT) {
            choice = adChoice;
        }
        try {
            // One request asks for both app-install and content ads, and each kind goes to its own
            // listener. AdmobListener handles failure and leaving the app. Only a single image is
            // requested, and image assets are returned as URLs.
            AdLoader adLoader = new AdLoader.Builder(context, unitId)
                    .forAppInstallAd(new AppInstallAdListener(this, context))
                    .forContentAd(new ContentAdListener(this, context))
                    .withAdListener(new AdmobListener(this, context))
                    .withNativeAdOptions(
                            new NativeAdOptions.Builder()
                                    .setRequestMultipleImages(false)
                                    .setReturnUrlsForImageAssets(true)
                                    .setAdChoicesPlacement(choice)
                                    .setImageOrientation(2)
                                    .build())
                    .build();
            // A plain AdRequest is used here, not the config's request builder that the express
            // card uses.
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Throwable t) {
            t.printStackTrace();
            loadNextCard(context);
        }
    }



    /**
     * Handles both admob formats according to the wrapper view passed in. The callback's ad view
     * becomes the wrapper's only child, its asset views are registered on the wrapper, and the
     * wrapper goes into the container. Title, body and action views are used without null checks,
     * so a missing one throws and the method returns false, as it does for null input.
     */
    boolean bindNativeAd(NativeAdWrapper data, NativeAdView adView) {
        boolean result = false;
        if (data == null
                || adView == null)
            return false;
        try {
            callback.getTitleView().setText(data.getHeadline());
            callback.getBodyView().setText(data.getBody());
            callback.getActionView().setText(data.getCallToAction());

            Bitmap coverImage = data.getCoverBitmap();

            ImageView coverView = callback.getCoverView();
            if (portrait  && coverView != null) {
                if (coverImage == null || coverImage.isRecycled()) {
                    coverView.setImageBitmap(null);
                } else {
                    // The cover's shape picks the layout: 300x600 is portrait because 300 < 600,
                    // while a square 500x500 counts as landscape.
                    boolean isPortrait = coverImage.getWidth() < coverImage.getHeight();
                    applyOrientation(isPortrait);
                    if (isPortrait) {
                        // When the callback has not accepted the portrait layout, the cover height
                        // is set to half the screen width, e.g. 540 px on a display 1080 px wide.
                        if (!portraitApplied) {
                            ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
                            if (coverParams != null){
                                DisplayMetrics displayMetrics = coverView.getResources().getDisplayMetrics();
                                coverParams.height = displayMetrics.widthPixels >> 1;
                            }
                        }
                    }
                    callback.setCoverSize(coverImage.getWidth(), coverImage.getHeight());
                    coverView.setImageBitmap(coverImage);
                }
            }

            Bitmap iconImage = data.getIconBitmap();
            ImageView iconView = callback.getIconView();
            if (iconView != null) {
                if (iconImage == null || iconImage.isRecycled()) {
                    iconView.setImageBitmap(null);
                } else {
                    iconView.setImageBitmap(iconImage);
                }
            }
            final View clickView = callback.getClickView();
            if (clickView != null) {
                clickView.setVisibility(View.VISIBLE);
                // Its click listener is cleared so a listener set for an earlier card does not
                // stay attached.
                clickView.setOnClickListener(null);
            }

            // Both are emptied so the callback's ad view leaves any earlier parent and the wrapper
            // holds only this card.
            container.removeAllViews();
            adView.removeAllViews();
            attachView(adView,callback.getAdView());
            // Content ads put the icon view in the logo slot and app-install ads put it in the
            // icon slot. Any other NativeAdView gets no assets and no ad.
            if (adView instanceof NativeContentAdView) {
                NativeContentAdView contentAdView = (NativeContentAdView) adView;
                contentAdView.setHeadlineView(callback.getTitleView());
                contentAdView.setImageView(coverView);
                contentAdView.setBodyView(callback.getBodyView());
                contentAdView.setCallToActionView(callback.getActionView());
                contentAdView.setLogoView(iconView);
                adView.setNativeAd(data.getContentAd());
            } else if (adView instanceof NativeAppInstallAdView) {
                NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) adView;
                appInstallAdView.setHeadlineView(callback.getTitleView());
                appInstallAdView.setImageView(coverView);
                appInstallAdView.setBodyView(callback.getBodyView());
                appInstallAdView.setCallToActionView(callback.getActionView());
                appInstallAdView.setIconView(iconView);
                adView.setNativeAd(data.getAppInstallAd());
            }
            attachView(container, adView);
            callback.onCardShown((byte) 1);
            View rippleBg = callback.getRippleView();
            if(rippleBg!=null)
                rippleBg.setVisibility(View.VISIBLE);
            View shineButton = callback.getShineView();
            if(shineButton != null)
                shineButton.setVisibility(View.GONE);
            result = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * The pixel width and height of the configured AdSize are worked out first and handed to
     * AdmobNativeListener. The view is stored in expressAdView so pause, resume, clearAds and
     * release can reach it.
     */
    private void loadAdmobExpress(Context context, String unitId) {
        if (!config.isAdmobExpressEnabled()
                || TextUtils.isEmpty(unitId)) {
            loadNextCard(context);
            return;
        }
        clearAds();
        try {
            int width = config.getExpressAdSize()
                    .getWidthInPixels(context);
            int height =
                    config.getExpressAdSize()
                            .getHeightInPixels(context);
            expressAdView = new NativeExpressAdView(context.getApplicationContext());
            expressAdView.setAdUnitId(unitId);
            expressAdView.setAdSize(config.getExpressAdSize());

            expressAdView.setAdListener(new AdmobNativeListener(this,context,width,height));
            expressAdView.loadAd(config.getAdRequestBuilder(context)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
            loadNextCard(context);
        } catch (Error error) {
            error.printStackTrace();
            loadNextCard(context);
        }
    }

    private void loadMobiAd(Context context, String placement) {
        // Only a null placement is skipped here; an empty string still reaches the loader.
        if (!config.isMobvistaEnabled()
                || placement == null) {
            loadNextCard(context);
            return;
        }
        clearAds();
        try {
            mobiLoader = new MobvistaAdLoader();
            // Results come back through UpdateListenerAdapter, and portrait is passed on to the
            // loader.
            mobiLoader.load(context, new UpdateListenerAdapter(this,context), placement,portrait);
        } catch (Exception e) {
            e.printStackTrace();
            loadNextCard(context);
        } catch (Error error) {
            error.printStackTrace();
            loadNextCard(context);
        }
    }

    /**
     * Needs both the handler and the campaign. Action, title and body views are used without null
     * checks, so a missing one ends in the catch and returns false. The campaign is registered on
     * the ripple view after a MobvistaNativeListener is set on the handler.
     */
    boolean bindMobvistaCampaign(MobvistaAdResult data) {
        boolean result = false;
        if(data == null){
            return false;
        }
        MvNativeHandler nativeHandler = data.handler;
        Campaign mobiAd = data.campaign;
        if(nativeHandler == null || mobiAd == null)
            return false;

        try {
            TextView actionView = callback.getActionView();
            actionView.setText(mobiAd.getAdCall());
            callback.getTitleView().setText(mobiAd.getAppName());
            callback.getBodyView().setText(mobiAd.getAppDesc());

            ImageView iconView = callback.getIconView();
            // A null icon bitmap clears the icon view.
            if (iconView != null)
                iconView.setImageBitmap(data.icon);
            ImageView coverView = callback.getCoverView();
            if (portrait && coverView != null) {
                applyOrientation(false);
                // There is no download fallback: without a usable cover bitmap, the cover view is
                // left as it was.
                if (data.cover != null && !data.cover.isRecycled()) {
                    callback.setCoverSize(data.cover.getWidth(), data.cover.getHeight());
                    coverView.setImageBitmap(data.cover);
                }
            }

            View rippleBg = callback.getRippleView();
            if (rippleBg != null)
                rippleBg.setVisibility(View.VISIBLE);
            View shineButton = callback.getShineView();
            if (shineButton != null)
                shineButton.setVisibility(View.GONE);

            final View clickView = callback.getClickView();
            if (clickView != null) {
                clickView.setVisibility(View.VISIBLE);
                clickView.setOnClickListener(null);
            }

            container.removeAllViews();
            attachView(container,callback.getAdView());
            callback.onCardShown((byte) 4);
            nativeHandler.setAdListener(new MobvistaNativeListener(this));
            nativeHandler.registerView(callback.getRippleView(), mobiAd);
            result = true;
        } catch (Throwable t){
            t.printStackTrace();
        }
        return result;
    }

    private void loadAltAd(Context context, String placementId) {
        // A disabled alt network or an empty id advances without clearing the current card.
        if (!config.isAltEnabled()
                || TextUtils.isEmpty(placementId)) {
            loadNextCard(context);
            return;
        }
        clearAds();
        try {
            altLoader = new NativeAdLoader();
            // Results, failures and clicks come back through NativeLoadListener.
            altLoader.load(context, placementId, new NativeLoadListener(this, context), portrait);
        } catch (Exception e) {
            e.printStackTrace();
            loadNextCard(context);
        } catch (Error error) {
            error.printStackTrace();
            loadNextCard(context);
        }
    }

    /**
     * hint is shown as the action text instead of text from the ad; InstallPromptTask passes the
     * install string. Returns false for null data, a null ad, or any Throwable during binding,
     * such as a missing title or body view.
     */
    boolean bindAltAd(NativeAdData data, String hint) {
        boolean result = false;
        if(data == null)
            return false;
        AD ad = data.ad;
        if(ad == null)
            return false;
        try {
            TextView actionView = callback.getActionView();
            if(actionView != null)
                actionView.setText(hint);
            callback.getTitleView().setText(ad.getTitle());
            callback.getBodyView().setText(ad.getDesc());

            ImageView iconView = callback.getIconView();
            if (iconView != null)
                iconView.setImageBitmap(data.icon);
            ImageView coverView = callback.getCoverView();
            if (portrait && coverView != null) {
                applyOrientation(false);
                if (data.cover != null && !data.cover.isRecycled()) {
                    callback.setCoverSize(data.cover.getWidth(), data.cover.getHeight());
                    coverView.setImageBitmap(data.cover);
                }
            }

            View rippleBg = callback.getRippleView();
            if (rippleBg != null)
                rippleBg.setVisibility(View.VISIBLE);
            View shineButton = callback.getShineView();
            if (shineButton != null)
                shineButton.setVisibility(View.GONE);

            final View clickView = callback.getClickView();
            if (clickView != null) {
                clickView.setVisibility(View.VISIBLE);
                clickView.setOnClickListener(null);
            }

            container.removeAllViews();
            attachView(container,callback.getAdView());
            callback.onCardShown((byte) 6);
            // Interaction is registered on the ripple view, as for the fan and mobvista cards.
            data.nativeAd.registerViewForInteraction(data.ad,callback.getRippleView());
            result = true;
        } catch (Throwable t){
            t.printStackTrace();
        }
        return result;
    }

    private void loadPlayStoreAd(Context context) {
        // clearAds runs before the enable check. A disabled store card, an empty package or no app
        // left to promote moves to the next entry.
        clearAds();
        if (!config.isStoreEnabled()) {
            loadNextCard(context);
            return;
        }
        // The store manager is reused across cards. An existing one first recycles what it showed
        // for this callback, and a new one is made only the first time.
        if(playStoreLoader != null){
            playStoreLoader.recycle(callback);
        } else {
            playStoreLoader = new NativeAdManager();
        }
        String pkg = AdSettings.getStorePackage(context);
        if (pkg.equals("")) {
            loadNextCard(context);
            return;
        }
        playStoreLoader.setListener(new PlayStoreRedirect(this, context));
        // Store cards always use the landscape layout, and a false result from showNativeAd moves
        // to the next entry.
        applyOrientation(false);
        if (!playStoreLoader.showNativeAd(context,pkg, container, callback))
            loadNextCard(context);
    }


    /**
     * Pauses the express ad and stops the action view's animation when it is a SlideShineButton.
     * After release, callback is null; the resulting NullPointerException is caught and printed.
     */
    public void pause(){
        if (expressAdView != null)
            expressAdView.pause();
        try {
            if(callback.getActionView() != null){
                if(callback.getActionView() instanceof SlideShineButton){
                    SlideShineButton button = (SlideShineButton) callback.getActionView();
                    button.stop();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Mirror of pause: resumes the express ad and the SlideShineButton animation.
     */
    public void resume() {
        if (expressAdView != null)
            expressAdView.resume();
        try {
            if(callback.getActionView() != null){
                if(callback.getActionView() instanceof SlideShineButton){
                    SlideShineButton button = (SlideShineButton) callback.getActionView();
                    button.resume();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Drops queued handler tasks first so no bind runs while views are torn down. It then frees
     * each network's ad, recycles the store manager, and nulls config and callback, so afterwards
     * loadNextCard returns at its config check. Unlike clearAds, it leaves the container's
     * children in place.
     */
    public void release() {

        handler.removeCallbacksAndMessages(null);

        if(appInstallView != null){
            appInstallView.removeAllViews();
            appInstallView = null;
        }

        if(contentAdView != null){
            contentAdView.removeAllViews();
            contentAdView = null;
        }

        if(admobAd != null){
            admobAd.recycle();
            admobAd = null;
        }

        if (playStoreLoader != null) {
            playStoreLoader.recycle(callback);
        }

        // Fan, mobvista and alt loaders are freed only together with a stored result; a loader
        // whose result never arrived stays referenced.
        if (fanLoader != null && fanAd != null) {
            fanLoader.release(fanAd);
            fanLoader = null;
            fanAd = null;
        }

        if (expressAdView != null) {
            expressAdView.setAdListener(null);
            expressAdView.destroy();
            expressAdView = null;
        }

        if (mobiLoader != null && mobiCampaign != null) {
            mobiLoader.release(mobiCampaign);
            mobiLoader = null;
            mobiCampaign = null;
        }

        if (altLoader != null && altAd != null){
            altLoader.destroy(altAd);
            altLoader = null;
            altAd = null;
        }

        if(config != null)
            config = null;

        if(callback != null)
            callback = null;
    }

    /**
     * Called by each loader before it requests a new card. Dropping queued tasks means a bind
     * posted for the previous card cannot run after the switch. It keeps config, callback,
     * portraitApplied, index and the store manager, which loadPlayStoreAd recycles itself.
     */
    public void clearAds(){
        handler.removeCallbacksAndMessages(null);
        if(container != null)
            container.removeAllViews();
        if (fanLoader != null && fanAd != null) {
            fanLoader.release(fanAd);
            fanLoader = null;
            fanAd = null;
        }
        if (expressAdView != null) {
            expressAdView.setAdListener(null);
            expressAdView.destroy();
            expressAdView = null;
        }
        if(appInstallView != null){
            appInstallView.removeAllViews();
            appInstallView = null;
        }

        if(contentAdView != null){
            contentAdView.removeAllViews();
            contentAdView = null;
        }
        if(admobAd != null){
            admobAd.recycle();
            admobAd = null;
        }


        if (mobiLoader != null && mobiCampaign != null) {
            mobiLoader.release(mobiCampaign);
            mobiCampaign = null;
            mobiLoader = null;
        }

        if (altLoader != null && altAd != null){
            altLoader.destroy(altAd);
            altAd = null;
            altLoader = null;
        }
    }


}
