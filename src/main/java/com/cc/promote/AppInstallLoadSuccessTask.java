/*
 * Runs after an app-install ad's images have downloaded. When the handler exists and getAd() is
 * non-null, it creates a fresh NativeAppInstallAdView, stores it on the controller and binds the
 * wrapped admobAd into it.
 */
package com.cc.promote;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

class AppInstallLoadSuccessTask implements Runnable {
    final AppInstallLoadCallback callback;

    AppInstallLoadSuccessTask(AppInstallLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if(this.callback.listener.controller.handler != null) {
            if(this.callback.listener.controller.handler.getAd() != null) {
                this.callback.listener.controller.appInstallView = new NativeAppInstallAdView(this.callback.listener.context);
                // When bindNativeAd returns false, the controller falls back to the next card.
                if(!this.callback.listener.controller.bindNativeAd(this.callback.listener.controller.admobAd, this.callback.listener.controller.appInstallView)) {
                    this.callback.listener.controller.loadNextCard(this.callback.listener.context);
                }
            }
        }
    }
}
