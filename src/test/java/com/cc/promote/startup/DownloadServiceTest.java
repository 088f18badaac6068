/*
 * Runs AdInitializer.init against a local HTTP server and checks what DownloadService stores. The
 * server logs every request URI and serves two tiny PNGs plus a promo JSON that lists one app
 * whose icon and cover URLs point back at the server. init() starts the service that Robolectric
 * recorded and polls until the service stops itself. The first test checks that the fetched data
 * lands in PromotePrefs and AdSettings, with image URLs replaced by local file paths and the next
 * update time set. The second test checks that a bad fetch, a missing image or a full disk leaves
 * earlier data untouched.
 */
package com.cc.promote.startup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.cc.promote.AdInitializer;
import com.cc.promote.prefs.PromotePrefs;
import com.cc.promote.service.DownloadService;
import com.cc.promote.settings.AdSettings;
import com.cc.promote.utils.Md5Hasher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Response bodies keyed by request path, which tests change between runs; concurrent
     * collections are used because the server thread reads while the test thread writes.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, and base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.add(exchange.getRequestURI().toString());
                // Only the path is looked up, so the config query string does not change which
                // body is served.
                byte[] body = files.get(exchange.getRequestURI().getPath());
                // A missing path gets 404 with length -1, which HttpExchange takes as no body;
                // otherwise the exact byte length is sent.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        files.put("/icon.png", png(Color.RED));
        files.put("/cover.png", png(Color.BLUE));
        // The item is written with single quotes, which org.json's parser accepts.
        String item = "{'package':'p.a','market_url':'market://details?id=p.a','app_name':'A','app_des':'D','action':'Get',"
                + "'app_icon':'" + base + "/icon.png','app_cover':'" + base + "/cover.png'}";
        // banner_apps and store_apps hold the same item so both lists can be checked for rewritten
        // image paths; update_hours 2 sets the expected next update.
        files.put("/promo", ("{'banner_apps':[" + item + "],'store_apps':[" + item + "],'card_order':['s','m'],"
                + "'mobvista_preload':true,'native_banner_preferred':true,'update_hours':2}").getBytes("UTF-8"));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * Encodes a 4x4 bitmap of one colour as PNG bytes, giving distinct small images for the icon
     * and the cover.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Runs what AdInitializer.init started, if anything, until the service stops itself. */
    private boolean init() throws Exception {
        AdInitializer.init(app, base + "/promo", "cfg");
        // If init started no service, there is nothing to run and the method reports false.
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) {
            return false;
        }
        DownloadService service = Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
        // Polls at most 200 times at 50 ms each, about ten seconds, while the download work runs
        // off the test thread.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service).isStoppedBySelf());
        return true;
    }

    @Test
    public void initFetchesSavesAndStoresUntilNextUpdate() throws Exception {
        long start = System.currentTimeMillis();
        assertTrue(init());
        // The config id passed to init reaches the server as the config query parameter.
        assertEquals("/promo?config=cfg", requests.get(0));

        JSONObject banner = new JSONArray(PromotePrefs.getBannerAppsJson(app)).getJSONObject(0);
        JSONObject store = new JSONArray(AdSettings.getStorePackage(app)).getJSONObject(0);
        assertEquals("market://details?id=p.a", banner.getString("market_url"));
        for (String key : new String[]{"app_icon", "app_cover"}) {
            String url = base + (key.equals("app_icon") ? "/icon.png" : "/cover.png");
            // Each image is saved in the files dir under the MD5 of its URL; both lists must point
            // at that path, and the file must hold the bytes that were served.
            File file = new File(app.getFilesDir(), new Md5Hasher().md5(url));
            assertEquals(file.getPath(), banner.getString(key));
            assertEquals(file.getPath(), store.getString(key));
            assertArrayEquals(files.get(new java.net.URL(url).getPath()), Files.readAllBytes(file.toPath()));
        }
        assertEquals("[\"s\",\"m\"]", AdSettings.getCardSequence(app));
        assertTrue(AdSettings.isMobvistaPreloadEnabled(app) && AdSettings.isNativeBannerPreferred(app));
        // With update_hours 2 the stored time is start plus 7,200,000 ms; the extra minute of
        // slack covers the run itself.
        long next = PromotePrefs.getUpdateTime(app) - start;
        assertTrue(next >= 2 * 3600000L && next < 2 * 3600000L + 60000);

        // Right after a successful run the next update is two hours away, so a second init starts
        // no service.
        assertFalse(init());
    }

    /** A failed JSON fetch, a failed image and a full disk each leave the stored data as it was. */
    @Test
    public void failedFetchKeepsStoredData() throws Exception {
        // A marker value that none of the failing runs may overwrite.
        PromotePrefs.setBannerAppsJson(app, "old");
        byte[] promo = files.get("/promo");
        for (String fault : Arrays.asList("json", "image", "room")) {
            // The json case serves a lone "{", which cannot parse; the later cases restore the
            // valid promo.
            files.put("/promo", fault.equals("json") ? "{".getBytes() : promo);
            if (fault.equals("image")) {
                // For the image case the cover path answers 404.
                files.remove("/cover.png");
            }
            if (fault.equals("room")) {
                files.put("/cover.png", png(Color.BLUE));
                // Restores the cover, then registers the files dir with 1000 blocks, 100 free and
                // 100 available, which the test expects to be too little room.
                ShadowStatFs.registerStats(app.getFilesDir(), 1000, 100, 100);
            }
            // Each case still runs the service until it stops itself; the fault name labels any
            // failed assertion.
            assertTrue(fault, init());
            assertEquals(fault, "old", PromotePrefs.getBannerAppsJson(app));
            // An update time of 0 means no successful update was recorded, which is why init
            // starts the service again on every pass.
            assertEquals(fault, 0, PromotePrefs.getUpdateTime(app));
        }
        // No card order was ever saved, so the sequence reads as empty.
        assertEquals("", AdSettings.getCardSequence(app));
    }
}
