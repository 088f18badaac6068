/*
 * Keeps one process-wide banner view (a MoPubView) with its ad type, and moves that view into a
 * caller's container, sizing the container by that type. getInstance creates the single instance
 * on first use. The setters store the view, type and container, and showBanner reads the view and
 * type. setMopubView must be called with a view before showBanner, otherwise showBanner does
 * nothing and no callback fires.
 */
package com.cc.promote.banner;

import android.content.Context;
import android.view.ViewGroup;

import com.cc.promote.BannerAds.BANNER_AD_TYPE;
import com.cc.promote.utils.ImageUtils;
import com.mopub.mobileads.MoPubView;

public class BannerAdManager {
 	private static BannerAdManager instance;

    // current active ad type
    private BANNER_AD_TYPE adType = BANNER_AD_TYPE.UNKNOW;

	private MoPubView mopubView;

    private ViewGroup container;

	private BannerAdManager() {

	}

	/**
	 * Synchronized on the class, so two threads calling this at once cannot each create their own
	 * instance.
	 */
	public synchronized static BannerAdManager getInstance() {
		if (instance == null) {
			instance = new BannerAdManager();
		}
		return instance;
	}

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(final ViewGroup container) {
        this.container = container;
    }
	
	public boolean hasBannerView(){
		return mopubView != null;
	}

    public MoPubView getMopubView() {
        return mopubView;
    }

    public BANNER_AD_TYPE getAdType() {
        return adType;
    }

    public void setAdType(BANNER_AD_TYPE adType) {
        this.adType = adType;
    }

    public void setMopubView(MoPubView mopubView) {
        this.mopubView = mopubView;

    }

	public void showBanner(Context context, ViewGroup bannerContainer, BannerCallback bannerCallback) {
		// Returns silently, with no onShown or onFailed, when no view has been set or no container
		// is given.
		if (mopubView == null || bannerContainer == null) {
			return;
		}

		// remove from container
		final ViewGroup viewParent = (ViewGroup) mopubView.getParent();
		// A view may have only one parent, so the banner is detached before addView below; note
		// that removeAllViews clears every child of the old parent, not just the banner.
		if (viewParent != null) {
			viewParent.removeAllViews();
		}

		bannerContainer.removeAllViews();
		final ViewGroup.LayoutParams lp = bannerContainer.getLayoutParams();
		// Any type not listed here, such as UNKNOW, keeps the container's existing size.
		switch (getAdType()) {
			case MOPUB:
				// Converts 50dp to pixels and rounds to nearest; at density 3.0 this gives 150.5,
				// which truncates to 150.
				lp.height = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
				lp.width = context.getResources().getDisplayMetrics().widthPixels;
				break;
			case ADMOB:
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				break;
			case ADMOB_NATIVE:
				int DEFAULT_AD_HEIGHT = 50;// banner height in dp
				lp.height = (int) (DEFAULT_AD_HEIGHT * context.getResources().getDisplayMetrics().density + 0.5f);
				lp.width = context.getResources().getDisplayMetrics().widthPixels;
				break;
			case FAN:
				// Height comes from ImageUtils.getAdSize in dp and is scaled by density the same
				// way as the 50dp cases.
				lp.height = (int) (ImageUtils.getAdSize(context.getApplicationContext()).getHeight()
						* context.getResources().getDisplayMetrics().density + 0.5f);
				lp.width = context.getResources().getDisplayMetrics().widthPixels;
				break;
		}

		bannerContainer.setLayoutParams(lp);
		bannerContainer.addView(mopubView);
		mopubView.setAutorefreshEnabled(true);
		if (bannerCallback != null) {
			bannerCallback.onShown(getAdType());
		}
	}
}
