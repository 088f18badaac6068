package com.daldenex.callfaker.util;

import android.content.Context;

import com.daldenex.callfaker.database.AppDatabase;

/**
 * The setup that waits for the permissions: it opens (on the first run creates) the call
 * database.
 */
public class SetupHelper {

    public static void setup(Context context) {
        AppDatabase.getInstance().open(context);
    }
}
