/*
 * Checks the full-screen ad flow under Robolectric. A served MoPub interstitial is loaded through
 * FullScreenAds, then shown, clicked and closed. An anonymous listener records every callback as
 * text in a shared list, so a whole callback sequence can be compared as one string. The second
 * test drives the show rules through FullScreenAdManager.canShow by changing the show time and
 * daily count that AdShowRecorder keeps for the activity.
 */
package com.cc.promote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.cc.promote.fullscreen.AdShowRecorder;
import com.cc.promote.fullscreen.FullScreenAdListener;
import com.cc.promote.fullscreen.FullScreenAdManager;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullScreenAdsTest {
    /**
     * Each test instance builds its own activity, and setup() carries it through to resumed, so it
     * can serve as a live context for loading and showing.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Callbacks append here in arrival order, and heard.toString() yields the "[a, b]" form that
     * the assertions compare against.
     */
    private final List<String> heard = new ArrayList<>();
    private final FullScreenAdListener listener = new FullScreenAdListener() {
        @Override
        public void onAdLoaded(FullScreenAds.AD_TYPE type) {
            heard.add("loaded " + type);
        }

        @Override
        public void onAdClicked(FullScreenAds.AD_TYPE type) {
            heard.add("clicked " + type);
        }

        @Override
        public void onAdClosed(FullScreenAds.AD_TYPE type) {
            heard.add("closed " + type);
        }

        @Override
        public void onAdFailed(FullScreenAds.AD_TYPE type) {
            heard.add("failed " + type);
        }
    };

    /**
     * Loads with ad id "full", then drains the main looper so callbacks posted there have run
     * before the caller checks isReady or heard.
     */
    private FullScreenAds load() {
        FullScreenAds ads = new FullScreenAds();
        ads.load(activity, "full", listener);
        shadowOf(Looper.getMainLooper()).idle();
        return ads;
    }

    @Test
    public void loadsShowsAndReportsAMoPubInterstitial() {
        // The ad is queued before load() so the load can pick it up; the returned handle fires the
        // click and close later.
        MoPubInterstitial.ServedAd served = MoPubInterstitial.serveNext();
        FullScreenAds ads = load();
        assertTrue(ads.isReady());
        assertTrue(ads.show(activity));
        served.click();
        served.close();
        assertEquals("[loaded MOPUB, clicked MOPUB, closed MOPUB]", heard.toString());
        // The manager and recorder singletons keep their own state apart from the ads object, and
        // the show is expected to appear in both.
        assertEquals(FullScreenAds.AD_TYPE.MOPUB, FullScreenAdManager.getInstance().getLastShownType());
        assertEquals(1, AdShowRecorder.getInstance().getShowCount(activity));
        // After destroy, the ads object must stop reporting itself ready.
        ads.destroy();
        assertFalse(ads.isReady());
    }

    @Test
    public void showWaitsForTheIntervalAndTheDailyCap() {
        FullScreenAdManager manager = FullScreenAdManager.getInstance();
        // With nothing recorded the rules allow a show; recording a show time of now makes the
        // interval rule refuse the next one.
        assertTrue(manager.canShow(activity));
        AdShowRecorder.getInstance().recordShowTime(activity);
        assertFalse(manager.canShow(activity));
        // not allowed: failure is reported and nothing loads, though an ad is served
        MoPubInterstitial.serveNext();
        FullScreenAds ads = load();
        // A refused load reports failure with type UNKNOW and stays not ready, even though an
        // interstitial was waiting to be served.
        assertEquals("[failed UNKNOW]", heard.toString());
        assertFalse(ads.isReady());
        // an old show, but ten shows today
        activity.getSharedPreferences("promote_full_screen", 0).edit().putLong("show_time", 0).commit();
        assertTrue(manager.canShow(activity));
        ads = load();
        assertTrue(ads.isReady());
        // Adding ten shows reaches the daily cap, so both canShow and show refuse even with an ad
        // ready.
        for (int i = 0; i < 10; i++) {
            AdShowRecorder.getInstance().addShowCount(activity);
        }
        assertFalse(manager.canShow(activity));
        assertFalse(ads.show(activity));
    }
}
