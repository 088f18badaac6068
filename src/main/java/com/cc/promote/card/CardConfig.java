package com.cc.promote.card;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/**
 * Tells CardAds which networks it may load, with which ids, and in which order
 * ({@link #getCardSequence}, a JSON array of card codes).
 */
public interface CardConfig {

    String getAdmobAdvancedHighId();

    String getAdmobExpressHighId();

    String getAdmobAdvancedLowId();

    String getFanId();

    String getMobvistaId();

    String getAltId();

    String getAdmobExpressRegularId();

    AdSize getExpressAdSize();

    boolean isAdmobAdvancedEnabled();

    boolean isAdmobExpressEnabled();

    boolean isFanEnabled();

    boolean isMobvistaEnabled();

    boolean isStoreEnabled();

    boolean isAltEnabled();

    boolean isLandscape();

    int getAdChoicesPlacement();

    /**
     * true: the Facebook card is shown as soon as the ad loads, before its images arrive
     */
    boolean getFanLoadOption();

    String getCardSequence(Context context);

    AdRequest.Builder getAdRequestBuilder(Context context);
}
