/*
 * Wraps a FullScreenAds instance with two timing rules kept in AdPreferences: an ad loaded over an
 * hour ago is reloaded rather than shown, and no ad shows within five minutes of the last one.
 * Subclasses supply the ad key, the placement label and onReleased. FullScreenAdListener records
 * the load time and calls the stored close listener.
 */
package com.daldenex.callfaker.ads;

import android.app.Activity;
import android.content.Context;

import com.cc.promote.FullScreenAds;
import com.daldenex.callfaker.obj.AdPreferences;
import com.orhanobut.logger.Logger;

public abstract class FullScreenAd {
    private FullScreenAds ad;
    FullScreenAdCloseListener listener;

    public abstract String getAdKey();

    public abstract String getPlacement();

    public abstract void onReleased();

    public void load(Activity activity, FullScreenAdCloseListener listener) {
        // A ready ad is kept, and the given listener is then ignored. Otherwise a new
        // FullScreenAds is created and loaded.
        if (ad == null || !ad.isReady()) {
            this.listener = listener;
            final String placement = getPlacement();
            ad = new FullScreenAds();
            ad.load(activity, getAdKey(), new FullScreenAdListener(this, activity, placement));
        }
    }

    public void setListener(FullScreenAdCloseListener listener) {
        this.listener = listener;
    }

    public boolean show(Activity activity) {
        boolean isShown = false;
        // A loaded ad older than one hour is dropped and loaded again instead of being shown
        if (isLoaded()
                && AdPreferences.getInstance(activity).getFullAdLoadTime() != 0
                && (System.currentTimeMillis() - AdPreferences.getInstance(activity).getFullAdLoadTime()) > 1000L * 3600) {
            // In this branch show returns false; the reloaded ad can show on a later call.
            setListener(null);
            release();
            load(activity, null);
        } else {
            if (ad != null && isIntervalElapsed(activity)) {
                isShown = ad.show(activity);
                if (isShown) {
                    AdPreferences.getInstance(activity).setFullAdShowTime(System.currentTimeMillis());
                    AdPreferences.getInstance(activity).save(activity);
                }
            }
        }
        return isShown;
    }

    private boolean isIntervalElapsed(Context context) {
        // Five minutes is 300,000 ms: a call 240,000 ms after the last recorded show is refused.
        boolean isElapsed = System.currentTimeMillis() - AdPreferences.getInstance(context).getFullAdShowTime() > 1000 * 60 * 5;
        Logger.d("full ad time seconds= " + (System.currentTimeMillis() - AdPreferences.getInstance(context).getFullAdShowTime()) / 1000.0f);
        return isElapsed;
    }

    private boolean isLoaded() {
        return ad != null && ad.isReady();
    }

    public void release() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        // Runs even when no ad exists, so subclasses can always clear their singleton.
        onReleased();
    }
}
