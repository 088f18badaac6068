/*
 * Drives FakeCallActivity through its main behaviours. These are the toolbar and tabs with a
 * missing-storage warning, the goToContacts flag read on resume, and start-up work that needs four
 * granted permissions plus overlay drawing. They also cover the dialog shown when the layout fails
 * and the exit dialog behind the back key. Each test begins with Fixtures.freshProcess, so cached
 * singletons are read again, and most build the activity through start.
 */
package com.daldenex.callfaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cc.promote.prefs.PromotePrefs;
import com.cc.promote.service.DownloadService;
import com.daldenex.callfaker.ads.Fixtures;
import com.daldenex.callfaker.obj.AdPreferences;
import com.daldenex.callfaker.util.FileStorage;
import com.daldenex.callfaker.view.ViewPagerFixed;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FakeCallActivityTest {
    /**
     * Robolectric's application, used to grant permissions, inspect started services and
     * broadcasts, and reach the files and database paths.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Drops cached singletons such as AdPreferences so each test reads preferences as a new
        // process would.
        Fixtures.freshProcess();
    }

    /**
     * Runs the activity through setup, then advances the main looper by 400 ms so work posted with
     * delays inside that window has run before the caller asserts.
     */
    private static FakeCallActivity start() {
        FakeCallActivity activity = Robolectric.buildActivity(FakeCallActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return activity;
    }

    @Test
    public void mainScreenHasWhiteTitleThreeTabsAndWarnsWithoutStorage() {
        // With external storage reported as removed, start-up is expected to toast "SD card not
        // found", checked at the end.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        FakeCallActivity activity = start();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Fake Call", toolbar.getTitle());
        // The toolbar's first child is taken as the title TextView whose colour must be white.
        TextView title = (TextView) toolbar.getChildAt(0);
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // Joining the three labels with spaces checks their texts and their order in one
        // assertion.
        assertEquals("Calls History Contacts", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        assertTrue(activity.findViewById(R.id.viewpager) instanceof ViewPagerFixed);
        assertEquals("SD card not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goToFlagSelectsItsTabOnceOnResume() {
        ActivityController<FakeCallActivity> controller = Robolectric.buildActivity(FakeCallActivity.class).setup();
        // The flag is set after setup, so only the resume path can act on it: the pager must move
        // to index 2, the third tab, and the flag must be cleared so it acts once.
        FileStorage.goToContacts = true;
        controller.pause().resume();
        ViewPagerFixed pager = (ViewPagerFixed) controller.get().findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        assertFalse(FileStorage.goToContacts);
    }

    @Test
    public void initRunsOnlyWithAllFivePermissionsAndKeepsStoredCall() throws Exception {
        // Only four runtime permissions are granted; with overlay drawing still off, the first
        // start must leave the stored call data empty.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALL_LOG);
        start();
        assertEquals("", AdPreferences.getInstance(app).getCallData());
        // A "config" file in the files directory whose text, "cfg", must end up as PromotePrefs'
        // pwd once start-up runs.
        FileOutputStream config = new FileOutputStream(new File(app.getFilesDir(), "config"));
        config.write("cfg".getBytes());
        config.close();
        // Overlay drawing completes the set, so the second start must store the default call, copy
        // the config, start DownloadService, create the "fakecall" database and send a widget
        // update as its first broadcast.
        ShadowSettings.setCanDrawOverlays(true);
        start();
        assertTrue(AdPreferences.getInstance(app).getCallData().contains("212-000-2668"));
        assertEquals("cfg", PromotePrefs.getPwd(app));
        assertEquals(DownloadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(app.getDatabasePath("fakecall").exists());
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        // With call data already stored, the third start must leave it untouched rather than write
        // the default again.
        AdPreferences.getInstance(app).setCallData("{\"number\":\"1\"}");
        start();
        assertEquals("{\"number\":\"1\"}", AdPreferences.getInstance(app).getCallData());
    }

    /**
     * Makes setContentView throw so the error path of onCreate runs instead of the normal layout.
     */
    public static class Corrupt extends FakeCallActivity {
        @Override
        public void setContentView(int layoutResID) {
            throw new RuntimeException("corrupt");
        }
    }

    @Test
    public void layoutFailureShowsCorruptFileDialogAndIsRecorded() {
        Robolectric.buildActivity(Corrupt.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The hit must contain "FakeCallActivity/onCreate: " followed by the exception's toString.
        assertTrue(Tracker.sentHits.toString().contains("FakeCallActivity/onCreate: java.lang.RuntimeException: corrupt"));
    }

    @Test
    public void backOpensExitDialogWhoseButtonsExitOrCancel() {
        FakeCallActivity activity = start();
        // onKeyDown must return true, meaning the back key is consumed and opens the dialog
        // instead of closing the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs anything the click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button, on a second dialog opened the same way, must finish the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
