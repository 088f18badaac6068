/*
 * Wraps one MoPub interstitial: load creates and starts it once, show displays it only when it is
 * ready and FullScreenAdManager still allows it, and destroy releases it so a later load can build
 * a new one. Failures at load time go to the listener as UNKNOW, while results reported by MoPub
 * arrive through FullScreenMoPubListener. Each SDK call is guarded so exceptions and errors are
 * printed, not rethrown.
 */
package com.cc.promote;

import android.app.Activity;
import android.content.Context;

import com.cc.promote.fullscreen.FullScreenAdListener;
import com.cc.promote.fullscreen.FullScreenAdManager;
import com.mopub.mobileads.MoPubInterstitial;

import java.lang.reflect.Field;

/**
 * 全屏广告
 */
public class FullScreenAds {

    public enum AD_TYPE {
        ADMOB,
        MOPUB,
        FAN,
        UNKNOW
    }

    /**
     * Set by the first load that constructs it and cleared by releaseInterstitial; while it is
     * non-null, further load calls do nothing, even with another ad id.
     */
    private MoPubInterstitial interstitial;

    public FullScreenAds() {}

    /**
     * 加载广告
     */
    public void load(final Activity activity, String adId, FullScreenAdListener listener) {

        //如果当前不允许展示广告，则回调失败
        if (!FullScreenAdManager.getInstance().canShow(activity)) {
            // Failure is reported and nothing is loaded.
            if (listener != null) {
                // UNKNOW is reported because no network was tried.
                listener.onAdFailed(AD_TYPE.UNKNOW);
            }
            return;
        }

        //如果广告不存在，则初始化新的广告
        if (interstitial == null) {
            try {
                interstitial = new MoPubInterstitial(activity, adId);
                interstitial.setInterstitialAdListener(new FullScreenMoPubListener(this, listener, activity));
                interstitial.load();
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onAdFailed(AD_TYPE.UNKNOW);
                }
            } catch (Error e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onAdFailed(AD_TYPE.UNKNOW);
                }
            }
        }
    }

    /**
     * Clears the interstitial's private adapter field by reflection before detaching the listener
     * and destroying it; if that field lookup fails, the error is printed and destruction still
     * proceeds.
     */
    private void releaseInterstitial() {
        try {
            if (interstitial != null) {
                try {
                    Field field = interstitial.getClass().getDeclaredField("mCustomEventInterstitialAdapter");
                    field.setAccessible(true);
                    field.set(interstitial, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                interstitial.setInterstitialAdListener(null);
                interstitial.destroy();
                interstitial = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示广告
     */
    public boolean show(Context context) {
        try {
            // canShow is checked at show time as well as at load time, so an ad loaded earlier is
            // withheld once showing is not allowed; otherwise the SDK's own result is returned.
            if (interstitial != null && interstitial.isReady() && FullScreenAdManager.getInstance().canShow(context)) {
                return interstitial.show();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 检查广告准备情况
     */
    public boolean isReady() {
        try {
            if (interstitial != null) {
                return interstitial.isReady();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        releaseInterstitial();
    }
}
