package com.daldenex.callfaker.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.daldenex.callfaker.obj.AdPreferences;
import com.daldenex.callfaker.util.AdHelper;

/**
 * Supplies ids, size and flags for FakeCallAdManager. Methods that use the activity read
 * manager.activity at call time.
 */
class FakeCallAdConfig implements com.cc.promote.d.b {

    final FakeCallAdManager manager;

    FakeCallAdConfig(FakeCallAdManager manager) {
        this.manager = manager;
    }

    public String d() {
        return AdHelper.facebookPlacementA;
    }

    public String e() {
        return AdHelper.mobvistaUnitA;
    }

    @Override
    public String f() {
        return AdHelper.mobvistaPlacementId;
    }

    public String a() {
        return AdHelper.exitAdUnitId;
    }

    public String b() {
        return AdHelper.resultAdUnitId;
    }

    public String c() {
        return AdHelper.bannerAdUnitId;
    }

    @Override
    public String g() {
        return AdHelper.interstitialAdUnitId;
    }

    /**
     * Width is in dp: screen width minus 48. For example, 1080 px at density 3 is 360 dp, which
     * gives a 312 x 150 ad.
     */
    public AdSize h() {
        int padding = 48;
        int width = (int) (manager.activity.getResources().getDisplayMetrics().widthPixels / manager.activity.getResources().getDisplayMetrics().density - padding);
        return new AdSize(width, 150);
    }

    public boolean i() {
        return !AdHelper.hasAdError(manager.activity);
    }

    public boolean j() {
        return true;
    }

    public boolean k() {
        return !AdHelper.hasAdError(manager.activity);
    }

    /**
     * When Mobvista is enabled in preferences, this query also initialises it.
     */
    public boolean l() {
        boolean shouldShow = AdPreferences.getInstance(manager.activity).isMobvistaEnabled();
        if (shouldShow) {
            AdHelper.initMobvista(manager.activity, manager.activity.getPackageName());
        }
        return shouldShow;
    }

    public boolean m() {
        return false;
    }

    /**
     * This runs AdHelper.initPromote on every call and always returns true.
     */
    public boolean n() {
        AdHelper.initPromote(manager.activity);
        return true;
    }

    /**
     * The test order from preferences is used only when its flag is on and the string is
     * non-empty. Both orders are logged.
     */
    @Override
    public String a(Context context) {
        com.orhanobut.logger.d.a("really ad order = " + com.cc.promote.e.a.n(context), new Object[0]);
        com.orhanobut.logger.d.a("test ad order = " + AdPreferences.getInstance(context).getTestAdOrder(), new Object[0]);
        if (AdPreferences.getInstance(context).testAdOrderEnabled && !TextUtils.isEmpty(AdPreferences.getInstance(context).getTestAdOrder())) {
            return AdPreferences.getInstance(context).getTestAdOrder();
        } else {
            return com.cc.promote.e.a.n(context);
        }
    }

    @Override
    public boolean o() {
        return true;
    }

    @Override
    public int p() {
        return -1;
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public AdRequest.Builder b(Context context) {
        return new AdRequest.Builder();
    }
}
