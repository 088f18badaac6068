/*
 * Checks four helpers. A shine button stops with CardAds.pause and restarts with resume. A
 * BounceButton pulses its scale to 1.05 only while visible. ImageUtils.scaleBitmap applies a
 * factor per axis and handles images too large for memory, and NewTaskContextWrapper adds
 * FLAG_ACTIVITY_NEW_TASK to the intents it starts. Animations are timed by advancing Robolectric's
 * main looper.
 */
package com.cc.promote.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.cc.promote.CardAds;
import com.cc.promote.Cards;
import com.cc.promote.fanads.NewTaskContextWrapper;
import com.cc.promote.widgets.BounceButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelpersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void shineStopsOnPauseAndComesBackOnResume() {
        // The button is placed in the callback's ad view, which is set as content so it is
        // attached before the looper runs.
        SlideShineButton button = new SlideShineButton(activity, null);
        Cards.Callback callback = new Cards.Callback(activity, button);
        activity.setContentView(callback.getAdView());
        ShadowLooper.idleMainLooper();
        CardAds ads = new CardAds();
        // The card config is an empty JSON array; running is read directly from the button's
        // field.
        ads.show(activity, new FrameLayout(activity), new Cards.Config("[]"), callback);
        ads.pause();
        assertFalse(button.running);
        ads.resume();
        assertTrue(button.running);
        // Ends paused so the shine is not left running.
        ads.pause();
    }

    @Test
    public void bounceButtonPulsesWhileShown() {
        final int[] peaks = {0};
        // Counts each time scaleX is set to exactly 1.05, the peak of a pulse.
        BounceButton button = new BounceButton(activity, null) {
            @Override
            public void setScaleX(float scale) {
                super.setScaleX(scale);
                if (scale == 1.05f) {
                    peaks[0]++;
                }
            }
        };
        activity.setContentView(button);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Three seconds of looper time must hold at least two pulses.
        assertTrue(peaks[0] >= 2);
        button.setVisibility(View.INVISIBLE);
        // The 300 ms lets any pulse in progress wind down before the count is reset.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        peaks[0] = 0;
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, peaks[0]);
        // Once hidden, the button rests at its normal scale of 1.
        assertEquals(1f, button.getScaleX(), 0f);
    }

    @Test
    public void scaleBitmapScalesEachAxisAndRecyclesTheOrigin() {
        Bitmap origin = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Factors apply per axis: 200 x 0.5 gives 100 wide and 100 x 1.5 gives 150 high.
        Bitmap scaled = ImageUtils.scaleBitmap(origin, 0.5f, 1.5f);
        assertEquals(100, scaled.getWidth());
        assertEquals(150, scaled.getHeight());
        assertTrue(origin.isRecycled());
        // a bitmap too large for the heap: null, and the origin is kept
        Bitmap small = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // 100 x 460 gives 46000 on each side, about 2.1 billion pixels, far beyond the heap; null
        // comes back and the source bitmap is not recycled.
        assertNull(ImageUtils.scaleBitmap(small, 460f, 460f));
        assertFalse(small.isRecycled());
    }

    @Test
    public void newTaskContextAddsTheNewTaskFlag() {
        new NewTaskContextWrapper(activity).startActivity(new Intent("promote.test"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the new-task bit is compared, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
