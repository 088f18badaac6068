/*
 * Click handler for a self-promotion banner: it passes the app to the view's callback, then
 * records the click in analytics and adds one to that package's click count in PromotePrefs.
 */
package com.cc.promote;

import android.content.Context;
import android.view.View;

import com.cc.promote.model.PromoteApp;
import com.cc.promote.prefs.PromotePrefs;
import com.cc.promote.utils.AnalyticsTracker;

class BannerClickListener implements View.OnClickListener {

    final SelfBannerAdView adView;
    final PromoteApp item;
    final Context context;

    BannerClickListener(SelfBannerAdView selfBannerAdView, PromoteApp adItem, Context context) {
        adView = selfBannerAdView;
        item = adItem;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so once BannerAds.destroy clears it, clicks are
        // neither forwarded, tracked nor counted.
        if (adView.callback != null) {
            adView.callback.onBannerClicked(item);
            if (item != null) {
                //统计推广点击
                AnalyticsTracker.getInstance().trackPromoClick(context, item.packageName, "banner推广");

                //增加点击计数
                PromotePrefs.addClickCount(context, item.packageName, 1);
            }
        }
    }


}
