package com.cc.promote.splash;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cc.promote.FullScreenAds;
import com.cc.promote.fullscreen.FullScreenAdListener;
import com.cc.promote.settings.AdSettings;

/**
 * The splash ad's rules, which the promotion server sets and which are kept with AdSettings, and
 * the one splash ad, loaded and shown through FullScreenAds.
 */
public class SplashAdManager implements FullScreenAdListener {

    private static SplashAdManager instance;

    private final FullScreenAds ads = new FullScreenAds();

    private SplashAdManager() {
    }

    public synchronized static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    public void setSettings(Context context, boolean splashEnabled, boolean adAllowed, long delay) {
        AdSettings.getPrefs(context).edit().putBoolean("splash_enabled", splashEnabled)
                .putBoolean("splash_ad_allowed", adAllowed).putLong("splash_delay", delay).apply();
    }

    /**
     * false: the splash is skipped and the next activity starts at once
     */
    public boolean isSplashEnabled(Context context) {
        return AdSettings.getPrefs(context).getBoolean("splash_enabled", true);
    }

    public boolean isAdAllowed(Context context) {
        return AdSettings.getPrefs(context).getBoolean("splash_ad_allowed", true);
    }

    /**
     * ms the splash waits for its ad
     */
    public long getDelay(Context context) {
        return AdSettings.getPrefs(context).getLong("splash_delay", 3000);
    }

    public boolean hasAd(Context context) {
        return ads.isReady();
    }

    public void loadAd(Activity activity, String adId) {
        ads.load(activity, adId, this);
    }

    public void showAd(Activity activity) {
        ads.show(activity);
    }

    @Override
    public void onAdLoaded(FullScreenAds.AD_TYPE adType) {
    }

    @Override
    public void onAdClicked(FullScreenAds.AD_TYPE adType) {
    }

    /**
     * A shown or failed ad is let go, so that the next loadAd starts a new one.
     */
    @Override
    public void onAdClosed(FullScreenAds.AD_TYPE adType) {
        ads.destroy();
    }

    @Override
    public void onAdFailed(FullScreenAds.AD_TYPE adType) {
        ads.destroy();
    }
}
