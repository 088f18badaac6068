/*
 * Runs after an app-install ad's images fail to download. When the controller's handler exists and
 * its getAd() is non-null, it asks the controller for the next card.
 */
package com.cc.promote;

class AppInstallLoadFailTask implements Runnable {
    final AppInstallLoadCallback callback;

    AppInstallLoadFailTask(AppInstallLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if(this.callback.listener.controller.handler != null) {
            if(this.callback.listener.controller.handler.getAd() != null) {
                this.callback.listener.controller.loadNextCard(this.callback.listener.context);
            }
        }
    }
}
