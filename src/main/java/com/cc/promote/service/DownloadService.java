package com.cc.promote.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.cc.promote.prefs.PromotePrefs;
import com.cc.promote.settings.AdSettings;
import com.cc.promote.splash.SplashAdManager;
import com.cc.promote.utils.Md5Hasher;
import com.cc.promote.utils.StorageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fetches the promotion data from the URL AdInitializer stored, on the IntentService's worker
 * thread, and stops itself when done. The server answers:
 * <pre>
 * {"banner_apps": [app, ...], "store_apps": [app, ...], "card_order": ["f-h", "a-r", "s"],
 *  "mobvista_preload": true, "native_banner_preferred": false,
 *  "splash_enabled": true, "splash_ad_allowed": true, "splash_delay": 3000, "update_hours": 24}
 * </pre>
 * where app holds the PromoteApp keys and app_icon / app_cover are image URLs. Any failure leaves
 * the stored data and the update time as they were.
 */
public class DownloadService extends IntentService {

    /** Free megabytes the files dir must have before an image is saved. */
    static final float MIN_FREE_MB = 10;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            update(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void update(Context context) throws Exception {
        String url = PromotePrefs.getEmail(context);
        url += (url.contains("?") ? "&" : "?") + "config=" + URLEncoder.encode(PromotePrefs.getPwd(context), "UTF-8");
        JSONObject data = new JSONObject(new String(fetch(url), "UTF-8"));

        JSONArray bannerApps = saveImages(context, data.getJSONArray("banner_apps"));
        JSONArray storeApps = saveImages(context, data.getJSONArray("store_apps"));

        PromotePrefs.setBannerAppsJson(context, bannerApps.toString());
        AdSettings.setStorePackage(context, storeApps.toString());
        AdSettings.setCardSequence(context, data.getJSONArray("card_order").toString());
        AdSettings.setMobvistaPreloadEnabled(context, data.optBoolean("mobvista_preload"));
        AdSettings.setNativeBannerPreferred(context, data.optBoolean("native_banner_preferred"));
        SplashAdManager.getInstance().setSettings(context, data.optBoolean("splash_enabled", true),
                data.optBoolean("splash_ad_allowed", true), data.optLong("splash_delay", 3000));
        PromotePrefs.setUpdateTime(context, System.currentTimeMillis() + data.optLong("update_hours", 24) * 3600000L);
    }

    /**
     * Saves each app's icon and cover to a file named by the MD5 of its URL and puts the file's
     * path in place of the URL.
     */
    private static JSONArray saveImages(Context context, JSONArray apps) throws Exception {
        File dir = context.getFilesDir();
        String[] keys = {"app_icon", "app_cover"};
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            for (String key : keys) {
                String url = app.optString(key, "");
                if (url.equals(""))
                    continue;
                if (new StorageInfo().getAvailableMegabytes(dir.getAbsolutePath()) < MIN_FREE_MB)
                    throw new IOException("no room for " + url);
                File file = new File(dir, new Md5Hasher().md5(url));
                OutputStream out = new FileOutputStream(file);
                try {
                    out.write(fetch(url));
                } finally {
                    out.close();
                }
                app.put(key, file.getAbsolutePath());
            }
        }
        return apps;
    }

    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
