/*
 * Tells, through one shared instance, whether a package is installed on the device.
 */
package com.cc.promote.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    private static PackageUtils instance;

    private PackageUtils() {
    }

    public synchronized static PackageUtils getInstance() {
        if (instance == null) {
            instance = new PackageUtils();
        }
        return instance;
    }

    public boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not on the device,
            // which becomes false; a lookup that returns counts as installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
