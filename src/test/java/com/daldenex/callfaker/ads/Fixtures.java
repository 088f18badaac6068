package com.daldenex.callfaker.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Test support: sets a field (static when owner is a Class) to start a fresh process state; waits on the main looper. */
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
        set(com.daldenex.callfaker.util.AdHelper.class, "cachedErrorCode", -1);
        ((java.util.List<?>) get(com.google.android.gms.ads.AdRequest.class, "served")).clear();
    }

    /** Runs the main looper until done answers true (at most 5 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
