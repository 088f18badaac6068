/*
 * Follows the main screen's banner from setup to destroy. A custom MoPub banner event, Loaded, is
 * registered under a temporary mobvista app id, and the activity is then built. The test expects a
 * MoPubView in bannerContainer, a "MOPUB_Banner_show" analytics hit, and the same BannerAds
 * instance after pause and resume. After destroy the container must be empty and no longer
 * registered with BannerAdManager.
 */
package com.daldenex.callfaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cc.promote.BannerAds;
import com.cc.promote.banner.BannerAdManager;
import com.daldenex.callfaker.ads.Fixtures;
import com.daldenex.callfaker.util.AdHelper;
import com.google.android.gms.analytics.Tracker;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Reports a plain View as the loaded banner straight away, so the banner load finishes within
     * setup without any network.
     */
    public static class Loaded extends CustomEventBanner {
        @Override
        protected void loadBanner(Context context, CustomEventBannerListener listener, Map<String, Object> local, Map<String, String> server) {
            listener.onBannerLoaded(new View(context));
        }

        @Override
        protected void onInvalidate() {
        }
    }

    @Test
    public void bannerIsShownInBannerContainerAndDestroyedWithScreen() throws Exception {
        Fixtures.freshProcess();
        String id = AdHelper.mobvistaAppId;
        // The id is swapped only around setup and restored right after, so later tests see the
        // original value, while the banner requested during setup resolves to Loaded through the
        // matching registration key.
        AdHelper.mobvistaAppId = "banner-test";
        MoPubView.registerCustomEvent("banner-test", Loaded.class.getName(), new HashMap<String, String>());
        ActivityController<FakeCallActivity> controller = Robolectric.buildActivity(FakeCallActivity.class).setup();
        AdHelper.mobvistaAppId = id;
        ViewGroup container = (ViewGroup) controller.get().findViewById(R.id.bannerContainer);
        // BannerAdManager must hold the very container from the layout, compared by identity.
        assertSame(container, BannerAdManager.getInstance().getContainer());
        assertTrue(container.getChildAt(0) instanceof MoPubView);
        assertTrue(Tracker.sentHits.toString().contains("MOPUB_Banner_show"));
        BannerAds shown = controller.get().bannerAds;
        // A pause and resume must not build a new banner; assertSame checks the reference is
        // unchanged.
        controller.pause().resume();
        assertSame(shown, controller.get().bannerAds);
        // Only the full teardown down to destroy is expected to remove the MoPubView and
        // unregister the container.
        controller.pause().stop().destroy();
        assertEquals(0, container.getChildCount());
        assertNull(BannerAdManager.getInstance().getContainer());
    }
}
