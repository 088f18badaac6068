package com.daldenex.callfaker.util;

import android.content.Context;

import com.daldenex.callfaker.obj.AdPreferences;

/**
 * Applies the stored ad setup: the Mobvista switch initialises Mobvista.
 */
public class AdSetup {

    public static void apply(Context context, AdPreferences setup) {
        if (setup.isMobvistaEnabled()) {
            AdHelper.initMobvista(context, AdHelper.mobvistaPlacementId);
        }
    }
}
