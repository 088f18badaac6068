/*
 * Tests AdActivity's launch paths, with Fixtures.freshProcess resetting state before each test. A
 * normal launch stores setup (a backup directory and need_init in ad_prefs), opens
 * FakeCallActivity and finishes, while a stored ad error skips the storing. resolveActivity
 * returns the live AdActivity once one exists; otherwise it starts a restart launch and returns
 * its caller.
 */
package com.daldenex.callfaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.daldenex.callfaker.ads.Fixtures;
import com.daldenex.callfaker.util.AdHelper;
import com.daldenex.callfaker.util.FileStorage;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Fixtures.freshProcess();
    }

    @Test
    public void launchStoresSetupOpensMainScreenAndFinishes() {
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(FakeCallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(FileStorage.getBackupDir(app)).isDirectory());
        assertTrue(app.getSharedPreferences("ad_prefs", 0).contains("need_init"));
        // Once an AdActivity has launched, resolveActivity returns that instance no matter which
        // activity it is given.
        assertSame(activity, AdActivity.resolveActivity(new Activity()));
    }

    @Test
    public void adErrorStateAppliesWithoutStoring() {
        // With the error mark set, launch still opens the main screen but writes no need_init.
        AdHelper.markAdError(app);
        Robolectric.buildActivity(AdActivity.class).setup();
        assertFalse(app.getSharedPreferences("ad_prefs", 0).contains("need_init"));
        assertEquals(FakeCallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restartLaunchFinishesAtOnceAndResolveStartsOne() {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        // With no AdActivity yet, the caller comes back and a launch carrying the restart extra is
        // started.
        assertSame(caller, AdActivity.resolveActivity(caller));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("restart", false));
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, restart).create().get();
        // A restart launch finishes without opening anything, yet it becomes the instance that
        // resolveActivity returns.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertSame(activity, AdActivity.resolveActivity(caller));
    }
}
