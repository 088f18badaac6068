/*
 * Checks that the three card configs, for the fake-call, result and end cards, follow the same
 * rules. The card sequence comes from the test order only when its switch is on and the order is
 * non-empty. A recorded ad error turns AdMob advanced and Facebook cards off. The mobvista switch
 * initialises MobvistaSdk just once, with the package name as placement id, and express card sizes
 * follow the screen width. Preferences are written to "ad_prefs" and then reread through
 * Fixtures.freshProcess.
 */
package com.daldenex.callfaker.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cc.promote.card.CardConfig;
import com.cc.promote.settings.AdSettings;
import com.daldenex.callfaker.util.AdHelper;
import com.google.android.gms.ads.AdSize;

import cc.promote.mobvista.MobvistaConfig;
import cc.promote.mobvista.MobvistaSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FakeCallAdConfigTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds new managers that share the test activity and wraps each in its config; the order
     * fake, result, end is what the size table in cardSizesFollowTheScreen relies on.
     */
    private CardConfig[] configs() {
        FakeCallAdManager fake = new FakeCallAdManager();
        CallResultAdManager result = new CallResultAdManager();
        CallEndAdManager end = new CallEndAdManager();
        fake.activity = result.activity = end.activity = activity;
        return new CardConfig[]{new FakeCallAdConfig(fake), new CallResultAdConfig(result), new CallEndAdConfig(end)};
    }

    /**
     * Writes the three switches with commit, which is synchronous, then calls freshProcess so the
     * cached AdPreferences is dropped and the new values are read.
     */
    private void prefs(boolean testOrderOn, String testOrder, boolean mobvista) throws Exception {
        activity.getSharedPreferences("ad_prefs", 0).edit().putBoolean("test_ad_order_enabled", testOrderOn)
                .putString("test_ad_order", testOrder).putBoolean("mobvista_enabled", mobvista).commit();
        Fixtures.freshProcess();
    }

    @Before
    public void fresh() throws Exception {
        Fixtures.freshProcess();
        // Stores "[\"s\"]" as the normal sequence so it can be told apart from the test order
        // "[\"m\"]".
        AdSettings.setCardSequence(activity, "[\"s\"]");
    }

    @Test
    public void testOrderWinsOnlyWhenSwitchedOnAndNotEmpty() throws Exception {
        for (CardConfig config : configs()) {
            // Three cases for each config: switch off gives the stored sequence, switch on with an
            // empty order still gives it, and only switch on with "[\"m\"]" gives the test order.
            prefs(false, "[\"m\"]", false);
            assertEquals("[\"s\"]", config.getCardSequence(activity));
            prefs(true, "", false);
            assertEquals("[\"s\"]", config.getCardSequence(activity));
            prefs(true, "[\"m\"]", false);
            assertEquals("[\"m\"]", config.getCardSequence(activity));
        }
    }

    @Test
    public void adErrorTurnsAdmobAdvancedAndFacebookOff() throws Exception {
        for (CardConfig config : configs()) {
            assertTrue(config.isAdmobAdvancedEnabled() && config.isFanEnabled());
        }
        AdHelper.markAdError(activity);
        // freshProcess sets AdHelper's cachedErrorCode back to -1, so the error marked just before
        // is read anew.
        Fixtures.freshProcess();
        for (CardConfig config : configs()) {
            assertFalse(config.isAdmobAdvancedEnabled() || config.isFanEnabled());
        }
    }

    @Test
    public void mobvistaSwitchInitialisesMobvistaOnce() throws Exception {
        // Resets the init flag and the SDK's config so this test observes initialisation itself.
        Fixtures.set(AdHelper.class, "mobvistaInitialized", false);
        Fixtures.set(MobvistaSdk.class, "config", null);
        for (CardConfig config : configs()) {
            assertFalse(config.isMobvistaEnabled());
        }
        // With the switch off no config may be set by any of the three.
        assertNull(Fixtures.get(MobvistaSdk.class, "config"));
        prefs(false, "", true);
        // The first enabled check must initialise the SDK with the package name as placement id.
        assertTrue(configs()[0].isMobvistaEnabled());
        assertEquals(activity.getPackageName(), ((MobvistaConfig) Fixtures.get(MobvistaSdk.class, "config")).getPlacementId());
        // After clearing the config, all three configs report enabled yet leave it null, so
        // initialisation is not repeated.
        Fixtures.set(MobvistaSdk.class, "config", null);
        for (CardConfig config : configs()) {
            assertTrue(config.isMobvistaEnabled());
        }
        assertNull(Fixtures.get(MobvistaSdk.class, "config"));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-xhdpi")
    public void cardSizesFollowTheScreen() {
        CardConfig[] configs = configs();
        // The screen is 800 dp wide at xhdpi, density 2, so each dp is two pixels. The fake-call
        // card is 752 by 150 dp (1504 by 300 px), the result card 672 dp square (1344 px) and the
        // end card 768 dp square (1536 px).
        int[][] sizes = {{800 - 48, 150}, {800 - 128, 800 - 128}, {800 - 32, 800 - 32}};
        for (int i = 0; i < 3; i++) {
            AdSize size = configs[i].getExpressAdSize();
            assertEquals(sizes[i][0] * 2, size.getWidthInPixels(activity));
            assertEquals(sizes[i][1] * 2, size.getHeightInPixels(activity));
        }
    }
}
