/*
 * Robolectric tests for BannerAds, with MoPub's "unit1" filled by TestBanner on the next
 * main-looper pass. The first test checks several steps: the stored self-promotion banner appears
 * and opens its market link at once; idling swaps in the MoPubView that BannerAdManager holds; the
 * same unit reuses that view on another container; and a different unit invalidates it. The second
 * test checks that a preferred native banner keeps its type. BannerAdManager is a singleton, so
 * @Before clears its held view before each test.
 */
package com.cc.promote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cc.promote.banner.BannerAdManager;
import com.cc.promote.banner.BannerCallback;
import com.cc.promote.prefs.PromotePrefs;
import com.cc.promote.settings.AdSettings;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerAdsTest {

    /** The custom-event banner MoPub runs for "unit1": it fills on the main looper. */
    public static class TestBanner extends CustomEventBanner {
        /**
         * These fields are static because MoPub creates TestBanner itself from the class name. The
         * counts carry over between tests, so the test compares values taken before and after.
         */
        static int loads;
        static int invalidated;
        static CustomEventBannerListener listener;

        @Override
        protected void loadBanner(final Context context, final CustomEventBannerListener l,
                                  Map<String, Object> local, Map<String, String> server) {
            loads++;
            listener = l;
            // Posting defers the fill until the test idles the main looper, so the self banner can
            // be checked before MoPub replaces it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onBannerLoaded(new View(context));
                }
            });
        }

        @Override
        protected void onInvalidate() {
            invalidated++;
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    /**
     * Each event is recorded as its word and the banner type, and the list is later compared as a
     * single string.
     */
    private final BannerCallback callback = new BannerCallback() {
        @Override
        public void onShown(BannerAds.BANNER_AD_TYPE type) {
            heard.add("shown " + type);
        }

        @Override
        public void onFailed(BannerAds.BANNER_AD_TYPE type) {
            heard.add("failed " + type);
        }

        @Override
        public void onAdClicked(BannerAds.BANNER_AD_TYPE type) {
            heard.add("clicked " + type);
        }
    };

    @Before
    public void noHeldBanner() {
        BannerAdManager.getInstance().setMopubView(null);
        // Maps "unit1" to TestBanner. "unit2" gets no mapping, which is why its later load ends
        // with no view.
        MoPubView.registerCustomEvent("unit1", TestBanner.class.getName(), Collections.<String, String>emptyMap());
    }

    private FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the second test checks that the height is
        // still -2 after a native banner is shown.
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return container;
    }

    @Test
    public void showsTheSelfBannerThenSwapsInMoPubAndReusesItForTheSameUnit() throws Exception {
        // One promoted app is stored, and app_icon is the path of a PNG written by Cards.pngFile.
        PromotePrefs.setBannerAppsJson(activity, new JSONArray().put(new JSONObject().put("package", "com.promo")
                .put("market_url", "market://details?id=com.promo").put("app_name", "Promo").put("app_des", "Desc")
                .put("action", "get").put("app_icon", Cards.pngFile(activity, "icon"))).toString());
        FrameLayout container = container();
        int loads = TestBanner.loads;
        int invalidated = TestBanner.invalidated;
        BannerAds ads = new BannerAds();
        ads.show(activity, "unit1", container, callback);
        View self = container.getChildAt(0);
        assertEquals("Promo", ((TextView) self.findViewById(R.id.title)).getText().toString());
        // The stored action "get" is shown upper-cased.
        assertEquals("GET", ((TextView) self.findViewById(R.id.btn_click)).getText().toString());
        self.performClick();
        assertEquals("market://details?id=com.promo", shadowOf(activity).getNextStartedActivity().getDataString());
        // A single click both starts the market intent and records the package as clicked.
        assertTrue(PromotePrefs.isClicked(activity, "com.promo", 1));
        // with no app for the market link, a click opens nothing and the app goes on
        shadowOf(activity.getApplication()).checkActivities(true);
        self.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Runs TestBanner's posted fill.
        shadowOf(Looper.getMainLooper()).idle();
        MoPubView banner = BannerAdManager.getInstance().getMopubView();
        // The MoPubView replaces the self banner instead of being added beside it.
        assertSame(banner, container.getChildAt(0));
        assertEquals(1, container.getChildCount());
        assertEquals(BannerAds.BANNER_AD_TYPE.MOPUB, BannerAdManager.getInstance().getAdType());
        TestBanner.listener.onBannerClicked();
        assertEquals("[shown MOPUB, clicked MOPUB]", heard.toString());

        // the same unit on another screen moves the held banner there without a new load
        FrameLayout other = container();
        new BannerAds().show(activity, "unit1", other, callback);
        assertSame(banner, other.getChildAt(0));
        assertEquals(1, TestBanner.loads - loads);
        // another unit destroys it and loads anew (no fill here)
        new BannerAds().show(activity, "unit2", other, callback);
        // Switching to another unit invalidates the held custom event exactly once.
        assertEquals(1, TestBanner.invalidated - invalidated);
        shadowOf(Looper.getMainLooper()).idle();
        // unit2 has no registered custom event, so once the looper runs the manager holds no view.
        assertNull(BannerAdManager.getInstance().getMopubView());
        ads.destroy();
        // Destroying the first BannerAds instance also empties other, the container the later
        // calls used.
        assertEquals(0, other.getChildCount());
    }

    @Test
    public void aPreferredNativeBannerKeepsItsType() {
        // Both values are set before show, so the banner's type choice sees a preferred native
        // banner already in place.
        AdSettings.setNativeBannerPreferred(activity, true);
        BannerAdManager.getInstance().setAdType(BannerAds.BANNER_AD_TYPE.FAN_NATIVE);
        FrameLayout container = container();
        new BannerAds().show(activity, "unit1", container, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BannerAds.BANNER_AD_TYPE.FAN_NATIVE, BannerAdManager.getInstance().getAdType());
        // The container keeps its wrap-content height and holds the manager's MoPubView.
        assertEquals(-2, container.getLayoutParams().height);
        assertSame(BannerAdManager.getInstance().getMopubView(), container.getChildAt(0));
    }
}
