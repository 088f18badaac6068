/*
 * Robolectric tests for CardAds, which tries the networks named in the config's sequence until one
 * card fills. Each SDK class's serveNext queues the result its next load returns. Cards.Callback
 * records the card types shown and clicked, and Cards.hits lists the analytics hits. Together
 * these let each test check the chosen network, its bound texts and images, its click path and its
 * reports. The type numbers seen here are 1 for AdMob advanced, 2 AdMob express, 3 Facebook, 4
 * Mobvista, 5 store and 6 Altamob.
 */
package com.cc.promote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.cc.promote.prefs.PromotePrefs;
import com.cc.promote.settings.AdSettings;
import com.cc.promote.utils.AnalyticsTracker;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.analytics.Tracker;
import com.mobi.sdk.AD;
import com.mobi.sdk.ADNatived;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);

    @Before
    public void clearHits() {
        // sentHits is static and outlives a test, so clearing it limits hits() to this test's own
        // reports.
        Tracker.sentHits.clear();
    }

    /**
     * Shows the card and pumps the main looper until onCardShown has fired at least once, for
     * about 5 s at most. If nothing is shown, the caller's assertions fail instead.
     */
    private Cards.Callback show(CardAds ads, Cards.Config config) throws Exception {
        Cards.Callback cb = new Cards.Callback(activity);
        ads.show(activity, container, config, cb);
        Cards.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !cb.shown.isEmpty();
            }
        });
        return cb;
    }

    /**
     * An Altamob ad whose icon and cover URLs point at the local image server, so both downloads
     * succeed.
     */
    private static AD altAd() throws Exception {
        AD ad = new AD();
        ad.setTitle("Alt");
        ad.setIcon_url(Cards.imageServer() + "icon");
        ad.setCover_url(Cards.imageServer() + "cover");
        return ad;
    }

    @Test
    public void walksTheSequenceToTheFirstCardThatFills() throws Exception {
        ADNatived.serveNext(altAd());
        // This install ad is taken by the "a-a-h" step. Its image URL on port 1 gives that step
        // the failed icon download.
        AdRequest.serveNext(new NativeAppInstallAd("Adv", "b", "Get",
                new com.google.android.gms.ads.formats.NativeAd.Image(Uri.parse("http://127.0.0.1:1/")), null));
        // store disabled, unknown code, Facebook without id, AdMob icon download fails, then no fill
        // from Mobvista and express
        Cards.Config config = new Cards.Config("[\"s\",\"x\",\"f-h\",\"a-a-h\",\"m\",\"a-h\",\"alt\",\"s\"]");
        // storeOff and fanId are what switch off the first "s" and the "f-h" step. landscape is
        // checked through coverWidth below.
        config.storeOff = "off";
        config.fanId = "";
        config.landscape = true;
        Cards.Callback cb = show(new CardAds(), config);
        // Exactly one card, type 6, is reported, so the walk stopped at "alt" and never reached
        // the last "s".
        assertEquals(Arrays.asList((byte) 6), cb.shown);
        assertEquals("Alt", cb.title.getText().toString());
        assertEquals("Install", cb.action.getText().toString());
        assertNotNull(cb.icon.getDrawable());
        // In landscape the Altamob card leaves the cover width at 0. The portrait Altamob card in
        // the next test sets a positive width.
        assertEquals(0, cb.coverWidth);
        assertSame(cb.root, container.getChildAt(0));
        cb.ripple.performClick();
        assertEquals(Arrays.asList((byte) 6), cb.clicked);
        // Only the Mobvista, AdMob native and Altamob steps leave hits, all on the primary tracker
        // and in this order. The two failed steps share one suffix after the network name.
        String failed = "-加载失败 " + AnalyticsTracker.PRIMARY_TRACKER_ID;
        assertEquals(Arrays.asList("AD-Mobvista Native" + failed, "AD-Admob Native" + failed,
                "AD-Altamob Native-load success " + AnalyticsTracker.PRIMARY_TRACKER_ID), Cards.hits());
    }

    @Test
    public void eachNetworkBindsItsCardAndReportsItsClick() throws Exception {
        String img = Cards.imageServer();
        // The three AdRequest results are queued for the three AdMob codes in loop order. The
        // expected titles "Adv", "" and "Content" follow that queue.
        AdRequest.serveNext(new NativeAppInstallAd("Adv", "b", "Get", null, Collections.emptyList()));
        AdRequest.serveNext(null);
        com.google.android.gms.ads.formats.NativeAd.Image image =
                new com.google.android.gms.ads.formats.NativeAd.Image(Uri.parse(img + "cover"));
        AdRequest.serveNext(new NativeContentAd("Content", "b", "Get", image, Collections.singletonList(image)));
        // The 40 by 20 Facebook cover gives the "f-h" card a positive cover width.
        NativeAd.serveNext("Fan", "b", "Go", null, new NativeAd.Image(img + "cover", 40, 20), null);
        Campaign campaign = new Campaign();
        campaign.setAppName("Mv");
        campaign.setIconUrl(img + "icon");
        campaign.setImageUrl(img + "cover");
        MvNativeHandler.serveNext(campaign);
        ADNatived.serveNext(altAd());
        String[] codes = {"a-a-l", "a-r", "f-h", "m", "alt", "a-a-h"};
        String[] titles = {"Adv", "", "Fan", "Mv", "Alt", "Content"};
        byte[] types = {1, 2, 3, 4, 6, 1};
        // Each round uses a fresh CardAds with a one-step sequence. It checks the shown type, the
        // title, whether a cover was sized (only from the third code on) and the click reported.
        for (int i = 0; i < codes.length; i++) {
            CardAds ads = new CardAds();
            Cards.Callback cb = show(ads, new Cards.Config("[\"" + codes[i] + "\"]"));
            assertEquals(codes[i], Arrays.asList(types[i]), cb.shown);
            assertEquals(titles[i], cb.title.getText().toString());
            assertEquals(codes[i], i >= 2, cb.coverWidth > 0);
            // Click target per round: rounds 0 and 5 use the action text, round 1 the express view
            // inside the ad container, round 2 the click view, and rounds 3 and 4 the ripple view.
            View target = i == 1 ? cb.adContainer.getChildAt(0) : i == 2 ? cb.click : i % 5 == 0 ? cb.action : cb.ripple;
            target.performClick();
            assertEquals(codes[i], Arrays.asList(types[i]), cb.clicked);
            ads.release();
        }
    }

    @Test
    public void storeCardPromotesAnAppAndCountsItsClick() throws Exception {
        String icon = Cards.pngFile(activity, "icon");
        String cover = Cards.pngFile(activity, "cover");
        // com.installed is installed, com.clicked already has a click, and com.nocover has an
        // empty cover, so com.promo is the only listed app the store card can show.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        PromotePrefs.addClickCount(activity, "com.clicked", 1);
        JSONArray apps = new JSONArray();
        for (String pkg : new String[]{"com.installed", "com.clicked", "com.nocover", "com.promo"}) {
            apps.put(new JSONObject().put("package", pkg).put("market_url", "market://details?id=" + pkg)
                    .put("app_name", "Promo").put("app_des", "Desc").put("action", "Get")
                    .put("app_icon", icon).put("app_cover", pkg.equals("com.nocover") ? "" : cover));
        }
        AdSettings.setStorePackage(activity, apps.toString());
        Cards.Callback cb = show(new CardAds(), new Cards.Config("[\"s\"]"));
        assertEquals(Arrays.asList((byte) 5), cb.shown);
        assertEquals("Promo Desc Get", cb.title.getText() + " " + cb.body.getText() + " " + cb.action.getText());
        assertNotNull(cb.icon.getDrawable());
        assertNotNull(cb.cover.getDrawable());
        // Nothing is recorded as clicked before the card is tapped.
        assertFalse(PromotePrefs.isClicked(activity, "com.promo", 1));
        cb.root.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.promo", market.getDataString());
        // The market intent is aimed at the Play Store package.
        assertEquals("com.android.vending", market.getPackage());
        assertEquals(Arrays.asList((byte) 5), cb.clicked);
        assertTrue(PromotePrefs.isClicked(activity, "com.promo", 1));
        // Showing the card reports on the primary tracker, and clicking it reports on the
        // secondary one.
        assertEquals(Arrays.asList("推广-native推广-展现 " + AnalyticsTracker.PRIMARY_TRACKER_ID,
                "推广-native 推广-点击 " + AnalyticsTracker.SECONDARY_TRACKER_ID), Cards.hits());
    }

    @Test
    public void storeWithNoAppLeftMovesOnAndClearAdsDropsTheCard() throws Exception {
        // The only stored app already has a click, so the "s" step finds nothing to show and the
        // walk moves on to "f-h".
        PromotePrefs.addClickCount(activity, "com.clicked", 1);
        AdSettings.setStorePackage(activity, new JSONArray().put(new JSONObject().put("package", "com.clicked")
                .put("app_cover", Cards.pngFile(activity, "cover"))).toString());
        NativeAd.serveNext("Fan", "b", "Go", null, null, null);
        CardAds ads = new CardAds();
        Cards.Callback cb = show(ads, new Cards.Config("[\"s\",\"f-h\"]"));
        assertEquals(Arrays.asList((byte) 3), cb.shown);
        // clearAds takes the card out of the container and stops its later clicks from being
        // reported.
        ads.clearAds();
        assertEquals(0, container.getChildCount());
        cb.ripple.performClick();
        assertTrue(cb.clicked.isEmpty());
        ads.release();
        // pause and resume are expected to complete even after release.
        ads.pause();
        ads.resume();
    }
}
