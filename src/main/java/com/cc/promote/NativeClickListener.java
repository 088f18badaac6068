/*
 * Click handler for a native ad view: it passes the app to the manager's callback, then tracks the
 * click and adds one to the package's click count in PromotePrefs.
 */
package com.cc.promote;

import android.content.Context;
import android.view.View;

import com.cc.promote.model.PromoteApp;
import com.cc.promote.prefs.PromotePrefs;
import com.cc.promote.utils.AnalyticsTracker;

class NativeClickListener implements View.OnClickListener {

    final NativeAdManager manager;
    final PromoteApp item;
    final Context context;

    NativeClickListener(NativeAdManager adManager, PromoteApp adItem, Context context) {
        manager = adManager;
        item = adItem;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, nothing is forwarded, tracked or counted.
        if (manager.callback != null) {
            manager.callback.onNativeClicked(item);
            if (item != null) {
                //统计推广点击
                AnalyticsTracker.getInstance().trackPromoClick(context, item.packageName, "native 推广");

                //增加点击计数
                PromotePrefs.addClickCount(context, item.packageName, 1);
            }
        }
    }


}
