/*
 * Reports, through one shared instance, whether the device counts as a large screen.
 */
package com.cc.promote.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    private static ScreenUtils instance;

    private ScreenUtils() {
    }

    public synchronized static ScreenUtils getInstance() {
        if (instance == null) {
            instance = new ScreenUtils();
        }
        return instance;
    }

    /**
     * true for large and xlarge screens
     */
    public boolean isLargeScreen(Context context) {
        // Masks screenLayout down to its size bits, whose constants rise through small, normal,
        // large and xlarge, so one comparison with LARGE covers both large sizes.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
