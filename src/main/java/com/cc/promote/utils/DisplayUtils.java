package com.cc.promote.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * dp to pixels, rounded
     */
    public static int toPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
