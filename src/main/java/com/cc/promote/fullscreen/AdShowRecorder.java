/*
 * Both values live in the promote_full_screen preferences file: the time as epoch milliseconds,
 * the count beside the local day number it belongs to, so FullScreenAdManager can check the gap
 * between ads and the daily cap.
 */
package com.cc.promote.fullscreen;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.TimeZone;

/**
 * Records when a full-screen ad was last shown and how many were shown today.
 */
public class AdShowRecorder {

    private static AdShowRecorder instance;

    private AdShowRecorder() {
    }

    public synchronized static AdShowRecorder getInstance() {
        if (instance == null) {
            instance = new AdShowRecorder();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("promote_full_screen", Context.MODE_PRIVATE);
    }

    /**
     * Local day number: epoch milliseconds plus the zone's offset, divided by 86,400,000; at
     * UTC+8, 20:00 UTC already falls on the next day.
     */
    private static long today() {
        long now = System.currentTimeMillis();
        return (now + TimeZone.getDefault().getOffset(now)) / (24 * 3600 * 1000L);
    }

    public void recordShowTime(Context context) {
        prefs(context).edit().putLong("show_time", System.currentTimeMillis()).apply();
    }

    /**
     * 0 when none was shown yet
     */
    public long getShowTime(Context context) {
        return prefs(context).getLong("show_time", 0);
    }

    public void addShowCount(Context context) {
        // The count is read before apply, so it is the stored one; getShowCount gives 0 on a new
        // day, so the first show then stores 1 with today's number.
        prefs(context).edit().putLong("count_day", today()).putInt("show_count", getShowCount(context) + 1).apply();
    }

    /**
     * shows counted today; the count starts again each day
     */
    public int getShowCount(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getLong("count_day", -1) == today() ? prefs.getInt("show_count", 0) : 0;
    }
}
