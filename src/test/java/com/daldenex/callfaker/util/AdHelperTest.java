/*
 * Exercises AdHelper's stored ad-error mark, its run-once SDK initialisers and the shape of its
 * analytics event. The error mark is read as a new process would see it, by clearing the cached
 * code before each read. The mark is aged by rewriting "ad_error_time" in the "Global"
 * preferences.
 */
package com.daldenex.callfaker.util;

import static com.daldenex.callfaker.util.CrashHandlerTest.hasAdErrorInNewProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.daldenex.callfaker.ads.Fixtures;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Counts the inits that got as far as asking for the application; throws while failing is set. */
    static class CountingContext extends ContextWrapper {
        int calls;
        boolean failing;

        CountingContext(Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            calls++;
            if (failing) {
                throw new IllegalStateException();
            }
            return super.getApplicationContext();
        }
    }

    @Test
    public void markAdErrorHoldsForAWeekInNewProcesses() throws Exception {
        AdHelper.markAdError(context);
        assertTrue(hasAdErrorInNewProcess(context));
        assertTrue(hasAdErrorInNewProcess(context));
        // Eight days ago is past the week the mark holds: 8*24*3600 is 691,200, and multiplying by
        // 1000L gives 691,200,000 ms in long arithmetic.
        context.getSharedPreferences("Global", 0).edit()
                .putLong("ad_error_time", System.currentTimeMillis() - 8 * 24 * 3600 * 1000L).apply();
        assertFalse(hasAdErrorInNewProcess(context));
        assertFalse(hasAdErrorInNewProcess(context));
    }

    @Test
    public void initsRunOnceAndRetryAfterFailure() throws Exception {
        // Waits for any InitThread left over from earlier tests, so that it cannot set a flag
        // after the reset below.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getSimpleName().equals("InitThread")) {
                t.join();
            }
        }
        // Clears both initialized flags so that each init below starts from scratch.
        Fixtures.set(AdHelper.class, "promoteInitialized", false);
        Fixtures.set(AdHelper.class, "mobvistaInitialized", false);
        CountingContext c = new CountingContext(context);
        c.failing = true;
        AdHelper.initPromote(c);
        AdHelper.initMobvista(c, "p");
        c.failing = false;
        for (int i = 0; i < 2; i++) {
            AdHelper.initPromote(c);
            AdHelper.initMobvista(c, "p");
        }
        // Four calls are expected. The two failing inits each ask once and leave their flags
        // unset, the first successful pair asks again, and the second pair stops before asking
        // because the flags are now set.
        assertEquals(4, c.calls);
    }

    @Test
    public void logAdEventSendsAnalyticsEvent() {
        Tracker.sentHits.clear();
        AdHelper.logAdEvent(context, "home", "admob", "banner", "click");
        Map<String, String> hit = Tracker.sentHits.get(0);
        // The category is a fixed label, the action joins place, network and type with
        // underscores, and the label is the event.
        assertEquals("广告统计 home_admob_banner click",
                hit.get("category") + " " + hit.get("action") + " " + hit.get("label"));
    }
}
