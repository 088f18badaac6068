package com.cc.promote.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings the promotion server sent: the card order, the store apps JSON, Mobvista preload and
 * whether native banners are preferred.
 */
public class AdSettings {

    /**
     * where the server's settings are kept
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("promote_settings", Context.MODE_PRIVATE);
    }

    /**
     * JSON array of card codes, "" when none was sent.
     */
    public static String getCardSequence(Context context) {
        return getPrefs(context).getString("card_sequence", "");
    }

    public static void setCardSequence(Context context, String json) {
        getPrefs(context).edit().putString("card_sequence", json).apply();
    }

    /**
     * JSON array of the apps for the store card, "" when none was sent.
     */
    public static String getStorePackage(Context context) {
        return getPrefs(context).getString("store_apps", "");
    }

    public static void setStorePackage(Context context, String json) {
        getPrefs(context).edit().putString("store_apps", json).apply();
    }

    public static boolean isMobvistaPreloadEnabled(Context context) {
        return getPrefs(context).getBoolean("mobvista_preload", false);
    }

    public static void setMobvistaPreloadEnabled(Context context, boolean enabled) {
        getPrefs(context).edit().putBoolean("mobvista_preload", enabled).apply();
    }

    public static boolean isNativeBannerPreferred(Context context) {
        return getPrefs(context).getBoolean("native_banner_preferred", false);
    }

    public static void setNativeBannerPreferred(Context context, boolean preferred) {
        getPrefs(context).edit().putBoolean("native_banner_preferred", preferred).apply();
    }
}
