/*
 * Holds ad-network identifiers and wraps one-time initialization of the Promote and Mobvista SDKs,
 * an analytics and log call for ad events, and a persisted ad-error flag. Each init method guards
 * itself with a static flag that is set only after the SDK calls return. Each catches both
 * Exception and Error, so a failing SDK does not propagate to the caller. The error flag lives in
 * the "Global" SharedPreferences file: markAdError writes it, and hasAdError reads it once per
 * process into a static cache and expires it after a week.
 */
package com.daldenex.callfaker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cc.promote.mobvista.MobvistaInitializer;

import com.cc.promote.nativead.NativeAdLoader;

/**
 * 广告初始化与统计工具。
 * Ad initialization and analytics helper.
 */
public class AdHelper {

    public static String mobvistaAppId = "YOUR_MOBVISTA_APP_ID";
    public static String mobvistaAppKey = "YOUR_MOBVISTA_APP_KEY";

    /**
     * 谷歌广告 AdUnit IDs
     */
    public static String bannerAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_1";
    public static String popupAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_1";
    public static String nativeAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_1";
    public static String interstitialAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_2";
    public static String rewardAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_2";
    public static String splashAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_2";
    public static String exitAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_1";
    public static String videoAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_1";
    public static String listAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_1";
    public static String resultAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_1";
    public static String cardAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_2";
    public static String floatAdUnitId = "YOUR_ADMOB_AD_UNIT_ID_2";

    public static String facebookPlacementA = "YOUR_FACEBOOK_PLACEMENT_ID_A";
    public static String facebookPlacementB = "YOUR_FACEBOOK_PLACEMENT_ID_B";
    public static String facebookPlacementC = "YOUR_FACEBOOK_PLACEMENT_ID_C";

    public static String mobvistaUnitA = "YOUR_UNIT_ID_A";
    public static String mobvistaUnitB = "YOUR_UNIT_ID_B";
    public static String mobvistaUnitC = "YOUR_UNIT_ID_C";

    public static String mobvistaPlacementId = "YOUR_PLACEMENT_ID";

    /**
     * Set only on success, so a call that threw leaves the flag false and the next call tries
     * again.
     */
    private static boolean promoteInitialized = false;
    private static boolean mobvistaInitialized = false;

    /**
     * -1 means the preferences have not been read yet; after a read it holds the stored code (0 or
     * 1) for the rest of the process.
     */
    private static int cachedErrorCode = -1;

    /**
     * 初始化 Promote SDK
     */
    public static void initPromote(Context context) {
        if (!promoteInitialized) {
            try {
                NativeAdLoader.init(context.getApplicationContext(), false);
                promoteInitialized = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (Error er) {
                er.printStackTrace();
            }
        }
    }

    public static void initMobvista(Context context, final String placementId) {
        try {
            if (!mobvistaInitialized) {
                // placementId goes into MobvistaAdConfig, and preload runs only after init. If
                // either call throws, the flag stays false and a later call repeats init.
                MobvistaInitializer.init(context.getApplicationContext(), new MobvistaAdConfig(placementId));
                MobvistaInitializer.preload();
                mobvistaInitialized = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error er) {
            er.printStackTrace();
        }
    }

    public static void logAdEvent(Context context, String adType, String format, String action, String page) {
        // The label joins ad type, format and action with "_", e.g. "ADMOB_Banner_show". The log
        // line adds "__" and the page.
        Analytics.sendEvent(context, "广告统计", adType + "_" + format + "_" + action, page);
        Log.e("广告统计", adType + "_" + format + "_" + action + "__" + page);
    }

    /**
     * 判断广告是否加载错误
     * 错误会记录到本地，1周后清除
     *
     * @return true 如果加载过错误
     */
    public static boolean hasAdError(Context context) {
        try {
            // 从SharedPreferences读取，超过1周则清除错误记录
            if (cachedErrorCode == -1) {

                SharedPreferences p = getPrefs(context);
                long time = p.getLong("ad_error_time", 0);
                long now = System.currentTimeMillis();

                // One week is 24*3600*7*1000 = 604,800,000 ms, which still fits in an int. A
                // missing time reads as 0, so a device that was never marked always lands here and
                // is reset.
                if (now - time > 24 * 3600 * 7 * 1000) {
                    // Clearing also stamps the current time, so the next read within a week finds
                    // code 0 and caches it. This path returns before caching, so the cache stays
                    // -1.
                    clearAdError(context);
                    return false;
                }

                cachedErrorCode = getPrefs(context).getInt("ad_error_code", 0);
            }

            // Example: marked at time T and checked at T+8 days, the branch above clears the flag
            // and returns false; checked at T+2 days, this returns true.
            return cachedErrorCode == 1;

        } catch (Exception ec) {
            ec.printStackTrace();
        } catch (Error er) {
            er.printStackTrace();
        }

        return false;
    }

    /**
     * 标记广告遇到错误
     */
    public static void markAdError(Context context) {
        // 持久保存到 SharedPreferences
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Only the preferences are written. If hasAdError already cached a value in this process,
        // it keeps returning that value until the process restarts.
        editor.putInt("ad_error_code", 1);
        editor.putLong("ad_error_time", System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 清除广告错误标记
     */
    private static void clearAdError(Context context) {
        // 持久保存到 SharedPreferences
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt("ad_error_code", 0);
        editor.putLong("ad_error_time", System.currentTimeMillis());
        editor.apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        // Shared by the read, mark and clear paths, so all of them use the same file and keys.
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE);
    }
}
