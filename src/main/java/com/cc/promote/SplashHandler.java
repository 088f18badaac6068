/*
 * Handles SplashAd's delayed message 0. On the first delivery it marks the splash as handled and
 * rechecks whether an ad is enabled, allowed and available. It then reports the result through
 * onAdResult and launches the next activity. When an ad is available, showAd runs only after
 * launchNext has started the next activity and finished the splash.
 */
package com.cc.promote;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cc.promote.splash.SplashAdManager;

class SplashHandler extends Handler {

    /**
     * A strong reference to the activity; SplashAd.onDestroy removes any pending message.
     */
    final SplashAd splashAd;

    SplashHandler(SplashAd ad) {
        splashAd = ad;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:

                //prevent double dispatching
                if (splashAd.adShown) {
                    break;
                }
                splashAd.adShown = true;

                // Enable and allowance are rechecked because they are read at delay end, not at
                // onCreate.
                if (!splashAd.isAdEnabled() || !SplashAdManager.getInstance().isAdAllowed(splashAd)) {
                    splashAd.onAdResult(false);
                    //不展示splash广告，直接启动下一个activity
                    splashAd.launchNext();
                } else  if (SplashAdManager.getInstance().hasAd(splashAd)) {
                    Log.e("splash ads", "check has ad - show");
                    splashAd.onAdResult(true);
                    splashAd.launchNext();
                    SplashAdManager.getInstance().showAd(splashAd);
                } else {
                    splashAd.onAdResult(false);
                    splashAd.launchNext();
                }

                break;
        }
    }
}
