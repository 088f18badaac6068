/*
 * Checks the two call-flow card managers, CallResultAdManager and CallEndAdManager, with their
 * configs. After a served load, the config's store flag turns off, and show places the served
 * card, found by title, in the group. detachView empties the group, and after release getInstance
 * yields a manager that shows nothing. For the end card, another load turns the store flag back on
 * at once. The serve and shownTitle helpers come from FakeCallAdManagerTest.
 */
package com.daldenex.callfaker.ads;

import static com.daldenex.callfaker.ads.FakeCallAdManagerTest.serve;
import static com.daldenex.callfaker.ads.FakeCallAdManagerTest.shownTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cc.promote.settings.AdSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallResultAdManagerTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own activity and group.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout group = new FrameLayout(activity);

    @Before
    public void fresh() throws Exception {
        Fixtures.freshProcess();
        // freshProcess does not reset these two singletons, so they are released here to start
        // each test with nothing loaded.
        CallResultAdManager.getInstance().release();
        CallEndAdManager.getInstance().release();
        AdSettings.setCardSequence(activity, "[\"a-a-h\"]");
    }

    @Test
    public void resultCardShowsTurnsStoreOffDetachesAndReleases() throws Exception {
        CallResultAdManager manager = CallResultAdManager.getInstance();
        CallResultAdConfig config = new CallResultAdConfig(manager);
        // Before any load the store flag is on.
        assertTrue(config.isStoreEnabled());
        serve("Result");
        manager.load(activity);
        // Idling runs the posted load callbacks, so the served card has arrived before the flag
        // and show are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(config.isStoreEnabled());
        assertTrue(manager.show(activity, group));
        assertEquals("Result", shownTitle(group));
        manager.detachView();
        assertEquals(0, group.getChildCount());
        manager.release();
        // After release, getInstance gives a manager with nothing loaded, so show returns false
        // and a new config reports the store enabled again.
        assertFalse(CallResultAdManager.getInstance().show(activity, group));
        assertTrue(new CallResultAdConfig(CallResultAdManager.getInstance()).isStoreEnabled());
    }

    @Test
    public void endCardDoesTheSameAndEachLoadTurnsStoreBackOn() throws Exception {
        CallEndAdManager manager = CallEndAdManager.getInstance();
        CallEndAdConfig config = new CallEndAdConfig(manager);
        serve("End");
        manager.load(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(config.isStoreEnabled());
        assertTrue(manager.show(activity, group));
        assertEquals("End", shownTitle(group));
        // A load with nothing served turns the store flag back on immediately, before any idling.
        manager.load(activity);
        assertTrue(config.isStoreEnabled());
        manager.detachView();
        assertEquals(0, group.getChildCount());
        manager.release();
        assertFalse(CallEndAdManager.getInstance().show(activity, group));
    }
}
