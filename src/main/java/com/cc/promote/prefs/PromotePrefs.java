package com.cc.promote.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's stored state: the promotion server's address and config (email, pwd), when the
 * next refresh is due, the banner apps JSON and how often each promoted app was clicked.
 */
public class PromotePrefs {

    private static final String NAME = "promote_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setEmail(Context context, String email) {
        prefs(context).edit().putString("email", email).apply();
    }

    public static void setPwd(Context context, String pwd) {
        prefs(context).edit().putString("pwd", pwd).apply();
    }

    /**
     * When the next refresh is due; 0 when never updated.
     */
    public static long getUpdateTime(Context context) {
        return prefs(context).getLong("update_time", 0);
    }

    /**
     * "" when no banner apps are stored.
     */
    public static String getBannerAppsJson(Context context) {
        return prefs(context).getString("banner_apps", "");
    }

    public static void addClickCount(Context context, String packageName, int count) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt("click_" + packageName, prefs.getInt("click_" + packageName, 0) + count).apply();
    }

    /**
     * true when the app's promotion was clicked at least {@code times} times
     */
    public static boolean isClicked(Context context, String packageName, int times) {
        return prefs(context).getInt("click_" + packageName, 0) >= times;
    }

    public static String getEmail(Context context) {
        return prefs(context).getString("email", "");
    }

    public static String getPwd(Context context) {
        return prefs(context).getString("pwd", "");
    }

    public static void setUpdateTime(Context context, long time) {
        prefs(context).edit().putLong("update_time", time).apply();
    }

    public static void setBannerAppsJson(Context context, String json) {
        prefs(context).edit().putString("banner_apps", json).apply();
    }
}
