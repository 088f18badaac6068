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
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/** Test support: a card layout, a config, a local image server and a wait on the main looper. */
public class Cards {
    /**
     * These bytes are decoded once when the class loads. They form the body of every server
     * response and the content of every pngFile file.
     */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Gathers a card's views and what the card reports; tests read the public fields directly
     * after show.
     */
    public static class Callback extends CardCallback {
        public final FrameLayout root;
        public final FrameLayout adContainer;
        public final TextView title;
        public final TextView body;
        public final TextView action;
        public final ImageView icon;
        public final ImageView cover;
        public final View click;
        public final View ripple;
        public final View shine;
        public final List<Byte> shown = new ArrayList<>();
        public final List<Byte> clicked = new ArrayList<>();
        public int coverWidth;

        /**
         * The action view can be passed in so a caller supplies its own TextView. All nine views
         * are added to root, and since getAdView returns root, root is what ends up in the
         * container.
         */
        public Callback(Context c, TextView action) {
            root = new FrameLayout(c);
            adContainer = new FrameLayout(c);
            title = new TextView(c);
            body = new TextView(c);
            this.action = action;
            icon = new ImageView(c);
            cover = new ImageView(c);
            click = new View(c);
            ripple = new View(c);
            shine = new View(c);
            View[] views = {adContainer, title, body, action, icon, cover, click, ripple, shine};
            for (View v : views) {
                root.addView(v);
            }
        }

        public Callback(Context c) {
            this(c, new TextView(c));
        }

        @Override
        public ImageView getIconView() {
            return icon;
        }

        @Override
        public ImageView getCoverView() {
            return cover;
        }

        @Override
        public TextView getTitleView() {
            return title;
        }

        @Override
        public TextView getBodyView() {
            return body;
        }

        @Override
        public TextView getActionView() {
            return action;
        }

        @Override
        public View getClickView() {
            return click;
        }

        /**
         * Tests check that container.getChildAt(0) is this same root.
         */
        @Override
        public View getAdView() {
            return root;
        }

        @Override
        public View getRippleView() {
            return ripple;
        }

        @Override
        public View getShineView() {
            return shine;
        }

        @Override
        public View getAdContainer() {
            return adContainer;
        }

        /**
         * Only the width is kept, and the height is dropped. Tests read a value above 0 as proof
         * that a cover was sized.
         */
        @Override
        public void setCoverSize(int w, int h) {
            coverWidth = w;
        }

        @Override
        public void onCardClicked(byte type) {
            clicked.add(type);
        }

        /**
         * Each call appends, so a one-element list proves that a single card was shown.
         */
        @Override
        public void onCardShown(byte type) {
            shown.add(type);
        }

        @Override
        public boolean changeOrientation(boolean portrait) {
            return true;
        }
    }

    /**
     * Fixed ad ids for every network with all networks enabled; tests change the public fields
     * before showing.
     */
    public static class Config implements CardConfig {
        public String sequence;
        public String storeOff = "";
        public String fanId = "fan";
        public boolean landscape;

        public Config(String sequence) {
            this.sequence = sequence;
        }

        @Override
        public String getAdmobAdvancedHighId() {
            return "aah";
        }

        @Override
        public String getAdmobExpressHighId() {
            return "ah";
        }

        @Override
        public String getAdmobAdvancedLowId() {
            return "aal";
        }

        @Override
        public String getFanId() {
            return fanId;
        }

        @Override
        public String getMobvistaId() {
            return "mv";
        }

        @Override
        public String getAltId() {
            return "alt";
        }

        @Override
        public String getAdmobExpressRegularId() {
            return "ar";
        }

        @Override
        public AdSize getExpressAdSize() {
            return new AdSize(300, 150);
        }

        @Override
        public boolean isAdmobAdvancedEnabled() {
            return true;
        }

        @Override
        public boolean isAdmobExpressEnabled() {
            return true;
        }

