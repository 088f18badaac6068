package com.daldenex.callfaker;

import java.lang.reflect.Field;

/**
 * Robolectric keeps the app's static fields from test to test; tests reset the singletons they rely on.
 */
final class Statics {
    static void set(Class<?> owner, String field, Object value) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    static void reset() throws Exception {
        set(com.daldenex.callfaker.obj.AdPreferences.class, "instance", null);
        set(com.daldenex.callfaker.ads.FakeCallAdManager.class, "instance", null);
        set(com.daldenex.callfaker.util.AdHelper.class, "cachedErrorCode", -1);
        set(AdActivity.class, "instance", null);
        set(com.daldenex.callfaker.database.AppDatabase.class, "instance", null);
        com.daldenex.callfaker.ads.FakeCallFullScreenAd.getInstance().release();
    }
}
