package com.daldenex.callfaker.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.card.CardCallback;
import com.daldenex.callfaker.R;
import com.daldenex.callfaker.util.AdHelper;

/**
 * Every getter looks up views in one inflated layout, which stays hidden until onCardShown runs.
 */
class CallResultNativeAd extends CardCallback {

    final CallResultAdManager manager;
    View adView = null;

    public CallResultNativeAd(CallResultAdManager manager) {
        this(manager, manager.activity);
    }

    /**
     * manager is null for a subclass that serves another manager and overrides onCardClicked and
     * onCardShown.
     */
    CallResultNativeAd(CallResultAdManager manager, Activity activity) {
        super();
        this.manager = manager;
        // Inflating needs the manager's activity; the manager sets it before constructing this.
        adView = LayoutInflater.from(activity).inflate(R.layout.ad_content_view_result, null);
        adView.setVisibility(View.GONE);
    }

    @Override
    public ImageView getIconView() {
        return (ImageView) adView.findViewById(R.id.button_ad_icon);
    }

    @Override
    public ImageView getCoverView() {
        return (ImageView) adView.findViewById(R.id.iv_banner);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) adView.findViewById(R.id.ad_main_title);
    }

    @Override
    public TextView getBodyView() {
        return (TextView) adView.findViewById(R.id.ad_body_text);
    }

    @Override
    public TextView getActionView() {
        return (TextView) adView.findViewById(R.id.ad_call_to_action);
    }

    @Override
    public View getClickView() {
        return adView.findViewById(R.id.rl_host);
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public View getRippleView() {
        return adView.findViewById(R.id.ad_main_view);
    }

    @Override
    public View getShineView() {
        return adView.findViewById(R.id.iv_close_ad);
    }

    @Override
    public void setCoverSize(int width, int height) {

    }

    @Override
    public void onCardClicked(byte adnumber) {
        AdHelper.logAdEvent(manager.activity, adnumber + "", "Native", "click", "call结果页面卡片广告");

    }

    /**
     * Setting adShown here makes CallResultAdConfig.isStoreEnabled return false until the manager is released.
     */
    @Override
    public void onCardShown(byte adnumber) {
        manager.adShown = true;
        adView.setVisibility(View.VISIBLE);
    }

    public boolean changeOrientation(boolean portrait) {
        return false;
    }
}
