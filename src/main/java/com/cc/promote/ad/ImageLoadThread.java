/*
 * Background thread that downloads a native ad's icon and then its cover image, storing them on
 * the wrapper as iconBitmap and coverBitmap. It reports once to the optional callback: loadFailed
 * on the first download that fails, or loadSuccess after the rest succeed. A null URI skips that
 * image, and if both ads are null at the start nothing is reported.
 */
package com.cc.promote.ad;

import android.graphics.Bitmap;
import android.net.Uri;

class ImageLoadThread extends Thread {
    final NativeAdWrapper ad;
    final AdLoadCallback callback;
    final Uri iconUri;
    final Uri imageUri;

    ImageLoadThread(NativeAdWrapper ad, Uri iconUri, AdLoadCallback callback, Uri imageUri) {
        this.ad = ad;
        this.iconUri = iconUri;
        this.callback = callback;
        this.imageUri = imageUri;
    }

    @Override
    public void run() {
        if(this.ad.appInstallAd != null || this.ad.contentAd != null) {
            Bitmap bitmap;
            if(this.iconUri != null) {
                bitmap = NativeAdWrapper.downloadBitmap(this.iconUri, this.ad.iconSize);
                if(bitmap != null && !bitmap.isRecycled()) {
                    // If recycle() cleared both ads during the download, the thread returns
                    // silently, without storing the bitmap or calling back.
                    if(this.ad.appInstallAd == null && this.ad.contentAd == null) {
                        return;
                    }

                    this.ad.iconBitmap = bitmap;
                } else {
                    // A failed icon download stops the thread before the cover is attempted.
                    if(this.callback != null) {
                        this.callback.loadFailed(this.ad);
                    }

                    return;
                }
            }

            if(this.imageUri != null) {
                // The cover is limited to the screen width captured by the wrapper, while the icon
                // is limited to iconSize.
                bitmap = NativeAdWrapper.downloadBitmap(this.imageUri, this.ad.screenWidth);
                if(bitmap != null && !bitmap.isRecycled()) {
                    if(this.ad.appInstallAd == null && this.ad.contentAd == null) {
                        return;
                    }

                    this.ad.coverBitmap = bitmap;
                } else {
                    if(this.callback != null) {
                        this.callback.loadFailed(this.ad);
                    }

                    return;
                }
            }

            if(this.callback != null) {
                this.callback.loadSuccess(this.ad);
            }
        }

    }
}
