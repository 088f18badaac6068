package com.daldenex.callfaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc.promote.settings.AdSettings;
import com.daldenex.callfaker.event.AdEvent;
import com.facebook.ads.NativeAd;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallsTabTest {
    private int events;

    @Subscribe
    public void onEvent(AdEvent event) {
        events++;
    }

    @Test
    public void shownCardPostsAdEventAndFillsCallsTab() throws Exception {
        Statics.reset();
        Application app = RuntimeEnvironment.getApplication();
        // the Facebook card's icon comes from a local server the test runs
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        NativeAd.Image icon = new NativeAd.Image("http://127.0.0.1:" + server.getAddress().getPort() + "/i.png", 8, 8);
        NativeAd.serveNext("Promo App", "Body", "Get", icon, icon, null);
        AdSettings.setCardSequence(app, "[\"f-h\"]");
        EventBus.getDefault().register(this);
        FakeCallActivity activity = Robolectric.buildActivity(FakeCallActivity.class).setup().get();
        ViewGroup tab = (ViewGroup) activity.getSupportFragmentManager().getFragments().get(0).getView();
        for (int i = 0; i < 250 && tab.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EventBus.getDefault().unregister(this);
        server.stop(0);
        assertEquals(1, events);
        assertTrue(((TextView) tab.findViewById(R.id.ad_main_title)).getText().toString().contains("Promo App"));
    }
}
