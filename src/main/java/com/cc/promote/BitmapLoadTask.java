/*
 * Runs on a worker thread, decoding the app icon file into the banner's shared bitmap field, then
 * posts BitmapSetTask to the view's handler so the icon is set on that handler's thread.
 */
package com.cc.promote;

import android.graphics.BitmapFactory;

import com.cc.promote.model.PromoteApp;

class BitmapLoadTask implements Runnable {

    final SelfBannerAdView adView;
    final PromoteApp item;

    BitmapLoadTask(SelfBannerAdView selfAd, PromoteApp adItem) {
        adView = selfAd;
        item = adItem;
    }

    @Override
    public void run() {
        try {

            adView.bitmap = BitmapFactory.decodeFile(item.iconPath);
            // decodeFile gives null for a missing or unreadable file, and then nothing is posted.
            if (adView.bitmap != null && !adView.bitmap.isRecycled()) {
                adView.handler.post(new BitmapSetTask(this));
            }
        }  catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
