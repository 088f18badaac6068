package com.daldenex.callfaker.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.daldenex.callfaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallDatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns column names in declaration order, because table_info yields one row per column with
     * the name at index 1. The table name is concatenated into the SQL, so only fixed names are
     * passed.
     */
    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (c.moveToNext()) {
            names.add(c.getString(1));
        }
        c.close();
        return names;
    }

    @Test
    public void freshDatabaseHasVersion3SchemaAndDefaultRow() {
        SQLiteDatabase db = new CallDatabaseHelper(context).getWritableDatabase();
        assertTrue(columns(db, "records").containsAll(java.util.Arrays.asList(
                "private_number", "length_of_call", "temp1", "temp2", "temp3")));
        // message_info must have exactly 12 columns, the same count the hand-written version 2
        // table declares.
        assertEquals(12, columns(db, "message_info").size());
        // Exactly one default row must exist, with volume "7" and repeat "0" read back as text.
        Cursor c = db.rawQuery("SELECT name, volume, repeat FROM myset", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(context.getString(R.string.example_number_name), c.getString(0));
        assertEquals("7", c.getString(1));
        assertEquals("0", c.getString(2));
        c.close();
        db.close();
    }

    /** Writes an old "fakecall" file, then opens it through the helper. */
    private List<String> upgradedRecordsColumns(int oldVersion) {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("fakecall"), null);
        old.execSQL("CREATE TABLE records(_id integer PRIMARY KEY AUTOINCREMENT, uuid text, photo text,"
                + " name text, number text, ring text, vibrate text, voice text, date text, time text,"
                + " repeat text, msecond text)");
        old.execSQL("CREATE TABLE myset(_id integer PRIMARY KEY AUTOINCREMENT, name text)");
        // A version 1 file has no message_info table, so the 12-column check below shows the
        // upgrade creates it.
        if (oldVersion == 2) {
            old.execSQL("CREATE TABLE message_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, start_date INTEGER,"
                    + " name TEXT, phone TEXT, message TEXT, send_or_receive INTEGER, vibrate INTEGER,"
                    + " song TEXT, show INTEGER, temp1 TEXT, temp2 TEXT, temp3 TEXT)");
        }
        // setVersion writes SQLite's user_version, which an open helper compares with its own
        // version to decide whether to upgrade.
        old.setVersion(oldVersion);
        old.close();
        SQLiteDatabase db = new CallDatabaseHelper(context).getWritableDatabase();
        assertEquals(12, columns(db, "message_info").size());
        List<String> cols = columns(db, "records");
        db.close();
        return cols;
    }

    @Test
    public void versionOneAndTwoFilesUpgradeToTheSameColumns() {
        // The expected columns come from a fresh file, so the test follows schema changes.
        // Deleting the file before each upgrade makes it start from the hand-written tables rather
        // than from the previous file.
        SQLiteDatabase fresh = new CallDatabaseHelper(context).getWritableDatabase();
        List<String> expected = columns(fresh, "records");
        fresh.close();
        context.deleteDatabase("fakecall");
        assertEquals(expected, upgradedRecordsColumns(1));
        context.deleteDatabase("fakecall");
        assertEquals(expected, upgradedRecordsColumns(2));
    }
}
