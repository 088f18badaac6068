/*
 * Answers the CardConfig questions for the fake-call page card: ad-unit IDs, a wide and short
 * express size, network switches and the card order. FakeCallAdManager passes one instance to each
 * CardAds.show call. Several answers read the manager's activity, which FakeCallAdManager.load
 * sets on every call. Unlike the two other configs, this one switches store cards off and the
 * alternate network on, and reports landscape.
 */
package com.daldenex.callfaker.ads;

import android.content.Context;
import android.text.TextUtils;

import com.cc.promote.card.CardConfig;
import com.cc.promote.settings.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.daldenex.callfaker.obj.AdPreferences;
import com.daldenex.callfaker.util.AdHelper;
import com.orhanobut.logger.Logger;

class FakeCallAdConfig implements CardConfig {

    final FakeCallAdManager manager;

    FakeCallAdConfig(FakeCallAdManager manager) {
        this.manager = manager;
    }

    public String getFanId() {
        return AdHelper.facebookPlacementA;
    }

    public String getMobvistaId() {
        return AdHelper.mobvistaUnitA;
    }

    @Override
    public String getAltId() {
        return AdHelper.mobvistaPlacementId;
    }

    public String getAdmobAdvancedHighId() {
        return AdHelper.exitAdUnitId;
    }

    public String getAdmobExpressHighId() {
        return AdHelper.resultAdUnitId;
    }

    public String getAdmobAdvancedLowId() {
        return AdHelper.bannerAdUnitId;
    }

    @Override
    public String getAdmobExpressRegularId() {
        return AdHelper.interstitialAdUnitId;
    }

    public AdSize getExpressAdSize() {
        int padding = 48;
        // Screen width in dp less a 48 dp margin: 1080 px at density 3 gives 360 - 48 = 312, so a
        // 312 x 150 express ad.
        int width = (int) (manager.activity.getResources().getDisplayMetrics().widthPixels / manager.activity.getResources().getDisplayMetrics().density - padding);
        return new AdSize(width, 150);
    }

    /**
     * Switches off when AdHelper.hasAdError is true for the activity, as isFanEnabled does.
     */
    public boolean isAdmobAdvancedEnabled() {
        return !AdHelper.hasAdError(manager.activity);
    }

    public boolean isAdmobExpressEnabled() {
        return true;
    }

    public boolean isFanEnabled() {
        return !AdHelper.hasAdError(manager.activity);
    }

    public boolean isMobvistaEnabled() {
        // Whenever the preference allows Mobvista, the SDK is initialised again on this query.
        boolean shouldShow = AdPreferences.getInstance(manager.activity).isMobvistaEnabled();
        if (shouldShow) {
            AdHelper.initMobvista(manager.activity, manager.activity.getPackageName());
        }
        return shouldShow;
    }

    public boolean isStoreEnabled() {
        // Store cards are never offered on this page.
        return false;
    }

    public boolean isAltEnabled() {
        // Each query runs AdHelper.initPromote before answering true, so the alternate network is
        // set up before it is used.
        AdHelper.initPromote(manager.activity);
        return true;
    }

    @Override
    public String getCardSequence(Context context) {
        // Both the remote and the test order are logged on each call, whichever one is then
        // chosen.
        Logger.d("really ad order = " + AdSettings.getCardSequence(context));
        Logger.d("test ad order = " + AdPreferences.getInstance(context).getTestAdOrder());
        // The test order applies only when its switch is on and the order is non-empty.
        if (AdPreferences.getInstance(context).testAdOrderEnabled && !TextUtils.isEmpty(AdPreferences.getInstance(context).getTestAdOrder())) {
            return AdPreferences.getInstance(context).getTestAdOrder();
        } else {
            return AdSettings.getCardSequence(context);
        }
    }

    @Override
    public boolean isLandscape() {
        return true;
    }

    @Override
    public int getAdChoicesPlacement() {
        return -1;
    }

    @Override
    public boolean getFanLoadOption() {
        return false;
    }

    @Override
    public AdRequest.Builder getAdRequestBuilder(Context context) {
        return new AdRequest.Builder();
    }
}
