/*
 * Shows a banner in a container. If the banner already held by the shared BannerAdManager has the
 * same ad unit id, that banner is reused. Otherwise it is discarded, and a self-promotion banner
 * built from saved JSON is loaded alongside a new MoPub banner. The manager singleton keeps the
 * container and MoPub view across instances, while destroy releases only the container and the
 * self banner.
 */
package com.cc.promote;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cc.promote.banner.BannerAdManager;
import com.cc.promote.banner.BannerCallback;
import com.cc.promote.prefs.PromotePrefs;
import com.mopub.mobileads.MoPubView;

public class BannerAds {

    /**
     * Created on the first load and recycled on later loads rather than recreated, so its handler
     * and fields persist.
     */
    private SelfBannerAdView selfAdView;
    MoPubView mopubView;
    BannerCallback listener;

    public enum BANNER_AD_TYPE {
        ADMOB,
        MOPUB,
        FAN,
        UNKNOW,
        ADMOB_NATIVE,
        FAN_NATIVE,
        ALTAMOB,
        MOBVISTA_NATIVE
    }

    /**
     * Returns at once on a null container; the container is stored in the manager before any
     * loading so the self banner and listeners can reach it.
     */
    public synchronized void show(final Activity activity, String adId, ViewGroup container, BannerCallback bannerListener) {

        if (container == null) {
            return ;
        }

        BannerAdManager.getInstance().setContainer(container);

        listener = bannerListener;

        if (BannerAdManager.getInstance().hasBannerView()) {
            // A different id destroys the held view and clears it, so the check below finds no
            // banner and starts a fresh load.
            if (TextUtils.equals(adId, BannerAdManager.getInstance().getMopubView().getAdUnitId())) {
                //如果广告id相同，则直接显示
                BannerAdManager.getInstance().showBanner(activity, container, bannerListener);
            } else {
                //如果广告id变了，则销毁广告
                BannerAdManager.getInstance().getMopubView().destroy();
                BannerAdManager.getInstance().setMopubView(null);
            }
        }

        if (!BannerAdManager.getInstance().hasBannerView()) {
            //没有广告，则需要重新加载
            loadSelfAd(activity);
            loadMoPubAd(activity, adId);
        }
    }

    /**
     * Recycling first drops the previous icon bitmap before a new one is decoded; nothing is shown
     * when the saved JSON is empty.
     */
    private synchronized void loadSelfAd(Activity activity) {
        if (selfAdView != null) {
            selfAdView.recycle();
        } else {
            selfAdView = new SelfBannerAdView();
        }

        String json = PromotePrefs.getBannerAppsJson(activity);

        if (!json.equals("")) {
            selfAdView.setListener(new BannerMarketListener(this, activity));
            selfAdView.showSelfAd(activity, json, BannerAdManager.getInstance().getContainer(), null);
        }
    }



    /**
     * Exceptions and errors from creating or loading the MoPub view are printed and not rethrown,
     * so show never fails because of MoPub.
     */
    private synchronized void loadMoPubAd(Context context, String adId) {
        try {
            mopubView = new MoPubView(context);
            mopubView.setAdUnitId(adId);
            mopubView.setBannerAdListener(new MopubBannerListener(this, context));
            mopubView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }


    /**
     * Leaves the MoPub view held by the manager untouched; only the container's children, the
     * container reference and the self banner are released.
     */
    public void destroy() {

        if (BannerAdManager.getInstance().getContainer() != null) {
            BannerAdManager.getInstance().getContainer().removeAllViews();
            BannerAdManager.getInstance().setContainer(null);
        }


        if (selfAdView != null) {
            selfAdView.setListener(null);
            selfAdView.recycle();
        }

        listener = null;
    }
}
