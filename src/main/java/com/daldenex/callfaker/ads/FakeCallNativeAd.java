package com.daldenex.callfaker.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldenex.callfaker.AdActivity;
import com.daldenex.callfaker.R;
import com.daldenex.callfaker.event.AdEvent;
import com.daldenex.callfaker.util.AdHelper;

/**
 * Every getter looks up views in one inflated layout. The layout stays hidden until b(byte) runs.
 */
class FakeCallNativeAd extends com.cc.promote.d.a {

    final FakeCallAdManager manager;
    View adView = null;

    public FakeCallNativeAd(FakeCallAdManager manager) {
        super();
        this.manager = manager;
        // Inflating needs manager.activity; load and loadPending set it before constructing this.
        adView = LayoutInflater.from(manager.activity).inflate(R.layout.ad_content_view_fake_new3, null);
        adView.setVisibility(View.GONE);
    }

    @Override
    public ImageView a() {
        return (ImageView) adView.findViewById(R.id.button_ad_icon);
    }

    @Override
    public ImageView b() {
        return (ImageView) adView.findViewById(R.id.iv_banner);
    }

    @Override
    public TextView c() {
        return (TextView) adView.findViewById(R.id.ad_main_title);
    }

    @Override
    public TextView d() {
        return (TextView) adView.findViewById(R.id.ad_body_text);
    }

    @Override
    public TextView e() {
        return (TextView) adView.findViewById(R.id.ad_call_to_action);
    }

    @Override
    public View f() {
        return adView.findViewById(R.id.rl_host);
    }

    @Override
    public View g() {
        return adView;
    }

    @Override
    public View h() {
        return adView.findViewById(R.id.ad_main_view);
    }

    @Override
    public View i() {
        return adView.findViewById(R.id.iv_close_ad);
    }

    @Override
    public void a(int pos, int satScore) {

    }

    @Override
    public void a(byte adnumber) {
        AdHelper.logAdEvent(manager.activity, adnumber + "", "Native", "click", "FakeCall页面");

    }

    @Override
    public void b(byte adnumber) {
        // An AdEvent is posted to the default EventBus on every call.
        org.greenrobot.eventbus.c.a().c(new AdEvent());
        // The call-result load starts only on the first call since FakeCallAdManager.load last
        // reset adShown.
        if (!manager.adShown) {
            CallResultAdManager.getInstance().load(AdActivity.resolveActivity(manager.activity));
        }
        manager.adShown = true;
        adView.setVisibility(View.VISIBLE);
    }

    public boolean a(boolean isCloseClick) {
        return false;
    }
}
