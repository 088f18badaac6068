/*
 * Checks what the application does on start-up and under memory pressure. onCreate must install
 * CrashHandler as the default uncaught-exception handler and keep Logger output out of the log.
 * The manifest must declare GlideConfiguration as a Glide module, and onLowMemory must empty
 * Glide's bitmap pool.
 */
package com.daldenex.callfaker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.daldenex.callfaker.util.CrashHandler;
import com.orhanobut.logger.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void onCreateInstallsCrashHandlerAndSilencesLogger() {
        // onCreate is invoked directly so the handler check that follows sees what it installs.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        // Clearing the shadow log first means a "probe" entry found afterwards can only come from
        // the Logger call below, and any such entry fails the test.
        ShadowLog.clear();
        Logger.d("probe");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains("probe"));
        }
    }

    @Test
    public void lowMemoryClearsGlideAndGlideModuleIsDeclared() {
        Application app = RuntimeEnvironment.getApplication();
        boolean declared = false;
        for (GlideModule module : new ManifestParser(app).parse()) {
            // The flag is OR-ed, so a single matching module among all parsed ones is enough.
            declared |= module instanceof GlideConfiguration;
        }
        assertTrue(declared);
        // An 8x8 ARGB bitmap is put in the pool, so a later get of the same size and config would
        // return it unless the pool was cleared; a null result after onLowMemory shows the clear.
        Glide.get(app).getBitmapPool().put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        app.onLowMemory();
        assertNull(Glide.get(app).getBitmapPool().get(8, 8, Bitmap.Config.ARGB_8888));
    }
}
