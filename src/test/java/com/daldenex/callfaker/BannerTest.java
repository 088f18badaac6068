package com.daldenex.callfaker;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.cc.promote.banner.BannerAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void bannerGoesIntoBannerContainerAndIsDestroyedWithScreen() throws Exception {
        Statics.reset();
        ActivityController<FakeCallActivity> controller = Robolectric.buildActivity(FakeCallActivity.class).setup();
        assertSame(controller.get().findViewById(R.id.bannerContainer), BannerAdManager.getInstance().getContainer());
        controller.pause().stop().destroy();
        assertNull(BannerAdManager.getInstance().getContainer());
    }
}
