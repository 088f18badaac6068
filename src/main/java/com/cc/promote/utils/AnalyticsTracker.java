/*
 * Sends Google Analytics event hits for promotion and ad activity through a process-wide
 * singleton. Each public track method builds an EventBuilder from category, action and label
 * strings, then sends it through one of two lazily created trackers that share one GoogleAnalytics
 * instance; only trackPromoClick uses the second one. Every method first checks the platform level
 * and catches any Exception or Error, so tracking never passes a failure back to the caller. Each
 * call needs a Context because the trackers are only built on first use.
 */
package com.cc.promote.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsTracker {

    /**
     * Being a public non-final static, this must be set before the first event, because getTracker
     * reads it only once, when it builds the tracker.
     */
    public static String PRIMARY_TRACKER_ID = "UA-00000000-1";
    private static AnalyticsTracker instance = null;
    private Tracker tracker;
    private GoogleAnalytics analytics;

    /**
     * Read only by getAdTracker, and only once, when it first builds the tracker that
     * trackPromoClick uses.
     */
    public static String SECONDARY_TRACKER_ID = "UA-00000000-2";
    private Tracker adTracker;

    private AnalyticsTracker() {

    }

    /**
     * synchronized so that two threads calling at once still get the same instance; the tracker
     * getters below are not synchronized.
     */
    public synchronized static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();

        }

        return instance;
    }

    /**
     * True on API level 5 (Eclair) and above; on anything older every track method does nothing.
     */
    private boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Builds the primary tracker on the first call and returns the cached one after that. The
     * application context ties the analytics instance to the app rather than to a short-lived
     * activity. A sample rate of 5 keeps about 5 percent of this tracker's hits.
     */
    private Tracker getTracker(Context context) {
        if (tracker == null) {
            analytics = GoogleAnalytics.getInstance(context
                    .getApplicationContext());
            tracker = analytics.newTracker(PRIMARY_TRACKER_ID);
            tracker.setSampleRate(5);
        }

        return tracker;
    }

    /**
     * Same lazy pattern as getTracker, reusing the shared analytics field, but no sample rate is
     * set, so this tracker keeps the library default.
     */
    private Tracker getAdTracker(Context context) {
        if (adTracker == null) {
            analytics = GoogleAnalytics.getInstance(context
                    .getApplicationContext());
            adTracker = analytics.newTracker(SECONDARY_TRACKER_ID);
        }

        return adTracker;
    }

    /**
     * Category puts the source between a fixed prefix and suffix, action is the host app's package
     * name, and label is the URL; concatenating with an empty string turns a null url into the
     * text null.
     */
    public void trackPromoImpression(Context context, String url, String source) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        if (tracker != null && tracker.isSupported()) {
            try {
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory("推广-" + source + "-展现");
                builder.setAction("" + context.getPackageName());
                builder.setLabel("" + url);
                tracker.getTracker(context).send(builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the ad type in the category and the error text in the action, then also logs it under
     * the Ads tag; the log line is skipped if sending throws.
     */
    public void trackAdLoadFailed(Context context, String type, String errorInfo) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        if (tracker != null && tracker.isSupported()) {
            try {
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory("AD-" + type + "-加载失败");
                builder.setAction("原因:" + errorInfo);
                builder.setLabel(context.getPackageName());
                tracker.getTracker(context).send(builder.build());

                Log.e("Ads", "AD-" + type + "- load failed, " + errorInfo);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The label is left empty, so these events differ only by ad type and package name.
     */
    public void trackAdLoadSuccess(Context context, String type) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        if (tracker != null && tracker.isSupported()) {
            try {

                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory("AD-" + type + "-load success");
                builder.setAction("" + context.getPackageName());
                builder.setLabel("");
                tracker.getTracker(context).send(builder.build());
                Log.e("Ads", "AD-" + type + "- load success");
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same fields as trackPromoImpression but sent through the second tracker, so clicks land in
     * the other property.
     */
    public void trackPromoClick(Context context, String url, String source) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        if (tracker != null && tracker.isSupported()) {
            try {
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory("推广-" + source + "-点击");
                builder.setAction("" + context.getPackageName());
                builder.setLabel("" + url);
                tracker.getAdTracker(context).send(builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The event name becomes the label under a fixed category; unlike the other methods, a null
     * event is passed on as null rather than turned into text.
     */
    public void trackAltamobEvent(Context context, String event) {

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        if (tracker != null && tracker.isSupported()) {
            try {
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory("Altamob");
                builder.setAction("" + context.getPackageName());
                builder.setLabel(event);
                tracker.getTracker(context).send(builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
    }
}
