/*
 * Checks the FakeCallFullScreenAd singleton that wraps a MoPub interstitial. A second load while
 * an ad is ready keeps it, and closing the shown ad notifies only the listener set last. Show
 * records its time in AdPreferences and is refused within five minutes of the previous showing. An
 * ad loaded over an hour ago is reloaded instead of shown, which replaces the singleton. Every
 * test starts from one ad served and loaded in loadServedAd.
 */
package com.daldenex.callfaker.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.daldenex.callfaker.obj.AdPreferences;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FakeCallFullScreenAdTest {
    private Activity activity;
    private FakeCallFullScreenAd ad;
    private MoPubInterstitial.ServedAd served;
    /**
     * Names of the listeners called on close, in order, so the test can see which were notified.
     */
    private final List<String> closed = new ArrayList<>();

    @Before
    public void loadServedAd() throws Exception {
        // Both singletons are cleared so AdPreferences and the ad are rebuilt around this test's
        // new activity.
        Fixtures.set(AdPreferences.class, "instance", null);
        Fixtures.set(FakeCallFullScreenAd.class, "instance", null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ad = FakeCallFullScreenAd.getInstance();
        // The handle is kept so the test can close the ad after it is shown.
        served = MoPubInterstitial.serveNext();
        ad.load(activity, new FullScreenAdCloseListener() {
            @Override
            public void onClosed() {
                closed.add("first");
            }
        });
        // Idling lets the load finish, so the ad is ready when each test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AdPreferences prefs() {
        return AdPreferences.getInstance(activity);
    }

    @Test
    public void keepsReadyAdShowsItAndClosingTellsLastListener() {
        ad.load(activity, new FullScreenAdCloseListener() {
            @Override
            public void onClosed() {
                closed.add("second");
            }
        });
        ad.setListener(new FullScreenAdCloseListener() {
            @Override
            public void onClosed() {
                closed.add("last");
            }
        });
        // Show returns true and stores the current time as the last show time, checked to be under
        // 5 s old.
        assertTrue(ad.show(activity));
        assertTrue(System.currentTimeMillis() - prefs().getFullAdShowTime() < 5000);
        served.close();
        // Only "last" is recorded: neither the first nor the second load's listener is called once
        // setListener has replaced them.
        assertEquals(Arrays.asList("last"), closed);
        ad.release();
        // After release, getInstance returns a different object.
        assertNotSame(ad, FakeCallFullScreenAd.getInstance());
    }

    @Test
    public void showWaitsFiveMinutesAndReloadsAnHourOldAd() {
        prefs().setFullAdShowTime(System.currentTimeMillis() - 4 * 60 * 1000);
        // A show 4 minutes after the previous one is inside the five-minute gap and refused.
        assertFalse(ad.show(activity));
        prefs().setFullAdShowTime(System.currentTimeMillis() - 6 * 60 * 1000);
        prefs().setFullAdLoadTime(System.currentTimeMillis() - 61 * 60 * 1000);
        MoPubInterstitial.serveNext();
        // The gap has passed, but the ad was loaded 61 minutes ago, over the hour limit, so show
        // refuses and a reload starts.
        assertFalse(ad.show(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the reload has put a new object behind getInstance, while the kept
        // reference now shows.
        assertNotSame(ad, FakeCallFullScreenAd.getInstance());
        assertTrue(ad.show(activity));
    }
}
