/*
 * Checks FakeCallAdManager's card lifecycle. A load followed by show puts the card in the group
 * sliding up from four fifths of the screen height. It posts one AdEvent and starts a load in
 * CallResultAdManager. A second load keeps the first card. The second test covers loadPending: a
 * spare card is fetched at most every 30 s, never while one is waiting, and is swapped in by show
 * once the shown card is over 45 s old, with shownTime and lastLoadTime backdated through
 * Fixtures.
 */
package com.daldenex.callfaker.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cc.promote.settings.AdSettings;
import com.daldenex.callfaker.R;
import com.daldenex.callfaker.event.AdEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FakeCallAdManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout group = new FrameLayout(activity);
    private FakeCallAdManager manager;
    private int events;

    /**
     * Shared with CallResultAdManagerTest: hands AdRequest an install ad with the given title,
     * body "b", action "Get", no icon and no images, which the next load then shows.
     */
    static void serve(String title) {
        AdRequest.serveNext(new NativeAppInstallAd(title, "b", "Get", null, Collections.emptyList()));
    }

    /**
     * Reads the card title from ad_main_title; if the group holds no card, findViewById returns
     * null and the cast call throws.
     */
    static String shownTitle(FrameLayout group) {
        return ((TextView) group.findViewById(R.id.ad_main_title)).getText().toString();
    }

    @Subscribe
    public void onEvent(AdEvent event) {
        events++;
    }

    @Before
    public void fresh() throws Exception {
        Fixtures.freshProcess();
        // Released so the non-null activity checked later shows that this test's load started the
        // result manager.
        CallResultAdManager.getInstance().release();
        AdSettings.setCardSequence(activity, "[\"a-a-h\"]");
        // Taken after freshProcess cleared the singleton, so each test gets a new manager.
        manager = FakeCallAdManager.getInstance();
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the title, loads, then idles so the loaded card is ready before the caller shows it.
     */
    private void load(String title) throws Exception {
        serve(title);
        manager.load(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadShowsCardSlidingUpPostsEventAndStartsResultLoad() throws Exception {
        // Nothing is loaded yet, so show must return false.
        assertFalse(manager.show(activity, group));
        load("One");
        assertTrue(manager.show(activity, group));
        View card = group.getChildAt(0);
        assertEquals(View.VISIBLE, card.getVisibility());
        // The card starts four fifths down the screen, for example y = 800 on a 1000 px high
        // display, within 1 px for rounding.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels * 4 / 5, card.getY(), 1);
        // After one second of idling the slide-up has ended: no translation and full opacity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, card.getTranslationY(), 0);
        assertEquals(1, card.getAlpha(), 0);
        assertEquals("One", shownTitle(group));
        assertEquals(1, events);
        assertNotNull(CallResultAdManager.getInstance().activity);
        serve("Other");
        manager.load(activity); // keeps its one CardAds, and the next card shown counts as the first again
        // The new load clears adShown, so the next show counts as the first again.
        assertFalse(manager.adShown);
        shadowOf(Looper.getMainLooper()).idle();
        manager.show(activity, group);
        // The "Other" ad served before the second load is not shown; the card loaded first stays.
        assertEquals("One", shownTitle(group));
    }

    @Test
    public void spareIsTriedEvery30sAndSwappedInAfter45s() throws Exception {
        load("One");
        manager.show(activity, group);
        serve("Two");
        manager.loadPending(activity);
        shadowOf(Looper.getMainLooper()).idle();
        serve("Three");
        manager.loadPending(activity); // the spare has content: skipped
        assertTrue(manager.show(activity, group));
        assertEquals("One", shownTitle(group));
        // Backdating shownTime by 46 s, past the 45 s limit, makes the next show swap in the spare
        // "Two".
        Fixtures.set(manager, "shownTime", System.currentTimeMillis() - 46000);
        manager.show(activity, group);
        assertEquals("Two", shownTitle(group));
        manager.loadPending(activity); // under 30 s since the last try: skipped
        // Backdating the last try by 31 s, past the 30 s gap, lets this load fetch "Three" as the
        // new spare.
        Fixtures.set(manager, "lastLoadTime", System.currentTimeMillis() - 31000);
        manager.loadPending(activity);
        shadowOf(Looper.getMainLooper()).idle();
        Fixtures.set(manager, "shownTime", System.currentTimeMillis() - 46000);
        manager.show(activity, group);
        assertEquals("Three", shownTitle(group));
    }
}
