/*
 * Answers the CardConfig questions for the call-end card: which ad-unit IDs to use, how big an
 * express ad is, which networks are on and in what order they are tried. CallEndAdManager passes
 * one instance to each CardAds.show call. Several answers read the manager's activity or adShown,
 * so the manager's activity must be set before a load starts.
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

class CallEndAdConfig implements CardConfig {

    final CallEndAdManager manager;

    CallEndAdConfig(CallEndAdManager manager) {
        this.manager = manager;
    }

    public String getFanId() {
        return AdHelper.facebookPlacementB;
    }

    public String getMobvistaId() {
        return AdHelper.mobvistaUnitB;
    }

    @Override
    public String getAltId() {
        return "";
    }

    public String getAdmobAdvancedHighId() {
        return AdHelper.videoAdUnitId;
    }

    public String getAdmobExpressHighId() {
        return AdHelper.cardAdUnitId;
    }

    public String getAdmobAdvancedLowId() {
        return AdHelper.popupAdUnitId;
    }

    @Override
    public String getAdmobExpressRegularId() {
        return AdHelper.rewardAdUnitId;
    }

    public AdSize getExpressAdSize() {
        int padding = 32;
        // Width is the screen width in dp less the 32 dp margin. For 1080 px at density 3 that is
        // 360 - 32 = 328. The height then matches it at 328, but is never below 250: a 240 dp slot
        // gets 240 x 250.
        int width = (int) (manager.activity.getResources().getDisplayMetrics().widthPixels / manager.activity.getResources().getDisplayMetrics().density - padding);
        int height = width >= 250 ? width : 250;
        return new AdSize(width, height);
    }

    /**
     * The advanced AdMob slot and the Facebook slot both switch off once AdHelper.hasAdError
     * reports an error for the activity. The express slot stays on either way.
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
        // Asking has a side effect: when the preference allows Mobvista, the SDK is initialised
        // with the app's package name on each query.
        boolean shouldShow = AdPreferences.getInstance(manager.activity).isMobvistaEnabled();
        if (shouldShow) {
            AdHelper.initMobvista(manager.activity, manager.activity.getPackageName());
        }
        return shouldShow;
    }

    public boolean isStoreEnabled() {
        // Store cards are offered until adShown is set; CallEndAdManager.load puts it back to
        // false.
        return !manager.adShown;
    }

    public boolean isAltEnabled() {
        return false;
    }

    @Override
    public String getCardSequence(Context context) {
        // The test order wins only when its switch is on and the stored order is non-empty; an
        // empty order falls back to AdSettings.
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
