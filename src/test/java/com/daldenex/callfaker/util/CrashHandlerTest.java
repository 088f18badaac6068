/*
 * Checks that CrashHandler marks an ad error only for a throwable whose cause carries a frame from
 * com.cc.promote, and that it passes every throwable on to the default handler. The test installs
 * a recording default handler before it builds CrashHandler. It restores the original handler in
 * finally so later tests keep the runner's handler.
 */
package com.daldenex.callfaker.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.daldenex.callfaker.ads.Fixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /**
     * Clears the cached error code so that hasAdError reads the stored mark again, as a freshly
     * started process would. AdHelperTest uses this too.
     */
    static boolean hasAdErrorInNewProcess(Context context) throws Exception {
        Fixtures.set(AdHelper.class, "cachedErrorCode", -1);
        return AdHelper.hasAdError(context);
    }

    @Test
    public void adCrashMarksAdErrorAndEveryCrashIsHandedOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn.add(e);
            }
        });
        try {
            // The handler is built after the recording handler is installed, and the test expects
            // every crash to reach that recording handler.
            CrashHandler handler = new CrashHandler(context);
            Throwable plain = new IllegalStateException();
            handler.uncaughtException(Thread.currentThread(), plain);
            assertFalse(hasAdErrorInNewProcess(context));
            Throwable ad = new RuntimeException(new IllegalStateException());
            // Only the cause carries the ad frame; the outer exception's own trace points at this
            // test.
            ad.getCause().setStackTrace(new StackTraceElement[]{
                    new StackTraceElement("com.cc.promote.CardAds", "show", "CardAds.java", 1)});
            handler.uncaughtException(Thread.currentThread(), ad);
            assertTrue(hasAdErrorInNewProcess(context));
            assertEquals(Arrays.asList(plain, ad), handedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
