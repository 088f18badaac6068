package com.daldenex.callfaker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daldenex.callfaker.ads.FakeCallFullScreenAd;

/**
 * The main screen's deferred startup work: msgInit sets up once every permission is granted,
 * msgDelayedAd loads the call page's full-screen ad.
 */
class MessageHandler extends Handler {
    private final FakeCallActivity activity;

    MessageHandler(FakeCallActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FakeCallActivity.msgInit:
                if (activity.hasAllPermissions()) {
                    activity.initAds();
                }
                break;
            case FakeCallActivity.msgDelayedAd:
                FakeCallFullScreenAd.getInstance().load(activity, null);
                break;
        }
    }
}
