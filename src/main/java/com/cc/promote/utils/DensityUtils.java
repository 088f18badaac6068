/*
 * Scales dp by the display density and adds 0.5 before truncating, so 3dp at 1.5 gives 5.
 */
package com.cc.promote.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * dp to pixels, rounded
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
