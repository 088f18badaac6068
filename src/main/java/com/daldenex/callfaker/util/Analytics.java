/*
 * Sends screen views, events and exception reports to Google Analytics, all through one static
 * tracker that getTracker builds on first use. The tracker is built from the application context,
 * so the static field never holds the activity a caller passes in. Synchronization keeps two first
 * calls from building two trackers.
 */
package com.daldenex.callfaker.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's own Google Analytics tracker: screens, events and caught exceptions.
 */
public class Analytics {
    private static final String TRACKER_ID = "YOUR_TRACKER_ID";
    private static Tracker tracker;

    private static synchronized Tracker getTracker(Context context) {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context.getApplicationContext()).newTracker(TRACKER_ID);
        }
        return tracker;
    }

    public static void track(Context context, String screenName) {
        Tracker t = getTracker(context);
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void sendEvent(Context context, String category, String action, String label) {
        getTracker(context).send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    public static void trackException(Context context, String where, Exception e, boolean fatal) {
        // The description is the caller's label, a colon and the exception's toString, for example
        // "backup: java.io.IOException: denied".
        getTracker(context).send(new HitBuilders.ExceptionBuilder().setDescription(where + ": " + e).setFatal(fatal).build());
    }
}
