/*
 * Every setting is copied into fields when the single instance is built, so getters and setters
 * touch only memory; a set value reaches the file only when save runs, and later writes to the
 * file by other code are not seen.
 */
package com.daldenex.callfaker.obj;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's ad settings and its stored call, read once from the "ad_prefs" file; save writes them
 * back.
 */
public class AdPreferences {
    private static AdPreferences instance;

    private boolean needInit;
    private boolean adCallEnabled;
    private boolean mobvistaEnabled;
    /**
     * Public and without a getter, so it is read and set directly; like the other fields it is
     * kept only once save runs.
     */
    public boolean testAdOrderEnabled;
    private String testAdOrder;
    /**
     * AdCallHelper.shouldShow calls an ad due when the load time exceeds the show time, so both
     * starting at 0 means none is due.
     */
    private long fullAdLoadTime;
    private long fullAdShowTime;
    private String callData;

    public static synchronized AdPreferences getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is the one the file is read from.
            instance = new AdPreferences(context);
        }
        return instance;
    }

    private AdPreferences(Context context) {
        SharedPreferences p = prefs(context);
        // With no stored values, needInit and adCallEnabled start true, Mobvista and the test
        // order start off, the times start at 0 and the strings empty.
        needInit = p.getBoolean("need_init", true);
        adCallEnabled = p.getBoolean("ad_call_enabled", true);
        mobvistaEnabled = p.getBoolean("mobvista_enabled", false);
        testAdOrderEnabled = p.getBoolean("test_ad_order_enabled", false);
        testAdOrder = p.getString("test_ad_order", "");
        fullAdLoadTime = p.getLong("full_ad_load_time", 0);
        fullAdShowTime = p.getLong("full_ad_show_time", 0);
        callData = p.getString("call_data", "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }

    public void save(Context context) {
        // All eight keys go into one editor and one apply, so the file receives the whole
        // in-memory state together.
        prefs(context).edit()
                .putBoolean("need_init", needInit)
                .putBoolean("ad_call_enabled", adCallEnabled)
                .putBoolean("mobvista_enabled", mobvistaEnabled)
                .putBoolean("test_ad_order_enabled", testAdOrderEnabled)
                .putString("test_ad_order", testAdOrder)
                .putLong("full_ad_load_time", fullAdLoadTime)
                .putLong("full_ad_show_time", fullAdShowTime)
                .putString("call_data", callData)
                .apply();
    }

    public boolean needsInit() {
        return needInit;
    }

    public boolean isAdCallEnabled() {
        return adCallEnabled;
    }

    public boolean isMobvistaEnabled() {
        return mobvistaEnabled;
    }

    public String getTestAdOrder() {
        return testAdOrder;
    }

    public long getFullAdLoadTime() {
        return fullAdLoadTime;
    }

    public void setFullAdLoadTime(long time) {
        fullAdLoadTime = time;
    }

    public long getFullAdShowTime() {
        return fullAdShowTime;
    }

    public void setFullAdShowTime(long time) {
        fullAdShowTime = time;
    }

    public String getCallData() {
        return callData;
    }

    public void setCallData(String data) {
        callData = data;
    }
}
