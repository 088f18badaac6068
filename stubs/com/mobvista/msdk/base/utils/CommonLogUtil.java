// Stand-in for the Mobvista SDK: its log helper.
package com.mobvista.msdk.base.utils;

import android.util.Log;

public class CommonLogUtil {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
