/*
 * Drives the AdMob, Facebook and Altamob native banner adapters through MoPub custom events,
 * feeding each a canned ad from the stubbed SDKs with an icon URL built from Cards.imageServer().
 * The shared BannerAdManager is reset to UNKNOW before and after each test, and its MoPub view is
 * cleared afterwards, because that singleton keeps its ad type across tests. The first test checks
 * that each adapter fills the container with title, body, button, icon and a 50 dp row. The second
 * checks failure codes, that an impression is not reported as an expansion, the recorded ad type,
 * and what onInvalidate releases.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.BannerAds;
import com.cc.promote.Cards;
import com.cc.promote.BannerAds.BANNER_AD_TYPE;
import com.cc.promote.R;
import com.cc.promote.banner.BannerAdManager;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.mobi.sdk.AD;
import com.mobi.sdk.ADNatived;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Records callbacks in order: the view on load, the error code on failure, and "expanded" on
     * expansion.
     */
    private final List<Object> heard = new ArrayList<>();
    private final CustomEventBanner.CustomEventBannerListener listener = new CustomEventBanner.CustomEventBannerListener() {
        @Override
        public void onBannerLoaded(View view) {
            heard.add(view);
        }

        @Override
        public void onBannerFailed(MoPubErrorCode code) {
            heard.add(code);
        }

        @Override
        public void onBannerClicked() {
        }

        @Override
        public void onBannerExpanded() {
            heard.add("expanded");
        }

        @Override
        public void onLeaveApplication() {
        }
    };
    private String icon;

    @Before
    public void serveIcon() throws Exception {
        BannerAdManager.getInstance().setAdType(BANNER_AD_TYPE.UNKNOW);
        icon = Cards.imageServer() + "icon.png";
    }

    @After
    public void stop() {
        BannerAdManager.getInstance().setAdType(BANNER_AD_TYPE.UNKNOW);
        BannerAdManager.getInstance().setMopubView(null);
    }

    private static Map<String, String> extras(String key) {
        return Collections.singletonMap(key, "id");
    }

    private void serve(String network, String title) {
        // The extras key picks the network: adUnitID queues an AdMob app-install ad, placement_id
        // queues a Facebook native ad, and any other key queues an Altamob AD.
        if (network.equals("adUnitID")) {
            AdRequest.serveNext(new NativeAppInstallAd(title, "Body", "Install", new com.google.android.gms.ads.formats.NativeAd.Image(Uri.parse(icon)), null));
        } else if (network.equals("placement_id")) {
            NativeAd.serveNext(title, "Body", "Install", new NativeAd.Image(icon, 8, 8), null, null);
        } else {
            AD ad = new AD();
            ad.setTitle(title);
            ad.setDesc("Body");
            ad.setIcon_url(icon);
            ADNatived.serveNext(ad);
        }
    }

    @Test
    public void eachNetworkFillsTheAppsBannerContainerThroughMoPub() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        Class<?>[] banners = {AdmobNativeBanner.class, FacebookNativeBanner.class, AltamobNativeBanner.class};
        String[] keys = {"adUnitID", "placement_id", "altamob_id"};
        for (int i = 0; i < 3; i++) {
            // Each adapter class is registered with the extras key it reads, so BannerAds showing
            // "native"+i reaches that adapter through MoPubView.
            MoPubView.registerCustomEvent("native" + i, banners[i].getName(), extras(keys[i]));
            serve(keys[i], "Title" + i);
            new BannerAds().show(activity, "native" + i, container, null);
            final String name = "Title" + i;
            // Loading is asynchronous and the container is reused, so the wait is for this round's
            // title rather than any title, which could still be the previous round's.
            Cards.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return container.findViewById(R.id.admob_native_title) != null
                            && name.equals(((TextView) container.findViewById(R.id.admob_native_title)).getText().toString());
                }
            });
            TextView title = container.findViewById(R.id.admob_native_title);
            assertEquals(name, title.getText().toString());
            assertEquals("Body", ((TextView) container.findViewById(R.id.admob_native_desc)).getText().toString());
            assertEquals("Install", ((TextView) container.findViewById(R.id.admob_native_btn)).getText().toString());
            ImageView image = container.findViewById(R.id.admob_native_icon);
            assertEquals(View.VISIBLE, image.getVisibility());
            assertTrue(image.getDrawable() instanceof BitmapDrawable);
            // The row must be 50 dp in pixels, within one pixel for rounding; at density 1.5 that
            // is 75.
            assertEquals(activity.getResources().getDisplayMetrics().density * 50, ((View) title.getParent()).getLayoutParams().height, 1);
        }
    }

    @Test
    public void missingIdNoFillRecordedTypeAndInvalidate() throws Exception {
        CustomEventBanner[] banners = {new AdmobNativeBanner(), new FacebookNativeBanner(), new AltamobNativeBanner()};
        String[] keys = {"adUnitID", "placement_id", "altamob_id"};
        for (int i = 0; i < 3; i++) {
            // The first call has the wrong key and must fail at once with a configuration error.
            // The second has the right key but no ad queued.
            banners[i].loadBanner(activity, listener, null, extras("other"));
            banners[i].loadBanner(activity, listener, null, extras(keys[i]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR, heard.get(0));
            // For the same empty load, AdMob reports no fill while Facebook and Altamob report an
            // internal error.
            assertEquals(i == 0 ? MoPubErrorCode.NETWORK_NO_FILL : MoPubErrorCode.INTERNAL_ERROR, heard.get(1));
            heard.clear();
        }
        // an impression is no expansion, which would stop MoPub's refresh
        AltamobNativeBanner altamob = (AltamobNativeBanner) banners[2];
        // The listener is an inner class, so it needs an adapter instance, which is why
        // altamob.new is used.
        altamob.new AltamobNativeBannerAdListener(altamob).onShowed();
        assertTrue(heard.isEmpty());

        FacebookNativeBanner banner = new FacebookNativeBanner();
        serve("placement_id", "Title");
        banner.loadBanner(activity, listener, null, extras("placement_id"));
        Cards.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.size() == 1;
            }
        });
        View view = (View) heard.get(0);
        assertEquals(BANNER_AD_TYPE.FAN_NATIVE, BannerAdManager.getInstance().getAdType());
        // Nothing is queued, and here the test expects NETWORK_NO_FILL with FAN_NATIVE recorded,
        // whereas the empty Facebook load above gave INTERNAL_ERROR with UNKNOW recorded.
        new FacebookNativeBanner().loadBanner(activity, listener, null, extras("placement_id"));
        assertEquals(MoPubErrorCode.NETWORK_NO_FILL, heard.get(1));

        // Giving the view a parent lets the test see onInvalidate detach it.
        new FrameLayout(activity).addView(view);
        banner.onInvalidate();
        assertNull(view.getParent());
        ImageView image = view.findViewById(R.id.admob_native_icon);
        // onInvalidate must also recycle the icon's bitmap.
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
    }
}
