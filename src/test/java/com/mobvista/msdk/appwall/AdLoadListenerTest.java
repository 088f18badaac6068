/*
 * Drives AdLoadListener against a real TabListFragment attached to a Robolectric activity. The
 * pending placement ids 5 and 6 are queued, and a LoadTimeoutTask is posted for one second. A
 * result either binds one campaign view or builds a scroll view of pages from Facebook native ads.
 * An error works through the queued ids. A listener whose timeout task has already run must leave
 * the fragment and the queue untouched.
 */
package com.mobvista.msdk.appwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.mobvista.msdk.base.entity.CampaignEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

@RunWith(RobolectricTestRunner.class)
public class AdLoadListenerTest {
    private final TabListFragment fragment = new TabListFragment();
    private final LoadTimeoutTask timeout = new LoadTimeoutTask();
    private final Queue<Integer> ids = new LinkedList<>(Arrays.asList(5, 6));

    @Before
    public void attach() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "wall").commitNow();
        // The tests idle far past this delay and still expect timedOut to be false, so a handled
        // result is expected to remove this task.
        fragment.handler.postDelayed(timeout, 1000);
    }

    private void idle() {
        // Thirty seconds is well past the one-second timeout, so anything still posted gets to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    private AdLoadListener listener(LoadTimeoutTask task) {
        return new AdLoadListener(fragment, ids, "tab", null, task);
    }

    @Test
    public void oneCampaignBindsOneViewAndSeveralBuildThePages() {
        CampaignEx campaign = new CampaignEx();
        // A null manager with a one-item list must give one child view, tagged with that campaign.
        listener(timeout).onAdsLoaded(null, Collections.singletonList(campaign), 0);
        idle();
        assertFalse(timeout.timedOut);
        assertEquals(1, fragment.adContainer.getChildCount());
        assertSame(campaign, fragment.adContainer.getChildAt(0).getTag());

        for (int i = 0; i < 2; i++) {
            // Queues two Facebook ads and only the first has a rating, so the second page must
            // read 0.0.
            NativeAd.serveNext("app" + i, "desc" + i, "Install", new NativeAd.Image("icon" + i, 1, 1),
                    new NativeAd.Image("cover" + i, 2, 2), i == 0 ? new NativeAd.Rating(4.5) : null);
        }
        NativeAdsManager ads = new NativeAdsManager(fragment.context, "wall", 2);
        ads.loadAds();
        listener(new LoadTimeoutTask()).onAdsLoaded(ads, null, 2);
        assertSame(fragment.nativeAdScrollView, fragment.adContainer.getChildAt(0));
        assertEquals(1, fragment.adContainer.getChildCount());
        for (int i = 0; i < 2; i++) {
            CampaignEx page = (CampaignEx) fragment.nativeAdScrollView.getChildAt(i).getTag();
            // Each page's id must match the id of the matching Facebook ad.
            assertEquals(ads.nextNativeAd().getId(), page.getId());
            assertEquals(Arrays.asList("app" + i, "desc" + i, "icon" + i, "cover" + i, "Install", i == 0 ? 4.5 : 0.0),
                    Arrays.asList(page.getAppName(), page.getAppDesc(), page.getIconUrl(), page.getImageUrl(),
                            page.getAdCall(), page.getRating()));
        }
    }

    @Test
    public void errorsTryEachPendingIdAndTimedOutResultsAreIgnored() {
        // Both queued ids, 5 and 6, must be used up by retries that also fail, and the timeout
        // still must not fire.
        listener(timeout).onError("no fill");
        idle();
        assertFalse(timeout.timedOut);
        assertTrue(ids.isEmpty());

        ids.add(7);
        LoadTimeoutTask late = new LoadTimeoutTask();
        // Running the task by hand stands for a load that has already timed out.
        late.run();
        listener(late).onError("no fill");
        listener(late).onAdsLoaded(null, Collections.singletonList(new CampaignEx()), 0);
        idle();
        // The late error must not take id 7, and the late campaign must bind nothing, so
        // adContainer stays null.
        assertEquals(1, ids.size());
        assertNull(fragment.adContainer);
    }
}