        @Override
        public boolean isFanEnabled() {
            return true;
        }

        @Override
        public boolean isMobvistaEnabled() {
            return true;
        }

        @Override
        public boolean isStoreEnabled() {
            // The store is on only while storeOff is empty; any other value, such as "off", turns
            // it off.
            return storeOff.isEmpty();
        }

        @Override
        public boolean isAltEnabled() {
            return true;
        }

        @Override
        public boolean isLandscape() {
            return landscape;
        }

        @Override
        public int getAdChoicesPlacement() {
            return 1;
        }

        @Override
        public boolean getFanLoadOption() {
            return true;
        }

        /**
         * Ignores the context and returns the sequence as given: a JSON array text of network
         * codes such as ["s","f-h"].
         */
        @Override
        public String getCardSequence(Context context) {
            return sequence;
        }

        @Override
        public AdRequest.Builder getAdRequestBuilder(Context context) {
            return new AdRequest.Builder();
        }
    }

    /**
     * Cached base URL: one server is started on the first call and shared by every later call in
     * the JVM.
     */
    private static String base;

    /** Serves PNG for every path on 127.0.0.1; returns its base URL. */
    public static synchronized String imageServer() throws Exception {
        // Because the method is synchronized, this check stops two first calls from starting two
        // servers.
        if (base != null) {
            return base;
        }
        // Port 0 lets the system pick a free port, which is read back from getAddress. A backlog
        // of 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The request path is ignored, so any URL under base returns the same image. The
                // declared length matches the body exactly, and closing the exchange finishes the
                // response.
                exchange.sendResponseHeaders(200, PNG.length);
                exchange.getResponseBody().write(PNG);
                exchange.close();
            }
        });
        server.start();
        return base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Serves PNG on 127.0.0.1 over kept-alive connections and counts in open those that the
     * client has not closed; returns its base URL.
     */
    public static String watchedServer(final AtomicInteger open) throws Exception {
        final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Accepts on its own thread and gives each connection its own reader thread.
                    // The loop ends only when accept throws.
                    while (true) {
                        final Socket socket = server.accept();
                        // A connection is counted at accept and uncounted when readLine returns
                        // null (the client closed its end) or when reading fails. So open holds
                        // the connections the client still keeps.
                        open.incrementAndGet();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                                    for (String line = in.readLine(); line != null; line = in.readLine()) {
                                        // An empty line ends a request's headers, so one response
                                        // is written per request and several requests can share
                                        // one connection. Request bodies are not read, which suits
                                        // GET requests that carry none.
                                        if (line.isEmpty()) {
                                            socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + PNG.length
                                                    + "\r\nKeep-Alive: timeout=60\r\n\r\n").getBytes());
                                            socket.getOutputStream().write(PNG);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                open.decrementAndGet();
                            }
                        }).start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // As a daemon thread, the accept loop alone does not keep the JVM running.
        accept.setDaemon(true);
        accept.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    /**
     * Overwrites the named file each time and returns its absolute path, the form the stored app
     * JSON uses for app_icon and app_cover.
     */
    public static String pngFile(Context context, String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return file.getAbsolutePath();
    }

    /** Runs the main looper until done answers true (at most 5 s). */
    public static void await(Callable<Boolean> done) throws Exception {
        // Runs up to 500 rounds of idling the looper and sleeping 10 ms, about 5 s in all. It
        // stops early once done is true and returns without error on timeout.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // This last idle runs any work posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Category of each analytics hit sent so far, with its tracker id after a space. */
    public static List<String> hits() {
        List<String> list = new ArrayList<>();
        for (Map<String, String> hit : Tracker.sentHits) {
            // For example, a hit with category "AD-X" on tracker "T1" gives "AD-X T1"; a missing
            // key shows as "null".
            list.add(hit.get("category") + " " + hit.get("trackingId"));
        }
        return list;
    }
}
