/*
 * Answers the CardConfig questions for the call-result card: the ad-unit IDs, the express ad size,
 * which networks are on and the order they are tried in. CallResultAdManager passes one instance
 * to each CardAds.show call. The size and several switches read the manager's activity, which the
 * manager sets before loading. The store switch reads the manager's adShown flag.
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
import com.daldenex.callfaker.util.FileStorage;

class CallResultAdConfig implements CardConfig {

    final CallResultAdManager manager;

    CallResultAdConfig(CallResultAdManager manager) {
        this.manager = manager;
    }

    public String getFanId() {
        return AdHelper.facebookPlacementC;
    }

    public String getMobvistaId() {
        return AdHelper.mobvistaUnitC;
    }

    @Override
    public String getAltId() {
        return "";
    }

    public String getAdmobAdvancedHighId() {
        return AdHelper.listAdUnitId;
    }

    public String getAdmobExpressHighId() {
        return AdHelper.floatAdUnitId;
    }

    public String getAdmobAdvancedLowId() {
        return AdHelper.nativeAdUnitId;
    }

    @Override
    public String getAdmobExpressRegularId() {
        return AdHelper.splashAdUnitId;
    }

    public AdSize getExpressAdSize() {
        // Wider margin on 1600 x 2560 (or 2464) screens at density 2
        int padding = FileStorage.getScreenWidth(manager.activity) == 1600 && (FileStorage.getScreenHeight(manager.activity) == 2560 || FileStorage.getScreenHeight(manager.activity) == 2464) && FileStorage.getDensity(manager.activity) == 2f ? 128 : 32;
        int width = (int) (manager.activity.getResources().getDisplayMetrics().widthPixels / manager.activity.getResources().getDisplayMetrics().density - padding);
        // Height equals the width with a floor of 250, so a square card unless the screen is
        // narrow.
        int height = width >= 250 ? width : 250;
        return new AdSize(width, height);
    }

    /**
     * The advanced AdMob and Facebook slots both turn off when AdHelper.hasAdError is true for the
     * activity; express stays on.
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
        // Each query re-runs the Mobvista initialisation with the package name whenever the
        // preference allows it.
        boolean shouldShow = AdPreferences.getInstance(manager.activity).isMobvistaEnabled();
        if (shouldShow) {
            AdHelper.initMobvista(manager.activity, manager.activity.getPackageName());
        }
        return shouldShow;
    }

    /**
     * Returns true until a CallResultNativeAd of this manager has reached onCardShown.
     */
    public boolean isStoreEnabled() {
        return !manager.adShown;
    }

    public boolean isAltEnabled() {
        // The alternate network is off here, matching the empty getAltId.
        return false;
    }

    @Override
    public String getCardSequence(Context context) {
        // An enabled test order is used only when it is non-empty; otherwise the remote order from
        // AdSettings applies.
        if (AdPreferences.getInstance(context).testAdOrderEnabled && !TextUtils.isEmpty(AdPreferences.getInstance(context).getTestAdOrder())) {
            return AdPreferences.getInstance(context).getTestAdOrder();
        } else {
            return AdSettings.getCardSequence(context);
        }
    }

    @Override
    public boolean isLandscape() {
        return false;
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
