// Stand-in for the Altamob SDK: the SDK entry point.
package com.mobi.sdk;

import android.content.Context;

public class ADSDK {
    private static ADSDK instance;

    private ADSDK() {
    }

    public static synchronized ADSDK getInstance(Context context) {
        if (instance == null) {
            instance = new ADSDK();
        }
        return instance;
    }

    public void init() {
    }
}
