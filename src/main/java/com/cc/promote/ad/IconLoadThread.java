/*
 * Background thread that downloads only a native ad's icon, limited to the wrapper's iconSize
 * width, stores it as iconBitmap and reports to the optional callback.
 */
package com.cc.promote.ad;

import android.graphics.Bitmap;
import android.net.Uri;

class IconLoadThread extends Thread {
    final NativeAdWrapper ad;
    final AdLoadCallback callback;
    final Uri uri;

    IconLoadThread(NativeAdWrapper ad, Uri uri, AdLoadCallback callback) {
        this.ad = ad;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void run() {
        // If both ads are already null, the thread returns without downloading or calling back.
        if(this.ad.appInstallAd != null || this.ad.contentAd != null) {
            Bitmap bitmap = NativeAdWrapper.downloadBitmap(this.uri, this.ad.iconSize);
            if(bitmap != null && !bitmap.isRecycled()) {
                // The ads are checked again after the download because recycle() may have cleared
                // them meanwhile; in that case the bitmap is dropped and neither callback fires.
                if(this.ad.appInstallAd != null || this.ad.contentAd != null) {
                    this.ad.iconBitmap = bitmap;
                    if(this.callback != null) {
                        this.callback.loadSuccess(this.ad);
                    }
                }
            } else if(this.callback != null) {
                this.callback.loadFailed(this.ad);
            }
        }

    }
}
