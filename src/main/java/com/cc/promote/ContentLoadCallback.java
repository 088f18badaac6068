/*
 * Passes image download results for a content ad back to the controller. Each result is posted to
 * the controller's handler as a ContentLoadSuccessTask or ContentLoadFailTask, and only while
 * cardType is still 1, because ImageLoadThread reports from a background thread.
 */
package com.cc.promote;

import com.cc.promote.ad.AdLoadCallback;
import com.cc.promote.ad.NativeAdWrapper;

class ContentLoadCallback implements AdLoadCallback {
    final ContentAdListener listener;

    ContentLoadCallback(ContentAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadSuccess(NativeAdWrapper ad) {
        if(this.listener.controller.cardType == 1) {
            this.listener.controller.handler.post(new ContentLoadSuccessTask(this));
        }

    }

    @Override
    public void loadFailed(NativeAdWrapper ad) {
        if(this.listener.controller.cardType == 1) {
            this.listener.controller.handler.post(new ContentLoadFailTask(this));
        }

    }
}
