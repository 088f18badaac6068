/*
 * Binds the fake-call native card's views for CardAds and reacts when the card is clicked or
 * shown. All getters look up views in the one layout inflated by the constructor. A shown card
 * posts an AdEvent on the default EventBus, marks the manager's adShown flag and reveals the
 * layout. The first shown card also starts the call-result card's load.
 */
package com.daldenex.callfaker.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenex.callfaker.AdActivity;
import com.cc.promote.card.CardCallback;
import com.daldenex.callfaker.R;
import com.daldenex.callfaker.event.AdEvent;
import com.daldenex.callfaker.util.AdHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Every getter looks up views in one inflated layout. The layout stays hidden until onCardShown runs.
 */
class FakeCallNativeAd extends CardCallback {

    final FakeCallAdManager manager;
    View adView = null;

    public FakeCallNativeAd(FakeCallAdManager manager) {
        super();
        this.manager = manager;
        // Inflation uses manager.activity, so the manager must set its activity before building
        // this; both load methods do so.
        adView = LayoutInflater.from(manager.activity).inflate(R.layout.ad_content_view_fake_new3, null);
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
        // Clicks are logged with the network number as a string and a fixed page label.
        AdHelper.logAdEvent(manager.activity, adnumber + "", "Native", "click", "FakeCall页面");

    }

    @Override
    public void onCardShown(byte adnumber) {
        // Posted on every show, including repeats.
        EventBus.getDefault().post(new AdEvent());
        // Only the first shown card since the last load starts the call-result card. That load
        // does nothing if the result manager already has a loader or gets a null activity.
        if (!manager.adShown) {
            CallResultAdManager.getInstance().load(AdActivity.resolveActivity(manager.activity));
        }
        manager.adShown = true;
        // Revealed only now; the constructor hid it.
        adView.setVisibility(View.VISIBLE);
    }

    public boolean changeOrientation(boolean portrait) {
        return false;
    }
}
