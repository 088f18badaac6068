package com.daldenex.callfaker.util;

import android.app.Activity;

import com.daldenex.callfaker.ads.FakeCallAdManager;

/**
 * Drives FakeCallAdManager for the main screen: the first load starts the card, later ones also
 * preload a spare.
 */
public class AdLoader {
    private boolean started;

    public void load(Activity activity) {
        FakeCallAdManager manager = FakeCallAdManager.getInstance();
        manager.load(activity);
        if (started) {
            manager.loadPending(activity);
        }
        started = true;
    }
}
