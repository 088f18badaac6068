/*
 * Checks that a Facebook native card shown in the first tab posts one AdEvent and puts the ad's
 * title into that tab. The test subscribes itself to EventBus and counts AdEvents in events. It
 * sets a one-entry card sequence and builds the activity, then waits with Cards.await until the
 * tab has a child before asserting.
 */
package com.daldenex.callfaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc.promote.Cards;
import com.cc.promote.settings.AdSettings;
import com.daldenex.callfaker.ads.Fixtures;
import com.daldenex.callfaker.event.AdEvent;
import com.facebook.ads.NativeAd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CallsTabTest {
    /**
     * Incremented by onEvent only while this instance is registered, which is between the register
     * and unregister calls below.
     */
    private int events;

    @Subscribe
    public void onEvent(AdEvent event) {
        events++;
    }

    @Test
    public void shownCardPostsAdEventAndFillsCallsTab() throws Exception {
        Fixtures.freshProcess();
        Application app = RuntimeEnvironment.getApplication();
        // the Facebook card's icon comes from a local server the test runs
        NativeAd.Image icon = new NativeAd.Image(Cards.imageServer() + "i.png", 8, 8);
        NativeAd.serveNext("Promo App", "Body", "Get", icon, icon, null);
        // A one-entry JSON card sequence, so exactly one card is expected to be loaded and shown.
        AdSettings.setCardSequence(app, "[\"f-h\"]");
        EventBus.getDefault().register(this);
        FakeCallActivity activity = Robolectric.buildActivity(FakeCallActivity.class).setup().get();
        // The first fragment known to the support fragment manager is taken as the Calls tab.
        ViewGroup tab = (ViewGroup) activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Cards.await keeps checking the condition; the tab gains a child only once the card is
        // laid into it.
        Cards.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.getChildCount() > 0;
            }
        });
        // Unregistering before the assertions keeps this instance from receiving later tests'
        // events even when an assertion below fails.
        EventBus.getDefault().unregister(this);
        // One shown card must produce exactly one event; a second post would make this 2.
        assertEquals(1, events);
        assertTrue(((TextView) tab.findViewById(R.id.ad_main_title)).getText().toString().contains("Promo App"));
    }
}
