package com.daldenex.callfaker.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Which of the five permissions the fake call needs the user has not granted.
 */
public class PermissionChecker {

    public static boolean missingPhoneState(Context context) {
        return missing(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean missingContacts(Context context) {
        return missing(context, Manifest.permission.READ_CONTACTS);
    }

    public static boolean missingStorage(Context context) {
        return missing(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean missingCallLog(Context context) {
        return missing(context, Manifest.permission.WRITE_CALL_LOG);
    }

    /**
     * Drawing over other apps is a setting from Android 6 on, granted with the app's manifest
     * before.
     */
    public static boolean missingOverlay(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context);
    }

    private static boolean missing(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
