package com.daldenex.callfaker;

import android.app.Activity;

import com.daldenex.callfaker.ads.CallEndAdManager;

/**
 * Starts the call-end card on the launcher activity, which the app's ads use as their activity.
 */
class AdBootstrap {

    AdBootstrap(Activity activity) {
        CallEndAdManager.getInstance().load(activity);
    }
}
