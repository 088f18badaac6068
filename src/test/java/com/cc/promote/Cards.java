package com.cc.promote;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.promote.card.CardCallback;
import com.cc.promote.card.CardConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.analytics.Tracker;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Test support: a card layout, a config, a local image server and a wait on the main looper. */
public class Cards {
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    public static class Callback extends CardCallback {
        public final FrameLayout root, adContainer;
        public final TextView title, body, action;
        public final ImageView icon, cover;
        public final View click, ripple, shine;
        public final List<Byte> shown = new ArrayList<>(), clicked = new ArrayList<>();
        public int coverWidth;

        public Callback(Context c, TextView action) {
            root = new FrameLayout(c);
            View[] views = {adContainer = new FrameLayout(c), title = new TextView(c), body = new TextView(c),
                    this.action = action, icon = new ImageView(c), cover = new ImageView(c),
                    click = new View(c), ripple = new View(c), shine = new View(c)};
            for (View v : views) root.addView(v);
        }

        public Callback(Context c) { this(c, new TextView(c)); }

        public ImageView getIconView() { return icon; }
        public ImageView getCoverView() { return cover; }
        public TextView getTitleView() { return title; }
        public TextView getBodyView() { return body; }
        public TextView getActionView() { return action; }
        public View getClickView() { return click; }
        public View getAdView() { return root; }
        public View getRippleView() { return ripple; }
        public View getShineView() { return shine; }
        public View getAdContainer() { return adContainer; }
        public void setCoverSize(int w, int h) { coverWidth = w; }
        public void onCardClicked(byte type) { clicked.add(type); }
        public void onCardShown(byte type) { shown.add(type); }
        public boolean changeOrientation(boolean portrait) { return true; }
    }

    public static class Config implements CardConfig {
        public String sequence, storeOff = "", fanId = "fan";
        public boolean landscape;
        public Config(String sequence) { this.sequence = sequence; }

        public String getAdmobAdvancedHighId() { return "aah"; }
        public String getAdmobExpressHighId() { return "ah"; }
        public String getAdmobAdvancedLowId() { return "aal"; }
        public String getFanId() { return fanId; }
        public String getMobvistaId() { return "mv"; }
        public String getAltId() { return "alt"; }
        public String getAdmobExpressRegularId() { return "ar"; }
        public AdSize getExpressAdSize() { return new AdSize(300, 150); }
        public boolean isAdmobAdvancedEnabled() { return true; }
        public boolean isAdmobExpressEnabled() { return true; }
        public boolean isFanEnabled() { return true; }
        public boolean isMobvistaEnabled() { return true; }
        public boolean isStoreEnabled() { return storeOff.isEmpty(); }
        public boolean isAltEnabled() { return true; }
        public boolean isLandscape() { return landscape; }
        public int getAdChoicesPlacement() { return 1; }
        public boolean getFanLoadOption() { return true; }
        public String getCardSequence(Context context) { return sequence; }
        public AdRequest.Builder getAdRequestBuilder(Context context) { return new AdRequest.Builder(); }
    }

    private static String base;

    /** Serves PNG for every path on 127.0.0.1; returns its base URL. */
    public static synchronized String imageServer() throws Exception {
        if (base != null) return base;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            exchange.getResponseBody().write(PNG);
            exchange.close();
        });
        server.start();
        return base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static String pngFile(Context context, String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file.getAbsolutePath();
    }

    /** Runs the main looper until done answers true (at most 5 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Category of each analytics hit sent so far, with its tracker id after a space. */
    public static List<String> hits() {
        List<String> list = new ArrayList<>();
        for (Map<String, String> hit : Tracker.sentHits) list.add(hit.get("&ec") + " " + hit.get("&tid"));
        return list;
    }
}
