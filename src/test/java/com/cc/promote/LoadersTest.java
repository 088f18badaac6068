/*
 * Exercises the Facebook and Mobvista native-ad loaders. Each test serves an ad through the SDK
 * class's serveNext hook and starts a load with a callback that appends either the result or
 * "failed" to a shared list. Because loading finishes off the test thread, the test then waits
 * through Cards.await until enough callbacks have arrived. The Mobvista test also counts open
 * connections on a watched local server, to check that the image downloads release them.
 */
package com.cc.promote;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.cc.promote.fanads.FanAdLoader;
import com.cc.promote.fanads.FanAdResult;
import com.cc.promote.fanads.FanLoadCallback;
import com.cc.promote.mobvista.MobvistaAdLoader;
import com.cc.promote.mobvista.MobvistaAdResult;
import com.cc.promote.mobvista.MobvistaLoadCallback;
import com.facebook.ads.NativeAd;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> heard = new ArrayList<>();

    /**
     * Blocks until at least count callbacks are recorded; heard is never cleared within a test, so
     * count is a running total.
     */
    private void awaitHeard(final int count) throws Exception {
        Cards.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.size() >= count;
            }
        });
    }

    @Test
    public void aFanLoaderLoadedAgainReportsAgain() throws Exception {
        FanLoadCallback callback = new FanLoadCallback() {
            @Override
            public void update(FanAdResult result) {
                heard.add(result);
            }

            @Override
            public void loadFailed() {
                heard.add("failed");
            }
        };
        FanAdLoader loader = new FanAdLoader();
        // The same loader is reused; the second pass waits for a second entry, so a loader that
        // reported only its first load would not get past it.
        for (int i = 1; i <= 2; i++) {
            // an ad without an icon fails on the icon thread
            NativeAd.serveNext("Fan", "b", "Go", null, null, null);
            loader.loadAd(activity, "fan", callback, false, false);
            awaitHeard(i);
        }
        // Both passes must end in loadFailed, never in update.
        assertEquals("[failed, failed]", heard.toString());
    }

    @Test
    public void mobvistaImageDownloadsCloseTheirConnections() throws Exception {
        // open tracks connections the watched server currently holds, and the returned base URL
        // gets the icon and cover paths appended.
        final AtomicInteger open = new AtomicInteger();
        String img = Cards.watchedServer(open);
        Campaign campaign = new Campaign();
        campaign.setIconUrl(img + "icon");
        campaign.setImageUrl(img + "cover");
        MvNativeHandler.serveNext(campaign);
        new MobvistaAdLoader().load(activity, new MobvistaLoadCallback() {
            @Override
            public void update(MobvistaAdResult result) {
                heard.add(result);
            }

            @Override
            public void loadFailed() {
                heard.add("failed");
            }
        }, "mv", true);
        // First wait for the callback, then wait separately for open to fall to zero, because a
        // connection may close after the result is delivered.
        awaitHeard(1);
        Cards.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return open.get() == 0;
            }
        });
        // Exactly one callback, and no connection left open.
        assertEquals(1, heard.size());
        assertEquals(0, open.get());
    }
}
