package com.daldenex.callfaker.ads;

import java.lang.reflect.Field;

/**
 * Test support: sets a field (static when owner is a Class). Robolectric keeps the app's static fields
 * from test to test; freshProcess resets the singletons the tests rely on.
 */
public class Fixtures {
    private static Field field(Object owner, String name) throws Exception {
        Field f = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    public static Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner instanceof Class ? null : owner);
    }

    public static void set(Object owner, String name, Object value) throws Exception {
        field(owner, name).set(owner instanceof Class ? null : owner, value);
    }

    /** Forgets what the app read from its preferences, as a new process would. */
    public static void freshProcess() throws Exception {
        set(com.daldenex.callfaker.obj.AdPreferences.class, "instance", null);
        set(FakeCallAdManager.class, "instance", null);
        set(com.daldenex.callfaker.util.AdHelper.class, "cachedErrorCode", -1);
        set(com.daldenex.callfaker.AdActivity.class, "instance", null);
        set(com.daldenex.callfaker.database.AppDatabase.class, "instance", null);
        FakeCallFullScreenAd.getInstance().release();
        ((java.util.List<?>) get(com.google.android.gms.ads.AdRequest.class, "served")).clear();
    }
}
