package com.daldenex.callfaker.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.daldenex.callfaker.obj.AdPreferences;

import java.io.File;
import java.util.Locale;

/**
 * Where the app keeps its files and settings: the backup folders, the stored ad setup, the
 * language choice and the one-shot flags that pick the main screen's tab.
 */
public class FileStorage {
    public static boolean goToCalls;
    public static boolean goToHistory;
    public static boolean goToContacts;

    /**
     * Makes the backup folders.
     */
    public static void prepare(Context context) {
        new File(getBackupDir(context)).mkdirs();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            new File(getExternalBackupDir(context)).mkdirs();
        }
    }

    /**
     * 0 normally; 1 while AdHelper keeps an ad error.
     */
    public static int getState(Context context) {
        return AdHelper.hasAdError(context) ? 1 : 0;
    }

    public static AdPreferences getCurrent(Context context) {
        return AdPreferences.getInstance(context);
    }

    public static void store(Context context, AdPreferences setup) {
        setup.save(context);
    }

    /**
     * Refreshes the backup copy of the call database.
     */
    public static void refresh(Context context) {
        DatabasePathResolver.resolveDbPath(context);
    }

    /**
     * The chosen language tag; "" follows the device.
     */
    public static String getSelection(Context context) {
        return context.getSharedPreferences("file_storage", Context.MODE_PRIVATE).getString("language", "");
    }

    public static Locale getLocale(Context context, String selection) {
        return TextUtils.isEmpty(selection) ? context.getResources().getConfiguration().locale : new Locale(selection);
    }

    public static void openPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getBackupDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/backup";
    }

    public static String getExternalBackupDir(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/FakeCall/backup";
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
