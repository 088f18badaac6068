package com.daldenex.callfaker.ads;

import android.app.Activity;

import com.daldenex.callfaker.incall.CallAlarm;
import com.daldenex.callfaker.obj.AdPreferences;

/**
 * The call ad: the fake call page's full-screen ad, shown when the main screen comes back.
 */
public class AdCallHelper {

    /**
     * Not while a fake call is ringing.
     */
    public static boolean isAvailable() {
        return !CallAlarm.isRunning;
    }

    /**
     * Due when an ad has loaded since the last one was shown.
     */
    public static boolean shouldShow(Activity activity) {
        AdPreferences prefs = AdPreferences.getInstance(activity);
        return prefs.getFullAdLoadTime() > prefs.getFullAdShowTime();
    }

    public void show(Activity activity) {
        FakeCallFullScreenAd.getInstance().show(activity);
    }
}
