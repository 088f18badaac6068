/*
 * Checks that FakeCallActivity loads a full-screen ad when set up and shows it on a later resume
 * only while no call alarm is running. Load and show times are read from AdPreferences.
 */
package com.daldenex.callfaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.daldenex.callfaker.ads.Fixtures;
import com.daldenex.callfaker.incall.CallAlarm;
import com.daldenex.callfaker.obj.AdPreferences;
import com.mopub.mobileads.MoPubInterstitial;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdCallTest {

    @Test
    public void loadedCallAdShowsOnResumeUnlessACallRings() throws Exception {
        Fixtures.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        MoPubInterstitial.serveNext();
        ActivityController<FakeCallActivity> controller = Robolectric.buildActivity(FakeCallActivity.class).setup();
        // 400 ms on the main looper lets the load started during setup complete and record its
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(AdPreferences.getInstance(app).getFullAdLoadTime() > 0);
        // While the static alarm flag is set, resuming must not show the ad, so the show time
        // stays 0.
        CallAlarm.isRunning = true;
        controller.pause().resume();
        assertEquals(0, AdPreferences.getInstance(app).getFullAdShowTime());
        // With the flag cleared, the next pause and resume shows the loaded ad and records a show
        // time.
        CallAlarm.isRunning = false;
        controller.pause().resume();
        assertTrue(AdPreferences.getInstance(app).getFullAdShowTime() > 0);
    }
}
