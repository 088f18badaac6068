/*
 * Checks where resolveDbPath copies the "fakecall" database. It goes to the internal backup folder
 * once FileStorage.prepare has run, otherwise to the external backup folder when storage is
 * mounted, and otherwise nowhere, shown by an empty string. A database is created before each test
 * so there is a file to copy.
 */
package com.daldenex.callfaker.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import com.daldenex.callfaker.database.CallDatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DatabasePathResolverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void makeDatabase() {
        new CallDatabaseHelper(context).getWritableDatabase().close();
    }

    @Test
    public void copiesDatabaseToBackupFolder() {
        FileStorage.prepare(context);
        String path = DatabasePathResolver.resolveDbPath(context);
        assertEquals(FileStorage.getBackupDir(context) + "/fakecall.db", path);
        // Equal lengths show that the whole file was copied.
        assertEquals(context.getDatabasePath("fakecall").length(), new File(path).length());
    }

    @Test
    public void fallsBackToExternalFolderElseEmpty() {
        // The internal backup folder is not made, so the first copy fails.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(FileStorage.getExternalBackupDir(context)).mkdirs();
        assertEquals(FileStorage.getExternalBackupDir(context) + "/fakecall.db", DatabasePathResolver.resolveDbPath(context));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed and no internal folder, both copies fail.
        assertEquals("", DatabasePathResolver.resolveDbPath(context));
    }
}
