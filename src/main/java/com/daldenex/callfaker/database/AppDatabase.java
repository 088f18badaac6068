package com.daldenex.callfaker.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's one way to the call database of CallDatabaseHelper.
 */
public class AppDatabase {
    private static AppDatabase instance;
    private CallDatabaseHelper helper;

    public static synchronized AppDatabase getInstance() {
        if (instance == null) {
            instance = new AppDatabase();
        }
        return instance;
    }

    /**
     * Opens the database, creating or upgrading it when needed.
     */
    public synchronized SQLiteDatabase open(Context context) {
        if (helper == null) {
            helper = new CallDatabaseHelper(context.getApplicationContext());
        }
        return helper.getWritableDatabase();
    }
}
