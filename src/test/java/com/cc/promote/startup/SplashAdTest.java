/*
 * Drives a splash activity through SplashAdManager's settings and held-ad state, advancing the
 * main looper with idle() to step across the 2000 ms delay. Splash records the value passed to
 * onAdResult and names an intent with action "next" as the screen to open. nextStarted() checks
 * that this intent was started and that the splash is finishing. Because the manager is a
 * singleton, dropAd() closes any held ad after each test so that state does not carry over.
 */
package com.cc.promote.startup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cc.promote.SplashAd;
import com.cc.promote.fullscreen.AdShowRecorder;
import com.cc.promote.splash.SplashAdManager;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdTest {

    public static class Splash extends SplashAd {
        /**
         * Static so it can be set before Robolectric constructs the activity; isAdEnabled reads
         * it.
         */
        static boolean adEnabled;
        /**
         * Stays null until onAdResult runs, so tests can tell a missing call from a false result.
         */
        Boolean result;

        @Override
        public void onAdResult(boolean show) {
            result = show;
        }

        @Override
        public Intent createIntent() {
            return new Intent("next");
        }

        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public String getAdId() {
            return "splash";
        }

        @Override
        public boolean isAdEnabled() {
            return adEnabled;
        }
    }

    private final SplashAdManager manager = SplashAdManager.getInstance();

    private Splash start(boolean enabled, boolean allowed, boolean adEnabled) {
        // Passes the enabled and allowed flags with a 2000 ms delay; the activity is only created,
        // not resumed.
        manager.setSettings(RuntimeEnvironment.getApplication(), enabled, allowed, 2000);
        Splash.adEnabled = adEnabled;
        return Robolectric.buildActivity(Splash.class).create().get();
    }

    private static boolean nextStarted(Splash splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next != null && "next".equals(next.getAction()) && splash.isFinishing();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @After
    public void dropAd() {
        // Closing with null releases whatever ad the manager holds, so each test starts without
        // one.
        manager.onAdClosed(null);
    }

    @Test
    public void disabledSplashStartsNextAtOnce() {
        // With the splash disabled, the next screen starts during create and onAdResult is never
        // called.
        Splash splash = start(false, true, true);
        assertTrue(nextStarted(splash));
        assertNull(splash.result);
    }

    @Test
    public void adsOffOrNotAllowedWaitTheDelay() {
        for (boolean adEnabled : new boolean[]{false, true}) {
            // Covers two cases: ads off with the rule allowed, and ads on with the rule refused.
            // In both, nothing starts by 1900 ms, the next screen starts by 2100 ms and the result
            // is false.
            Splash splash = start(true, !adEnabled, adEnabled);
            idle(1900);
            assertFalse(nextStarted(splash));
            idle(200);
            assertTrue(nextStarted(splash));
            assertEquals(false, splash.result);
        }
    }

    @Test
    public void leftBeforeTheDelayStartsNothing() {
        manager.setSettings(RuntimeEnvironment.getApplication(), true, true, 2000);
        Splash.adEnabled = false;
        // Destroyed right after create; even past the delay, no next screen may start.
        Splash splash = Robolectric.buildActivity(Splash.class).create().destroy().get();
        idle(2100);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Without an ad held, the splash loads one through the interstitial stand-in and waits the delay for it. */
    @Test
    public void noAdHeldLoadsOneAndWaitsTheDelay() {
        // Queued so the load that the splash starts finds an ad.
        MoPubInterstitial.serveNext();
        Splash splash = start(true, true, true);
        idle(1900);
        assertFalse(nextStarted(splash));
        idle(200);
        assertTrue(nextStarted(splash));
        assertEquals(true, splash.result);
    }

    @Test
    public void heldAdIsShownAfterNextStarts() {
        MoPubInterstitial.serveNext();
        // Loads into the manager ahead of any splash, using an uncreated activity as context;
        // idle(0) runs the callbacks the load posted.
        manager.loadAd(Robolectric.buildActivity(Splash.class).get(), "splash");
        idle(0);
        assertTrue(manager.hasAd(RuntimeEnvironment.getApplication()));
        Splash splash = start(true, true, true);
        // With an ad already held, the next screen starts within 1000 ms, well before the delay,
        // and the show is recorded as a show time.
        idle(1000);
        assertTrue(nextStarted(splash));
        assertEquals(true, splash.result);
        assertTrue(AdShowRecorder.getInstance().getShowTime(splash) > 0);
    }

    @Test
    public void ruleTurnedOffDuringTheWaitSkipsTheHeldAd() {
        MoPubInterstitial.serveNext();
        manager.loadAd(Robolectric.buildActivity(Splash.class).get(), "splash");
        idle(0);
        Splash splash = start(true, true, true);
        // The rule is refused after create; the test expects the held ad to be skipped yet still
        // held afterwards.
        manager.setSettings(splash, true, false, 2000);
        idle(1000);
        assertTrue(nextStarted(splash));
        assertEquals(false, splash.result);
        assertTrue(manager.hasAd(splash));
    }

    /** A failed load and a closed ad are let go, so the next load starts a new one. */
    @Test
    public void failedOrClosedAdIsReleased() {
        Splash activity = Robolectric.buildActivity(Splash.class).get();
        // Nothing is served for this first load, so it fails; the second load can only succeed if
        // the failed one was let go.
        manager.loadAd(activity, "splash");
        idle(0);
        MoPubInterstitial.ServedAd ad = MoPubInterstitial.serveNext();
        manager.loadAd(activity, "splash");
        idle(0);
        // The ad is shown and then closed through its served handle.
        manager.showAd(activity);
        ad.close();
        // a minute later, when the rules allow the next one
        activity.getSharedPreferences("promote_full_screen", 0).edit().clear().commit();
        MoPubInterstitial.serveNext();
        // hasAd is true only if this load found the ad just served, which requires the closed ad
        // to have been let go.
        manager.loadAd(activity, "splash");
        idle(0);
        assertTrue(manager.hasAd(activity));
    }
}
