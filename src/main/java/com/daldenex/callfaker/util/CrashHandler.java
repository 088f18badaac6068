/*
 * Marks an ad error through AdHelper when a crash runs through ad code, then passes every crash on
 * to the previous handler. That handler is whatever default was set when the constructor ran, so
 * this object has to be built before it is installed as the default.
 */
package com.daldenex.callfaker.util;

import android.content.Context;

/**
 * Marks the ad error when a crash passes through ad code, then hands every crash on to the handler
 * it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String[] AD_PACKAGES = {"com.cc.promote.", "cc.promote.", "com.daldenex.callfaker.ads.",
            "com.google.android.gms.ads.", "com.facebook.ads.", "com.mobvista.", "com.mopub.", "com.mobi.sdk."};

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (inAdCode(e)) {
            AdHelper.markAdError(context);
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }

    private static boolean inAdCode(Throwable e) {
        // Walks the exception and each of its causes, testing every frame's class name against the
        // prefixes; for example a frame in com.mopub.mobileads.MoPubView matches "com.mopub.".
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                for (String prefix : AD_PACKAGES) {
                    if (element.getClassName().startsWith(prefix)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
