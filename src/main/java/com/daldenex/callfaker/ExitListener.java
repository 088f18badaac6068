package com.daldenex.callfaker;

import android.content.DialogInterface;

import com.daldenex.callfaker.ads.CallEndAdManager;
import com.daldenex.callfaker.ads.FakeCallFullScreenAd;

/**
 * The exit dialog's button: releases the held ads, so the next start loads them anew, and closes
 * the main screen.
 */
class ExitListener implements DialogInterface.OnClickListener {
    private final FakeCallActivity activity;

    ExitListener(FakeCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FakeCallFullScreenAd.getInstance().release();
        CallEndAdManager.getInstance().release();
        activity.finish();
    }
}
